/*
 * Holds userToken and globalid in map, keyed by property name, through delegated properties.
 */
package app.session

class UserSession(userToken: String, globalid: String) {
    val map: HashMap<String, String?> = hashMapOf()

    var userToken: String by map
    var globalid: String by map

    init {
        this.userToken = userToken
        this.globalid = globalid
    }

}
