package br.com.renvavex.plataformamobc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static br.com.renvavex.plataformamobc.jobs.ParkingJobsTest.find;
import static br.com.renvavex.plataformamobc.jobs.ParkingJobsTest.findRecycler;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

import app.adapter.CreditCardViewHolder;
import app.dradalix.HomeMenuFragment;
import app.history.HistoryFragment2;
import app.home.HomeFragment;
import app.home.pages.CreditCardsFragment;
import app.home.pages.WalletFragment;
import br.com.renvavex.plataformamobc.R;
import br.com.renvavex.plataformamobc.services.push.MyFirebaseMessagingService;
import br.com.renvavex.plataformamobc.ui.activities.about.AboutAppActivity;
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity;
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity;
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity;
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoCompraActivity;
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity;
import br.com.renvavex.plataformamobc.ui.activities.obmerix.ObmeRixActivity;
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity;
import br.com.renvavex.plataformamobc.ui.activities.profile.TabWalletActivity;
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity;
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;
import br.com.renvavex.plataformamobc.ui.activities.welrofen.ListWelroFenActivity;
import br.com.renvavex.plataformamobc.ui.activities.welrofen.RegisterWelroFenActivity;
import com.google.firebase.messaging.RemoteMessage;
import stubs.backend.BackendServer;
import stubs.maps.MapsStandIn;

