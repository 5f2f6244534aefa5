/*
 * Handles messages for one of two owners chosen by kind. With kind 0 the owner is an ExoPlayer
 * ListenerSet, and each message flushes its holders' pending iteration-finished flags. With any
 * other kind the owner is a DeviceBLeService, and the message's what code picks a log line, a
 * device-info report, a frequency increment or a delayed task.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package bluetooth

import android.os.Handler
import android.os.Message
import android.util.Log
import ble.DeviceBLeService
import java.util.concurrent.CopyOnWriteArraySet
import com.google.android.exoplayer2.util.FlagSet.Builder
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.ListenerSet.ListenerHolder
import runners.DelayedTask

/**
 * owner must match kind: a ListenerSet for 0 and a DeviceBLeService otherwise, or the cast in
 * handleMessage throws ClassCastException.
 */
class EquipmentHandler(
    val owner: Any,
    val kind: Int
) : Handler.Callback {
    override fun handleMessage(mes: Message): Boolean {
        when (kind) {
            0 -> {
                val listenerSet = owner as ListenerSet<Any>
                // Hand the collected flags to every active holder that asked for them, until new messages arrive
                for (holder in listenerSet.listeners as CopyOnWriteArraySet<ListenerHolder<Any>>) {
                    if (!holder.released && holder.needsIterationFinishedEvent) {
                        // The builder is replaced and the flag cleared right after building, so
                        // the same flags are never delivered twice.
                        val flags = holder.flagsBuilder.build()
                        holder.flagsBuilder = Builder()
                        holder.needsIterationFinishedEvent = false
                        val listener = holder.listener
                        listenerSet.iterationFinishedEvent.invoke(listener, flags)
                    }
                    // Holders after the break keep their flag set, so they can get their flags
                    // when the queued message is handled.
                    if (listenerSet.handler.hasMessages(0)) {
                        break
                    }
                }
                return true
            }

            else -> {
                val bluetoothLeService = owner as DeviceBLeService
                    when (mes.what) {
                        5 -> {
                            // The no-argument Handler binds to the calling thread's Looper, so
                            // DelayedTask(3) runs on that thread about one second later.
                            Handler().postDelayed(DelayedTask(3),
                                1000)
                            Log.d("Connection", "The connection")
                        }

                        9 -> {
                            Log.d("Disconnect", "9")
                        }

                        6 -> { Log.d("Disconnect", "Disconnected")
                        }

                        3 ->{
                             val deviceUpdatePresenter = bluetoothLeService.deviceInfo

                            Log.d("Equipment", "Equipment name:" + deviceUpdatePresenter.name + "\r\n" + "Signal strength:" + deviceUpdatePresenter.signalStrength + "\r\n"
                                    + "Operation frequency:" + deviceUpdatePresenter.operationFrequency + "\r\n" + "Bluetooth address:" + deviceUpdatePresenter.address)

                        }

                        8 ->{
                            Log.d("Status", "8")
                        }
                        1 ->{

                            bluetoothLeService.deviceInfo.operationFrequency++

                        }
                }

                // Returning false lets the Handler's own handleMessage also see every BLE message.
                return false

            }


        }
    }
}
