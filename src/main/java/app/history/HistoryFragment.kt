/*
 * Shows a user's usage history as a list, with toolbar menu items that choose the period and a
 * dialog for a custom period. onCreateView binds the views, builds the dependency graph, attaches
 * this fragment to the history presenter and session presenter, and starts a 30-day fetch.
 * fetchHistory builds a HistoryRequest and stores it, then hands it to the presenter. The
 * presenter answers through the callbacks: setLoading, showHistory and showError. Because
 * onCreateView sets up presenter and appPreferenceHelper before its first fetch, a fetch or reload
 * that runs before onCreateView throws when it reads those lateinit fields.
 */
package app.history

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewTypeAdapter
import app.base.BaseFragment
import app.common.AppUtils
import config.AppConfig
import app.config.HistoryViewModel
import app.config.RequestCodes
import app.config.UiHelper
import app.config.VehicleTimerHelper
import app.request.HistoryRequest
import app.databinding.ToolbarBinding
import app.di.DependencyModule
import app.dialog.DialogListener
import app.factory.PresenterFactory
import app.listeners.ItemClickListener
import app.maps.stubs.PresenterInjector
import app.presenter.MultiPresenter
import app.prefs.PreferenceStore
import session.PresenterSession
import session.SessionFactory
import app.session4.ActivityCallback
import app.sms.ObserverAction
import app.sms.TextFieldMapper
import app.ui.binding.RecyclerBinding
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryTravelActivity
import app.product.ProductType

class HistoryFragment : BaseFragment(), ActivityCallback, ItemClickListener<Parcelable?>, HistoryCallback {

    lateinit var presenterSession: PresenterSession
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: MultiPresenter
    /**
     * Last request built by fetchHistory, kept so reloadRequest can send it again; null until the
     * first fetch.
     */
    private var request: HistoryRequest? = null
    lateinit var adapter: MultiViewTypeAdapter
    lateinit var main: TabHistoryTravelActivity
    /**
     * Set only in onCreateView; the callbacks below dereference it with !!, so they throw if
     * called before the view is created.
     */
    private var binding: RecyclerBinding? = null

    /**
     * Replaced, not appended to, by each successful showHistory.
     */
    private var historyList: ArrayList<UsageHistory> =
        arrayListOf()


