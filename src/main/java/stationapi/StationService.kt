/*
 * Retrofit sends each map entry as a URL-encoded form field and parses the reply into a
 * StationResponse, which the returned Observable emits.
 */
package stationapi

import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Station detail (ws41).
 * Form post to getRequest.aspx; the map carries the operation code, the request's fields and
 * the checksum (network.WsParams).
 */
interface StationService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs41(@FieldMap params: Map<String, String>): Observable<StationResponse>
}
