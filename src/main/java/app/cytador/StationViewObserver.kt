/*
 * Applies the same decision tree as the other station observers and routes it through the
 * presenter. With erro null or empty and errorCode 200, a set isError goes to showErrorMessage and
 * a clean answer goes to showStationResponse; any other code shows the nested error through
 * showError when there is one.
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

class StationViewObserver(
    val presenter: MultiPresenter,
    val errorHolder: Ref.ObjectRef<ErrorMessage>,
    val context: Context
) : ResponseObserver<StationResponse>() {

    override fun onNext(response: StationResponse) {
        // Example: a non-empty erro skips everything; erro null with errorCode 404 and an error
        // object calls showError; errorCode 200 with isError false calls showStationResponse.
        if (response.erro.isNullOrEmpty()) {
            val errorCode = response.response?.error?.message?.errorCode
            if (errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()
                if (error.isError) {
                    presenter.showErrorMessage(error)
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
            errorHolder.element.message.userMessage = context.getString(R.string.error_generic)
        }
        // Every onError call ends here whether or not the text above was set, so other throwables
        // show the holder's current message.
        presenter.showErrorMessage(errorHolder.element)
    }
}
