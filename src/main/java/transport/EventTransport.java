/*
 * Both paths cast target to DocumentCapture, and kind is stored but not read here. A success needs
 * an HTTP success code and a body; anything else becomes an IOException so it shares the catch
 * path with bad JSON.
 */
package transport;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.capture.DocumentCapture;
import com.dorlemex.documentdetector.controller.server.model.response.ImageUploadParam;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a document capture's upload-session request (upload.image.ServerClient.upload, kind 3):
 * stores the session id ("requestId") and where the photo will be kept ("bucket", "key": the quality check names it so) on the capture and
 * releases the capture's initLatch, on which the upload waits. A refused or failed request ends the
 * capture through DocumentCapture.handleError.
 */
public final class EventTransport implements Callback<ResponseBody> {
    public final Object target;
    public final int kind;

    public EventTransport(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        DocumentCapture capture = (DocumentCapture) this.target;
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("upload session refused: HTTP " + response.code());
            }
            // string() reads the whole body, and the body cannot be read a second time.
            JSONObject session = new JSONObject(response.body().string());
            // A missing requestId, bucket or key is stored as null rather than failing.
            capture.sessionId = session.optString("requestId", null);
            capture.uploadParam = new ImageUploadParam(session.optString("bucket", null), session.optString("key", null));
            // The latch is counted down only after all three values are stored, and never on an
            // error path here.
            capture.initLatch.countDown();
        } catch (IOException | JSONException e) {
            capture.handleError(e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        ((DocumentCapture) this.target).handleError(t instanceof Exception ? (Exception) t : new Exception(t));
    }
}
