package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LayoutEnterPassword

class ValidateCodeResponse {

    @B7.b_2("ValidateCodeResponse")
    private var response: ValidateCodeResponseData? = ValidateCodeResponseData()

    @B7.b_2("erro")
    private var erro: String? = null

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
        @B7.b_2("error")
        val error: ErrorMessage? = ErrorMessage(),
        @B7.b_2("layoutEnterPassword")
        val layoutEnterPassword: LayoutEnterPassword? = LayoutEnterPassword()
    ) {
        override fun toString(): String {
            return "ValidateCodeResponse(error=$error, layoutEnterPassword=$layoutEnterPassword)"
        }
    }
}
