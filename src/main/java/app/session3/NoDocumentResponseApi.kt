/*
 * Declares a Retrofit form-encoded POST to getRequest.aspx that sends each map entry as a field
 * and emits a NoDocumentResponse through an Observable.
 */
package app.session3

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST as o_2
import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.NoDocumentResponse

interface NoDocumentResponseApi {

    @FormUrlEncoded
    @o_2("getRequest.aspx")
    fun fetchNoDocumentResponse(@FieldMap data: Map<String, String>): Observable<NoDocumentResponse>
}
