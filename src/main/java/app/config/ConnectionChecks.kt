package app.config

import android.content.Context
import android.net.ConnectivityManager
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/*
 * VehicleTimerHelper's connection check and standard errors in the forms the irregularity, bike and
 * card screens call them: plain top-level functions and Context extensions.
 */

fun isNetworkConnected(context: Context): Boolean = context.isNetworkConnected()

fun createGenericError(context: Context): ErrorMessage = context.createGenericError()

fun createDefaultError(context: Context): ErrorMessage = context.createDefaultError()

/** False when there is no active network. */
@JvmName("isConnected")
fun Context.isNetworkConnected(): Boolean {
    val networkInfo = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
    return networkInfo != null && networkInfo.isConnected
}

@JvmName("genericError")
fun Context.createGenericError(): ErrorMessage = ErrorMessage().apply {
    message.userTitle = getString(2131951678)
    message.userMessage = getString(2131952173)
}

@JvmName("defaultError")
fun Context.createDefaultError(): ErrorMessage = ErrorMessage().apply {
    message.userTitle = getString(2131951678)
    message.userMessage = getString(2131952174)
}
