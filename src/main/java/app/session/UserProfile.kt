/*
 * Backs userToken, globalid, name and number with map, keyed by property name, so a property and
 * its map entry always match.
 */
package app.session

class UserProfile(userToken: String, globalid: String, name: String, number: String) {
    val map: HashMap<String, String?> = hashMapOf()

    var userToken: String by map
    var globalid: String by map
    var name: String by map
    var number: String by map

    init {
        this.userToken = userToken
        this.globalid = globalid
        this.name = name
        this.number = number
    }
}
