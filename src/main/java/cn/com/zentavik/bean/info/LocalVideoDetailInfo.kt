/*
 * Holds a local video file together with a mutable selection flag.
 */
package cn.com.zentavik.bean.info

import java.io.File

class LocalVideoDetailInfo(var file: File, var isSelect : Boolean){
}
