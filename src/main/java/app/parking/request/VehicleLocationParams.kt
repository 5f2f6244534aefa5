/*
 * Holds five user, vehicle and location values as a form field map.
 */
package app.parking.request

class VehicleLocationParams(
    userToken: String,
    globalId: String,
    vehicleToken: String,
    latitude: String,
    longitude: String,
) {

    // Every property below is stored in this map under its own name
    val params: MutableMap<String, String> = HashMap()

    var userToken: String by params
    /**
     * The key is globalId with a capital I, unlike the globalid key of the other parameter
     * classes.
     */
    var globalId: String by params
    var vehicleToken: String by params
    var latitude: String by params
    var longitude: String by params

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.vehicleToken = vehicleToken
        this.latitude = latitude
        this.longitude = longitude
    }
}
