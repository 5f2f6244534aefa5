/*
 * Stores all seven constructor arguments in params through map-delegated properties keyed by
 * property name, so params is complete once the constructor returns. Every value is a string,
 * including the renewal flag and the dock's position number and station id, so callers convert
 * them before building the request.
 */
package app.requests

/**
 * Takes or reserves the bike at a dock with a pass: the session fields, the pass token, the renewal flag and the dock (positionNumber at stationId).
 * Each property is stored in params under its own name.
 */
class TicketStatusRequest(imei: String, userToken: String, globalid: String, ticketToken: String, active: String, positionNumber: String, stationId: String) {

    val params: MutableMap<String, String> = HashMap()

    var imei: String by params
    var userToken: String by params
    var globalid: String by params
    var ticketToken: String by params
    var active: String by params
    var positionNumber: String by params
    var stationId: String by params

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalid = globalid
        this.ticketToken = ticketToken
        this.active = active
        this.positionNumber = positionNumber
        this.stationId = stationId
    }
}
