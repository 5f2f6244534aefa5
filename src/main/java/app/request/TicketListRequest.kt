/*
 * The constructor writes all four arguments through map-delegated properties, so params holds
 * exactly the keys imei, userToken, globalid and firebaseToken, and later property writes change
 * params directly.
 */
package app.request

/**
 * The ticket list request: the session fields, sent on their own, so the server answers the
 * user's tickets. Each property is stored in params under its own name.
 */
class TicketListRequest(imei: String, userToken: String, globalid: String, firebaseToken: String) {

    val params: MutableMap<String, String> = HashMap()

    var imei: String by params
    var userToken: String by params
    var globalid: String by params
    var firebaseToken: String by params

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalid = globalid
        this.firebaseToken = firebaseToken
    }
}
