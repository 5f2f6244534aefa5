/*
 * Keeps userToken and globalId in one private map that both properties read and write through.
 */
package app.auth

class UserSessionParams(userToken: String, globalId: String) {
    private val params =
        hashMapOf(
            "userToken" to userToken,
            "globalId" to globalId
        )

    /**
     * Property delegation uses the property name as the map key, so these names must match the
     * keys above.
     */
    var userToken: String by params
    var globalId: String by params
}
