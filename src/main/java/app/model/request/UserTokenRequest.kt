/*
 * Holds globalid and userToken in a map keyed by the names of its two private delegated
 * properties.
 */
package app.model.request

class UserTokenRequest(globalid: String, userToken: String) {
    val map = hashMapOf(
        this::globalid.name to globalid,
        this::userToken.name to userToken
    )
    private var globalid : String by map
    private var userToken : String by map
}
