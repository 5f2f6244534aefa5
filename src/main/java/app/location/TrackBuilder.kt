/*
 * A mutable builder: callers set fields, finish checks the path, and build copies every field into
 * a new LocationUpdateCallback. The defaults are type 1, empty metadata, offset -1 and source 0.
 */
package app.location

/** Builds a [LocationUpdateCallback]; [path] must be set before [finish]. */
class TrackBuilder {
    var type: Int = 1
    var metadata: Map<String, String> = emptyMap()
    var offset: Long = -1L
    var path: String? = null
    var source: Long = 0L
    private var title: String? = null
    private var index: Int = 0

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    fun finish() {
        checkNotNull(path) { "The uri must be set." }
    }

    /**
     * If path is still null this throws NullPointerException, the same case finish reports with
     * its own message.
     */
    fun build(): LocationUpdateCallback = LocationUpdateCallback(type, path!!, metadata, source, offset, title, index)
}
