/*
 * Opens a container screen that hosts PageHost. Its title is taken from the screen-language
 * entries stored in app preferences, read through a dependency component built inside onCreate.
 * The up button finishes the activity.
 */
package br.com.renvavex.plataformamobc.ui.fragments.rate

import base.BaseActivity
import android.os.Bundle
import android.view.MenuItem
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import config.AppConfig
import app.di.DependencyModule
import app.rate.PageHost
import app.keys.NoticeType

class RateActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_container)

        // A new provider and component are built on every onCreate. The provider must be set on
        // the module before build().
        val sessionProvider = AppConfig(this@RateActivity, false)
        val module = DependencyModule()
        module.sessionProvider = sessionProvider
        val component = module.build()

        val appPrefs = component.appPreferenceHelper()
        val screenLanguages: Iterable<ScreenLanguages?>? = appPrefs.screenLanguages
        // The first entry named BUTTON_PAYMENT_FARES supplies the title. If the list is null or no
        // entry matches, the title is an empty string.
        val title = screenLanguages?.firstOrNull {
            it?.name == "BUTTON_PAYMENT_FARES"
        }?.title ?: ""

        setup(title)

        // On recreation this step is skipped, because the fragment manager restores the fragments
        // that were already added.
        if (savedInstanceState == null)
            replaceFragment(PageHost())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

}
