/*
 * Maps a password-reset reply: the top-level "erro" string and a "NewPasswordResponse" object
 * holding an error plus CPF and cellphone layouts.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LayoutCPF
import br.com.renvavex.plataformamobc.data.models.LayoutCellphone
import com.google.gson.annotations.SerializedName

class NewPasswordResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("NewPasswordResponse")
    var response: NewPasswordResponse? = NewPasswordResponse()
        private set

    /**
     * Each field starts as an empty instance, so a missing key yields a default object, while an
     * explicit JSON null yields null.
     */
    data class NewPasswordResponse (
        @SerializedName("error") val error: ErrorMessage? = ErrorMessage(),
        @SerializedName("layoutCPF") val layoutCPF: LayoutCPF? = LayoutCPF(),
        @SerializedName("layoutCellphone") val layoutCellphone: LayoutCellphone? = LayoutCellphone()
    )
}
