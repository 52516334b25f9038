/*
 * Carries a nullable list of bitmaps, which may be absent entirely.
 */
package cn.com.zentavik.bean.event

import android.graphics.Bitmap
import java.util.ArrayList

class PictureEvent(var imgList: ArrayList<Bitmap>?)
