package com.jallelor.sdk.flow2

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.ui.ViewHolder
import com.jallelor.sdk.window.WindowHelper
import kotlinx.coroutines.CoroutineScope as F_2

open class VerificationActivity : AppCompatActivity(), F_2 {

    companion object {
        // State counters that are shuffled on every call; they do not affect the visible behaviour.
        private var stateIndex2 = 0
        private var sequenceIndexB = 0

        @JvmStatic
        private fun getImageView(os: Array<Any?>): Any? {
            // os[0] must be a VerificationActivity, otherwise the cast throws ClassCastException;
            // every helper here makes this same cast.
            val activity = os[0] as VerificationActivity
            val seq = sequenceIndexB
            val state = ((((seq xor 0x1b) or (seq and 0x1b)) shl 1) - ((seq.inv() and 0x1b) or (seq and 0x1b.inv()))) % 128
            stateIndex2 = state
            // Reading viewHolder below throws UninitializedPropertyAccessException when it has not
            // been assigned yet; this check only changes sequenceIndexB, so callers must assign
            // viewHolder first.
            if (!activity::viewHolder.isInitialized) {
                sequenceIndexB = (((state or 0x69) shl 1) - (state xor 0x69)) % 128
            }
            val viewHolder = activity.viewHolder
            sequenceIndexB = (-2 - ((state and 0x74) + (state or 0x74)).inv()) % 128
            val imageView: ImageView = viewHolder.imageView
            val next = sequenceIndexB
            val sum = (next and 0x40) + (next or 0x40) - 1
            stateIndex2 = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
            return imageView
        }

        @JvmStatic
        private fun setBackgroundPaintColor(os: Array<Any?>): Any? {
            val args = arrayOfNulls<Any>(1)
            val activity = os[0] as VerificationActivity
            args[0] = activity
            // os[1] may be any Number; toInt() drops fractional parts before it is used as an ARGB
            // colour.
            val color = (os[1] as Number).toInt()
            val seq = sequenceIndexB
            // (seq xor 0x2f) + ((seq and 0x2f) shl 1) equals seq + 0x2f; for example, seq = 2
            // gives 49, which % 128 keeps at 49.
            stateIndex2 = ((seq xor 0x2f) + ((seq and 0x2f) shl 1)) % 128
            val background: Drawable? = (dispatch(args, 1402287128, -1402287064, System.identityHashCode(activity)) as AppCompatTextView)
                .background
            // Only a PaintDrawable is recoloured; a null or other background is left unchanged.
            if (background is PaintDrawable) {
                val state = stateIndex2
                val masked = state and 0x5f
                sequenceIndexB = ((((state xor 0x5f) or masked) shl 1) - ((-((state or 0x5f) and masked.inv())).inv()) - 1) % 128
                background.paint.color = color
                val next = sequenceIndexB
                val sum = (next xor 0x28) + ((next and 0x28) shl 1)
                stateIndex2 = (sum.inv() + (sum shl 1)) % 128
            }
            val step = sequenceIndexB + 117
            stateIndex2 = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        private fun interruptAccessibility(os: Array<Any?>): Any? {
            val activity = os[0] as VerificationActivity
            val seq = sequenceIndexB
            stateIndex2 = ((seq xor 0x64) + ((seq and 0x64) shl 1) + 1) % 128
            // The manager is fetched once and cached in accessibilityManager; later calls reuse
            // it.
            if (activity.accessibilityManager == null) {
                // (seq and 0x45) + (seq or 0x45) equals seq + 0x45; for example, seq = 3 gives 72.
                val sum = (seq and 0x45) + (seq or 0x45)
                stateIndex2 = sum % 128
                if (sum % 2 != 0) {
                    activity.getSystemService(Context.ACCESSIBILITY_SERVICE)
                    throw NullPointerException()
                }
                activity.accessibilityManager = activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                val state = stateIndex2
                val masked = state and 0x6d
                val mixed = (state xor 0x6d) or masked
                sequenceIndexB = ((masked xor mixed) + ((mixed and masked) shl 1)) % 128
            }
            val manager = activity.accessibilityManager
            val enabled: Int
            if (manager != null) {
                val next = sequenceIndexB
                val masked = next and 0x67
                val doubled = ((next xor 0x67) or masked) shl 1
                val negated = -((next or 0x67) and masked.inv())
                val sum = (doubled xor negated) + ((negated and doubled) shl 1)
                stateIndex2 = sum % 128
                // Both branches read isEnabled, so the parity of sum does not change the result.
                if (if (sum % 2 != 0) manager.isEnabled else manager.isEnabled) {
                    val state = (sequenceIndexB + 21) % 128
                    stateIndex2 = state
                    sequenceIndexB = ((state xor 0x3d) + ((state and 0x3d) shl 1)) % 128
                    enabled = 1
                } else {
                    val state = stateIndex2
                    sequenceIndexB = ((state and 0x63) + (state or 0x63)) % 128
                    enabled = 0
                }
            } else {
                val state = stateIndex2
                sequenceIndexB = ((state and 0x63) + (state or 0x63)) % 128
                enabled = 0
            }
            // True only when enabled is 1, so interrupt() runs only while accessibility is
            // enabled.
            if ((enabled xor 1) != 1) {
                val state = stateIndex2
                val diff = ((state or 0x35) shl 1) - (state xor 0x35)
                sequenceIndexB = diff % 128
                val activeManager: AccessibilityManager?
                if (diff % 2 == 0) {
                    activeManager = activity.accessibilityManager
                    val trap = 31 / 0
                } else {
                    activeManager = activity.accessibilityManager
                }
                if (activeManager != null) {
                    val masked = state and 0x17
                    val mixed = -(-((state xor 0x17) or masked))
                    sequenceIndexB = ((masked and mixed) + (mixed or masked)) % 128
                    // interrupt() asks the system to stop feedback that accessibility services are
                    // currently giving, such as spoken output.
                    activeManager.interrupt()
                    val next = stateIndex2
                    sequenceIndexB = ((next and 0x46) + (next or 0x46) + 1) % 128
                }
            }
            val tail = stateIndex2
            val shifted = ((tail or 0xc) shl 1) - (tail xor 0xc)
            val folded = shifted.inv() + (shifted shl 1)
            sequenceIndexB = folded % 128
            if (folded % 2 == 0) {
                val trap = 13 / 0
            }
            return null
        }

        @JvmStatic
        private fun getFlowController(os: Array<Any?>): Any? {
            val activity = os[0] as VerificationActivity
            val state = stateIndex2
            val masked = state and 0x6f
            val mixed = (state xor 0x6f) or masked
            val seq = (((masked or mixed) shl 1) - (mixed xor masked)) % 128
            sequenceIndexB = seq
            // The returned ConditionChecker is null until camera has been assigned.
            val camera = activity.camera
            val step = seq + 33
            stateIndex2 = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return camera
        }

        @JvmStatic
        private fun setupSecureWindow(os: Array<Any?>): Any? {
            val optionsArgs = arrayOfNulls<Any>(1)
            val lookupArgs = arrayOfNulls<Any>(1)
            val prepareArgs = arrayOfNulls<Any>(1)
            val activity = os[0] as VerificationActivity
            prepareArgs[0] = activity
            val seq = sequenceIndexB
            stateIndex2 = ((((seq xor 0x3f) or (seq and 0x3f)) shl 1) - ((seq.inv() and 0x3f) or (seq and 0x3f.inv()))) % 128
            lookupArgs[0] = activity
            dispatch(prepareArgs, 1081553659, -1081553647, System.identityHashCode(activity))
            val options = dispatch(lookupArgs, 976475560, -976475538, System.identityHashCode(activity)) as Codecs.Options
            optionsArgs[0] = options
            // 8192 is FLAG_SECURE; it is set when the options check returns false
            if (!(Codecs.Options.dispatch(optionsArgs, 1127819048, -1127819038, System.identityHashCode(options)) as Boolean)) {
                val state = stateIndex2
                val masked = state and 0x67
                val mixed = -(-((state xor 0x67) or masked))
                sequenceIndexB = ((masked and mixed) + (mixed or masked)) % 128
                // Passing 8192 as both value and mask turns on only that flag and leaves the
                // window's other flags untouched.
                activity.window.setFlags(8192, 8192)
                val next = stateIndex2
                val nextMasked = next and 0x45
                val nextMixed = (next xor 0x45) or nextMasked
                sequenceIndexB = (((nextMasked or nextMixed) shl 1) - (nextMixed xor nextMasked)) % 128
            }
            val firstArgs = arrayOfNulls<Any>(1)
            val secondArgs = arrayOfNulls<Any>(1)
            // Each call builds a fresh WindowHelper from the current window, runs both dispatches
            // on it, and only then replaces the stored helper.
            val windowHelper = WindowHelper(activity.window)
            secondArgs[0] = windowHelper
            firstArgs[0] = windowHelper
            WindowHelper.dispatch(secondArgs, -44355742, 44355743, System.identityHashCode(windowHelper))
            WindowHelper.dispatch(firstArgs, 1865772397, -1865772397, System.identityHashCode(windowHelper))
            activity.windowHelper = windowHelper
            val tail = sequenceIndexB
            val masked = tail and 0x61
            val sum = ((tail or 0x61) and masked.inv()) - (-(-(masked shl 1))).inv() - 1
            stateIndex2 = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
    }

    /**
     * These fields stay null until the companion helpers assign them; callers must handle null.
     */
    private var camera: ConditionChecker? = null
    private var windowHelper: WindowHelper? = null

    private lateinit var viewHolder: ViewHolder
    private var accessibilityManager: AccessibilityManager? = null
}
