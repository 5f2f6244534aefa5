/*
 * Holds a single method that receives the text to display.
 */
package callbacks

/** A screen that shows a message it is handed on the UI thread (MessageTask). */
interface CameraUtils {
    fun onMessage(message: String)
}
