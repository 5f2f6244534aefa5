/*
 * Runs one face-liveness session. The constructor checks the liveness configuration, builds a
 * token service holder for the chosen endpoint and submits a SessionWorker to a background
 * executor. fetchToken calls the token API through that holder, startLiveness packs the stored
 * token response and fingerprint into FaceLivenessParameters and submits them, and handleException
 * maps SDK exceptions to ErrorType values. succeed and fail clear LivenessRunState.active, post a
 * runnable to the DorleMexActivity held by activityHolder, and shut the executor and handler down.
 * The synchronized methods share this object's monitor, so fail and succeed cannot interleave with
 * each other or with startLiveness.
 */
package app.liveness.facade

import retrofit2.Response
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import api.TokenApi
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import com.ixritro.facelivenessiproov.input.FaceLiveness
import com.ixritro.facelivenessiproov.output.FaceLivenessResult
import com.ixritro.facelivenessiproov.output.failure.SDKFailure
import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint
import com.ixritro.facelivenessiproov.server.models.parameters.FaceLivenessParameters
import com.ixritro.facelivenessiproov.server.models.parameters.TokenLivenessParameters
import com.ixritro.facelivenessiproov.server.models.response.TokenLivenessResponse
import com.jallelor.sdk.JalleLorCallbackLauncher
import com.jallelor.sdk.core.exception.CameraPermissionException
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.core.exception.UnsupportedDeviceException
import concurrency.ExecutorHolder
import enums.EnumSupport
import events.EventTransport
import errors.ErrorType
import helpers.LivenessHelper
import app.ui.callbacks.LoadingVisibilityRunnable
import region.RegionMappings
import app.core.SessionHolder
import runstate.LivenessRunState
import strings.StringDecryptor
import tasks.ErrorDialogRunnable
import java.io.IOException
import java.util.concurrent.ExecutorService

