/*
 * Handles the result of a vehicle request by either passing the response to the presenter or
 * showing an error through it. onNext inspects the VehicleResponse, and onError handles a thrown
 * failure. Both end in showError, which ignores null. The ErrorMessage given at construction is
 * what onError shows.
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

class ErrorMessageObserver (private val callback: MultiPresenter, private val message: ErrorMessage): BaseObserver() {

    override fun onNext(value : Any) {
        val vehicleResponse = value as VehicleResponse
        // A non-empty erro ends handling silently, with neither the presenter's success path nor
        // its error path called.
        if (!vehicleResponse.erro.isNullOrEmpty()){
            return
        }
        if (vehicleResponse.response?.error?.message?.code == 200){
            if (vehicleResponse.response!!.error!!.isError){
                return showError(vehicleResponse.response!!.error!!)
            }
            return callback.handleVehicleResponse(vehicleResponse)
        }
        // Any code other than 200 shows the response's own error, or nothing if that error is
        // null.
        vehicleResponse.response?.error?.let { showError(it) }
    }



    override fun onError(expection: Throwable) {
        Log.e("LoginModel","Error $expection")
        if(expection is RuntimeException ||
            expection is SocketTimeoutException ||
            expection is HttpException ||
            expection is IllegalStateException ||
            expection is ApiException ||
            expection is JsonSyntaxException){
            // Changes the constructor's message in place before showing it. This throws
            // NullPointerException if its message field is null.
            message.message!!.userMessage = "Por favor, tente novamente!"
        }
        showError(message)
    }


    private fun showError(error: ErrorMessage?){
        error?.let { callback.showError(it) }
    }

    override fun onComplete() {
    }
}
