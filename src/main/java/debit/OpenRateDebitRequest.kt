/*
 * Map-delegated properties: init writes the four arguments into map under their property names.
 * After construction map holds exactly those keys, unless a caller changes the mutable map.
 */
package debit

/** Open rate paid by debit card; the fields are sent as form fields under their own names. */
class OpenRateDebitRequest(userToken: String, globalId: String, cardId: String, openRatesToken: String) {

    @JvmField
    val map: MutableMap<String, Any?> = hashMapOf()

    var userToken: String by map
    var globalId: String by map
    var cardId: String by map
    var openRatesToken: String by map

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.cardId = cardId
        this.openRatesToken = openRatesToken
    }
}
