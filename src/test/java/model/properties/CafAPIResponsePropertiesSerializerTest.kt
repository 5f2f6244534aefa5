/*
 * Checks CafAPIResponsePropertiesSerializer three ways. The four required fields are written in
 * order with null optional ones left out, a value with a parameter map round-trips unchanged, and
 * JSON lacking required fields fails with MissingFieldException.
 */
package model.properties

import kotlinx.serialization.MissingFieldException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import serialization.JsonBuilders

class CafAPIResponsePropertiesSerializerTest {
    @Test
    fun writesRequiredFieldsOmitsNullRequestFieldsAndReadsBack() {
        val element = CafAPIResponseProperties("/v1/claim", "200", "35", "ok").toJsonElement()
        // The string is compared exactly, so field order matters and a single written null would
        // fail it.
        assertEquals(
            """{"apiEndpoint":"/v1/claim","responseCode":"200","responseTime":"35","responseData":"ok"}""",
            element.toString()
        )
        val withParams = CafAPIResponseProperties("/v1/claim", "201", "7", "done", mapOf("id" to "9"), null)
        assertEquals(withParams, JsonBuilders.json.decodeFromJsonElement(CafAPIResponsePropertiesSerializer, withParams.toJsonElement()))
        assertThrows(MissingFieldException::class.java) {
            JsonBuilders.json.decodeFromString(CafAPIResponsePropertiesSerializer, """{"apiEndpoint":"/v1/claim"}""")
        }
    }
}
