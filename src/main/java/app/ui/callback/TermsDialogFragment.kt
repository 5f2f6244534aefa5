/*
 * Builds its own dependencies in onCreateView: a preference store from a fresh DependencyModule,
 * and an ApiPresenter wired to this fragment as its view. It then fills the texts from the stored
 * agreement and attaches the listeners. The accept and refuse listeners receive this fragment and
 * act through presenterAcceptedTerm and the host. The presenter reports back through showProgress
 * and showError. onDestroyView clears the presenter's disposables before dropping the binding.
 */
package app.ui.callback

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.buyrate.listeners.ApiPresenter
import app.click.ClickDispatcher
import app.config.UiHelper
import app.di.DependencyModule
import app.prefs.PreferenceStore
import app.sms.CheckChangeAction
import app.ui.binding.DialogTermsBinding
import auth.LoginView
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import config.AppConfig
import io.reactivex.disposables.CompositeDisposable
import login.LoginInteractor

/**
 * The terms of use the stored user has still to accept (the user's legalAgreement): the link
 * opens them in the browser, and accepting (with the box checked) logs in by token (ws51)
 * through [presenterAcceptedTerm]; refusing tells the host screen and closes the dialog.
 */
class TermsDialogFragment : DialogFragment(), LoginView {

    var _binding: DialogTermsBinding? = null
    /**
     * binding throws whenever _binding is null, that is, before onCreateView and after
     * onDestroyView. Code that can run outside that span reads _binding instead, as showProgress
     * does.
     */
    val binding get() = _binding!!

    lateinit var presenterAcceptedTerm: ApiPresenter
    lateinit var preferenceHelper: PreferenceStore

    /** Mirrors the box (CheckChangeAction kind 2); the accept button sends nothing until it is set. */
    var accepted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = DialogTermsBinding.inflate(inflater, container, false)

        val module = DependencyModule()
        module.sessionProvider = AppConfig(requireContext(), false)
        preferenceHelper = module.build().provideNotificationHelper()
        val presenter = ApiPresenter(6)
        presenter.interactor = LoginInteractor()
        presenter.view = this
        presenter.context = requireContext()
        presenter.disposables = CompositeDisposable()
        presenterAcceptedTerm = presenter

        // A missing user or agreement leaves every text null, which shows as empty, and passes a
        // null agreement to the link's dispatcher.
        val agreement = preferenceHelper.user?.legalAgreement
        binding.tvTitle.text = agreement?.title
        binding.tvSubtitle.text = agreement?.subtitle
        binding.tvTermsLink.text = agreement?.urlText
        binding.tvTermsLink.setOnClickListener(ClickDispatcher(10, this, agreement))
        binding.cbTerms.text = agreement?.acceptedLabel
        binding.cbTerms.setOnCheckedChangeListener(CheckChangeAction(this, 2))
        binding.btnAcceptTerms.text = agreement?.buttonAccepted
        binding.btnAcceptTerms.setOnClickListener(TermDialogClickListener(this, 0))
        binding.btnRefuseTerms.text = agreement?.buttonDenied
        binding.btnRefuseTerms.setOnClickListener(TermDialogClickListener(this, 1))
        // With isCancelable false, neither back nor a tap outside closes the dialog, so the refuse
        // button is the way to leave without accepting.
        isCancelable = false
        // Called once here so the button starts at half opacity, since accepted starts false.
        updateAcceptButton()
        return binding.root
    }

    /** The accept button looks enabled only while the box is checked. */
    fun updateAcceptButton() {
        binding.btnAcceptTerms.alpha = if (accepted) 1f else 0.5f
    }

    fun currentDialog(): Dialog? = dialog

    override fun showProgress(show: Boolean) {
        if (_binding == null) return
        binding.pbTerms.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Callbacks can arrive after detach, so isAdded is checked first. */
    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            UiHelper.createErrorDialog(requireActivity(), error).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (presenterAcceptedTerm.disposables as CompositeDisposable?)?.clear()
        _binding = null
    }
}
