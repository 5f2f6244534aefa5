/*
 * Runs the startup screen. onCreate builds the presenters from a dependency component and stores a
 * device id. It styles the splash views according to the UiCompat checks and, when a network is
 * active, starts the session observable keyed by that id. Results come back through the view
 * interfaces: fetchInfo builds SessionValues from stored versions and tokens and asks the info
 * presenter for data, and onInfoLoaded saves the response, subscribes to the stored messaging
 * topics and posts a delayed task. Connection failures retry through a counter kept in the
 * companion object, so the count outlives any single instance. onPause releases both presenters'
 * subscriptions.
 */
package br.com.renvavex.plataformamobc.ui.activities.splash

import appcontext.PresenterFactory
import session.SessionFactory
import app.startup.SplashView
import app.startup.SplashTask
import app.startup.TopicSubscriber
import app.ui.binding.ActivitySplashBinding
import app.ui.callback.LoadingListener
import app.ui.callback.NavigationCallback
import app.prefs.PreferenceStore
import app.prefs.TopicListToken
import router.RouterModule
import app.di.DependencyModule
import app.feature.ImageUtils
import app.feature.UiCompat
import listeners.DialogClickListener
import androidx.core.content.ContextCompat
import config.AppConfig
import app.forms.ThunkFunction
import base.BaseActivity
import app.startup.SessionView
import app.session2.SessionValues
import io.reactivex.disposables.CompositeDisposable
import app.config.RequestCodes
import app.config.DeviceUtils
import app.config.VehicleTimerHelper
import app.config.UiHelper
import dialogs.ErrorDialog
import session.PresenterSession

import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenRedirect
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible

