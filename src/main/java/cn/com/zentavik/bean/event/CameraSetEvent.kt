/*
 * Carries ISO and exposure-time ranges plus the current ISO and exposure values.
 */
package cn.com.zentavik.bean.event

import android.util.Range

class CameraSetEvent(var isoRange: Range<Int>, var expTimeRange: Range<Long>, var iso: Int, var expTime: Long)
