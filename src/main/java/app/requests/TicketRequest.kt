/*
 * Map delegation puts each constructor argument into params under its property name, so params,
 * keyed userToken, globalid, ticketToken and active, is the request's field map.
 */
package app.requests

/**
 * Turns a pass's automatic renewal on or off (the tickets screen's switch).
 * Each property is stored in params under its own name.
 */
class TicketRequest(userToken: String, globalid: String, ticketToken: String, active: String) {

    val params: MutableMap<String, String> = HashMap()

    var userToken: String by params
    var globalid: String by params
    var ticketToken: String by params
    var active: String by params

    init {
        this.userToken = userToken
        this.globalid = globalid
        this.ticketToken = ticketToken
        this.active = active
    }
}
