/*
 * Three start paths, each judged by the first activity the launcher starts: no stored token, a
 * stored token, and no network. Every test adds one user to BackendServer and points
 * RetrofitBuilder at it through a system property. The server's recorded requests then show what
 * the app sent. start keeps the reached intent so the next screen can be built from it with its
 * extras.
 */
package br.com.renvavex.plataformamobc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import network.RetrofitBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import stubs.backend.BackendServer;
import stubs.maps.MapsStandIn;

/**
 * The app's start, and the README's start command: starts the backend stand-in, opens
 * the manifest's launcher activity under PlataformaMobcApplication and prints the screen it
 * reached. Run: mvn -o -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @org.junit.Rule
    public final br.com.renvavex.plataformamobc.jobs.Screens screens = new br.com.renvavex.plataformamobc.jobs.Screens();

    private static final String INTRODUCTION = "br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity";
    private static final String MAIN = "br.com.renvavex.plataformamobc.ui.activities.main.MainActivity";
    private static final String LOGIN = "ana@example.com";

    private final BackendServer server = new BackendServer();
    private Application app;
    private Intent reachedIntent;

    @Before
    public void startBackend() throws Exception {
        server.addUser("Ana", LOGIN, "81988887777", "12345678909", "right-pass");
        server.start(0);
        System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, server.baseUrl());
        // The application Robolectric created for this test, so preferences written through it are
        // the ones the app reads.
        app = RuntimeEnvironment.getApplication();
        MapsStandIn.install(app);
    }

    @After
    public void stopBackend() {
        server.stop();
        // Clearing the property keeps one test's server address from leaking into the next test.
        System.clearProperty(RetrofitBuilder.BASE_URL_PROPERTY);
    }

    @Test
    public void startWithoutStoredTokenReachesIntroduction() throws Exception {
        assertEquals(INTRODUCTION, start("no stored token"));
        // The first screen's two buttons say what they do: log in, create an account.
        Activity intro = screens.build(IntroductionActivity.class, reachedIntent).setup().get();
        assertEquals(app.getString(R.string.btn_login), ((TextView) intro.findViewById(R.id.submitButton)).getText().toString());
        assertEquals(app.getString(R.string.create), ((TextView) intro.findViewById(R.id.cancelButton)).getText().toString());
    }

    @Test
    public void startWithStoredTokenReachesMainAfterInfo() throws Exception {
        // The token comes from the server, so the server accepts it. commit writes it
        // synchronously, before the launcher opens.
        String token = server.returningUserToken(LOGIN);
        app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit()
                .putString("PREF_KEY_USER_TOKEN", token).commit();
        assertEquals(MAIN, start("stored token"));
        boolean infoAsked = false;
        // Passes if any recorded form has a kmlDate field and the stored token as its userToken.
        for (Map<String, String> form : server.requests()) {
            infoAsked |= form.containsKey("kmlDate") && token.equals(form.get("userToken"));
        }
        assertTrue("the info request reached the backend stand-in", infoAsked);
        // Main opens on its bottom navigation with the selected page's fragment.
        MainActivity main = screens.build(MainActivity.class, reachedIntent).setup().get();
        // Idling lets any work Main posted during setup run before its fragments are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("Main shows a page", !main.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void startWithoutConnectionSaysSoAndStays() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, ConnectivityManager tells the app there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = screens.build(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView message = splash.findViewById(R.id.tvMessage);
        assertEquals(app.getString(R.string.error_no_internet_connection), message.getText().toString());
        assertTrue("no request reached the backend stand-in", server.requests().isEmpty());
    }

    /** Opens the launcher activity and returns the class of the next screen it starts. */
    private String start(String label) throws Exception {
        // The controller is only created here; get reads the launcher's class before setup runs
        // its lifecycle.
        org.robolectric.android.controller.ActivityController<? extends Activity> start = screens.launcher();
        String launcherName = start.get().getClass().getName();
        start.setup();
        String reached = launcherName;
        // The splash waits for the backend (Rx threads) and then posts its next step with a delay.
        for (int i = 0; i < 200 && reached.equals(launcherName); i++) {
            // Each round advances the main looper 100 ms, so 200 rounds allow 20 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each start is seen once;
            // intents without a component are skipped.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Otherwise the loop sleeps 20 ms of real time, which gives background threads time
            // that idling the looper does not.
            if (next != null && next.getComponent() != null) {
                reached = next.getComponent().getClassName();
                reachedIntent = next;
            }
            else Thread.sleep(20);
        }
        // If nothing starts within the rounds, the launcher's own class name is returned, and the
        // callers' assertions reject it.
        System.out.println("start (" + label + "): reached " + reached);
        return reached;
    }
}
