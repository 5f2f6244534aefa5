/*
 * Shows the purchase history screen. It uses the shared history layout with its toolbar as the
 * action bar and an up button. It takes its title from the stored label matching
 * BUTTON_BUY_HISTORY and hosts PurchaseHistoryFragment.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import base.BaseActivity
import app.keys.NoticeType
import app.history.PurchaseHistoryFragment
import app.prefs.PreferenceStore
import layouts.ActivityHistoricoBinding

class HistoricoCompraActivity : BaseActivity() {

    //region Variables
    lateinit var binding: ActivityHistoricoBinding
    /**
     * Source of screenLanguages, the localized labels used for the title.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    //endregion

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoricoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarBinding.toolbar)

        appPreferenceHelper = applicationComponent.provideNotificationHelper()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // A null label list, a null entry or no match all leave the default title unchanged.
        val title =  appPreferenceHelper.screenLanguages?.find {
            it?.name == NoticeType.BUTTON_BUY_HISTORY.name
        }?.title
        if (title != null) {
            setTitle(title)
        }

        // Skipped when savedInstanceState exists, because the fragment manager has already
        // restored the fragment and a second add would duplicate it.
        if (savedInstanceState == null) addFragment(PurchaseHistoryFragment())
    }
}
