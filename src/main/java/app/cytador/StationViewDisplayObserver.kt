/*
 * Handles station responses for the list screen by calling the view directly on success instead of
 * going through the presenter. With erro null or empty and errorCode 200, a set isError goes to
 * showErrorMessage; otherwise loading is turned off and the response goes to the view's
 * displayStationsResponse. Other codes show the nested error through showError, and onError logs
 * the throwable and shows the holder's ErrorMessage through showErrorMessage.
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

class StationViewDisplayObserver(
    val presenter: MultiPresenter,
    val errorHolder: Ref.ObjectRef<ErrorMessage>,
    val context: Context
) : ResponseObserver<StationResponse>() {

    override fun onNext(response: StationResponse) {
        // A non-empty erro is ignored, and outside the success branch this observer never calls
        // setLoading, so the loading indicator is left as it was.
        if (response.erro.isNullOrEmpty()) {
            val errorCode = response.response?.error?.message?.errorCode
            if (errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()
                if (error.isError) {
                    presenter.showErrorMessage(error)
                } else {
                    // Hide the loading indicator, then hand the stations to the view
                    (presenter.view as CytaDorView).setLoading(false)
                    (presenter.view as CytaDorView).displayStationsResponse(response)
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
            // The shared holder is changed in place before it is shown.
            errorHolder.element.message.userMessage = context.getString(R.string.error_generic)
        }
        presenter.showErrorMessage(errorHolder.element)
    }
}
