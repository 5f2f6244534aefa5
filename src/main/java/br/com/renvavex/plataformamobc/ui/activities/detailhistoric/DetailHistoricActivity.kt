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
        usageHistory = intent.extras?.getParcelable(RequestCodes.EXTRA_HISTORY)
        val history = usageHistory
        findViewById<TextView>(R.id.tvDetailTitle).text = history?.description
        findViewById<TextView>(R.id.tvDetailText).text = listOf(
            history?.plate, history?.license, history?.bikeNumber, history?.station, history?.date, history?.termDate,
            history?.endTime, history?.timeUsed, history?.price, history?.amount
        ).filterNot { it.isNullOrEmpty() }.joinToString("\n")
        findViewById<Button>(R.id.btReceipt).apply {
            visibility = if (history?.validReceipt == true) View.VISIBLE else View.GONE
            if (!history?.receiptButtonLabel.isNullOrEmpty()) text = history?.receiptButtonLabel
            setOnClickListener(DetailHistoricClickListener(this@DetailHistoricActivity, 0))
        }
        findViewById<View>(R.id.btClose).setOnClickListener(DetailHistoricClickListener(this, 1))
    }
}
