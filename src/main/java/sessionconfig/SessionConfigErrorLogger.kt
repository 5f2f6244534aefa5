/*
 * Logs a failed remote config fetch at error level; null text prints as "null".
 */
package sessionconfig

import android.util.Log

object SessionConfigErrorLogger {
    suspend fun log(errorText: String?) {
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: $errorText")
    }
}
