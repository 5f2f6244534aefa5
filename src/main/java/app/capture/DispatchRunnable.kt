/*
 * Carries out one of several deferred actions picked by taskId, casting target, arg1 and arg2 to
 * the types that action needs. Case 0 runs a document capture and blocks the thread that runs it.
 * It waits on the controller's init latch, fingerprints the image, uploads it, then fetches and
 * checks a quality result. It then records the capture and either advances the step or shows a
 * success status for two seconds. The other cases pass a scanned code to a QR activity, move a
 * bike map pager to a station, hand an encoded buffer to an encoder listener, or give the encoder
 * a handler thread, and an unlisted taskId does nothing.
 */
package app.capture

import analytics.Analytics

import events.AnalyticsEvent

import android.media.MediaCodec
import android.os.Handler
import android.os.HandlerThread
import android.util.Log


import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity











import com.dorlemex.documentdetector.output.Capture
import com.jallelor.sdk.videoconfig.Chunk
import com.jallelor.sdk.videoconfig.Encoder
import com.dorlemex.documentdetector.output.DocumentDetectorResult


import failure.FailureReason

import com.dorlemex.documentdetector.controller.utils.DocumentUtils





import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException



import app.map.BikeMapFragment









import failure.DetectorFailure



import upload.image.ServerClient



import app.ml.DetectionInfo
import modes.DetectorModes

import strings.StringDecryptor
import util.buffer.AddressLookupRunnable





