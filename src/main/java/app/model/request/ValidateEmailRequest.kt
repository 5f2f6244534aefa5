/*
 * Reads globalid, userToken and imei from a supplied map; a missing key throws on access.
 */
package app.model.request

data class ValidateEmailRequest(
        val map: Map<String, String>
) {

    val globalid: String by map
    val userToken: String by map
    val imei: String by map

}
