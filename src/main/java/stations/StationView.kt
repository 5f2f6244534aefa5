/*
 * Two callbacks, each given a StationResponse: one for the station list, one for the nearby
 * stations.
 */
package stations

import br.com.renvavex.plataformamobc.data.models.response.StationResponse

/** The tickets screen (SubTabTicketActivity) as the station presenter reports to it. */
interface StationView {
    fun onStationsLoaded(response: StationResponse)

    fun onNearbyStationsLoaded(response: StationResponse)
}
