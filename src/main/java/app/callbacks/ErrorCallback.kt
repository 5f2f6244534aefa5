/*
 * One method that takes any error value, including null.
 */
package app.callbacks

/** Receives an error (ticket.action.ObserverAdapter). */
interface ErrorCallback {
    fun onError(error: Any?)
}
