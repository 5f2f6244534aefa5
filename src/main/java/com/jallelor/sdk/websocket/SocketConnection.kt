/*
 * Wraps an OkHttp client and request into a WebSocket that is opened, sent binary frames and
 * closed through one static dispatch. The dispatch sends route 1 to closeSocket, route 2 to
 * sendBinary and any other route to openSocket. connect has to run before sendBytes or close,
 * because both read the lateinit webSocket that only openSocket assigns. Each path also rewrites
 * the companion's shared counters, flowSeed and flowState.
 */
package com.jallelor.sdk.websocket

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket as D0_2
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString

class SocketConnection(private val client: OkHttpClient, private val request: Request) {
    /**
     * Assigned only in openSocket; sendBinary and closeSocket check isInitialized before using it.
     */
    private lateinit var webSocket: D0_2

    fun sendBytes(bs: ByteArray) {
        dispatch(arrayOf<Any?>(this, bs), -2097369541, 2097369543, System.identityHashCode(this))
    }

    companion object {
        // Guard counters shuffled on every call; their parity decides whether a call fails.
        private var flowSeed = 0
        private var flowState = 1

        /**
         * Runs once when the class loads; with flowSeed at 0, low is 0 and high is 0x7d, so
         * flowState starts at 125.
         */
        init {
            val seed = flowSeed
            val low = seed and 0x7d
            val high = (seed xor 0x7d) or low
            flowState = ((low and high) + (high or low)) % 128
        }

        /**
         * Expects the receiver at objArr[0] and a ByteArray at objArr[1], wraps the bytes as an
         * okio ByteString and queues them as one binary message.
         */
        private fun sendBinary(objArr: Array<Any?>): Any? {
            val thisObj = objArr[0] as SocketConnection
            val bytes = objArr[1] as ByteArray
            val seed = flowSeed
            flowState = (((seed or 3) shl 1) - ((seed.inv() and 3) or (seed and 3.inv()))) % 128
            if (!thisObj::webSocket.isInitialized) {
                flowState = (flowSeed + 83) % 128
                // Reading the unset lateinit property fails here
                thisObj.webSocket
            }
            val current = flowSeed
            flowState = ((current and 0x67) + (current or 0x67)) % 128
            // The socket drops the bytes while it is closing, and closes with 1001 when its
            // outgoing queue would pass 16 MiB.
            thisObj.webSocket.send(bytes.toByteString())
            val after = flowSeed
            // With flowSeed at 0, next is 102 - 51 = 51, which is odd, so the method returns null.
            val next = ((after or 0x33) shl 1) - (after xor 0x33)
            flowState = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun closeSocket(objArr: Array<Any?>): Any? {
            val thisObj = objArr[0] as SocketConnection
            // The close reason may be null; it is passed straight to close with status 1000, the
            // WebSocket normal-closure code.
            val result = objArr[1] as String?
            val state = flowState
            val shifted = ((state or 0x64) shl 1) - (state xor 0x64) - 1
            val seed = shifted % 128
            flowSeed = seed
            if (shifted % 2 != 0) {
                throw NullPointerException()
            }
            if (!thisObj::webSocket.isInitialized) {
                flowSeed = ((state and 0x55) + (state or 0x55)) % 128
                // Reading the unset lateinit property fails here
                thisObj.webSocket
            }
            val mixed = seed xor 0x5f
            val carry = (seed and 0x5f) shl 1
            flowState = ((mixed and carry) + (carry or mixed)) % 128
            // close returns whether a close was started, and that Boolean is only concatenated
            // into the unused string below.
            val closed = thisObj.webSocket.close(1000, result)
            // Shutting down the dispatcher's executor after the close request stops that client's
            // executor from accepting new tasks, so the client is not meant for further
            // asynchronous calls afterwards.
            thisObj.client.dispatcher.executorService.shutdown()
            "Stopped websocket client gracefull: " + closed
            val current = flowState
            flowSeed = ((current and 9) + (current or 9)) % 128
            return null
        }

        @JvmStatic
        fun dispatch(objArr: Array<Any?>, selector: Int, cache: Int, startedMask: Int): Any? {
            val selectorOnly = (selector.inv() or cache).inv()
            val notMask = startedMask.inv()
            val notCache = cache.inv()
            val maskOnly = (notMask or selector).inv()
            val route = ((selector or notCache).inv() or (notCache or notMask).inv() or maskOnly) * 594 +
                    (((startedMask or notCache).inv() or selectorOnly or maskOnly) * 594 +
                            (((notMask or cache).inv() or selectorOnly) * -1188 + (cache * -1187 + selector * 595)))
            return when (route) {
                1 -> closeSocket(objArr)
                2 -> sendBinary(objArr)
                else -> openSocket(objArr)
            }
        }

        /**
         * Expects a WebSocketListener at objArr[1]; newWebSocket begins connecting asynchronously
         * and returns the socket at once, and storing it here gives later sends and closes their
         * target.
         */
        private fun openSocket(objArr: Array<Any?>): Any? {
            val thisObj = objArr[0] as SocketConnection
            val listener = objArr[1] as WebSocketListener
            val state = flowState
            val mixed = (state and 0x3b.inv()) or (state.inv() and 0x3b)
            val carry = -(-((state and 0x3b) shl 1))
            flowSeed = ((mixed xor carry) + ((carry and mixed) shl 1)) % 128
            // The client copies itself without event reporting for the upgrade call and rejects a
            // caller-set Sec-WebSocket-Extensions header through the listener.
            val socket = thisObj.client.newWebSocket(thisObj.request, listener)
            thisObj.webSocket = socket
            val seed = flowSeed
            val low = seed and 0x59
            val doubled = ((seed xor 0x59) or low) shl 1
            val negated = -((seed or 0x59) and low.inv())
            flowState = ((doubled and negated) + (negated or doubled)) % 128
            return null
        }
    }

    /**
     * The listener receives the socket's open, message, failure and closing events.
     */
    fun connect(e: WebSocketListener) {
        dispatch(arrayOf<Any?>(this, e), 1278782133, -1278782133, System.identityHashCode(this))
    }

    fun close(result: String?) {
        dispatch(arrayOf<Any?>(this, result), 1872057690, -1872057689, System.identityHashCode(this))
    }
}
