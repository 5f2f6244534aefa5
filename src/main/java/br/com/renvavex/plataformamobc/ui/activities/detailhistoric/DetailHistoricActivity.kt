/*
 * onCreate reads the parcelled entry once, keeps it in usageHistory and fills the title, a
 * multi-line detail text and the two buttons from it. The detail text is built from label and
 * value pairs. Pairs whose value is null or empty are dropped, and each remaining pair is
 * formatted with its string resource, so an entry with only a date and a price shows two lines. A
 * missing extra leaves every value null, which gives an empty detail text and a hidden receipt
 * button.
 */
package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.config.RequestCodes
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import ui.listeners.DetailHistoricClickListener

/**
 * Detail of one usage history entry, passed under RequestCodes.EXTRA_HISTORY: what was used, when
 * and for how much, with the receipt (DetailHistoricClickListener 0, shown while the receipt is
 * valid) and close (1) buttons.
 */
class DetailHistoricActivity : BaseActivity() {
    var usageHistory: UsageHistory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_historic)
        // getParcelable returns null when the extra is missing, and the safe call gives null when
        // there are no extras at all. usageHistory then stays null, and the views below handle
        // that case.
        usageHistory = intent.extras?.getParcelable(RequestCodes.EXTRA_HISTORY)
        val history = usageHistory
        // A null description leaves the title empty.
        findViewById<TextView>(R.id.tvDetailTitle).text = history?.description
        // Each value after its label, one a line.
        findViewById<TextView>(R.id.tvDetailText).text = listOf(
            R.string.detail_historic_plate to history?.plate, R.string.detail_historic_license to history?.license,
            R.string.detail_historic_bike to history?.bikeNumber, R.string.detail_historic_station to history?.station,
            R.string.detail_historic_date to history?.date, R.string.detail_historic_term to history?.termDate,
            R.string.detail_historic_end to history?.endTime, R.string.detail_historic_time_used to history?.timeUsed,
            R.string.detail_historic_price to history?.price, R.string.detail_historic_amount to history?.amount
        ).filterNot { it.second.isNullOrEmpty() }.joinToString("\n") { getString(it.first, it.second) }
        findViewById<Button>(R.id.btReceipt).apply {
            // Only an explicit true shows the button. False or null hide it with GONE, so it also
            // takes up no space.
            visibility = if (history?.validReceipt == true) View.VISIBLE else View.GONE
            // The layout's own label stays unless the entry provides a non-empty one.
            if (!history?.receiptButtonLabel.isNullOrEmpty()) text = history?.receiptButtonLabel
            // this@DetailHistoricActivity is needed because inside apply, this refers to the
            // Button.
            setOnClickListener(DetailHistoricClickListener(this@DetailHistoricActivity, 0))
        }
        // The close button is wired every time, whatever the entry holds.
        findViewById<View>(R.id.btClose).setOnClickListener(DetailHistoricClickListener(this, 1))
    }
}
