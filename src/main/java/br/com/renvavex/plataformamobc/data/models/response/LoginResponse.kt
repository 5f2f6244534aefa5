/*
 * Describes the login reply for Gson: a top-level "erro" string plus a "loginResponse" object read
 * into the nested data class, which carries the user, vehicles, cards, messages and settings. Gson
 * writes the fields by reflection, so the private setters only keep other Kotlin code from
 * reassigning them.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Advertising
import br.com.renvavex.plataformamobc.data.models.BikeProject
import br.com.renvavex.plataformamobc.data.models.Configuration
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

class LoginResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    /**
     * Inside this class the name means the nested data class. Its empty default survives a missing
     * key but not an explicit JSON null.
     */
    @SerializedName("loginResponse")
    var response: LoginResponse? = LoginResponse()
        private set

    /**
     * Every parameter has a default, so a no-arg constructor exists and absent keys keep these
     * values; tickets, user, rates, problems, bikeProject and configuration stay null.
     */
    data class LoginResponse(
        @SerializedName("vehicles") var vehicles: ArrayList<Vehicle>? = arrayListOf(),
        @SerializedName("user") var user: User? = null,
        @SerializedName("rates") var rates: Rates? = null,
        @SerializedName("problems") var problems: Problems? = null,
        @SerializedName("popup") var popup: Popup? = Popup(),
        @SerializedName("inboxMessages") var inboxMessages: ArrayList<InboxMessage>? = arrayListOf(),
        @SerializedName("friends") var friends: ArrayList<Friend>? = arrayListOf(),
        @SerializedName("creditCards") var creditCards: ArrayList<CreditCard>? = arrayListOf(),
        @SerializedName("tickets") var tickets: ArrayList<Ticket>? = null,
        @SerializedName("advertising") var advertising: Advertising? = Advertising(),
        @SerializedName("bikeProject") var bikeProject: BikeProject? = null,
        @SerializedName("configuration") var configuration: Configuration? = null
    ) : RootResponse()
}
