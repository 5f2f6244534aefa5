/*
 * Holds a parsed reply under the JSON key response that lists WelroFen entries together with
 * example, help and add-button texts and URLs.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.WelroFen
import com.google.gson.annotations.SerializedName

class WelroFenResponse {
    @SerializedName("erro")
    val erro: String? = null
    /**
     * Starts as an empty payload, so a reply lacking this key still yields a non-null response
     * with every field null.
     */
    @SerializedName("response")
    val response: WelroFenResponse? = WelroFenResponse()

    data class WelroFenResponse(
        @SerializedName("cards")
        val cards: ArrayList<WelroFen>? = null,
        @SerializedName("urlCardExample")
        val urlCardExample: String? = null,
        @SerializedName("textCardExample")
        val textCardExample: String? = null,
        @SerializedName("textButtonAdd")
        val textButtonAdd: String? = null,
        @SerializedName("urlHelp")
        val urlHelp: String? = null,
        @SerializedName("textHelp")
        val textHelp: String? = null,
        @SerializedName("actionButtonAdd")
        val actionButtonAdd: String? = null

    ) : RootResponse()
}
