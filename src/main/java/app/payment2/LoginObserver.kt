/*
 * Handles the result of a login request. onNext interprets a UserResponse and either shows the
 * user or reports an error, while onError maps transport and parsing failures to a communication
 * message. Both paths report through the MultiPresenter, and the ErrorMessage given at
 * construction is updated in place before it is shown.
 */
package app.payment2

import android.util.Log
import android.content.Context


import api.ApiException
import retrofit2.HttpException
import app.presenter.MultiPresenter
import observers.BaseObserver
import auth.LoginView

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.UserResponse

import com.google.gson.JsonSyntaxException

import java.net.SocketTimeoutException

class LoginObserver(private val presenter: MultiPresenter, private val errorMessage: ErrorMessage, private val context: Context) : BaseObserver() {
    override fun onStart() {}

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        // error is the same object as errorMessage, so setting userMessage also changes the
        // instance this observer keeps for later calls.
        var error = errorMessage
        // Only these exception types get the communication text; any other throwable is forwarded
        // with the message as it already was.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException ||
            e is ApiException || e is JsonSyntaxException
        ) {
            error.message!!.userMessage = context.getString(R.string.error_comunication)
        }
        presenter.showError(error)
    }

    override fun onNext(value: Any) {
        // The cast throws ClassCastException if the value is not a UserResponse.
        val user = value as UserResponse
        // A non-empty erro field hides the progress indicator and shows the communication error.
        if (user.erro.isNullOrEmpty()) {
            // A null response, error, message or errorCode fails this test and goes to the else
            // branch, where a null error shows nothing.
            if (user.response?.error?.message?.errorCode == 200
            ) {
                val errorMessage = user.response?.error ?: ErrorMessage()
                // Even with code 200, the isError flag decides between error and success. Only
                // success hides the progress indicator before showing the user.
                if (errorMessage.isError) {
                    presenter.showError(errorMessage)
                } else {
                    (presenter.view as LoginView).showProgress(false)
                    (presenter.view as LoginView).showUser(user)
                }
            } else {
                user.response?.error?.let { presenter.showError(it) }
            }
        } else {
            (presenter.view as LoginView).showProgress(false)
            errorMessage.message?.userMessage = context.getString(R.string.error_comunication)
            presenter.showError(errorMessage)
        }
    }
}
