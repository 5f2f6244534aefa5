/*
 * Shows the open rates a user can buy, fetched through a presenter each time the fragment resumes
 * or the list is pulled to refresh. onCreateView builds the dependencies and attaches the fragment
 * as the presenter's view, so the presenter exists before onResume calls loadOpenRate.
 * onOpenRateResult stores the response as JSON in preferences, reads it back, and fills the
 * adapter or shows the empty text. Errors go to a dialog that cannot be cancelled. The binding
 * lives only between onCreateView and onDestroyView, so callbacks that may arrive late check it
 * before touching views.
 */
package app.rate

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.BikeAdapter
import app.adapter.BikeItemListener
import app.base.BaseFragment
import app.clicks.ClickDispatchListener
import androidx.core.content.ContextCompat
import app.di.DependencyModule
import dialogs.ErrorDialog
import app.config.VehicleTimerHelper.createDefaultError
import app.config.VehicleTimerHelper.createGenericError
import app.config.VehicleTimerHelper.isNetworkConnected
import app.prefs.PreferenceStore
import session.PresenterSession
import app.request.RateRequest
import config.AppConfig
import app.ui.binding.FragmentBuyBikeBinding
import app.util.CommonUtils
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

// The rate presenter built from the module's login store (kind 2: the store as its interactor, its own bag).
@Suppress("UNCHECKED_CAST")
private fun <T> CommonUtils.Companion.create(store: Any?): T =
    PresenterSession(2, false).apply {
        first = store
        fourth = io.reactivex.disposables.CompositeDisposable()
    } as T

class BuyBikeFragment : BaseFragment(), RateView,
    SwipeRefreshLayout.OnRefreshListener, BikeItemListener {
    /**
     * Assigned in onCreateView; loadOpenRate in onResume and onRefresh depends on it already being
     * set.
     */
    private lateinit var ratePresenter: PresenterSession
    /**
     * Supplies the tokens and user for each request, plus the gson and prefs pair used to store
     * the open-rate answer.
     */
    private lateinit var appPreferenceHelper: PreferenceStore

    private var _binding: FragmentBuyBikeBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so late callbacks check _binding directly
     * instead.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: BikeAdapter
    private lateinit var recyclerView: RecyclerView

    /**
     * An empty starting list for the adapter; later rows arrive through adapter.setData.
     */
    private val vehicles: ArrayList<*> = ArrayList<Any>()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBuyBikeBinding.inflate(inflater, container, false)
        val dependencies = DependencyModule.Builder()
            .setSessionProvider(AppConfig(context, false))
            .build()

        appPreferenceHelper = dependencies.appPreferenceHelper()

        ratePresenter = CommonUtils.create<PresenterSession>(dependencies.loginStore)
        // The fragment attaches itself as the view before any request is made, so the presenter's
        // answers reach onOpenRateResult and the error callbacks.
        ratePresenter = dependencies.providePresenter().apply {
            attachView(this@BuyBikeFragment)
        }
        ratePresenter.context = requireContext()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the fragment returns to the foreground, so the list is reloaded after
        // another screen closes.
        loadOpenRate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnBuy.setOnClickListener(ClickDispatchListener(this, 20))
        binding.swipeRefresh.setOnRefreshListener(this)

        recyclerView = binding.rvTickets
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager

        adapter = BikeAdapter(vehicles, view.context, this)
        recyclerView.adapter = adapter
    }

    override fun showLoading(show: Boolean) {
        // The presenter can report loading after the fragment is detached or its view is gone; the
        // shimmer is then left alone.
        if (isAdded && _binding != null) {
            binding.shimmer.primary.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun showRateError(error: ErrorMessage) {
        showErrorDialog(error)
    }

    override fun showErrorDialog(error: ErrorMessage) {
        // Throws if the fragment is no longer attached to an activity.
        val currentActivity = activity
            ?: throw IllegalArgumentException("The context cannot be null.")
        val icon = ContextCompat.getDrawable(requireContext(), 2131231000)
        val title = error.message.userTitle
        // Despite its name, btnCaption holds the user message and becomes the dialog body.
        val btnCaption = error.message.userMessage
        val errorDialog = ErrorDialog(currentActivity)
        errorDialog.setupWindow()
        errorDialog.setupStyle()
        with(errorDialog) {
            this.icon = icon
            this.title = title
            this.message = btnCaption
        }
        errorDialog.setupTitle()
        errorDialog.setupMessage()
        // With both flags off, neither the back key nor a touch outside closes the dialog.
        errorDialog.cancelable = false
        errorDialog.cancelOnTouchOutside = false
        errorDialog.show()
    }

    override fun onOpenRateResult(response: OpenRateResponse) {
        // The answer is saved under PREF_KEY_OPEN_RATE and then parsed back from that stored text;
        // if the key were missing, "{}" would give an object with default fields.
        val json = appPreferenceHelper.gson.toJson(response)
        appPreferenceHelper.prefs.edit().putString("PREF_KEY_OPEN_RATE", json).apply()

        val openRate = appPreferenceHelper.gson.fromJson(
            appPreferenceHelper.prefs.getString(
                "PREF_KEY_OPEN_RATE",
                "{}"
            ),
            OpenRateResponse::class.java
        ) as OpenRateResponse

        // A null response ends here without clearing the list, so the earlier rows stay on screen.
        val data = openRate.response ?: return
        // The answer can arrive after the view is destroyed; the list is then not drawn.
        if (_binding == null) return

        // Clearing first means an empty answer also removes the old rows, rather than leaving them
        // next to the empty text.
        adapter.clearData()

        // For example, 3 open rates show the list with 3 rows, while 0 hides the list and shows
        // tvEmpty.
        if (data.openRates.size > 0) {
            binding.tvEmpty.visibility = View.GONE
            binding.layoutRates.visibility = View.VISIBLE
            adapter.setData(data.openRates)
        } else {
            binding.layoutRates.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
        }
    }

    override fun onRateResult(response: RateResponse) {
        // Não utilizado
    }

    override fun onRefreshStateChanged(isRefreshing: Boolean) {
    }

    /**
     * Pull-to-refresh reuses the same load path as onResume.
     */
    override fun onRefresh() {
        loadOpenRate()
    }

    private fun loadOpenRate() {
        val rateRequest = RateRequest(
            accessToken = if (appPreferenceHelper.userToken == "") {
                appPreferenceHelper.accessToken
            } else {
                appPreferenceHelper.userToken
            },
            globalId = appPreferenceHelper.user?.globalId.orEmpty(),
        )
        try {
            // When offline, no request is sent and the generic error dialog is shown.
            if (isNetworkConnected(requireContext())) {
                ratePresenter.submitRateDelete(rateRequest)
            } else {
                showErrorDialog(createGenericError(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showErrorDialog(createDefaultError(requireContext()))
        }
    }

    /** The preferences, for the fare list's click handler (ClickDispatcher kind 6). */
    val preferenceStore: PreferenceStore
        get() = appPreferenceHelper
}
