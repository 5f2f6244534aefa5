/*
 * Gathers the eleven values of a parking request into a string map meant for a @FieldMap call.
 */
package app.parking.request

class ParkingSessionParams(
    userToken: String,
    globalid: String,
    rateToken: String,
    vehicleToken: String,
    latitude: String,
    longitude: String,
    parkingType: String,
    usageToken: String,
    paymentOptionToken: String,
    sectorToken: String,
    securityCodeDynamic: String,
) {

    // Every property below is stored in this map under its own name
    val params: MutableMap<String, String> = HashMap()

    /**
     * Each delegated property reads and writes params with its own name as key, so renaming a
     * property renames the form field sent; reading a key absent from the map throws
     * NoSuchElementException.
     */
    var userToken: String by params
    var globalid: String by params
    var rateToken: String by params
    var vehicleToken: String by params
    var latitude: String by params
    var longitude: String by params
    var parkingType: String by params
    var usageToken: String by params
    /**
     * Unlike PaymentParkingParams, this class sends paymentOptionToken and sectorToken instead of
     * paymentToken.
     */
    var paymentOptionToken: String by params
    var sectorToken: String by params
    var securityCodeDynamic: String by params

    /**
     * The constructor parameters shadow the properties, so this. is needed to write into the map;
     * params is declared above so it already exists when these writes run.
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
        this.paymentOptionToken = paymentOptionToken
        this.sectorToken = sectorToken
        this.securityCodeDynamic = securityCodeDynamic
    }
}
