package app.di

import activevehicle.ActivedVehicleInteractor
import config.AppConfig
import station.StationInteractor
import buycredits.BuyCreditsHistoryInteractor
import buycredits.BuyCreditsInteractor
import buyrate.BuyRateInteractor
import buyrate.BuyRateListenerInteractor
import router.RouterModule
import callbacks.CallbacksInteractor
import welrofen.WelroFenInteractor
import click.ClickInteractor
import config.Config
import creditcard.CreditCardInteractor
import deleteaccount.DeleteAccountInteractor
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import history.HistoryInteractor
import inflate.InflateHelper
import info.InfoInteractor
import irregularity.IrregularityInteractor
import login.LoginInteractor
import login.UserInteractor
import mobile.MobileInteractor
import app.payment2.MobilePresenter
import mobile.MobileUserInteractor
import app.prefs.PreferenceStore
import presenters.DetectorSession
import rate.RateInteractor
import retry.RetryConfig
import screens.ScreenPresenter
import session.PresenterSession
import sms.SmsInteractor
import userupdate.UserUpdatePresenter
import vehicle.VehicleInteractor
import viewinflate.InflateHelper2

/**
 * Each provider first requires the module field it belongs to to be set.
 */
class DependencyModule {
    var alertCache: DeleteAccountInteractor? = null
    var alertGateway: InflateHelper? = null
    var alertMapper: InflateHelper2? = null
    var alertStore: RetryConfig? = null
    var cardGateway: Config? = null
    var cardRouter: RouterModule? = null
    var cardStore: InflateHelper? = null
    var cardStoreFactory: InflateHelper? = null
    var invoiceCache: DeleteAccountInteractor? = null
    var invoiceMapper: InflateHelper2? = null
    var invoiceStore: RetryConfig? = null
    var loginCache: DeleteAccountInteractor? = null
    var loginMapper: InflateHelper2? = null
    var loginStore: RetryConfig? = null
    var paymentGateway: Config? = null
    var paymentRouter: RouterModule? = null
    var profileCache: DeleteAccountInteractor? = null
    var profileMapper: InflateHelper2? = null
    var profileStore: RetryConfig? = null
    var receiptGateway: Config? = null
    var receiptRouter: RouterModule? = null
    var receiptStore: InflateHelper? = null
    var sessionProvider: AppConfig? = null
    var settingsCache: DeleteAccountInteractor? = null
    var settingsGateway: Config? = null
    var settingsMapper: InflateHelper2? = null
    var settingsRouter: RouterModule? = null
    var settingsStore: RetryConfig? = null
    var statementCache: DeleteAccountInteractor? = null
    var statementMapper: InflateHelper2? = null
    var statementStore: RetryConfig? = null
    var supportGateway: Config? = null
    var supportRouter: RouterModule? = null
    var supportStore: InflateHelper? = null
    var ticketGateway: Config? = null
    var ticketRouter: RouterModule? = null
    var tripCache: DeleteAccountInteractor? = null
    var tripMapper: InflateHelper2? = null
    var userCache: InflateHelper? = null
    var userGateway: Config? = null
    var userRouter: RouterModule? = null
    var userStore: RetryConfig? = null
    var vehicleStore: InflateHelper? = null

    /**
     * The !! on the field is the guard named in the class comment: it throws NullPointerException
     * when tripMapper is unset and otherwise does nothing, since the field's value never reaches
     * the presenter.
     */
    fun provideAccountController(): MobilePresenter {
        tripMapper!!
        return MobileInteractor().let {
            MobilePresenter(1).apply {
                second = DisposableBag()
                fourth = it
            }
        }
    }

    /**
     * Same guard pattern with vehicleStore; the returned presenter is new on every call and holds
     * a fresh DisposableBag() in second and the interactor in third.
     */
    fun provideVehicleController(): MobilePresenter {
        vehicleStore!!
        return ActivedVehicleInteractor().let {
            MobilePresenter(10).apply {
                second = DisposableBag()
                third = it
            }
        }
    }

