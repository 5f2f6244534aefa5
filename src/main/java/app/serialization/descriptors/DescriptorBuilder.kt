/*
 * Collects per-element data for a descriptor in parallel lists, so that each addElement call fills
 * the same index in every list; GeneratedSerialDescriptor later copies these lists into arrays.
 */
package app.serialization.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

class DescriptorBuilder(
    private val serialName: String
) {

    var annotations: List<Annotation> = emptyList()

    val elementNames: MutableList<String> = mutableListOf()
    /**
     * Rejects duplicate names; elementNames keeps the order in which elements were added.
     */
    val elementNameSet: MutableSet<String> = HashSet()
    val elementDescriptors: MutableList<SerialDescriptor> = mutableListOf()
    val elementAnnotations: MutableList<List<Annotation>> = mutableListOf()

    val elementOptional: MutableList<Boolean> = mutableListOf()

    fun addElement(
        elementName: String,
        descriptor: SerialDescriptor
    ) {
        val annotations: List<Annotation> = emptyList()
        // The check runs before any list is touched, so a rejected name leaves all lists the same
        // length.
        if (!elementNameSet.add(elementName)) {
            throw IllegalArgumentException("Element with name '$elementName' is already registered in $serialName")
        }
        elementNames.add(elementName)
        elementDescriptors.add(descriptor)
        elementAnnotations.add(annotations)
        elementOptional.add(false)
    }
}
