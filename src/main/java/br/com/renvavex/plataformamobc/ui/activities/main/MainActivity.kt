/*
 * Hosts the app's bottom-navigation screen. onCreate inflates the layout and builds the dependency
 * component that supplies the preference store and the user-update presenter. It then titles and
 * hides menu items according to the UiCompat city flags and asks for phone-state permission
 * through a dialog that cannot be cancelled. Each onResume sends a user update request, and
 * onUserUpdated stores the returned user and recounts the badges from stored inbox messages, open
 * purchases and vehicles. EasyPermissions passes permission results to onPermissionsGranted, which
 * saves a device ID. binding, appPreferenceHelper and userUpdatePresenter are lateinit and set
 * only in onCreate, so every other method needs onCreate to have reached that point.
 */
package br.com.renvavex.plataformamobc.ui.activities.main

import analytics.PresenterFactory
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import app.map.BikeMapFragment
import binding.BindingHolder
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import app.forms.ThunkFunction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import app.config.VehicleTimerHelper
import app.config.DeviceUtils
import common.MainViewModel
import app.config.RequestCodes
import app.di.DependencyModule
import dialogs.ErrorDialog
import app.keys.NoticeType
import app.feature.UiCompat
import app.home.HomeFragment
import app.dradalix.HomeMenuFragment
import app.di.UserUpdatePresenterFactory
import app.ui.main.LayoutAction
import app.ui.main.MainPermissionTokenListener
import config.AppConfig
import observers.MainObserver
import permissions.PermissionRequester
import app.prefs.PreferenceStore
import userupdate.UserUpdatePresenter
import app.model.request.UserUpdateRequest
import app.history.TaskRunnable
import pub.devrel.easypermissions.EasyPermissions
import androidx.viewbinding.ViewBindings
import views.UserUpdateView
import java.util.ArrayList

// IDs do menu: 2131362847 estacionamento, 2131362843 bike, 2131362846 uso, 2131362845 MOBC, 2131362844 BU
@SuppressLint("NonConstantResourceId")
class MainActivity : BaseActivity(), PermissionRequester, UserUpdateView {

  /**
   * Set in onCreate only after both required child views are found; reading it before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: BindingHolder

  /** Whether the soft keyboard was open at the last layout pass (ThunkFunction 10 keeps it). */
  var keyboardVisible = false

  fun requireBinding(): BindingHolder = binding
  lateinit var userUpdatePresenter: UserUpdatePresenter
  lateinit var appPreferenceHelper: PreferenceStore
  var screenLanguagesList: ArrayList<ScreenLanguages>? = null
  /**
   * Built in onCreate only when phone-state permission is missing; hasPendingDialog marks that the
   * dialog is still waiting for window focus, and onWindowFocusChanged clears it once the dialog
   * is shown.
   */
  var errorDialog: ErrorDialog? = null
  var hasPendingDialog = false

  // Fragmentos principais
  val bikeMapFragment = BikeMapFragment()
  val homeMenuFragment = HomeMenuFragment()
  val homeFragment = HomeFragment()

