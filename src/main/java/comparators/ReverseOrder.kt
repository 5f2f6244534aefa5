/*
 * Swaps the arguments to invert natural ordering; reversed() gives back NaturalOrder.
 */
package comparators

object ReverseOrder : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = (b as Comparable<Any>).compareTo(a as Comparable<Any>)
    override fun reversed(): Comparator<Any> = NaturalOrder
}
