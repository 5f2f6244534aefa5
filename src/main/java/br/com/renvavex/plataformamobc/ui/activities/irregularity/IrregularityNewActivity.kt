/*
 * Shows a vehicle's outstanding irregularities and lets the user choose a payment option and pay
 * them. onCreate builds the dependency container, attaches each presenter to this activity as both
 * context and view, then asks the irregularity presenter for the list using the stored user id and
 * token. Presenter callbacks fill the views, report errors or loading, or open the browser and Pix
 * screens. The chosen option and card type live in selectedPaymentOption and paymentType: they are
 * first set from the response's default option, then replaced by a result returned through
 * onActivityResult. paymentCompleted, set by the user and Pix responses, changes what back
 * navigation does.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import app.adapter.BikeAdapter
import app.adapter.SpacingItemDecoration
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import app.ui.binding.ArticleListBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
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
import click.LimitBackClickListener
import boleto.BrowserBinding
import app.config.RequestCodes
import app.config.UiHelper
import app.config.VehicleTimerHelper
import debit.DebitPaymentRequest
import app.di.DependencyModule
import dialogs.ErrorDialog
import app.keys.NoticeType
import app.keys.PaymentDefaultEnum
import app.keys.PaymentType
import factory.PresenterFactory
import irregularity.IrregularityNewClickListener
import irregularity.LimitFrontClickListener
import listing.BikeStationTabFragment
import config.AppConfig
import app.payment2.ItemListener
import app.payment2.MobilePresenter
import app.prefs.PreferenceStore
import presenters.DetectorSession
import providers.MobilePresenterFactory
import model.ActivityRef
import utils.ViewUtils

/**
 * The activity itself is handed to the list adapter and to the click listeners, so their callbacks
 * arrive here through these interfaces.
 */
