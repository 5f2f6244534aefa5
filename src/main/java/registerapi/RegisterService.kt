/*
 * Retrofit interface for two registration calls; both post form fields to the same path, so the
 * operation code inside the map selects the call.
 */
package registerapi

import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.data.models.response.ZipcodeResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Registration: SMS code (ws82) and address (ws83).
 * Form post to getRequest.aspx; the map carries the operation code, the request's fields and
 * the checksum (network.WsParams).
 */
interface RegisterService {
    /**
     * Each map entry is sent as one url-encoded form field.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs82(@FieldMap params: Map<String, String>): Observable<ErrorResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs83(@FieldMap params: Map<String, String>): Observable<ZipcodeResponse>
}
