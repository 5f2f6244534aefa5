/*
 * Carries globalid and userToken as the two entries of a mutable map, each property reading and
 * writing its own key.
 */
package app.model.request

data class UserUpdateRequest(
        val map: HashMap<String, String>
) {

    var globalid: String by map
    var userToken: String by map

    constructor(
            globalid: String,
            userToken: String
    ): this(hashMapOf()) {
        this.globalid = globalid
        this.userToken = userToken
    }

}
