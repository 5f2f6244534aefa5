/*
 * Both properties read from map; reading one whose key is missing throws NoSuchElementException.
 */
package app.model.request

/** The request to send the profile's SMS validation code: userToken and globalid. */
data class ValidateSmsRequest(
        val map: Map<String, String>
) {

    val globalid: String by map
    val userToken: String by map

}
