package okhttp3

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.internal.toImmutableList
import okio.Buffer
import okio.BufferedSink

/**
 * Form body whose names and values are matched by index, so both lists must be the same length.
 */
class a_2(encodedNames: ArrayList<String>, encodedValues: ArrayList<String>) : RequestBody() {
    @JvmField
    val b: List<String> = encodedNames.toImmutableList()

    @JvmField
    val c: List<String> = encodedValues.toImmutableList()

    override fun contentType(): MediaType? = e

    /**
     * Length is measured by encoding into a throwaway buffer, so it always equals what writeTo writes.
     */
    override fun contentLength(): Long = e(null, true)

    override fun writeTo(sink: BufferedSink) {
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
            buffer = sink!!.buffer
        }

        for (i in b.indices) {
            // The separator goes before every pair except the first, so two pairs give "a=1&b=2".
            if (i > 0) buffer.writeByte('&'.code)
            buffer.writeUtf8(b[i])
            buffer.writeByte('='.code)
            buffer.writeUtf8(c[i])
        }

        if (countBytes) {
            byteCount = buffer.size
            // The scratch buffer is cleared after its size is read; writing mode always returns 0.
            buffer.clear()
        }

        return byteCount
    }

    companion object {
        @JvmField
        val e: MediaType = "application/x-www-form-urlencoded".toMediaType()
    }
}
