/*
 * Retrofit interface that POSTs a form-encoded field map to getRequest.aspx and emits the parsed
 * DeleteAccountResponse as an RxJava Observable.
 */
package app.auth

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import br.com.renvavex.plataformamobc.data.models.response.DeleteAccountResponse

interface DeleteAccountApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun deleteAccount(@FieldMap params: Map<String, String>): Observable<DeleteAccountResponse>

}
