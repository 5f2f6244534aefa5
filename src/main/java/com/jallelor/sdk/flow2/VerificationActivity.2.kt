package com.jallelor.sdk.flow2

import android.view.accessibility.AccessibilityManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.jallelor.sdk.JalleLorSession
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.volatile_.SessionScope
import com.jallelor.sdk.ui.ViewHolder
import com.jallelor.sdk.utils.EventChannel
import com.jallelor.sdk.view.CameraPreviewHelper
import com.jallelor.sdk.view.WindowHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope as F_2
import r9.J_2
import kotlinx.coroutines.CompletableJob as o_2
import com.jallelor.sdk.utils.AnyMutableStateFlow as I_2

open class VerificationActivity : AppCompatActivity(), F_2 {
    private val scope: o_2 = J_2.b()
    private var initialized = false

    private lateinit var sessionScope: SessionScope
    private var session: JalleLorSession? = null
    private var accessibilityManager: AccessibilityManager? = null
    private var frameCount = 0
    private var windowHelper: WindowHelper? = null
    private var stateFlag = false

    private lateinit var viewHolder: ViewHolder
    private lateinit var cameraHelper: CameraPreviewHelper
    private lateinit var camera: ConditionChecker
    private lateinit var camera2: CameraController

    private lateinit var cameraConfig: CameraFrameInfo
    private lateinit var orientation: Orientation
    private lateinit var orientation2: Orientation

    private lateinit var charBuffer: EventChannel<KeyValuePair>
    private lateinit var coroutineContext: CoroutineContext
    private lateinit var isSessionActive: I_2
    private lateinit var isCapturing: I_2
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    companion object {
        // These counters live in the companion, so every instance of the activity shares them.
        private var stateIndex2 = 0
        private var sequenceIndexB = 0

        // Counter update that throws when the result is even.
        init {
            sequenceIndexB = 1
            val i = stateIndex2
            // The or/and sum equals i + 6, so i2 is stateIndex2 + 5. With stateIndex2 still 0 this
            // gives 5, which is odd, so loading the class does not throw.
            val i2 = (i or 6) + (i and 6) - 1
            sequenceIndexB = i2 % 128
            if (i2 % 2 == 0) {
                throw NullPointerException()
            }
        }

        // The helpers below forward their arguments to the shared dispatcher.
        @JvmStatic
        fun resetChar(verificationActivity: VerificationActivity) {
            // toInt() keeps only the low 32 bits of the millisecond clock, so this argument
            // differs between calls. The dispatch result is discarded.
            dispatch(arrayOf(verificationActivity), -674701158, 674701176, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun updateSessionList(verificationActivity: VerificationActivity, list: List<*>, continuation: Continuation<*>): Any? =
            dispatch(arrayOf(verificationActivity, list, continuation), -1900776221, 1900776284, System.currentTimeMillis().toInt())

        // The cast throws if dispatch returns anything other than a SessionScope, null included.
        @JvmStatic
        fun getVolatileState(verificationActivity: VerificationActivity): SessionScope =
            dispatch(arrayOf(verificationActivity), 2076547480, -2076547424, System.currentTimeMillis().toInt()) as SessionScope
    }

}
