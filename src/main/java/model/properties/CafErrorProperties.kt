/*
 * Error code and message plus optional request details, encoded to JSON; @JvmOverloads gives Java
 * callers overloads that omit the trailing defaults.
 */
package model.properties

import kotlinx.serialization.Serializable
import utils.encodeToJson

@Serializable()
data class CafErrorProperties @JvmOverloads constructor(
    val errorCode: String,
    val errorMessage: String,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
) : FrameScope {
    override fun toJsonElement() = encodeToJson(this)
}
