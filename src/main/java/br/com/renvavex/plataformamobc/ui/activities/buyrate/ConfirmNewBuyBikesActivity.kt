/*
 * Drives a step-by-step purchase screen for bike passes: the user picks a project (city), the rate
 * presenter loads its rates, and then the user picks a ticket, an optional extra rate and a
 * payment option, after which submitPurchase sends a PaymentSession to the payment presenter. Each
 * step is a collapsible section whose visibility and arrow rotation the callbacks rewrite. The
 * selections, rateDescription and buyPassPending are shared across these callbacks, so their order
 * matters. On creation the screen also asks the user-update presenter for the user and may open
 * SelfieActivity with request code 111; a cancelled result there closes the screen. Every network
 * call takes the user token, or the access token when the user token is an empty string.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import app.adapter.BikeAdapter
import base.BaseActivity
import app.buyrate.listeners.ConfirmBuyClickListener
import app.buyrate.listeners.FragmentHost
import app.buyrate.listeners.RateView
import app.rate.RateClickListener
import app.ui.binding.ActivityConfirmBinding
import app.ui.callback.RateDialogFragment
import app.di.DependencyModule
import app.payment2.ItemClickListener
import app.payment2.ItemListener
import keys.ScreenLabelKeys
import app.irregularity.list.BuyPassListener
import app.irregularity.list.OpenRateListener
import app.irregularity.list.PaymentListener
import app.irregularity.list.PaymentOptionListener
import app.irregularity.list.RateItemListener
import config.AppConfig
import presenters.DetectorSession
import payment.session.PaymentSession
import app.prefs.PreferenceStore
import injection.RatePresenterFactory
import requests.RateRequest
import api.callbacks.ActivityResultListener
import session.PresenterSession
import app.di.UserUpdatePresenterFactory
import app.model.request.UserUpdateRequest
import userupdate.UserUpdatePresenter
import app.util.CommonUtils
import app.config.UiHelper
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import com.dorlemex.documentdetector.controller.utils.a_2
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The activity implements every listener the adapters and presenters call back into. Each
 * BikeAdapter is given `this` cast to one interface, and the cast picks which callback set that
 * list reports to.
 */
