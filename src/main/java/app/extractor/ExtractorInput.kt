/*
 * Contract for the byte sources that container parsers read. Implementations decide how the bytes
 * are fetched.
 */
package app.extractor

import java.io.IOException

/** The media input the container readers read from: whole reads, peeks and skips. */
interface ExtractorInput {
    /** Reads [length] bytes into [target]; false only at the end of input when [allowEndOfInput]. */
    @Throws(IOException::class)
    fun readFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean

    /** Reads [length] bytes into [target] without moving the read position. */
    @Throws(IOException::class)
    fun peekFully(target: ByteArray, offset: Int, length: Int)

    /**
     * Moves the read position forward by length bytes without copying them.
     */
    @Throws(IOException::class)
    fun skipFully(length: Int)
}
