package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

/**
 * The payload arrives under "debitUrlResponse" and carries only a url.
 */
class DebitoResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("debitUrlResponse")
    var response: DebitoResponse? = DebitoResponse()

    data class DebitoResponse(
        @SerializedName("url")
        var url: String? = null
    ): RootResponse()

    /** The payload under the name the purchase screens read; the same object as [response]. */
    val data: DebitoResponse?
        get() = response
}
