package utils

import android.content.Context
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** Whether this context's device has a connected network ([UiUtils.isNetworkAvailable]). */
fun Context.isNetworkConnected(): Boolean = UiUtils.isNetworkAvailable(this)

/** The error shown when a request can't be sent: "Attention" with the generic error text. */
fun Context.createGenericError(): ErrorMessage = ErrorMessage().apply {
    message.userTitle = getString(R.string.attention)
    message.userMessage = getString(R.string.error_generic_message)
}
