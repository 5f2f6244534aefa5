/*
 * Shows a user's purchase history in an expandable list and lets the menu narrow it by period or
 * by station. onCreateView builds a presenter from a DependencyModule, attaches this fragment as
 * its view and asks for the default period. The presenter answers through the HistoryCallback
 * methods, chiefly showStationPurchases, which stores the records, builds a station sub-menu from
 * their tab names and refreshes the list. Which menu appears, and how a selection is handled,
 * depends on the build flavor: two flavors reload from the server with a new period, while the
 * rest filter the stored records locally. The list and an empty-state layout are toggled in
 * opposite directions.
 */
package app.history

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import app.adapter.PurchaseHistoryAdapter
import base.BaseActivity
import app.base.BaseFragment
import config.AppConfig
import app.config.HistoryViewModel
import app.config.UiHelper
import app.config.VehicleTimerHelper
import app.request.HistoryRequest
import app.databinding.ToolbarBinding
import app.detector.DetectorViewUtils
import app.observer.ErrorDialogRunnable
import app.di.DependencyModule
import app.observer.ObserverHandler
import app.presenter.MultiPresenter
import app.prefs.PreferenceStore

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoCompraActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

// The module's history presenter's argument under the name this screen uses.
private val DependencyModule.historyController get() = receiptGateway

class PurchaseHistoryFragment : BaseFragment(), HistoryCallback {
    /**
     * Holds every record from the last station-purchase response. Station filtering builds a new
     * list from it and never shrinks it, so each station choice starts again from all records.
     */
    var purchaseHistories: ArrayList<PurchaseHistory> = ArrayList()
    /**
     * Handed to the adapter created in onCreateView; nothing in this class writes to it.
     */
    private val groupMap: HashMap<*, *> = HashMap<Any, Any>()
    /**
     * Period codes passed as the period argument of HistoryRequest; periodNone is also the one
     * requested when the view is first created.
     */
    private val period10Days = "10"
    private val period30Days = "30"
    private val period60Days = "60"
    private val periodNone = "0"
    private val periodAll = "1"
    lateinit var adapter: PurchaseHistoryAdapter
    lateinit var listView: ExpandableListView

    var metrics: DisplayMetrics? = null
    lateinit var historyRequest: HistoryRequest
    lateinit var appPreferenceHelper: PreferenceStore
    private var stationNames: Array<String>? = null
    /**
     * Precondition: the host must be MainActivity or HistoricoCompraActivity, since only those
     * assign this field and home handling reads it.
     */
    lateinit var main: BaseActivity

    /**
     * Captured in onCreateOptionsMenu; showStationPurchases checks isInitialized because a
     * response can arrive before the menu is created.
     */
    lateinit var menu: Menu

    private var _binding: MultiPresenter? = null

    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding get() = _binding!!

    lateinit var presenter: MultiPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MultiPresenter.inflate(inflater, container, false)

        val dependencySet = DependencyModule().apply {
            sessionProvider = AppConfig(context, false)
        }.build()

        appPreferenceHelper = dependencySet.provideNotificationHelper()
        presenter = DetectorViewUtils.createPresenter(dependencySet.historyController)
        // The presenter that stays in use is the one from provideHistoryController, with this
        // fragment attached as the view receiving its callbacks.
        val historyPresenter = dependencySet.provideHistoryController()
        presenter = historyPresenter
        historyPresenter.attachView(this)
        presenter.viewOrContext = requireContext()
        setHasOptionsMenu(true)
        if (activity is MainActivity) {
            main = (activity as MainActivity)
        } else if (activity is HistoricoCompraActivity) {
            main = (activity as HistoricoCompraActivity)
        }

