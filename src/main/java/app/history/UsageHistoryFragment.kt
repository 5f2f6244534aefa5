/*
 * Shows the user's usage history as a list that can be filtered by day range from the options
 * menu. onCreateView builds the dependency component, attaches the presenter with this fragment as
 * its view, and sets the host's title from the stored screen texts. onViewCreated gives the
 * RecyclerView an empty BikeAdapter. Each onResume and each filter choice calls loadHistory, which
 * clears the rows and asks the presenter for a page. The presenter answers through onHistoryLoaded
 * or onStationHistoryLoaded, which store the items in historyList and let updateListVisibility
 * switch between the header and the list.
 */
package app.history

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BikeAdapter
import app.base.BaseFragment
import app.config.HistoryViewModel
import app.config.RequestCodes
import app.config.UiHelper
import app.config.Utils
import app.di.DependencyModule
import app.factory.PresenterFactory
import app.keys.NoticeType
import app.presenter.MultiPresenter
import app.prefs.PreferenceStore
import app.request.HistoryRequest
import config.AppConfig
import app.ui.binding.RecyclerBinding
import app.history.HistoryCallback as HistoryView
import listeners.ItemClickListener
import app.databinding.ToolbarBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricNewBikeActivity

// The loading include's root under the name this list uses.
private val ToolbarBinding.loadingLayout get() = root


class UsageHistoryFragment : BaseFragment(), HistoryView, ItemClickListener<UsageHistory> {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; presenter callbacks that arrive late must check it.
     */
    private var binding: RecyclerBinding? = null
    /**
     * Created in onViewCreated; loadHistory, called from onResume, relies on the lifecycle running
     * onViewCreated before onResume.
     */
    private lateinit var adapter: BikeAdapter
    private lateinit var main: androidx.fragment.app.FragmentActivity
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: MultiPresenter

    private var request: HistoryRequest? = null

    private var viewModel: HistoryViewModel? = null

    /**
     * Replaced as a whole by each response, never merged; null is treated as empty by
     * updateListVisibility.
     */
    private var historyList: ArrayList<UsageHistory>? = arrayListOf()

    /**
     * These strings are sent as the filter field of HistoryRequest, and filterAll is sent for the
     * all-history menu item.
     */
    private val filterOneDay = "1"
    private val filterTenDays = "10"
    private val filterThirtyDays = "30"
    private val filterSixtyDays = "60"
    private val filterAll = "0"
    /**
     * Starts at thirty days, so the first onResume loads the last thirty days.
     */
    private var selectedFilter = filterThirtyDays

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = RecyclerBinding.inflate(inflater, container, false)

        // The host: TabHistoryActivity or Main (the bike flavors' menu history).
        main = requireActivity()

        val dependencyModule = DependencyModule().apply {
            sessionProvider = AppConfig(context, false)
        }
        val component = dependencyModule.build()

        appPreferenceHelper = component.provideNotificationHelper()
        presenter = PresenterFactory.create(component.receiptGateway)

        presenter = component.provideHistoryController()
        presenter.attachView(this)
        presenter.viewOrContext = requireActivity()

        viewModel =
            ViewModelProvider(requireActivity()).get<HistoryViewModel>()

        // Uses the first screen-language entry named BUTTON_USE_HISTORY; if the list is null or
        // has no such entry, the title becomes null.
        val textTitleHistory = appPreferenceHelper.screenLanguages?.firstOrNull { it?.name == "BUTTON_USE_HISTORY" }?.title
        main.title = textTitleHistory

        return binding!!.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.recycler.apply {
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
        }

