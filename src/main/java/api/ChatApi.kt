/*
 * Retrofit turns sendMessage into a form-encoded POST where each map entry becomes one field.
 * Nothing is sent until the Single is subscribed, and the reply is converted to ChatBotResponse. A
 * null value in the map makes Retrofit throw before sending.
 */
package api

import br.com.renvavex.plataformamobc.data.models.response.ChatBotResponse
import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Chatbot message (ws21); the caller subscribes a single-value observer.
 * Form post to getRequest.aspx; the map carries the operation code, the request's fields and
 * the checksum (network.WsParams).
 */
interface ChatApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun sendMessage(@FieldMap params: Map<String, String?>): Single<ChatBotResponse>
}
