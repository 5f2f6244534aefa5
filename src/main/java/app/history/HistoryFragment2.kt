/*
 * Fragment that loads a user's usage history for a chosen number of days and shows it as a list,
 * or as an empty-state panel when the list is empty. onCreateView builds the dependencies,
 * attaches the fragment as the view of both presenters and sends a first 30-day request;
 * onViewCreated then sets up the RecyclerView and its adapter. Menu choices go through
 * requestHistory, which stores the request so refresh can send it again. The presenter answers
 * through showHistory, showError, showLoading or showFailure. The nullable binding is shared view
 * state: it is set in onCreateView and cleared in onDestroyView, and showLoading and showHistory
 * check it before touching views.
 */
package app.history

import base.BaseActivity
import app.adapter.MultiViewTypeAdapter
import app.base.BaseFragment
import app.databinding.ToolbarBinding
import app.session4.ActivityCallback
import app.common.AppUtils
import config.AppConfig
import app.detector.DetectorViewUtils
import app.di.DependencyModule
import session.SessionFactory
import app.listener.ItemClickListener
import app.prefs.PreferenceStore
import app.presenter.MultiPresenter
import app.request.HistoryRequest
import session.PresenterSession
import app.config.HistoryViewModel
import app.config.RequestCodes
import app.config.UiHelper
import app.config.VehicleTimerHelper
import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.os.Bundle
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
import androidx.appcompat.app.AlertDialog.Builder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoAtivacaoActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class HistoryFragment2 : BaseFragment(), ActivityCallback, ItemClickListener<UsageHistory>, HistoryCallback {

    lateinit var presenterSession: PresenterSession
    /**
     * Replaced as a whole on each showHistory; it keeps the items as received, before the km
     * values are reformatted for the adapter.
     */
    var historyList: ArrayList<UsageHistory> = ArrayList()
    lateinit var adapter: MultiViewTypeAdapter
    lateinit var main: BaseActivity
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Stays null until requestHistory first runs, and until then refresh does nothing.
     */
    var request: HistoryRequest? = null
    lateinit var presenter: MultiPresenter
    /**
     * Obtained from the activity's ViewModelProvider, so other fragments of the same activity get
     * the same instance; it is null until onCreateView has run.
     */
    var viewModel: HistoryViewModel? = null
    /**
     * Built by inflateBinding: first is the root layout, second the empty-state panel, third the
     * loading bar's ToolbarBinding and fourth the list.
     */
    var binding: PresenterSession? = null

    /**
     * forceRefresh is not read; refreshing just sends the last stored request again.
     */
    override fun refresh(forceRefresh: Boolean) {
        request?.run {
            presenter.requestHistoryDetail(this)
        }
    }

    override fun showError(error: ErrorMessage) {
        // requireActivity throws when the fragment is not attached, so the dialog is only built
        // while it is added.
        if (isAdded)
            UiHelper.createErrorDialog(requireActivity(), error).show()
    }

    /**
     * Nothing is done once the view is destroyed; hiding is also skipped once the fragment is
     * detached.
     */
    override fun showLoading(isLoading: Boolean) {
        val b = binding ?: return
        if (isLoading)
            ((b.third as ToolbarBinding).root as ConstraintLayout).visibility = View.VISIBLE
        else if (isAdded)
            ((b.third as ToolbarBinding).root as ConstraintLayout).visibility = View.GONE
    }

    override fun showHistory(historyResponse: HistoryResponse) {
        // Throws a NullPointerException when the response or its usageHistory is null. The
        // response is saved to preferences before any view check, so it is stored even when no
        // view exists.
        historyList = historyResponse.response?.usageHistory!!
        appPreferenceHelper.setHistory(historyResponse)

        // Fortaleza builds show the list without the empty-state handling
        if ("caraguatatuba" == "fortaleza") {

            adapter.list.clear()
            adapter.list.addAll(historyList)
            adapter.notifyDataSetChanged()

        } else {

            // The view model is updated before the binding check, so its observers get the data
            // even when this fragment's view is gone.
            viewModel?.run {
                historyItem.update(historyResponse)
            }

            // The answer can arrive after the view is destroyed (an off-screen tab); then nothing
            // is drawn.
            binding ?: return
            // An empty list hides the RecyclerView and shows the second view, the empty-state
            // panel.
            if (historyList.size > 0) {
                (binding!!.second as ConstraintLayout).visibility = View.GONE
                (binding!!.fourth as RecyclerView).visibility = View.VISIBLE
                // Each item's km is passed through formatDistance and a copy of the item with the
                // formatted km is kept. toList emits once, after every item has been mapped, so
                // the adapter is filled in a single step.
                AppUtils.toObservable(historyList)
                        .map { usageHistory -> Pair(usageHistory, DetectorViewUtils.formatDistance(usageHistory.km)) }
                        .map { result -> result.first.copy(km = result.second) }
                        .toList().apply {
                            subscribe(object : SingleObserver<List<UsageHistory>> {
                                override fun onSubscribe(d: Disposable) {
                                    checkNotNull(d)
                                }

                                override fun onSuccess(o: List<UsageHistory>) {
                                    // The list is cleared first, so each successful call replaces
                                    // whatever the adapter already holds.
                                    adapter.list.clear()
                                    adapter.list.addAll(o)
                                    adapter.notifyDataSetChanged()
                                }

                                override fun onError(e: Throwable) {
                                    checkNotNull(e)
                                }
                            })
                        }
            } else {
                (binding!!.fourth as RecyclerView).visibility = View.GONE
                (binding!!.second as ConstraintLayout).visibility = View.VISIBLE
            }
        }

    }

    /**
     * A failure is not shown to the user; the session is refreshed with the stored imei instead.
     */
    override fun showFailure(throwable: String) {
        presenterSession.refreshSession(appPreferenceHelper.imei)
    }

    override fun onItemClick(view: View, element: UsageHistory) {
        val bundle = Bundle()
        // The tapped item goes to the detail screen as a Parcelable under EXTRA_HISTORY.
        bundle.putParcelable(RequestCodes.EXTRA_HISTORY, element)
        openActivity(bundle, DetailHistoricActivity::class.java)
    }

    override fun showStationHistory(response: StationHistoryResponse) {
    }

    override fun showPurchaseHistory(response: StationPurchaseHistoryResponse) {
    }

    override fun onItemLongClick(view: View, element: UsageHistory) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment's menu callbacks below are not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Fortaleza builds use their own menu
        if ("caraguatatuba" == "fortaleza")
            inflater.inflate(R.menu.menu_options_fortaleza, menu)
        else
            inflater.inflate(R.menu.menu_options, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * days is sent as text; the menu sends "0", "1", "10", "30" or "60", and the custom dialog
     * sends any positive whole number.
     */
    fun requestHistory(days: String) {
        val user: User? = appPreferenceHelper.user
        var userId: String = ""
        user?.run {
            // With no stored user, or a user without a globalId, the request carries an empty
            // userId.
            userId = user.globalId ?: ""
        }
        // The user token is sent unless it is empty, in which case the access token is sent. For
        // example, userToken "" with accessToken "abc" sends "abc".
        request = HistoryRequest(appPreferenceHelper.imei, if (appPreferenceHelper.userToken == "") {
            appPreferenceHelper.accessToken
        } else {
            appPreferenceHelper.userToken
        }, userId, days = days)
        // Any exception from the network check or the presenter call is logged and reported with
        // the default error dialog instead of being thrown.
        try {
            if (VehicleTimerHelper.isNetworkConnected(requireContext())) {
                request?.let { presenter.requestHistoryDetail(it) }
            } else {
                showError(VehicleTimerHelper.createGenericError(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(VehicleTimerHelper.createDefaultError(requireContext()))
        }
    }

    /**
     * Returns true for every id, including ones not handled here, so each selection counts as
     * consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.itemId
        if (id == android.R.id.home) {
            // main is only set when the host is MainActivity or HistoricoAtivacaoActivity; with
            // any other host, reading it here throws.
            main.finish()
        } else if (id == R.id.menuDays1) {
            requestHistory("1")
        } else if (id == R.id.menu10) {
            requestHistory("10")
        } else if (id == R.id.menu30) {
            requestHistory("30")
        } else if (id == R.id.menu60) {
            requestHistory("60")
        } else if (id == R.id.menu0) {
            requestHistory("0")
        } else if (id == R.id.menuPersonalizado) {
            val layoutInflater: LayoutInflater? = layoutInflater
            // Inflated without a parent, because the dialog's setView attaches the view.
            val dialogView: View = layoutInflater!!.inflate(R.layout.alert_personalizado, null)
            val days: EditText = dialogView.findViewById(R.id.editPersonalizado)
            val dialog: Dialog = Builder(requireContext())
                    .setTitle("Personalizado")
                    .setView(dialogView)
                    .setPositiveButton("Ok", { _, _ ->
                        val quantDay: Int = days.text.toString().toIntOrNull() ?: 0
                        // Text that is not a whole number parses to 0. So "abc" and "0" set an
                        // error on the field, while "15" requests 15 days.
                        if (quantDay > 0) {
                            requestHistory(quantDay.toString())
                        } else {
                            days.error = "Entre com um valor"
                        }
                    }).setNegativeButton("Cancelar", null).create()
            dialog.show()
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)

        // AppConfig is passed in as the session provider before build, so the component is created
        // with it.
        val depen = DependencyModule()
        depen.sessionProvider = AppConfig(context, false)
        val component = depen.build()
        presenterSession = SessionFactory.create(component.userRouter)
        appPreferenceHelper = component.provideNotificationHelper()
        presenter = DetectorViewUtils.createPresenter(component.receiptGateway)
        presenter = component.provideHistoryController()

        val mainA = activity
        // The host is stored only for these two activity types and is used later by the home menu
        // item.
        if (mainA is MainActivity) {
            main = mainA
        } else if (mainA is HistoricoAtivacaoActivity) {
            main = mainA
        }

        // Both presenters get the view and context before the first request, so they can call back
        // and check connectivity.
        presenter.attachView(this)
        presenter.viewOrContext = requireContext()
        presenterSession.attachView(this)
        presenterSession.context = requireContext()
        // The first load covers 30 days, the same as the menu30 choice.
        requestHistory("30")

        viewModel = ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)

        // The root is the first view, the one passed first to the PresenterSession constructor in
        // inflateBinding.
        return binding!!.first as ConstraintLayout
    }

    // Binds the history layout; throws when a required child view is missing
    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PresenterSession {
        val view = inflater.inflate(2131558600, container, false)
        val layout = view as ConstraintLayout
        // missingId is set to each id just before it is looked up, so the exception names the
        // first child that is absent. For example, if the first two lookups succeed and the third
        // fails, the message names the third id.
        var missingId = 2131362162
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362162) != null) {
            missingId = 2131362173
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362173) != null) {
                missingId = 2131362175
                val emptyLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362175)
                if (emptyLayout != null) {
                    missingId = 2131362524
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362524) != null) {
                        missingId = 2131362942
                        val loadingView = ViewBindings.findChildViewById<View>(view, 2131362942)
                        if (loadingView != null) {
                            val loading = ToolbarBinding.bind(loadingView)
                            missingId = 2131362956
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362956)
                            if (recyclerView != null) {
                                missingId = 2131363606
                                if (ViewBindings.findChildViewById<TextView>(view, 2131363606) != null) {
                                    // The order of these arguments sets which view is first,
                                    // second, third and fourth for the rest of the fragment.
                                    return PresenterSession(layout, emptyLayout, loading, recyclerView, 18)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the resource name of the id, not the number, in the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Late presenter answers then find a null binding and skip their view updates.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.fourth as RecyclerView).setItemAnimator(DefaultItemAnimator())
        (binding!!.fourth as RecyclerView).setHasFixedSize(true)
        (binding!!.fourth as RecyclerView).setLayoutManager(LinearLayoutManager(activity))
        // The adapter starts empty and gets this fragment as its click listener; showHistory later
        // fills its list.
        adapter = MultiViewTypeAdapter(ArrayList(), view.context, this, 0)
        (binding!!.fourth as RecyclerView).setAdapter(adapter)
    }

}
