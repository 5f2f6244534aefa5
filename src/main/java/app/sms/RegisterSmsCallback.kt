/*
 * Observes the SMS registration request and either reports failures through the presenter or moves
 * on to account registration. onError may replace the user message in the shared error reference
 * before showing it. onNext reads the phone result nested in the response, and on success forwards
 * the callback token and default country from the view.
 */
package app.sms

import android.content.Context
import android.os.Bundle
import android.util.Log
import api.ApiException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity
import com.google.gson.JsonSyntaxException
import retrofit2.HttpException
import observers.ResponseObserver
import app.presenter.MultiPresenter
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

class RegisterSmsCallback(
    val presenter:MultiPresenter,
    val errorRef:Ref.ObjectRef<Any?>, val context: Context): ResponseObserver<ErrorResponse>() {
    override fun onComplete() {
    }

    /**
     * errorRef.element must hold an ErrorMessage, because both the write and the showError call
     * cast it. If its message is null, the generic text is not set, but the error is still shown.
     */
    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ", e)
        if ((e is RuntimeException) ||

            (e is java.net.SocketTimeoutException) ||
            (e is HttpException) ||
            (e is IllegalStateException) ||
            (e is ApiException) ||
            (e is JsonSyntaxException)
        ) {
            (errorRef.element as ErrorMessage).message?.userMessage = context.getString(R.string.error_message)
        }
        presenter.showError(errorRef.element as ErrorMessage)
    }

    override fun onNext(t: ErrorResponse) {
        // A non-empty erro field makes onNext do nothing, so neither an error nor navigation
        // follows.
        if ((t.erro.isNullOrEmpty())) {
            // A missing responsePhone or error falls back to a new ErrorMessage, and its isError
            // decides which branch runs.
            val error:ErrorMessage = t.responsePhone?.error ?: ErrorMessage()
            if (error.isError) {
                presenter.showError(error)
            } else {
                with (presenter.view as RegisterSmsActivity) {
                    showLoading(false)
                    (presenter.view as RegisterSmsActivity).apply {
                        // If the token is null, toString() turns it into the literal text "null",
                        // and that text is what gets stored and passed on.
                        callbackToken = t.responsePhone?.error?.message?.callbackToken.toString()
                        val bundle = Bundle().apply {
                            putString("callbackToken",callbackToken )
                            putParcelable("countryDefault",defaultCountry)
                        }
                        openActivity(bundle,RegisterAccountActivity::class.java)
                    }
                }
            }
        }
    }
}
