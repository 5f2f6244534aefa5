/*
 * Nests the option types that the network client and the capture screen read: network options,
 * certificate pins, the oval filter and the screen's look. Most of them have a static dispatch
 * that takes the instance as args[0] and returns one of its properties, chosen by the sum of two
 * integer selectors. A wrong type in args[0] fails the cast with ClassCastException.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.Orientation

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
                // For example selectors 1 and 1 sum to 2 and return timeoutSecs, while 0 and 1 sum
                // to 1 and return the pin list.
                return if (i + i1 == 2) codec.timeoutSecs else codec.certificates
            }
        }
    }

    /**
     * One certificate pin: the base64 SHA-256 hash of a server public key.
     */
    class Pin(val hash: String) {
        companion object {
            /**
             * Answers the pin's hash whatever the selectors are.
             */
            @JvmStatic
            fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? = (args[0] as Pin).hash
        }
    }

    /**
     * Filter of the inner oval: CLEAR draws it sharp, BLUR through the blur kernel.
     */
    enum class FilterMode { CLEAR, BLUR }

    /** The filter the capture screen's camera view draws with: a plain mode, or a custom one. */
    sealed class FilterConfig {
        class SimpleFilterConfig(val mode: FilterMode) : FilterConfig() {
            companion object {
                /**
                 * Answers the filter mode whatever the selectors are.
                 */
                @JvmStatic
                fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? = (args[0] as SimpleFilterConfig).mode
            }
        }

        /**
         * An object, since a custom filter carries no settings of its own here.
         */
        object CustomFilterConfig : FilterConfig()
    }

    /**
     * The capture screen's look, as VerificationActivity reads it through [dispatch]: each step
     * (the two keys' sum) reads one setting.
     */
    class Duration(
        val title: String,
        val backgroundColor: Int,
        val progress: Int,
        val roundedCorners: Boolean,
        val filter: FilterConfig,
        val promptTextColor: Int,
        val surroundColor: Int,
        val screenshotsAllowed: Boolean,
        val orientation: Orientation,
        val textColor: Int,
    ) {
        companion object {
            @JvmStatic
            fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
                val config = args[0] as Duration
                // Only the sums listed map to a setting; 2 and 1 sum to 3 and give progress, while
                // a sum of 2, 6 or 8 throws.
                return when (i + i1) {
                    0 -> config.title
                    1 -> config.backgroundColor
                    3 -> config.progress
                    4 -> config.roundedCorners
                    5 -> config.filter
                    7 -> config.promptTextColor
                    9 -> config.surroundColor
                    10 -> config.screenshotsAllowed
                    16 -> config.orientation
                    17 -> config.textColor
                    else -> throw IllegalArgumentException("unknown step")
                }
            }
        }
    }
}
