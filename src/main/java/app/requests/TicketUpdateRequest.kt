/*
 * Map delegation writes each constructor argument into params under its property name, so params
 * holds the five keys imei, userToken, globalid, ticketToken and active; the renewal flag travels
 * as a string.
 */
package app.requests

/**
 * Updates a pass from the tickets screen (session fields, the pass token and the renewal flag).
 * Each property is stored in params under its own name.
 */
class TicketUpdateRequest(imei: String, userToken: String, globalid: String, ticketToken: String, active: String) {

    val params: MutableMap<String, String> = HashMap()

    var imei: String by params
    var userToken: String by params
    var globalid: String by params
    var ticketToken: String by params
    var active: String by params

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalid = globalid
        this.ticketToken = ticketToken
        this.active = active
    }
}
