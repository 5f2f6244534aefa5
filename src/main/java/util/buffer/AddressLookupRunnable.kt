/*
 * Performs one deferred action on a stored target, chosen by an integer code, so a single Runnable
 * type can be posted for many unrelated jobs. The constructor only stores the target and the code,
 * and each run() casts the target for that code and acts on it. The codes that touch views or
 * activities must run on the main thread, as Android requires, while the latch, lambda and
 * HandlerThread codes don't touch the UI.
 */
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.adapter2.KmlLoader
import app.capture2.ViewModelProviderHelper
import app.capture.ControllerState
import app.capture.DocumentCapture
import androidx.core.app.ActivityCompat
import app.ui.callback.PasswordEntryFragment
import app.ui.callback.VerificationViewModel
import app.ui.callback.NewPasswordDialogFragment
import app.ui.callback.CardFormViewModel
import app.model.request.ZipcodeRequest
import registerapi.AddressRequest
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import me.dm7.barcodescanner.zxing.ZXingScannerView
import app.config.VehicleTimerHelper
import masks.MaskUtils

/*
 * Runs one of several small actions on [target]; [kind] selects which one.
 */
class AddressLookupRunnable(
    val target: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        // Each kind casts target to one fixed type, so a mismatched target throws
        // ClassCastException. Any other kind does nothing.
        when (kind) {
            4 -> (target as CountDownLatch).countDown()
            // Disables the button and shows loading before sending, so repeated taps don't fire
            // more requests while the lookup runs.
            7 -> {
                val activity = target as RegisterAddressActivity
                (activity.binding.btCreateAccount as MaterialButton).isEnabled = false
                val btCreateAccount = activity.binding.btCreateAccount as MaterialButton
                android.support.v4.media.session.b_2.d(btCreateAccount, false)
                activity.showLoading(true)
                val request = ZipcodeRequest()
                // Strips the display mask from the CEP field so only the raw zipcode goes into the
                // request.
                request.zipcode = MaskUtils.unmask((activity.binding.tieCep as TextInputEditText).text.toString())
                // With no connection the request is never sent and an error is shown instead; any
                // exception while building or sending is logged and becomes the default error, so
                // this branch doesn't throw out of run().
                try {
                    if (VehicleTimerHelper.isConnected(activity)) {
                        activity.zipcodePresenter.sendAddress(AddressRequest(request.map))
                    } else {
                        activity.showError(VehicleTimerHelper.createGenericError(activity))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    activity.showError(VehicleTimerHelper.createDefaultError(activity))
                }
            }
            // Loads the error page bundled in the app's assets.
            15 -> (target as WebView).loadUrl("file:///android_asset/htmls/error.html")
            17 -> {
                // Any exception the lambda throws propagates out of run().
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit).invoke()
            }
            // Quitting stops the thread's looper, and messages still queued are dropped.
            18 -> (target as HandlerThread).quit()
            // 130 is View.FOCUS_DOWN, so codes 19 to 22 scroll their forms to the bottom; the !!
            // throws if the binding has already been cleared.
            19 -> (target as PasswordEntryFragment).binding!!.scrollPassword.fullScroll(130)
            20 -> ((target as VerificationViewModel).binding!!.scrollView as ScrollView).fullScroll(130)
            21 -> ((target as NewPasswordDialogFragment).binding!!.durationView as ScrollView).fullScroll(130)
            22 -> ((target as CardFormViewModel).binding!!.scrollView as ScrollView).fullScroll(130)
            24 -> (target as ComponentActivity).invalidateMenu()
            27 -> {
                val activity = target as Activity
                // An activity that is already finishing is left alone rather than recreated.
                if (!activity.isFinishing) {
                    // The public form of the recreation: a relaunch through the activity thread
                    // where the platform needs it, else a plain recreate().
                    ActivityCompat.recreate(activity)
                }
            }
            // Flag 0 passes no extra show flags; the view should hold focus, or the keyboard may
            // not appear.
            28 -> {
                val view = target as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
        }
    }
}
