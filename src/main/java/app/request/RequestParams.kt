/*
 * Holds the six form fields of a station request, and keeps each property in the params map so the
 * map can be passed as form fields.
 */
package app.request

class RequestParams(imei: String, userToken: String, globalid: String, stationId: String, latitude: String, longitude: String) {

    // Every property below is stored in this map under its own name
    val params: MutableMap<String, String> = HashMap()

    var imei: String by params
    var userToken: String by params
    var globalid: String by params
    var stationId: String by params
    var latitude: String by params
    var longitude: String by params

    /**
     * The map starts empty; these delegated assignments fill it, and a property that was never set
     * would throw when read.
     */
    init {
        this.imei = imei
        this.userToken = userToken
        this.globalid = globalid
        this.stationId = stationId
        this.latitude = latitude
        this.longitude = longitude
    }
}
