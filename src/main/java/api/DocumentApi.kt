package api

import com.dorlemex.documentdetector.controller.server.model.parameter.AttestationParam
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The document detector's attestation call: the caller passes the route's address and the
 * parameter as a JSON body (not a getRequest.aspx form post) and enqueues the call.
 */
interface DocumentApi {
    @POST
    fun attest(@Url url: String, @Body param: AttestationParam): Call<ResponseBody>
}
