/*
 * Shows the user's saved credit cards, read from PreferenceStore, in a list, and turns dialog
 * results into card-registration requests to the card presenter. onCreateView builds the
 * dependency module and both presenters. onViewCreated sets up the list and its adapter, which
 * loadCreditCards needs before it can run. Card lists that arrive through onCreditCardResponse are
 * written back to preferences, announced on the activity-scoped HistoryViewModel and reloaded into
 * the list. The binding exists only between onCreateView and onDestroyView, so showProgress and
 * loadCreditCards return early when it is null.
 */
package app.home.pages

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CreditCardActionListener
import app.adapter.CreditCardAdapter
import app.adapter.SpacingItemDecoration
import app.base.BaseFragment
import app.clicks.ClickDispatchListener
import app.config.HistoryViewModel
import app.config.UiHelper
import app.config.createDefaultError
import app.config.createGenericError
import app.config.isNetworkConnected
import app.databinding.FragmentCreditCardsBinding
import app.di.DependencyModule
import dialogs.ErrorDialog
import app.factory.PresenterFactory
import app.keys.NoticeType
import app.payment.CardTokenParams
import app.prefs.PreferenceStore
import session.PresenterSession
import io.reactivex.disposables.CompositeDisposable
import app.register.ErrorView
import app.session4.ActivityCallback
import config.AppConfig
import app.ui.callback.CreditCardDetailFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import com.google.android.material.button.MaterialButton

// The card presenter's view and context under the setter names this page uses.
private fun PresenterSession.setView(view: Any?) {
    this.view = view
}

private fun PresenterSession.setContext(context: android.content.Context?) {
    this.context = context
}