class ConfirmNewBuyBikesActivity : BaseActivity(), OpenRateListener, RateView, PaymentListener, RateClickListener,
    BuyPassListener, RateItemListener, FragmentHost, ActivityResultListener, PaymentOptionListener, ItemListener, ItemClickListener {

    /**
     * The three presenters are lateinit and are only assigned in onCreate; touching them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ratePresenter: PresenterSession
    lateinit var generalPaymentPresenter: DetectorSession
    lateinit var presenterUserUpdate: UserUpdatePresenter

    lateinit var binding: ActivityConfirmBinding

    /**
     * Both animations are loaded in onCreate and stay null until then; animateArrow passes them to
     * startAnimation.
     */
    private var expandAnimation: Animation? = null
    private var collapseAnimation: Animation? = null
    val paymentOptions = mutableListOf<PaymentOption>()

    var selectedProject: Project? = null
    var selectedRate: Rate? = null
    /**
     * Although it is named for a city, this holds a Rate whose rateToken submitPurchase sends as
     * discount_token, or an empty string when it is null.
     */
    var selectedCity: Rate? = null
    var selectedPaymentOption: PaymentOption? = null

    /**
     * Set by onDescriptionChanged and cleared for rates that are not transportation cards;
     * submitPurchase sends it as plan_hash.
     */
    private var rateDescription = ""
    /**
     * These flags track whether each section is expanded and are handed to animateArrow. The city
     * section starts collapsed and the others start expanded.
     */
    var cityExpanded = false
    var ticketExpanded = true
    var taxExpanded = true
    var payExpanded = true
    /**
     * While true, the next onRatesLoaded builds the pass list and advances the sections. A result
     * for request code 2 sets it to false, so the reload that follows only refreshes the payment
     * options, and onRatesLoaded then sets it back to true.
     */
    private var buyPassPending = true

    /**
     * Assigned only in onRatesLoaded while a pass list is pending.
     */
    private lateinit var buyPassAdapter: BikeAdapter

    /**
     * Each label is looked up by name in the stored screen languages during onCreate; any of them
     * may stay null when no entry matches.
     */
    private var buyPassLabel: ScreenLanguages? = null
    private var buyPassButtonLabel: ScreenLanguages? = null
    var rateCityLabel: ScreenLanguages? = null
    lateinit var appPreferenceHelper: PreferenceStore
    private var screenLanguagesList: MutableList<ScreenLanguages>? = null

    companion object {
        /**
         * This is the base of the click codes handed to ConfirmBuyClickListener (0 to 7). It is
         * also the index at which onRateClicked inserts its placeholder row.
         */
        const val INITIAL_VALUE = 0

        /**
         * With duration 0 the rotation jumps straight to its end value: an expanded arrow ends at
         * 0 degrees and a collapsed arrow at 180.
         */
        private fun rotateArrow(arrowImageButton: View, isExpanded: Boolean) {
            val animator = if (isExpanded) {
                ObjectAnimator.ofFloat(arrowImageButton, "rotation", 180f, 0f)
            } else {
                ObjectAnimator.ofFloat(arrowImageButton, "rotation", 0f, 180f)
            }
            animator.duration = 0
            animator.start()
        }

        /**
         * Maps true to VISIBLE and false to GONE, so a hidden view also gives up its layout space.
         */
        fun toVisibility(on: Boolean): Int {
            return if (on) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The dependency component is built per activity instance from an AppConfig bound to this
        // context.
        val componentBuilder = DependencyModule()
        componentBuilder.appConfig = AppConfig(this, false)
        val di = componentBuilder.build()

        // Presenters come first from the component's providers, then are replaced by the setter-injected ones
        generalPaymentPresenter = a_2.Z(di.paymentPresenterProvider)
        ratePresenter = RatePresenterFactory.provide(di.ratePresenterProvider)
        appPreferenceHelper = di.appPreferencesHelper
        presenterUserUpdate = UserUpdatePresenterFactory.provide(di.userUpdatePresenterProvider)
        generalPaymentPresenter = di.provideReceiptPresenter()
        presenterUserUpdate = di.providePropertiesController()
        ratePresenter = di.provideRoutePresenter()
        di.provideBuyRatePresenter()

        // attachView and the context assignment must come after the final presenter assignments.
        // Otherwise the view would be attached to instances that the setter-injected ones have
        // already replaced.
        ratePresenter.attachView(this)
        ratePresenter.context = this
        presenterUserUpdate.attachView(this)
        presenterUserUpdate.context = this
        generalPaymentPresenter.attachView(this)
        generalPaymentPresenter.context = this

        expandAnimation = AnimationUtils.loadAnimation(this, R.anim.expand)
        collapseAnimation = AnimationUtils.loadAnimation(this, R.anim.collapse)

        // cityExpanded is false here, so the arrow ends rotated to 180 degrees and plays the
        // collapse animation.
        animateArrow(binding.tvArrowDownCity, cityExpanded)

        binding.layoutCityContent.visibility = View.VISIBLE

        // Inicial: mostrar apenas a section cidade; esconder as outras
        binding.layoutCity.visibility = View.VISIBLE
        binding.layoutTicket.visibility = View.GONE
        binding.layoutTicketContent.visibility = View.GONE
        binding.layoutTax.visibility = View.GONE
        binding.layoutTaxContent.visibility = View.GONE
        binding.layoutTaxSelector.visibility = View.GONE
        binding.layoutPayContent.visibility = View.GONE
        binding.layoutCityContent.setOnClickListener(ConfirmBuyClickListener(this, INITIAL_VALUE + 1))

        // Lista das cidades configuradas no preference helper
        val cityList = appPreferenceHelper.bikeProject.projects?.toMutableList()
        val cityAdapter = cityList?.let {
            BikeAdapter(it, this, this as PaymentListener)
        }
        binding.recyclerCities.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.recyclerCities.setItemAnimator(DefaultItemAnimator())
        binding.recyclerCities.setHasFixedSize(true)
        binding.recyclerCities.setLayoutManager(LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false))
        binding.recyclerCities.setAdapter(cityAdapter)

        // Automatically select the city when it is the only one
        if (cityList != null && cityList.size == 1) {
            selectedProject = cityList.first()
            binding.textSelectedProject.text = selectedProject?.name
            requestRate(selectedProject!!)
        }


        appPreferenceHelper.user
        screenLanguagesList = appPreferenceHelper.screenLanguages
        // firstOrNull returns null when no label carries the key's name; the texts below then fall
        // back to an empty string.
        screenLanguagesList?.let {
            buyPassLabel = it.firstOrNull { label -> label.name == ScreenLabelKeys.BUY_PASS_BIKE.name }
        }
        screenLanguagesList?.let {
            buyPassButtonLabel = it.firstOrNull { buyPass -> buyPass.name == ScreenLabelKeys.BUTTON_BUY_PASS.name }
        }
        screenLanguagesList?.let {
            rateCityLabel = it.firstOrNull { label -> label.name == ScreenLabelKeys.RATE_CITY_LABEL.name }
        }

        binding.textCityLabel.text = rateCityLabel?.description ?: ""
        binding.textSelectedProject.text = rateCityLabel?.title ?: ""

        val configuration = appPreferenceHelper.configuration
        val username = configuration.userName ?: ""
        binding.textUserName.text = username

        // The pass labels are set only when BUY_PASS_BIKE exists. The button text can still be
        // null if BUTTON_BUY_PASS is missing.
        buyPassLabel?.let {
            binding.textBuyPassLabel.text = it.description
            binding.buttonBuyPass.text = buyPassButtonLabel?.description
        }

        // Each tappable view gets its own code, INITIAL_VALUE plus 0 to 7, and
        // ConfirmBuyClickListener receives it together with this activity.
        binding.layoutPay.setOnClickListener(
            ConfirmBuyClickListener(
                this, INITIAL_VALUE
            )
        )

        binding.buttonBuyPass.setOnClickListener(
            ConfirmBuyClickListener(
                this, INITIAL_VALUE + 2
            )
        )
        binding.layoutCityContent.setOnClickListener(
            ConfirmBuyClickListener(
                this, INITIAL_VALUE + 3
            )
        )
        binding.buttonPayConfirm.setOnClickListener(
            ConfirmBuyClickListener(
                this, INITIAL_VALUE + 4
            )
        )
        binding.layoutTicket.setOnClickListener(
            ConfirmBuyClickListener(
                this, INITIAL_VALUE + 5
            )
        )
        binding.layoutTax.setOnClickListener(
            ConfirmBuyClickListener(
                this, INITIAL_VALUE + 6
            )
        )
        binding.layoutTaxSelector.setOnClickListener(
            ConfirmBuyClickListener(
                this, INITIAL_VALUE + 7
            )
        )


        // globalid falls back to an empty string when no user is stored.
        val propertiesRequest =
            UserUpdateRequest(
                globalid = appPreferenceHelper.user?.globalId ?: "",
                userToken = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken,
            )
        // This is the same guard every request uses: when offline it shows the generic error
        // without calling the presenter, and any exception is logged and shown as the default
        // error.
        try {
            if (CommonUtils.isNetworkConnected(this@ConfirmNewBuyBikesActivity)) {
                // The answer comes back through onUserUpdated or onUserLoaded, which may open the
                // selfie screen.
                presenterUserUpdate.updateUser(propertiesRequest, 1)
            } else {
                showError(CommonUtils.createGenericError(this@ConfirmNewBuyBikesActivity))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(CommonUtils.createDefaultError(this@ConfirmNewBuyBikesActivity))
        }

    }

    /**
     * Advances from the city step to the ticket step. The city header is hidden, the ticket header
     * and content are shown, and the tax and payment parts are hidden, while both arrows flip.
     */
    private fun toggleSections() {
        cityExpanded = !cityExpanded
        animateArrow(binding.tvArrowDownCity, cityExpanded)

        ticketExpanded = !ticketExpanded
        animateArrow(binding.tvArrowDownTicket, ticketExpanded)


        binding.layoutCityContent.visibility = View.VISIBLE

        binding.layoutCity.visibility = View.GONE
        binding.layoutTicket.visibility = View.VISIBLE
        binding.layoutTicketContent.visibility = View.VISIBLE

        binding.layoutTax.visibility = View.GONE
        binding.layoutTaxContent.visibility = View.GONE
        binding.layoutTaxSelector.visibility = View.GONE
        binding.layoutPayContent.visibility = View.GONE

    }

    /**
     * Clicking a new rate drops any extra rate chosen before and restores the placeholder texts.
     */
    private fun clearSelectedCity() {
        selectedCity = null
        binding.textCityPlaceholder.text = getString(R.string.select_one)
        binding.textRatePlaceholder.text = getString(R.string.placeholder_rate)
    }

    /**
     * project_id is the project's id as a string; the rates arrive through onRatesLoaded.
     */
    private fun requestRate(project: Project) {
        val propertiesRequest =
            RateRequest(
                user_id = appPreferenceHelper.user?.globalId ?: "",
                project_id = project.projectId.toString(),
                token = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken,
            )
        try {
            if (CommonUtils.isNetworkConnected(this@ConfirmNewBuyBikesActivity)) {
                ratePresenter.loadRates(propertiesRequest)
            } else {
                showError(CommonUtils.createGenericError(this@ConfirmNewBuyBikesActivity))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(CommonUtils.createDefaultError(this@ConfirmNewBuyBikesActivity))
        }
    }

    /**
     * This and setProgressVisible drive the same loading layout inside the toolbar binding.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            (binding.toolbarBinding.layoutLoading as ConstraintLayout).visibility = View.VISIBLE
        } else {
            (binding.toolbarBinding.layoutLoading as ConstraintLayout).visibility = View.GONE
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            (binding.toolbarBinding.layoutLoading as ConstraintLayout).visibility = View.VISIBLE
        } else {
            (binding.toolbarBinding.layoutLoading as ConstraintLayout).visibility = View.GONE
        }
    }

    /**
     * The payment option list is rebuilt on every response. The `!!` throws when the response or
     * its paymentOptions is null, and so does the one on bikeRates while a pass list is pending.
     */
    override fun onRatesLoaded(response: RateResponse) {
        val response = response.response
        val cities = response?.paymentOptions?.toMutableList()
        val cityAdapter = BikeAdapter(cities!!, this@ConfirmNewBuyBikesActivity, this@ConfirmNewBuyBikesActivity as PaymentOptionListener)
        val itemAnimator = DefaultItemAnimator()
        binding.recyclerPaymentOptions.setItemAnimator(itemAnimator)
        binding.recyclerPaymentOptions.setHasFixedSize(true)
        binding.recyclerPaymentOptions.setLayoutManager(
            LinearLayoutManager(
                applicationContext,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        binding.recyclerPaymentOptions.setAdapter(cityAdapter)

        // The early return skips the reset below, so buyPassPending stays true after a normal
        // load. It only flips back to true after a request-code-2 reload.
        if (buyPassPending) {
            toggleSections()
            binding.buyPassRecyclerview.also { recycler ->
                val bikeRates = response?.rates?.bikeRates
                buyPassAdapter = BikeAdapter(bikeRates!!, this, this as BuyPassListener)
                recycler.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
                recycler.itemAnimator = DefaultItemAnimator()
                recycler.setHasFixedSize(true)
                recycler.layoutManager = LinearLayoutManager(this)
                recycler.adapter = buyPassAdapter
            }
            return
        }
        buyPassPending = true
    }

    /**
     * This only records the rate; prize is not used and no section changes.
     */
    override fun onRateSelected(prize: Int, rate: Rate) {
        selectedRate = rate
    }

    /**
     * For a transportation card the dialog is shown under the tag "BU" and rateDescription keeps
     * its value until onDescriptionChanged sets it. For any other rate it is cleared, so plan_hash
     * is sent empty.
     */
    override fun onRateClicked(view: View, rate: Rate) {
        selectedRate = rate

        if (rate.isTransportationCard == true) {
            val fm = supportFragmentManager
            val dialogFragment = RateDialogFragment()
            dialogFragment.targetFragment
            dialogFragment.show(fm, "BU")
        } else {
            rateDescription = ""
        }

        clearSelectedCity()
        binding.textSelectedRate.text = rate.title.toString()


        // The ticket arrow is flipped and the tax arrow is forced to collapsed, whatever their
        // previous state.
        ticketExpanded = !ticketExpanded
        animateArrow(binding.tvArrowDownTicket, ticketExpanded)

        taxExpanded = false
        animateArrow(binding.tvArrowDownTax, taxExpanded)


        binding.layoutCityContent.visibility = View.VISIBLE
        binding.layoutCity.visibility = View.GONE
        binding.layoutTicket.visibility = View.VISIBLE
        binding.layoutTicketContent.visibility = View.GONE


        binding.layoutTax.visibility = View.VISIBLE
        binding.layoutTaxContent.visibility = View.VISIBLE
        binding.layoutTaxSelector.visibility = View.GONE
        binding.layoutPayContent.visibility = View.GONE


        val taxRates = binding.taxRecyclerview
        val taxes = mutableListOf<Rate>()
        taxes.clear()


        rate.extraRates?.forEach { extraRate ->
            taxes.add(extraRate)
        }

        // For example, a rate with two extra rates shows the tax header and list and keeps payment
        // hidden. A rate with none skips straight to the tax selector and payment content, with
        // the payment arrow collapsed.
        if (taxes.size > 0) {
            binding.layoutTax.visibility = View.VISIBLE
            binding.layoutTaxContent.visibility = View.VISIBLE
            binding.layoutTaxSelector.visibility = View.GONE
            binding.layoutPayContent.visibility = View.GONE
        } else {
            binding.layoutTax.visibility = View.GONE
            binding.layoutTaxContent.visibility = View.GONE
            binding.layoutTaxSelector.visibility = View.VISIBLE
            binding.layoutPayContent.visibility = View.VISIBLE

            payExpanded = false
            animateArrow(binding.tvArrowDownPay, false)


        }

        // From here on `rate` names this placeholder and no longer the clicked rate. Inserted at
        // index 0, it makes the list always start with a "select one / no taxes" row: two extra
        // rates give three rows, and none gives one.
        val rate =
            Rate(
                title = getString(R.string.select_one),
                tax_title = getString(R.string.no_taxes),
            )
        taxes.add(INITIAL_VALUE, rate)

        val descrAdapter = BikeAdapter(taxes, this, this@ConfirmNewBuyBikesActivity as RateItemListener)
        taxRates.addItemDecoration(DividerItemDecoration(this@ConfirmNewBuyBikesActivity, DividerItemDecoration.VERTICAL))
        taxRates.itemAnimator = DefaultItemAnimator()
        taxRates.setHasFixedSize(true)
        taxRates.layoutManager = LinearLayoutManager(this@ConfirmNewBuyBikesActivity)
        taxRates.adapter = descrAdapter
    }

    /**
     * Puts the rate-description placeholder back and moves the sections as when rates first load.
     */
    override fun showEmptyDescription() {
        binding.textSelectedRate.text = getString(R.string.placeholder_rate_desc)
        toggleSections()
    }

    /**
     * An empty description falls back to showEmptyDescription. Otherwise the label reads "title -
     * description", and a null rate title shows as "null - description".
     */
    override fun onDescriptionChanged(description: String) {
        if (description.isEmpty()) {
            showEmptyDescription()
            return
        }
        rateDescription = description

        val rateDesc = "${selectedRate?.title} - $rateDescription"
        binding.textSelectedRate.text = rateDesc
    }


    /**
     * Combines the instant rotation from rotateArrow with the loaded expand or collapse view
     * animation.
     */
    fun animateArrow(arrowImageButton: View, isExpanded: Boolean) {
        if (isExpanded) {
            rotateArrow(arrowImageButton, true)
            arrowImageButton.startAnimation(expandAnimation)
        } else {
            rotateArrow(arrowImageButton, false)
            arrowImageButton.startAnimation(collapseAnimation)
        }
    }

    /**
     * Request code 111 is the selfie screen opened in onUserLoaded, and backing out of it closes
     * this screen as well. Request code 2 reloads the current project's rates without rebuilding
     * the pass list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111 && resultCode == RESULT_CANCELED) {
            finish()
        }
        if (requestCode == 2) {
            buyPassPending = false
            selectedProject?.let { requestRate(it) }
        }

    }

    /**
     * This stores the choice that submitPurchase sends as option_id and flips the payment arrow.
     */
    override fun onPaymentOptionSelected(prize: Int, paymentOption: PaymentOption) {
        binding.textPaymentOption.text = paymentOption.description
        selectedPaymentOption = paymentOption

        payExpanded = !payExpanded
        animateArrow(binding.tvArrowDownPay, payExpanded)


        binding.layoutCityContent.visibility = View.VISIBLE
        binding.layoutCity.visibility = View.GONE
        binding.layoutTicket.visibility = View.VISIBLE
        binding.layoutTicketContent.visibility = View.GONE

        // With more than one entry in paymentOptions the tax header stays visible but collapsed;
        // otherwise the tax section is hidden and only the selector is shown.
        if (paymentOptions.size > 1) {
            binding.layoutTax.visibility = View.VISIBLE
            binding.layoutTaxContent.visibility = View.GONE


        } else {
            binding.layoutTax.visibility = View.GONE
            binding.layoutTaxContent.visibility = View.GONE


            binding.layoutTaxSelector.visibility = View.VISIBLE
            binding.layoutPayContent.visibility = View.GONE

        }
    }
    /**
     * The dialog is displayed only while the window has focus; otherwise the error is not shown.
     */
    override fun showError(errorMessage: ErrorMessage) {
        val errorDialog = UiHelper.createErrorDialog(this, errorMessage)
        if (hasWindowFocus()) {
            errorDialog.display()
        }
    }

    /**
     * The chosen rate is cleared before the normal back handling runs.
     */
    override fun onBackPressed() {
        selectedRate = null
        super.onBackPressed()
    }

    /**
     * The stored user is replaced only when the response carries one. The selfie check then reads
     * whatever user is stored, which may be the earlier one.
     */
    override fun onUserLoaded(response: UserResponse) {
        response.response?.let {
            it.user  ?.let{
                appPreferenceHelper.user = it
            }
        }

        appPreferenceHelper.user?.let { user ->
            val selfieCaf = user.selfieCAF
            // Opens SelfieActivity only when hasSelfie is exactly true; its result is handled in
            // onActivityResult under code 111.
            if (selfieCaf != null && selfieCaf.hasSelfie == true) {
                openActivityForResult(SelfieActivity::class.java, 111)
            }
        }

    }

    /**
     * User errors are ignored and nothing is shown.
     */
    override fun onUserError(errorMessage: ErrorMessage) {

    }

    override fun onUserUpdated(response: UserResponse) {
        // The presenter tells every answer here; the opening user request's is onUserLoaded.
        onUserLoaded(response)
    }

    override fun onOpenRateLoaded(response: OpenRateResponse) {
    }

    /**
     * The fields come from the current selections. A missing payment option or rate is sent as the
     * string "null", because toString is called on a null value, and cvv is always empty.
     */
    override fun submitPurchase() {
        val paymentSession = PaymentSession(
            token = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken,
            user_id =  appPreferenceHelper.user?.globalId ?: "",
            plan_hash = rateDescription.toString(),
            option_id = selectedPaymentOption?.token.toString(),
            product_id = selectedRate?.rateToken.toString(),
            discount_token = selectedCity?.let { it.rateToken.toString() } ?: "",
            cvv = "",
        )

        try {
            if (CommonUtils.isNetworkConnected(this@ConfirmNewBuyBikesActivity)) {
                generalPaymentPresenter.submitPayment(paymentSession)
            } else {
                showError(CommonUtils.createGenericError(this@ConfirmNewBuyBikesActivity))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(CommonUtils.createDefaultError(this@ConfirmNewBuyBikesActivity))
        }

    }

    /** The tax list's "no taxes" row (empty code): no extra rate is added, so the chosen rate and its label stay. */
    fun onRateWithoutCode() {
    }

    /** The project chosen in the city list (the list's click sets it). */
    var project: Project?
        get() = selectedProject
        set(value) {
            // Setting this only stores the project; rates are requested through loadProject.
            selectedProject = value
        }

    /** Loads the rates of the project chosen in the city list. */
    fun loadProject(project: Project) = requestRate(project)
}
