/*
 * A Retrofit interface whose five methods each post a URL-encoded form to getRequest.aspx and
 * return an RxJava Observable of the parsed answer. Each call is cold: nothing is sent until the
 * Observable is subscribed. The field map is encoded as given, so the caller must already have put
 * in the operation code and the checksum.
 */
package app.model.request

import br.com.renvavex.plataformamobc.data.models.response.ChangePasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import br.com.renvavex.plataformamobc.data.models.response.ValidateTokenResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Login-area calls of ApiPresenter (ws51 accept terms / login by token, ws60 change password, ws58 new password request, ws59 verify code, ws70 validate token).
 * Form post to getRequest.aspx; the map carries the operation code, the request's fields and
 * the checksum (network.WsParams).
 */
interface AppApiService {
    /**
     * The methods differ only in the type the answer is parsed into; the same params posted
     * through any two of them reach the same endpoint.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun login(@FieldMap params: Map<String, String>): Observable<ErrorResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun changePassword(@FieldMap params: Map<String, String>): Observable<ChangePasswordResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun newPassword(@FieldMap params: Map<String, String>): Observable<NewPasswordResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun validateCode(@FieldMap params: Map<String, String>): Observable<ValidateCodeResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun validateToken(@FieldMap params: Map<String, String>): Observable<ValidateTokenResponse>
}
