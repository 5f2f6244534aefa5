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
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.cytador.ChooseBikeFragment;
import app.cytador.CytaDorFragment;
import android.location.Location;
import android.location.LocationManager;
import br.com.renvavex.plataformamobc.ui.activities.bike.SpeedActivity;
import br.com.renvavex.plataformamobc.PlataformaMobcApplication;
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity;
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity;
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;
import br.com.renvavex.plataformamobc.data.models.CreditCard;
import br.com.renvavex.plataformamobc.data.models.Vehicle;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import app.map.BikeMapFragment;
import br.com.renvavex.plataformamobc.ui.activities.buypass.BuyPassActivity;
import br.com.renvavex.plataformamobc.data.models.Rate;
import app.dradalix.HomeMenuFragment;
import br.com.renvavex.plataformamobc.data.models.Option;
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity;
import app.keys.ActionType;
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity;
import com.google.android.gms.maps.model.LatLng;
import app.ui.callback.ReportFormFragment;
import br.com.renvavex.plataformamobc.R;
import br.com.renvavex.plataformamobc.data.models.Item;
import br.com.renvavex.plataformamobc.data.models.Problem;
import br.com.renvavex.plataformamobc.data.models.UsageHistory;
import br.com.renvavex.plataformamobc.ui.activities.bike.CytaDorActivity;
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricNewBikeActivity;
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;
import br.com.renvavex.plataformamobc.ui.fragments.rate.RateActivity;
import stubs.backend.BackendServer;
import stubs.maps.MapsStandIn;

