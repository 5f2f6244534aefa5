/*
 * Renders a throwable's full stack trace, including any causes, as one string.
 */
package app.util

/**
 * Text of a throwable's stack trace, as written into crash reports.
 */
object StackTraces {
    @JvmStatic
    fun format(e: Throwable): String = e.stackTraceToString()
}
