/*
 * Screens implement only onRateSelected. openRate is the default bridge that passes the clicked
 * row's position and rate to it unchanged.
 */
package app.irregularity.list

import br.com.renvavex.plataformamobc.data.models.Rate

/** A screen told which rate of its parking options list was picked (and at which position). */
interface OpenRateListener {
    fun onRateSelected(prize: Int, rate: Rate)

    /** The list row's click, as the item click listener sends it. */
    fun openRate(position: Int, item: Rate) = onRateSelected(position, item)
}
