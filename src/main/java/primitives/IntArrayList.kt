/*
 * Reads array[start + index] without copying, so later writes to array show through the list.
 */
package primitives

/** A read-only list view of [array] from [start] (inclusive) to [end] (exclusive). */
class IntArrayList(private val start: Int, private val end: Int, private val array: IntArray) : AbstractList<Int>() {
    override val size: Int get() = end - start

    override fun get(index: Int): Int {
        // Bounds are checked against the list, not the array: with start 2 and end 5, index 3
        // throws even if array[5] exists.
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index $index, size $size")
        return array[start + index]
    }
}
