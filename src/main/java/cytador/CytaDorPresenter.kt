/*
 * Starts a station fetch through StationCalls for each request and keeps every subscription in one
 * CompositeDisposable owned by the presenter.
 */
package cytador

import android.content.Context
import app.request.RequestParams
import io.reactivex.disposables.CompositeDisposable
import stationapi.StationRequest
import stationcalls.StationCalls
import stations.StationView

/**
 * The station presenter of the tickets screen: the screen (its StationView) and context it reports
 * to; [requestStations] asks for the stations (by position: stationId "0") and hands them over.
 */
class CytaDorPresenter {
    var view: StationView? = null
    var context: Context? = null
    val disposables = CompositeDisposable()

    fun requestStations(request: RequestParams) {
        // Throws before any call is made while context is still null, so context must be set
        // before the first request.
        val context = context ?: throw UninitializedPropertyAccessException("context")
        disposables.add(StationCalls.fetchStations(context, StationRequest(request.params)).subscribe({
            // Only a true error flag skips the view; a null response or null error still reaches
            // it.
            if (it.response?.error?.isError != true) view?.onStationsLoaded(it)
        }, {}))
    }
}
