package cn.com.zentavik.constant

/**
 * Values kept for the running app. CURRENT_LANGUAGE is the language code LanguageUtil.setLanguage
 * applied last ("en", "zh", "zh_TW", ...; "default" = the system language). The saved choice itself
 * is the preference "current_language" in UserSPUtils.
 */
object UserSpConstant {
    var CURRENT_LANGUAGE: String = "default"
}
