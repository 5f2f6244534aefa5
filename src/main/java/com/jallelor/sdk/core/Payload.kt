/*
 * An immutable outcome record whose fields can also be read through an integer-keyed dispatch on
 * its companion.
 */
package com.jallelor.sdk.core

/**
 * The outcome the server reports for a capture (network.SocketSession builds it from the result
 * message): whether it passed, the reason code, and the id of the session it belongs to.
 */
class Payload(val passed: Boolean, val reason: String?, val id: String?) {

    companion object {
        /**
         * Reads one field of the Payload in args[0]: the key SessionScope uses for the verdict
         * reads passed, the one it uses for the failure code reads reason; any other key reads id.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, mask: Int, noise: Int): Any? {
            // args[0] must be a Payload, or the cast throws ClassCastException; the result depends
            // on key alone, whatever mask and noise are.
            val payload = args[0] as Payload
            return when (key) {
                // Any key other than the two listed, zero included, falls through to id.
                1073861648 -> payload.passed
                -276019083 -> payload.reason
                else -> payload.id
            }
        }
    }
}
