package auth

import app.api.Body
import app.api.Call
import app.api.FormUrlEncoded
import app.api.POST
import br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse

/**
 * Each entry of params is sent as one form-encoded field of the POST.
 */
interface PaymentApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestPayment(@Body params: Map<String, String>): Call<ObmeRixResponse>
}
