package app.map

import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import base.LimitBackClickListener
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import app.base.ButtonCallback
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import app.presenter.MultiPresenter
import app.ui.binding.MapFragmentBinding
import de.hdodenhof.circleimageview.CircleImageView
import di.AppComponent
import app.map.InfoDialogCallback
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import app.tickets.ErrorCallbacks
import flavors.AppFlavors
import app.keys.NoticeType
import app.keys.TransportType
import app.databinding.ToolbarBinding
import app.maps.stubs.InfoWindowCallbacks
import app.maps.stubs.MapCallbacks
import markers.MapMarker
import messages.MessageCallbacks
import app.payment2.MobilePresenter
import modules.ActivityModule
import app.data.callbacks.ParkingCallbacks
import permissions.PermissionRequester
import app.ui.callback.PopupDialogFragment
import app.prefs.PreferenceStore as AppPreferenceHelper
import presenters.SharedPresenter
import app.buyrate.listeners.RoutePlanCallbacks
import app.ui.main.SearchCallbacks
import sessions.SessionPresenterFactory
import app.cytador.CytaDorView
import styles.MapStyleHelper
import tickets.TicketPresenterFactory
import util.ViewUtils
import vehicles.VehicleCallbacks

@Suppress("ReplaceNotNullAssertionWithElvisReturn")
class BikeMapFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, PermissionRequester, ButtonCallback, LimitBackClickListener,
    RoutePlanCallbacks, MarkerCallbacks, VehicleCallbacks, InfoWindowCallbacks, View.OnClickListener,
    ParkingCallbacks, CytaDorView, ErrorCallbacks, SearchCallbacks, MessageCallbacks, MapCallbacks,
    InfoDialogCallback {
    /**
     * The map fragment is created on first access, which here happens in onCreateView when the map
     * is requested.
     */
    private val mapFragment: SupportMapFragment by lazy {
        SupportMapFragment.newInstance()
    }
    /**
     * The binding is null outside the view lifecycle and is set only after every required view was
     * found.
     */
    private var binding: MapFragmentBinding? = null
    /**
     * This default is replaced in onCreateView according to the build flavour.
     */
    private var vehicleType = TransportType.BIKE
    private var selectedVehicle = null as Vehicle?
    private var isLoading = false
    private var electricPending = false
    /**
     * This holds the parent given to onCreateView, and it may be null.
     */
    private var container: ViewGroup? = null
    private var agentEnabled = false
    private var isReleasing = false
    private var languages: ScreenLanguages? = null
    private var mainActivity: MainActivity? = null
    /**
     * This stays null when no context was available during onCreateView.
     */
    private var googleApiClient: GoogleApiClient? = null
    private var locationRequest: LocationRequest = LocationRequest()
    private var lastLocation: Location? = null
    var mapStyleHelper: MapStyleHelper? = null
    var marker: MapMarker? = null
    private lateinit var ticketPresenter: SharedPresenter
    private lateinit var presenterReleaseBike: SharedPresenter
    lateinit var presenter: MultiPresenter
    lateinit var cytaDorPresenter: MultiPresenter
    lateinit var activeVehiclePresenter: MobilePresenter
    lateinit var activeParkPresenter: MobilePresenter
    lateinit var sessionPresenter: SharedPresenter
    lateinit var appPreferenceHelper: AppPreferenceHelper
    /**
     * 18 is the default map zoom, used until the configuration value is read during onCreateView.
     */
    private var zoomLevel = 18f
    private val listeners = ArrayList<Any>()

    /**
     * Each required view is looked up in turn. The first one that is absent stops the chain and
     * reports its resource name, and only when all are present is the binding built and the
     * presenters wired.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View {
        // The layout is inflated with attachToRoot false because the fragment system attaches the
        // returned view itself. Attaching it here as well would give the view two parents.
        val view: View
        view = inflater.inflate(0x7f0d00af, container, false)
        // viewId is shared by every lookup below and is updated before each one. The error path
        // after the chain reads it to report which view was missing.
        var viewId: Int
        viewId = 0x7f0a00a9
        val idButtonBack: AppCompatImageButton?
        idButtonBack = ViewUtils.findChildViewById(view, viewId) as AppCompatImageButton?
        if (idButtonBack != null) {
            viewId = 0x7f0a00b3
            val textBase: TextView?
            textBase = ViewUtils.findChildViewById(view, viewId) as TextView?
            if (textBase != null) {
                viewId = 0x7f0a00bc
                val textStation: AppCompatImageButton?
                textStation = ViewUtils.findChildViewById(view, viewId) as AppCompatImageButton?
                if (textStation != null) {
                    viewId = 0x7f0a00c1
                    val buttonAdd: Button?
                    buttonAdd = ViewUtils.findChildViewById(view, viewId) as Button?
                    if (buttonAdd != null) {
                        viewId = 0x7f0a0113
                        val bottomSlide: ConstraintLayout?
                        bottomSlide = ViewUtils.findChildViewById(view, viewId) as ConstraintLayout?
                        if (bottomSlide != null) {
                            // This cast assumes the layout root is a ConstraintLayout. If the root
                            // type changes, this line throws a ClassCastException instead of
                            // reaching the missing-view message.
                            val cl1: ConstraintLayout = view as ConstraintLayout
                            viewId = 0x7f0a024c
                            val fab0: FloatingActionButton?
                            fab0 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                            if (fab0 != null) {
                                viewId = 0x7f0a024d
                                val fabInfo: FloatingActionButton?
                                fabInfo = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                if (fabInfo != null) {
                                    viewId = 0x7f0a024e
                                    val fab2: FloatingActionButton?
                                    fab2 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                    if (fab2 != null) {
                                        viewId = 0x7f0a024f
                                        val fab3: FloatingActionButton?
                                        fab3 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                        if (fab3 != null) {
                                            viewId = 0x7f0a0251
                                            val fab4: FloatingActionButton?
                                            fab4 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                            if (fab4 != null) {
                                                viewId = 0x7f0a0252
                                                val fab5: FloatingActionButton?
                                                fab5 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                if (fab5 != null) {
                                                    viewId = 0x7f0a0253
                                                    val fab6: FloatingActionButton?
                                                    fab6 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                    if (fab6 != null) {
                                                        viewId = 0x7f0a0254
                                                        val fab7: FloatingActionButton?
                                                        fab7 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                        if (fab7 != null) {
                                                            viewId = 0x7f0a0255
                                                            val fab8: FloatingActionButton?
                                                            fab8 = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                            if (fab8 != null) {
                                                                viewId = 0x7f0a0256
                                                                val appBarId: FloatingActionButton?
                                                                appBarId = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                                if (appBarId != null) {
                                                                    viewId = 0x7f0a0257
                                                                    val label: FloatingActionButton?
                                                                    label = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                                    if (label != null) {
                                                                        viewId = 0x7f0a0258
                                                                        val buttonScan: FloatingActionButton?
                                                                        buttonScan = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                                        if (buttonScan != null) {
                                                                            viewId = 0x7f0a0259
                                                                            val buttonPay: FloatingActionButton?
                                                                            buttonPay = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                                            if (buttonPay != null) {
                                                                                viewId = 0x7f0a025a
                                                                                val buttonEntryData: FloatingActionButton?
                                                                                buttonEntryData = ViewUtils.findChildViewById(view, viewId) as FloatingActionButton?
                                                                                if (buttonEntryData != null) {
                                                                                    viewId = 0x7f0a025c
                                                                                    val mapFabMenu: FloatingActionMenu?
                                                                                    mapFabMenu = ViewUtils.findChildViewById(view, viewId) as FloatingActionMenu?
                                                                                    if (mapFabMenu != null) {
                                                                                        viewId = 0x7f0a028b
                                                                                        // These Guidelines are only checked for presence and
                                                                                        // are not passed to the binding. If one is removed
                                                                                        // from the layout, inflation still fails here.
                                                                                        if ((ViewUtils.findChildViewById(view, viewId) as Guideline?) != null) {
                                                                                            viewId = 0x7f0a028e
                                                                                            if ((ViewUtils.findChildViewById(view, viewId) as Guideline?) != null) {
                                                                                                viewId = 0x7f0a028f
                                                                                                if ((ViewUtils.findChildViewById(view, viewId) as Guideline?) != null) {
                                                                                                    viewId = 0x7f0a0290
                                                                                                    if ((ViewUtils.findChildViewById(view, viewId) as Guideline?) != null) {
                                                                                                        viewId = 0x7f0a02b0
                                                                                                        val appBackground: ImageView?
                                                                                                        appBackground = ViewUtils.findChildViewById(view, viewId) as ImageView?
                                                                                                        if (appBackground != null) {
                                                                                                            viewId = 0x7f0a02b1
                                                                                                            val imgClose: AppCompatImageButton?
                                                                                                            imgClose = ViewUtils.findChildViewById(view, viewId) as AppCompatImageButton?
                                                                                                            if (imgClose != null) {
                                                                                                                viewId = 0x7f0a035e
                                                                                                                val imgLogo: CircleImageView?
                                                                                                                imgLogo = ViewUtils.findChildViewById(view, viewId) as CircleImageView?
                                                                                                                if (imgLogo != null) {
                                                                                                                    viewId = 0x7f0a03b6
                                                                                                                    // This LinearLayout is required in the layout but
                                                                                                                    // kept nowhere. A null result still ends the chain.
                                                                                                                    if ((ViewUtils.findChildViewById(view, viewId) as LinearLayout?) != null) {
                                                                                                                        viewId = 0x7f0a03be
                                                                                                                        val toolbar32: View?
                                                                                                                        toolbar32 = ViewUtils.findChildViewById(view, viewId)
                                                                                                                        // The included toolbar is bound only so that its own
                                                                                                                        // required views are checked. ToolbarBinding.bind
                                                                                                                        // throws if they are absent, so a broken include
                                                                                                                        // fails here.
                                                                                                                        if (toolbar32 != null) {
                                                                                                                            ToolbarBinding.bind(toolbar32)
                                                                                                                            viewId = 0x7f0a0459
                                                                                                                            val toolbar: ProgressBar?
                                                                                                                            toolbar = ViewUtils.findChildViewById(view, viewId) as ProgressBar?
                                                                                                                            if (toolbar != null) {
                                                                                                                                viewId = 0x7f0a0617
                                                                                                                                val toolbar2: TextView?
                                                                                                                                toolbar2 = ViewUtils.findChildViewById(view, viewId) as TextView?
                                                                                                                                if (toolbar2 != null) {
                                                                                                                                    viewId = 0x7f0a068f
                                                                                                                                    val txtTitle: TextView?
                                                                                                                                    txtTitle = ViewUtils.findChildViewById(view, viewId) as TextView?
                                                                                                                                    if (txtTitle != null) {
                                                                                                                                        viewId = 0x7f0a0691
                                                                                                                                        val idTextTitle: TextView?
                                                                                                                                        idTextTitle = ViewUtils.findChildViewById(view, viewId) as TextView?
                                                                                                                                        if (idTextTitle != null) {
                                                                                                                                            viewId = 0x7f0a06f5
                                                                                                                                            val textTitle: TextView?
                                                                                                                                            textTitle = ViewUtils.findChildViewById(view, viewId) as TextView?
                                                                                                                                            if (textTitle != null) {
                                                                                                                                                viewId = 0x7f0a0746
                                                                                                                                                // Only presence is checked for this view, whatever
                                                                                                                                                // its type. Any view with this ID passes.
                                                                                                                                                if (ViewUtils.findChildViewById(view, viewId) != null) {
                                                                                                                                                    viewId = 0x7f0a0775
                                                                                                                                                    val viewPager: ViewPager?
                                                                                                                                                    viewPager = ViewUtils.findChildViewById(view, viewId) as ViewPager?
                                                                                                                                                    if (viewPager != null) {
                                                                                                                                                        // Every argument must be non-null, which the nested
                                                                                                                                                        // checks guarantee. The argument order must match
                                                                                                                                                        // the MapFragmentBinding constructor exactly,
                                                                                                                                                        // because several neighbouring parameters share a
                                                                                                                                                        // type and a swap would still compile.
                                                                                                                                                        val newBind: MapFragmentBinding
                                                                                                                                                        newBind = MapFragmentBinding(
                                                                                                                                                            cl1,
                                                                                                                                                            idButtonBack,
                                                                                                                                                            textBase,
                                                                                                                                                            textStation,
                                                                                                                                                            buttonAdd,
                                                                                                                                                            bottomSlide,
                                                                                                                                                            fab0,
                                                                                                                                                            fabInfo,
                                                                                                                                                            fab2,
                                                                                                                                                            fab3,
                                                                                                                                                            fab4,
                                                                                                                                                            fab5,
                                                                                                                                                            fab6,
                                                                                                                                                            fab7,
                                                                                                                                                            fab8,
                                                                                                                                                            appBarId,
                                                                                                                                                            label,
                                                                                                                                                            buttonScan,
                                                                                                                                                            buttonPay,
                                                                                                                                                            buttonEntryData,
                                                                                                                                                            mapFabMenu,
                                                                                                                                                            appBackground,
                                                                                                                                                            imgClose,
                                                                                                                                                            imgLogo,
                                                                                                                                                            toolbar,
                                                                                                                                                            toolbar2,
                                                                                                                                                            txtTitle,
                                                                                                                                                            idTextTitle,
                                                                                                                                                            textTitle,
                                                                                                                                                            viewPager
                                                                                                                                                        )
                                                                                                                                                        // The binding is stored before any presenter is
                                                                                                                                                        // wired, so callbacks that run during the setup
                                                                                                                                                        // below can already reach the views.
                                                                                                                                                        binding = newBind
                                                                                                                                                        // This keeps the parent passed to onCreateView. It
                                                                                                                                                        // may be null when the fragment has no container.
                                                                                                                                                        this.container = container
                                                                                                                                                        // The component is built per view creation and is
                                                                                                                                                        // tied to the current activity. A fragment recreated
                                                                                                                                                        // under a new activity therefore gets presenters
                                                                                                                                                        // bound to that activity.
                                                                                                                                                        val componentBuilder = AppComponent()
                                                                                                                                                        val currentActivity = activity
                                                                                                                                                        // activity is read once here. If the fragment is not
                                                                                                                                                        // attached, it is null, and ActivityModule receives
                                                                                                                                                        // null.
                                                                                                                                                        componentBuilder.activityModule = ActivityModule(currentActivity, false)
                                                                                                                                                        val component: AppComponent = componentBuilder.build()
                                                                                                                                                        ticketPresenter = TicketPresenterFactory.create(component.ticketModule)
                                                                                                                                                        presenter = AppFlavors.providePresenter(component.presenterModule)
                                                                                                                                                        appPreferenceHelper = component.appPreferenceHelper()
                                                                                                                                                        sessionPresenter = SessionPresenterFactory.create(component.sessionModule)
                                                                                                                                                        val vehiclePresenter = MobilePresenter(10)
                                                                                                                                                        vehiclePresenter.disposables = DisposableBag()
                                                                                                                                                        activeVehiclePresenter = vehiclePresenter
                                                                                                                                                        activeParkPresenter = ViewUtils.createParkPresenter(component.parkModule)
                                                                                                                                                        val releasePresenter = SharedPresenter(23, false)
                                                                                                                                                        releasePresenter.dependency = DisposableBag()
                                                                                                                                                        presenterReleaseBike = releasePresenter
                                                                                                                                                        val stationPresenter = MultiPresenter(12, false)
                                                                                                                                                        stationPresenter.disposables = DisposableBag()
                                                                                                                                                        cytaDorPresenter = stationPresenter
                                                                                                                                                        val interactor = MapInteractor()
                                                                                                                                                        val injectedStationPresenter = MultiPresenter(12, false)
                                                                                                                                                        injectedStationPresenter.disposables = DisposableBag()
                                                                                                                                                        injectedStationPresenter.interactor = interactor
                                                                                                                                                        cytaDorPresenter = injectedStationPresenter
                                                                                                                                                        presenter = component.presenter()
                                                                                                                                                        activeVehiclePresenter = component.activeVehiclePresenter()
                                                                                                                                                        ticketPresenter = component.ticketPresenter()
                                                                                                                                                        activeParkPresenter = component.activeParkPresenter()
                                                                                                                                                        presenterReleaseBike = component.presenterReleaseBike()
                                                                                                                                                        // The notification task runs only on API level 33
                                                                                                                                                        // and above. Older releases reach none of it.
                                                                                                                                                        if (Build.VERSION.SDK_INT >= 33) {
                                                                                                                                                            postNotificationTask()
                                                                                                                                                        }
                                                                                                                                                        // Bike-sharing builds start on bikes; every other build starts on cars
                                                                                                                                                        if (!AppFlavors.isFirstBikeBrand() && !AppFlavors.isSecondBikeBrand() && !AppFlavors.isThirdBikeBrand() && !AppFlavors.isFourthBikeBrand() && !AppFlavors.isFifthBikeBrand() && !AppFlavors.isSixthBikeBrand() && !AppFlavors.isSeventhBikeBrand() && !AppFlavors.isEighthBikeBrand() && !AppFlavors.isNinthBikeBrand()) {
                                                                                                                                                            vehicleType = TransportType.CAR
                                                                                                                                                        } else {
                                                                                                                                                            vehicleType = TransportType.BIKE
                                                                                                                                                        }
                                                                                                                                                        // A stored popup is shown only when it has a
                                                                                                                                                        // non-empty URL. A null popup, a null URL or an
                                                                                                                                                        // empty URL all skip the dialog.
                                                                                                                                                        val popup: Popup? = appPreferenceHelper.getPopup()
                                                                                                                                                        if (popup != null) {
                                                                                                                                                            val url = popup.getUrl()
                                                                                                                                                            if (url != null && url.length > 0) {
                                                                                                                                                                val dialog: DialogFragment = PopupDialogFragment()
                                                                                                                                                                // The dialog is committed through a new transaction
                                                                                                                                                                // under the tag "dialog". Each view creation can add
                                                                                                                                                                // another one, because no existing dialog with that
                                                                                                                                                                // tag is looked up first.
                                                                                                                                                                dialog.show(requireFragmentManager().beginTransaction(), "dialog")
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                        // A missing configured zoom falls back to 18, the
                                                                                                                                                        // same value the field starts with. For example, a
                                                                                                                                                        // configuration with no map zoom still opens at
                                                                                                                                                        // level 18.
                                                                                                                                                        zoomLevel = appPreferenceHelper.getConfiguration()
                                                                                                                                                            .getMapZoom()
                                                                                                                                                            ?: 18f
                                                                                                                                                        // The map callback is requested before the
                                                                                                                                                        // presenters get their view and context. onMapReady
                                                                                                                                                        // code must not assume those assignments have
                                                                                                                                                        // already run.
                                                                                                                                                        mapFragment.getMapAsync(this)
                                                                                                                                                        locationRequest = LocationRequest()
                                                                                                                                                        // The location client is built only while a context
                                                                                                                                                        // is available. When context is null,
                                                                                                                                                        // googleApiClient stays null and every later use
                                                                                                                                                        // must allow for that.
                                                                                                                                                        context?.let {
                                                                                                                                                            // The fragment registers as both the connection and
                                                                                                                                                            // the failure listener. Location updates can
                                                                                                                                                            // therefore only start from onConnected, after a
                                                                                                                                                            // successful connection.
                                                                                                                                                            googleApiClient = GoogleApiClient.Builder(it)
                                                                                                                                                                .addConnectionCallbacks(this)
                                                                                                                                                                .addOnConnectionFailedListener(this)
                                                                                                                                                                .addApi(LocationServices.API)
                                                                                                                                                                .build()
                                                                                                                                                        }
                                                                                                                                                        // Each presenter gets this fragment as its view and
                                                                                                                                                        // the current context. requireContext throws if the
                                                                                                                                                        // fragment is detached, so these lines depend on
                                                                                                                                                        // being called while attached.
                                                                                                                                                        presenter.view = this
                                                                                                                                                        presenter.context = requireContext()
                                                                                                                                                        activeVehiclePresenter.vehicleView = this
                                                                                                                                                        activeVehiclePresenter.context = requireContext()
                                                                                                                                                        activeParkPresenter.parkView = this
                                                                                                                                                        activeParkPresenter.context = requireContext()
                                                                                                                                                        presenterReleaseBike.view = this
                                                                                                                                                        presenterReleaseBike.context = requireContext()
                                                                                                                                                        sessionPresenter.bindView(this)
                                                                                                                                                        sessionPresenter.dependency = requireContext()
                                                                                                                                                        cytaDorPresenter.view = this
                                                                                                                                                        cytaDorPresenter.context = requireContext()
                                                                                                                                                        ticketPresenter.view = this
                                                                                                                                                        ticketPresenter.context = requireContext()
                                                                                                                                                        // This cast requires the host to be a MainActivity.
                                                                                                                                                        // Any other host throws a ClassCastException here.
                                                                                                                                                        mainActivity = activity as MainActivity
                                                                                                                                                        // Label for the parking markers, when one was configured
                                                                                                                                                        appPreferenceHelper.getScreenLanguages()
                                                                                                                                                            ?.let {
                                                                                                                                                                // The first screen-language entry named
                                                                                                                                                                // PARK_MARKER_LABEL wins, and later duplicates are
                                                                                                                                                                // ignored. When there is no match, languages becomes
                                                                                                                                                                // null and the label text is left as it is in the
                                                                                                                                                                // layout.
                                                                                                                                                                var match: ScreenLanguages? = null
                                                                                                                                                                for (screenLanguage in it) {
                                                                                                                                                                    val noticeType = NoticeType.IRREGULARITY_NOTICE
                                                                                                                                                                    if (screenLanguage.getName() == "PARK_MARKER_LABEL") {
                                                                                                                                                                        match =
                                                                                                                                                                            screenLanguage
                                                                                                                                                                        break
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                                languages =
                                                                                                                                                                    match
                                                                                                                                                                languages?.let {
                                                                                                                                                                    // The binding was set above in this same call, so
                                                                                                                                                                    // the non-null assertion holds here.
                                                                                                                                                                    this.binding!!.txtParkMarkerLabel.setText(
                                                                                                                                                                        it.getTitle()
                                                                                                                                                                    )
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        // The root returned is the same ConstraintLayout
                                                                                                                                                        // that was inflated. Other code that reaches this
                                                                                                                                                        // view through binding must drop it when the view is
                                                                                                                                                        // destroyed.
                                                                                                                                                        return this.binding!!.root
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. By then viewId still holds the
        // ID that failed, because each step sets viewId before its lookup and the chain stops at
        // the first miss.
        val missingId: String
        // getResourceName turns the numeric ID into its resource name, so the message names the
        // view that is missing rather than a bare number.
        missingId = "Missing required view with ID: " + view.resources.getResourceName(viewId)
        // Failing loudly here means the layout and this binding code must list the same views.
        // Adding a view to the binding without adding it to the layout fails on every inflation.
        throw NullPointerException(missingId)
    }

}
