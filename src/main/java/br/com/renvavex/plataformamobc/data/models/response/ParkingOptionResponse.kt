package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PaymentOption
import com.google.gson.annotations.SerializedName

class ParkingOptionResponse {

    @SerializedName("erro")
    var erro: String? = null

    /**
     * The JSON key starts with a capital letter, unlike most others. The type refers to the nested
     * class, which shadows the outer name here.
     */
    @SerializedName("ParkingOptionResponse")
    var response: ParkingOptionResponse? = ParkingOptionResponse()

    /**
     * The list defaults to empty, so a missing "paymentOption" key yields no options instead of
     * null.
     */
    data class ParkingOptionResponse(
        @SerializedName("paymentOption") var paymentOption: ArrayList<PaymentOption> = arrayListOf()
    ) : RootResponse() {
        /** The options under the name the zone map screen reads. */
        val paymentOptions: ArrayList<PaymentOption>
            get() = paymentOption
    }

    /** The payload under the name the purchase screens read; the same object as [response]. */
    val data: ParkingOptionResponse?
        get() = response
}
