/*
 * Runs a camera-based verification screen as an AppCompatActivity that is also its own
 * CoroutineScope, whose context is the activity's single Job plus the main dispatcher. onCreate
 * inflates the ViewHolder, takes the session from SessionFactory and builds the camera controller
 * from the session's flows. It then drives setup through the companion dispatch router, which
 * picks a step from three integer arguments and passes it an Any? array with the activity in slot
 * 0. Incoming EventPackage items reach processItems, which sends states, host events and animation
 * specs on to handlers that update the views and the animator. Many helpers also advance small
 * counters kept in the companion or the instance, and several branches depend on their parity.
 */
package com.jallelor.sdk.flow2

import android.view.accessibility.AccessibilityManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.volatile_.SessionScope
import com.jallelor.sdk.ui.ViewHolder
import com.jallelor.sdk.utils.EventChannel
import com.jallelor.sdk.preview.CameraPreviewHelper
import com.jallelor.sdk.view.WindowHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.CompletableJob
import com.jallelor.sdk.utils.AnyMutableStateFlow
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.dispatch.Animator2
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.protected_.AnimatedView
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.jallelor.sdk.utils.ArithmeticHelper
import com.jallelor.sdk.protected_.ShimmerView
import com.jallelor.sdk.SessionFactory
import com.jallelor.sdk.cameray.TaskRunner
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.jallelor.sdk.protected_.RectOverlayView
import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.utils.TagUtils
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.Dispatchers
import androidx.core.view.WindowInsetsCompat.Type
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowCompat
import util.RxUtils
import android.Manifest
import android.content.pm.PackageManager
import com.jallelor.sdk.utils.ArgUtils
import com.jallelor.sdk.utils.WindowUtils
import androidx.core.content.ContextCompat
import android.widget.TextView
import com.jallelor.sdk.R
import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.core.view.E0_2
import com.jallelor.sdk.crop.IntTagPair
import com.jallelor.sdk.utils.CallDispatcher
import com.jallelor.sdk.crop.Outcome

/**
 * Activity that is also an CoroutineScope, so its own instance is the scope that cases 23 and 67 launch
 * in. Every operation goes through the static dispatch below, with the activity
 * carried in args[0].
 */
// Activity that asks for the camera permission and adjusts its label layout and window.
/**
 * An activity that also implements CoroutineScope. Its companion methods take the instance as args[0] and
 * update the shared counters on every path.
 */
open class VerificationActivity : AppCompatActivity(), CoroutineScope {
    // One job for the activity: scope is the job's other name (the pieces read it under both).
    internal val scope: CompletableJob get() = this.job
    /**
     * Guards the one-time setup in initialize. The first call sets it true and attaches the
     * animator, so later calls skip that block and only advance the counters.
     */
    private var initialized = false

    /**
     * Only FrameCollector reads this, emitting frameCount through its second member. Like every
     * lateinit here, reading it before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionScope: SessionScope
    /**
     * Assigned in onCreate from SessionFactory.getSession()!!, so a null session ends onCreate
     * with NullPointerException before the camera objects are built. finish() checks isInitialized
     * and throws if it was never assigned.
     */
    private lateinit var session: SessionScope
    /**
     * Cached after the first interruptAccessibility call fetches the system service, so later
     * calls reuse the same manager instead of asking the system again.
     */
    private var accessibilityManager: AccessibilityManager? = null
    /**
     * Holds the display rotation in degrees: setupDisplay writes rotation * 90, giving 0, 90, 180
     * or 270 for the four Display rotations. Router step 27 returns it, and FrameCollector emits
     * it.
     */
    private var frameCount = 0
    /**
     * Created and stored by setupSecureWindow after both WindowHelper steps have run on it. It
     * stays null until that step has run.
     */
    private var windowHelper: WindowHelper? = null
    private var stateFlag = false

    /**
     * Inflated first in onCreate. The view getters below and many router steps read through it, so
     * nothing that touches views may run before onCreate sets it.
     */
    private lateinit var viewHolder: ViewHolder
    /**
     * Created by setupDisplay. The ActiveState branch of handleState ends with an exception while
     * this is still null, so setupDisplay has to run before active states arrive.
     */
    private var cameraHelper: CameraPreviewHelper? = null
    /**
     * The ConditionChecker created by setupDisplay. getFlowController hands it out and returns
     * null before setupDisplay has run.
     */
    private var camera: ConditionChecker? = null
    /**
     * Built in onCreate from session.secondary and cameraConfig. Any exception while building it
     * makes onCreate call finish() and return early, so the later setup steps and collectors never
     * start.
     */
    private lateinit var camera2: CameraController

    /**
     * Read from session.secondFlow.value!! in onCreate, so a null value throws inside the try and
     * finishes the activity. setupDisplay passes its getCount() to the orientation lookup.
     */
    private lateinit var cameraConfig: CameraFrameInfo
    /**
     * Set by setupDisplay from the rotation and the camera configuration. initialize passes it to
     * the animator, and router step 69 returns it.
     */
    internal lateinit var orientation: Orientation
    /**
     * Kept apart from orientation: getOrientation returns this field, not the one setupDisplay
     * computes.
     */
    private lateinit var orientation2: Orientation

