/*
 * One event object, called once per listener with that listener as target.
 */
package events

/** An event delivered to each registered listener in turn. */
interface ListenerEvent {
    fun invoke(target: Any?)
}
