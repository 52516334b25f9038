package cn.com.zentavik.utils

import android.content.res.Resources
import android.os.Build
import java.util.Locale

/** The languages the app offers (those of SetLanguageActivity / LanguageUtil) and the system's. */
object SupportLanguageUtil {

    private val supported = listOf("en", "zh", "zh_TW", "ja", "ko", "fr", "es", "de", "vi")

    /** The phone's first preferred language, whatever language the app has applied. */
    fun getSystemPreferredLanguage(): Locale {
        val configuration = Resources.getSystem().configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0]
        else @Suppress("DEPRECATION") configuration.locale
    }

    /** The Locale of a saved language code; the system language for "default" or unknown codes. */
    fun getSupportLanguage(language: String): Locale = when (language) {
        "zh_TW" -> Locale.TAIWAN
        in supported -> Locale(language)
        else -> getSystemPreferredLanguage()
    }
}
