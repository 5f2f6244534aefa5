/*
 * Shows one irregularity passed in through the intent and lets the user pick a payment option and
 * pay for it. onCreate builds the presenters from DependencyModule and attaches this activity to
 * each of them. It then binds the irregularity into a one-item list and preselects its default
 * payment option. The selected option and type are kept in fields that bindPaymentOption and
 * onActivityResult update and that the pay button reads. Paying makes the window untouchable until
 * onError, onDebitoResponse, onUserResponse or onPixResponse clears the flag, and the user and Pix
 * callbacks also set paymentCompleted.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import click.LimitBackClickListener
import app.adapter.SpacingItemDecoration
import extensions.bindToolbar
import app.prefs.PreferenceStore
import app.ui.binding.ArticleListBinding
import app.di.DependencyModule
import config.AppConfig
import app.config.RequestCodes
import app.config.UiHelper
import base.BaseActivity
import payment.PaymentView
import com.squareup.picasso.Picasso
import debit.DebitPaymentRequest
import presenters.DetectorSession
import app.payment2.MobilePresenter
import statement.StatementView
import app.keys.NoticeType
import app.keys.PaymentType
import app.irregularity.list.IrregularityAdapter
import irregularity.IrregularityNewView
import android.support.v4.media.session.b_2

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity as PaymentOptionActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

/**
 * Acts as the view for every presenter it attaches, so the callbacks below are how payment
 * outcomes return to this screen.
 */
