/*
 * Models a Gson-parsed reply whose payload, under the key "vechicleResponse", lists vehicles and
 * agents, with an optional error string beside it on the outer object.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName
import br.com.renvavex.plataformamobc.data.models.MakerMap
import br.com.renvavex.plataformamobc.data.models.Vehicle

class VehicleResponse {

    @SerializedName("vechicleResponse")
    @get:JvmName("response")
    val response: VehicleResponseData? = VehicleResponseData()

    @SerializedName("erro")
    @get:JvmName("erro")
    var erro: String? = null

    fun getErro(): String? {
        return erro
    }

    fun getResponse(): VehicleResponseData? {
        return response
    }

    /**
     * Each list getter is renamed to vehicles() or agents() so getVehicles() and getAgents() can
     * be declared; both lists start empty, not null, and the class calls RootResponse's
     * no-argument constructor.
     */
    data class VehicleResponseData(

        @SerializedName("vehicles")
        @get:JvmName("vehicles")
        var vehicles: ArrayList<Vehicle>? = ArrayList(),

        @SerializedName("agents")
        @get:JvmName("agents")
        var agents: ArrayList<MakerMap>? = ArrayList()
    ) : RootResponse() {

        fun getAgents(): ArrayList<MakerMap>? = agents

        fun getVehicles(): ArrayList<Vehicle>? = vehicles

        override fun toString(): String = "VehicleResponse(vehicles=$vehicles, agents=$agents)"
    }
}
