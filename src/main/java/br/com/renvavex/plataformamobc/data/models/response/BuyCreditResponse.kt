/*
 * Holds a parsed credit-purchase reply: an error text and a payload carrying the user.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class BuyCreditResponse {
    @SerializedName("erro")
    val erro: String? = null

    @SerializedName("buyCreditResponse")
    val response: BuyCreditResponse? = BuyCreditResponse()

    /**
     * user defaults to an empty User, not null, when its key is absent.
     */
    data class BuyCreditResponse(
        @SerializedName("user")
        val user: User? = User()
    ) : RootResponse()
}
