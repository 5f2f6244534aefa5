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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.work.WorkManager;

import app.dradalix.HomeMenuFragment;
import app.map.BikeMapFragment;
import app.config.RequestCodes;
import app.keys.ParkingType;
import app.prefs.PreferenceStore;
import app.keys.PaymentType;
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity;
import app.login.VehiclePlateFragment;
import app.login.VehicleTabsFragment;
import br.com.renvavex.plataformamobc.R;
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryDetailActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity;
import stubs.backend.BackendServer;
import stubs.maps.MapsStandIn;

/** The parking jobs, each from the app's start against the backend stand-in. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the screens drawn as on a phone
@RunWith(RobolectricTestRunner.class)
public class ParkingJobsTest {
    @org.junit.Rule
    public final Screens screens = new Screens();

    private static final String LOGIN = "ana@example.com";

    private final BackendServer server = new BackendServer();
    private Application app;
    /** The launcher screen of the start. */
    private Activity splash;

    @Before
    public void startBackend() throws Exception {
        server.addUser("Ana", LOGIN, "81988887777", "12345678909", "right-pass");
        server.start(0);
        System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        MapsStandIn.install(app);
        // A new run of the app: no card turned yet (the app keeps each card's face while it runs).
        RequestCodes.animationStates.clear();
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty(RetrofitBuilder.BASE_URL_PROPERTY);
    }

    /** My vehicles from Main's menu: a plate typed on the add tab is registered; a bad one shows the message. */
    @Test
    public void vehicleIsAddedAndABadPlateShowsTheMessage() throws Exception {
        MainActivity main = startMain();
        VehicleTabsFragment tabs = openVehicles(main);
        click(((com.google.android.material.tabs.TabLayout) findType(tabs.requireView(), com.google.android.material.tabs.TabLayout.class)).getTabAt(1).view);
        Screens.draw(tabs.requireView(), 960); // the pager slides to the form's page
        VehiclePlateFragment form = find(main.getSupportFragmentManager(), VehiclePlateFragment.class);
        assertNotNull("the add tab shows the plate form", form);

        typePlate(form, "AB", "12");
        assertTrue("a short plate leaves the add button disabled", !form.get_binding().btNewVehicle.isEnabled());
        typePlate(form, "ABC", "A123");
        ShadowDialog.reset();
        click(form.get_binding().btNewVehicle);
        idleUntil(() -> dialogText(ShadowDialog.getLatestDialog()).contains("Placa"));
        String message = dialogText(ShadowDialog.getLatestDialog());
        assertTrue("a bad plate shows the backend's message: " + message, message.contains("Placa inválida"));
        assertTrue(server.state().platesOf(LOGIN).isEmpty());
        closeDialog(ShadowDialog.getLatestDialog());

        typePlate(form, "ABC", "1D23");
        click(form.get_binding().btNewVehicle);
        idleUntil(() -> !server.state().platesOf(LOGIN).isEmpty());
        assertEquals("the plate is registered", "ABC1D23", String.join(",", server.state().platesOf(LOGIN)));
    }

    /** Elderly credential from Main's menu: an unknown code is refused with the message, a known one is registered. */
    @Test
    public void elderlyCredentialIsRegistered() throws Exception {
        MainActivity main = startMain();
        clickOption(openMenu(main), 9);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ElderlyActivity.class.getName(), next.getComponent().getClassName());
        ElderlyActivity screen = openInFront(ElderlyActivity.class, next);
        ShadowDialog.reset();
        screen.binding.tieCode.setText("NAOEXISTE");
        click(screen.binding.btSend);
        idleUntil(() -> dialogText(ShadowDialog.getLatestDialog()).contains("Credencial"));
        String message = dialogText(ShadowDialog.getLatestDialog());
        assertTrue("an unknown code shows the backend's message: " + message, message.contains("Credencial de idoso não encontrada"));
        assertEquals("", server.state().elderlyCodeOf(LOGIN));
        closeDialog(ShadowDialog.getLatestDialog());

        ShadowDialog.reset();
        screen.binding.tieCode.setText("IDOSO2024");
        click(screen.binding.btSend);
        idleUntil(screen::isFinishing);
        assertEquals("the credential is registered", "IDOSO2024", server.state().elderlyCodeOf(LOGIN));
        assertTrue("the answer closes the screen as accepted", screen.isFinishing() && shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        assertEquals("with no error shown", "", dialogText(ShadowDialog.getLatestDialog()));
    }

    /**
     * Parking activation (recife's flow, ConfirmBuyZaeActivity): the parked-out car's card on the map opens the purchase screen, the
     * rate picked on ZaeRateActivity, credits as payment, the reminder on: the session starts on the stand-in, paid
     * from the balance, and the reminder is scheduled in WorkManager under the plate.
     */
    @Test
    public void parkingIsActivatedFromBalanceWithReminder() throws Exception {
        server.state().addVehicle(LOGIN, "ABC1D23", "C");
        server.state().setBalance(LOGIN, 10);
        ConfirmBuyZaeActivity screen = openInFront(ConfirmBuyZaeActivity.class, activateFromTheCard(openParkingMap(startMain())));
        idleUntil(() -> screen.binding.btBuyZae.isEnabled());

        pickFirstRate(screen);
        // The payment choice screen's balance row: credits.
        TurnCardActivity turn = openPaymentChoice(screen);
        click(turn.binding.layoutBalance);
        backTo(screen, turn, turn.getIntent());
        assertEquals("the rate line describes the rate", "60 minutos por R$ 2,00", shown(screen.binding.tvRateDescription));
        click(screen.binding.parkingSwitch);
        assertTrue("the reminder is on", screen.binding.parkingSwitch.isChecked());
        click(screen.binding.btBuyZae);

        idleUntil(() -> !server.state().activeParkingsOf(LOGIN).isEmpty());
        idleUntil(screen::isFinishing);
        assertEquals("the session runs on the stand-in", 1, server.state().activeParkingsOf(LOGIN).size());
        assertEquals("paid from the balance", 8.0, server.state().balanceOf(LOGIN), 0.001);
        assertTrue("the purchase screen closes", screen.isFinishing());
        java.util.List<androidx.work.WorkInfo> reminders = WorkManager.getInstance(app).getWorkInfosByTag("ABC1D23").get();
        assertEquals("the reminder is scheduled under the plate", 1, reminders.size());
        androidx.work.impl.WorkDatabase work = ((androidx.work.impl.WorkManagerImpl) WorkManager.getInstance(app)).getWorkDatabase();
        long delay = java.util.concurrent.CompletableFuture.supplyAsync(() -> work.workSpecDao().getWorkSpec(reminders.get(0).getId().toString()).initialDelay).get();
        assertEquals("it fires 15 minutes before the 60 minutes end", 45, delay / 60000.0, 0.5);
    }

    /** A touch on the purchase screen's free space starts its inactivity countdown, shown under the buy button. */
    @Test
    public void purchaseScreenShowsItsInactivityCountdown() throws Exception {
        server.state().addVehicle(LOGIN, "ABC1D23", "C");
        ConfirmBuyZaeActivity screen = openInFront(ConfirmBuyZaeActivity.class, activateFromTheCard(openParkingMap(startMain())));
        View root = screen.binding.getRoot();
        long now = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, root.getHeight() - 1, 0));
        TextView timer = screen.findViewById(R.id.timerText);
        idleUntil(() -> timer.getText().toString().startsWith("segundos restantes"));
        assertTrue("the countdown shows: " + timer.getText(), timer.isShown() && timer.getText().toString().startsWith("segundos restantes"));
    }

    /**
     * The parking map draws the zones from the KML and shows the parked vehicle's card (recife's card is the
     * parked-car card; the ticking timer card belongs to other flavors): its front offers to end the session, its
     * flip control turns it to the back with the running session.
     */
    @Test
    public void parkingMapShowsZonesAndTheParkedCarCard() throws Exception {
        server.state().addVehicle(LOGIN, "ABC1D23", "C");
        server.state().startParking(LOGIN, "ABC1D23", 60);
        MainActivity main = startMain();
        BikeMapFragment map = openParkingMap(main);
        String finish = app.getString(R.string.bill_type_deactivate);
        onCard(map, finish);
        idleUntil(() -> MapsStandIn.lastMap() != null && MapsStandIn.lastMap().polygonCount() > 0);
        assertEquals("both zones of the KML are drawn", 2, MapsStandIn.lastMap().polygonCount());
        String front = dialogTextOf(map.requireView());
        assertTrue("the front offers to end; the session and the route are on the back: " + front,
                !front.contains("60 minutos") && findText(map.requireView(), app.getString(R.string.parked_card_route)) == null);

        flipCard(map);
        String back = dialogTextOf(map.requireView());
        assertTrue("the back shows the running session and its type: " + back, back.contains("60 minutos: Ativação"));
        assertEquals("the front is turned away", null, findText(map.requireView(), finish));
    }

    /** The car the user swiped to on the map's cards stays shown when the map's 30-s refresh rebuilds them. */
    @Test
    public void shownVehicleCardStaysThroughTheMapsRefresh() throws Exception {
        server.state().addVehicle(LOGIN, "ABC1D23", "C");
        server.state().addVehicle(LOGIN, "XYZ9K87", "C");
        BikeMapFragment map = openParkingMap(startMain());
        androidx.viewpager.widget.ViewPager cards = map.requireView().findViewById(R.id.viewPager);
        idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2 && activeRequests() > 0);
        cards.setCurrentItem(1, false); // the user swipes to the second car
        long before = activeRequests();
        long end = System.currentTimeMillis() + 40_000;
        while (activeRequests() == before && System.currentTimeMillis() < end) idleUntil(() -> activeRequests() > before);
        idle();
        assertTrue("the map refreshed its cards", activeRequests() > before);
        assertEquals("the second car's card stays shown", 1, cards.getCurrentItem());
    }

    /** How many times the map has asked for the user's active vehicles. */
    private long activeRequests() {
        java.util.Set<String> active = java.util.Set.of("imei", "userToken", "globalid", "latitude", "longitude");
        return server.requests().stream().filter(r -> r.keySet().containsAll(active) && r.size() <= active.size() + 2).count();
    }

    /**
     * End parking from the running vehicle's card on the parking map, after a look at its back (flipped there and
     * back to the front): agreed, the stand-in ends the session and the card turns to the parked-out car on the same tab.
     */
    @Test
    public void parkingIsEndedFromTheVehicleCard() throws Exception {
        server.state().addVehicle(LOGIN, "ABC1D23", "C");
        String usage = server.state().startParking(LOGIN, "ABC1D23", 60);
        MainActivity main = startMain();
        BikeMapFragment map = openParkingMap(main);
        String finish = app.getString(R.string.bill_type_deactivate);
        onCard(map, finish);
        flipCard(map);
        assertEquals("the card turns to its back", null, findText(map.requireView(), finish));
        flipCard(map);
        View button = onCard(map, finish);
        ShadowDialog.reset();
        click(button);
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("the end is asked to be confirmed", confirm);
        View agree = findText(confirm.getWindow().getDecorView(), app.getString(R.string.agree));
        click(agree);
        idleUntil(() -> server.state().activeParkingsOf(LOGIN).isEmpty());
        assertTrue("the session " + usage + " ended on the stand-in", server.state().activeParkingsOf(LOGIN).isEmpty());
        idleUntil(() -> findText(map.requireView(), "ABC1D23") != null);
        assertNotNull("the card turns to the parked-out car: " + dialogTextOf(map.requireView()), findText(map.requireView(), "ABC1D23"));
        assertEquals("which no longer offers to end", null, findText(map.requireView(), finish));
        assertTrue("on the map's tab still", map.isResumed()
                && ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId() == R.id.navigation_bike);
    }

    /** The parked car's card opens the street view at the place the car was parked (the map's fix, which the purchase sent). */
    @Test
    public void streetViewOpensAtTheParkedCar() throws Exception {
        BikeMapFragment map = parkHere(-8.0612, -34.8828);
        flipCard(map);
        View help = findText(map.requireView(), app.getString(R.string.parked_card_street_view));
        assertNotNull("the card's back offers the street view", help);
        click(help);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the street view opens", next);
        assertEquals(StreetViewActivity.class.getName(), next.getComponent().getClassName());
        StreetViewActivity street = openInFront(StreetViewActivity.class, next);
        idle();
        assertEquals("at the parked car's latitude", -8.0612, street.getLatLng().latitude, 1e-6);
        assertEquals("at the parked car's longitude", -34.8828, street.getLatLng().longitude, 1e-6);
    }

    /** Route from the user's place to the parked car, asked from the car's card: the route is drawn on the map. */
    @Test
    public void routeToTheParkedCarIsDrawn() throws Exception {
        BikeMapFragment map = parkHere(-8.0612, -34.8828);
        reportPlace(map, -8.0700, -34.8800);
        flipCard(map);
        View link = findText(map.requireView(), app.getString(R.string.parked_card_route));
        assertNotNull("the card's back offers the route", link);
        click(link);
        idleUntil(() -> MapsStandIn.lastMap().polylineCount() > 0);
        assertEquals("the route is drawn", 1, MapsStandIn.lastMap().polylineCount());
        boolean asked = false;
        for (java.util.Map<String, String> form : server.requests()) {
            asked |= "-8.07".equals(form.get("originLatitude")) && "-8.0612".equals(form.get("destinationLatitude"));
        }
        assertTrue("from the user's place to the car: " + server.requests(), asked);
    }

    /** An open irregularity: the app's start shows the forced popup with its value and vehicle; past it, Main's menu lists it. */
    @Test
    public void openIrregularityForcesThePopupAndIsListed() throws Exception {
        server.state().addIrregularity(LOGIN, "ABC1D23", 130.16);
        IrregularityPopupActivity popup = startAtThePopup();
        String shown = dialogTextOf(popup.getWindow().getDecorView());
        assertTrue("the popup shows the value: " + shown, shown.contains("130,16"));
        assertTrue("and the vehicle, with its row's button: " + shown, shown.contains("ABC1D23") && shown.contains("Cancelar aviso"));

        IrregularityActivity list = openIrregularities(pastThePopup(popup));
        idleUntil(() -> dialogTextOf(list.getWindow().getDecorView()).contains("130,16"));
        String listed = dialogTextOf(list.getWindow().getDecorView());
        assertTrue("the list shows the open total: " + listed, listed.contains("130,16"));
    }

    /** Irregularities (PIX from the popup), two open: the PIX charge covers the total that the popup shows. */
    @Test
    public void irregularityPaidByPixShowsItsCodeOnPixActivity() throws Exception {
        server.state().addIrregularity(LOGIN, "ABC1D23", 87.45);
        server.state().addIrregularity(LOGIN, "XYZ9A88", 42.10);
        IrregularityPopupActivity popup = startAtThePopup();
        assertTrue("the popup shows the total", dialogTextOf(popup.getWindow().getDecorView()).contains("129,55"));
        click(popup.binding.passwordInput);
        Intent picker = shadowOf(popup).getNextStartedActivityForResult().intent;
        br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity payments = paymentChoice(picker);
        click(paymentRow(payments, "PIX"));
        idle();
        assertTrue("the choice closes with PIX", payments.isFinishing());
        backTo(popup, payments, picker);
        click(popup.binding.submitButton);
        Intent[] opened = {null};
        idleUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null && PixActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        assertNotNull("the PIX answer opens PixActivity", opened[0]);
        PixActivity screen = screens.build(PixActivity.class, opened[0]).setup().get();
        click(screen.binding.submitButton);
        android.content.ClipData clip = ((android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        String code = clip == null ? "" : String.valueOf(clip.getItemAt(0).getText());
        assertTrue("the PIX screen shows the total", shown((TextView) screen.binding.emailInput).contains("129,55"));
        assertTrue("copy puts the irregularities' PIX code (their total) on the clipboard: " + code, code.startsWith("000201") && code.contains("0000012955"));
    }

    /**
     * Parking activation (renew, recife): a running session that runs to its end (not endable) offers "activate" on its card; the
     * choice renews it on ConfirmBuyZaeActivity (the session's own token sent back), paid from the balance: the same
     * session runs for the new rate's minutes more.
     */
    @Test
    public void runningParkingIsRenewedFromTheVehicleCard() throws Exception {
        server.state().addVehicle(LOGIN, "ABC1D23", "C");
        String usage = server.state().startParking(LOGIN, "ABC1D23", 60, false);
        server.state().setBalance(LOGIN, 10);
        MainActivity main = startMain();
        BikeMapFragment map = openParkingMap(main);
        String activate = app.getString(R.string.btn_activate);
        idleUntil(() -> findText(map.requireView(), activate) != null);
        View button = findText(map.requireView(), activate);
        assertNotNull("the running car's card offers to buy more: " + dialogTextOf(map.requireView()), button);
        ShadowDialog.reset();
        click(button);
        idle();
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("renew or a new ticket is asked", choice);
        pickItem(choice, 0);
        click(choice.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Intent buy = nextStarted(ConfirmBuyZaeActivity.class);
        assertNotNull("renew opens the purchase screen", buy);
        assertEquals(ParkingType.RENOVAR, buy.getParcelableExtra("EXTRA_PARKING_TYPE_ENUM"));
        ConfirmBuyZaeActivity screen = buyFirstRateFromBalance(buy);
        assertTrue("the purchase screen closes", screen.isFinishing());
        assertEquals("paid from the balance", 8.0, server.state().balanceOf(LOGIN), 0.001);
        assertEquals("the same session still runs", java.util.List.of(usage), server.state().activeParkingsOf(LOGIN));
        long left = /* seconds */ new PreferenceStore(app).getVehicles().get(0).getUsage().getTimer();
        assertTrue("it runs 60 minutes more: " + left / 60 + " min left", left > 110 * 60L);
    }

    /**
     * Parking activation (by card): the card picked on the payment choice pays the activation; the billing stand-in keeps the
     * charge pending (the screen shows its message, no session) until the test pays it; then the session runs, and
     * back on the map the car's card follows it.
     */
    @Test
    public void parkingPaidByCardStartsOnceTheChargeIsPaid() throws Exception {
        server.state().addVehicle(LOGIN, "ABC1D23", "C");
        server.state().setBalance(LOGIN, 0);
        server.state().addCard(LOGIN, "4111111111111111");
        MainActivity main = startMain();
        BikeMapFragment map = openParkingMap(main);
        Intent buy = activateFromTheCard(map);
        ConfirmBuyZaeActivity screen = openInFront(ConfirmBuyZaeActivity.class, buy);
        idleUntil(() -> screen.binding.btBuyZae.isEnabled());
        pickFirstRate(screen);
        TurnCardActivity turn = openPaymentChoice(screen);
        RecyclerView cards = turn.binding.turnCardRecyclerview;
        app.adapter.CreditCardViewHolder card = (app.adapter.CreditCardViewHolder) row(cards, 0);
        assertEquals("the choice lists the user's card", 1, cards.getAdapter().getItemCount());
        assertTrue("its row shows its number: " + dialogTextOf(card.itemView), dialogTextOf(card.itemView).contains("1111"));
        ShadowDialog.reset();
        click(card.getCardView());
        idle();
        androidx.appcompat.app.AlertDialog sure = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the card is asked to be confirmed", sure);
        click(sure.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        idle();
        assertTrue("the choice screen closes with the card", turn.isFinishing());
        backTo(screen, turn, turn.getIntent());
        ShadowDialog.reset();
        click(screen.binding.btBuyZae);
        idleUntil(() -> dialogText(ShadowDialog.getLatestDialog()).contains("aguardando"));
        String message = dialogText(ShadowDialog.getLatestDialog());
        assertTrue("the pending card charge shows the billing's message: " + message, message.contains("aguardando confirmação do cartão"));
        assertTrue("no session while unpaid", server.state().activeParkingsOf(LOGIN).isEmpty());
        server.state().markAllPaid();
        assertEquals("once paid, the session runs", 1, server.state().activeParkingsOf(LOGIN).size());
        assertEquals("the balance is untouched", 0, server.state().balanceOf(LOGIN), 0.001);
        screen.getOnBackPressedDispatcher().onBackPressed();
        backTo(main, screen, buy);
        assertNotNull("the map's card follows the paid parking", onCard(map, app.getString(R.string.bill_type_deactivate)));
    }

    /** My vehicles, remove: a parked vehicle can't be removed (the screen's message); a parked-out one is removed from the list. */
    @Test
    public void vehicleIsRemovedButNotWhileParked() throws Exception {
        server.state().addVehicle(LOGIN, "ABC1D23", "C");
        server.state().addVehicle(LOGIN, "XYZ9A88", "C");
        server.state().startParking(LOGIN, "XYZ9A88", 60);
        MainActivity main = startMain();
        openVehicles(main);
        app.login.VehicleListFragment list = find(main.getSupportFragmentManager(), app.login.VehicleListFragment.class);
        assertNotNull("the list tab shows", list);

        ShadowDialog.reset();
        removeRow(main, list, "XYZ9A88");
        idleUntil(() -> dialogText(ShadowDialog.getLatestDialog()).contains("estacionado"));
        assertTrue("a parked vehicle is kept with the message: " + dialogText(ShadowDialog.getLatestDialog()),
                dialogText(ShadowDialog.getLatestDialog()).contains("encerre antes de removê-lo"));
        closeDialog(ShadowDialog.getLatestDialog());

        removeRow(main, list, "ABC1D23");
        idleUntil(() -> server.state().platesOf(LOGIN).size() == 1);
        assertEquals("the vehicle is removed", java.util.List.of("XYZ9A88"), server.state().platesOf(LOGIN));
        idleUntil(() -> findRecycler(list.requireView()).getAdapter().getItemCount() == 1);
        assertEquals("and leaves the list", 1, findRecycler(list.requireView()).getAdapter().getItemCount());
    }

    /**
     * Irregularities, pay by debit: past the popup, Main's menu opens the irregularities; the payment choice
     * (PaymentsActivity) offers the card as debit; paying opens the bank's page in BrowserActivity; the debit
     * charge stays pending until the test pays it.
     */
    @Test
    public void irregularityPaidByDebitOpensTheBankPage() throws Exception {
        IrregularityActivity screen = irregularityWithCardPicked(1);
        assertEquals(PaymentType.DEBIT, screen.getPaymentType());

        click(screen.binding.btResumeRegularizeNow);
        Intent bank = nextStarted(br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity.class);
        assertNotNull("the bank's page opens: " + dialogText(ShadowDialog.getLatestDialog()) + " / "
                + server.requests().subList(Math.max(0, server.requests().size() - 3), server.requests().size()), bank);
        assertTrue("at the debit's address: " + bank.getStringExtra("url"), String.valueOf(bank.getStringExtra("url")).contains("/debit/"));
        assertTrue("the debit of the total is pending: " + server.state().chargesOf(LOGIN), String.join(",", server.state().chargesOf(LOGIN)).contains(":debit:129.55:pending"));
        server.state().markAllPaid();
        assertTrue("once paid, the irregularities are paid: " + server.state().chargesOf(LOGIN), String.join(",", server.state().chargesOf(LOGIN)).contains(":debit:129.55:paid"));
    }

    /** Main's menu opens the irregularity history with the paid irregularity (not the open one); its card opens the detail. */
    @Test
    public void paidIrregularityIsInTheHistoryAndItsDetail() throws Exception {
        server.state().addIrregularity(LOGIN, "ABC1D23", 130.16, true);
        MainActivity main = startMain();
        clickOption(openMenu(main), 21);
        Intent next = nextStarted(IrregularityHistoryActivity.class);
        assertNotNull("the menu opens the history", next);
        IrregularityHistoryActivity history = openInFront(IrregularityHistoryActivity.class, next);
        RecyclerView rows = history.findViewById(R.id.mainList);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals("the paid one is listed", 1, rows.getAdapter().getItemCount());
        String shown = dialogTextOf(rows);
        assertTrue("with its plate and value: " + shown, shown.contains("ABC1D23") && shown.contains("130,16"));

        click(((app.irregularity.list.IrregularityCardHolder) row(rows, 0)).getCardMiddle());
        Intent open = nextStarted(IrregularityHistoryDetailActivity.class);
        assertNotNull("the card opens the detail", open);
        IrregularityHistoryDetailActivity detail = screens.build(IrregularityHistoryDetailActivity.class, open).setup().get();
        RecyclerView item = detail.findViewById(R.id.mainList);
        idle();
        String details = dialogTextOf(item);
        assertTrue("the detail shows it paid, with its place: " + details, details.contains("Pago") && details.contains("Rua do Bom Jesus") && details.contains("ABC1D23"));
    }

    /**
     * Irregularities, pay by credit card: the card picked as credit pays on the payment form (ws42); the stand-in
     * charges the card and answers with the charge's page, which opens; the charge stays pending until the test pays it,
     * then it is paid.
     */
    @Test
    public void irregularityPaidByCreditCardIsChargedToTheCard() throws Exception {
        IrregularityActivity screen = irregularityWithCardPicked(0);
        assertEquals(PaymentType.CREDIT, screen.getPaymentType());
        click(screen.binding.btResumeRegularizeNow);
        Intent page = nextStarted(br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity.class);
        assertNotNull("the charge's page opens: " + server.requests().subList(Math.max(0, server.requests().size() - 2), server.requests().size()), page);
        assertTrue("at the card charge's address: " + page.getStringExtra("url"), String.valueOf(page.getStringExtra("url")).contains("/card/"));
        String charges = String.join(",", server.state().chargesOf(LOGIN));
        assertTrue("the card is charged the total, pending: " + charges, charges.contains(":card ") && charges.contains("1111:129.55:pending") && !charges.contains(":debit:"));
        server.state().markAllPaid();
        assertTrue("once paid, the charge is paid: " + server.state().chargesOf(LOGIN), String.join(",", server.state().chargesOf(LOGIN)).contains("1111:129.55:paid"));
    }

    /** Irregularities list, PIX: the list's payment choice picked as PIX; "Regularizar agora" opens the PIX screen with the total. */
    @Test
    public void irregularitiesOfTheListArePaidByPix() throws Exception {
        server.state().addIrregularity(LOGIN, "ABC1D23", 87.45);
        server.state().addIrregularity(LOGIN, "XYZ9A88", 42.10);
        IrregularityActivity screen = openIrregularities(pastThePopup(startAtThePopup()));
        String rows = dialogTextOf(screen.binding.rvIrregularities);
        assertTrue("each row shows its plate and value under their labels: " + rows,
                rows.contains("XYZ9A88") && rows.contains("87,45") && rows.contains("42,10") && rows.contains("Placa") && rows.contains("Valor"));
        click(screen.binding.cardLayout);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity payments = paymentChoice(pick);
        click(paymentRow(payments, "PIX"));
        backTo(screen, payments, pick);
        click(screen.binding.btResumeRegularizeNow);
        Intent opened = nextStarted(PixActivity.class);
        assertNotNull("the PIX screen opens: " + server.requests().get(server.requests().size() - 1), opened);
        PixActivity pix = screens.build(PixActivity.class, opened).setup().get();
        assertTrue("with the total", shown((TextView) pix.binding.emailInput).contains("129,55"));
    }

    /** Irregularities list, debit refused: the irregularities were paid meanwhile; the refusal shows its message, no page opens, and the button can be pressed again. */
    @Test
    public void aRefusedIrregularityPaymentShowsItsMessage() throws Exception {
        IrregularityActivity screen = irregularityWithCardPicked(1);
        server.state().payIrregularities(LOGIN);
        ShadowDialog.reset();
        click(screen.binding.btResumeRegularizeNow);
        idleUntil(() -> dialogText(ShadowDialog.getLatestDialog()).contains("não encontrado"));
        assertTrue("the refusal's message: " + dialogText(ShadowDialog.getLatestDialog()), dialogText(ShadowDialog.getLatestDialog()).contains("Produto não encontrado"));
        assertEquals("no page opens", null, nextStarted(br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity.class));
        assertTrue("the button can be pressed again", screen.binding.btResumeRegularizeNow.isEnabled());
    }

    /** With a card and two open irregularities: past the popup, Main's menu opens the irregularities (their total); the payment choice's card picked as [type] (0 credit, 1 debit). */
    private IrregularityActivity irregularityWithCardPicked(int type) throws Exception {
        server.state().addCard(LOGIN, "4111111111111111");
        server.state().addIrregularity(LOGIN, "ABC1D23", 87.45);
        server.state().addIrregularity(LOGIN, "XYZ9A88", 42.10);
        IrregularityActivity screen = openIrregularities(pastThePopup(startAtThePopup()));
        assertTrue("the list shows the total", shown(screen.binding.tvAmount).contains("129,55"));

        click(screen.binding.cardLayout);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity payments = paymentChoice(pick);
        View card = paymentRow(payments, "1111");
        ShadowDialog.reset();
        click(card);
        idle();
        androidx.appcompat.app.AlertDialog types = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("credit or debit is asked", types);
        pickItem(types, type);
        TextView ok = types.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue("the dialog's OK reads on its white", ok.getCurrentTextColor() != android.graphics.Color.WHITE);
        click(ok);
        idle();
        assertTrue("the choice closes", payments.isFinishing());
        backTo(screen, payments, pick);
        return screen;
    }

    /**
     * Parking activation (santos' flow, ConfirmNewBuyZaeActivity): only santos' map (and five other cities') opens this screen,
     * and the tests run as recife; the screen is started as santos' map starts it: the same ATIVAR request that the
     * parked-out car's card makes the recife map start, aimed at santos' screen (MapsFragment.handleAction).
     * The options (ws47) list the balance and its rates; the balance row and the first rate tapped, buy, the
     * confirmation sheet's slide: the activation (ws48) starts the session on the stand-in, paid from the balance,
     * and the screen closes.
     */
    @Test
    public void parkingIsActivatedOnTheOptionsScreenFromBalance() throws Exception {
        server.state().addVehicle(LOGIN, "ABC1D23", "C");
        server.state().setBalance(LOGIN, 10);
        Class<br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity> santos =
                br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity.class;
        Intent buy = new Intent(activateFromTheCard(openParkingMap(startMain()))).setClass(app, santos);
        br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity screen = openInFront(santos, buy);
        RecyclerView options = screen.binding.rvParkingOption;
        idleUntil(() -> options.getAdapter().getItemCount() > 0);
        assertTrue("the options arrive (ws47): " + dialogText(ShadowDialog.getLatestDialog()) + " / "
                + server.requests().subList(Math.max(0, server.requests().size() - 2), server.requests().size()), options.getAdapter().getItemCount() > 0);
        app.irregularity.list.PaymentOptionCardViewHolder balance = (app.irregularity.list.PaymentOptionCardViewHolder) row(options, 0);
        assertEquals("the options list the balance first", "Saldo", shown(balance.getTitle()));
        click(balance.getRateLayout());
        idle();
        RecyclerView rates = screen.binding.rvRates;
        assertTrue("the balance's rates are listed", rates.getAdapter().getItemCount() > 0);
        click(((app.irregularity.list.CityViewHolder) row(rates, 0)).getRateLayout());
        idle();
        click(screen.binding.btBuyZae);
        slideToConfirm(screen);
        assertEquals("the session runs on the stand-in", 1, server.state().activeParkingsOf(LOGIN).size());
        assertEquals("paid from the balance", 8.0, server.state().balanceOf(LOGIN), 0.001);
        assertTrue("the screen closes", screen.isFinishing());
    }

    /**
     * Parking activation (caraguatatuba's flow, ConfirmNewBuyZaeMapActivity): only caraguatatuba's map (and eight other cities')
     * opens this screen, and the tests run as recife; it is started as that map starts it: the ATIVAR request of the
     * parked-out car's card, aimed at that screen. On its sector map a sector's line loads its rates; the balance
     * pays and ws64 parks there.
     */
    @Test
    public void parkingIsActivatedInASectorPickedOnTheMap() throws Exception {
        server.state().addVehicle(LOGIN, "ABC1D23", "C");
        server.state().setBalance(LOGIN, 10);
        BikeMapFragment map = openParkingMap(startMain());
        idleUntil(() -> MapsStandIn.lastMap() != null);
        reportPlace(map, -8.0611, -34.8831);
        Intent buy = new Intent(activateFromTheCard(map)).setClass(app, ConfirmNewBuyZaeMapActivity.class);
        ConfirmNewBuyZaeMapActivity screen = openInFront(ConfirmNewBuyZaeMapActivity.class, buy);
        idleUntil(() -> MapsStandIn.lastMap().polylineCount() == 2);
        assertEquals("each sector's line is drawn", 2, MapsStandIn.lastMap().polylineCount());
        MapsStandIn.lastMap().clickPolyline(1);
        RecyclerView rates = screen.binding.rvRates;
        idleUntil(() -> rates.getAdapter().getItemCount() > 0);
        assertEquals("the sector picked", "Setor 2 - Recife Antigo", shown(screen.binding.tvSectorName));
        click(((app.irregularity.list.RateViewHolder) row(rates, 0)).getRateLayout());
        idle();
        click(screen.binding.btBuyZae);
        slideToConfirm(screen);
        assertEquals("the session runs on the stand-in", 1, server.state().activeParkingsOf(LOGIN).size());
        assertTrue("ws64 parks in the sector picked", server.requests().stream().anyMatch(form -> "ws64".equals(form.get("ws")) && "S2".equals(form.get("sectorToken"))));
        assertEquals("paid from the balance", 8.0, server.state().balanceOf(LOGIN), 0.001);
        assertTrue("the screen closes", screen.isFinishing());
    }

    /** Buy's confirmation sheet on [screen] is slid to confirm; then until the screen closes. */
    private static void slideToConfirm(androidx.fragment.app.FragmentActivity screen) throws InterruptedException {
        idle();
        app.checkout.ui.PaymentConfirmFragment sheet = find(screen.getSupportFragmentManager(), app.checkout.ui.PaymentConfirmFragment.class);
        assertNotNull("buy asks to confirm on the sheet", sheet);
        sheet.getBinding().slideView.completeSlider();
        idleUntil(screen::isFinishing);
    }

    /** The purchase screen [buy] opens; the user picks its first rate, pays from the balance and buys: the screen closes. */
    private ConfirmBuyZaeActivity buyFirstRateFromBalance(Intent buy) throws Exception {
        ConfirmBuyZaeActivity screen = openInFront(ConfirmBuyZaeActivity.class, buy);
        idleUntil(() -> screen.binding.btBuyZae.isEnabled());
        pickFirstRate(screen);
        TurnCardActivity turn = openPaymentChoice(screen);
        click(turn.binding.layoutBalance);
        backTo(screen, turn, turn.getIntent());
        click(screen.binding.btBuyZae);
        idleUntil(screen::isFinishing);
        return screen;
    }

    /** With a car and credits, the parking map has the fix ([latitude], [longitude]); the car's card buys its first rate from the balance: the app parks it there. */
    private BikeMapFragment parkHere(double latitude, double longitude) throws Exception {
        server.state().addVehicle(LOGIN, "ABC1D23", "C");
        server.state().setBalance(LOGIN, 10);
        MainActivity main = startMain();
        BikeMapFragment map = openParkingMap(main);
        idleUntil(() -> MapsStandIn.lastMap() != null);
        reportPlace(map, latitude, longitude);
        Intent buy = activateFromTheCard(map);
        ConfirmBuyZaeActivity screen = buyFirstRateFromBalance(buy);
        assertEquals("parked on the stand-in", 1, server.state().activeParkingsOf(LOGIN).size());
        backTo(main, screen, buy);
        onCard(map, app.getString(R.string.bill_type_deactivate));
        return map;
    }

    /** The device reports its place to the location callback the parking map registered. */
    private void reportPlace(BikeMapFragment map, double latitude, double longitude) throws Exception {
        java.lang.reflect.Field field = BikeMapFragment.class.getDeclaredField("locationCallback");
        field.setAccessible(true);
        android.location.Location here = new android.location.Location("fused");
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        ((com.google.android.gms.location.LocationCallback) field.get(map)).onLocationResult(
                com.google.android.gms.location.LocationResult.create(java.util.List.of(here)));
        idle();
    }

    /** The list's row [position] as the screen lays it out, scrolled to as a user does. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("the list shows row " + position, holder);
        return holder;
    }

    /** The parked-out car's card tapped on the parking map: the map starts the purchase screen (its intent). */
    private Intent activateFromTheCard(BikeMapFragment map) throws InterruptedException {
        tap(onCard(map, "ABC1D23"));
        Intent buy = nextStarted(ConfirmBuyZaeActivity.class);
        assertNotNull("the card opens the purchase screen", buy);
        return buy;
    }

    /** The visible view of the parking map's card showing [text], once the card shows it. */
    private static View onCard(BikeMapFragment map, String text) throws InterruptedException {
        idleUntil(() -> findText(map.requireView(), text) != null);
        View found = findText(map.requireView(), text);
        assertNotNull("the card shows " + text + ": " + dialogTextOf(map.requireView()), found);
        return found;
    }

    /** The card's flip control tapped: the card turns to its other face. */
    private static void flipCard(BikeMapFragment map) {
        View toggle = findVisible(map.requireView(), R.id.parkedCardToggle);
        assertNotNull("the card's flip control shows", toggle);
        click(toggle);
    }

    /** A finger on [view]: the touch goes to what takes it there (it or a parent). */
    private static void tap(View view) {
        click(view);
    }

    /** A tap on [view], which the user sees: it and every parent are visible. */
    private static void click(View view) {
        Screens.tap(view);
    }

    /** The text of [view], which the user sees: it and every parent are visible. */
    private static String shown(TextView view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertEquals("a read view and its parents are visible: " + v, View.VISIBLE, v.getVisibility());
        }
        return view.getText().toString();
    }

    /** [type] opened with [intent] in front, with the window's focus (Screens pauses the screens below). */
    private <T extends Activity> T openInFront(Class<T> type, Intent intent) {
        T screen = screens.build(type, intent).setup().windowFocusChanged(true).get();
        idle();
        return screen;
    }

    /** [type] opened with [intent] over the screens open (Screens pauses them). */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return screens.build(type, intent).setup().get();
    }

    /** [above] closes with its result for [request]: the user is back on [below], which has it and is resumed. */
    private void backTo(Activity below, Activity above, Intent request) {
        screens.back(below, above, request);
        idle();
    }

    /** The user closes [dialog] with its OK button. */
    private static void closeDialog(Dialog dialog) {
        click(dialog.findViewById(android.R.id.button1));
    }

    /** A tap on row [position] of the list [dialog] shows. */
    private static void pickItem(androidx.appcompat.app.AlertDialog dialog, int position) {
        android.widget.ListView items = dialog.getListView();
        idle();
        View row = items.getChildAt(position - items.getFirstVisiblePosition());
        assertNotNull("the dialog shows row " + position + ": " + dialogText(dialog), row);
        click(row);
    }

    // --- the app's own way to its screens ---

    /** The launcher with a returning user's token, until it starts the next screen (its intent). */
    private Intent launch() throws Exception {
        launchSplash();
        Intent[] reached = {null};
        idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) reached[0] = next;
            return reached[0] != null;
        });
        return reached[0];
    }

    /** The launcher started with a returning user's token (kept as [splash]). */
    private Activity launchSplash() throws Exception {
        String token = server.returningUserToken(LOGIN);
        app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit().putString("PREF_KEY_USER_TOKEN", token).commit();
        splash = screens.launcher().setup().get();
        return splash;
    }

    /** The start with an open irregularity: the forced popup. */
    private IrregularityPopupActivity startAtThePopup() throws Exception {
        launchSplash();
        Intent popupIntent = nextStarted(IrregularityPopupActivity.class);
        assertNotNull("the forced popup", popupIntent);
        return openInFront(IrregularityPopupActivity.class, popupIntent);
    }

    /** The popup's "not now": it closes and the splash goes on to Main. */
    private MainActivity pastThePopup(IrregularityPopupActivity popup) throws Exception {
        click(popup.binding.declineText);
        assertTrue("not now closes the popup", popup.isFinishing());
        shadowOf(splash).receiveResult(popup.getIntent(), shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        Intent next = nextStarted(MainActivity.class);
        assertNotNull("the splash goes on to Main", next);
        return openInFront(MainActivity.class, next);
    }

    /** Main's menu opens the irregularities, once their list shows. */
    private IrregularityActivity openIrregularities(MainActivity main) throws Exception {
        clickOption(openMenu(main), 18);
        Intent next = nextStarted(IrregularityActivity.class);
        assertNotNull("the menu opens the irregularities", next);
        IrregularityActivity screen = openInFront(IrregularityActivity.class, next);
        idleUntil(() -> screen.binding.listLayout.getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The payment choice (PaymentsActivity) opened with [pick]. */
    private br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity paymentChoice(Intent pick) {
        assertEquals(br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity.class.getName(), pick.getComponent().getClassName());
        return open(br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity.class, pick);
    }

    /** The payment choice's row showing [text]: the part a user taps. */
    private static View paymentRow(br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity payments, String text) {
        RecyclerView options = payments.binding.rvListPayment;
        View found = null;
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = row(options, i);
            if (dialogTextOf(row.itemView).contains(text)) found = ((app.irregularity.list.PaymentOptionViewHolder) row).getRateLayout();
        }
        assertNotNull("the choice offers " + text + ": " + dialogTextOf(options), found);
        return found;
    }

    /** The launcher with a returning user's token: Main opens and is shown with the window's focus. */
    private MainActivity startMain() throws Exception {
        Intent reached = launch();
        assertNotNull("the start reaches a screen", reached);
        assertEquals(MainActivity.class.getName(), reached.getComponent().getClassName());
        return openInFront(MainActivity.class, reached);
    }

    /** Main's menu item, then the menu's "my vehicles" option. */
    private VehicleTabsFragment openVehicles(MainActivity main) throws Exception {
        HomeMenuFragment menu = openMenu(main);
        clickOption(menu, 0);
        idleUntil(() -> find(main.getSupportFragmentManager(), VehicleTabsFragment.class) != null);
        VehicleTabsFragment tabs = find(main.getSupportFragmentManager(), VehicleTabsFragment.class);
        assertNotNull("my vehicles opens", tabs);
        return tabs;
    }

    /** Main's parking map tab (the map with the vehicle cards). */
    private BikeMapFragment openParkingMap(MainActivity main) throws Exception {
        click(main.findViewById(R.id.navigation_bike));
        idle();
        BikeMapFragment map = find(main.getSupportFragmentManager(), BikeMapFragment.class);
        assertNotNull("the parking map shows", map);
        return map;
    }

    /** The rate row opens ZaeRateActivity; its first rate answers the purchase screen. */
    private void pickFirstRate(ConfirmBuyZaeActivity screen) {
        click(screen.binding.clOptionRate);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ZaeRateActivity.class.getName(), pick.getComponent().getClassName());
        ZaeRateActivity rates = open(ZaeRateActivity.class, pick);
        RecyclerView list = findRecycler(rates.getWindow().getDecorView());
        assertTrue("the rates of the car are offered", list.getAdapter().getItemCount() > 0);
        click(row(list, 0).itemView.findViewById(R.id.container));
        backTo(screen, rates, pick);
    }

    /** The payment row opens the payment choice screen. */
    private TurnCardActivity openPaymentChoice(ConfirmBuyZaeActivity screen) {
        click(screen.binding.clOptionPay);
        Intent choice = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TurnCardActivity.class.getName(), choice.getComponent().getClassName());
        return open(TurnCardActivity.class, choice);
    }

    /** The next started screen of [type] (others started before it are passed over), or null. */
    private Intent nextStarted(Class<?> type) throws InterruptedException {
        Intent[] found = {null};
        idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /** The list row of [plate]: its delete image, then the removal dialog's confirm. */
    private void removeRow(MainActivity main, app.login.VehicleListFragment list, String plate) {
        RecyclerView rows = findRecycler(list.requireView());
        app.adapter.TicketViewHolder2 row = null;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            app.adapter.TicketViewHolder2 each = (app.adapter.TicketViewHolder2) row(rows, i);
            if (plate.contentEquals(each.getTitleView().getText())) row = each;
        }
        assertNotNull("the list shows " + plate, row);
        click(row.getDeleteImage());
        idle();
        app.ui.callback.VehicleDetailFragment confirm = find(main.getSupportFragmentManager(), app.ui.callback.VehicleDetailFragment.class);
        assertNotNull("the removal is asked to be confirmed", confirm);
        click(confirm.getBinding().btnConfirm);
        idle();
    }

    /** The visible view of [id] (none inside a hidden parent), or null. */
    static View findVisible(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findVisible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of [type] under [view], or null. */
    static View findType(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible view showing [text], or null. */
    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private HomeMenuFragment openMenu(MainActivity main) {
        click(main.findViewById(R.id.navigation_mobc));
        idle();
        HomeMenuFragment menu = find(main.getSupportFragmentManager(), HomeMenuFragment.class);
        assertNotNull("the menu shows", menu);
        return menu;
    }

    /** Taps the menu's option [id] (the menu lists the options in their id order). */
    private void clickOption(HomeMenuFragment menu, int id) {
        click(row(findRecycler(menu.requireView()), id).itemView);
        idle();
    }

    static RecyclerView findRecycler(View view) {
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

    /** The text of the visible views (none inside a hidden parent). */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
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
