/*
 * Both properties are delegated to map and init fills them, so map always holds the userToken and
 * globalid keys.
 */
package request

/** The user's payment history; the fields are sent as form fields under their own names. */
class PaymentHistoryRequest(userToken: String, globalId: String) {

    @JvmField
    val map: MutableMap<String, Any?> = hashMapOf()

    var userToken: String by map
    var globalid: String by map

    init {
        this.userToken = userToken
        this.globalid = globalId
    }
}
