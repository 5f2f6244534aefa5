package extractor

/** Receives the tracks an [Extractor] finds. */
interface ExtractorOutput {
    /** The output for track [id] of [type]. */
    fun track(id: Int, type: Int): TrackOutput

    /** No more tracks will be added. */
    fun endTracks()
}
