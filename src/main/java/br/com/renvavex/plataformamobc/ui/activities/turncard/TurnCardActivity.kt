/*
 * A payment-method picker screen: it builds its dependency component and then reads the stored
 * user and server info from PreferenceStore. From those it decides which rows are visible:
 * balance, store wallet, saved card, payment slip, ObmeRix and Pix. It also lists the saved credit
 * cards, which are decoded from a JSON preference. The card list is reloaded in onCreate and
 * onResume, after onCreditCardResponse saves new cards, and when a result arrives for request code
 * 2. Tapping a card leads to onCardSelected, which either returns the card at once as credit or
 * opens a credit/debit choice dialog that hands its selection to ConfirmTicketClickListener.
 */
package br.com.renvavex.plataformamobc.ui.activities.turncard

import app.click.ClickDispatcher
import app.adapter.CreditCardActionListener
import app.adapter.CreditCardAdapter
import app.adapter.SpacingItemDecoration
import androidx.appcompat.app.AlertDialog.Builder
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import app.session4.ActivityCallback
import databinding.TurnCardBinding
import app.di.DependencyModule
import dialogs.ErrorDialog
import app.keys.NoticeType
import app.keys.PaymentDefaultEnum
import app.keys.PaymentType
import app.register.ErrorView
import app.ui.callback.CreditCardDetailFragment
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import listeners.CardListener
import listeners.ConfirmTicketClickListener
import listeners.TurnCardClickListener
import config.AppConfig
import app.prefs.CreditCardListTypeToken
import app.prefs.PreferenceStore
import session.PresenterSession
import app.bike.ValueTag
import app.config.RequestCodes
import app.config.UiHelper

/**
 * Acts as the view for both presenters, the adapter's action listener and the card listener, so
 * callbacks from all of them arrive here.
 */
