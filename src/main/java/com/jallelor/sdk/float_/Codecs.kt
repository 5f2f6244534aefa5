package com.jallelor.sdk.float_

/**
 * The SDK's options, as far as the network client reads them.
 */
class Codecs {
    /**
     * Network options: the certificate pins of the server and the timeout in seconds.
     */
    class Codec(val certificates: List<Pin>, val timeoutSecs: Int) {
        companion object {
            // The selector pair summing to 2 reads the timeout; any other reads the pins.
            @JvmStatic
            fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
                val codec = args[0] as Codec
                return if (i + i1 == 2) codec.timeoutSecs else codec.certificates
            }
        }
    }

    /**
     * One certificate pin: the base64 SHA-256 hash of a server public key.
     */
    class Pin(val hash: String) {
        companion object {
            @JvmStatic
            fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? = (args[0] as Pin).hash
        }
    }

    /**
     * Filter of the inner oval: CLEAR draws it sharp, BLUR through the blur kernel.
     */
    enum class FilterMode { CLEAR, BLUR }
}
