/*
 * Holds a tag and a target object, and routes each callback to whatever type target holds. The
 * ExoPlayer loader methods treat target as an array of child loaders and combine their positions
 * into one. The photo callbacks hand the saved file or the error to a DocumentCapture. A completed
 * slide either sends a selfie request from a DorleMexActivity (tag 6) or confirms a
 * PaymentConfirmFragment. A companion helper turns a Bundle into a name-and-parameters string.
 */
package app.adapter2

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import app.checkout.ui.PaymentConfirmFragment
import app.config.VehicleTimerHelper
import app.session3.CafSessionPayload
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.exoplayer2.source.SequenceableLoader
import com.google.maps.android.data.kml.KmlLayer
import com.ncorti.slidetoact.SlideToActView
import com.ncorti.slidetoact.SlideToActView.OnSlideCompleteListener
import androidx.core.util.Pools.SimplePool
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.capture.DocumentCapture
import com.dorlemex.documentdetector.controller.utils.DocumentUtils
import json.CacheEntry
import org.json.JSONException as JsonWriteException
import selfieapi.SelfieRequest
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.Serializable
import org.xmlpull.v1.XmlPullParserException

/**
 * Each callback casts target to the type it expects, so a target of another type throws
 * ClassCastException when that callback runs.
 */
class KmlLoader : OnSlideCompleteListener, SequenceableLoader, ImageCapture.OnImageSavedCallback {
    @JvmField
    val tag: Int
    @JvmField
    var target: Any? = null

    /**
     * The Boolean is not stored, and target stays null.
     */
    constructor(tag: Int, enabled: Boolean) {
        this.tag = tag
    }

    constructor(target: Any?, tag: Int) {
        this.tag = tag
        this.target = target
    }

    /**
     * The Serializable argument is not stored; only target and tag are kept.
     */
    constructor(target: Any?, extra: Serializable, tag: Int) {
        this.tag = tag
        this.target = target
    }

