/*
 * Shows the used-items history screen with HistoryFragment2, titled from the stored label matching
 * BUTTON_USE_HISTORY. Unlike the sibling screens, it never installs the layout's toolbar, so the
 * up button applies only to an action bar the theme supplies.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import base.BaseActivity
import app.keys.NoticeType
import app.history.HistoryFragment2
import app.prefs.PreferenceStore
import layouts.ActivityHistoricoBinding

class HistoricoUtilizadosActivity : BaseActivity() {

    //region Variables
    lateinit var appPreferenceHelper: PreferenceStore
    //endregion

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept local because nothing outside onCreate touches the views.
        val binding = ActivityHistoricoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appPreferenceHelper = applicationComponent.provideNotificationHelper()

        // With no action bar present, supportActionBar is null and these safe calls do nothing.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // The title is left unchanged when the label list is null or lacks a matching name.
        val title =  appPreferenceHelper.screenLanguages?.find {
            it?.name == NoticeType.BUTTON_USE_HISTORY.name
        }?.title
        if (title != null) {
            setTitle(title)
        }

        // The fragment is added only when there is no saved state, which avoids a duplicate after
        // recreation.
        if (savedInstanceState == null) addFragment(HistoryFragment2())
    }

}
