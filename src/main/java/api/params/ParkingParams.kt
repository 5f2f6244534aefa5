/*
 * Builds the form fields for a parking request. Each constructor argument is written through a
 * map-delegated property into values under the property's name, so values has the Map<String,
 * String> shape that a @FieldMap parameter takes.
 */
package api.params

class ParkingParams(
    imei: String,
    userToken: String,
    globalid: String,
    latitude: String,
    longitude: String,
    vehicleToken: String,
    userLatitude: String,
    userLongitude: String,
    cardToken: String,
    rateToken: String,
    formPayment: String,
    usageToken: String,
    parkingType: String,
    buCode: String
) {
    /**
     * This map backs all fourteen delegated properties, and each property name is its key.
     * Renaming a property therefore renames its form field.
     */
    val values: MutableMap<String, String> = HashMap()

    private var imei: String by values
    private var userToken: String by values
    private var globalid: String by values
    private var latitude: String by values
    private var longitude: String by values
    private var vehicleToken: String by values
    private var userLatitude: String by values
    private var userLongitude: String by values
    private var cardToken: String by values
    private var rateToken: String by values
    private var formPayment: String by values
    private var usageToken: String by values
    private var parkingType: String by values
    private var buCode: String by values

    /**
     * Each assignment calls values[name] = value, so after init the map holds one entry per
     * constructor argument. The order of the assignments does not matter.
     */
    init {
        this.imei = imei
        this.userToken = userToken
        this.globalid = globalid
        this.latitude = latitude
        this.longitude = longitude
        this.userLatitude = userLatitude
        this.userLongitude = userLongitude
        this.vehicleToken = vehicleToken
        this.cardToken = cardToken
        this.rateToken = rateToken
        this.formPayment = formPayment
        this.usageToken = usageToken
        this.parkingType = parkingType
        this.buCode = buCode
    }
}
