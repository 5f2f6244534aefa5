/*
 * Turns a VehicleResponse request into presenter calls for login. A failed call becomes an
 * ErrorMessage titled "Alerta" and is shown through the presenter. A successful reply either shows
 * the server's error or passes the response on. The context only supplies the localized message
 * text.
 */
package app.login

import android.content.Context
import android.util.Log
import api.ApiException
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import com.google.gson.JsonSyntaxException
import app.config.VehicleTimerHelper
import retrofit2.HttpException
import observers.ResponseObserver
import session.PresenterSession
import java.net.SocketTimeoutException

class LoginObserver(val presenter: PresenterSession, val context: Context) : ResponseObserver<VehicleResponse>() {

    init {
        VehicleTimerHelper.createAlertError()
    }

    override fun onComplete() {
    }

    override fun onError(expection: Throwable) {

        Log.d("LoginModel", "Error $expection")

        val error = ErrorMessage()
        error.message.userTitle = "Alerta"

        // Every listed type, and any other RuntimeException subclass, gets the same localized
        // message. Other throwables leave userMessage as the new ErrorMessage holds it.
        when(expection){
            is RuntimeException,
            is SocketTimeoutException,
            is HttpException,
            is IllegalStateException,
            is ApiException,
            is JsonSyntaxException-> error.message.userMessage = context.getString(2131952174)
        }

        presenter.showError(error)
    }

    override fun onSuccess(response: VehicleResponse) {
        // A non-empty getErro() value means this observer calls neither presenter method.
        if(response.getErro().isNullOrEmpty()){

            // A missing response or error falls back to a fresh ErrorMessage, so the outcome rests
            // on that object's isError.
            val root = response.getResponse()?.error ?: ErrorMessage()

            if (root.isError == true){
                presenter.showError(root)
            }else {
                presenter.onResponse(response)

            }
        }
    }
}
