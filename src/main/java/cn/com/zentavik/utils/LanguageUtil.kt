/*
 * Switches the app's locale and records the choice. setLanguage stores the requested code and sets
 * UserSpConstant.CURRENT_LANGUAGE. It also calls applyLanguage, which rewrites the configuration
 * of the given context's resources in place. attachBaseContext instead builds a new context
 * carrying the locale picked by SupportLanguageUtil, and does so only on API 24 and later.
 */
package cn.com.zentavik.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils

import cn.com.zentavik.constant.UserSpConstant

import java.util.Locale

object LanguageUtil {
    /**
     * A null newLanguage throws at the !! in the else branch. "zh_TW" has its own case because
     * Locale("zh_TW") would take the whole string as a language code with no country.
     */
    fun applyLanguage(
        context: Context,
        newLanguage: String?
    ) {
        MyLog.e("dev_tag", "applyLanguage  newLanguage==$newLanguage")
        val resources = context.resources
        val configuration: Configuration = resources.getConfiguration()
        var locale: Locale? = null
        when (newLanguage) {
            "zh_TW" -> {
                locale = Locale.TAIWAN
            }
            else -> {
                locale = Locale(newLanguage!!)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
        } else {
            configuration.locale = locale
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics())
    }

    fun attachBaseContext(
        context: Context,
        language: String
    ): Context {
        // Below API 24 the context comes back unchanged, so on those versions the locale depends
        // only on applyLanguage having been called.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createConfigurationResources(context, language)
        } else context
    }

    private fun createConfigurationResources(
        context: Context,
        language: String
    ): Context {
        val configuration: Configuration = context.getResources()
            .getConfiguration()
        val locale: Locale = if (TextUtils.isEmpty(language)) {
            // 如果没有指定语言使用系统首选语言
            SupportLanguageUtil.getSystemPreferredLanguage()
        } else {
            // 指定了语言使用指定语言，没有则使用首选语言
            SupportLanguageUtil.getSupportLanguage(language)
        }
        MyLog.e("dev_tag", "locale==" + locale.getLanguage())
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /**
     * The raw languageType is saved before the match. An unrecognised value such as "it" is
     * therefore stored as given, while CURRENT_LANGUAGE becomes "default" and the language already
     * held by the app resources is applied again.
     */
    fun setLanguage(languageType: String) {
        MyLog.e("dev_tag", "languageType==$languageType")
        UserSPUtils.putString("current_language", languageType)
        when (languageType) {
            "en" -> {
                applyLanguage(RxTool.getContext(), "en")
                UserSpConstant.CURRENT_LANGUAGE = "en"
            }
            "zh" -> {
                applyLanguage(RxTool.getContext(), "zh")
                UserSpConstant.CURRENT_LANGUAGE = "zh"
            }
            "zh_TW" -> {
                applyLanguage(RxTool.getContext(), "zh_TW")
                UserSpConstant.CURRENT_LANGUAGE = "zh_TW"
            }
            "ja" -> {
                applyLanguage(RxTool.getContext(), "ja")
                UserSpConstant.CURRENT_LANGUAGE = "ja"
            }
            "ko" -> {
                applyLanguage(RxTool.getContext(), "ko")
                UserSpConstant.CURRENT_LANGUAGE = "ko"
            }
            "fr" -> {
                applyLanguage(RxTool.getContext(), "fr")
                UserSpConstant.CURRENT_LANGUAGE = "fr"
            }
            "es" -> {
                applyLanguage(RxTool.getContext(), "es")
                UserSpConstant.CURRENT_LANGUAGE = "es"
            }
            "de" -> {
                applyLanguage(RxTool.getContext(), "de")
                UserSpConstant.CURRENT_LANGUAGE = "de"
            }
            "vi" -> {
                applyLanguage(RxTool.getContext(), "vi")
                UserSpConstant.CURRENT_LANGUAGE = "vi"
            }
            else -> {
                // Reads the language from the app resources' current configuration, which reflects
                // any earlier applyLanguage call on that same context.
                val language: String =
                    RxTool.getContext().getResources().getConfiguration().locale.getLanguage()
                MyLog.e("dev_tag", "default==$language")
                UserSpConstant.CURRENT_LANGUAGE = "default"
                applyLanguage(RxTool.getContext(), language)
            }
        }
    }
}
