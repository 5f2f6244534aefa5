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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import br.com.renvavex.plataformamobc.R;
import com.dorlemex.documentdetector.PreviewActivity;
import com.ixritro.facelivenessiproov.input.FaceLiveness;

import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity;
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity;
import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.jallelor.sdk.capture.FaceCapture;
import stubs.backend.BackendServer;
import stubs.backend.CaptureOperations;
import stubs.maps.MapsStandIn;
import strings.StringDecryptor;

/** The identity check (selfie, document and liveness steps), from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureJobsTest {
    /**
     * Builds and tracks the activity controllers the tests create, and delivers results between
     * them through back.
     */
    @org.junit.Rule
    public final Screens screens = new Screens();

    private static final String LOGIN = "ana@example.com";

    private final BackendServer server = new BackendServer();
    private Application app;
    /** The user's session token, as the app's start finds it stored. */
    private String token;

    @Before
    public void startBackend() throws Exception {
        // The login given here is the key every later CaptureOperations lookup uses, so it must
        // match LOGIN.
        server.addUser("Ana", LOGIN, "81988887777", "12345678909", "right-pass");
        server.start(0);
        System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        MapsStandIn.install(app);
        // The manifest's image loader provider, as the app's start gives it.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Granted up front so no screen stops on a runtime permission prompt during the flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        // The liveness session takes only an SDK base URL that holds its expected part (a hidden
        // string, which the decryptor stand-in answers as its id): the stand-in is reached under it.
        System.setProperty(FaceLiveness.BASE_URL_PROPERTY, server.baseUrl() + StringDecryptor.decrypt(-89931028841600L, StringDecryptor.keys) + "/");
        // The device's back camera (Robolectric's camera service).
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Only the lens facing is set; the capture screens look for a back-facing camera, and
        // without one registered they would find none.
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", back);
    }

    /**
     * Runs even when a test fails, so the next test never sees a running server, stale base URLs
     * or an earlier scene.
     */
    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty(RetrofitBuilder.BASE_URL_PROPERTY);
        System.clearProperty(FaceLiveness.BASE_URL_PROPERTY);
        // The scenes are static and outlive this test instance, so a photo left set here would be
        // served to the next test's captures.
        ImageCapture.scene = null;
        FaceCapture.scene = null;
    }

    /**
     * The whole check from the app's start: the gate, the document step (a dark photo first, which
     * the quality check refuses, then the card), the face before the front camera, the slide; ws65
     * carries the user's liveness result, the gate tells the check is received and the app goes on
     * to Main.
     */
    @Test
    public void identityCheckFromTheSplashToMain() throws Exception {
        // The label is read now, on the document step, so it can be compared after the document is
        // taken to show the button moved to the face step.
        DorleMexActivity check = openIdentityCheck();
        String documentLabel = check.binding.actionButton.getText().toString();
        ActivityController<DocumentDetectorActivity> capture = openDocumentStep(check);
        DocumentDetectorActivity detector = capture.get();
        // A near-black frame with no card, which the detector's quality check refuses before any
        // preview opens.
        ImageCapture.scene = photo(Color.rgb(12, 12, 14), false);
        tap(detector.findViewById(R.id.b_capture));
        TextView status = detector.findViewById(R.id.t_preview_status);
        String feedback = app.getString(R.string.dd_something_went_wrong);
        // Waits on the status text rather than a fixed time; if the text never appears, the
        // assertion below fails with its message.
        idleUntil(() -> feedback.contentEquals(status.getText()));
        assertEquals("the dark photo is refused with the flow's feedback", feedback, status.getText().toString());
        // getNextStartedActivity also takes the intent off the queue, so this check finds nothing
        // only if the refused capture started nothing.
        assertTrue("no preview opens", shadowOf(app).getNextStartedActivity() == null);
        linger(2); // the user reads the feedback and holds up the card
        takeGoodDocument(capture);
        assertFalse("the button names the face step", documentLabel.equals(check.binding.actionButton.getText().toString()));
        passFace(check);
        List<String> results = CaptureOperations.livenessResultsOf(server.state(), LOGIN);
        slide(check);
        idleUntil(check::isFinishing);
        assertTrue("the screen closes after the check is accepted", check.isFinishing());
        List<Map<String, String>> checks = CaptureOperations.checksOf(server.state(), LOGIN);
        assertEquals(1, checks.size());
        assertEquals("ws65 carries the user's liveness result", results.get(0), checks.get(0).get("selfie"));
        assertTrue("and the photo the quality check kept", checks.get(0).get("frontImage").startsWith(server.baseUrl() + "documents/"));
        // The check screen has finished, so the gate receives its result for checkStart; the gate
        // must then show the received dialog.
        comeBack(checkScreen, gate, checkStart);
        AlertDialog received = awaitDialog();
        tap(received.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue("the gate closes", gate.get().isFinishing());
        // Once the gate finishes, the start screen gets its result and goes on to start
        // MainActivity.
        comeBack(gate, splash, gateStart);
        Intent main = awaitStarted();
        assertNotNull("the start goes on", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        screens.build(MainActivity.class, main).setup();
    }

    /** A dark photo before the front camera is refused: the screen shows the reason; the button, pressed again with a lit face, runs the step anew and passes. */
    @Test
    public void darkFaceShowsTheErrorAndTheStepRunsAgain() throws Exception {
        DorleMexActivity check = openIdentityCheck();
        takeGoodDocument(openDocumentStep(check));
        FaceCapture.scene = photo(Color.rgb(12, 12, 14), false);
        tap(check.binding.actionButton);
        AlertDialog error = awaitDialog();
        TextView reason = error.findViewById(android.R.id.message);
        assertEquals("A foto está escura demais.", reason.getText().toString());
        assertTrue("nothing passed", CaptureOperations.livenessResultsOf(server.state(), LOGIN).isEmpty());
        // Dismissing the error is needed before passFace, which presses the same button again on
        // the check screen.
        tap(error.getButton(DialogInterface.BUTTON_POSITIVE));
        passFace(check);
        assertEquals("the second try passes", 1, CaptureOperations.livenessResultsOf(server.state(), LOGIN).size());
    }

    /**
     * A user who leaves the document step (back on its step dialog) can press the check's button
     * again; a slide before the face step is refused by the server (no liveness result of the
     * user's): the screen shows the error and nothing is kept.
     */
    @Test
    public void leftDocumentStepAndCheckWithoutTheFaceIsRefused() throws Exception {
        DorleMexActivity check = openIdentityCheck();
        ActivityController<DocumentDetectorActivity> detector = startDocumentStep(check);
        AlertDialog step = awaitDialog();
        // Both key events are sent because a dialog acts on back when the key comes up after a
        // tracked down, not on the down alone.
        step.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        step.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("back leaves the document step", detector.get().isFinishing());
        // Closing the detector without a result must leave the check screen with a pressable
        // button.
        comeBack(detector, checkScreen, captureStart);
        Screens.assertTappable(check.binding.actionButton);
        // Clears the step dialog recorded earlier, so awaitDialog below can only return the dialog
        // raised by the refused slide.
        ShadowDialog.reset();
        slide(check);
        assertTrue("the refusal shows the screen's error", awaitDialog().isShowing());
        assertFalse(check.isFinishing());
        assertTrue("nothing is kept", CaptureOperations.checksOf(server.state(), LOGIN).isEmpty());
    }

    /**
     * Set by openIdentityCheck and startDocumentStep and read by comeBack; null until those
     * helpers have run in the current test.
     */
    private ActivityController<? extends Activity> splash;
    private ActivityController<SelfieActivity> gate;
    private ActivityController<DorleMexActivity> checkScreen;
    private Intent gateStart, checkStart, captureStart;

    /** Runs the app's start with a stored token for a user owing the check; the gate's button, with its label, opens the check. */
    private DorleMexActivity openIdentityCheck() throws Exception {
        // Must come before the launch, so the start screen finds the user owing the check and
        // opens the gate instead of Main.
        CaptureOperations.requireIdentityCheck(server.state(), LOGIN);
        token = server.returningUserToken(LOGIN);
        // commit() writes synchronously, so the token is stored before the start screen reads it
        // in setup() below.
        app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit()
                .putString("PREF_KEY_USER_TOKEN", token).commit();
        splash = screens.launcher().setup();
        gateStart = awaitStarted();
        assertNotNull("the start's gate opens a screen", gateStart);
        assertEquals(SelfieActivity.class.getName(), gateStart.getComponent().getClassName());
        gate = screens.build(SelfieActivity.class, gateStart).setup();
        assertLabelled(gate.get().binding.title, gate.get().binding.description, gate.get().binding.button);
        tap(gate.get().binding.button);
        checkStart = awaitStarted();
        assertNotNull("the selfie screen opens the check", checkStart);
        assertEquals(DorleMexActivity.class.getName(), checkStart.getComponent().getClassName());
        // Window focus is given explicitly because Robolectric does not give it, and the check
        // screen's layout is measured and checked with focus set.
        checkScreen = screens.build(DorleMexActivity.class, checkStart).setup().windowFocusChanged(true);
        DorleMexActivity check = checkScreen.get();
        assertLabelled(check.binding.tvTakePhotos, check.binding.tvTakeSelfie, check.binding.tvAllDone, check.binding.actionButton);
        assertFalse("the check has its title", check.getSupportActionBar().getTitle().toString().isBlank());
        return check;
    }

    /** Presses the check's button on its document step; returns the capture screen it opens. */
    private ActivityController<DocumentDetectorActivity> startDocumentStep(DorleMexActivity check) throws Exception {
        // Forgets any earlier dialog, so the next awaitDialog returns the step dialog this capture
        // screen opens.
        ShadowDialog.reset();
        tap(check.binding.actionButton);
        captureStart = awaitStarted();
        assertNotNull("the document step starts", captureStart);
        assertEquals(DocumentDetectorActivity.class.getName(), captureStart.getComponent().getClassName());
        return screens.build(DocumentDetectorActivity.class, captureStart).setup().windowFocusChanged(true);
    }

    /** The document step: its step dialog's next; the screen names the step; the capture button shows once the automatic stages' time has run out. */
    private ActivityController<DocumentDetectorActivity> openDocumentStep(DorleMexActivity check) throws Exception {
        ActivityController<DocumentDetectorActivity> detector = startDocumentStep(check);
        AlertDialog step = awaitDialog();
        // The step dialog's document name is kept to check that the capture screen shows the same
        // name as its instruction.
        String document = ((TextView) step.findViewById(R.id.textStepName)).getText().toString();
        tap(step.findViewById(R.id.b_next_details));
        View capture = detector.get().findViewById(R.id.b_capture);
        // After one second the automatic stages are still running, so the capture button must be
        // hidden and the instruction laid out with a height.
        linger(1);
        assertFalse("the automatic stages show no capture button", capture.isShown());
        TextView instruction = detector.get().findViewById(R.id.documentLabelText);
        assertTrue("the screen shows its instruction while it waits", instruction.isShown() && instruction.getHeight() > 0);
        assertEquals("the step's document", document, instruction.getText().toString());
        // The automatic stages (30 s and 15 s) cannot capture in this build; the manual one can.
        for (int i = 0; i < 600 && !capture.isShown(); i++) linger(0.1);
        return detector;
    }

    /** A card before the camera, the capture button, the preview confirmed: the capture screen hands its result back to the check. */
    private void takeGoodDocument(ActivityController<DocumentDetectorActivity> capture) throws Exception {
        DocumentDetectorActivity detector = capture.get();
        // A blue background with a white card and printed lines, which passes the quality check
        // and opens the preview.
        ImageCapture.scene = photo(Color.rgb(40, 90, 160), true);
        tap(detector.findViewById(R.id.b_capture));
        Intent review = awaitStarted();
        assertNotNull("the capture passes the quality check and opens the preview", review);
        assertEquals(PreviewActivity.class.getName(), review.getComponent().getClassName());
        ActivityController<PreviewActivity> preview = screens.build(PreviewActivity.class, review).setup();
        tap(preview.get().findViewById(R.id.preview_confirm_button));
        // Order matters: the preview's confirm result goes to the detector first, which then
        // finishes; only then does the detector's result go back to the check screen.
        comeBack(preview, capture, review);
        idleUntil(detector::isFinishing);
        assertTrue("the confirmed capture closes the screen", detector.isFinishing());
        comeBack(capture, checkScreen, captureStart);
        assertTrue("the check's button is back for the face step", checkScreen.get().binding.actionButton.isEnabled());
    }

    /** A lit face before the front camera and the check's button: the stand-in passes it and the app has the result. */
    private void passFace(DorleMexActivity check) throws Exception {
        FaceCapture.scene = face(Color.rgb(225, 220, 210));
        // Clears old logs so a "Success" from an earlier face attempt cannot end the wait below at
        // once.
        ShadowLog.clear();
        tap(check.binding.actionButton);
        idleUntil(() -> ShadowLog.getLogsForTag("Liveness").stream().anyMatch(log -> "Success".equals(log.msg)));
        assertEquals("the stand-in passes the lit face", 1, CaptureOperations.livenessResultsOf(server.state(), LOGIN).size());
    }

    /** The screen [top] has closed: it pauses, and [below] gets its result for [request] and resumes, as Android does. */
    private void comeBack(ActivityController<?> top, ActivityController<?> below, Intent request) {
        // Hands request's result to below and resumes it; the idle lets the result's handlers and
        // any follow-up posts run.
        screens.back(below.get(), top.get(), request);
        idle();
    }

    /** The latest dialog, once one shows. */
    private static AlertDialog awaitDialog() throws InterruptedException {
        // Waits for an AlertDialog that is actually showing, since the latest recorded dialog can
        // be one that is already dismissed.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue("a dialog shows", ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void tap(View view) {
        Screens.tap(view);
        // Advances the looper 100 ms so click handlers and anything they post run before the
        // caller looks at the screen.
        idle();
    }

    /** The user's finger slides the check's slide-to-confirm from its start to its end. */
    private static void slide(DorleMexActivity check) {
        View slider = check.binding.slideToAct;
        Screens.assertTappable(slider);
        assertTrue("the slider has a size", slider.getWidth() > 0 && slider.getHeight() > 0);
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        // Each row is an action and a value used both as a percent of the width and as a
        // millisecond offset: for a 500 px slider, down at x+10 after 2 ms, move to x+250 at 50
        // ms, up at x+490 at 98 ms.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 2}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 98}}) {
            // The y is the slider's vertical centre, so every point falls inside it; all events
            // share the same down time, as one gesture must.
            MotionEvent touch = MotionEvent.obtain(now, now + step[1], step[0], at[0] + slider.getWidth() * step[1] / 100f, at[1] + slider.getHeight() / 2f, 0);
            // Sent to the root view so the events go through normal hit-testing to the slider, as
            // a real touch would.
            slider.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        idle();
    }

    private static void assertLabelled(TextView... views) {
        for (TextView view : views) assertFalse("the user sees a text on " + view, view.getText().toString().isBlank());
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
        // Portrait 480×640: a skin-toned oval from (120,140) to (360,480), two dark 14 px eyes at
        // y 270 and a 12 px mouth bar at y 400.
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

    /**
     * An array holds the found intent because the lambda cannot assign a local; intents with no
     * component are dropped, since each call takes them off the queue.
     */
    private Intent awaitStarted() throws InterruptedException {
        Intent[] next = {null};
        idleUntil(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) next[0] = started;
            return next[0] != null;
        });
        // Null when no explicit intent starts within the idleUntil limit; callers assert non-null
        // themselves.
        return next[0];
    }

    private static void idle() {
        // Moves the main looper's clock forward 100 ms, running every task due in that span,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets [seconds] pass, on the screens' clock and the device's. */
    private static void linger(double seconds) throws InterruptedException {
        // Ten rounds per second of looper time and real sleep; at least one round, so linger(0.1)
        // does one round and linger(2) does twenty.
        for (int i = 0; i < Math.max(1, seconds * 10); i++) {
            idle();
            Thread.sleep(100);
        }
    }

    /**
     * At most 250 rounds, about 25 s of looper time and 5 s of real sleep; it returns quietly when
     * time runs out, leaving the caller's assertion to report it.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }
}
