package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rates
import com.google.gson.annotations.SerializedName

class RateResponse {

    @SerializedName("erro")
    var erro: String? = null

    /**
     * The type is the nested class, which shadows the outer name. The non-null default holds only
     * while the key is absent.
     */
    @SerializedName("RateResponse")
    var response: RateResponse? = RateResponse()

    /**
     * Defaults give an empty Rates and an empty list when the keys are missing. Explicit JSON
     * nulls still produce null.
     */
    data class RateResponse(
        @SerializedName("rates") var rates: Rates? = Rates(),
        @SerializedName("paymentOption") var paymentOptions: ArrayList<PaymentOption>? = arrayListOf(),
    ) : RootResponse()

    /** The payload under the name the purchase screens read; the same object as [response]. */
    val data: RateResponse?
        get() = response
}
