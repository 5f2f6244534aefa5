/*
 * Handles the result of an account deletion request for the profile screen. onSuccess casts the
 * response to DeleteAccountResponse and, only when its top-level erro text is null or empty,
 * either sends the nested error to the presenter's showError or shows a closable dialog on the
 * ProfileFragment behind the presenter. onError logs the throwable, may overwrite the user message
 * on the shared ErrorMessage, and always hands that message to the presenter.
 */
package app.profile

import api.ApiException
import observers.BaseObserver
import retrofit2.HttpException
import android.content.Context
import android.util.Log
import app.presenter.MultiPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DeleteAccountResponse
import com.google.gson.JsonSyntaxException
import app.config.UiHelper
import java.net.SocketTimeoutException

class DeleteAccountObserver(
    private val presenter: MultiPresenter,
    private val errorMessage: ErrorMessage,
    private val context: Context
) : BaseObserver() {
    override fun onComplete() {

    }

    override fun onSuccess(response: Any) {
        // The cast throws ClassCastException for any other response type, so this observer fits
        // only the deletion call.
        val deleteAccountResponse: DeleteAccountResponse = response as DeleteAccountResponse

        // A non-empty erro skips both branches below, so nothing is shown for that response.
        if (deleteAccountResponse.erro.isNullOrEmpty()) {
            // Only errorCode 200 reaches the dialog path; any other code, or a null anywhere in
            // the chain, falls to the else branch.
            if (deleteAccountResponse.response?.error?.message?.errorCode == 200) {
                val error = deleteAccountResponse.response?.error ?: ErrorMessage()
                // Even with code 200, an error flagged isError goes to showError instead of the
                // dialog.
                if (error.isError) presenter.showError(error)
                else {
                    (presenter.view as ProfileFragment).also { view ->
                        view.showProgress(false)
                        // requireActivity throws when the fragment is detached, so isAdded is
                        // checked first and the dialog is left null in that case.
                        val dialog =
                            if (!view.isAdded) null
                            else deleteAccountResponse.response?.error?.let { errorM ->
                                UiHelper.createOkErrorDialogWithClose(
                                    view.requireActivity(), errorM, DeleteAccountListener(view, 1)
                                )
                            }
                        dialog?.show()
                    }
                }
            } else {
                // If the nested error is null, nothing is shown.
                deleteAccountResponse.response?.error?.let { error ->
                    presenter.showError(error)
                }
            }
        }
    }

    override fun onError(expection: Throwable) {
        Log.d("DeleteAccountContract", "Error $expection")
        // Only these throwable types replace the user message with a fixed string resource; any
        // other type keeps the message already stored in errorMessage.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is HttpException || expection is IllegalStateException || expection is ApiException || expection is JsonSyntaxException) {
            errorMessage.message.userMessage = context.getString(2131952174)
        }
        // The same ErrorMessage instance is changed and reused on every call, so a replaced
        // message remains for later errors.
        presenter.showError(errorMessage)
    }
}
