/*
 * Builds the station list call anew on each invocation. The returned Observable is cold, so the
 * post is sent only when the presenter subscribes, and each subscription posts again.
 */
package stationcalls

import android.content.Context
import app.request.StationApi
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import io.reactivex.Observable
import network.RetrofitBuilder
import network.WsParams
import schedulers.SchedulerProvider
import stationapi.StationRequest

/**
 * The station list call of the station presenter (MultiPresenter): the request's fields and the
 * checksum posted through StationApi.fetchStations (the server tells the station calls apart by
 * their fields), on the IO scheduler with results on the main thread.
 */
object StationCalls {
    fun fetchStations(context: Context, request: StationRequest): Observable<StationResponse> {
        val service = RetrofitBuilder(context, 24).retrofit().create(StationApi::class.java)
        // Starts empty and is handed to WsParams.putPayload with the payload and the "checksum"
        // key name before it is posted.
        val params = HashMap<String, String>()
        WsParams.putPayload(params, request.payload, params, "checksum")
        return WsParams.observeOnMain(service.fetchStations(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
    }
}
