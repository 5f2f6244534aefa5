/*
 * Gson fills this from a payment history reply with an optional "erro" string and a payload under
 * the "HistorialPaymentResponse" key.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentHistory
import com.google.gson.annotations.SerializedName

class PaymentHistoryResponse {

    @SerializedName("erro")
    var erro: String? = null

    /**
     * Inside this class the type name refers to the nested payload class, not to the outer one.
     */
    @SerializedName("HistorialPaymentResponse")
    var response: PaymentHistoryResponse? = PaymentHistoryResponse()

    data class PaymentHistoryResponse(
        @SerializedName("error") val error: ErrorMessage? = ErrorMessage(),
        @SerializedName("historial") val paymentHistory: PaymentHistory? = PaymentHistory()
    )

}
