package historyapi

import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Histories: list (ws35), detail (ws33), entries (ws7), summary (ws34).
 * Form post to getRequest.aspx; the map carries the operation code, the request's fields and
 * the checksum (network.WsParams).
 */
interface HistoryService {
    /**
     * Four typed views of one form endpoint: the map alone picks the operation, and the chosen
     * method only fixes how the reply is parsed, so pair each map with its method. ws35 and ws33
     * share HistoryResponse, and each request is sent when its Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs35(@FieldMap params: Map<String, String>): Observable<HistoryResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs33(@FieldMap params: Map<String, String>): Observable<HistoryResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs7(@FieldMap params: Map<String, String>): Observable<StationHistoryResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun callWs34(@FieldMap params: Map<String, String>): Observable<StationPurchaseHistoryResponse>
}
