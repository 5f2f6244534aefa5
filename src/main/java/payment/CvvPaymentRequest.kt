/*
 * The eight payment fields live in one map through property delegation, so each property reads and
 * writes the map entry with its own name.
 */
package payment

/** Credit purchase paid by credit card; the fields are sent as form fields under their own names. */
class CvvPaymentRequest(
    cardToken: String,
    value: String,
    ticket: String,
    userToken: String,
    globalId: String,
    password: String,
    creditToken: String,
    cvv: String
) {

    /**
     * Exposed as a plain field for Java callers, who can send the whole map as it is.
     */
    @JvmField
    val map: MutableMap<String, Any?> = hashMapOf()

    var cardToken: String by map
    var value: String by map
    var ticket: String by map
    var userToken: String by map
    var globalId: String by map
    var password: String by map
    var creditToken: String by map
    var cvv: String by map

    /**
     * Reading a delegated property whose key is missing throws NoSuchElementException; this block
     * sets all eight keys before any read.
     */
    init {
        this.cardToken = cardToken
        this.value = value
        this.ticket = ticket
        this.userToken = userToken
        this.globalId = globalId
        this.password = password
        this.creditToken = creditToken
        this.cvv = cvv
    }
}
