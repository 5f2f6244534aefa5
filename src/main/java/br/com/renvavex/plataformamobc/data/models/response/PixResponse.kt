/*
 * Gson fills this from a Pix reply with a top-level "erro" string and a "PixResponse" payload
 * whose error and pix fields start as empty objects.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Pix
import com.google.gson.annotations.SerializedName

class PixResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("PixResponse")
    var response: PixResponse? = PixResponse()

    data class PixResponse(
        @SerializedName("error") val error: ErrorMessage? = ErrorMessage(),
        @SerializedName("pix") val pix: Pix? = Pix()
    )

}
