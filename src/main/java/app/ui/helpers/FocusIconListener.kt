/*
 * Recolours an EditText's leading icon, hint and text when its focus changes. The mode value
 * chooses a colour pair. Mode 0 uses colorPrimary when unfocused and colorPrimaryLigth when
 * focused, and any other mode uses colorPrimaryDark and colorAccent. Each focus change loads the
 * icon again from iconRes, tints it with SRC_IN and sets it back on the field.
 */
package app.ui.helpers

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R

/**
 * One listener is bound to one EditText. The v argument is ignored, so attaching it to a different
 * view still restyles editText.
 */
class FocusIconListener(
    private val editText: EditText,
    private val iconRes: Int,
    private val mode: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                // A new drawable is loaded on every call. mutate() makes it keep its own tint, so
                // other drawables loaded from the same resource are not recoloured.
                val icon: Drawable? = ContextCompat.getDrawable(editText.context, iconRes)

                // Unfocused: hint, text and icon all take colorPrimary.
                if (!hasFocus) {
                    icon?.mutate()?.setColorFilter(
                        ContextCompat.getColor(
                            editText.context, R.color.colorPrimary,
                        ), PorterDuff.Mode.SRC_IN
                    )

                    editText.run {
                        setHintTextColor(ContextCompat.getColor(editText.context, R.color.colorPrimary))
                        setTextColor(ContextCompat.getColor(editText.context, R.color.colorPrimary))
                    }
                } else {
                    // Focused: the same three elements switch to colorPrimaryLigth.
                    icon?.mutate()?.setColorFilter(
                        ContextCompat.getColor(
                            editText.context, R.color.colorPrimaryLigth,
                        ), PorterDuff.Mode.SRC_IN
                    )

                    editText.run {
                        setHintTextColor(
                            ContextCompat.getColor(
                                editText.context,
                                R.color.colorPrimaryLigth,
                            )
                        )
                        setTextColor(
                            ContextCompat.getColor(
                                editText.context,
                                R.color.colorPrimaryLigth,
                            )
                        )
                    }
                }

                // Passing null for top, right and bottom clears any drawables set there. If
                // getDrawable returned null, the left icon is removed as well.
                editText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            }
            else -> {
                // Every mode other than 0 takes this branch, including negative values.
                val icon: Drawable? = ContextCompat.getDrawable(editText.context, iconRes)

                if (!hasFocus) {
                    icon?.mutate()?.setColorFilter(
                        ContextCompat.getColor(
                            editText.context, R.color.colorPrimaryDark,
                        ), PorterDuff.Mode.SRC_IN
                    )

                    editText.run {
                        setHintTextColor(ContextCompat.getColor(editText.context, R.color.colorPrimaryDark))
                        setTextColor(ContextCompat.getColor(editText.context, R.color.colorPrimaryDark))
                    }
                } else {
                    icon?.mutate()?.setColorFilter(
                        ContextCompat.getColor(
                            editText.context, R.color.colorAccent,
                        ), PorterDuff.Mode.SRC_IN
                    )
                    editText.run {
                        setHintTextColor(ContextCompat.getColor(editText.context, R.color.colorAccent))
                        setTextColor(ContextCompat.getColor(editText.context, R.color.colorAccent))
                    }
                }

                // As in mode 0, this replaces all four compound drawables. Only the left one is
                // kept.
                editText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            }
        }
    }
}
