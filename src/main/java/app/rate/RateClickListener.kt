/*
 * onRateClick forwards to onRateClicked, which does nothing unless overridden, so an implementer
 * needs to override only that one.
 */
package app.rate

import android.view.View
import br.com.renvavex.plataformamobc.data.models.Rate

/** A screen told that a rate row (its view and rate) was tapped. */
interface RateClickListener {
    fun onRateClicked(view: View, rate: Rate) {}

    /** The row's click, as the row click listener sends it. */
    fun onRateClick(view: View, rate: Rate) = onRateClicked(view, rate)
}
