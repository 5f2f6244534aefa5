package app.config

import android.content.Context
import android.net.ConnectivityManager
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message

/**
 * The screens' connection check and their standard error messages (title and text from the app's
 * strings), taken out of VehicleTimerHelper, whose other members are the parking timers'.
 */
object ErrorFactory {

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // False when there is no active network.
        return networkInfo != null && networkInfo.isConnected
    }

    fun createGenericError(context: Context): ErrorMessage {
        return ErrorMessage().apply {
            message.userTitle = context.getString(2131951678)
            message.userMessage = context.getString(2131952173)
        }
    }

    fun createDefaultError(context: Context): ErrorMessage {
        return ErrorMessage().apply {
            // The fallback resource is always used here.
            message.userTitle = "".ifEmpty { context.getString(2131951678) }
            message.userMessage = "".ifEmpty { context.getString(2131952174) }
        }
    }

    fun createAlertError(): ErrorMessage {
        return ErrorMessage().apply {
            message = Message().apply {
                userTitle = "Alerta"
                userMessage = "Por favor, tente novamente!"
            }
        }
    }
}
