/*
 * @Url replaces the base-relative path with the caller's full address, and each method returns a
 * Call the caller must execute or enqueue. upload adds requestId as a query parameter and sends
 * the RequestBody's bytes unchanged. checkQuality sends the token as given in the Authorization
 * header, and Retrofit omits that header when the token is null. session posts with an empty body.
 */
package api

import com.dorlemex.documentdetector.controller.server.model.parameter.AttestationParam
import com.dorlemex.documentdetector.controller.server.model.parameter.DocumentQualityParam
import com.dorlemex.documentdetector.controller.server.model.response.DocumentQuality
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The document detector's calls (not getRequest.aspx form posts), each to the full address the
 * caller passes: the attestation (the parameter as a JSON body) and a photo upload (the file's bytes
 * as the body, for the upload session named by requestId).
 */
interface DocumentApi {
    @POST
    fun attest(@Url url: String, @Body param: AttestationParam): Call<ResponseBody>

    @POST
    fun upload(@Url url: String, @Query("requestId") requestId: String, @Body body: RequestBody): Call<ResponseBody>

    @POST
    fun checkQuality(@Url url: String, @Header("Authorization") mobileToken: String?, @Body param: DocumentQualityParam): Call<DocumentQuality>

    @POST
    fun session(@Url url: String): Call<ResponseBody>
}
