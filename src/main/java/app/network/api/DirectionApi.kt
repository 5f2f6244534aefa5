/*
 * Declares a Retrofit call that posts a map as URL-encoded form fields to getRequest.aspx and
 * emits the parsed DirectionResponse through an RxJava Observable.
 */
package app.network.api

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import br.com.renvavex.plataformamobc.data.models.response.DirectionResponse

interface DirectionApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchDirection(@FieldMap body: Map<String, String>): Observable<DirectionResponse>
}
