/*
 * A single callback receives each playback failure as a PlaybackError.
 */
package player

/** Hears a player fail. */
interface PlayerListener {
    fun onPlayerError(error: PlaybackError)
}
