/*
 * Gson model of the account-creation answer, whose payload sits under the "loginResponse" key and
 * bundles the user's vehicles, profile, rates, problems, popup, inbox, friends, cards, tickets and
 * advertising. Since every payload field starts as an empty list or a fresh object, a key absent
 * from the JSON leaves a usable empty value, while an explicit JSON null still yields null.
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

class CreateAccountResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("loginResponse")
    val response: LoginResponse? = LoginResponse()

    /**
     * vehicles, creditCards and tickets are typed ArrayList so holders can change them in place;
     * inboxMessages and friends are typed as read-only List.
     */
    data class LoginResponse(
        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle>? = ArrayList(),
        @SerializedName("user")
        var user: User? = User(),
        @SerializedName("rates")
        var rates: Rates? = Rates(),
        @SerializedName("problems")
        var problems: Problems? = Problems(),
        @SerializedName("popup")
        var popup: Popup? = Popup(),
        @SerializedName("inboxMessages")
        var inboxMessages: List<InboxMessage>? = ArrayList(),
        @SerializedName("friends")
        var friends: List<Friend>? = ArrayList(),
        @SerializedName("creditCards")
        var creditCards: ArrayList<CreditCard>? = ArrayList(),
        @SerializedName("tickets")
        var tickets: ArrayList<Ticket>? = ArrayList(),
        @SerializedName("advertising")
        var advertising: Advertising? = Advertising()
    ): RootResponse()
}
