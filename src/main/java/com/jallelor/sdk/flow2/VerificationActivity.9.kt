package com.jallelor.sdk.flow2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jallelor.sdk.SessionFactory
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.volatile_.SessionScope
import com.jallelor.sdk.ui.ViewHolder
import com.jallelor.sdk.utils.EventChannel
import com.jallelor.sdk.protected_.AnimatedView
import com.jallelor.sdk.protected_.ShimmerView
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job as B0_2
import kotlinx.coroutines.CoroutineScope as F_2
import r9.J_2
import kotlinx.coroutines.CompletableJob as o_2

open class VerificationActivity : AppCompatActivity(), F_2 {

    private lateinit var session: SessionScope
    private lateinit var camera2: CameraController
    private lateinit var cameraConfig: CameraFrameInfo

    private lateinit var viewHolder: ViewHolder

    private val job: o_2 = J_2.b()
    private val eventChannel: EventChannel<ScreenEvent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewHolder = ViewHolder.inflate(layoutInflater)
        setContentView(viewHolder.getRoot())

        // The `!!` throws here if no session is available, before any camera setup runs.
        session = SessionFactory.getSession()!!

        // If the second flow has no value or the preview scope cannot be built, the activity
        // finishes before any dispatch or state collection starts.
        try {
            cameraConfig = session.getSecondFlow().value!!
            camera2 = CameraPreviewScope(session.getSecondary(), cameraConfig)
        } catch (e: Exception) {
            finish()
            return
        }

        dispatch(arrayOf<Any?>(this), -1739887531, 1739887582, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), 1923330745, -1923330740, System.identityHashCode(this))

        lifecycleScope.launch {
            // Collection restarts each time the lifecycle reaches CREATED and is cancelled when it
            // falls below, so it ends with onDestroy.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                StateCollector(
                    session.getState(),
                    camera2.getState(),
                    viewHolder.getAnimatedView().getEventChannel()
                ).invoke { }
            }
        }

        dispatch(arrayOf<Any?>(this), -1219522694, 1219522719, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), -591100711, 591100737, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), 192745246, -192745211, System.identityHashCode(this))

        // The state is advanced only after the collector has been launched.
        session.advanceState()

        dispatch(arrayOf<Any?>(this), 1550684007, -1550683983, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), 1997615842, -1997615788, System.identityHashCode(this))
    }

    override fun onDestroy() {
        val seed = stateIndex2
        val low = seed and 0x1f
        // This works out to seed + 31. For example, a seed of 0 gives 31.
        val next = low - (-(-((seed xor 0x1f) or low))).inv() - 1
        sequenceIndexB = next % 128
        val active: Boolean
        // Because next is seed + 31, this branch runs only when stateIndex2 is odd. From 0 the
        // else branch runs.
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
            active = (job as B0_2).isActive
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
            active = (job as B0_2).isActive
        }
        // The job is cancelled with a null cause only while it is still active.
        if (active) {
            val current = stateIndex2
            val doubled = ((current xor 0x47) or (current and 0x47)) shl 1
            val negated = -((current.inv() and 0x47) or (current and 0x47.inv()))
            // This equals (stateIndex2 + 71) % 128. For example, 0 gives 71.
            sequenceIndexB = ((doubled and negated) + (negated or doubled)) % 128
            (job as B0_2).b(null)
            val after = sequenceIndexB
            val shared = after and 0x2d
            // This equals (sequenceIndexB + 45) % 128, so the two steps add 116 to stateIndex2.
            // For example, 0 becomes 71 and then 116.
            stateIndex2 = (((after or 0x2d) and shared.inv()) + (shared shl 1)) % 128
        }
        super.onDestroy()
        val tail = stateIndex2 + 105
        // This runs after super.onDestroy, so the parity check sees the counter as updated above.
        sequenceIndexB = tail % 128
        if (tail % 2 == 0) {
            throw NullPointerException()
        }
    }

    companion object {
        // Counters driving the opaque branch checks
        private var stateIndex2 = 0
        /**
         * These counters sit in the companion, so every instance of this activity shares them.
         */
        private var sequenceIndexB = 0
    }
}