    /**
     * Builds a KmlLayer (android-maps-utils) from a plain KML document or a KMZ zip archive and stores it as
     * target, with tag 10. The layer reads the input and closes it.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    constructor(googleMapsContentProvider: GoogleMap, kmz: ByteArrayInputStream, context: Context) : super() {
        this.tag = 10
        this.target = KmlLayer(googleMapsContentProvider, kmz, context)
    }

    /**
     * Tag 16 gets a SimplePool of 5 and tag 17 a SparseArray; any other tag leaves target null.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            // A pool that holds at most 5 released instances.
            16 -> target = SimplePool<Any>(5)
            17 -> target = SparseArray<Any>()
        }
    }

    /**
     * Tag 3: the document photo the capture asked for (DetectorRunnable 4) is saved: its fingerprint
     * is kept (the upload checks the file is still the one taken) and it goes to the upload.
     */
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val capture = target as DocumentCapture
        val path = outputFileResults.savedUri!!.path
        capture.expectedHash = DocumentUtils.fingerprint(path)
        capture.uploadCapture(path, null)
    }

    /** Tag 3: no photo was taken; the capture shows the error and goes back to idle. */
    override fun onError(exception: ImageCaptureException) {
        (target as DocumentCapture).showError(exception.message, null, null)
    }

    fun getAvailableBytes(i: Long): Long {
        return 1L
    }

    fun getMaxBytes(i1: Long, i2: Long): Long {
        return 1L
    }

    /**
     * Runs rounds until no child advances, and returns true if any round advanced one. For
     * example, with children at 100 and 300 and timeUs 200, round one loads only the first child;
     * if it moves to 400, round two loads the second child, which is now earliest.
     */
    override fun continueLoading(timeUs: Long): Boolean {
        var advanced = false
        var didAdvance: Boolean
        do {
            val nextTimeUs = getNextLoadPositionUs()
            // The combined position is Long.MIN_VALUE when every child has finished, so there is
            // nothing left to load.
            if (nextTimeUs == Long.MIN_VALUE) {
                return advanced
            }
            didAdvance = false
            for (masterElement in target as Array<SequenceableLoader>) {
                val masterNext = masterElement.getNextLoadPositionUs()
                // The check against MIN_VALUE keeps a finished child from passing the `<= timeUs`
                // test, because Long.MIN_VALUE is below any time.
                if (masterNext == nextTimeUs || (masterNext != Long.MIN_VALUE && masterNext <= timeUs)) {
                    didAdvance = didAdvance or masterElement.continueLoading(timeUs)
                }
            }
            advanced = advanced or didAdvance
        } while (didAdvance)

        return advanced
    }

    override fun reevaluateBuffer(timeUs: Long) {
        for (masterElement in target as Array<SequenceableLoader>) {
            masterElement.reevaluateBuffer(timeUs)
        }
    }

    /**
     * Target must be a KmlLayer. A null target also fails the type check and throws.
     */
    fun load() {
        val renderer = target
        if (renderer !is KmlLayer) {
            throw UnsupportedOperationException("Stored renderer is not a KmlRenderer")
        }
        renderer.addLayerToMap()
    }

    /**
     * An empty array yields false.
     */
    override fun isLoading(): Boolean {
        return (target as Array<SequenceableLoader>).any { it.isLoading }
    }

    fun getBufferedTime(j: Long): Long {
        return 0L
    }

    fun getPeriod(j3: Long, j4: Long): Long {
        return 0L
    }

    fun clampTime(j5: Long, j6: Long): Long {
        return j6
    }

    /**
     * Tag 6 builds and sends the selfie payload; every other tag confirms a payment.
     */
    override fun onSlideComplete(view: SlideToActView) {
        val callback = tag
        when (callback) {
            6 -> {
                val requestCode = DorleMexActivity.noRequestCode
                val instanceMin = target as DorleMexActivity
                val instanceUserPreferences: User? = instanceMin.appPreferenceHelper.user
                // With no stored user, an empty global id is sent.
                val globalId = instanceUserPreferences?.globalId ?: ""
                // The replaced token is written back to the activity. A second slide finds no '&'
                // left, so it changes nothing more.
                instanceMin.sessionToken = instanceMin.sessionToken!!.replace("&", "@@@")
                val sessionToken = instanceMin.sessionToken!!
                // On a nullable value, toString gives "null" when the detector result or its list
                // is missing.
                val front = instanceMin.documentDetectorResult?.a()?.get(0)?.imageUrl.toString().replace("&", "@@@")
                var verso = "";
                // A back image is added only when there are exactly two results; otherwise verso
                // stays empty.
                if (instanceMin.documentDetectorResult?.a()?.size == 2) {
                    verso = instanceMin.documentDetectorResult?.a()?.get(1)?.imageUrl.toString().replace("&", "@@@")
                }
                val instanceMax = CafSessionPayload(
                    if (instanceMin.appPreferenceHelper.userToken.equals("")) instanceMin.appPreferenceHelper.accessToken else instanceMin.appPreferenceHelper.userToken,
                    globalId,
                    sessionToken,
                    front,
                    verso
                )
                try {
                    // Sends only when a network is available; offline, a generic error is shown
                    // and nothing is sent.
                    if (VehicleTimerHelper.isNetworkConnected(instanceMin)) {
                        instanceMin.presenter.sendSelfie(SelfieRequest(instanceMax.params))
                    } else {
                        instanceMin.showError(VehicleTimerHelper.createGenericError(instanceMin))
                    }
                    return
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    instanceMin.showError(VehicleTimerHelper.createDefaultError(instanceMin))
                    return
                }
            }
            else -> {
                val instance = target as PaymentConfirmFragment
                // The confirmation closes before the listener is told.
                instance.closeConfirmation()
                instance.listener!!.onConfirmed()
                return
            }
        }
    }

    /**
     * Takes the minimum over the children and skips finished ones. For example, children at 500,
     * MIN_VALUE and 200 give 200. If every child is finished or the array is empty, it returns
     * MIN_VALUE.
     */
    override fun getNextLoadPositionUs(): Long {
        var earliest = Long.MAX_VALUE
        for (masterElement in target as Array<SequenceableLoader>) {
            val next = masterElement.getNextLoadPositionUs()
            if (next != Long.MIN_VALUE) {
                earliest = Math.min(earliest, next);
            }
        }
        return if (earliest == Long.MAX_VALUE) Long.MIN_VALUE else earliest
    }

    fun getLength(j11: Long, j12: Long): Long {
        return 0L
    }

    fun getTimeoutDelta(j7: Long, j8: Long): Long {
        return -9223372036854775807L
    }

    /**
     * Returns target whatever it holds; the argument is not read.
     */
    fun getTrack(j: Long): Any? {
        return target
    }

    fun reportFailure(th: Throwable?) {
        Log.e("SurfaceProcessorNode", "Downstream node failed to provide Surface.", th)
    }

    fun isEnabled(): Boolean {
        return true
    }

    /**
     * Same reduction over buffered positions. The earliest buffered child bounds the combined
     * position, and MIN_VALUE stands for all children finished.
     */
    override fun getBufferedPositionUs(): Long {
        var earliest = Long.MAX_VALUE
        for (masterElement in target as Array<SequenceableLoader>) {
            val next = masterElement.getBufferedPositionUs()
            if (next != Long.MIN_VALUE) {
                earliest = Math.min(earliest, next);
            }
        }
        return if (earliest == Long.MAX_VALUE) Long.MIN_VALUE else earliest
    }

    fun getOffset(): Long {
        return 0L
    }

    companion object {


        /**
         * Each bundle entry goes into an inner entry with the value first and the key second. The
         * outer entry gets str under "name" and the inner entry under "parameters", and its string
         * form is returned. A null bundle throws.
         */
        @JvmStatic
        @Throws(JsonWriteException::class)
        fun formatEventJson(bundle: Bundle?, str: String?): String {
            val cacheEntry2 = CacheEntry()
            val cacheEntry = CacheEntry()
            for (str2 in bundle!!.keySet()) {
                cacheEntry.put(bundle.get(str2), str2)
            }
            cacheEntry2.put(str, "name")
            cacheEntry2.put(cacheEntry, "parameters")
            return cacheEntry2.toString()
        }

    }
}
