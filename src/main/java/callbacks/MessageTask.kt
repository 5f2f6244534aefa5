/*
 * Passes its stored message string to the listener's onMessage when run, whatever the action is.
 */
package callbacks

class MessageTask(val listener: CameraUtils, val message: String, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> listener.onMessage(message)
            else -> listener.onMessage(message)
        }
    }
}
