package br.com.renvavex.plataformamobc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowDialog;

import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity;
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity;
import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.output.Capture;
import com.dorlemex.documentdetector.output.DocumentDetectorResult;
import runstate.LivenessRunState;
import stubs.backend.BackendServer;
import stubs.backend.CaptureOperations;
import stubs.maps.MapsStandIn;

/** Issue 11's identity check (selfie and document screens), from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CaptureJobsTest {
    private static final String LOGIN = "ana@example.com";

    private final BackendServer server = new BackendServer();
    private Application app;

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
        LivenessRunState.setRunning(false);
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty(RetrofitBuilder.BASE_URL_PROPERTY);
    }

    /** The start's gate opens the selfie screen; accepted, the document step starts, its result leads to the liveness step, whose failure shows the error. */
    @Test
    public void identityCheckReachesDocumentThenLivenessStep() throws Exception {
        DorleMexActivity check = openIdentityCheck();
        Intent capture = startDocumentStep(check);
        assertEquals(DocumentDetectorActivity.class.getName(), capture.getComponent().getClassName());
        assertTrue("the capture screen gets the detector", capture.getSerializableExtra(DocumentDetector.TAG) instanceof DocumentDetector);

        handBackDocument(check, capture);
        assertEquals("the document result moves to the liveness step", 1, check.getStep());
        ShadowDialog.reset();
        check.binding.actionButton.performClick();
        idle();
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull("the liveness failure shows the screen's error", error);
        assertTrue(error.isShowing());
        assertFalse("the failed liveness session ends", LivenessRunState.isRunning());
        assertTrue("the button can be pressed again", check.binding.actionButton.isEnabled());
    }

    /** The slide-to-confirm sends the check (ws65): the stand-in keeps it for the user, the check is done and the screen closes. */
    @Test
    public void slideToConfirmSendsTheCheck() throws Exception {
        DorleMexActivity check = openIdentityCheck();
        handBackDocument(check, startDocumentStep(check));
        check.binding.slideToAct.getOnSlideCompleteListener().onSlideComplete(check.binding.slideToAct);
        idleUntil(check::isFinishing);
        assertTrue("the screen closes after the check is accepted", check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        List<Map<String, String>> checks = CaptureOperations.checksOf(server.state(), LOGIN);
        assertEquals(1, checks.size());
        assertEquals("check", checks.get(0).get("kind"));
        assertEquals("https://docs.example/front.jpg", checks.get(0).get("frontImage"));
        assertEquals("https://docs.example/back.jpg", checks.get(0).get("backImage"));
    }

    /** A check refused by the stand-in (a session it does not know) shows the screen's error and nothing is kept. */
    @Test
    public void refusedCheckShowsTheError() throws Exception {
        DorleMexActivity check = openIdentityCheck();
        handBackDocument(check, startDocumentStep(check));
        app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit()
                .putString("PREF_KEY_USER_TOKEN", "no-such-session").commit();
        ShadowDialog.reset();
        check.binding.slideToAct.getOnSlideCompleteListener().onSlideComplete(check.binding.slideToAct);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull("the refusal shows the screen's error", ShadowDialog.getLatestDialog());
        assertFalse(check.isFinishing());
        assertTrue("nothing is kept", CaptureOperations.checksOf(server.state(), LOGIN).isEmpty());
    }

    /** Runs the app's start with a stored token for a user owing the check; the gate's selfie screen, accepted, opens the check. */
    private DorleMexActivity openIdentityCheck() throws Exception {
        CaptureOperations.requireIdentityCheck(server.state(), LOGIN);
        String token = server.returningUserToken(LOGIN);
        app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit()
                .putString("PREF_KEY_USER_TOKEN", token).commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Robolectric.buildActivity(type, launch).setup();
        Intent selfie = awaitStarted();
        assertNotNull("the start's gate opens a screen", selfie);
        assertEquals(SelfieActivity.class.getName(), selfie.getComponent().getClassName());
        SelfieActivity gate = Robolectric.buildActivity(SelfieActivity.class, selfie).setup().get();
        gate.binding.button.performClick();
        Intent next = awaitStarted();
        assertNotNull("the selfie screen opens the check", next);
        assertEquals(DorleMexActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DorleMexActivity.class, next).setup().windowFocusChanged(true).get();
    }

    /** Presses the check's button on its first step; returns the capture screen's start. */
    private Intent startDocumentStep(DorleMexActivity check) throws Exception {
        assertEquals(0, check.getStep());
        check.binding.actionButton.performClick();
        Intent capture = awaitStarted();
        assertNotNull("the document step starts", capture);
        return capture;
    }

    /** Runs the capture screen and hands back a front and back capture as it does. */
    private void handBackDocument(DorleMexActivity check, Intent capture) {
        DocumentDetectorActivity detector = Robolectric.buildActivity(DocumentDetectorActivity.class, capture).create().get();
        DocumentDetectorResult result = new DocumentDetectorResult(2);
        result.a()[0] = new Capture("front.jpg", "https://docs.example/front.jpg", "RG_FRONT", 0.9);
        result.a()[1] = new Capture("back.jpg", "https://docs.example/back.jpg", "RG_BACK", 0.9);
        detector.deliverResult(result);
        shadowOf(check).receiveResult(capture, shadowOf(detector).getResultCode(), shadowOf(detector).getResultIntent());
        idle();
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
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }
}
