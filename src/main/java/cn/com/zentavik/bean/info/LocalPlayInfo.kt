/*
 * Pairs a file with a check flag; the only constructor always assigns the lateinit file.
 */
package cn.com.zentavik.bean.info

import java.io.File

class LocalPlayInfo {
    lateinit var file: File
    var isCheck = false

    constructor(file: File, isCheck: Boolean) {
        this.file = file
        this.isCheck = isCheck
    }
}
