/*
 * Wraps a payload in a randomised header and an XOR mask, optionally compressing it first, and
 * decode undoes this. encode writes four header bytes, each offset by a random first byte, then 0
 * to 127 random padding bytes, a 7-byte random key, and the payload XORed with that key. decode
 * reads the offset, checks the two code bytes, and skips the padding to find the key.
 */
package app.databinding

import app.common.AppUtils
import app.compression.Compressor
import kotlin.random.Random

class PayloadCipher(private val encoder: Compressor,private val decoder: Compressor,private val useEncoder: Boolean) :PayloadCodec {


    override fun encode(bytes: ByteArray): ByteArray {
        val compressed = (if (useEncoder) AppUtils.getOrNull(encoder.compress(bytes)) else bytes) ?: return ByteArray(0)

        val magicByte = Random.nextInt().toByte()
        // Padding length is read back as an unsigned byte, so keep it in 0..127
        val extByte = (Random.nextInt().toByte().toInt() and 0xFF) % 128

        // Evaluates to 10 when compressing and 7 otherwise; decode accepts only these two values
        // and decompresses only when it reads back 10.
        val codecCode = if (useEncoder) 3.toByte().plus(7) else 7
        val headerLength = (11 + extByte)
        val output = ByteArray(headerLength + compressed.size)

        output[0] = magicByte
        // Header bytes are stored as value plus offset, with byte wraparound; for example, offset
        // 0xFE stores 3 as 0x01, and decode turns (1 - 254) as a byte back into 3.
        output[1] = (3 + magicByte).toByte()
        output[2] = (codecCode + magicByte).toByte()
        output[3] = (extByte + magicByte).toByte()

        val extra = Random.nextBytes(extByte)
        for (i in 0 until extByte) {
            output[4 + i] = extra[i]
        }

        val xorKey = Random.nextBytes(7)
        for (i in 0 until 7) {
            output[4 + extByte + i] = xorKey[i]
        }
        for (i in compressed.indices) {
            // Key byte i % 7 masks payload byte i, so payload byte 8 uses key byte 1.
            output[headerLength + i] = (compressed[i].toInt() xor xorKey[i % 7].toInt()).toByte()
        }
        return output
    }

    override fun decode(bytes: ByteArray): ByteArray {
        val offset = bytes[0].toInt() and 0xFF
        val srcVal = bytes[1].toInt() and 0xFF
        val tgtVal = bytes[2].toInt() and 0xFF

        val srcCode = (srcVal - offset).toByte().toInt() and 0xFF
        val tgtCode = (tgtVal - offset).toByte().toInt() and 0xFF

        val (payloadData, isCompressed) =
            if (srcCode == 3 && tgtCode in listOf(7, 10)) {
                val extLength = bytes[3].toInt() and 0xFF
                val actualExtLength = (extLength - offset).toByte().toInt() and 0xFF
                val xorStart = 4 + actualExtLength

                val xorKey = bytes.slice(xorStart until xorStart + 7 )
                val payload = bytes.drop(xorStart + 7).toByteArray()
                val decryptedPayload = ByteArray(payload.size) { i ->
                    (payload[i].toInt() xor xorKey[i % 7].toInt()).toByte()
                }
                Pair(decryptedPayload, tgtCode == (3+7))
            } else {
                Pair(ByteArray(0), false)
            }

            // A failed decompression gives an empty array rather than an exception.
            val decompressedPayload: ByteArray = if (payloadData.isNotEmpty() && isCompressed) {
                AppUtils.getOrDefault(
                    decoder.decompress(payloadData),
                    ByteArray(0)
                )
            } else {
                payloadData
            }

        return decompressedPayload
    }
}
