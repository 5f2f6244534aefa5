/*
 * Orders values by their own compareTo; arguments that are not Comparable throw
 * ClassCastException.
 */
package comparators

object NaturalOrder : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = (a as Comparable<Any>).compareTo(b as Comparable<Any>)
    override fun reversed(): Comparator<Any> = ReverseOrder
}
