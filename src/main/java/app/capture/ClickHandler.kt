/*
 * A Retrofit callback whose only effect is to route attestation failures into the capture's error
 * handler. A successful response is ignored.
 */
package app.capture

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * The answer to the document detector's attestation call ([DocumentCapture.sendAttestation], sent at
 * [startedAt]): a refused or failed call ends the capture through [DocumentCapture.handleError].
 */
class ClickHandler(
    @JvmField val capture: DocumentCapture,
    @JvmField val startedAt: Long,
    @JvmField val kind: Int,
) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (!response.isSuccessful) {
            // Any non-2xx answer becomes an IOException carrying the status; for example, a 403
            // gives "attestation refused: HTTP 403".
            capture.handleError(IOException("attestation refused: HTTP " + response.code()))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // handleError takes an Exception, so a Throwable that is not one, such as an Error, is
        // wrapped first.
        capture.handleError(if (t is Exception) t else Exception(t))
    }
}
