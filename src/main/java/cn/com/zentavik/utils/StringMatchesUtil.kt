package cn.com.zentavik.utils

/** Checks of text typed by the user (names, account fields) and of numeric text. */
object StringMatchesUtil {

    private val exChars = Regex("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘’；：“”。，、？]")

    /** True when the text holds a special character (punctuation not allowed in names). */
    fun compileExChar(text: String): Boolean = exChars.containsMatchIn(text)

    /** True when the text holds a space or other whitespace. */
    fun compileBlank(text: String): Boolean = Regex("\\s").containsMatchIn(text)

    /** True for digits, optionally with one decimal part ("45", "12.5"). */
    fun isNumeric(text: String?): Boolean = text != null && text.matches(Regex("[0-9]+(\\.[0-9]+)?"))

    /** User name: 4 to 20 letters, digits or underscores. */
    fun isUserName(text: String): Boolean = text.matches(Regex("[A-Za-z0-9_]{4,20}"))

    /** Password: 6 to 16 visible ASCII characters, no spaces. */
    fun isPassword(text: String): Boolean = text.matches(Regex("[\\x21-\\x7E]{6,16}"))

    /** Phone number: 5 to 20 digits, optionally after a "+". */
    fun isMobile(text: String): Boolean = text.matches(Regex("\\+?[0-9]{5,20}"))

    /** E-mail address of the form name@domain.tld. */
    fun isEmail(text: String): Boolean =
        text.matches(Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"))
}
