/*
 * Runs a multi-step document capture session and delivers one DocumentDetectorResult to the
 * activity. The constructor first runs validation tasks on a small pool. If they pass, it sets up
 * one of two modes: upload mode (an attestation request and an ErrorDisplay) or camera mode
 * (sensors, a CameraController with a centred focus action, and an ImageClassifier). Frames are
 * graded by handleFrameQuality and gated by isReady. Captures arrive through onCaptureTaken or
 * receiveMessage and end in advanceStep, which walks stepIndex through steps and calls finish
 * after the last one. Delayed follow-ups are DetectorRunnable codes posted on mainHandler; finish
 * and advanceStep clear those that are still pending.
 */
package app.capture

import analytics.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import androidx.camera.view.PreviewView
import api.ApiConfig
import api.DocumentApi
import camera.CameraController
import camera.CaptureListener
import camera.NotificationPayload
import checks.ValidationTask
import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.dorlemex.documentdetector.controller.server.model.parameter.AttestationParam
import com.dorlemex.documentdetector.controller.server.model.response.DocumentQuality
import com.dorlemex.documentdetector.controller.server.model.response.ImageUploadParam
import com.ixritro.facelivenessiproov.server.models.response.ServerUnsuccessful
import com.dorlemex.documentdetector.controller.utils.d_2
import com.dorlemex.documentdetector.input.CaptureMode
import com.dorlemex.documentdetector.input.CaptureStage
import com.dorlemex.documentdetector.input.Document
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.input.DocumentDetectorStep
import com.dorlemex.documentdetector.output.DocumentDetectorResult
import com.google.common.util.concurrent.ListenableFuture
import app.ml.DetectionInfo
import app.ml.ImageClassifier
import app.capture.DispatchRunnable
import events.AnalyticsEvent
import failure.DetectorFailure
import androidx.camera.core.FocusMeteringResult
import java.lang.AutoCloseable
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import launch.LaunchRunnable
import androidx.camera.core.FocusMeteringAction
import modes.DetectorModes
import network.ApiClient
import sensor.monitor.SensorRegistry
import app.camera.CameraSessionHolder
import strings.StringDecryptor
import model.properties.CafErrorProperties
import app.observer.ActivityRunnable
import app.observer.FeedbackState
import app.observer.ActivityAction
import validation.ValidationRunner
import viewmodel.CaptureViewModel
import viewmodel.ErrorDisplay
import failure.FailureReason
import java.io.File
import java.util.ArrayList
import java.util.Objects
import java.util.Timer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

/**
 * Registered as the CameraController's listener in camera mode, so the controller reports finished
 * captures through onCaptureTaken.
 */
