package api

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import br.com.renvavex.plataformamobc.data.models.response.OpenGPRSResponse
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse

interface BikeApi {

    /**
     * Both calls post form fields to the same endpoint; only the response type differs, so the map
     * contents must select the operation.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun releaseBike(
        @FieldMap body: Map<String, String>
    ): Call<ReleaseBikeResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun openGprs(
        @FieldMap body: Map<String, String>
    ): Call<OpenGPRSResponse>
}
