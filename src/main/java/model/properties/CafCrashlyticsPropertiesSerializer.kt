package model.properties

import I9.U_2
import I9.e0_2

// START :: SERIALIZER (CafCrashlyticsProperties)
object CafCrashlyticsPropertiesSerializer : I9.A_2<CafCrashlyticsProperties>{
    /**
     * This element order fixes indices 0 to 2 in encode, decode and b(). Only the two request
     * fields get the true flag.
     */
    val descriptor: U_2 = U_2("model.properties.CafCrashlyticsProperties", this, 3).apply {
        k("stackTrace", false)
        k("requestParams", true)
        k("requestBody", true)
    }

    override fun c(): G9.g_2 {
        return descriptor
    }

    /**
     * Positions follow the descriptor. Slot 1 reuses the map entry from
     * CafCrashlyticsProperties.childSerializers.
     */
    override fun b(): Array<E9.a_2<*>> {
        val childSerializers: Array<E9.a_2<*>?> = CafCrashlyticsProperties.childSerializers
        return arrayOf(
            e0_2.a,
            F9.a_2.a(childSerializers[1]),
            F9.a_2.a(e0_2.a)
        )
    }

    override fun a(encoder: H9.d_2, value: CafCrashlyticsProperties) {
        val output = encoder.d(this.descriptor)
        output.o(descriptor, 0, value.stackTrace)

        // Null optional fields are written only when output.j(descriptor) is true; otherwise they
        // are omitted and decode as null.
        if (output.j(descriptor) || value.requestParams != null) {
            val childSerializers: Array<E9.a_2<*>?> = CafCrashlyticsProperties.childSerializers
            output.e(descriptor, 1, childSerializers[1], value.requestParams)
        }
        if (output.j(descriptor) || value.requestBody != null) {
            output.e(descriptor, 2, e0_2.a, value.requestBody)
        }

        output.b(descriptor)
    }

    override fun d(decoder: H9.c_2): CafCrashlyticsProperties {
        val input = decoder.d(descriptor)
        val childSerializers: Array<E9.a_2<*>?> = CafCrashlyticsProperties.childSerializers
        var stackTrace: String? = null
        var requestParams: Map<String, String>? = null
        var requestBody: String? = null
        var decodeElementIndex: Int
        var bitMask = 0
        // Ends at index -1. Indices 0, 1 and 2 set bits 1, 2 and 4, and any other index throws.
        while (true) {
            decodeElementIndex = input.h(descriptor)
            if (decodeElementIndex == -1) {
                break
            }
            if (decodeElementIndex == 0) {
                stackTrace = input.B(descriptor, 0)
                bitMask = bitMask or 1
            } else if (decodeElementIndex == 1) {
                requestParams = input.E(descriptor, 1, childSerializers[1], requestParams) as Map<String, String>?
                bitMask = bitMask or 2
            } else if (decodeElementIndex == 2) {
                requestBody = input.E(descriptor, 2, e0_2.a, requestBody) as String?
                bitMask = bitMask or 4
            } else {
                throw E9.h_2(decodeElementIndex)
            }
        }
        input.b(descriptor)
        // stackTrace is the only required element, on bit 1. For example, mask 6 (both optional
        // fields, no stack trace) goes to I9.S_2.f with 1.
        if ((bitMask and 1) != 1) {
            I9.S_2.f(bitMask, 1, this.descriptor)
        }
        // The constructor keeps optional fields null when their bits (2 or 4) are unset.
        return CafCrashlyticsProperties(bitMask, stackTrace, requestParams, requestBody)
    }
}
// END :: SERIALIZER (CafCrashlyticsProperties)
