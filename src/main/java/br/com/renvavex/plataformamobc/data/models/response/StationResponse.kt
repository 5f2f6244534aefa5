/*
 * Wraps a stations reply: "stationResponse" fills the nested payload that lists the stations, and
 * "erro" carries an error text. Callers read the payload through data(), then the list through
 * stations(), without touching the fields.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.CytaDor
import com.google.gson.annotations.SerializedName

class StationResponse {

    @SerializedName("stationResponse")
    var response: StationResponse? = StationResponse()

    data class StationResponse(
        @SerializedName("stations") var stations: ArrayList<CytaDor> = ArrayList()
    ): RootResponse() {
        fun stations(): ArrayList<CytaDor> = stations
    }

    @SerializedName("erro")
    var erro: String? = null
        private set

    fun data(): StationResponse? = response
}
