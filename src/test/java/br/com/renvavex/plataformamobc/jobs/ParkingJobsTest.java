package br.com.renvavex.plataformamobc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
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

import app.dradalix.HomeMenuFragment;
import app.login.VehiclePlateFragment;
import app.login.VehicleTabsFragment;
import br.com.renvavex.plataformamobc.R;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import stubs.backend.BackendServer;
import stubs.maps.MapsStandIn;

/** Issue 6's parking jobs, each from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ParkingJobsTest {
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
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty(RetrofitBuilder.BASE_URL_PROPERTY);
    }

    /** Job 4: My vehicles from Main's menu: a plate typed on the add tab is registered; a bad one shows the message. */
    @Test
    public void vehicleIsAddedAndABadPlateShowsTheMessage() throws Exception {
        MainActivity main = startMain();
        VehicleTabsFragment tabs = openVehicles(main);
        tabs.getViewPager().setCurrentItem(1);
        idle();
        VehiclePlateFragment form = find(main.getSupportFragmentManager(), VehiclePlateFragment.class);
        assertNotNull("the add tab shows the plate form", form);

        typePlate(form, "AB", "12");
        ShadowDialog.reset();
        form.get_binding().btNewVehicle.performClick();
        idleUntil(() -> dialogText(ShadowDialog.getLatestDialog()).contains("Placa"));
        String message = dialogText(ShadowDialog.getLatestDialog());
        assertTrue("a bad plate shows the backend's message: " + message, message.contains("Placa inválida"));
        assertTrue(server.state().platesOf(LOGIN).isEmpty());
        ShadowDialog.getLatestDialog().dismiss();

        typePlate(form, "ABC", "1D23");
        form.get_binding().btNewVehicle.performClick();
        idleUntil(() -> !server.state().platesOf(LOGIN).isEmpty());
        assertEquals("the plate is registered", "ABC1D23", String.join(",", server.state().platesOf(LOGIN)));
    }

    // --- the app's own way to its screens ---

    /** The launcher with a returning user's token: Main opens and is shown with the window's focus. */
    private MainActivity startMain() throws Exception {
        String token = server.returningUserToken(LOGIN);
        app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit().putString("PREF_KEY_USER_TOKEN", token).commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Robolectric.buildActivity(type, launch).setup();
        Intent[] reached = {null};
        idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) reached[0] = next;
            return reached[0] != null;
        });
        assertNotNull("the start reaches a screen", reached[0]);
        assertEquals(MainActivity.class.getName(), reached[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, reached[0]).setup().windowFocusChanged(true).get();
        idle();
        return main;
    }

    /** Main's menu item, then the menu's "my vehicles" option. */
    private VehicleTabsFragment openVehicles(MainActivity main) throws Exception {
        HomeMenuFragment menu = openMenu(main);
        clickOption(menu, app.getString(R.string.label_option_0));
        idleUntil(() -> find(main.getSupportFragmentManager(), VehicleTabsFragment.class) != null);
        VehicleTabsFragment tabs = find(main.getSupportFragmentManager(), VehicleTabsFragment.class);
        assertNotNull("my vehicles opens", tabs);
        return tabs;
    }

    private HomeMenuFragment openMenu(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mobc);
        idle();
        HomeMenuFragment menu = find(main.getSupportFragmentManager(), HomeMenuFragment.class);
        assertNotNull("the menu shows", menu);
        return menu;
    }

    /** Taps the menu's option titled [title]. */
    private void clickOption(HomeMenuFragment menu, String title) {
        RecyclerView list = findRecycler(menu.requireView());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (dialogTextOf(row).contains(title)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no option " + title + " in the menu: " + dialogTextOf(list));
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void typePlate(VehiclePlateFragment form, String letters, String numbers) {
        form.get_binding().editTextPlacaLetras.setText(letters);
        form.get_binding().editTextPlacaNumeros.setText(numbers);
        idle();
    }

    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static String dialogText(Dialog dialog) {
        return dialog == null ? "" : dialogTextOf(dialog.getWindow().getDecorView());
    }

    private static String dialogTextOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles until [done] holds (max ~10 s of real time). */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }
}
