/*
 * Provides two Throwable extensions. One adds a suppressed exception but skips self-suppression;
 * the other renders the full stack trace as a string.
 */
package runtime

import java.io.PrintWriter
import java.io.StringWriter

class CameraUtils {
    constructor()

    constructor(i: Int)

    companion object {
        @JvmStatic
        fun Throwable.addSuppressedException(exception: Throwable) {
            // addSuppressed throws IllegalArgumentException when given the same throwable, so that
            // case is skipped.
            if (this !== exception) {
                addSuppressed(exception)
            }
        }

        @JvmStatic
        fun Throwable.stackTraceText(): String {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }
    }
}
