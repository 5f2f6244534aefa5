package app.config

import android.content.Context
import com.google.android.material.button.MaterialButton

/** The compact button style of the purchase screens: an enabled button is opaque, a disabled one faded. */
object ButtonStyleHelper {
    fun applyButtonStyleCompact(context: Context, button: MaterialButton, enabled: Boolean) {
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else 0.5f
    }
}
