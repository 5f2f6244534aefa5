/*
 * Holds the seven form fields of a station request that includes like, and keeps each property in
 * the params map under its own name so the map can be sent as a field map.
 */
package app.request

class ExtendedRequestParams(imei: String, userToken: String, globalid: String, stationId: String, latitude: String, longitude: String, like: String) {

    // Every property below is stored in this map under its own name
    val params: MutableMap<String, String> = HashMap()

    var imei: String by params
    var userToken: String by params
    var globalid: String by params
    var stationId: String by params
    var latitude: String by params
    var longitude: String by params
    var like: String by params

    /**
     * These assignments are the only step that puts the constructor values into the map, which
     * starts empty.
     */
    init {
        this.imei = imei
        this.userToken = userToken
        this.globalid = globalid
        this.stationId = stationId
        this.latitude = latitude
        this.longitude = longitude
        this.like = like
    }
}
