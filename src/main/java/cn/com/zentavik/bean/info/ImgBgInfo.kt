/*
 * Holds an integer id with a mutable selection flag, both constructor-set.
 */
package cn.com.zentavik.bean.info

class ImgBgInfo {
    var id = 0
    var isSelect = false

    constructor(id: Int, isSelect: Boolean) {
        this.id = id
        this.isSelect = isSelect
    }
}
