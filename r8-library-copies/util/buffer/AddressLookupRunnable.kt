// R8 copies of library internals cut out of AddressLookupRunnable (no public counterpart; not compiled; see README).
// Blocks are verbatim, in file order, each after a comment with its first-commit line range in
// src/main/java/util/buffer/AddressLookupRunnable.kt. Blocks marked "project-looking" are code whose classes are absent from the tree
// and that nothing constructs (see /work/notes/dropped-vmph.txt).

// imports that the cut code used
import androidx.core.app.ActivityRecreator
import app.handlers.PhoneCodeFragment
import app.handlers.TextInputFragment
import app.tickets.TicketItemBinding
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity
import callbacks.CallbackRunnable
import cameraprovider.CameraProviders
import cameraselector.LensSelector
import camerafilter.LensFilter
import events.EventTransport
import executors.ContextExecutors
import network.NetworkUtils
import processing.DelayedTask
import processing.Emitter
import processing.OutputEdge
import processing.OutputMap
import processing.ResourceHolder
import processing.Worker
import rendering.Reporter
import text.Masks
import threading.ThreadChecks
import updates.Updater

// lines 65-97
            0 -> {
                // The decrement, the zero check and the completion all run inside one synchronized
                // block on counter.lock, so two callers cannot both see the count reach zero.
                val counter = target as CompletionCounter
                synchronized(counter.lock) {
                    // Once the counter is finished, further calls change nothing.
                    if (!counter.finished) {
                        // pending is a Long, so a call past zero gives a negative number.
                        counter.pending -= 1L
                        val remaining = counter.pending
                        // Exactly zero completes the counter. Below zero records a failure
                        // instead: pending 1 becomes 0 and completes, while pending 0 becomes -1
                        // and records an IllegalStateException.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                // The exception has no message, so the stored failure tells only
                                // that the counter went below zero.
                                val error = IllegalStateException()
                                // The same monitor is already held, and Kotlin's synchronized is
                                // re-entrant, so this nested block does not block.
                                synchronized(counter.lock) {
                                    counter.failure = error
                                }
                            } else {
                                // complete runs while counter.lock is still held.
                                counter.complete()
                            }
                        }
                    }
                }
            }
            1 -> (target as TextInputFragment).animateIcon(true)
            2 -> {
                val fragment = target as PhoneCodeFragment
                // The popup state sets both the icon and popupDirty, so after this call they
                // agree: a showing popup gives a checked icon and popupDirty true.
                val popupShowing = fragment.dropdownView.isPopupShowing
                fragment.setIconChecked(popupShowing)
                fragment.popupDirty = popupShowing
            }
            3 -> (target as TextInputLayout).d.requestLayout()

// lines 99-115 (project-looking)
            5 -> {
                // Two casts happen here: target to KmlLoader, then its capture to DocumentCapture.
                // Either one throws if the type differs.
                val capture = (target as KmlLoader).capture as DocumentCapture
                val viewModel = capture.viewModel
                if (viewModel != null) {
                    // The finished signal is sent before any of the closing steps below, so it
                    // goes out while closeable is still open.
                    viewModel.finished.emit(true)
                }
                // The capture is marked closed even when there is no view model to notify.
                capture.closed = true
                capture.state = ControllerState.CLOSED
                // No close is attempted when closeable is null.
                capture.closeable?.close()
            }
            6 -> {
                val activity = target as QrCodeCupomActivity
                val scannerView = activity.binding.scannerView as ZXingScannerView
                scannerView.resumeCameraPreview(activity)
            }

// lines 138-173 (project-looking)
            8 -> {
                val binding = target as TicketItemBinding
                // The set holds a single LensFilter(1), and LinkedHashSet keeps filters in the
                // order they were added.
                val filters = LinkedHashSet<LensFilter>()
                filters.add(LensFilter(1))
                val selector = LensSelector()
                selector.filters = filters
                val activity = binding.activity as Activity
                // getInstance returns a future, so the camera work waits for the listener below.
                val future = CameraProviders.getInstance(activity)
                // The future is stored on the binding before the listener is attached, so the
                // listener can reach it.
                binding.cameraFuture = future
                // The listener runs on the activity's main executor.
                future.addListener(CallbackRunnable(5, binding, selector), ContextExecutors.mainExecutor(activity))
            }
            /**
             * Kind 9 does not throw here; it passes a new exception with a fixed message to the
             * reporter.
             */
            9 -> (target as Reporter).setException(Exception("Failed to snapshot: OpenGLRenderer not ready."))
            10 -> (target as ResourceHolder).close()
            11 -> {
                // ready is set before runIfReady, so the check inside runIfReady sees true on this
                // call.
                val task = target as DelayedTask
                task.ready = true
                task.runIfReady()
            }
            12 -> (target as Worker).process()
            13 -> {
                // If outputs is null, no edge is disconnected.
                val outputs = (target as ViewModelProviderHelper).outputs as OutputMap?
                if (outputs != null) {
                    @Suppress("UNCHECKED_CAST")
                    for (edge in outputs.values as Collection<OutputEdge>) {
                        // The main-thread check runs for every edge, before it is disconnected.
                        ThreadChecks.checkMainThread()
                        edge.disconnect()
                        // An edge is marked closed only after disconnect returns.
                        edge.closed = true
                    }
                }
            }
            14 -> (target as Emitter).emit()

