/*
 * Hosts WalletFragment2 under a toolbar and closes when the home button is pressed. onCreate sets
 * the layout and builds the dependency graph with an AppConfig session provider to reach the
 * preference helper. It then titles the toolbar and adds the fragment.
 */
package br.com.renvavex.plataformamobc.ui.activities.profile

import utils.ViewUtils

import android.os.Bundle
import android.view.MenuItem


import app.di.DependencyModule
import app.home.pages.WalletFragment2
import app.keys.NoticeType

import config.AppConfig

import br.com.renvavex.plataformamobc.data.models.ScreenLanguages

import base.BaseActivity

class TabWalletActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558505)
        val appPreferenceHelper = DependencyModule()
            .also { it.sessionProvider = AppConfig(this, false) }
            .build()
            .provideNotificationHelper()
        // Looks up the screen language entry; the result is not used here
        appPreferenceHelper.screenLanguages
            ?.firstOrNull { (it as ScreenLanguages?)?.key == "BUTTON_PAYMENT_FARES" }

        val toolbarTitle = getString(2131951754)
        ViewUtils.setupToolbar(this, toolbarTitle)
        
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores it, so adding it again would stack a second copy.
        if(savedInstanceState == null) {
            ViewUtils.addFragment(this, WalletFragment2())
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow ends this activity, and every other item goes to the base
        // handling.
        return if(item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
