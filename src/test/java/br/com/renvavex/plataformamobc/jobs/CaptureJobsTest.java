package br.com.renvavex.plataformamobc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.ImageCapture;

import java.io.ByteArrayOutputStream;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import network.RetrofitBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import br.com.renvavex.plataformamobc.R;
import com.dorlemex.documentdetector.PreviewActivity;
import com.ixritro.facelivenessiproov.input.FaceLiveness;

import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity;
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity;
import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.output.DocumentDetectorResult;
import com.jallelor.sdk.capture.FaceCapture;
import stubs.backend.BackendServer;
import stubs.backend.CaptureOperations;
import stubs.maps.MapsStandIn;
import strings.StringDecryptor;

/** The identity check (selfie, document and liveness steps), from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureJobsTest {
    @org.junit.Rule
    public final Screens screens = new Screens();

    private static final String LOGIN = "ana@example.com";

    private final BackendServer server = new BackendServer();
    private Application app;
    /** The user's session token, as the app's start finds it stored. */
    private String token;

    @Before
    public void startBackend() throws Exception {
        server.addUser("Ana", LOGIN, "81988887777", "12345678909", "right-pass");
        server.start(0);
        System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        MapsStandIn.install(app);
        // The manifest's image loader provider, as the app's start gives it.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        // The liveness session takes only an SDK base URL that holds its expected part (a hidden
        // string, which the decryptor stand-in answers as its id): the stand-in is reached under it.
        System.setProperty(FaceLiveness.BASE_URL_PROPERTY, server.baseUrl() + StringDecryptor.decrypt(-89931028841600L, StringDecryptor.keys) + "/");
        // The device's back camera (Robolectric's camera service).
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", back);
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty(RetrofitBuilder.BASE_URL_PROPERTY);
        System.clearProperty(FaceLiveness.BASE_URL_PROPERTY);
        ImageCapture.scene = null;
        FaceCapture.scene = null;
    }

    /** The whole check: the document, then a lit face before the front camera passes the liveness step; the slide sends ws65 with the liveness result, the stand-in keeps it and the screen closes. */
    @Test
    public void identityCheckRunsWholeAndSendsTheLivenessResult() throws Exception {
        DorleMexActivity check = openIdentityCheck();
        DocumentDetectorResult document = handBackDocument(check, startDocumentStep(check));
        assertEquals("the document result moves to the liveness step", 1, check.getStep());
        FaceCapture.scene = face(Color.rgb(225, 220, 210));
        check.binding.actionButton.performClick();
        idleUntil(() -> !check.getSessionToken().isEmpty());
        List<String> results = CaptureOperations.livenessResultsOf(server.state(), LOGIN);
        assertEquals("the stand-in passes the lit face", 1, results.size());
        check.binding.slideToAct.completeSlider();
        idleUntil(check::isFinishing);
        assertTrue("the screen closes after the check is accepted", check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        List<Map<String, String>> checks = CaptureOperations.checksOf(server.state(), LOGIN);
        assertEquals(1, checks.size());
        assertEquals("check", checks.get(0).get("kind"));
        assertEquals("the liveness result", results.get(0), checks.get(0).get("selfie"));
        assertEquals("the captured document's address", document.a()[0].getImageUrl(), checks.get(0).get("frontImage"));
    }

    /** A dark photo before the front camera is refused: the screen shows the reason; the button, pressed again with a lit face, runs the step anew and passes. */
    @Test
    public void darkFaceShowsTheErrorAndTheStepRunsAgain() throws Exception {
        DorleMexActivity check = openIdentityCheck();
        handBackDocument(check, startDocumentStep(check));
        FaceCapture.scene = photo(Color.rgb(12, 12, 14), false);
        ShadowDialog.reset();
        check.binding.actionButton.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the refusal shows the screen's error", error);
        assertTrue(error.isShowing());
        TextView reason = error.findViewById(android.R.id.message);
        assertEquals("The photo is too dark.", reason.getText().toString());
        assertTrue("nothing passed", CaptureOperations.livenessResultsOf(server.state(), LOGIN).isEmpty());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the button can be pressed again", check.binding.actionButton.isEnabled());
        FaceCapture.scene = face(Color.rgb(225, 220, 210));
        check.binding.actionButton.performClick();
        idleUntil(() -> !check.getSessionToken().isEmpty());
        assertEquals("the second try passes", 1, CaptureOperations.livenessResultsOf(server.state(), LOGIN).size());
    }

    /** A check refused by the stand-in (the user's session ended on the server) shows the screen's error and nothing is kept. */
    @Test
    public void refusedCheckShowsTheError() throws Exception {
        DorleMexActivity check = openIdentityCheck();
        handBackDocument(check, startDocumentStep(check));
        server.state().dropToken(token);
        ShadowDialog.reset();
        check.binding.slideToAct.completeSlider();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull("the refusal shows the screen's error", ShadowDialog.getLatestDialog());
        assertFalse(check.isFinishing());
        assertTrue("nothing is kept", CaptureOperations.checksOf(server.state(), LOGIN).isEmpty());
    }

    /** A photo the stand-in's quality check refuses (too dark) shows the flow's feedback message; the capture step stays open. */
    @Test
    public void refusedQualityShowsFeedbackAndStaysOnCapture() throws Exception {
        DocumentDetectorActivity detector = openCaptureScreen(startDocumentStep(openIdentityCheck()));
        ImageCapture.scene = photo(Color.rgb(12, 12, 14), false);
        detector.findViewById(R.id.b_capture).performClick();
        String feedback = app.getString(detector.detector.getMessageSettings().somethingWentWrongMessageId);
        TextView status = detector.findViewById(R.id.t_preview_status);
        idleUntil(() -> feedback.contentEquals(status.getText()));
        assertEquals(feedback, status.getText().toString());
        assertFalse("the capture step stays open", detector.isFinishing());
        assertTrue("no preview opens", shadowOf(app).getNextStartedActivity() == null);
    }

    /** Runs the app's start with a stored token for a user owing the check; the gate's selfie screen, accepted, opens the check. */
    private DorleMexActivity openIdentityCheck() throws Exception {
        CaptureOperations.requireIdentityCheck(server.state(), LOGIN);
        token = server.returningUserToken(LOGIN);
        app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit()
                .putString("PREF_KEY_USER_TOKEN", token).commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        screens.build(type, launch).setup();
        Intent selfie = awaitStarted();
        assertNotNull("the start's gate opens a screen", selfie);
        assertEquals(SelfieActivity.class.getName(), selfie.getComponent().getClassName());
        SelfieActivity gate = screens.build(SelfieActivity.class, selfie).setup().get();
        gate.binding.button.performClick();
        Intent next = awaitStarted();
        assertNotNull("the selfie screen opens the check", next);
        assertEquals(DorleMexActivity.class.getName(), next.getComponent().getClassName());
        return screens.build(DorleMexActivity.class, next).setup().windowFocusChanged(true).get();
    }

    /** Presses the check's button on its first step; returns the capture screen's start. */
    private Intent startDocumentStep(DorleMexActivity check) throws Exception {
        assertEquals(0, check.getStep());
        check.binding.actionButton.performClick();
        Intent capture = awaitStarted();
        assertNotNull("the document step starts", capture);
        return capture;
    }

    /** Runs the capture screen: its step dialog's next, the capture button with a document before the camera, the preview confirmed; hands its result back. */
    private DocumentDetectorResult handBackDocument(DorleMexActivity check, Intent capture) throws Exception {
        DocumentDetectorActivity detector = openCaptureScreen(capture);
        ImageCapture.scene = photo(Color.rgb(40, 90, 160), true);
        detector.findViewById(R.id.b_capture).performClick();
        Intent review = awaitStarted();
        assertNotNull("the capture passes the quality check and opens the preview", review);
        assertEquals(PreviewActivity.class.getName(), review.getComponent().getClassName());
        PreviewActivity preview = screens.build(PreviewActivity.class, review).setup().get();
        assertNotNull("the preview shows the photo", preview.imageView.getDrawable());
        preview.findViewById(R.id.preview_confirm_button).performClick();
        shadowOf(detector).receiveResult(review, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        idle();
        assertTrue("the confirmed capture closes the screen", detector.isFinishing());
        Intent data = shadowOf(detector).getResultIntent();
        shadowOf(check).receiveResult(capture, shadowOf(detector).getResultCode(), data);
        idle();
        return (DocumentDetectorResult) data.getSerializableExtra(DocumentDetectorActivity.RESULT_EXTRA);
    }

    /** Opens the capture screen as the check starts it and passes its step dialog. */
    private DocumentDetectorActivity openCaptureScreen(Intent capture) throws Exception {
        DocumentDetectorActivity detector = screens.build(DocumentDetectorActivity.class, capture).setup().windowFocusChanged(true).get();
        idle();
        assertNotNull("the step dialog shows", detector.optionsDialog);
        detector.optionsDialog.findViewById(R.id.b_next_details).performClick();
        // The step's upload session (requested as the step starts) is there before the photo.
        idleUntil(() -> detector.controller.sessionId != null);
        assertNotNull("the step gets its upload session", detector.controller.sessionId);
        return detector;
    }

    /** A photo as JPEG: a plain background, with a card with printed lines on it when [document]. */
    private static byte[] photo(int background, boolean document) {
        Bitmap bitmap = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        if (document) {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(80, 60, 560, 340, paint);
            paint.setColor(Color.BLACK);
            for (int y = 100; y < 320; y += 40) canvas.drawRect(110, y, 420, y + 12, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A face as JPEG: a skin-toned oval with eyes and mouth on a [background]. */
    private static byte[] face(int background) {
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(205, 160, 130));
        canvas.drawOval(120, 140, 360, 480, paint);
        paint.setColor(Color.rgb(40, 30, 30));
        canvas.drawCircle(190, 270, 14, paint);
        canvas.drawCircle(290, 270, 14, paint);
        canvas.drawRect(200, 400, 280, 412, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private Intent awaitStarted() throws InterruptedException {
        Intent[] next = {null};
        idleUntil(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) next[0] = started;
            return next[0] != null;
        });
        return next[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }
}
