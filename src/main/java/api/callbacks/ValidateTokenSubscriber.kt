/*
 * Handles the result of a token validation started from a card form. A ValidateTokenResponse with
 * no top-level erro and a nested errorCode of 200 either passes its nested error to
 * presenter.onError or clears loading and closes the CardFormViewModel view. A response that
 * carries a top-level erro leads to no presenter call. Thrown errors go to presenter.onError with
 * the shared ErrorMessage from errorRef, which gets the generic error_msg_999 text for the listed
 * exception types.
 */
package api.callbacks

import android.util.Log
import android.content.Context
import app.buyrate.listeners.ApiPresenter
import app.ui.callback.CardFormViewModel
import app.ui.callback.NavigationCallback
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ValidateTokenResponse
import com.google.gson.JsonSyntaxException
import api.ApiException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.BaseObserver

class ValidateTokenSubscriber(val presenter: ApiPresenter, val errorRef: Ref.ObjectRef<ErrorMessage>, val context: Context) : BaseObserver() {
    override fun onSuccess(response: Any) {
        val responseObject = response as ValidateTokenResponse

        if (responseObject.erro.isNullOrEmpty()) {
            val innerErrorCode = responseObject.response?.error?.message?.errorCode
            if (innerErrorCode == 200) {
                val errorMessage = responseObject.response?.error ?: ErrorMessage()
                if (errorMessage.isError) {
                    presenter.onError(errorMessage)
                } else {
                    // Hide loading, then close the dialog
                    (presenter.view as CardFormViewModel).setLoading(false)

                    // Dismiss the current dialog
                    val dialogToClose = presenter.view as CardFormViewModel
                    // The closing steps run only while the view is added. Otherwise the only
                    // visible effect is the loading change made above.
                    if (dialogToClose.isAdded) {
                        // The host navigates back only if it implements NavigationCallback. The
                        // dialog is dismissed in either case, and the safe call skips a null
                        // dialog.
                        if (dialogToClose.activity is NavigationCallback) {
                            (dialogToClose.activity as? NavigationCallback)?.navigateBack()
                        }
                        dialogToClose.dialog?.dismiss()
                    }
                }
            } else {
                responseObject.response?.error?.let { presenter.onError(it) }
            }
        }
    }

    override fun onError(th: Throwable) {
        Log.d("LoginModel", "Error $th")
        if (th is RuntimeException || th is SocketTimeoutException || th is HttpException || th is IllegalStateException || th is ApiException || th is JsonSyntaxException) {
            errorRef.element.message.userMessage = context.getString(R.string.error_msg_999)
        }
        presenter.onError(errorRef.element)
    }

    override fun onComplete() {
        // Nothing to do
    }
}