// lines 175-175
            16 -> (target as EventTransport).flush()

// lines 186-186
            23 -> (target as Updater).update()

// lines 188-197
            25 -> {
                val executor = target as androidx.activity.o_2
                val pending = executor.b
                if (pending != null) {
                    pending.run()
                    // This is cleared only after run() returns, so a throwing task stays set.
                    executor.b = null
                }
            }
            26 -> androidx.activity.q_2.a(target as androidx.activity.q_2)

// lines 202-249
                    val sdk = Build.VERSION.SDK_INT
                    /**
                     * From API 28 up, recreate() is called directly and none of the recreator
                     * fields are used.
                     */
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // On API 26/27 the activity is relaunched through the ActivityThread; any failure falls back to recreate()
                        val needsRelaunchCall = sdk == 26 || sdk == 27
                        // For example, sdk 26 sets needsRelaunchCall to true and needs this
                        // method. Sdk 25 sets it to false, and recreate() is called inside the
                        // callbacks window instead.
                        val relaunch: Method? = ActivityRecreator.f
                        // This flag alone decides whether the final plain recreate() runs.
                        var recreated = false
                        // On API 26/27 this path needs the relaunch method. Every level below 28
                        // also needs at least one of the two other recreator fields, or it goes
                        // straight to a plain recreate().
                        if ((!needsRelaunchCall || relaunch != null)
                            && (ActivityRecreator.e != null || ActivityRecreator.d != null)
                        ) {
                            try {
                                // If token is null, the second lookup is skipped and
                                // activityThread stays null, so the whole block is passed over and
                                // recreated stays false.
                                val token = ActivityRecreator.c.get(activity)
                                val activityThread = if (token != null) ActivityRecreator.b.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = androidx.core.app.j_2(activity)
                                    // The callbacks are registered before the relaunch. Their
                                    // removal is posted in the finally block, so it is queued even
                                    // when invoke throws.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = ActivityRecreator.g
                                    handler.post(androidx.core.app.g_2(callbacks, token))
                                    try {
                                        if (needsRelaunchCall) {
                                            // relaunch is non-null here, because a true
                                            // needsRelaunchCall got past the guard only with a
                                            // non-null relaunch.
                                            relaunch!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            // Below API 26, recreate() is called here, inside the
                                            // registered-callbacks window, and relaunch is not
                                            // used.
                                            activity.recreate()
                                        }
                                    } finally {
                                        handler.post(androidx.core.app.h_2(application, callbacks))
                                    }
                                    // This is set only after the relaunch call returns. A throw
                                    // anywhere above leaves it false, and the activity is
                                    // recreated below instead.
                                    recreated = true
                                }
                            } catch (ignored: Throwable) {
                                // falls back to a plain recreate below
                            }
                        }
                        // For example, API 27 with relaunch null skips the guarded block, so
                        // recreated stays false and this recreate() runs.
                        if (!recreated) {
                            activity.recreate()
                        }
                    }

// lines 256-271
            else -> {
                // Every kind without its own branch lands here, so a target that is not a
                // ProcessLifecycleOwner throws on this cast.
                val owner = target as ProcessLifecycleOwner
                val resumed = owner.b
                val registry = owner.f
                // The pause path sets the flag before dispatching ON_PAUSE.
                if (resumed == 0) {
                    owner.c = true
                    // When both b and a are 0 on the same run, ON_PAUSE and then ON_STOP are sent,
                    // in that order.
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP is dispatched only once the pause path has set the flag, now or on an
                // earlier run, so a stop never comes before a pause.
                if (owner.a == 0 && owner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    // d is set only after ON_STOP has been sent.
                    owner.d = true
                }
            }