class IrregularityNewActivity :
    BaseActivity(),
    LimitFrontClickListener,
    LimitBackClickListener,
    ItemListener,
    BrowserBinding, BikeStationTabFragment {

    companion object {
        /**
         * Base position into the accepted card types; selectPaymentOption adds one when the option
         * reports that a credit card was used last.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onCreate from the container. It is read for screen languages, user and tokens,
     * and written with the user and Pix responses.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * All four presenters are lateinit and are set in onCreate; touching one before onCreate runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var debitPresenter: DetectorSession
    lateinit var pixPresenter: DetectorSession
    lateinit var generalPaymentPresenter: DetectorSession
    lateinit var presenter: MobilePresenter


    var resumeInfo: DebitPaymentRequest? = null
    /**
     * Stays CREDIT until a card option's default selection or a returned activity result changes
     * it.
     */
    var paymentType: PaymentType = PaymentType.CREDIT
    var selectedPaymentOption: PaymentOption? = null
    var screenLanguages: ScreenLanguages? = null
    /**
     * Set to true by onUserResponse and onPixResponse; from then on, back finishes the screen
     * directly.
     */
    var paymentCompleted: Boolean = false

    lateinit var binding: ArticleListBinding


    /**
     * Passed as the type argument of selectPaymentOption. Only cardSelectionRequestCode derives
     * paymentType from the accepted cards; noSelectionRequestCode only refreshes the texts and the
     * icon.
     */
    val noSelectionRequestCode: Int = -1
    val cardSelectionRequestCode: Int = -2

    override fun onIrregularityNewResponse(response: IrregularityNewResponse) {
        // A null data block or a null or empty list leads here, where only panelTop is shown.
        if (response.data?.irregularities.isNullOrEmpty()) {
            binding.apply {
                container.visibility = View.GONE
                panelMiddle.visibility = View.GONE
                panelTop.visibility = View.VISIBLE
            }
        } else {
            binding.container.visibility = View.VISIBLE
            binding.value.text = response.data?.layout?.description
            binding.label.text = response.data?.layout?.totalValueByVehicle
            binding.btResumeRegularizeNow.text = response.data?.layout?.payButtonText


            // Takes the first option flagged as the default. With no such option, nothing is
            // preselected and the subtitle keeps its current text.
            val paymentOption =
                response.data?.paymentOption?.find { it.defaultOption == true }

            // cardSelectionRequestCode makes selectPaymentOption choose a card type for the
            // default option as well.
            paymentOption?.let { option -> selectPaymentOption(cardSelectionRequestCode, option) }

            binding.panelTop.visibility = View.GONE

            // A null valueString clears the footer instead of leaving stale text.
            binding.footer.text = response.data?.valueString ?: ""

            response.data?.irregularities?.let {
                // The activity is passed for both listener parameters of the adapter.
                val adapter = BikeAdapter(it, this, this)
                (binding.list as androidx.recyclerview.widget.RecyclerView).apply {
                    this.adapter = adapter
                    addItemDecoration(SpacingItemDecoration(8))
                    itemAnimator = DefaultItemAnimator()
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                }

                // The middle panel appears only when the list is present; showCardSection can
                // toggle it later.
                binding.panelMiddle.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the option and updates the summary texts and icon. For card options it builds two
     * matching lists, a label and a PaymentType for each accepted type, compared without case. For
     * example, cardsAccepted ["Debit", "CREDIT"] gives [DEBIT, CREDIT], and other names are
     * ignored.
     */
    fun selectPaymentOption(type: Int, paymentOption: PaymentOption) {
        selectedPaymentOption = paymentOption
        if (paymentOption.isCard == true) {
            val typeList = ArrayList<String>()
            val listTypePaymentTypes = ArrayList<PaymentType>()

            paymentOption.cardsAccepted?.forEach { cardType ->
                if (cardType.lowercase() == "credit".lowercase()) {
                    typeList.add(getString(R.string.credit_card))
                    listTypePaymentTypes.add(PaymentType.CREDIT)
                }
                if (cardType.lowercase() == "debit".lowercase()) {
                    typeList.add(getString(R.string.debit_card))
                    listTypePaymentTypes.add(PaymentType.DEBIT)
                }
            }

            // Only the default-selection path changes paymentType here; after a returned result,
            // onActivityResult sets paymentType itself once this call is done.
            if (type == cardSelectionRequestCode) {
                // With accepted [credit, debit], a true isLastUseCreditCard gives index 1 and
                // DEBIT, while false or null gives index 0 and CREDIT.
                val index = if (paymentOption.isLastUseCreditCard == true) {
                    DEFAULT_INDEX + 1
                } else {
                    DEFAULT_INDEX
                }

                if (!listTypePaymentTypes.isNullOrEmpty()) {
                    // The index assumes the accepted list is ordered credit first; a
                    // last-used-credit option with only one accepted card type uses that one
                    // type, and an empty list leaves paymentType unchanged.
                    paymentType = listTypePaymentTypes.getOrElse(index) { listTypePaymentTypes[0] }
                }

                val flag = PaymentDefaultEnum.DEFAULT
                binding.subtitle.text = paymentOption.title
                selectedPaymentOption = paymentOption
                binding.description.text = paymentOption.description

            } else {
                binding.subtitle.text = paymentOption.title
                binding.description.text = paymentOption.description.toString()

                val flag = PaymentDefaultEnum.DEFAULT
            }
        } else {
            binding.subtitle.text = paymentOption.title
            binding.description.text = paymentOption.description

        }

        // Runs for card and non-card options alike; a null icon leaves whatever image was loaded
        // before.
        paymentOption.icon?.let { imageUrl ->
            com.squareup.picasso.Picasso
                .get()
                .load(imageUrl)
                .into(binding.ivResumeCardFlag)
        }
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the window takes touches again. The dialog is shown only while
     * the window has focus; otherwise it is dropped. The pay button label is then restored.
     */
    override fun showError(error: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val errorDialog = UiHelper.createErrorDialog(this@IrregularityNewActivity, error)
        if (hasWindowFocus()) errorDialog.show()
        android.support.v4.media.session.b_2.e(binding.btResumeRegularizeNow, true)
        binding.btResumeRegularizeNow.text = getString(R.string.pay_button_text)
    }

    /**
     * While loading, the button text is blanked so the progress view stands alone. The progress
     * view is hidden again only while the window has focus, but the label comes back either way.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            binding.progress.visibility = View.VISIBLE
            binding.btResumeRegularizeNow.text = ""
        } else {
            if (hasWindowFocus()) binding.progress.visibility = View.GONE
            binding.btResumeRegularizeNow.text = getString(R.string.pay_button_text)
        }
    }

    override fun showCardSection(show: Boolean) {
        if (show) {
            binding.panelMiddle.visibility = View.VISIBLE
        } else {
            binding.panelMiddle.visibility = View.GONE
        }
    }

    /**
     * Opens the payment URL in BrowserActivity. The title falls back to debit_title when no
     * screen-language title exists. The outcome arrives in onActivityResult under BROWSER_REQUEST.
     */
    override fun onDebitResponse(response: DebitoResponse) {
        val bundle = Bundle().apply {
            putString("url", response.response?.url)
            putString(
                "title",
                if (screenLanguages?.title != null) screenLanguages?.title else getString(R.string.debit_title)
            )
        }
        openActivityForResult(RequestCodes.BROWSER_REQUEST, bundle, BrowserActivity::class.java)
    }

    /**
     * Only RESULT_OK is handled. If the intent carries a payment option, it is reapplied with
     * noSelectionRequestCode and paymentType is read from the type extra. That extra must then be
     * present, or the non-null cast fails.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                if (data.hasExtra(RequestCodes.PAYMENT_OPTION_EXTRA)) {
                    selectedPaymentOption =
                        data.getParcelableExtra(RequestCodes.PAYMENT_OPTION_EXTRA)
                    selectedPaymentOption?.let { selectPaymentOption(noSelectionRequestCode, it) }
                    paymentType = data.getSerializableExtra(RequestCodes.PAYMENT_TYPE_EXTRA) as PaymentType
                }
            }

            // A successful browser payment ends this screen and passes RESULT_OK on to its caller.
            if (RequestCodes.BROWSER_REQUEST == requestCode) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Once a payment has been recorded, back closes the screen at once instead of going through
     * the default handling.
     */
    override fun onBackPressed() {
        if (paymentCompleted) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ArticleListBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Build the dependency graph, then inject the presenters from it
        val builder = DependencyModule()
        builder.appModule = AppConfig(this, false)
        val container = builder.build()

        val appHandler = container.provideNotificationHelper()
        appPreferenceHelper = appHandler


        generalPaymentPresenter =
            com.dorlemex.documentdetector.controller.utils.a_2.Z(container.receiptStore)
        presenter = MobilePresenterFactory.create(container.irregularityStore)
        debitPresenter = android.support.v4.media.session.b_2.C(container.invoiceStore)

        pixPresenter = PresenterFactory.createPixPresenter(container.ticketGateway)
        generalPaymentPresenter = container.provideReceiptPresenter()
        presenter = container.provideIrregularityController()
        debitPresenter = container.provideInvoicePresenter()


        // This overrides the Pix presenter created from the ticket gateway; the module's PIX
        // presenter is the one that receives the view.
        pixPresenter = container.providePixPresenter()

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }

        // Picks the entry named after BUTTON_IRREGULARITY. It is null when the list is missing or
        // has no match, and then the default titles are used.
        screenLanguages =
            appPreferenceHelper.screenLanguages?.find { it?.name == NoticeType.BUTTON_IRREGULARITY.name }

        ViewUtils.setupToolbar(this, screenLanguages?.title ?: getString(
            R.string.irregularity_title
        ))

        // Every presenter is attached before the list request below, so its callbacks can reach
        // this view.
        generalPaymentPresenter.attachContext(this)
        generalPaymentPresenter.attachView(this)
        presenter.attachContext(this)
        presenter.attachView(this);
        debitPresenter.attachView(this)
        debitPresenter.attachContext(this)
        pixPresenter.attachContext(this)
        pixPresenter.attachView(this)

        // The user's id falls back to an empty string. userToken is used unless it equals the
        // empty string, in which case accessToken is sent.
        val globalId = appPreferenceHelper.user?.globalId ?: ""
        val accessToken = if (appPreferenceHelper.userToken == "")
            appPreferenceHelper.accessToken
        else appPreferenceHelper.userToken

        val specialRequest = ActivityRef(accessToken, globalId)

        // Offline, no request is made and a generic error is shown. An exception thrown while
        // starting the request is logged and shown as the default error.
        try {
            if (VehicleTimerHelper.isNetworkConnected(this)) {
                presenter.requestIrregularityList(specialRequest)
            } else {
                showError(VehicleTimerHelper.createGenericError(this))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            showError(VehicleTimerHelper.createDefaultError(this))
        }

        // Both views share one listener class and differ only in the integer passed.
        binding.panelBottom.setOnClickListener(IrregularityNewClickListener(this, 0))
        binding.btResumeRegularizeNow.setOnClickListener(IrregularityNewClickListener(this, 1))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow enabled in onCreate closes the screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Marks the payment as done and stores the returned user. A dialog appears only when the
     * response has an error and the window has focus; closing it finishes the activity. With no
     * error, the screen stays open.
     */
    override fun onUserResponse(response: UserResponse) {
        paymentCompleted = true;
        appPreferenceHelper.user = response.response?.user
        var dialog: ErrorDialog? = null
        response.response?.error?.let { error ->
            dialog = UiHelper.createOkErrorDialogWithClose(
                this@IrregularityNewActivity,
                error
            ) { finish() };
        }

        if (hasWindowFocus() && dialog != null) {
            (dialog as ErrorDialog).show()
        }
    }

    /**
     * Marks the payment as done and saves the Pix response in preferences before opening
     * PixActivity.
     */
    override fun onPixResponse(response: PixResponse) {
        paymentCompleted = true;
        appPreferenceHelper.pix = response
        openActivity(PixActivity::class.java)
    }

    /**
     * These two callbacks do nothing on this screen.
     */
    override fun onIrregularityResponse(irregularityResponse: IrregularityResponse) {
        return
    }

    override fun onIrregularityHistoryResponse(irregularityHistoryResponse: IrregularityHistoryResponse) {
        return
    }
}
