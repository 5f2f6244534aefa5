/*
 * Handles the result of a bike release request. If the error code is 200 and the error is not
 * flagged, it updates the map fragment; otherwise it sends the error to the presenter. onNext does
 * nothing when the response's erro field is non-empty. onError writes a fixed user message into
 * the shared ErrorMessage held by errorRef and shows it.
 */
package app.data.callbacks

import android.util.Log
import api.ApiException
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse
import retrofit2.HttpException
import observers.ResponseObserver
import session.PresenterSession
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

class ReleaseBikeObserver(
    private val presenter: PresenterSession,
    private val errorRef: Ref.ObjectRef<Any>,
): ResponseObserver<ReleaseBikeResponse>() {

    override fun onNext(response: ReleaseBikeResponse) {
        if (response.erro.isNullOrEmpty()) {

            /* CODE 200: success unless the message is flagged as an error */
            if (response.response?.error?.message?.errorCode == 200) {
                val errorMessage = response.response?.error ?: ErrorMessage()
                // In the success case the presenter's view is cast to BikeMapFragment. Its loading
                // indicator is hidden before the whole response is handed to onBikeReleased.
                if (errorMessage.isError) {
                    presenter.showError(errorMessage)
                } else {
                    (presenter.view as app.map.BikeMapFragment).showLoading(false)
                    (presenter.view as app.map.BikeMapFragment).onBikeReleased(response)
                }

            } else {
                /* Any other code: report the error message */
                response.response?.error?.let { presenter.showError(it) }
            }
        }
    }

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        // Types outside this list skip the message update but still reach showError.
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
