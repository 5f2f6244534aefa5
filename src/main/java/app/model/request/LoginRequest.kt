/*
 * Pairs a login with its type in a map keyed by the names of two private delegated properties.
 */
package app.model.request

class LoginRequest(login: String, type: String) {
    val map = hashMapOf(
        this::login.name to login,
        this::type.name to type
    )
    private var login : String by map
    private var type : String by map
}
