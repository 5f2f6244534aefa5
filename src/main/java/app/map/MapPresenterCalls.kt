package app.map

import app.presenter.MultiPresenter
import app.request.ExtendedRequestParams
import stationapi.StationRequest
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse

/**
 * The bike map's station availability report: sent like the station presenter's verification
 * (requestVerification), with the report's extra flag; the answered stations come back to the
 * screen's station callbacks.
 */
internal fun MultiPresenter.requestVerificationStatus(request: ExtendedRequestParams) =
    loadStations(StationRequest(request.params))

/**
 * The bike map's finish-journey request (BikeMapFragment.finishJourney) and its release of a bike
 * outside the allowed area (MapsFragment): both post their form fields through BikeApi like a bike
 * release; the answer goes to the map screen's onBikeReleased, a failure to its showError.
 */
internal fun MultiPresenter.requestFeedbackSubmit(request: app.overlay.MapOverlay) = postBikeRequest(request.params)

internal fun MultiPresenter.requestFeedbackList(request: app.maprequest.MapCamera) = postBikeRequest(request.params)

private fun MultiPresenter.postBikeRequest(params: Map<String, String?>) {
    val context = viewOrContext as? android.content.Context ?: return
    val fields = HashMap<String, String>()
    // The request's fields with the operation's checksum, as every other request posts them.
    network.WsParams.putPayload(fields, params.filterValues { it != null }, fields, network.WsParams.CHECKSUM_KEY)
    val service = network.RetrofitBuilder(context, 24).retrofit().create(api.BikeApi::class.java)
    service.releaseBike(fields).enqueue(object : retrofit2.Callback<ReleaseBikeResponse> {
        override fun onResponse(call: retrofit2.Call<ReleaseBikeResponse>, response: retrofit2.Response<ReleaseBikeResponse>) {
            response.body()?.let { (secondaryDependency as? app.maps.stubs.MapCallbacks)?.onBikeReleased(it) }
        }

        override fun onFailure(call: retrofit2.Call<ReleaseBikeResponse>, t: Throwable) {
            android.util.Log.e("Plataforma", "Error: ", t)
            (secondaryDependency as? MapsFragment)?.showError(app.config.VehicleTimerHelper.genericError(context))
        }
    })
}

/** The session cache (PlataformaMobcApplication.cache) is the device's session: reloaded by asking for a new one. */
internal fun session.PresenterSession.loadCache(key: String) = refreshSession(key)

/** The session cache is kept per device: its key is the device's imei. */
internal fun app.prefs.PreferenceStore.getCacheKey(): String = imei

/** refreshMarkers' drawer of the ticket markers: the bike map itself. */
internal fun BikeMapFragment.getPresenter(): BikeMapFragment = this

/** Redraws the ticket marker layer (ticketList) from the stored plot. */
internal fun BikeMapFragment.showTicketMarkers(type: Any?, tickets: ArrayList<*>, prefs: app.prefs.PreferenceStore) = ticketsParkings()
