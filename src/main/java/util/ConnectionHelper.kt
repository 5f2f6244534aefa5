/*
 * Each method forwards to the app.config function it imports and adds no logic; @JvmStatic lets
 * Java call them as static methods without INSTANCE.
 */
package util

import android.content.Context
import app.config.createDefaultError
import app.config.createGenericError
import app.config.isNetworkConnected
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The connection check and standard errors under the names the irregularity history screen uses. */
object ConnectionHelper {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)

    /** Shown when there is no connection (the standard generic error). */
    @JvmStatic
    fun noConnectionError(context: Context): ErrorMessage = createGenericError(context)

    /** Shown when the request could not be made (the standard default error). */
    @JvmStatic
    fun genericError(context: Context): ErrorMessage = createDefaultError(context)
}
