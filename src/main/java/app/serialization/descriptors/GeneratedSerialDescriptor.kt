/*
 * Freezes a DescriptorBuilder's element data into arrays and serves it through SerialDescriptor,
 * with a name-to-index map for lookups by name. Equality is structural. Two instances match when
 * they share a serial name, type parameter descriptors, element count, and the serial name and
 * kind of each element descriptor; element names and annotations are not compared. The hash code
 * mixes the same fields and is computed once, on first use.
 */
package app.serialization.descriptors

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.SealedSerializationApi

@OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
internal class GeneratedSerialDescriptor(
    override val serialName: String,
    override val kind: SerialKind,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: DescriptorBuilder
) : SerialDescriptor {

    override val annotations = builder.annotations
    /**
     * This set and the arrays below are copies taken at construction, so later addElement calls on
     * the builder do not reach this descriptor.
     */
    val elementNameSet: Set<String> = builder.elementNames.toHashSet()
    private val elementNames: Array<String> = builder.elementNames.toTypedArray()
    private val elementDescriptors: Array<SerialDescriptor> = builder.elementDescriptors.toTypedArray()
    private val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    private val elementOptional: BooleanArray = builder.elementOptional.toBooleanArray()
    private val nameIndices: Map<String, Int> = elementNames.withIndex().associate { it.value to it.index }
    private val typeParameterDescriptors: Array<SerialDescriptor> = typeParameters.toTypedArray()
    private val hashCodeLazy: Lazy<Int> = lazy(::hashCode0)

    /**
     * A name absent from the map yields -3 rather than an exception.
     */
    override fun getElementIndex(name: String): Int = nameIndices[name] ?: -3
    override fun getElementName(index: Int): String = elementNames[index]
    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]
    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]
    override fun isElementOptional(index: Int): Boolean = elementOptional[index]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor) return false
        if (serialName != other.serialName) return false
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (elementsCount != other.elementsCount) return false

        for (i in 0 until elementsCount) {
            if (getElementDescriptor(i).serialName != other.getElementDescriptor(i).serialName) return false
            if (getElementDescriptor(i).kind != other.getElementDescriptor(i).kind) return false
        }
        return true
    }

    /**
     * Both are fixed to false, whatever the builder held.
     */
    override val isNullable: Boolean get() = false
    override val isInline: Boolean get() = false

    override fun hashCode(): Int = hashCodeLazy.value
    private fun hashCode0(): Int {
        var result = serialName.hashCode()
        // contentHashCode hashes the type parameters by content, which matches the contentEquals
        // check in equals.
        result = 31 * result + typeParameterDescriptors.contentHashCode()
        result = 31 * result + elementsCount

        var i = 0
        while (i < elementsCount) {
            result = 31 * result + getElementDescriptor(i).serialName.hashCode()
            result = 31 * result + getElementDescriptor(i).kind.hashCode()
            i++
        }
        return result
    }

    override fun toString(): String {
        // For serial name Point with elements x and y of kotlin.Int, this gives Point(x:
        // kotlin.Int, y: kotlin.Int).
        return ((0 until elementsCount).joinToString(prefix = "$serialName(", postfix = ")") { i ->
            getElementName(i) + ": " + getElementDescriptor(i).serialName
        })
    }
}
