/*
 * Maps a history reply through Gson: "erro" holds an error text and "HistoryResponse" holds the
 * payload of footer text plus usage and purchase lists, each of which can be null.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import com.google.gson.annotations.SerializedName

class HistoryResponse {

    @SerializedName("erro")
    val erro: String? = null

    /**
     * The type here is the nested data class, which shadows the outer name. The empty default
     * stays in place when the key is absent from the JSON.
     */
    @SerializedName(value = "HistoryResponse")
    var response: HistoryResponse? = HistoryResponse()

    data class HistoryResponse(
            @SerializedName("footerText")
            val footerText: String? = null,
            @SerializedName("usageHistory")
            val usageHistory: ArrayList<UsageHistory>? = null,
            @SerializedName("purchaseHistory")
            val purchaseHistory: ArrayList<PurchaseHistory>? = null
    ) : RootResponse()
}
