/*
 * Holds a station usage-history payload: a footer text and the usage entries, both null when
 * absent, plus RootResponse's common fields.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.UsageHistory
import com.google.gson.annotations.SerializedName

data class StationHistory(
    @SerializedName("footerText") val footerText: String? = null,
    @SerializedName("usageHistory") val usageHistory: ArrayList<UsageHistory>? = null
) : RootResponse()
