package app.location

/** Counts of locations and tracks, and how many of each are excluded, for choosing a fallback. */
data class ValidityStats(val locations: Int, val excludedLocations: Int, val tracks: Int, val excludedTracks: Int)
