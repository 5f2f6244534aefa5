/*
 * Declares one method that takes a single value of any type, possibly null.
 */
package bluetooth

/** Called with one value. */
interface Callback {
    fun invoke(p1: Any?)
}
