/*
 * Runs one of twenty-nine numbered jobs, or a fallback, chosen by the kind code fixed at
 * construction, with target as the receiver and argument as its input. Posting an instance to a
 * thread or executor defers the job until run() is called. run() casts both objects to the types
 * its case expects, so a kind paired with objects of other types fails with ClassCastException.
 * Most cases forward to a static helper or a listener. The player update, audio release, surface
 * swap, capture tracking and use-case cases change shared fields of the target inline.
 */
package com.jallelor.sdk.cameray

import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.media.AudioTrack
import android.os.HandlerThread
import android.util.ArrayMap
import android.view.Surface

import taskdispatch.CaseDispatcher
import analytics.ReportTask

import audio.EventForwarder
import audio.SharedPool

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity

import callbacks.DelegationCallback

import camera2.CameraHost
import camera2.CaptureListener
import camera2.CaptureTracker
import camera2.FrameSource

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.button.MaterialButton
import com.google.firebase.messaging.FirebaseMessaging

import com.jallelor.sdk.flow2.PromptMessage
import com.jallelor.sdk.flow2.VerificationActivity
import com.jallelor.sdk.preview.CameraPreviewHelper
import com.jallelor.sdk.videoconfig.Encoder

import frames.FrameTask

import futures.Completer

import indexing.IndexListener

import loader.MediaRequest

import player.AudioPlayer
import player.EventWrapper
import player.LoadCallback
import player.MultiTimeline
import player.PeriodHolder
import player.PlaybackException
import player.PlayerBridge
import player.PlayerMessage
import player.PlayerUpdate
import player.Timeline

import retry.RetryConfig

import sync.Releaser

import tasks.TaskOwner

import threading.ExecutorProvider

import tokens.TokenProvider

import tracks.TrackInfo

import usecase.Dispatcher
import usecase.Event
import usecase.Observer
import usecase.UseCaseEntry

import bluetooth.FlagUtils
import util.IndexSource
import bluetooth.LogUtil

import video.SurfaceOwner

import waiters.Waiter

import java.util.Arrays
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList

