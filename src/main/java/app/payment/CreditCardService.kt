package app.payment

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.Call
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse

/**
 * Both calls post to the same endpoint; the request type is chosen by the fields in the map.
 */
interface CreditCardService {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchCreditCard(@FieldMap data: Map<String, String>): Call<CreditCardResponse>

    /**
     * Same as fetchCreditCard. Retrofit refuses a null value in a field map, so the map holds none.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchCreditCardSecondary(@FieldMap data: Map<String, String>): Call<CreditCardResponse>
}
