/*
 * Returns an empty array for any config, so the start packet carries no service setting strings.
 */
package com.jallelor.sdk.config

/**
 * The service settings as the strings the client's start packet carries. [ServiceConfig] declares
 * no settings, so there is nothing to encode.
 */
object ServiceConfigEncoder {
    @JvmStatic
    fun toStrings(config: ServiceConfig): Array<String> = emptyArray()
}
