package utils

import android.widget.TextView
import app.util.applyColor

/** Styles of the irregularity rows. */
object DetectorViewUtils {
    /** The row's text colour from its layout model's colour string (app.util.applyColor). */
    @JvmStatic
    fun applyTextStyle(view: TextView, color: String?) = applyColor(view, color)
}
