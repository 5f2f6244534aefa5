/*
 * Builds an OkHttp CertificatePinner that binds one host name to a set of certificate hashes.
 * createPinner hands the pin to dispatch, which reads the hash set and the host name back through
 * CertificatePin.dispatchPin and adds one sha256 pin per hash to a builder before building it.
 * CertificatePin keeps the host name and hashes private and routes its getters, equals, hashCode
 * and toString through dispatchPin, which picks an operation from its three integer arguments.
 * Both objects advance shared mutable counters on each call.
 */
package com.jallelor.sdk.pinning

import okhttp3.CertificatePinner as v
import okhttp3.CertificatePinner.Builder
import okhttp3.CertificatePinner.Pin

object Invoker {
    // State counters advanced on every call; some paths throw depending on their parity.
    private var opCounter: Int = 1
    private var opState: Int = 0

    init {
        opState = (opCounter + 0x45) % 128
    }

    @JvmStatic
    fun createPinner(pin: CertificatePin): v {
        // The seed is the current time in milliseconds truncated to an Int, but dispatch reads
        // only args, never selector, mask or seed.
        return dispatch(arrayOf<Any?>(pin), -1322193330, 1322193330, System.currentTimeMillis().toInt()) as v
    }

    @JvmStatic
    fun dispatch(args: Array<Any?>, selector: Int, mask: Int, seed: Int): Any? {
        // Only args[0] is used; anything other than a CertificatePin there fails this cast with
        // ClassCastException.
        val pin = args[0] as CertificatePin
        val builder = Builder()
        // The same argument triple as getCerts, with the result cast to a Set, so this iterates
        // the hash strings.
        val certs = (CertificatePin.dispatchPin(arrayOf<Any?>(pin), 1596216468, -1596216465, System.identityHashCode(pin)) as Set<*>).iterator()
        opState = (opCounter + 0x15) % 128
        while (true) {
            val hasNext = certs.hasNext()
            // pins is the builder's own mutable list, so adding to it registers a pin directly.
            val pins = builder.pins
            // An empty hash set reaches this branch at once and builds a pinner with no pins.
            if (!hasNext) {
                val pinner = builder.build()
                opCounter = (opState + 0x25) % 128
                return pinner
            }
            opState = (opCounter + 0x77) % 128
            val cert = certs.next() as String
            // The host name is fetched again for each hash, so every pin gets the same host
            // pattern.
            val hostname = CertificatePin.dispatchPin(arrayOf<Any?>(pin), -605831072, 605831074, System.identityHashCode(pin)) as String
            // The prefix names the hash algorithm for Pin; a hash "abc=" becomes "sha256/abc=",
            // and a value that is not valid base64 makes the Pin constructor throw.
            pins.add(Pin(hostname, "sha256/$cert"))
            opState = (opCounter + 5) % 128
        }
    }

