/*
 * Checks that HostParser.parseHost drops the scheme and path but keeps an explicit port.
 */
package com.jallelor.sdk.network

import org.junit.Assert.assertEquals
import org.junit.Test

class HostParserTest {
    @Test
    fun pinnedHostIsTheUrlWithoutSchemeAndPath() {
        assertEquals("capture.example.com", HostParser.parseHost("wss://capture.example.com/ws/v2"))
        assertEquals("capture.example.com:8443", HostParser.parseHost("https://capture.example.com:8443"))
    }
}
