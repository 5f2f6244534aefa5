/*
 * Wraps a reply whose payload sits under the capitalized "StationHistoryResponse" key, beside an
 * "erro" text.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

class StationHistoryResponse {
    @SerializedName("erro") var erro: String? = null
    @SerializedName("StationHistoryResponse")
    val response: StationHistory? = StationHistory()
}
