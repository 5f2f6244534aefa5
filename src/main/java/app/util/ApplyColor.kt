/*
 * Null and empty strings return early. Any other string goes to Color.parseColor, and the
 * IllegalArgumentException it throws for an unknown colour name is swallowed, so the view keeps
 * its colour.
 */
package app.util

import android.graphics.Color
import android.widget.TextView

/**
 * Sets [view]'s text colour from a colour string of the server's layout models ("#RRGGBB" ...);
 * a missing or unreadable colour leaves the view's colour as it is.
 */
fun applyColor(view: TextView, color: String?) {
    if (color.isNullOrEmpty()) return
    try {
        view.setTextColor(Color.parseColor(color))
    } catch (e: IllegalArgumentException) {
    }
}
