/*
 * Single Retrofit call: each map entry becomes a url-encoded form field, and the Observable emits
 * the parsed ErrorResponse or signals the call's failure.
 */
package selfieapi

import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Selfie for the identity check (ws65), answered as ErrorResponse (the user, DorleMexErrorCallback).
 * Form post to getRequest.aspx; the map carries the operation code, the request's fields and
 * the checksum (network.WsParams).
 */
interface SelfieService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs65(@FieldMap params: Map<String, String>): Observable<ErrorResponse>
}
