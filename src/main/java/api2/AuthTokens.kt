/*
 * Holds three credential strings in a map keyed by property name (userToken, globalId,
 * productToken), so each property and values read and write the same entries.
 */
package api2

class AuthTokens(userToken: String,
                 globalId: String,
                 productToken: String) {

   val values: MutableMap<String, String> = java.util.HashMap<String, String>()

   var userToken: String by values
   var globalId: String by values
   var productToken: String by values

   init {
      this.userToken = userToken
      this.globalId = globalId
      this.productToken = productToken
   }

}
