/*
 * Handles a parking-options reply. onNext casts the response to ParkingOptionResponse. When erro
 * is empty, the code is 200 and isError is false, it clears the view's loading state and hands the
 * response to onParkingOptions; any other code sends the nested error to presenter.onError.
 * onError logs the throwable, may replace the user message in the shared errorHolder, and reports
 * that holder's element to the presenter.
 */
package app.buyrate.listeners

import android.content.Context
import android.util.Log
import api.ApiException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.BaseObserver

class ParkingOptionObserver(
    val presenter: ApiPresenter,
    val errorHolder: Ref.ObjectRef<ErrorMessage>,
    val context: Context
) : BaseObserver() {

    override fun onNext(response: Any) {
        val routeResponse = response as ParkingOptionResponse

        if (routeResponse.erro.isNullOrEmpty()) {

            if (routeResponse.response?.error?.message?.errorCode == 200) {

                val message = routeResponse.response?.error ?: ErrorMessage()

                when {
                    message.isError -> presenter.onError(message)

                    else -> {
                        val view = presenter.view as LocationUpdateCallback
                        view.showLoading(false)
                        view.onParkingOptions(routeResponse)
                    }
                }

            } else {
                // If the response or its error is null, the let block is skipped and no error is
                // reported.
                routeResponse.response?.error?.let { presenter.onError(it) }
            }
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)

        // HttpException, IllegalStateException and JsonSyntaxException are RuntimeException
        // subclasses, so they match here; a throwable outside the list keeps whatever user message
        // the holder already had.
        when (expection) {
            is RuntimeException,
            is SocketTimeoutException,
            is HttpException,
            is IllegalStateException,
            is ApiException,
            is JsonSyntaxException -> errorHolder.element.message?.userMessage = context.getString(R.string.something_wrong)
        }

        presenter.onError(errorHolder.element)
    }

    override fun onComplete() {

    }

}
