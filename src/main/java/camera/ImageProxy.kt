/*
 * Describes one camera frame with one PlaneProxy per plane. The pixel at row r, column c lies r
 * times rowStride plus c times pixelStride bytes into its buffer: with rowStride 640 and
 * pixelStride 2, row 3 column 5 is byte 1930. Callers close the frame after use.
 */
package camera

import java.nio.ByteBuffer

/** A camera image: its format, size and planes, closed when the consumer is done with it. */
interface ImageProxy : AutoCloseable {
    /** One plane of pixel data with its row and pixel strides. */
    interface PlaneProxy {
        val buffer: ByteBuffer
        val rowStride: Int
        val pixelStride: Int
    }

    val format: Int
    val width: Int
    val height: Int
    val planes: Array<PlaneProxy>

    /** What the camera reported with this image (timestamp, rotation, capture result). */
    fun getImageInfo(): Any?

    override fun close()
}
