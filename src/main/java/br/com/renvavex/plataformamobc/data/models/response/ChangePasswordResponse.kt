/*
 * Gson model of the change-password answer: an "erro" string beside a nested object that may carry
 * an ErrorMessage.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

class ChangePasswordResponse {

    @SerializedName("erro")
    var erro: String? = null

    /**
     * Here the name resolves to the nested class below, not to the enclosing one.
     */
    @SerializedName("ChangePasswordResponse")
    var response: ChangePasswordResponse? = ChangePasswordResponse()

    data class ChangePasswordResponse(
        @SerializedName("error")
        val error: ErrorMessage? = null
    )
}