        // The list starts empty and is filled by updateListVisibility once a response arrives.
        adapter = BikeAdapter(ArrayList<UsageHistory>(), view.context, this, 0)
        binding!!.recycler.adapter = adapter

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call, onCreateOptionsMenu is not invoked and the filter menu never appears.
        setHasOptionsMenu(true)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.menu_options_historics, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Each filter item stores its range and reloads, and home closes the host activity; true is
     * returned for every item, including unknown ones, so all are consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                main.finish()
            }
            R.id.one_day -> {
                selectedFilter = filterOneDay
                loadHistory(selectedFilter)
            }
            R.id.ten_day -> {
                selectedFilter = filterTenDays
                loadHistory(selectedFilter)
            }
            R.id.thirty_days -> {
                selectedFilter = filterThirtyDays
                loadHistory(selectedFilter)
            }
            R.id.sixty_days -> {
                selectedFilter = filterSixtyDays
                loadHistory(selectedFilter)
            }
            R.id.all_history -> {
                selectedFilter = filterAll
                loadHistory(selectedFilter)
            }
        }


        return true
    }

    /**
     * Reloading on every resume refreshes the list with the current filter, for example after
     * returning from the detail screen.
     */
    override fun onResume() {
        super.onResume()
        loadHistory(selectedFilter)
    }

    override fun showError(error: ErrorMessage) {

        // requireActivity throws when the fragment is detached, so the dialog is shown only while
        // it is added.
        if (isAdded) {

            val dialog =
                UiHelper.createErrorDialog(requireActivity(), error)
            dialog.show()

        }
    }

    /**
     * Called by the presenter around each request to show the loader inside the empty-state
     * include and then hide it.
     */
    override fun setLoading(loading: Boolean) {

        if (loading) {

            binding!!.emptyBinding.loadingLayout.visibility = View.VISIBLE

        } else {

            // Hiding the loader is skipped once detached or once the view is destroyed. Showing it
            // is not guarded and relies on binding still being set.
            if (isAdded && binding != null)
                binding!!.emptyBinding.loadingLayout.visibility = View.GONE

        }
    }

    override fun onHistoryLoaded(historyResponse: HistoryResponse) {
        historyList = historyResponse.response?.usageHistory!!
        // The response is also saved in preferences and published to the activity-scoped view
        // model, so other fragments of the same activity can read it.
        appPreferenceHelper.setHistory(historyResponse)
        viewModel?.history?.value = historyResponse
        if (binding != null) updateListVisibility()
    }

    override fun onStationHistoryLoaded(stationHistoryResponse: StationHistoryResponse) {
        // When the response body is null, the previous historyList is kept and redrawn.
        if (stationHistoryResponse.response != null)
            historyList = stationHistoryResponse.response?.usageHistory
        // The answer can arrive after the view is destroyed; then nothing is drawn.
        if (binding == null) return
        updateListVisibility()
        // The footer text goes into the empty-state text view whether or not the list has rows.
        binding!!.emptyText.text = stationHistoryResponse.response?.footerText
    }

    /**
     * This screen shows no purchase history.
     */
    override fun onPurchaseHistoryLoaded(response: StationPurchaseHistoryResponse) {
        //ignore
    }


    /**
     * Opens a detail screen for the tapped entry and passes the current day filter along with it.
     */
    override fun onItemClick(view: View, element: UsageHistory) {

        var iBike: Intent? = null

        if ("caraguatatuba" == "bicicletar"
            || "caraguatatuba" == "bikesantos"
            || "caraguatatuba" == "bikes"
        ) {

            iBike = Intent(
                activity,
                DetailHistoricNewBikeActivity::class.java
            )

        } else {

            iBike = Intent(
                activity,
                DetailHistoricBikeActivity::class.java
            )

        }


        iBike!!.putExtra(RequestCodes.EXTRA_USAGE_HISTORY, element)
        iBike.putExtra(RequestCodes.EXTRA_FILTER_DAYS, selectedFilter)

        startActivity(iBike)

    }


    private fun loadHistory(filter: String) {

        // Clearing first means rows from the previous filter are not shown while the new request
        // is running.
        adapter.items.clear()
        adapter.notifyDataSetChanged()

        this.selectedFilter = filter

        val globalId = appPreferenceHelper.user?.globalId ?: ""

        request =
            HistoryRequest(
                appPreferenceHelper.imei,
                if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken,
                globalId,
                filter
            )

        // When there is no network, a generic error is shown and no request is made; any exception
        // while building or sending the request is logged and shown as the default error.
        try {

            if (Utils.isNetworkConnected(requireContext()))
                presenter.requestHistoryPage(request!!)
            else
                showError(Utils.createGenericError(requireContext()))

        } catch (e: Exception) {

            Log.e("Plataforma", "Error: ", e)

            showError(Utils.createDefaultError(requireContext()))

        }

    }


    private fun updateListVisibility() {

        // If there are no rows, the recycler is hidden and the header is shown instead.
        if (historyList.isNullOrEmpty()) {

            binding!!.recycler.visibility = View.GONE
            binding!!.header.visibility = View.VISIBLE

        } else {

            binding!!.header.visibility = View.GONE
            binding!!.recycler.visibility = View.VISIBLE

            // The items are copied into the adapter's own list, so a later reassignment of
            // historyList changes nothing on screen until this method runs again.
            historyList.let {
                adapter.items.clear()
                adapter.items.addAll(it!!)
                adapter.notifyDataSetChanged()
            }

        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding lets late presenter callbacks see that the view is gone and skip
        // drawing.
        binding = null
    }

}
