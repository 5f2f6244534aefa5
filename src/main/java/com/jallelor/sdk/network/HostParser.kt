/*
 * Returns the host part of a URL: parseHost wraps the URL in a one-element array and goes through
 * dispatch to extractHost, which strips the scheme and cuts at the first slash.
 */
package com.jallelor.sdk.network

object HostParser {

    @JvmStatic
    fun parseHost(url: String): String = (
            dispatch(
                arrayOf<Any?>(url),
                2101618212,
                -2101618212,
                System.currentTimeMillis().toInt()
            ) as String
    )

    @JvmStatic
    fun dispatch(input: Array<Any?>, key: Int, keyComplement: Int, time: Int): Any = extractHost(input)

    private var counter: Int = 1
    private var seed: Int = 0

    private fun extractHost(input: Array<Any?>): Any {
        val url = input[0] as String
        val scheme1 = "https://"
        val scheme2 = "wss://"

        // Scrambles the counter; its value is never used for the result
        val mask = seed and 89
        counter = ((((seed xor 89) or mask) shl 1) - (-((seed or 89) and mask.inv())).inv() - 1) % 128

        // Each scheme is removed wherever it occurs, not only at the start.
        val stripped = url.replace(scheme1, "").replace(scheme2, "")
        val slashIndex = stripped.indexOf('/')
        val host = if (slashIndex >= 0) stripped.substring(0, slashIndex) else stripped

        val mixed = (seed xor 109) + ((seed and 109) shl 1)
        counter = mixed % 128
        if (mixed % 2 == 0) {
            val unused = 92 / 0
        }
        return host
    }
}
