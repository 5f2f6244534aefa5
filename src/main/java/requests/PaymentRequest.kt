/*
 * Open rate payment request whose five String properties are delegated to params, so each value
 * lives only in the map that is posted.
 */
package requests

/**
 * Pays an open rate: the session token and global id, the card token (empty when not paying by card), the payment code and the open rate as the product.
 * Each property is stored in params under its own name.
 */
class PaymentRequest(userToken: String, globalid: String, cardToken: String, paymentCode: String, productToken: String) {

    val params: MutableMap<String, String> = HashMap()

    var userToken: String by params
    var globalid: String by params
    var cardToken: String by params
    var paymentCode: String by params
    var productToken: String by params

    /**
     * Assigns all five, so params always holds every key and a later property read cannot miss.
     */
    init {
        this.userToken = userToken
        this.globalid = globalid
        this.cardToken = cardToken
        this.paymentCode = paymentCode
        this.productToken = productToken
    }
}
