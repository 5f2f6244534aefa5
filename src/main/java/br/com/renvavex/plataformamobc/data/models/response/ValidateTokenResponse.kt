package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName as b_2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

class ValidateTokenResponse {

    /**
     * The JSON key matches the class name; a body keyed otherwise leaves the empty default in
     * place.
     */
    @b_2("ValidateTokenResponse")
    @get:JvmName("responseData") @set:JvmName("responseData") var response: ValidateTokenResponseData? = ValidateTokenResponseData()

    @b_2("erro")
    @get:JvmName("erroValue") @set:JvmName("erroValue") var erro: String? = null

    fun getErro(): String? {
        return erro
    }

    fun getResponse(): ValidateTokenResponseData? {
        return response
    }

    /**
     * An absent error key gives an empty ErrorMessage, not null.
     */
    data class ValidateTokenResponseData(
        @b_2("error")
        val error: ErrorMessage? = ErrorMessage()
    ) {
        override fun toString(): String {
            return "ValidateTokenResponse(error=$error)"
        }
    }
}
