package app.session2

import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import calls.ApiCall
import http.FieldMap
import http.FormUrlEncoded
import http.POST

/**
 * Fetches info by posting form-encoded fields to getRequest.aspx.
 */
interface InfoApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getInfo(@FieldMap params: Map<String, String>): ApiCall<InfoResponse>

}
