/*
 * Models a Gson-parsed reply with an optional error string and a payload under
 * "ValidateTokenResponse" that holds just an error message, read through the explicit getters.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

class ValidateTokenResponse {

    @SerializedName("ValidateTokenResponse")
    @get:JvmName("responseData") @set:JvmName("responseData") var response: ValidateTokenResponseData? = ValidateTokenResponseData()

    @SerializedName("erro")
    @get:JvmName("erroValue") @set:JvmName("erroValue") var erro: String? = null

    fun getErro(): String? {
        return erro
    }

    fun getResponse(): ValidateTokenResponseData? {
        return response
    }

    /**
     * The error field defaults to an empty ErrorMessage, so it is non-null unless the JSON sets it
     * null.
     */
    data class ValidateTokenResponseData(
        @SerializedName("error")
        val error: ErrorMessage? = ErrorMessage()
    ) {
        override fun toString(): String {
            return "ValidateTokenResponse(error=$error)"
        }
    }
}
