package helpers

/**
 * String helpers the screens call: joining two values into text, replacing each match of a regular
 * expression, and the name of a data type code.
 */
object ParcelHelper {
    /** [a] followed by [b], each null written as "null". */
    @JvmStatic
    fun concat(a: Any?, b: Any?): String = a.toString() + b.toString()

    /** [input] with every match of [regex] replaced by [replacement]. */
    @JvmStatic
    fun replacePattern(regex: String, input: String, replacement: String): String =
        Regex(regex).replace(input, replacement)

    /** A data type code as the error text names it. */
    @JvmStatic
    fun nameOf(dataTypeCode: Int): String = dataTypeCode.toString()
}
