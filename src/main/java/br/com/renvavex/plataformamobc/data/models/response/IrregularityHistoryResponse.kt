/*
 * Maps an irregularity history reply through Gson: "erro" carries an error text and
 * "IrregularityHistoryResponse" carries a payload with a flag, a list and a screen title.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import com.google.gson.annotations.SerializedName

class IrregularityHistoryResponse {

    @SerializedName("erro")
    val erro : String? = null

    @SerializedName(value = "IrregularityHistoryResponse")
    var data : IrregularityHistoryResponse? = IrregularityHistoryResponse()

    /**
     * All parameters have defaults, so a key missing from the JSON leaves false, an empty list or
     * empty text rather than null.
     */
    data class IrregularityHistoryResponse(
            @SerializedName("hasIrregularity")
            val hasIrregularity: Boolean? = false,
            @SerializedName("irregularitiesList")
            val irregularitiesList: ArrayList<IrregularityHistory>? = arrayListOf(),
            @SerializedName("screenTitle")
            val screenTitle: String? = ""
    ) : RootResponse()
}
