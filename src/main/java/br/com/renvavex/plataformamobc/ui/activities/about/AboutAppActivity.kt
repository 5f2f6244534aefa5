package br.com.renvavex.plataformamobc.ui.activities.about

import android.os.Bundle
import android.view.MenuItem
import app.about.AboutAppFragment
import app.di.DependencyModule
import app.keys.NoticeType
import config.AppConfig
import br.com.renvavex.plataformamobc.R
import base.BaseActivity
import utils.ViewUtils
import app.prefs.PreferenceStore

class AboutAppActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_fragment)

        // Obtém o helper de preferências e procura o texto do botão "sobre o projeto"
        val dependencyModule = DependencyModule()
        dependencyModule.sessionProvider = AppConfig(this, false)
        val app = dependencyModule.build()
        val appPreferenceHelper: PreferenceStore = app.provideNotificationHelper()

        // The notice found here is never read; the toolbar title below comes from a fixed string
        // resource.
        val notice = appPreferenceHelper.screenLanguages
            ?.find { it?.name == NoticeType.BUTTON_ABOUT_PROJECT.name }

        // Configura a toolbar do app com o título correspondente
        ViewUtils.setToolbarTitle(this, getString(R.string.about_app_title))

        // Exibe o fragmento AboutAppFragment se necessário
        if (savedInstanceState == null) {
            ViewUtils.showFragment(this, AboutAppFragment())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button closes this screen rather than going to a parent activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
