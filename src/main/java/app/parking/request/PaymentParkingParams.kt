/*
 * Builds the ten-field form map for a payment-based parking request, in the same map-backed
 * pattern as ParkingSessionParams.
 */
package app.parking.request

class PaymentParkingParams(
    userToken: String,
    globalid: String,
    rateToken: String,
    vehicleToken: String,
    latitude: String,
    longitude: String,
    parkingType: String,
    usageToken: String,
    paymentToken: String,
    securityCodeDynamic: String,
) {

    // Every property below is stored in this map under its own name
    val params: MutableMap<String, String> = HashMap()

    var userToken: String by params
    var globalid: String by params
    var rateToken: String by params
    var vehicleToken: String by params
    var latitude: String by params
    var longitude: String by params
    var parkingType: String by params
    var usageToken: String by params
    /**
     * Sent under the key paymentToken; this class has no sectorToken field.
     */
    var paymentToken: String by params
    var securityCodeDynamic: String by params

    /**
     * Writing every property here puts all ten keys in params, so each one is present once
     * construction ends.
     */
    init {
        this.userToken = userToken
        this.globalid = globalid
        this.rateToken = rateToken
        this.vehicleToken = vehicleToken
        this.latitude = latitude
        this.longitude = longitude
        this.parkingType = parkingType
        this.usageToken = usageToken
        this.paymentToken = paymentToken
        this.securityCodeDynamic = securityCodeDynamic
    }
}
