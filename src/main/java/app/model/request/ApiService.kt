package app.model.request

import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.POST as o_2
import br.com.renvavex.plataformamobc.data.models.response.ChangePasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import br.com.renvavex.plataformamobc.data.models.response.ValidateTokenResponse
import br.com.renvavex.plataformamobc.data.models.response.WsResponse
import br.com.renvavex.plataformamobc.data.models.response.ZipcodeResponse
import io.reactivex.Observable as c_2

/**
 * Every call posts to the same "getRequest.aspx" path. Only the entries in the passed map tell one
 * request from another, so the map must carry whatever keys select the operation.
 */
interface ApiService {

	/**
	 * The map is passed whole; callers usually pass a request object's map field.
	 */
	@e_2
	@o_2("getRequest.aspx")
	fun login(@d_2 map: Map<String, String>): c_2<LoginResponse>

	@e_2
	@o_2("getRequest.aspx")
	fun loginByEmail(@d_2 map: Map<String, String>): c_2<LoginResponse>

	@e_2
	@o_2("getRequest.aspx")
	fun loginByCpf(@d_2 map: Map<String, String>): c_2<LoginResponse>

	@e_2
	@o_2("getRequest.aspx")
	fun validateToken(@d_2 map: Map<String, String>): c_2<ValidateTokenResponse>

	@e_2
	@o_2("getRequest.aspx")
	fun refreshLogin(@d_2 map: Map<String, String>): c_2<LoginResponse>

	@e_2
	@o_2("getRequest.aspx")
	fun changePassword(@d_2 map: Map<String, String>): c_2<ChangePasswordResponse>

	@e_2
	@o_2("getRequest.aspx")
	fun resetPassword(@d_2 map: Map<String, String>): c_2<NewPasswordResponse>

	@e_2
	@o_2("getRequest.aspx")
	fun validateCode(@d_2 map: Map<String, String>): c_2<ValidateCodeResponse>

	@e_2
	@o_2("getRequest.aspx")
	fun reportError(@d_2 map: Map<String, String>): c_2<ErrorResponse>

	@e_2
	@o_2("getRequest.aspx")
	fun reportFailure(@d_2 map: Map<String, String>): c_2<ErrorResponse>

	/**
	 * This uses the same path as login. Only the map contents and the response type differ.
	 */
	@e_2
	@o_2("getRequest.aspx")
	fun fetchUser(@d_2 map: Map<String, String>): c_2<UserResponse>

	@e_2
	@o_2("getRequest.aspx")
	fun fetchZipcode(@d_2 map: Map<String, String>): c_2<ZipcodeResponse>

	@e_2
	@o_2("getRequest.aspx")
	fun reportStatus(@d_2 map: Map<String, String>): c_2<ErrorResponse>

	@e_2
	@o_2("getRequest.aspx")
	fun reportAccess(@d_2 map: Map<String, String>): c_2<ErrorResponse>

	/**
	 * The response is parsed as WsResponse. This is the only call that uses that type.
	 */
	@e_2
	@o_2("getRequest.aspx")
	fun sendWs(@d_2 map: Map<String, String>): c_2<WsResponse>

}