    /**
     * Queue of PromptMessage values. postEvent adds a title and subtitle pair, and applyViewState
     * hands the channel, together with a delay value, to EventChannel.dispatch.
     */
    private val charBuffer = EventChannel<PromptMessage>()
    /**
     * Router step 52 returns this flow object itself, not its current value.
     */
    private lateinit var isSessionActive: AnyMutableStateFlow
    /**
     * getScope, router step 20, returns this flow object.
     */
    private lateinit var isCapturing: AnyMutableStateFlow
    /**
     * requestCameraPermission launches this with the CAMERA permission when no rationale has to be
     * shown first.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * These counters are static, so every VerificationActivity instance and every thread reads and
     * overwrites the same pair. They only steer branches and feed the next counter value.
     */
    companion object {
        // Kotlin's % keeps the sign of the dividend, so a counter can go negative: 0 - 1 gives -1,
        // and -1 % 2 is -1, not 1. Parity checks written as != 0 and == 0 therefore still split
        // odd from even.
        private var stateIndex2 = 0
        private var sequenceIndexB = 0

        // Counter update that throws when the result is even.
        init {
            // Runs once when the companion class is loaded, before any router step can use the
            // counters.
            sequenceIndexB = 1
            val i = stateIndex2
            // (i or 6) + (i and 6) always equals i + 6. With stateIndex2 still 0 this gives 6 - 1
            // = 5, so sequenceIndexB becomes 5.
            val i2 = (i or 6) + (i and 6) - 1
            sequenceIndexB = i2 % 128
            // With the value 5 from the line above, the sum is odd and class loading completes.
            if (i2 % 2 == 0) {
                throw NullPointerException()
            }
        }

        // The helpers below forward their arguments to the shared dispatcher.
        @JvmStatic
        fun resetChar(verificationActivity: VerificationActivity) {
            // Passes the current time, cut to Int, as the identityHash argument instead of an
            // identity hash. The router's result is dropped.
            dispatch(arrayOf(verificationActivity), -674701158, 674701176, System.currentTimeMillis().toInt())
        }

        // Passes the list and continuation in slots 1 and 2 and returns the routed step's result
        // unchanged, so a suspending step can report through the continuation.
        @JvmStatic
        fun updateSessionList(verificationActivity: VerificationActivity, list: List<*>, continuation: Continuation<*>): Any? =
            dispatch(arrayOf(verificationActivity, list, continuation), -1900776221, 1900776284, System.currentTimeMillis().toInt())

        // The cast makes any result that is not a SessionScope fail here with ClassCastException.
        // onPause uses this to reach outputB.
        @JvmStatic
        fun getVolatileState(verificationActivity: VerificationActivity): SessionScope =
            dispatch(arrayOf(verificationActivity), 2076547480, -2076547424, System.currentTimeMillis().toInt()) as SessionScope
    

        @JvmStatic
        private fun getImageView(os: Array<Any?>): Any? {
            // Returns the ViewHolder's image view. The isInitialized check below only shifts a
            // counter; the read after it still throws UninitializedPropertyAccessException when
            // viewHolder is unset.
            val activity = os[0] as VerificationActivity
            val seq = sequenceIndexB
            // Twice (seq or 27) minus (seq xor 27) equals seq + 27, reduced modulo 128. With seq =
            // 5 that is 2 * 31 - 30 = 32.
            val state = ((((seq xor 0x1b) or (seq and 0x1b)) shl 1) - ((seq.inv() and 0x1b) or (seq and 0x1b.inv()))) % 128
            stateIndex2 = state
            if (!activity::viewHolder.isInitialized) {
                sequenceIndexB = (((state or 0x69) shl 1) - (state xor 0x69)) % 128
            }
            val viewHolder = activity.viewHolder
            // The inner sum is state + 116, and -2 minus its inverse subtracts one more, giving
            // state + 115 modulo 128. With state = 32 that is 147 % 128 = 19.
            sequenceIndexB = (-2 - ((state and 0x74) + (state or 0x74)).inv()) % 128
            val imageView: ImageView = viewHolder.imageView
            val next = sequenceIndexB
            // (next and 64) + (next or 64) is next + 64, so sum is next + 63. The view is returned
            // only when that sum is even.
            val sum = (next and 0x40) + (next or 0x40) - 1
            stateIndex2 = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
            return imageView
        }

        @JvmStatic
        private fun setBackgroundPaintColor(os: Array<Any?>): Any? {
            // Sets the colour of the label's PaintDrawable background to slot 1. setupViews
            // installs a PaintDrawable through the same router arguments used here to find the
            // view; with any other background the colour is ignored.
            val args = arrayOfNulls<Any>(1)
            val activity = os[0] as VerificationActivity
            args[0] = activity
            // Going through Number accepts any boxed numeric type in slot 1 and converts it to the
            // Int that Paint.color expects.
            val color = (os[1] as Number).toInt()
            val seq = sequenceIndexB
            // (seq xor 47) + twice (seq and 47) equals seq + 47. With seq = 5 that is 52.
            stateIndex2 = ((seq xor 0x2f) + ((seq and 0x2f) shl 1)) % 128
            val background: Drawable? = (dispatch(args, 1402287128, -1402287064, System.identityHashCode(activity)) as AppCompatTextView)
                .background
            // Only a PaintDrawable exposes the Paint changed below; any other drawable, or no
            // background, leaves the call without visible effect.
            if (background is PaintDrawable) {
                val state = stateIndex2
                val masked = state and 0x5f
                sequenceIndexB = ((((state xor 0x5f) or masked) shl 1) - ((-((state or 0x5f) and masked.inv())).inv()) - 1) % 128
                background.paint.color = color
                val next = sequenceIndexB
                val sum = (next xor 0x28) + ((next and 0x28) shl 1)
                // sum.inv() + (sum shl 1) equals sum - 1 for any Int, because inv() is -sum - 1.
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
            // Stops ongoing accessibility feedback. The manager is fetched once and cached, and
            // interrupt() is called only when it reports isEnabled.
            val activity = os[0] as VerificationActivity
            val seq = sequenceIndexB
            // The first part equals seq + 100, so with the + 1 stateIndex2 becomes seq + 101
            // modulo 128. With seq = 5 that is 106.
            stateIndex2 = ((seq xor 0x64) + ((seq and 0x64) shl 1) + 1) % 128
            if (activity.accessibilityManager == null) {
                val sum = (seq and 0x45) + (seq or 0x45)
                stateIndex2 = sum % 128
                if (sum % 2 != 0) {
                    activity.getSystemService(Context.ACCESSIBILITY_SERVICE)
                    throw NullPointerException()
                }
                // The system service is cast straight to AccessibilityManager. Because the value
                // is cached, getSystemService runs only on the first call that gets this far.
                activity.accessibilityManager = activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                val state = stateIndex2
                val masked = state and 0x6d
                val mixed = (state xor 0x6d) or masked
                // masked is state and 109 and mixed is state or 109, so their xor plus twice their
                // and is state + 109.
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
                // Both arms read isEnabled, so the parity of sum does not change which value
                // decides the branch.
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
            // enabled xor 1 differs from 1 only when enabled is 1, so the interrupt path runs
            // exactly when the manager was found and enabled.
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
                    // AccessibilityManager.interrupt asks the running accessibility services to
                    // stop their current feedback. The platform rejects this call while
                    // accessibility is off, which is why isEnabled is checked first.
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
            // Returns the activity's ConditionChecker field, which is null until setupDisplay has
            // run.
            val activity = os[0] as VerificationActivity
            val state = stateIndex2
            val masked = state and 0x6f
            val mixed = (state xor 0x6f) or masked
            // masked or mixed is state or 111, and mixed xor masked is state xor 111, so twice the
            // first minus the second is state + 111.
            val seq = (((masked or mixed) shl 1) - (mixed xor masked)) % 128
            sequenceIndexB = seq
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
            // Prepares the window in a fixed order. It runs a preparatory step, reads the
            // Codecs.Duration configuration, sets FLAG_SECURE when the configuration check returns
            // false, then wraps the window in a WindowHelper and runs two steps on it. Each router
            // call gets its own fresh array, so no call sees slots filled for another.
            val optionsArgs = arrayOfNulls<Any>(1)
            val lookupArgs = arrayOfNulls<Any>(1)
            val prepareArgs = arrayOfNulls<Any>(1)
            val activity = os[0] as VerificationActivity
            prepareArgs[0] = activity
            val seq = sequenceIndexB
            stateIndex2 = ((((seq xor 0x3f) or (seq and 0x3f)) shl 1) - ((seq.inv() and 0x3f) or (seq and 0x3f.inv()))) % 128
            lookupArgs[0] = activity
            // The preparatory step runs before the configuration is read. Both calls pass the
            // activity's identity hash as the last argument.
            dispatch(prepareArgs, 1081553659, -1081553647, System.identityHashCode(activity))
            val options = dispatch(lookupArgs, 976475560, -976475538, System.identityHashCode(activity)) as Codecs.Duration
            optionsArgs[0] = options
            // 8192 is FLAG_SECURE; it is set when the options check returns false
            if (!(Codecs.Duration.dispatch(optionsArgs, 1127819048, -1127819038, System.identityHashCode(options)) as Boolean)) {
                val state = stateIndex2
                val masked = state and 0x67
                val mixed = -(-((state xor 0x67) or masked))
                sequenceIndexB = ((masked and mixed) + (mixed or masked)) % 128
                // setFlags with the same value as flags and mask turns on this one flag and leaves
                // every other window flag as it was.
                activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
                val next = stateIndex2
                val nextMasked = next and 0x45
                val nextMixed = (next xor 0x45) or nextMasked
                sequenceIndexB = (((nextMasked or nextMixed) shl 1) - (nextMixed xor nextMasked)) % 128
            }
            val firstArgs = arrayOfNulls<Any>(1)
            val secondArgs = arrayOfNulls<Any>(1)
            // The helper wraps this activity's window. Its two steps run in this order, the one
            // fed secondArgs first, and only then is the helper stored on the activity.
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

        // Counters mixed into the control flow of the helpers below.
        private var write: Int = 0
        // Starts at 1. handleState adds 25 to it, since (i and 25) plus (i or 25) always equals i
        // + 25, so its first call sets write to 26.
        private var whenMappings: Int = 1

        // Reacts to the current event state.
        @JvmStatic
        private fun handleState(os: Array<Any?>): Any? {
            // Applies one EventPackage.State. IdleState runs a single activity step, and
            // ActiveState builds an overlay listener from the state and gives it to the
            // CameraPreviewHelper. ErrorState and DoneState colour the AnimatedView, and
            // CancelledState passes activity and state to another step. A state of any other kind
            // only advances the counters.
            val vm = os[0] as VerificationActivity
            val state = os[1] as EventPackage.State
            val i = whenMappings
            val i1 = i and 0x19
            val i2 = -(-(i or 0x19))
            val i3 = (i1 xor i2) + ((i2 and i1) shl 1)
            write = i3 % 128
            if (i3 % 2 == 0) {
                // Idle is compared with ==, so it has to be one shared value. The other kinds are
                // matched with is and can carry their own data.
                val areEqual = state == EventPackage.State.IdleState
                val i5 = 33 / 0
                if (areEqual) {
                    dispatch(arrayOf(vm), 909956510, -909956482, System.identityHashCode(vm))
                    val i4 = whenMappings
                    write = ((i4 xor 0xc) + ((i4 and 0xc) shl 1) + 1) % 128
                    return null
                }
            } else if (state == EventPackage.State.IdleState) {
                // Runs the same activity step that showMessage runs before speaking an
                // announcement, then returns without checking the other kinds.
                dispatch(arrayOf(vm), 909956510, -909956482, System.identityHashCode(vm))
                val i4 = whenMappings
                write = ((i4 xor 0xc) + ((i4 and 0xc) shl 1) + 1) % 128
                return null
            }
            if (state is EventPackage.State.ActiveState) {
                var i5 = write
                val i6 = (i5 xor 4) + ((i5 and 4) shl 1)
                var i7 = (i6.inv() + (i6 shl 1)) % 128
                whenMappings = i7
                val helper = vm.cameraHelper
                // When the preview helper has not been created yet, this branch ends with an
                // uninitialized-property exception instead of dropping the state.
                if (helper == null) {
                    i7 += 109
                    write = i7 % 128
                    Intrinsics.throwUninitializedPropertyAccessException("")
                    throw NullPointerException()
                }
                i5 += 47
                whenMappings = i5 % 128
                val os2 = arrayOfNulls<Any>(1)
                os2[0] = state
                // The state object supplies the listener through its own dispatcher, with the
                // state in slot 0. The helper then gets itself and the listener in one array.
                val listener = EventPackage.State.ActiveState.dispatch(os2, -503469829, 503469832,
                    System.identityHashCode(state)) as CameraPreviewHelper.OverlayListener
                CameraPreviewHelper.dispatch(arrayOf(helper, listener), 1464407905, -1464407903,
                    System.identityHashCode(helper))
                val i8 = write
                val i9 = i8 and 0x3f
                whenMappings = ((((i8 xor 0x3f) or i9) shl 1) - ((i8 or 0x3f) and i9.inv())) % 128
                return null
            }
            if (state is EventPackage.State.ErrorState) {
                val i5 = write
                val i6 = (i5 and 0x4f) + (i5 or 0x4f)
                whenMappings = i6 % 128
                if (i6 % 2 != 0) {
                    // The foreground colour comes from the error state's own dispatcher and is
                    // applied to the AnimatedView found through the router.
                    val view = dispatch(arrayOf(vm), 2005536321, -2005536312,
                        System.identityHashCode(vm)) as AnimatedView
                    val os1 = arrayOfNulls<Any>(1)
                    os1[0] = state
                    view.setForegroundGColor(EventPackage.State.ErrorState.dispatch(os1, 538803326,
                        -538803323, System.identityHashCode(state)) as Int)
                    throw NullPointerException()
                }
                val view = dispatch(arrayOf(vm), 2005536321, -2005536312,
                    System.identityHashCode(vm)) as AnimatedView
                val os1 = arrayOfNulls<Any>(1)
                os1[0] = state
                view.setForegroundGColor(EventPackage.State.ErrorState.dispatch(os1, 538803326,
                    -538803323, System.identityHashCode(state)) as Int)
                return null
            }
            if (state is EventPackage.State.DoneState) {
                val i5 = write
                val i6 = i5 and 0x69
                val i7 = i6 + ((i5 xor 0x69) or i6)
                whenMappings = i7 % 128
                if (i7 % 2 != 0) {
                    val view = dispatch(arrayOf(vm), 2005536321, -2005536312,
                        System.identityHashCode(vm)) as AnimatedView
                    val os1 = arrayOfNulls<Any>(1)
                    os1[0] = state
                    // The done state supplies, through its own dispatcher, the Int passed to
                    // setHovalEndColor.
                    view.setHovalEndColor(EventPackage.State.DoneState.dispatch(os1, -782901222,
                        782901222, System.identityHashCode(state)) as Int)
                    val i8 = 9 / 0
                } else {
                    val view = dispatch(arrayOf(vm), 2005536321, -2005536312,
                        System.identityHashCode(vm)) as AnimatedView
                    val os1 = arrayOfNulls<Any>(1)
                    os1[0] = state
                    view.setHovalEndColor(EventPackage.State.DoneState.dispatch(os1, -782901222,
                        782901222, System.identityHashCode(state)) as Int)
                }
                whenMappings = (write + 37) % 128
                return null
            }
            if (state is EventPackage.State.CancelledState) {
                val i5 = write
                val i6 = ((i5 or 0x65) shl 1) -
                    (-((i5.inv() and 0x65) or (i5 and 0x65.inv()))).inv() - 1
                whenMappings = i6 % 128
                if (i6 % 2 != 0) {
                    // The whole state object goes on together with the activity; the next step
                    // decides which of its fields to apply.
                    dispatch(arrayOf(vm, state), 791181883, -791181834, System.identityHashCode(vm))
                    val i7 = 49 / 0
                } else {
                    dispatch(arrayOf(vm, state), 791181883, -791181834, System.identityHashCode(vm))
                }
                val i7 = whenMappings
                write = (((i7 or 0x6f) shl 1) - (i7 xor 0x6f)) % 128
            }
            // Every path that ends here, including states of no listed kind, leaves whenMappings
            // at write + 81 modulo 128.
            whenMappings = (write + 81) % 128
            return null
        }

        // Resolves the filter configuration for the activity.
        @JvmStatic
        private fun obtainFilter(os: Array<Any?>): Any? {
            // Reads the FilterConfig in two hops: first the activity's Codecs.Duration
            // configuration through the router, then the filter config from that configuration's
            // own dispatcher. The cast fails if the result has another type.
            val vm = os[0] as VerificationActivity
            val i = write
            val i1 = i and 0x25
            val i2 = ((i or 0x25) and i1.inv()) - (-(-(i1 shl 1))).inv() - 1
            whenMappings = i2 % 128
            // Both arms perform the same two reads; only the even arm returns the value to the
            // caller.
            if (i2 % 2 != 0) {
                val os1 = arrayOfNulls<Any>(1)
                val duration = dispatch(arrayOf(vm), 976475560, -976475538,
                    System.identityHashCode(vm)) as Codecs.Duration
                os1[0] = duration
                val filterConfig = Codecs.Duration.dispatch(os1, 186598845, -186598840,
                    System.identityHashCode(duration)) as Codecs.FilterConfig
                throw NullPointerException()
            }
            val os1 = arrayOfNulls<Any>(1)
            val duration = dispatch(arrayOf(vm), 976475560, -976475538,
                System.identityHashCode(vm)) as Codecs.Duration
            os1[0] = duration
            return Codecs.Duration.dispatch(os1, 186598845, -186598840,
                System.identityHashCode(duration)) as Codecs.FilterConfig
        }

        // Applies the filter style of the current configuration.
        @JvmStatic
        private fun applyFilter(os: Array<Any?>): Any? {
            // Maps the filter configuration onto the animator. A SimpleFilterConfig passes its own
            // FilterMode to setNaturalFilterStyle, and a CustomFilterConfig sets FilterMode.CLEAR.
            // Any other configuration leaves the animator untouched.
            val vm = os[0] as VerificationActivity
            val i = whenMappings
            val i1 = (i and 0x3b) + (i or 0x3b)
            write = i1 % 128
            val filterConfig: Codecs.FilterConfig
            val isSimple: Boolean
            if (i1 % 2 == 0) {
                filterConfig = dispatch(arrayOf(vm), -1754997263, 1754997263,
                    System.identityHashCode(vm)) as Codecs.FilterConfig
                isSimple = filterConfig is Codecs.FilterConfig.SimpleFilterConfig
                val i2 = 70 / 0
            } else {
                filterConfig = dispatch(arrayOf(vm), -1754997263, 1754997263,
                    System.identityHashCode(vm)) as Codecs.FilterConfig
                isSimple = filterConfig is Codecs.FilterConfig.SimpleFilterConfig
            }
            if (isSimple) {
                val animator = dispatch(arrayOf(vm), -1612906484, 1612906488,
                    System.identityHashCode(vm)) as Animator2
                val os1 = arrayOfNulls<Any>(1)
                // The configuration is fetched a second time and cast to the simple type, which
                // holds only while the router returns the same kind of configuration as on the
                // first read.
                val simpleFilterConfig = dispatch(arrayOf(vm), -1754997263, 1754997263,
                    System.identityHashCode(vm)) as Codecs.FilterConfig.SimpleFilterConfig
                os1[0] = simpleFilterConfig
                animator.setNaturalFilterStyle(Codecs.FilterConfig.SimpleFilterConfig.dispatch(os1,
                    -907125863, 907125863, System.identityHashCode(simpleFilterConfig)) as Codecs.FilterMode)
                val i2 = write
                val i3 = i2 or 0x7b
                whenMappings = ((i3 shl 1) - ((-((i2 and 0x7b).inv() and i3)).inv()) - 1) % 128
                return null
            }
            // A custom configuration is not asked for a mode; it always gets FilterMode.CLEAR.
            if (filterConfig is Codecs.FilterConfig.CustomFilterConfig) {
                val i2 = write
                val i3 = ((i2 or 9) shl 1) - (i2 xor 9)
                whenMappings = i3 % 128
                if (i3 % 2 != 0) {
                    (dispatch(arrayOf(vm), -1612906484, 1612906488, System.identityHashCode(vm))
                        as Animator2)
                        .setNaturalFilterStyle(Codecs.FilterMode.CLEAR)
                    val i4 = 1 / 0
                } else {
                    (dispatch(arrayOf(vm), -1612906484, 1612906488, System.identityHashCode(vm))
                        as Animator2)
                        .setNaturalFilterStyle(Codecs.FilterMode.CLEAR)
                }
                write = (whenMappings + 21) % 128
            }
            val i2 = write
            val i3 = (i2 xor 0x4f) + ((i2 and 0x4f) shl 1)
            whenMappings = i3 % 128
            if (i3 % 2 != 0) {
                val i4 = 80 / 0
            }
            return null
        }

    // State counters that every path advances; some branches depend on their parity.
    private var flowCounter: Int = 0
    // These are instance counters, unlike the companion pair, so each activity keeps its own.
    // configureViews and the small helpers after it update them with plain additions modulo 128.
    private var flowCheck: Int = 0

    private fun configureViews(os: Array<Any?>): Any? {
      // Sets up the views after the content is in place, in a fixed order. It shows the label,
      // runs the step setProgress also uses with 0.9, formats the configured text and hands it on,
      // then runs two activity steps. After that it limits line count, shows or hides the image
      // and shimmer, sets portrait mode and finally the surround colour.
      val activity = os[0] as VerificationActivity
      // With flowCounter still 0 this gives 111.
      flowCheck = (flowCounter + 111) % 128
      (dispatch(
          arrayOf(
              activity
          ), 1402287128, -1402287064, System.identityHashCode(activity),
      ) as AppCompatTextView).visibility = View.VISIBLE
      dispatch(
          arrayOf(
              activity, 0.9f
          ), -1988621271, 1988621281, System.identityHashCode(activity),
      )
      dispatch(
          arrayOf(
              activity
          ), 1181691402, -1181691362, System.identityHashCode(activity),
      )
      val duration = dispatch(
          arrayOf(
              activity
          ), 976475560, -976475538, System.identityHashCode(activity),
      ) as Codecs.Duration
      val text = Codecs.Duration.dispatch(
          arrayOf(
              duration
          ), 226386750, -226386750, System.identityHashCode(duration),
      ) as String
      // The configured text goes through ArithmeticHelper together with a second string argument.
      // The !! makes a null result fail here instead of in the next step.
      val formatted = ArithmeticHelper.dispatch(
          arrayOf(
              text, ""
          ), -1446073653, 1446073653, System.currentTimeMillis().toInt(),
      )!! as String
      dispatch(
          arrayOf(
              activity, formatted
          ), 1469572912, -1469572880, System.identityHashCode(activity),
      )
      dispatch(
          arrayOf(
              activity
          ), 706362732, -706362684, System.identityHashCode(activity),
      )
      // When the configured orientation does not allow multiline text, the prompt view found
      // through the router is held to one line; otherwise its line limit is left unchanged.
      if (!((dispatch(
              arrayOf(
                  activity
              ), 976475560, -976475538, System.identityHashCode(activity),
          ) as Codecs.Duration).let {
            Codecs.Duration.dispatch(arrayOf(it), 737698103, -737698087, System.identityHashCode(it))
          } as Orientation).allowsMultilineText()
      ) {
        flowCounter = (flowCheck + 85) % 128
        (dispatch(
            arrayOf(
                activity
            ), -1039352178, 1039352238, System.identityHashCode(activity),
        ) as AppCompatTextView).maxLines = 1
        flowCheck = (flowCounter + 89) % 128
      }
      val imageView = dispatch(
          arrayOf(
              activity
          ), 1414864229, -1414864164, System.identityHashCode(activity),
      ) as ImageView
      val conditionChecker: ConditionChecker = activity.conditionChecker
      flowCheck = (flowCounter + 3) % 128
      val imageVisibility: Int
      // The ConditionChecker decides the image view. A false answer gives 4, View.INVISIBLE, which
      // keeps the image's space in the layout; the true arm derives the value from the parity of
      // flowCounter + 51.
      if (ConditionChecker.dispatch(
              arrayOf(
                  conditionChecker
              ), 1833783977, -1833783959, System.identityHashCode(conditionChecker),
          ) as Boolean
      ) {
        val step = flowCounter + 51
        imageVisibility = if (step % 2 == 0) 1 else 0
        flowCheck = (flowCounter + 91) % 128
      } else {
        flowCounter = (flowCheck + 77) % 128
        imageVisibility = 4
      }
      imageView.visibility = imageVisibility
      dispatch(
          arrayOf(
              activity
          ), 1718555820, -1718555762, System.identityHashCode(activity),
      )
      dispatch(
          arrayOf(
              activity
          ), -1663956209, 1663956264, System.identityHashCode(activity),
      )
      dispatch(
          arrayOf(
              activity
          ), -1934767160, 1934767166, System.identityHashCode(activity),
      )
      val shimmerView: View = dispatch(
          arrayOf(
              activity
          ), -380804849, 380804851, System.identityHashCode(activity),
      ) as ShimmerView
      val drawable: SessionScope = activity.drawable
      flowCheck = (flowCounter + 109) % 128
      val shimmerVisibility: Int
      // When the session check is true, the shimmer is started through its own dispatcher and
      // shown with 0, View.VISIBLE. Otherwise it is set to 4, View.INVISIBLE, without being
      // started.
      if (SessionScope.dispatch(
              arrayOf(
                  drawable
              ), -1614819816, 1614819816, System.identityHashCode(drawable),
          ) as Boolean
      ) {
        flowCounter = (flowCheck + 115) % 128
        (dispatch(
            arrayOf(
                activity
            ), -380804849, 380804851, System.identityHashCode(activity),
        ) as ShimmerView).let {
          ShimmerView.dispatch(arrayOf(it), -232268475, 232268480, System.identityHashCode(it))
        }
        flowCheck = (flowCounter + 21) % 128
        shimmerVisibility = 0
      } else {
        flowCheck = (flowCounter + 111) % 128
        shimmerVisibility = 4
      }
      shimmerView.visibility = shimmerVisibility
      val animatedView = dispatch(
          arrayOf(
              activity
          ), 2005536321, -2005536312, System.identityHashCode(activity),
      ) as AnimatedView
      // portrait stays true for PORTRAIT and REVERSE_PORTRAIT. For LANDSCAPE both inequality
      // checks pass and portrait becomes false; for REVERSE_PORTRAIT the first passes, the second
      // fails and portrait stays true. The configuration is read anew through the router for each
      // check.
      var portrait = true
      if (((dispatch(
              arrayOf(
                  activity
              ), 976475560, -976475538, System.identityHashCode(activity),
          ) as Codecs.Duration).let {
            Codecs.Duration.dispatch(arrayOf(it), 737698103, -737698087, System.identityHashCode(it))
          } as Orientation) != Orientation.PORTRAIT
      ) {
        val state = flowCheck
        flowCounter = ((state xor 0x3a) + ((state and 0x3a) shl 1) + -1) % 128
        if (((dispatch(
                arrayOf(
                    activity
                ), 976475560, -976475538, System.identityHashCode(activity),
            ) as Codecs.Duration).let {
              Codecs.Duration.dispatch(arrayOf(it), 737698103, -737698087, System.identityHashCode(it))
            } as Orientation) != Orientation.REVERSE_PORTRAIT
        ) {
          flowCounter = (flowCheck + 21) % 128
          portrait = false
        }
      }
      if (portrait) {
        flowCounter = (flowCheck + 121) % 128
      }
      // The animated view gets the portrait flag before its surround colour, which is also read
      // from the configuration.
      animatedView.setPortraitMode(portrait)
      (dispatch(
          arrayOf(
              activity
          ), 2005536321, -2005536312, System.identityHashCode(activity),
      ) as AnimatedView).setSurroundColor(
          (dispatch(
              arrayOf(
                  activity
              ), 976475560, -976475538, System.identityHashCode(activity),
          ) as Codecs.Duration).let {
            Codecs.Duration.dispatch(arrayOf(it), -1790552703, 1790552712, System.identityHashCode(it))
          } as Int,
      )
      flowCheck = (flowCounter + 103) % 128
      return null
    }

    private fun finishIfFinishing(os: Array<Any?>): Any? {
      val activity: Activity = os[0] as VerificationActivity
      // Runs the same activity step that onDestroy starts with, but only when the activity is
      // already finishing; otherwise only the counters move.
      val step = flowCheck + 49
      flowCounter = step % 128
      val finishing = activity.isFinishing
      if (step % 2 != 0) {
        val quotient = 99 / 0
      }
      if (finishing) {
        dispatch(
            arrayOf(
                activity
            ), -374194641, 374194708, System.identityHashCode(activity),
        )
        flowCounter = (flowCheck + 37) % 128
      }
      val check = flowCounter + 99
      flowCheck = check % 128
      if (check % 2 == 0) {
        throw NullPointerException()
      }
      return null
    }

    private fun getRootLayout(os: Array<Any?>): Any? {
      val activity = os[0] as VerificationActivity
      // Returns the ViewHolder's root FrameLayout. flowCounter is written twice from the same
      // starting value, so only the second write, state + 57, remains.
      val state = flowCheck
      flowCounter = (state + 49) % 128
      val viewHolder: ViewHolder = activity.viewHolder
      flowCounter = (state + 57) % 128
      val rootLayout: FrameLayout = viewHolder.rootLayout
      flowCheck = (flowCounter + 123) % 128
      return rootLayout
    }

        /**
         * Applies an animation spec event (`os[1]`) to the animator of the activity (`os[0]`).
         */
        @JvmStatic
        private fun dispatchState(os: Array<Any?>): Any? {
            // Slots 0 and 1 are cast to nullable types, so a null spec matches none of the type
            // checks and ends in the final branch, which only advances the counters.
            val activity = os[0] as VerificationActivity?
            val animationSpec = os[1] as EventPackage.AnimationSpec?
            val seq = sequenceIndexB
            val low = seq and 9
            val high = ((seq xor 9) or low) shl 1
            val rest = -((seq or 9) and low.inv())
            stateIndex2 = (((high or rest) shl 1) - (rest xor high)) % 128
            if (animationSpec == EventPackage.AnimationSpec.Idle) {
                // The Idle flag is true when stateIndex2 + 67 is even. With stateIndex2 = 10, next
                // is 77 and the flag passed is false.
                val next = stateIndex2 + 67
                sequenceIndexB = next % 128
                (dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488, System.identityHashCode(activity)) as Animator2).setLAEndAnimationFlag(next % 2 == 0)
            } else if (animationSpec is EventPackage.AnimationSpec.CropArea) {
                val current = sequenceIndexB
                stateIndex2 = ((current and 0x68) + (current or 0x68) + 1) % 128
                val animator = dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488, System.identityHashCode(activity)) as Animator2
                // The crop spec supplies a Rect and a Size through its own dispatcher, and both go
                // to updateCropArea in one call.
                val rect = EventPackage.AnimationSpec.CropArea.dispatch(arrayOf<Any?>(animationSpec), 1420605479, -1420605476, System.identityHashCode(animationSpec)) as Rect
                val size = EventPackage.AnimationSpec.CropArea.dispatch(arrayOf<Any?>(animationSpec), 221118317, -221118316, System.identityHashCode(animationSpec)) as Size
                EventPackage.AnimationSpec.CropArea.dispatch(arrayOf<Any?>(animationSpec), 64269361, -64269356, System.identityHashCode(animationSpec)) as Int
                animator.updateCropArea(rect, size)
                val after = sequenceIndexB
                stateIndex2 = ((after and 0x71) + (after or 0x71)) % 128
            } else if (animationSpec is EventPackage.AnimationSpec.InnerBlurProgress) {
                val next = stateIndex2 + 25
                sequenceIndexB = next % 128
                if (next % 2 == 0) {
                    val animator2 = dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488, System.identityHashCode(activity)) as Animator2
                    // The blur progress is a Float read from the spec's own dispatcher. Either
                    // parity arm applies the same value.
                    val progress = EventPackage.AnimationSpec.InnerBlurProgress.dispatch(arrayOf<Any?>(animationSpec), -1463229016, 1463229018, System.identityHashCode(animationSpec)) as Float
                    animator2.setInnerBlurProgress(progress)
                    val quotient = 53 / 0
                } else {
                    val animator3 = dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488, System.identityHashCode(activity)) as Animator2
                    animator3.setInnerBlurProgress(EventPackage.AnimationSpec.InnerBlurProgress.dispatch(arrayOf<Any?>(animationSpec), -1463229016, 1463229018, System.identityHashCode(animationSpec)) as Float)
                }
            } else if (animationSpec is EventPackage.AnimationSpec.DebugOverlay) {
                val shifted = sequenceIndexB + 62
                val next = shifted.inv() + (shifted shl 1)
                stateIndex2 = next % 128
                // The debug overlay spec goes on whole, together with the activity, to another
                // router step.
                dispatch(arrayOf<Any?>(activity, animationSpec), -1632820814, 1632820861, System.identityHashCode(activity))
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
            } else {
                if (animationSpec is EventPackage.AnimationSpec.StartEndAnimationSpec) {
                    // Whichever way the comparison on the identity hash below goes, the same
                    // router call with the activity and the spec runs first.
                    val hash = System.identityHashCode(activity)
                    val t1 = 0x95164f1e.toInt() xor hash
                    val t2 = 0x95164f1e.toInt() and hash
                    val t3 = ((t1 and t2) or (t1 xor t2)).inv()
                    val t4 = (0x6afbf4f7 and t3) or (t3.inv() and 0x95040b08.toInt())
                    val t5 = t3 and 0x95040b08.toInt()
                    val t6 = -(-(((t5 and t4) or (t4 xor t5)) * -502))
                    val t7 = (0xc1b38a74.toInt() xor t6) - ((t6 and 0xc1b38a74.toInt()) shl 1).inv() - 1
                    val t8 = hash.inv()
                    val t9 = (t8.inv() and 0x95164f1e.toInt()) or (0x6ae9b0e1 and t8)
                    val t10 = t8 and 0x95164f1e.toInt()
                    val t11 = (t10 and t9) or (t9 xor t10)
                    val t12 = -((((t11 and 0x60bbc437) or (t11 xor 0x60bbc437)).inv() * -502).inv())
                    val t13 = ((t7 or t12) shl 1) - (t12 xor t7) - 1
                    val t14 = ((hash and 0x9f443bc8.toInt()) or (0x9f443bc8.toInt() xor hash)).inv()
                    val t15 = 0x95164f1e.toInt() and t14
                    val t16 = (t14 or 0x95164f1e.toInt()) and t15.inv()
                    val t17 = -(-(((t16 and t15) or (t16 xor t15)) * 502))
                    val t18 = t13 and t17
                    val left = t18 + ((t17 xor t13) or t18)
                    val hash2 = System.identityHashCode(activity)
                    val u1 = hash2.inv()
                    val u2 = (0x83084a3c.toInt() and u1) or (hash2 and 0x7cf7b5c3)
                    val u3 = 0x83084a3c.toInt() and hash2
                    val u4 = (u2 and u3) or (u2 xor u3)
                    val u5 = (u4 or u4.inv()) and u4.inv()
                    val u6 = u1 xor 0x651e9a81
                    val u7 = u1 and 0x651e9a81
                    val u8 = (u6 and u7) or (u6 xor u7)
                    val u9 = (0x83084a3c.toInt() and u8) or (u8.inv() and 0x7cf7b5c3)
                    val u10 = u8 and 0x7cf7b5c3
                    val u11 = -(((((u9 and u10) or (u9 xor u10)).inv() or ((u5 and 0x64169081) or (0x64169081 xor u5))) * -470).inv())
                    val u12 = ((0xa3839d1a.toInt() or u11) shl 1) - (u11 xor 0xa3839d1a.toInt())
                    val u13 = ((0xe71edabd.toInt() and hash2) or ((0xe71edabd.toInt() and u1) or (0x18e12542 and hash2))).inv()
                    val u14 = (hash2 or u1) and hash2.inv()
                    val u15 = u14 xor 0x651e9a81
                    val u16 = u14 and 0x651e9a81
                    val u17 = (u16 and u15) or (u15 xor u16)
                    val u18 = u17 and 0x7cf7b5c3
                    val u19 = (u17 or 0x7cf7b5c3) and u18.inv()
                    val u20 = ((u19 and u18) or (u19 xor u18)).inv()
                    val u21 = u13 xor u20
                    val u22 = u20 and u13
                    if (left > ((u22 and u21) or (u21 xor u22)) * 470 + (u12.inv() + (u12 shl 1))) {
                        dispatch(arrayOf<Any?>(activity, animationSpec), 1020559420, -1020559375, System.identityHashCode(activity))
                        val quotient = 52 / 0
                    } else {
                        dispatch(arrayOf<Any?>(activity, animationSpec), 1020559420, -1020559375, System.identityHashCode(activity))
                    }
                }
                // Every spec that reaches the final branch leaves sequenceIndexB at stateIndex2 +
                // 123 modulo 128, since the sum below adds 123 in pieces.
                val state = stateIndex2
                val lowBits = state and 0x7b
                val otherBits = (state or 0x7b) and lowBits.inv()
                val doubled = -(-(lowBits shl 1))
                val next = (otherBits xor doubled) + ((otherBits and doubled) shl 1)
                sequenceIndexB = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
            }
            return null
        }

