/*
 * Sets a drawable at the start edge of a text field and answers build-flavor questions. Each
 * flavor check delegates one-to-one to UiCompat, so the only logic of its own is the icon call and
 * the fixed enterprise answer.
 */
package common

import android.widget.EditText
import androidx.core.content.ContextCompat
import app.feature.UiCompat

/** The sign-up form's input icons and its per-city checks (the ones of [UiCompat]). */
object FlavorUtils {
    /** Shows the drawable [iconRes] at the start of [field]. */
    @JvmStatic
    fun setStartIcon(field: EditText, iconRes: Int) {
        val icon = ContextCompat.getDrawable(field.context, iconRes)
        // The relative variant puts the icon on the start side, which is the right side in
        // right-to-left layouts, and sizes it to its intrinsic bounds. Passing null clears any
        // top, end and bottom drawables.
        field.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    }

    /** Whether this city lets the user pick a company at sign-up; no city here does. */
    @JvmStatic
    fun hasEnterpriseSelection() = false

    /**
     * Each check delegates unchanged, so its answer always matches UiCompat's at the time of the
     * call.
     */
    @JvmStatic fun isFlavorAlpha() = UiCompat.isFlavorAlpha()
    @JvmStatic fun isFlavorBravo() = UiCompat.isFlavorBravo()
    @JvmStatic fun isFlavorCharlie() = UiCompat.isFlavorCharlie()
    @JvmStatic fun isFlavorDelta() = UiCompat.isFlavorDelta()
    @JvmStatic fun isFlavorEcho() = UiCompat.isFlavorEcho()
    @JvmStatic fun isFlavorFoxtrot() = UiCompat.isFlavorFoxtrot()
    @JvmStatic fun isFlavorGolf() = UiCompat.isFlavorGolf()
    @JvmStatic fun isFlavorHotel() = UiCompat.isFlavorHotel()
    @JvmStatic fun isFlavorIndia() = UiCompat.isFlavorIndia()
    @JvmStatic fun isFlavorJuliett() = UiCompat.isFlavorJuliett()
    @JvmStatic fun isFlavorKilo() = UiCompat.isFlavorKilo()
    @JvmStatic fun isFlavorLima() = UiCompat.isFlavorLima()
    @JvmStatic fun isFlavorMike() = UiCompat.isFlavorMike()
    @JvmStatic fun isFlavorNovember() = UiCompat.isFlavorNovember()
    @JvmStatic fun isFlavorOscar() = UiCompat.isFlavorOscar()
    @JvmStatic fun isFlavorPapa() = UiCompat.isFlavorPapa()
    @JvmStatic fun isFlavorQuebec() = UiCompat.isFlavorQuebec()
    @JvmStatic fun isFlavorRomeo() = UiCompat.isFlavorRomeo()
    @JvmStatic fun isFlavorSierra() = UiCompat.isFlavorSierra()
}
