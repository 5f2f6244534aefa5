/*
 * Shows the user's outstanding irregularities and lets them pay. onCreate builds the dependency
 * component, attaches the activity to four presenters and asks the irregularity presenter for
 * data. onIrregularityResponse fills the list and summary card and preselects the default payment
 * option. selectedPaymentOption and paymentType are shared state: showPaymentOption and
 * onActivityResult set them, and submitPayment reads them to build the PaymentSession. Later
 * callbacks open the browser or PIX screen or show a dialog, and resultReceived, set by
 * onPixResponse and onUserResponse, makes back close the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import android.view.WindowManager
import app.adapter.CancelListener
import app.adapter.SpacingItemDecoration
import app.adapter.TravelListAdapter
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import boleto.BrowserBinding
import click.LimitBackClickListener
import com.dorlemex.documentdetector.controller.utils.a_2
import config.AppConfig
import app.ui.binding.ActivityIrregularityBinding
import debit.DebitPaymentRequest
import app.di.DependencyModule
import app.keys.NoticeType
import app.keys.PaymentType
import factory.IrregularityControllerFactory
import com.squareup.picasso.Picasso
import irregularity.IrregularityPaymentClickListener
import irregularity.IrregularityView
import options.OptionsListener
import app.payment2.ItemListener
import app.payment2.MobilePresenter
import presenters.DetectorSession
import app.prefs.PreferenceStore
import providers.AccountControllerFactory
import model.ActivityRef
import payment.session.PaymentSession
import utils.ViewUtils
import app.config.VehicleTimerHelper
import app.config.RequestCodes
import app.config.UiHelper

/**
 * The listener interfaces let the list adapter and the click listeners built in
 * onIrregularityResponse and onCreate take the activity itself as their callback target.
 */
