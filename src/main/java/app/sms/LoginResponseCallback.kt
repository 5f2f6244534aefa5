/*
 * Observes a request whose result is an ErrorResponse and routes the outcome to the presenter. On
 * failure, the listed exception kinds overwrite the shared message's userMessage with a generic
 * requisition-error string, then the message is shown; other failures show it unchanged. On
 * success, only an empty erro goes further: error code 200 with isError false hands the whole
 * response to the view, and other cases show the phone response's error if there is one.
 */
package app.sms

import android.util.Log
import android.content.Context
import api.ApiException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.data.models.response.RootResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.BaseObserver
import session.PresenterSession
import sms.CancelClickListener

/**
 * message.element is read when onError runs, not when this observer is built, so the element held
 * at that moment is the one changed and shown.
 */
class LoginResponseCallback(
    val presenter: PresenterSession,
    val message: Ref.ObjectRef<ErrorMessage>,
    val context: Context
) : BaseObserver() {

    override fun onComplete() {
    }

    override fun onError(th: Throwable) {
        Log.d("LoginModel", "Error $th")
        // IllegalStateException is itself a RuntimeException, so the RuntimeException test alone
        // already catches it.
        if (th is RuntimeException || th is SocketTimeoutException || th is HttpException || th is IllegalStateException
            || th is ApiException || th is JsonSyntaxException
        ) {
            this.message.element.message.userMessage = this.context.getString(R.string.service_message_requisition_error)
        }
        this.presenter.showError(this.message.element)
    }

    override fun onSuccess(obj: Any) {
        val errorResponse = obj as ErrorResponse
        val erro: String? = errorResponse.erro
        // A non-empty erro ends here with no call to the presenter or view.
        if (erro.isNullOrEmpty()) {
            val responsePhone: RootResponse? = errorResponse.responsePhone
            val presenter = this.presenter
            if (responsePhone != null) {
                val error: ErrorMessage? = responsePhone.error
                if (error != null) {
                    val errorMessage: Message? = error.message
                    if (errorMessage != null) {
                        val errorCode: Int? = errorMessage.errorCode
                        // Only code 200 reaches the view path; any other code, or a missing
                        // message or code, falls through to showing the phone error below.
                        if (errorCode != null && errorCode == 200) {
                            // Re-reads the same error object that was null-checked above.
                            val result: ErrorMessage = errorResponse.responsePhone?.error ?: ErrorMessage()
                            if (result.isError) {
                                presenter.showError(result)
                                return
                            }
                            (presenter.view as CancelClickListener).setLoading(false)
                            (presenter.view as CancelClickListener).showErrorResponse(errorResponse)
                            return
                        }
                    }
                }
            }
            // Reached when the code is not 200 or part of the chain is missing; if responsePhone
            // or its error is null, nothing is shown at all.
            val responsePhone2: RootResponse? = errorResponse.responsePhone
            if (responsePhone2 != null) {
                val error: ErrorMessage? = responsePhone2.error
                if (error != null) {
                    presenter.showError(error)
                }
            }
        }
    }
}
