/*
 * Models a Gson-parsed reply holding an optional error string and a nested payload under the key
 * "ValidateCodeResponse" that carries an error message and a password-entry layout, both read
 * through the explicit getters.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LayoutEnterPassword

class ValidateCodeResponse {

    @SerializedName("ValidateCodeResponse")
    @get:JvmName("responseData") @set:JvmName("responseData") var response: ValidateCodeResponseData? = ValidateCodeResponseData()

    @SerializedName("erro")
    @get:JvmName("erroValue") @set:JvmName("erroValue") var erro: String? = null

    fun getErro(): String? {
        return erro
    }

    fun getResponse(): ValidateCodeResponseData? {
        return response
    }

    /**
     * Every parameter has a default, so both fields start as fresh empty objects rather than null.
     */
    data class ValidateCodeResponseData(
        @SerializedName("error")
        val error: ErrorMessage? = ErrorMessage(),
        @SerializedName("layoutEnterPassword")
        val layoutEnterPassword: LayoutEnterPassword? = LayoutEnterPassword()
    ) {
        override fun toString(): String {
            return "ValidateCodeResponse(error=$error, layoutEnterPassword=$layoutEnterPassword)"
        }
    }
}
