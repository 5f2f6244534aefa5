/*
 * Declares a Retrofit endpoint that posts form fields and emits the parsed DebitoResponse through
 * an RxJava Observable.
 */
package confirmationapi

import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Debit confirmation (ws66).
 * Form post to getRequest.aspx; the map carries the operation code, the request's fields and
 * the checksum (network.WsParams).
 */
interface ConfirmationService {
    /**
     * Each map entry becomes one URL-encoded form field.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs66(@FieldMap params: Map<String, String>): Observable<DebitoResponse>
}
