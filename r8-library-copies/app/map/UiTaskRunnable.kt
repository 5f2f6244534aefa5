// R8 copies of library internals cut out of UiTaskRunnable (no public counterpart; not compiled; see README).
// Kinds 1, 2 (CameraX control toggles through the SDK's do_/for_), 3 (ExoPlayer's skip-silence flag on its audio
// player), 5 and else (CameraX camera handle and Camera2 control active state); no project code builds these kinds.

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

            /**
             * The target is cast to the type its branch expects; a target of any other type throws
             * ClassCastException.
             */
            1 -> {
                do_.c(target as do_, flag)
            }
            2 -> {
                for_.d(target as for_, flag)
            }
            3 -> {
                val dispatcher = target as AudioEventDispatcher
                // The player is reached through the dispatcher's listener rather than being held
                // directly.
                val audioPlayer: AudioPlayer = dispatcher.listener.player
                // An event is sent only when the flag actually changes, so repeated calls with the
                // same value stay silent.
                if (audioPlayer.audioFlag != flag) {
                    audioPlayer.audioFlag = flag
                    // The event carries the new flag value, so listeners receive the value just
                    // stored.
                    audioPlayer.listeners.sendEvent(23, PlayerEvent(1, flag))
                }
            }
            5 -> {
                val handle = target as CameraHandle
                // enabled is stored on every call, even when flag is false or the state is not 2.
                handle.enabled = flag
                // The refresh runs only when enabling and the handle is in state 2.
                if (flag && handle.state == 2) handle.refresh(false)
            }
            else -> {
                val state = target as ControlState
                val cameraStatus: Boolean = state.active
                // Nothing happens unless the active state changes.
                if (cameraStatus != flag) {
                    // The new state is stored before the follow-up work, so the code that runs
                    // next already sees the changed value.
                    state.active = flag
                    if (flag) {
                        // On activation, an update queued while inactive is sent now and the queue
                        // flag is cleared so it runs only once.
                        if (state.pendingUpdate) {
                            val controller = state.control as CameraController
                            // The queued update runs later on the controller's executor, not on
                            // the calling thread.
                            controller.executor.execute(ControlTask(controller, 1))
                            state.pendingUpdate = false
                        }
                    } else {
                        // On deactivation, a pending completer fails with a cancellation and is
                        // dropped, so its waiter gets an exception instead of waiting forever.
                        val completer = state.completer as Completer?
                        if (completer != null) {
                            completer.setException(OperationCanceledException("The camera control has became inactive."))
                            // Clearing the field keeps a later deactivation from failing the same
                            // completer twice.
                            state.completer = null
                        }
                    }
                }
            }
