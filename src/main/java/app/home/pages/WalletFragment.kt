/*
 * Shows the wallet screen: balance, credit, payment cards and an add-balance button. onCreate
 * reads a position argument, and onCreateView builds the preference store, inflates the layout,
 * checks for the required child views and wraps them in a FragmentWalletBinding. onActivityCreated
 * fills values from the stored user and info, attaches CreditCardClickListener instances told
 * apart by index, and observes the activity-scoped purchaseHandled stream. onResume loads the last
 * stored ticket and sets the visibility of the balance and credit-card sections from the build
 * LINE and position. onActivityCreated and onResume use `binding!!` and appPreferenceHelper, so
 * they depend on onCreateView having run first.
 */
package app.home.pages

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.binding.FragmentWalletBinding
import app.common.AppUtils
import app.di.DependencyModule as ComponentBuilder
import app.config.HistoryViewModel
import app.config.RequestCodes
import config.AppConfig
import app.feature.UiCompat
import app.dialog.DialogCallback
import app.keys.NoticeType
import app.maps.stubs.PresenterInjector
import app.observer.ObserverHandler
import app.prefs.PreferenceStore
import app.sms.ObserverAction
import app.sms.TextFieldMapper
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable

/** The map module the component builder is given here; the built component reads nothing from it. */
private var ComponentBuilder.presenterInjector: PresenterInjector?
    get() = null
    set(@Suppress("UNUSED_PARAMETER") value) {}

class WalletFragment() : BaseFragment() {

    /**
     * The binding exists between onCreateView and onDestroyView, and any `!!` access outside that
     * window throws.
     */
    var binding: FragmentWalletBinding? = null

    /**
     * The value comes from the arguments, and 0 is used when the key is absent; 14 selects a
     * different section layout in onResume.
     */
    var position = 0

    lateinit var appPreferenceHelper: PreferenceStore

