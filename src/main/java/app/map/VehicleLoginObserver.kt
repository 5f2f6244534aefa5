/*
 * Handles a login vehicle request result, forwarding a clean 200 response to the presenter and
 * otherwise showing an ErrorMessage. The fallback error lives in a Ref.ObjectRef, so each onNext
 * or onError reads whatever element the holder has at that moment. A caller may therefore replace
 * it after subscribing.
 */
package app.map

import android.util.Log

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse

import app.presenter.MultiPresenter

import observers.BaseObserver

import retrofit2.HttpException

import api.ApiException

import com.google.gson.JsonSyntaxException

import java.net.SocketTimeoutException

import kotlin.jvm.internal.Ref

class VehicleLoginObserver (
    private val callback: MultiPresenter,
    private val error: Ref.ObjectRef<ErrorMessage>): BaseObserver() {

    override fun onNext(value : Any) {
        val vehicleResponse = value as VehicleResponse
        // A non-empty erro shows the holder's current error rather than anything from the
        // response.
        if (!vehicleResponse.erro.isNullOrEmpty()){
            return showError(error.element)
        }

        // Only a successful (200) response without error and without a pending action is forwarded
        if (vehicleResponse.response?.error?.isError != true && vehicleResponse.response?.error?.message?.code == 200 && !vehicleResponse.response!!.error!!.message!!.action!!){
            return callback.handleVehicleResponse(vehicleResponse)
        }

        // Reached for any non-forwarded response; falls back to the shared holder if response or its
        // error is null.
        showError(vehicleResponse.response?.error ?: error.element)
    }



    override fun onError(expection: Throwable) {
        Log.e("LoginModel","Error $expection")
        if(expection is RuntimeException ||
            expection is SocketTimeoutException ||
            expection is HttpException ||
            expection is IllegalStateException ||
            expection is ApiException ||
            expection is JsonSyntaxException){
            // Edits the holder's current element, so the changed userMessage stays visible to
            // later calls and to any other code sharing the holder.
            error.element.message!!.userMessage = "Por favor, tente novamente!"
        }
        showError(error.element)
    }


    private fun showError(error: ErrorMessage?){
        error?.let { callback.showError(it) }
    }

    override fun onComplete() {
        // Only logs. Success and failure are both reported from onNext or onError.
        Log.d("LoginModel","Completed")
    }
}
