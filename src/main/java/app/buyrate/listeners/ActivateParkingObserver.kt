/*
 * Passes the result of a parking-activation call to the presenter and its view. onNext casts the
 * response to ActivateParkingResponse. It calls the view's onParkingActivated only when the erro
 * field is empty, the nested error code is 200 and isError is false; any other code goes to
 * presenter.onError. onError logs the throwable, may set a generic user message on the shared
 * errorHolder, then passes that holder's element to the presenter.
 */
package app.buyrate.listeners

import android.content.Context
import android.util.Log
import api.ApiException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.BaseObserver

class ActivateParkingObserver(
    val presenter: ApiPresenter,
    val errorHolder: Ref.ObjectRef<ErrorMessage>,
    val context: Context
) : BaseObserver() {

    override fun onNext(response: Any) {
        val activateParkingResponse = response as ActivateParkingResponse

        // A non-empty erro ends handling here, so neither the presenter nor the view is told about
        // it.
        if (activateParkingResponse.erro.isNullOrEmpty()) {

            if (activateParkingResponse.response?.error?.message?.errorCode == 200) {

                val message = activateParkingResponse.response?.error ?: ErrorMessage()

                when {
                    message.isError -> presenter.onError(message)

                    else -> {
                        // The presenter's view must implement LocationUpdateCallback, or this cast
                        // throws ClassCastException.
                        val view = presenter.view as LocationUpdateCallback
                        view.onParkingActivated(activateParkingResponse)
                    }
                }

            } else {
                activateParkingResponse.response?.error?.let { presenter.onError(it) }
            }
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)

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
