/*
 * Runs one small action on a target object, choosing the action by an integer task id. The code
 * has one when-branch per id: the branch casts the target to the type it expects, then calls into
 * it. So the target and the id must be created as a matching pair. The secondary constructor fixes
 * the id for pipeline tasks. Id 28 is passed to a private font-loading routine, which reports its
 * result to the loader's callback under the loader's lock.
 */
package com.jallelor.sdk.cameray

import analytics.EventCallback
import analytics.EventCollector
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.graphics.Typeface
import android.util.Log
import android.widget.ScrollView
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.os.TraceCompat
import androidx.core.provider.FontsContractCompat.FontInfo
import androidx.lifecycle.f0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.com.renvavex.plataformamobc.services.push.MyFirebaseMessagingService
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import callbacks.LoaderCallback
import checks.StateChecks
import com.google.android.material.carousel.CarouselLayoutManager
import com.jallelor.sdk.animation.AnimatorSetStarter
import com.jallelor.sdk.controllers.ControllerTask
import com.jallelor.sdk.flow.FlowHandler
import com.jallelor.sdk.progress.FrameProgress
import com.jallelor.sdk.transition.ValueAnimatorStarter
import databinding.RefreshFragmentBinding
import emoji.FontMetadataLoader
import executors.TaskExecutor
import fonts.TypefaceBuilder
import fragments.RefreshableFragment
import holders.FieldHolder
import com.squareup.picasso.Picasso
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList
import loading.LoadingIndicator
import messaging.IntentTask
import metadata.EmojiMetadata
import pipeline.PipelineEvent
import pipeline.PipelineStage
import pipeline.PipelineTask
import playback.SurfaceListener
import processing.Processor
import reader.MetadataReader
import recording.Recorder
import recording.ResourceReleaser
import session.SessionCloser
import session.SessionManager
import session.StateCallbackHandler
import session.SyncSession
import state.FlagHolder
import subscriptions.ResultHolder
import subscriptions.Subscription
import subscriptions.SubscriptionListener
import app.dispatch2.TaggedDispatcher
import tasks.TaskOwner
import video.SurfaceOwner

// Runs one of several small tasks on its target, chosen by taskId.
class TaskRunner(@JvmField val target: Any?, @JvmField val taskId: Int) : Runnable {

    /**
     * The event argument is not stored; the task becomes the target, and id 16 later calls its
     * execute().
     */
    constructor(task: PipelineTask, event: PipelineEvent) : this(task, 16)

