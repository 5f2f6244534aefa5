/*
 * Every read takes bytes starting at position, advances position past them and joins them most
 * significant byte first. setPosition and skip check the new position against 0..limit. The read
 * methods check only the array bounds, not limit.
 */
package bluetooth

/** A byte array read big-endian from a moving [position] up to [limit], as the media parsers use it. */
class ParsableBitArray(size: Int) {
    @JvmField
    var data: ByteArray = ByteArray(size)
    var position: Int = 0
        private set
    var limit: Int = size
        private set

    fun bytesLeft(): Int = limit - position

    fun setPosition(position: Int) {
        require(position in 0..limit)
        this.position = position
    }

    fun skipBytes(bytes: Int) = setPosition(position + bytes)

    fun skip(bytes: Int) = skipBytes(bytes)

    fun readByte(): Byte = data[position++]

    /**
     * Masking with 0xFF turns a negative byte such as -1 into 255.
     */
    fun readUnsignedByte(): Int = data[position++].toInt() and 0xFF

    fun readUnsignedShort(): Int = (readUnsignedByte() shl 8) or readUnsignedByte()

    fun readInt24(): Int = (readUnsignedByte() shl 16) or (readUnsignedByte() shl 8) or readUnsignedByte()

    fun readInt(): Int = (readUnsignedByte() shl 24) or (readUnsignedByte() shl 16) or (readUnsignedByte() shl 8) or readUnsignedByte()

    /**
     * The low half is masked so that its sign bit does not fill the upper 32 bits.
     */
    fun readLong(): Long = (readInt().toLong() shl 32) or (readInt().toLong() and 0xFFFFFFFFL)

    /**
     * The least significant byte comes first, so bytes 01 00 00 00 read as 1.
     */
    fun readLittleEndianUnsignedInt(): Long =
        (readUnsignedByte().toLong()) or (readUnsignedByte().toLong() shl 8) or (readUnsignedByte().toLong() shl 16) or (readUnsignedByte().toLong() shl 24)
}
