package app.maps

/** A track selection as the fallback count reads it: its track count and which tracks are excluded now. */
interface MapsFragment {
    fun length(): Int

    fun isExcluded(index: Int, nowMs: Long): Boolean
}
