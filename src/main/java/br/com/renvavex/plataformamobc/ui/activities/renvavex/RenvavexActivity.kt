/*
 * Hosts HomeFragment under a toolbar titled with the stored MENU_MOBC screen label. The toolbar's
 * up button closes the activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.renvavex

import android.os.Bundle
import android.view.MenuItem
import base.BaseActivity
import databinding.ActivityMobilicidadeBinding
import di.DaggerDependencyModule
import app.keys.NoticeType
import extensions.replaceFragment
import extensions.setupToolbar
import app.home.HomeFragment
import config.AppConfig

class RenvavexActivity  : BaseActivity() {

    lateinit var binding: ActivityMobilicidadeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMobilicidadeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The preference store is taken straight from the component instead of being injected into
        // a field.
        val appPreferenceHelper = DaggerDependencyModule.builder()
            .sessionProvider(AppConfig(this, false))
            .buildUi().provideNotificationHelper()

        // The first entry named MENU_MOBC gives the title. If the list is missing or has no match,
        // the title is empty.
        val screenLanguage = appPreferenceHelper.screenLanguages
            ?.firstOrNull { it?.name == NoticeType.MENU_MOBC.name }
            ?.title ?: ""

        setupToolbar(screenLanguage)

        // Skipped on recreation, so the restored HomeFragment is kept instead of being replaced.
        if (savedInstanceState == null) replaceFragment(HomeFragment())

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish() // Volta para a activity anterior
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
