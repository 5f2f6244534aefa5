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
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.config.RequestCodes;
import app.cytador.ChooseBikeFragment;
import app.cytador.CytaDorFragment;
import app.dradalix.HomeMenuFragment;
import app.map.BikeMapFragment;
import app.prefs.PreferenceStore;
import app.ui.callback.ReportFormFragment;
import br.com.renvavex.plataformamobc.R;
import br.com.renvavex.plataformamobc.data.models.CytaDor;
import br.com.renvavex.plataformamobc.data.models.Ticket;
import br.com.renvavex.plataformamobc.data.models.UsageHistory;
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity;
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity;
import br.com.renvavex.plataformamobc.ui.activities.bike.CytaDorActivity;
import br.com.renvavex.plataformamobc.ui.activities.bike.SpeedActivity;
import br.com.renvavex.plataformamobc.ui.activities.buypass.BuyPassActivity;
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity;
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity;
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity;
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity;
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;
import br.com.renvavex.plataformamobc.ui.fragments.rate.RateActivity;
import stubs.backend.BackendServer;
import stubs.maps.MapsStandIn;

/**
 * The bike jobs, each from the app's start (the launcher, then Main) against the
 * backend stand-in, by a user's steps: tabs, menu rows, buttons and list rows tapped, the place given
 * to the location callback the map registered, Main paused when a screen opens over it.
 */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the screens drawn as on a phone
@RunWith(RobolectricTestRunner.class)
public class BikeJobsTest {
    @org.junit.Rule
    public final Screens screens = new Screens();

    private static final String LOGIN = "ana@example.com";
    /** Beside station 1 (Marco Zero). */
    private static final double[] MARCO_ZERO = {-8.0632, -34.8712};

    private final BackendServer server = new BackendServer();
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void startBackend() throws Exception {
        server.addUser("Ana", LOGIN, "81988887777", "12345678909", "right-pass");
        server.start(0);
        System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        MapsStandIn.install(app);
        // The device creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // A returning user: the token the login stored on an earlier run.
        app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit()
                .putString("PREF_KEY_USER_TOKEN", server.returningUserToken(LOGIN)).commit();
        // What the user allowed on an earlier run: the place and notifications.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty(RetrofitBuilder.BASE_URL_PROPERTY);
    }

    /** The map's station button opens the station list; its rows show each station, its number on its badge, a favourite's box ticked; a row tapped goes back to the map. */
    @Test
    public void stationListFromTheMapShowsTheStations() throws Exception {
        server.state().likeStation(LOGIN, 2);
        BikeMapFragment map = openMap(MARCO_ZERO);
        CytaDorActivity list = openStationList(map);
        RecyclerView rows = chooseTab(list).requireView().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        View first = row(rows, 0).itemView;
        assertEquals("Marco Zero", text(first, R.id.stationTitle));
        assertTrue(text(first, R.id.stationTitleDistance), text(first, R.id.stationTitleDistance).endsWith(" m"));
        assertEquals("Em operação", text(first, R.id.stationTitleStatus));
        View badge = first.findViewById(R.id.viewStation);
        assertTrue("the number on its badge", badge.isShown() && badge.getHeight() > 0 && "1".equals(text(first, R.id.stationNumber)));
        assertFalse("not a favourite", ((CompoundButton) first.findViewById(R.id.stationFavoriteCheckBox)).isChecked());
        View favourite = row(rows, 1).itemView;
        assertTrue("the favourite's box", ((CompoundButton) favourite.findViewById(R.id.stationFavoriteCheckBox)).isChecked());
        tap(first);
        assertTrue("the list closes", list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("Marco Zero", ((CytaDor) shadowOf(list).getResultIntent().getParcelableExtra("station")).getName());
        returnToMain(list);
    }

    /** The search narrows the station list; a row's favourite box marks the station on the stand-in and the favourites tab shows it. */
    @Test
    public void stationSearchAndFavourite() throws Exception {
        CytaDorActivity list = openStationList(openMap(MARCO_ZERO));
        ChooseBikeFragment choose = chooseTab(list);
        RecyclerView rows = choose.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        ((TextView) choose.requireView().findViewById(R.id.edtSearch)).setText("boa");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        tap(row(rows, 0).itemView.findViewById(R.id.stationFavoriteCheckBox));
        waitFor(() -> !server.state().favouriteStationsOf(LOGIN).isEmpty());
        assertEquals(List.of(3), server.state().favouriteStationsOf(LOGIN));
        tapTab(list, 1); // "Estações": the favourites
        CytaDorFragment favourites = ParkingJobsTest.find(list.getSupportFragmentManager(), CytaDorFragment.class);
        RecyclerView favouriteRows = favourites.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> favouriteRows.getAdapter().getItemCount() == 1);
        assertEquals("Boa Viagem", text(row(favouriteRows, 0).itemView, R.id.stationTitle));
    }

