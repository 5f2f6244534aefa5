package app.rating

/** Rating of one usage history entry; the fields are sent as form fields under their own names. */
class RatingRequest(
    tokenID: String?,
    rating: String?,
    historyOwnerId: String?,
    tokenMetadataId: String?,
    comment: String?
) {

    @JvmField
    val map: MutableMap<String, Any?> = hashMapOf()

    var tokenID: String? by map
    var rating: String? by map
    var historyOwnerId: String? by map
    var tokenMetadataId: String? by map
    var comment: String? by map

    init {
        this.tokenID = tokenID
        this.rating = rating
        this.historyOwnerId = historyOwnerId
        this.tokenMetadataId = tokenMetadataId
        this.comment = comment
    }
}
