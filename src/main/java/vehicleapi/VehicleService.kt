/*
 * Retrofit builds both calls. Each form-encodes its map as POST fields and emits the parsed
 * VehicleResponse, and nothing is sent until the Observable is subscribed.
 */
package vehicleapi

import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Vehicle list (ws14) and update (ws15).
 * Form post to getRequest.aspx; the map carries the operation code, the request's fields and
 * the checksum (network.WsParams).
 */
interface VehicleService {
    /**
     * Both methods carry the same annotations, so only the params map tells the two calls apart.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs14(@FieldMap params: Map<String, String>): Observable<VehicleResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs15(@FieldMap params: Map<String, String>): Observable<VehicleResponse>
}
