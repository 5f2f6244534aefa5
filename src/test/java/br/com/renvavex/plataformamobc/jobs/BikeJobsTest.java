package br.com.renvavex.plataformamobc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.time.Duration;
import java.util.List;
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

import app.cytador.ChooseBikeFragment;
import br.com.renvavex.plataformamobc.R;
import br.com.renvavex.plataformamobc.ui.activities.bike.CytaDorActivity;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;
import stubs.backend.BackendServer;
import stubs.maps.MapsStandIn;

/** Issue 7, the bike jobs, each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BikeJobsTest {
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
        app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit()
                .putString("PREF_KEY_USER_TOKEN", server.returningUserToken(LOGIN)).commit();
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty(RetrofitBuilder.BASE_URL_PROPERTY);
    }

    /** Job 1: the station list (the map's list button opens CytaDorActivity) shows the stand-in's stations. */
    @Test
    public void stationListShowsTheStations() throws Exception {
        CytaDorActivity screen = Robolectric.buildActivity(CytaDorActivity.class,
                new Intent(app, CytaDorActivity.class)).setup().get();
        ChooseBikeFragment choose = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChooseBikeFragment) choose = (ChooseBikeFragment) f;
        }
        assertNotNull("the bike choice tab", choose);
        RecyclerView list = choose.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Job 3: a decoded QR code reaches the QR screen's result handler; confirming releases the bike. */
    @Test
    public void qrCodeReleasesTheBike() throws Exception {
        long ticket = server.state().addTicket(LOGIN, "P1D");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH);
        Intent intent = new Intent(app, QrCodeActivity.class).putExtra("passCode", String.valueOf(ticket));
        QrCodeActivity screen = Robolectric.buildActivity(QrCodeActivity.class, intent).setup().get();
        idle();
        screen.barcodeResult(new BarcodeResult(new Result("BIKE-1001", null, null, BarcodeFormat.QR_CODE), null));
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.state().tripsOf(LOGIN).isEmpty());
        assertEquals(List.of("1001:1->-:0"), server.state().tripsOf(LOGIN));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper until [done] holds (the Rx answers come on other threads), at most ~10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }
}
