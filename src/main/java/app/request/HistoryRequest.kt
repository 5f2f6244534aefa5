/*
 * Map delegation stores each property in map under its own name, and payload returns that same
 * map, so later property writes show up in it.
 */
package app.request

/**
 * A history page request: the device, the session token (the user's, else the app's), the user's
 * global id and the period in days ("0" for all; none given is sent empty). The fields are sent as form fields under their
 * own names.
 */
class HistoryRequest(imei: String, userToken: String, globalid: String, days: String?) {

    @JvmField
    val map: MutableMap<String, String> = hashMapOf()

    var imei: String by map
    var userToken: String by map
    var globalid: String by map
    var days: String by map

    /** The form fields of the request. */
    val payload: Map<String, String>
        get() = map

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalid = globalid
        // A null days is stored as an empty string, because the map holds only non-null values.
        this.days = days ?: ""
    }
}
