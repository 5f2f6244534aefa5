/*
 * Shows the user's favourite stations in a list and hands a tapped station back to the activity
 * that opened the screen. onCreateView builds the dependencies, points the presenter at this
 * fragment as its view and context, and takes the activity-scoped HistoryViewModel; onViewCreated
 * then wires the adapter and RecyclerView and observes the view model's stations. The presenter
 * calls back through showStations, which fills the list, and updateStations, which republishes the
 * stored station through the view model. onPause drops the session and the presenter's pending
 * subscriptions.
 */
package app.cytador

import app.databinding.FragmentCytaDorBinding
import app.base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import app.irregularity.list.CytaDorAdapter
import app.config.HistoryViewModel
import app.config.UiHelper
import app.di.DependencyModule
import app.observer.ObserverHandler
import app.prefs.PreferenceStore
import app.presenter.MultiPresenter
import config.AppConfig
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import dialogs.ErrorDialog
import session.PresenterSession

class CytaDorFragment : BaseFragment(), CytaDorView {
  lateinit var cytaDorPresenter: MultiPresenter
  lateinit var appPreferenceHelper: PreferenceStore
  lateinit var presenterSession: PresenterSession
  lateinit var cytaDorAdapter: CytaDorAdapter
  var errorDialog: ErrorDialog? = null
  private var stationViewModel: HistoryViewModel? = null
  var binding: FragmentCytaDorBinding? = null
  private var userName = ""
  /** A row's tap hands the station back to the screen that opened the list (the map reads "position" and "station"). */
  private fun onClickAdapter(position: Int, station: CytaDor) {
    requireActivity().setResult(android.app.Activity.RESULT_OK, android.content.Intent().putExtra("position", position).putExtra("station", station))
    requireActivity().finish()
  }

  private fun onClickFavoriteAdapter(isFavorite: Boolean, station: CytaDor) {

  }

  /**
   * The response is stored first; the list then gets only stations whose isFavoriteStation is
   * true, so null or false entries are left out, and a null station list leaves the adapter's
   * current items as they were.
   */
  override fun showStations(response: StationResponse) {
    appPreferenceHelper.setStation(response)
    response.response?.stations?.filter { it.isFavoriteStation == true }?.let {
      cytaDorAdapter.setItems(it.toMutableList() as ArrayList<CytaDor>)
    }

  }

  override fun updateStations(response: StationResponse) {
    appPreferenceHelper.setStation(response)
    // The value published is the one read back from preferences after the save; when no view model
    // has been obtained yet, nothing is published.
    stationViewModel?.stationUpdates?.value = appPreferenceHelper.station
  }

  override fun showError(error: ErrorMessage) {
    // The dialog is built on every error, but it is shown only while the fragment is attached to
    // its activity.
    errorDialog = UiHelper.createErrorDialog(requireActivity(), error)
    if (isAdded) {
      errorDialog?.show()
    }
  }

  override fun showLoading(isLoading: Boolean) {
    // INVISIBLE keeps the loading layout's space in the toolbar, so hiding it does not shift the
    // other views.
    binding!!.toolbar.loadingLayout.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
  }

  override fun onLoadError(error: ErrorMessage) {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The fragment instance is kept across configuration changes, yet onCreateView still rebuilds
    // every dependency for each new view.
    setRetainInstance(true)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    binding = FragmentCytaDorBinding.inflate(inflater, container)

    val module =
      DependencyModule().withSessionProvider(
        AppConfig(
          requireContext(), false
        )
      )
    val di = module.build()
    cytaDorPresenter = di.providePermissionPresenter()
    appPreferenceHelper = di.provideNotificationHelper()
    presenterSession = di.provideSessionRouter()
      cytaDorPresenter = di.provideHistoryPresenter()
      cytaDorPresenter.secondaryDependency = this
      // TODO: Essa dependência é um contexto. Talvez seja
      //  necessário criar uma interface para isto.
      cytaDorPresenter.viewOrContext = requireContext()

      // Scoped to the activity, so this fragment and the activity share one HistoryViewModel
      // instance.
      stationViewModel = ViewModelProvider(
      requireActivity()
    )[HistoryViewModel::class.java]


    return binding!!.root
  }

  override fun onPause() {
    super.onPause()
    presenterSession.dispose()
    (cytaDorPresenter.putField as io.reactivex.disposables.CompositeDisposable).clear()

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // userName stays an empty string when there is no stored user or the user has no globalId.
    appPreferenceHelper!!.user.let {
      if (it?.globalId != null) {
        userName = it.globalId!!
      }
    }
    // The adapter starts empty; rows only appear once showStations passes in the favourites.
    cytaDorAdapter = CytaDorAdapter(
      requireContext(), mutableListOf<CytaDor>() as ArrayList<CytaDor>,
      this::onClickFavoriteAdapter,
      this::onClickAdapter
    )
    binding!!.hiddenLayout.visibility = View.GONE


    val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)

    binding!!.recyclerView.addItemDecoration(dividerItemDecoration)

    binding!!.recyclerView.setItemAnimator(DefaultItemAnimator())

    // The RecyclerView's own size does not depend on how many items the adapter holds, so content
    // changes do not trigger a relayout of the list itself.
    binding!!.recyclerView.setHasFixedSize(true)

    binding!!.recyclerView.setAdapter(cytaDorAdapter)
    // Observing with viewLifecycleOwner stops the updates when the view is destroyed, even though
    // the retained fragment lives on.
    ViewModelProvider(
      requireActivity()
    )[HistoryViewModel::class.java].stations.observe(viewLifecycleOwner, ObserverHandler(this, 8))
  }

}
