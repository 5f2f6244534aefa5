/*
 * Holds a parsed reply whose payload gathers map data: vehicles, bikes, tickets, agents, rates, an
 * occupancy figure, plot and heat-map entries, and messages. Gson fills the outer erro and
 * response fields, and the nested class inside response.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.MakerMap
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName

class ActivedVechicleResponse {
    @SerializedName("erro")
    val erro: String? = null

    /**
     * The type is non-null and starts empty, so a reply lacking this key still gives a payload
     * with every field null.
     */
    @SerializedName("activedVechicleResponse")
    val response: ActivedVechicleResponse<Any> = ActivedVechicleResponse()

    /**
     * The type argument is fixed to Any above, so Gson reads messages as generic JSON values such
     * as maps, lists or strings.
     */
    data class ActivedVechicleResponse<ErrorMessage>(
        @SerializedName("vehicles")
        val vehicles: ArrayList<Vehicle>? = null,
        @SerializedName("bikes")
        val bikes: ArrayList<MakerMap>? = null,
        @SerializedName("tickets")
        val tickets: ArrayList<Ticket>? = null,
        @SerializedName("agents")
        val agents: ArrayList<MakerMap>? = null,
        @SerializedName("rates")
        val rates: Rates? = null,
        @SerializedName("percentParking")
        val percentParking: String? = null,
        @SerializedName("map")
        val mapPlot: MapPlot? = null,
        @SerializedName("heatMap")
        val heatMaps: ArrayList<HeatMap>? = null,
        @SerializedName("messages")
        val messages: ErrorMessage? = null
    ) : RootResponse()
}
