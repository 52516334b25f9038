package cn.com.zentavik.bean.info

/**
 * Holds text content, which may be null, with integer size and color and a style string.
 */
class TextInfo(var content: String?, var size: Int, var color: Int, var style: String) {
}
