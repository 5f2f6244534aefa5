/*
 * Handles the reply to a parking-activation request on behalf of a presenter. A reply counts as
 * success only when the top-level erro is empty and the nested response's error.message.errorCode
 * equals 200. In that case it reaches the view through onParkingActivated, unless the
 * ErrorMessage's isError flag is set. Other replies forward any nested error to presenter.onError.
 * Transport and parsing failures arrive in onError, which reports the errorHolder element shared
 * with the caller.
 */
package app.buyrate.listeners

import android.util.Log
import android.content.Context
import api.ApiException
import observers.ResponseObserver
import retrofit2.HttpException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.RootResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

class ActivateParkingCallback(val presenter: ApiPresenter, val errorHolder: Ref.ObjectRef<ErrorMessage>,
                              val context: Context) : ResponseObserver<ActivateParkingResponse>() {

    override fun onSuccess(response: ActivateParkingResponse) {

        // A non-empty top-level erro ends handling here, and neither the presenter nor the view is
        // notified.
        if (response.erro.isNullOrEmpty()) {


            var baseResponse: RootResponse? = null
            var isSuccess = false

            if(response.response!= null) {
                baseResponse = response.response

                // The success code sits inside the error object, so a null anywhere along
                // response.error.message counts as failure.
                if(baseResponse?.error?.message?.errorCode == 200) {
                    isSuccess = true
                }
            }


            val errorMessage =  baseResponse?.error?: ErrorMessage()

            if(isSuccess) {
                if (errorMessage.isError) {
                    presenter.onError(errorMessage)
                } else {
                    // This is an unchecked cast: a view that does not implement
                    // LocationUpdateCallback throws ClassCastException.
                    val target = presenter.view as LocationUpdateCallback
                    target.onParkingActivated(response)
                }

            } else {

                // If the response or its error is null, the failure is dropped with no call to the
                // presenter.
                val rootResponse = response.response
                if (rootResponse != null) {
                    val erro = rootResponse.error
                    if(erro!=null) {
                        presenter.onError(erro)
                    }
                }

            }
        }
    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable?) {
        Log.d("LoginModel", "Error $e")
        if(e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is ApiException || e is JsonSyntaxException) {
           // This writes through errorHolder.element.message without null checks, so the holder
           // must already hold a message; other throwables keep whatever userMessage it had.
           errorHolder.element.message.userMessage = context.getString(R.string.txt_wrong_parking_api_user_message)
        }

        presenter.onError(errorHolder.element)
    }
}
