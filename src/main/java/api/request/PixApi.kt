/*
 * Retrofit interface that posts the given map as form-encoded fields to getRequest.aspx and
 * returns an unexecuted Call typed to PixResponse.
 */
package api.request

import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PixApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestPix(@FieldMap params: Map<String, String>): Call<PixResponse>
}
