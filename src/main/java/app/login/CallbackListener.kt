/*
 * Every member has an empty default body, so a screen overrides only what it needs and the others
 * do nothing. Some pairs carry the same data, such as onError and showError, or setLoading and
 * showLoading. A call under one name reaches only screens that override that name.
 */
package app.login

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse

/**
 * A vehicle screen (new plate, vehicle list) that the fleet presenter tells the vehicles answer,
 * a message, an error and when its request starts and ends. Each member does nothing unless the
 * screen overrides it; the two screens name some of them differently.
 */
interface CallbackListener {
    fun onVehicleSuccess(vehicleResponse: VehicleResponse) {}

    fun onVehicleResponse(vehicleResponse: VehicleResponse) {}

    fun onMessage(message: String) {}

    fun onDeleteResult(isResult: Boolean) {}

    fun onError(error: ErrorMessage) {}

    fun showError(error: ErrorMessage) {}

    fun setLoading(loading: Boolean) {}

    fun showLoading(isLoading: Boolean) {}
}
