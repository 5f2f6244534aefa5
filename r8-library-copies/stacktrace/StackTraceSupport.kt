// R8 copies of library internals cut out of StackTraceSupport (no public counterpart; not compiled; see README).
// The whole class: kotlinx-coroutines StackTraceRecovery (base continuation class names). No project file uses it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package stacktrace

import app.feature.UiCompat
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import logging.CrashLogger

/**
 * Resolves the class names of the coroutine continuation base and this object, falling back to
 * fixed names if reflection throws.
 */
object StackTraceSupport {
    @JvmField
    val initialIndex: Int

    init {
        // Logs a fresh exception so the crash log records the stack at first access of this
        // object.
        CrashLogger.log(UiCompat::class.java.simpleName, Exception())
        val baseContinuationClassName = try {
            BaseContinuationImpl::class.java.canonicalName
        } catch (e: Throwable) {
            e
        }
        // Falls back to the known class name when the lookup failed
        val baseContinuationName = if (baseContinuationClassName is Throwable) {
            "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
        } else {
            baseContinuationClassName as String?
        }
        val stackTraceRecoveryClassName = try {
            StackTraceSupport::class.java.canonicalName
        } catch (e: Throwable) {
            e
        }
        // Same fallback as above; the resolved names are not stored and initialIndex is always 0.
        val stackTraceRecoveryName = if (stackTraceRecoveryClassName is Throwable) {
            "kotlinx.coroutines.internal.StackTraceRecoveryKt"
        } else {
            stackTraceRecoveryClassName as String?
        }
        initialIndex = 0
    }
}
