/*
 * Same read-only map view as the e-mail check; any missing key throws NoSuchElementException when
 * read.
 */
package app.model.request

data class ValidateSMSRequest(
        val map: Map<String, String>
) {

    val globalid: String by map
    val userToken: String by map
    val imei: String by map

}
