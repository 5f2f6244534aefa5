/*
 * Declares a Retrofit call that posts the given map as form-encoded fields to getRequest.aspx and
 * emits the parsed ErrorResponse through an RxJava Observable.
 */
package app.session3

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST as o_2
import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse

interface ErrorResponseApi {

    @FormUrlEncoded
    @o_2("getRequest.aspx")
    fun fetchErrorResponse(@FieldMap data: Map<String, String>): Observable<ErrorResponse>
}
