/*
 * Stores four session strings in one map, and each property reads and writes the map entry keyed
 * by its own name.
 */
package api

class  DeviceSession(imei: String,userToken: String,usageToken:String,globalid:String) {
     @JvmField
     val values: MutableMap<String, String> = HashMap()

   var imei: String by values
   var userToken: String by values
   var usageToken: String by values
   var globalid: String by values

  init {
      this.imei = imei
      this.userToken = userToken
      this.usageToken = usageToken
      this.globalid = globalid
  }

}
