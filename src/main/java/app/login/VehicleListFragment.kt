/*
 * Shows the stored vehicles in a list and handles removing one. onCreateView builds a dependency
 * component, takes the preference store from it, and binds two presenter sessions to this fragment
 * and to the activity. onViewCreated sets up the RecyclerView with an empty BikeAdapter and fills
 * it from preferences. onVehicleResponse saves fresh vehicles into preferences and redraws, and
 * onMessage asks the session to reload them by imei. A removal result arrives in onActivityResult,
 * which builds a VehicleRequest and passes it to the presenter; list events from the activity's
 * HistoryViewModel reach this fragment through an observer.
 */
package app.login

import app.base.BaseFragment
import session.PresenterSession
import app.ui.binding.FragmentVehicleListBinding
import session.SessionFactory
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeAdapter
import app.adapter.SpacingItemDecoration
import app.adapter.VehicleListHost
import config.AppConfig
import app.config.HistoryViewModel
import app.config.RequestCodes
import app.config.UiHelper
import app.di.DependencyModule
import app.keys.VehicleType2
import app.observer.ObserverHandler
import app.prefs.PreferenceStore
import app.session4.ActivityCallback
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

// The vehicle presenter's view and context under the setter names this list uses.
private fun PresenterSession.setView(view: Any?) {
    this.view = view
}

private fun PresenterSession.setContext(context: android.content.Context?) {
    this.context = context
}

class VehicleListFragment : BaseFragment(), CallbackListener, ActivityCallback,
    VehicleListHost {

    private lateinit var binding: FragmentVehicleListBinding
    private lateinit var adapter: BikeAdapter
    private lateinit var recyclerView: RecyclerView
    lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var presenterSession: PresenterSession
    private lateinit var presenter: PresenterSession
    private lateinit var mainActivity: MainActivity
    /**
     * onActivityResult handles only results carrying this code (12) and returns at once for any
     * other.
     */
    private val activityRequestCode = 12

    /** The request code the vehicle removal dialog answers with (activityRequestCode). */
    val requestCode: Int get() = activityRequestCode

    /** The hosting main screen, as the vehicle rows' listener reads it. */
    val main: MainActivity get() = mainActivity
    /**
     * Holds the last removal request built in onActivityResult, so onDeleteResult can send it
     * again.
     */
    private lateinit var deleteCardRequest: VehicleRequest

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVehicleListBinding.inflate(inflater, container, false)
        // A new component is built each time the view is created, with the emulator flag off and
        // this fragment's context, which is null if the fragment is not attached.
        val component = DependencyModule().apply {
            sessionProvider = AppConfig(context = this@VehicleListFragment.context, isEmulator = false)
        }.build()
        appPreferenceHelper = component.provideNotificationHelper()
        presenter = PresenterSession(component.provideCompositeDisposable())
        presenterSession = SessionFactory.create(component.userRouter)
        presenter = component.provideFleetController()
        // presenterSession serves loadVehicles and presenter serves requestVehicle; both get this
        // fragment as their view and the activity as their context.
        presenterSession.attachView(this)
        presenterSession.context = requireActivity()
        presenter.setView(view = this)
        presenter.setContext(context = requireActivity())
        // The unchecked cast requires the host to be a MainActivity, otherwise a
        // ClassCastException is thrown.
        mainActivity = activity as MainActivity
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = binding.recyclerView
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter starts empty and refreshVehicleList fills it, so it must be assigned before
        // that call.
        adapter = BikeAdapter(items = ArrayList<Any?>(), context = view.context, callbackListener = this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpacingItemDecoration(spacing = 5))
        refreshVehicleList()
        requireActivity().run {
            val viewModel = ViewModelProvider(this)[HistoryViewModel::class.java]
            // The ViewModel is scoped to the activity, so screens sharing that activity can post
            // list events here; the observer stops with the view's lifecycle.
            viewModel.vehicleListEvent.observe(viewLifecycleOwner, ObserverHandler(this@VehicleListFragment, 5))
        }
    }

    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onVehicleResponse(vehicleResponse: VehicleResponse) {
        // A null response leaves the stored vehicles unchanged, while a response with null
        // vehicles stores an empty list, which then shows the empty container.
        if (vehicleResponse.getResponse() != null) {
            appPreferenceHelper.vehicles = vehicleResponse.getResponse()!!.getVehicles() ?: ArrayList()
        }

        refreshVehicleList()

        requireActivity().run {
            val viewModel = ViewModelProvider(this)[HistoryViewModel::class.java]
            viewModel.selectItem("")
        }
    }

    /**
     * The message text is not read; any message reloads the vehicles for the stored imei.
     */
    override fun onMessage(message: String) {
        val imei: String = appPreferenceHelper.imei
        presenterSession.loadVehicles(imei = imei)
    }

    /**
     * Rebuilds the rows from the vehicles in preferences. The empty check runs on the unfiltered
     * list, so if every stored vehicle has type "B", the list container is shown with no rows. For
     * example, stored types A, B and C give rows A and C.
     */
    fun refreshVehicleList() {
        val items = appPreferenceHelper.vehicles
        // Clearing first keeps repeated calls from duplicating rows.
        adapter.items.clear()
        adapter.notifyDataSetChanged()

        if (items.isNotEmpty()) {
            binding.emptyContainer.visibility = View.GONE
            binding.listContainer.visibility = View.VISIBLE

            // Vehicles of type "B" are not listed here
            val filteredList = items.filter {
                val key = VehicleType2.CAR
                it.type != "B"
            }
            for (item in filteredList) {
                adapter.items.add(item)
                adapter.notifyDataSetChanged()
            }
        } else {
            binding.listContainer.visibility = View.GONE
            binding.emptyContainer.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != activityRequestCode) return

        // A result whose intent has no vehicle extra is ignored, and a missing user sends an empty
        // globalid.
        val vehicle = intent?.getParcelableExtra<Vehicle>(RequestCodes.VEHICLE) ?: return
        val globalId = appPreferenceHelper.user?.globalId ?: ""

        // The vehicle's plate and token must be non-null, otherwise !! throws. The user token is
        // sent when it is non-empty, and the access token otherwise.
        deleteCardRequest = VehicleRequest(
            mapOf(
                "plate" to vehicle!!.licensePlate!!,
                "vehicleToken" to vehicle.vehicleToken!!,
                "userToken" to if (appPreferenceHelper.userToken != "") {
                    appPreferenceHelper.userToken
                } else {
                    appPreferenceHelper.accessToken
                },
                "globalid" to globalId
            )
        )

        presenter.requestVehicle(request = deleteCardRequest)
    }

    override fun showError(error: ErrorMessage) {
        // isAdded guards requireActivity, which throws once the fragment is detached.
        if (isAdded) {
            UiHelper.createErrorDialog(requireActivity(), error).show()
        }
    }

    /**
     * The flag is not read. The request last built in onActivityResult is sent again, so that
     * method must have run first.
     */
    override fun onDeleteResult(isResult: Boolean) {
        presenter.requestVehicle(request = deleteCardRequest)
    }
}
