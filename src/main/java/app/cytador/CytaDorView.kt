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
    companion object {
        /** Fills a station card with [station] (UiHelper.bindStationViewHolder). */
        @JvmStatic
        fun bindStation(context: Context, binding: VehicleView, station: CytaDor) =
            UiHelper.bindStationViewHolder(context, binding, station)
    }

    // What the station presenter (MultiPresenter) reports; a screen overrides the ones it shows.
    fun showLoading(isLoading: Boolean) {}

    fun showError(error: ErrorMessage) {}

    fun showStations(response: StationResponse) {}

    fun showStationError(error: ErrorMessage) {}
}