    /**
     * A target that does not match its id throws ClassCastException when it is cast. Any id not
     * listed, negative ones included, falls to the else branch, which expects a
     * NewPasswordActivity.
     */
    override fun run() {
        when (taskId) {
            0 -> CameraController2.stopPreviewThread(target as CameraController2)
            1 -> ControllerTask.execute(target as ControllerTask)
            2 -> FlowHandler.forwardFinish(target as FlowHandler)
            3 -> {
                val service = target as MyFirebaseMessagingService
                val imageUrl = com.dorlemex.documentdetector.controller.utils.a_2.e
                // A null or empty URL skips the Picasso load and calls showNotification(null,
                // false) instead. A non-empty URL loads the image into the service's
                // mainThreadPoster target.
                if (imageUrl != null && imageUrl.length != 0) {
                    if (com.dorlemex.documentdetector.controller.utils.a_2.e.length != 0) {
                        Picasso.get()
                            .load(com.dorlemex.documentdetector.controller.utils.a_2.e)
                            .into(service.mainThreadPoster)
                    }
                } else {
                    service.showNotification(null, false)
                }
            }
            4 -> {
                var binding: RefreshFragmentBinding
                val fragment = target as RefreshableFragment
                // The binding is read only while the fragment is added; binding!! still throws if
                // it is null at that point.
                if (fragment.isAdded) {
                    binding = fragment.binding!!
                    binding.swipeRefresh.setRefreshing(false)
                }
            }
            5 -> {
                val owner = target as TaskOwner
                // The owner is wrapped with tag 1 and passed to its own executor, so that executor
                // decides when the wrapped work runs.
                val dispatcher = TaggedDispatcher(owner, 1)
                (owner.executor as TaskExecutor).execute(dispatcher)
            }
            6 -> {
                (target as CarouselLayoutManager).i0()
            }
            7 -> {
                (target as FlagHolder).setFlag(false)
            }
            8 -> {
                val collector = target as EventCollector
                val eventInfo = collector.currentEventInfo()
                // The event is sent with code 1028 before the listeners are released, so release
                // comes after the send call returns.
                collector.sendEvent(eventInfo, 1028, EventCallback(eventInfo))
                collector.listeners.release()
            }
            9 -> {
                val owner = target as SurfaceOwner
                val surface = owner.surface
                // Players are detached only when a surface exists. Iterating a
                // CopyOnWriteArrayList walks a snapshot, so changes to the list during the loop do
                // not throw.
                if (surface != null) {
                    for (bridge in owner.listeners as CopyOnWriteArrayList<SurfaceListener>) {
                        bridge.player.setVideoSurface(null)
                    }
                }
                // Both objects are released and both fields are nulled. A second run then finds
                // null fields, so it skips the loop and the release calls.
                val texture = owner.surfaceTexture
                texture?.release()
                surface?.release()
                owner.surfaceTexture = null
                owner.surface = null
            }
            10 -> {
                (target as LoadingIndicator).setVisible(false)
            }
            11 -> {
                FrameProgress.advance(target as FrameProgress)
            }
            12 -> {
                val subscription = target as Subscription
                // The cancelled flag makes this branch act once: a second run on the same
                // subscription notifies no listener and removes nothing.
                if (!subscription.cancelled) {
                    val listener: SubscriptionListener? = subscription.listener
                    listener?.onCancelled(subscription.value)
                    subscription.owner.subscriptions.remove(subscription)
                    subscription.cancelled = true
                }
            }
            13 -> {
                (target as ResultHolder).setResult(null)
            }
            14 -> {
                AnimatorSetStarter.start(target as AnimatorSet)
            }
            15 -> {
                (target as PipelineStage).execute()
            }
            16 -> {
                (target as PipelineTask).execute()
            }
            17 -> {
                val owner = target as f0_2
                // While owner.b is false, the state check receives whether the camera state equals
                // 7. The camera then schedules an open if the handler is active, and a close
                // otherwise, passing true in both cases.
                if (!owner.b) {
                    StateChecks.checkState(
                        null,
                        (owner.d as StateCallbackHandler).camera.state == 7
                    )
                    if ((owner.d as StateCallbackHandler).isActive()) {
                        (owner.d as StateCallbackHandler).camera.scheduleOpen(true)
                    } else {
                        (owner.d as StateCallbackHandler).camera.scheduleClose(true)
                    }
                }
            }
            18 -> {
                (target as SessionCloser).close()
            }
            19 -> {
                // Each session is told of its own closing, in the set's insertion order.
                for (session in target as LinkedHashSet<SyncSession>) {
                    session.notifyClosed(session)
                }
            }
            20 -> {
                val session = target as SyncSession
                session.notifyConfigured(session)
            }
            21 -> {
                SessionManager.release(target as SessionManager)
            }
            22 -> {
                (target as Processor).stop()
            }
            23 -> {
                ResourceReleaser.release((target as Recorder).resource)
            }
            24 -> {
                ValueAnimatorStarter.start(target as ValueAnimator)
            }
            25 -> {
                val holder = target as FieldHolder
                // Locking the deque keeps its contents fixed while they are joined, against other
                // code that locks the same deque. For example, a deque of "a" and "b" with
                // separator "," stores "a,b,", since the separator follows every entry, the last
                // one included.
                synchronized(holder.fourth as ArrayDeque<*>) {
                    val editor = (holder.first as SharedPreferences).edit()
                    val key = holder.second as String
                    val builder = StringBuilder()
                    for (s in holder.fourth as ArrayDeque<String>) {
                        builder.append(s)
                        builder.append(holder.third as String)
                    }
                    // commit() writes synchronously, and its boolean result is not checked.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            26 -> {
                val owner = target as IntentTask
                // After the warning, the completion is completed with null, so code waiting on it
                // can go on.
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + owner.intent.action + " finishing."
                )
                owner.completion.complete(null)
            }
            27 -> {
                val activity = target as IrregularityHistoryActivity
                // Refreshing is cleared only while the activity window has focus and the layout's
                // c flag is set.
                if (activity.hasWindowFocus()) {
                    val binding = activity.binding
                    val refresh = binding.fifth as SwipeRefreshLayout
                    if (refresh.c) {
                        refresh.setRefreshing(false)
                    }
                }
            }
            28 -> fetchFonts()
            else -> {
                // fullScroll(130) passes View.FOCUS_DOWN, which scrolls the ScrollView to its
                // bottom.
                val activity = target as NewPasswordActivity
                val binding = activity.binding
                (binding.scrollView as ScrollView).fullScroll(130)
            }
        }
    }

    /**
     * Loads font info, builds a typeface and emoji metadata from it, and hands the result to the
     * loader's callback. On any throwable it calls onFailed instead, and cleanUp runs after either
     * outcome.
     */
    private fun fetchFonts() {
        var result: EmojiMetadata
        val loader = target as FontMetadataLoader
        // With no callback registered, the method returns at once, and cleanUp is not called on
        // this path.
        synchronized(loader.lock) {
            if (loader.callback == null) {
                return
            }
        }
        try {
            val info: FontInfo = loader.retrieveFontInfo()
            val resultCode: Int = info.resultCode
            if (resultCode == 2) {
                synchronized(loader.lock) {

                }
            }
            // Any non-zero result code, 2 included, throws here, and the catch block turns that
            // into an onFailed call.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }

            // Each beginSection is matched by its own finally. The trace sections therefore stay
            // balanced even when building the typeface or reading the metadata throws.
            try {
                TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val typeface: Typeface? = TypefaceBuilder.build(loader.context, null, arrayOf<FontInfo>(info))
                val buffer: ByteBuffer? = TypefaceCompatUtil.mmap(loader.context, null, info.uri)
                // If either the typeface or the mapped buffer is missing, the method throws, and
                // the catch block reports it through onFailed.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    TraceCompat.beginSection("EmojiCompat.MetadataRepo.create")
                    result = EmojiMetadata(typeface, MetadataReader.read(buffer))
                } finally {
                    TraceCompat.endSection()
                }
            } finally {
                TraceCompat.endSection()
            }

            // The callback is read again under the lock because it may have been cleared since the
            // first check. If it is now null, the result is dropped and cleanUp still runs.
            synchronized(loader.lock) {
                val callback: LoaderCallback? = loader.callback
                if (callback != null) {
                    callback.onLoaded(result)
                }
            }
            loader.cleanUp()
        } catch (t: Throwable) {
            synchronized(loader.lock) {
                val callback: LoaderCallback? = loader.callback
                if (callback != null) {
                    callback.onFailed(t)
                }
            }
            loader.cleanUp()
        }
    }
}
