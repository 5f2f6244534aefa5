/*
 * Wraps the tickets reply: "ticketsResponse" fills the nested payload and "erro" holds an error
 * text. The payload carries the release images and messages, the distance rule, the tickets and
 * the user, and exposes them through accessor methods. Callers reach it through data(), which
 * returns null when the reply holds an explicit null for the payload.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class TicketsResponse {

    @SerializedName("ticketsResponse")
    var response: TicketsResponse? = TicketsResponse()

    data class TicketsResponse(
        @SerializedName("ReleaseBikeImage") var releaseBikeImage: String? = "",
        @SerializedName("ReleaseBikeWithRuleImage") var releaseBikeWithRuleImage: String? = "",
        @SerializedName("distanceMeters") var distanceMeters: Double? = 0.0,
        @SerializedName("hasRule") var hasRule: Boolean? = false,
        @SerializedName("messageReleaseBike") var messageReleaseBike: String? = "",
        @SerializedName("messageWithRuleReleaseBike") var messageWithRuleReleaseBike: String? = "",
        @SerializedName("tickets") var tickets: ArrayList<Ticket> = arrayListOf(),
        @SerializedName("user") var user: User? = User()
    ): RootResponse() {
        // The names the tickets screen reads the answer by: the release rule ("far" texts apply
        // beyond the allowed distance), the tickets (plans) and the user.
        fun distanceCheckEnabled(): Boolean? = hasRule

        // Converts the server's meter value to kilometers, so 2500.0 gives 2.5; a null distance
        // stays null instead of failing.
        fun maxDistanceKm(): Double? = distanceMeters?.div(1000.0)

        fun farImageUrl(): String? = releaseBikeWithRuleImage

        fun farMessage(): String? = messageWithRuleReleaseBike

        fun imageUrl(): String? = releaseBikeImage

        fun message(): String? = messageReleaseBike

        fun plans(): ArrayList<Ticket> = tickets

        fun user(): User? = user
    }

    @SerializedName("erro")
    var erro: String? = null
        private set

    fun data(): TicketsResponse? = response
}
