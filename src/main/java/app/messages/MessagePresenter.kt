/*
 * Observes a message request and reports its result or failure to the view as an ErrorMessage.
 * Failures of the listed types overwrite the held message's user text with a generic localized
 * string before it is shown. Responses with code 200 may instead show an error dialog on the
 * message activity.
 */
package app.messages

import android.util.Log
import android.app.Activity
import android.content.Context
import api.ApiException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.MessageResponse
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import com.google.gson.JsonSyntaxException
import app.config.UiHelper
import retrofit2.HttpException
import observers.BaseObserver
import app.buyrate.listeners.ApiPresenter
import java.net.SocketTimeoutException

class MessagePresenter(
    val view: ApiPresenter,
    val errorMessage: ErrorMessage,
    val context: Context
) : BaseObserver() {
    override fun onComplete() {}

    /**
     * The held errorMessage is changed in place, so later displays of it keep the generic text.
     * Other throwables show it unchanged.
     */
    override fun onError(e: Throwable) {
        Log.d("MessageContract", "Error $e")
        if (e is RuntimeException ||
            e is SocketTimeoutException ||
            e is HttpException ||
            e is IllegalStateException ||
            e is ApiException ||
            e is JsonSyntaxException
        ) {
            errorMessage.message.userMessage = context.getString(R.string.global_ha_ocorrido_um_erro_tente_novamente_mais_tarde)
        }
        view.showMessage(errorMessage)
    }

    override fun onNext(response: Any) {
        val messageResponse = response as MessageResponse
        val erro = messageResponse.erro
        // A non-empty erro string skips all handling below; the held error is shown instead.
        if (erro == null || erro.length == 0) {
            val errorCode = messageResponse.response?.error?.message?.errorCode
            // Example: errorCode 200 enters here, while 404 or a null code goes to the else
            // branch.
            if (errorCode != null && errorCode == 200) {

                // A missing response error is replaced by a fresh ErrorMessage, so the isError
                // check never sees null.
                val error = messageResponse.response?.error ?: ErrorMessage()

                if (error.isError) {
                    view.showMessage(error)
                    return
                }

                // This cast fails unless the view's view is a MessageActivity.
                val activity: Activity = view.view as MessageView as MessageActivity
                val responseError = messageResponse.response?.error
                if (responseError?.isError!!) {
                    // The dialog is built either way but only shown while the activity has focus
                    val dialog = UiHelper.createErrorDialog(activity, responseError)
                    if (activity.hasWindowFocus()) {
                        dialog.show()
                    }
                }

            } else {
                // Nothing is shown when the response carries no error.
                messageResponse.response?.error?.let { view.showMessage(it) }
            }
        } else {
            view.showMessage(errorMessage)
        }
    }
}
