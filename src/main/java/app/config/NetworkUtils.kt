package app.config

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The connection check and standard errors under the name the payment screens call them. */
object NetworkUtils {
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = context.isNetworkConnected()

    @JvmStatic
    fun createGenericError(context: Context): ErrorMessage = context.createGenericError()

    @JvmStatic
    fun createDefaultError(context: Context): ErrorMessage = context.createDefaultError()
}