        listView = binding.viewOrContext as ExpandableListView
        metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)

        // Group indicator sits between 90dp and 10dp from the right edge
        metrics?.let {
            // Example: width 1080 px at density 2.0 gives bounds 1080 - 180 = 900 and 1080 - 20 =
            // 1060; the added 0.5 rounds the dp conversion to the nearest pixel.
            val width = it.widthPixels
            listView.setIndicatorBounds(
                width - (90f * resources.displayMetrics.density + 0.5f).toInt(),
                width - (10f * resources.displayMetrics.density + 0.5f).toInt()
            )
        }

        adapter = PurchaseHistoryAdapter(requireActivity(), purchaseHistories, groupMap)
        listView.setAdapter(adapter)

        // Issued only after listView and the adapter exist, since the callback path uses both.
        loadHistory(periodNone)

        // The view model is scoped to the activity, so other fragments of the same host share it;
        // observing with viewLifecycleOwner removes the observer when this view is destroyed.
        val newInstance = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        newInstance.liveData.observe(viewLifecycleOwner, ObserverHandler(this, 2))


        return binding.primaryDependency as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        when (BuildConfig.FLAVOR) {
            "bikevitoria", "bikes", "bikesantos" -> inflater.inflate(R.menu.menu_bike_history, menu)
            else -> {
                // Only flavors "pelotas" and "bikesjc" handle period items, so only they get the
                // period menu; the bike flavors get the station menu instead.
                if (BuildConfig.FLAVOR == "pelotas" || BuildConfig.FLAVOR == "bikesjc") {
                    inflater.inflate(R.menu.menu_history, menu)
                }
            }
        }

        // Stored even when no menu resource was inflated; findItem then returns null and the safe
        // calls in showStationPurchases skip the sub-menu.
        this.menu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        if (BuildConfig.FLAVOR == "pelotas" || BuildConfig.FLAVOR == "bikesjc") {
            when (item.itemId) {
                android.R.id.home -> if (main is MainActivity) {
                    (main as MainActivity).finish()
                } else {
                    (main as HistoricoCompraActivity).finish()
                }
                R.id.purchases_all -> loadHistory(periodAll)
                R.id.purchases_10_days -> loadHistory(period10Days)
                R.id.purchases_30_days -> loadHistory(period30Days)
                R.id.purchases_60_days -> loadHistory(period60Days)
                R.id.purchases_no_services -> loadHistory(periodNone)
            }
            // Every item counts as handled in these flavors, including ids not listed above.
            return true
        } else {
            if (item.itemId == android.R.id.home) {
                if (main is MainActivity) {
                    (main as MainActivity).finish()
                } else {
                    (main as HistoricoCompraActivity).finish()
                }
            } else if (item.itemId == R.id.action_loading) {
                // action_loading is the parent of the station sub-menu, so tapping it only opens
                // the sub-menu.
                return true
            } else {
                // A fresh adapter with empty lists replaces the old one, so the list starts empty
                // before the selected records are posted.
                adapter = PurchaseHistoryAdapter(requireActivity(), ArrayList(), HashMap<Any, Any>())
                listView.setAdapter(adapter)
                // Item id -1 is the "all" entry of the station sub-menu
                if (item.itemId == -1) {
                    updatePurchaseList()
                } else {
                    // Matching uses the item title, not its id. For example, with records tagged
                    // A, B, A and the item titled A, two records are posted.
                    val filteredList = purchaseHistories.filter {
                        it.tab == item.title
                    }
                    if(filteredList.isNotEmpty()){
                        (binding.secondaryDependency as ConstraintLayout).visibility = View.GONE
                        listView.visibility = View.VISIBLE
                        for (x in filteredList) {
                            requireActivity().runOnUiThread(
                                ErrorDialogRunnable(22, this, x)
                            )
                        }
                    } else {
                        listView.visibility = View.GONE
                        (binding.secondaryDependency as ConstraintLayout).visibility = View.VISIBLE
                    }
                }
            }
        }

        return true
    }

    private fun loadHistory(period: String) {
        val user: User? = appPreferenceHelper.user
        // Without a stored user the id is an empty string rather than null.
        val id: String = user?.globalId ?: ""

        val imei: String = appPreferenceHelper.imei

        // Prefers the user token; the access token is used only when the user token is exactly
        // empty.
        val password: String = if (appPreferenceHelper.userToken != "") {
            appPreferenceHelper.userToken
        } else {
            appPreferenceHelper.accessToken
        }

        historyRequest = HistoryRequest(imei, password, id, period)

        // When offline, no request is made and a generic error dialog is shown instead. Any
        // exception while checking or sending is logged and replaced by the default error.
        try {
            if (VehicleTimerHelper.isNetworkConnected(requireContext())) {
                presenter.requestHistoryByDate(historyRequest)
                return
            }

            showError(VehicleTimerHelper.createGenericError(requireContext()))
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(requireContext()))
            return
        }
    }

    /**
     * Left empty, so this callback and showHistory leave the screen unchanged.
     */
    override fun showStationHistory(
        response: StationHistoryResponse
    ) {
    }

    override fun showHistory(
        response: HistoryResponse
    ) {
    }

    override fun showStationPurchases(
        response: StationPurchaseHistoryResponse
    ) {
        if (isAdded) {
            // Only these configurations take the records from the response. For the others, the
            // stored list keeps its previous contents and is shown again below.
            if (AppConfig.isBikeNiteroi() || AppConfig.isBicicletar() || AppConfig.isBikeBh() || AppConfig.isPelotas() ||
                AppConfig.isBikeSjc() || AppConfig.isBikeSantos() || AppConfig.isBikeVitoria() || AppConfig.isBikes() ||
                AppConfig.isUfjf()) {
                // A null response or a null list leaves the records and the menu untouched.
                response.response?.purchaseHistories?.let {
                    purchaseHistories = it
                    val namesList = mutableListOf<String>()
                    for (x in it) {
                        namesList.add(x.tab.orEmpty())
                    }

                    // Duplicate tab names collapse while keeping first-seen order. For example,
                    // tabs A, B, A give A with id 0 and B with id 1, after the all entry with id
                    // -1.
                    stationNames = namesList.distinct().toTypedArray()
                    if (this::menu.isInitialized) {
                        menu.findItem(R.id.action_loading)?.subMenu?.add(0, -1, 0, context?.getString(R.string.all))
                    }

                    if (stationNames != null) {
                        var index = 0

                        for (x in stationNames!!) {
                            if (this::menu.isInitialized) {
                                menu.findItem(R.id.action_loading)?.subMenu?.add(0, index, 0, x)
                            }
                            index++
                        }
                    }

                    if (this::menu.isInitialized) {
                        super.onPrepareOptionsMenu(menu)
                    }
                }
            }

            // Runs whenever the fragment is added, whichever branch above applied.
            updatePurchaseList()
        }
    }

    fun updatePurchaseList() {
        // With records present, the empty-state layout is hidden and one runnable per record is
        // posted to the UI thread; otherwise the list is hidden and the empty state shown. This
        // path is reached from the response path and from the all entry of the station menu.
        if (purchaseHistories.isNotEmpty()) {
            (binding.secondaryDependency as ConstraintLayout).visibility = View.GONE
            listView.visibility = View.VISIBLE
            for (x in purchaseHistories) {
                requireActivity().runOnUiThread(
                    ErrorDialogRunnable(22, this, x)
                )
            }
        } else {
            listView.visibility = View.GONE
            (binding.secondaryDependency as ConstraintLayout).visibility = View.VISIBLE
        }
    }

    override fun showError(
        error: ErrorMessage
    ) {
        // Guarded because requireActivity throws once the fragment is detached, and errors can be
        // reported after that.
        if (isAdded) {
            UiHelper.createErrorDialog(requireActivity(), error).show()
        }
    }

    override fun setLoading(
        isLibertyLoading: Boolean
    ) {
        // The toolbar binding's root serves as the loading indicator, visible while loading and
        // gone otherwise; calls are ignored when the fragment is not added.
        if (isAdded) {
            ((binding.interactor as ToolbarBinding).root as ConstraintLayout).visibility =
                if (isLibertyLoading) View.VISIBLE else View.GONE
        }
    }
}
