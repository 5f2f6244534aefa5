/*
 * Runs the screen that confirms a credit purchase: it shows the amount from its launch intent (an
 * OpenRate if one was passed, else a ValueTag), takes a payment method chosen in another screen,
 * and sends the payment through the presenter for that method. onCreate builds every presenter
 * from one DependencyModule and attaches this activity as their view, so all replies come back
 * through the callback methods here. A result with request code 1 sets paymentType, paymentCode
 * and the method panel. While a request runs the window is made untouchable, and showError or the
 * matching reply handler lifts that again. Boleto and PIX replies first trigger a user refresh,
 * after which onUserUpdated stores the reply and opens its screen, while a debit reply opens a
 * browser whose OK result closes this screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.buycredits

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import base.BaseActivity
import boleto.BoletoPresenterProvider
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.obmerix.ObmeRixActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import buycredits.BuyCreditsCallbacks
import buycredits.BuyCreditsInteractor
import buycredits.BuyCreditsListener
import buycredits.BuyCreditsView
import app.buycredits.ConfirmBuyCreditsClickListener
import api.callbacks.ActivityResultListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import androidx.core.content.ContextCompat
import app.ui.callback.ConfigBuilder
import app.ui.binding.ActivityConfirmBuyCreditsBinding
import app.di.DependencyModule
import dialogs.ErrorDialog
import io.reactivex.disposables.CompositeDisposable
import app.keys.NoticeType
import app.keys.PaymentType
import extensions.requestPassword
import providers.PixPresenterFactory
import app.session4.ActivityCallback
import com.squareup.picasso.Picasso
import app.click.ClickDispatcher
import listeners.LimitBackClickListener
import app.payment2.MobilePresenter
import config.AppConfig
import options.OptionsListener
import payment.CvvPaymentRequest
import obmerix.ObmeRixInteractor
import obmerix.ObmeRixView
import app.prefs.PreferenceStore
import session.PresenterSession
import presenters.DetectorSession
import userupdate.UserUpdatePresenter
import app.model.request.UserUpdateRequest
import debit.OpenRateDebitRequest
import debit.DebitRequest
import session.SessionFactory
import app.bike.ValueTag
import userupdate.UserUpdatePresenterProvider
import app.config.UiHelper
import app.config.VehicleTimerHelper
import app.config.RequestCodes

/**
 * Implements the presenters' view and listener interfaces, so the presenters and click listeners
 * built in onCreate call straight back into this activity.
 */
