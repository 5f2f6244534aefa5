/*
 * Wraps a station purchase-history reply; the nested payload of the same name, which the response
 * field refers to, lists the purchases under "purchaseHistory" and starts as an empty list.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import com.google.gson.annotations.SerializedName

class StationPurchaseHistoryResponse {

    @SerializedName("StationPurchaseHistoryResponse")
    var response: StationPurchaseHistoryResponse? = StationPurchaseHistoryResponse()

    data class StationPurchaseHistoryResponse(
        @SerializedName("purchaseHistory") var purchaseHistories: ArrayList<PurchaseHistory> = ArrayList()
    ): RootResponse()

    @SerializedName("erro")
    var erro: String? = null
        private set
}
