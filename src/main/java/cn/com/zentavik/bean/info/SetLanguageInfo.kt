package cn.com.zentavik.bean.info

/**
 * Holds two string forms of a language, both typed String, plus a mutable selection flag.
 */
class SetLanguageInfo(var currentLanguageInt : String,var currentLanguageString : String,var isSelect : Boolean){
}