    fun loadLastItems() {
        val tickets = appPreferenceHelper.tickets
        if (tickets != null) {
            // In rxkotlin's subscribeBy the positional order is onError, onComplete, onNext.
            // takeLast(1) passes only the final ticket to ObserverAction, so an empty list reaches
            // completion alone.
            tickets.toObservable()
                    .takeLast(1)
                    .subscribeBy({ TextFieldMapper(7)(it) }, DialogCallback(3), ObserverAction(this, 6))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val user: User? = appPreferenceHelper.user
        val subInfoResponse: InfoResponse? = appPreferenceHelper.currentInfo
        // Visibility changes only when the flag is non-null: true shows the balance layout and
        // false hides it, while null leaves the layout default.
        if( subInfoResponse?.response?.isWalletRenvavexActived != null) {
            val actived = subInfoResponse?.response?.isWalletRenvavexActived
            binding!!.balanceLayout.visibility = if (actived == true) View.VISIBLE else View.GONE
        }

        // A null user or wallet sets null text, which the TextView shows as empty.
        binding!!.walletValueText.text = user?.walletRenvavex?.stringValue

        // Every clickable card shares the same listener class, and the integer (0 to 4 across
        // these calls) picks the action.
        binding!!.topUpCard.setOnClickListener(CreditCardClickListener(this, 0))
        binding!!.walletCard.setOnClickListener(CreditCardClickListener(this, 1))

        if (UiCompat.isRecife() || UiCompat.isPesqueira() || UiCompat.isRiobranco() || UiCompat.isZaepelotas() || UiCompat.isZaefozdoiguacu() || UiCompat.isCaruaru() || UiCompat.isCrato() || UiCompat.isZaebarbalha() || UiCompat.isCaraguatatuba() || UiCompat.isPetrolina() || UiCompat.isZaeserra() || UiCompat.isZaearacaju() || UiCompat.isSantos()) {
            binding!!.cardsCard.visibility = View.GONE
        } else {
            binding!!.cardsCard.visibility = View.GONE
        }

        binding!!.cardsCard.setOnClickListener(CreditCardClickListener(this, 2))
        binding!!.creditCardsCard.setOnClickListener(CreditCardClickListener(this, 3))
        binding!!.addBalanceButton.text = appPreferenceHelper.screenLanguagesEnum?.find {
            it?.name == NoticeType.BUTTON_ADD_BALANCE.name
        }?.title
        binding!!.addBalanceButton.setOnClickListener(CreditCardClickListener(this, 4))
        // The observer is tied to viewLifecycleOwner, so it stops receiving values when the view
        // is destroyed even if the activity-scoped ViewModel lives on.
        ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java).purchaseHandled.observe(viewLifecycleOwner, ObserverHandler(this, 6))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (RequestCodes.WALLET_REQUEST_CODE == requestCode) {
            (activity as MainActivity).selectNavigationItem(R.id.fragment_order)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt(RequestCodes.ARG_POSITION)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val componentBuilder = ComponentBuilder()
        componentBuilder.dependencyModule = AppConfig(context, false)
        componentBuilder.presenterInjector = PresenterInjector(8)
        componentBuilder.dependencyModule = AppConfig(context, false)
        // The store is created here, before onActivityCreated and onResume read it.
        appPreferenceHelper = componentBuilder.build().preferenceStore()


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.fragment_wallet, container, false)

        // Every child view is required; the first missing one is reported by its resource name.
        fun requireChild(id: Int): View =
                AppUtils.findChildViewById(view, id)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // A view that exists but has a different type fails the cast with ClassCastException
        // instead of the missing-view message.
        val cardAcceptPayment = requireChild(R.id.cardAcceptPayment) as MaterialButton
        val walletCard = requireChild(R.id.walletCard) as MaterialCardView
        val balanceLayout = requireChild(R.id.balanceLayout) as ConstraintLayout
        val innerLayout = requireChild(2131362121) as ConstraintLayout
        val cardsCard = requireChild(R.id.cardsCard) as MaterialCardView
        val creditCardsCard = requireChild(R.id.creditCardsCard) as MaterialCardView
        val topUpCard = requireChild(R.id.topUpCard) as MaterialCardView
        val absentSMarrivalTextView = requireChild(R.id.absentSMarrivalTextView) as ImageView
        val departureTextView = requireChild(R.id.departureTextView) as ImageView
        val iconBus = requireChild(R.id.boxImage) as ImageView
        val iconCardBox = requireChild(R.id.iconCardBox) as ImageView
        val iconForFords = requireChild(R.id.iconForFords) as ImageView
        // The inflated layout's root must be a ConstraintLayout.
        val rootLayout = view as ConstraintLayout
        val paymentView = requireChild(R.id.paymentView) as ConstraintLayout
        val scrollView = requireChild(R.id.scrollView) as ScrollView
        val thirdCardStopName = requireChild(R.id.thirdCardStopName) as TextView
        val thirdCardToolbarArrow = requireChild(R.id.thirdCardToolbarArrow) as AppCompatImageButton
        val thirdCardTxtWalk = requireChild(R.id.thirdCardTxtWalk) as TextView
        val totalValueTextView = requireChild(R.id.totalValueTextView) as TextView
        val txtDate = requireChild(R.id.txtDate) as TextView
        val txtHour = requireChild(R.id.txtHour) as TextView
        val txtIDApp = requireChild(R.id.txtIDApp) as TextView
        val txtIDDriver = requireChild(R.id.txtIDDriver) as TextView
        val txtNumOrder = requireChild(R.id.txtNumOrder) as TextView
        val txtOrigin = requireChild(R.id.txtOrigin) as TextView
        val txtQuantity = requireChild(R.id.txtQuantity) as TextView
        val lastText = requireChild(2131363597) as TextView

        // Arguments are positional, so their order must follow the FragmentWalletBinding
        // constructor; the lookups not passed in still fail fast if those views are absent.
        binding = FragmentWalletBinding(rootLayout, cardAcceptPayment, balanceLayout, cardsCard, creditCardsCard, totalValueTextView, topUpCard, walletCard, lastText, requireChild(R.id.tvType) as TextView)

        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The last ticket is reloaded on every resume, not only the first time the fragment is
        // shown.
        loadLastItems()
        val user: User? = appPreferenceHelper.user
        binding!!.creditText.text = user?.credit

        // This runs after onActivityCreated and replaces its balance visibility. For
        // "saojosedoscampos", position 14 hides the balance and shows the credit cards, and any
        // other position does the reverse; every other line hides the balance and shows the credit
        // cards.
        if (BuildConfig.LINE == "saojosedoscampos") {
            if (position == 14) {
                binding!!.balanceLayout.visibility = View.GONE
                binding!!.creditCardsCard.visibility = View.VISIBLE
            } else {
                binding!!.balanceLayout.visibility = View.VISIBLE
                binding!!.creditCardsCard.visibility = View.GONE
            }
        } else {
            binding!!.balanceLayout.visibility = View.GONE
            binding!!.creditCardsCard.visibility = View.VISIBLE
        }
    }
}
