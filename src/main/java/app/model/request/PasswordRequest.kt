/*
 * Holds a request token and a password in a map keyed by the names of its two private delegated
 * properties.
 */
package app.model.request

class PasswordRequest(requestToken: String, password: String){
    val map = hashMapOf(
        this::requestToken.name to requestToken,
        this::password.name to password
    )
    private var requestToken : String by map
    private var password : String by map
}
