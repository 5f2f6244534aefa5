/*
 * Runs one of two capture actions on a thread: opening a preview of a given payload in the
 * detector activity, or uploading that payload through ServerClient with the shared tracker.
 * Upload results go to an EventTransport bound to the capture. An exception during the upload is
 * logged, reported as a network error with code 400, and ends capture with a DetectorFailure of 2.
 */
package app.capture;

import model.properties.CafErrorProperties;

import com.dorlemex.documentdetector.output.DocumentDetectorResult;

import upload.image.ServerClient;
import transport.EventTransport;
import failure.DetectorFailure;
import events.AnalyticsEvent;
import analytics.Analytics;
import strings.StringDecryptor;

public final class ServerCallRunnable implements Runnable {
    public final DocumentCapture detector;
    public final int mode;
    /**
     * Passed to openPreview in mode 0 and to ServerClient.upload in every other mode.
     */
    public final String payload;

    public ServerCallRunnable(DocumentCapture documentCapture, String str, int i) {
        this.detector = documentCapture;
        this.payload = str;
        this.mode = i;
    }

    @Override
    public final void run() {
        // Only 0 opens the preview; every other value uploads.
        switch (this.mode) {
            case 0:
                this.detector.activity.openPreview(this.payload);
                return;
            default: {
                String payload = this.payload;
                DocumentCapture capture = this.detector;
                try {
                    ServerClient.upload(payload, DocumentCapture.sharedTracker, new EventTransport(capture, 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getCause();
                    DetectorFailure errorInfo = new DetectorFailure(2);
                    DocumentDetectorResult result = new DocumentDetectorResult(errorInfo);
                    // A fallback text from StringDecryptor is used when the exception carries no
                    // message.
                    Analytics.sendEventWithProperties(AnalyticsEvent.NETWORK_ERROR,
                            new CafErrorProperties(Integer.toString(400),
                            e.getMessage() == null ? StringDecryptor.decrypt(-10284431747385L, StringDecryptor.key) : e.getMessage()));
                    capture.finish(result);
                }
                return;
            }
        }
    }
}
