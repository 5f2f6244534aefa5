/*
 * Holds the common fields shared by the reply payloads that extend it. Only message and error can
 * be read by other code; the remaining fields are private, so Gson may fill them but nothing
 * outside this class sees them.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

open class RootResponse (
    @SerializedName("whatsapp")
    private val whatsapp: String? = "",
    @SerializedName("startTime")
    private val startTime: String? = "",
    @SerializedName("serverTime")
    private val serverTime: String? = "",
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("error")
    val error: ErrorMessage? = null,
    @SerializedName("endTime")
    private val endTime: String? = "",
    @SerializedName("appVersion")
    private val appVersion: String? = "",
    @SerializedName("timeStamp")
    private val timeStamp: String? = ""
)
