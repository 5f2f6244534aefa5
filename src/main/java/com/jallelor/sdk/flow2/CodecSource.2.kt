package com.jallelor.sdk.flow2

import android.Manifest
import android.content.pm.PackageManager
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import async.CoroutineLauncher
import async.DispatcherProvider
import async.LaunchScope
import com.jallelor.sdk.layout.ViewHolder
import com.jallelor.sdk.utils.ArgUtils
import com.jallelor.sdk.utils.WindowUtils
import com.jallelor.sdk.protected_.AnimatedView
import androidx.core.content.ContextCompat as ColorResolver

// Activity that asks for the camera permission and adjusts its label layout and window.
open class CodecSource : AppCompatActivity(), LaunchScope {
    private lateinit var viewHolder: ViewHolder

    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private var permissionRequested = false

    /**
     * Requests the camera permission if it is not granted yet.
     * When a rationale should be shown, [RationaleTask] is launched instead of the request.
     */
    private fun requestCameraPermission() {
        // The bit expression equals stateCounter + 29. For example, a stateCounter of 0 gives 29,
        // which is odd, so the permission is read in the else branch.
        val i = stateCounter
        val i1 = i xor 0x1d
        val i2 = (((i and 0x1d) or i1) shl 1) - (-i1).inv() - 1
        sequenceCounter = i2 % 128
        val permissionGranted: Boolean
        if (i2 % 2 == 0) {
            val result = ColorResolver.checkSelfPermission(this, Manifest.permission.CAMERA)
            val probe = 15 / 0
            permissionGranted = result == PackageManager.PERMISSION_GRANTED
        } else {
            permissionGranted = ColorResolver.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
        }
        // A granted permission goes straight to dispatch. Otherwise a rationale or the system
        // request follows.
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
            // When the system says a rationale should be shown, RationaleTask runs instead of the
            // request, so the prompt is not raised before the explanation.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                CoroutineLauncher.launchTask(this, DispatcherProvider.dispatcher, null, RationaleTask(this, null), 2)
                stateCounter = (sequenceCounter + 65) % 128
            } else {
                val message = ArgUtils.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
                // This is set before launching, so it is already true while the request is
                // pending.
                permissionRequested = true
                permissionLauncher.launch(Manifest.permission.CAMERA)
                val i4 = stateCounter
                sequenceCounter = ((i4 and 0x6d) + (i4 or 0x6d)) % 128
            }
        }
        // PermissionFollowUpTask is launched on every path, including when the permission was
        // already granted.
        CoroutineLauncher.launchTask(this, DispatcherProvider.dispatcher, null, PermissionFollowUpTask(this, null), 2)
        val i3 = stateCounter
        sequenceCounter = ((i3 xor 0x55) + ((i3 and 0x55) shl 1)) % 128
    }

    private fun handleCameraPermissionResult(promptMessage: PromptMessage?) {
        val i = sequenceCounter
        // This works out to sequenceCounter + 65.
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
        var i = sequenceCounter
        // Together with the next two lines this works out to sequenceCounter + 59.
        val i1 = ((i xor 0x3b) or (i and 0x3b)) shl 1
        val i2 = -((i and 0x3b.inv()) or (i.inv() and 0x3b))
        var i3 = ((i1 xor i2) + ((i1 and i2) shl 1)) % 128
        stateCounter = i3
        // This throws the same exception a plain read of the lateinit property would, after
        // stateCounter is updated.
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
        val i = stateCounter
        val i1 = i and 9
        val i2 = (((i xor 9) or i1) shl 1) - ((i or 9) and i1.inv())
        sequenceCounter = i2 % 128
        if (i2 % 2 == 0) {
            dispatch(arrayOf<Any?>(this, value), -1713445535, 1713445596, System.identityHashCode(this)) as Int
            (dispatch(arrayOf<Any?>(this), 1402287128, -1402287064, System.identityHashCode(this)) as AppCompatTextView).layoutParams
            throw NullPointerException()
        }
        // The label's top margin is derived from value.
        val topMargin = dispatch(arrayOf<Any?>(this, value), -1713445535, 1713445596, System.identityHashCode(this)) as Int
        val params = (dispatch(arrayOf<Any?>(this), 1402287128, -1402287064, System.identityHashCode(this)) as AppCompatTextView)
            .layoutParams as FrameLayout.LayoutParams
        // The params object is changed and then assigned back, so the label is laid out again. A
        // screen 1080 px wide caps the label at 972 px.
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
        // An even sum only sets the brightness and advances sequenceCounter before returning.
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

    private companion object {
        // counters updated on every call; their parity selects the branch taken
        private var stateCounter = 0
        /**
         * Companion fields are shared by every instance. Each update adds a non-negative amount to
         * a counter and takes % 128, so starting from 0 they stay within 0..127.
         */
        private var sequenceCounter = 0
    }
}
