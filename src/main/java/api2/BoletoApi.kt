/*
 * Declares a Retrofit call that posts form-encoded fields to getRequest.aspx and parses the reply
 * as a BoletoResponse.
 */
package api2

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.Call
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse

interface BoletoApi {

   @POST("getRequest.aspx")
   @FormUrlEncoded
   fun fetchBoleto(@FieldMap fields: Map<String, String>): Call<BoletoResponse>

}
