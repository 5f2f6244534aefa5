package app.video

import E6.H_2
import E6.a0_2
import M4.l_2
import V6.l0_2
import android.media.Spatializer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.internal.measurement.Q1_2
import com.jallelor.sdk.cameray.c_2
import app.ui.binding.CompactBinding
import h5.k_2
import h5.p_2
import j4.G0_2
import j4.M_2
import j4.S_2
import j4.U_2
import j4.V_2
import j4.W_2
import j4.X_2
import j4.Y_2
import j4.b0_2
import j4.c0_2
import j4.q_2
import j5.t_2
import bluetooth.C_2
import listeners.ClickHandler
import playback.PlayerHolder
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** A simple [BaseFragment] subclass. */
class VideoPlayerFragment : BaseFragment() {

    private var binding: CompactBinding? = null

    private var playerHolder: PlayerHolder? = null
    private var videoName: String? = null

    /**
     * Saves playWhenReady, window and position into PlayerHolder before freeing the player, so the
     * next onResume continues where playback stopped.
     */
    private fun releasePlayer() {
        val holder = playerHolder
        if (holder != null) {
            if (holder.player != null) {
                // Read before any release step, while the player still reports live state.
                holder.playWhenReady = holder.player!!.k()
                PlayerHolder.resumePosition = holder.player!!.S()
                PlayerHolder.resumeWindow = holder.player!!.z()
                val player = holder.player!!
                // release of the player and its internal components
                player.n0()
                val playerImpl = player.b
                val builder = StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(playerImpl))).append(" [ExoPlayerLib/2.19.1] [")
                    .append(C_2.e).append("] [")
                val registeredModules = synchronized(M_2::class.java) { M_2.b }
                k5.a_2.B("ExoPlayerImpl", builder.append(registeredModules).append("]").toString())
                playerImpl.G0()
                val sdkInt = C_2.a
                // Below API 21 a separately held audio track is released by hand.
                if (sdkInt < 21) {
                    val track = playerImpl.R0
                    if (track != null) {
                        track.release()
                        playerImpl.R0 = null
                    }
                }
                playerImpl.z.p()
                val focusManager = playerImpl.A
                focusManager.c = null
                focusManager.a()
                val internalPlayer = playerImpl.k
                run {
                    // Release is requested only if the internal player isn't already released and
                    // its thread is alive; otherwise the rest of this block is skipped.
                    val stopped = synchronized(internalPlayer) {
                        if (internalPlayer.y || !internalPlayer.j.thread.isAlive) {
                            return@run
                        }
                        internalPlayer.h.d(7)
                        internalPlayer.e0(l_2(internalPlayer, 1), internalPlayer.u)
                        internalPlayer.y
                    }
                    // A false result after waiting is reported through the listener set with code
                    // 10.
                    if (!stopped) {
                        playerImpl.l.e(10, W6.a_2(29))
                    }
                }
                playerImpl.l.d()
                playerImpl.i.a.removeCallbacksAndMessages(null)
                val meter = playerImpl.t
                val collector = playerImpl.r
                // Listeners tied to this player's analytics collector are marked and removed so
                // the shared meter stops calling it.
                val meterListeners = (meter as t_2).b.b as CopyOnWriteArrayList<j5.e_2>
                for (listener in meterListeners) {
                    if (listener.b === collector) {
                        listener.c = true
                        meterListeners.remove(listener)
                    }
                }
                val info = playerImpl.j1
                if (info.o) {
                    playerImpl.j1 = info.a()
                }
                val stateInfo = playerImpl.j1.f(1)
                playerImpl.j1 = stateInfo
                val resetInfo = stateInfo.b(stateInfo.b)
                playerImpl.j1 = resetInfo
                resetInfo.p = resetInfo.r
                playerImpl.j1.q = 0L
                val analytics = playerImpl.r
                val analyticsHandler = analytics.h
                k5.a_2.o(analyticsHandler)
                analyticsHandler.c(c_2(analytics, 8))
                val trackSelector = playerImpl.h as p_2
                synchronized(trackSelector.c) {
                    // Spatializer listeners exist only from API 32, so cleanup is guarded by the
                    // same level.
                    if (sdkInt >= 32) {
                        val spatializerHelper = trackSelector.g
                        if (spatializerHelper != null) {
                            val stateListener = spatializerHelper.d as k_2?
                            if (stateListener != null && spatializerHelper.c as Handler? != null) {
                                (spatializerHelper.b as Spatializer).removeOnSpatializerStateChangedListener(stateListener)
                                (spatializerHelper.c as Handler).removeCallbacksAndMessages(null)
                                spatializerHelper.c = null
                                spatializerHelper.d = null
                            }
                        }
                    }
                }
                trackSelector.a = null
                trackSelector.b = null
                playerImpl.x0()
                val surface = playerImpl.T0
                if (surface != null) {
                    surface.release()
                    playerImpl.T0 = null
                }
                playerImpl.e1 = X4.c_2.b
                // Clearing the player means a second release call does nothing.
                holder.player = null
            }
        }
        // A null holder makes onResume build a fresh player.
        playerHolder = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance keeps videoName and the resume fields across configuration
        // changes.
        retainInstance = true
        arguments?.let {
            videoName = it.getString("name_video")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558605, container, false)
        // Tracks which view is being looked up, so the exception names the one that is absent.
        var missingId = 2131361924
        val button = l0_2.r(view, 2131361924) as ImageButton?
        if (button != null) {
            missingId = 2131362375
            if (l0_2.r(view, 2131362375) as PlayerView? != null) {
                val layout = view as ConstraintLayout
                binding = CompactBinding(layout, button)
                button.setOnClickListener(ClickHandler(this, 22))
                // Reached only when the button and the PlayerView both exist.
                return binding!!.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".concat(resourceName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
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
        // Simplifies to playerHolder == null, so a player is built only when none is held.
        if ((C_2.a < 24 || playerHolder == null) && playerHolder == null) {
            val hostActivity = requireActivity()
            val root: View = binding!!.root
            // A missing name becomes an empty uri string.
            val nameVideo = videoName ?: ""
            val holder = PlayerHolder(1)
            holder.playWhenReady = true
            playerHolder = holder
            holder.playerView = root.findViewById<View>(2131362375) as PlayerView
            val playerBuilder = q_2(hostActivity)
            // Fails if this builder was already used; marking it used keeps it from building
            // twice.
            k5.a_2.n(!playerBuilder.t)
            playerBuilder.t = true
            val player = G0_2(playerBuilder)
            holder.player = player
            holder.playerView.setPlayer(player)
            holder.playerView.requestFocus()
            holder.playerView.setPlayer(holder.player)

            // build the media item for the video uri
            val uri = Uri.parse(nameVideo)
            val clippingBuilder = S_2()
            val drmBuilder = Q1_2()
            val streamKeys = Collections.emptyList<Nothing>()
            val subtitles = a0_2.e
            val requestMetadata = Y_2.c
            // DRM data without a scheme UUID is rejected before the media item is built.
            k5.a_2.n(!(drmBuilder.a != null && drmBuilder.e as UUID? == null))
            val localConfiguration = if (uri != null) {
                X_2(uri, null, if (drmBuilder.e as UUID? != null) V_2(drmBuilder) else null, null, streamKeys, null, subtitles, null)
            } else {
                null
            }
            val mediaItem = b0_2(
                "", U_2(clippingBuilder), localConfiguration,
                W_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f),
                c0_2.O, requestMetadata
            )
            holder.player?.o0(H_2.x(mediaItem))
            holder.player?.d(holder.playWhenReady)
            // Seeks to the saved window and position; this is 0 on first start.
            holder.player?.c0(PlayerHolder.resumeWindow, 10, PlayerHolder.resumePosition, false)
            holder.player?.o0(H_2.x(mediaItem))
            holder.player?.b()
        }
    }

    override fun onPause() {
        super.onPause()
        // Below API 24 the player is released on pause, matching where onResume builds it.
        if (C_2.a < 24) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        // From API 24 release waits for onStop, so playback can continue while paused in
        // multi-window.
        if (C_2.a >= 24) {
            releasePlayer()
        }
    }
}