/**
 * Runnable that performs one of several small deferred actions, chosen by [taskId],
 * on the objects passed in [target], [arg1] and [arg2].
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val taskId: Int
) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                val imagePath = arg2 as String
                val controller = target as DocumentCapture
                val result = controller.detectorResult
                val detector = controller.detector
                val overlay = controller.viewModel
                try {
                    val sessionId = controller.sessionId
                    val keys = StringDecryptor.keys
                    val side = arg1 as String?
                    if (sessionId == null) {
                        // A fresh latch is set before the background start so the await below has
                        // something to wait on; when a session already exists the existing latch
                        // is reused, and if it has already reached zero the await returns at once.
                        controller.initLatch = CountDownLatch(1)
                        // The argument depends on whether side equals one decoded value; a null
                        // side always takes the else branch.
                        controller.runInBackground(
                            if (side != null && side == StringDecryptor.decode(-10018143775033L, keys))
                                StringDecryptor.decode(-10035323644217L, keys)
                            else
                                StringDecryptor.decode(-10104043120953L, keys)
                        )
                    }
                    controller.initLatch.await()
                    val expectedHash = controller.expectedHash
                    val hash = DocumentUtils.fingerprint(imagePath)
                    // A null fingerprint counts as a match, so only a non-null hash that differs
                    // from expectedHash ends the capture; for example, a hash "a1" against "b2"
                    // calls finish with a failure result and returns.
                    val hashMatches = if (hash != null) hash == expectedHash else true
                    val activity = controller.activity
                    if (!hashMatches) {
                        controller.finish(DocumentDetectorResult(DetectorFailure(activity.getString(2131951913), 900, 0)))
                        return
                    }
                    // Which upload is used depends on side matching another decoded value; a null
                    // side always goes to uploadCapture.
                    if (side != null && side == StringDecryptor.decode(-10151287761209L, keys)) {
                        ServerClient.uploadDocument(
                            imagePath, controller.sessionId, detector, activity,
                            StringDecryptor.decode(-10168467630393L, keys)
                        )
                    } else {
                        ServerClient.uploadCapture(
                            detector.compressQuality, imagePath, controller.sessionId, controller.detector, controller.activity,
                            StringDecryptor.decode(-10237187107129L, keys)
                        )
                    }
                    // Clearing the session makes the next run of this case create a new latch and
                    // start a new background session.
                    controller.sessionId = null
                    // uploadParam must be non-null here; a NullPointerException is not caught by
                    // the handlers below, though the finally block still runs.
                    val quality = controller.fetchQuality(controller.uploadParam!!)
                    controller.setBusy(false)
                    // A result that fails checkQuality stops the flow; the error dialog appears
                    // only when uploads are enabled, and otherwise the run ends without any
                    // message.
                    if (!controller.checkQuality(quality)) {
                        if (detector.uploadSettings.enableUpload) {
                            Analytics.sendEvent(AnalyticsEvent.CAPTURE_INVALID)
                            val title = activity.getString(detector.messageSettings.genericErrorMessageId)
                            val message = activity.getString(detector.messageSettings.somethingWentWrongMessageId)
                            val button = activity.getString(2131952587)
                            controller.errorDisplay?.showError(title, message, button)
                        }
                        return
                    }
                    // A result that passes the check but is not quality-ok shows the framing
                    // again, publishes QUALITY_FAILURE and asks for a retry, and the capture is
                    // not stored.
                    if (!quality.isQualityOk) {
                        controller.setFramingVisible(true)
                        controller.publishState(FailureReason.QUALITY_FAILURE)
                        Analytics.sendEvent(AnalyticsEvent.CAPTURE_INVALID)
                        controller.showRetryMessage(activity.getString(detector.messageSettings.somethingWentWrongMessageId))
                        controller.updatePreview(null, false)
                        return
                    }
                    val capture = Capture(imagePath, quality.imageUrl, quality.type, quality.imageScore)
                    result.setQuality(quality)
                    // The capture is stored in the slot for the current stepIndex.
                    result.a()[controller.stepIndex] = capture
                    Analytics.sendEvent(AnalyticsEvent.CAPTURE_FINISHED)
                    controller.setBusy(false)
                    Objects.equals(
                        DocumentCapture.qualityType(quality),
                        StringDecryptor.decode(-9824870246713L, keys)
                    )
                    // In upload mode the status values go through LiveData postValue, which may be
                    // called from a background thread, and the step advances at once without the
                    // two-second pause.
                    if (DetectorModes.isUploadMode(detector)) {
                        val text = activity.getString(2131952583)
                        val viewModel = controller.errorDisplay!!
                        viewModel.statusText.postValue(text)
                        viewModel.loading.postValue(false)
                        val finished = viewModel.finished
                        val visible = true
                        finished.postValue(visible)
                        viewModel.closeVisible.postValue(visible)
                        val step = controller.currentStage
                        // The current stage's label is passed only when a stage exists and is not
                        // the UNDETECTED instance; otherwise advanceStep gets null.
                        controller.advanceStep(if (step !== DetectionInfo.UNDETECTED && step != null) step.label else null)
                    } else {
                        // Show the status for two seconds before moving on
                        try {
                            val latch = CountDownLatch(1)
                            controller.setStatus(
                                activity.getString(detector.messageSettings.captureSuccessMessageId), controller.statusState.status, null
                            )
                            // The await below blocks this thread until the latch reaches zero,
                            // which is left to the runnable posted to the main handler 2000 ms
                            // later; onCaptureTaken and the status reset run only after that.
                            controller.mainHandler.postDelayed(AddressLookupRunnable(latch, 4), 2000L)
                            latch.await()
                            controller.onCaptureTaken(imagePath)
                            controller.setStatus(
                                controller.statusState.statusMessage,
                                com.dorlemex.documentdetector.controller.utils.d_2.NORMAL,
                                null
                            )
                        } catch (e: InterruptedException) {
                            // An interrupt during this wait is only printed, so handleError is not
                            // called and the status reset is skipped.
                            e.printStackTrace()
                        }
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    // Interrupts from the init latch wait and execution failures both go to
                    // handleError; any other exception leaves run.
                    controller.handleError(e)
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                    controller.handleError(e)
                } finally {
                    // The finally block also runs after the early returns above, so busy is
                    // cleared on every exit whenever the view model was non-null at the start.
                    if (overlay != null) {
                        controller.setBusy(false)
                    }
                }
            }
            1 -> {
                val activity = target as QrCodeActivity
                // The code is set on the scanner before process reads it; when scanner is null
                // both calls are skipped.
                activity.scanner?.code = (arg2 as String?).toString()
                activity.scanner?.process(activity)
            }
            10 -> {
                val stations = target as ArrayList<*>
                val fragment = arg1 as BikeMapFragment
                val bike = arg2 as CytaDor
                Log.d("Handler", "Running Handler")
                // Every list element must be a CytaDor or the cast fails; the pager then selects
                // the first station whose stationId matches the bike's, and binding must be
                // non-null.
                val index = stations.indexOfFirst { (it as CytaDor).stationId == bike.stationId }
                val binding = fragment.binding!!
                binding.viewPager.currentItem = index
            }
            // The chunk is marked as codec configuration when the BUFFER_FLAG_CODEC_CONFIG bit is
            // set: flags 2 gives true, while flags 1, a key frame alone, gives false.
            16 -> (target as Encoder.EncoderListener).onFrameEncoded(Chunk(arg1 as ByteArray, (arg2 as MediaCodec.BufferInfo).flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0))
            17 -> Encoder.handleThread(target as Encoder, arg2 as HandlerThread)
        }
    }

}
