/*
 * Stores userToken and globalId in params under their property names, ready to send as a field
 * map.
 */
package app.session3

class UserCredentialsPayload(userToken: String, globalId: String) {
    val params = hashMapOf<String, String>()

    var userToken: String by params

    var globalId: String by params

    init {
        this.userToken = userToken
        this.globalId = globalId
    }
}
