/*
 * Packs the card token, user token, global id and operation into a string map, with the global id
 * stored under "globalid".
 */
package app.payment

class CardTokenParams(cardToken: String, userToken: String, globalId: String, operation: String) {

    private val params = HashMap<String, String>()

    init {
        params["cardToken"] = cardToken
        params["userToken"] = userToken
        params["globalid"] = globalId
        params["operation"] = operation
    }

    fun  getParams(): HashMap<String, String> {
        return params
    }
}