    /**
     * Fails twice over: a null sessionProvider throws from !!, and a set provider whose context is
     * null throws the NullPointerException with the message below, so a non-null PreferenceStore
     * is always returned.
     */
    fun provideNotificationHelper(): PreferenceStore = (sessionProvider!!.context
        ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method"))
        .let(::PreferenceStore)

    /**
     * The integer passed to each presenter differs between providers of the same type, for example
     * 26 here and 27 in provideTripPresenter; keep each one paired with its provider when moving
     * code.
     */
    fun provideContextPublicController(): ScreenPresenter {
        paymentGateway!!
        return StationInteractor().let {
            ScreenPresenter(26, false).apply {
                first = DisposableBag()
                fourth = it
            }
        }
    }

    fun provideTripPresenter(): DetectorSession {
        paymentRouter!!
        // The pass screen's boleto presenter: the credit purchase's payment presenter.
        return DetectorSession()
    }

    /**
     * Creates a new module from this one, filling in defaults for unset dependencies.
     */
    fun build(): DependencyModule {
        // The defaults are written into this instance as well as the new module, so a second
        // build() sees these fields set and keeps them instead of making new ones.
        if (tripCache == null) {
            tripCache = DeleteAccountInteractor(3)
        }
        if (tripMapper == null) {
            tripMapper = InflateHelper2()
        }
        if (vehicleStore == null) {
            vehicleStore = InflateHelper(3)
        }
        if (paymentGateway == null) {
            paymentGateway = Config()
        }
        if (paymentRouter == null) {
            paymentRouter = RouterModule(3)
        }
        if (profileStore == null) {
            profileStore = RetryConfig(4)
        }
        if (profileCache == null) {
            profileCache = DeleteAccountInteractor(4)
        }
        if (profileMapper == null) {
            profileMapper = InflateHelper2()
        }
        if (cardStoreFactory == null) {
            cardStoreFactory = InflateHelper(4)
        }
        if (cardGateway == null) {
            cardGateway = Config()
        }
        if (cardRouter == null) {
            cardRouter = RouterModule(4)
        }
        if (invoiceStore == null) {
            invoiceStore = RetryConfig(5)
        }
        if (invoiceCache == null) {
            invoiceCache = DeleteAccountInteractor(5)
        }
        if (invoiceMapper == null) {
            invoiceMapper = InflateHelper2()
        }
        if (receiptStore == null) {
            receiptStore = InflateHelper(5)
        }
        if (receiptGateway == null) {
            receiptGateway = Config()
        }
        if (receiptRouter == null) {
            receiptRouter = RouterModule(5)
        }
        if (statementStore == null) {
            statementStore = RetryConfig(6)
        }
        if (statementCache == null) {
            statementCache = DeleteAccountInteractor(6)
        }
        if (statementMapper == null) {
            statementMapper = InflateHelper2()
        }
        if (supportStore == null) {
            supportStore = InflateHelper(6)
        }
        if (supportGateway == null) {
            supportGateway = Config()
        }
        if (supportRouter == null) {
            supportRouter = RouterModule(6)
        }
        if (loginStore == null) {
            loginStore = RetryConfig(7)
        }
        if (loginCache == null) {
            loginCache = DeleteAccountInteractor(7)
        }
        if (loginMapper == null) {
            loginMapper = InflateHelper2()
        }
        if (cardStore == null) {
            cardStore = InflateHelper(7)
        }
        if (ticketGateway == null) {
            ticketGateway = Config()
        }
        if (ticketRouter == null) {
            ticketRouter = RouterModule(7)
        }
        if (userStore == null) {
            userStore = RetryConfig(8)
        }
        if (userCache == null) {
            userCache = InflateHelper(8)
        }
        if (userGateway == null) {
            userGateway = Config()
        }
        if (userRouter == null) {
            userRouter = RouterModule(8)
        }
        // sessionProvider is the only field with no default: build() throws IllegalStateException
        // naming AppConfig when it is unset, after every field checked above has already been
        // filled in on this instance.
        val sessionProvider = sessionProvider
            ?: throw IllegalStateException(AppConfig::class.java.canonicalName + " must be set")
        if (settingsStore == null) {
            settingsStore = RetryConfig(9)
        }
        if (settingsCache == null) {
            settingsCache = DeleteAccountInteractor(9)
        }
        if (settingsMapper == null) {
            settingsMapper = InflateHelper2()
        }
        if (settingsGateway == null) {
            settingsGateway = Config()
        }
        if (settingsRouter == null) {
            settingsRouter = RouterModule(9)
        }
        // alertCache defaults to DeleteAccountInteractor(8), while the other caches in this group
        // use 9; change these numbers one field at a time, since each default stands on its own.
        if (alertCache == null) {
            alertCache = DeleteAccountInteractor(8)
        }
        if (alertMapper == null) {
            alertMapper = InflateHelper2()
        }
        if (alertStore == null) {
            alertStore = RetryConfig(10)
        }
        // alertGateway is an InflateHelper, not a Config like the other gateways, and defaults to
        // InflateHelper(9).
        if (alertGateway == null) {
            alertGateway = InflateHelper(9)
        }
        // The new module is given the same objects as this one, not new ones, so both modules
        // share each dependency after build().
        val module = DependencyModule()
        // Every field, sessionProvider included, is copied; a field added to the class also needs
        // a default above and a copy here, or providers on the built module will throw for it.
        module.sessionProvider = sessionProvider
        module.paymentGateway = paymentGateway
        module.userRouter = userRouter
        module.receiptRouter = receiptRouter
        module.cardStoreFactory = cardStoreFactory
        module.settingsStore = settingsStore
        module.cardGateway = cardGateway
        module.paymentRouter = paymentRouter
        module.profileCache = profileCache
        module.loginStore = loginStore
        module.invoiceStore = invoiceStore
        module.receiptStore = receiptStore
        module.settingsMapper = settingsMapper
        module.ticketGateway = ticketGateway
        module.profileStore = profileStore
        module.cardStore = cardStore
        module.tripMapper = tripMapper
        module.loginCache = loginCache
        module.statementCache = statementCache
        module.alertGateway = alertGateway
        module.receiptGateway = receiptGateway
        module.supportRouter = supportRouter
        module.statementStore = statementStore
        module.profileMapper = profileMapper
        module.vehicleStore = vehicleStore
        module.userCache = userCache
        module.statementMapper = statementMapper
        module.supportStore = supportStore
        module.supportGateway = supportGateway
        module.loginMapper = loginMapper
        module.settingsCache = settingsCache
        module.invoiceCache = invoiceCache
        module.userStore = userStore
        module.cardRouter = cardRouter
        module.alertCache = alertCache
        module.ticketRouter = ticketRouter
        module.invoiceMapper = invoiceMapper
        module.userGateway = userGateway
        module.settingsRouter = settingsRouter
        module.tripCache = tripCache
        module.settingsGateway = settingsGateway
        module.alertMapper = alertMapper
        module.alertStore = alertStore
        return module
    }

    /**
     * Returns a MobilePresenter, not a ScreenPresenter; the argument 1 and the slot layout (bag in
     * second, interactor in fourth) match provideMobileUserController apart from the number.
     */
    fun provideClickController(): MobilePresenter {
        profileMapper!!
        return ClickInteractor().let {
            MobilePresenter(1).apply {
                second = DisposableBag()
                fourth = it
            }
        }
    }

    fun provideCardContextController(): PresenterSession {
        cardRouter!!
        return CreditCardInteractor().let {
            PresenterSession(4, false).apply {
                second = DisposableBag()
                fourth = it
            }
        }
    }

    fun provideSupportController(): PresenterSession {
        invoiceStore!!
        return BuyCreditsHistoryInteractor().let {
            PresenterSession(28, false).apply {
                second = DisposableBag()
                fourth = it
            }
        }
    }

    fun provideInflateHelperController(): ScreenPresenter {
        receiptStore!!
        // The interactor here is a new InflateHelper(15), made on each call and not taken from
        // receiptStore, which is only checked for null.
        return InflateHelper(15).let {
            ScreenPresenter(29, false).apply {
                second = DisposableBag()
                fourth = it
            }
        }
    }

    /**
     * The history screens' presenter (MobilePresenter kind 10): the DisposableBag and the history
     * interactor, as PresenterFactory.provideMultiPresenter builds it.
     */
    fun provideHistoryController(): app.presenter.MultiPresenter {
        receiptGateway!!
        return HistoryInteractor().let {
            app.presenter.MultiPresenter(10, false).apply {
                primaryDependency = DisposableBag()
                interactor = it
            }
        }
    }

    /**
     * Slot order differs from the other PresenterSession providers: the bag goes in third and the
     * interactor in first.
     */
    fun provideInfoController(): PresenterSession {
        receiptRouter!!
        return InfoInteractor().let {
            PresenterSession(5, false).apply {
                third = DisposableBag()
                first = it
            }
        }
    }

    fun provideIrregularityController(): MobilePresenter {
        statementStore!!
        return IrregularityInteractor().let {
            MobilePresenter(6).apply {
                second = DisposableBag()
                third = it
            }
        }
    }

    fun provideLoginController(): MobilePresenter {
        statementCache!!
        return LoginInteractor().let {
            MobilePresenter(8).apply {
                second = DisposableBag()
                third = it
            }
        }
    }

    fun provideMobileUserController(): MobilePresenter {
        loginCache!!
        return MobileUserInteractor().let {
            MobilePresenter(0).apply {
                second = DisposableBag()
                fourth = it
            }
        }
    }

    fun provideRoutePresenter(): PresenterSession {
        ticketGateway!!
        return RateInteractor().let {
            PresenterSession(1, false).apply {
                second = DisposableBag()
                fourth = it
            }
        }
    }

    fun provideSmsController(): PresenterSession {
        loginStore!!
        return SmsInteractor().let {
            PresenterSession(25, false).apply {
                second = DisposableBag()
                fourth = it
            }
        }
    }

    /**
     * Here the bag is in fourth and the interactor in first, the same layout as
     * provideBuyRateListenerController.
     */
    fun provideSettingsController(): PresenterSession {
        alertCache!!
        return BuyRateInteractor().let {
            PresenterSession(2, false).apply {
                fourth = DisposableBag()
                first = it
            }
        }
    }

    fun provideEventPublicController(): PresenterSession {
        userCache!!
        val presenter = WelroFenInteractor().let {
            PresenterSession(23, false).apply {
                second = DisposableBag()
                fourth = it
            }
        }
        // Called only for its checks: the PreferenceStore it makes is dropped, but the call makes
        // this provider throw when sessionProvider or its context is null, even though userCache
        // passed.
        provideNotificationHelper()
        return presenter
    }

    fun provideSupportContextController(): PresenterSession {
        settingsStore!!
        return CallbacksInteractor().let {
            PresenterSession(26, false).apply {
                second = DisposableBag()
                fourth = it
            }
        }
    }

    /**
     * UserUpdatePresenter takes the interactor in second and the bag in third.
     */
    fun provideUserController(): UserUpdatePresenter {
        settingsMapper!!
        return UserInteractor().let {
            UserUpdatePresenter(5).apply {
                third = DisposableBag()
                second = it
            }
        }
    }

    fun provideBuyRateListenerController(): PresenterSession {
        alertGateway!!
        return BuyRateListenerInteractor().let {
            PresenterSession(3, false).apply {
                fourth = DisposableBag()
                first = it
            }
        }
    }

    fun provideFleetController(): PresenterSession {
        settingsRouter!!
        return VehicleInteractor().let {
            PresenterSession(27, false).apply {
                second = DisposableBag()
                fourth = it
            }
        }
    }

    // The same fields and providers under the names the screens use.

    /** The settings (context); the same field as sessionProvider. */
    var appConfig: AppConfig?
        get() = sessionProvider
        set(value) {
            sessionProvider = value
        }

    /** The settings under the wallet/card pages' name; the same field as sessionProvider. */
    var dependencyModule: AppConfig?
        get() = sessionProvider
        set(value) {
            sessionProvider = value
        }

    /** The settings under the SMS code screen's name; the same field as sessionProvider. */
    var homeDao: AppConfig?
        get() = sessionProvider
        set(value) {
            sessionProvider = value
        }

    /** The settings under MainActivity's name; the same field as sessionProvider. */
    var appModule: AppConfig?
        get() = sessionProvider
        set(value) {
            sessionProvider = value
        }

    /** The module whose provideUserController the user update presenter factory calls: this one. */
    val userPresenterProvider: DependencyModule
        get() = this

    /** The same module under ListWelroFenActivity's name. */
    val userUpdatePresenterProvider: DependencyModule
        get() = this

    /** The user router (RouterModule(8)) that SessionFactory takes; the same field as userRouter. */
    var cacheFactory: RouterModule?
        get() = userRouter
        set(value) {
            userRouter = value
        }

    /** The info provider's module (receiptRouter), which provideInfoController requires. */
    val infoModule: RouterModule?
        get() = receiptRouter

    fun appPreferenceHelper(): PreferenceStore = provideNotificationHelper()

    fun providePreferenceHelper(): PreferenceStore = provideNotificationHelper()

    fun preferenceStore(): PreferenceStore = provideNotificationHelper()

    fun preferenceHelper(): PreferenceStore = provideNotificationHelper()

    /** The WelroFen card presenter (ApiPresenter kind 1) with its interactor and bag, for the card screens. */
    fun provideProfilePresenter(): app.buyrate.listeners.ApiPresenter =
        app.buyrate.listeners.ApiPresenter(1).apply {
            interactor = welrofen.WelroFenInteractor()
            compositeDisposable = io.reactivex.disposables.CompositeDisposable()
        }
    /** The credit purchase's debit card, boleto and PIX presenters (presenters.DetectorSession). */
    fun provideDebitPresenter(): DetectorSession = DetectorSession()

    fun provideBoletoPresenter(): DetectorSession = DetectorSession()

    fun providePixPresenter(): DetectorSession = DetectorSession()

    /** Field injection of the profile editing screen: its preferences and its login presenter. */
    fun inject(activity: br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity) {
        activity.appPreferenceHelper = provideNotificationHelper()
        activity.injectPresenter(MobilePresenter(0).apply { second = DisposableBag() })
    }

    // The zone purchase and irregularity screens' names. Their *Provider fields are handed to
    // factories that only check them for null, so each is this module; the presenters follow.

    /** The settings under the zone purchase screen's name; the same field as sessionProvider. */
    var configApp: AppConfig?
        get() = sessionProvider
        set(value) {
            sessionProvider = value
        }

    /** The card list presenter (kind 4) under the card choice screen's name. */
    fun creditCardPresenter(): PresenterSession = provideCardContextController()

    /** Field injection of the messages screen: its preferences and its message presenter. */
    fun inject(activity: br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity) {
        activity.appPreferenceHelper = provideNotificationHelper()
        activity.messagePresenter = app.buyrate.listeners.ApiPresenter(inbox.MessageInteractor())
    }

    /** Field injection of the card choice screen: card presenter, preferences and session. */
    fun inject(activity: br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity) {
        activity.presenterCreditCard = provideCardContextController()
        activity.appPreferenceHelper = provideNotificationHelper()
        activity.presenterSession = session.SessionFactory.create(userRouter)
    }

    // The sign-up screen's names.

    /** The settings; the same field as sessionProvider. */
    var activityModule: AppConfig?
        get() = sessionProvider
        set(value) {
            sessionProvider = value
        }

    val presenterProvider: DependencyModule
        get() = this

    val debitProvider: DependencyModule
        get() = this

    val debitPresenterProvider: DependencyModule
        get() = this

    val boletoProvider: DependencyModule
        get() = this

    val boletoPresenterProvider: DependencyModule
        get() = this

    val rateProvider: DependencyModule
        get() = this

    /** The rate presenter's store (CommonUtils.createDefaultPolicy takes it): loginStore. */
    val ratePresenterProvider: RetryConfig
        get() = loginStore!!

    val sessionPresenterProvider: DependencyModule
        get() = this

    val receiptPresenterProvider: DependencyModule
        get() = this

    val invoicePresenterProvider: DependencyModule
        get() = this

    val accountControllerProvider: DependencyModule
        get() = this

    val irregularityControllerProvider: DependencyModule
        get() = this

    /** The irregularity presenter's provider under the new-irregularity screen's name. */
    val irregularityStore: DependencyModule
        get() = this

    /** The zone screens' main presenter: the mobile user controller. */
    fun presenter(): MobilePresenter = provideMobileUserController()

    /** The rate presenter: the buy-rate controller. */
    fun ratePresenter(): PresenterSession = provideSettingsController()

    /** The parking presenter (ws47 options, ws48/ws64 activation) with a fresh disposable bag. */
    fun parkingPresenter(): app.buyrate.listeners.ApiPresenter =
        app.buyrate.listeners.ApiPresenter(app.buyrate.listeners.ParkingInteractor()).apply {
            disposables = DisposableBag()
        }

    /** The payment presenters (debit, and for the irregularity screens receipt and invoice): DetectorSession. */
    fun debitPresenter(): DetectorSession = provideDebitPresenter()

    fun provideReceiptPresenter(): DetectorSession = provideDebitPresenter()

    fun provideInvoicePresenter(): DetectorSession = provideDebitPresenter()

    /** The same presenters under ConfirmBuyZaeActivity's names. */
    fun mobilePresenter(): MobilePresenter = presenter()

    fun presenterSession(): PresenterSession = ratePresenter()

    fun multiPresenter(): DetectorSession = debitPresenter()

    /**
     * Fills what ConfirmBuyZaeActivity takes from the module besides the presenters it asks for:
     * the preference store, the session presenter and the boleto presenter.
     */
    fun inject(activity: br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity) {
        activity.appPreferenceHelper = provideNotificationHelper()
        activity.presenterSession = session.SessionFactory.create(userRouter)
        activity.boletoPresenter = provideBoletoPresenter()
    }

    // The bike and pass purchase screens' names.

    val pixPresenterProvider: DependencyModule
        get() = this

    val generalPaymentPresenterProvider: DependencyModule
        get() = this

    val paymentPresenterProvider: DependencyModule
        get() = this

    val appPreferencesHelper: PreferenceStore
        get() = provideNotificationHelper()

    fun providePropertiesController(): UserUpdatePresenter = provideUserController()

    fun provideBuyRatePresenter(): PresenterSession = ratePresenter()
    /** The settings the session check is given; the same field as sessionProvider. */
    val contextProvider: AppConfig?
        get() = sessionProvider

    /** The module whose createAccountPresenter the presenter factory stands for: this one. */
    val createAccountPresenterProvider: DependencyModule
        get() = this

    fun createAccountPresenter(): presenters.CreateAccountPresenter = presenters.CreateAccountPresenter()

    /** The sign-up's user check presenter (kind 3) with its bag. */
    fun validateUserPresenter(): validateuser.ValidateUserPresenter =
        validateuser.ValidateUserPresenter(3, false).apply {
            disposables = io.reactivex.disposables.CompositeDisposable()
        }

    /** The builder form some screens use: the settings and the user router set, then build(). */
    class Builder {
        private val module = DependencyModule()

        fun setSessionProvider(config: AppConfig?): Builder = apply { module.sessionProvider = config }

        fun setNetworkProxy(config: AppConfig?): Builder = apply { module.sessionProvider = config }

        fun setContext(config: AppConfig?): Builder = apply { module.sessionProvider = config }

        /** The user router when one is given; any other cache leaves build() to make its own (kind 8). */
        fun setAppCache(cache: Any?): Builder = apply { (cache as? RouterModule)?.let { module.userRouter = it } }

        fun build(): DependencyModule = module.build()
    }

    /** The settings under the status screen's name; the same field as sessionProvider. */
    var webPreferenceProvider: AppConfig?
        get() = sessionProvider
        set(value) {
            sessionProvider = value
        }

    constructor()

    /** A module with its settings given (the new-password screen's form). */
    constructor(sessionProvider: AppConfig?) {
        this.sessionProvider = sessionProvider
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    /** Sets the settings and returns this module (the wallet and station pages' chained form). */
    fun sessionProvider(config: AppConfig?): DependencyModule = apply { sessionProvider = config }

    fun withSessionProvider(config: AppConfig?): DependencyModule = sessionProvider(config)

    /** The card list presenter (kind 4) under the wallet's cards page's name. */
    fun provideCardPresenter(): PresenterSession = provideCardContextController()

    /** Sets the settings and returns this module (the card registration's chained form). */
    fun activityModule(config: AppConfig?): DependencyModule = sessionProvider(config)

    /** The station presenter the cytaDor screens keep (kind 26 with its StationInteractor). */
    fun provideHistoryPresenter(): ScreenPresenter = provideContextPublicController()
    /** The same station presenter under the name the station list assigns first (it is replaced). */
    fun providePermissionPresenter(): ScreenPresenter = provideContextPublicController()

    /** The session presenter made from the user router, as SessionFactory.create makes it. */
    fun provideSessionRouter(): PresenterSession = session.SessionFactory.create(userRouter)

    /** The module the tickets screen makes its session presenter from (the user router). */
    val sessionFactory: RouterModule?
        get() = userRouter

    /** The tickets list's presenter: a session presenter from the user router (requestTickets). */
    fun provideSlotPresenter(): PresenterSession = session.SessionFactory.create(userRouter)

    /** A new disposable bag (the vehicle list's first, replaced presenter). */
    fun provideCompositeDisposable(): DisposableBag = DisposableBag()

    /** The settings under the name the sign-up screen sets them by. */
    var dependencyProvider: AppConfig?
        get() = sessionProvider
        set(value) { sessionProvider = value }

    /** The module the login controller needs (checked for null by the sign-up screen). */
    val requiredModule: DeleteAccountInteractor
        get() = statementCache!!

    /** The sign-up screen's user validation presenter (kind 3, as it makes one just before). */
    fun provideTicketController(): PresenterSession = provideBuyRateListenerController()

    /**
     * The bike screens' ticket presenter (PresenterSession kind 3: view in second, context in
     * third, bag in fourth, so attachView and the view/context setters fill their own slots).
     */
    fun provideTicketPresenter(): PresenterSession = PresenterSession(3, false).apply {
        fourth = DisposableBag()
    }

    val ticketPresenterProvider: javax.inject.Provider<PresenterSession>
        get() = javax.inject.Provider { provideTicketPresenter() }

    /** The rate / phone check presenter (kind 2, the settings controller) under the screens' generic name. */
    fun providePresenter(): PresenterSession = provideSettingsController()
}