class DocumentCapture(
    @JvmField val activity: DocumentDetectorActivity,
    @JvmField val detector: DocumentDetector,
    viewModel: CaptureViewModel?,
    errorDisplay: ErrorDisplay?,
) : CaptureListener {

    @JvmField
    var uploadParam: ImageUploadParam? = null
    @JvmField
    var lastMessage: String? = null
    @JvmField
    var timer: Timer? = null
    /**
     * Focus-and-metering future that isReady starts and then reuses on later calls until
     * captureCount reaches 15.
     */
    @JvmField
    var qualityRequest: ListenableFuture<*>? = null
    /**
     * Image path and raw detected type of the latest upload-mode capture, stored by receiveMessage
     * before it is validated.
     */
    @JvmField
    var pendingCapture: NotificationPayload? = null
    @JvmField
    var startTime: Long = 0
    @JvmField
    var closeable: AutoCloseable? = null
    /**
     * Set by resolveStageName; onCaptureTaken passes its label to advanceStep, or null when it is
     * null or UNDETECTED.
     */
    @JvmField
    var currentStage: DetectionInfo? = null
    /**
     * All delayed follow-ups are posted here, so removeCallbacksAndMessages(null) in finish and
     * advanceStep drops every pending retry or reset at once.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val stateLock = ReentrantLock()
    /**
     * Single thread that runs the repeating DetectorRunnable code 9 started by the constructor;
     * its handle is qualityFuture.
     */
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var statusState = FeedbackState()
    @JvmField
    var initLatch = CountDownLatch(1)
    /**
     * Compared by isReady; reaching 15 makes it reset to 0 and start a fresh focus request.
     * advanceStep also clears it for each new step.
     */
    @JvmField
    var captureCount = 0
    /**
     * Consecutive successful frames. Any non-99 classification resets it to 0, and in automatic
     * stages a success returns true only once this reaches 5.
     */
    @JvmField
    var attemptCount = 0
    /**
     * Index into steps for the step being captured; advanceStep pre-increments it and mirrors it
     * into detector.counter.
     */
    @JvmField
    var stepIndex = 0
    @JvmField
    var phase = ControllerState.INITIAL
    @JvmField
    var stopped = false
    @JvmField
    var finished = false
    /**
     * In manual stages a successful frame returns true only while this is at most 2.
     */
    @JvmField
    var retryCount = 0
    @JvmField
    var paused = false
    @JvmField
    var autoMode = false
    /**
     * Copied from detector.documentSteps; its size decides when advanceStep treats a step as the
     * last one.
     */
    @JvmField
    val steps: Array<DocumentDetectorStep>
    /**
     * Created with one slot per document step and delivered by finish once the last step
     * completes.
     */
    @JvmField
    val detectorResult: DocumentDetectorResult
    @JvmField
    val workerContext: ValidationRunner
    /**
     * Handle of the repeating task on executor; cancelQualityTask cancels it with interruption.
     */
    @JvmField
    var qualityFuture: ScheduledFuture<*>? = null
    @JvmField
    var cacheDir: File? = null
    @JvmField
    var errorDisplay: ErrorDisplay? = null
    @JvmField
    var viewModel: CaptureViewModel? = null
    /**
     * Index into detector.captureStages; isAutomaticStage and scheduleTimeout read it, and each
     * new step resets it to 0.
     */
    @JvmField
    var stageIndex = 0
    @JvmField
    var previewState: SensorRegistry? = null
    @JvmField
    var previewController: CameraController? = null
    @JvmField
    var classifier: ImageClassifier? = null
    // The upload session the next capture goes into (null: a new one is requested) and the photo
    // fingerprint the session expects.
    @JvmField
    var sessionId: String? = null
    @JvmField
    var expectedHash: String? = null

    init {
        // sharedTracker lives in the companion object, so every new instance replaces the client
        // for all users of it.
        sharedTracker = ApiClient(
            DocumentApi::class.java, ApiConfig(1), detector.requestTimeout, detector.proxySettings, activity, detector
        )
        steps = detector.documentSteps
        detectorResult = DocumentDetectorResult(detector.documentSteps.size)
        // The runner gets its own pool of 4 threads, a shared error code starting at 0 and a
        // failure holder. The validation tasks read these.
        val runner = ValidationRunner()
        runner.executor = Executors.newFixedThreadPool(4)
        runner.futures = ArrayList<Future<*>>()
        runner.errorCode = AtomicInteger(0)
        runner.failure = AtomicReference<String>()
        runner.detector = detector
        runner.activity = activity
        workerContext = runner

        // Runs the validation tasks and stops at the first one that fails.
        val pool = workerContext.executor as ExecutorService
        try {
            // Task 0 is submitted only when the detector uses the Google services variant; tasks 1
            // and 2 always run.
            val runsDeviceCheck = (workerContext.detector as DocumentDetector).isUseGoogleServicesVersion
            @Suppress("UNCHECKED_CAST")
            val futures = workerContext.futures as ArrayList<Future<*>>
            if (runsDeviceCheck) futures.add(pool.submit(ValidationTask(workerContext, 0)))
            futures.add(pool.submit(ValidationTask(workerContext, 1)))
            futures.add(pool.submit(ValidationTask(workerContext, 2)))
            // Results are awaited in submission order on the constructing thread. The first false
            // shuts the pool down with interruption and skips the rest, so a later task's failure
            // is seen only after earlier tasks finish.
            for (future in futures) {
                if (!(future.get() as Boolean)) {
                    pool.shutdownNow()
                    break
                }
            }
        } catch (e: ExecutionException) {
            // A task that threw, or an interrupted wait, is recorded as error code -99, which
            // later sends construction down the failure branch.
            pool.shutdownNow()
            workerContext.reportFailure(-99)
            e.printStackTrace()
        } catch (e: InterruptedException) {
            pool.shutdownNow()
            workerContext.reportFailure(-99)
            e.printStackTrace()
        } finally {
            // Runs on every path, so the pool accepts no further tasks once validation is over.
            pool.shutdown()
        }

        val errorCode = workerContext.errorCode as AtomicInteger
        // Setup continues only when no task set an error code and no failure message was stored;
        // otherwise the stored message and code are delivered at once.
        if (errorCode.get() == 0 && workerContext.failureMessage() == null) {
            // Fixed delay: the first run is 1 s after construction, and each next run starts 1 s
            // after the previous one ends, so slow runs never overlap.
            qualityFuture = executor.scheduleWithFixedDelay(DetectorRunnable(this, 9), 1L, 1L, TimeUnit.SECONDS)
            val context: Context = activity
            cacheDir = context.filesDir
            if (cacheDir == null) {
                finish(DocumentDetectorResult(DetectorFailure(context.getString(2131952115), 0)))
            }
            if (DetectorModes.isUploadMode(detector)) {
                this.errorDisplay = errorDisplay
                // Upload mode shows the current step on the UI thread and then requests
                // attestation asynchronously.
                activity.runOnUiThread(ActivityAction(activity, steps[stepIndex], 0))
                sendAttestation()
            } else {
                this.viewModel = viewModel
                // Camera mode requires a non-null viewModel; its two callbacks are ThreadLauncher
                // codes 0 and 1 bound to this instance.
                viewModel!!.primaryCallback = ThreadLauncher(this, 0)
                viewModel.secondaryCallback = ThreadLauncher(this, 1)
                stageIndex = 0
                previewState = SensorRegistry(
                    activity.baseContext,
                    detector.sensorLuminositySettings,
                    detector.sensorOrientationSettings,
                    detector.sensorStabilitySettings,
                    activity,
                    detector
                )
                val preview: View? = activity.findViewById<PreviewView>(2131362027)
                val controller = CameraController()
                controller.executor = Executors.newSingleThreadExecutor()
                controller.activity = activity
                controller.previewView = preview
                controller.listener = this
                val displayMetrics: DisplayMetrics? = activity.resources.displayMetrics
                var focusAction: FocusMeteringAction? = null
                if (displayMetrics != null) {
                    val width = displayMetrics.widthPixels.toFloat()
                    val height = displayMetrics.heightPixels.toFloat()
                    // Each coordinate reduces to half of itself over itself, so on a 1080×2400
                    // screen the centre is (0.5, 0.5). With a 1×1 factory this meters the middle
                    // of the frame at size 0.15.
                    val center = PointF(width / 2.0f / width, height / 2.0f / height)
                    val point = SurfaceOrientedMeteringPointFactory(1f, 1f).createPoint(center.x, center.y, 0.15f)
                    // Flag 1 is CameraX's FLAG_AF, so the action requests autofocus only.
                    focusAction = FocusMeteringAction.Builder(point, 1).build()
                }
                controller.focusAction = focusAction
                controller.detector = detector
                // Posted to the preview view, so the controller starts after the view is attached
                // to its message queue.
                preview!!.post(LaunchRunnable(controller, 8))
                previewController = controller
                activity.runOnUiThread(DetectorRunnable(this, 8))
                try {
                    classifier = ImageClassifier(activity.baseContext)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If the classifier cannot be created, the session ends with a failure result.
                    finish(DocumentDetectorResult(DetectorFailure(activity.getString(2131952041), 0)))
                }
            }
        } else {
            val message = workerContext.failureMessage()
            finish(DocumentDetectorResult(DetectorFailure(message, errorCode.get(), 0)))
        }
    }

    /**
     * Maps the quality type through qualityType, then looks for it among the current step's
     * document labels. On a match it records that label. Otherwise it records any DetectionInfo
     * whose key equals the raw type (possibly null) and returns the raw type.
     */
    fun resolveStageName(quality: DocumentQuality): String? {
        val document: Document = steps[stepIndex].document
        val classified = qualityType(quality)
        val match: DetectionInfo? =
            document.labels.find { it.key == classified }
        return if (match != null) {
            currentStage = match
            match.label
        } else {
            currentStage = DetectionInfo.values().find { it.key == quality.type }
            quality.type
        }
    }

    /**
     * postValue makes this callable from worker threads; nothing happens in upload mode, where
     * viewModel stays null.
     */
    fun publishState(failure: FailureReason) {
        val model = viewModel
        if (model != null) model.failureReason.postValue(failure)
    }

    /**
     * Cancels the repeating task, pending handler callbacks and the step timer before handing the
     * result over, so no queued follow-up fires after delivery.
     */
    fun finish(result: DocumentDetectorResult) {
        cancelQualityTask()
        mainHandler.removeCallbacksAndMessages(null)
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
        }
        activity.deliverResult(result)
    }

    /**
     * A message containing a specific text counts as a server-side failure carrying that message.
     * Anything else, including a null message, becomes generic failure 2 and a NETWORK_ERROR
     * event. Both events record "400" as the code.
     */
    fun handleError(exception: Exception) {
        val result: DocumentDetectorResult
        val errorMessage = exception.message
        if ((errorMessage != null) && errorMessage.contains(
                StringDecryptor.decrypt(
                    -9623006783801L, StringDecryptor.keys
                )
            )
        ) {
            result = DocumentDetectorResult(DetectorFailure(ServerUnsuccessful(errorMessage).message, 0))
            Analytics.sendEventWithProperties(
                AnalyticsEvent.SERVER_ERROR, CafErrorProperties(400.toString(), errorMessage)
            )
        } else {
            result = DocumentDetectorResult(DetectorFailure(2))
            Analytics.sendEventWithProperties(
                AnalyticsEvent.NETWORK_ERROR, CafErrorProperties(
                    400.toString(), errorMessage
                        ?: StringDecryptor.decrypt(-9665956456761L, StringDecryptor.keys)
                )
            )
        }
        exception.printStackTrace()
        finish(result)
    }

    fun postRetry(retryDelay: Int?) {
        // A null delay means the default of 4000 ms before DetectorRunnable code 1 runs.
        val delay = retryDelay ?: 4000
        mainHandler.postDelayed(DetectorRunnable(this, 1), delay.toLong())
    }

    fun setStatus(
        message: String?, viewState: d_2?, drawableRes: Int?,
    ) {
        // Without a drawable, message and viewState must be non-null or the assertions throw. With
        // a drawable, nulls fall back to an empty message and d_2.NORMAL.
        statusState = if (drawableRes == null) FeedbackState(
            message!!, viewState!!
        ) else FeedbackState(message ?: "", viewState ?: d_2.NORMAL, drawableRes)

        val model = viewModel
        if (model != null) {
            val state = statusState
            detector.feedbackColors
            // Only SUCCESS, NORMAL and ERROR map to a color resource; any other value leaves the
            // previous color posted.
            when (state.status) {
                d_2.SUCCESS -> model.statusColor.postValue(2131100299)
                d_2.NORMAL -> model.statusColor.postValue(2131100301)
                d_2.ERROR -> model.statusColor.postValue(2131100300)
                else -> {
                }
            }

            model.statusIcon.postValue(state.feedbackIcon)
            val statusMessage = state.statusMessage
            model.statusMessage.postValue(statusMessage)
            // The message line is hidden whenever there is no message (a null one is kept as empty).
            model.statusMessageVisible.postValue(statusMessage.isNotEmpty())
        }
    }

    fun showError(errorMsg: String?, errorLabel: Int?, delayMs: Int?) {
        val delay = delayMs ?: 4000
        // The phase is set to ERROR before the message is shown. DetectorRunnable code 5 runs
        // after the delay, 4000 ms when delayMs is null.
        phase = ControllerState.ERROR
        setStatus(errorMsg, d_2.ERROR, errorLabel)
        mainHandler.postDelayed(DetectorRunnable(this, 5), delay.toLong())
    }

    fun setBusy(bool: Boolean) {
        val model = viewModel
        if (model != null) {
            // Capture stays disabled for exactly as long as the busy indicator shows.
            model.captureEnabled.postValue(!bool)
            model.busy.postValue(bool)
        }
    }

    // Starts a new focus request only on the first call and on every 15th count; otherwise waits on the pending one.
    @Synchronized
    @Throws(InterruptedException::class, ExecutionException::class)
    fun isReady(): Boolean {
        // Trace: a count of 0 starts a request, a count of 7 blocks on the pending one, and a
        // count of 15 resets to 0 and then starts a new request. The method is synchronized and
        // blocks its caller on the future.
        val count = captureCount
        if (count != 0) {
            if (count != 15) {
                return (qualityRequest!!.get() as FocusMeteringResult).isFocusSuccessful
            }
            captureCount = 0
        }
        val controller = previewController!!
        // Requires a bound camera and a focus action. Without either, the request stays null and
        // the non-null assertion on qualityRequest throws.
        val holder = controller.camera as CameraSessionHolder?
        var request: ListenableFuture<*>? = null
        if (holder != null) {
            val action = controller.focusAction as FocusMeteringAction?
            if (action != null) request = holder.camera.cameraControl.startFocusAndMetering(action)
        }
        qualityRequest = request
        return (qualityRequest!!.get() as FocusMeteringResult).isFocusSuccessful
    }

    fun handleFrameQuality(frame: Bitmap): Boolean {
        // Codes from the classifier: 99 means success, 0 means no document, 1 to 5 name specific
        // framing or image problems, and anything else gets a generic message.
        val quality = classifier!!.classify(frame)
        val resId: Int? = 2131230870
        return when (quality) {
            99 -> {
                setStatus(activity.getString(detector.messageSettings.captureSuccessMessageId), d_2.SUCCESS, resId)
                // Automatic stage trace: four earlier successes plus this one give 5 >= 5, so the
                // capture is accepted. A manual stage instead accepts only while retryCount <= 2.
                attemptCount++
                (if (isAutomaticStage()) attemptCount >= 5 else retryCount <= 2)
            }

            0 -> {
                setStatus(activity.getString(detector.messageSettings.objectNotFoundMessageId), d_2.NORMAL, null)
                attemptCount = 0
                false
            }

            else -> {
                val errorMsg = when (quality) {
                    1 -> activity.getString(detector.messageSettings.objectOutOfBoundsMessageId)
                    2 -> activity.getString(detector.messageSettings.perspectiveErrorMessageId)
                    3 -> activity.getString(detector.messageSettings.imageSizeErrorMessageId)
                    4 -> activity.getString(detector.messageSettings.doNotMoveMessageId)
                    5 -> activity.getString(detector.messageSettings.blurAreaFoundMessageId)
                    else -> activity.getString(2131951674)
                }
                // An automatic, unpaused stage shows the error with the icon and clears it after
                // 2000 ms; otherwise no icon is shown and the default 4000 ms applies.
                if (isAutomaticStage() && !paused) {
                    showError(errorMsg, resId, 2000)
                } else showError(errorMsg, null, null)
                // Any frame error restarts the run of consecutive successes needed in automatic
                // stages.
                attemptCount = 0
                false
            }
        }
    }

    fun sendAttestation() {
        Analytics.sendEvent(AnalyticsEvent.ATTESTATION_ROUTE_CALLED)
        // The route is a fixed base text plus the detector's attestation suffix. The start time
        // goes to the ClickHandler callback, which receives the asynchronous response.
        val host = StringDecryptor.decrypt(-9537107437881L, StringDecryptor.keys) + detector.attestationRouteSuffix()
        val start = System.currentTimeMillis()
        (sharedTracker!!.service as DocumentApi).attest(host, AttestationParam(null)).enqueue(
            ClickHandler(
                this, start, 0
            )
        )
    }

    fun advanceStep(detectedError: String?) {
        val uploadMode = DetectorModes.isUploadMode(detector)
        val display = errorDisplay
        if (uploadMode) {
            // In upload mode, errorDisplay must be set by this point.
            display!!.stepCompleted.postValue(true)
        }
        // The detected type is recorded on the first step, and later only if none is stored yet.
        // Example: "X" on step 0 is kept through step 1 unless it was null.
        if (stepIndex == 0 || detectorResult.detectedType() == null) detectorResult.setDetectedType(detectedError)
        // With 3 steps, this branch runs when stepIndex is 2.
        if (stepIndex == steps.size - 1) {
            if (!detector.uploadSettings.enableUpload) {
                // Without upload, the classifier is flagged and its TensorFlow Lite interpreter
                // closed before the result is delivered.
                classifier?.run {
                    retryOnFailure = true
                    (interpreter as org.tensorflow.lite.Interpreter?)?.close()
                }
            }
            finish(detectorResult)
            if (detector.uploadSettings.enableUpload) {
                activity.progressDialog.dismiss()
                activity.captureViewModel.reset()
            }
        } else {
            // Leaving a step drops its pending follow-ups and its step timer so they cannot act on
            // the next step.
            mainHandler.removeCallbacksAndMessages(null)
            if (timer != null) {
                timer!!.cancel()
                timer!!.purge()
            }
            stageIndex = 0
            if (detector.uploadSettings.enableUpload) {
                val currentDisplay = errorDisplay!!
                currentDisplay.reset()
                currentDisplay.reviewVisible.postValue(false)
            }
            // Pre-increment: detector.counter receives the new step index, not the old one.
            detector.counter = ++stepIndex
            if (!detector.uploadSettings.enableUpload) {
                captureCount = 0
                attemptCount = 0
                // With a popup, detection waits in SHOWING_STEP while the next step is presented.
                // Without one, detection starts at once along with the stage timeout.
                if (detector.isShowPopup) {
                    viewModel?.stepPopupVisible?.postValue(true)
                    phase = ControllerState.SHOWING_STEP
                    val nextStep = steps[stepIndex]
                    if (!activity.isFinishing) activity.runOnUiThread(ActivityAction(activity, nextStep, 1))
                } else {
                    phase = ControllerState.DETECTING
                    scheduleTimeout()
                }
                showStepInstructions()
                closeable?.close()
            } else {
                // Upload mode only announces the next step and updates the instruction; no camera
                // state is reset.
                val step = steps[stepIndex]
                Analytics.sendEvent(AnalyticsEvent.CAPTURE_REQUESTED)
                if (!activity.isFinishing) activity.runOnUiThread(ActivityAction(activity, step, 0))
                display!!.setInstruction(step.getStepLabelText(activity))
            }
        }
    }

    fun setFramingVisible(bool: Boolean) {
        viewModel?.framingVisible?.postValue(bool)
    }

    fun cancelQualityTask() {
        // cancel(true) interrupts a run already in progress; an already-cancelled future is left
        // alone.
        if (qualityFuture != null && !qualityFuture!!.isCancelled) qualityFuture!!.cancel(true)
    }

    override fun onCaptureTaken(path: String?) {
        // A finished capture stops the stage timeout first, so StepTimerTask cannot fire for it.
        timer?.run {
            cancel()
            purge()
        }
        phase = ControllerState.DETECTING
        // Three routes: a preview (optionally after detector.delay), a delayed DetectorRunnable
        // code 6, or an immediate advance to the next step.
        if (detector.previewSettings.isShow) {
            viewModel?.capturingVisible?.postValue(false)
            updatePreview(null, bool = false)
            if (detector.isShowDelay) {
                setStatus(StringDecryptor.decrypt(-9962309200185L, StringDecryptor.keys), statusState.status, null)
                mainHandler.postDelayed(ServerCallRunnable(this, path, 0), detector.delay.toLong())
            } else activity.openPreview(path)
        } else if (detector.isShowDelay) {
            setStatus(StringDecryptor.decrypt(-9966604167481L, StringDecryptor.keys), statusState.status, null)
            mainHandler.postDelayed(DetectorRunnable(this, 6), detector.delay.toLong())
        } else {
            val stage = currentStage
            advanceStep(if (stage != DetectionInfo.UNDETECTED && stage != null) stage.label else null)
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun fetchQuality(param: ImageUploadParam): DocumentQuality {
        // Runs the callable on the calling thread. get then returns its result or throws an
        // ExecutionException wrapping what it threw.
        val task = FutureTask(QualityCallable(0, this, param))
        task.run()
        return task.get() as DocumentQuality
    }

    /**
     * stageIndex must be within detector.captureStages.
     */
    fun isAutomaticStage(): Boolean =
        detector.captureStages[stageIndex].captureMode == CaptureMode.AUTOMATIC

    fun showRetryMessage(s: String?) {
        // Both follow-ups are posted with the same 4000 ms delay and run in posting order, code 2
        // before code 3.
        showError(s, null, null)
        setFramingVisible(false)
        mainHandler.postDelayed(DetectorRunnable(this, 2), 4000L)
        mainHandler.postDelayed(DetectorRunnable(this, 3), 4000L)
        if (!DetectorModes.isUploadMode(detector)) {
            runInBackground(StringDecryptor.decrypt(-9726085998905L, StringDecryptor.keys))
        }
    }

    fun runInBackground(s: String?) {
        // Each call starts a new thread for ServerCallRunnable code 1 with the given text.
        Thread(ServerCallRunnable(this, s, 1)).start()
    }

    fun receiveMessage(
        imagePath: String?,
        captureInfo: Int,
        detectedRaw: String?,
    ) {
        // Stored before validation, so pendingCapture also holds rejected captures. errorDisplay
        // must be non-null here.
        pendingCapture = NotificationPayload(imagePath, detectedRaw)
        if (activity.uploadScreenVisible) activity.captureViewModel.reviewVisible.postValue(true)
        else if (!activity.isFinishing) activity.runOnUiThread(ActivityRunnable(activity, 2))
        Analytics.sendEvent(AnalyticsEvent.CAPTURE_TAKEN)
        val detectedString = activity.getString(detector.messageSettings.processingMessageId)
        val display = errorDisplay!!
        display.apply {
            progressVisible.postValue(true)
            captureButtonVisible.postValue(false)
            progressMessage.postValue(detectedString)
        }
        if (currentStage == null) StringDecryptor.decryptCached(-9820575279417L)
        val captureError: String
        // captureInfo is compared with timeoutMillis. Example: a limit of 30000 and a value of
        // 31000 reject the capture, and the message shows 30000 / 1000 = 30 seconds.
        if (captureInfo > detector.uploadSettings.timeoutMillis) {
            Analytics.sendEvent(AnalyticsEvent.CAPTURE_INVALID)
            captureError = activity.getString(detector.messageSettings.captureTooLongTitleId)
            val messages = detector.messageSettings
            val seconds = detector.uploadSettings.timeoutMillis / 1000
            display.showError(
                captureError,
                activity.getString(messages.captureTooLongMessageId, seconds),
                activity.getString(2131952587),
            )
        } else if (!detector.uploadSettings.allowedTypes.any {
                // Matching is case-insensitive against each allowed type's toString; only a
                // capture that passes both checks is uploaded.
                it.toString().equals(detectedRaw, true)
            }) {
            Analytics.sendEvent(AnalyticsEvent.CAPTURE_INVALID)
            captureError = activity.getString(detector.messageSettings.invalidDocumentTitleId)
            val detectedError = activity.getString(detector.messageSettings.invalidDocumentMessageId)
            display.showError(
                captureError,
                detectedError,
                activity.getString(2131952587)
            )
        } else uploadCapture(imagePath, detectedRaw)
    }

    fun checkQuality(quality: DocumentQuality): Boolean {
        // A correct document type and side pass at once; every other case shows an error and
        // returns false.
        if (quality.isDocTypeOk() && quality.isDocSideOk()) return true
        setFramingVisible(true)
        val errorMsg: String
        val publish: FailureReason
        // qualityType must return non-null here. UNDETECTED asks for repositioning; any other type
        // is reported as the wrong document.
        if (qualityType(quality)!! == DetectionInfo.UNDETECTED.key) {
            errorMsg = activity.getString(detector.messageSettings.cameraCorrectPositionMessageId)
            publish = FailureReason.FRAMING_FAILURE
        } else {
            errorMsg = try {
                steps[stepIndex].document.getWrongDocumentFoundMessage(activity)
            } catch (e: Exception) {
                e.printStackTrace()
                activity.getString(detector.messageSettings.alternateWrongDocumentMessageId)
            }
            publish = FailureReason.TYPIFICATION_FAILURE
        }
        publishState(publish)
        // DetectorRunnable code 0 is queued before the error is shown; both this and the error's
        // own follow-up fire 4000 ms later.
        mainHandler.postDelayed(DetectorRunnable(this, 0), 4000L)
        showError(errorMsg, null, null)
        updatePreview(null, false)
        return false
    }

    fun scheduleTimeout() {
        val stage: CaptureStage = detector.captureStages[stageIndex]
        // Stages without a duration get no timer; otherwise StepTimerTask code 0 fires once after
        // durationMillis.
        if (stage.durationMillis != null) {
            timer = Timer()
            timer!!.schedule(StepTimerTask(this, 0), stage.durationMillis!!.toLong())
        }
    }

    fun updatePreview(bitmap: Bitmap?, bool: Boolean) {
        val model = viewModel
        if (model != null) model.previewVisible.postValue(bool)
        // A drawable is built even when bitmap is null; callers pass null together with false to
        // hide the preview.
        val drawable = BitmapDrawable(activity.resources, bitmap)
        if (model != null) model.previewImage.postValue(drawable)
    }

    fun uploadCapture(path: String?, detectedRaw: String?) {
        // Camera mode shows an uploading status and blocks capture. The upload itself always runs
        // on a new thread via DispatchRunnable code 0.
        if (!DetectorModes.isUploadMode(detector)) {
            val resId = detector.messageSettings.uploadingMessageId
            setStatus(activity.getString(resId), d_2.SUCCESS, null)
            setBusy(true)
        }
        Thread(DispatchRunnable(this, detectedRaw, path, 0)).start()
    }

    fun showStepInstructions() {
        if (!DetectorModes.isUploadMode(detector)) {
            runInBackground(StringDecryptor.decrypt(-9163445283129L, StringDecryptor.keys))
        }
        val model = viewModel
        if (model != null) model.loadingVisible.postValue(false)
        setBusy(false)
        updatePreview(null, false)
        val currentStep = steps[stepIndex]
        Analytics.sendEvent(AnalyticsEvent.CAPTURE_SCREEN_OPENED)
        Analytics.sendEvent(AnalyticsEvent.CAPTURE_REQUESTED)
        val instruction = currentStep.getStepLabelText(activity)
        // An illustration id of 0 means the step has none to show.
        val showsIllustration = currentStep.illustration != 0
        val isManual = !isAutomaticStage()
        // Requires viewModel, so this is only valid in camera mode.
        model!!.instructionText.postValue(instruction)
        model.illustrationVisible.postValue(showsIllustration)
        model.manualCaptureVisible.postValue(isManual)
    }

    companion object Util {
        @JvmField
        var sharedTracker: ApiClient? = null

        init {
            // Runs once when the class loads, before the first instance is created.
            StringDecryptor.decryptCached(-10344561289529L)
            StringDecryptor.decryptCached(-10391805929785L)
            StringDecryptor.decryptCached(-10460525406521L)
            StringDecryptor.decryptCached(-10477705275705L)
            StringDecryptor.decryptCached(-10494885144889L)
            StringDecryptor.decryptCached(-10555014687033L)
        }

        @JvmStatic
        fun qualityType(quality: DocumentQuality): String? {
            val type = quality.type
            val keys = StringDecryptor.keys
            return if (Objects.equals(type, StringDecryptor.decrypt(-9863524952377L, keys))) {
                StringDecryptor.decrypt(-9923654494521L, keys)
            } else quality.type
        }
    }
}
