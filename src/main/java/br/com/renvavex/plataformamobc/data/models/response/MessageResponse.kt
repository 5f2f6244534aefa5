/*
 * Reads a reply whose "WsResponse" object, mapped to the nested class, holds only an error message
 * beside the top-level "erro" string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

class MessageResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("WsResponse")
    var response: MessageResponse? = MessageResponse()
        private set

    data class MessageResponse (
        @SerializedName("error") val error: ErrorMessage? = ErrorMessage()
    )
}
