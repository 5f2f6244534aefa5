/*
 * Logs the throwable with its stack trace under the tag Plataforma and does not rethrow it.
 */
package errors

import android.util.Log

/** A subscription's error handler that logs the failure (the kind number is the caller's, kept as given). */
class ErrorHandler(val kind: Int) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Log.e("Plataforma", "Error: ", e)
    }
}