/** Issue 7, the bike jobs, each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BikeJobsTest {
    @org.junit.Rule
    public final Screens screens = new Screens();

    private static final String LOGIN = "ana@example.com";

    private final BackendServer server = new BackendServer();
    private Application app;
    private ActivityController<ReportProblemsActivity> report;

    @Before
    public void startBackend() throws Exception {
        server.addUser("Ana", LOGIN, "81988887777", "12345678909", "right-pass");
        server.start(0);
        System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        MapsStandIn.install(app);
        // The device creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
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
        CytaDorActivity screen = screens.build(CytaDorActivity.class,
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

    /** Job 1: the search narrows the station list; a row's favourite box marks the station on the stand-in and the favourites tab shows it. */
    @Test
    public void stationSearchAndFavourite() throws Exception {
        ActivityController<CytaDorActivity> controller = screens.build(CytaDorActivity.class,
                new Intent(app, CytaDorActivity.class)).setup();
        controller.windowFocusChanged(true);
        CytaDorActivity screen = controller.get();
        ChooseBikeFragment choose = null;
        CytaDorFragment favourites = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChooseBikeFragment) choose = (ChooseBikeFragment) f;
            if (f instanceof CytaDorFragment) favourites = (CytaDorFragment) f;
        }
        RecyclerView list = choose.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        ((TextView) choose.requireView().findViewById(R.id.edtSearch)).setText("boa");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        firstCheckBox(list).performClick();
        waitFor(() -> !server.state().favouriteStationsOf(LOGIN).isEmpty());
        assertEquals(List.of(3), server.state().favouriteStationsOf(LOGIN));
        CytaDorFragment favouritesTab = favourites;
        waitFor(() -> favouritesTab.cytaDorAdapter.getItemCount() == 1);
        assertEquals("Boa Viagem", favouritesTab.cytaDorAdapter.getFilteredStations().get(0).getName());
    }

    /** Job 4: during a trip the speed screen shows the ridden bike and the speed from the position updates. */
    @Test
    public void speedScreenShowsTheTripsSpeed() throws Exception {
        long ticket = server.state().addTicket(LOGIN, "P1D");
        server.state().startTrip(LOGIN, ticket, "1002");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<SpeedActivity> controller = screens.build(SpeedActivity.class, new Intent(app, SpeedActivity.class)).setup();
        controller.windowFocusChanged(true);
        SpeedActivity screen = controller.get();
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

    /** Job 2: from the tickets screen, take a bike at the nearest station's dock (the bike choice screen). */
    @Test
    public void bikeIsTakenAtTheNearestStationsDock() throws Exception {
        server.state().addTicket(LOGIN, "P1D");
        ChooseBikeActivity choose = openBikeChoice(new LatLng(-8.0632, -34.8712)); // beside Marco Zero
        AlertDialog release = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView text = release.findViewById(android.R.id.message);
        assertEquals("Retire a bicicleta da doca 2 da estação 1 - Marco Zero.", text.getText().toString());
        release.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.state().reservationOf(LOGIN).isEmpty());
        assertEquals("1004@1:2", server.state().reservationOf(LOGIN));
    }

    /** Job 2: farther than the rule's distance from the station, the dialog says so (the distance rule's message). */
    @Test
    public void farFromTheStationTheDistanceRuleIsShown() throws Exception {
        server.state().addTicket(LOGIN, "P1D");
        openBikeChoice(new LatLng(-8.0700, -34.8711)); // ~770 m south of Marco Zero
        AlertDialog release = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView text = release.findViewById(android.R.id.message);
        assertEquals("Você está longe da estação Marco Zero: aproxime-se (até 150 m) para retirar a bicicleta da doca 2.", text.getText().toString());
    }

    /** The tickets screen's take button, its dialog, then the bike choice at the nearest station with dock 2 chosen and asked for. */
    private ChooseBikeActivity openBikeChoice(LatLng where) throws Exception {
        PlataformaMobcApplication.Companion.setLocation(where);
        ActivityController<SubTabTicketActivity> tickets = screens.build(SubTabTicketActivity.class,
                new Intent(app, SubTabTicketActivity.class)).setup();
        tickets.windowFocusChanged(true);
        SubTabTicketActivity screen = tickets.get();
        waitFor(() -> screen.getTicket() != null);
        screen.binding.buyBikeContainer.buttonBuy.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseBikeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ChooseBikeActivity> controller = screens.build(ChooseBikeActivity.class, next).setup();
        controller.windowFocusChanged(true);
        ChooseBikeActivity choose = controller.get();
        assertEquals("Marco Zero", choose.binding.title.getText().toString());
        choose.binding.pager.setCurrentItem(1, false);
        idle();
        choose.binding.btRetirarReservar.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return choose;
    }

    /** Job 5: the tickets screen shows the user's monthly pass; its switch turns the automatic renewal on. */
    @Test
    public void ticketScreenTurnsThePassRenewalOn() throws Exception {
        long pass = server.state().addTicket(LOGIN, "P30D");
        ActivityController<SubTabTicketActivity> tickets = screens.build(SubTabTicketActivity.class,
                new Intent(app, SubTabTicketActivity.class)).setup();
        tickets.windowFocusChanged(true);
        SubTabTicketActivity screen = tickets.get();
        waitFor(() -> screen.getTicket() != null);
        assertEquals("Passe mensal", screen.binding.buyBikeContainer.plansName.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.buyBikeContainer.switchChooseFreeBike.getVisibility());
        screen.binding.buyBikeContainer.switchChooseFreeBike.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.state().autoRenewOf(LOGIN, pass));
        assertTrue("the pass renews itself", server.state().autoRenewOf(LOGIN, pass));
    }

    /** Job 3: a decoded QR code reaches the QR screen's result handler; confirming releases the bike. */
    @Test
    public void qrCodeReleasesTheBike() throws Exception {
        long ticket = server.state().addTicket(LOGIN, "P1D");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH);
        Intent intent = new Intent(app, QrCodeActivity.class).putExtra("passCode", String.valueOf(ticket));
        QrCodeActivity screen = screens.build(QrCodeActivity.class, intent).setup().get();
        idle();
        screen.barcodeResult(new BarcodeResult(new Result("BIKE-1001", null, null, BarcodeFormat.QR_CODE), null));
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.state().tripsOf(LOGIN).isEmpty());
        assertEquals(List.of("1001:1->-:0"), server.state().tripsOf(LOGIN));
        // A second after the answer the screen hands the released bike's lock to the Bluetooth unlock.
        waitFor(() -> "1001".equals(screen.getScanner().getCode()));
        assertEquals("1001", screen.getScanner().getCode());
    }

    /** Job 6: the trip detail's stars rate an ended trip on the stand-in. */
    @Test
    public void ratingStarsRateTheTrip() throws Exception {
        String usage = server.state().addEndedTrip(LOGIN, "1001", 2);
        // The history item as the history list hands it over (parsed from the backend's answer).
        UsageHistory history = new Gson().fromJson("{\"tokenHistory\":\"" + usage + "\",\"rating\":0,\"bikeNumber\":\"1001\"}", UsageHistory.class);
        Intent intent = new Intent(app, DetailHistoricNewBikeActivity.class).putExtra("usageHistory", history).putExtra("source", "");
        DetailHistoricNewBikeActivity screen = screens.build(DetailHistoricNewBikeActivity.class, intent).setup().get();
        RatingBar stars = screen.findViewById(R.id.new_trip_rating);
        stars.setRating(4f);
        waitFor(() -> server.state().tripsOf(LOGIN).get(0).endsWith(":4"));
        assertEquals(List.of("1001:1->2:4"), server.state().tripsOf(LOGIN));
    }

    /** Job 7: a bike problem is reported from the report screen and its description dialog. */
    @Test
    public void problemReportIsSent() throws Exception {
        ReportProblemsActivity screen = openReport();
        submitReport(screen, "O pneu dianteiro está furado");
        waitFor(() -> server.state().problemReportCount() == 1);
        assertEquals(1, server.state().problemReportCount());
    }

    /** Job 7: an empty description is refused and the screen shows the message. */
    @Test
    public void emptyProblemDescriptionShowsTheMessage() throws Exception {
        ReportProblemsActivity screen = openReport();
        submitReport(screen, "");
        waitFor(() -> messageShown("Descreva o problema."));
        assertTrue("the screen shows the refusal", messageShown("Descreva o problema."));
        assertEquals(0, server.state().problemReportCount());
    }

    /** Job 8: the fare screen (RateActivity) lists the user's open rates from the stand-in. */
    @Test
    public void fareScreenListsTheOpenRates() throws Exception {
        server.state().addOpenCharge(LOGIN, "Passe diário", 10.0);
        RateActivity screen = screens.build(RateActivity.class, new Intent(app, RateActivity.class)).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.buy_bike_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Job 5: from the tickets screen, a pass bought by card is charged (unpaid until paid) and appears on the tickets screen once paid. */
    @Test
    public void passBoughtByCardIsChargedThenShownOncePaid() throws Exception {
        String card = server.state().addCard(LOGIN, "4111111111111111");
        ConfirmBuyActivity confirm = openPurchase();
        TurnCardActivity turn = openPaymentChoice(confirm);
        // The card as the card list hands it over.
        turn.onCardClick(new Gson().fromJson("{\"cardtoken\":\"" + card + "\",\"number\":\"**** 1111\",\"isSecurityCodeDynamic\":false}", CreditCard.class));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        returnChoice(confirm, turn);
        assertEquals("C", ConfirmBuyActivity.paymentCode);
        confirm.binding.btBuyAssinature.performClick();
        waitFor(() -> !server.state().chargesOf(LOGIN).isEmpty());
        List<String> charges = server.state().chargesOf(LOGIN);
        assertEquals(1, charges.size());
        assertTrue(charges.get(0), charges.get(0).endsWith(":**** **** **** 1111:30.0:pending"));
        assertEquals("no pass before the charge is paid", 0, server.state().ticketCountOf(LOGIN));
        server.state().markPaid(charges.get(0).split(":")[0]);
        ActivityController<SubTabTicketActivity> again = screens.build(SubTabTicketActivity.class,
                new Intent(app, SubTabTicketActivity.class)).setup();
        again.windowFocusChanged(true);
        waitFor(() -> again.get().getTicket() != null);
        assertEquals("Passe mensal", again.get().binding.buyBikeContainer.plansName.getText().toString());
    }

    /** Job 5: a pass bought by PIX from the tickets screen is charged (the PIX screen opens with its code) and given once paid. */
    @Test
    public void passBoughtByPixOpensThePixScreenThenGivenOncePaid() throws Exception {
        ConfirmBuyActivity confirm = openPurchase();
        TurnCardActivity turn = openPaymentChoice(confirm);
        turn.binding.layoutPix.performClick();
        returnChoice(confirm, turn);
        assertEquals("X", ConfirmBuyActivity.paymentCode);
        confirm.binding.btBuyAssinature.performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(PixActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        List<String> charges = server.state().chargesOf(LOGIN);
        assertEquals(1, charges.size());
        assertTrue(charges.get(0), charges.get(0).endsWith(":pix/boleto:30.0:pending"));
        assertEquals(0, server.state().ticketCountOf(LOGIN));
        server.state().markPaid(charges.get(0).split(":")[0]);
        assertEquals(1, server.state().ticketCountOf(LOGIN));
    }

    /** Job 5: a pass picked on the pass list (BuyPassActivity) is the one bought: the daily pass, charged at its price. */
    @Test
    public void pickedPassIsTheOneBought() throws Exception {
        ConfirmBuyActivity confirm = openPurchase();
        confirm.binding.emailInput.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pickRequest = shadowOf(confirm).getNextStartedActivityForResult();
        shadowOf(confirm).getNextStartedActivity();
        assertEquals(BuyPassActivity.class.getName(), pickRequest.intent.getComponent().getClassName());
        BuyPassActivity pick = screens.build(BuyPassActivity.class, pickRequest.intent).setup().get();
        pick.onRateSelected(new View(app), new Gson().fromJson("{\"id\":\"P1D\",\"rateToken\":\"P1D\",\"title\":\"Passe diário\"}", Rate.class));
        shadowOf(confirm).receiveResult(pickRequest.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        idle();
        TurnCardActivity turn = openPaymentChoice(confirm);
        turn.binding.layoutPix.performClick();
        returnChoice(confirm, turn);
        confirm.binding.btBuyAssinature.performClick();
        waitFor(() -> !server.state().chargesOf(LOGIN).isEmpty());
        List<String> charges = server.state().chargesOf(LOGIN);
        assertEquals(1, charges.size());
        assertTrue(charges.get(0), charges.get(0).endsWith(":pix/boleto:10.0:pending"));
    }

    /** The tickets screen's buy button opens the pass purchase screen, which stays open once its user request answers. */
    private ConfirmBuyActivity openPurchase() throws Exception {
        ConfirmBuyActivity.paymentCode = "";
        // The rates on sale, as the login answer (stand-in sessionBody "rates") leaves them stored.
        app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit().putString("PREF_KEY_RATE",
                "{\"bikeRates\":[{\"id\":\"P30D\",\"rateToken\":\"P30D\",\"title\":\"Passe mensal\",\"defaultRate\":true}]}").commit();
        ActivityController<SubTabTicketActivity> tickets = screens.build(SubTabTicketActivity.class,
                new Intent(app, SubTabTicketActivity.class)).setup();
        tickets.windowFocusChanged(true);
        tickets.get().binding.buttonContainer.performClick();
        Intent next = shadowOf(tickets.get()).getNextStartedActivity();
        assertEquals(ConfirmBuyActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ConfirmBuyActivity> controller = screens.build(ConfirmBuyActivity.class, next).setup();
        controller.windowFocusChanged(true);
        ConfirmBuyActivity confirm = controller.get();
        settle(1500); // the opening user request answers
        assertTrue("the purchase screen stays open", !confirm.isFinishing());
        return confirm;
    }

    private org.robolectric.shadows.ShadowActivity.IntentForResult choice;

    /** The purchase screen's way-of-paying row opens the payment choice screen for a result. */
    private TurnCardActivity openPaymentChoice(ConfirmBuyActivity confirm) {
        confirm.binding.passwordInput.performClick();
        choice = shadowOf(confirm).getNextStartedActivityForResult();
        shadowOf(confirm).getNextStartedActivity(); // the same start, in the plain list too
        assertEquals(TurnCardActivity.class.getName(), choice.intent.getComponent().getClassName());
        return screens.build(TurnCardActivity.class, choice.intent).setup().get();
    }

    /** The payment choice screen's result, handed back to the purchase screen under the request code it opened it with. */
    private void returnChoice(ConfirmBuyActivity confirm, TurnCardActivity turn) {
        assertTrue("the choice screen closed", turn.isFinishing());
        shadowOf(confirm).receiveResult(choice.intent, shadowOf(turn).getResultCode(), shadowOf(turn).getResultIntent());
        idle();
    }

    /** Idles the main looper for about [millis] (answers that the test has nothing to wait on). */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    /** Job 5: Main's menu buy option opens the buy screen, and for a user whose buying is blocked (session's configuration.layout.buyPopupScreen.blocked) the block notice. */
    @Test
    public void blockedUserChoosingBuyFromTheMenuSeesTheBlockScreen() throws Exception {
        assertEquals(ConfirmBuyActivity.class.getName(), chooseBuyFromMainsMenu().getComponent().getClassName());
        server.state().blockBuying(LOGIN);
        Intent next = chooseBuyFromMainsMenu();
        assertEquals(StatusBlockActivity.class.getName(), next.getComponent().getClassName());
        StatusBlockActivity block = screens.build(StatusBlockActivity.class, next).setup().get();
        assertEquals("Compra bloqueada", ((TextView) block.findViewById(R.id.title)).getText().toString());
    }

    /** Starts the app from its launcher to Main, then picks the menu's buy option (id 5); the screen it opens. */
    private Intent chooseBuyFromMainsMenu() throws Exception {
        MainActivity main = startMain();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mobc);
        idle();
        HomeMenuFragment menu = ParkingJobsTest.find(main.getSupportFragmentManager(), HomeMenuFragment.class);
        assertNotNull("the menu shows", menu);
        menu.onOptionClick(menu.requireView(), new Option(0, 5, "", "", ""));
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private MainActivity startMain() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends android.app.Activity> type = (Class<? extends android.app.Activity>) Class.forName(
                app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        screens.build(type, launch).setup();
        Intent[] reached = {null};
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) reached[0] = next;
            return reached[0] != null;
        });
        MainActivity main = screens.build(MainActivity.class, reached[0]).setup().windowFocusChanged(true).get();
        idle();
        return main;
    }

    /** Job 4: on Main's map, ending the ridden bike's trip (its finish dialog's yes) ends it at the station whose dock reported the bike. */
    @Test
    public void tripIsEndedFromTheMapAtTheDockingStation() throws Exception {
        long ticket = server.state().addTicket(LOGIN, "P1D");
        String usage = server.state().startTrip(LOGIN, ticket, "1002");
        server.state().dockBike(LOGIN, 3);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends android.app.Activity> type = (Class<? extends android.app.Activity>) Class.forName(
                app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        screens.build(type, launch).setup();
        Intent[] reached = {null};
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) reached[0] = next;
            return reached[0] != null;
        });
        MainActivity main = screens.build(MainActivity.class, reached[0]).setup().windowFocusChanged(true).get();
        idle();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_bike);
        idle();
        BikeMapFragment map = ParkingJobsTest.find(main.getSupportFragmentManager(), BikeMapFragment.class);
        assertNotNull("the map shows", map);
        // The ridden bike as the map's card holds it (the trip's vehicle in the stand-in's answers).
        Vehicle bike = new Gson().fromJson("{\"name\":\"1002\",\"licensePlate\":\"1002\",\"type\":\"B\",\"usage\":{\"usageToken\":\"" + usage + "\"}}", Vehicle.class);
        map.handleAction(bike, ActionType.FINISH);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.state().tripsOf(LOGIN).get(0).contains("->-"));
        assertEquals(List.of("1002:2->3:0"), server.state().tripsOf(LOGIN));
    }

    private ReportProblemsActivity openReport() {
        // The problem as the problem list (ProblemsActivity) hands it over.
        Problem problem = new Problem(2, "Bicicleta", List.of(new Item("Pneu", "Pneu furado", false, false, 1)));
        Intent intent = new Intent(app, ReportProblemsActivity.class).putExtra("problem", problem).putExtra("projectId", "");
        report = screens.build(ReportProblemsActivity.class, intent).setup();
        return report.get();
    }

    private void submitReport(ReportProblemsActivity screen, String description) {
        screen.binding.titleLayout.getEditText().setText("Bicicleta 1001");
        screen.binding.detailLayout.getEditText().setText("Estação Marco Zero");
        idle();
        firstCheckBox(screen.binding.rvList).performClick();
        idle();
        assertTrue("advance enabled once the fields are filled and a problem chosen", screen.binding.btnAdvance.isEnabled());
        screen.binding.btnAdvance.performClick();
        idle();
        ReportFormFragment form = (ReportFormFragment) screen.getSupportFragmentManager().findFragmentByTag("Remove_vehicle");
        form.getBinding().etDescription.setText(description);
        // The report screen has the window's focus when the answer comes; the controller call idles
        // the main looper, so it goes before the request (an answer already back would be dropped).
        report.windowFocusChanged(true);
        form.getBinding().btnConfirm.performClick();
        idle();
    }

    private static View firstCheckBox(View view) {
        if (view instanceof CompoundButton) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstCheckBox(((ViewGroup) view).getChildAt(i));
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

    /** Idles the main looper until [done] holds (the Rx answers come on other threads), at most ~10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline && !done.getAsBoolean()) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }
}
