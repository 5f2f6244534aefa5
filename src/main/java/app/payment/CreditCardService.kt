package app.payment

import app.http.Body
import app.http.FormUrlEncoded
import app.http.POST
import app.network.Call
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse

/**
 * Both calls post to the same endpoint; the request type is chosen by the fields in the map.
 */
interface CreditCardService {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchCreditCard(@Body data: Map<String, String>): Call<CreditCardResponse>

    /**
     * Same as fetchCreditCard, but the map may carry null values.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchCreditCardSecondary(@Body data: Map<String, String?>): Call<CreditCardResponse>
}