// Deferred task whose work is selected by kind and applied to target and argument.
class CameraTask constructor(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        // Starts true and is cleared in case 7 when no pending update exists or the new state
        // matches the current one; it is passed as the fourth argument of updatePlayback.
        var z = true
        when (this.kind) {
            0 -> Camera2Session.handleSurfaceTexture(this.target as Camera2Session, this.argument as SurfaceTexture)
            1 -> CameraController2.handleSurfaceTexture(this.target as CameraController2, this.argument as SurfaceTexture)
            2 -> CameraController2.runTask(this.target as CameraController2, this.argument as Runnable)
            3 -> Encoder.notifyError(this.target as Encoder.EncoderListener, this.argument as Exception)
            4 -> Encoder.handleThread(this.target as Encoder, this.argument as HandlerThread)
            5 -> VerificationActivity.handlePrompt(this.target as VerificationActivity, this.argument as PromptMessage)
            6 -> {
                val serviceFlag = JobInfoSchedulerService.a
                (this.target as JobInfoSchedulerService).jobFinished(this.argument as JobParameters, false)
            }
            // Applies a player state update only once every operation it accounts for has been
            // counted off.
            7 -> {
                val audioPlayer : AudioPlayer = this.target as AudioPlayer
                val playerUpdate : PlayerUpdate = this.argument as PlayerUpdate
                // Example: with 3 pending operations, an update carrying 2 leaves 1 and only
                // records reason and mode; the next update carrying 1 brings the count to 0 and is
                // applied.
                audioPlayer.pendingOperationCount -= playerUpdate.operationCount
                val playbackSuppressionReason : Int = audioPlayer.pendingOperationCount
                // The reason is kept on the player rather than applied at once, so a later update
                // that reaches zero still reports it.
                if (playerUpdate.hasReason) {
                    audioPlayer.pendingReason = playerUpdate.reason
                    audioPlayer.hasPendingUpdate = true
                }
                if (playerUpdate.hasMode) {
                    audioPlayer.rendererMode = playerUpdate.mode
                }
                if (playbackSuppressionReason == 0) {
                    val timeline : Timeline = playerUpdate.state.timeline
                    // Moving from a non-empty to an empty timeline resets the stored window to
                    // index -1 and position 0.
                    if (!audioPlayer.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        audioPlayer.windowIndex = -1
                        audioPlayer.windowPositionUs = 0L
                    }
                    // A non-empty timeline must be a MultiTimeline whose parts line up one to one
                    // with playlistItems; checkArgument enforces equal counts before each holder
                    // receives the part at its own index.
                    if (!timeline.isEmpty()) {
                        val listTimelines : MutableList<Timeline> = Arrays.asList(*(timeline as MultiTimeline).timelines)
                        LogUtil.checkArgument(listTimelines.size == audioPlayer.playlistItems.size)
                        for (timelineIndex in 0..<listTimelines.size) {
                            (audioPlayer.playlistItems[timelineIndex] as PeriodHolder).timeline = listTimelines[timelineIndex]
                        }
                    }
                    val contentPositionUs : Long
                    if (audioPlayer.hasPendingUpdate) {
                        // If the new state has the same period and the same position as the one
                        // already requested, it is treated as unchanged and z is cleared.
                        if (playerUpdate.state.periodId.equals(audioPlayer.playbackInfo.periodId) && playerUpdate.state.positionUs == audioPlayer.playbackInfo.requestedPositionUs) {
                            z = false
                        }
                        if (z) {
                            // Empty timelines and ad periods use the raw position; otherwise
                            // getPeriodByUid fills periodInfo and its offset is added, e.g.
                            // position 5,000,000 with offset 1,000,000 gives 6,000,000.
                            contentPositionUs = if (timeline.isEmpty() || playerUpdate.state.periodId.isAd()) {
                                playerUpdate.state.positionUs
                            } else {
                                val positionUs = playerUpdate.state.positionUs
                                val periodInfo = audioPlayer.periodInfo
                                timeline.getPeriodByUid(playerUpdate.state.periodId.periodUid, periodInfo)
                                positionUs + periodInfo.offsetUs
                            }
                        } else {
                            // When z is false, the constant -9223372036854775807 is passed as the
                            // content position.
                            contentPositionUs = -9223372036854775807L
                        }
                    } else {
                        z = false
                        contentPositionUs = -9223372036854775807L
                    }
                    // Cleared before updatePlayback so the next update starts without a pending
                    // reason flag.
                    audioPlayer.hasPendingUpdate = false
                    audioPlayer.updatePlayback(playerUpdate.state, 1, audioPlayer.rendererMode, z, audioPlayer.pendingReason, contentPositionUs, -1, false)
                }
            }
            8 -> {
                val playerMessage : PlayerMessage = this.argument as PlayerMessage
                try {
                    // Delivers a message to its target on the current thread.
                    synchronized(playerMessage) {}
                    try {
                        playerMessage.target.deliver(playerMessage.messageType, playerMessage.messagePayload)
                    } finally {
                        // In finally, so the message is marked processed even when deliver throws.
                        playerMessage.markProcessed(true)
                    }
                } catch (exception : PlaybackException) {
                    // A PlaybackException is logged and rethrown wrapped in RuntimeException, so
                    // the thread running this task sees it as unchecked.
                    LogUtil.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exception)
                    throw RuntimeException(exception)
                }
            }
            // Reads the current index from the source and passes it straight to the listener.
            9 -> (this.argument as IndexListener).onIndex((this.target as IndexSource).getIndex())
            // Cases 10, 13 and 14 each take a fresh ticket from the player's reporter and dispatch
            // one report with it, differing only in event code, report type and payload.
            10 -> {
                val eventForwarder : EventForwarder = this.target as EventForwarder
                val forwarder = FlagUtils.TAG
                val analyticsCollector = eventForwarder.source.player.reporter
                val eventTime = analyticsCollector.obtainTicket()
                analyticsCollector.dispatchEvent(eventTime, 1012, ReportTask(eventTime, this.argument as String, 8))
            }
            11 -> {
                val audioTrack : AudioTrack = this.target as AudioTrack
                val receiver : Releaser = this.argument as Releaser
                try {
                    // Flush then release; the finally block runs even if either call throws.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    receiver.release()
                    // The shared executor is reference counted under SharedPool.lock: from 2 the
                    // count drops to 1 and the executor keeps running, from 1 it drops to 0 and
                    // the executor is shut down and cleared.
                    synchronized(SharedPool.lock) {
                        SharedPool.refCount = SharedPool.refCount - 1
                        if (SharedPool.refCount == 0) {
                            SharedPool.executor.shutdown()
                            SharedPool.executor = null
                        }
                    }
                }
            }
            12 -> {
                val eventForwarder2 : EventForwarder = this.target as EventForwarder
                val forwarder2 = FlagUtils.TAG
                val exoPlayerImpl : AudioPlayer = eventForwarder2.source.player
                val trackInfo : TrackInfo = this.argument as TrackInfo
                // The track info is stored on the player before listeners receive event 25
                // carrying it.
                exoPlayerImpl.trackInfo = trackInfo
                exoPlayerImpl.listeners.sendEvent(25, EventWrapper(trackInfo))
            }
            13 -> {
                val eventForwarder3 : EventForwarder = this.target as EventForwarder
                val forwarder3 = FlagUtils.TAG
                val analyticsCollector2 = eventForwarder3.source.player.reporter
                val event3 = analyticsCollector2.obtainTicket()
                analyticsCollector2.dispatchEvent(event3, 1019, ReportTask(event3, this.argument as String, 25))
            }
            14 -> {
                val eventForwarder4 : EventForwarder = this.target as EventForwarder
                val forwarder4 = FlagUtils.TAG
                val analyticsCollector3 = eventForwarder4.source.player.reporter
                val event4 = analyticsCollector3.obtainTicket()
                analyticsCollector3.dispatchEvent(event4, 1030, CaseDispatcher(event4, this.argument as Exception, 5))
            }
            15 -> {
                // Swaps in a new video surface built from the given texture.
                val surfaceOwner : SurfaceOwner = this.target as SurfaceOwner
                val surfaceTexture : SurfaceTexture? = surfaceOwner.surfaceTexture
                val surface : Surface? = surfaceOwner.surface
                val newSurfaceTexture : SurfaceTexture = this.argument as SurfaceTexture
                val newSurface : Surface = Surface(newSurfaceTexture)
                // The new texture and surface are stored and given to every player before the old
                // ones are released, so no player is still set to a released surface.
                surfaceOwner.surfaceTexture = newSurfaceTexture
                surfaceOwner.surface = newSurface
                // Iterating a CopyOnWriteArrayList walks a snapshot, so players added or removed
                // meanwhile do not disturb the loop.
                for (bridge : PlayerBridge in surfaceOwner.players as CopyOnWriteArrayList<PlayerBridge>) {
                    bridge.player.setVideoSurface(newSurface)
                }
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (surface != null) {
                    surface.release()
                }
            }
            16 -> {
                val mediaRequest : MediaRequest = this.target as MediaRequest
                val webviewMediaLoader = mediaRequest.loader
                // A handle is created only while the loader still has active users and the request
                // has not been released; otherwise the request is dropped silently.
                if (webviewMediaLoader.activeCount != 0 && !mediaRequest.released) {
                    // Throws NullPointerException if the loader has no looper at this point.
                    val looper = webviewMediaLoader.looper!!
                    mediaRequest.handle = webviewMediaLoader.createHandle(looper, mediaRequest.requestId, this.argument as LoadCallback, false)
                    webviewMediaLoader.requests.add(mediaRequest)
                }
            }
            17 -> CameraPreviewHelper.addOverlayListener(this.target as CameraPreviewHelper, this.argument as CameraPreviewHelper.OverlayListener)
            18 -> {
                val frameSource : FrameSource = this.target as FrameSource
                // The time is read once here and captured in the FrameTask, so the task works on
                // the moment this case ran.
                val timeUs = frameSource.currentTimeUs()
                val future = android.support.v4.media.session.b_2.t(FrameTask(frameSource, timeUs))
                val executor = ExecutorProvider.defaultExecutor()
                // The future's outcome is passed to the completer through the default executor.
                Waiter.setFuture(true, future, this.argument as Completer<Any?>, executor)
            }
            19 -> {
                val source : FrameSource = this.target as FrameSource
                val dataPool = source.listeners
                // The observer is removed from both the set and the map so the two collections of
                // the listener pool stay in step.
                val set = dataPool.set as HashSet<Any?>
                val observer = this.argument as Observer<Any>
                set.remove(observer)
                (dataPool.map as ArrayMap<Any?, Any?>).remove(observer)
            }
            // Cases 20 and 21 forward the event or retry configuration to the observer unchanged.
            20 -> (this.target as Observer<Any>).onEvent(this.argument as Event<out Any>)
            21 -> (this.target as Observer<Any>).onRetryConfig(this.argument as RetryConfig)
            22 -> {
                val captureTracker : CaptureTracker = this.target as CaptureTracker
                val captureResult : TotalCaptureResult = this.argument as TotalCaptureResult
                // Matches are collected first and removed after the loop, because removing from a
                // HashSet while iterating it with its own iterator would throw
                // ConcurrentModificationException.
                val hashSet : MutableSet<CaptureListener> = HashSet<CaptureListener>()
                val pending : HashSet<CaptureListener> = captureTracker.pendingListeners as HashSet<CaptureListener>
                val iterator : MutableIterator<CaptureListener> = pending.iterator()
                while (iterator.hasNext()) {
                    val next : CaptureListener = iterator.next()
                    // Each pending listener whose condition matches this capture result is
                    // satisfied and leaves the pending set; others stay for later results.
                    if (next.matches(captureResult)) {
                        hashSet.add(next)
                    }
                }
                if (!hashSet.isEmpty()) {
                    pending.removeAll(hashSet)
                }
            }
            23 -> {
                val surface2 : Surface = this.target as Surface
                val surfaceTexture2 : SurfaceTexture = this.argument as SurfaceTexture
                // The surface is released before the texture it was built on.
                surface2.release()
                surfaceTexture2.release()
            }
            24 -> {
                val cameraHost : CameraHost = this.target as CameraHost
                val binding = cameraHost.binding
                val receiver : Completer<Boolean> = this.argument as Completer<Boolean>
                // With no binding the completer gets false; otherwise it gets the camera info's
                // answer for the binding's name.
                if (binding == null) {
                    receiver.complete(false)
                } else {
                    receiver.complete(cameraHost.cameraInfo.resolve(CameraHost.nameOf(binding)))
                }
            }
            25 -> {
                val cameraHost2 : CameraHost = this.target as CameraHost
                val str : String = this.argument as String
                // Marks a use case inactive by name and drops its entry once it is neither active
                // nor attached.
                cameraHost2.log("Use case $str INACTIVE", null)
                val map : LinkedHashMap<String, UseCaseEntry> = cameraHost2.cameraInfo.useCases as LinkedHashMap<String, UseCaseEntry>
                if (map.containsKey(str)) {
                    val entry = map[str] as UseCaseEntry
                    entry.active = false
                    // An entry still attached stays in the map with active set to false.
                    if (!entry.attached) {
                        map.remove(str)
                    }
                }
                // Called whether or not the name was found, so state is refreshed even for unknown
                // use cases.
                cameraHost2.update()
            }
            26 -> {
                val instanceCount = ElderlyActivity.instanceCount
                val elderlyActivity : ElderlyActivity = this.target as ElderlyActivity
                val errorMessage : ErrorMessage = this.argument as ErrorMessage
                // The dialog is stored on the activity but shown only while the window has focus.
                elderlyActivity.router = UiHelper.createErrorDialog(elderlyActivity, errorMessage)
                if (elderlyActivity.hasWindowFocus() && elderlyActivity.router != null) {
                    elderlyActivity.router!!.show()
                }
                (elderlyActivity.binding.submitButton as MaterialButton).text = elderlyActivity.getString(R.string.auth_btn_next)
            }
            27 -> {
                val delegationCallback : DelegationCallback = this.argument as DelegationCallback
                val dataStore = FirebaseMessaging.l
                val firebaseMessaging : FirebaseMessaging = this.target as FirebaseMessaging
                // Any exception, including one thrown by onSuccess itself, is reported through
                // onFailure.
                try {
                    delegationCallback.onSuccess(firebaseMessaging.a())
                } catch (exception : Exception) {
                    delegationCallback.onFailure(exception)
                }
            }
            28 -> {
                val delegationCallback2 : DelegationCallback = this.argument as DelegationCallback
                val tokenProvider : TokenProvider = this.target as TokenProvider
                try {
                    // Same pattern as case 27, using the token provider's result.
                    delegationCallback2.onSuccess(tokenProvider.getToken())
                } catch (exception : Exception) {
                    delegationCallback2.onFailure(exception)
                }
            }
            else -> {
                // Every kind outside 0 to 28, negative values included, ends here and hands the
                // owner to the dispatcher.
                val taskOwner : TaskOwner = this.target as TaskOwner
                (this.argument as Dispatcher).dispatch(taskOwner)
            }
        }
    }
}
