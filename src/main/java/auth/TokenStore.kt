/*
 * Keeps three tokens in the values map, keyed by property name, so every assignment shows up
 * there.
 */
package auth

class TokenStore(userToken: String, globalId: String, productToken: String) {
    val values = HashMap<String, String?>()

    var userToken: String by values
    var globalId: String by values
    var productToken: String by values

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.productToken = productToken
    }
}
