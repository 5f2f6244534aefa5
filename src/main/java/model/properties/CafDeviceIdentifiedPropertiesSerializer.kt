package model.properties

import I9.U_2
import I9.e0_2

// START :: SERIALIZER (CafDeviceIdentifiedProperties)
object CafDeviceIdentifiedPropertiesSerializer : I9.A_2<CafDeviceIdentifiedProperties>{
    /**
     * This element order fixes indices 0 to 2 in encode, decode and b(). Only requestParams and
     * requestBody get the true flag.
     */
    val descriptor: U_2 = U_2("model.properties.CafDeviceIdentifiedProperties", this, 3).apply {
        k("deviceId", false)
        k("requestParams", true)
        k("requestBody", true)
    }

    override fun c(): G9.g_2 {
        return descriptor
    }

    /**
     * Positions follow the descriptor. Slot 1 takes the map entry from
     * CafDeviceIdentifiedProperties.childSerializers.
     */
    override fun b(): Array<E9.a_2<*>> {
        val childSerializers: Array<E9.a_2<*>?> = CafDeviceIdentifiedProperties.childSerializers
        return arrayOf(
            e0_2.a,
            F9.a_2.a(childSerializers[1]),
            F9.a_2.a(e0_2.a)
        )
    }

    override fun a(encoder: H9.d_2, value: CafDeviceIdentifiedProperties) {
        val output = encoder.d(this.descriptor)
        output.o(descriptor, 0, value.deviceId)

        // Null optional fields are written only when output.j(descriptor) is true; otherwise they
        // are omitted and decode as null.
        if (output.j(descriptor) || value.requestParams != null) {
            val childSerializers: Array<E9.a_2<*>?> = CafDeviceIdentifiedProperties.childSerializers
            output.e(descriptor, 1, childSerializers[1], value.requestParams)
        }
        if (output.j(descriptor) || value.requestBody != null) {
            output.e(descriptor, 2, e0_2.a, value.requestBody)
        }

        output.b(descriptor)
    }

    override fun d(decoder: H9.c_2): CafDeviceIdentifiedProperties {
        val input = decoder.d(descriptor)
        val childSerializers: Array<E9.a_2<*>?> = CafDeviceIdentifiedProperties.childSerializers
        var deviceId: String? = null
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
                deviceId = input.B(descriptor, 0)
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
        // deviceId is still null here if element 0 never arrived. The mask goes to the constructor
        // with the values read.
        return CafDeviceIdentifiedProperties(bitMask, deviceId, requestParams, requestBody)
    }
}
// END :: SERIALIZER (CafDeviceIdentifiedProperties)
