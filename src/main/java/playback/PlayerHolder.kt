/*
 * Per-screen player state sits on each holder. resumeWindow and resumePosition live in the
 * companion as static fields, shared by every holder whatever its kind.
 */
package playback

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The video screen's player, its view and whether it plays when ready; the window and position
 * to resume at are kept across player instances.
 */
class PlayerHolder(val kind: Int) {
    var player: ExoPlayer? = null
    /**
     * Must be assigned before it is read, otherwise UninitializedPropertyAccessException is
     * thrown.
     */
    lateinit var playerView: PlayerView
    var playWhenReady: Boolean = true

    companion object {
        @JvmStatic
        var resumeWindow: Int = 0

        @JvmStatic
        var resumePosition: Long = 0L
    }
}
