/*
 * Declares the Retrofit calls the app makes to its backend. Each call returns an RxJava Observable
 * of a typed response. Every method posts a form-encoded body to the same relative path,
 * getRequest.aspx. So two calls differ on the wire only by the fields in the map the caller
 * passes, and the method picked decides only which response class the reply is parsed into. The
 * base URL and converters come from the Retrofit instance that creates this interface.
 */
package app.model.request

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import br.com.renvavex.plataformamobc.data.models.response.ChangePasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import br.com.renvavex.plataformamobc.data.models.response.ValidateTokenResponse
import br.com.renvavex.plataformamobc.data.models.response.WsResponse
import br.com.renvavex.plataformamobc.data.models.response.ZipcodeResponse
import io.reactivex.Observable

interface ApiService {

	/**
	 * Each map entry becomes one form field. With FieldMap's default encoding, Retrofit
	 * URL-encodes keys and values, so pass them raw. Retrofit rejects a map that holds a null key
	 * or value.
	 */
	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun login(@FieldMap map: Map<String, String>): Observable<LoginResponse>

	/**
	 * login, loginByEmail, loginByCpf and refreshLogin all parse into LoginResponse, so which
	 * sign-in path the server takes must be carried in the map.
	 */
	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun loginByEmail(@FieldMap map: Map<String, String>): Observable<LoginResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun loginByCpf(@FieldMap map: Map<String, String>): Observable<LoginResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun validateToken(@FieldMap map: Map<String, String>): Observable<ValidateTokenResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun refreshLogin(@FieldMap map: Map<String, String>): Observable<LoginResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun changePassword(@FieldMap map: Map<String, String>): Observable<ChangePasswordResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun resetPassword(@FieldMap map: Map<String, String>): Observable<NewPasswordResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun validateCode(@FieldMap map: Map<String, String>): Observable<ValidateCodeResponse>

	/**
	 * reportError, reportFailure, reportStatus and reportAccess share ErrorResponse as their reply
	 * type, so a caller cannot tell them apart by what comes back.
	 */
	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun reportError(@FieldMap map: Map<String, String>): Observable<ErrorResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun reportFailure(@FieldMap map: Map<String, String>): Observable<ErrorResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun fetchUser(@FieldMap map: Map<String, String>): Observable<UserResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun fetchZipcode(@FieldMap map: Map<String, String>): Observable<ZipcodeResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun reportStatus(@FieldMap map: Map<String, String>): Observable<ErrorResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun reportAccess(@FieldMap map: Map<String, String>): Observable<ErrorResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun sendWs(@FieldMap map: Map<String, String>): Observable<WsResponse>

}
