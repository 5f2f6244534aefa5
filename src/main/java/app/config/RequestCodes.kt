/*
 * Holds constants and a few mutable statics; the only code is in the alias getters and setters.
 * Request codes run from 300 to 337 with no repeats, and browserRequestCode starts at 335 but can
 * be reassigned. The logged-in flag has four names: isLoggedIn, sessionActive and hasUserToken all
 * read and write loggedIn. states and vehicleTimers return the existing maps themselves.
 */
package app.config

import app.keys.PaymentMode

/**
 * The request codes, extra keys and small shared state that the screens pass between each other.
 * Request codes are distinct numbers from 300 on (the literal codes in the screens stay below).
 * Names that callers use for one extra (the putting screen names it one way, the reading screen
 * another) share one key, so that what one screen puts the other finds.
 */
object RequestCodes {
    // Request codes (startActivityForResult / onActivityResult).
    const val DEFAULT = 300
    /**
     * Each code must stay distinct across 300–337 so onActivityResult can tell the requests apart;
     * 335 to 337 are taken further down.
     */
    const val REQUEST_CODE_DEFAULT = 301
    const val BROWSER = 302
    const val BROWSER_REQUEST = 303
    const val ACTIVITY_BROWSER = 304
    const val REQUEST_BROWSER = 305
    const val REQUEST_CODE_BROWSER = 306
    const val RESULT_FINISH = 307
    const val BUY_PASS = 308
    const val REQUEST_BUY_PASS = 309
    const val BUY_ZAE = 310
    const val BUY_CREDITS_REQUEST = 311
    const val REQUEST_CODE_BUY = 312
    const val REQUEST_CONFIRM_BUY = 313
    const val REQUEST_CODE_CARD_BILLET = 314
    const val REQUEST_CODE_RATE = 315
    const val REQUEST_RATE = 316
    const val REQUEST_CODE_TICKET = 317
    const val TICKET_REQUEST_CODE = 318
    const val REQUEST_PAYMENT = 319
    const val REQUEST_PAYMENT_METHOD = 320
    const val PAYMENT_REQUEST = 321
    const val PAYMENTS_REQUEST_CODE = 322
    const val M = 323
    const val REGISTER_CARD_REQUEST = 324
    const val REQUEST_QR_CODE = 325
    const val QR_CODE_REQUEST = 326
    const val QR_CODE_CUPOM = 327
    const val REQUEST_SCREEN_LINK = 328
    const val BIKE_REQUEST = 329
    const val PARKING_REQUEST = 330
    const val VEHICLE_REQUEST = 331
    const val STATION_LIST_REQUEST = 332
    const val WALLET_REQUEST_CODE = 333
    const val ELDERLY = 334

    /**
     * Declared as a var, so any screen can change it at runtime. Its start value fills the gap
     * between ELDERLY and EDIT_PROFILE_REQUEST_CODE.
     */
    @JvmField
    var browserRequestCode = 335

    /** Result code of the ZAE rate screen (above RESULT_FIRST_USER). */
    const val RESULT_ZAE_RATE = 2

    // Modes of the profile screen (int extra EXTRA_TYPE) and its save.
    const val TYPE_ENABLED = 1
    /**
     * These modes share int values with unrelated constants (BUY_MODE_PASS is also 1,
     * RESULT_ZAE_RATE is also 2), so they only mean something under EXTRA_TYPE.
     */
    const val TYPE_DISABLED = 2
    const val TYPE_PHOTO = 3
    const val UPDATE_PICTURE = 4