class IrregularityNewDetailActivity : BaseActivity(), IrregularityNewView,
    LimitBackClickListener, StatementView, PaymentView {

    companion object {
        /**
         * Base for the two private request codes, which makes them -1 and -2.
         */
        private const val UNSET_VALUE = 0
    }

    lateinit var binding: ArticleListBinding
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var generalPaymentPresenter: DetectorSession
    lateinit var presenter: MobilePresenter
    lateinit var debitPresenter: DetectorSession
    lateinit var pixPresenter: DetectorSession
    /**
     * Set only when the intent carries an "irregularityNew" extra; otherwise it stays null and is
     * still passed to payIrregularity.
     */
    private var irregularityNew: IrregularityNew? = null
    var cachedHelper: DebitPaymentRequest? = null
    /**
     * Starts as CREDIT and keeps that value until bindPaymentOption or onActivityResult replaces
     * it.
     */
    var selectedPaymentType = PaymentType.CREDIT
    var selectedPaymentOption: PaymentOption? = null
    var screenLanguages: ScreenLanguages? = null


    // Option picked by the user (-1) versus the default option bound on screen open (-2)
    private val requestCodeDefault = UNSET_VALUE - 1
    /**
     * Only this code makes bindPaymentOption derive selectedPaymentType from the option's accepted
     * cards; onCreate uses it for the default option.
     */
    private val requestCodeOther = UNSET_VALUE - 2
    /**
     * Set by onUserResponse and onPixResponse; onBackPressed reads it.
     */
    private var paymentCompleted = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ArticleListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // sessionProvider has to be assigned before build() so the built module can supply the
        // presenters below.
        val dependencies = DependencyModule()
        dependencies.sessionProvider = AppConfig(this, false)
        val dependencies2 = dependencies.build()
        appPreferenceHelper = dependencies2.provideNotificationHelper()
        generalPaymentPresenter = dependencies2.provideReceiptPresenter()
        presenter = dependencies2.provideIrregularityController()
        debitPresenter = dependencies2.provideInvoicePresenter()
        pixPresenter = dependencies2.providePixPresenter()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Takes the first entry named like BUTTON_IRREGULARITY; with no list or no match it is
        // null, and the title falls back to the irregularity_list string.
        screenLanguages = appPreferenceHelper.screenLanguages?.firstOrNull {
            it?.name == NoticeType.BUTTON_IRREGULARITY.name
        }

        val title = screenLanguages?.title ?: getString(R.string.irregularity_list)
        this.bindToolbar(title)

        // Every presenter must be wired to this view before the pay button or a callback can use
        // it.
        generalPaymentPresenter.setupInteractor(this)
        generalPaymentPresenter.attachView(this)
        presenter.setupInteractor(this)
        presenter.attachView(this)
        debitPresenter.attachView(this)
        debitPresenter.setupInteractor(this)
        pixPresenter.setupInteractor(this)
        pixPresenter.attachView(this)

        // Without extras or without the parcelable, none of the bindings below run and the screen
        // keeps its layout defaults.
        intent.extras?.run {

            (this.getParcelable("irregularityNew") as IrregularityNew?)?.run {
                irregularityNew = this

                binding.container.visibility = View.VISIBLE

                binding.value.text = this.layout?.description
                binding.label.text = this.layout?.totalValueByVehicle
                binding.btResumeRegularizeNow.text = this.layout?.payButtonText

                // The first option flagged defaultOption is bound with requestCodeOther so its
                // payment type is chosen too; with no such option the fields keep their initial
                // values.
                with(this.paymentOption?.find { it.defaultOption == true }) {
                    if (this != null) {
                        bindPaymentOption(requestCodeOther, this)
                    }
                }

                binding.panelTop?.visibility = View.GONE

                // An absent value string shows an empty footer instead of the text "null".
                binding.footer.text = this.valueString ?: ""

                // The adapter always receives a single-element list holding just this
                // irregularity.
                val items = ArrayList<IrregularityNew>()
                items.add(this)
                val adapter = IrregularityAdapter(
                    items,
                    this@IrregularityNewDetailActivity
                )

                (binding.list as androidx.recyclerview.widget.RecyclerView?)?.adapter = adapter
                (binding.list as androidx.recyclerview.widget.RecyclerView?)?.addItemDecoration(SpacingItemDecoration(8))
                (binding.list as androidx.recyclerview.widget.RecyclerView?)?.itemAnimator = DefaultItemAnimator()
                (binding.list as androidx.recyclerview.widget.RecyclerView?)?.setHasFixedSize(true)
                (binding.list as androidx.recyclerview.widget.RecyclerView?)?.layoutManager = LinearLayoutManager(
                    this@IrregularityNewDetailActivity,
                    android.widget.LinearLayout.VERTICAL,
                    false
                )

                binding.panelMiddle?.visibility = View.VISIBLE
            }
        }

        // Opens the option chooser with the current selection; its answer comes back through
        // onActivityResult.
        binding.panelBottom.setOnClickListener {
            Intent(this@IrregularityNewDetailActivity, PaymentOptionActivity::class.java)
                .apply {
                    putExtra(RequestCodes.PAYMENT_OPTION_EXTRA, selectedPaymentOption)
                    putExtra(RequestCodes.PAYMENT_TYPE_EXTRA, selectedPaymentType)
                    startActivityForResult(this, RequestCodes.PAYMENT_REQUEST)
                }
        }

        // The window stays untouchable until onError or a success callback clears the flag.
        binding.btResumeRegularizeNow.setOnClickListener {
            // Blocks touches until a response or an error arrives
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            // Sends whatever option and type are selected at click time, including the defaults
            // chosen in onCreate.
            presenter.payIrregularity(irregularityNew, selectedPaymentOption, selectedPaymentType)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar's up arrow closes the screen like a back press.
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Stores the option, fills the summary texts and icon and, for card options opened with
     * requestCodeOther, also picks the payment type. For example, cardsAccepted ["Credit",
     * "debit"] yields items [CREDIT, DEBIT], and isLastUseCreditCard true then selects DEBIT.
     */
    fun bindPaymentOption(requestCode: Int, paymentOption: PaymentOption) {

        selectedPaymentOption = paymentOption
        paymentOption.run {
            if (true == this.isCard) {
                val cardsAccepted: MutableList<String> = ArrayList()
                val items = ArrayList<PaymentType>()

                // Names are compared without case, so items follows the order of cardsAccepted,
                // and entries matching neither type are ignored.
                this.cardsAccepted?.forEach {
                    with(PaymentType.CREDIT) {
                        if (it.lowercase() == this.name.lowercase()) {
                            cardsAccepted.add(getString(R.string.message_credit))
                            items.add(this)
                        }
                    }
                    with(PaymentType.DEBIT) {
                        if (it.lowercase() == this.name.lowercase()) {
                            cardsAccepted.add(getString(R.string.message_debit))
                            items.add(this)
                        }
                    }
                }

                if (requestCodeOther == requestCode) {

                    // isLastUseCreditCard picks items[1], which holds only when the card list
                    // matched both types. With a single matched type, index 1 is past the end and
                    // the one matched type is used instead.
                    val index = if (true == this.isLastUseCreditCard) 1 else 0
                    // When no card name matched, selectedPaymentType is left as it was.
                    if (items.isNotEmpty()) {
                        selectedPaymentType = items.getOrElse(index) { items[0] }
                    }

                    binding.subtitle.text = this.title
                    selectedPaymentOption = this
                    binding.title.text = this.description

                } else {
                    binding.subtitle.text = this.title
                    binding.title.text = this.description.toString()
                }
            } else {
                binding.subtitle.text = this.title
                binding.title.text = this.description
            }

            // The card flag image is loaded only when the option has an icon.
            icon?.run {
                Picasso.get().load(this).into(binding.ivResumeCardFlag)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Canceled or failed results change nothing, whatever the request code.
        if (RESULT_OK == resultCode) {

            data?.run {
                // The option is bound before the type is read, so the type returned by the chooser
                // replaces anything bindPaymentOption set.
                if (this.hasExtra(RequestCodes.PAYMENT_OPTION_EXTRA)) {
                    selectedPaymentOption = this.getParcelableExtra(RequestCodes.PAYMENT_OPTION_EXTRA)
                    selectedPaymentOption?.run {
                        bindPaymentOption(requestCodeDefault, this)
                    }
                    selectedPaymentType = this.getSerializableExtra(RequestCodes.PAYMENT_TYPE_EXTRA) as PaymentType
                }
            }

            // A successful return from the browser screen started by onDebitoResponse passes
            // RESULT_OK up and closes this screen.
            if (RequestCodes.BROWSER_REQUEST == requestCode) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onBackPressed() {

        // After a completed payment, back always closes the screen.
        if (paymentCompleted) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * These list callbacks leave this screen unchanged.
     */
    override fun onIrregularityNewSuccess(response: IrregularityNewResponse) {
    }

    override fun onIrregularityResponse(response: IrregularityResponse) {
    }

    override fun onIrregularityHistoryResponse(response: IrregularityHistoryResponse) {
    }

    /**
     * While loading, the button text is cleared so only the progress indicator shows. On hide, the
     * progress is hidden only if the window has focus, and the button text becomes action_confirm
     * rather than the irregularity's payButtonText.
     */
    override fun showLoading(isLoading: Boolean) {

        if (isLoading) {
            binding.progress.visibility = View.VISIBLE
            binding.btResumeRegularizeNow.text = ""
        } else {
            if (hasWindowFocus()) {
                binding.progress.visibility = View.GONE
            }
            binding.btResumeRegularizeNow.text = getString(R.string.action_confirm)
        }
    }
    /**
     * Shows containerRoot when the flag is true and hides it otherwise.
     */
    override fun setContainerVisible(isLoading: Boolean) {

        if (isLoading) {
            with(binding) {
                containerRoot.root.visibility = View.VISIBLE
            }
        } else {
            with(binding) {
                containerRoot.root.visibility = View.GONE
            }
        }
    }

    /**
     * Presenter errors follow the same path as onError.
     */
    override fun showError(error: ErrorMessage) = onError(error)

    /**
     * Clears the not-touchable flag so the user can retry; the dialog is shown only while the
     * window has focus.
     */
    override fun onError(error: ErrorMessage) {

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        UiHelper.createErrorDialog(this, error).apply {
            if (hasWindowFocus()) show()
        }

        b_2.e(binding.btResumeRegularizeNow, true)
        binding.btResumeRegularizeNow.text = getString(R.string.action_confirm)
    }

    /**
     * Unblocks the window and opens the returned URL in BrowserActivity under BROWSER_REQUEST,
     * whose successful result finishes this screen in onActivityResult.
     */
    override fun onDebitoResponse(response: DebitoResponse) {

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val bundle = Bundle()
        bundle.putString("url", response.response?.url)
        // The screen language title, when found, is used here too, with title_activity_payment as
        // the fallback.
        bundle.putString("title", screenLanguages?.title ?: getString(R.string.title_activity_payment))

        openActivityWithExtras(RequestCodes.BROWSER_REQUEST, bundle, BrowserActivity::class.java)
    }

    /**
     * Saves the returned user and marks the payment completed. A dialog appears only when the
     * response carries an error and the window has focus, and closing it finishes the screen;
     * otherwise the screen stays open.
     */
    override fun onUserResponse(response: UserResponse) {
        paymentCompleted = true
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        appPreferenceHelper.setUser(response.response?.user)

        val dialog = response.response?.error?.let {
            UiHelper.createOkErrorDialogWithClose(this@IrregularityNewDetailActivity, it) {
                finish()
            }
        }
        if (hasWindowFocus() && dialog != null) {
            dialog.show()
        }
    }

    /**
     * Stores the Pix response in preferences before opening PixActivity, and this screen stays in
     * the back stack.
     */
    override fun onPixResponse(response: PixResponse) {
        paymentCompleted = true
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        appPreferenceHelper.setPix(response)
        openActivity(PixActivity::class.java)
    }

    /** The irregularity being paid (the pay button's listener reads it once the screen is bound). */
    val currentIrregularity: IrregularityNew
        get() = irregularityNew!!
}
