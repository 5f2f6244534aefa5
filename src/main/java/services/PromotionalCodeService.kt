/*
 * One Retrofit form post: each map entry becomes a url-encoded field, and the Observable emits the
 * parsed TicketsResponse or the call's error.
 */
package services

import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Promotional code (ws45).
 * Form post to getRequest.aspx; the map carries the operation code, the request's fields and
 * the checksum (network.WsParams).
 */
interface PromotionalCodeService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs45(@FieldMap params: Map<String, String>): Observable<TicketsResponse>
}
