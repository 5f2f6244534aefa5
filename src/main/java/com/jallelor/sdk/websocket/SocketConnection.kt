package com.jallelor.sdk.websocket

import A3.b_2
import S9.D0_2
import S9.E0_2
import S9.P_2
import S9.l0_2
import S9.n0_2
import S9.p0_2
import S9.r0
import W9.d_2
import X9.h_2
import Z7.c_2
import ha.e_2
import ha.g_2
import app.internal.n_2
import java.net.ProtocolException
import java.util.Collections
import java.util.Random
import okio.ByteString

class SocketConnection(private val client: n0_2, private val request: r0) {
    private lateinit var webSocket: D0_2

    /**
     * Calling this before connect fails on the unset webSocket property.
     */
    fun sendBytes(bs: ByteArray) {
        dispatch(arrayOf<Any?>(this, bs), -2097369541, 2097369543, System.identityHashCode(this))
    }

    companion object {
        // Guard counters shuffled on every call; their parity decides whether a call fails.
        private var flowSeed = 0
        private var flowState = 1

        /**
         * Evaluates to seed + 125, so 125 at class load while seed is 0.
         */
        init {
            val seed = flowSeed
            val low = seed and 0x7d
            val high = (seed xor 0x7d) or low
            flowState = ((low and high) + (high or low)) % 128
        }

        private fun sendBinary(objArr: Array<Any?>): Any? {
            val thisObj = objArr[0] as SocketConnection
            val bytes = objArr[1] as ByteArray
            val seed = flowSeed
            // Equals seed + 3.
            flowState = (((seed or 3) shl 1) - ((seed.inv() and 3) or (seed and 3.inv()))) % 128
            if (!thisObj::webSocket.isInitialized) {
                flowState = (flowSeed + 83) % 128
                // Reading the unset lateinit property fails here
                thisObj.webSocket
            }
            val current = flowSeed
            flowState = ((current and 0x67) + (current or 0x67)) % 128
            val payload = n_2.d(ByteString.d, bytes)
            val socket = thisObj.webSocket as g_2
            synchronized(socket) {
                // While t or q is set, the bytes are dropped without any error.
                if (!socket.t && !socket.q) {
                    val queued = socket.p
                    val data = payload.a
                    // Outgoing queue is limited to 16 MiB
                    if (data.size + queued > 16777216L) {
                        // WebSocket close code 1001 signals the endpoint going away; the payload
                        // that would overflow is not queued.
                        socket.b(1001, null)
                    } else {
                        // p grows by each queued size, so the limit applies to the running total,
                        // not to a single message.
                        socket.p = queued + data.size
                        socket.o.add(e_2(payload))
                        socket.f()
                    }
                }
            }
            val after = flowSeed
            // Equals after + 0x33; the call fails when that sum is even.
            val next = ((after or 0x33) shl 1) - (after xor 0x33)
            flowState = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun closeSocket(objArr: Array<Any?>): Any? {
            val thisObj = objArr[0] as SocketConnection
            val result = objArr[1] as String?
            val state = flowState
            // Equals state + 0x63, that is state + 99.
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
            // Equals seed + 0x5f.
            flowState = ((mixed and carry) + (carry or mixed)) % 128
            // WebSocket close code 1000 signals normal closure; result is passed with it and may
            // be null.
            val closed = (thisObj.webSocket as g_2).b(1000, result)
            thisObj.client.a.a().shutdown()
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
            // Route 1 closes, 2 sends, and any other value opens.
            return when (route) {
                1 -> closeSocket(objArr)
                2 -> sendBinary(objArr)
                else -> openSocket(objArr)
            }
        }

        private fun openSocket(objArr: Array<Any?>): Any? {
            val thisObj = objArr[0] as SocketConnection
            val listener = objArr[1] as E0_2
            val state = flowState
            val mixed = (state and 0x3b.inv()) or (state.inv() and 0x3b)
            val carry = -(-((state and 0x3b) shl 1))
            // Equals state + 0x3b.
            flowSeed = ((mixed xor carry) + ((carry and mixed) shl 1)) % 128
            val client = thisObj.client
            val request = thisObj.request
            val pingInterval = client.B
            val socket = g_2(d_2.i, request, listener, Random(), pingInterval.toLong(), client.C)
            // A caller-set extensions header is reported through socket.c instead of being thrown;
            // webSocket is still assigned below, so later send and close find it initialized.
            if (request.a("Sec-WebSocket-Extensions") != null) {
                socket.c(ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), null)
            } else {
                // Copy of the client without event reporting, used for the upgrade call
                val builder = l0_2()
                builder.a = client.a
                builder.b = client.b
                builder.c.addAll(client.c)
                builder.d.addAll(client.d)
                builder.e = client.e
                builder.f = client.f
                builder.g = client.g
                builder.h = client.h
                builder.i = client.i
                builder.j = client.j
                builder.k = client.k
                builder.l = client.l
                builder.m = client.m
                builder.n = client.n
                builder.o = client.o
                builder.p = client.p
                builder.q = client.q
                builder.r = client.r
                builder.s = client.s
                builder.t = client.t
                builder.u = client.u
                builder.v_2 = client.v_2
                builder.w = client.w
                builder.x = client.x
                builder.y = client.y
                builder.z = client.z
                builder.A = client.A
                builder.B = pingInterval
                builder.C = client.C
                builder.D = client.D
                // Overrides the e value copied from the client above.
                builder.e = b_2(P_2.b, 25)
                val protocols = g_2.x.toMutableList()
                val priorKnowledge = p0_2.H2_PRIOR_KNOWLEDGE
                // These checks run on g_2.x before it becomes the copy's protocol list; any
                // violation throws before webSocket is assigned.
                if (!protocols.contains(priorKnowledge) && !protocols.contains(p0_2.HTTP_1_1)) {
                    throw IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: $protocols")
                }
                if (protocols.contains(priorKnowledge) && protocols.size > 1) {
                    throw IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: $protocols")
                }
                if (protocols.contains(p0_2.HTTP_1_0)) {
                    throw IllegalArgumentException("protocols must not contain http/1.0: $protocols")
                }
                if (null in protocols) {
                    throw IllegalArgumentException("protocols must not contain null")
                }
                // SPDY_3 is removed only after validation, so its presence never fails the checks.
                protocols.remove(p0_2.SPDY_3)
                // D is kept only when the final list equals the copied one.
                if (protocols != builder.t) {
                    builder.D = null
                }
                builder.t = Collections.unmodifiableList(protocols)
                val upgradeClient = n0_2(builder)
                val requestBuilder = request.b()
                requestBuilder.b("Upgrade", "websocket")
                requestBuilder.b("Connection", "Upgrade")
                requestBuilder.b("Sec-WebSocket-Key", socket.f)
                // 13 is the WebSocket protocol version sent in the upgrade handshake.
                requestBuilder.b("Sec-WebSocket-Version", "13")
                requestBuilder.b("Sec-WebSocket-Extensions", "permessage-deflate")
                val upgradeRequest = requestBuilder.a()
                val call = h_2(upgradeClient, upgradeRequest, true)
                // Set before call.e starts the call.
                socket.g = call
                call.e(c_2(14, socket, upgradeRequest))
            }
            thisObj.webSocket = socket
            val seed = flowSeed
            val low = seed and 0x59
            val doubled = ((seed xor 0x59) or low) shl 1
            val negated = -((seed or 0x59) and low.inv())
            // Equals seed + 0x59.
            flowState = ((doubled and negated) + (negated or doubled)) % 128
            return null
        }
    }

    /**
     * Must run before sendBytes or close, because both read webSocket.
     */
    fun connect(e: E0_2) {
        dispatch(arrayOf<Any?>(this, e), 1278782133, -1278782133, System.identityHashCode(this))
    }

    /**
     * A null result is passed through unchanged.
     */
    fun close(result: String?) {
        dispatch(arrayOf<Any?>(this, result), 1872057690, -1872057689, System.identityHashCode(this))
    }
}
