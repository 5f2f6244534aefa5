/*
 * Turns a station response stream into presenter calls for the list screen and reports every
 * failure through showError. onNext acts only when erro is null or empty, and onError logs the
 * throwable and shows the ErrorMessage held by errorHolder.
 */
package app.cytador

import android.content.Context
import android.util.Log
import api.ApiException
import app.presenter.MultiPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.ResponseObserver

class StationPresenterObserver(
    val presenter: MultiPresenter,
    val errorHolder: Ref.ObjectRef<ErrorMessage>,
    val context: Context
) : ResponseObserver<StationResponse>() {

    override fun onNext(response: StationResponse) {
        if (response.erro.isNullOrEmpty()) {
            val errorCode = response.response?.error?.message?.errorCode
            // A missing response or error object makes errorCode null, which takes the else
            // branch, and with no error object there nothing is shown, so the response is dropped
            // without any call.
            if (errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()
                if (error.isError) {
                    presenter.showError(error)
                } else {
                    presenter.showStationResponse(response)
                }
            } else {
                response.response?.error?.let { presenter.showError(it) }
            }
        }
    }

    override fun onComplete() {}

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)
        // Network and parsing failures get the generic user message
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is HttpException || expection is IllegalStateException || expection is ApiException || expection is JsonSyntaxException) {
            // Changes the object inside the shared Ref, so whoever created the holder sees the new
            // text too.
            errorHolder.element.message.userMessage = context.getString(R.string.error_generic)
        }
        presenter.showError(errorHolder.element)
    }
}