    /**
     * The reload flag is ignored: the last stored request is re-sent as it is. Nothing happens if
     * no fetch has run yet.
     */
    override fun reloadRequest(reload: Boolean) {
        if (request != null) {
            presenter.requestHistoryDetail(request!!)
        }
    }

    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            requireActivity().let {
                UiHelper.createErrorDialog(
                    it,
                    error
                ).show()
            }
        }
    }

    /**
     * The emptyBinding view is shown while loading. It is hidden only while the fragment is still
     * attached, so a late answer after detaching leaves the visibility unchanged.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            binding!!.emptyBinding.root.visibility = View.VISIBLE
        } else if (this.isAdded) {
            binding!!.emptyBinding.root.visibility = View.GONE
        }
    }

    /**
     * Throws if the response or its usageHistory list is null. The whole response is also saved to
     * preferences, and its footer text goes into emptyText whether or not the list is empty.
     */
    override fun showHistory(response: HistoryResponse) {
        historyList = response.response?.usageHistory!!
        appPreferenceHelper.setHistory(response)
        binding!!.emptyText.text = response.response?.footerText
        // A non-empty list, say 4 entries, hides the header, shows the recycler and streams the
        // entries through PresenterInjector. An empty list does the reverse and shows the header.
        if (historyList.size > ZERO_VALUE) {
            binding!!.header.visibility = View.GONE
            binding!!.recycler.visibility = View.VISIBLE
            PresenterInjector.subscribe(
                AppUtils.toObservable(historyList),
                TextFieldMapper(5),
                ProductType(0), ObserverAction(this, 2)
            )
        } else {
            binding!!.recycler.visibility = View.GONE
            binding!!.header.visibility = View.VISIBLE
        }
    }

    override fun showStationHistory(response: StationHistoryResponse) {
    }

    override fun showStationPurchases(response: StationPurchaseHistoryResponse) {
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected would
        // not run, so the period menu would never appear.
        setHasOptionsMenu(true)
    }


    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) =
        menuInflater.inflate(R.menu.history_activity, menu).also {
            super.onCreateOptionsMenu(menu, menuInflater)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_history_list, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.header
        val view = ViewBindings.findChildViewById(root, R.id.header) as ConstraintLayout?
        if (view != null) {
            missingId = R.id.container
            val view1 = ViewBindings.findChildViewById(root, R.id.container) as ConstraintLayout?
            if (view1 != null) {
                missingId = R.id.emptyBinding
                val view2 = ViewBindings.findChildViewById(root, R.id.emptyBinding) as ConstraintLayout?
                if (view2 != null) {
                    missingId = R.id.emptyImage
                    val view3 = ViewBindings.findChildViewById(root, R.id.emptyImage) as ImageView?
                    if (view3 != null) {
                        missingId = R.id.root
                        val view4: View? = ViewBindings.findChildViewById(root, R.id.root)
                        if (view4 != null) {
                            // The toolbar is a nested layout, so it is wrapped in its own
                            // ToolbarBinding rather than kept as a plain view.
                            val toolbarBinding : ToolbarBinding = ToolbarBinding.bind(view4)
                            missingId = R.id.recycler
                            val recycler = (ViewBindings.findChildViewById(
                                root, R.id.recycler
                            ) as RecyclerView?)
                            if (recycler != null) {
                                missingId = R.id.emptyText
                                val emptyText = (ViewBindings.findChildViewById(
                                    root, R.id.emptyText
                                ) as TextView?)
                                if (emptyText != null) {
                                    binding = RecyclerBinding(
                                        root as ConstraintLayout, view2,
                                        toolbarBinding, recycler, emptyText
                                    )
                                    // The graph reads its session settings from AppConfig built
                                    // with this fragment's context, and the component is built
                                    // only after that.
                                    val graph = DependencyModule()
                                    graph.sessionProvider = AppConfig(
                                        context, false
                                    )
                                    val component = graph.build()
                                    presenterSession = SessionFactory.create(component.userRouter)
                                    appPreferenceHelper = component.provideNotificationHelper()
                                    presenter = PresenterFactory.provideMultiPresenter(component.receiptGateway)
                                    // This reassignment replaces the presenter from the factory
                                    // above, so the history controller is the one that gets
                                    // attached and receives requests.
                                    presenter = component.provideHistoryController()
                                    // The cast throws if the host is not a
                                    // TabHistoryTravelActivity; main is used by the home menu item
                                    // to close the screen.
                                    main = activity as TabHistoryTravelActivity
                                    presenter.attachView(this)
                                    presenter.viewOrContext = requireContext()
                                    presenterSession.attachView(this)
                                    presenterSession.context = requireContext()
                                    val viewModel: HistoryViewModel =
                                        ViewModelProvider(requireActivity()).get(
                                            HistoryViewModel::class.java
                                        )
                                    // The first load covers 30 days. It must come after presenter
                                    // and appPreferenceHelper are assigned, since fetchHistory
                                    // reads both.
                                    fetchHistory("30")
                                    return binding!!.root

                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(
            missingId
        )
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onItemSelected(view: View, t: Parcelable?) {
        val history = t as UsageHistory
    }

    override fun onItemClick(view: View, element: Parcelable?) = onHistoryItemClick(view, element)

    /**
     * Throws if item is null or not a UsageHistory. Otherwise the item is passed as a Parcelable
     * under RequestCodes.HISTORY_DETAIL to the detail screen.
     */
    fun onHistoryItemClick(view: View, item: Any?) {
        val history = item as UsageHistory
        val bundle = Bundle().apply { putParcelable(RequestCodes.HISTORY_DETAIL, history) }
        openActivity(bundle, DetailHistoricActivity::class.java)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each preset sends the period as a day count in a string: today is "0", yesterday "1",
        // and the others "7", "30" or "60".
        when (item.itemId) {
            android.R.id.home -> main.finish()
            R.id.sevenDays -> fetchHistory("7")
            R.id.oneMonths -> fetchHistory("30")
            R.id.twoMonths -> fetchHistory("60")
            R.id.today -> fetchHistory("0")
            R.id.yesterday -> fetchHistory("1")
            // The custom choice shows a dialog with one text field. The positive button hands that
            // field and this fragment to DialogListener, and cancel just closes the dialog.
            R.id.custom -> {
                val dialogView: View =
                    layoutInflater.inflate(R.layout.fragment_custom_history, null)
                val editText: EditText =
                    dialogView.findViewById(R.id.editCustom)
                val build = AlertDialog.Builder(requireContext())
                    .setTitle("Personalizado")
                    .setView(dialogView)
                    .setPositiveButton(
                        "Ok", DialogListener(
                            3, editText, this
                        )
                    )
                    .setNegativeButton("Cancelar", null)
                    .create()
                build.show()
            }
        }
        // Returns true for every id, including ones not listed, so other handlers never see this
        // menu's selections.
        return true
    }

    fun fetchHistory(period: String) {
        val user = appPreferenceHelper.user
        // A missing user or globalId is sent as an empty string rather than null.
        val userGlobalId = user?.globalId ?: ""

        request = HistoryRequest(
            appPreferenceHelper.imei,
            if (appPreferenceHelper.userToken
                    .equals("")
            ) appPreferenceHelper.accessToken else appPreferenceHelper.userToken,
            userGlobalId, period
        )
        // The request is stored before the connectivity check, so an offline attempt can still be
        // re-sent later by reloadRequest.
        try {
            if (VehicleTimerHelper.isNetworkConnected(requireContext())) {
                presenter.requestHistoryDetail(request!!)
            } else {
                showError(VehicleTimerHelper.createGenericError(requireContext()))
            }
        } catch (th: Exception) {
            Log.e("Plataforma", "Error: ", th)
            showError(VehicleTimerHelper.createDefaultError(requireContext()))
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.recycler.setItemAnimator(DefaultItemAnimator())
        binding!!.recycler.setHasFixedSize(true)
        // Orientation 1 is RecyclerView.VERTICAL, and the list is not reversed.
        binding!!.recycler.layoutManager = LinearLayoutManager(activity, 1, false)
        // The adapter starts with an empty list, and this fragment is its click listener, so row
        // clicks reach onItemClick.
        adapter =
            MultiViewTypeAdapter(
                ArrayList(), view.context,
                this, 0
            )
        binding!!.recycler.adapter = adapter
    }


    /**
     * The message is ignored; the session is refreshed using the stored IMEI.
     */
    override fun refreshSession(message: String) {
        presenterSession.refreshSession(appPreferenceHelper.imei)
    }

    companion object {
        /**
         * showHistory shows the list only when it has more entries than this.
         */
        const val ZERO_VALUE = 0
    }
}
