/*
 * Sends every log call to the Logger library's error level whatever the method name. i and d drop
 * their tag, the two-argument e joins tag and content with " -- ", and DEBUG_MODE gates all four
 * methods.
 */
package cn.com.zentavik.utils

import com.orhanobut.logger.Logger

class MyLog {
    companion object {

        const val DEBUG_MODE: Boolean = true

        @JvmStatic
        fun i( tag: String, content: String) {
            if (DEBUG_MODE) {
                Logger.e(content)
            }
        }

        @JvmStatic
        fun d( tag:String, content:String) {
            if (DEBUG_MODE) {
                Logger.e(content)
            }
        }

        @JvmStatic
        fun e( content:String) {
            if (DEBUG_MODE) {
                Logger.e(content)
            }
        }

        @JvmStatic
        fun e( tag:String, content:String) {
            if (DEBUG_MODE) {
                Logger.e(tag + " -- " + content)
            }
        }
    }

}