    // Extra and argument keys.
    const val ARG_POSITION = "position"
    const val SOURCE = "source"
    const val EXTRA_TEXT_KEY = "extraText"
    const val EXTRA_TITLE = "title"
    const val EXTRA_MESSAGE = "message"
    const val EXTRA_PARKING_MESSAGE = "parkingMessage"
    const val EXTRA_DATA = "data"
    const val EXTRA_TYPE = "type"
    const val EXTRA_SCREEN_MODE = "screenMode"
    const val EXTRA_INITIAL_TAB = "initialTab"
    const val EXTRA_FROM_SPLASH = "fromSplash"
    const val EXTRA_BOOLEAN_FLAG = "flag"
    const val EXTRA_SELFIE_REQUIRED = "selfieRequired"
    /**
     * Same string as EXTRA_SELFIE_REQUIRED, EXTRA_FROM_LOGIN and EXTRA_SELFIE_FLAG, so all four
     * name one extra.
     */
    const val SELFIE_FLAG_KEY = "selfieRequired"
    const val REQUEST_CODE_KEY = "requestCode"
    const val EXTRA_ACTION_TYPE = "actionType"
    const val EXTRA_TRANSPORT_TYPE = "transportType"
    const val EXTRA_VEHICLE = "vehicle"
    /**
     * Equal to EXTRA_VEHICLE, so either name reads the same extra.
     */
    const val VEHICLE = "vehicle"
    const val EXTRA_TICKET = "ticket"
    const val EXTRA_PASS_CODE = "passCode"
    const val EXTRA_AVULSO = "avulso"
    /**
     * Equal to EXTRA_PASS_CODE, so a QR code and a pass code put in one intent use the same key,
     * and the later put wins.
     */
    const val EXTRA_QR_CODE = "passCode"
    const val EXTRA_READ_QR_CODE = "readQrCode"
    const val EXTRA_LOCATION = "location"
    const val EXTRA_LAST_LOCATION = "lastLocation"
    /**
     * A request code rather than a key; at 337 it is the highest code and must not collide with
     * the others.
     */
    const val REQUEST_DEBIT = 337
    /**
     * Shares "location" with EXTRA_LOCATION, so values put under either name replace each other.
     */
    const val EXTRA_LAT_LNG = "location"
    const val EXTRA_INITIAL_POSITION = "initialPosition"
    const val EXTRA_LOCATION_FROM = "locationFrom"
    const val EXTRA_FILTER_DAYS = "filterDays"
    const val EXTRA_HISTORY = "history"
    /**
     * HISTORY_DETAIL equals EXTRA_HISTORY, and the three usage-history names below are likewise
     * one key.
     */
    const val HISTORY_DETAIL = "history"
    const val EXTRA_USAGE_HISTORY = "usageHistory"
    const val USAGE_HISTORY = "usageHistory"
    const val USAGE_HISTORY_KEY = "usageHistory"
    const val EXTRA_RATE = "rate"
    /**
     * EXTRA_RATE, SELECTED_RATE and ZAE_RATE are all the one key "rate".
     */
    const val SELECTED_RATE = "rate"
    const val ZAE_RATE = "rate"
    const val EXTRA_OPEN_RATE = "openRate"
    const val EXTRA_HAS_OPEN_RATE = "hasOpenRate"
    const val EXTRA_BONUS_DESCRIPTION = "bonusDescription"
    const val EXTRA_CREDIT_CARD = "creditCard"
    /**
     * EXTRA_CARD and EXTRA_CREDIT_CARD share "creditCard", which is also the value of
     * TYPE_CREDIT_CARD.
     */
    const val EXTRA_CARD = "creditCard"
    const val EXTRA_PAYMENT_OPTION = "paymentOption"
    const val PAYMENT_OPTION_EXTRA = "paymentOption"
    /**
     * A var copy of EXTRA_PAYMENT_OPTION. Reassigning it makes its users put or read a different
     * key than the const names do.
     */
    @JvmField
    var paymentOptionExtra = "paymentOption"
    const val EXTRA_PAYMENT_TYPE = "paymentType"
    /**
     * Four const names and paymentTypeExtra all hold "paymentType".
     */
    const val PAYMENT_TYPE_EXTRA = "paymentType"
    const val EXTRA_TYPE_PAYMENT = "paymentType"
    const val KEY_PAYMENT = "paymentType"
    @JvmField
    var paymentTypeExtra = "paymentType"
    const val EXTRA_PAYMENT_METHOD = "paymentMethod"
    const val EXTRA_PAYMENT_DEFAULT = "paymentDefault"
    /**
     * PAYMENT_TYPE holds "paymentDefault", the key of EXTRA_PAYMENT_DEFAULT, so it reads a
     * different extra than EXTRA_PAYMENT_TYPE.
     */
    const val PAYMENT_TYPE = "paymentDefault"
    const val EXTRA_PAYMENT_ID = "paymentId"
    const val EXTRA_PAYMENT_ERROR = "paymentError"
    const val EXTRA_PAYMENT_SLIP = "paymentSlip"

