/*
 * Maps the reply listing new irregularities through Gson: "erro" holds an error text and the
 * nested payload holds the irregularity list plus a token, a layout, payment options and value
 * text.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import com.google.gson.annotations.SerializedName

class IrregularityNewResponse {

    @SerializedName("erro")
    val erro: String? = null

    /**
     * Reads the same JSON key "IrregularityResponse" that IrregularityResponse uses, so only the
     * nested type decides which fields are filled.
     */
    @SerializedName(value ="IrregularityResponse")
    var data: IrregularityNewResponse? = IrregularityNewResponse()

    /**
     * The total arrives as text under the capitalised key "TotalQuantity", and Gson matches keys
     * by exact case. Every parameter defaults to an empty value, so absent keys leave empty text,
     * empty lists or a new Layout instead of null.
     */
    data class IrregularityNewResponse(
        @SerializedName("hasIrregularity")
        val hasIrregularity : Boolean? = false,
        @SerializedName("irregularities")
        val irregularities : ArrayList<IrregularityNew>? = arrayListOf(),
        @SerializedName("TotalQuantity")
        val totalQuantity : String? = "",
        @SerializedName("irregularityToken")
        val irregularityToken : String? = "",
        @SerializedName("layout")
        val layout : Layout? = Layout(),
        @SerializedName("paymentOption")
        val paymentOption : ArrayList<PaymentOption>? = arrayListOf(),
        @SerializedName("valueString")
        val valueString : String? = ""
    ):RootResponse()
}
