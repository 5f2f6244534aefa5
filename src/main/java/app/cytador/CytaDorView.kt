/*
 * Collects optional station-screen callbacks as empty defaults, so each screen overrides only
 * those its presenter calls. showStations and showLoading forward to displayStations and
 * setLoading, so one override serves both names.
 */
package app.cytador

import android.content.Context
import app.config.UiHelper
import app.maps.stubs.MapCallbacks
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import views.VehicleView

/** A screen showing stations (map screens, tickets, the station list); its callbacks are in MapCallbacks. */
interface CytaDorView : MapCallbacks {
    /** The stations answer (the station list screens: first load, refresh). */
    fun displayStations(response: StationResponse) {}
    /**
     * Not forwarded from showStations or displayStations; a screen that wants this answer must
     * override it directly.
     */
    fun displayStationsResponse(response: StationResponse) {}
    /** The station presenter's answer (MultiPresenter.onSessionResponse); the bike choice tab takes it as displayStations. */
    fun showStations(response: StationResponse) = displayStations(response)
    fun updateStations(response: StationResponse) {}
    fun onStationLoaded(station: StationResponse) {}

    fun setLoading(isLoading: Boolean) {}
    /** The station presenter's loading state; the bike choice tab takes it as setLoading. */
    fun showLoading(isLoading: Boolean) = setLoading(isLoading)
    /**
     * The three error hooks are independent no-ops; none forwards to another or to
     * showStationError.
     */
    fun showError(error: ErrorMessage) {}
    fun onValidationError(error: ErrorMessage) {}
    fun onLoadError(error: ErrorMessage) {}

    companion object {
        /** Fills a station card with [station] (UiHelper.bindStationViewHolder). */
        @JvmStatic
        fun bindStation(context: Context, binding: VehicleView, station: CytaDor) =
            UiHelper.bindStationViewHolder(context, binding, station)
    }

    /** A station request's error as the station presenter (MultiPresenter.onErrorMessage) reports it. */
    fun showStationError(error: ErrorMessage) {}
}
