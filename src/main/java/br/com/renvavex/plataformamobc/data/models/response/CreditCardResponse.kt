package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.CreditCard
import com.google.gson.annotations.SerializedName

/**
 * The outer class holds "erro" and the payload under "creditCardResponse".
 */
class CreditCardResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("creditCardResponse")
    var response: CreditCardResponse? = CreditCardResponse()

    /**
     * JSON key "creditCard" maps to a list; null when the key is absent.
     */
    data class CreditCardResponse(
        @SerializedName("creditCard")
        var creditCards: ArrayList<CreditCard>? = null
    ): RootResponse()

    /** The first card of the answer (the one just registered); null when none came. */
    val data: CreditCard? get() = response?.creditCards?.firstOrNull()
}
