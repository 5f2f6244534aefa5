package app.prefs

import br.com.renvavex.plataformamobc.data.models.CreditCardBrand
import com.google.gson.reflect.TypeToken
import android.content.Context
import android.content.SharedPreferences
import br.com.renvavex.plataformamobc.data.models.BikeProject
import br.com.renvavex.plataformamobc.data.models.Calculator
import br.com.renvavex.plataformamobc.data.models.Configuration
import br.com.renvavex.plataformamobc.data.models.Kml
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.PaymentHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import com.google.gson.Gson
import extensions.saveJson

/**
 * Wraps one private SharedPreferences file. Each property rereads and reparses its key on every
 * access, so callers get a fresh object each time and nothing is cached in memory.
 */
class PreferenceStore(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences(
        "renvavex_pref", Context.MODE_PRIVATE
    )

    val gson: Gson = Gson()

    /**
     * Missing keys read as "". The toString() turns a null result into the text "null" rather than
     * returning a Kotlin null.
     */
    @set:JvmName("putAccessToken")
    var accessToken: String
        get() = prefs.getString("PREF_KEY_ACCESS_TOKEN", "").toString()
        set(value) = setAccessToken(value)

    /**
     * The default "[]" is a JSON array, but the value is parsed as a map type via AlarmMapType.
     * Nothing shown in this class writes PREF_KEY_ALARM.
     */
    val alarms: HashMap<String, app.config.LicensePlateEntry>
        get() {
        val listString = prefs.getString("PREF_KEY_ALARM", "[]")
        val listType = AlarmMapType().type
        return gson.fromJson(listString, listType)
    }

    val bikeProject: BikeProject
        get() {
        val string = prefs.getString("PREF_KEY_BIKE_PROJECT", "{}")
        return gson.fromJson(string, BikeProject::class.java)
    }

    val calculator: Calculator
        get() {
        val string = prefs.getString("PREF_KEY_CALCULATOR", "{}")
        return gson.fromJson(string, Calculator::class.java)
    }

    val configuration: Configuration
        get() {
        val string = prefs.getString("PREF_KEY_CONFIGURATION", "{}")
        return gson.fromJson(string, Configuration::class.java)
    }

    val countries: ArrayList<br.com.renvavex.plataformamobc.data.models.Country>?
        get() {
        val string = prefs.getString("PREF_KEY_COUNTRIES", "[]")
            val listType = CountriesListType().type
        return gson.fromJson(string, listType)
    }

    @set:JvmName("putCurrentInfo")
    var currentInfo: InfoResponse?
        get() {
        // The default here is "" rather than "{}", so with no stored value the parser receives an
        // empty string. The declared return type is nullable to allow for that.
        val string = prefs.getString("PREF_KEY_CURRENT_INFO", "")
        return gson.fromJson(string, InfoResponse::class.java)
    }
        set(value) = setCurrentInfo(value)

    @set:JvmName("putCurrentLogin")
    var currentLogin: LoginResponse?
        get() {
            val string = prefs.getString("PREF_KEY_CURRENT_LOGIN", "{}")
            return gson.fromJson(string, LoginResponse::class.java)
    }
        set(value) = setCurrentLogin(value)

    val currentUserEmail: String
        get() = prefs.getString("PREF_KEY_CURRENT_USER_EMAIL", "").toString()

    @set:JvmName("putFirebaseToken")
    var firebaseToken: String
        get() = prefs.getString("PREF_KEY_FIREBASE_TOKEN", "").toString()
        set(value) = setFirebaseToken(value)

    val genders: List<Any>?
        get() {
        val string = prefs.getString("PREF_KEY_GENDERS", "[]")
        val listType = GendersListType().type
        return gson.fromJson(string, listType)
    }

    val heatMap: ArrayList<*>
        get() {
        val string = prefs.getString("PREF_KEY_HEAT_MAP", "[]")
        val listType = HeatMapListType().type
        return gson.fromJson(string, listType)
    }

    @set:JvmName("putImei")
    var imei: String
        get() = prefs.getString("PREF_KEY_IMEI", "").toString()
        set(value) = setImei(value)

    @set:JvmName("putInboxMessages")
    var inboxMessages: ArrayList<br.com.renvavex.plataformamobc.data.models.InboxMessage>?
        set(value) = setInboxMessages(value)
        get() {
        val string = prefs.getString("PREF_KEY_INBOX_MESSAGE", "[]")
        val listType = InboxListType().type
        return gson.fromJson(string, listType)
    }

    val kmlBike: Kml?
        get() {
        val string = prefs.getString("PREF_KEY_KML_BIKE", "{}")
        return gson.fromJson(string, Kml::class.java)
    }

    val kmlParking: Kml?
        get() {
        val string = prefs.getString("PREF_KEY_KML_PARKING", "{}")
        return gson.fromJson(string, Kml::class.java)
    }

    val mapPlot: MapPlot?
    get() {
        // The key has a double underscore. The setters store under this same spelling, so both
        // sides must change together.
        val string = prefs.getString("PREF_KEY__MAP_PLOT", "{}")
        return gson.fromJson(string, MapPlot::class.java)
    }

    val newPassword: NewPasswordResponse?
        get() {
        val string = prefs.getString("PREF_KEY_NEW_PASSWORD", "{}")
        return gson.fromJson(string, NewPasswordResponse::class.java)
    }

    val paymentHistory: PaymentHistoryResponse?
        get() {
            val string = prefs.getString("PREF_KEY_PAYMENT_HISTORY", "{}")
            return gson.fromJson(string, PaymentHistoryResponse::class.java)
        }

    @set:JvmName("putPayOptions")
    var payOptions: ArrayList<*>?
    get() {
        val string = prefs.getString("PREF_KEY_PAY_OPTION", "[]")
        val listType = PayOptionListType().type
        return gson.fromJson(string, listType)
    }
    set(value) = setPayOptions(value)

    val popup: Popup?
    get() {
        val string = prefs.getString("PREF_KEY_POP_UP", "{}")
        return gson.fromJson(string, Popup::class.java)
    }

    val rate: Rates?
        get() {
        val string = prefs.getString("PREF_KEY_RATE", "{}")
        return gson.fromJson(string, Rates::class.java)
    }

    val screenLanguages: ArrayList<ScreenLanguages>?
        get() {
            val string = prefs.getString("PREF_KEY_SCREEN_LANGUAGES", "[]")
            val listType = ScreenLanguageListType().type
            return gson.fromJson(string, listType)
        }
    /**
     * station and stations share a type but use separate keys. Only PREF_KEY_STATION has a setter
     * here.
     */
    val station: StationResponse
        get() {
        val string = prefs.getString("PREF_KEY_STATION", "{}")
        return gson.fromJson(string, StationResponse::class.java)
    }
    val stations: StationResponse
        get() {
        val string = prefs.getString("PREF_KEY_STATIONS", "{}")
        return gson.fromJson(string, StationResponse::class.java)
    }
    val tickets: ArrayList<*>?
        get() {
        val string = prefs.getString("PREF_KEY_TICKET", "[]")
        val listType = TicketListType().type
        return gson.fromJson(string, listType)
    }
    /**
     * This is the only object getter that checks for an empty string. A missing user yields null
     * instead of being parsed from an empty default.
     */
    @set:JvmName("putUser")
    var user: User?
        get() {
            val string = prefs.getString("PREF_KEY_USER", "")
            if (string.isNullOrEmpty())
                return null
            return gson.fromJson(string, User::class.java)
        }
        set(value) = setUser(value)

    @set:JvmName("putUserToken")
    var userToken: String
        get() = prefs.getString("PREF_KEY_USER_TOKEN", "").toString()
        set(value) = setUserToken(value)

    @set:JvmName("putVehicles")
    var vehicles: ArrayList<br.com.renvavex.plataformamobc.data.models.Vehicle>
        get() {
        val string = prefs.getString("PREF_KEY_VEHICLE", "[]")
        val listType = VehicleListType().type
        return gson.fromJson(string, listType)
    }
        set(value) = setVehicles(value)

    /**
     * apply() commits to memory right away and writes to disk asynchronously, so a read straight
     * after this call sees the new value. Passing null removes the key, and the getter then
     * returns "".
     */
    fun setAccessToken(from: String?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_ACCESS_TOKEN", from)
        editor.apply()
    }

    /**
     * The editor is handed to saveJson, which is responsible for serialising the list and
     * committing it. No apply() is called in this method.
     */
    fun setAgents(listAgent: ArrayList<*>?) {
        val editor = prefs.edit()
        gson.saveJson(listAgent, editor, "PREF_KEY_AGENT")
    }

    /**
     * PREF_KEY_BOLETO is read back by [boleto] (and PREF_KEY_PIX by [pix]); PREF_KEY_HISTORY is
     * written only.
     */
    fun setBoleto(boletoResponse: BoletoResponse) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_BOLETO", gson.toJson(boletoResponse))
        editor.apply()
    }

    fun setCardBillets(listBillets: ArrayList<*>?) {
        val editor = prefs.edit()
        gson.saveJson(listBillets, editor, "PREF_KEY_CARD_BILLET")
    }

    fun setCreditCards(listCreditCard: ArrayList<out Any?>?) {
        val editor = prefs.edit()
        gson.saveJson(listCreditCard, editor, "PREF_KEY_CREDIT_CARD")
    }

    fun setCurrentInfo(from: InfoResponse?) {
        val editor = prefs.edit()
        val infoResponse = from?.response
        infoResponse?.user?.let { setUser(it) }
        val gson = gson
        // Each nested write opens its own editor and applies it at once. The outer editor is kept
        // only for the final PREF_KEY_CURRENT_INFO write.
        infoResponse?.configuration?.let {
            val editor = prefs.edit()
            editor.putString("PREF_KEY_CONFIGURATION", gson.toJson(it))
            editor.apply()
        }
        infoResponse?.calculator?.let { it ->
            val editor = prefs.edit()
            editor.putString("PREF_KEY_CALCULATOR", gson.toJson(it))
            editor.apply()
        }
        infoResponse?.screenLanguages?.let { gson.saveJson(it, prefs.edit(), "PREF_KEY_SCREEN_LANGUAGES") }
        infoResponse?.agents?.let { setAgents(it) }
        infoResponse?.parkingMeter?.let { gson.saveJson(it, prefs.edit(), "PREF_KEY_PARKINGMETER") }
        infoResponse?.pos?.let { gson.saveJson(it, prefs.edit(), "PREF_KEY_POS") }
        // KML data is only stored while it has not been loaded yet
        infoResponse?.kmlZae?.run {
            // isLoaded is force-unwrapped, so a KML block whose isLoaded is null throws here. That
            // aborts every write after this point, including PREF_KEY_CURRENT_INFO.
            if (!isLoaded!!) {
            setParking(data)
            val editor = prefs.edit()
            editor.putString("PREF_KEY_KML_PARKING", gson.toJson(this))
            editor.apply()
        }}
        infoResponse?.kml?.run {
            if (!isLoaded!!) {
            setBike(data)
            val editor = prefs.edit()
            editor.putString("PREF_KEY_KML_BIKE", gson.toJson(this))
            editor.apply()
        }}
        infoResponse?.countries?.let { gson.saveJson(it, prefs.edit(), "PREF_KEY_COUNTRIES") }
        infoResponse?.heatMaps?.let { gson.saveJson(it, prefs.edit(), "PREF_KEY_HEAT_MAP") }
        infoResponse?.bikeProject?.let { bikeProject ->
            val editor = prefs.edit()
            editor.putString("PREF_KEY_BIKE_PROJECT", gson.toJson(bikeProject))
            editor.apply()
        }
        infoResponse?.mapPlot?.let { mapPlot ->
            val editor = prefs.edit()
            editor.putString("PREF_KEY__MAP_PLOT", gson.toJson(mapPlot))
            editor.apply()
        }
        infoResponse?.rates?.let { setRates(it) }
        gson.let {
            infoResponse?.creditCardBrands?.let { it1 ->
                gson.saveJson(it1, prefs.edit(), "PREF_KEY_CARD_BRANDS")
            }
        }
        infoResponse?.popup?.let { setPopup(it) }
        infoResponse?.creditCards?.let { setCreditCards(it) }
        infoResponse?.vehicles?.let { setVehicles(it) }
        // Problems and inbox messages are always overwritten, even when absent
        infoResponse?.problems.let { problem ->
            val editor = prefs.edit()
            editor.putString("PREF_KEY_PROBLEM", gson.toJson(problem))
            editor.apply()
        }
        // The argument may be null here, so the inbox key is rewritten even when the response
        // carries no messages. The login path only writes it when messages are present.
        setInboxMessages(infoResponse?.inboxMessages)
        infoResponse?.friends?.let { gson.saveJson(it, prefs.edit(), "PREF_KEY_FRIEND") }
        infoResponse?.tickets?.let { setTickets(it) }
        infoResponse?.topics?.let { gson.saveJson(it, prefs.edit(), "PREF_KEY_TOPIC") }
        infoResponse?.advertising?.let { advertising ->
            val editor = prefs.edit()
            editor.putString("PREF_KEY_ADVERTISING", gson.toJson(advertising))
            editor.apply()
        }
        infoResponse?.genders?.let { gson.saveJson(it, prefs.edit(), "PREF_KEY_GENDERS") }
        // The full InfoResponse is written last, on the editor opened at the start of the method.
        // The per-field writes above each apply on their own editors, so a reader can briefly see
        // the new fields before the new PREF_KEY_CURRENT_INFO.
        editor.putString("PREF_KEY_CURRENT_INFO", gson.toJson(from))
        editor.apply()
    }

    fun setCurrentLogin(from: LoginResponse?) {
        val editor = prefs.edit()
        val loginResponse = from?.response
        loginResponse?.vehicles?.let { setVehicles(it) }
        loginResponse?.user?.let { setUser(it) }
        // The token is read from the user object and stored under its own key. userToken therefore
        // stays readable without parsing PREF_KEY_USER.
        loginResponse?.user?.apply { setUserToken(userToken) }
        loginResponse?.rates?.let { setRates(it) }
        gson.let {
            loginResponse?.problems?.let { problem ->
                val editor = prefs.edit()
                editor.putString("PREF_KEY_PROBLEM", gson.toJson(problem))
                editor.apply()
            }
        }
        loginResponse?.popup?.let {setPopup(it)}
        loginResponse?.bikeProject?.let { bikeProject ->
            val editor = prefs.edit()
            editor.putString("PREF_KEY_BIKE_PROJECT", gson.toJson(bikeProject))
            editor.apply()
        }
        loginResponse?.configuration?.let { configuration ->
            val editor = prefs.edit()
            editor.putString("PREF_KEY_CONFIGURATION", gson.toJson(configuration))
            editor.apply()
        }
        loginResponse?.inboxMessages?.let {setInboxMessages(it)}
        loginResponse?.friends?.let { gson.saveJson(it, prefs.edit(), "PREF_KEY_FRIEND") }
        loginResponse?.creditCards?.let {setCreditCards(it)}
        loginResponse?.tickets?.let { setTickets(it) }
        loginResponse?.advertising?.let { advertising ->
            val editor = prefs.edit()
            editor.putString("PREF_KEY_ADVERTISING", gson.toJson(advertising))
            editor.apply()
        }
        // The whole login response is stored last, after its parts. Fields that are absent from
        // the response keep their earlier stored values, because each part is guarded by ?.let.
        editor.putString("PREF_KEY_CURRENT_LOGIN", gson.toJson(from))
        editor.apply()
    }

    /** Keeps the parking layer's KML text that came with the info. */
    fun setParking(data: String?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_KML_PARKING_DATA", data)
        editor.apply()
    }

    /** Keeps the bike layer's KML text that came with the info. */
    fun setBike(data: String?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_KML_BIKE_DATA", data)
        editor.apply()
    }

    fun setFirebaseToken(from: String?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_FIREBASE_TOKEN", from)
        editor.apply()
    }

    fun setHistory(response: HistoryResponse?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_HISTORY", gson.toJson(response))
        editor.apply()
    }

    fun setProfileImage(imageProfile: String?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_IMAGE_PROFILE", imageProfile)
        editor.apply()
    }


    fun setInboxMessages(listObject: ArrayList<*>?) {
        val editor = prefs.edit()
        gson.saveJson(listObject, editor, "PREF_KEY_INBOX_MESSAGE")
    }

    fun setPayOptions(listObject: ArrayList<*>?) {
        val editor = prefs.edit()
        gson.saveJson(listObject, editor, "PREF_KEY_PAY_OPTION")
    }

    fun setPhone(from: String?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_PHONE", from)
        editor.apply()
    }

    fun setPix(pixResponse: PixResponse?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_PIX", gson.toJson(pixResponse))
        editor.apply()
    }

    /**
     * A null popup is stored as the JSON text "null" rather than removing the key. The same holds
     * for setRates, setUser and setStation.
     */
    fun setPopup(popup: Popup?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_POP_UP", gson.toJson(popup))
        editor.apply()
    }

    fun setRates(rate: Rates?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_RATE", gson.toJson(rate))
        editor.apply()
    }

    fun setStation(station: StationResponse?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_STATION", gson.toJson(station))
        editor.apply()
    }

    fun setTickets(listTicket: ArrayList<*>?) {
        val editor = prefs.edit()
        gson.saveJson(listTicket, editor, "PREF_KEY_TICKET")
    }

    /**
     * This writes PREF_KEY_TICKETS, plural. The tickets getter reads the different key
     * PREF_KEY_TICKET, which is written by setTickets.
     */
    fun setTicketsResponse(value: TicketsResponse?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_TICKETS", gson.toJson(value))
        editor.apply()
    }

    fun setUser(user: User?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_USER", gson.toJson(user))
        editor.apply()
    }

    fun setImei(imei: String?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_IMEI", imei)
        editor.apply()
    }

    fun setUserToken(userToken: String?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_USER_TOKEN", userToken)
        editor.apply()
    }

    fun setVehicles(listVehicle: ArrayList<out Any?>?) {
        val editor = prefs.edit()
        gson.saveJson(listVehicle, editor, "PREF_KEY_VEHICLE")
    }

    /** Stores the device id sent as imei (MainActivity, once the phone permission is answered). */
    fun saveUniqueId(id: String) = setImei(id)

    fun saveUser(user: User?) = setUser(user)

    /** Stores the messaging (FCM) token once its task completes (the login screens' listeners). */
    fun saveToken(token: String) = setFirebaseToken(token)

    /** The screen texts under the name the tab pages and dialogs use (the same list). */
    val screenLanguagesEnum: ArrayList<ScreenLanguages>?
        get() = screenLanguages

    /** Stores the forgot-password answer that the code and password dialogs read back (newPassword). */
    fun putNewPassword(response: NewPasswordResponse?) = gson.saveJson(response, prefs.edit(), "PREF_KEY_NEW_PASSWORD")
    /** The ObmeRix purchase stored under PREF_KEY_OBMERIX (by ConfirmBuyCreditsActivity), or null. */
    fun getObmeRix(): ObmeRixResponse? =
        prefs.getString("PREF_KEY_OBMERIX", null)?.let { gson.fromJson(it, ObmeRixResponse::class.java) }

    /** Stores the payment history answer that [paymentHistory] reads back. */
    fun setPaymentHistory(response: PaymentHistoryResponse?) {
        val editor = prefs.edit()
        editor.putString("PREF_KEY_PAYMENT_HISTORY", gson.toJson(response))
        editor.apply()
    }

    /** The card brands the info answer stored under PREF_KEY_CARD_BRANDS (empty when none). */
    fun getCardBrands(): ArrayList<CreditCardBrand>? {
        val string = prefs.getString("PREF_KEY_CARD_BRANDS", "[]")
        return gson.fromJson(string, object : TypeToken<ArrayList<CreditCardBrand>>() {}.type)
    }
    /** The stored tickets answer (setTicketsResponse's PREF_KEY_TICKETS), empty when none is stored. */
    fun getTicketsResponse(): TicketsResponse =
        gson.fromJson(prefs.getString("PREF_KEY_TICKETS", "{}"), TicketsResponse::class.java) ?: TicketsResponse()
    /** The user's document numbers (the CPF: the stored user's unless one was set) and the chosen / default payment card tokens (empty when unset). */
    var cpf: String
        get() = prefs.getString("PREF_KEY_CPF", null) ?: user?.cpf ?: ""
        set(value) = prefs.edit().putString("PREF_KEY_CPF", value).apply()

    var cnpj: String
        get() = prefs.getString("PREF_KEY_CNPJ", "").toString()
        set(value) = prefs.edit().putString("PREF_KEY_CNPJ", value).apply()

    var selectedToken: String
        get() = prefs.getString("PREF_KEY_SELECTED_TOKEN", "").toString()
        set(value) = prefs.edit().putString("PREF_KEY_SELECTED_TOKEN", value).apply()

    /** The access token, under the name the screens that fall back from the user token read. */
    var defaultToken: String
        get() = accessToken
        set(value) = setAccessToken(value)

    // The same values under the names the purchase, PIX and irregularity screens use.

    val preferences: SharedPreferences
        get() = prefs

    /** The access token under the name the zone purchase screen reads. */
    val appToken: String
        get() = accessToken

    @set:JvmName("putRates")
    var rates: Rates?
        get() = rate
        set(value) = setRates(value)

    @set:JvmName("putPix")
    var pix: PixResponse?
        get() = gson.fromJson(prefs.getString("PREF_KEY_PIX", "{}"), PixResponse::class.java)
        set(value) = setPix(value)

    /** The zone map screen's pair: the session's user token, and its fallback (an empty one means no session). */
    fun accessToken(): String = userToken

    fun defaultToken(): String = defaultToken

    fun user(): User? = user

    fun vehicles(): ArrayList<br.com.renvavex.plataformamobc.data.models.Vehicle> = vehicles

    fun alarms(): HashMap<String, app.config.LicensePlateEntry> = alarms

    /** The alarm entries by plate, under the name the zone purchase screen reads. */
    val vehicleTimers: HashMap<String, app.config.LicensePlateEntry>
        get() = alarms

    fun screenLanguages(): ArrayList<ScreenLanguages>? = screenLanguages

    fun info(): InfoResponse? = currentInfo

    fun paymentOptions(): ArrayList<*>? = payOptions

    fun saveVehicles(list: ArrayList<*>?) = setVehicles(list)

    fun saveRates(rates: Rates?) = setRates(rates)

    fun savePaymentOptions(list: ArrayList<*>?) = setPayOptions(list)

    fun saveBoleto(response: BoletoResponse) = setBoleto(response)

    /** The card billets (PREF_KEY_CARD_BILLET), under the WelroFen list screen's name. */
    @set:JvmName("putCards")
    var cards: ArrayList<*>?
        get() = gson.fromJson(prefs.getString("PREF_KEY_CARD_BILLET", "[]"), WelroFenTypeToken().type)
        set(value) = setCardBillets(value)

    // The tokens and user under the names the pass purchase listener reads ("emailOverride else
    // email" is its form of "userToken else accessToken").

    val emailOverride: String
        get() = userToken

    val email: String
        get() = accessToken

    fun currentUser(): User? = user

    /** The stored rates, and the device id the session request sends (the zone map screen's names). */
    fun rates(): Rates? = rate

    fun sessionRequest(): String = imei

    /** The last bank slip answer (PREF_KEY_BOLETO is written by setBoleto), under the zone screen's name. */
    @set:JvmName("putBoleto")
    var boleto: BoletoResponse?
        get() = gson.fromJson(prefs.getString("PREF_KEY_BOLETO", "{}"), BoletoResponse::class.java)
        set(value) {
            value?.let { setBoleto(it) }
        }
    /** Keeps the recovery code's answer (its new-password layout and token) for the new-password form. */
    fun setDataValidateCodeResponse(response: br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse?) {
        prefs.edit().putString("PREF_KEY_VALIDATE_CODE", gson.toJson(response)).apply()
    }

    // The sign-up screen's names for stored values.

    /** The app configuration. */
    fun getAppConfig(): br.com.renvavex.plataformamobc.data.models.Configuration = configuration

    /** The bike project, whose enterprises the sign-up offers. */
    fun getEnterpriseData(): BikeProject = bikeProject

    /** The stored genders as a list the sign-up can put its placeholder in front of. */
    fun getGenders(): ArrayList<br.com.renvavex.plataformamobc.data.models.Gender>? =
        genders?.filterIsInstance<br.com.renvavex.plataformamobc.data.models.Gender>()?.let { ArrayList(it) }

    /** Clears (or replaces) the stored cards on logout, as setCreditCards. */
    fun setCachedCards(cards: ArrayList<out Any?>?) = setCreditCards(cards)

    /** Clears (or replaces) the stored vehicles on logout, as setVehicles. */
    fun setCachedHistory(vehicles: ArrayList<out Any?>?) = setVehicles(vehicles)

    /** The stored cards (PREF_KEY_CREDIT_CARD, written by setCreditCards), or null when none were stored. */
    var creditCards: ArrayList<br.com.renvavex.plataformamobc.data.models.CreditCard>?
        get() = prefs.getString("PREF_KEY_CREDIT_CARD", null)?.let {
            gson.fromJson(it, object : TypeToken<ArrayList<br.com.renvavex.plataformamobc.data.models.CreditCard>>() {}.type)
        }
        @JvmName("storeCreditCards") set(value) = setCreditCards(value)

    /** The language the user picked in the app (PREF_KEY_SELECTED_LANGUAGE), "" when none was picked. */
    fun getSelectedLanguage(): String = prefs.getString("PREF_KEY_SELECTED_LANGUAGE", "").toString()

    /** The device's language code (e.g. "pt"). */
    fun getDeviceLanguage(): String = java.util.Locale.getDefault().language

    /** The capture SDK version chosen for this user (PREF_KEY_SELECTED_CAF_VERSION), "" when none. */
    val selectedCafVersion: String
        get() = prefs.getString("PREF_KEY_SELECTED_CAF_VERSION", "").toString()

    /** The capture SDK version used when none was chosen: "2", as the session payload sends. */
    val defaultCafVersion: String
        get() = "2"

    /** The home menu's names: the project's settings (the app configuration) and its projects (the bike project). */
    val projectSettings: br.com.renvavex.plataformamobc.data.models.Configuration
        get() = configuration

    val projectsData: BikeProject
        get() = bikeProject
    // The session values under the names the profile screen and its listeners use.

    /** The session's user token (PREF_KEY_USER_TOKEN); [alternateToken] is used when it is empty. */
    val token: String
        get() = userToken

    val alternateToken: String
        get() = defaultToken

    fun setToken(token: String?) = setUserToken(token)

    fun setUserData(user: User?) = setUser(user)

    fun setUserName(name: String?) = prefs.edit().putString("PREF_KEY_USER_NAME", name).apply()

    fun setSavedItems(items: ArrayList<Any>?) = gson.saveJson(items, prefs.edit(), "PREF_KEY_SAVED_ITEMS")

    fun setRecentItems(items: ArrayList<Any>?) = gson.saveJson(items, prefs.edit(), "PREF_KEY_RECENT_ITEMS")

    /** The user's state (UF) sent with the profile update; empty when none is stored. */
    val state: String
        get() = prefs.getString("PREF_KEY_STATE", "").toString()

    /** The same tokens under the names the address save reads. */
    fun getReference(): String = userToken

    fun getDefaultReference(): String = defaultToken

    /** Stores the tickets and the agents of the active vehicles' answer (the map's refresh). */
    fun saveTickets(list: ArrayList<*>?) = setTickets(list)

    fun saveAgents(list: ArrayList<*>?) = setAgents(list)

    /** The zone purchase screens' bank slips, kept as the card billets (PREF_KEY_CARD_BILLET). */
    fun saveBillets(list: ArrayList<*>?) = setCardBillets(list)

    fun saveBoletoItems(list: ArrayList<*>?) = setCardBillets(list)

    /** The configured city center (the configuration's latitude and longitude), the zone map's fallback location. */
    fun cityCenter(): com.google.android.gms.maps.model.LatLng =
        com.google.android.gms.maps.model.LatLng(configuration.latitude ?: 0.0, configuration.longitude ?: 0.0)

    /** The stored user, under the name the zone map's help dialog reads it by (getUserSource().getUser()). */
    @JvmName("storedUser")
    fun getUser(): User? = user

    /** Stores the id of the card just registered (the card form's answer); null clears it. */
    fun setCreditCardId(id: Long?) {
        val editor = prefs.edit()
        if (id == null) editor.remove("PREF_KEY_CREDIT_CARD_ID") else editor.putLong("PREF_KEY_CREDIT_CARD_ID", id)
        editor.apply()
    }

    /** The stored configuration, under the name the menu's credits entry reads. */
    fun getSettings(): Configuration? = configuration
}
