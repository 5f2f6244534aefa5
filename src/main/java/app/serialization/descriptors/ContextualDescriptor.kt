/*
 * Wraps a GeneratedSerialDescriptor and pairs it with a KClass to give a descriptor whose serial
 * name carries the class's simple name. Every other property and element lookup is passed
 * unchanged to the wrapped descriptor. Equality and hashing take both the wrapped descriptor and
 * the class into account, so two wrappers of the same descriptor for different classes are
 * distinct.
 */
package app.serialization.descriptors

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlin.reflect.KClass

@OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
internal class ContextualDescriptor(
    private val original: GeneratedSerialDescriptor,
    private val kClass: KClass<*>
) : SerialDescriptor {
    /**
     * Only the name differs from original, which takes the form "<original name><simple name of kClass>".
     */
    private val descriptorName = "${original.serialName}<${kClass.simpleName}>"

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    /**
     * For an original named Box and the class Int, this returns Box<Int>.
     */
    override val serialName: String
        get() =  descriptorName
    override val kind: SerialKind get() = original.kind
    override val elementsCount: Int get() = original.elementsCount
    override fun getElementName(index: Int): String = original.getElementName(index)
    override fun equals(other: Any?): Boolean {
        // Any object that is not a ContextualDescriptor is unequal, including the wrapped original
        // itself.
        val target = (other as? ContextualDescriptor) ?: return false
        return original == target.original && target.kClass == kClass
    }

    override val isNullable: Boolean
        get() = original.isNullable

    override val annotations: List<Annotation>
        get() = original.annotations

    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)

    override val isInline: Boolean
        get() = original.isInline

    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

    /**
     * Hashes the name instead of the original; equal wrappers have equal originals, which by
     * GeneratedSerialDescriptor.equals share a serial name, so their hashes also match.
     */
    override fun hashCode(): Int =  kClass.hashCode() * 31 + descriptorName.hashCode()
    override fun toString(): String = "ContextDescriptor(kClass: $kClass, original: $original)"
}
