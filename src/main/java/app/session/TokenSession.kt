/*
 * Keeps the three values in map under their property names; each property reads and writes that
 * map.
 */
package app.session

class TokenSession(userToken: String, globalid: String, token: String) {
    val map: HashMap<String, String?> = hashMapOf()

    var userToken: String by map
    var globalid: String by map
    var token: String by map

    init {
        this.userToken = userToken
        this.globalid = globalid
        this.token = token
    }
}
