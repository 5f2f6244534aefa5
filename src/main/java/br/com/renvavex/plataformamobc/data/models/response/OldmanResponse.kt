/*
 * Maps the "buySubscriptionResponse" reply into a nested class carrying a user, an error, version
 * and time strings and a whatsapp value, next to the top-level "erro" string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class OldmanResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("buySubscriptionResponse")
    var response: OldmanResponse? = OldmanResponse()
        private set

    /**
     * String fields default to empty rather than null, but a JSON null still overrides them.
     */
    data class OldmanResponse(
        @SerializedName("whatsapp") var whatsapp: String? = "",
        @SerializedName("startTime") var startTime: String? = "",
        @SerializedName("serverTime") var serverTime: String? = "",
        @SerializedName("error") var error: ErrorMessage? = ErrorMessage(),
        @SerializedName("appVersion") var appVersion: String? = "",
        @SerializedName("user") var user: User? = User()
    )
}
