package app.ticketrequest

/** The station tickets request of the map screen: the device, the user (token, global id), the station and the push token. */
class TicketRequest2(
    val imei: String?,
    val userToken: String?,
    val globalid: String?,
    val stationId: String?,
    val firebaseToken: String?,
)
