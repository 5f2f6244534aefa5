/*
 * Retrofit declarations of two form-encoded POSTs to getRequest.aspx. Both take their fields from
 * a string map, such as the values maps kept elsewhere in this package, and emit an
 * ActivedVechicleResponse as an RxJava Observable.
 */
package app.network

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.ActivedVechicleResponse

interface VehicleApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchActiveVehicles(@FieldMap params: Map<String, String>): Observable<ActivedVechicleResponse>
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchActiveVehiclesAgain(@FieldMap params: Map<String, String>): Observable<ActivedVechicleResponse>
}
