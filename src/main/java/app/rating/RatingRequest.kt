/*
 * Kotlin map delegation keeps each property in map under the property's own name, so map is the
 * form payload; the constructor only copies its arguments in.
 */
package app.rating

/**
 * Rating of one usage history entry; the fields are sent as form fields under their own names:
 * the session (userToken, globalid), the stars (rate), the rated trip (usageToken) and a comment.
 * The constructor keeps the names the rating listener passes them under.
 */
class RatingRequest(
    tokenID: String?,
    rating: String?,
    historyOwnerId: String?,
    tokenMetadataId: String?,
    comment: String?
) {

    @JvmField
    val map: MutableMap<String, Any?> = hashMapOf()

    var userToken: String? by map
    var globalid: String? by map
    var rate: String? by map
    var usageToken: String? by map
    var comment: String? by map

    init {
        this.userToken = tokenID
        this.globalid = rating
        this.rate = historyOwnerId
        this.usageToken = tokenMetadataId
        this.comment = comment
    }
}
