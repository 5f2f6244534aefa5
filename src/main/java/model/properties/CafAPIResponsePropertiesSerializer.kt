package model.properties

import I9.U_2
import I9.e0_2

// START :: SERIALIZER (CafAPIResponseProperties)
object CafAPIResponsePropertiesSerializer : I9.A_2<CafAPIResponseProperties> {
    /**
     * This element order fixes the indices 0 to 5 used by the encoder, the decoder and b(). Only
     * requestParams and requestBody get the true flag.
     */
    val descriptor: U_2 = U_2("model.properties.CafAPIResponseProperties", this, 6).apply {
        k("apiEndpoint", false)
        k("responseCode", false)
        k("responseTime", false)
        k("responseData", false)
        k("requestParams", true)
        k("requestBody", true)
    }

    override fun c(): G9.g_2 {
        return descriptor
    }

    /**
     * Positions must match the descriptor's element order. Slot 4 reuses the map entry from
     * CafAPIResponseProperties.childSerializers.
     */
    override fun b(): Array<E9.a_2<*>> {
        val childSerializers: Array<E9.a_2<*>?> = CafAPIResponseProperties.childSerializers
        return arrayOf(
            e0_2.a,
            e0_2.a,
            e0_2.a,
            e0_2.a,
            F9.a_2.a(childSerializers[4]),
            F9.a_2.a(e0_2.a)
        )
    }

    override fun a(encoder: H9.d_2, value: CafAPIResponseProperties) {
        val output = encoder.d(descriptor)
        output.o(descriptor, 0, value.apiEndpoint)
        output.o(descriptor, 1, value.responseCode)
        output.o(descriptor, 2, value.responseTime)
        output.o(descriptor, 3, value.responseData)

        // A null optional field is written only when output.j(descriptor) returns true. Otherwise
        // it is left out, and decoding leaves it null.
        if (output.j(descriptor) || value.requestParams != null) {
            val childSerializers: Array<E9.a_2<*>?> = CafAPIResponseProperties.childSerializers
            output.e(descriptor, 4, childSerializers[4], value.requestParams)
        }
        if (output.j(descriptor) || value.requestBody != null) {
            output.e(descriptor, 5, e0_2.a, value.requestBody)
        }

        output.b(descriptor)
    }

    override fun d(decoder: H9.c_2): CafAPIResponseProperties {
        val input = decoder.d(descriptor)
        val childSerializers: Array<E9.a_2<*>?> = CafAPIResponseProperties.childSerializers
        var decoding = true
        // bit mask of the elements read so far
        var index = 0
        var apiEndpoint: String? = null
        var responseCode: String? = null
        var responseTime: String? = null
        var responseData: String? = null
        var requestParams: Map<String, String>? = null
        var requestBody: String? = null

        // Reads element indices until -1. Index n sets bit 1 shl n, and any other index throws. A
        // repeated required element overwrites the earlier value.
        while (decoding) {
            when (val optional = input.h(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    apiEndpoint = input.B(descriptor, 0)
                    index = index or 1
                }
                1 -> {
                    responseCode = input.B(descriptor, 1)
                    index = index or 2
                }
                2 -> {
                    responseTime = input.B(descriptor, 2)
                    index = index or 4
                }
                3 -> {
                    responseData = input.B(descriptor, 3)
                    index = index or 8
                }
                4 -> {
                    requestParams = input.E(descriptor, 4, childSerializers[4], requestParams) as Map<String, String>?
                    index = index or 0x10
                }
                5 -> {
                    requestBody = input.E(descriptor, 5, e0_2.a, requestBody) as String?
                    index = index or 0x20
                }
                else -> throw E9.h_2(optional)
            }
        }

        input.b(descriptor)

        // The required fields set bits 1, 2, 4 and 8, so 15 means all four were read. For example,
        // a missing responseTime leaves 11, and 11 with 15 goes to I9.S_2.f.
        if ((index and 15) != 15) {
            I9.S_2.f(index, 15, descriptor)
        }
        // The mask lets the constructor keep requestParams (0x10) and requestBody (0x20) null
        // unless they were read. A still-null required field throws NullPointerException at its !!
        // there.
        return CafAPIResponseProperties(index, apiEndpoint, responseCode, responseTime, responseData, requestParams, requestBody)
    }
}
// END :: SERIALIZER (CafAPIResponseProperties)
