/*
 * The three properties are delegated to map, so each assignment in init stores its value under the
 * property's name. After construction, map holds exactly those three keys, ready to be sent as
 * form fields.
 */
package obmerix

/** ObmeRix credit purchase; the fields are sent as form fields under their own names. */
class ObmeRixPaymentRequest(userToken: String, globalId: String, productToken: String) {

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
