/*
 * Runs one step of a document capture flow on whatever thread executes it, choosing the step by an
 * integer mode fixed at construction and applying it to a shared DocumentCapture. The modes do the
 * following: pause capture and close its closeable; show a waiting status; return to idle; clear
 * the preview; resume and load the preview for the current stage; advance the step; finish with no
 * result; start a step with a popup or a timeout; or finish with the worker's failure. All state
 * lives on the DocumentCapture, so these tasks only read and write its fields and call its
 * methods.
 */
package app.capture;

import br.com.renvavex.plataformamobc.R;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.controller.utils.d_2;
import com.dorlemex.documentdetector.input.CaptureStage;
import com.dorlemex.documentdetector.input.DocumentDetectorStep;
import com.dorlemex.documentdetector.output.DocumentDetectorResult;

import java.util.concurrent.atomic.AtomicInteger;

import modes.DetectorModes;
import strings.StringDecryptor;
import app.adapter2.KmlLoader;
import app.observer.ActivityAction;
import failure.DetectorFailure;

public final class DetectorRunnable implements Runnable {
    /**
     * Shared capture controller whose fields and methods every mode uses.
     */
    public final DocumentCapture detector;
    /**
     * Values 0 to 8 have their own cases, and any other value reports the worker context's
     * failure.
     */
    public final int mode;

    public DetectorRunnable(DocumentCapture detector, int mode) {
        this.mode = mode;
        this.detector = detector;
    }

    @Override
    public final void run() {
        try {
            // The mode selects which step of the capture flow this task performs.
            switch (this.mode) {
                case 0:
                    DocumentCapture capture = this.detector;
                    // Only the background call is skipped in upload mode; the retry post, pausing
                    // and closing below happen in every mode.
                    if (!DetectorModes.isUploadMode(capture.detector)) {
                        capture.runInBackground(StringDecryptor.decrypt(-9773330639161L, StringDecryptor.key));
                    }
                    capture.postRetry(10);
                    if (capture.viewModel != null) {
                        capture.viewModel.pausedState.postValue(Boolean.TRUE);
                    }
                    capture.paused = true;
                    // Closing the closeable is the last action of the pause; when none is set the
                    // task simply returns.
                    if (capture.closeable != null) {
                        capture.closeable.close();
                        return;
                    }
                    return;
                case 1:
                    capture = this.detector;
                    capture.setStatus(capture.activity.getString(R.string.aguarde), d_2.NORMAL, null);
                    return;
                case 2:
                    capture = this.detector;
                    // The phase is reset first, and then the closeable is released when one is
                    // held.
                    capture.phase = ControllerState.IDLE;
                    if (capture.closeable != null) {
                        capture.closeable.close();
                    }
                    return;
                case 3:
                    this.detector.updatePreview(null, false);
                    return;
                case 4:
                    capture = this.detector;
                    // The monitor and stateLock together make the check-then-set of phase atomic,
                    // so if two resumes race, only the first finds a non-ACTIVE phase and loads
                    // the preview; the second just unlocks and returns.
                    synchronized (capture) {
                        capture.stateLock.lock();
                        if (capture.phase == ControllerState.ACTIVE) {
                            capture.stateLock.unlock();
                        } else {
                            capture.phase = ControllerState.ACTIVE;
                            // stateLock covers only the phase change; the posting and loading
                            // below still run under the object's monitor until the block exits.
                            capture.stateLock.unlock();
                            if (capture.viewModel != null) {
                                capture.viewModel.pausedState.postValue(Boolean.FALSE);
                            }
                            capture.paused = false;
                            // stageIndex must be a valid index into getCaptureStages();
                            // StepTimerTask raises it only up to the last index.
                            CaptureStage captureStage = capture.detector.getCaptureStages()[capture.stageIndex];
                            StringBuilder sb = new StringBuilder();
                            // The load key is the string resource followed by the step number; for
                            // example, step 2 appends "2".
                            sb.append(capture.activity.getString(R.string.otie)).append(capture.stepIndex);
                            // KmlLoader gets the capture, the current stage and its own mode 3 to
                            // act on the loaded result.
                            capture.previewController.load(sb.toString(), capture.cacheDir, false, new KmlLoader(capture, captureStage, 3));
                            return;
                        }
                        return;
                    }
                case 5:
                    capture = this.detector;
                    capture.phase = ControllerState.IDLE;
                    return;
                case 6:
                    capture = this.detector;
                    // Hands the current stage's label to advanceStep.
                    capture.advanceStep(capture.currentStage.getLabel());
                    return;
                case 7:
                    this.detector.finish(null);
                    return;
                case 8:
                    capture = this.detector;
                    // Capture is marked busy before the attestation is sent.
                    capture.setBusy(true);
                    capture.sendAttestation();
                    // With a popup configured, the phase becomes ACTIVE and the step's popup is
                    // shown on the UI thread unless the activity is finishing; otherwise the phase
                    // goes IDLE and scheduleTimeout is called.
                    if (capture.detector.isShowPopup()) {
                        capture.phase = ControllerState.ACTIVE;
                        DocumentDetectorStep documentDetectorStep = capture.steps[capture.stepIndex];
                        DocumentDetectorActivity documentDetectorActivity = capture.activity;
                        if (!documentDetectorActivity.isFinishing()) {
                            documentDetectorActivity.runOnUiThread(new ActivityAction(documentDetectorActivity, documentDetectorStep, 1));
                        }
                        if (capture.viewModel != null) {
                            capture.viewModel.stepPopupVisible.postValue(Boolean.TRUE);
                        }
                    } else {
                        capture.phase = ControllerState.IDLE;
                        capture.scheduleTimeout();
                    }
                    return;
                default:
                    DocumentCapture documentCapture = this.detector;
                    // Capture finishes only when the worker context holds a failure message;
                    // errorCode is cast to AtomicInteger to read its current value.
                    if (documentCapture.workerContext.failureMessage() != null) {
                        documentCapture.finish(new DocumentDetectorResult(new DetectorFailure(documentCapture.workerContext.failureMessage(), ((AtomicInteger) documentCapture.workerContext.errorCode).get(), 0)));
                        return;
                    }
                    return;
            }
        } catch (Throwable throwable) {
            // run() cannot declare checked exceptions, so everything caught here propagates as the
            // same object rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the checked exception from close() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type is never produced and only lets call sites write throw.
        throw (T) thrown;
    }
}
