/*
 * Two Retrofit form posts to the same path, told apart by the operation code in the map; both
 * parse the answer as DebitoResponse.
 */
package services

import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Debits (ws25) and their payment (ws42).
 * Form post to getRequest.aspx; the map carries the operation code, the request's fields and
 * the checksum (network.WsParams).
 */
interface DebitService {
    /**
     * Each map entry becomes one url-encoded form field.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs25(@FieldMap params: Map<String, String>): Observable<DebitoResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs42(@FieldMap params: Map<String, String>): Observable<DebitoResponse>
}
