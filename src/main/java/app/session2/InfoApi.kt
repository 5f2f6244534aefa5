package app.session2

import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import retrofit2.Call as ApiCall
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Fetches info by posting form-encoded fields to getRequest.aspx.
 */
interface InfoApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getInfo(@FieldMap params: Map<String, String>): ApiCall<InfoResponse>

}
