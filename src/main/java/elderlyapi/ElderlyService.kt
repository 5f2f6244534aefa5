/*
 * Retrofit sends each map entry as one form field of a POST to getRequest.aspx, resolved against
 * the base URL, and emits the parsed OldmanResponse.
 */
package elderlyapi

import br.com.renvavex.plataformamobc.data.models.response.OldmanResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Elderly credential request (ws23).
 * Form post to getRequest.aspx; the map carries the operation code, the request's fields and
 * the checksum (network.WsParams).
 */
interface ElderlyService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestElderly(@FieldMap params: Map<String, String>): Observable<OldmanResponse>
}
