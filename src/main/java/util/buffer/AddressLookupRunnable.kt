package util.buffer

import android.app.Activity
import android.os.Build
import android.os.HandlerThread
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.ScrollView
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityRecreator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.handlers.PhoneCodeFragment
import app.handlers.TextInputFragment
import app.adapter2.KmlLoader
import app.capture2.ViewModelProviderHelper
import app.capture.ControllerState
import app.capture.DocumentCapture
import app.ui.callback.PasswordEntryFragment
import app.ui.callback.VerificationViewModel
import app.ui.callback.NewPasswordDialogFragment
import app.ui.callback.CardFormViewModel
import app.model.request.ZipcodeRequest
import app.tickets.TicketItemBinding
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity
import callbacks.CallbackRunnable
import cameraprovider.CameraProviders
import cameraselector.LensSelector
import camerafilter.LensFilter
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import events.EventTransport
import executors.ContextExecutors
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import me.dm7.barcodescanner.zxing.ZXingScannerView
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

/*
 * Runs one of several small actions on [target]; [kind] selects which one.
 */
class AddressLookupRunnable(
    val target: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        // Each kind casts target to one fixed type, so a mismatched target throws
        // ClassCastException. Any kind outside 0..28 falls to the last branch, which expects a
        // ProcessLifecycleOwner.
        when (kind) {
            0 -> {
                val counter = target as CompletionCounter
                synchronized(counter.lock) {
                    // Once the counter is finished, further calls change nothing.
                    if (!counter.finished) {
                        counter.pending -= 1L
                        val remaining = counter.pending
                        // Exactly zero completes the counter. Below zero records a failure
                        // instead: pending 1 becomes 0 and completes, while pending 0 becomes -1
                        // and records an IllegalStateException.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val error = IllegalStateException()
                                // The same monitor is already held, and Kotlin's synchronized is
                                // re-entrant, so this nested block does not block.
                                synchronized(counter.lock) {
                                    counter.failure = error
                                }
                            } else {
                                counter.complete()
                            }
                        }
                    }
                }
            }
            1 -> (target as TextInputFragment).animateIcon(true)
            2 -> {
                val fragment = target as PhoneCodeFragment
                val popupShowing = fragment.dropdownView.isPopupShowing
                fragment.setIconChecked(popupShowing)
                fragment.popupDirty = popupShowing
            }
            3 -> (target as TextInputLayout).d.requestLayout()
            4 -> (target as CountDownLatch).countDown()
            5 -> {
                val capture = (target as KmlLoader).capture as DocumentCapture
                val viewModel = capture.viewModel
                if (viewModel != null) {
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
            7 -> {
                val activity = target as RegisterAddressActivity
                (activity.binding.btCreateAccount as MaterialButton).isEnabled = false
                val btCreateAccount = activity.binding.btCreateAccount as MaterialButton
                android.support.v4.media.session.b_2.d(btCreateAccount, false)
                activity.showLoading()
                val request = ZipcodeRequest()
                // The mask is stripped so only the raw zipcode text is sent.
                request.zipcode = Masks.unmask((activity.binding.etZipcode as TextInputEditText).text.toString())
                // A failure in the lookup is logged and shown as a message rather than rethrown
                // from run().
                try {
                    if (NetworkUtils.isConnected(activity)) {
                        activity.zipcodePresenter.searchAddress(request)
                    } else {
                        activity.showMessage(NetworkUtils.noConnectionMessage(activity))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    activity.showMessage(NetworkUtils.errorMessage(activity))
                }
            }
            8 -> {
                val binding = target as TicketItemBinding
                val filters = LinkedHashSet<LensFilter>()
                filters.add(LensFilter(1))
                val selector = LensSelector()
                selector.filters = filters
                val activity = binding.activity as Activity
                val future = CameraProviders.getInstance(activity)
                // The future is stored on the binding before the listener is attached, so the
                // listener can reach it.
                binding.cameraFuture = future
                // The listener runs on the activity's main executor.
                future.addListener(CallbackRunnable(5, binding, selector), ContextExecutors.mainExecutor(activity))
            }
            9 -> (target as Reporter).setException(Exception("Failed to snapshot: OpenGLRenderer not ready."))
            10 -> (target as ResourceHolder).close()
            11 -> {
                val task = target as DelayedTask
                task.ready = true
                task.runIfReady()
            }
            12 -> (target as Worker).process()
            13 -> {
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
            15 -> (target as WebView).loadUrl("file:///android_asset/htmls/error.html")
            16 -> (target as EventTransport).flush()
            17 -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit).invoke()
            }
            18 -> (target as HandlerThread).quit()
            // binding!! throws NullPointerException if the binding has already been cleared.
            19 -> (target as PasswordEntryFragment).binding!!.scrollView.fullScroll(130)
            20 -> ((target as VerificationViewModel).binding!!.scrollView as ScrollView).fullScroll(130)
            21 -> ((target as NewPasswordDialogFragment).binding!!.scrollView as ScrollView).fullScroll(130)
            22 -> ((target as CardFormViewModel).binding!!.scrollView as ScrollView).fullScroll(130)
            23 -> (target as Updater).update()
            24 -> (target as ComponentActivity).invalidateMenu()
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
            27 -> {
                val activity = target as Activity
                // A finishing activity is left alone and never recreated.
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // On API 26/27 the activity is relaunched through the ActivityThread; any failure falls back to recreate()
                        val needsRelaunchCall = sdk == 26 || sdk == 27
                        val relaunch: Method? = ActivityRecreator.f
                        var recreated = false
                        // On API 26/27 this path needs the relaunch method. Every level below 28
                        // also needs at least one of the two other recreator fields, or it goes
                        // straight to a plain recreate().
                        if ((!needsRelaunchCall || relaunch != null)
                            && (ActivityRecreator.e != null || ActivityRecreator.d != null)
                        ) {
                            try {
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
                                            relaunch!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                        } else {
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
                        if (!recreated) {
                            activity.recreate()
                        }
                    }
                }
            }
            28 -> {
                val view = target as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            else -> {
                val owner = target as ProcessLifecycleOwner
                val resumed = owner.b
                val registry = owner.f
                // The pause path sets the flag before dispatching ON_PAUSE.
                if (resumed == 0) {
                    owner.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP is dispatched only once the pause path has set the flag, now or on an
                // earlier run, so a stop never comes before a pause.
                if (owner.a == 0 && owner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
        }
    }
}
