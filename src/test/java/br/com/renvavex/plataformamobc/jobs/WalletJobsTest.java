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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import app.history.HistoryFragment2;
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity;
import app.adapter.CreditCardViewHolder;
import app.home.pages.CreditCardsFragment;
import br.com.renvavex.plataformamobc.R;
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity;
import br.com.renvavex.plataformamobc.ui.activities.welrofen.ListWelroFenActivity;
import br.com.renvavex.plataformamobc.ui.activities.welrofen.RegisterWelroFenActivity;
import app.bike.ValueTag;
import app.keys.PaymentType;
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity;
import br.com.renvavex.plataformamobc.data.models.CreditCard;
import br.com.renvavex.plataformamobc.services.push.MyFirebaseMessagingService;
import br.com.renvavex.plataformamobc.ui.activities.about.AboutAppActivity;
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity;
import br.com.renvavex.plataformamobc.ui.activities.obmerix.ObmeRixActivity;
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;
import com.google.firebase.messaging.RemoteMessage;
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity;
import br.com.renvavex.plataformamobc.ui.activities.profile.TabWalletActivity;
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity;
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity;
import stubs.backend.BackendServer;
import stubs.maps.MapsStandIn;

/** Issue 8's jobs (wallet, promo code ...), each from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    @org.junit.Rule
    public final Screens screens = new Screens();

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

    @Test
    public void walletPageShowsTheBalance() throws Exception {
        server.state().setBalance(LOGIN, 12.5);
        startSignedIn();
        Activity wallet = screens.build(TabWalletActivity.class, new Intent(app, TabWalletActivity.class)).setup().get();
        idleUntil(() -> wallet.findViewById(R.id.totalValueTextView) != null);
        TextView credit = wallet.findViewById(R.id.totalValueTextView);
        assertNotNull("the wallet page is shown", credit);
        assertTrue("the balance is shown: " + credit.getText(), credit.getText().toString().contains("12,50"));
    }

    @Test
    public void promoCodeUnknownOrUsedIsRefused() throws Exception {
        startSignedIn();
        PromotionalCodeActivity promo = screens.build(PromotionalCodeActivity.class,
                new Intent(app, PromotionalCodeActivity.class)).setup().get();
        String unknown = sendPromo(promo, "NAOEXISTE");
        assertTrue("an unknown code is refused with the backend's message: " + unknown, unknown.contains("Código inválido"));
        double before = server.state().balanceOf(LOGIN);
        sendPromo(promo, "BEMVINDO10");
        double after = server.state().balanceOf(LOGIN);
        assertTrue("the seed code gives credit once", after > before);
        String used = sendPromo(promo, "BEMVINDO10");
        assertTrue("a used code is refused with the backend's message: " + used, used.contains("Código já utilizado"));
        assertEquals("a used code gives nothing", after, server.state().balanceOf(LOGIN), 0.001);
    }

    @Test
    public void creditCardIsAddedAndABadNumberShowsTheMessage() throws Exception {
        startSignedIn();
        RegisterCardActivity bad = fillCard("4111 1111 1111 1112");
        bad.findViewById(R.id.btRegisterCard).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull("a bad number shows the screen's error dialog", ShadowDialog.getLatestDialog());
        String text = dialogText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("with the backend's message: " + text, text.contains("Número de cartão inválido"));
        assertTrue("the screen stays open", !bad.isFinishing());

        RegisterCardActivity good = fillCard("4111 1111 1111 1111");
        good.findViewById(R.id.btRegisterCard).performClick();
        idleUntil(good::isFinishing);
        assertTrue("a valid card is registered and the screen closes", good.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(good).getResultCode());
    }

    @Test
    public void chatbotAnswersTheSentText() throws Exception {
        server.state().setBalance(LOGIN, 7.25);
        startSignedIn();
        // Home's chat option opens the chatbot screen (HomeFragment, option 5).
        ChatBotActivity chat = screens.build(ChatBotActivity.class, new Intent(app, ChatBotActivity.class))
                .setup().windowFocusChanged(true).get();
        ((EditText) chat.findViewById(R.id.edtMessage)).setText("Qual é o meu saldo?");
        chat.findViewById(R.id.btnSend).performClick();
        RecyclerView list = chat.findViewById(R.id.rvChat);
        idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("the sent text and the reply are listed", 2, list.getAdapter().getItemCount());
        idle();
        String rows = dialogText(list);
        assertTrue("the sent text is shown: " + rows, rows.contains("Qual é o meu saldo?"));
        assertTrue("the reply is computed from the text and the balance: " + rows, rows.contains("Seu saldo é R$ 7,25"));
    }

    @Test
    public void creditsByPixShowThePixScreenAndRaiseTheBalanceOncePaid() throws Exception {
        server.state().setBalance(LOGIN, 0);
        startSignedIn();
        ConfirmBuyCreditsActivity confirm = confirmCredits();
        // The payment option opens the choice screen; its Pix row answers the confirmation.
        TurnCardActivity turn = choose(confirm, chooser -> chooser.binding.layoutPix.performClick());
        assertTrue("the choice screen closes", turn.isFinishing());
        assertEquals("the Pix screen opens", PixActivity.class.getName(), buy(confirm).getComponent().getClassName());
        assertEquals("the Pix charge is unpaid", 0, server.state().balanceOf(LOGIN), 0.001);
        server.state().markAllPaid();
        assertEquals("once paid, the credits raise the balance", 20, server.state().balanceOf(LOGIN), 0.001);
    }

    @Test
    public void creditsByCardAreChargedAndRaiseTheBalanceOncePaid() throws Exception {
        server.state().setBalance(LOGIN, 0);
        startSignedIn();
        RegisterCardActivity card = fillCard("4111 1111 1111 1111");
        card.findViewById(R.id.btRegisterCard).performClick();
        idleUntil(card::isFinishing);
        // The next start stores the user's cards; the choice screen answers with one of them (a fixed security code); it is picked on the choice screen.
        startSignedIn();
        com.google.gson.JsonObject stored = com.google.gson.JsonParser.parseString(app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE)
                .getString("PREF_KEY_CREDIT_CARD", "[]")).getAsJsonArray().get(0).getAsJsonObject();
        stored.addProperty("isSecurityCodeDynamic", false);
        CreditCard chosen = new com.google.gson.Gson().fromJson(stored, CreditCard.class);
        ConfirmBuyCreditsActivity confirm = confirmCredits();
        TurnCardActivity turn = choose(confirm, chooser -> {
            chooser.onCardClick(chosen);
            idle();
            if (ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing())
                ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
        assertTrue("the choice screen closed", turn.isFinishing());
        ShadowDialog.reset();
        confirm.binding.btBuyAssinature.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull("the pending charge shows the screen's dialog", ShadowDialog.getLatestDialog());
        String text = dialogText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("with the billing's message: " + text, text.contains("aguardando confirmação do cartão"));
        assertEquals("the card charge is unpaid", 0, server.state().balanceOf(LOGIN), 0.001);
        server.state().markAllPaid();
        assertEquals("once paid, the credits raise the balance", 20, server.state().balanceOf(LOGIN), 0.001);
    }

    @Test
    public void creditsByDebitOpenTheBanksPageAndRaiseTheBalanceOncePaid() throws Exception {
        server.state().setBalance(LOGIN, 0);
        startSignedIn();
        RegisterCardActivity card = fillCard("4111 1111 1111 1111");
        card.findViewById(R.id.btRegisterCard).performClick();
        idleUntil(card::isFinishing);
        // The next start stores the user's cards; the choice screen lists them.
        startSignedIn();
        CreditCard chosen = new com.google.gson.Gson().fromJson(com.google.gson.JsonParser.parseString(app.getSharedPreferences("renvavex_pref",
                Context.MODE_PRIVATE).getString("PREF_KEY_CREDIT_CARD", "[]")).getAsJsonArray().get(0), CreditCard.class);
        ConfirmBuyCreditsActivity confirm = confirmCredits();
        TurnCardActivity turn = choose(confirm, chooser -> {
            ShadowDialog.reset();
            chooser.onCardClick(chosen);
            idle();
            // The card's dialog offers credit and debit (the operator has both on); debit is picked.
            androidx.appcompat.app.AlertDialog kind = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            kind.getListView().performItemClick(null, 1, 1);
            kind.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
        assertTrue("the choice screen closed", turn.isFinishing());
        Intent opened = buy(confirm);
        assertNotNull("a page opens", opened);
        assertEquals("the bank's page opens in the browser screen", BrowserActivity.class.getName(), opened.getComponent().getClassName());
        BrowserActivity page = screens.build(BrowserActivity.class, opened).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue("the returned debit page is loaded: " + url, url.startsWith(server.baseUrl() + "debit/"));
        assertEquals("the debit is unpaid", 0, server.state().balanceOf(LOGIN), 0.001);
        server.state().markAllPaid();
        assertEquals("once paid, the credits raise the balance", 20, server.state().balanceOf(LOGIN), 0.001);
    }

    @Test
    public void creditsByTheQrWalletShowItsCodeAndRaiseTheBalanceOncePaid() throws Exception {
        server.state().setBalance(LOGIN, 0);
        startSignedIn();
        ConfirmBuyCreditsActivity confirm = confirmCredits();
        // The choice screen's QR wallet row answers the confirmation.
        choose(confirm, chooser -> chooser.binding.layoutObmerix.performClick());
        assertEquals("the QR wallet screen opens", ObmeRixActivity.class.getName(), buy(confirm).getComponent().getClassName());
        ObmeRixActivity wallet = screens.build(ObmeRixActivity.class, new Intent(app, ObmeRixActivity.class)).setup().get();
        assertEquals("it shows the charge's value", "R$ 20,00", wallet.binding.timeView.getText().toString());
        assertEquals("the QR charge is unpaid", 0, server.state().balanceOf(LOGIN), 0.001);
        server.state().markAllPaid();
        assertEquals("once paid, the credits raise the balance", 20, server.state().balanceOf(LOGIN), 0.001);
    }

    @Test
    public void paymentHistoryListsTheUsersChargeOpenThenPaid() throws Exception {
        startSignedIn();
        // A credit purchase by Pix leaves a pending charge.
        ConfirmBuyCreditsActivity confirm = confirmCredits();
        choose(confirm, chooser -> chooser.binding.layoutPix.performClick());
        buy(confirm);
        // Home's payment history option (HomeMenuFragment): open and paid purchases.
        assertEquals("the pending charge is under open purchases", java.util.List.of(1, 0), paymentHistoryCounts());
        server.state().markAllPaid();
        assertEquals("once paid, it is under paid purchases", java.util.List.of(0, 1), paymentHistoryCounts());
    }

    /** Opens the payment history and returns how many purchases its open and paid pages list. */
    private java.util.List<Integer> paymentHistoryCounts() throws Exception {
        br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity history = screens.build(
                br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity.class,
                new Intent(app, br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity.class)).setup().windowFocusChanged(true).get();
        Integer[] counts = {null, null};
        idleUntil(() -> {
            for (androidx.fragment.app.Fragment f : history.getSupportFragmentManager().getFragments()) {
                RecyclerView list = f.getView() == null ? null : findRecycler(f.getView());
                int n = list == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount();
                if (f instanceof app.history.PaymentHistoryAltFragment) counts[1] = n;
                else if (f instanceof app.history.PaymentHistoryFragment) counts[0] = n;
            }
            return counts[0] != null && counts[1] != null;
        });
        return java.util.Arrays.asList(counts);
    }

    @Test
    public void inboxListsTheOperatorsMessageAndOpensIt() throws Exception {
        server.state().addInboxMessage(LOGIN, "Manutenção", "O app fica fora do ar no domingo.");
        startSignedIn();
        // Home's messages option (HomeMenuFragment) opens the inbox.
        br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity inbox = screens.build(
                br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity.class,
                new Intent(app, br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity.class)).setup().windowFocusChanged(true).get();
        idle();
        messages.MessageFragment page = (messages.MessageFragment) inbox.getSupportFragmentManager().findFragmentByTag("MessageFragment");
        assertNotNull("the inbox page is shown", page);
        assertEquals("the stored message is listed", 1, page.adapter.getItemCount());
        RecyclerView rows = (RecyclerView) page.getView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        app.adapter.InboxMessageViewHolder row = (app.adapter.InboxMessageViewHolder) rows.findViewHolderForAdapterPosition(0);
        assertEquals("Manutenção", row.getMessageLeft().getText().toString());
        ShadowDialog.reset();
        row.getMessageLayout().performClick();
        idle();
        String text = dialogText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("the text message opens with its body: " + text, text.contains("O app fica fora do ar no domingo."));
    }

    /** The credit confirmation as the buy-credits screen opens it for the R$ 20 value tag. */
    private ConfirmBuyCreditsActivity confirmCredits() {
        ValueTag tag = new ValueTag(20.0, true, "R$", "", "R$ 20,00", "20,00", 0, "", 0.0, true, "C20", false, "", "",
                true, "", true, "Pix");
        Intent intent = new Intent(app, ConfirmBuyCreditsActivity.class).putExtra("valueTag", tag)
                .putExtra("ticket", "20.0").putExtra("value", 20.0);
        return screens.build(ConfirmBuyCreditsActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    /** The confirmation's payment option opens the choice screen; [pick] chooses there and the choice answers the confirmation. */
    private TurnCardActivity choose(ConfirmBuyCreditsActivity confirm, java.util.function.Consumer<TurnCardActivity> pick) {
        confirm.binding.panelInfo.performClick();
        Intent choice = shadowOf(confirm).getNextStartedActivity();
        TurnCardActivity turn = screens.build(TurnCardActivity.class, choice).setup().get();
        pick.accept(turn);
        shadowOf(confirm).receiveResult(choice, shadowOf(turn).getResultCode(), shadowOf(turn).getResultIntent());
        return turn;
    }

    /** The confirmation's buy button, until it opens the next screen (its intent). */
    private static Intent buy(ConfirmBuyCreditsActivity confirm) throws InterruptedException {
        confirm.binding.btBuyAssinature.performClick();
        Intent[] opened = {null};
        idleUntil(() -> (opened[0] = opened[0] != null ? opened[0] : shadowOf(confirm).getNextStartedActivity()) != null);
        return opened[0];
    }

    @Test
    public void creditsByBoletoShowTheSlipAndRaiseTheBalanceOncePaid() throws Exception {
        server.state().setBalance(LOGIN, 0);
        startSignedIn();
        ConfirmBuyCreditsActivity confirm = confirmCredits();
        // The choice screen's payment slip row answers the confirmation.
        choose(confirm, chooser -> chooser.binding.layoutPaymentSlip.performClick());
        assertEquals("the slip screen opens", BarcodeActivity.class.getName(), buy(confirm).getComponent().getClassName());
        assertEquals("the slip is unpaid", 0, server.state().balanceOf(LOGIN), 0.001);
        server.state().markAllPaid();
        assertEquals("once paid, the credits raise the balance", 20, server.state().balanceOf(LOGIN), 0.001);
    }

    @Test
    public void aboutDialsTheOperatorAndOpensTheSupportPage() throws Exception {
        startSignedIn();
        // Home's about option (HomeFragment, option 8).
        AboutAppActivity about = screens.build(AboutAppActivity.class, new Intent(app, AboutAppActivity.class)).setup().get();
        idle();
        about.findViewById(R.id.btnPhone).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0800 000 0000", dial.getData().toString());
        about.findViewById(R.id.btnEmail).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        Intent sent = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("atendimento@example.com", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        about.findViewById(R.id.btnNext).performClick();
        Intent support = shadowOf(about).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), support.getComponent().getClassName());
        BrowserActivity page = screens.build(BrowserActivity.class, support).setup().get();
        assertEquals("the support page is loaded", server.baseUrl() + "support", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void pushMessagePostsItsNotificationAndANewTokenIsStored() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("title", "Crédito liberado");
        data.put("text", "Seus créditos já podem ser usados.");
        data.put("imageUrl", "android.resource://" + app.getPackageName() + "/drawable/ic_arrow_down");
        service.onMessageReceived(new RemoteMessage("operator", data, null));
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals("the push posts one notification", 1, shadowOf(manager).getAllNotifications().size());
        android.app.Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Crédito liberado", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        service.onNewToken("token-123");
        assertEquals("token-123", app.getSharedPreferences("mobc", Context.MODE_PRIVATE).getString("firebaseToken", null));
    }

    @Test
    public void historyListsTheUsersTrip() throws Exception {
        startSignedIn();
        server.state().addEndedTrip(LOGIN, "1001", 2);
        // Home's history option (HomeMenuFragment, option 2) opens the tabbed history; its first page is the usage list (ws35).
        TabHistoryActivity history = screens.build(TabHistoryActivity.class, new Intent(app, TabHistoryActivity.class))
                .setup().windowFocusChanged(true).get();
        HistoryFragment2[] usage = {null};
        idleUntil(() -> {
            for (androidx.fragment.app.Fragment f : history.getSupportFragmentManager().getFragments()) {
                if (f instanceof HistoryFragment2) usage[0] = (HistoryFragment2) f;
            }
            return usage[0] != null && usage[0].adapter.getItemCount() > 0;
        });
        assertNotNull("the usage page is shown", usage[0]);
        assertEquals("the ended trip is listed", 1, usage[0].adapter.getItemCount());
    }

    @Test
    public void usageDetailShowsTheParking() throws Exception {
        startSignedIn();
        server.state().addVehicle(LOGIN, "ABC1D23", "1");
        server.state().startParking(LOGIN, "ABC1D23", 60);
        TabHistoryActivity history = screens.build(TabHistoryActivity.class, new Intent(app, TabHistoryActivity.class))
                .setup().windowFocusChanged(true).get();
        HistoryFragment2[] usage = {null};
        idleUntil(() -> {
            for (androidx.fragment.app.Fragment f : history.getSupportFragmentManager().getFragments()) {
                if (f instanceof HistoryFragment2) usage[0] = (HistoryFragment2) f;
            }
            return usage[0] != null && usage[0].adapter.getItemCount() > 0;
        });
        RecyclerView list = (RecyclerView) usage[0].requireView().findViewById(2131362956);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ((app.adapter.UsageHistoryViewHolder2) list.findViewHolderForAdapterPosition(0)).getClLayout().performClick();
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(DetailHistoricActivity.class.getName(), opened.getComponent().getClassName());
        DetailHistoricActivity detail = screens.build(DetailHistoricActivity.class, opened).setup().get();
        TextView text = detail.findViewById(R.id.tvDetailText);
        assertTrue("the detail shows the plate", text.getText().toString().contains("ABC1D23"));
        detail.findViewById(R.id.btClose).performClick();
        assertTrue("close leaves the detail", detail.isFinishing());
    }

    @Test
    public void billingCardIsRegisteredAndListed() throws Exception {
        startSignedIn();
        // The billing cards list's new card button opens the register screen.
        RegisterWelroFenActivity register = screens.build(RegisterWelroFenActivity.class,
                new Intent(app, RegisterWelroFenActivity.class)).setup().windowFocusChanged(true).get();
        register.binding.tieditNameCard.setText("Cartão da Ana");
        register.binding.tieditNumberCard.setText("12345678");
        idle();
        register.binding.btRegisterCard.performClick();
        idleUntil(register::isFinishing);
        assertTrue("the card is registered and the screen closes", register.isFinishing());
        ListWelroFenActivity list = screens.build(ListWelroFenActivity.class, new Intent(app, ListWelroFenActivity.class))
                .setup().windowFocusChanged(true).get();
        idleUntil(() -> list.adapter.getItemCount() > 0);
        assertEquals("the list shows the registered card", 1, list.adapter.getItemCount());
    }

    @Test
    public void billingCardsInTheUsersCpfAreLookedUpAndImported() throws Exception {
        server.state().addBillingCard("12345678909", "87654321");
        server.state().addBillingCard("98765432100", "11112222");
        startSignedIn();
        // Home's billing cards option; with cards in the user's CPF not imported, its button looks them up (ws80).
        ListWelroFenActivity list = screens.build(ListWelroFenActivity.class, new Intent(app, ListWelroFenActivity.class))
                .setup().windowFocusChanged(true).get();
        idleUntil(() -> "IMPORT".equals(list.getCardAction()));
        assertEquals("nothing imported yet", 0, list.adapter.getItemCount());
        list.binding.btNewCard.performClick();
        idleUntil(() -> list.adapter.getItemCount() > 0);
        assertEquals("the look-up lists the one card in the user's CPF", 1, list.adapter.getItemCount());
        // Tapping the found card asks to import it; yes imports it (ws79).
        RecyclerView rows = list.getRecyclerView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        ShadowDialog.reset();
        ((app.adapter.BuyViewHolder) rows.findViewHolderForAdapterPosition(0)).getBuyLayout().performClick();
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server.requests().stream().anyMatch(r -> "ws79".equals(r.get("ws"))) && list.binding.toolbar.progressLayout.getVisibility() != View.VISIBLE);
        // The list opened again shows the imported card, and nothing is left to import.
        ListWelroFenActivity again = screens.build(ListWelroFenActivity.class, new Intent(app, ListWelroFenActivity.class))
                .setup().windowFocusChanged(true).get();
        idleUntil(() -> again.adapter.getItemCount() > 0);
        assertEquals("the imported card is the user's", 1, again.adapter.getItemCount());
        assertEquals("add", again.getCardAction());
    }

    @Test
    public void creditCardIsRemovedFromTheWalletsCardList() throws Exception {
        startSignedIn();
        RegisterCardActivity card = fillCard("4111 1111 1111 1111");
        card.findViewById(R.id.btRegisterCard).performClick();
        idleUntil(card::isFinishing);
        // The next start loads the user's cards; the wallet's cards tab lists them.
        startSignedIn();
        TabWalletActivity wallet = screens.build(TabWalletActivity.class, new Intent(app, TabWalletActivity.class))
                .setup().windowFocusChanged(true).get();
        idle();
        CreditCardsFragment cards = null;
        for (androidx.fragment.app.Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof CreditCardsFragment) cards = (CreditCardsFragment) child;
            }
        }
        assertNotNull("the wallet shows its cards tab", cards);
        RecyclerView list = findRecycler(cards.getView());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("the registered card is listed", 1, list.getAdapter().getItemCount());
        // Tapping the card's remove icon asks to remove it; the dialog's confirm removes it on the backend.
        View remove = ((CreditCardViewHolder) list.findViewHolderForAdapterPosition(0)).getRemoveView();
        assertEquals("the wallet's list shows the remove icon", View.VISIBLE, remove.getVisibility());
        remove.performClick();
        idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) cards.getParentFragmentManager().findFragmentByTag("remove_card");
        assertNotNull("the remove dialog is shown", dialog);
        dialog.getDialog().findViewById(R.id.btnCardDetail).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("the card is gone from the list", 0, list.getAdapter().getItemCount());
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The card screen as the wallet page's add-card button opens it, filled in with [number]. */
    private RegisterCardActivity fillCard(String number) {
        ShadowDialog.reset();
        // The screen shows its error only while its window has focus, as it has in front of the user.
        RegisterCardActivity card = screens.build(RegisterCardActivity.class,
                new Intent(app, RegisterCardActivity.class)).setup().windowFocusChanged(true).get();
        ((EditText) card.findViewById(R.id.tieditNameCard)).setText("ANA SILVA");
        ((EditText) card.findViewById(R.id.tieditNumberCard)).setText(number);
        ((EditText) card.findViewById(R.id.tieditExpires)).setText("12/39");
        ((EditText) card.findViewById(R.id.tieditSecurityCode)).setText("123");
        idle();
        return card;
    }

    /** Types [code], taps send and returns the text of the dialog the screen shows. */
    private String sendPromo(PromotionalCodeActivity promo, String code) throws Exception {
        ShadowDialog.reset();
        ((EditText) promo.findViewById(R.id.tieCode)).setText(code);
        idle();
        promo.findViewById(R.id.btSend).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                || promo.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) return "";
        String text = dialogText(dialog.getWindow().getDecorView());
        dialog.dismiss();
        idle();
        return text;
    }

    private static String dialogText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Runs the app's start with a stored token until Main opens (the user is then stored). */
    private void startSignedIn() throws Exception {
        String token = server.returningUserToken(LOGIN);
        app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit()
                .putString("PREF_KEY_USER_TOKEN", token).commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        screens.build(type, launch).setup();
        String[] reached = {null};
        idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) reached[0] = next.getComponent().getClassName();
            return reached[0] != null;
        });
        assertEquals("br.com.renvavex.plataformamobc.ui.activities.main.MainActivity", reached[0]);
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
