/*
 * Each property is delegated to map, so init copies all six arguments into it under the property
 * names. @JvmField lets Java code read map as a plain field without a getter.
 */
package debit

/** Credit purchase paid by debit card; the fields are sent as form fields under their own names. */
class DebitRequest(
    amount: String,
    cardId: String,
    userToken: String,
    globalId: String,
    quantity: String,
    token: String
) {

    @JvmField
    val map: MutableMap<String, Any?> = hashMapOf()

    var amount: String by map
    var cardId: String by map
    var userToken: String by map
    var globalId: String by map
    var quantity: String by map
    var token: String by map

    init {
        this.amount = amount
        this.cardId = cardId
        this.userToken = userToken
        this.globalId = globalId
        this.quantity = quantity
        this.token = token
    }
}