class IrregularityActivity : BaseActivity(), IrregularityView, LimitBackClickListener, ItemListener,
    OptionsListener, BrowserBinding, CancelListener {
    /**
     * Passed to showPaymentOption when the option comes from the server's default. Only this value
     * makes it pick paymentType from the option's accepted cards.
     */
    val defaultRequestCode = -2
    /**
     * Passed to showPaymentOption for an option returned by another screen, so only the card
     * labels and icon change there.
     */
    val unsetRequestCode = -1
    /**
     * Starts as CREDIT until showPaymentOption or onActivityResult replaces it. submitPayment
     * sends its value in the PaymentSession.
     */
    var paymentType: PaymentType = PaymentType.CREDIT
    lateinit var generalPaymentPresenter: DetectorSession
    lateinit var presenter: MobilePresenter
    lateinit var debitPresenter: DetectorSession

    /** The pending debit payment (helperDialog) under the payment listener's name. */
    var resumeInfo: DebitPaymentRequest?
        get() = helperDialog
        set(value) {
            helperDialog = value
        }
    lateinit var pixPresenter: DetectorSession
    /**
     * The entry named BUTTON_IRREGULARITY, chosen in onCreate. Its title names the toolbar and the
     * browser page, and null means the string resources are used instead.
     */
    var screenLanguages: ScreenLanguages? = null
    /**
     * Its token becomes paymentOptionToken in submitPayment, and an empty string is sent while it
     * is null.
     */
    var selectedPaymentOption: PaymentOption? = null
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Set once a PIX or user response has arrived, so onBackPressed finishes the activity instead
     * of using the default back handling.
     */
    var resultReceived = false
    lateinit var binding: ActivityIrregularityBinding

    var helperDialog: DebitPaymentRequest? = null

    /**
     * Left empty: the screen builds its content only from onIrregularityResponse.
     */
    override fun onIrregularityNewResponse(response: IrregularityNewResponse) {
    }

    override fun onIrregularityResponse(response: IrregularityResponse) {

        // With null or empty items, the else branch hides the content and list and shows only the
        // empty layout.
        val irregularity = response.response?.irregularity?.items
        if (!irregularity.isNullOrEmpty()) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.tvSubtitle.text = response.response?.layout?.description
            binding.tvAmount.text = response.response?.layout?.totalValueByVehicle
            binding.btResumeRegularizeNow.text = response.response?.layout?.payButtonText
            // The first option flagged defaultOption goes through the default request code, so
            // paymentType follows it. With no such option, the card and paymentType stay
            // unchanged.
            response.response?.paymentOption?.find { it.defaultOption == true }?.let{ showPaymentOption(defaultRequestCode, it) }
            binding.emptyLayout.visibility = View.GONE
            binding.tvHintText.text = response.response?.irregularity?.description?:""
            response.response?.let {
                it.irregularity?.items?.let {  irregularityData ->
                    val adapterT = TravelListAdapter(irregularityData, this, response.response?.layout?:Layout(), this)
                    binding.rvIrregularities.adapter = adapterT
                    val spacingInPixels = 8
                    binding.rvIrregularities.addItemDecoration(SpacingItemDecoration(spacingInPixels))
                    binding.rvIrregularities.itemAnimator = DefaultItemAnimator()
                    binding.rvIrregularities.setHasFixedSize(true)
                    binding.rvIrregularities.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                    binding.listLayout.visibility = View.VISIBLE
                }
            }
        } else {
            binding.contentLayout.visibility = View.GONE
            binding.listLayout.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        }
    }

    override fun onIrregularityHistory(response: IrregularityHistoryResponse) {
    }

    override fun showError(error: ErrorMessage) {
        // Clears FLAG_NOT_TOUCHABLE so the window accepts touches again before the error is shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val dialog = UiHelper.createErrorDialog(this, error)
        // Without window focus the dialog is built but never shown.
        if (hasWindowFocus()) {
            dialog.show()
        }
        b_2.e(binding.btResumeRegularizeNow, true)
        // Relabels the pay button so the next tap acts as a retry.
        binding.btResumeRegularizeNow.text = getString(R.string.btn_try_again)
    }

    override fun setLoading(loading: Boolean) {
        // While loading, the button text is blanked so only the progress bar shows. Afterwards the
        // button always reads try again, and the bar is hidden only if the window has focus.
        if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btResumeRegularizeNow.text = ""
        } else {
            if (hasWindowFocus()) {
                binding.progressBar.visibility = View.GONE
            }
            binding.btResumeRegularizeNow.text = getString(R.string.btn_try_again)
        }
    }

    override fun setOverlayVisible(visible: Boolean) {
        if (visible) {
            binding.toolbar.primary.visibility = View.VISIBLE
        } else {
            binding.toolbar.primary.visibility = View.GONE
        }
    }

    /**
     * Opens BrowserActivity on the URL in the response with REQUEST_BROWSER. A RESULT_OK from it
     * makes onActivityResult close this screen as well.
     */
    override fun onDebitResponse(response: DebitoResponse) {
        val bundle = Bundle()
        bundle.putString(
            "url", response.response?.url
        )
        // The screen title from screenLanguages is preferred, and R.string.desconto is used when
        // there is none.
        bundle.putString("title", if (screenLanguages?.title != null) screenLanguages?.title else getString(R.string.desconto))
        openActivityForResult(
            RequestCodes.REQUEST_BROWSER,
            bundle,
            BrowserActivity::class.java
        )
    }

    /** The payment listener's name for submitPayment. */
    fun selectPaymentOption(token: String, cvv: String) = submitPayment(token, cvv)

    /**
     * Sends the payment through generalPaymentPresenter. The result comes back through the view
     * callbacks, and network or other failures end in showError.
     */
    fun submitPayment(token: String, cvv: String) {
        b_2.d(binding.btResumeRegularizeNow, false)
        val globalId = appPreferenceHelper.user?.globalId ?: ""
        // An empty userToken falls back to accessToken. For example, userToken "" with accessToken
        // "abc" sends "abc".
        val sessionToken = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        val model = PaymentSession(sessionToken, globalId, paymentOptionToken = selectedPaymentOption?.token ?: "", paymentToken = token, paymentType = paymentType.value, cvv = cvv)
        try {
            // Without a network the request is skipped and a generic error shown. Any exception is
            // logged and shown as the default error.
            if (VehicleTimerHelper.isNetworkConnected(this)) {
                generalPaymentPresenter.requestNotificationData(model)
            } else {
                this.showError(VehicleTimerHelper.createGenericError(this))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            showError(VehicleTimerHelper.createDefaultError(this))
        }
    }

    override fun onCvvConfirmed(cvv: String) {

        // An empty CVV only shows a toast asking for it. Otherwise the trimmed CVV is submitted
        // with the token of the user's irregularity popup.
        if (cvv.isNotEmpty()) {
            submitPayment(
                appPreferenceHelper.user?.irregularityPopup?.irregularity?.token.toString(),
                cvv.trim()
            )
        } else {
            Toast.makeText(this, "Você precisa passar o seu CVV", Toast.LENGTH_SHORT).show()
        }
    }



    /**
     * Records the option, then either derives paymentType from it (default card option or non-card
     * option) or only relabels the card, and finally loads its icon.
     */
    fun showPaymentOption(requestCode: Int, paymentOption: PaymentOption) {
        selectedPaymentOption = paymentOption
        if(paymentOption.isCard == true){
            val cards: MutableList<String> = ArrayList()
            val list = paymentOption.cardsAccepted
            val paymentTypes: MutableList<PaymentType> = ArrayList()
            if (list != null) {
                // Matching ignores case, so "CREDIT" and "credit" both add CREDIT. Any other card
                // name is skipped.
                for (cardType in list) {
                    if (cardType.lowercase() == "credit".lowercase()) {
                        cards.add(getString(R.string.credit_card))
                        paymentTypes.add(PaymentType.CREDIT)
                    }
                    if (cardType.lowercase() == "debit".lowercase()) {
                        cards.add(getString(R.string.debit_card))
                        paymentTypes.add(PaymentType.DEBIT)
                    }
                }
            }
            // Only the default card option taken from the response sets paymentType here. A card
            // picked on another screen gets its type from EXTRA_PAYMENT_TYPE in onActivityResult.
            if (defaultRequestCode == requestCode) {
                // isLastUseCreditCard true picks index 1, otherwise 0, capped at the last index.
                // For example, ["credit","debit"] with true gives DEBIT, while ["credit"] caps the
                // index to 0 and gives CREDIT. An empty list caps it to -1, which the isNotEmpty
                // check keeps from being read.
                val index = (if (paymentOption.isLastUseCreditCard == true) 1 else 0).coerceAtMost(paymentTypes.lastIndex)
                if (paymentTypes.isNotEmpty()) {
                    paymentType = paymentTypes[index]
                    paymentTypes[index]
                }
                binding.tvResumeCardTitle.text = paymentOption.title
                selectedPaymentOption = paymentOption
                binding.tvResumeCardDescription.text = paymentOption.description
            } else {
                binding.tvResumeCardTitle.text = paymentOption.title
                binding.tvResumeCardDescription.text = paymentOption.description.toString()
            }
        } else {
            // An option that is not a card decides the payment itself, as the payment choice does:
            // PIX pays on the PIX screen, any other from the balance.
            paymentType = if (paymentOption.type?.uppercase() == "PIX") PaymentType.PIX else PaymentType.BALANCE
            binding.tvResumeCardTitle.text = paymentOption.title
            binding.tvResumeCardDescription.text = paymentOption.description
        }

        // With a null icon the flag image keeps whatever it showed before. Otherwise Picasso loads
        // the URL into it.
        val userIconUrl = paymentOption.icon
        if (userIconUrl != null) {
            val imageView = binding.ivResumeCardFlag
            Picasso.get().load(userIconUrl).into(imageView)
        }
    }

    /**
     * Only RESULT_OK is handled. A returned option is shown first, and then EXTRA_PAYMENT_TYPE
     * overwrites paymentType. Because this order runs last, the other screen's type wins even over
     * PIX or BALANCE chosen in showPaymentOption.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            if (data != null && data.hasExtra(RequestCodes.EXTRA_PAYMENT_OPTION)) {
                selectedPaymentOption =
                    data.getParcelableExtra(RequestCodes.EXTRA_PAYMENT_OPTION)
                if (selectedPaymentOption != null) {
                    showPaymentOption(unsetRequestCode, selectedPaymentOption as PaymentOption)
                }
                paymentType = data.getSerializableExtra(RequestCodes.EXTRA_PAYMENT_TYPE) as PaymentType
            }
            when (requestCode) {
                // A completed browser flow ends this screen too and hands RESULT_OK to its caller.
                RequestCodes.REQUEST_BROWSER -> {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Once a PIX or user response has come in, back closes the screen directly.
        if (resultReceived) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIrregularityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The component is built from an AppConfig for this activity, and every helper and
        // presenter below is taken from it.
        val componentBuilder = DependencyModule()
        componentBuilder.appConfig = AppConfig(this, false)
        val appComponent = componentBuilder.build()
        appPreferenceHelper  = appComponent.provideNotificationHelper()
        generalPaymentPresenter = a_2.Z(appComponent.receiptPresenterProvider)
        presenter = IrregularityControllerFactory.create(appComponent.irregularityControllerProvider)
        debitPresenter = b_2.C(appComponent.invoicePresenterProvider)
        pixPresenter = AccountControllerFactory.create(appComponent.accountControllerProvider)
        generalPaymentPresenter = appComponent.provideReceiptPresenter()
        presenter = appComponent.provideIrregularityController()
        debitPresenter = appComponent.provideInvoicePresenter()
        pixPresenter = appComponent.providePixPresenter()
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // screenLanguages may be null or lack the entry, and then the toolbar falls back to
        // R.string.irregularity.
        screenLanguages = appPreferenceHelper.screenLanguages
            ?.find { it?.name == "BUTTON_IRREGULARITY" }
        val appBarTitle: String = screenLanguages?.title?:getString(R.string.irregularity)
        ViewUtils.setToolbarTitle(this, appBarTitle)
        // Context and view are attached before any request is made, so the presenters' responses
        // reach this activity's callbacks.
        generalPaymentPresenter.context = this
        generalPaymentPresenter.attachView(this)
        presenter.context = this
        presenter.view = this
        debitPresenter.attachView(this)
        debitPresenter.context = this
        pixPresenter.context = this
        pixPresenter.attachView(this)
        // Uses the same token fallback as submitPayment, and an empty globalId when no user is
        // stored.
        val globalId = appPreferenceHelper.user?.globalId ?: ""
        val token =
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        val irregularityRequest = ActivityRef(token, globalId)

        try {
            // Without a network no request is sent and the generic error shows instead. An
            // exception is logged and shown as the default error.
            if (VehicleTimerHelper.isNetworkConnected(this)) {
                presenter.requestIrregularityInfo(irregularityRequest)
            } else {
                this.showError(VehicleTimerHelper.createGenericError(this))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            showError(VehicleTimerHelper.createDefaultError(this))
        }

        // The card and the pay button share one listener class, told apart only by the second
        // argument.
        binding.cardLayout.setOnClickListener(IrregularityPaymentClickListener(this, 0))
        binding.btResumeRegularizeNow.setOnClickListener(IrregularityPaymentClickListener(this, 1))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stores the PIX response in preferences before opening PixActivity, and marks resultReceived
     * so back afterwards finishes this screen.
     */
    override fun onPixResponse(response: PixResponse) {
        resultReceived = true
        appPreferenceHelper.pix = response
        openActivity(PixActivity::class.java)
    }


    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * The returned user replaces the stored one. If the response carries an error, an OK dialog is
     * built whose close action finishes the activity, and it is shown only when the window has
     * focus.
     */
    override fun onUserResponse(response: UserResponse) {
        resultReceived = true
        appPreferenceHelper.user = response.response?.user
        val dialog = response.response?.let {
            it.error?.let { message ->
                UiHelper.createOkErrorDialogWithClose(
                    this,
                    message
                ) { finish() }
            }
        }
        if (hasWindowFocus() && dialog != null) {
            dialog.show()
        }

    }


    /**
     * Looks up the irregularities again for the vehicle the list row was tapped on ([plate]); the
     * request is the screen's own irregularity request with the plate and [number] added.
     */
    fun loadIrregularity(plate: String, number: String) {
        val token = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        val request = ActivityRef(token, appPreferenceHelper.user?.globalId ?: "")
        // The plate and number travel in the request's map under the keys licensePlate and number.
        request.map["licensePlate"] = plate
        request.map["number"] = number
        // The answer comes back through onIrregularityResponse, which sets a new adapter and
        // refreshes the payment card.
        presenter.requestIrregularityInfo(request)
    }
}
