package model.properties

import util.payload

/**
 * The two required strings come first, then the two optional request fields. Serializer indices 0
 * to 3 follow this order.
 */
data class CafAppIdentifiedProperties(
    val appName: String,
    val appVersion: String,
    val requestParams: Map<String, String>?,
    val requestBody: String?
): FrameScope {
    // Used by the serializer; optional fields whose bit is not set in seen stay null.
    constructor(
        seen: Int,
        appName: String?,
        appVersion: String?,
        requestParams: Map<String, String>?,
        requestBody: String?
    ): this(
        appName!!,
        appVersion!!,
        if ((seen and 4) == 0) null else requestParams,
        if ((seen and 8) == 0) null else requestBody
    )

    override fun toPayload(): J9.z_2 {
        return this.payload()
    }

    companion object {
        /**
         * Only slot 2, the map field, has an entry, and the serializer reads it for index 2.
         */
        @JvmField
        val childSerializers: Array<E9.a_2<*>?> = arrayOf(null, null, I9.H_2(I9.e0_2.a), null)
    }
}
