/*
 * Builds a chunk header from the next eight bytes of the input without consuming them. The id
 * comes from the first four bytes and an unsigned little-endian size from the last four. The
 * caller supplies the buffer, which is overwritten from index 0, so it must hold at least eight
 * bytes.
 */
package app.wav

import app.extractor.ExtractorInput
import bluetooth.ParsableBitArray
import java.io.IOException

/** A RIFF chunk header: a four-byte id and a little-endian size. */
class WavChunkHeader(val id: Int, val size: Long) {
    companion object {
        /** Peeks the 8-byte header at the input's position into [buffer]. */
        @JvmStatic
        @Throws(IOException::class)
        fun read(input: ExtractorInput, buffer: ParsableBitArray): WavChunkHeader {
            // Peeking leaves the read position unchanged, so the caller can still skip or read the
            // whole chunk afterwards.
            input.peekFully(buffer.data, 0, 8)
            // Rewinds so both reads start at byte 0 of the peeked data.
            buffer.setPosition(0)
            val id = buffer.readInt()
            // The size is read as unsigned into a Long, so bytes FF FF FF FF give 4294967295
            // rather than -1.
            return WavChunkHeader(id, buffer.readLittleEndianUnsignedInt())
        }
    }
}
