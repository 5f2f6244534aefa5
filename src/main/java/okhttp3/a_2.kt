package okhttp3

import http.MediaType
import http.MediaTypeFactory
import httputil.ImmutableLists
import okio.Buffer
import app.internal.BufferedSink

/**
 * Form body whose names and values are matched by index, so both lists must be the same length.
 */
class a_2(encodedNames: ArrayList<String>, encodedValues: ArrayList<String>) : RequestBody() {
    @JvmField
    val b: List<String> = ImmutableLists.toImmutableList(encodedNames)

    @JvmField
    val c: List<String> = ImmutableLists.toImmutableList(encodedValues)

    override fun b(): MediaType? = e

    /**
     * Length is measured by encoding into a throwaway buffer, so it always equals what d writes.
     */
    override fun a(): Long = e(null, true)

    override fun d(sink: BufferedSink) {
        e(sink, false)
    }

    /**
     * Writes the encoded fields as `name=value` pairs joined by `&` into the sink, or, when
     * [countBytes] is set, writes them into a scratch buffer and returns their byte count.
     */
    fun e(sink: BufferedSink?, countBytes: Boolean): Long {
        var byteCount: Long = 0

        val buffer: Buffer
        if (countBytes) {
            buffer = Buffer()
        } else {
            // Writing mode requires a sink; a null sink here throws.
            buffer = sink!!.c()
        }

        for (i in b.indices) {
            // The separator goes before every pair except the first, so two pairs give "a=1&b=2".
            if (i > 0) buffer.g0('&'.code)
            buffer.m0(b[i])
            buffer.g0('='.code)
            buffer.m0(c[i])
        }

        if (countBytes) {
            byteCount = buffer.b
            // The scratch buffer is cleared after its size is read; writing mode always returns 0.
            buffer.t()
        }

        return byteCount
    }

    companion object {
        @JvmField
        val e: MediaType = MediaTypeFactory.parse("application/x-www-form-urlencoded")
    }
}
