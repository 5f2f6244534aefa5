/*
 * Single Retrofit form post; the Observable emits the parsed NoDocumentResponse, or an error when
 * the call fails.
 */
package selfieapi

import br.com.renvavex.plataformamobc.data.models.response.NoDocumentResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Selfie validation (ws68).
 * Form post to getRequest.aspx; the map carries the operation code, the request's fields and
 * the checksum (network.WsParams).
 */
interface SelfieValidationService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs68(@FieldMap params: Map<String, String>): Observable<NoDocumentResponse>
}
