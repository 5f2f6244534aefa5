package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Boleto
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import com.google.gson.annotations.SerializedName

class BoletoResponse {
    @SerializedName("erro")
    val erro: String? = null
    /**
     * The JSON key starts with an uppercase letter, unlike the sibling responses. It must match
     * the server exactly, or the field keeps its default.
     */
    @SerializedName("BoletoResponse")
    val response: BoletoResponse? = BoletoResponse()

    data class BoletoResponse(
        @SerializedName("boleto")
        val boleto: Boleto? = null,
        @SerializedName("inboxMessages")
        val inboxMessages: ArrayList<InboxMessage>? = null
    ) : RootResponse() {
        /** The bank slips the zone purchase screens keep (PreferenceStore.saveBillets). */
        @SerializedName("billets")
        val billets: ArrayList<Any>? = null

        /** [billets] under the older zone screen's name. */
        val items: ArrayList<Any>?
            get() = billets
    }

    /** The payload under the name the purchase screens read; the same object as [response]. */
    val data: BoletoResponse?
        get() = response
}
