/*
 * Handles the result of a user request. A UserResponse with no top-level erro and a nested
 * errorCode of 200 either reports its nested error or clears loading and passes the response to
 * the view's showUser. A top-level erro and a thrown error both put the generic error_msg_999 text
 * into the shared ErrorMessage in errorRef before showing it.
 */
package api.callbacks

import android.util.Log
import android.content.Context
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import com.google.gson.JsonSyntaxException
import api.ApiException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.BaseObserver
import user.UserPresenter

class UserSubscriber(private val presenter: UserPresenter, private val errorRef: Ref.ObjectRef<ErrorMessage>, private val context: Context) : BaseObserver() {
    override fun onSuccess(response: Any) {
        val userResponse = response as UserResponse

        // A non-empty top-level erro is reported with the generic error_msg_999 text.
        if (userResponse.erro.isNullOrEmpty()) {
            val innerErrorCode = userResponse.response?.error?.message?.errorCode
            // Any errorCode other than 200, including null, shows the nested error if one exists
            // and otherwise leaves the screen unchanged.
            if (innerErrorCode == 200) {
                val errorMessage = userResponse.response?.error ?: ErrorMessage()
                if (errorMessage.isError) {
                    presenter.showError(errorMessage)
                } else {
                    // User response is successful
                    presenter.setLoading(presenter.loadingTarget, false)
                    presenter.view.showUser(userResponse)
                }
            } else {
                userResponse.response?.error?.let { presenter.showError(it) }
            }
        } else {
            // This overwrites userMessage on the shared errorRef element, so the new text is
            // visible to anything else that holds the same reference.
            errorRef.element.message.userMessage = context.getString(R.string.error_msg_999)
            presenter.showError(errorRef.element)
        }
    }

    override fun onError(th: Throwable) {
        Log.d("LoginModel", "Error $th")
        if (th is RuntimeException || th is SocketTimeoutException || th is HttpException || th is IllegalStateException || th is ApiException || th is JsonSyntaxException) {
            errorRef.element.message.userMessage = context.getString(R.string.error_msg_999)
        }
        presenter.showError(errorRef.element)
    }

    override fun onComplete() {
        // Nothing to do
    }
}
