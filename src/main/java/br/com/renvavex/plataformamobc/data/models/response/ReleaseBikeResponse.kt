/*
 * Holds a bike-release reply read with Gson: "releaseResponse" fills the nested payload of
 * tickets, vehicles and user, and "erro" carries a top-level error text.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName

class ReleaseBikeResponse {

    @SerializedName("releaseResponse")
    var response: ReleaseBikeResponse? = ReleaseBikeResponse()

    data class ReleaseBikeResponse(
        @SerializedName("tickets") var tickets: ArrayList<Ticket>? = arrayListOf(),
        @SerializedName("vehicles") var vehicles: ArrayList<Vehicle>? = arrayListOf(),
        @SerializedName("user") var user: User? = null
    ): RootResponse()

    @SerializedName("erro")
    var erro: String? = null
        /**
         * The private setter only limits Kotlin callers; Gson writes the backing field directly.
         */
        private set
}
