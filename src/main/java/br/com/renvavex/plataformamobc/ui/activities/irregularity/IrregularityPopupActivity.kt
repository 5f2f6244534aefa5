/*
 * Shows an irregularity popup built from the stored user's irregularityPopup: the texts, one row
 * per vehicle and a default payment option, and lets the user pay from it. onCreate must run
 * first, because it fills the lateinit binding, preference store and presenters and attaches this
 * activity to each presenter as view and primaryDependency. The payment path goes from
 * onCvvSubmitted to submitCardPayment, which builds a PaymentSession from the selected option,
 * paymentType and stored tokens and passes it to generalPaymentPresenter. The presenters report
 * back through showError, setLoading, onUserUpdated, onPixSuccess and onDebitSuccess, which update
 * the screen or open the Pix or browser screens, and onActivityResult applies their results.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import base.BaseActivity
import boleto.BrowserBinding
import click.LimitBackClickListener
import com.dorlemex.documentdetector.controller.utils.a_2
import config.AppConfig
import debit.DebitPaymentRequest
import app.di.DependencyModule
import app.keys.PaymentDefaultEnum
import app.keys.PaymentType
import com.squareup.picasso.Picasso
import irregularity.IrregularityPopupClickListener
import itembinding.ViewIrregularityItemBinding
import options.OptionsListener
import app.payment2.ItemListener
import app.ui.binding.ActivityIrregularityPopupBinding
import app.prefs.PreferenceStore
import presenters.DetectorSession
import providers.ProviderUtils
import payment.session.PaymentSession
import app.config.RequestCodes
import utils.createDefaultError
import utils.createErrorDialog
import app.config.createGenericError
import utils.createOkErrorDialogWithClose
import app.config.isNetworkConnected
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.IrregularityPopup
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class IrregularityPopupActivity : BaseActivity(), ItemListener, LimitBackClickListener, BrowserBinding, OptionsListener {

    companion object {
        val INITIAL_INDEX = 0
    }

    /**
     * Assigned in onCreate. Touching it before then throws UninitializedPropertyAccessException,
     * like the other lateinit fields.
     */
    lateinit var binding: ActivityIrregularityPopupBinding
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var generalPaymentPresenter: DetectorSession
    lateinit var debitPresenter: DetectorSession
    lateinit var pixPresenter: DetectorSession
    var paymentHelper: DebitPaymentRequest? = null
    /**
     * Starts as CREDIT. updatePaymentOption replaces it for a card option passed with
     * lastSelectedId, and onActivityResult replaces it with a returned value. Its code goes into
     * every PaymentSession.
     */
    var paymentType: PaymentType = PaymentType.CREDIT
    /**
     * Its token is sent as paymentOptionToken, or "" while it is null.
     */
    var selectedPaymentOption: PaymentOption? = null

    var ready: Boolean = true
    /**
     * Sentinel ids for updatePaymentOption. Only lastSelectedId (-2), passed from onCreate, lets
     * it pick paymentType. noSelectionId (-1), passed from onActivityResult, keeps the paymentType
     * already read from the result.
     */
    val lastSelectedId: Int = -2
    val noSelectionId: Int = -1

    /**
     * token is the payment token and cvv the already trimmed code. The session always uses the
     * current selectedPaymentOption and paymentType.
     */
    fun submitCardPayment(token: String, cvv: String) {
        b_2.d(binding.submitButton, false)
        val globalId = appPreferenceHelper.user?.globalId ?: ""
        // userToken wins unless it is exactly "". For example, userToken "" and accessToken "abc"
        // give "abc". globalId falls back to "" when no user is stored.
        var accessToken = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        // The third and sixth parameters keep their default values
        val paymentSession = PaymentSession(
            accessToken = accessToken,
            globalId = globalId,
            paymentOptionToken = selectedPaymentOption?.token ?: "",
            paymentToken = token,
            paymentType = paymentType.code,
            cvv = cvv
        )

        try {
            // Without a network the presenter is never called and the generic error is shown. Any
            // exception thrown while sending is logged and shown as the default error.
            if (this.isNetworkConnected()) {
                generalPaymentPresenter.requestNotificationData(paymentSession)
            } else {
                showError(this.createGenericError())
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(this.createDefaultError())
        }
    }

    override fun onCvvSubmitted(cvv: String) {
        // The emptiness check runs on the untrimmed value. Trimming happens only when the CVV is
        // passed on.
        if (cvv.isNotEmpty()) {
            // If user, popup, irregularity or code is null, Kotlin's nullable toString yields the
            // text "null", and that text is sent as the token.
            val code = appPreferenceHelper.user?.irregularityPopup?.irregularity?.code.toString()
            submitCardPayment(code, cvv.trim())
        } else {
            Toast.makeText(this, "Você precisa passar o seu CVV", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Always stores the option, then sets the two screen labels from its title and description.
     * For card options it first builds two parallel lists, display labels and PaymentType values,
     * from cardsAccepted.
     */
    fun updatePaymentOption(optionId: Int, paymentOption: PaymentOption) {
        this.selectedPaymentOption = paymentOption
        if (paymentOption.isCard == true) {
            val paymentTypes = ArrayList<String>()
            val paymentTypesCode = ArrayList<PaymentType>()

            // Each accepted card name is compared case-insensitively with the CREDIT and DEBIT
            // type names, so list order follows cardsAccepted. Names matching neither are ignored.
            paymentOption.cardsAccepted?.forEach { card ->
                if (card.lowercase() == PaymentType.CREDIT.type.lowercase()) {
                    paymentTypes.add(getString(R.string.payment_credit_card))
                    paymentTypesCode.add(PaymentType.CREDIT)
                }

                if (card.lowercase() == PaymentType.DEBIT.type.lowercase()) {
                    paymentTypes.add(getString(R.string.payment_debit_card))
                    paymentTypesCode.add(PaymentType.DEBIT)
                }
            }

            // Index 1 is chosen only when isLastUseCreditCard is true and both types matched. With
            // cardsAccepted ["debit", "credit"], that gives codes [DEBIT, CREDIT] and paymentType
            // CREDIT.
            if (lastSelectedId == optionId) {
                var cardPosition = if (paymentOption.isLastUseCreditCard == true && paymentTypesCode.size > 1) 1 else 0

                // Guarded because a card option may list no accepted type that matches CREDIT or
                // DEBIT. A single accepted type always uses index 0.
                if (paymentTypesCode.isNotEmpty()) {
                    paymentType = paymentTypesCode[cardPosition]

                    paymentTypesCode[cardPosition]
                }

                val default = PaymentDefaultEnum.DEFAULT

                binding.addressInput.text = paymentOption.title
                this.selectedPaymentOption = paymentOption
                binding.confirmButton.text = paymentOption.description
            } else {
                binding.addressInput.text = paymentOption.title
                binding.confirmButton.text = paymentOption.description.toString()
                PaymentDefaultEnum.DEFAULT
            }
        } else {
            binding.addressInput.text = paymentOption.title
            binding.confirmButton.text = paymentOption.description
        }

        // Loaded into phoneInput for every kind of option. An option without an icon leaves the
        // previous image in place.
        paymentOption.icon?.let { icon ->
            Picasso.get()
                .load(icon)
                .into(binding.phoneInput)
        }
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the window takes touches again. The dialog appears only while
     * the window has focus. The submit button is re-enabled and relabelled "try again" either way.
     */
    override fun showError(error: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val errorDialog = this.createErrorDialog(error)
        if (hasWindowFocus())errorDialog.show()
        b_2.e(binding.submitButton, true)
        binding.submitButton.text = getString(R.string.common_try_again)
    }

    /**
     * While loading, the submit text is blanked so the progress view shows alone. When loading
     * ends, the progress view is hidden only if the window has focus, but the button text is
     * always restored.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progress.visibility = View.VISIBLE
            binding.submitButton.text = ""
        } else {
            if (hasWindowFocus())binding.progress.visibility = View.GONE
            binding.submitButton.text = getString(R.string.common_try_again)
        }
    }

    override fun onUserUpdated(response: UserResponse) {
        // Stored even when the response carries no user, which replaces the saved user with null.
        appPreferenceHelper.user = response.response?.user
        // Closing the error dialog finishes this activity. No dialog is built when the response
        // has no error.
        val errorDialog = response.response?.error?.let { error ->
            this.createOkErrorDialogWithClose(error) { finish() }
        }
        if (hasWindowFocus() && errorDialog != null)errorDialog.show()
    }

    override fun onPixSuccess(response: PixResponse) {
        appPreferenceHelper.pix = response
        appPreferenceHelper.pix = response
        this.openActivity(PixActivity::class.java)
    }

    /**
     * The URL may be null. BrowserActivity is opened for a result under browserRequestCode, and
     * onActivityResult handles that result.
     */
    override fun onDebitSuccess(response: DebitoResponse) {
        val bundle = Bundle()
        val url: String? = response.response?.url

        bundle.putString("url", url)
        bundle.putString("title", getString(R.string.browser_where_pay))
        this.openActivityForResult(RequestCodes.browserRequestCode, bundle, BrowserActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Nothing happens unless the result is RESULT_OK.
        if (RESULT_OK == resultCode) {
            // Checked for any request code. When the option extra is present, paymentTypeExtra
            // must hold a PaymentType too, or the cast fails.
            if (data != null && data.hasExtra(RequestCodes.paymentOptionExtra)) {
                selectedPaymentOption = data.getParcelableExtra<PaymentOption?>(RequestCodes.paymentOptionExtra)
                paymentType = data.getSerializableExtra(RequestCodes.paymentTypeExtra) as PaymentType
                val paymentOption = this.selectedPaymentOption
                if (paymentOption != null)updatePaymentOption(noSelectionId, paymentOption)
            }

            // A successful return from the browser ends this popup with RESULT_OK for the caller.
            if (RequestCodes.browserRequestCode == requestCode) {
                setResult(RESULT_OK)
                binding.toolbar.container.visibility = View.VISIBLE
                finish()
            }
        }
    }

    /**
     * The content view is set before the dependency graph is built. Presenters are attached before
     * updatePaymentOption runs, because later presenter callbacks rely on binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityIrregularityPopupBinding.inflate(layoutInflater)
        this.binding = binding

        setContentView(binding.root)
        val buildInitialize = DependencyModule().apply {
            sessionProvider = AppConfig(this@IrregularityPopupActivity, false)
        }.build()

        appPreferenceHelper = buildInitialize.provideNotificationHelper()
        generalPaymentPresenter = a_2.Z(buildInitialize.receiptPresenterProvider)
        debitPresenter = b_2.C(buildInitialize.invoicePresenterProvider)
        pixPresenter = ProviderUtils.get(buildInitialize.accountControllerProvider)
        // These provide calls replace the three values assigned just above, so the rest of the
        // activity uses these presenters.
        generalPaymentPresenter = buildInitialize.provideReceiptPresenter()
        debitPresenter = buildInitialize.provideInvoicePresenter()
        pixPresenter = buildInitialize.providePixPresenter()
        generalPaymentPresenter.primaryDependency = this
        generalPaymentPresenter.attachView(this)
        debitPresenter.primaryDependency = this
        debitPresenter.attachView(this)
        pixPresenter.primaryDependency = this
        pixPresenter.attachView(this)

        // Each popup text below falls back to "" when the popup or the field is missing.
        val irregularityPopup: IrregularityPopup? = appPreferenceHelper.user?.irregularityPopup

        val urlImage = irregularityPopup?.urlImage ?: ""
        if (urlImage.isNotEmpty()) {
            // Any exception from the image request is swallowed, so a bad URL leaves the logo
            // unchanged.
            try {
                Picasso.get()
                    .load(urlImage)
                    .into(binding.logo)
            } catch (e: Exception) {

            }
        }

        binding.messageText.text = irregularityPopup?.title ?: ""
        binding.titleText.text = irregularityPopup?.subtitle ?: ""
        binding.submitButton.text = irregularityPopup?.buttonAccepted ?: ""
        binding.declineText.text = irregularityPopup?.buttonDenied ?: ""
        binding.errorText.text = irregularityPopup?.totalValueByVehicle ?: ""
        binding.hintText.text = irregularityPopup?.irregularity?.description ?: ""
        binding.footerText.text = irregularityPopup?.irregularity?.description ?: ""

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Adds one inflated row per vehicle to the backButton container, if that view exists.
        irregularityPopup?.irregularity?.vehicles?.forEach { vehicle ->
            val rootView = LayoutInflater.from(this).inflate(R.layout.view_irregularity_item, null)
            val vihicleBinding = ViewIrregularityItemBinding.bind(rootView)
            vihicleBinding.quantity.text = vehicle.quantity
            vihicleBinding.licensePlate.text = vehicle.licensePlate
            vihicleBinding.amount.text = vehicle.valueString
            vihicleBinding.cancelButton.text = irregularityPopup.cancelButtonLabel ?: ""
            // Hidden only when hasCancelButton is exactly false. A null value still shows the
            // button.
            vihicleBinding.cancelButton.visibility = if (vehicle.hasCancelButton == false) View.GONE else View.VISIBLE

            vihicleBinding.cancelButton.setOnClickListener {
                // Opens a new instance of this same activity with the vehicle under
                // "addVehicleForm". The current popup stays open underneath.
                val intent = Intent(this, IrregularityPopupActivity::class.java)

                intent.putExtra("addVehicleForm", vehicle)
                openActivity(intent)
            }


            binding.backButton?.addView(vihicleBinding.root)
        }

        // Only the first option flagged defaultOption is applied. It is passed with lastSelectedId
        // so its card type sets paymentType. With no flagged option, selectedPaymentOption stays
        // null.
        irregularityPopup?.paymentOption?.firstOrNull { it.defaultOption == true }?.let {
            updatePaymentOption(lastSelectedId, it)
        }

        // All four views share one listener class. The index 0 to 3 tells it which view was
        // clicked.
        binding.passwordInput.setOnClickListener(IrregularityPopupClickListener(this, 0))
        binding.emailInput.setOnClickListener(IrregularityPopupClickListener(this, 1))
        binding.submitButton.setOnClickListener(IrregularityPopupClickListener(this, 2))
        binding.declineText.setOnClickListener(IrregularityPopupClickListener(this, 3))
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so pixPresenter's secondaryDependency is emptied whenever the
        // activity leaves the foreground.
        pixPresenter.secondaryDependency.clear()
    }
}
