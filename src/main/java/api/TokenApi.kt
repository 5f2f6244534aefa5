package api

import com.ixritro.facelivenessiproov.server.models.parameters.TokenLivenessParameters
import com.ixritro.facelivenessiproov.server.models.response.TokenLivenessResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The face liveness SDK's token request: the caller passes the service's address and the
 * parameters as a JSON body (not a getRequest.aspx form post), and executes the call itself.
 */
interface TokenApi {
    @POST
    fun requestToken(@Url url: String, @Body params: TokenLivenessParameters): Call<TokenLivenessResponse>
}