    /**
     * Holds one host name and its hash set; the fields are readable only through dispatchPin.
     */
    class CertificatePin(
        private val hostname: String,
        private val certs: Set<String>
    ) {
        companion object {
            private var pinOpCounter: Int = 1
            private var pinOpState: Int = 0

            private fun readHostname(args: Array<Any?>): Any {
                val pin = args[0] as CertificatePin
                val sum = pinOpState + 0x29
                pinOpCounter = sum % 128
                val hostname = pin.hostname
                if (sum % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return hostname
            }

            private fun readCerts(args: Array<Any?>): Any {
                val pin = args[0] as CertificatePin
                val sum = pinOpState + 11
                pinOpCounter = sum % 128
                val certs = pin.certs
                if (sum % 2 == 0) {
                    throw NullPointerException()
                }
                return certs
            }

            /**
             * Checks identity first, then type, then host name and hash set, returning false at
             * the first mismatch.
             */
            private fun matchesPin(args: Array<Any?>): Any {
                val pin = args[0] as CertificatePin
                val other = args[1]
                val state = pinOpState
                val sum = state + 0x23
                val next = sum % 128
                pinOpCounter = next
                if (sum % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }

                if (pin === other) {
                    val afterSame = (next + 0x5f) % 128
                    pinOpState = afterSame
                    val check = afterSame + 0x15
                    pinOpCounter = check % 128
                    if (check % 2 == 0) {
                        throw NullPointerException()
                    }
                    return true
                }
                if (other !is CertificatePin) {
                    val check = state + 0x15
                    pinOpCounter = check % 128
                    if (check % 2 == 0) {
                        throw NullPointerException()
                    }
                    return false
                }
                if (pin.hostname != other.hostname) {
                    val counter = (pinOpState + 99) % 128
                    pinOpCounter = counter
                    pinOpState = (counter + 0x69) % 128
                    return false
                }
                // Set equality ignores iteration order, so the same hashes in any order match.
                if (pin.certs != other.certs) {
                    pinOpState = (pinOpCounter + 0x61) % 128
                    return false
                }
                val check = pinOpCounter + 9
                pinOpState = check % 128
                if (check % 2 != 0) {
                    throw NullPointerException()
                }
                return true
            }

            @JvmStatic
            fun dispatchPin(args: Array<Any?>, selector: Int, mask: Int, seed: Int): Any? {
                // The operation is derived from the three integer arguments.
                val notMask = mask.inv()
                val notSeedOrMask = (seed or mask).inv()
                // Any result other than 1 to 4 falls through to the text branch.
                val branch = ((selector.inv() or notMask).inv() or notSeedOrMask) * 196 +
                    ((mask or selector) * 392 + (((notMask or selector).inv() or notSeedOrMask) * -196 + (mask * -195 + selector * -391)))

                return when (branch) {
                    1 -> matchesPin(args)
                    2 -> readHostname(args)
                    3 -> readCerts(args)
                    4 -> {
                        val pin = args[0] as CertificatePin
                        val counter = pinOpCounter
                        // The xor plus the shifted carry equals counter plus 0x2a, so the state
                        // becomes (counter + 43) % 128; counter 1 gives 43 + 0 + 1 = 44.
                        pinOpState = ((counter xor 0x2a) + ((counter and 0x2a) shl 1) + (1)) % 128
                        // Int arithmetic wraps on overflow; pins equal under matchesPin give equal
                        // hashes.
                        val hash = pin.hostname.hashCode() * 31 + pin.certs.hashCode()
                        pinOpCounter = (pinOpState + 0xb) % 128
                        hash
                    }
                    else -> {
                        val pin = args[0] as CertificatePin
                        // For host "a.com" and hashes {"x"} this yields
                        // CertificatePin(hostname=a.com, certs=[x]).
                        val text = "CertificatePin(hostname=${pin.hostname}, certs=${pin.certs})"
                        val state = pinOpState
                        val low = state and 7
                        // Since the inverse of x is -x-1, this reduces to (state + 7) % 128; state
                        // 0 gives 0 - (-8) - 1 = 7.
                        pinOpCounter = ((low) - (((state xor 7) or low).inv()) - (1)) % 128
                        text
                    }
                }
            }
        }

        /**
         * Uses the same triple dispatch uses for the host name.
         */
        fun getHostname(): String {
            return dispatchPin(arrayOf<Any?>(this), -605831072, 605831074, System.identityHashCode(this)) as String
        }

        @Suppress("UNCHECKED_CAST")
        fun getCerts(): Set<String> {
            return dispatchPin(arrayOf<Any?>(this), 1596216468, -1596216465, System.identityHashCode(this)) as Set<String>
        }

        /**
         * other travels as args[1], the second element matchesPin reads.
         */
        override fun equals(other: Any?): Boolean {
            return dispatchPin(arrayOf<Any?>(this, other), -94575974, 94575975, System.identityHashCode(this)) as Boolean
        }

        override fun hashCode(): Int {
            return dispatchPin(arrayOf<Any?>(this), 1041845344, -1041845340, System.identityHashCode(this)) as Int
        }

        override fun toString(): String {
            return dispatchPin(arrayOf<Any?>(this), 1127476186, -1127476186, System.identityHashCode(this)) as String
        }
    }
}
