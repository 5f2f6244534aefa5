package app.location

/** A request for a range of a media resource: where, which bytes, under which cache key. */
class LocationUpdateCallback(
    val type: Int,
    val path: String,
    val metadata: Map<String, String>,
    val source: Long,
    val offset: Long,
    val title: String?,
    val index: Int
)
