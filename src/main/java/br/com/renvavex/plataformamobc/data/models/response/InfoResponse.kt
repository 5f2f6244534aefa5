/*
 * Describes the JSON body of one server reply so that Gson can read it into objects. The outer
 * class holds an error text and one payload object. The nested data class lists every section the
 * payload may carry, from map layers and marker lists to user, payment and configuration data.
 * Each payload property is nullable and defaults to null, so a reply fills only the sections it
 * sends, and callers must check each one before use. The data getter hands out the same payload
 * object as response.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ActionMessage
import br.com.renvavex.plataformamobc.data.models.Advertising
import br.com.renvavex.plataformamobc.data.models.BikeProject
import br.com.renvavex.plataformamobc.data.models.Calculator
import br.com.renvavex.plataformamobc.data.models.Configuration
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand
import br.com.renvavex.plataformamobc.data.models.Friend
import br.com.renvavex.plataformamobc.data.models.Gender
import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Kml
import br.com.renvavex.plataformamobc.data.models.MakerMap
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Problems
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.ScreenLoginLink
import br.com.renvavex.plataformamobc.data.models.Sector
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.VehicleType
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every property has an initializer, so the class has a constructor with no parameters. Gson
 * builds the object through it, so the initializers run before any JSON values are written over
 * them.
 */
class InfoResponse {
    /**
     * Read from the "erro" key, and stays null when the reply does not include that key.
     */
    @SerializedName("erro") val erro: String? = null
    /**
     * Starts as an empty payload whose properties are all null, so callers still get an object
     * rather than null when the "InfoResponse" key is missing. An explicit JSON null under that
     * key still sets the property to null. The fully qualified type names the nested class
     * declared below.
     */
    @SerializedName("InfoResponse") val response: br.com.renvavex.plataformamobc.data.models.response.InfoResponse.InfoResponse? =
        br.com.renvavex.plataformamobc.data.models.response.InfoResponse.InfoResponse()

    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can
     * use, and keys missing from the JSON leave their property null. Five lists (bikes,
     * parkingMeter, agents, sensores, pos) share the MakerMap type and differ only by their JSON
     * key, just as kml and kmlZae share Kml. The Boolean flags are nullable, so null (key not
     * sent) is distinct from false, and a check such as isPixActived == true treats both as off.
     */
    data class InfoResponse(

        @SerializedName("screenLanguages") val screenLanguages: ArrayList<ScreenLanguages>? = null,
        @SerializedName("kml") val kml: Kml? = null,
        @SerializedName("kmlZae") val kmlZae: Kml? = null,
        @SerializedName("creditCardBrands") val creditCardBrands: ArrayList<CreditCardBrand>? = null,
        @SerializedName("vehicleType") val vehicleType: ArrayList<VehicleType>? = null,
        @SerializedName("heatMap") val heatMaps: ArrayList<HeatMap>? = null,
        @SerializedName("bikes") val bikes: ArrayList<MakerMap>? = null,
        @SerializedName("parkingMeter") val parkingMeter: ArrayList<MakerMap>? = null,
        @SerializedName("agents") val agents: ArrayList<MakerMap>? = null,
        @SerializedName("sensores") val sensores: ArrayList<MakerMap>? = null,
        @SerializedName("pos") val pos: ArrayList<MakerMap>? = null,
        @SerializedName("calculator") val calculator: Calculator? = null,
        @SerializedName("vehicles") val vehicles: ArrayList<Vehicle>? = null,
        @SerializedName("sector") val sector: Sector? = null,
        @SerializedName("user") val user: User? = null,
        @SerializedName("rates") val rates: Rates? = null,
        @SerializedName("problems") val problems: Problems? = null,
        @SerializedName("map") val mapPlot: MapPlot? = null,
        @SerializedName("popup") val popup: Popup? = null,
        @SerializedName("inboxMessages") val inboxMessages: ArrayList<InboxMessage>? = null,
        @SerializedName("friends") val friends: ArrayList<Friend>? = null,
        @SerializedName("creditCards") val creditCards: ArrayList<CreditCard>? = null,
        @SerializedName("tickets") val tickets: ArrayList<Ticket>? = null,
        @SerializedName("advertising") val advertising: Advertising? = null,
        @SerializedName("configuration") val configuration: Configuration? = null,
        @SerializedName("isBalanceActived") val isBalanceActived: Boolean? = null,
        @SerializedName("isWalletRenvavexActived") val isWalletRenvavexActived: Boolean? = null,
        @SerializedName("isBonusActived") val isBonusActived: Boolean? = null,
        @SerializedName("isCreditCardActived") val isCreditCardActived: Boolean? = null,
        @SerializedName("isDebitCardActived") val isDebitCardActived: Boolean? = null,
        @SerializedName("isPaymentSlipActived") val isPaymentSlipActived: Boolean? = null,
        @SerializedName("bikeProject") val bikeProject: BikeProject? = null,
        @SerializedName("countries") val countries: ArrayList<Country>? = null,
        @SerializedName("isObmeRixActived") val isObmeRixActived: Boolean? = null,
        @SerializedName("isPixActived") val isPixActived: Boolean? = null,
        @SerializedName("topics") val topics: ArrayList<String>? = null,
        @SerializedName("genders") val genders:  ArrayList<Gender>? = null,
        @SerializedName("screenLoginLink") val screenLoginLink:  ScreenLoginLink? = null,
        @SerializedName("Action") val action: ActionMessage? = null
    ): RootResponse()

    /** The payload under the name the zone map screen reads; the same object as [response]. */
    val data: br.com.renvavex.plataformamobc.data.models.response.InfoResponse.InfoResponse?
        get() = response
}
