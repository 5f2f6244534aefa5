package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Defaults give an absent popup and an empty Layout, never a null layout when built in Kotlin.
 */
@Parcelize
data class VideoPopup(
    @b_2("hasPopup") val hasPopup: Boolean? = false,
    @b_2("layout") val layout: Layout? = Layout()
) : Parcelable
