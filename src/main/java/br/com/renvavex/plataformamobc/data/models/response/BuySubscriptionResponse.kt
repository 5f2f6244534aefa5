/*
 * Holds a parsed subscription-purchase reply: an error text and a payload with the tickets and the
 * user.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class BuySubscriptionResponse {
    @SerializedName("erro")
    val erro: String? = null
    @SerializedName("buySubscriptionResponse")
    val response: BuySubscriptionResponse? = BuySubscriptionResponse()

    /**
     * tickets is a var, so it alone can be replaced after parsing; both fields stay null when
     * their keys are absent.
     */
    data class BuySubscriptionResponse(
        @SerializedName("tickets")
        var tickets: ArrayList<Ticket>? = null,
        @SerializedName("user")
        val user: User? = null
    ) : RootResponse()
}
