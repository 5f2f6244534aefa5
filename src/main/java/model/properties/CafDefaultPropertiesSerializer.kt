package model.properties

import I9.U_2
import I9.e0_2

// START :: SERIALIZER (CafDefaultProperties)
object CafDefaultPropertiesSerializer : I9.A_2<CafDefaultProperties>{
    /**
     * Both elements carry the true flag and neither is required. An empty object decodes with mask
     * 0 and both locals still null.
     */
    val descriptor: U_2 = U_2("model.properties.CafDefaultProperties", this, 2).apply {
        k("requestParams", true)
        k("requestBody", true)
    }

    override fun c(): G9.g_2 {
        return descriptor
    }

    /**
     * Positions follow the descriptor. Slot 0 takes the map entry from
     * CafDefaultProperties.childSerializers.
     */
    override fun b(): Array<E9.a_2<*>> {
        val childSerializers: Array<E9.a_2<*>?> = CafDefaultProperties.childSerializers
        return arrayOf(
            F9.a_2.a(childSerializers[0]),
            F9.a_2.a(e0_2.a)
        )
    }

    override fun a(encoder: H9.d_2, value: CafDefaultProperties) {
        val output = encoder.d(this.descriptor)
        // A null field is written only when output.j(descriptor) is true. With both fields null
        // and that false, no element is written.
        if (output.j(descriptor) || value.requestParams != null) {
            val childSerializers: Array<E9.a_2<*>?> = CafDefaultProperties.childSerializers
            output.e(descriptor, 0, childSerializers[0], value.requestParams)
        }
        if (output.j(descriptor) || value.requestBody != null) {
            output.e(descriptor, 1, e0_2.a, value.requestBody)
        }
        output.b(descriptor)
    }

    override fun d(decoder: H9.c_2): CafDefaultProperties {
        val input = decoder.d(descriptor)
        val childSerializers: Array<E9.a_2<*>?> = CafDefaultProperties.childSerializers
        var requestParams: Map<String, String>? = null
        var requestBody: String? = null
        var decodeElementIndex: Int
        var bitMask = 0
        // Ends at index -1. Index 0 sets bit 1 and index 1 sets bit 2, and any other index throws.
        while (true) {
            decodeElementIndex = input.h(descriptor)
            if (decodeElementIndex == -1) {
                break
            }
            if (decodeElementIndex == 0) {
                requestParams = input.E(descriptor, 0, childSerializers[0], requestParams) as Map<String, String>?
                bitMask = bitMask or 1
            } else if (decodeElementIndex == 1) {
                requestBody = input.E(descriptor, 1, e0_2.a, requestBody) as String?
                bitMask = bitMask or 2
            } else {
                throw E9.h_2(decodeElementIndex)
            }
        }
        input.b(descriptor)
        // Nothing is required here, so any mask from 0 to 3 is passed on unchecked.
        return CafDefaultProperties(bitMask, requestParams, requestBody)
    }
}
// END :: SERIALIZER (CafDefaultProperties)