class ConfirmBuyCreditsActivity : BaseActivity(), BuyCreditsCallbacks, ActivityCallback,
  BuyCreditsListener, BuyCreditsView, ObmeRixView,
  LimitBackClickListener, ConfigBuilder, ActivityResultListener, OptionsListener {

  /**
   * All lateinit fields are assigned in onCreate; reading any of them before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: ActivityConfirmBuyCreditsBinding
  lateinit var presenterSession: PresenterSession
  lateinit var presenter: PresenterSession
  lateinit var boletoPresenter: DetectorSession
  lateinit var obmeRixPresenter: MobilePresenter
  lateinit var pixPresenter: DetectorSession
  lateinit var debitPresenter: DetectorSession
  lateinit var userUpdatePresenter: UserUpdatePresenter
  lateinit var appPreferenceHelper: PreferenceStore

  /**
   * Starts as an empty card and is replaced by the card returned from the picker (request code 1);
   * onCardPaymentConfirmed reads its cardtoken.
   */
  var creditCard: CreditCard? = CreditCard()
  var debitRequest: DebitRequest? = null
  var openRateDebitRequest: OpenRateDebitRequest? = null
  /**
   * Purchase amount from the value extra, 0.0 when the extra is missing; sent as text, so 12.5
   * goes out as "12.5".
   */
  var value: Double? = 0.0
  var ticket: String? = ""

  var confirmLanguage: ScreenLanguages? = null

  var errorDialog: ErrorDialog? = null

  //Internacionaliazacao
  var screenLanguages: ArrayList<ScreenLanguages>? = null
  /**
   * Its key selects the label in paymentTitles for the card line in showPaymentMethod.
   */
  var paymentType: PaymentType = PaymentType.CREDIT;
  /**
   * Holds only the keys credit and debit; a paymentType.key outside these makes the card line end
   * in " - null", since string templates print a null lookup as null.
   */
  val paymentTitles: MutableMap<String, String> = mutableMapOf<String, String>()
  /**
   * Empty until onActivityResult stores C, D, P or X for the chosen method.
   */
  var paymentCode: String = ""

  /**
   * Default ValueTag, replaced in onCreate only when the intent carries a non-null valueTag extra.
   */
  var valueTag: ValueTag = ValueTag();
  var openRate:OpenRate? = null;
  /**
   * Set by onBoletoResponse and onPixResponse and read by onUserUpdated to choose which screen to
   * open; an empty value matches no branch, so nothing opens.
   */
  var pendingPaymentType: String = ""
  /**
   * These replies are held here until the user refresh finishes, because onUserUpdated stores them
   * and opens their screens only then.
   */
  var boletoResponse: BoletoResponse? = null
  var obmeRixResponse: ObmeRixResponse? = null
  var pixResponse: PixResponse? = null


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityConfirmBuyCreditsBinding.inflate(layoutInflater)
    setContentView(binding.getRoot())

    // Dependency Injection
    val dataModule = DependencyModule()
    // The session provider must be set before build(), since the built module supplies every
    // router and presenter used below.
    dataModule.sessionProvider = AppConfig(this,false)
    val dependencyModule = dataModule.build()

    presenterSession = SessionFactory.create(dependencyModule.userRouter)
    presenter = PresenterSession(29, false)
    presenter.disposables = CompositeDisposable()
    boletoPresenter = BoletoPresenterProvider.provide(dependencyModule.paymentRouter)
    obmeRixPresenter = MobilePresenter(12)
    obmeRixPresenter.disposables = CompositeDisposable()
    pixPresenter = PixPresenterFactory.create(dependencyModule.ticketGateway)
    debitPresenter = b_2.C(dependencyModule.invoiceStore)
    userUpdatePresenter = UserUpdatePresenterProvider.provide(dependencyModule.userGateway)
    appPreferenceHelper = dependencyModule.provideNotificationHelper()

    // Presenters wired with their interactors
    val interactor = BuyCreditsInteractor()
    val buyCreditsPresenter = PresenterSession(29, false)
    buyCreditsPresenter.disposables = CompositeDisposable()
    buyCreditsPresenter.interactor = interactor
    presenter = buyCreditsPresenter
    debitPresenter = dependencyModule.provideDebitPresenter()
    boletoPresenter = dependencyModule.provideBoletoPresenter()
    val obmeRixInteractor = ObmeRixInteractor()
    val mobilePresenter = MobilePresenter(12)
    mobilePresenter.disposables = CompositeDisposable()
    mobilePresenter.interactor = obmeRixInteractor
    obmeRixPresenter = mobilePresenter
    pixPresenter = dependencyModule.providePixPresenter()
    userUpdatePresenter = dependencyModule.provideUserController()

    // Each presenter gets this activity as view and context before any request can be sent, so its
    // replies reach the callbacks below.
    presenterSession.attachView(this)
    presenterSession.context = this
    presenter.view = this
    presenter.context = this
    debitPresenter.attachView(this)
    debitPresenter.context = this
    boletoPresenter.view = this
    boletoPresenter.context = this
    obmeRixPresenter.view = this
    obmeRixPresenter.context = this
    pixPresenter.attachView(this)
    pixPresenter.context = this
    userUpdatePresenter.attachView(this)
    userUpdatePresenter.context = this

    val args: Bundle = Bundle()

    screenLanguages = appPreferenceHelper.screenLanguages

    binding.footer.visibility = if ("caraguatatuba" == "santos") View.VISIBLE else View.GONE
    // A missing ticket extra leaves ticket null.
    value = intent.getDoubleExtra("value",0.0)
    ticket = intent.getStringExtra("ticket")

    paymentTitles.put("credit",getString(R.string.credit))
    paymentTitles.put("debit",getString(R.string.debit))

    // hasExtra guards the read, and a null cast result keeps the default ValueTag, so valueTag is
    // never null afterwards.
    if(getIntent().hasExtra("valueTag")){
      val valueTag = getIntent().getParcelableExtra<Parcelable>("valueTag") as ValueTag?
      if(valueTag != null){
        this.valueTag = valueTag
      }
    }

    if(getIntent().hasExtra("openRate")){
      openRate = getIntent().getParcelableExtra<Parcelable>("openRate") as OpenRate?
    }


    // With an OpenRate the footer shows its value and the two text views show its description and
    // date; without one, the footer and subtitle come from the ValueTag.
    if(openRate != null ){
      binding.footer.text = openRate!!.value

      (binding.list as TextView).text = openRate?.description
      (binding.innerBinding as TextView).text = openRate?.date
    }
    else {
      binding.footer.text = this.valueTag.currencyText
      binding.subtitle.text = this.valueTag.valueLabel
    }
    (binding.panelMiddle as ImageButton).setOnClickListener(ConfirmBuyCreditsClickListener(this, 0))

    // Starts the method panel in its prompt state, because no method is chosen yet.
    showPaymentMethod(RequestCodes.TYPE_WIDGET);
    (binding.panelInfo as MaterialCardView).setOnClickListener(ClickDispatcher(21, args, this))
    (binding.panelTop as MaterialCardView).setOnClickListener(ConfirmBuyCreditsClickListener(this, 1))

    (binding.btBuyAssinature as MaterialButton).setOnClickListener(ConfirmBuyCreditsClickListener(this, 2))

      /***** Selecionar os idiomas do menu
       */
      confirmLanguage = screenLanguages?.firstOrNull { it.name == "ZAE_CONFIRM_SALE" }

      // When the ZAE_CONFIRM_SALE entry exists, its title goes to both the heading and the confirm
      // button and its description to the label; otherwise the layout texts stay.
      confirmLanguage?.let {
        val title = it.title
        (binding.panelBottom as TextView).setText(title)
        val description = confirmLanguage?.description
        binding.label.setText(description)
        (binding.btBuyAssinature as MaterialButton).text = title
      }

      // paymentCode is always empty at this point, so false is passed here.
      b_2.e(binding.btBuyAssinature as MaterialButton,paymentCode != "")
    }

    /**
     * Redraws the method panel for one of the RequestCodes type strings; a type matching no branch
     * leaves the panel unchanged and only the button call at the end runs.
     */
    fun showPaymentMethod(type: String) {

      // Prompt state: uses the PAYMENT_OPTION language entry, falling back to the bundled strings
      // when the entry or the list is missing.
      if(type == RequestCodes.TYPE_WIDGET){

        val paymentLanguage = (screenLanguages)?.let {
            it.firstOrNull {  it.name == "PAYMENT_OPTION" }
        }

        binding.title.text = paymentLanguage?.title ?: this.getString(R.string.payment_label)
        binding.value.text = paymentLanguage?.description ?: this.getString(R.string.QuestionSelectPaymentTypeLabel)

      }else if(type == RequestCodes.TYPE_CREDIT_CARD){
        // For a card numbered "**** 4321" with a paymentType key of credit, the value line reads
        // "**** 4321 - " followed by the credit string resource.
        val title = " - ${this.paymentTitles[this.paymentType.key]}"
        val label = "${this.creditCard?.number}$title"
        binding.title.text = "";
        binding.value.apply {
           setTextSize(18f)
           setTextColor(ContextCompat.getColor(context, R.color.app_icon));
           setText(label);
         }
          // The card must have a non-null image here, or the !! throws; an empty image string
          // hides the brand icon instead of loading it.
          val image = this.creditCard?.image!!;
        if (image.length > 0) {
          this.creditCard?.image?.let {
            Picasso.get().load(it).into(binding.ivCardBrand)
          }
          binding.ivCardBrand.visibility = View.VISIBLE
        } else {
          binding.ivCardBrand.visibility = View.GONE
        }
      }else if(type == RequestCodes.TYPE_DEBIT_CARD){
        // Debit shows the ValueTag slip text with the barcode icon.
        binding.title.text = getString(R.string.debit_title);
        binding.value.apply {
          text = this@ConfirmBuyCreditsActivity.valueTag.paymentSlipText
          setTextSize(16f)
          setTextColor(ContextCompat.getColor(context, R.color.hover_color));
        }
        binding.ivCardBrand.visibility = View.VISIBLE
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_barcode)
        binding.ivCardBrand.setImageDrawable(drawable);

      }else if(type == RequestCodes.TYPE_PIC_PAY){
        // Request code type TYPE_PIC_PAY is shown with the ObmeRix title, text and icon.
        binding.title.text = getString(R.string.obmerix_title);
        binding.value.apply {
          text = this@ConfirmBuyCreditsActivity.valueTag.obmeRixText
          setTextSize(16f)
          setTextColor(ContextCompat.getColor(context, R.color.hover_color));
        }
        binding.ivCardBrand.visibility = View.VISIBLE
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_obmerix);
        binding.ivCardBrand.setImageDrawable(drawable);

      }else if(type == RequestCodes.TYPE_PIX){
        // Unlike the prompt state there is no fallback text, so a missing PIX_TITLE entry leaves
        // the title empty.
        val pixLanguage = appPreferenceHelper.screenLanguages
          ?.firstOrNull { it?.name == "PIX_TITLE" }

        binding.title.text = pixLanguage?.title
        binding.value.apply {
          text = this@ConfirmBuyCreditsActivity.valueTag.pixText
          setTextSize(16f)
          setTextColor(ContextCompat.getColor(context, R.color.hover_color));
        }
        binding.ivCardBrand.visibility = View.VISIBLE
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_pix)
        binding.ivCardBrand.setImageDrawable(drawable);
      }

      // Passes true only when a method has set paymentCode, so with the call in onCreate this
      // tracks whether a method was chosen.
      b_2.e(binding.btBuyAssinature as MaterialButton,paymentCode.length > 0)

    }

    /**
     * Ends any running request on the error path: restores touch, passes true for the button, and
     * puts back the label that the loading state cleared.
     */
    override fun showError(error: ErrorMessage) {

      b_2.e(binding.btBuyAssinature as MaterialButton,true)
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      errorDialog = UiHelper.createErrorDialog(this, error)

      val title =
        if (confirmLanguage != null) confirmLanguage?.title else getString(R.string.confirm)
      (binding.btBuyAssinature as MaterialButton).text = title

      // The dialog is shown only while the window has focus; otherwise it is built and kept in
      // errorDialog without being shown.
      if (hasWindowFocus()) {
        if (errorDialog != null) {
          errorDialog!!.show()
        }
      }
    }

    /**
     * Returns RESULT_OK with the given number under the VOLTAR extra; onOpenRateSuccess passes 1
     * after a completed card payment.
     */
    fun finishWithResult(voltar: Int) {

      val intent: Intent = Intent()
      intent.putExtra("VOLTAR",voltar)
      setResult(RESULT_OK,intent)
      finish()
    }

    /**
     * Loading hides the label behind the progress bar, and ending it restores the localized title
     * or the confirm string.
     */
    override fun setButtonLoading(loading: Boolean) {
      if (loading) {
        (binding.progress as ProgressBar).visibility = View.VISIBLE
        (binding.btBuyAssinature as MaterialButton).text = ""
      } else {
        (binding.progress as ProgressBar).visibility = View.GONE
        (binding.btBuyAssinature as MaterialButton).text =
          if (confirmLanguage != null) confirmLanguage?.title else getString(R.string.confirm)
      }
    }

    /**
     * Same display change as setButtonLoading, for the submitting callback.
     */
    override fun setSubmitting(isSubmitting: Boolean) {
      if (isSubmitting) {
        (binding.progress as ProgressBar).visibility = View.VISIBLE
        (binding.btBuyAssinature as MaterialButton).text = ""

      } else {
        (binding.progress as ProgressBar).visibility = View.GONE
        (binding.btBuyAssinature as MaterialButton).text =
          if (confirmLanguage != null) confirmLanguage?.title else getString(R.string.confirm)
      }
    }

    /**
     * Pending ObmeRix, PIX and main presenter work is dropped when the screen is destroyed, so a
     * reply still in flight then is never delivered; boleto, debit and user-update work is not cleared here.
     */
    override fun onDestroy() {
      super.onDestroy()
      (presenter.disposables as CompositeDisposable).clear()
      (obmeRixPresenter.disposables as CompositeDisposable).clear()
      (pixPresenter.disposables as CompositeDisposable).clear()
    }

    override fun onBusyChanged(isBusy: Boolean) {
    }

    /**
     * Requires response.response to be non-null, since the !! throws otherwise; the URL and a
     * title (confirm title or the pix_title string) are passed to the browser screen.
     */
    override fun onDebitResponse(response: DebitoResponse) {
      this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      b_2.e(binding.btBuyAssinature as MaterialButton,true)
      val url: String? = response.response!!.url
      val args = Bundle()
      args.putString("url", url)
      args.putString(
        "title",
        if (confirmLanguage?.title != null) confirmLanguage?.title else getString(
          R.string.pix_title
        )
      )
      // Opened under ACTIVITY_BROWSER so that an OK result from it makes onActivityResult finish
      // this screen with RESULT_OK.
      showBrowser(RequestCodes.ACTIVITY_BROWSER, args, BrowserActivity::class.java)
    }

    override fun onCardPaymentConfirmed(
      password: String,
      cvv: String
    ) {
      // Blocks touches until showError or onOpenRateSuccess ends the request, so a second tap
      // cannot send the payment twice.
      this.window.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
      )
      b_2.e(binding.btBuyAssinature as MaterialButton,false)
      // The user token is used when not empty, else the access token; a missing global id or
      // credit token is sent as an empty string.
      val request = CvvPaymentRequest(
        creditCard?.cardtoken.toString(),
        this.value.toString(),
        this.ticket.toString(),
        if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken,
        appPreferenceHelper.user?.globalId ?: "",
        password,
        valueTag.creditToken ?: "",
        cvv
      )

      // Hides the keyboard only when some view has focus, because hideSoftInputFromWindow needs
      // that view's window token.
      val view = this.currentFocus
      //check if no view has focus:
      if (view != null) {
        val inputManager: InputMethodManager =
          this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
          view.windowToken,
          0
        )
      }

      // Submits only when a network is reported; otherwise the generic error goes through
      // showError, which also restores touch, and any exception shows the default error.
      try {
        VehicleTimerHelper.isNetworkConnected(this)
          .takeIf { it }
          ?.also { presenter.submitPayment(request)
          }
          ?:run{
          val error = VehicleTimerHelper.createGenericError(this)
          showError(error)
        }
        } catch (e: Exception) {
        Log.e("Plataforma", "Error: ", e)
        val error = VehicleTimerHelper.createDefaultError(this)
        showError(error)
      }
    }

    /**
     * Only an empty CVV is refused here, with a toast asking for it; a CVV of spaces passes this
     * check and reaches requestPassword as an empty string after trim.
     */
    override fun onCvvSubmitted(cvv: String) {
      if(cvv.length == 0){
        Toast.makeText(this,"Você precisa passar o seu CVV",Toast.LENGTH_SHORT).show()
      }else{

        requestPassword(cvv = cvv.trim())
      }
    }

    override fun onActivityResult(
      requestCode: Int,
      resultCode: Int,
      data: Intent?
    ) {
      when (requestCode) {
        // password result; the value is read but not used here
        4 ->
          if (data != null) {
            data.getStringExtra("password")
          }
      }
      // Runs whenever data is present, whatever the resultCode; the keys are tested in order, so
      // if several are present the credit card wins.
      when (requestCode) {
        // payment method chosen
        1 ->
          if (data != null) {
            // Only the card branch reads its PaymentType from KEY_PAYMENT; the other branches read
            // it from the extra that names the method.
            if (data.hasExtra(RequestCodes.TYPE_CREDIT_CARD)) {
              creditCard = data.getParcelableExtra<Parcelable>(RequestCodes.TYPE_CREDIT_CARD) as CreditCard
              paymentType = data.getSerializableExtra(RequestCodes.KEY_PAYMENT) as PaymentType
              // paymentCode is non-empty only after a method is chosen, and the confirm button is
              // enabled only when it is non-empty (C credit, D debit, P ObmeRix, X PIX).
              paymentCode = "C"
              showPaymentMethod(RequestCodes.TYPE_CREDIT_CARD)
            } else if (data.hasExtra(RequestCodes.TYPE_DEBIT_CARD)) {
              paymentType = data.getSerializableExtra(RequestCodes.TYPE_DEBIT_CARD) as PaymentType
              paymentCode = "D"

              showPaymentMethod(RequestCodes.TYPE_DEBIT_CARD)
            } else if (data.hasExtra(RequestCodes.TYPE_PIC_PAY)) {
              paymentType = data.getSerializableExtra(RequestCodes.TYPE_PIC_PAY) as PaymentType
              paymentCode = "P"

              showPaymentMethod(RequestCodes.TYPE_PIC_PAY)
            } else if (data.hasExtra(RequestCodes.TYPE_PIX)) {
              paymentType = data.getSerializableExtra(RequestCodes.TYPE_PIX) as PaymentType
              paymentCode = "X"

              showPaymentMethod(RequestCodes.TYPE_PIX)
            }
          }
      }
      // Only an OK result from the browser screen ends this activity, and that result is passed on
      // to the caller.
      if (RESULT_OK == resultCode) {
        when (requestCode) {
          RequestCodes.ACTIVITY_BROWSER -> {
            setResult(RESULT_OK)
            finish()
          }
        }
      }

      super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Refreshes the stored user before a boleto or PIX screen opens; touch stays blocked until
     * onUserUpdated or an error handler clears it.
     */
    fun updateUserData() {
      this.window.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
      )
      b_2.e(binding.btBuyAssinature as MaterialButton,false)
      val user = appPreferenceHelper.user;
      // Same token choice as the card payment: the user token when not empty, else the access
      // token.
      val token = if(appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
      val request = UserUpdateRequest(
        user?.globalId ?: "",
        token
      )
      try {
        VehicleTimerHelper.isNetworkConnected(this)
          .takeIf { it }
          ?.also {userUpdatePresenter.updateUser(request, 1)
          }
          ?:run{
          val error = VehicleTimerHelper.createGenericError(this)
          showError(error)
        }

      } catch (e: Exception) {
        Log.e("Plataforma", "Error: ", e)
        val error = VehicleTimerHelper.createDefaultError(this)
        showError(error)
      }
    }

    /**
     * Restores touch and saves the returned user when present, then opens the screen for
     * pendingPaymentType if its reply was stored; with no reply stored for that type, nothing
     * opens.
     */
    override fun onUserUpdated(response: UserResponse) {
      this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      b_2.e(binding.btBuyAssinature as MaterialButton,true)
      val user = response.response?.user
      user?.let {
        appPreferenceHelper.setUser(user)
      }

      when (pendingPaymentType) {
        "BOLETO" -> boletoResponse?.let{
          appPreferenceHelper.setBoleto(it)
          startActivityFor(BarcodeActivity::class.java)
        }
        "OBMERIX" -> obmeRixResponse?.let {
          val preferenceStore = appPreferenceHelper
          val editor = preferenceStore.prefs.edit()
          // The ObmeRix response is written straight to preferences under PREF_KEY_OBMERIX with the
          // store's own serializer, rather than through a setter as the boleto and PIX responses
          // are.
          editor.putString("PREF_KEY_OBMERIX", preferenceStore.gson.toJson(it))
          editor.apply()
          startActivityFor(ObmeRixActivity::class.java)
        }
        "PIX" -> pixResponse?.let {
            appPreferenceHelper.setPix(it)
            startActivityFor(PixActivity::class.java)
        }
      }
    }

    /**
     * On a failed refresh no payment screen opens; the session presenter is asked to refresh using
     * the stored imei.
     */
    override fun onUserUpdateError(throwable: String) {
      presenterSession.refreshSession(appPreferenceHelper.imei)
    }

    /**
     * Stores inbox messages when the reply has them; updateUserData at once blocks touch again,
     * undoing the two lines above until the refresh answers.
     */
    override fun onBoletoResponse(response: BoletoResponse) {
      this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      b_2.e(binding.btBuyAssinature as MaterialButton,true)
    response.response?.inboxMessages?.let { appPreferenceHelper.setInboxMessages(it) }
      updateUserData()
      // The type and reply are stored here for onUserUpdated to read when the refresh answers.
      pendingPaymentType = "BOLETO"
      boletoResponse = response
    }

    /**
     * Same sequence as the boleto reply: touch is blocked again by updateUserData, and the PIX
     * reply is held for onUserUpdated.
     */
    override fun onPixResponse(response: PixResponse) {
      this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      b_2.e(binding.btBuyAssinature as MaterialButton,true)
      updateUserData()
      pendingPaymentType = "PIX"
      pixResponse = response
    }

    companion object {
      @JvmField
      val REQUEST_NONE = 0
    }

    /**
     * Two of the screen's listener types name these: loading shows as on the pay button; the card
     * step is onCardPaymentConfirmed (ConfigBuilder.configure calls it after this).
     */
    override fun setLoading(loading: Boolean) = setButtonLoading(loading)

    override fun confirmPayment(password: String, cvv: String) {}

    /** The card purchase's answer (PresenterSession.submitPayment): a refusal or pending charge shows its message, else done. */
    override fun onOpenRateSuccess(response: br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse) {
      val error = response.response?.error
      // With errorCode 200 and isError false, or with no error object at all, the screen finishes
      // with result 1; any other code, such as 402, or a set isError flag shows the error.
      if (error != null && (error.message.errorCode != 200 || error.isError)) showError(error) else finishWithResult(1)
    }
  }
