/*
 * Asks the server to rate the quality of an uploaded document image, and turns the answer into
 * either a DocumentQuality value or a failure handled on the DocumentCapture. The caller supplies
 * the upload parameters as input and the capture as owner. call() makes a blocking Retrofit
 * request carrying the mobile token, bucket, key, document name and person id. A usable body is
 * returned; on any other outcome the failure is handled here by finishing the capture, showing an
 * error dialog or asking for a retry, and call() then throws InterruptedException, so in those
 * cases the caller never gets a value.
 */
package app.capture;

import model.properties.CafErrorProperties;

import okhttp3.ResponseBody;

import retrofit2.Response;

import android.content.Context;

import br.com.renvavex.plataformamobc.R;

import com.dorlemex.documentdetector.controller.server.model.parameter.DocumentQualityParam;
import com.dorlemex.documentdetector.controller.server.model.response.DocumentQuality;
import com.dorlemex.documentdetector.controller.server.model.response.ImageUploadParam;
import com.ixritro.facelivenessiproov.server.models.response.ServerUnsuccessful;
import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.output.DocumentDetectorResult;

import java.io.IOException;
import java.util.concurrent.Callable;

import api.DocumentApi;
import modes.DetectorModes;
import endpoint.QualityEndpoint;
import failure.FailureReason;
import events.AnalyticsEvent;
import analytics.Analytics;
import failure.DetectorFailure;

public final class QualityCallable implements Callable {
    /**
     * Only 0 is handled; any other value throws IllegalArgumentException.
     */
    public final int mode;
    /**
     * Cast to ImageUploadParam in mode 0.
     */
    public final Object input;
    /**
     * Cast to DocumentCapture in mode 0.
     */
    public final Object owner;

    public QualityCallable(int mode, Object owner, Object input) {
        this.mode = mode;
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final Object call() throws InterruptedException {
        switch (this.mode) {
            case 0: {
                ImageUploadParam imageUploadParam = (ImageUploadParam) this.input;
                DocumentCapture capture = (DocumentCapture) this.owner;
                DocumentDetector documentDetector = capture.detector;
                try {
                    // The start time lets the request duration be recorded with failures.
                    long currentTimeMillis = System.currentTimeMillis();
                    // execute() blocks the calling thread; the document name comes from the step
                    // at capture.stepIndex.
                    Response<DocumentQuality> response = ((DocumentApi) DocumentCapture.sharedTracker.service)
                            .checkQuality(QualityEndpoint.path, documentDetector.getMobileToken(),
                            new DocumentQualityParam(imageUploadParam.getBucket(), imageUploadParam.getKey(),
                            capture.steps[capture.stepIndex].getDocument().name(), documentDetector.getPersonId())).execute();
                    // Outside upload mode, the busy flag clears as soon as a response arrives,
                    // whether or not it succeeded.
                    if (!DetectorModes.isUploadMode(documentDetector)) {
                        capture.setBusy(false);
                    }
                    // Elapsed milliseconds: for example, a start at 1000 and an end at 1350 give
                    // 350, which is sent as text with the failure details.
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (response.isSuccessful()) {
                        DocumentQuality documentQuality = response.body();
                        // A successful status with a null body falls through to the failure
                        // handling below.
                        if (documentQuality != null) {
                            Analytics.sendEvent(AnalyticsEvent.QUALITY_VERIFIED);
                            return documentQuality;
                        }
                    }
                    int code = response.code();
                    String url = response.raw().request().url().toString();
                    ResponseBody errorBody = response.errorBody();
                    // The error body can be read once: its text serves both the failure message and the analytics record.
                    String errorText = errorBody != null ? errorBody.string() : "";
                    // Codes below 500, such as 404, end capture with the server's message parsed
                    // from the error text. A 200 with no body also lands here, with errorText
                    // empty. 5xx codes keep capture open.
                    if (code < 500) {
                        // The body is rebuilt from the saved text because the original error body
                        // was already consumed.
                        DocumentDetectorResult documentDetectorResult = new DocumentDetectorResult(new DetectorFailure(ServerUnsuccessful.createFromJSON(ResponseBody.create(null, errorText)).getMessage(), 0));
                        Analytics.storeDetails(url, Integer.toString(code), Long.toString(currentTimeMillis2), errorText);
                        capture.finish(documentDetectorResult);
                    } else {
                        // In upload mode, a 5xx shows a dialog with a try-again button; otherwise
                        // the framing is shown, QUALITY_FAILURE is published and an inline retry
                        // message appears.
                        boolean retryEnabled = DetectorModes.isUploadMode(documentDetector);
                        Context context = capture.activity;
                        if (retryEnabled) {
                            Analytics.storeDetails(url, Integer.toString(code), Long.toString(currentTimeMillis2), errorText);
                            String title = context.getString(R.string.dd_generic_error);
                            String message = context.getString(documentDetector.getMessageSettings().somethingWentWrongMessageId.intValue());
                            String button = context.getString(R.string.dd_try_again);
                            // When errorDisplay is null, only the analytics record above is made.
                            if (capture.errorDisplay != null) {
                                capture.errorDisplay.showError(title, message, button);
                            }
                        } else {
                            capture.setFramingVisible(true);
                            capture.publishState(FailureReason.QUALITY_FAILURE);
                            Analytics.storeDetails(url, Integer.toString(code), Long.toString(currentTimeMillis2), errorText);
                            capture.showRetryMessage(context.getString(documentDetector.getMessageSettings().somethingWentWrongMessageId.intValue()));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network errors finish capture with a DetectorFailure of 2 and are reported
                    // to analytics with code 400 and the exception's message.
                    DocumentDetectorResult documentDetectorResult2 = new DocumentDetectorResult(new DetectorFailure(2));
                    CafErrorProperties cafErrorProperties = new CafErrorProperties(Integer.toString(400), e.getMessage());
                    Analytics.sendEventWithProperties(AnalyticsEvent.NETWORK_ERROR, cafErrorProperties);
                    capture.finish(documentDetectorResult2);
                }
                // Reached after every handled failure, the IOException path included, so callers
                // see the task end without a result.
                throw new InterruptedException();
            }
            default:
                throw new IllegalArgumentException("mode " + this.mode);
        }
    }
}
