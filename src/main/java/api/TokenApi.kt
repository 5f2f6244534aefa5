/*
 * Because "token" has no leading slash, Retrofit resolves it relative to the base URL's path. The
 * mobile token goes unchanged into the Authorization header, and the reply is converted to
 * TokenLivenessResponse.
 */
package api

import com.ixritro.facelivenessiproov.server.models.parameters.TokenLivenessParameters
import com.ixritro.facelivenessiproov.server.models.response.TokenLivenessResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The face liveness SDK's token request: the parameters as a JSON body (not a getRequest.aspx form
 * post) to the "token" operation under the SDK's base URL (FaceLiveness.d), authorised by the CAF
 * mobile token; the caller executes the call itself.
 */
interface TokenApi {
    @POST("token")
    fun requestToken(@Header("Authorization") mobileToken: String, @Body params: TokenLivenessParameters): Call<TokenLivenessResponse>
}
