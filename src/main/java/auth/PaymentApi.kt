/*
 * Declares a Retrofit call that posts the given map as form fields to getRequest.aspx and parses
 * ObmeRixResponse.
 */
package auth

import retrofit2.http.FieldMap
import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse

interface PaymentApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestPayment(@FieldMap params: Map<String, String>): Call<ObmeRixResponse>
}
