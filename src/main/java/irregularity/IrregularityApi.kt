/*
 * The three methods share one path and differ only in their reply type. The map decides which
 * irregularity request the server runs, the method decides how the reply is parsed, and each
 * request is sent when its Observable is subscribed.
 */
package irregularity

import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The irregularity requests (the user's irregularity, the new irregularities list, the history).
 * Like the app's other APIs they post form fields to the one endpoint; the request's fields tell
 * them apart.
 */
interface IrregularityApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchIrregularity(@FieldMap params: Map<String, String>): Observable<IrregularityResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchIrregularityNew(@FieldMap params: Map<String, String>): Observable<IrregularityNewResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchIrregularityHistory(@FieldMap params: Map<String, String>): Observable<IrregularityHistoryResponse>
}
