package model

/**
 * The irregularity history request: the user's token (user token, else access token) and
 * globalId. The fields are kept in [map] under their own names, which the presenter posts.
 */
class ActivityRef(accessToken: String, globalId: String) {
    @JvmField
    val map: MutableMap<String, Any?> = hashMapOf()

    var accessToken: String by map
    var globalId: String by map

    init {
        this.accessToken = accessToken
        this.globalId = globalId
    }
}
