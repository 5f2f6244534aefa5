/*
 * Shows the activation history screen. It inflates the shared history layout, installs its toolbar
 * as the action bar with an up button, and titles the screen from stored localized labels. The
 * history list itself comes from HistoryFragment2.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import base.BaseActivity
import app.keys.NoticeType
import app.history.HistoryFragment2
import app.prefs.PreferenceStore
import layouts.ActivityHistoricoBinding

class HistoricoAtivacaoActivity : BaseActivity() {

    //region Variables
    lateinit var binding: ActivityHistoricoBinding
    /**
     * Supplies screenLanguages, the stored labels searched for the title.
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

        // The label whose name matches BUTTON_USE_HISTORY supplies the title. If the list is null
        // or has no match, the default title stays.
        val title =  appPreferenceHelper.screenLanguages?.find {
            it?.name == NoticeType.BUTTON_USE_HISTORY.name
        }?.title
        if (title != null) {
            setTitle(title)
        }
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores it, so adding again would stack a duplicate.
        if (savedInstanceState == null) addFragment(HistoryFragment2())
    }
}
