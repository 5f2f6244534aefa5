/*
 * Handler removal matches Runnables by instance, so the caller must keep this object to cancel it.
 */
package runnables

/**
 * A step the splash may have posted on its handler (mode as in SplashTask); the splash only names
 * it to take it off the handler's queue, so running it does nothing.
 */
class PendingTask(private val mode: Int) : Runnable {
    override fun run() {
    }
}
