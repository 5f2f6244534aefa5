/*
 * Sorts a user reply into success or error. A success needs an empty erro, a nested error code of
 * 200 and isError false; it then turns loading off and passes the reply to the view. Every other
 * outcome goes through presenter.showError.
 */
package userupdate

import android.content.Context
import android.util.Log
import api.ApiException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import com.google.gson.JsonSyntaxException
import observers.ResponseObserver
import retrofit2.HttpException
import java.net.SocketTimeoutException

/**
 * Observer of UserUpdatePresenter's user request, in the shape of the app's other response
 * observers: a reply with errorCode 200 and no error reaches the view, any other error is shown.
 */
class UserUpdateObserver(
    private val presenter: UserUpdatePresenter,
    private val errorMessage: ErrorMessage,
    private val context: Context
) : ResponseObserver<UserResponse>() {

    override fun onError(e: Throwable) {
        Log.d("UserUpdate", "Error $e")
        // RuntimeException covers most unchecked failures, so nearly every error gets the
        // communication message; a checked exception not listed keeps errorMessage as it came.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is ApiException || e is JsonSyntaxException) {
            errorMessage.message.userMessage = context.getString(R.string.error_comunication)
        }
        presenter.showError(errorMessage)
    }

    override fun onSuccess(response: UserResponse) {
        if (response.erro.isNullOrEmpty()) {
            // For example, a null erro with errorCode 500 goes to the else branch and shows the
            // server's error.
            if (response.response?.error?.message?.errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()
                if (error.isError) {
                    presenter.showError(error)
                } else {
                    // presenter.view throws when no view is attached.
                    presenter.view.setLoading(false)
                    presenter.view.onUserUpdated(response)
                }
            } else {
                presenter.showError(response.response?.error ?: errorMessage)
            }
        } else {
            presenter.showError(errorMessage)
        }
    }
}
