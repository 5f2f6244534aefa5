/*
 * Gson fills this from a reply with an optional "erro" string and a payload under the
 * "loginResponse" key. That payload bundles the user's vehicles, cards, tickets, messages and
 * other account data. Every field in it can be null.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Advertising
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Friend
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Problems
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName

class ProblemsResponse {

    @SerializedName("erro")
    var erro: String? = null

    /**
     * This starts as null, unlike the payloads that have a default. A reply without
     * "loginResponse" leaves it null, so callers must check it before reading.
     */
    @SerializedName("loginResponse")
    var response: LoginResponse? = null

    /**
     * Each field defaults to null, so any key missing from the JSON stays null rather than
     * becoming an empty list or object.
     */
    data class LoginResponse(
        @SerializedName("vehicles") var vehicles: ArrayList<Vehicle>? = null,
        @SerializedName("user") var user: User? = null,
        @SerializedName("rates") var rates: Rates? = null,
        @SerializedName("problems") var problems: Problems? = null,
        @SerializedName("popup") var popup: Popup? = null,
        @SerializedName("inboxMessages") var inboxMessages: List<InboxMessage>? = null,
        @SerializedName("friends") var friends: List<Friend>? = null,
        @SerializedName("creditCards") var creditCards: ArrayList<CreditCard>? = null,
        @SerializedName("tickets") var tickets: ArrayList<Ticket>? = null,
        @SerializedName("advertising") var advertising: Advertising? = null,
    ) : RootResponse()

}
