/*
 * Retrofit interface with two form-encoded POSTs to the same getRequest.aspx endpoint; each
 * returns an Observable of StationResponse.
 */
package app.request

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StationApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchStations(@FieldMap params : Map<String, String>): Observable<StationResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchStationHistory(@FieldMap params : Map<String, String>): Observable<StationResponse>
}
