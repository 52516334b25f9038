package cn.com.zentavik.ext

/**
 * Null checks in "value.isNotNull { } otherwise { }" form. isNotNull runs its block at once with
 * the non-null value and returns NotNullData; for null it runs nothing and returns NullData, on
 * which otherwise runs its block.
 */
@JvmName("isNotNullReceiver")
fun <T> T?.isNotNull(block: (T) -> Unit): AnyExt<T> {
    return if (this != null) {
        block(this)
        NotNullData(block, this)
    } else {
        NullData()
    }
}

/** Same as value.isNotNull(block), with the value as the first argument. */
fun <T> isNotNull(value: T?, block: (T) -> Unit): AnyExt<T> = value.isNotNull(block)

/** Runs block only when the preceding isNotNull found null. */
infix fun <T> AnyExt<T>.otherwise(block: () -> Unit) {
    if (this is NullData) block()
}
