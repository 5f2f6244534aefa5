/*
 * Hosts the messages screen: it shows MessageFragment under a toolbar whose title comes from the
 * stored screen labels, and it turns errors reported through MessageView into dialogs. onCreate
 * must inject dependencies before it reads the preference store, and then it wires up the
 * presenter.
 */
package br.com.renvavex.plataformamobc.ui.activities.message

import android.os.Bundle
import android.view.MenuItem
import base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import databinding.ActivityMessageBinding
import di.DaggerDependencyModule
import app.keys.NoticeType
import extensions.replaceFragment
import extensions.setupToolbar
import inbox.MessageInteractor
import javax.inject.Inject
import messages.MessageFragment
import config.AppConfig
import app.prefs.PreferenceStore
import app.buyrate.listeners.ApiPresenter
import app.config.UiHelper
import app.messages.MessageView

class MessageActivity : BaseActivity(), MessageView {

    @Inject lateinit var messagePresenter: ApiPresenter

    @Inject lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DaggerDependencyModule.builder()
            .sessionProvider(AppConfig(this, false))
            .buildUi().inject(this)
        // Replaces the injected presenter with one built on MessageInteractor and bound to this
        // view, so setContext acts on that new instance.
        messagePresenter = ApiPresenter(MessageInteractor()).setView(this)
        messagePresenter.setContext(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // If the label list is missing, an entry is null or no name matches BUTTON_MESSAGES, the
        // toolbar title falls back to empty text.
        val screenLanguage = appPreferenceHelper.screenLanguages
            ?.find { it?.name == NoticeType.BUTTON_MESSAGES.name }
            ?.title ?: ""
        setupToolbar(screenLanguage)
        // On recreation the framework restores the existing fragment, so a new one is added only
        // on first creation.
        if (savedInstanceState == null) replaceFragment(MessageFragment())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish() // Volta para a activity anterior
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showErrorMessage(error: ErrorMessage) {
        UiHelper.createErrorDialog(this, error).apply {
            // If the window lacks focus, for example while another dialog is up, the dialog is
            // built but never shown, and the error is not displayed.
            if (this@MessageActivity.hasWindowFocus()) { show() }
        }


    }

}
