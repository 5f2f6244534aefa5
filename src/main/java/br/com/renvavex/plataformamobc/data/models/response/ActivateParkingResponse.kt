/*
 * Holds a parsed parking-activation reply: an error text plus a payload of vehicles and user,
 * reachable as response or data.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName

class ActivateParkingResponse {
    @SerializedName("erro")
    val erro: String? = null
    /**
     * Starts as an empty payload, so a reply lacking this key still yields a non-null response.
     */
    @SerializedName("activateParkingResponse")
    val response: ActivateParkingResponse? = ActivateParkingResponse()

    data class ActivateParkingResponse(
        @SerializedName("vehicles")
        val vehicles: ArrayList<Vehicle>? = null,
        @SerializedName("user")
        val user: User? = null
    ) : RootResponse()

    /** The payload under the name the purchase screens read; the same object as [response]. */
    val data: ActivateParkingResponse?
        get() = response
}
