/*
 * Maps the "UpdateUserStatus" reply into a nested class with an error message and a layout, next
 * to the top-level "erro" string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Layout
import com.google.gson.annotations.SerializedName

class NoDocumentResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    /**
     * Refers to the nested data class, which shadows the outer name.
     */
    @SerializedName("UpdateUserStatus")
    var response: NoDocumentResponse? = NoDocumentResponse()
        private set

    data class NoDocumentResponse(
        @SerializedName("error") val error: ErrorMessage? = ErrorMessage(),
        @SerializedName("layout") val layout: Layout? = Layout()
    )
}
