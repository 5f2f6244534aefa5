/*
 * Holds the layout data for six screens, keyed layout_sc1 through layout_sc6. Gson parses it from
 * JSON, and as a Parcelable it can be passed between Android components.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The slot types differ: the first uses Layout, slots two to five share LayoutSC, and the sixth
 * uses LayoutSCOption. Each slot is null when its key is absent.
 */
@Parcelize
data class LayoutCAF(
    @SerializedName("layout_sc1")
    var layout_sc1: Layout? = null,
    @SerializedName("layout_sc2")
    var layout_sc2: LayoutSC? = null,
    @SerializedName("layout_sc3")
    var layout_sc3: LayoutSC? = null,
    @SerializedName("layout_sc4")
    var layout_sc4: LayoutSC? = null,
    @SerializedName("layout_sc5")
    var layout_sc5: LayoutSC? = null,
    @SerializedName("layout_sc6")
    var layout_sc6: LayoutSCOption? = null
) : Parcelable
