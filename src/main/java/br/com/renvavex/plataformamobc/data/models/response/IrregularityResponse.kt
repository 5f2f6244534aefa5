/*
 * Maps a single irregularity reply through Gson: "erro" holds an error text and
 * "IrregularityResponse" holds the payload with one irregularity, its layout and its payment
 * options.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Irregularity
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import com.google.gson.annotations.SerializedName

class IrregularityResponse {
    @SerializedName("erro")
    val erro: String? = null

    @SerializedName("IrregularityResponse")
    var response: IrregularityResponse? = IrregularityResponse()

    /**
     * Unlike the payload in IrregularityNewResponse, these parameters default to null, so missing
     * keys stay null and each one needs a null check.
     */
    data class IrregularityResponse(
            @SerializedName("irregularity")
            val irregularity: Irregularity? = null,
            @SerializedName("layout")
            val layout: Layout? = null,
            @SerializedName("paymentOption")
            val paymentOption: ArrayList<PaymentOption>? = null
    ): RootResponse()
}
