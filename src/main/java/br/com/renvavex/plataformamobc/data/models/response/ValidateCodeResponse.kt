package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName as b_2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LayoutEnterPassword

class ValidateCodeResponse {

    @b_2("ValidateCodeResponse")
    @get:JvmName("responseData") @set:JvmName("responseData") var response: ValidateCodeResponseData? = ValidateCodeResponseData()

    @b_2("erro")
    @get:JvmName("erroValue") @set:JvmName("erroValue") var erro: String? = null

    fun getErro(): String? {
        return erro
    }

    fun getResponse(): ValidateCodeResponseData? {
        return response
    }

    /**
     * Both fields default to empty objects, so an absent key yields an empty value rather than
     * null.
     */
    data class ValidateCodeResponseData(
        @b_2("error")
        val error: ErrorMessage? = ErrorMessage(),
        @b_2("layoutEnterPassword")
        val layoutEnterPassword: LayoutEnterPassword? = LayoutEnterPassword()
    ) {
        override fun toString(): String {
            return "ValidateCodeResponse(error=$error, layoutEnterPassword=$layoutEnterPassword)"
        }
    }
}
