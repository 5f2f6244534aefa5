/*
 * Plays the uri passed as the "name_video" argument in an ExoPlayer. PlayerHolder's shared
 * resumeWindow and resumePosition carry the playback point across player rebuilds. onCreateView
 * inflates the layout and requires its button and PlayerView to exist. onResume builds the player
 * whenever no holder exists, and releasePlayer tears it down in onPause below API 24 or in onStop
 * from API 24 on. retainInstance keeps the fragment, and with it videoName, through configuration
 * changes.
 */
package app.video

import V6.l0_2
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.google.common.collect.ImmutableList
import android.os.Build
import app.ui.binding.CompactBinding
import listeners.ClickHandler
import playback.PlayerHolder

/** A simple [BaseFragment] subclass. */
class VideoPlayerFragment : BaseFragment() {

    private var binding: CompactBinding? = null

    private var playerHolder: PlayerHolder? = null
    private var videoName: String? = null

    /**
     * Saves playWhenReady on the holder, and the position and item index in PlayerHolder's
     * class-level fields, before releasing the player. Clearing playerHolder afterwards is what
     * lets the next onResume build a new player, which seeks back to the saved point.
     */
    private fun releasePlayer() {
        val holder = playerHolder
        if (holder != null) {
            if (holder.player != null) {
                holder.playWhenReady = holder.player!!.playWhenReady
                PlayerHolder.resumePosition = holder.player!!.currentPosition
                PlayerHolder.resumeWindow = holder.player!!.currentMediaItemIndex
                holder.player!!.release()
                holder.player = null
            }
        }
        playerHolder = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        arguments?.let {
            videoName = it.getString("name_video")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558605, container, false)
        // Records which required view is being checked, so the exception names the first one
        // absent.
        var missingId = 2131361924
        val button = l0_2.r(view, 2131361924) as ImageButton?
        if (button != null) {
            missingId = 2131362375
            if (l0_2.r(view, 2131362375) as PlayerView? != null) {
                val layout = view as ConstraintLayout
                binding = CompactBinding(layout, button)
                button.setOnClickListener(ClickHandler(this, 22))
                return binding!!.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding after the view is gone. onResume reads binding!! and so relies on
        // a view existing when it runs.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // This runs before the creation step below, so it only affects a holder that already
        // exists at this point.
        playerHolder?.let { holder ->
            holder.playerView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
        }
        // True only when playerHolder is null, which happens on the first resume or after
        // releasePlayer.
        if ((Build.VERSION.SDK_INT < 24 || playerHolder == null) && playerHolder == null) {
            val hostActivity = requireActivity()
            val root: View = binding!!.root
            val nameVideo = videoName ?: ""
            val holder = PlayerHolder(1)
            // New players start playback as soon as they are prepared.
            holder.playWhenReady = true
            playerHolder = holder
            // Uses the same id that onCreateView verified as a PlayerView, so the cast matches.
            holder.playerView = root.findViewById<View>(2131362375) as PlayerView
            val player = ExoPlayer.Builder(hostActivity).build()
            holder.player = player
            holder.playerView.setPlayer(player)
            holder.playerView.requestFocus()
            holder.playerView.setPlayer(holder.player)

            // build the media item for the video uri
            val uri = Uri.parse(nameVideo)
            val mediaItem = MediaItem.fromUri(uri)
            holder.player?.setMediaItems(ImmutableList.of(mediaItem))
            holder.player?.playWhenReady = holder.playWhenReady
            // Restores the item index and position saved by releasePlayer. Before any release,
            // these are whatever values PlayerHolder starts with.
            holder.player?.seekTo(PlayerHolder.resumeWindow, PlayerHolder.resumePosition)
            holder.player?.setMediaItems(ImmutableList.of(mediaItem), PlayerHolder.resumeWindow, PlayerHolder.resumePosition)
            holder.player?.prepare()
        }
    }

    override fun onPause() {
        super.onPause()
        // Below API 24 the player goes away on pause. From 24 on it survives pause and is released
        // in onStop, so a pause and resume keeps the same player.
        if (Build.VERSION.SDK_INT < 24) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= 24) {
            releasePlayer()
        }
    }

    companion object {
        /** The player for the video at [videoName] (its uri), passed as the "name_video" argument. */
        @JvmStatic
        fun newInstance(videoName: String) = VideoPlayerFragment().apply {
            arguments = Bundle().apply { putString("name_video", videoName) }
        }
    }
}
