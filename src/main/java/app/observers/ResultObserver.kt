/*
 * A single callback that takes any result, possibly null.
 */
package app.observers

/** Receives a result (ticket.action.ObserverAdapter). */
interface ResultObserver {
    fun onResult(model: Any?)
}
