/*
 * STAND-IN for the capture SDK's face capture: its session machine (ui_interface/SessionScope), its
 * capture screen (flow2/VerificationActivity) and the streaming of the frames to its server, which
 * stay out of the build (see README). The front camera is not here: what it sees is the still put
 * before it ([scene], JPEG bytes, as the document step's ImageCapture.scene). start sends that photo
 * with the session's token to the SDK's server (POST "liveness" under the SDK's base URL, JSON
 * {photo: Base64}; stubs/backend/CaptureOperations gives the verdict) and reports how it ends to the
 * launcher's listener: a pass with the result token, a refusal with its reason, or an error.
 */
package com.jallelor.sdk.capture

import android.content.Context
import android.util.Base64
import com.jallelor.sdk.JalleLorCallbackLauncher
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.core.exception.ServerException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object FaceCapture {
    /** The still image before the front camera (JPEG bytes); null: the camera sees nothing. */
    @JvmField
    @Volatile
    var scene: ByteArray? = null

    @JvmStatic
    fun start(context: Context, baseUrl: String, token: String, listener: JalleLorCallbackLauncher.Listener) {
        val photo = scene
        if (photo == null) {
            listener.onError(CameraException("the camera sees nothing", null))
            return
        }
        val body = JSONObject().put("photo", Base64.encodeToString(photo, Base64.NO_WRAP)).toString()
        val (status, answer) = try {
            val request = Request.Builder().url(baseUrl + "liveness").header("Authorization", token)
                .post(body.toRequestBody("application/json".toMediaType())).build()
            OkHttpClient().newCall(request).execute().use { it.code to JSONObject(it.body?.string().orEmpty()) }
        } catch (e: Exception) {
            listener.onError(NetworkException(context, e.toString()))
            return
        }
        when {
            status != 200 -> listener.onError(ServerException(context, answer.optString("message")))
            answer.optBoolean("passed") -> listener.onSuccess(answer.getString("token"))
            else -> listener.onFailure(answer.optString("reason"))
        }
    }
}
