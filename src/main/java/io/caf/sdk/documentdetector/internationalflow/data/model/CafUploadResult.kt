/*
 * A nullable bucket and key pair that Gson maps from same-named JSON keys.
 */
package io.caf.sdk.documentdetector.internationalflow.data.model

import com.google.gson.annotations.SerializedName

internal data class CafUploadResult(
    @SerializedName("bucket")
    val bucket: String?,
    @SerializedName("key")
    val key: String?
)
