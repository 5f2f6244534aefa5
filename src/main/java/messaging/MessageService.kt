/*
 * A single Retrofit call that sends the prepared map as url-encoded form fields, relative to the
 * client's base URL, and emits the parsed MessageResponse as an RxJava Observable.
 */
package messaging

import br.com.renvavex.plataformamobc.data.models.response.MessageResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Message to the operator (ws67).
 * Form post to getRequest.aspx; the map carries the operation code, the request's fields and
 * the checksum (network.WsParams).
 */
interface MessageService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun send(@FieldMap params: Map<String, String>): Observable<MessageResponse>
}
