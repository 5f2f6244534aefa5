/*
 * Handles the result of a profile-address request: a top-level erro or a nested error is shown
 * through the presenter, and a clean result saves the returned user and closes the screen.
 * Failures write the generic error_msg_999 text into the shared ErrorMessage in errorRef and show
 * it. The presenter's view must be a ProfileAddressActivity, because it is cast without a check.
 */
package api.callbacks

import android.util.Log
import android.content.Context
import app.payment2.MobilePresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity
import com.google.gson.JsonSyntaxException
import api.ApiException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.BaseObserver

class ProfileAddressSubscriber(
    val presenter: MobilePresenter,
    val errorRef: Ref.ObjectRef<ErrorMessage>,
    val context: Context
) : BaseObserver() {
    override fun onSuccess(response: Any) {
        val errorResponse = response as ErrorResponse

        // A non-empty top-level erro ends handling: loading is cleared and an error is shown.
        if (!errorResponse.erro.isNullOrEmpty()) {
            (presenter.view as ProfileAddressActivity).setLoading(false)
            // If the nested error is null, the shared ErrorMessage from errorRef is shown instead.
            presenter.showError(errorResponse.response?.error ?: errorRef.element)
            return
        }

        val innerErrorCode = errorResponse.response?.error?.message?.errorCode
        // Only a nested errorCode of 200 reaches the success path. Any other code, including null,
        // shows the nested error if there is one and otherwise does nothing.
        if (innerErrorCode == 200) {
            val errorMessage = errorResponse.response?.error ?: ErrorMessage()
            if (errorMessage.isError) {
                presenter.showError(errorMessage)
            } else {
                // Hide loading if successful
                (presenter.view as ProfileAddressActivity).setLoading(false)

                val activity = presenter.view as ProfileAddressActivity
                // A null user skips the save, but the activity still finishes.
                errorResponse.response?.user?.let { activity.userStorage.saveUser(it) }
                activity.finish()
            }
        } else {
            errorResponse.response?.error?.let { presenter.showError(it) }
        }
    }

    override fun onError(th: Throwable) {
        Log.d("LoginModel", "Error $th")
        // Only these exception types get the generic text. Any other Throwable is shown with
        // whatever message errorRef already holds.
        if (th is RuntimeException || th is SocketTimeoutException || th is HttpException || th is IllegalStateException || th is ApiException || th is JsonSyntaxException) {
            errorRef.element.message.userMessage = context.getString(R.string.error_msg_999)
        }
        presenter.showError(errorRef.element)
    }

    override fun onComplete() {
        // Nothing to do
    }
}
