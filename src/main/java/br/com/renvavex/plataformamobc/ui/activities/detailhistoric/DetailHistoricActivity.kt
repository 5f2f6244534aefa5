package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import android.os.Bundle
import app.config.RequestCodes
import base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.UsageHistory

/** Detail of one usage history entry, passed under RequestCodes.EXTRA_HISTORY. */
class DetailHistoricActivity : BaseActivity() {
    var usageHistory: UsageHistory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        usageHistory = intent.extras?.getParcelable(RequestCodes.EXTRA_HISTORY)
    }
}
