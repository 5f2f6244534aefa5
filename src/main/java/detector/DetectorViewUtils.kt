package detector

/** The sign-up address screen's input cleaning. */
object DetectorViewUtils {
    /** The digits of [text] only, e.g. a zip code "01310-100" as "01310100". */
    @JvmStatic
    fun digitsOnly(text: String): String = text.filter { it.isDigit() }
}