  // Configurações de permissão
  val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE)
  val permissionRequestCode = 100
  val initialIndex = 1

  val fragmentManager: FragmentManager = supportFragmentManager
  /**
   * This instance is the navigation item listener; onCreate creates separate instances for the FCM
   * token task and for the dialog.
   */
  val mainPermissionListener = MainPermissionTokenListener(this)
  /**
   * Shared by the global layout listeners that onResume adds.
   */
  val threadCallback = ThunkFunction(this, 10)

  companion object {
    const val INITIAL_FLAG = 0

    /** The same flag, as MainPermissionTokenListener names it. */
    const val DEFAULT_FLAG = INITIAL_FLAG
  }

  // The permission request and the stored preferences, as MainPermissionTokenListener names them.
  val requiredPermissions get() = permissions
  /**
   * Both names return the same code, 100.
   */
  val permissionsRequestCode get() = permissionRequestCode
  val phoneStateRequestCode get() = permissionRequestCode

  fun getPreferenceHelper(): PreferenceStore = appPreferenceHelper

  @SuppressLint("NonConstantResourceId")
  fun updateBadges() {
    // Counts messages whose read flag is false. A null inbox list counts as 0, and a message with
    // a null read flag makes the !! operator throw.
    val inboxList = appPreferenceHelper.inboxMessages
    val unreadMessagesCount = inboxList?.count { inboxMessage ->
      !inboxMessage.read!!
    } ?: 0

    val user = appPreferenceHelper.user
    // Open purchases count 0 when no user is stored.
    val totalSpots = user?.OpenPurchaseCount ?: 0

    val allVehicles = appPreferenceHelper.vehicles


    // Card vehicles are types C, M, D and F with usage marked active; they drive the parking
    // badge. Vehicles with no usage are never counted.
    val availableCardVehicles = allVehicles.filter { it.usage != null && (it.type == "C" || it.type == "M" || it.type == "D" || it.type == "F") && it.usage?.isActived() == true }
    val availableCardVehiclesCount = availableCardVehicles.size
    // Type B vehicles with active usage drive the bike badge, counted apart from the card
    // types.
    val availableTotemVehicles = allVehicles.filter { it.usage != null && it.type == "B" && it.usage?.isActived() == true }
    val availableTotemVehiclesCount = availableTotemVehicles.size


    // The usage badge sums unread messages and the user's open purchases, for example 3 unread plus
    // 2 open purchases shows "5"; at 0 the badge is removed.
    if (unreadMessagesCount + totalSpots > 0) {
      VehicleTimerHelper.showBadge(this, binding.navigation as BottomNavigationView, 2131362846, (unreadMessagesCount + totalSpots).toString())
    } else {
      (binding.navigation as BottomNavigationView).removeBadge(2131362846)
    }

    // Parking badge: for example, two active C vehicles and one active F vehicle show "3".
    if (availableCardVehiclesCount > 0) {
      VehicleTimerHelper.showBadge(this, binding.navigation as BottomNavigationView, 2131362847, availableCardVehiclesCount.toString())
    } else {
      (binding.navigation as BottomNavigationView).removeBadge(2131362847)
    }

    // Bike badge: one active B vehicle plus one inactive B vehicle shows "1".
    if (availableTotemVehiclesCount > 0) {
      VehicleTimerHelper.showBadge(this, binding.navigation as BottomNavigationView, 2131362843, availableTotemVehiclesCount.toString())
    } else {
      (binding.navigation as BottomNavigationView).removeBadge(2131362843)
    }
  }

  // Método para solicitar atualização do usuário
  fun requestUserUpdate() {
    // With no stored user the request goes out with an empty globalid.
    val userId = appPreferenceHelper.user?.globalId ?: ""
    // An empty stored user token falls back to the access token, so the request always carries a
    // token (UserUpdateRequest(globalid, userToken)).
    val latitude = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken

    // The value named latitude holds the chosen token and is passed as the second argument.
    val request = UserUpdateRequest(userId, latitude)

    // Offline, no request is sent and showError only logs a message. Any exception raised while
    // sending is logged and reported as a generic error.
    try {
      if (VehicleTimerHelper.isNetworkAvailable(this)) {
        // Relies on onCreate having attached this activity to the presenter and set its context.
        userUpdatePresenter.updateUser(request, 1)
      } else {
        showError(VehicleTimerHelper.noConnectionError(this))
      }
    } catch (e: Exception) {
      Log.e("Plataforma", "Error: ", e)
      showError(VehicleTimerHelper.genericError(this))
    }
  }

  // Método para executar tarefa na UI
  fun runTask(i: Int) {
    // The runnable gets the item ID, 12 and this activity; onActivityResult calls this with the
    // bike item ID.
    runOnUiThread(TaskRunnable(i, 12, this))
  }

  /**
   * EasyPermissions takes the raw result and calls onPermissionsGranted or onPermissionsDenied on
   * this activity.
   */
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
  }

  // Método para processar permissões concedidas
  override fun onPermissionsGranted(i: Int, perms: ArrayList<String>) {
    // Passes the request code to the map fragment as an OK result with no data.
    bikeMapFragment.onActivityResult(i, RESULT_OK, null)

    val manager = appPreferenceHelper
    // The device ID is read whatever the phone-state check below finds, and the same value then
    // goes to PresenterFactory and to the preference store.
    val imei = DeviceUtils.uniqueID(this)

    try {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
      }
    } catch (e: Exception) {
    }

    PresenterFactory.setUserId(imei)
    manager.saveUniqueId(imei)
  }

  override fun onPermissionsDenied(perms: List<String>) {
  }

  override fun setLoading(z: Boolean) {
  }

  fun showProgress(z: Boolean) {
  }

  /**
   * A response without a user leaves the stored user unchanged, but the badges are recounted
   * either way.
   */
  override fun onUserUpdated(response: UserResponse) {
    val user = response.response?.user
    user?.let {
      appPreferenceHelper.saveUser(it)
    }
    updateBadges()
  }

  /**
   * Errors are only logged at debug level, as the user message or an empty string when it is null;
   * nothing appears on screen.
   */
  override fun showError(error: ErrorMessage) {
    Log.d("MainActivity", error.message.userMessage ?: "")
  }

  /**
   * Request code 122, or result code 1 or 124 with any request, goes to the map fragment instead
   * of the superclass. For example, request 5 with result 124 still reaches the map.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when {
      requestCode == 122 || resultCode == 1 || resultCode == 124 -> {
        bikeMapFragment.onActivityResult(requestCode, resultCode, data)
      }
      else -> {
        super.onActivityResult(requestCode, resultCode, data)
      }
    }

    // Separately from that routing, a bike request that did not end with RESULT_OK schedules the
    // bike-item task on the UI thread.
    if (requestCode == RequestCodes.BIKE_REQUEST && resultCode != RESULT_OK) {
      runTask(2131362843)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Inflated without a parent; the binding is then assembled by hand from two required children.
    val view = layoutInflater.inflate(2131558473, null, false)
    // id holds the view currently being looked up, so the exception at the end names the one that
    // was missing.
    var id = 2131362204
    val content = ViewBindings.findChildViewById(view, 2131362204) as ConstraintLayout?
    if (content != null) {
      val root = view as ConstraintLayout
      id = 2131362848
      val navigationView = ViewBindings.findChildViewById(view, 2131362848) as BottomNavigationView?
      if (navigationView != null) {
        binding = BindingHolder(root, content, navigationView, 29, false)
        setContentView(binding.root as ConstraintLayout)

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        // The FCM token is fetched only while a network is connected or connecting; otherwise only
        // a warning is logged.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
          val tokenTask = FirebaseMessaging.getInstance().token
          tokenTask.addOnCompleteListener(MainPermissionTokenListener(this))
        } else {
          Log.w("FireBaseConnectivityManager", "Sem internet para buscar FCM token")
        }

        val appComponent = DependencyModule().apply {
          appModule = AppConfig(this@MainActivity, false)
        }.build()

        userUpdatePresenter = UserUpdatePresenterFactory.provide(appComponent.userPresenterProvider)
        // The preference store must be set here, before screenLanguages is read further down.
        appPreferenceHelper = appComponent.provideNotificationHelper()
        userUpdatePresenter = appComponent.provideUserController()
        appComponent.provideVehicleController()

        // The presenter is attached and given its context here, before onResume sends its first
        // update request.
        userUpdatePresenter.attachView(this)
        userUpdatePresenter.context = this

        (binding.navigation as BottomNavigationView).setOnNavigationItemSelectedListener(mainPermissionListener)

        // Cities with a trip button, cities with the BU menu and bike cities start on the bike
        // item; all others start on parking. The listener is already set, so this first selection
        // goes through it.
        if (UiCompat.hasTripButton() || UiCompat.hasBuMenu() || UiCompat.isBikeCityAlpha() ||
          UiCompat.isBikeCityBravo() || UiCompat.isBikeCityCharlie() || UiCompat.isBikeCityDelta() ||
          UiCompat.isBikeCityEcho() || UiCompat.isBikeCityFoxtrot() || UiCompat.isBikeCityGolf() ||
          UiCompat.isBikeCityHotel() || UiCompat.isBikeCityIndia() || UiCompat.isBikeCityJuliett() ||
          UiCompat.isBikeCityKilo()) {
          (binding.navigation as BottomNavigationView).selectedItemId = 2131362843
        } else {
          (binding.navigation as BottomNavigationView).selectedItemId = 2131362847
        }

        // Server-provided titles. A missing list or key falls back to the bundled string resource.
        screenLanguagesList = appPreferenceHelper.screenLanguages

        // Filtrando os itens de menu com base nas chaves procuradas
        val carMenuItem = screenLanguagesList?.firstOrNull { it.key == "MENU_PARK" }
        val bikeMenuItem = screenLanguagesList?.firstOrNull { it.key == "MENU_BIKE" }
        val totemMenuItem = screenLanguagesList?.firstOrNull { it.key == "MENU_USAGE" }
        val mobcMenuItem = screenLanguagesList?.firstOrNull { it.key == "MENU_MOBC" }
        val buMenuItem = screenLanguagesList?.firstOrNull { it.key == "MENU_BU" }

        // Acessando o Menu diretamente pelo ID correspondente
        val menu = (binding.navigation as BottomNavigationView).menu

        // Atualizando os títulos do menu
        menu.findItem(2131362847).apply {
          title = carMenuItem?.text ?: getString(2131952533)
        }

        menu.findItem(2131362843).apply {
          title = bikeMenuItem?.text ?: getString(2131952532)
        }

        menu.findItem(2131362846).apply {
          title = totemMenuItem?.text ?: getString(2131952535)
        }

        menu.findItem(2131362845).apply {
          title = mobcMenuItem?.text ?: getString(2131952177)
        }

        menu.findItem(2131362844).apply {
          title = buMenuItem?.text ?: getString(2131951720)
        }

        (binding.navigation as BottomNavigationView).itemIconTintList = null

        // Only the first matching branch runs. A bike city that also has the BU menu gets the
        // bike-city layout, and titles set above can be overwritten here.
        when {
          UiCompat.isBikeCityAlpha() || UiCompat.isBikeCityBravo() || UiCompat.isBikeCityCharlie() || UiCompat.isBikeCityDelta() || UiCompat.isBikeCityEcho() || UiCompat.isBikeCityFoxtrot() || UiCompat.isBikeCityGolf() || UiCompat.isBikeCityHotel() || UiCompat.isBikeCityIndia() || UiCompat.isBikeCityJuliett() || UiCompat.isBikeCityKilo() -> {
            menu.findItem(2131362843)?.apply {
              icon = ContextCompat.getDrawable(this@MainActivity, 2131231212)
              title = getString(2131952532)
            }
            menu.findItem(2131362847)?.isVisible = false
            menu.findItem(2131362844)?.isVisible = false
          }

          UiCompat.isParkingCityAlpha() || UiCompat.isParkingCityBravo() || UiCompat.isParkingCityCharlie() || UiCompat.isParkingCityDelta() || UiCompat.isParkingCityEcho() || UiCompat.isParkingCityFoxtrot() || UiCompat.isParkingCityGolf() || UiCompat.isParkingCityHotel() || UiCompat.isParkingCityIndia() || UiCompat.isParkingCityJuliett() || UiCompat.isParkingCityKilo() || UiCompat.isParkingCityLima() || UiCompat.isParkingCityMike() || UiCompat.isParkingCityNovember() || UiCompat.isParkingCityOscar() || UiCompat.isParkingCityPapa() || UiCompat.isParkingCityQuebec() || UiCompat.isParkingCityRomeo() -> {
            menu.findItem(2131362843)?.isVisible = false
            menu.findItem(2131362844)?.isVisible = false
          }

          "caraguatatuba" == "saopaulo" || UiCompat.isParkingCitySierra() || UiCompat.isParkingCityTango() || UiCompat.isParkingCityUniform() || UiCompat.isParkingCityVictor() -> {
            menu.findItem(2131362843)?.isVisible = false
            menu.findItem(2131362844)?.isVisible = false
          }

          UiCompat.hasBuMenu() -> {
            menu.findItem(2131362843)?.icon = ContextCompat.getDrawable(this@MainActivity, 2131231212)
            (binding.navigation as BottomNavigationView).itemIconTintList = null
            val buLanguage = screenLanguagesList?.firstOrNull { it.key == "MENU_BU" }
            // In this branch the BU title falls back to an empty string rather than to the string
            // resource used above.
            menu.findItem(2131362844)?.title = buLanguage?.text ?: ""
            menu.findItem(2131362843)?.title = getString(2131952532)
            menu.findItem(2131362847)?.isVisible = false
            menu.findItem(2131362845)?.isVisible = false
          }
          UiCompat.hasTripButton() -> {
            // The trip button takes over the MOBC item, with a new icon, the BUTTON_TRIP text or
            // an empty title, and forced visibility.
            menu.findItem(2131362845)?.icon = ContextCompat.getDrawable(this@MainActivity, 2131231312)
            val tripLanguage = appPreferenceHelper.screenLanguages
              ?.firstOrNull { it?.key == "BUTTON_TRIP" }
            menu.findItem(2131362845)?.title = tripLanguage?.text ?: ""
            menu.findItem(2131362843)?.title = getString(2131952532)
            menu.findItem(2131362847)?.isVisible = false
            menu.findItem(2131362845)?.isVisible = true
            menu.findItem(2131362844)?.isVisible = false
          }
        }

        // Without phone-state permission a dialog that cannot be dismissed by back or outside
        // touch is built; it is shown now if the window already has focus, else once it gains focus.
        if (ContextCompat.checkSelfPermission(this@MainActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
          val dialogTitle = getString(2131952329)
          val dialogMessage = getString(2131952448)
          val dialogListener = MainPermissionTokenListener(this)
          errorDialog = ErrorDialog(this).apply {
            setupIcon()
            setupTitle()
            title = dialogTitle
            message = dialogMessage
            listener = dialogListener
            setupButtons()
            setupLayout()
            cancelable = false
            cancelableOnTouchOutside = false
          }
          if (hasWindowFocus()) errorDialog?.show() else hasPendingDialog = true
        }

        // Events are observed for this activity's lifecycle. Returning here skips the missing-view
        // exception below.
        ViewModelProvider(this)[MainViewModel::class.java].events.observe(this, MainObserver(this, 11))
        return
      }
    }
    // Reached only when one of the two required views is missing.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onPause() {
    super.onPause()
    val view = findViewById<View>(android.R.id.content)
    view.viewTreeObserver.removeOnGlobalLayoutListener(
      LayoutAction(threadCallback, 0)
    )
  }

  override fun onResume() {
    super.onResume()
    val view = findViewById<View>(android.R.id.content)
    view.viewTreeObserver.addOnGlobalLayoutListener(
      LayoutAction(threadCallback, 1)
    )
    // Every resume, including the first one after onCreate, sends a user update request.
    requestUserUpdate()
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    // Shows the dialog postponed in onCreate on the first focus gain, then clears the flag so
    // later focus changes do not show it again.
    if (hasFocus && hasPendingDialog) {
      hasPendingDialog = false
      errorDialog?.show()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    Log.d("Tag", "onSaveInstanceState Called")
    val WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY"
    val WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE"
    // A fixed string entry is added to the bundle before the superclass writes its own state.
    outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE)
    super.onSaveInstanceState(outState)
  }


  /** Selects the bottom navigation item [itemId] (the menu and wallet pages' shortcuts). */
  fun selectNavigationItem(itemId: Int) {
    (binding.navigation as BottomNavigationView).selectedItemId = itemId
  }

  /** The same selection under the vehicle pages' name. */
  fun navigateTo(itemId: Int) = selectNavigationItem(itemId)

  /** Selects the current item again, so its page is shown afresh. */
  fun resetNavigation() {
    val navigation = binding.navigation as BottomNavigationView
    // Assigning the current ID again runs the selection listener for the same item, because this
    // class sets no reselection listener.
    navigation.selectedItemId = navigation.selectedItemId
  }
  /** The map screen's call after a parking change: the menu badges follow the new state. */
  fun refreshState() = updateBadges()
  /** The map's active vehicles were stored again: the badges count them anew and the open map rebuilds its cards from them. */
  fun onVehiclesUpdated() {
    updateBadges()
    // A fragment's view is null before it is created and after it is destroyed; in that case only
    // the badges change.
    if (bikeMapFragment.view != null) bikeMapFragment.loadVehicleCards()
  }
}
