package app.map

import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.content.ContextCompat as ColorResolver
import com.jallelor.sdk.cameray.CameraController
import camera.CameraHandle
import camera.ControlTask
import com.jallelor.sdk.cameray.do_
import com.jallelor.sdk.cameray.for_
import control.ControlState
import futures.Completer
import media.AudioEventDispatcher
import media.OperationCanceledException
import player.AudioPlayer
import player.PlayerEvent

// Shared runnable; `kind` selects which task runs on `target`.
internal class UiTaskRunnable(
    private val kind: Int,
    private val target: Any,
    private val flag: Boolean,
) : Runnable {

    constructor(editText: EditText) : this(4, editText, false)

    /**
     * target's type must match kind, or the cast throws ClassCastException. The EditText
     * constructor fixes kind 4 with flag false.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val owner = target as BikeMapFragment
                Log.i("Plataforma", "runOnUiThread")
                // Throws if binding was already cleared, for example after the view is destroyed.
                owner.binding!!.pbMap.visibility = if (flag) View.VISIBLE else View.GONE
            }
            1 -> {
                do_.c(target as do_, flag)
            }
            2 -> {
                for_.d(target as for_, flag)
            }
            3 -> {
                val dispatcher = target as AudioEventDispatcher
                val audioPlayer: AudioPlayer = dispatcher.listener.player
                // An event is sent only when the flag actually changes, so repeated calls with the
                // same value stay silent.
                if (audioPlayer.audioFlag != flag) {
                    audioPlayer.audioFlag = flag
                    audioPlayer.listeners.sendEvent(23, PlayerEvent(1, flag))
                }
            }
            4 -> {
                val view = target as View
                // With flag true the insets controller shows the keyboard. When flag is false, or
                // there is no controller, showSoftInput is used instead.
                if (flag) {
                    val compat = ViewCompat.getWindowInsetsController(view)
                    if (compat != null) {
                        compat.show(WindowInsetsCompat.Type.ime())
                        return
                    }
                }
                val imm = ColorResolver.getSystemService(view.context, InputMethodManager::class.java)
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            5 -> {
                val handle = target as CameraHandle
                handle.enabled = flag
                // The refresh runs only when enabling and the handle is in state 2.
                if (flag && handle.state == 2) handle.refresh(false)
            }
            else -> {
                val state = target as ControlState
                val cameraStatus: Boolean = state.active
                // Nothing happens unless the active state changes.
                if (cameraStatus != flag) {
                    state.active = flag
                    if (flag) {
                        // On activation, an update queued while inactive is sent now and the queue
                        // flag is cleared so it runs only once.
                        if (state.pendingUpdate) {
                            val controller = state.control as CameraController
                            controller.executor.execute(ControlTask(controller, 1))
                            state.pendingUpdate = false
                        }
                    } else {
                        // On deactivation, a pending completer fails with a cancellation and is
                        // dropped, so its waiter gets an exception instead of waiting forever.
                        val completer = state.completer as Completer?
                        if (completer != null) {
                            completer.setException(OperationCanceledException("The camera control has became inactive."))
                            state.completer = null
                        }
                    }
                }
            }
        }
    }
}
