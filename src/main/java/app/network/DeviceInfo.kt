/*
 * Holds five device and location strings in one mutable map. Each property is delegated to that
 * map, so reading or setting a property reads or updates the entry under the same key.
 */
package app.network

class DeviceInfo(
    imei: String,
    userToken: String,
    globalid: String,
    latitude: String,
    longitude: String
) {
    val values: MutableMap<String, String> = hashMapOf(
        "imei" to imei,
        "userToken" to userToken,
        "globalid" to globalid,
        "latitude" to latitude,
        "longitude" to longitude
    )

    var imei: String by values
    var userToken: String by values
    var globalid: String by values
    var latitude: String by values
    var longitude: String by values
}