    /** During a trip the tickets screen's speed button opens the speed screen, which shows the ridden bike and the speed from the position updates. */
    @Test
    public void speedScreenShowsTheTripsSpeed() throws Exception {
        long ticket = server.state().addTicket(LOGIN, "P1D");
        server.state().startTrip(LOGIN, ticket, "1002");
        startMain();
        SubTabTicketActivity tickets = openTickets();
        View speed = tickets.binding.availableBike.buttonStationReserve;
        assertEquals("the speed button shows during the trip", View.VISIBLE, speed.getVisibility());
        assertEquals("the trip's clock counts from its start", "00:0", tickets.binding.availableBike.chronometer.clock.getText().toString().substring(0, 4));
        tap(speed);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SpeedActivity screen = open(tickets, SpeedActivity.class).get();
        waitFor(() -> "1002".contentEquals(screen.binding.titleText.getText()));
        assertEquals("1002", screen.binding.titleText.getText().toString());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-8.0600);
        here.setLongitude(-34.8750);
        here.setSpeed(5f);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        idle();
        assertEquals("18.0 km/h", ((TextView) screen.binding.speedText).getText().toString());
    }

    /**
     * From the tickets screen, take a bike at the nearest station's dock (the bike choice screen); the tickets
     * screen then shows the reservation, whose cancel (and yes) frees the dock and the pass.
     */
    @Test
    public void bikeIsTakenAtTheNearestStationsDockThenTheReservationCancelled() throws Exception {
        server.state().addTicket(LOGIN, "P1D");
        openBikeChoice(MARCO_ZERO);
        AlertDialog release = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView text = release.findViewById(android.R.id.message);
        assertEquals("Retire a bicicleta da doca 2 da estação 1 - Marco Zero.", text.getText().toString());
        tap(release.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> !server.state().reservationOf(LOGIN).isEmpty());
        assertEquals("1004@1:2", server.state().reservationOf(LOGIN));

        SubTabTicketActivity screen = openTickets();
        assertEquals("RESERVED", screen.getTicket().status().state());
        tap(screen.binding.stepStation.stationReserve);
        idle();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "AVAILABLE".equals(screen.getTicket().status().state()));
        assertEquals("the dock's bike is free again", "", server.state().reservationOf(LOGIN));
        assertEquals("the pass can take a bike again", View.VISIBLE, screen.binding.buyBikeContainer.cardFree.getVisibility());
    }

    /** Taking a bike: farther than the rule's distance from the station, the dialog says so (the distance rule's message). */
    @Test
    public void farFromTheStationTheDistanceRuleIsShown() throws Exception {
        server.state().addTicket(LOGIN, "P1D");
        openBikeChoice(new double[] {-8.0700, -34.8711}); // ~770 m south of Marco Zero
        AlertDialog release = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView text = release.findViewById(android.R.id.message);
        assertEquals("Você está longe da estação Marco Zero: aproxime-se (até 150 m) para retirar a bicicleta da doca 2.", text.getText().toString());
    }

    /** The map gets the device's place, then the tickets screen's take button, its dialog, and the bike choice at the nearest station with dock 2 chosen and asked for. */
    private void openBikeChoice(double[] where) throws Exception {
        openMap(where);
        SubTabTicketActivity screen = openTickets();
        tap(screen.binding.buyBikeContainer.buttonBuy);
        idle();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ChooseBikeActivity choose = open(screen, ChooseBikeActivity.class).get();
        assertEquals("Marco Zero", choose.binding.title.getText().toString());
        choose.binding.pager.setCurrentItem(1, false); // the user swipes to dock 2
        idle();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tap(choose.binding.btRetirarReservar);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

    }

    /** The tickets screen shows the user's monthly pass; its switch turns the automatic renewal on. */
    @Test
    public void ticketScreenTurnsThePassRenewalOn() throws Exception {
        long pass = server.state().addTicket(LOGIN, "P30D");
        startMain();
        SubTabTicketActivity screen = openTickets();
        assertEquals("Passe mensal", screen.binding.buyBikeContainer.plansName.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.buyBikeContainer.switchChooseFreeBike.getVisibility());
        tap(screen.binding.buyBikeContainer.switchChooseFreeBike);
        idle();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> server.state().autoRenewOf(LOGIN, pass));
        assertTrue("the pass renews itself", server.state().autoRenewOf(LOGIN, pass));
    }

    /**
     * A pass's card on the map opens the QR screen; a QR code read there releases the bike
     * with the pass. The map lists pass cards (BikeView's ticket card, whose title's tap is
     * TicketActionListener's UNLOCK: the QR screen with the pass) only in the flavors northTenant,
     * southTenant, eastTenant, westTenant and centralTenant (BikeMapFragment.loadVehicleCards), while
     * the default flavor's map lists the user's vehicles. So the map's card pager is handed the
     * passes the stand-in answered as those flavors' maps hand them; the card's tap starts the QR
     * screen. The scanner's decoded code goes to the callback the screen gave it.
     */
    @Test
    public void qrCodeReleasesTheBike() throws Exception {
        server.state().addTicket(LOGIN, "P1D");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH);
        BikeMapFragment map = openMap(MARCO_ZERO);
        map.getViewModel().updateItems(new java.util.ArrayList<Object>(new PreferenceStore(app).getTickets()));
        idle();
        androidx.viewpager.widget.ViewPager pager = map.requireView().findViewById(R.id.viewPager);
        tap(pager.getChildAt(0).findViewById(R.id.subscriptionTitle));
        ShadowActivity.IntentForResult qr;
        do qr = shadowOf(main.get()).getNextStartedActivityForResult(); // past the map's Play services check (the store app)
        while (qr != null && qr.intent.getComponent() == null);
        assertEquals(QrCodeActivity.class.getName(), qr.intent.getComponent().getClassName());
        QrCodeActivity screen = screens.build(QrCodeActivity.class, qr.intent).setup().get();
        idle();
        scannerCallback(screen).barcodeResult(new BarcodeResult(new Result("BIKE-1001", null, null, BarcodeFormat.QR_CODE), null));
        idle();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> !server.state().tripsOf(LOGIN).isEmpty());
        assertEquals(List.of("1001:1->-:0"), server.state().tripsOf(LOGIN));
        // A second after the answer the screen hands the released bike's lock to the Bluetooth unlock.
        waitFor(() -> "1001".equals(screen.getScanner().getCode()));
        assertEquals("1001", screen.getScanner().getCode());
    }

    /** The callback the QR screen gave its scanner view (decodeSingle), which the decoder calls with what the camera read. */
    private static BarcodeCallback scannerCallback(QrCodeActivity screen) throws Exception {
        Object view = screen.binding.scannerView;
        if (view instanceof com.journeyapps.barcodescanner.DecoratedBarcodeView) {
            view = ((com.journeyapps.barcodescanner.DecoratedBarcodeView) view).getBarcodeView();
        }
        java.lang.reflect.Field field = com.journeyapps.barcodescanner.BarcodeView.class.getDeclaredField("callback");
        field.setAccessible(true);
        return (BarcodeCallback) field.get(view);
    }

    /**
     * The trip detail's stars rate an ended trip on the stand-in. The usage history
     * (UsageHistoryFragment, the bike flavors' menu history, e.g. bicicletar) opens this detail
     * (DetailHistoricBikeActivity) from a row; the default flavor's history lists parking usages.
     * So it is started here as that row starts it, with the history item as the stand-in answers
     * it (BikeOperations.usage: tokenHistory, rating, bikeNumber) and the list's default filter.
     */
    @Test
    public void ratingStarsRateTheTrip() throws Exception {
        String usage = server.state().addEndedTrip(LOGIN, "1001", 2);
        startMain();
        UsageHistory history = new Gson().fromJson("{\"tokenHistory\":\"" + usage + "\",\"rating\":0,\"bikeNumber\":\"1001\"}", UsageHistory.class);
        Intent intent = new Intent(app, DetailHistoricBikeActivity.class).putExtra(RequestCodes.EXTRA_USAGE_HISTORY, history)
                .putExtra(RequestCodes.EXTRA_FILTER_DAYS, "30");
        DetailHistoricBikeActivity screen = screens.build(DetailHistoricBikeActivity.class, intent).setup().get();
        idle();
        touch(screen.findViewById(R.id.detail_trip_rating), 4);
        waitFor(() -> server.state().tripsOf(LOGIN).get(0).endsWith(":4"));
        assertEquals(List.of("1001:1->2:4"), server.state().tripsOf(LOGIN));
    }

    /** A user's finger on the [stars]th star of [bar] (down, then up at the same place). */
    private static void touch(RatingBar bar, int stars) {
        Screens.assertTappable(bar);
        assertTrue("the stars are laid out", bar.getWidth() > 0);
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.25f) / bar.getNumStars();
        float y = bar.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Main's menu "report a problem" lists the problems the stand-in answered; a bike problem is reported with its description. */
    @Test
    public void problemReportIsSent() throws Exception {
        ReportProblemsActivity screen = openReport();
        submitReport(screen, "O pneu dianteiro está furado");
        waitFor(() -> server.state().problemReportCount() == 1);
        assertEquals(1, server.state().problemReportCount());
    }

    /** Problem report: an empty description is refused and the screen shows the message. */
    @Test
    public void emptyProblemDescriptionShowsTheMessage() throws Exception {
        ReportProblemsActivity screen = openReport();
        submitReport(screen, "");
        waitFor(() -> messageShown("Descreva o problema."));
        assertTrue("the screen shows the refusal", messageShown("Descreva o problema."));
        assertEquals(0, server.state().problemReportCount());
    }

    private ActivityController<ReportProblemsActivity> report;

    /** Main's menu option 7 (report a problem), then the bike problem picked from the list. */
    private ReportProblemsActivity openReport() throws Exception {
        startMain();
        ProblemsActivity problems = openFromMenu(7, ProblemsActivity.class).get();
        RecyclerView list = problems.findViewById(R.id.rvList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View bike = row(list, 0).itemView;
        assertEquals("Bicicleta", ((TextView) firstOfType(bike, TextView.class)).getText().toString());
        tap(firstOfType(bike, com.google.android.material.button.MaterialButton.class));
        ShadowActivity.IntentForResult next = shadowOf(problems).getNextStartedActivityForResult();
        assertEquals(ReportProblemsActivity.class.getName(), next.intent.getComponent().getClassName());
        report = screens.build(ReportProblemsActivity.class, next.intent).setup();
        return report.get();
    }

    private void submitReport(ReportProblemsActivity screen, String description) {
        screen.binding.titleLayout.getEditText().setText("Bicicleta 1001");
        screen.binding.detailLayout.getEditText().setText("Estação Marco Zero");
        idle();
        tap(firstOfType(row(screen.binding.rvList, 0).itemView, CompoundButton.class));
        idle();
        assertTrue("advance enabled once the fields are filled and a problem chosen", screen.binding.btnAdvance.isEnabled());
        tap(screen.binding.btnAdvance);
        idle();
        ReportFormFragment form = (ReportFormFragment) screen.getSupportFragmentManager().findFragmentByTag("Remove_vehicle");
        waitFor(() -> form.getBinding().btnConfirm.getWidth() > 0); // the form's dialog shows
        form.getBinding().etDescription.setText(description);
        // The report screen has the window's focus when the answer comes; the controller call idles
        // the main looper, so it goes before the request (an answer already back would be dropped).
        report.windowFocusChanged(true);
        tap(form.getBinding().btnConfirm);
        idle();
    }

    /** Main's menu fare table (RateActivity) lists the user's open rates from the stand-in. */
    @Test
    public void fareScreenListsTheOpenRates() throws Exception {
        server.state().addOpenCharge(LOGIN, "Passe diário", 10.0);
        startMain();
        RateActivity screen = openFromMenu(12, RateActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.buy_bike_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** From the tickets screen, a pass bought by credit card is charged (unpaid until paid) and appears on the tickets screen once paid. */
    @Test
    public void passBoughtByCardIsChargedThenShownOncePaid() throws Exception {
        server.state().addCard(LOGIN, "4111111111111111");
        ConfirmBuyActivity confirm = openPurchase();
        payByCard(confirm, "Cartão de crédito");
        tap(confirm.binding.btBuyAssinature);
        idle();
        // The card's security code is asked for; the user types it and confirms.
        androidx.fragment.app.Fragment code = confirm.getSupportFragmentManager().findFragmentByTag("isSecurityCodeDynamic");
        assertNotNull("the card's security code is asked for", code);
        View ok = code.requireView().findViewById(R.id.btnPaymentOption);
        waitFor(() -> ok.isAttachedToWindow() && ok.getWidth() > 0); // the dialog shows
        ((android.widget.EditText) code.requireView().findViewById(R.id.edtPaymentValue)).setText("123");
        tap(ok);

        waitFor(() -> !server.state().chargesOf(LOGIN).isEmpty());
        List<String> charges = server.state().chargesOf(LOGIN);
        assertEquals(1, charges.size());
        assertTrue(charges.get(0), charges.get(0).endsWith(":**** **** **** 1111:30.0:pending"));
        assertEquals("no pass before the charge is paid", 0, server.state().ticketCountOf(LOGIN));
        server.state().markPaid(charges.get(0).split(":")[0]);
        // The user goes back to the tickets screen, closes it with its "Fechar" button (Main is back) and opens the tickets again.
        back(purchase, ticketsScreen);
        tap(ticketsScreen.binding.viewSocialAction.btnViewSocial);
        assertTrue("the tickets screen closes", ticketsScreen.isFinishing());
        tickets.pause();
        screens.resume(main.get());
        idle();
        SubTabTicketActivity again = openTickets();
        assertEquals("Passe mensal", again.binding.buyBikeContainer.plansName.getText().toString());
    }

    /** A pass bought by debit card (the card's type chosen on the choice screen) is charged to that card. */
    @Test
    public void passBoughtByDebitIsChargedToTheCard() throws Exception {
        server.state().addCard(LOGIN, "4111111111111111");
        ConfirmBuyActivity confirm = openPurchase();
        payByCard(confirm, "Cartão de débito");
        tap(confirm.binding.btBuyAssinature);

        waitFor(() -> !server.state().chargesOf(LOGIN).isEmpty());
        List<String> charges = server.state().chargesOf(LOGIN);
        assertEquals(1, charges.size());
        assertTrue(charges.get(0), charges.get(0).contains(":30.0:"));
    }

    /** A pass bought by PIX from the tickets screen is charged (the PIX screen opens with its code) and given once paid. */
    @Test
    public void passBoughtByPixOpensThePixScreenThenGivenOncePaid() throws Exception {
        ConfirmBuyActivity confirm = openPurchase();
        choose(confirm, turn -> turn.binding.layoutPix);
        tap(confirm.binding.btBuyAssinature);
        open(confirm, PixActivity.class); // the purchase screen pauses under it
        List<String> charges = server.state().chargesOf(LOGIN);
        assertEquals(1, charges.size());
        assertTrue(charges.get(0), charges.get(0).endsWith(":pix/boleto:30.0:pending"));
        assertEquals(0, server.state().ticketCountOf(LOGIN));
        server.state().markPaid(charges.get(0).split(":")[0]);
        assertEquals(1, server.state().ticketCountOf(LOGIN));
    }

    /** A pass bought by boleto (the choice screen's payment slip row) is charged and its slip opens. */
    @Test
    public void passBoughtByBoletoIsCharged() throws Exception {
        ConfirmBuyActivity confirm = openPurchase();
        choose(confirm, turn -> turn.binding.layoutPaymentSlip);
        tap(confirm.binding.btBuyAssinature);
        open(confirm, BarcodeActivity.class); // the slip, over the paused purchase screen
        List<String> charges = server.state().chargesOf(LOGIN);
        assertEquals(1, charges.size());
        assertTrue(charges.get(0), charges.get(0).endsWith(":pix/boleto:30.0:pending"));
    }

    /** A pass picked on the pass list (BuyPassActivity, its row tapped) is the one bought: the daily pass, charged at its price. */
    @Test
    public void pickedPassIsTheOneBought() throws Exception {
        ConfirmBuyActivity confirm = openPurchase();
        tap(confirm.binding.emailInput);
        ShadowActivity.IntentForResult pickRequest = shadowOf(confirm).getNextStartedActivityForResult();
        shadowOf(confirm).getNextStartedActivity();
        assertEquals(BuyPassActivity.class.getName(), pickRequest.intent.getComponent().getClassName());
        BuyPassActivity pick = shown(screens.build(BuyPassActivity.class, pickRequest.intent).setup()).get();
        RecyclerView passes = firstOfType(pick.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> passes.getAdapter() != null && passes.getAdapter().getItemCount() > 1);
        View daily = null;
        for (int i = 0; i < passes.getAdapter().getItemCount(); i++) {
            View each = row(passes, i).itemView;
            if (textsOf(each).contains("Passe diário")) daily = each;
        }
        assertNotNull("the daily pass is listed", daily);
        tap(tappable(daily));
        assertTrue("the pass list closes", pick.isFinishing());
        screens.back(confirm, pick, pickRequest.intent);
        idle();
        choose(confirm, turn -> turn.binding.layoutPix);
        tap(confirm.binding.btBuyAssinature);
        waitFor(() -> !server.state().chargesOf(LOGIN).isEmpty());
        List<String> charges = server.state().chargesOf(LOGIN);
        assertEquals(1, charges.size());
        assertTrue(charges.get(0), charges.get(0).endsWith(":pix/boleto:10.0:pending"));
    }

    /** Main, then the tickets screen's buy button opens the pass purchase screen, which stays open once its user request answers. */
    private ConfirmBuyActivity openPurchase() throws Exception {
        startMain();
        SubTabTicketActivity tickets = openTickets();
        ticketsScreen = tickets;
        tap(tickets.binding.buttonContainer);
        purchase = open(tickets, ConfirmBuyActivity.class);
        ConfirmBuyActivity confirm = purchase.get();
        settle(1500); // the opening user request answers
        assertTrue("the purchase screen stays open", !confirm.isFinishing());
        return confirm;
    }

    private SubTabTicketActivity ticketsScreen;
    private ActivityController<ConfirmBuyActivity> purchase;
    private ActivityController<SubTabTicketActivity> tickets;

    /** The user's back (the phone's back key or gesture) on [above]: the screen closes, and [below] resumes. */
    private void back(ActivityController<? extends androidx.activity.ComponentActivity> above, Activity below) {
        above.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue("the screen closes", above.get().isFinishing());
        above.pause();
        screens.resume(below);
        idle();
    }

    /** The card row tapped on the payment choice screen, then its type ([type]: credit or debit) in the card type dialog. */
    private void payByCard(ConfirmBuyActivity confirm, String type) throws Exception {
        choose(confirm, turn -> {
            RecyclerView cards = turn.findViewById(R.id.turnCardRecyclerview);
            View card = row(cards, 0).itemView;
            assertTrue(textsOf(card), textsOf(card).contains("1111"));
            return tappable(card);
        }, () -> {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView items = dialog.getListView();
            int index = -1;
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                if (type.equals(items.getAdapter().getItem(i).toString())) index = i;
            }
            assertTrue(type + " is offered", index >= 0);
            tap(items.getChildAt(index - items.getFirstVisiblePosition()));
            tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            idle();
        });
    }

    private interface Tap {
        View on(TurnCardActivity turn) throws Exception;
    }

    private interface Step {
        void run() throws Exception;
    }

    private void choose(ConfirmBuyActivity confirm, Tap tap) throws Exception {
        choose(confirm, tap, () -> { });
    }

    /** The purchase screen's way-of-paying row opens the payment choice screen; [tap] picks there, [then] answers what it asks; its answer goes back to the purchase screen. */
    private void choose(ConfirmBuyActivity confirm, Tap tap, Step then) throws Exception {
        tap(confirm.binding.passwordInput);
        ShadowActivity.IntentForResult choice = shadowOf(confirm).getNextStartedActivityForResult();
        shadowOf(confirm).getNextStartedActivity(); // the same start, in the plain list too
        assertEquals(TurnCardActivity.class.getName(), choice.intent.getComponent().getClassName());
        TurnCardActivity turn = shown(screens.build(TurnCardActivity.class, choice.intent).setup()).get();
        View view = tap.on(turn);
        assertTrue("a row the user sees", shown(view));
        tap(view);
        idle();
        then.run();
        assertTrue("the choice screen closed", turn.isFinishing());
        screens.back(confirm, turn, choice.intent); // the user is back on the purchase screen
        idle();
    }

    /** Main's menu buy option opens the buy screen, and for a user whose buying is blocked (session's configuration.layout.buyPopupScreen.blocked) the block notice. */
    @Test
    public void blockedUserChoosingBuyFromTheMenuSeesTheBlockScreen() throws Exception {
        server.state().blockBuying(LOGIN);
        startMain();
        StatusBlockActivity block = openFromMenu(5, StatusBlockActivity.class).get();
        assertEquals("Compra bloqueada", ((TextView) block.findViewById(R.id.title)).getText().toString());
    }

    /** On Main's map, the ridden bike's card and its finish button (then the dialog's yes) end the trip at the station whose dock reported the bike; the map's trip card goes. */
    @Test
    public void tripIsEndedFromTheMapAtTheDockingStation() throws Exception {
        long ticket = server.state().addTicket(LOGIN, "P1D");
        server.state().startTrip(LOGIN, ticket, "1002");
        server.state().dockBike(LOGIN, 3);
        androidx.viewpager.widget.ViewPager pager = finishTheTrip();
        waitFor(() -> !server.state().tripsOf(LOGIN).get(0).contains("->-"));
        assertEquals(List.of("1002:2->3:0"), server.state().tripsOf(LOGIN));
        waitFor(() -> pager.getAdapter().getCount() == 0);
        assertEquals("the trip's card is gone", 0, pager.getAdapter().getCount());
        assertEquals(0, pager.getChildCount());
    }

    /** "Finalizar" before a dock has the bike is refused: the map shows the refusal and keeps the trip's card. */
    @Test
    public void refusedTripEndKeepsTheTripCard() throws Exception {
        long ticket = server.state().addTicket(LOGIN, "P1D");
        server.state().startTrip(LOGIN, ticket, "1002");
        androidx.viewpager.widget.ViewPager pager = finishTheTrip();
        waitFor(() -> messageShown("Devolva a bicicleta em uma estação."));
        assertTrue("the refusal shows", messageShown("Devolva a bicicleta em uma estação."));
        settle(1500); // the map's next refresh
        assertEquals("the trip's card stays", 1, pager.getAdapter().getCount());
    }

    /** "Finalizar" whose request cannot reach the server: the map tells the user. */
    @Test
    public void tripEndThatCannotReachTheServerShowsTheError() throws Exception {
        long ticket = server.state().addTicket(LOGIN, "P1D");
        server.state().startTrip(LOGIN, ticket, "1002");
        int closed;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        finishTheTrip(() -> System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed + "/"));
        System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, server.baseUrl());
        waitFor(() -> messageShown("Ocorreu um erro. Tente novamente."));
        assertTrue("the failure shows", messageShown("Ocorreu um erro. Tente novamente."));
    }

    private androidx.viewpager.widget.ViewPager finishTheTrip() throws Exception {
        return finishTheTrip(() -> {});
    }

    /** On Main's map, the ridden bike's card, its finish button, then (after [beforeYes]) the dialog's yes. */
    private androidx.viewpager.widget.ViewPager finishTheTrip(Runnable beforeYes) throws Exception {
        BikeMapFragment map = openMap(MARCO_ZERO);
        androidx.viewpager.widget.ViewPager pager = map.requireView().findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        View card = pager.getChildAt(0);
        assertEquals("the ridden bike's card", "1002", text(card, R.id.licensePlate));
        View finish = card.findViewById(R.id.cardFront).findViewById(R.id.details);
        assertTrue("its finish button shows", shown(finish));
        tap(finish);
        idle();
        beforeYes.run();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return pager;
    }

    // ---- the user's steps -------------------------------------------------------------------

    /** The launcher activity under the Application, up to Main (the returning user's token). */
    private MainActivity startMain() throws Exception {
        ActivityController<? extends Activity> start = screens.launcher().setup();
        Intent[] reached = {null};
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) reached[0] = next;
            return reached[0] != null;
        });
        start.pause().stop();
        main = shown(screens.build(MainActivity.class, reached[0]).setup());
        idle();
        return main.get();
    }

    /** Main's bike tab (the map), the device's place reported to the location callback the map registered, the map's first answers. */
    private BikeMapFragment openMap(double[] where) throws Exception {
        startMain();
        tap(main.get().findViewById(R.id.navigation_bike));
        idle();
        BikeMapFragment map = ParkingJobsTest.find(main.get().getSupportFragmentManager(), BikeMapFragment.class);
        assertNotNull("the map shows", map);
        java.lang.reflect.Field field = BikeMapFragment.class.getDeclaredField("locationCallback");
        field.setAccessible(true);
        waitFor(() -> {
            try {
                return field.get(map) != null && MapsStandIn.lastMap() != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        Location here = new Location("fused");
        here.setLatitude(where[0]);
        here.setLongitude(where[1]);
        ((com.google.android.gms.location.LocationCallback) field.get(map)).onLocationResult(
                com.google.android.gms.location.LocationResult.create(List.of(here)));
        settle(1500); // the map's first refresh (its timer's active vehicles request) answers
        return map;
    }

    /** The map's station button opens the station list (Main pauses under it). */
    private CytaDorActivity openStationList(BikeMapFragment map) {
        tap(map.requireView().findViewById(R.id.btnStation));
        stationListRequest = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(CytaDorActivity.class.getName(), stationListRequest.intent.getComponent().getClassName());
        main.pause();
        return shown(screens.build(CytaDorActivity.class, stationListRequest.intent).setup()).get();
    }

    private ShadowActivity.IntentForResult stationListRequest;

    /** The closed station list's answer goes back to Main, which resumes with the map. */
    private void returnToMain(CytaDorActivity list) {
        screens.back(main.get(), list, stationListRequest.intent);
        settle(1500);
    }

    private static ChooseBikeFragment chooseTab(CytaDorActivity list) {
        tapTab(list, 0); // "Escolha uma bicicleta"
        ChooseBikeFragment choose = ParkingJobsTest.find(list.getSupportFragmentManager(), ChooseBikeFragment.class);
        assertNotNull("the bike choice tab", choose);
        return choose;
    }

    /** The station screen's tab [index] tapped; the window is drawn while its page slides in. */
    private static void tapTab(CytaDorActivity list, int index) {
        tap(list.binding.tabs.getTabAt(index).view);
        Screens.draw(list.binding.tabs, 960);
    }

    /** Main's menu option [id] (the MOBC tab's list, its row tapped); the screen it opens, Main paused under it. */
    private <T extends Activity> ActivityController<T> openFromMenu(int id, Class<T> type) {
        tap(main.get().findViewById(R.id.navigation_mobc));
        idle();
        HomeMenuFragment menu = ParkingJobsTest.find(main.get().getSupportFragmentManager(), HomeMenuFragment.class);
        assertNotNull("the menu shows", menu);
        RecyclerView options = firstOfType(menu.requireView(), RecyclerView.class);
        tap(row(options, id).itemView);
        idle();
        return open(main.get(), type);
    }

    /** Main's menu "bike tickets" option (6): the tickets screen, once the user's tickets are shown. */
    private SubTabTicketActivity openTickets() {
        tickets = openFromMenu(6, SubTabTicketActivity.class);
        waitFor(() -> tickets.get().getTicket() != null || server.state().ticketCountOf(LOGIN) == 0);
        return tickets.get();
    }

    /** The screen [from] just started ([type]), opened over it (in front, with the window's focus); Main pauses when it is Main. */
    private <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            // The map's Play services check (there are none under Robolectric) asks for the store app.
            if (next != null && next.getComponent() == null && String.valueOf(next.getData()).startsWith("market:")) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen opens", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        if (from == main.get()) main.pause();
        return shown(screens.build(type, next).setup());
    }

    /** The screen's first frame drawn (its window laid out), then the window's focus. */
    private static <T extends Activity> ActivityController<T> shown(ActivityController<T> screen) {
        idle();
        return screen.windowFocusChanged(true);
    }

    /** A user's tap on [view], which they see. */
    private static void tap(View view) {
        Screens.tap(view);
    }

    /** The list's row at [position] as the list lays it out on the screen. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is on the screen", holder);
        assertTrue("row " + position + " is visible", shown(holder.itemView));
        return holder;
    }

    /** Whether [view] and every parent up to the window are visible. */
    private static boolean shown(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        assertTrue("a text the user sees", shown(view));
        return view.getText().toString();
    }

    private static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && shown(view)) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(textsOf(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The part of a row that answers a tap (the row itself or its card). */
    private static View tappable(View view) {
        if (view.hasOnClickListeners() && shown(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <V extends View> V firstOfType(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = firstOfType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean messageShown(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        TextView message = dialog.findViewById(android.R.id.message);
        return message != null && message.getText().toString().contains(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper for about [millis] (answers that the test has nothing to wait on). */
    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper until [done] holds (the Rx answers come on other threads), at most ~10 s. */
    private static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline && !done.getAsBoolean()) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