class LivenessSession(
    val liveness: FaceLiveness,
    val clientKey: String,
    val context: Context,
    val activityHolder: EventTransport,
    val serviceHolder: SessionHolder,
) {
    /**
     * Every submit in this class casts executor to ExecutorService, so the holder must supply one,
     * and shutdown stops that same executor.
     */
    val executorHolder = ExecutorHolder(27)
    val handler: Handler = Handler(Looper.getMainLooper())

    @Volatile
    var tokenServiceHolder: SessionHolder? = null
    val callbackLauncher = JalleLorCallbackLauncher()
    val callbackAdapter: LimitFrontClickListener = LimitFrontClickListener(this)
    val livenessHelper: LivenessHelper = LivenessHelper(liveness)

    /**
     * Null until set elsewhere, and startLiveness dereferences it with !!, so it must be set
     * before startLiveness runs.
     */
    @Volatile
    var tokenResponse: TokenLivenessResponse? = null
    var fingerprint: Fingerprint? = null

    /**
     * Holds the session monitor for the whole blocking request, so fail and startLiveness wait for
     * it. A null tokenServiceHolder makes !! throw NullPointerException, a RuntimeException, so it
     * ends like an IOException: fail with TOKEN_EXCEPTION, then a null return. An HTTP error
     * status still comes back as a Response.
     */
    @Synchronized
    fun fetchToken(): Response<TokenLivenessResponse>? {
        try{
            val tokenService = tokenServiceHolder
            val tokenApi = synchronized(tokenService!!){
                tokenService.service as TokenApi
            }
            return tokenApi.requestToken(liveness.a(), TokenLivenessParameters(clientKey, liveness.h)).execute()
        }catch (e: IOException){
            fail(SDKFailure(e.message, ErrorType.TOKEN_EXCEPTION))
        }catch (e: RuntimeException){
            fail(SDKFailure(e.message, ErrorType.TOKEN_EXCEPTION))
        }
        // Reached only after fail has run, so null means the failure is already reported and the
        // executor is shut down.
        return null
    }

    /**
     * Clears the run flag first, then hides the overlay and posts task 6 with the failure. The
     * shutdown comes last, so both posts are queued before shutdownNow can interrupt the calling
     * worker.
     */
    @Synchronized
    fun fail(failure: SDKFailure) {
        synchronized(LivenessRunState.lock) {
            LivenessRunState.active = false
        }
        dismissOverlay()
        val act: Activity = activityHolder.host as DorleMexActivity
        act.runOnUiThread(ErrorDialogRunnable(6, act, failure))
        shutdown()
    }

    /**
     * Same steps as fail, except that the overlay is not hidden; the token, which may be null, is
     * wrapped in FaceLivenessResult and posted as task 7.
     */
    @Synchronized
    fun succeed(token: String?) {
        synchronized(LivenessRunState.lock) {
            LivenessRunState.active = false
        }
        val result = FaceLivenessResult(token)
        val act: Activity = activityHolder.host as DorleMexActivity
        act.runOnUiThread(ErrorDialogRunnable(7, act, result))
        shutdown()
    }

    /**
     * Not synchronized itself; fail and succeed call it while holding the monitor. It drops queued
     * tasks, interrupts running ones and empties the handler's queue.
     */
    fun shutdown() {
        (executorHolder.executor as ExecutorService).shutdownNow()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Posts 0, the counterpart of the 1 that the constructor and startLiveness post.
     */
    @Synchronized
    fun dismissOverlay() {
        val act = activityHolder.host as DorleMexActivity
        act.runOnUiThread(LoadingVisibilityRunnable(act, 0))
    }

    companion object {

        init {
            StringDecryptor.preload(-88852992050304L)
            StringDecryptor.preload(-88805747410048L)
            StringDecryptor.preload(-89059150480512L)
            StringDecryptor.preload(-91657605694592L)
            StringDecryptor.preload(-91760684909696L)
            StringDecryptor.preload(-91275353605248L)
            StringDecryptor.preload(-91412792558720L)
            StringDecryptor.preload(-92168706802816L)
            StringDecryptor.preload(-92108577260672L)
        }

        /**
         * Shows the loading overlay before the !! reads, so a missing tokenResponse throws after
         * that post.
         */
        @JvmStatic
        fun startLiveness(sess: LivenessSession) {
            synchronized(sess) {
                val host = sess.activityHolder.host as DorleMexActivity
                host.runOnUiThread(LoadingVisibilityRunnable(host, 1))
                val token = sess.tokenResponse!!.token
                val useCase = sess.liveness.c
                val clientKey = sess.clientKey
                val userId = sess.tokenResponse!!.userId
                val fingerprint = sess.fingerprint
                val props = FaceLivenessParameters(token, useCase, clientKey, userId, fingerprint)
                (sess.executorHolder.executor as ExecutorService).submit(ErrorDialogRunnable(1, sess, props))
            }
        }

        /**
         * Every branch calls fail exactly once, so any of these exceptions ends the session.
         */
        @JvmStatic
        fun handleException(sess: LivenessSession, e: JalleLorException) {
            synchronized(sess) {
                // A NetworkException whose message contains the marker is reported as a
                // certificate failure. A null message is reported as a network failure.
                if (e is NetworkException) {
                    val mensagem = e.message
                    if (mensagem?.contains(StringDecryptor.decrypt(-88367660745856L, StringDecryptor.keys)) == true) {
                        sess.fail(SDKFailure(StringDecryptor.decrypt(-88487919830144L, StringDecryptor.keys), ErrorType.CERTIFICATE_EXCEPTION))
                    } else {
                        sess.fail(SDKFailure(e.message, ErrorType.NETWORK_EXCEPTION))
                    }
                } else if (e is UnsupportedDeviceException) {
                    sess.fail(SDKFailure(e.message, ErrorType.UNSUPPORTED_DEVICE))
                } else if (e is CameraPermissionException) {
                    sess.fail(SDKFailure(e.message, ErrorType.CAMERA_PERMISSION))
                } else {
                    // Any other JalleLorException maps to SERVER_EXCEPTION.
                    sess.fail(SDKFailure(e.message, ErrorType.SERVER_EXCEPTION))
                }
            }
        }
    }

    /**
     * Runs after every property above is initialized, so fail can use them here. Each return@setup
     * follows a fail that has already shut the executor down, so no SessionWorker is submitted.
     */
    init {
        run setup@{
            if (liveness.e.isNotEmpty()) {
                // Example: three entries of f with two matches give count 2, not 3, so the else
                // branch fails with CERTIFICATE_EXCEPTION. An empty f with a non-empty e fails the
                // same way.
                var count = 0
                for (pin in liveness.f) {
                    if (pin.matches(StringDecryptor.decrypt(-89699100607616L, StringDecryptor.keys).toRegex())) {
                        count++
                    }
                }
                if (liveness.f.isNotEmpty() && count == liveness.f.size) {
                    if (!liveness.e.contains(StringDecryptor.decrypt(-89316848518272L, StringDecryptor.keys))) {
                        fail(SDKFailure(StringDecryptor.decrypt(-89278193812608L, StringDecryptor.keys), ErrorType.NETWORK_EXCEPTION))
                        return@setup
                    }
                } else {
                    fail(SDKFailure(StringDecryptor.decrypt(-89449992504448L, StringDecryptor.keys), ErrorType.CERTIFICATE_EXCEPTION))
                    return@setup
                }
            }
            // An empty d skips this check and is replaced by the region default below.
            if (liveness.d.isNotEmpty()&&!liveness.d.contains(StringDecryptor.decrypt(-89931028841600L, StringDecryptor.keys))) {
                fail(
                    SDKFailure( StringDecryptor.decrypt(-89900964070528L, StringDecryptor.keys),ErrorType.NETWORK_EXCEPTION))
                return@setup
            }
            synchronized(this) {
                val act = activityHolder.host as DorleMexActivity
                act.runOnUiThread(LoadingVisibilityRunnable(act, 1))
                var baseUrl: String? = liveness.d
                if (liveness.d.isEmpty()){
                    // Default endpoint chosen by region
                    val region = liveness.b
                    // Only the results 1, 2 and 3 yield a value. Any other result leaves baseUrl
                    // null, and that null is still passed to SessionHolder.
                    baseUrl= when(RegionMappings.ordinalMap[EnumSupport.ordinalOf(region)]){
                        1 -> StringDecryptor.decrypt(-92005498045568L, StringDecryptor.keys)
                        2 -> StringDecryptor.decrypt(-90686943085696L, StringDecryptor.keys)
                        3 -> StringDecryptor.decrypt(-90248856421504L, StringDecryptor.keys)
                        else -> null
                    }
                }
                tokenServiceHolder = SessionHolder(baseUrl)
            }
            // Submitted after the holder is assigned, so the worker starts with tokenServiceHolder
            // in place.
            synchronized(this) {
                (executorHolder.executor as ExecutorService).submit(SessionWorker(this, 0))
            }
        }
    }
}
