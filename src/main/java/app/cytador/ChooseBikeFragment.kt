/*
 * Shows the station list for choosing a bike, with a search box and a favourite toggle on each
 * row. onCreateView builds the dependency graph, takes the presenter and preference store from it
 * and makes this fragment the presenter's view. onViewCreated then sets up the list and sends the
 * first station request through setupSearch. Station answers arrive through the presenter's view
 * callbacks or through the activity-scoped HistoryViewModel's stationUpdates, and both paths store
 * the response in preferences, refill the adapter and push the stored station to the view model.
 */
package app.cytador

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import app.config.HistoryViewModel
import app.config.createDefaultError
import app.config.UiHelper.createErrorDialog
import app.config.createGenericError
import app.config.isNetworkConnected
import app.di.DependencyModule
import app.feature.UiCompat
import app.irregularity.list.CytaDorAdapter
import app.prefs.PreferenceStore
import app.presenter.MultiPresenter
import app.request.RequestParams
import app.request.ExtendedRequestParams
import app.map.requestVerificationStatus
import app.base.BaseFragment
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import dialogs.ErrorDialog
import config.AppConfig
import databinding.FragmentChooseBikeBinding
import session.SessionFactory
import session.PresenterSession
import app.forms.TextChangeWatcher

class ChooseBikeFragment : BaseFragment(), CytaDorView {

    /**
     * Sent as the query field of every request; filled from the user's globalId in onViewCreated
     * and left empty when there is no user or id.
     */
    private var query: String = ""

    lateinit var cytaDorAdapter: CytaDorAdapter

    private var viewModel: HistoryViewModel? = null

    private var binding: FragmentChooseBikeBinding? = null

    lateinit var cytaDorPresenter: MultiPresenter

    lateinit var appPreferenceHelper: PreferenceStore

    private lateinit var presenterSession: PresenterSession

    private var errorDialog: ErrorDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment object and its fields across configuration changes, while the view
        // and binding are still rebuilt each time.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Set back to null in onDestroyView, so every binding!! below needs the view to exist and
        // throws once it is gone.
        binding = FragmentChooseBikeBinding.inflate(inflater, container)
        val moduleAndroid = DependencyModule()
        moduleAndroid.sessionProvider = AppConfig(requireContext(), false)
        val appComponent = moduleAndroid.build()
        cytaDorPresenter = UiCompat.createCodecConfig(appComponent.paymentGateway)
        appPreferenceHelper = appComponent.provideNotificationHelper()
        presenterSession = SessionFactory.create(appComponent.userRouter)
        cytaDorPresenter = appComponent.provideHistoryPresenter()
        // Presenter callbacks reach this fragment through the view field, including the casts to
        // CytaDorView in StationViewDisplayObserver.
        cytaDorPresenter.view = this
        cytaDorPresenter.context = requireContext()
        viewModel = ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appPreferenceHelper.user?.globalId?.let { query = it }
        cytaDorAdapter = CytaDorAdapter(
            requireContext(),
            ArrayList<CytaDor>(),
            ::onClickFavoriteAdapter,
            ::onClickAdapter
        )
        binding!!.recyclerView.itemAnimator = DefaultItemAnimator()
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.adapter = cytaDorAdapter
        // The search's empty state: its words show while no station is listed.
        cytaDorAdapter.registerAdapterDataObserver(object : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Only the full onChanged event is handled, so range notifications from the
                // adapter leave the text as it was.
                view.findViewById<View>(br.com.renvavex.plataformamobc.R.id.emptyText).visibility = if (cytaDorAdapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        })
        // Each update is cast to StationResponse, so any other value on this stream throws here.
        ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
            .stationUpdates.observe(viewLifecycleOwner) { displayStations(it as StationResponse) }
        setupSearch()
    }

    /** A row's favourite box: the station's favourite mark is set to [favorite] on the server (ExtendedRequestParams' like); the answered list is shown. */
    private fun onClickFavoriteAdapter(favorite: Boolean, station: CytaDor?) {
        // Uses the access token when the user token is empty.
        val token = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        val params = ExtendedRequestParams(appPreferenceHelper.imei, token, query, station?.stationId.toString(),
            PlataformaMobcApplication.location?.latitude.toString(), PlataformaMobcApplication.location?.longitude.toString(), favorite.toString())
        try {
            // The catch also takes exceptions thrown at once by the connectivity check or the
            // request call; both cases end in an error dialog, with different messages.
            if (requireContext().isNetworkConnected()) cytaDorPresenter.requestVerificationStatus(params)
            else showError(requireContext().createGenericError())
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(requireContext().createDefaultError())
        }
    }

    /** A row's tap hands the station back to the screen that opened the list (the map reads "position" and "station"). */
    private fun onClickAdapter(position: Int, station: CytaDor?) {
        requireActivity().setResult(android.app.Activity.RESULT_OK, android.content.Intent().putExtra("position", position).putExtra("station", station))
        requireActivity().finish()
    }

    /**
     * Builds the station request from the stored device id, token, query and current location,
     * attaches the search box watcher and sends the request once; with no location, toString on
     * the null coordinates gives the text "null".
     */
    fun setupSearch() {
        val params = RequestParams(
            appPreferenceHelper.imei,
            appPreferenceHelper.userToken,
            query,
            "0",
            PlataformaMobcApplication.location?.latitude.toString(),
            PlataformaMobcApplication.location?.longitude.toString()
        )
        binding!!.edtSearch.addTextChangedListener(
            TextChangeWatcher(this, 6)
        )
        // Only request the stations when there is a connection, otherwise show an error dialog
        try {
            if (requireContext().isNetworkConnected()) {
                cytaDorPresenter.requestVerification(params)
            } else {
                showError(requireContext().createGenericError())
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(requireContext().createDefaultError())
        }
    }

    /**
     * Called by the view model's stationUpdates observer; when the response or its station list is
     * null the adapter keeps its previous rows, while preferences and the view model are still
     * updated.
     */
    override fun displayStations(response: StationResponse) {
        appPreferenceHelper.setStation(response)
        response.response?.stations?.let { cytaDorAdapter.setItems(it) }
        viewModel?.let { it.updateStation(appPreferenceHelper.station) }
    }

    /**
     * Same steps as displayStations; this is the entry StationViewDisplayObserver calls.
     */
    override fun displayStationsResponse(response: StationResponse) {
        appPreferenceHelper.setStation(response)
        response.response?.stations?.let { cytaDorAdapter.setItems(it) }
        viewModel?.let { it.updateStation(appPreferenceHelper.station) }
    }

    override fun setLoading(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the loading view's space in the layout.
        if (isLoading) binding!!.loading.root.setVisibility(View.VISIBLE)
        else binding!!.loading.root.setVisibility(View.INVISIBLE)
    }

    /**
     * Validation errors are ignored on this screen.
     */
    override fun onValidationError(error: ErrorMessage) {}

    override fun showError(error: ErrorMessage) {
        errorDialog = createErrorDialog(requireActivity(), error)
        // The dialog is built either way but shown only while the fragment is attached to its
        // activity.
        if (isAdded) errorDialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the retained fragment does not hold a destroyed view.
        binding = null
    }

    override fun onStop() {
        super.onStop()
        // The session and the presenter's pending subscriptions both end when the screen stops;
        // clear, unlike dispose, leaves the CompositeDisposable usable for later subscriptions.
        presenterSession.dispose()
        (cytaDorPresenter.disposables as io.reactivex.disposables.CompositeDisposable).clear()
    }
}
