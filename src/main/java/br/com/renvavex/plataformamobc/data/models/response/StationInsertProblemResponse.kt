/*
 * Wraps the reply to a station problem report: "StationInsertProblemResponse" fills response and
 * "erro" an error text, while private setters keep other code from reassigning them.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

class StationInsertProblemResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("StationInsertProblemResponse")
    var response: AlternateRootResponse? = AlternateRootResponse()
        private set
}
