/*
 * Holds the shared response and error handlers used by the WelroFen observers, placed on the
 * companion so observers call them without an instance of their own. handleResponse chooses
 * between showing billets and reporting an error, based on three fields of the response.
 * handleError turns a failed call into a user message on a given ErrorMessage and reports it.
 */
package welrofen

import android.content.Context
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import com.google.gson.JsonSyntaxException
import api.ApiException
import java.net.SocketTimeoutException
import retrofit2.HttpException
import app.buyrate.listeners.ApiPresenter

class WelroFenInteractor : CardInteractor {
    companion object {

        fun handleResponse(interactor: WelroFenInteractor, welroFenResponse: WelroFenResponse, presenter: ApiPresenter) {
            val error = welroFenResponse.erro
            // A non-empty erro field is reported through the presenter.
            if (error.isNullOrEmpty()) {
                val statusCode = welroFenResponse.response?.error?.message?.errorCode
                // The code 200 is read from the error object's message, so a success code still
                // arrives inside response.error and isError decides the outcome. Example: code 200
                // with isError false shows billets, and code 500 reports response.error.
                if (statusCode == 200) {
                    val errorMessage = welroFenResponse.response?.error ?: ErrorMessage()
                    if(errorMessage.isError) {
                        presenter.onError(errorMessage)
                    } else {
                        (presenter.view as RegisterWelroFenView).setLoading(false)
                        (presenter.view as RegisterWelroFenView).showCardBillets(welroFenResponse)
                    }
                    return
                }
                // Falls back to a default error when the response or its error object is null.
                presenter.onError(welroFenResponse.response?.error ?: ErrorMessage())
            } else {
                // A non-empty erro string becomes the user message of a fresh ErrorMessage.
                val errorMessage = ErrorMessage()
                errorMessage.message.userMessage = error
                presenter.onError(errorMessage)
            }
        }

        fun handleError(interactor: WelroFenInteractor, e: Throwable, errorMessage: ErrorMessage, context: Context, presenter: ApiPresenter) {
            Log.d("LoginModel", "Error $e")
            // Every listed type gets the same connection message. A throwable that matches none of
            // them leaves errorMessage's text unchanged, which for the shown observers is the
            // alert prefilled by VehicleTimerHelper.
            when (e) {
                is RuntimeException -> {
                    errorMessage.message.userMessage = context.getString(R.string.alert_error_connection)
                }

                is SocketTimeoutException -> {
                    errorMessage.message.userMessage = context.getString(R.string.alert_error_connection)
                }

                is HttpException -> {
                    errorMessage.message.userMessage = context.getString(R.string.alert_error_connection)
                }

                is IllegalStateException -> {
                    errorMessage.message.userMessage = context.getString(R.string.alert_error_connection)
                }

                is ApiException -> {
                    errorMessage.message.userMessage = context.getString(R.string.alert_error_connection)
                }

                is JsonSyntaxException -> {
                    errorMessage.message.userMessage = context.getString(R.string.alert_error_connection)
                }
            }

            // The presenter is told in every case, whether or not a branch matched.
            presenter.onError(errorMessage)

        }
    }
}
