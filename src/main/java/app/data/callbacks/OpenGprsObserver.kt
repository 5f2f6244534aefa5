/*
 * Turns the result of an open-GPRS request into error reports for the presenter session. onNext
 * acts only when the response's erro field is null or empty, and then shows the nested error
 * either when its code is 200 and it is flagged isError, or when the code is anything else.
 * onError sets a fixed user message on the shared ErrorMessage in errorRef and shows it.
 * onComplete does nothing.
 */
package app.data.callbacks

import android.util.Log
import api.ApiException
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenGPRSResponse
import retrofit2.HttpException
import observers.ResponseObserver
import session.PresenterSession
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

class OpenGprsObserver(
    private val presenter: PresenterSession,
    private val errorRef: Ref.ObjectRef<Any>,
): ResponseObserver<OpenGPRSResponse>() {

    override fun onNext(response: OpenGPRSResponse) {
        if (response.erro.isNullOrEmpty()) {
            /* CODE 200: success unless the message is flagged as an error */
            if (response.response?.error?.message?.errorCode == 200) {
                val errorMessage = response.response?.error ?: ErrorMessage()
                if (errorMessage.isError) presenter.showError(errorMessage)
            } else {
                /* Any other code: report the error message */
                response.response?.error?.let {
                    presenter.showError(it)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        // Throwables of other types keep the stored message text unchanged but are still shown
        // below.
        when (e){
            is RuntimeException,
            is SocketTimeoutException,
            is HttpException,
            is IllegalStateException,
            is ApiException,
            is com.google.gson.JsonSyntaxException -> {
                (errorRef.element as ErrorMessage).message!!.userMessage = "Por favor, tente novamente!"
            }
        }
        presenter.showError(errorRef.element as ErrorMessage)
    }
    override fun onComplete() {
    }

}
