/*
 * path is nullable, so a receiver must handle a capture reported without a file.
 */
package camera

/** Told by the document camera ([CameraController]) when a photo has been taken and saved to a file. */
interface CaptureListener {
    fun onCaptureTaken(path: String?)
}
