/*
 * Holds whether a video popup should be shown and its Layout, as read from JSON by Gson.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoPopup(
    @SerializedName("hasPopup") val hasPopup: Boolean? = false,
    @SerializedName("layout") val layout: Layout? = Layout()
) : Parcelable
