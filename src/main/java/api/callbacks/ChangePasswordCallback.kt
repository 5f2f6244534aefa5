/*
 * Handles the reply to a password-change request. onResult casts the model to
 * ChangePasswordResponse and either passes an ErrorMessage to the presenter or, on success, hides
 * the progress indicator on the presenter's NewPasswordActivity and shows a dialog whose close
 * action finishes that activity. onError logs the throwable and passes the ErrorMessage given to
 * the constructor to the presenter, first replacing its user text for the listed exception types.
 * The presenter's view must be a NewPasswordActivity.
 */
package api.callbacks

import android.content.Context
import android.util.Log
import app.buyrate.listeners.ApiPresenter
import app.config.UiHelper
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ChangePasswordResponse
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import com.google.gson.JsonSyntaxException
import observers.BaseObserver
import api.ApiException
import retrofit2.HttpException
import java.net.SocketTimeoutException

class ChangePasswordCallback(
    val presenter: ApiPresenter,
    val message: ErrorMessage,
    val context: Context
) : BaseObserver() {

    override fun onCompleted() {

    }

    override fun onResult(model: Any) {
        val response = model as ChangePasswordResponse

        // A non-empty erro is reported through the presenter as an error.
        if (response.erro.isNullOrEmpty()) {
            if (
                response.response?.error?.message?.errorCode == 200
            ) {
                val error = response.response?.error ?: ErrorMessage()

                // Even with code 200, a set isError flag sends the reply down the error path.
                if (error.isError) {
                    presenter.onError(error)
                } else {
                    val activity: NewPasswordActivity =
                        presenter.view as NewPasswordActivity
                    activity.setProgressVisible(false)
                    // The nested error object is the dialog's content. FinishCallback closes the
                    // activity when the dialog is closed, and a null error returns before any
                    // dialog is built.
                    UiHelper.createOkErrorDialogWithClose(
                        activity,
                        response.response?.error ?: return,
                        FinishCallback(activity, 1)
                    )?.display()
                }
            } else if(response.response?.error != null) {
                presenter.onError(response.response?.error ?: return)
            }
        } else {
            // The nested error is preferred, with the constructor's message as the fallback.
            presenter.onError(response.response?.error ?: message)
        }
    }

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        // Any RuntimeException and the other listed types get the internal-error text. Other
        // throwables keep whatever text message already held.
        if (e is RuntimeException
            || e is SocketTimeoutException
            || e is HttpException
            || e is IllegalStateException
            || e is ApiException
            || e is JsonSyntaxException
        ) {
            message.message?.userMessage = context.getString(R.string.internal_error)    //Atualiza msg de erro padrão
        }
        // The same message instance is changed and reused on every failure of this callback.
        presenter.onError(message)
    }
}
