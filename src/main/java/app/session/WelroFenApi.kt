package app.session

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse

/**
 * Posts body as form fields to getRequest.aspx and yields the parsed WelroFenResponse.
 */
interface WelroFenApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
     fun fetchWelroFen(@FieldMap body: Map<String, String>): Observable<WelroFenResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun saveWelroFen(@FieldMap body: Map<String, String>): Observable<WelroFenResponse>

}
