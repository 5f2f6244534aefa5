/*
 * Gson fills this from a reply with a top-level "erro" string and an "openRatesResponse" payload
 * whose "openRates" list starts out empty.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.OpenRate
import com.google.gson.annotations.SerializedName

class OpenRateResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("openRatesResponse")
    var response: OpenRateResponse? = OpenRateResponse()

    data class OpenRateResponse(
        @SerializedName("openRates") var openRates: ArrayList<OpenRate> = arrayListOf()
    ) : RootResponse()

}
