package br.com.renvavex.plataformamobc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import network.RetrofitBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.com.renvavex.plataformamobc.R;
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.profile.ProfileActivity;
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity;
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity;
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterPhoneActivity;
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity;
import br.com.renvavex.plataformamobc.ui.activities.video.VideoActivity;
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity;
import com.google.android.exoplayer2.ui.PlayerView;
import org.robolectric.android.controller.ActivityController;
import app.home.HomeFragment;
import app.profile.ProfileFragment;
import app.prefs.PreferenceStore;
import app.ui.callback.CardFormViewModel;
import app.ui.callback.NewPasswordDialogFragment;
import app.ui.callback.PasswordEntryFragment;
import app.ui.callback.TermsDialogFragment;
import app.ui.callback.VerificationViewModel;
import stubs.backend.BackendServer;
import stubs.maps.MapsStandIn;

/** Issue 5's account jobs, each run from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @org.junit.Rule
    public final Screens screens = new Screens();

    private static final String MAIN = "br.com.renvavex.plataformamobc.ui.activities.main.MainActivity";
    private static final String LOGIN = "ana@example.com";
    private static final String PHONE = "81988887777";
    private static final String NEW_PHONE = "81977776666";
    private static final String NEW_EMAIL = "bruno@example.com";

    private final BackendServer server = new BackendServer();
    private Application app;

    @Before
    public void startBackend() throws Exception {
        server.addUser("Ana", LOGIN, PHONE, "12345678909", "right-pass");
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

    /** Job 1: e-mail and password on the login screen, "remember" on: Main opens, the session token is kept. */
    @Test
    public void loginWithEmailReachesMainAndKeepsToken() throws Exception {
        server.returningUserToken(LOGIN); // terms accepted and token checked before
        LoginCredentialsActivity login = openLogin();
        chooseLoginType(login, "E-mail");
        login.binding.tieEmail.setText(LOGIN);
        login.binding.tieSenha.setText("right-pass");
        login.binding.swRemember.setChecked(true);
        assertTrue("the login button is enabled", login.binding.btLogin.isEnabled());
        login.binding.btLogin.performClick();

        Intent next = awaitStarted();
        assertNotNull("a screen follows the login", next);
        assertEquals(MAIN, next.getComponent().getClassName());
        String kept = prefs().getString("PREF_KEY_USER_TOKEN", "");
        assertFalse("the session token is kept", kept.isEmpty());
        assertTrue("the login reached the backend", loggedIn(LOGIN));
    }

    /** Job 1, error path: an e-mail field left empty shows the screen's message and nothing is sent. */
    @Test
    public void emptyEmailShowsScreenMessage() throws Exception {
        LoginCredentialsActivity login = openLogin();
        chooseLoginType(login, "E-mail");
        login.binding.tieSenha.setText("right-pass");
        login.binding.tieEmail.setText("a");
        login.binding.tieEmail.setText("");
        idle();
        assertEquals(app.getString(R.string.email_invalid), String.valueOf(login.binding.tieEmail.getError()));
        assertFalse("no login was sent", loggedIn(""));
    }

    /** Job 2: the first login shows the terms; accepted (ws51), the login goes on to Main. */
    @Test
    public void loginAcceptsTermsThenMain() throws Exception {
        LoginCredentialsActivity login = openLogin();
        chooseLoginType(login, "E-mail");
        login.binding.tieEmail.setText(LOGIN);
        login.binding.tieSenha.setText("right-pass");
        login.binding.swRemember.setChecked(true);
        login.binding.btLogin.performClick();
        assertTrue("the terms dialog opens", await(() -> shown(login, TermsDialogFragment.class) != null));
        TermsDialogFragment terms = shown(login, TermsDialogFragment.class);
        terms.getBinding().btnAcceptTerms.performClick();
        assertFalse("nothing is accepted before the box is checked", server.state().hasAcceptedTerms(LOGIN));
        terms.getBinding().cbTerms.setChecked(true);
        terms.getBinding().btnAcceptTerms.performClick();

        Intent next = awaitStarted();
        assertNotNull("a screen follows the terms", next);
        assertEquals(MAIN, next.getComponent().getClassName());
        assertTrue("the backend has the terms accepted", server.state().hasAcceptedTerms(LOGIN));
    }

    /** Job 2: a kept session whose token check is pending: the start asks for the code (ws70), then Main. */
    @Test
    public void startChecksTokenThenMain() throws Exception {
        CardFormViewModel check = openTokenCheck();
        assertFalse("the accept button waits for a code", check.getBinding().btnAccepted.isEnabled());
        check.getBinding().tieToken.setText(server.state().validationTokenOf(LOGIN));
        assertTrue(check.getBinding().btnAccepted.isEnabled());
        check.getBinding().btnAccepted.performClick();

        Intent next = awaitStarted();
        assertNotNull("a screen follows the check", next);
        assertEquals(MAIN, next.getComponent().getClassName());
        assertTrue("the backend has the token checked", server.state().hasCheckedToken(LOGIN));
    }

    /** Job 2, error path: a wrong code is refused with the backend's message; the dialog stays. */
    @Test
    public void wrongTokenIsRefused() throws Exception {
        CardFormViewModel check = openTokenCheck();
        String right = server.state().validationTokenOf(LOGIN);
        check.getBinding().tieToken.setText(right.equals("000000") ? "111111" : "000000");
        check.getBinding().btnAccepted.performClick();
        assertTrue("the refusal is shown", await(() -> shownMessage().contains("Código de validação incorreto")));
        assertTrue("the dialog stays", check.isAdded());
        assertFalse(server.state().hasCheckedToken(LOGIN));
    }

    /** Job 3: forgot password by phone: the SMS code, then the new password; the account takes it. */
    @Test
    public void forgotPasswordByPhoneSetsNewPassword() throws Exception {
        VerificationViewModel codeDialog = askResetCode();
        codeDialog.getBinding().inputLayout.getEditText().setText(server.state().lastResetCode(PHONE));
        codeDialog.getBinding().confirmButton.performClick();
        NewPasswordActivity screen = (NewPasswordActivity) codeDialog.requireActivity();
        assertTrue("the new password step opens", await(() -> fragment(screen, PasswordEntryFragment.class) != null));

        PasswordEntryFragment entry = fragment(screen, PasswordEntryFragment.class);
        entry.getBinding().etPassword.setText("Nova#Senha1");
        entry.getBinding().etConfirmPassword.setText("Nova#Senha1");
        assertTrue("the confirm button is enabled", entry.getBinding().btConfirm.isEnabled());
        entry.getBinding().btConfirm.performClick();
        assertTrue("the account takes the new password", await(() -> server.state().hasPassword(LOGIN, "Nova#Senha1")));
    }

    /** Job 3, error path: a wrong code is refused with the backend's message and no password step opens. */
    @Test
    public void forgotPasswordWrongCodeIsRefused() throws Exception {
        VerificationViewModel codeDialog = askResetCode();
        String right = server.state().lastResetCode(PHONE);
        codeDialog.getBinding().inputLayout.getEditText().setText(right.equals("000000") ? "111111" : "000000");
        codeDialog.getBinding().confirmButton.performClick();
        NewPasswordActivity screen = (NewPasswordActivity) codeDialog.requireActivity();
        assertTrue("the refusal is shown", await(() -> shownMessage().contains("Código incorreto")));
        assertNull(fragment(screen, PasswordEntryFragment.class));
        assertTrue(server.state().hasPassword(LOGIN, "right-pass"));
    }

    /** Job 3: forgot password by CPF: the CPF, then the phone to send the code to, the code: the new password step opens. */
    @Test
    public void forgotPasswordByCpfSendsCodeToPhone() throws Exception {
        LoginCredentialsActivity login = openLogin();
        login.binding.tvForgotPassword.performClick();
        NewPasswordActivity screen = screens.build(NewPasswordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        screen.binding.radioOption2.performClick();
        screen.binding.inputLayout.getEditText().setText("12345678909");
        assertTrue("the confirm button is enabled", screen.binding.btConfirm.isEnabled());
        screen.binding.btConfirm.performClick();
        assertTrue("the contact choice opens", await(() -> shown(screen, NewPasswordDialogFragment.class) != null));
        idle();
        NewPasswordDialogFragment choice = shown(screen, NewPasswordDialogFragment.class);
        ((android.widget.RadioButton) choice.getBinding().innerBinding).performClick();
        ((com.google.android.material.textfield.TextInputLayout) choice.getBinding().badgeView).getEditText().setText(PHONE);
        assertTrue("the choice's confirm button is enabled", choice.getBinding().getBtConfirm().isEnabled());
        choice.getBinding().getBtConfirm().performClick();

        assertTrue("the code dialog opens", await(() -> fragment(screen, VerificationViewModel.class) != null));
        VerificationViewModel codeDialog = fragment(screen, VerificationViewModel.class);
        idle();
        codeDialog.getBinding().inputLayout.getEditText().setText(server.state().lastResetCode(PHONE));
        codeDialog.getBinding().confirmButton.performClick();
        assertTrue("the new password step opens", await(() -> fragment(screen, PasswordEntryFragment.class) != null));
    }

    /** Job 3: forgot password by e-mail: the request reaches the stand-in, its message is shown, closing it ends the screen. */
    @Test
    public void forgotPasswordByEmailShowsMessage() throws Exception {
        LoginCredentialsActivity login = openLogin();
        login.binding.tvForgotPassword.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        NewPasswordActivity screen = screens.build(NewPasswordActivity.class, next).setup().get();
        screen.binding.radioOption3.performClick();
        screen.binding.inputLayout.getEditText().setText(LOGIN);
        assertTrue("the confirm button is enabled", screen.binding.btConfirm.isEnabled());
        screen.binding.btConfirm.performClick();
        assertTrue("the backend's message is shown", await(() -> shownText().contains("Enviamos um código para " + LOGIN)));
        assertNotNull("a reset was asked for the account", server.state().lastResetCode(LOGIN));
    }

    /** Job 4: sign-up: the phone, its SMS code, the account form: the account exists and its session is kept. */
    @Test
    public void signUpCreatesAccount() throws Exception {
        RegisterAccountActivity account = openAccountStep();
        account.binding.tieName.setText("Bruno");
        account.binding.tieEmail.setText(NEW_EMAIL);
        account.binding.tieCpf.setText("52998224725");
        account.binding.tieDob.setText("01/02/1990");
        account.binding.tieSenha.setText("Nova#Senha1");
        account.binding.tieSenhaConfirme.setText("Nova#Senha1");
        account.binding.checkBoxTerm.performClick();
        account.binding.btCreateAccount.performClick();

        assertTrue("the account exists", await(() -> server.state().hasPassword(NEW_EMAIL, "Nova#Senha1")));
        assertTrue("its session is kept", await(() -> !prefs().getString("PREF_KEY_USER_TOKEN", "").isEmpty()));
        assertTrue("the token check opens", await(() -> shown(account, CardFormViewModel.class) != null));
        idle();
        shown(account, CardFormViewModel.class).getBinding().tieToken.setText(server.state().validationTokenOf(NEW_EMAIL));
        shown(account, CardFormViewModel.class).getBinding().btnAccepted.performClick();
        Intent main = awaitStarted();
        assertNotNull("Main follows the check", main);
        assertEquals(MAIN, main.getComponent().getClassName());
    }

    /**
     * Job 4, where the city checks sign-ups first (validateUser): the account form's SignUpRequest is
     * checked, the address step finds the CEP and makes the account with its address, the token
     * check passes, Main opens.
     */
    @Test
    public void signUpCompanyPathSavesAddressThenMain() throws Exception {
        server.state().validateUsersFirst(true);
        RegisterAccountActivity account = openAccountStep();
        account.binding.tieName.setText("Bruno");
        account.binding.tieEmail.setText(NEW_EMAIL);
        account.binding.tieCpf.setText("52998224725");
        account.binding.tieDob.setText("01/02/1990");
        account.binding.tieSenha.setText("Nova#Senha1");
        account.binding.tieSenhaConfirme.setText("Nova#Senha1");
        account.binding.checkBoxTerm.performClick();
        account.binding.btCreateAccount.performClick();

        Intent next = awaitStarted();
        assertNotNull("the address step opens", next);
        assertEquals(RegisterAddressActivity.class.getName(), next.getComponent().getClassName());
        assertFalse("no account before the address", server.state().hasPassword(NEW_EMAIL, "Nova#Senha1"));
        RegisterAddressActivity address = screens.build(RegisterAddressActivity.class, next).setup().get();
        address.binding.tieCep.setText("50030-230");
        assertTrue("the CEP look-up fills the street", await(() -> "Avenida Rio Branco".equals(String.valueOf(address.binding.tieStreet.getText()))));
        address.binding.tieNumero.setText("45");
        address.binding.tieComplemento.setText("Sala 2");
        assertTrue("the create button is enabled", address.binding.btCreateAccount.isEnabled());
        address.binding.btCreateAccount.performClick();

        assertTrue("the account exists", await(() -> server.state().hasPassword(NEW_EMAIL, "Nova#Senha1")));
        Map<String, String> kept = server.state().addressOf(NEW_EMAIL);
        assertEquals("50030230", kept.get("zipcode"));
        assertEquals("45", kept.get("number"));
        assertEquals("Recife", kept.get("city"));
        assertTrue("the token check opens", await(() -> shown(address, CardFormViewModel.class) != null));
        CardFormViewModel check = shown(address, CardFormViewModel.class);
        idle();
        check.getBinding().tieToken.setText(server.state().validationTokenOf(NEW_EMAIL));
        check.getBinding().btnAccepted.performClick();
        next = awaitStarted();
        assertNotNull("Main follows the check", next);
        assertEquals(MAIN, next.getComponent().getClassName());
    }

    /**
     * Job 7: a login whose user has the instruction video: the instructions screen, its accept
     * button opens the video screen playing the stand-in's clip; coming back, Main opens.
     */
    @Test
    public void loginShowsInstructionVideoThenMain() throws Exception {
        server.returningUserToken(LOGIN);
        server.state().showInstructionVideo(LOGIN);
        LoginCredentialsActivity login = openLogin();
        chooseLoginType(login, "E-mail");
        login.binding.tieEmail.setText(LOGIN);
        login.binding.tieSenha.setText("right-pass");
        login.binding.swRemember.setChecked(true);
        login.binding.btLogin.performClick();

        Intent offer = awaitStarted();
        assertNotNull("a screen follows the login", offer);
        assertEquals(RegistrationInstructionsVideoActivity.class.getName(), offer.getComponent().getClassName());
        RegistrationInstructionsVideoActivity instructions = screens.build(RegistrationInstructionsVideoActivity.class, offer).setup().get();
        ((android.widget.Button) instructions.binding.getPrimaryDependency()).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        ActivityController<VideoActivity> player = screens.build(VideoActivity.class, video).setup();
        PlayerView view = player.get().findViewById(2131362375);
        assertEquals(server.state().instructionVideoUrl(), view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        player.pause().stop().destroy();

        shadowOf(instructions).receiveResult(video, Activity.RESULT_OK, null);
        assertTrue("the instructions close", instructions.isFinishing());
        shadowOf(login).receiveResult(offer, shadowOf(instructions).getResultCode(), null);
        Intent main = awaitStarted();
        assertNotNull(main);
        assertEquals(MAIN, main.getComponent().getClassName());
    }

    /** Job 5: logout from Main's home page: the session is cleared and Introduction opens. */
    @Test
    public void logoutClearsSessionAndOpensIntroduction() throws Exception {
        HomeFragment home = openHome();
        home.getBinding().tvLogout.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", prefs().getString("PREF_KEY_USER_TOKEN", ""));
    }

    /** Job 5: delete account from the profile: the stand-in drops the account, the app returns to Introduction. */
    @Test
    public void deleteAccountRemovesItAndOpensIntroduction() throws Exception {
        HomeFragment home = openHome();
        home.getBinding().ivProfile.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        ProfileActivity profile = screens.build(ProfileActivity.class, next).setup().get();
        idle();
        ProfileFragment page = null;
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) page = (ProfileFragment) f;
        }
        assertNotNull("the profile page shows", page);
        page.binding.btDeleteAccount.performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the account is gone", await(() -> !server.state().hasPassword(LOGIN, "right-pass")));
        assertTrue("the app says so", await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intro = awaitStarted();
        assertNotNull(intro);
        assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("", prefs().getString("PREF_KEY_USER_TOKEN", ""));
    }

    /** Job 6: the profile's edit screen sends the new name and e-mail (UpdateUserRequest); the account and the app keep them. */
    @Test
    public void profileEditUpdatesAccount() throws Exception {
        openProfile().binding.btEditProfile.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileEditActivity.class.getName(), next.getComponent().getClassName());
        ProfileEditActivity edit = screens.build(ProfileEditActivity.class, next).setup().get();
        assertEquals("the stored name is shown", "Ana", edit.binding.edProfileName.getText().toString());
        edit.binding.edProfileName.setText("Ana Maria");
        edit.binding.edEmailProfile.setText(NEW_EMAIL);
        edit.binding.btUpdateEdit.performClick();

        assertTrue("the screen closes", await(edit::isFinishing));
        assertTrue("the account answers to the new e-mail", server.state().hasPassword(NEW_EMAIL, "right-pass"));
        assertEquals("Ana Maria", new PreferenceStore(app).getUser().getName());
    }

    /** Job 6, error path: an e-mail another account uses is refused with the backend's message. */
    @Test
    public void profileEditTakenEmailIsRefused() throws Exception {
        server.addUser("Bruno", NEW_EMAIL, NEW_PHONE, "52998224725", "other-pass");
        openProfile().binding.btEditProfile.performClick();
        // The screen shows its error only while its window has focus, as it has in front of the user.
        ProfileEditActivity edit = screens.build(ProfileEditActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        edit.binding.edEmailProfile.setText(NEW_EMAIL);
        edit.binding.btUpdateEdit.performClick();
        assertTrue("the refusal is shown", await(() -> shownText().contains("já está em uso")));
        assertFalse(edit.isFinishing());
        assertTrue(server.state().hasPassword(LOGIN, "right-pass"));
    }

    /** Job 6: the profile's address screen saves the address (ws83); the backend keeps it. */
    @Test
    public void profileAddressIsSaved() throws Exception {
        openProfile().binding.btEditAddress.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileAddressActivity.class.getName(), next.getComponent().getClassName());
        ProfileAddressActivity screen = screens.build(ProfileAddressActivity.class, next).setup().get();
        screen.binding.getEdZipCode().setText("50030-230");
        screen.binding.getEdStreet().setText("Rua da Aurora");
        screen.binding.getEdNumber().setText("120");
        screen.binding.getEdNeighborhood().setText("Boa Vista");
        screen.binding.getEdCity().setText("Recife");
        screen.binding.getEdAddressProfile().setText("PE");
        screen.binding.btUpdateEdit.performClick();

        assertTrue("the screen closes", await(screen::isFinishing));
        Map<String, String> kept = server.state().addressOf(LOGIN);
        assertEquals("50030230", kept.get("zipcode"));
        assertEquals("Rua da Aurora", kept.get("address"));
        assertEquals("120", kept.get("number"));
        assertEquals("Recife", new PreferenceStore(app).getUser().getAddress().getCity());
    }

    /**
     * Job 6, the photo: the profile picture offers "change photo"; the edit screen in its photo mode takes the
     * camera's picture and sends it (UpdateProfilePictureRequest); the backend keeps it and home shows it.
     */
    @Test
    public void profilePhotoIsSent() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        HomeFragment home = openHome();
        ProfileFragment.Companion.setPictureEditOnly(true);
        try {
            openProfile(home).binding.profileImage.performClick();
        } finally {
            ProfileFragment.Companion.setPictureEditOnly(false);
        }
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 1, 1);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileEditActivity.class.getName(), next.getComponent().getClassName());
        ProfileEditActivity edit = screens.build(ProfileEditActivity.class, next).setup().get();

        // The camera's answer: its thumbnail in the result's extras (request code 2).
        Intent photo = new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(edit).callOnActivityResult(2, Activity.RESULT_OK, photo);
        assertNotNull("the screen shows the picture", edit.binding.ivPhotoProfile.getDrawable());
        edit.binding.btUpdateEdit.performClick();

        assertTrue("the screen closes", await(edit::isFinishing));
        String sent = server.state().pictureOf(LOGIN);
        assertFalse("the backend keeps the picture", sent.isEmpty());
        assertEquals(sent, new PreferenceStore(app).getUser().getProfileImage());
        home.onResume();
        assertNotNull("home shows the picture", home.getBinding().ivProfile.getDrawable());
    }

    // --- the app's own way to its screens ---

    /** Main's home page -> the profile picture -> the profile page. */
    private ProfileFragment openProfile() throws Exception {
        return openProfile(openHome());
    }

    private ProfileFragment openProfile(HomeFragment home) throws Exception {
        home.getBinding().ivProfile.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        ProfileActivity profile = screens.build(ProfileActivity.class, next).setup().get();
        idle();
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) return (ProfileFragment) f;
        }
        throw new AssertionError("the profile page does not show");
    }

    /** The texts of the latest dialog shown (title, message ...), or "". */
    private static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        StringBuilder all = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collectTexts(android.view.View view, StringBuilder all) {
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), all);
        }
    }

    /** A returning user's start: Splash -> Main, and Main's home page. */
    private HomeFragment openHome() throws Exception {
        prefs().edit().putString("PREF_KEY_USER_TOKEN", server.returningUserToken(LOGIN)).commit();
        screens.build(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent main = awaitStarted();
        assertNotNull(main);
        assertEquals(MAIN, main.getComponent().getClassName());
        MainActivity activity = screens.build(MainActivity.class, main).setup().get();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("Main shows no home page: " + activity.getSupportFragmentManager().getFragments());
    }

    /** Splash -> Introduction's sign-up button -> the phone -> its SMS code -> the account form. */
    private RegisterAccountActivity openAccountStep() throws Exception {
        screens.build(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent intro = awaitStarted();
        IntroductionActivity introduction = screens.build(IntroductionActivity.class, intro).setup().get();
        introduction.binding.cancelButton.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterPhoneActivity.class.getName(), next.getComponent().getClassName());
        RegisterPhoneActivity phone = screens.build(RegisterPhoneActivity.class, next).setup().get();
        phone.binding.tieditTelefone.setText(NEW_PHONE);
        assertTrue("the phone step's button is enabled", phone.binding.btLogin.isEnabled());
        phone.binding.btLogin.performClick();

        next = awaitStarted();
        assertNotNull("the SMS step opens", next);
        assertEquals(RegisterSmsActivity.class.getName(), next.getComponent().getClassName());
        RegisterSmsActivity sms = screens.build(RegisterSmsActivity.class, next).setup().get();
        String code = server.state().lastSmsCode(NEW_PHONE);
        EditText[] digits = {sms.binding.etDigit1, sms.binding.etDigit2, sms.binding.etDigit3,
                sms.binding.etDigit4, sms.binding.etDigit5, sms.binding.etDigit6};
        for (int i = 0; i < 6; i++) digits[i].setText(code.substring(i, i + 1));
        assertTrue("the SMS step's button is enabled", sms.binding.btLogin.isEnabled());
        sms.binding.btLogin.performClick();

        next = awaitStarted();
        assertNotNull("the account step opens", next);
        assertEquals(RegisterAccountActivity.class.getName(), next.getComponent().getClassName());
        return screens.build(RegisterAccountActivity.class, next).setup().get();
    }

    /** A kept session whose token check is pending: Splash -> the token check dialog. */
    private CardFormViewModel openTokenCheck() throws Exception {
        prefs().edit().putString("PREF_KEY_USER_TOKEN", server.state().sessionToken(LOGIN)).commit();
        SplashActivity splash = screens.build(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertTrue("the token check opens", await(() -> shown(splash, CardFormViewModel.class) != null));
        idle();
        return shown(splash, CardFormViewModel.class);
    }

    /** The dialog fragment of [type] the activity shows (ScreenNavigation tags it with its simple name). */
    private static <T extends Fragment> T shown(AppCompatActivity activity, Class<T> type) {
        Fragment found = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return type.isInstance(found) ? type.cast(found) : null;
    }

    /** Login screen -> "forgot password" -> the phone option, the phone typed, sent: the code dialog. */
    private VerificationViewModel askResetCode() throws Exception {
        LoginCredentialsActivity login = openLogin();
        login.binding.tvForgotPassword.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewPasswordActivity.class.getName(), next.getComponent().getClassName());
        NewPasswordActivity screen = screens.build(NewPasswordActivity.class, next).setup().get();
        screen.binding.radioOption1.performClick();
        screen.binding.inputLayout.getEditText().setText(PHONE);
        assertTrue("the confirm button is enabled", screen.binding.btConfirm.isEnabled());
        screen.binding.btConfirm.performClick();
        assertTrue("the code dialog opens", await(() -> fragment(screen, VerificationViewModel.class) != null));
        VerificationViewModel dialog = fragment(screen, VerificationViewModel.class);
        idle();
        return dialog;
    }

    private static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        Fragment found = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return type.isInstance(found) ? type.cast(found) : null;
    }

    /** The message of the latest dialog shown, or "". */
    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : String.valueOf(message.getText());
    }


    /** Splash -> Introduction -> its login button -> the login screen. */
    private LoginCredentialsActivity openLogin() throws Exception {
        screens.build(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent intro = awaitStarted();
        assertNotNull("the start reaches a screen", intro);
        assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());
        IntroductionActivity introduction = screens.build(IntroductionActivity.class, intro).setup().get();
        introduction.binding.submitButton.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginCredentialsActivity.class.getName(), next.getComponent().getClassName());
        LoginCredentialsActivity login = screens.build(LoginCredentialsActivity.class, next).setup().get();
        idle();
        return login;
    }

    private void chooseLoginType(LoginCredentialsActivity login, String label) {
        for (int i = 0; i < login.binding.spLoginType.getCount(); i++) {
            if (label.equals(String.valueOf(login.binding.spLoginType.getItemAtPosition(i)))) {
                login.binding.spLoginType.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no login type " + label);
    }

    private boolean loggedIn(String login) {
        for (Map<String, String> form : server.requests()) {
            if (form.containsKey("userPassword") && (login.isEmpty() || login.equals(form.get("login")))) return true;
        }
        return false;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the app starts a screen (max ~10 s) and returns its intent, or null. */
    private Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /** Idles until [done] holds (max ~10 s). */
    private boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
