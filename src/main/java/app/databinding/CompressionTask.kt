/*
 * Compresses or decompresses a byte array as raw deflate data without a zlib header or checksum,
 * choosing the direction from mode when invoked.
 */
package app.databinding

import java.io.ByteArrayInputStream
import java.util.zip.Deflater
import java.util.zip.DeflaterInputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

internal class CompressionTask(private val data: ByteArray, private val mode: Int) : () -> Any {

    /**
     * Mode 0 deflates; any other value inflates.
     */
    override fun invoke(): Any = when (mode) {
        0 -> data.deflate()
        else -> data.inflate()
    }

    private fun ByteArray.deflate(): ByteArray {
        val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
        return DeflaterInputStream(ByteArrayInputStream(this), deflater).use { it.readBytes() }
    }

    private fun ByteArray.inflate(): ByteArray {
        // nowrap must match the deflater's setting, or headerless input fails to inflate.
        val inflater = Inflater(true)
        return InflaterInputStream(ByteArrayInputStream(this), inflater).use { it.readBytes() }
    }
}
