/*
 * Declares a Retrofit endpoint that posts a form-encoded field map to getRequest.aspx and emits
 * the parsed response as an RxJava Observable.
 */
package dorlavik

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse

interface DorlaVikApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchStationProblems(
        @FieldMap params: Map<String, String>
    ): Observable<StationInsertProblemResponse>
}