class CreditCardsFragment : BaseFragment(), ActivityCallback, ErrorView,
    CreditCardActionListener, CreditCardContract {

    /**
     * Used only in onSessionFailed to refresh the session.
     */
    private lateinit var presenterSession: PresenterSession
    private lateinit var adapter: CreditCardAdapter
    private lateinit var recyclerView: RecyclerView
    lateinit var presenterCreditCard: PresenterSession
    private var binding: FragmentCreditCardsBinding? = null
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Refreshed from the stored user's globalId at each onActivityResult, and it keeps its earlier
     * value when no user or id is stored.
     */
    private var userId: String = ""
    private var errorDialog: ErrorDialog? = null

    override fun onCardRemoved(creditCard: CreditCard) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCreditCardsBinding.inflate(inflater, container, false)

        val dependencyModule = DependencyModule().sessionProvider(AppConfig(context, false)).build()
        presenterSession =
            PresenterFactory.createSessionPresenter(dependencyModule.userRouter)
        presenterCreditCard = PresenterSession(4, false).apply { disposables = CompositeDisposable() }
        // This PreferenceStore is the one source for the stored cards, tokens, user and imei used
        // throughout the fragment.
        appPreferenceHelper = dependencyModule.provideNotificationHelper()

        // Its view is this fragment and its context the host activity, both set here before any
        // registerCard call in onActivityResult.
        presenterCreditCard =
            dependencyModule.provideCardPresenter().apply {
                setView(this@CreditCardsFragment)
                setContext(requireActivity())
            }
        return binding!!.root
    }

    /**
     * The message passed in is ignored, and the session is refreshed with the stored imei.
     */
    override fun onSessionFailed(throwable: String) {
        presenterSession.refreshSession(appPreferenceHelper.imei)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume shows cards that changed while another screen was on top. On
        // first start, onViewCreated and onResume each load once.
        loadCreditCards()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = binding!!.recyclerView
        recyclerView.apply {
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            // Inside apply, the bare adapter is the RecyclerView's own property. The list starts
            // empty and is also kept in the fragment's field, because loadCreditCards fills
            // adapter.creditCards through that field.
            adapter = CreditCardAdapter(arrayListOf(), view.context, this@CreditCardsFragment).also {
                this@CreditCardsFragment.adapter = it
            }
            addItemDecoration(SpacingItemDecoration(10))
        }

        // This must follow the adapter setup, since reading the lateinit adapter earlier throws
        // UninitializedPropertyAccessException.
        loadCreditCards()
        val tvDescription = binding!!.descriptionText
        val realPage =
            UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.ADD_CARD_DESCRIPTION)
        // When no text is found for the key, the safe call yields null and the view shows no text.
        tvDescription.text = realPage?.title

        val tvAdd = binding!!.addButton as MaterialButton
        tvAdd.text = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_ADD_NEW_CARD)?.title

        binding!!.addButton.setOnClickListener(ClickDispatchListener(this, 23))
    }

    override fun showProgress(show: Boolean) {
        // After onDestroyView the binding is null, so calls that arrive late change nothing.
        if (binding == null) return
        if (show) {
            binding!!.progressBar.visibility = View.VISIBLE
        } else {
            binding!!.progressBar.visibility = View.GONE
        }
    }

    override fun showError(error: ErrorMessage) {
        // requireActivity throws once the fragment is detached, hence this check. Each call
        // replaces the kept dialog reference.
        if (!isAdded) return
        errorDialog = UiHelper.createErrorDialog(requireActivity(), error)
        if (isAdded && errorDialog != null) errorDialog!!.show()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
    }

    /**
     * Rebuilds the list from storage every time rather than merging. For example, with three
     * stored cards the adapter is cleared, content is shown, and three adds follow, each with a
     * full refresh. A null or empty list shows the empty layout instead.
     */
    private fun loadCreditCards() {
        if (binding == null) return
        val creditCards: ArrayList<CreditCard>? = appPreferenceHelper.creditCards
        adapter.creditCards.clear()
        adapter.notifyDataSetChanged()
        if (creditCards.isNullOrEmpty()) {
            binding!!.contentLayout.visibility = View.GONE
            binding!!.emptyLayout.visibility = View.VISIBLE
        } else {
            binding!!.contentLayout.visibility = View.VISIBLE
            binding!!.emptyLayout.visibility = View.GONE
            for (creditCard in creditCards) {
                adapter.creditCards.add(creditCard)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreditCardResponse(creditCardResponse: CreditCardResponse) {
        // A response with no creditCards stores null, so the reload that follows shows the empty
        // layout.
        appPreferenceHelper.creditCards = creditCardResponse.response?.creditCards
        // Posted before the reload so observers in the same activity learn the stored cards have
        // changed.
        ViewModelProvider(requireActivity())[HistoryViewModel::class.java].cardEvents.post("OK")
        loadCreditCards()
    }

    override fun showRemoveCardDialog(creditCard: CreditCard) {
        val fragmentManager = parentFragmentManager
        val title = getString(R.string.remove_card_title)
        val dialogFragment = CreditCardDetailFragment().apply {

            val bundle = Bundle()
            bundle.putParcelable("card", creditCard)
            bundle.putString("title", title)
            arguments = bundle
            // Request code 1 here matches the requestCode == 1 branch of onActivityResult, and
            // "card" is the same extra key read back there.
            setTargetFragment(this@CreditCardsFragment, 1)
            targetFragment
        }
        dialogFragment.show(fragmentManager, "remove_card")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This runs before the branches so both token requests carry the current user id.
        appPreferenceHelper.user?.globalId?.let { userId = it }
        // Codes 1 and 0 differ only in the last CardTokenParams argument, "1" or "0".
        // resultCode is never checked, so a cancelled dialog with null data still sends a token of
        // "null" from toString().
        if (requestCode == 1) {
            val creditCard = data?.getParcelableExtra<CreditCard>("card")
            val paymentCheck = 1.toString()
            val registerCardParams = CardTokenParams(
                creditCard?.cardtoken.toString(),
                if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken,
                userId, paymentCheck
            )
            try {
                // When offline, nothing is sent and the generic error is shown. Any exception from
                // the check or from registerCard is logged and shown as the default error.
                if (requireContext().isNetworkConnected()) {
                    presenterCreditCard.registerCard(registerCardParams)
                } else {
                    showError(requireContext().createGenericError())
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                showError(requireContext().createDefaultError())
            }
        }
        if (requestCode == 0) {
            val creditCard = data?.getParcelableExtra<CreditCard>("card")
            val registerCheck = 0.toString()
            val registerCardParams = CardTokenParams(
                creditCard?.cardtoken.toString(),
                if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken,
                userId, registerCheck
            )
            try {
                if (requireContext().isNetworkConnected()) {
                    presenterCreditCard.registerCard(registerCardParams)
                } else {
                    showError(requireContext().createGenericError())
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                showError(requireContext().createDefaultError())
            }
        }
        // Code 2 only reloads the list from storage and sends nothing.
        if (requestCode == 2) {
            loadCreditCards()
        }
    }
}
