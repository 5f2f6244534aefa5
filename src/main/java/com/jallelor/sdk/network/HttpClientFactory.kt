/*
 * Builds the OkHttp client and the first request behind a SocketConnection. Every operation goes
 * through dispatch, which picks a branch by the sum of its second and third arguments.
 * createClient lands in the default branch. That branch asks createClientBuilder for a builder,
 * sets the connect timeout from the codec, builds the client and pairs it with a Request made by
 * createRequest. createClientBuilder collects the codec's pins into a set; when the set is
 * non-empty it re-enters dispatch for a builder carrying a CertificatePinner for the host. Two
 * counters on the object are stepped modulo 128 on each path, and some paths throw when a counter
 * sum has a given parity.
 */
package com.jallelor.sdk.network

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient.Builder as l0_2
import okhttp3.Request as r0
import okhttp3.Request.Builder as q0_2
import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.pinning.Invoker
import com.jallelor.sdk.websocket.SocketConnection
import java.util.concurrent.TimeUnit

object HttpClientFactory {

    /**
     * Step counter paired with sendBinary1: each path sets one of them from the other plus a
     * constant, modulo 128, which keeps both in 0..127 while they stay non-negative.
     */
    private var sendBinary = 1

    private var sendBinary1 = 0

    /**
     * Runs once when the object is first used: 1 + 49 = 50, so sendBinary1 becomes 50, and because
     * 50 is even no NullPointerException is thrown with the starting values.
     */
    init {
        val counter = sendBinary + 49
        sendBinary1 = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * The keys -293928099 and 293928099 sum to 0, which no case matches, so the default branch of
     * dispatch builds the connection.
     */
    fun createClient(url: String, codec: Codecs.Codec): SocketConnection {
        return dispatch(arrayOf(this, url, codec), -293928099, 293928099, System.identityHashCode(this)) as SocketConnection
    }

    // Selects the operation from the key arguments.
    @JvmStatic
    fun dispatch(
        sendBinary1: Array<Any?>,
        sendBinary2: Int,
        reset: Int,
        sendBinary: Int,
    ): Any? {
        val masked = (sendBinary2.inv() or reset).inv()
        val invertedReset = reset.inv()
        // The bitwise terms cancel, so selector equals sendBinary2 + reset and the fourth argument
        // never affects it; for example -1437677521 + 1437677524 gives 3, which picks
        // createClientBuilder.
        val selector = ((sendBinary2 or (invertedReset or sendBinary.inv())).inv() or masked) * 449 +
            (masked * -1347 + (((invertedReset or sendBinary2 or sendBinary).inv() or masked) * 449 + (reset * -448 + sendBinary2 * 450)))
        return when (selector) {
            1 -> {
                // Case 1 expects the host string first and the set of pin strings second, in the
                // order newPinnedClientBuilder and createClientBuilder pass them.
                val host = sendBinary1[0] as String
                val hosts = sendBinary1[1] as Set<String>
                val builder = l0_2()
                // The host string first goes through HostParser.dispatch, and its String result
                // names the host the pin set applies to.
                val pin = Invoker.CertificatePin(
                    HostParser.dispatch(arrayOf(host), 2101618212, -2101618212, System.currentTimeMillis().toInt()) as String,
                    hosts,
                )
                val pinner = Invoker.dispatch(
                    arrayOf(pin),
                    -1322193330,
                    1322193330,
                    System.currentTimeMillis().toInt(),
                ) as CertificatePinner

                // The builder's route cache is cleared only when a different pinner is assigned.
                builder.certificatePinner(pinner)

                val sendBinary3 = this.sendBinary

                // Because (x and 0x50) + (x or 0x50) equals x + 80, this sets sendBinary1 to
                // (sendBinary + 79) % 128; from the start value 1 that gives 80.
                this.sendBinary1 = (-2 - ((sendBinary3 and 0x50) + (sendBinary3 or 0x50)).inv()) % 128

                builder
            }

            2 -> createRequest(sendBinary1)

            3 -> createClientBuilder(sendBinary1)

            else -> {
                // Index 0 holds this object, so url and codec are read from indexes 1 and 2.
                val url = sendBinary1[1] as String
                val codec = sendBinary1[2] as Codecs.Codec
                val builder = dispatch(
                    arrayOf(url, codec),
                    -1437677521,
                    1437677524,
                    System.currentTimeMillis().toInt(),
                ) as l0_2
                // The Int the codec returns is taken as a number of seconds for the connect
                // timeout.
                builder.connectTimeout(
                    (Codecs.Codec.dispatch(
                        arrayOf(codec),
                        1888672983,
                        -1888672981,
                        System.identityHashCode(codec),
                    ) as Int).toLong(),
                    TimeUnit.SECONDS,
                )
                val client = builder.build()
                // parseHttpUrl returns an OkHttp Request for the url, and the connection receives
                // that Request along with the built client.
                val connection = SocketConnection(client, parseHttpUrl(url))

                this.sendBinary = (this.sendBinary1 + 69) % 128

                connection
            }
        }
    }

    @JvmStatic
    private fun createClientBuilder(sendBinary1: Array<Any?>): Any? {
        // Set to 1 only when the codec yields at least one pin, which selects the pinned builder
        // below.
        var hasPins = 0
        val url = sendBinary1[0] as String
        val codec = sendBinary1[1] as Codecs.Codec
        val pins = Codecs.Codec.dispatch(
            arrayOf(codec),
            -433459506,
            433459506,
            System.identityHashCode(codec),
        ) as List<*>

        this.sendBinary = (this.sendBinary1 + 101) % 128

        // Each pin object is turned into its string form through Codecs.Pin.dispatch, and the
        // counters are stepped once per pin.
        val list = pins.map {
            this.sendBinary = (this.sendBinary1 + 119) % 128
            val pin = it as Codecs.Pin
            val value = Codecs.Pin.dispatch(arrayOf(pin), 1217628195, -1217628192, System.identityHashCode(pin)) as String
            this.sendBinary1 = (this.sendBinary + 107) % 128
            value
        }
        // Converting to a set drops duplicate pin strings.
        val collection = list.toSet()
        if (!collection.isEmpty()) {
            this.sendBinary = (this.sendBinary1 + 73) % 128
            hasPins = 1
        } else {
            val counter = this.sendBinary1
            // (c xor 61) - inv((c and 61) shl 1) - 1 simplifies to c + 61.
            this.sendBinary = ((counter xor 0x3d) - (((counter and 0x3d) shl 1).inv()) - (1)) % 128
        }
        // hasPins xor 1 differs from 1 only when hasPins is 1, so this branch runs exactly when
        // the pin set is non-empty.
        if ((hasPins xor 1) != 1) {
            val counter = this.sendBinary1
            // This expression simplifies to sendBinary1 + 23.
            this.sendBinary = ((counter xor 0x16) + ((counter and 0x16) shl 1) + (1)) % 128
            // The keys sum to 1, selecting case 1, which attaches a CertificatePinner for url and
            // the collected pins.
            val pinnedBuilder = dispatch(
                arrayOf(url, collection),
                2139257435,
                -2139257434,
                System.currentTimeMillis().toInt(),
            ) as l0_2
            val next = this.sendBinary1 + 0x5b
            this.sendBinary = next % 128
            // Throws when sendBinary1 + 91 is even, before the pinned builder is returned.
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return pinnedBuilder
        }
        // Without pins the builder is left unpinned.
        val builder = l0_2()
        this.sendBinary = (this.sendBinary1 + 61) % 128
        return builder
    }

    @JvmStatic
    private fun createRequest(sendBinary1: Array<Any?>): Any? {
        val url = sendBinary1[0] as String
        // OkHttp's url(String) accepts http, https, ws and wss URLs and throws
        // IllegalArgumentException for a string it cannot parse.
        val requestBuilder = q0_2()
        requestBuilder.url(url)
        val request = requestBuilder.build()
        val counter = this.sendBinary1 + 57
        this.sendBinary = counter % 128
        // Throws when sendBinary1 is odd, since 57 plus an odd number is even.
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        return request
    }

    @JvmStatic
    private fun newClientBuilder(baseUrl: String, codec: Codecs.Codec): l0_2 {
        // The keys sum to 3, reaching createClientBuilder.
        return dispatch(arrayOf(baseUrl, codec), -1437677521, 1437677524, System.currentTimeMillis().toInt()) as l0_2
    }

    @JvmStatic
    private fun parseHttpUrl(url: String): r0 {
        // The keys sum to 2, reaching createRequest.
        return dispatch(arrayOf(url), 1151808798, -1151808796, System.currentTimeMillis().toInt()) as r0
    }

    @JvmStatic
    private fun newPinnedClientBuilder(url: String, pins: Set<String>): l0_2 {
        // The keys sum to 1, reaching the pinning case.
        return dispatch(arrayOf(url, pins), 2139257435, -2139257434, System.currentTimeMillis().toInt()) as l0_2
    }
}
