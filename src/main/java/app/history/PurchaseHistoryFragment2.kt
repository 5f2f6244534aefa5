/*
 * Shows the signed-in user's purchase history in an expandable list, and the options menu picks
 * the period to load. onCreateView builds the dependency component, attaches this fragment to the
 * presenter as its view and starts the first load with the default period. It then wires the
 * adapter to the list. The presenter answers through the HistoryCallback methods. These replace
 * historys, and refreshList then toggles between the list and the empty state. The binding exists
 * only between onCreateView and onDestroyView.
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
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.adapter.PurchaseHistoryAdapter
import base.BaseActivity
import app.base.BaseFragment
import app.config.HistoryViewModel
import app.config.UiHelper
import app.config.VehicleTimerHelper
import config.AppConfig
import app.di.DependencyModule
import app.dialog.DialogListener
import dialogs.ErrorDialog
import app.keys.NoticeType
import app.observer.ErrorDialogRunnable
import app.observer.ObserverHandler
import app.prefs.PreferenceStore
import app.presenter.MultiPresenter
import app.request.HistoryRequest
import app.ui.binding.FragmentPurchaseHistoryBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoPagamentoActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import javax.inject.Inject

class PurchaseHistoryFragment2 : BaseFragment(), HistoryCallback {


    @Inject
    lateinit var presenter: MultiPresenter
    private lateinit var historyRequest: HistoryRequest
    lateinit var adapter: PurchaseHistoryAdapter
    private lateinit var listView: ExpandableListView
    private var errorDialog: ErrorDialog? = null
    private lateinit var main: BaseActivity
    var binding: FragmentPurchaseHistoryBinding? = null
    var historys: ArrayList<PurchaseHistory> = ArrayList()
    /**
     * The same map instance is handed to the adapter in onCreateView, so the adapter reads
     * whatever this map holds.
     */
    private val groupChildren = HashMap<String, ArrayList<PurchaseHistory>>()
    @Inject
    lateinit var appPreferenceHelper: PreferenceStore
    var displayMetrics: DisplayMetrics? = null


    /**
     * A new dialog is built and kept in errorDialog on every call, but it is shown only while the
     * fragment is added to its activity.
     */
    override fun showError(error: ErrorMessage) {

        errorDialog = UiHelper.createErrorDialog(requireActivity(), error)
        if (isAdded) {
            errorDialog?.show()
        }

    }

    override fun setLoading(activeLoading: Boolean) {
        if (activeLoading) binding!!.progressBar.visibility = View.VISIBLE
        else binding!!.progressBar.visibility = View.GONE
    }

    override fun onStationHistoryLoaded(stationHistoryResponse: StationHistoryResponse) {
    }

    /**
     * Replaces the list with the response's entries. The `!!` throws NullPointerException when the
     * response body or its list is null.
     */
    override fun onHistoryLoaded(historyResponse: HistoryResponse) {
        val gh = historyResponse.response?.purchaseHistory
        historys = gh!!
        refreshList()

    }

    /**
     * A null list keeps the previous entries, yet refreshList still runs so the visible state is
     * recomputed.
     */
    override fun showStationPurchases(response: StationPurchaseHistoryResponse) {

        val histories = response.response?.purchaseHistories
        if (histories != null) {
            historys = histories
        }
        refreshList()
    }

    /**
     * The argument is passed to the request as the period. The menu sends "1", "10", "30", "60" or
     * "0", and the default is "10". The user token is sent unless it equals "", in which case the
     * access token is used. A missing user yields an empty id.
     */
    fun loadHistory(i: String? = "10") {

        val userId = appPreferenceHelper.user?.globalId ?: ""
        historyRequest = HistoryRequest(
            appPreferenceHelper.imei,
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken,
            userId,
            i
        )
        // When the device is offline no request is made and the generic error is shown. Any
        // exception from the check or the request is logged and reported as the default error.
        try {
            if (VehicleTimerHelper.isNetworkConnected(requireContext())) {
                presenter.requestHistoryList(historyRequest);
            } else {
                showError(VehicleTimerHelper.createGenericError(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(requireContext()))
        }

    }

    /**
     * With entries, each one gets its own ErrorDialogRunnable with code 23 posted to the UI
     * thread, so three entries post three runnables. With none, only the empty state is shown.
     */
    fun refreshList() {
        if (historys.isNotEmpty()) {
            binding!!.emptyState.visibility = View.GONE
            listView.visibility = View.VISIBLE
            for (history in historys) {
                requireActivity().runOnUiThread(ErrorDialogRunnable(23, this, history))
            }
        } else {
            listView.visibility = View.GONE
            binding!!.emptyState.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_history, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentPurchaseHistoryBinding.inflate(inflater, container, false)
        listView = binding!!.listView
        displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The group indicator sits between w minus 90 and w minus 10 scaled units. For example,
        // with width 1080 and density 3 the bounds are 810 and 1050.
        displayMetrics?.let {
            val w = it.widthPixels
            listView.setIndicatorBounds(
                w - getDipsFromPixel(
                    90F
                ), w - getDipsFromPixel(
                    10F
                )
            )
        }

        // The component's preference store and presenter replace the injected fields. The
        // presenter is attached and given the activity before loadHistory, which depends on both.
        val component = DependencyModule().apply {
            sessionProvider = AppConfig(context, false)
        }.build()
        appPreferenceHelper = component.provideNotificationHelper()
        presenter = component.provideHistoryController().apply {
            attachView(this@PurchaseHistoryFragment2)
            viewOrContext = requireActivity()
        }



        loadHistory()

        // The adapter receives the historys instance current at this moment.
        adapter = PurchaseHistoryAdapter(requireActivity(), historys, groupChildren)
        listView.setAdapter(adapter)

        // The host must be one of these three activities. Any other host makes the last cast throw
        // ClassCastException.
        main = activity as? TabHistoryActivity
            ?: activity as? HistoricoPagamentoActivity
                    ?: activity as MainActivity

        // The title comes from the screen-language entry named "BUTTON_BUY_HISTORY", and it is
        // null when no such entry exists.
        val screenLanguage =
            appPreferenceHelper.screenLanguages?.find { keyScreen -> keyScreen?.name == "BUTTON_BUY_HISTORY" }

        main.title = screenLanguage?.title

        // The ViewModel is scoped to the activity, so its LiveData is shared with the activity's
        // other users. Observing with viewLifecycleOwner stops delivery once this view is
        // destroyed.
        ViewModelProvider(requireActivity())[HistoryViewModel::class.java].apply {
            liveData.observe(viewLifecycleOwner, ObserverHandler(this@PurchaseHistoryFragment2, 3))
        }

        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding, since the fragment can outlive its view.
        binding = null
    }

    /**
     * Multiplies by the display density and adds 0.5 so truncation rounds to the nearest integer.
     * For example, 10 at density 2.625 gives 26.75, which becomes 26.
     */
    private fun getDipsFromPixel(pixels: Float): Int {
        // Get the screen's density scale
        val scale: Float = resources.displayMetrics.density
        // Convert the dps to pixels, based on density scale
        return (pixels * scale + 0.5f).toInt()
    }

    /**
     * Home finishes the host activity. Every item, including unmatched ids, reports the event as
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                return true.also { main.finish() }
            }
            R.id.hoje -> loadHistory("1")
            R.id.dias_10 -> loadHistory("10")
            R.id.dias_30 -> loadHistory("30")
            R.id.dias_60 -> loadHistory("60")
            R.id.all -> loadHistory("0")
            // Only the EditText from the inflated layout goes into the dialog. Ok passes it and
            // this fragment to DialogListener with code 2, and Cancel just closes the dialog.
            R.id.custom -> {
                val inflater = layoutInflater
                val dialogLayout: View = inflater.inflate(R.layout.date_picker, null)
                val editText = dialogLayout.findViewById<EditText>(R.id.edittext)

                val builderReceipturPayment = AlertDialog.Builder(requireContext())
                    .setTitle("Personalizado")
                    .setView(editText)
                    .setPositiveButton("Ok", DialogListener(2, editText, this))
                    .setNegativeButton("Cancelar", null)

                builderReceipturPayment.create().show()
            }
        }
        return true
    }

}