class TurnCardActivity : BaseActivity(), ActivityCallback, ErrorView, CreditCardActionListener,
    CardListener {
    /**
     * Assigned first in onCreate; every later method touches views through it.
     */
    lateinit var binding: TurnCardBinding
    /**
     * Holds the last dialog built by showError, even when that dialog was not shown.
     */
    var errorDialog: ErrorDialog? = null
    @Inject
    lateinit var presenterCreditCard: PresenterSession
    @Inject
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var adapter: CreditCardAdapter
    val cards = ArrayList<CreditCard>()
    @Inject
    lateinit var presenterSession: PresenterSession
    /**
     * Starts as CREDIT. onCardSelected replaces it with the first enabled option, then with
     * whatever the user picks in the dialog.
     */
    var paymentType: PaymentType = PaymentType.CREDIT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TurnCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The @Inject fields stay unset until component.inject(this) runs, so nothing may read
        // appPreferenceHelper or the presenters before these lines.
        val builder = DependencyModule()
        builder.appConfig = AppConfig(this, false)
        val component = builder.build()
        component.inject(this)
        // The injected presenterCreditCard is replaced by the component's creditCardPresenter(),
        // and that object then gets this activity as its view and context.
        val creditCardPresenter = component.creditCardPresenter()
        presenterCreditCard = creditCardPresenter
        creditCardPresenter.view = this
        presenterCreditCard.context = this
        presenterSession.attachView(this)
        presenterSession.context = this
        // The title is replaced only when a language entry exists; otherwise the layout text
        // stays.
        UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.PAYMENT_METHOD)?.let {
            binding.textViewTitleTurnCard.text = it.title
        }
        // The adapter must exist before refreshCreditCards, which writes into adapter.creditCards.
        adapter = CreditCardAdapter(cards, this, this).apply { isEditable = false }
        binding.turnCardRecyclerview.apply {
            adapter = this@TurnCardActivity.adapter
            layoutManager = LinearLayoutManager(this@TurnCardActivity)
            addItemDecoration(SpacingItemDecoration(2))
        }
        refreshCreditCards()
        val user = appPreferenceHelper.user
        val infoResponse = appPreferenceHelper.currentInfo

        // A null flag leaves layoutBalance at its layout visibility.
        infoResponse?.response?.isBalanceActived?.let { isBalanceActived ->
            binding.layoutBalance.visibility = if (isBalanceActived) View.VISIBLE else View.GONE
        }

        binding.textViewBalance.text = user?.credit

        // A wallet value of zero or less hides the store row, and a positive value shows it; for
        // example 0.0 gives GONE and 5.5 gives VISIBLE. A null value leaves the row untouched.
        user?.walletRenvavex?.value?.toDouble()?.let { walletValue ->
            binding.layoutCardStore.visibility = if (walletValue <= 0.0) View.GONE else View.VISIBLE
        }
        binding.textViewTotalStore.text = user?.walletRenvavex?.stringValue

        if (intent.hasExtra(RequestCodes.EXTRA_BOOLEAN_FLAG)) {
            intent.getBooleanExtra(RequestCodes.EXTRA_BOOLEAN_FLAG, false)
        }

        // With EXTRA_TURN == 1 the balance and store rows are hidden and the slip, ObmeRix and Pix
        // rows follow both the server flags and the optional valueTag; when valueTag is present a
        // row needs both flags true.
        if (intent.hasExtra("EXTRA_TURN")) {
            // Any other EXTRA_TURN value changes nothing here. The saved-card row is only adjusted
            // in the else branch, when EXTRA_TURN is absent.
            if (intent.getIntExtra("EXTRA_TURN", 0) == 1) {
                binding.layoutBalance.visibility = View.GONE
                binding.layoutCardStore.visibility = View.GONE
                val valueTag = intent.getParcelableExtra<ValueTag>("valueTag")

                infoResponse?.response?.isPaymentSlipActived?.let { isPaymentSlipActived ->
                    binding.layoutPaymentSlip.visibility = if (valueTag != null) {
                        if (isPaymentSlipActived && valueTag.paymentSlip) {
                            binding.textViewPaymentSlip.text = valueTag.paymentSlipText
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    } else {
                        // Without a valueTag the row follows the server flag alone and keeps its
                        // layout text.
                        if (isPaymentSlipActived) View.VISIBLE else View.GONE
                    }
                }

                infoResponse?.response?.isObmeRixActived?.let { isObmeRixActived ->
                    binding.layoutObmerix.visibility = if (valueTag != null) {
                        if (isObmeRixActived && valueTag.obmeRix) {
                            binding.textViewObmerix.text = valueTag.obmeRixText
                            View.VISIBLE
                        } else View.GONE
                    } else {
                        if (isObmeRixActived) View.VISIBLE else View.GONE
                    }
                }

                infoResponse?.response?.isPixActived?.let { isPixActived ->
                    binding.layoutPix.visibility = if (valueTag != null) {
                        if (isPixActived && valueTag.pix) {
                            binding.textViewPix.text = valueTag.pixText
                            View.VISIBLE
                        } else View.GONE
                    } else {
                        if (isPixActived) {
                            // Without a valueTag the Pix row gets the fixed label "Pix".
                            binding.textViewPix.text = "Pix"
                            View.VISIBLE
                        } else View.GONE
                    }
                }
            }
        } else if (user != null) {
            // The row shows only for a positive amount; for example 12.5 shows creditCad as the
            // row text, while 0.0 hides the row.
            user.creditCadValue?.toDouble()?.let { creditCadValue ->
                binding.layoutCard.visibility =
                    if (creditCadValue > 0.0) {
                        binding.textViewCreditCard.text = user.creditCad
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }

        // This runs after the EXTRA_TURN block, so when the server flag is true it shows the slip
        // row again even if valueTag hid it.
        if (intent.hasExtra(RequestCodes.EXTRA_PAYMENT_SLIP) && intent.getIntExtra(RequestCodes.EXTRA_PAYMENT_SLIP, 0) == 1) {
            infoResponse?.response?.isPaymentSlipActived?.let { isPaymentSlipActived ->
                binding.layoutPaymentSlip.visibility = if (isPaymentSlipActived) View.VISIBLE else View.GONE
            }
        }

        binding.buttonAddNewCard.text =
            UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_ADD_NEW_CARD)?.title
        // Each TurnCardClickListener gets the activity and an index from 0 to 7 that tells the
        // controls apart; the saved-card row uses ClickDispatcher with the user instead.
        binding.buttonAddNewCard.setOnClickListener(TurnCardClickListener(this,0))

        binding.buttonClose.setOnClickListener(TurnCardClickListener(this,1))

        binding.layoutBalance.setOnClickListener(TurnCardClickListener(this,2))
        binding.layoutCardStore.setOnClickListener(TurnCardClickListener(this,3))
        binding.layoutCard.setOnClickListener(ClickDispatcher(3,this, user))
        binding.layoutPaymentSlip.setOnClickListener(TurnCardClickListener(this,4))
        binding.layoutObmerix.setOnClickListener(TurnCardClickListener(this,5))

        binding.textViewPixTitle.text = UiHelper.findScreenLanguage(appPreferenceHelper, NoticeType.PIX_TITLE)?.title
        binding.layoutPix.setOnClickListener(TurnCardClickListener(this,6))

        // This runs last, so it overrides both earlier slip rules: true hides the row, and false
        // shows it even when the server flag is off.
        if(intent.hasExtra("RemoveBill")){
            val removeBill =  intent.getBooleanExtra("RemoveBill", false)
            binding.layoutPaymentSlip.visibility = if (removeBill) View.GONE else View.VISIBLE
        }

        binding.imageViewClose.setOnClickListener(TurnCardClickListener(this,7))

    }

    override fun onResume() {
        super.onResume()
        val user = appPreferenceHelper.user
        // For userType 2 all card UI is hidden and the refresh is skipped, so the list shown by
        // onCreate is replaced by nothing.
        if (user?.userType == 2) {
            binding.buttonAddNewCard.visibility = View.GONE
            binding.turnCardRecyclerview.visibility = View.GONE
            binding.textViewEmptyList.visibility = View.GONE
            return
        }
        refreshCreditCards()
    }

    /**
     * Decodes the cards saved under PREF_KEY_CREDIT_CARD with the Gson instance and type token
     * from PreferenceStore. A null or empty result shows the empty-list text instead of the
     * RecyclerView.
     */
    private fun refreshCreditCards() {

        val json = appPreferenceHelper.prefs.getString("PREF_KEY_CREDIT_CARD", "")
        val cardList: ArrayList<CreditCard>? =
            appPreferenceHelper.gson.fromJson(json, CreditCardListTypeToken().type)

        if (cardList != null && cardList.size > 0) {
            binding.textViewEmptyList.visibility = View.GONE

            binding.turnCardRecyclerview.visibility = View.VISIBLE

            // The adapter's list is cleared before being filled, so repeated refreshes replace the
            // cards rather than duplicate them.
            adapter.creditCards.clear()
            adapter.creditCards.addAll(cardList)
            adapter.notifyDataSetChanged()
        } else {
            binding.textViewEmptyList.visibility = View.VISIBLE
            // Extra hint shown only for the marica build
            if ("caraguatatuba" == "marica") {
                binding.textViewEmptyListInfo.visibility = View.VISIBLE
            }
            binding.turnCardRecyclerview.visibility = View.GONE
        }
    }

    /**
     * The dialog is always built and stored, but shown only while the window has focus.
     */
    override fun showError(error: ErrorMessage) {
        errorDialog = UiHelper.createErrorDialog(this, error)
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    override fun showProgress(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The message is ignored; any session failure simply asks presenterSession to refresh using
     * the stored imei.
     */
    override fun onSessionFailure(message: String) {
        presenterSession.refreshSession( appPreferenceHelper.imei)
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    /**
     * The new cards are saved first and then read back from preferences, so the list shown always
     * matches what is stored.
     */
    override fun onCreditCardResponse(creditCardResponse: CreditCardResponse) {
        appPreferenceHelper.setCreditCards(creditCardResponse.response?.creditCards)
        refreshCreditCards()
    }


    /**
     * The fragment receives the card, a confirmation title and resultCode 1 through its arguments
     * bundle.
     */
    override fun showRemoveCardDialog(creditCard: CreditCard) {
        val fm: FragmentManager = supportFragmentManager
        val title = getString(R.string.do_you_want_to_remove_debit_card)
        val creditCardDialog = CreditCardDetailFragment()
        val args = Bundle()
        args.putParcelable("card", creditCard)
        args.putString("title", title)
        args.putInt("resultCode", 1)
        creditCardDialog.arguments = args
        creditCardDialog.targetFragment
        creditCardDialog.show(fm, "remove_card")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2 reloads the cards; other results are passed to the superclass and
        // otherwise ignored.
        if (requestCode == 2) {
            refreshCreditCards()
        }
    }

    override fun onCardSelected(creditCard: CreditCard) {
        val infoResponse = appPreferenceHelper.currentInfo
        // Only an explicit false returns the card straight away as CREDIT with method CARD; a null
        // flag falls through to the dialog.
        if (infoResponse?.response?.isDebitCardActived == false) {
            val returnIntent = Intent()
            returnIntent.putExtra(RequestCodes.EXTRA_CREDIT_CARD, creditCard)
            returnIntent.putExtra(RequestCodes.EXTRA_PAYMENT_TYPE, PaymentType.CREDIT)
            returnIntent.putExtra(RequestCodes.EXTRA_PAYMENT_METHOD, br.com.renvavex.plataformamobc.utils.enuns.PaymentMethodsEnum.CARD)
            setResult(RESULT_OK, returnIntent)
            finish()
            return
        }

        // The two lists are filled in step, so dialog index i maps label i to type i. With both
        // flags on, they are credit and debit, and CREDIT and DEBIT; picking 1 sets DEBIT.
        val items = mutableListOf<String>()
        val itemsPaymentType = mutableListOf<PaymentType>()
        if (infoResponse?.response?.isCreditCardActived == true) {
            items.add(getString(R.string.credit_card))
            itemsPaymentType.add(PaymentType.CREDIT)
        }
        if (infoResponse?.response?.isDebitCardActived == true) {
            items.add(getString(R.string.debit_card))
            itemsPaymentType.add(PaymentType.DEBIT)
        }
        // The dialog opens with nothing checked, so paymentType is preset to the first offered
        // type. If neither flag is on, the lists stay empty and paymentType keeps its earlier
        // value.
        if (itemsPaymentType.isNotEmpty()) {
            paymentType = itemsPaymentType[0]
        }
        // An IntRef lets the choice lambda and ConfirmTicketClickListener share the selected
        // index; -1 means no row has been picked yet.
        val checkItem = Ref.IntRef()
        checkItem.element = -1
        Builder(this, R.style.AlertDialogTheme).run {
            // No message: an alert with a message shows it in place of the choice list, so credit
            // or debit could not be picked.
            setTitle(getString(R.string.send_request))
            setPositiveButton(
                getString(R.string.yes),
                ConfirmTicketClickListener(checkItem, creditCard, this@TurnCardActivity, 0)
            )
            setSingleChoiceItems(items.toTypedArray(), -1) { _: DialogInterface?, i: Int ->
                checkItem.element = i
                paymentType = itemsPaymentType[i]
            }
            show()
        }
    }

    companion object {
        const val defaultState = 0
    }

    /** A tapped card is the chosen one. */
    override fun onCardClick(creditCard: CreditCard) = onCardSelected(creditCard)
}
