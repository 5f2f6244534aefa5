/*
 * Stores ticket strings in one map keyed by property name, and the constructor fills four of those
 * keys.
 */
package api

class  TicketData(ticketId:String,QRCode:String,userToken: String,globalid:String) {
     @JvmField
     val values: MutableMap<String, String> = HashMap()

    var ticketId: String by values
    var QRCode: String by values
    /**
     * The constructor never fills this key, so reading it before assignment throws
     * NoSuchElementException.
     */
    var imei: String by values
    var userToken: String by values
    var globalid: String by values

  init {
      this.ticketId = ticketId
      this.QRCode = QRCode
      this.userToken = userToken
      this.globalid = globalid
  }

}
