/*
 * Payment request whose seven String properties are delegated to the params map, so setting a
 * property writes the map entry that the caller posts.
 */
package purchase

/**
 * Buys a pass: the rate as the product, the card token (empty when not paying by card), the password, the session fields and the card security code; the no-argument form is the empty request a screen starts from.
 * Each property is stored in params under its own name.
 */
class FullPaymentRequest(productToken: String = "", cardToken: String = "", password: String = "", imei: String = "", userToken: String = "", globalid: String = "", securityCode: String = "") {

    /**
     * Must precede the delegates and init, which write into it.
     */
    val params: MutableMap<String, String> = HashMap()

    var productToken: String by params
    var cardToken: String by params
    var password: String by params
    var imei: String by params
    var userToken: String by params
    var globalid: String by params
    var securityCode: String by params

    /**
     * Writes every key, so all seven exist even for empty values: FullPaymentRequest() yields
     * seven entries mapped to "", and no property read can hit a missing key.
     */
    init {
        this.productToken = productToken
        this.cardToken = cardToken
        this.password = password
        this.imei = imei
        this.userToken = userToken
        this.globalid = globalid
        this.securityCode = securityCode
    }
}
