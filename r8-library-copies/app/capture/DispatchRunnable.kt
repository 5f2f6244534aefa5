// R8 copies of library internals cut out of DispatchRunnable (no public counterpart; not compiled; see README).

import android.content.Intent
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession

import android.util.Pair
import android.view.Surface
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.B0_2
import androidx.fragment.app.I0_2
import androidx.fragment.app.N0_2
import androidx.lifecycle.LiveData

import cameracore.ConditionalRunner
import cameracore.StateHolder
import cameracore.SurfaceListener

import emojifont.FontRequestLoader
import emojifont.LoaderCallbackWrapper
import emojifont.MetadataLoader

import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

import mediasource.LoadData
import mediasource.PeriodId
import mediasource.SourceEventListener

import network.CallbackCall
import network.HttpResponse
import network.ResponseCallback

import player.AudioFormatInvoker
import player.MediaFormat
import player.PlayerInternals
import player.PlayerQueueUpdater
import player.TimelinePeriod

import transport.ChannelState
import transport.IncomingMessage
import transport.MessageDispatcher
import transport.StreamWriter

            /**
             * Exactly one of the two runnables runs, chosen by the runner's enabled flag at call
             * time.
             */
            2 -> {
                if ((target as ConditionalRunner).enabled) {
                    (arg1 as Runnable).run()
                } else {
                    (arg2 as Runnable).run()
                }
            }
            /**
             * Both arguments are cast and passed on unchanged. MultiCallback handles the entry.
             */
            3 -> (target as MultiCallback).dispatchEntry(arg1 as StateHolder, arg2 as Map.Entry<*, *>)
            4 -> {
                val tracker = target as StateTracker
                val applicationContext = (tracker.value as DocumentDetectorActivity).applicationContext
                // The latch and flag from the caller go into the callback, which the installer
                // task receives. That lets the caller wait on the latch for the outcome.
                val callback = MultiCallback(tracker, arg1 as CountDownLatch, arg2 as AtomicBoolean, 8)
                val availability = ProviderInstallerState.availability
                Preconditions.checkNotNull(applicationContext, "Context must not be null")
                // The installer task is started only after these checks pass. A null context or a
                // call from a non-main thread throws before it executes.
                Preconditions.checkMainThread("Must be called on the UI thread")
                ProviderInstallTask(applicationContext, callback).execute()
            }
            5 -> {
                val callback = (target as SurfaceViewImplementation).surfaceCallback
                // The previous request is cancelled before the new one is taken, so at most one
                // surface request is held.
                callback.cancelPreviousRequest()
                // The flag is read after the cancel, and it decides whether this request is
                // refused.
                val needsReset = callback.needsReset
                val request = arg1 as SurfaceRequest
                // When a reset is pending, the request is refused and completed with null. The
                // flag is cleared, so only one request is refused.
                if (needsReset) {
                    callback.needsReset = false
                    request.willNotProvideSurface()
                    // Completing with null releases anyone waiting on the request's completer,
                    // even though no surface is provided.
                    request.completer.set(null)
                } else {
                    // The request, listener and size are stored before tryToComplete runs, so that
                    // call works with the new request.
                    callback.surfaceRequest = request
                    callback.listener = arg2 as SurfaceListener
                    val resolution = request.resolution
                    callback.currentSurfaceSize = resolution
                    // Clearing this flag marks the new request as not yet provided with a surface,
                    // even if an earlier one was.
                    callback.wasSurfaceProvided = false
                    // If no surface is ready yet, the holder size is set to the requested
                    // resolution, and completion waits for the new surface.
                    if (!callback.tryToComplete()) {
                        android.support.v4.media.session.b_2.n("SurfaceViewImpl", "Wait for new Surface creation.")
                        // Sizing the holder to the requested resolution prepares the surface that
                        // the pending completion waits for.
                        callback.owner.surfaceView.holder.setFixedSize(resolution.width, resolution.height)
                    }
                }
            }
            6 -> {
                val eventTarget = target as EventTarget
                val windowIndex = eventTarget.windowIndex
                // The window index and period id come from the target. Only the load data comes
                // from the arguments.
                val periodId = eventTarget.periodId as PeriodId
                (arg1 as SourceEventListener).onFormatChanged(windowIndex, periodId, arg2 as LoadData)
            }
            7 -> {
                val state = (target as MessageDispatcher).holder.state as ChannelState
                // The channel id is stored before the message is processed, so update sees the new
                // id.
                state.channelId = arg1 as String
                val message = arg2 as IncomingMessage
                val frame = message.frameScope()
                val connection = state.connection
                // Only messages with a frame scope register the frame and mark the connection
                // dirty. update runs either way.
                if (frame != null) {
                    val registry = connection.registry
                    val id = message.frameId()
                    // Frames are keyed by frameId, so a second message with the same id replaces
                    // the earlier frame.
                    registry.frameMap.frames.put(id, frame)
                    connection.dirty = true
                }
                connection.update()
            }
            8 -> {
                val writer = target as StreamWriter
                val bytes = arg1 as ByteArray
                try {
                    // Any exception from the write is swallowed, so the caller cannot tell that
                    // bytes were lost.
                    writer.output.write(bytes)
                } catch (e: Exception) {
                    // write failures are ignored
                }
            }
            9 -> {
                val task = target as Callable<*>
                val executor = arg1 as Executor
                val onSuccessListener = arg2 as DelegationCallback
                try {
                    (task.call() as Task).addOnCompleteListener(executor, CompletionForwarder(2, onSuccessListener))
                } catch (e: Exception) {
                    // Failures from call() itself, including a result that is not a Task, go to
                    // the callback's exception. They are not thrown to the executor.
                    onSuccessListener.setException(e)
                }
            }

            11 -> {
                val call = (target as CallbackForwarder).call as CallbackCall
                // Cancellation is read once, before the callback is chosen. A cancel that comes
                // later does not change this delivery.
                val canceled = call.delegate.isCanceled()
                val callback = arg1 as ResponseCallback
                // A call cancelled before delivery is reported as an IOException, even though a
                // response arrived.
                if (canceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, arg2 as HttpResponse)
                }
            }
            12 -> {
                // This case forwards the Throwable from arg2 straight to onFailure, with no
                // cancellation check.
                val call = (target as CallbackForwarder).call as CallbackCall
                (arg1 as ResponseCallback).onFailure(call, arg2 as Throwable)
            }
            13 -> {
                val container = target as ViewGroup
                val transition = arg2 as androidx.fragment.app.g_2
                container.endViewTransition(arg1 as View)
                // The view transition is ended before the transition is signalled as complete.
                transition.c.a.c(transition)
            }
            14 -> {
                val callbacks = arg2 as androidx.fragment.app.p_2
                B0_2.a((target as N0_2).c, (arg1 as N0_2).c, callbacks.o, callbacks.n)
            }
            15 -> {
                val impl = target as I0_2
                val epicenter = arg2 as Rect
                impl.k(arg1 as View, epicenter)
            }
            16 -> new_.b(target as new_.for_, arg1 as ByteArray, arg2 as MediaCodec.BufferInfo)
            17 -> new_.a(target as new_, arg1 as Handler, arg2 as HandlerThread)
            18 -> {
                val updater = target as PlayerQueueUpdater
                // The builder is built once here. Both the immutable copy and the first-period
                // lookup use this list.
                val periods = (arg1 as SequenceBuilder).build()
                val collector = updater.analyticsCollector
                val player = collector.player
                val tracker = collector.queueTracker
                // The queue is replaced with an immutable copy. Playing and reading ids change
                // only when the list is non-empty, so an empty list keeps the old ids.
                tracker.value = ImmutableSequence.copyOf(periods)
                if (!periods.isEmpty()) {
                    tracker.playingPeriodId = periods[0] as PeriodId
                    // The reading period comes from arg2, while the playing period is the first
                    // element of the list.
                    val readingPeriod = arg2 as PeriodId
                    tracker.readingPeriodId = readingPeriod
                }
                // The current period is resolved only when none is set, so an existing value
                // survives queue updates.
                if (tracker.currentPeriodId == null) {
                    tracker.currentPeriodId = StateTracker.resolvePeriodId(
                        player,
                        tracker.value as ImmutableSequence,
                        tracker.playingPeriodId as PeriodId?,
                        tracker.period as TimelinePeriod?
                    )
                }
                // The timeline update runs on every queue change, after the ids above have been
                // set.
                tracker.updateTimeline(player.currentTimeline())
            }
            19 -> {
                val collector = ((target as EventWrapper).owner as PlayerInternals).analyticsCollector as AnalyticsCollector
                val pair = arg1 as Pair<*, *>
                // arg1 is a Pair. Its Int and PeriodId are passed as the first two arguments of
                // onSessionError.
                collector.onSessionError(pair.first as Int, pair.second as PeriodId, arg2 as Exception)
            }
            20 -> {
                val events = target as RendererEventForwarder
                val sdkVersion = PlatformInfo.sdkVersion
                val wrapper = events.playerWrapper
                val player = wrapper.player
                val collector = player.analyticsCollector
                // The event time is taken from the reading position, and the same time is passed
                // to sendEvent and to the invoker.
                val eventTime = collector.readingEventTime()
                // 1009 and 1021 differ only in event id and invoker type. The audio and video
                // format events share all other steps.
                collector.sendEvent(
                    eventTime, 1009,
                    AudioFormatInvoker(eventTime, arg1 as MediaFormat, arg2 as ReuseEvaluation)
                )
            }
            21 -> {
                val events = target as RendererEventForwarder
                val sdkVersion = PlatformInfo.sdkVersion
                val wrapper = events.playerWrapper
                val player = wrapper.player
                val collector = player.analyticsCollector
                val eventTime = collector.readingEventTime()
                // This is the video case. It has the same steps as case 20 but uses event id 1017
                // and a VideoFormatInvoker.
                collector.sendEvent(
                    eventTime, 1017,
                    VideoFormatInvoker(eventTime, arg1 as MediaFormat, arg2 as ReuseEvaluation)
                )
            }
            22 -> reportException()
            23 -> registerListener()
            24 -> SessionCallbacks.onSurfacePrepared(
                (target as SessionCallbackAdapter).callback,
                arg1 as CameraCaptureSession,
                arg2 as Surface
            )
            25 -> deliverIntent()
            26 -> initEmojiCompat()
            else -> {
                @Suppress("UNCHECKED_CAST")
                val liveData = (target as LiveDataHolder).liveData as LiveData<Any?>
                val observer = arg1 as CameraObserver?
                if (observer != null) {
                    liveData.j(observer)
                }
                // The observer in arg2 is always passed to f, while the arg1 observer is passed to
                // j only when it is not null.
                liveData.f(arg2 as CameraObserver)
            }

    private fun initEmojiCompat() {
        val uploadingEmojiCompat = target as BackgroundEmojiLoader
        val ignored = arg1 as LoaderCallback
        val c = arg2 as ThreadPoolExecutor
        try {
            // create may return null when no font configuration is found. That case is turned into
            // a failure below.
            val emojiCompat = DefaultConfigFactory.create(uploadingEmojiCompat.context)
            // A missing font config is turned into a throwable so the catch below reports it
            // through the same failure path.
            if (emojiCompat == null) {
                throw RuntimeException("EmojiCompat font provider not available on this device.")
            }
            val loader = emojiCompat.b as FontRequestLoader
            // The executor is assigned under the loader's lock, because the loader may read it
            // from another thread.
            synchronized(loader.lock) {
                loader.executor = c
            }
            (emojiCompat.b as MetadataLoader).load(LoaderCallbackWrapper(ignored, c))
        } catch (t: Throwable) {
            // Any Throwable, including the RuntimeException thrown above, is reported to the
            // callback.
            ignored.onFailed(t)
            // The executor is shut down only on failure. On success, the wrapper keeps using it.
            c.shutdown()
        }
    }

    private fun deliverIntent() {
        val value = arg1 as Intent
        val c = this.arg2 as DelegationCallback
        val service = target as IntentHandlerService
        try {
            // handleIntent runs on the calling thread, and the result is set only after it returns
            // or throws.
            service.handleIntent(value)
        } finally {
            // The result is set in finally, so waiters are released even when handling the intent
            // throws. The exception still propagates.
            c.setResult(null)
        }
    }

    private fun registerListener() {
        val w = (target as CaptureSessionHolder).listenerRegistry
        val listener = arg2 as CaptureListener
        @Suppress("UNCHECKED_CAST")
        (w.listeners as HashSet<Any?>).add(listener)
        @Suppress("UNCHECKED_CAST")
        (w.executors as ArrayMap<Any?, Any?>).put(listener, arg1 as Executor)
    }

    private fun reportException() {
        // Both values come from the same target, and they are passed unchanged to the listener
        // with the exception from arg2.
        val mediaPlayer = (target as DrmEventTarget).windowIndex
        val mediaItem = (target as DrmEventTarget).periodId
        (arg1 as DrmEventListener).onSessionError(mediaPlayer, mediaItem, arg2 as Exception)
    }

