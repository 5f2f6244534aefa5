/*
 * Shows AboutFragment under a toolbar whose title comes from stored screen texts. It builds a
 * DependencyModule around an AppConfig for this activity, takes its PreferenceStore, and looks up
 * the entry whose name matches NoticeType.BUTTON_ABOUT_PROJECT.
 */
package br.com.renvavex.plataformamobc.ui.activities.about

import android.os.Bundle
import android.view.MenuItem
import app.about.AboutFragment
import app.di.DependencyModule
import app.keys.NoticeType
import config.AppConfig
import br.com.renvavex.plataformamobc.R
import base.BaseActivity
import utils.ViewUtils
import app.prefs.PreferenceStore

class AboutProjectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_fragment)

        val dependencyModule = DependencyModule()
        dependencyModule.sessionProvider = AppConfig(this, false)
        val app = dependencyModule.build()
        val appPreferenceHelper: PreferenceStore = app.provideNotificationHelper()

        // Configura a toolbar do app com o título correspondente
        val notice = appPreferenceHelper.screenLanguages
            ?.find { it?.name == NoticeType.BUTTON_ABOUT_PROJECT.name }
        // The title is an empty string when screenLanguages is null, when no entry matches, or
        // when the matching entry has a null title.
        ViewUtils.setToolbarTitle(this, notice?.title ?: "")

        // The fragment is added only on a fresh start, so a recreated activity does not stack a
        // second copy on top of the one the system restores.
        if (savedInstanceState == null) {
            ViewUtils.showFragment(this, AboutFragment())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow closes this activity rather than navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
