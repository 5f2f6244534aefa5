/*
 * Adapts transport callbacks to a SocketSession. Each override packs itself and any payload into
 * an array and calls the companion's dispatch, which picks a handler by the sum of its second and
 * third arguments. Data and text are forwarded to SocketSession.dispatch together with the session
 * held in client, while the other callbacks reach the session's SessionListener. By key sum,
 * onData reaches sendBinary2, onStart reaches case 4, onStop reaches notifyConnected, onMessage
 * reaches notifyError and onError2 reaches the default sendText. Two companion counters shared by
 * every instance are stepped modulo 128 in each handler, and most handlers throw when a counter
 * sum has a given parity.
 */
package com.jallelor.sdk.network

import com.jallelor.sdk.callbacks.Listener
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.stats.CaptureSession

/**
 * client is the session every callback acts on; the companion handlers read it through the
 * listener passed at index 0.
 */
class SocketListener(private var client: SocketSession) : Listener.StatusCallback {

    override fun onData(data: ByteArray) {
        // The keys sum to 1, routing the raw bytes to sendBinary2.
        dispatch(arrayOf(this, data), 624399956, -624399955, System.identityHashCode(this))
    }

    override fun onStart() {
        // The keys sum to 4, the case that starts capture and calls onStarted.
        dispatch(arrayOf(this), 1445673118, -1445673114, System.identityHashCode(this))
    }

    override fun onStop() {
        // The keys sum to 3, which dispatch maps to notifyConnected.
        dispatch(arrayOf(this), 968596787, -968596784, System.identityHashCode(this))
    }

    override fun onError2(message: String) {
        // The keys sum to 0, which no case matches, so the message takes the default sendText
        // path.
        dispatch(arrayOf(this, message), -1736148399, 1736148399, System.identityHashCode(this))
    }

    override fun onMessage(message: String) {
        // The keys sum to 2, which dispatch maps to notifyError.
        dispatch(arrayOf(this, message), 125450380, -125450378, System.identityHashCode(this))
    }