/**
 * The wallet jobs (credits, cards, histories, support ...), each from the app's
 * start against the backend stand-in, by the user's taps on the home tab, the MOBC menu and the
 * screens they open.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the screens drawn as on a phone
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
        TabWalletActivity wallet = openWallet(startMain());
        TextView credit = wallet.findViewById(R.id.totalValueTextView);
        assertTrue("the balance is shown: " + credit.getText(), credit.isShown() && credit.getText().toString().contains("12,50"));
    }

    @Test
    public void promoCodeUnknownOrUsedIsRefused() throws Exception {
        MainActivity main = startMain();
        tapMenuOption(main, 13);
        PromotionalCodeActivity promo = screens.build(PromotionalCodeActivity.class, nextStarted(PromotionalCodeActivity.class))
                .setup().windowFocusChanged(true).get();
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
    public void cardAddedOnTheWalletIsListedWithoutARestartAndABadNumberShowsTheMessage() throws Exception {
        TabWalletActivity wallet = openWallet(startMain());
        CreditCardsFragment cards = showCardsTab(wallet);
        RecyclerView list = cards.requireView().findViewById(R.id.recyclerView);
        assertEquals("no card yet", 0, list.getAdapter().getItemCount());

        ShadowActivity.IntentForResult form = openCardForm(cards);
        RegisterCardActivity card = fillCard(form.intent, "4111 1111 1111 1112");
        tap(card.findViewById(R.id.btRegisterCard));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        String text = shownText();
        assertTrue("a bad number shows the backend's message: " + text, text.contains("Número de cartão inválido"));
        assertTrue("the screen stays open", !card.isFinishing());
        // The message's OK, the number typed right, register again.
        tap(clickableAround(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK")));
        ((EditText) card.findViewById(R.id.tieditNumberCard)).setText("4111 1111 1111 1111");
        idle();
        submitCard(wallet, form, card);
        idle();
        assertEquals("the new card is listed at once", 1, list.getAdapter().getItemCount());
        assertEquals("**** **** **** 1111", ((CreditCardViewHolder) list.findViewHolderForAdapterPosition(0)).getNumberView().getText().toString());
    }

    @Test
    public void creditCardIsRemovedFromTheWalletsCardList() throws Exception {
        TabWalletActivity wallet = openWallet(startMain());
        CreditCardsFragment cards = showCardsTab(wallet);
        registerCard(wallet, cards, "4111 1111 1111 1111");
        RecyclerView list = cards.requireView().findViewById(R.id.recyclerView);
        idle();
        // Tapping the card's remove icon asks to remove it; the dialog's confirm removes it on the backend.
        tap(((CreditCardViewHolder) list.findViewHolderForAdapterPosition(0)).getRemoveView());
        idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) cards.getParentFragmentManager().findFragmentByTag("remove_card");
        assertNotNull("the remove dialog is shown", dialog);
        tap(dialog.getDialog().findViewById(R.id.btnCardDetail));
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("the card is gone from the list", 0, list.getAdapter().getItemCount());
    }

    @Test
    public void creditsByPixShowThePixScreenAndRaiseTheBalanceOncePaid() throws Exception {
        server.state().setBalance(LOGIN, 0);
        ConfirmBuyCreditsActivity confirm = confirmCredits(openWallet(startMain()), "R$ 20,00");
        // The payment option opens the choice screen; its Pix row answers the confirmation.
        TurnCardActivity turn = choose(confirm, chooser -> tap(chooser.binding.layoutPix));
        assertTrue("the choice screen closes", turn.isFinishing());
        Intent opened = buy(confirm);
        assertEquals("the Pix screen opens", PixActivity.class.getName(), opened.getComponent().getClassName());
        PixActivity pix = screens.build(PixActivity.class, opened).setup().get();
        assertEquals("the copy button says what it does", "Copiar código PIX", pix.binding.submitButton.getText().toString());
        // Its picture is the payment code as a QR (read back with zxing).
        android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) pix.binding.logoView.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue("the QR holds the PIX code: " + code, code.startsWith("000201") && code.contains("br.gov.bcb.pix"));
        assertEquals("the Pix charge is unpaid", 0, server.state().balanceOf(LOGIN), 0.001);
        server.state().markAllPaid();
        assertEquals("once paid, the credits raise the balance", 20, server.state().balanceOf(LOGIN), 0.001);
    }

    @Test
    public void creditsByCardAreChargedAndRaiseTheBalanceOncePaid() throws Exception {
        server.state().setBalance(LOGIN, 0);
        TabWalletActivity wallet = openWallet(startMain());
        ConfirmBuyCreditsActivity confirm = confirmCredits(wallet, "R$ 20,00");
        // No card yet: the choice screen's add button opens the card form; the registered card is then listed there,
        // and picked by tapping it (its dialog's credit and yes).
        TurnCardActivity turn = choose(confirm, chooser -> {
            tap(chooser.binding.buttonAddNewCard);
            ShadowActivity.IntentForResult form = shadowOf(chooser).getNextStartedActivityForResult();
            assertEquals(RegisterCardActivity.class.getName(), form.intent.getComponent().getClassName());
            submitCard(chooser, form, fillCard(form.intent, "4111 1111 1111 1111"));
            idleUntil(() -> chooser.binding.turnCardRecyclerview.getAdapter().getItemCount() == 1);
            pickCard(chooser, 0);
        });
        assertTrue("the choice screen closed", turn.isFinishing());
        // The card's security code is asked for, then the user's password; each named, typed and confirmed.
        // An empty or wrong password is refused with the server's message and nothing is charged; the right one is charged.
        for (String password : new String[] {"", "senha-errada", "right-pass"}) {
            ShadowDialog.reset();
            tap(confirm.binding.btBuyAssinature);
            idle();
            for (String[] ask : new String[][] {{"Código de segurança", "123"}, {"Digite sua senha para pagar", password}}) {
                Dialog asked = ShadowDialog.getLatestDialog();
                assertTrue("the dialog says what it asks for", shownTexts(asked.getWindow().getDecorView()).contains(ask[0]));
                ((EditText) findShown(asked.getWindow().getDecorView(), EditText.class)).setText(ask[1]);
                tap(((AlertDialog) asked).getButton(DialogInterface.BUTTON_POSITIVE));
                idle();
            }
            if (password.equals("right-pass")) break;
            idleUntil(() -> shownText().contains("Senha incorreta"));
            assertTrue("a wrong password is refused: " + shownText(), shownText().contains("Senha incorreta"));
            assertTrue("nothing is charged", server.state().chargesOf(LOGIN).isEmpty());
            tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        }
        idleUntil(() -> shownText().contains("aguardando"));
        String text = shownText();
        assertTrue("the pending charge shows the billing's message: " + text, text.contains("aguardando confirmação do cartão"));
        assertEquals("the card charge is unpaid", 0, server.state().balanceOf(LOGIN), 0.001);
        server.state().markAllPaid();
        assertEquals("once paid, the credits raise the balance", 20, server.state().balanceOf(LOGIN), 0.001);
    }

    @Test
    public void creditsByDebitOpenTheBanksPageAndRaiseTheBalanceOncePaid() throws Exception {
        server.state().setBalance(LOGIN, 0);
        TabWalletActivity wallet = openWallet(startMain());
        registerCard(wallet, showCardsTab(wallet), "4111 1111 1111 1111");
        ConfirmBuyCreditsActivity confirm = confirmCredits(wallet, "R$ 20,00");
        // The card's dialog offers credit and debit (the operator has both on); debit is picked.
        TurnCardActivity turn = choose(confirm, chooser -> pickCard(chooser, 1));
        assertTrue("the choice screen closed", turn.isFinishing());
        Intent opened = buy(confirm);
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
        ConfirmBuyCreditsActivity confirm = confirmCredits(openWallet(startMain()), "R$ 20,00");
        // The choice screen's QR wallet row answers the confirmation.
        choose(confirm, chooser -> tap(chooser.binding.layoutObmerix));
        Intent opened = buy(confirm);
        assertEquals("the QR wallet screen opens", ObmeRixActivity.class.getName(), opened.getComponent().getClassName());
        ObmeRixActivity wallet = screens.build(ObmeRixActivity.class, opened).setup().get();
        assertEquals("it shows the charge's value", "R$ 20,00", wallet.binding.timeView.getText().toString());
        assertEquals("the QR charge is unpaid", 0, server.state().balanceOf(LOGIN), 0.001);
        server.state().markAllPaid();
        assertEquals("once paid, the credits raise the balance", 20, server.state().balanceOf(LOGIN), 0.001);
    }

    @Test
    public void creditsByBoletoShowTheSlipAndRaiseTheBalanceOncePaid() throws Exception {
        server.state().setBalance(LOGIN, 0);
        ConfirmBuyCreditsActivity confirm = confirmCredits(openWallet(startMain()), "R$ 20,00");
        // The choice screen's payment slip row answers the confirmation.
        choose(confirm, chooser -> tap(chooser.binding.layoutPaymentSlip));
        assertEquals("the slip screen opens", BarcodeActivity.class.getName(), buy(confirm).getComponent().getClassName());
        assertEquals("the slip is unpaid", 0, server.state().balanceOf(LOGIN), 0.001);
        server.state().markAllPaid();
        assertEquals("once paid, the credits raise the balance", 20, server.state().balanceOf(LOGIN), 0.001);
    }

    @Test
    public void paymentHistoryListsTheUsersChargeOpenThenPaid() throws Exception {
        MainActivity main = startMain();
        // A credit purchase by Pix leaves a pending charge.
        ConfirmBuyCreditsActivity confirm = confirmCredits(openWallet(main), "R$ 20,00");
        choose(confirm, chooser -> tap(chooser.binding.layoutPix));
        buy(confirm);
        // The menu's payment history option: open and paid purchases.
        assertEquals("the pending charge is under open purchases", List.of(1, 0), paymentHistoryCounts(main));
        // Its row's copy button puts the charge's PIX code on the clipboard.
        RecyclerView open = findRecycler(find(shownHistory.getSupportFragmentManager(), app.history.PaymentHistoryFragment.class).requireView());
        tap(open.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.copyButton));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue("the PIX code of R$ 20,00 is copied: " + copied, copied.contains("br.gov.bcb.pix") && copied.contains("0000002000"));
        // Its share button hands the charge's QR image on to another app.
        tap(open.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shareButton));
        Intent shared = shadowOf(shownHistory).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", shared.getType());
        assertNotNull("the QR image is shared", shared.getParcelableExtra(Intent.EXTRA_STREAM));
        server.state().markAllPaid();
        assertEquals("once paid, it is under paid purchases", List.of(0, 1), paymentHistoryCounts(main));
    }

    @Test
    public void purchaseHistoryOpensFromTheMenuAndShowsItsEmptyStateWithoutPurchases() throws Exception {
        MainActivity main = startMain();
        ShadowDialog.reset();
        tapMenuOption(main, 11);
        HistoricoCompraActivity history = screens.build(HistoricoCompraActivity.class, nextStarted(HistoricoCompraActivity.class))
                .setup().windowFocusChanged(true).get();
        app.history.PurchaseHistoryFragment page = find(history.getSupportFragmentManager(), app.history.PurchaseHistoryFragment.class);
        assertTrue("the purchase page is shown under the toolbar", page != null && page.requireView().isShown());
        // The user's purchases are asked for (ws34); once answered, the loading ends and, with none, the empty state replaces the list.
        View loading = page.requireView().findViewById(R.id.loadingToolbar);
        idleUntil(() -> server.requests().stream().anyMatch(r -> "ws34".equals(r.get("ws"))) && loading.getVisibility() != View.VISIBLE);
        assertTrue("the loading ends", !loading.isShown());
        assertEquals("no error is shown", "", shownText());
        assertTrue("the empty state is shown", page.requireView().findViewById(R.id.emptyState).isShown());
        assertTrue("the list is hidden", !page.requireView().findViewById(R.id.listView).isShown());
    }

    @Test
    public void aboutDialsTheOperatorAndOpensTheSupportPage() throws Exception {
        Intent opened = tapHomeRow(startMain(), "Sobre o aplicativo");
        assertEquals(AboutAppActivity.class.getName(), opened.getComponent().getClassName());
        AboutAppActivity about = screens.build(AboutAppActivity.class, opened).setup().get();
        idle();
        tap(about.findViewById(R.id.btnPhone));
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0800 000 0000", dial.getData().toString());
        tap(about.findViewById(R.id.btnEmail));
        Intent mail = shadowOf(about).getNextStartedActivity();
        Intent sent = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("atendimento@example.com", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(about.findViewById(R.id.btnNext));
        Intent support = shadowOf(about).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), support.getComponent().getClassName());
        BrowserActivity page = screens.build(BrowserActivity.class, support).setup().get();
        assertEquals("the support page is loaded", server.baseUrl() + "support", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void menusSupportOpensTheSupportPageUnderItsTitle() throws Exception {
        MainActivity main = startMain();
        tapMenuOption(main, 8);
        Intent opened = nextStarted(BrowserActivity.class);
        assertEquals("Suporte", opened.getStringExtra("title"));
        BrowserActivity page = screens.build(BrowserActivity.class, opened).setup().get();
        assertEquals("the support page is loaded", server.baseUrl() + "support", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("its title is on the action bar", "Suporte", page.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void pushMessagePostsItsNotificationAndANewTokenGoesWithTheNextStart() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("title", "Crédito liberado");
        data.put("text", "Seus créditos já podem ser usados.");
        service.onMessageReceived(new RemoteMessage("operator", data, null));
        android.app.Notification posted = postedNotification();
        assertEquals("Crédito liberado", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Seus créditos já podem ser usados.", posted.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        // A new token is sent with the next start's info request.
        service.onNewToken("token-123");
        startMain();
        assertTrue("the info request carries the new token",
                server.requests().stream().anyMatch(r -> r.containsKey("kmlDate") && "token-123".equals(r.get("firebaseToken"))));
    }

    @Test
    public void pushWhosePictureFailsToLoadIsPostedWithoutIt() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("title", "Promoção");
        data.put("text", "Recarga em dobro hoje.");
        data.put("imageUrl", "android.resource://" + app.getPackageName() + "/drawable/no_such_picture");
        service.onMessageReceived(new RemoteMessage("operator", data, null));
        assertEquals("Promoção", postedNotification().extras.getString(android.app.Notification.EXTRA_TITLE));
    }

    @Test
    public void usageHistoryRowsShowTheTripsDateTimeAndBike() throws Exception {
        server.state().addEndedTrip(LOGIN, "1001", 2);
        RecyclerView list = openUsageHistory(startMain());
        assertEquals("the ended trip is listed", 1, list.getAdapter().getItemCount());
        String row = shownTexts(list.getChildAt(0));
        assertTrue("the row shows the date at the time and the bike: " + row, row.matches("\\d\\d/\\d\\d/\\d{4} às \\d\\d:\\d\\d\\|1001\\|"));
    }

    @Test
    public void usageDetailShowsTheParking() throws Exception {
        server.state().addVehicle(LOGIN, "ABC1D23", "1");
        server.state().startParking(LOGIN, "ABC1D23", 60);
        MainActivity main = startMain();
        RecyclerView list = openUsageHistory(main);
        tap(((app.adapter.UsageHistoryViewHolder2) list.findViewHolderForAdapterPosition(0)).getClLayout());
        Intent opened = nextStarted(DetailHistoricActivity.class);
        DetailHistoricActivity detail = screens.build(DetailHistoricActivity.class, opened).setup().get();
        TextView text = detail.findViewById(R.id.tvDetailText);
        assertTrue("the detail shows the plate", text.getText().toString().contains("ABC1D23"));
        tap(detail.findViewById(R.id.btClose));
        assertTrue("close leaves the detail", detail.isFinishing());
    }

    @Test
    public void billingCardIsRegisteredAndListed() throws Exception {
        ActivityController<ListWelroFenActivity> list = openBillingCards(startMain());
        idleUntil(() -> list.get().binding.btNewCard.isEnabled());
        // With nothing to import, the list's button opens the register screen over the list.
        tap(list.get().binding.btNewCard);
        Intent opened = nextStarted(RegisterWelroFenActivity.class);
        RegisterWelroFenActivity register = screens.build(RegisterWelroFenActivity.class, opened).setup().windowFocusChanged(true).get();
        register.binding.tieditNameCard.setText("Cartão da Ana");
        register.binding.tieditNumberCard.setText("12345678");
        idle();
        tap(register.binding.btRegisterCard);
        idleUntil(register::isFinishing);
        assertTrue("the card is registered and the screen closes", register.isFinishing());
        // Back on the list, it loads the cards again.
        list.resume();
        idleUntil(() -> list.get().adapter.getItemCount() > 0);
        assertEquals("the list shows the registered card", 1, list.get().adapter.getItemCount());
    }

    @Test
    public void billingCardThatCannotReachTheServerShowsOneError() throws Exception {
        ActivityController<ListWelroFenActivity> list = openBillingCards(startMain());
        idleUntil(() -> list.get().binding.btNewCard.isEnabled());
        tap(list.get().binding.btNewCard);
        RegisterWelroFenActivity register = screens.build(RegisterWelroFenActivity.class, nextStarted(RegisterWelroFenActivity.class)).setup().windowFocusChanged(true).get();
        register.binding.tieditNameCard.setText("Cartão da Ana");
        register.binding.tieditNumberCard.setText("12345678");
        idle();
        server.stop();
        ShadowDialog.reset();
        tap(register.binding.btRegisterCard);
        idleUntil(() -> !ShadowDialog.getShownDialogs().isEmpty());
        assertEquals("the failure is told once", 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void billingCardsInTheUsersCpfAreLookedUpAndImported() throws Exception {
        server.state().addBillingCard("12345678909", "87654321");
        server.state().addBillingCard("98765432100", "11112222");
        MainActivity main = startMain();
        // With cards in the user's CPF not imported, the list's button looks them up (ws80).
        ListWelroFenActivity list = openBillingCards(main).get();
        idleUntil(() -> "IMPORT".equals(list.getCardAction()));
        assertEquals("nothing imported yet", 0, list.adapter.getItemCount());
        tap(list.binding.btNewCard);
        idleUntil(() -> list.adapter.getItemCount() > 0);
        assertEquals("the look-up lists the one card in the user's CPF", 1, list.adapter.getItemCount());
        // Tapping the found card asks to import it; yes imports it (ws79).
        RecyclerView rows = list.getRecyclerView();
        idle();
        ShadowDialog.reset();
        tap(((app.adapter.BuyViewHolder) rows.findViewHolderForAdapterPosition(0)).getBuyLayout());
        idle();
        String question = shownText();
        assertTrue("the dialog asks to import the card: " + question, question.contains("Deseja importar o cartão 87654321?"));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> server.requests().stream().anyMatch(r -> "ws79".equals(r.get("ws"))) && list.binding.toolbar.progressLayout.getVisibility() != View.VISIBLE);
        idleUntil(() -> shownText().contains("importado"));
        assertTrue("the import says what it did: " + shownText(), shownText().contains("O cartão 87654321 foi importado."));
        // Back on Main, the list opened again from the menu shows the imported card, and nothing is left to import.
        screens.resume(main);
        ListWelroFenActivity again = openBillingCards(main).get();
        idleUntil(() -> again.adapter.getItemCount() > 0);
        assertEquals("the imported card is the user's", 1, again.adapter.getItemCount());
        assertEquals("add", again.getCardAction());
    }

    @Test
    public void inboxListsTheOperatorsMessageAndOpensIt() throws Exception {
        server.state().addInboxMessage(LOGIN, "Manutenção", "O app fica fora do ar no domingo.");
        MainActivity main = startMain();
        tapMenuOption(main, 4);
        MessageActivity inbox = screens.build(MessageActivity.class, nextStarted(MessageActivity.class)).setup().windowFocusChanged(true).get();
        idle();
        messages.MessageFragment page = (messages.MessageFragment) inbox.getSupportFragmentManager().findFragmentByTag("MessageFragment");
        assertNotNull("the inbox page is shown", page);
        assertEquals("the stored message is listed", 1, page.adapter.getItemCount());
        RecyclerView rows = (RecyclerView) page.getView();
        idle();
        app.adapter.InboxMessageViewHolder row = (app.adapter.InboxMessageViewHolder) rows.findViewHolderForAdapterPosition(0);
        assertEquals("Manutenção", row.getMessageLeft().getText().toString());
        ShadowDialog.reset();
        tap(row.getMessageLayout());
        idle();
        String text = shownText();
        assertTrue("the text message opens with its body: " + text, text.contains("O app fica fora do ar no domingo."));
        // Its buttons are hidden, but its own close button closes it.
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(message.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue("the message closes", !message.isShowing());
    }

    // --- the app's own way to its screens ---

    /** The launcher with a returning user's token, to Main (shown with the window's focus, on its home tab). */
    private MainActivity startMain() throws Exception {
        String token = server.returningUserToken(LOGIN);
        app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit().putString("PREF_KEY_USER_TOKEN", token).commit();
        screens.launcher().setup();
        MainActivity main = screens.build(MainActivity.class, nextStarted(MainActivity.class)).setup().windowFocusChanged(true).get();
        idle();
        return main;
    }

    /** Main's home tab: taps the row titled [title]; the screen it starts. */
    private Intent tapHomeRow(MainActivity main, String title) throws Exception {
        HomeFragment home = find(main.getSupportFragmentManager(), HomeFragment.class);
        assertNotNull("Main shows its home tab", home);
        RecyclerView rows = home.getBinding().rvList;
        idle();
        tap(clickableAround(findText(rows, title)));
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the row " + title + " opens a screen", next);
        return next;
    }

    /** The MOBC tab of Main's bottom bar, then the menu's option [id] (the menu lists them in their id order). */
    private void tapMenuOption(MainActivity main, int id) {
        tap(main.findViewById(R.id.navigation_mobc));
        idle();
        HomeMenuFragment menu = find(main.getSupportFragmentManager(), HomeMenuFragment.class);
        assertNotNull("the menu shows", menu);
        RecyclerView list = findRecycler(menu.requireView());
        list.scrollToPosition(id);
        idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(id);
        assertNotNull("the menu shows option " + id, row);
        tap(row.itemView);
        idle();
    }

    /** Home's "Carteira" row: the wallet screen. */
    private TabWalletActivity openWallet(MainActivity main) throws Exception {
        Intent opened = tapHomeRow(main, "Carteira");
        assertEquals(TabWalletActivity.class.getName(), opened.getComponent().getClassName());
        TabWalletActivity wallet = screens.build(TabWalletActivity.class, opened).setup().windowFocusChanged(true).get();
        idle();
        return wallet;
    }

    /** The wallet's second tab: the card list. */
    private CreditCardsFragment showCardsTab(TabWalletActivity wallet) {
        showTab(wallet, 1);
        for (Fragment f : find(wallet.getSupportFragmentManager(), app.home.pages.WalletFragment2.class).getChildFragmentManager().getFragments()) {
            if (f instanceof CreditCardsFragment && f.isResumed()) return (CreditCardsFragment) f;
        }
        throw new AssertionError("the cards tab does not show");
    }

    /** Taps the wallet's tab [index]; its page slides in as the screen is drawn, frame by frame. */
    private static void showTab(TabWalletActivity wallet, int index) {
        tap(((com.google.android.material.tabs.TabLayout) wallet.findViewById(R.id.tabLayout)).getTabAt(index).view);
        Screens.draw(wallet.getWindow().getDecorView(), 960);
    }

    /** The card list's add button: the card form it opens for a result. */
    private ShadowActivity.IntentForResult openCardForm(CreditCardsFragment cards) {
        tap(cards.requireView().findViewById(R.id.addButton));
        ShadowActivity.IntentForResult form = shadowOf(cards.requireActivity()).getNextStartedActivityForResult();
        shadowOf(cards.requireActivity()).getNextStartedActivity(); // the same start, in the plain list too
        assertEquals(RegisterCardActivity.class.getName(), form.intent.getComponent().getClassName());
        return form;
    }

    /** The card form filled in with [number]. */
    private RegisterCardActivity fillCard(Intent form, String number) {
        ShadowDialog.reset();
        // The screen shows its error only while its window has focus, as it has in front of the user.
        RegisterCardActivity card = screens.build(RegisterCardActivity.class, form).setup().windowFocusChanged(true).get();
        ((EditText) card.findViewById(R.id.tieditNameCard)).setText("ANA SILVA");
        ((EditText) card.findViewById(R.id.tieditNumberCard)).setText(number);
        ((EditText) card.findViewById(R.id.tieditExpires)).setText("12/39");
        ((EditText) card.findViewById(R.id.tieditSecurityCode)).setText("123");
        idle();
        return card;
    }

    /** From the card list: add, the form with [number], register; the form's result reaches the list. */
    private void registerCard(TabWalletActivity wallet, CreditCardsFragment cards, String number) throws Exception {
        ShadowActivity.IntentForResult form = openCardForm(cards);
        submitCard(wallet, form, fillCard(form.intent, number));
    }

    /** The filled form's register button, until the form closes; its result reaches the screen below ([below]). */
    private void submitCard(Activity below, ShadowActivity.IntentForResult form, RegisterCardActivity card) throws Exception {
        tap(card.findViewById(R.id.btRegisterCard));
        idleUntil(card::isFinishing);
        assertTrue("a valid card is registered and the screen closes", card.isFinishing());
        screens.back(below, card, form.intent);
        idle();
    }

    /** The wallet page's add-balance button, the tapped [value] on the buy-credits screen, confirm: the confirmation. */
    private ConfirmBuyCreditsActivity confirmCredits(TabWalletActivity wallet, String value) throws Exception {
        showTab(wallet, 0);
        WalletFragment page = find(wallet.getSupportFragmentManager(), WalletFragment.class);
        tap(page.getBinding().addBalanceButton);
        BuyCreditsActivity buy = screens.build(BuyCreditsActivity.class, nextStarted(BuyCreditsActivity.class)).setup().windowFocusChanged(true).get();
        RecyclerView values = buy.binding.rvValueTags;
        idle();
        assertEquals("the operator's three values are offered", 3, values.getAdapter().getItemCount());
        tap(findText(values, value));
        assertEquals("the tapped value is the total", value, buy.binding.primaryText.getText().toString());
        tap(buy.binding.btConfirmBuy);
        ShadowActivity.IntentForResult opened = shadowOf(buy).getNextStartedActivityForResult();
        shadowOf(buy).getNextStartedActivity(); // the same start, in the plain list too
        assertEquals(ConfirmBuyCreditsActivity.class.getName(), opened.intent.getComponent().getClassName());
        ConfirmBuyCreditsActivity confirm = screens.build(ConfirmBuyCreditsActivity.class, opened.intent).setup().windowFocusChanged(true).get();
        String shown = shownTexts(confirm.getWindow().getDecorView());
        assertTrue("the confirmation shows the value: " + shown, shown.contains(value.substring(3)));
        return confirm;
    }

    /** The confirmation's payment option opens the choice screen; [pick] chooses there and the choice answers the confirmation. */
    private TurnCardActivity choose(ConfirmBuyCreditsActivity confirm, Step<TurnCardActivity> pick) throws Exception {
        tap(confirm.binding.panelInfo);
        ShadowActivity.IntentForResult choice = shadowOf(confirm).getNextStartedActivityForResult();
        shadowOf(confirm).getNextStartedActivity(); // the same start, in the plain list too
        TurnCardActivity turn = screens.build(TurnCardActivity.class, choice.intent).setup().windowFocusChanged(true).get();
        idle();
        pick.on(turn);
        screens.back(confirm, turn, choice.intent);
        idle();
        return turn;
    }

    /** A step on a screen, which may wait for the app. */
    private interface Step<T> {
        void on(T screen) throws Exception;
    }

    /** On the choice screen: taps the listed card, then in its dialog the kind at [kind] (credit 0, debit 1) and yes. */
    private static void pickCard(TurnCardActivity chooser, int kind) {
        ShadowDialog.reset();
        idle();
        tap(((CreditCardViewHolder) chooser.binding.turnCardRecyclerview.findViewHolderForAdapterPosition(0)).getCardView());
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getListView().getChildAt(kind));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    /** The confirmation's buy button, until it opens the next screen (its intent). */
    private static Intent buy(ConfirmBuyCreditsActivity confirm) throws InterruptedException {
        tap(confirm.binding.btBuyAssinature);
        Intent[] opened = {null};
        idleUntil(() -> (opened[0] = opened[0] != null ? opened[0] : shadowOf(confirm).getNextStartedActivity()) != null);
        assertNotNull("a screen opens", opened[0]);
        return opened[0];
    }

    /** The payment history screen that [paymentHistoryCounts] opened last. */
    private PaymentHistoryActivity shownHistory;

    /** Back on Main, the menu's payment history and how many purchases its open and paid pages list. */
    private List<Integer> paymentHistoryCounts(MainActivity main) throws Exception {
        screens.resume(main);
        tapMenuOption(main, 20);
        PaymentHistoryActivity history = screens.build(PaymentHistoryActivity.class, nextStarted(PaymentHistoryActivity.class))
                .setup().windowFocusChanged(true).get();
        shownHistory = history;
        Integer[] counts = {null, null};
        idleUntil(() -> {
            for (Fragment f : history.getSupportFragmentManager().getFragments()) {
                RecyclerView list = f.getView() == null ? null : findRecycler(f.getView());
                int n = list == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount();
                if (f instanceof app.history.PaymentHistoryAltFragment) counts[1] = n;
                else if (f instanceof app.history.PaymentHistoryFragment) counts[0] = n;
            }
            return counts[0] != null && counts[1] != null;
        });
        return java.util.Arrays.asList(counts);
    }

    /** The one notification posted (waits for it). */
    private android.app.Notification postedNotification() throws InterruptedException {
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals("the push posts one notification", 1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** The menu's usage history: Main's history tabs, its usage page's list once loaded (laid out). */
    private RecyclerView openUsageHistory(MainActivity main) throws Exception {
        tapMenuOption(main, 2);
        HistoryFragment2[] usage = {null};
        idleUntil(() -> (usage[0] = find(main.getSupportFragmentManager(), HistoryFragment2.class)) != null
                && usage[0].adapter != null && usage[0].adapter.getItemCount() > 0);
        assertNotNull("the usage page is shown", usage[0]);
        RecyclerView list = (RecyclerView) usage[0].requireView().findViewById(R.id.recycler);
        idle();
        return list;
    }

    /** The menu's billing cards option: the list screen. */
    private ActivityController<ListWelroFenActivity> openBillingCards(MainActivity main) throws Exception {
        tapMenuOption(main, 23);
        ActivityController<ListWelroFenActivity> list = screens.build(ListWelroFenActivity.class, nextStarted(ListWelroFenActivity.class)).setup();
        list.windowFocusChanged(true);
        return list;
    }

    /** The next started screen of [type] (others started before it are passed over). */
    private Intent nextStarted(Class<?> type) throws InterruptedException {
        Intent[] found = {null};
        idleUntil(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && found[0] == null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        assertNotNull(type.getSimpleName() + " opens", found[0]);
        return found[0];
    }

    /** Types [code], taps send and returns the text of the dialog the screen shows. */
    private String sendPromo(PromotionalCodeActivity promo, String code) throws Exception {
        ShadowDialog.reset();
        ((EditText) promo.findViewById(R.id.tieCode)).setText(code);
        idle();
        tap(promo.findViewById(R.id.btSend));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                || promo.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        String text = shownText();
        // A message's button closes it, as the user does.
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        if (shown != null && shown.isShowing()) tap(shown.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue("the message closes", shown == null || !shown.isShowing());
        return text;
    }

    // --- views as the user sees them ---

    /** Taps [view], which the user must see. */
    private static void tap(View view) {
        Screens.tap(view);
    }

    /** [view] or the nearest ancestor that takes taps. */
    private static View clickableAround(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) return v;
        }
        return view;
    }

    /** The shown text view under [root] whose text is [text]. */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view of [type] under [root]. */
    private static View findShown(View root, Class<? extends View> type) {
        if (type.isInstance(root) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findShown(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the latest dialog, if showing ("" if none). */
    private static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : shownTexts(dialog.getWindow().getDecorView());
    }

    /** The shown texts under [view], each followed by '|'. */
    private static String shownTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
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
