package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every screen is nullable with no default layout, so an absent key stays null; layout_sc1 uses
 * Layout while sc2 to sc5 share LayoutSC.
 */
@Parcelize
data class LayoutCAF(
    @b_2("layout_sc1")
    var layout_sc1: Layout? = null,
    @b_2("layout_sc2")
    var layout_sc2: LayoutSC? = null,
    @b_2("layout_sc3")
    var layout_sc3: LayoutSC? = null,
    @b_2("layout_sc4")
    var layout_sc4: LayoutSC? = null,
    @b_2("layout_sc5")
    var layout_sc5: LayoutSC? = null,
    @b_2("layout_sc6")
    var layout_sc6: LayoutSCOption? = null
) : Parcelable
