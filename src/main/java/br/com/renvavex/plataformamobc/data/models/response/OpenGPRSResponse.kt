/*
 * Reads a "releaseResponse" object into a DefaultRootResponse beside the top-level "erro" string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

class OpenGPRSResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("releaseResponse")
    var response: DefaultRootResponse? = DefaultRootResponse()
        private set
}
