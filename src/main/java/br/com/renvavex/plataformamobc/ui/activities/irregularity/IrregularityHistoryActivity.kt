/*
 * Shows the user's irregularity history in a swipe-to-refresh list, loading it through a presenter
 * and showing either the list, an empty section or an error dialog. onCreate inflates the layout,
 * builds the dependencies and attaches this activity to the presenter as both context and view. It
 * then looks up the localized screen text and starts the first load. Every load, whether from
 * onCreate or from a swipe, checks connectivity before asking the presenter for data. Results
 * arrive through the view callbacks showHistory and showError, and each of them stops the refresh
 * spinner two seconds later.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import app.adapter.BikeAdapter
import app.adapter.SpacingItemDecoration
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.BaseActivity
import binding.ActivityPaymentHistoryBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import contract.IrregularityHistoryView
import app.di.DependencyModule
import extensions.getScreenLanguages
import extensions.setupToolbar
import irregularity.IrregularityItemListener
import app.keys.NoticeType
import model.ActivityRef
import app.prefs.PreferenceStore
import app.payment2.MobilePresenter
import config.AppConfig
import util.ConnectionHelper
import util.Toolkit

class IrregularityHistoryActivity : BaseActivity(), IrregularityHistoryView, SwipeRefreshLayout.OnRefreshListener,
    IrregularityItemListener {

    /**
     * Stays null when no stored entry matches, in which case the string resource titles the
     * toolbar at creation.
     */
    private var screenLanguages: ScreenLanguages? = null

    private lateinit var binding: ActivityPaymentHistoryBinding
    lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var presenter: MobilePresenter
    lateinit var toolbar: ActionBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("InflateParams") val view = layoutInflater.inflate(R.layout.activity_payment_history, null, false)
        binding = ActivityPaymentHistoryBinding.bind(view)
        setContentView(binding.root)

        val injectableObjects = DependencyModule().apply {
            sessionProvider = AppConfig(this@IrregularityHistoryActivity, false)
        }.build()

        // Both the context and the view are attached before the first load at the end of onCreate,
        // so the request starts with them in place.
        appPreferenceHelper = injectableObjects.provideNotificationHelper()
        presenter = injectableObjects.provideIrregularityController()
        presenter.attachContext(this)
        presenter.attachView(this)

        // A swipe on the list calls onRefresh, which repeats the whole load.
        binding.list.setOnRefreshListener(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Takes the first entry whose enumName is exactly BUTTON_IRREGULARITY_HISTORY. A null list
        // or no match leaves screenLanguages null.
        screenLanguages = getScreenLanguages(appPreferenceHelper, NoticeType.BUTTON_IRREGULARITY_HISTORY)
            ?.firstOrNull { item: ScreenLanguages? ->
                item?.enumName == "BUTTON_IRREGULARITY_HISTORY"
            }

        toolbar = setupToolbar(
            title = screenLanguages?.title
                ?: getString(R.string.title_irregularity_history)
        )

        loadIrregularityHistory()
    }

    /**
     * The request carries the current token and the stored user's globalId, or an empty string
     * when no user is stored. Without a network it shows the no-connection error instead of
     * requesting. An exception thrown while requesting is logged and shown as a generic error, so
     * showError still stops the spinner.
     */
    fun loadIrregularityHistory() {
        val activityRef = ActivityRef(
            accessToken = getCurrentToken(),
            globalId = appPreferenceHelper.user?.globalId ?: ""
        )
        try {
            if (ConnectionHelper.isNetworkAvailable(this)) {
                presenter.requestIrregularityDetails(activityRef = activityRef)
            } else {
                showError(ConnectionHelper.noConnectionError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(ConnectionHelper.genericError(this))
        }
    }

    // Falls back to the access token when no user token is stored
    private fun getCurrentToken() = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken

    override fun onRefresh() {
        loadIrregularityHistory()
    }

    override fun onIrregularityResponse(response: IrregularityResponse) {
    }

    override fun onIrregularityNewResponse(response: IrregularityNewResponse) {
    }

    override fun showHistory(response: IrregularityHistoryResponse) {
        // The spinner is cleared after a fixed 2000 ms rather than at once. Handler() with no
        // argument posts to the looper of the calling thread.
        Handler().postDelayed({
            binding.list.isRefreshing = false
        }, 2000L)

        // Only an empty screenTitle falls back to the localized title. For example, a title of ""
        // shows screenLanguages?.title, while a null screenTitle or null data sets the title to
        // null.
        toolbar.title = if (response.data?.screenTitle?.isEmpty() == true) screenLanguages?.title else response.data?.screenTitle

        // A null data, or a hasIrregularity that is false or null, shows the empty section
        // instead.
        if (response.data?.hasIrregularity == true) {
            binding.bikesHistorySection.visibility = View.VISIBLE
            binding.bikesEmptySection.visibility = View.GONE

            // When hasIrregularity is true but the list is null, the history section becomes
            // visible with the RecyclerView left as it was.
            response.data?.irregularitiesList?.let { irregularityHistoryList ->
                val adapterPltGroups = BikeAdapter( activity = this, irregularityList = irregularityHistoryList, modificationListener = this )

                with(binding.mainList) {
                    adapter = adapterPltGroups
                    addItemDecoration(SpacingItemDecoration(spacing = 8))
                    itemAnimator = DefaultItemAnimator()
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(this@IrregularityHistoryActivity, RecyclerView.VERTICAL, false)
                }
            }
        } else {
            binding.bikesHistorySection.visibility = View.GONE
            binding.bikesEmptySection.visibility = View.VISIBLE
        }
    }

    override fun showError(error: ErrorMessage) {

        Handler().postDelayed({
            binding.list.isRefreshing = false
        }, 2000L)

        // Removes FLAG_NOT_TOUCHABLE so the window takes touches again while the error dialog is
        // up.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val dialog = Toolkit.createErrorDialog(context = this@IrregularityHistoryActivity, error)
        // The dialog is shown unless the activity is finishing or already destroyed.
        if (!isFinishing && !isDestroyed) dialog.show()
    }

    /**
     * Toggles the loading overlay from the included layout.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            binding.loadingIncluded.loadingLayer.visibility = View.VISIBLE
        } else {
            binding.loadingIncluded.loadingLayer.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