        // Router steps whose bodies are the activity's own methods of the same name: each unpacks
        // the activity from args[0] and its argument, if any, from args[1].
        @JvmStatic
        private fun requestCameraPermission(args: Array<Any?>): Any? {
            (args[0] as VerificationActivity).requestCameraPermission()
            return null
        }

        // The view is read straight from viewHolder, so this throws
        // UninitializedPropertyAccessException before onCreate has inflated it.
        @JvmStatic
        private fun readTitleView(args: Array<Any?>): Any? = (args[0] as VerificationActivity).viewHolder.titleView

        @JvmStatic
        private fun setWindowBrightness(args: Array<Any?>): Any? {
            (args[0] as VerificationActivity).setWindowBrightness(args[1] as Float)
            return null
        }

        @JvmStatic
        private fun getCameraView(args: Array<Any?>): Any? = (args[0] as VerificationActivity).getCameraView()

        @JvmStatic
        private fun layoutCameraView(args: Array<Any?>): Any? {
            (args[0] as VerificationActivity).layoutCameraView(args[1] as Float)
            return null
        }

        @JvmStatic
        private fun handleCameraPermissionResult(args: Array<Any?>): Any? {
            (args[0] as VerificationActivity).handleCameraPermissionResult(args[1] as PromptMessage?)
            return null
        }

        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, salt: Int, identityHash: Int): Any? {
            val notSalt = salt.inv()
            val saltMix = notSalt or key
            // The step number is derived from the three keys.
            val combinedMask = ((((key or identityHash).inv()) or (((notSalt or identityHash).inv()) or saltMix.inv())) * 623) +
                    (((((salt or key.inv()).inv()) or identityHash.inv()) * -623) +
                            ((((saltMix or identityHash).inv()) * 623) + ((salt * -622) + (key * 624))))
            // Stays null for inline steps that only act, such as 12, 15, 18, 23, 24, 40, 54 and
            // 67, so their callers get null back.
            var result: Any? = null
            // The when matches the exact computed value; any value outside 1 to 71 goes to
            // defaultOperation with the same args.
            when (combinedMask) {
                1 -> result = operationOne(args)
                // Step 2 calls the instance method directly and returns the ShimmerView the holder
                // keeps as timeRegulator.
                2 -> result = (args[0] as VerificationActivity).getPromptConfig()
                3 -> result = requestCameraPermission(args)
                4 -> result = readConfig(args)
                5 -> result = operationFive(args)
                6 -> result = operationSix(args)
                7 -> result = readTitleView(args)
                8 -> result = setWindowBrightness(args)
                9 -> result = getCameraView(args)
                10 -> result = layoutCameraView(args)
                11 -> {
                    // Expects args[0] to be the activity and args[1] the CoroutineScope that receives every
                    // launch below, each on Dispatchers.Default.
                    val thiz = args[0] as VerificationActivity
                    // The caller's scope, not the activity, owns these launches, so cancelling the
                    // activity's job does not reach them unless the scope is tied to it.
                    val scope = args[1] as CoroutineScope
                    val coroutineDispatcher = Dispatchers.Default
                    // The first three launches run for every call; the session-dependent group
                    // further down follows them.
                    scope.launch(coroutineDispatcher) { OrientationEmitLambda(thiz).invoke(this) }
                    scope.launch(coroutineDispatcher) { ElseLambda(thiz).invoke(this) }
                    scope.launch(coroutineDispatcher) { thiz.applyOrientation(this) }

                    val currentSession = thiz.session
                    if (currentSession != null) {
                        val counter = sequenceIndexB
                        val mixed = counter xor 0x2f
                        val carry = -(-((counter and 0x2f) shl 1))
                        stateIndex2 = ((mixed and carry) + (carry or mixed)) % 128

                        // advancePosition runs before the five session-dependent launches. The
                        // step's result is the Job of the last one, GotoLambda.
                        currentSession.advancePosition()
                        scope.launch(coroutineDispatcher) { LongLambda(thiz).invoke(this) }
                        scope.launch(coroutineDispatcher) { BreakLambda(thiz).invoke(this) }
                        scope.launch(coroutineDispatcher) { ThisLambda(thiz).invoke(this) }
                        scope.launch(coroutineDispatcher) { VoidLambda(thiz).invoke(this) }
                        result =
                            scope.launch(coroutineDispatcher) { GotoLambda(thiz).invoke(this) }
                        stateIndex2 = (-2 - (sequenceIndexB + 18).inv()) % 128
                    } else {
                        val counter = sequenceIndexB
                        val mixed = counter xor 0x39
                        val carry = -(-((counter and 0x39) shl 1))
                        stateIndex2 = ((mixed and carry) + (carry or mixed)) % 128

                        Intrinsics.throwUninitializedPropertyAccessException("")
                        throw NullPointerException("")
                    }
                }
                12 -> {
                    val thiz = args[0] as VerificationActivity
                    // Passing false lets the content draw behind the system bars. The insets
                    // controller then hides the status and navigation bars together.
                    WindowCompat.setDecorFitsSystemWindows(thiz.window, false)
                    val insetsController = WindowInsetsControllerCompat(
                        thiz.window,
                        thiz.getOverlayFrame()
                    )
                    insetsController.hide(Type.systemBars())
                    // 2 is WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE: a
                    // swipe from the edge shows the bars briefly, and they hide again afterwards.
                    insetsController.systemBarsBehavior = 2

                    val counter = sequenceIndexB
                    val both = counter and 0x2d
                    val mixed = (counter or 0x2d) and both.inv()
                    val carry = -(-(both shl 1))
                    stateIndex2 = (((mixed or carry) shl 1) - (mixed xor carry)) % 128
                }
                13 -> result = showMessage(args)
                14 -> result = handleCameraPermissionResult(args)
                15 -> {
                    // Step 15 expects the activity, a string resource id and an optional second
                    // id. A null second id yields a null second text, and both strings go to the
                    // next step in one array. getString throws Resources.NotFoundException for an
                    // unknown id.
                    val thiz = args[0] as VerificationActivity
                    val textRes = (args[1] as Number).toInt()
                    val secondaryRes = args[2] as Int?
                    val counter = stateIndex2
                    val both = counter and 0x69
                    val either = counter or 0x69
                    sequenceIndexB = ((both xor either) + ((either and both) shl 1)) % 128

                    val text = thiz.getString(textRes)
                    val secondaryText: String?
                    if (secondaryRes == null) {
                        val seed = stateIndex2
                        val seedBoth = seed and 0x43
                        val next = ((((seed xor 0x43) or seedBoth) shl 1) - ((seed or 0x43) and seedBoth.inv())) % 128
                        sequenceIndexB = next
                        stateIndex2 = RxUtils.combineMod((next or 0xc) shl 1, next xor 0xc, -1, 128)
                        secondaryText = null
                    } else {
                        secondaryText = thiz.getString(secondaryRes)
                        val seed = stateIndex2
                        val doubled = (seed or 0x53) shl 1
                        val negated = -((seed.inv() and 0x53) or (seed and 0x53.inv()))
                        sequenceIndexB = ((doubled xor negated) + ((negated and doubled) shl 1)) % 128
                    }
                    dispatch(
                        arrayOf<Any?>(thiz, text, secondaryText),
                        185980241,
                        -185980179,
                        System.identityHashCode(thiz)
                    )
                    val after = sequenceIndexB
                    val mixed = after xor 0x57
                    val doubled = ((after and 0x57) or mixed) shl 1
                    val negated = -mixed
                    stateIndex2 = ((doubled xor negated) + ((doubled and negated) shl 1)) % 128
                }
                16 -> result = operationSixteen(args)
                17 -> result = operationSeventeen(args)
                18 -> {
                    val innerArgs = arrayOfNulls<Any>(1)
                    // Step 18 only forwards the activity to another step, wrapped in a fresh
                    // one-slot array.
                    val thiz = args[0] as VerificationActivity
                    innerArgs[0] = thiz
                    val counter = stateIndex2
                    sequenceIndexB = ((counter and 0xf) - ((counter or 0xf).inv()) - 1) % 128
                    dispatch(
                        innerArgs,
                        -2090168435,
                        2090168454,
                        System.identityHashCode(thiz)
                    )
                    val after = sequenceIndexB
                    stateIndex2 = (((after or 0x31) shl 1) - (after xor 0x31)) % 128
                }
                19 -> result = launchCoroutine(args)
                20 -> result = getScope(args)
                21 -> result = operationTwentyOne(args)
                22 -> result = operationTwentyTwo(args)
                23 -> {
                    val thiz = args[0] as VerificationActivity
                    // Main.immediate runs the block at once when the caller is already on the main
                    // thread, instead of posting it for later.
                    thiz.launch(Dispatchers.Main.immediate) { FlagResetLambda(thiz).invoke(this) }

                    val counter = stateIndex2
                    val both = counter and 0x63
                    // (counter xor 99) + twice (counter and 99) equals counter + 99. With counter
                    // = 10 that is 109.
                    sequenceIndexB = (((counter or 0x63) and both.inv()) + (both shl 1)) % 128
                }
                24 -> {
                    val innerArgs = arrayOfNulls<Any>(1)
                    // Step 24 installs a CallbackAdapter around the activity as the permissions
                    // delegate of the animator found through the router.
                    val thiz = args[0] as VerificationActivity
                    innerArgs[0] = thiz
                    val counter = stateIndex2
                    val mixed = (counter and 0x47.inv()) or (counter.inv() and 0x47)
                    val carry = -(-((counter and 0x47) shl 1))
                    sequenceIndexB = (((mixed or carry) shl 1) - (carry xor mixed)) % 128
                    (dispatch(
                        innerArgs,
                        -1612906484,
                        1612906488,
                        System.identityHashCode(thiz)
                    ) as Animator2).setPermissionsDelegate(CallbackAdapter(thiz))

                    val after = sequenceIndexB
                    val doubled = ((after xor 0x39) or (after and 0x39)) shl 1
                    val negated = -((after.inv() and 0x39) or (after and 0x39.inv()))
                    stateIndex2 = ((doubled and negated) + (negated or doubled)) % 128
                }
                25 -> result = operationTwentyFive(args)
                26 -> result = operationTwentySix(args)
                27 -> {
                    val thiz = args[0] as VerificationActivity
                    val counter = stateIndex2
                    val both = counter and 0x27
                    val mixed = (counter or 0x27) and both.inv()
                    val carry = -(-(both shl 1))
                    val next = ((mixed and carry) + (mixed or carry)) % 128
                    sequenceIndexB = next
                    // Step 27 returns frameCount, the rotation in degrees stored by setupDisplay.
                    val frames = thiz.frameCount
                    val nextBoth = next and 0x15
                    stateIndex2 = (nextBoth + ((next xor 0x15) or nextBoth)) % 128
                    result = frames
                }
                28 -> result = operationTwentyEight(args)
                29 -> result = operationTwentyNine(args)
                30 -> result = operationThirty(args)
                31 -> result = operationThirtyOne(args)
                32 -> result = operationThirtyTwo(args)
                33 -> result = operationThirtyThree(args)
                34 -> result = operationThirtyFour(args)
                35 -> result = operationThirtyFive(args)
                36 -> result = operationThirtySix(args)
                37 -> result = operationThirtySeven(args)
                38 -> result = operationThirtyEight(args)
                39 -> result = operationThirtyNine(args)
                40 -> {
                    val thiz = args[0] as VerificationActivity
                    val counter = sequenceIndexB
                    val doubled = (counter or 1) shl 1
                    val negated = -((counter.inv() and 1) or (counter and 1.inv()))
                    val next = (doubled xor negated) + ((negated and doubled) shl 1)
                    // next is sequenceIndexB + 1, so the first branch runs when sequenceIndexB is
                    // even. Both branches clear the text and hide the label (INVISIBLE).
                    stateIndex2 = next % 128
                    if (next % 2 != 0) {
                        (dispatch(
                            arrayOf<Any?>(thiz),
                            1402287128,
                            -1402287064,
                            System.identityHashCode(thiz)
                        ) as AppCompatTextView).text = ""
                        (dispatch(
                            arrayOf<Any?>(thiz),
                            1402287128,
                            -1402287064,
                            System.identityHashCode(thiz)
                        ) as AppCompatTextView).visibility =
                            4
                    } else {
                        (dispatch(
                            arrayOf<Any?>(thiz),
                            1402287128,
                            -1402287064,
                            System.identityHashCode(thiz)
                        ) as AppCompatTextView).text = ""
                        (dispatch(
                            arrayOf<Any?>(thiz),
                            1402287128,
                            -1402287064,
                            System.identityHashCode(thiz)
                        ) as AppCompatTextView).visibility =
                            4
                    }
                    val after = sequenceIndexB
                    stateIndex2 = (((after or 0x25) shl 1) - (after xor 0x25)) % 128
                }
                41 -> result = operationFortyOne(args)
                42 -> result = operationFortyTwo(args)
                43 -> result = operationFortyThree(args)
                44 -> result = operationFortyFour(args)
                45 -> result = operationFortyFive(args)
                46 -> result = operationFortySix(args)
                47 -> result = operationFortySeven(args)
                48 -> result = operationFortyEight(args)
                // Step 49 runs applyViewState, which expects the activity and a CancelledState.
                49 -> result = applyViewState(args)
                50 -> result = operationFifty(args)
                51 -> result = operationFiftyOne(args)
                52 -> {
                    val thiz = args[0] as VerificationActivity
                    val counter = sequenceIndexB
                    val both = counter and 0x17
                    val doubled = ((counter xor 0x17) or both) shl 1
                    val negated = -(both.inv() and (counter or 0x17))
                    stateIndex2 = ((doubled xor negated) + ((doubled and negated) shl 1)) % 128
                    // Step 52 returns the flow object, not its current value.
                    result = thiz.isSessionActive
                    stateIndex2 = ((counter and 0x65) + (counter or 0x65)) % 128
                }
                53 -> result = operationFiftyThree(args)
                54 -> {
                    val thiz = args[0] as VerificationActivity
                    // The two-argument addCallback ties the callback to this activity's lifecycle,
                    // so it is removed when the activity is destroyed.
                    thiz.onBackPressedDispatcher.addCallback(thiz, ClassLambda(thiz))
                    // stateIndex2 + 113 modulo 128: with stateIndex2 = 20 that is 133 % 128 = 5.
                    sequenceIndexB = (stateIndex2 + 113) % 128
                }
                55 -> result = operationFiftyFive(args)
                56 -> {
                    val thiz = args[0] as VerificationActivity
                    val counter = stateIndex2
                    val both = counter and 0x21
                    val next = ((both) - ((-(-((counter xor 0x21) or both))).inv()) - 1) % 128
                    sequenceIndexB = next
                    // Step 56 returns the session; reading it before onCreate has set it throws.
                    result = thiz.session
                    stateIndex2 = ((next and 0x2b) + (next or 0x2b)) % 128
                }
                57 -> result = operationFiftySeven(args)
                58 -> result = operationFiftyEight(args)
                59 -> {
                    val thiz = args[0] as VerificationActivity
                    val next = (stateIndex2 + 73) % 128
                    sequenceIndexB = next
                    val holder = thiz.viewHolder
                    if (holder == null) {
                        val both = next and 0x19
                        stateIndex2 = (both + ((next xor 0x19) or both)) % 128
                        Intrinsics.throwUninitializedPropertyAccessException("")
                        throw NullPointerException("")
                    }
                    stateIndex2 = ((next and 0x53) + (next or 0x53)) % 128
                    // Step 59 returns the holder's boundView.
                    result = holder.boundView
                    val after = sequenceIndexB
                    stateIndex2 = (((after and 0x3f.inv()) or (after.inv() and 0x3f)) + ((after and 0x3f) shl 1)) % 128
                }
                60 -> result = operationSixty(args)
                61 -> result = operationSixtyOne(args)
                62 -> result = operationSixtyTwo(args)
                63 -> result = operationSixtyThree(args)
                64 -> result = operationSixtyFour(args)
                65 -> result = operationSixtyFive(args)
                66 -> result = operationSixtySix(args)
                67 -> {
                    val innerArgs = arrayOfNulls<Any>(1)
                    val thiz = args[0] as VerificationActivity
                    innerArgs[0] = thiz
                    (dispatch(
                        innerArgs,
                        -1612906484,
                        1612906488,
                        System.identityHashCode(thiz)
                    ) as Animator2).prepare()
                    // The animator is prepared first, then EmitCoroutine is launched on the main
                    // dispatcher within the activity's own scope, so cancelling the job in
                    // onDestroy cancels it too.
                    thiz.launch(Dispatchers.Main) { EmitCoroutine(thiz).invoke(this) }

                    val counter = sequenceIndexB
                    val both = counter and 3
                    stateIndex2 = ((((counter xor 3) or both) shl 1) - ((-((counter or 3) and both.inv())).inv()) - 1) % 128
                }
                68 -> result = operationSixtyEight(args)
                69 -> {
                    val thiz = args[0] as VerificationActivity
                    val counter = stateIndex2
                    val next = ((counter and 0x2b) + (counter or 0x2b)) % 128
                    sequenceIndexB = next

                    // Step 69 returns the orientation computed by setupDisplay.
                    result = thiz.orientation

                    val both = next and 0x15
                    val mixed = both.inv() and (next or 0x15)
                    val carry = both shl 1
                    stateIndex2 = ((mixed xor carry) + ((carry and mixed) shl 1)) % 128
                }
                70 -> result = operationSeventy(args)
                71 -> {
                    val innerArgs = arrayOfNulls<Any>(1)
                    val thiz = args[0] as VerificationActivity
                    innerArgs[0] = thiz
                    val counter = sequenceIndexB
                    stateIndex2 = ((counter xor 0x63) + ((counter and 0x63) shl 1)) % 128
                    // Step 71 returns the animator obtained through another router step, cast to
                    // Animator2 on the way.
                    result = dispatch(
                        innerArgs,
                        -1612906484,
                        1612906488,
                        System.identityHashCode(thiz)
                    ) as Animator2
                    sequenceIndexB = (stateIndex2 + 69) % 128
                }
                else -> result = defaultOperation(args)
            }
            return result
        }

        // counters updated on every call; their parity selects the branch taken
        private var stateCounter = 0
        // Read and written by the instance helpers from requestCameraPermission onward. Being
        // companion fields, they are shared by every instance.
        private var sequenceCounter = 0

    // Opaque counters updated on every branch; their parity picks the dead branches below.
    private var guardCounter = 0
    // Only showMessage, launchCoroutine, getScope and initialize read or write guardCounter and
    // guardState.
    private var guardState = 0

    // Shows the message in the text view, or clears and hides it when there is none.
    @JvmStatic
    private fun showMessage(args: Array<Any?>): Any? {
      // Slots hold the activity, the target TextView, the message and an announcement, both of the
      // last two optional strings. A null or empty message clears the text and content description
      // and hides the view. Otherwise the text is set and the view shown, and a non-empty
      // announcement is also spoken.
      val codecSource = args[0] as VerificationActivity
      val textView = args[1] as TextView
      // Cast to String? first, so a non-String value in slot 2 or 3 fails with ClassCastException.
      val message: CharSequence? = args[2] as String?
      val announcement: CharSequence? = args[3] as String?
      val i = guardCounter
      val i1 = i or 0x27
      val i2 = i1 shl 1
      val i3 = -((i and 0x27).inv() and i1)
      val i4 = ((i2 or i3) shl 1) - (i3 xor i2)
      guardState = i4 % 128
      run hide@{
        if (i4 % 2 == 0) {
          val i5 = 19 / 0
          if (message == null) {
            return@hide
          }
        } else if (message == null) {
          return@hide
        }
        // Only a non-empty message reaches this block; an empty one leaves the hide block and runs
        // the clearing code after it.
        if (message.length != 0) {
          val i5 = guardCounter
          val i6 = (((i5 or 0x37) shl 1) - (i5 xor 0x37)) % 128
          guardState = i6
          val i7: Int
          // For the message "Hold still" with no announcement, i7 is 0: the router's label gets
          // importance 2, the text is set and the view shown, with nothing announced.
          if (announcement != null) {
            val i8 = i5 and 0xd
            val i9 = (((i5 or 0xd) and i8.inv()) + (i8 shl 1)) % 128
            guardState = i9
            guardCounter = ((i9 and 0x6b) + (i9 or 0x6b)) % 128
            i7 = 1
          } else {
            val i8 = i6 and 0x47
            val i9 = -(-(i6 or 0x47))
            guardCounter = (((i8 or i9) shl 1) - (i8 xor i9)) % 128
            i7 = 0
          }
          // The accessibility importance is set on the label found through the router, which need
          // not be the TextView passed in slot 1.
          val view1: View = dispatch(arrayOf<Any?>(codecSource), 1402287128, -1402287064,
            System.identityHashCode(codecSource)) as AppCompatTextView
          val i8: Int
          // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES when an announcement was given; 2 is
          // IMPORTANT_FOR_ACCESSIBILITY_NO when not.
          if (i7 != 0) {
            val i9 = guardState
            guardCounter = RxUtils.combineMod((i9 or 0xa) shl 1, i9 xor 0xa, -1, 128)
            i8 = 1
          } else {
            val i9 = guardState
            guardCounter = (((i9 and 0x31.inv()) or (i9.inv() and 0x31)) - (((i9 and 0x31) shl 1).inv()) - 1) % 128
            i8 = 2
          }
          view1.setImportantForAccessibility(i8)
          textView.setText(message)
          if (i7 != 0) {
            val i9 = guardCounter
            val i10 = i9 xor 0x1f
            val i11 = -(-((i9 and 0x1f) shl 1))
            guardState = ((i10 xor i11) + ((i10 and i11) shl 1)) % 128
            run announce@{
              // An empty announcement leaves the announce block and falls back to the plain show
              // below, so only a non-empty string is spoken.
              if (announcement != null) {
                val i12 = (i9 and 0x25) + (i9 or 0x25)
                guardState = i12 % 128
                if (i12 % 2 == 0) {
                  val length = announcement.length
                  val i13 = 86 / 0
                  if (length == 0) {
                    return@announce
                  }
                } else if (announcement.length == 0) {
                  return@announce
                }
                val i13 = guardState
                guardCounter = (i13 + 69) % 128
                guardCounter = ((i13 and 0x40) + (i13 or 0x40) + 1) % 128
                // Runs the same activity step that handleState runs for IdleState, before the
                // label speaks the announcement.
                dispatch(arrayOf<Any?>(codecSource), 909956510, -909956482, System.identityHashCode(codecSource))
                (dispatch(arrayOf<Any?>(codecSource), 1402287128, -1402287064,
                  System.identityHashCode(codecSource)) as AppCompatTextView).announceForAccessibility(announcement)
                val i14 = guardCounter
                val i15 = i14 and 0x59
                val i16 = (i14 or 0x59) and i15.inv()
                val i17 = -(-(i15 shl 1))
                guardState = ((i16 xor i17) + ((i16 and i17) shl 1)) % 128
                textView.setVisibility(View.VISIBLE)
                guardCounter = (guardState + 43) % 128
                // Returning here skips the plain show after the announce block, so the view is
                // made visible once per call.
                return null
              }
            }
            val i12 = guardCounter
            val i13 = i12 and 0x7b
            val i14 = (i12 xor 0x7b) or i13
            guardState = (((i13 or i14) shl 1) - (i14 xor i13)) % 128
          }
          textView.setVisibility(View.VISIBLE)
          guardCounter = (guardState + 43) % 128
          return null
        }
      }
      // Reached for a null or empty message. Both guardCounter writes start from i5, so the second
      // one, i5 + 61, is the value that remains.
      val i5 = guardState
      guardCounter = ((i5 xor 0x44) + ((i5 and 0x44) shl 1) + 1) % 128
      guardCounter = ((i5 xor 0x3d) + ((i5 and 0x3d) shl 1)) % 128
      textView.setText("")
      textView.setContentDescription("")
      // INVISIBLE rather than GONE, so the hidden view keeps its space in the layout.
      textView.setVisibility(View.INVISIBLE)
      val i6 = guardCounter
      val i7 = (i6 and 0x49.inv()) or (i6.inv() and 0x49)
      val i8 = (i6 and 0x49) shl 1
      guardState = (((i7 or i8) shl 1) - (i8 xor i7)) % 128
      return null
    }

    @JvmStatic
    private fun launchCoroutine(args: Array<Any?>): Any? {
      // Launches FinishLambda on the main dispatcher in the activity's own scope and returns
      // without waiting for it.
      val codecSource = args[0] as VerificationActivity
      val instance = Dispatchers
      codecSource.launch(Dispatchers.Main) { FinishLambda(codecSource).invoke(this) }
      val i = guardCounter
      val i1 = i and 9
      val i2 = (i xor 9) or i1
      val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
      guardState = i3 % 128
      if (i3 % 2 == 0) {
        throw NullPointerException()
      }
      return null
    }

    @JvmStatic
    private fun getScope(args: Array<Any?>): Any? {
      // Returns the isCapturing flow. The read happens before the parity check, so an unset
      // lateinit throws first.
      val codecSource = args[0] as VerificationActivity
      val i = guardCounter + 19
      guardState = i % 128
      val i1 = i % 2
      val isCapturing = codecSource.isCapturing
      if (i1 == 0) {
        throw NullPointerException()
      }
      return isCapturing
    }

    @JvmStatic
    private fun initialize(args: Array<Any?>): Any? {
      val args1 = arrayOfNulls<Any>(1)
      val codecSource = args[0] as VerificationActivity
      args1[0] = codecSource
      val i = guardCounter
      guardState = RxUtils.combineMod((i or 0x52) shl 1, i xor 0x52, -1, 128)
      val resolved = ArgUtils.resolve(args1, -1701860660, 1701860660,
        System.currentTimeMillis().toInt()) as String?
      if (!codecSource.initialized) {
        val i1 = guardCounter
        guardState = ((i1 xor 0x71) + ((i1 and 0x71) shl 1)) % 128
        // The flag is set before the reads below, so a throw from an unset lateinit still leaves
        // the activity marked initialized, and a later call will not retry.
        codecSource.initialized = true
        val resolved2 = ArgUtils.resolve(arrayOf<Any?>(codecSource), -1701860660, 1701860660,
          System.currentTimeMillis().toInt()) as String?
        val animator = dispatch(arrayOf<Any?>(codecSource), -1612906484, 1612906488,
          System.identityHashCode(codecSource)) as Animator2
        // The isInitialized checks only move counters; each following read still throws when its
        // lateinit is unset, so onCreate and setupDisplay must already have run.
        if (!codecSource::camera2.isInitialized) {
          val i2 = guardCounter
          guardState = ((i2 and 0x6d) + (i2 or 0x6d)) % 128
        }
        val camera = codecSource.camera2
        val i2 = guardCounter
        val i3 = i2 and 1
        guardState = ((((i2 xor 1) or i3) shl 1) - ((i2 or 1) and i3.inv())) % 128
        val duration = dispatch(arrayOf<Any?>(codecSource), 976475560, -976475538,
          System.identityHashCode(codecSource)) as Codecs.Duration
        if (!codecSource::orientation.isInitialized) {
          val i4 = guardState
          val i5 = i4 and 0x69
          val i6 = ((i4 xor 0x69) or i5) shl 1
          val i7 = -((i4 or 0x69) and i5.inv())
          guardCounter = ((i6 and i7) + (i6 or i7)) % 128
        }
        val orientation = codecSource.orientation
        val i4 = guardCounter
        val i5 = i4 xor 0x15
        val i6 = ((i4 and 0x15) or i5) shl 1
        val i7 = -i5
        val i8 = ((i6 and i7) + (i7 or i6)) % 128
        guardState = i8
        if (!codecSource::session.isInitialized) {
          val i9 = ((i4 or 0x18) shl 1) - (i4 xor 0x18) - 1
          guardState = i9 % 128
        }
        val session = codecSource.session
        val i9 = i8 and 0x1b
        guardCounter = ((i9) - (((i8 xor 0x1b) or i9).inv()) - 1) % 128
        // attach takes the camera controller, configuration, orientation and the session's enabled
        // flag as read at this moment, in that order.
        animator.attach(camera, duration, orientation, session.isEnabled)
        val args2 = arrayOfNulls<Any>(1)
        val animatedView = dispatch(arrayOf<Any?>(codecSource), 2005536321, -2005536312,
          System.identityHashCode(codecSource)) as AnimatedView
        args2[0] = animatedView
        // The float comes from the AnimatedView's own member lookup and is used twice: as the
        // animator's hoval scale factor and in the launched coroutine.
        val floatValue = AnimatedView.invokeMember(args2, 1194166192, -1194166182,
          System.identityHashCode(animatedView)) as Float
        (dispatch(arrayOf<Any?>(codecSource), -1612906484, 1612906488,
          System.identityHashCode(codecSource)) as Animator2).setHovalScaleFactor(floatValue)
        val instance = Dispatchers
        // The coroutine captures the float, so a later change on the view does not alter the value
        // it reports.
        codecSource.launch(Dispatchers.Main) { BackPressedCoroutine(codecSource, floatValue).invoke(this) }
        guardCounter = (guardState + 21) % 128
      }
      val i1 = guardState + 89
      guardCounter = i1 % 128
      if (i1 % 2 != 0) {
        throw NullPointerException()
      }
      return null
    }

        // Applies the accessibility, visibility, text and colour values of a state update to the text view.
        @JvmStatic
        private fun applyViewState(os: Array<Any?>): Any? {
            // The array layout is fixed. os[0] must be a VerificationActivity and os[1] a CancelledState,
            // or the casts throw ClassCastException.
            val os0 = os[0] as VerificationActivity
            val os1 = arrayOfNulls<Any>(1)
            val cancelledState = os[1] as EventPackage.State.CancelledState
            os1[0] = cancelledState
            val counter = sequenceIndexB
            stateIndex2 = (((counter or 0x71) shl 1) - (counter xor 0x71)) % 128
            // Each field of the cancelled state is optional and applied only when non-null, in
            // this order: accessibility, visibility, tag pair, announcement, text colour,
            // background colour and delay.
            val accessible = EventPackage.State.CancelledState.dispatch(os1, -1141770556, 1141770563, System.identityHashCode(cancelledState)) as Boolean?
            if (accessible != null) {
                val current = stateIndex2
                sequenceIndexB = (((current or 0x49) shl 1) - (current xor 0x49)) % 128
                val sgm: Boolean = accessible
                val view: View = dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064,
                    System.identityHashCode(os0)) as AppCompatTextView
                val importance: Int
                // false sets 2, IMPORTANT_FOR_ACCESSIBILITY_NO; true sets 0, AUTO, or 1, YES,
                // depending on the parity of the counter sum.
                if (!sgm) {
                    val base = stateIndex2
                    val merged = base or 0x77
                    val shifted = merged shl 1
                    val negated = -((base and 0x77).inv() and merged)
                    sequenceIndexB = (((shifted or negated) shl 1) - (negated xor shifted)) % 128
                    importance = 2
                } else {
                    val base = stateIndex2
                    val common = base and 0x69
                    val differing = (base or 0x69) and common.inv()
                    val carry = -(-(common shl 1))
                    val sum = (differing xor carry) + ((differing and carry) shl 1)
                    sequenceIndexB = sum % 128
                    importance = if (sum % 2 != 0) 0 else 1
                }
                view.setImportantForAccessibility(importance)
                val after = stateIndex2
                sequenceIndexB = ((after xor 0x13) + ((after and 0x13) shl 1)) % 128
            }
            val visibility = EventPackage.State.CancelledState.dispatch(arrayOf<Any?>(cancelledState), 399230622, -399230619,
                System.identityHashCode(cancelledState)) as Int?
            if (visibility != null) {
                val base = stateIndex2
                val common = base and 0x59
                val sum = common - (-(-((base xor 0x59) or common))).inv() - 1
                sequenceIndexB = sum % 128
                if (sum % 2 != 0) {
                    val intValue = visibility.toInt()
                    (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                        .setVisibility(intValue)
                    throw NullPointerException()
                }
                // The value goes unchecked to setVisibility; View uses 0 for VISIBLE, 4 for
                // INVISIBLE and 8 for GONE.
                val intValue = visibility.toInt()
                (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                    .setVisibility(intValue)
                val next = sequenceIndexB + 78
                stateIndex2 = (next.inv() + (next shl 1)) % 128
            }
            val tagPair = EventPackage.State.CancelledState.dispatch(arrayOf<Any?>(cancelledState), -141799054, 141799060,
                System.identityHashCode(cancelledState)) as IntTagPair?
            if (tagPair != null) {
                val base = stateIndex2
                val differing = base xor 0x1f
                val shifted = ((base and 0x1f) or differing) shl 1
                val negated = -differing
                sequenceIndexB = ((shifted xor negated) + ((shifted and negated) shl 1)) % 128
                val os2 = arrayOfNulls<Any>(3)
                os2[0] = os0
                // The tag pair yields an int and an optional Integer. Both go with the activity to
                // another step, and the int also serves as the router's last argument in place of
                // an identity hash.
                val intValue = (IntTagPair.dispatch(arrayOf<Any?>(tagPair), 282281211, -282281210,
                    System.identityHashCode(tagPair)) as Int).toInt()
                val integer = IntTagPair.dispatch(arrayOf<Any?>(tagPair), -1951615204, 1951615207,
                    System.identityHashCode(tagPair)) as Int?
                os2[1] = intValue
                os2[2] = integer
                dispatch(os2, -1906104770, 1906104785, intValue)
                stateIndex2 = (sequenceIndexB + 71) % 128
            }
            val announcement = EventPackage.State.CancelledState.dispatch(arrayOf<Any?>(cancelledState), 1968918095, -1968918094,
                System.identityHashCode(cancelledState)) as Int?
            if (announcement != null) {
                val base = sequenceIndexB
                stateIndex2 = ((base and 0x23) + (base or 0x23)) % 128
                // The value is a string resource id. getString resolves it before the router's
                // label announces the text.
                val rankNumberResId = announcement.toInt()
                (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                    .announceForAccessibility(os0.getString(rankNumberResId))
                sequenceIndexB = (stateIndex2 + 61) % 128
            }
            val textColor = EventPackage.State.CancelledState.dispatch(arrayOf<Any?>(cancelledState), 1924718954, -1924718954,
                System.identityHashCode(cancelledState)) as Int?
            if (textColor != null) {
                val base = sequenceIndexB
                val differing = base xor 0x6d
                val carry = -(-((base and 0x6d) shl 1))
                val sum = ((differing or carry) shl 1) - (carry xor differing)
                stateIndex2 = sum % 128
                if (sum % 2 == 0) {
                    val rbWithItems = textColor.toInt()
                    (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                        .setTextColor(rbWithItems)
                    throw NullPointerException()
                }
                // Text and background colours are colour ints applied directly to the label found
                // through the router.
                val rbWithItems = textColor.toInt()
                (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                    .setTextColor(rbWithItems)
                val after = sequenceIndexB
                val afterDiffering = after xor 0x1b
                val afterCarry = (after and 0x1b) shl 1
                stateIndex2 = ((afterDiffering xor afterCarry) + ((afterCarry and afterDiffering) shl 1)) % 128
            }
            val backgroundColor = EventPackage.State.CancelledState.dispatch(arrayOf<Any?>(cancelledState), 1076697072, -1076697068,
                System.identityHashCode(cancelledState)) as Int?
            if (backgroundColor != null) {
                val base = sequenceIndexB
                val sum = (base and 0x5b) + (base or 0x5b)
                stateIndex2 = sum % 128
                if (sum % 2 == 0) {
                    val rankNumberBgResId = backgroundColor.toInt()
                    (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                        .setBackgroundColor(rankNumberBgResId)
                    throw NullPointerException()
                }
                val rankNumberBgResId = backgroundColor.toInt()
                (dispatch(arrayOf<Any?>(os0), 1402287128, -1402287064, System.identityHashCode(os0)) as AppCompatTextView)
                    .setBackgroundColor(rankNumberBgResId)
            }
            val delay = EventPackage.State.CancelledState.dispatch(arrayOf<Any?>(cancelledState), 699039678, -699039673,
                System.identityHashCode(cancelledState)) as Long?
            if (delay != null) {
                System.identityHashCode(os0)
                System.identityHashCode(os0)
                val os2 = arrayOfNulls<Any>(2)
                val delim = delay.toLong()
                val channel = os0.charBuffer
                os2[0] = channel
                os2[1] = delim
                // The delay goes with the PromptMessage channel to that channel's own dispatcher.
                EventChannel.dispatch(os2, 463924125, -463924125, System.identityHashCode(channel))
                val next = stateIndex2 + 46
                sequenceIndexB = (next.inv() + (next shl 1)) % 128
            }
            val last = sequenceIndexB + 99
            stateIndex2 = last % 128
            if (last % 2 == 0) {
                val unused = 90 / 0
            }
            return null
        }

        // Reads the display rotation, derives the orientation and creates the helpers.
        @JvmStatic
        private fun setupDisplay(os: Array<Any?>): Any? {
            // Computes the display rotation, stores it in degrees and derives the orientation from
            // it and the camera configuration. It then creates the ConditionChecker and the
            // CameraPreviewHelper. The rotation starts at 0, so a missing display counts as
            // unrotated.
            var rotation = 0
            // os[0] must be the VerificationActivity whose display and camera configuration are read.
            val p0 = os[0] as VerificationActivity
            // CatchBlock starts first, in lifecycleScope, so it is cancelled when the activity is
            // destroyed rather than with the activity's own job.
            p0.lifecycleScope.launch { CatchBlock(p0).invoke(this) }
            val display: Display?
            if (Build.VERSION.SDK_INT >= 30) {
                val step = -2 - (stateIndex2 + 116).inv()
                sequenceIndexB = step % 128
                if (step % 2 != 0) {
                    E0_2.s(p0)
                    throw NullPointerException()
                }
                display = p0.display
                val base = sequenceIndexB
                val sum = (base and 0x54) + (base or 0x54)
                stateIndex2 = (sum.inv() + (sum shl 1)) % 128
            } else {
                display = (p0.getSystemService("window") as WindowManager).defaultDisplay
                val base = sequenceIndexB
                stateIndex2 = (((base or 0x15) shl 1) - (base xor 0x15)) % 128
            }
            if (display == null) {
                System.identityHashCode(p0)
                System.identityHashCode(p0)
                val base = sequenceIndexB
                stateIndex2 = (-2 - ((base and 0x24) + (base or 0x24)).inv()) % 128
            } else {
                rotation = display.rotation
                val next = sequenceIndexB + 56
                stateIndex2 = (next.inv() + (next shl 1)) % 128
            }
            // Display rotations run 0 to 3, so degrees is 0, 90, 180 or 270; a rotation of 3 gives
            // 270.
            val degrees: Int = rotation * 90
            p0.frameCount = degrees
            // The check only moves a counter; reading cameraConfig next still throws when onCreate
            // did not set it.
            if (!p0::cameraConfig.isInitialized) {
                sequenceIndexB = (stateIndex2 + 121) % 128
            }
            val config = p0.cameraConfig
            val base = sequenceIndexB
            stateIndex2 = ((base and 0x2c) + (base or 0x2c) + 1) % 128
            // The orientation lookup receives degrees and config.getCount() in one array, with the
            // current time as its last argument.
            val orientation = CallDispatcher.dispatch(arrayOf<Any?>(degrees, config.getCount()), 1398391246, -1398391246,
                System.currentTimeMillis().toInt()) as Orientation
            p0.orientation = orientation
            // Both helpers are created anew on every call, replacing any earlier ones.
            p0.camera = ConditionChecker(p0)
            p0.cameraHelper = CameraPreviewHelper(p0)
            val after = sequenceIndexB
            val shifted = ((after xor 0x3f) or (after and 0x3f)) shl 1
            val negated = -((after.inv() and 0x3f) or (after and 0x3f.inv()))
            stateIndex2 = (((shifted or negated) shl 1) - (negated xor shifted)) % 128
            return null
        }
    }



  /**
   * configureViews reads this; its session check decides whether the shimmer is started and shown.
   */
  private lateinit var drawable: SessionScope
  /**
   * configureViews reads this to decide the image view's visibility.
   */
  private lateinit var conditionChecker: ConditionChecker


  // Height of the system status bar, or 0 when the platform does not define it.
  private fun configureStatusBarSpace(): Int {
    // getIdentifier returns 0 when the platform defines no status_bar_height dimension. takeIf
    // turns that into null and the elvis yields 0; otherwise the dimension is converted to whole
    // pixels.
    return resources.getIdentifier("status_bar_height", "dimen", "android")
      .takeIf { it > 0 }?.let(resources::getDimensionPixelSize)
      ?: 0
  }

  /**
   * A getter, not a stored value: every read calls SessionFactory.dispatch again with an empty
   * array and casts the new result.
   */
  private val createTimer: AnyMutableStateFlow
    get() = SessionFactory.dispatch(
      arrayOf<Any?>(),
      705653992,
      -705653987,
      System.currentTimeMillis().toInt(),
    ) as AnyMutableStateFlow

  /**
   * Passes this activity and the given scope to a router step and returns whatever it yields.
   */
  private fun bindCallback(scope: CoroutineScope): Any? =
    dispatch(arrayOf<Any?>(this, scope), -108220103, 108220114, System.identityHashCode(this))

  private suspend fun processItems(events: List<EventPackage>) {
    // Events are handled one at a time in list order. An EventHost item holds the loop until its
    // handler has finished or resumed the continuation, so later items wait for it.
    for (item in events) {
      when (item) {
        is EventPackage.State ->
          dispatch(arrayOf<Any?>(this, item), 1917261793, -1917261792, System.identityHashCode(this))

        is EventPackage.EventHost ->
          // The handler may suspend; it receives the continuation and reports suspension itself.
          suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            dispatch(
              arrayOf<Any?>(this, item, continuation),
              1666523159,
              -1666523129,
              System.identityHashCode(this),
            )
          }

        is EventPackage.AnimationSpec ->
          dispatch(arrayOf<Any?>(this, item), 309584235, -309584167, System.identityHashCode(this))

        // Other kinds (phases, progress, overlays) have no handler here and pass.
        else -> Unit
      }
    }
  }

  private fun configureCapture(capture: EventPackage.AnimationSpec.Capture) {
    // Hands the AnimatedView a fresh AnimationCallback, a TaskRunner built with 2 and two Int
    // values read from the capture spec, all in one array. The first value also serves as the
    // router's last argument.
    val animatedView = dispatch(
      arrayOf<Any?>(this),
      2005536321,
      -2005536312,
      System.identityHashCode(this),
    ) as AnimatedView
    val callback = AnimationCallback(this)
    val runner = TaskRunner(this, 2)
    val primaryValue = EventPackage.AnimationSpec.Capture.dispatch(
      arrayOf<Any?>(capture),
      1327005980,
      -1327005980,
      System.identityHashCode(capture),
    ) as Int
    val secondaryValue = EventPackage.AnimationSpec.Capture.dispatch(
      arrayOf<Any?>(capture),
      272766322,
      -272766318,
      System.identityHashCode(capture),
    ) as Int
    AnimatedView.dispatch(
      arrayOf<Any?>(animatedView, callback, runner, primaryValue, secondaryValue),
      -248362606,
      248362639,
      primaryValue,
    )
  }

  /**
   * Each read goes through the router again; the view is not cached here.
   */
  internal val titleView: AppCompatTextView
    get() = dispatch(
      arrayOf<Any?>(this),
      -233736704,
      233736711,
      System.identityHashCode(this),
    ) as AppCompatTextView
    /**
     * These getters read viewHolder at call time, so none of them may be used before onCreate.
     */
    private val previewFrame: RectOverlayView get() = viewHolder.previewFrame
    private val imageView: ImageView get() = viewHolder.imageView
    private val subtitleView: AppCompatTextView get() = viewHolder.subtitleView

    private fun postEvent(title: String, subtitle: String) {
        // Posts one PromptMessage that pairs the title and subtitle to charBuffer.
        charBuffer.post(PromptMessage(title, subtitle))
    }

    private fun getPreviewScale(scaleFactor: Float): Int {
        // Top offset of a frame of the scaled height, centred vertically and moved down by a tenth of it
        val d = resources.displayMetrics
        // For a 1080 by 2340 portrait screen and scaleFactor 0.8, scaledHeight is 1080 * 0.8 *
        // 1.3333334, truncated to 1152, and the result is 1170 - 576 + 110 = 704. Integer division
        // makes the offset 10 * (1152 / 100) = 110, not 115. In landscape only the height is
        // scaled.
        val scaledHeight = if (d.widthPixels < d.heightPixels) {
            (d.widthPixels * scaleFactor * 1.3333334f).toInt()
        } else {
            (d.heightPixels * scaleFactor).toInt()
        }
        return d.heightPixels / 2 - scaledHeight / 2 + scaledHeight / 100 * 10
    }

    private lateinit var coroutineContextField: CoroutineContext

    /**
     * Ends the session before the activity: session.finish runs first and super.finish second, and
     * an unset session throws before either runs.
     */
    override fun finish() {
        val seq = sequenceIndexB
        val low = seq and 7
        stateIndex2 = (low + ((seq xor 7) or low)) % 128
        TagUtils.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
        if (!this::session.isInitialized) {
            sequenceIndexB = (stateIndex2 + 85) % 128
            throw UninitializedPropertyAccessException()
        }
        stateIndex2 = (sequenceIndexB + 123) % 128
        session.finish()
        super.finish()
        val after = sequenceIndexB
        stateIndex2 = ((after xor 0x25) + ((after and 0x25) shl 1)) % 128
    }
    /**
     * Builds a new context on every read, but always around the same job, so all launches through
     * this scope are cancelled together when onDestroy cancels it.
     */
    override val coroutineContext: CoroutineContext
        get() {
            val seq = sequenceIndexB
            val state = ((((seq xor 0x13) or (seq and 0x13)) shl 1) - ((seq.inv() and 0x13) or (seq and 0x13.inv()))) % 128
            stateIndex2 = state
            // The activity's job together with the main dispatcher forms the context.
            val context: CoroutineContext = job + Dispatchers.Main
            val mixed = state xor 0x39
            val next = (((state and 0x39) or mixed) shl 1) - mixed
            sequenceIndexB = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return context
        }

    /**
     * Open for subclasses. It returns orientation2, not the orientation field that setupDisplay
     * sets.
     */
    open fun getOrientation(): Orientation {
        val seq = (stateIndex2 + 117) % 128
        sequenceIndexB = seq
        val orientation = orientation2
        val next = -2 - (seq + 56).inv()
        stateIndex2 = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return orientation
    }

    /**
     * Parent of every coroutine launched through this activity's own scope; onDestroy cancels it
     * while still active, which cancels those children. It is declared after members that read it,
     * but those are getters that only run after construction.
     */
    private val job: CompletableJob = Job()
    /**
     * Carries ScreenEvent values; onDestroy passes it to EventChannel's dispatcher during
     * teardown.
     */
    private val eventChannel: EventChannel<ScreenEvent> = EventChannel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewHolder is inflated and set as content before anything else, since the later
        // steps look up their views through it.
        viewHolder = ViewHolder.inflate(layoutInflater)
        setContentView(viewHolder.getRoot())

        // The !! throws NullPointerException when SessionFactory has no session.
        session = SessionFactory.getSession()!!

        // Both camera values are needed together. On any exception the activity finishes and
        // returns, so the setup steps and collectors below never start.
        try {
            cameraConfig = session.secondFlow.value!!
            camera2 = CameraPreviewScope(session.secondary, cameraConfig)
        } catch (e: Exception) {
            finish()
            return
        }

        // Two activity steps run as soon as the camera objects exist, before the state collector
        // starts.
        dispatch(arrayOf<Any?>(this), -1739887531, 1739887582, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), 1923330745, -1923330740, System.identityHashCode(this))

        lifecycleScope.launch {
            // repeatOnLifecycle(CREATED) starts the block when the lifecycle reaches CREATED and
            // cancels it on destroy. The collector combines session state, camera state and the
            // animated view's event channel.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                StateCollector(
                    session.getState(),
                    camera2.getState(),
                    viewHolder.getAnimatedView().getEventChannel()
                ).invoke { }
            }
        }

        // Three more setup steps run before session.advanceState and two after it, each with the
        // activity alone in its array.
        dispatch(arrayOf<Any?>(this), -1219522694, 1219522719, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), -591100711, 591100737, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), 192745246, -192745211, System.identityHashCode(this))

        session.advanceState()

        dispatch(arrayOf<Any?>(this), 1550684007, -1550683983, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), 1997615842, -1997615788, System.identityHashCode(this))
    }

    override fun onDestroy() {
        // Tears down in a fixed order: one activity step, the AnimatedView's and ShimmerView's own
        // steps, and the ScreenEvent channel's step. It then cancels the job if still active, and
        // only then calls super.onDestroy.
        val seed = stateIndex2
        val low = seed and 0x1f
        val next = low - (-(-((seed xor 0x1f) or low))).inv() - 1
        sequenceIndexB = next % 128
        val active: Boolean
        if (next % 2 == 0) {
            dispatch(arrayOf<Any?>(this), -374194641, 374194708, System.identityHashCode(this))
            val animatedView = dispatch(arrayOf<Any?>(this), 2005536321, -2005536312,
                System.identityHashCode(this)) as AnimatedView
            AnimatedView.dispatch(arrayOf<Any?>(animatedView), -1337691675, 1337691692,
                System.identityHashCode(animatedView))
            val shimmerView = dispatch(arrayOf<Any?>(this), -380804849, 380804851,
                System.identityHashCode(this)) as ShimmerView
            ShimmerView.dispatch(arrayOf<Any?>(shimmerView), 348923212, -348923210,
                System.identityHashCode(shimmerView))
            EventChannel.dispatch(arrayOf<Any?>(eventChannel), -1711928674, 1711928676,
                System.identityHashCode(eventChannel))
            active = (job as Job).isActive
            // Always throws ArithmeticException on this path
            val trap = 81 / 0
        } else {
            dispatch(arrayOf<Any?>(this), -374194641, 374194708, System.identityHashCode(this))
            val animatedView = dispatch(arrayOf<Any?>(this), 2005536321, -2005536312,
                System.identityHashCode(this)) as AnimatedView
            AnimatedView.dispatch(arrayOf<Any?>(animatedView), -1337691675, 1337691692,
                System.identityHashCode(animatedView))
            val shimmerView = dispatch(arrayOf<Any?>(this), -380804849, 380804851,
                System.identityHashCode(this)) as ShimmerView
            ShimmerView.dispatch(arrayOf<Any?>(shimmerView), 348923212, -348923210,
                System.identityHashCode(shimmerView))
            EventChannel.dispatch(arrayOf<Any?>(eventChannel), -1711928674, 1711928676,
                System.identityHashCode(eventChannel))
            active = (job as Job).isActive
        }
        if (active) {
            val current = stateIndex2
            val doubled = ((current xor 0x47) or (current and 0x47)) shl 1
            val negated = -((current.inv() and 0x47) or (current and 0x47.inv()))
            sequenceIndexB = ((doubled and negated) + (negated or doubled)) % 128
            (job as Job).cancel(null)
            val after = sequenceIndexB
            val shared = after and 0x2d
            stateIndex2 = (((after or 0x2d) and shared.inv()) + (shared shl 1)) % 128
        }
        super.onDestroy()
        val tail = stateIndex2 + 105
        sequenceIndexB = tail % 128
        if (tail % 2 == 0) {
            throw NullPointerException()
        }
    }


    // Publishes the current frame count to the session's flow
    private class FrameCollector(private val owner: VerificationActivity) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            // Emits the rotation degrees current when the coroutine runs, not those at the time it
            // was created.
            owner.sessionScope.second.emit(owner.frameCount)
        }
    }

    /**
     * Reports its stored float through onProgressChanged when launched; initialize creates it with
     * the AnimatedView's scale value.
     */
    private class BackPressedCoroutine(
        private val owner: VerificationActivity, private val value: Float) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            owner.onProgressChanged(value)
        }
    }

    class BackPressedCallback(private val owner: VerificationActivity)
        : OnBackPressedCallback(enabled = true) {

        /**
         * On a press while enabled, the launched block is queued, isEnabled is set false and the
         * press is re-sent to the dispatcher, which now skips this callback. When the queued block
         * runs, isEnabled is already false, so it does nothing unless the callback was re-enabled
         * in between.
         */
        override fun handleOnBackPressed() {
            // The launched work runs later on the main thread and passes the back press on only if
            // this callback is still enabled by then.
            owner.launch(context = Dispatchers.Main) {
                if (isEnabled) owner.onBackPressed()
            }

            // Disable this callback and pass the back press on to the next handler
            if (isEnabled) {
                isEnabled = false
                owner.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
    /**
     * Set true just before the permission launcher starts the system request.
     */
    private var permissionRequested = false

    /**
     * Requests the camera permission if it is not granted yet.
     * When a rationale should be shown, [RationaleTask] is launched instead of the request.
     */
    private fun requestCameraPermission() {
        val i = stateCounter
        val i1 = i xor 0x1d
        val i2 = (((i and 0x1d) or i1) shl 1) - (-i1).inv() - 1
        sequenceCounter = i2 % 128
        val permissionGranted: Boolean
        if (i2 % 2 == 0) {
            val result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            val probe = 15 / 0
            permissionGranted = result == PackageManager.PERMISSION_GRANTED
        } else {
            permissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
        }
        // With the permission granted the activity goes straight to the next router step;
        // otherwise it either shows a rationale or requests the permission.
        if (permissionGranted) {
            val i3 = stateCounter
            val i4 = i3 and 0xd
            sequenceCounter = (i4 + ((i3 xor 0xd) or i4)) % 128
            dispatch(arrayOf<Any?>(this), -1187984857, 1187984873, System.identityHashCode(this))
            sequenceCounter = (stateCounter + 69) % 128
        } else {
            val i3 = stateCounter + 3
            sequenceCounter = i3 % 128
            if (i3 % 2 == 0) {
                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                throw NullPointerException()
            }
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                launch(Dispatchers.Main) { RationaleTask(this@VerificationActivity).invoke(this) }
                stateCounter = (sequenceCounter + 65) % 128
            } else {
                val message = ArgUtils.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
                permissionRequested = true
                // The user's answer arrives later through the launcher's registered callback, not
                // as a result of this call.
                permissionLauncher.launch(Manifest.permission.CAMERA)
                val i4 = stateCounter
                sequenceCounter = ((i4 and 0x6d) + (i4 or 0x6d)) % 128
            }
        }
        // Runs after whichever branch was taken, so PermissionFollowUpTask is launched also when
        // the permission was already granted.
        launch(Dispatchers.Main) { PermissionFollowUpTask(this@VerificationActivity).invoke(this) }
        val i3 = stateCounter
        sequenceCounter = ((i3 xor 0x55) + ((i3 and 0x55) shl 1)) % 128
    }

    private fun handleCameraPermissionResult(promptMessage: PromptMessage?) {
        // Forwards the optional prompt message together with the activity to another router step;
        // both parity arms make the same call.
        val i = sequenceCounter
        val i1 = (i xor 0x42) + ((i and 0x42) shl 1) - 1
        stateCounter = i1 % 128
        if (i1 % 2 != 0) {
            dispatch(arrayOf<Any?>(this, promptMessage), -1594301193, 1594301239, System.identityHashCode(this))
            throw NullPointerException()
        }
        dispatch(arrayOf<Any?>(this, promptMessage), -1594301193, 1594301239, System.identityHashCode(this))
        stateCounter = (sequenceCounter + 41) % 128
    }

    private fun getCameraView(): AnimatedView {
        // Returns the holder's animated view. The explicit check throws with the same message
        // Kotlin uses for an unset lateinit.
        var i = sequenceCounter
        val i1 = ((i xor 0x3b) or (i and 0x3b)) shl 1
        val i2 = -((i and 0x3b.inv()) or (i.inv() and 0x3b))
        var i3 = ((i1 xor i2) + ((i1 and i2) shl 1)) % 128
        stateCounter = i3
        if (!this::viewHolder.isInitialized) {
            i += 101
            stateCounter = i % 128
            throw UninitializedPropertyAccessException("lateinit property viewHolder has not been initialized")
        }
        i3 += 17
        sequenceCounter = i3 % 128
        val animatedView: AnimatedView = viewHolder.animatedView
        val i4 = stateCounter
        val i5 = i4 and 0x6b
        val i6 = i5 - ((i4 xor 0x6b) or i5).inv() - 1
        sequenceCounter = i6 % 128
        if (i6 % 2 == 0) {
            throw NullPointerException()
        }
        return animatedView
    }

    private fun layoutCameraView(value: Float) {
        // Moves the label: a router step turns value into a top margin, which is written into the
        // label's FrameLayout.LayoutParams. Reassigning the params makes the view request a new
        // layout.
        val i = stateCounter
        val i1 = i and 9
        val i2 = (((i xor 9) or i1) shl 1) - ((i or 9) and i1.inv())
        sequenceCounter = i2 % 128
        if (i2 % 2 == 0) {
            dispatch(arrayOf<Any?>(this, value), -1713445535, 1713445596, System.identityHashCode(this)) as Int
            (dispatch(arrayOf<Any?>(this), 1402287128, -1402287064, System.identityHashCode(this)) as AppCompatTextView).layoutParams
            throw NullPointerException()
        }
        val topMargin = dispatch(arrayOf<Any?>(this, value), -1713445535, 1713445596, System.identityHashCode(this)) as Int
        // The cast requires FrameLayout.LayoutParams; any other layout params type throws
        // ClassCastException.
        val params = (dispatch(arrayOf<Any?>(this), 1402287128, -1402287064, System.identityHashCode(this)) as AppCompatTextView)
            .layoutParams as FrameLayout.LayoutParams
        params.topMargin = topMargin
        (dispatch(arrayOf<Any?>(this), 1402287128, -1402287064, System.identityHashCode(this)) as AppCompatTextView).layoutParams = params
        // limit the label to 90% of the screen width
        (dispatch(arrayOf<Any?>(this), 1402287128, -1402287064, System.identityHashCode(this)) as AppCompatTextView).maxWidth =
            (resources.displayMetrics.widthPixels * 0.9).toInt()
        val i3 = stateCounter
        val i4 = i3 and 0x17
        sequenceCounter = (i4 - ((i3 xor 0x17) or i4).inv() - 1) % 128
    }

    private fun setWindowBrightness(brightness: Float) {
        // Passes the window and the brightness to WindowUtils in one array, with the current time
        // as the last argument.
        val i = sequenceCounter + 85
        stateCounter = i % 128
        if (i % 2 == 0) {
            WindowUtils.dispatch(arrayOf<Any?>(window, brightness), -83394852, 83394853, System.currentTimeMillis().toInt())
            sequenceCounter = (stateCounter + 95) % 128
            return
        }
        WindowUtils.dispatch(arrayOf<Any?>(window, brightness), -83394852, 83394853, System.currentTimeMillis().toInt())
        throw NullPointerException()
    }

    private fun maybeStartSession(isFirst: Boolean) {
        // Only a false isFirst starts the session, on Dispatchers.Default within the activity's
        // scope; a true value does nothing.
        if (!isFirst) {
            ArgUtils.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt())
            this.launch(Dispatchers.Default) { StartSession(this@VerificationActivity).invoke(this) }
        }
    }

    private fun setProgress(progress: Float) {
        // Sends the progress to the router step that configureViews also calls, with 0.9.
        dispatch(arrayOf<Any?>(this, progress), -1988621271, 1988621281, System.identityHashCode(this))
    }

    private fun setupViews() {
        // Styles the window and views from the Duration configuration, which is fetched anew
        // through the router for every value.
        val window = window
        // Clearing translucent status and adding Int.MIN_VALUE,
        // WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, lets the window draw its
        // own system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(Int.MIN_VALUE)
        val promptView = dispatch(arrayOf<Any?>(this), -1039352178, 1039352238, System.identityHashCode(this)) as AppCompatTextView
        val colorConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Duration?
        promptView.setTextColor(
            Codecs.Duration.dispatch(arrayOf<Any?>(colorConfig), -306568829, 306568846, System.identityHashCode(colorConfig)) as Int)
        // Only when the configured orientation is neither LANDSCAPE nor REVERSE_LANDSCAPE is the
        // container coloured and padded at the top; in landscape it is left as it is.
        val landscapeConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Duration?
        if ((Codecs.Duration.dispatch(arrayOf<Any?>(landscapeConfig), 737698103, -737698087,
                System.identityHashCode(landscapeConfig)) as Orientation?) != Orientation.LANDSCAPE) {
            val reverseConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Duration?
            if ((Codecs.Duration.dispatch(arrayOf<Any?>(reverseConfig), 737698103, -737698087,
                    System.identityHashCode(reverseConfig)) as Orientation?) != Orientation.REVERSE_LANDSCAPE) {
                // Not in landscape: colour the container and pad it from the top
                val container = dispatch(arrayOf<Any?>(this), 693414971, -693414918, System.identityHashCode(this)) as FrameLayout
                val backgroundConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Duration?
                container.setBackgroundColor(
                    Codecs.Duration.dispatch(arrayOf<Any?>(backgroundConfig), 1102807670, -1102807669,
                        System.identityHashCode(backgroundConfig)) as Int)
                (dispatch(arrayOf<Any?>(this), 693414971, -693414918, System.identityHashCode(this)) as FrameLayout).setPadding(
                    0,
                    dispatch(arrayOf<Any?>(this), 1209868424, -1209868385, System.identityHashCode(this)) as Int,
                    0, 0)
            }
        }
        val secondaryView = dispatch(arrayOf<Any?>(this), 1402287128, -1402287064, System.identityHashCode(this)) as AppCompatTextView
        val promptTextConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Duration?
        secondaryView.setTextColor(
            Codecs.Duration.dispatch(arrayOf<Any?>(promptTextConfig), -183544502, 183544509,
                System.identityHashCode(promptTextConfig)) as Int)
        // A new PaintDrawable becomes the label's background, with rounded corners only when the
        // configuration asks for them; setBackgroundPaintColor later colours this drawable.
        PaintDrawable().also {
            val cornerConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Duration?
            if (Codecs.Duration.dispatch(arrayOf<Any?>(cornerConfig), -1227425675, 1227425679,
                    System.identityHashCode(cornerConfig)) as Boolean) {
                it.setCornerRadius(resources.getDimension(R.dimen.jallelor__prompt_text_corner_radius))
            }
            (dispatch(arrayOf<Any?>(this), 1402287128, -1402287064, System.identityHashCode(this)) as AppCompatTextView).background = it
        }
        val progressConfig = dispatch(arrayOf<Any?>(this), 976475560, -976475538, System.identityHashCode(this)) as Codecs.Duration?
        val progress = Codecs.Duration.dispatch(arrayOf<Any?>(progressConfig), -677664147, 677664150,
            System.identityHashCode(progressConfig)) as Int
        // The progress value from the configuration is also passed as the router's last argument;
        // session.updateProgress runs after it.
        dispatch(arrayOf<Any?>(this, progress), 1629039143, -1629039122, progress)
        this.session.updateProgress()
    }

    /**
     * Returns the ShimmerView the holder keeps as timeRegulator.
     */
    private fun getPromptConfig(): ShimmerView = viewHolder.timeRegulator


    // When set, the next onPause leaves the state as it is instead of emitting Idle.
    private var suppressIdleOnPause = false

    public override fun onPause() {
        // Unless the activity is finishing or suppressIdleOnPause is set, Outcome.Idle is emitted
        // on Dispatchers.Default. The flag is cleared on every pause, so setting it skips exactly
        // one emit.
        if (!isFinishing && !suppressIdleOnPause) {
            launch(Dispatchers.Default) {
                getVolatileState(this@VerificationActivity).outputB.emit(Outcome.Idle)
            }
        }
        suppressIdleOnPause = false
        super.onPause()
        // The animator pauses only after super.onPause has run.
        animator.onPause()
    }

    public override fun onResume() {
        // super.onResume runs first, then preResume, the animator's own resume and postResume, in
        // that order.
        super.onResume()
        preResume()
        animator.onResume()
        postResume()
    }
}
