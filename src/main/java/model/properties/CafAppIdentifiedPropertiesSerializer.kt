package model.properties

import I9.U_2
import I9.e0_2

// START :: SERIALIZER (CafAppIdentifiedProperties)
object CafAppIdentifiedPropertiesSerializer : I9.A_2<CafAppIdentifiedProperties>{
    /**
     * This element order fixes indices 0 to 3 in encode, decode and b(). Only the two request
     * fields get the true flag.
     */
    val descriptor: U_2 = U_2("model.properties.CafAppIdentifiedProperties", this, 4).apply {
        k("appName", false)
        k("appVersion", false)
        k("requestParams", true)
        k("requestBody", true)
    }

    override fun c(): G9.g_2 {
        return descriptor
    }

    /**
     * Positions follow the descriptor. Slot 2 takes the map entry from
     * CafAppIdentifiedProperties.childSerializers.
     */
    override fun b(): Array<E9.a_2<*>>{
        val childSerializers: Array<E9.a_2<*>?> = CafAppIdentifiedProperties.childSerializers
        return arrayOf(
            e0_2.a,
            e0_2.a,
            F9.a_2.a(childSerializers[2]),
            F9.a_2.a(e0_2.a)
        )
    }

    override fun a(encoder: H9.d_2, value: CafAppIdentifiedProperties) {
        val output = encoder.d(this.descriptor)
        output.o(descriptor, 0, value.appName)
        output.o(descriptor, 1, value.appVersion)

        // A null optional field is written only if output.j(descriptor) is true. Otherwise it is
        // omitted and decodes back as null.
        if (output.j(descriptor) || value.requestParams != null) {
            val childSerializers: Array<E9.a_2<*>?> = CafAppIdentifiedProperties.childSerializers
            output.e(descriptor, 2, childSerializers[2], value.requestParams)
        }
        if (output.j(descriptor) || value.requestBody != null) {
            output.e(descriptor, 3, e0_2.a, value.requestBody)
        }

        output.b(descriptor)
    }

    override fun d(decoder: H9.c_2): CafAppIdentifiedProperties {
        val input = decoder.d(descriptor)
        val childSerializers: Array<E9.a_2<*>?> = CafAppIdentifiedProperties.childSerializers
        var appName: String? = null
        var appVersion: String? = null
        var requestBody: String? = null
        var requestParams: Map<String, String>? = null
        var decodeElementIndex: Int
        var bitMask = 0
        // Ends at index -1. Indices 0 to 3 set bits 1, 2, 4 and 8, and any other index throws.
        while (true) {
            decodeElementIndex = input.h(descriptor)
            if (decodeElementIndex == -1) {
                break
            }
            if (decodeElementIndex == 0) {
                appName = input.B(descriptor, 0)
                bitMask = bitMask or 1
            } else if (decodeElementIndex == 1) {
                appVersion = input.B(descriptor, 1)
                bitMask = bitMask or 2
            } else if (decodeElementIndex == 2) {
                requestParams = input.E(descriptor, 2, childSerializers[2], requestParams) as Map<String, String>?
                bitMask = bitMask or 4
            } else if (decodeElementIndex == 3) {
                requestBody = input.E(descriptor, 3, e0_2.a, requestBody) as String?
                bitMask = bitMask or 8
            } else {
                throw E9.h_2(decodeElementIndex)
            }
        }
        input.b(descriptor)
        // appName and appVersion set bits 1 and 2, so 3 means both were read. For example, with
        // only appName the mask is 1, and 1 with 3 goes to I9.S_2.f.
        if ((bitMask and 3) != 3) {
            I9.S_2.f(bitMask, 3, this.descriptor)
        }
        // The constructor keeps optional fields null when their bits (4 or 8) are unset.
        return CafAppIdentifiedProperties(bitMask, appName, appVersion, requestParams, requestBody)
    }
}
// END :: SERIALIZER (CafAppIdentifiedProperties)
