/*
 * Pairs a local file with an integer count; both can be reassigned after construction.
 */
package cn.com.zentavik.bean.info

import java.io.File

class LocalVideoPjListInfo(var file: File,var count : Int) {
}