    public companion object {

        /**
         * Counters shared by all SocketListener instances; each handler sets one from the other
         * plus a constant, modulo 128.
         */
        private var sendBinary = 1

        private var sendBinary1 = 0

        @JvmStatic
        private fun sendBinary2(sendBinary1: Array<Any?>): Any? {
            val sendBinary3 = sendBinary1[0] as SocketListener
            val sendBinary4 = sendBinary1[1] as ByteArray
            // sendBinary1 becomes (sendBinary + 43) % 128, and the unreduced sum also decides
            // below whether a NullPointerException is thrown.
            val sendBinary5 = this.sendBinary + 43

            this.sendBinary1 = sendBinary5 % 128

            // The cast makes a non-String result fail with ClassCastException before the bytes are
            // forwarded.
            SocketSession.dispatch(arrayOf(), 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String
            // Passes the session and the byte array on to SocketSession.dispatch.
            SocketSession.dispatch(
                arrayOf(sendBinary3.client, sendBinary4),
                529516327,
                -529516321,
                System.currentTimeMillis().toInt(),
            )
            // Throws when sendBinary + 43 was odd, that is when sendBinary was even, after the
            // bytes have already been forwarded.
            if (sendBinary5 % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        private fun sendText(sendBinary1: Array<Any?>): Any? {
            val sendBinary3 = sendBinary1[0] as SocketListener
            val sendBinary4 = sendBinary1[1] as String
            // sendBinary becomes (sendBinary1 + 7) % 128; an odd sendBinary1 makes the sum even
            // and triggers the ArithmeticException below.
            val sendBinary5 = this.sendBinary1 + 7

            this.sendBinary = sendBinary5 % 128

            SocketSession.dispatch(arrayOf(), 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String
            // Hands the session and the string to SocketSession.dispatch.
            SocketSession.dispatch(
                arrayOf(sendBinary3.client, sendBinary4),
                -336882583,
                336882585,
                System.currentTimeMillis().toInt(),
            )
            if (sendBinary5 % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }

        @JvmStatic
        private fun notifyError(sendBinary1: Array<Any?>): Any? {
            val client = sendBinary1[0] as SocketListener
            val message = sendBinary1[1] as String
            val listener = client.client
            // The exception carries the session's context from SocketSession.getContext together
            // with the message text.
            val e = NetworkException(SocketSession.getContext(listener), message)
            e.printStackTrace()
            val listener2 = SocketSession.dispatch(
                arrayOf(),
                1816408433,
                -1816408404,
                System.currentTimeMillis().toInt(),
            ) as String
            "onError: $e"
            (SocketSession.dispatch(
                arrayOf(client.client),
                1362832168,
                -1362832141,
                System.currentTimeMillis().toInt(),
            ) as SocketSession.SessionListener).onError(e)
            // The counters are stepped only after onError returns, so an exception from the
            // listener leaves them unchanged.
            val sendBinary3 = this.sendBinary + 63

            this.sendBinary1 = sendBinary3 % 128

            // Throws when sendBinary was even, since adding 63 makes the sum odd.
            if (sendBinary3 % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }

        @JvmStatic
        private fun notifyConnected(sendBinary1: Array<Any?>): Any? {
            val sendBinary3 = sendBinary1[0] as SocketListener
            // sendBinary becomes (sendBinary1 + 65) % 128; an odd sendBinary1 gives an even sum
            // and a NullPointerException after onConnected has run.
            val sendBinary7 = this.sendBinary1 + 65

            this.sendBinary = sendBinary7 % 128

            val sendBinary6 = SocketSession.dispatch(
                arrayOf(sendBinary3.client),
                1362832168,
                -1362832141,
                System.currentTimeMillis().toInt(),
            ) as SocketSession.SessionListener
            sendBinary6.onConnected()
            if (sendBinary7 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        // Selects the operation from the key arguments.
        @JvmStatic
        fun dispatch(
            sendBinary1: Array<Any?>,
            sendBinary2: Int,
            reset: Int,
            sendBinary: Int,
        ): Any? {
            val inverted = sendBinary2.inv()
            // The terms cancel to sendBinary2 + reset, so the fourth argument never changes the
            // result; 624399956 + -624399955 gives 1 and selects sendBinary2.
            val selector = ((inverted or reset.inv()).inv() or (reset or sendBinary.inv()).inv()) * 420 +
                ((reset or inverted) * -420 + ((reset or sendBinary).inv() * 420 + (reset * 421 + sendBinary2 * -419)))
            return when (selector) {
                1 -> this.sendBinary2(sendBinary1)
                2 -> notifyError(sendBinary1)
                3 -> notifyConnected(sendBinary1)
                4 -> {
                    val sendBinary3 = sendBinary1[0] as SocketListener

                    // sendBinary is stepped from sendBinary1 before any session work.
                    this.sendBinary = (this.sendBinary1 + 3) % 128

                    SocketSession.dispatch(
                        arrayOf(),
                        1816408433,
                        -1816408404,
                        System.currentTimeMillis().toInt(),
                    ) as String
                    // These keys fetch the session's CaptureSession, which is passed to
                    // CaptureSession.dispatch before the listener hears onStarted.
                    val sendBinary4 = SocketSession.dispatch(
                        arrayOf(sendBinary3.client),
                        2119046619,
                        -2119046616,
                        System.currentTimeMillis().toInt(),
                    ) as CaptureSession
                    CaptureSession.dispatch(
                        arrayOf(sendBinary4),
                        -468060942,
                        468060959,
                        System.identityHashCode(sendBinary4),
                    )

                    (SocketSession.dispatch(
                        arrayOf(sendBinary3.client),
                        1362832168,
                        -1362832141,
                        System.currentTimeMillis().toInt(),
                    ) as SocketSession.SessionListener).onStarted()

                    val sendBinary5 = this.sendBinary

                    // (x and 65) + (x or 65) equals x + 65, so sendBinary1 becomes (sendBinary +
                    // 65) % 128; with sendBinary at 5 that gives 70.
                    this.sendBinary1 = ((sendBinary5 and 65) + (sendBinary5 or 65)) % 128

                    null
                }

                else -> sendText(sendBinary1)
            }
        }
    }
}
