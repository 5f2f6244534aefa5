package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ObmeRix
import com.google.gson.annotations.SerializedName

class ObmeRixResponse {

    @SerializedName("erro")
    var erro: String? = null

    /**
     * The type is the nested class, which shadows the outer name. The default applies only when
     * the key is missing.
     */
    @SerializedName("ObmeRixResponse")
    var response: ObmeRixResponse? = ObmeRixResponse()

    /**
     * Defaults keep "error" and "obmeRix" non-null when absent. A JSON null still overrides them,
     * so callers must null-check.
     */
    data class ObmeRixResponse(
        @SerializedName("error") val error: ErrorMessage? = ErrorMessage(),
        @SerializedName("obmeRix") val obmeRix: ObmeRix? = ObmeRix()
    )

}
