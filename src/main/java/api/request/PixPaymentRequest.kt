/*
 * Keeps three string properties in a public map through delegation, so each read or write of a
 * property goes to the map entry of the same name.
 */
package api.request

class PixPaymentRequest(userToken: String, globalId: String, productToken: String)   {

    @JvmField
    val map: MutableMap<String, Any?> = hashMapOf()

    var userToken: String by map
    var globalId: String by map
    var productToken: String by map

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.productToken = productToken
    }
}
