/*
 * Rebuilds each inserted span, keeping only the allowed characters in capitals.
 */
package app.login

import android.text.InputFilter
import android.text.Spanned

/**
 * The plate fields' character filter, by [kind]: 0 the number part (letters and digits, as a
 * Mercosul plate has a letter in it), 1 the letter part (letters only), 2 the whole plate (letters
 * and digits). Typed letters are turned to capitals.
 */
class LimitFrontClickListener(private val kind: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // For example, kind 1 with "a1b" keeps "AB", which differs from the input and so replaces
        // it. "ABC" comes out unchanged, so the filter returns null.
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            // Only kind 1 is letters-only. Every other kind, including unknown ones, allows
            // letters and digits.
            val allowed = when (kind) {
                1 -> c.isLetter()
                else -> c.isLetterOrDigit()
            }
            if (allowed) kept.append(c.uppercaseChar())
        }
        // null keeps the typed text as it is.
        return if (kept.length == end - start && kept.toString() == source.subSequence(start, end).toString()) null else kept
    }
}
