package app.session2

import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Fetches info by posting form-encoded fields to getRequest.aspx; the session request (the
 * device's imei) answers a map holding `sessioId`, or `erro`.
 */
interface InfoApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getInfo(@FieldMap params: Map<String, String>): Observable<InfoResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun createSession(@FieldMap params: Map<String, String>): Observable<HashMap<String, String>>

}