    // Payment kinds: compared with a screen's payment type name and used as its result's key.
    const val TYPE_CREDIT_CARD = "creditCard"
    const val TYPE_DEBIT_CARD = "debitCard"
    const val TYPE_PIX = "pix"
    const val TYPE_PIC_PAY = "picPay"
    const val TYPE_WIDGET = "widget"

    /** The country selected when none is chosen (its short name). */
    const val DEFAULT_COUNTRY_CODE = "BR"
    /**
     * DEFAULT_SHORT_NAME repeats DEFAULT_COUNTRY_CODE's "BR"; BRAZIL_COUNTRY_CODE below is a
     * different form, the calling code "55".
     */
    const val DEFAULT_SHORT_NAME = "BR"

    // Shared state.
    @JvmField
    var loggedIn = false

    /** The splash's name for [loggedIn]. */
    var isLoggedIn: Boolean
        get() = loggedIn
        set(value) { loggedIn = value }

    /**
     * Null until some screen assigns a mode, so readers must handle null.
     */
    @JvmField
    var paymentMode: PaymentMode? = null

    /** Whether each card (by vehicle id) shows its back side. */
    @JvmField
    val animationStates: MutableMap<String, AnimationState> = HashMap()

    /**
     * Returns animationStates itself, so a change made under either name is seen under the other;
     * the map is a plain HashMap with no locking.
     */
    @JvmStatic
    val states: MutableMap<String, AnimationState>
        get() = animationStates

    // Names other screens use for the same codes, keys and state.

    /** The elderly credential screen's request code (HomeFragment opens it for a result). */
    const val elderlyExtra = ELDERLY

    /** Request code of the profile edit screen (also put in its extras under REQUEST_CODE_KEY). */
    const val EDIT_PROFILE_REQUEST_CODE = 336

    /** The bonus text a card screen returns; the buy screens read it as EXTRA_BONUS_DESCRIPTION. */
    const val EXTRA_BONUS = EXTRA_BONUS_DESCRIPTION

    /**
     * buyMode is an int extra, and its pass value is BUY_MODE_PASS, 1.
     */
    const val EXTRA_BUY_MODE = "buyMode"
    const val BUY_MODE_PASS = 1
    const val EXTRA_BUTTON_TEXT = "buttonText"
    const val OPEN_ATOM_CAPTURE = "openAtomCapture"

    /**
     * The country whose documents are CPFs (the create-account form compares the chosen country's
     * code with it): Brazil's calling code, the countryCode that a country of the list carries.
     */
    const val BRAZIL_COUNTRY_CODE = "55"

    /** Cleared on logout; the same flag as [loggedIn]. */
    var sessionActive: Boolean
        get() = loggedIn
        set(value) { loggedIn = value }

    // Keys of the sign-up, selfie and zone-rate screens.
    /** The login screen's flag that the selfie screen reads ([EXTRA_SELFIE_FLAG]): one key. */
    const val EXTRA_FROM_LOGIN = "selfieRequired"
    const val EXTRA_SELFIE_FLAG = "selfieRequired"
    const val EXTRA_ORIGIN = "origin"

    /** The login screen's name for [loggedIn]. */
    var hasUserToken: Boolean
        get() = loggedIn
        set(value) { loggedIn = value }

    /** The running timers by plate (BikeView's name for VehicleTimers.byPlate, as [timers]). */
    val vehicleTimers: HashMap<String, VehicleTimer>
        get() = VehicleTimers.byPlate
}