import com.google.firebase.messaging.FirebaseMessaging

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(), SessionView, SplashView,
    LoadingListener, NavigationCallback {
    /**
     * Bound to the main looper, so tasks posted here, such as the delayed SplashTask in
     * onInfoLoaded, run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Holds the most recent dialog, which showError, onResume and handleConnectionFailure replace;
     * each one is displayed only when the window has focus at creation time.
     */
    var dialog: ErrorDialog? = null

    /**
     * The three lateinit properties are assigned in onCreate, so any callback that reaches them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenterSession: PresenterSession
    lateinit var presenterInfo: PresenterSession
    lateinit var appPreferenceHelper: PreferenceStore

    lateinit var binding: ActivitySplashBinding

    /**
     * Finishing after opening MainActivity removes the splash from the back stack, so Back cannot
     * return to it.
     */
    override fun goToMainAfterLogin() {
        openActivity(MainActivity::class.java)
        finish()
    }

    /**
     * Same path as goToMainAfterLogin; the two differ only in which interface callback reaches
     * them.
     */
    override fun goToMainAfterSkip() {
        openActivity(MainActivity::class.java)
        finish()
    }

    /** The terms were accepted (LoadingListener). */
    override fun onSuccess() = goToMainAfterLogin()

    /** The token check passed (NavigationCallback). */
    override fun navigateBack() = goToMainAfterSkip()

    /**
     * Does nothing when hasConnection is false. Otherwise it checks the active network a second
     * time before sending the request.
     */
    override fun fetchInfo(hasConnection: Boolean) {

        if (hasConnection) {
            // Missing stored versions become empty strings, so SessionValues never receives null
            // for these three fields.
            val bikeKml = appPreferenceHelper.kmlBike?.bikeVersion ?: ""
            val parkingKml = appPreferenceHelper.kmlParking?.parkingVersion ?: ""
            val imageVersion = appPreferenceHelper.user?.imageVersion ?: ""
            // An empty user token means logged out. For example, with bike version "3" and no
            // token the result is SessionValues("3", parkingKml, "", imageVersion, "", ""), with
            // both tokens blank.
            val values: SessionValues = if (appPreferenceHelper.userToken.isEmpty()) {
                RequestCodes.isLoggedIn = false
                SessionValues(bikeKml, parkingKml, "", imageVersion, "", "")
            } else {
                RequestCodes.isLoggedIn = true
                // The logged-in branch needs the application context from PresenterFactory and
                // throws IllegalStateException if none is set.
                if (PresenterFactory.getAppContext() == null) {
                    throw IllegalStateException("Configure a classe de Application no AndroidManifest.xml")
                }
                val context = PresenterFactory.getAppContext()!!
                // Reads "firebaseToken" from the private "mobc" preferences, defaulting to an
                // empty string.
                val storedToken = context.applicationContext
                    .getSharedPreferences("mobc", Context.MODE_PRIVATE)
                    .getString("firebaseToken", "")!!
                // The stored token is copied into appPreferenceHelper only when it is non-empty,
                // so an absent value never overwrites a token already held there.
                if (storedToken.isNotEmpty()) {
                    if (PresenterFactory.getAppContext() == null) {
                        throw IllegalStateException("Configure a classe de Application no AndroidManifest.xml")
                    }
                    val tokenContext = PresenterFactory.getAppContext()!!
                    appPreferenceHelper.firebaseToken = tokenContext.applicationContext
                        .getSharedPreferences("mobc", Context.MODE_PRIVATE)
                        .getString("firebaseToken", "")!!
                }
                val firebaseToken = appPreferenceHelper.firebaseToken
                val userToken = appPreferenceHelper.userToken
                // The notification token is always sent empty.
                val notificationToken = ""
                SessionValues(
                    bikeKml,
                    parkingKml,
                    firebaseToken,
                    imageVersion,
                    userToken,
                    notificationToken
                )
            }

            // While offline, nothing is requested and no error appears. Any exception is logged
            // and turned into the default error dialog through showError.
            try {
                val connectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager
                    .activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {

                    presenterInfo.requestInfo(values)
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                showError(VehicleTimerHelper.createDefaultError(this))
            }
        }
    }

    /**
     * Clears the user token, login, access token, cards and vehicles before leaving. The new-task
     * and clear-task flags drop every existing activity, so the user cannot navigate back to
     * signed-in screens.
     */
    override fun openIntroduction() {
        val intent = Intent(this, IntroductionActivity::class.java)
        appPreferenceHelper.userToken = ""
        appPreferenceHelper.currentLogin = null
        appPreferenceHelper.accessToken = ""
        appPreferenceHelper.setCreditCards(ArrayList<Any>())
        appPreferenceHelper.vehicles = ArrayList()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /** Inflate the layout */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The component supplies the session cache factory, the preference store and the info
        // controller used below.
        val injector = DependencyModule()
        injector.cacheFactory = RouterModule(8)
        injector.appConfig = AppConfig(this, false)
        val component = injector.build()
        presenterSession = SessionFactory.createSessionPresenter(component.cacheFactory)
        // fails fast when the info module is missing
        component.infoModule!!
        val infoPresenter = PresenterSession(5, false)
        infoPresenter.disposables = CompositeDisposable()
        presenterInfo = infoPresenter
        appPreferenceHelper = component.provideNotificationHelper()
        presenterInfo = component.provideInfoController()

        // Views and contexts are attached before any request starts, so presenter callbacks always
        // find this activity.
        presenterSession.attachView(this)
        presenterSession.context = this
        presenterInfo.view = this
        presenterInfo.context = this

        // The device id is generated only once and then persisted, so later launches send the same
        // value.
        if (appPreferenceHelper.imei == "") {
            appPreferenceHelper.imei = DeviceUtils.getDeviceId(this)
        }

        // Copies the device id into an application-wide field so other code can read it.
        PlataformaMobcApplication.pendingText = appPreferenceHelper.imei

        // The progress indicator is shown at once; every branch of setProgressVisible(true) leaves
        // it visible.
        setProgressVisible(true)

        // The background is tinted with background_color unless one of the listed checks is true.
        if (!UiCompat.isRecife() && !UiCompat.isFortaleza() && !UiCompat.isBikeniteroi() && !UiCompat.isBicicletar() && !UiCompat.isBikebh() && !UiCompat.isBikesantos() && !UiCompat.isBikevitoria() && !UiCompat.isBikes() && !UiCompat.isUfjf() && !UiCompat.isSaojosedoscampos() && !UiCompat.isBikesjc() && !UiCompat.isBikesanja() && !UiCompat.isBraganca() && !UiCompat.isMarica() && !UiCompat.isZaebarbalha() && !UiCompat.isZaepiracicaba() && !UiCompat.isZaefozdoiguacu() && !UiCompat.isCrato() && !UiCompat.isZaejuazeiro() && !UiCompat.isCaruaru() && !UiCompat.isCaraguatatuba() && !UiCompat.isZaeserra() && !UiCompat.isPetrolina() && !UiCompat.isZaearacaju() && !UiCompat.isZaebarretos() && !UiCompat.isZaepalmares() && !UiCompat.isZaecamacari() && !UiCompat.isZaebarueri() && !UiCompat.isIntegraufrj()) {
            ImageUtils.tintImage(binding.ivBackground, ContextCompat.getColor(this,
                    R.color.background_color))
        }
        // The banner is shown only when one of the listed checks holds.
        binding.ivBanner.isVisible =
            if (UiCompat.isRecife() || UiCompat.isPelotas() || UiCompat.isRiobranco() || UiCompat.isMobfacil() || UiCompat.isSantos() || UiCompat.isCuritiba() || UiCompat.isBraganca() || UiCompat.isBikebh()) {
                true
            } else {
                false
            }

        if (UiCompat.isBikebh()) {
            val params = binding.ivBanner.layoutParams as ConstraintLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Converts dp to pixels with the system density. For example, at density 2.0 this
            // gives 32 px side margins and a 340 px top margin.
            params.setMargins((16 * Resources.getSystem().displayMetrics.density).toInt(),
                (170 * Resources.getSystem().displayMetrics.density).toInt(),
                (16 * Resources.getSystem().displayMetrics.density).toInt(),
                0)
        }
        // The nested conditions make the logo visible when any listed check is true and hide it
        // otherwise.
        binding.ivLogo.isVisible =
            (if (UiCompat.isPesqueira() || UiCompat.isRiobranco()) {
                true
            } else {
                (if ("caraguatatuba" == "saopaulo") {
                    true
                } else {
                    (if (UiCompat.isCuritiba() || UiCompat.isRecife() || UiCompat.isSantos() || UiCompat.isPelotas() || UiCompat.isIntegraufrj() || UiCompat.isCuritiba() || UiCompat.isMobfacil() || UiCompat.isBikebh()) {
                        true
                    } else {
                        false
                    })
                })
            })
        if (UiCompat.isIntegraufrj()) {
            val params = binding.ivLogo.layoutParams as ConstraintLayout.LayoutParams
            // A 280 dp square; at density 3.0 this is 840 px per side, with a 90 px top margin.
            params.height = (280 * Resources.getSystem().displayMetrics.density).toInt()
            params.width = (280 * Resources.getSystem().displayMetrics.density).toInt()
            params.topMargin = (30 * Resources.getSystem().displayMetrics.density).toInt()
        }
        binding.ivPartnerLogo.isVisible = if (UiCompat.isRecife() || UiCompat.isRiobranco() || UiCompat.isSantos()) {
            true
        } else {
            false
        }
        // The call-center line appears only when PREF_KEY_PHONE holds a non-empty value saved
        // earlier, so a first launch shows no phone.
        if (appPreferenceHelper.prefs.getString("PREF_KEY_PHONE", "").toString() == "") {
            binding.tvPhone.isVisible = false
        } else {
            binding.tvPhone.isVisible = true
            binding.tvPhone.text =
                getString(R.string.call_center_message, appPreferenceHelper.prefs.getString("PREF_KEY_PHONE", "").toString())
        }


        try {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager
                .activeNetworkInfo
            // When connected, the session request starts and its disposable is added to the
            // presenter's view, cast to CompositeDisposable. Any exception in this block ends with
            // the same no-connection message as being offline.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {

                val disposable = presenterSession.createSessionObservable(appPreferenceHelper.imei)
                (presenterSession.view as CompositeDisposable).add(disposable)
            } else {
                binding.tvMessage.isVisible = true
                binding.tvMessage.text = getString(R.string.error_no_internet_connection)
            }
        } catch (e: Exception) {
            binding.tvMessage.isVisible = true
            binding.tvMessage.text = getString(R.string.error_no_internet_connection)
        }

        // Missing extras produce a default ScreenRedirect, so the type check below never sees a
        // null redirect object.
        val screenRedirect: ScreenRedirect = intent.extras?.let {
            ScreenRedirect(
                it.getString("type"),
                it.getString("redirect")
            )

        } ?: run {
            ScreenRedirect()
        }

        // A "WEBVIEW" redirect opens BrowserActivity with the given url in a fresh task. The
        // session request above has already been started by then.
        if (screenRedirect.type == "WEBVIEW") {
            val b = Bundle()
            b.putString("url", screenRedirect.redirect)

            openActivityWithFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                b,
                BrowserActivity::class.java
            )
        }
    }

    /**
     * Subscriptions are released on every pause. A result that arrives after this point no longer
     * reaches the activity.
     */
    override fun onPause() {
        super.onPause()
        presenterSession.dispose()
        (presenterInfo.disposables as CompositeDisposable).clear()
    }

    /**
     * Google Play services availability is checked on every resume. If it is missing, an error
     * dialog is built and shown when the window has focus.
     */
    public override fun onResume() {
        super.onResume()
        if (!UiHelper.checkGooglePlayServices(this)) {
            dialog = UiHelper.createPlayServicesErrorDialog(this)
            if (hasWindowFocus()) dialog?.display()
        }
    }

    /**
     * The close action comes from ThunkFunction(this, 1); a dialog built without window focus is
     * kept but not displayed.
     */
    override fun showError(error: ErrorMessage) {
        dialog = UiHelper.createOkErrorDialogWithClose(this, error, ThunkFunction(this, 1))
        if (hasWindowFocus()) dialog?.display()
    }

    // UI HELPERS

    override fun setProgressVisible(visible: Boolean) {
        // All branches show the bar. The second group first tints the indeterminate drawable white
        // with SRC_IN. Hiding uses INVISIBLE, so the bar keeps its layout space.
        if (visible) {
            if (UiCompat.isBikeniteroi() || UiCompat.isBicicletar() || UiCompat.isBikebh() || UiCompat.isBikesantos() || UiCompat.isBikevitoria() || UiCompat.isBikes() || UiCompat.isUfjf()) {
                binding.progressBar.visibility = View.VISIBLE
            } else if (UiCompat.isMarica() || UiCompat.isZaefozdoiguacu()) {
                val mProgressBar = binding.progressBar
                mProgressBar.indeterminateDrawable.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.WHITE,
                        BlendModeCompat.SRC_IN
                    )
                )
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
        } else {
            binding.progressBar.visibility = View.INVISIBLE
        }
    }

    override fun onInfoLoaded(infoResponse: InfoResponse) {
        appPreferenceHelper.currentInfo = infoResponse
        // The saved topic list is parsed from JSON, defaulting to "[]". A null parse result skips
        // the subscription loop.
        val items =
            appPreferenceHelper.gson.fromJson<ArrayList<String>>(
                appPreferenceHelper.prefs.getString(
                    "PREF_KEY_TOPIC",
                    "[]"
                ),
                TopicListToken().tokenType
            )
        if (items != null) {
            for (item in items) {
                // Each topic subscription reports completion to its own TopicSubscriber, which
                // knows the topic name.
                FirebaseMessaging.getInstance().subscribeToTopic(item)
                    .addOnCompleteListener(TopicSubscriber(item))
            }
        }

        // The stored phone is taken from the configuration in the info response.
        if ("caraguatatuba" == "saojosedoscampos") {
            appPreferenceHelper.setPhone(infoResponse.response?.configuration?.initialCellphone)
        } else {
            appPreferenceHelper.setPhone(infoResponse.response?.configuration?.callCenter)
        }

        // After a 1000 ms delay, SplashTask with code 1 runs on the main thread through the
        // handler.
        handler.postDelayed(SplashTask(this, 1), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes 110 and 113 both lead to MainActivity and finish this screen; any other
        // code is ignored.
        if (requestCode == 110) {
            openActivity(MainActivity::class.java)
            finish()
        }

        if (requestCode == 113) {
            openActivity(MainActivity::class.java)
            finish()
        }
    }

    /**
     * Each failure below the limit starts SplashTask(this, 0) on a new background thread. For
     * example, failures one to ten each increment retryCount and retry, while the eleventh resets
     * it to 0 and shows the dialog.
     */
    override fun handleConnectionFailure(message:String) {
        if (retryCount < 10) {
            retryCount++

            val thread = Thread(SplashTask(this,0))

            thread.start()
        } else {
            retryCount = 0

            val icon = ContextCompat.getDrawable(this, R.drawable.ic_exclamation)
            val title = getString(R.string.stop_error)
            val message = getString(R.string.splash_error_message)
            val buttonText = getString(R.string.ok_button)
            val listener = DialogClickListener(this, 13)

            // The dialog cannot be dismissed by Back or by touching outside it; its button is
            // handled by DialogClickListener with code 13. The message string is parsed as HTML.
            dialog = ErrorDialog(this).asError().withIcon().icon(icon)
                .title(title).message(
                    Html.fromHtml(message)
                ).buttonText(buttonText).withMessage().withButton()
                .listener(listener).cancelable(false).cancelableOnTouchOutside(false)

            if (hasWindowFocus()) dialog?.display()
        }

        // Runs on both paths, replacing any earlier text in tvMessage with the not-registered
        // message.
        binding.tvMessage.text = getString(R.string.not_vehicle_registered)
        binding.tvMessage.isVisible = true
    }

    companion object {

        /**
         * Lives in the companion object, so it is shared by every SplashActivity instance and
         * survives recreation until the process ends.
         */
        var retryCount = 0
    }

}
