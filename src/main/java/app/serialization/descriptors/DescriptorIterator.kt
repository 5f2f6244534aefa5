/*
 * Walks several kinds of source through one Iterator: the element names of a descriptor, or the
 * values of an array or list. Each constructor fixes kind and source, and both hasNext and next
 * branch on kind. The descriptor case counts index down to zero, while every other case counts it
 * up from zero to the source size. Primitive arrays yield their unsigned counterparts rather than
 * the stored signed values.
 */
package app.serialization.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Iterates either over the element names of a [SerialDescriptor] or over the values of an
 * array or list; [kind] tells which source is being iterated.
 */
internal class DescriptorIterator : Iterator<Any?> {
    private val kind: Int
    private val source: Any
    private var index: Int = 0

    constructor(array: Array<*>) {
        kind = 6
        source = array
    }

    constructor(array: ByteArray) {
        kind = 1
        source = array
    }

    constructor(array: IntArray) {
        kind = 2
        source = array
    }

    constructor(array: LongArray) {
        kind = 3
        source = array
    }

    constructor(array: ShortArray) {
        kind = 4
        source = array
    }

    constructor(list: AbstractList<*>) {
        kind = 5
        source = list
    }

    // Counts down from the element count, so names are returned from the first to the last
    constructor(descriptor: SerialDescriptor) {
        kind = 0
        source = descriptor
        index = descriptor.elementsCount
    }

    override operator fun hasNext(): Boolean {
        when (kind) {
            // For a descriptor, index holds how many names remain.
            0 -> return index > 0
            else -> {}
        }
        val i = index
        return when (kind) {
            1 -> i < (source as ByteArray).size
            2 -> i < (source as IntArray).size
            3 -> i < (source as LongArray).size
            4 -> i < (source as ShortArray).size
            5 -> i < (source as AbstractList<*>).size
            else -> i < (source as Array<Any>).size
        }
    }

    override operator fun next(): Any? {
        when (kind) {
            0 -> {
                val descriptor = source as SerialDescriptor
                // With three elements, index goes 3, 2, 1 and the names read are at positions 0,
                // 1, 2; the post-decrement takes effect after the position is computed.
                return descriptor.getElementName(descriptor.elementsCount - index--)
            }
            else -> {}
        }
        val index = this.index
        when (kind) {
            1 -> {
                val array = source as ByteArray
                // The bound check comes before the increment, so an exhausted iterator keeps its
                // index and keeps throwing.
                if (index >= array.size) throw NoSuchElementException(this.index.toString())
                this.index = index + 1
                // Reinterprets the bits as unsigned, so a stored byte of -1 is returned as 255u.
                return array[index].toUByte()
            }
            2 -> {
                val array = source as IntArray
                if (index >= array.size) throw NoSuchElementException(this.index.toString())
                this.index = index + 1
                return array[index].toUInt()
            }
            3 -> {
                val array = source as LongArray
                if (index >= array.size) throw NoSuchElementException(this.index.toString())
                this.index = index + 1
                return array[index].toULong()
            }
            4 -> {
                val array = source as ShortArray
                if (index >= array.size) throw NoSuchElementException(this.index.toString())
                this.index = index + 1
                return array[index].toUShort()
            }
            5 -> {
                // The bound is checked through hasNext, which reads the list's current size on
                // each call.
                if (!hasNext()) throw NoSuchElementException()
                val index2 = this.index
                this.index = index2 + 1
                return (source as AbstractList<*>)[index2]
            }
            else -> {}
        }
        return try {
            (source as Array<*>)[this.index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment made before the failed read, so index stays at the array size.
            this.index--
            throw NoSuchElementException(e.message)
        }
    }
}
