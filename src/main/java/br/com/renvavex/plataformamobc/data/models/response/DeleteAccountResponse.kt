/*
 * Gson model of the delete-account answer: an "erro" string and, under the capitalised
 * "DeleteAccountResponse" key, an object that may carry an ErrorMessage.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

class DeleteAccountResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("DeleteAccountResponse")
    var response: DeleteAccountResponse? = DeleteAccountResponse()

    data class DeleteAccountResponse(
        @SerializedName("error")
        val error: ErrorMessage? = null
    )
}
