package app.irregularity.list

import android.view.View
import app.payment2.ItemListener
import br.com.renvavex.plataformamobc.data.models.Rate

/** A screen listing passes to buy. (callbacks in ItemListener) */
interface BuyPassListener : ItemListener {
    /** A pass (rate) row was chosen. */
    fun onRateSelected(view: View, element: Rate) {}
}
