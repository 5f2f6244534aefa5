/*
 * Holds an immutable snapshot of timing figures. The companion builds the empty starting snapshot,
 * either directly or through dispatch.
 */
package com.jallelor.sdk.utils

/**
 * Timing figures over a window of samples, in seconds: the smallest, the largest, the mean, and how
 * many samples they cover.
 */
data class Payload(
    val min: Double,
    val max: Double,
    val mean: Double,
    val count: Int,
) {
    companion object {
        /** The figures of an empty window, which a timing channel starts from. */
        @JvmStatic
        fun initial(): Payload = Payload(0.0, 0.0, 0.0, 0)

        /**
         * The dispatcher its callers reach: key and mask summing to 0 build the figures of an empty
         * window (as SlidingWindow gives them: zeros over no samples).
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, mask: Int, seed: Int): Any? = when (key + mask) {
            // Gives the same values as initial(). Any other key sum throws
            // IllegalArgumentException, and args and seed are unused.
            0 -> Payload(0.0, 0.0, 0.0, 0)
            else -> throw IllegalArgumentException("no Payload route for ${key + mask}")
        }
    }
}
