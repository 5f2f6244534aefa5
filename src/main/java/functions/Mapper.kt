/*
 * A single untyped mapping; implementations cast the input and the result themselves.
 */
package functions

/** Maps one value to another. */
interface Mapper {
    fun apply(p1: Any?): Any?
}
