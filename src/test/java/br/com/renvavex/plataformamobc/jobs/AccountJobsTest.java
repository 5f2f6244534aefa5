package br.com.renvavex.plataformamobc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import br.com.renvavex.plataformamobc.ui.activities.about.AboutAppActivity;
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.profile.ProfileActivity;
import br.com.renvavex.plataformamobc.ui.activities.profile.TabWalletActivity;
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity;
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity;
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterPhoneActivity;
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity;
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;
import databinding.ContentCreateAccountBinding;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity;
import br.com.renvavex.plataformamobc.ui.activities.video.VideoActivity;
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity;
import com.google.android.exoplayer2.ui.PlayerView;
import org.robolectric.android.controller.ActivityController;
import app.dradalix.HomeMenuFragment;
import app.home.HomeFragment;
import app.home.pages.WalletFragment;
import app.profile.ProfileFragment;
import app.prefs.PreferenceStore;
import app.ui.callback.CardFormViewModel;
import app.ui.callback.NewPasswordDialogFragment;
import app.ui.callback.PasswordEntryFragment;
import app.ui.callback.TermsDialogFragment;
import app.ui.callback.VerificationViewModel;
import stubs.backend.BackendServer;
import stubs.maps.MapsStandIn;

/** The account jobs, each run from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // windows are shown (LEGACY reports them GONE)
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
    /** Main, once openHome reached it (paused and resumed as the system does when a screen opens over it). */
    private ActivityController<MainActivity> main;
    /** The profile screen, once openProfile reached it. */
    private ActivityController<ProfileActivity> profileScreen;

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

    /** Login: e-mail and password on the login screen, "remember" on: Main opens, the session token is kept. */
    @Test
    public void loginWithEmailReachesMainAndKeepsToken() throws Exception {
        server.returningUserToken(LOGIN); // terms accepted and token checked before
        LoginCredentialsActivity login = openLogin();
        logIn(login, "E-mail", LOGIN, "right-pass");
        assertTrue("the typed password is masked", login.binding.tieSenha.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);

        Intent next = awaitStarted();
        assertNotNull("a screen follows the login", next);
        assertEquals(MAIN, next.getComponent().getClassName());
        String kept = prefs().getString("PREF_KEY_USER_TOKEN", "");
        assertFalse("the session token is kept", kept.isEmpty());
        assertTrue("the login reached the backend", loggedIn(LOGIN));
    }

    /** Login by phone, the number typed into the country's mask: Main opens. */
    @Test
    public void loginWithPhoneReachesMain() throws Exception {
        server.returningUserToken(LOGIN);
        LoginCredentialsActivity login = openLogin();
        logIn(login, "Celular", PHONE, "right-pass");
        assertEquals("(81)98888-7777", login.binding.tieditTelefone.getText().toString());

        Intent next = awaitStarted();
        assertNotNull("a screen follows the login", next);
        assertEquals(MAIN, next.getComponent().getClassName());
        assertTrue("the login reached the backend", loggedIn(PHONE));
    }

    /** Login, error path: a wrong password shows the backend's refusal; the button comes back and a second try gets in. */
    @Test
    public void wrongPasswordShowsErrorAndAllowsRetry() throws Exception {
        server.returningUserToken(LOGIN);
        LoginCredentialsActivity login = openLogin();
        logIn(login, "E-mail", LOGIN, "wrong-pass");
        assertTrue("the refusal is shown", await(() -> shownText().contains("Senha incorreta.")));
        assertTrue("the button can be pressed again", login.binding.btLogin.isEnabled());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        type(login.binding.tieSenha, "right-pass");
        tap(login.binding.btLogin);
        Intent next = awaitStarted();
        assertNotNull("the second try gets in", next);
        assertEquals(MAIN, next.getComponent().getClassName());
    }

    /**
     * Login, error path: a valid e-mail edited into an invalid one disables the button again; an e-mail field left empty
     * shows the screen's message and nothing is sent.
     */
    @Test
    public void emptyEmailShowsScreenMessage() throws Exception {
        LoginCredentialsActivity login = openLogin();
        chooseLoginType(login, "E-mail");
        type(login.binding.tieSenha, "right-pass");
        type(login.binding.tieEmail, LOGIN);
        assertTrue("a valid e-mail enables the button", login.binding.btLogin.isEnabled());
        type(login.binding.tieEmail, "a");
        assertFalse("an invalid e-mail disables it again", login.binding.btLogin.isEnabled());
        type(login.binding.tieEmail, "");
        idle();
        assertEquals(app.getString(R.string.email_invalid), String.valueOf(login.binding.tieEmail.getError()));
        assertFalse("no login was sent", loggedIn(""));
    }

    /** Terms: the first login shows the terms; accepted (ws51), the login goes on to Main. */
    @Test
    public void loginAcceptsTermsThenMain() throws Exception {
        LoginCredentialsActivity login = openLogin();
        logIn(login, "E-mail", LOGIN, "right-pass");
        assertTrue("the terms dialog opens", await(() -> shown(login, TermsDialogFragment.class) != null));
        idle();
        TermsDialogFragment terms = shown(login, TermsDialogFragment.class);
        tap(terms.getBinding().btnAcceptTerms);
        assertFalse("nothing is accepted before the box is checked", server.state().hasAcceptedTerms(LOGIN));
        tap(terms.getBinding().cbTerms);
        tap(terms.getBinding().btnAcceptTerms);

        Intent next = awaitStarted();
        assertNotNull("a screen follows the terms", next);
        assertEquals(MAIN, next.getComponent().getClassName());
        assertTrue("the backend has the terms accepted", server.state().hasAcceptedTerms(LOGIN));
    }

    /** A kept session whose token check is pending: the start asks for the code (ws70), then Main. */
    @Test
    public void startChecksTokenThenMain() throws Exception {
        CardFormViewModel check = openTokenCheck();
        assertFalse("the accept button waits for a code", check.getBinding().btnAccepted.isEnabled());
        type(check.getBinding().tieToken, server.state().validationTokenOf(LOGIN));
        assertTrue(check.getBinding().btnAccepted.isEnabled());
        tap(check.getBinding().btnAccepted);

        Intent next = awaitStarted();
        assertNotNull("a screen follows the check", next);
        assertEquals(MAIN, next.getComponent().getClassName());
        assertTrue("the backend has the token checked", server.state().hasCheckedToken(LOGIN));
    }

    /** Token check, error path: a wrong code is refused with the backend's message; the dialog stays. */
    @Test
    public void wrongTokenIsRefused() throws Exception {
        CardFormViewModel check = openTokenCheck();
        String right = server.state().validationTokenOf(LOGIN);
        type(check.getBinding().tieToken, right.equals("000000") ? "111111" : "000000");
        tap(check.getBinding().btnAccepted);
        assertTrue("the refusal is shown", await(() -> shownMessage().contains("Código de validação incorreto")));
        assertTrue("the dialog stays", check.isAdded());
        assertFalse(server.state().hasCheckedToken(LOGIN));
    }

    /** Forgot password by phone: the SMS code, then the new password; the account takes it. */
    @Test
    public void forgotPasswordByPhoneSetsNewPassword() throws Exception {
        VerificationViewModel codeDialog = askResetCode();
        type(codeDialog.getBinding().inputLayout.getEditText(), server.state().lastResetCode(PHONE));
        tap(codeDialog.getBinding().confirmButton);
        NewPasswordActivity screen = (NewPasswordActivity) codeDialog.requireActivity();
        assertTrue("the new password step opens", await(() -> fragment(screen, PasswordEntryFragment.class) != null));

        PasswordEntryFragment entry = fragment(screen, PasswordEntryFragment.class);
        type(entry.getBinding().etPassword, "Nova#Senha1");
        type(entry.getBinding().etConfirmPassword, "Nova#Senha1");
        assertTrue("the confirm button is enabled", entry.getBinding().btConfirm.isEnabled());
        tap(entry.getBinding().btConfirm);
        assertTrue("the account takes the new password", await(() -> server.state().hasPassword(LOGIN, "Nova#Senha1")));
    }

    /** Forgot password, error path: a wrong code is refused with the backend's message and no password step opens. */
    @Test
    public void forgotPasswordWrongCodeIsRefused() throws Exception {
        VerificationViewModel codeDialog = askResetCode();
        String right = server.state().lastResetCode(PHONE);
        type(codeDialog.getBinding().inputLayout.getEditText(), right.equals("000000") ? "111111" : "000000");
        tap(codeDialog.getBinding().confirmButton);
        NewPasswordActivity screen = (NewPasswordActivity) codeDialog.requireActivity();
        assertTrue("the refusal is shown", await(() -> shownMessage().contains("Código incorreto")));
        assertNull(fragment(screen, PasswordEntryFragment.class));
        assertTrue(server.state().hasPassword(LOGIN, "right-pass"));
    }

    /** Forgot password by CPF: the CPF, then the phone to send the code to, the code: the new password step opens. */
    @Test
    public void forgotPasswordByCpfSendsCodeToPhone() throws Exception {
        LoginCredentialsActivity login = openLogin();
        tap(login.binding.tvForgotPassword);
        NewPasswordActivity screen = screens.build(NewPasswordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        tap(screen.binding.radioOption2);
        type(screen.binding.inputLayout.getEditText(), "12345678909");
        assertTrue("the confirm button is enabled", screen.binding.btConfirm.isEnabled());
        tap(screen.binding.btConfirm);
        assertTrue("the contact choice opens", await(() -> shown(screen, NewPasswordDialogFragment.class) != null));
        idle();
        NewPasswordDialogFragment choice = shown(screen, NewPasswordDialogFragment.class);
        tap((View) choice.getBinding().innerBinding);
        type(((com.google.android.material.textfield.TextInputLayout) choice.getBinding().badgeView).getEditText(), PHONE);
        assertTrue("the choice's confirm button is enabled", choice.getBinding().getBtConfirm().isEnabled());
        tap(choice.getBinding().getBtConfirm());

        assertTrue("the code dialog opens", await(() -> fragment(screen, VerificationViewModel.class) != null));
        VerificationViewModel codeDialog = fragment(screen, VerificationViewModel.class);
        idle();
        type(codeDialog.getBinding().inputLayout.getEditText(), server.state().lastResetCode(PHONE));
        tap(codeDialog.getBinding().confirmButton);
        assertTrue("the new password step opens", await(() -> fragment(screen, PasswordEntryFragment.class) != null));
    }

    /** Forgot password by e-mail: the request reaches the stand-in, its message is shown, closing it ends the screen. */
    @Test
    public void forgotPasswordByEmailShowsMessage() throws Exception {
        LoginCredentialsActivity login = openLogin();
        tap(login.binding.tvForgotPassword);
        Intent next = shadowOf(app).getNextStartedActivity();
        NewPasswordActivity screen = screens.build(NewPasswordActivity.class, next).setup().get();
        tap(screen.binding.radioOption3);
        type(screen.binding.inputLayout.getEditText(), LOGIN);
        assertTrue("the confirm button is enabled", screen.binding.btConfirm.isEnabled());
        tap(screen.binding.btConfirm);
        assertTrue("the backend's message is shown", await(() -> shownText().contains("Enviamos um código para " + LOGIN)));
        assertNotNull("a reset was asked for the account", server.state().lastResetCode(LOGIN));
    }

    /** Sign-up: the phone, its SMS code, the account form: the account exists and its session is kept. */
    @Test
    public void signUpCreatesAccount() throws Exception {
        RegisterAccountActivity account = openAccountStep();
        createAccount(account);

        assertTrue("the account exists", await(() -> server.state().hasPassword(NEW_EMAIL, "Nova#Senha1")));
        assertTrue("its session is kept", await(() -> !prefs().getString("PREF_KEY_USER_TOKEN", "").isEmpty()));
        assertTrue("the token check opens", await(() -> shown(account, CardFormViewModel.class) != null));
        idle();
        type(shown(account, CardFormViewModel.class).getBinding().tieToken, server.state().validationTokenOf(NEW_EMAIL));
        tap(shown(account, CardFormViewModel.class).getBinding().btnAccepted);
        Intent main = awaitStarted();
        assertNotNull("Main follows the check", main);
        assertEquals(MAIN, main.getComponent().getClassName());
    }

    /** Sign-up, error path: a confirmation that differs from the password only in case is refused on the form. */
    @Test
    public void signUpWithConfirmationInOtherCaseIsRefused() throws Exception {
        RegisterAccountActivity account = openAccountStep();
        createAccount(account, "nova#senha1");
        idle();
        assertEquals(app.getString(R.string.confirmation_match), String.valueOf(account.binding.tieSenhaConfirme.getError()));
        assertFalse("no account", server.state().hasPassword(NEW_EMAIL, "Nova#Senha1"));
    }

    /**
     * Sign-up, error path: once the SMS step's countdown ends, its other button opens the account form without the
     * code; the stand-in refuses the account with its message, the form stays and Main does not open.
     */
    @Test
    public void signUpWithoutTheSmsCodeIsRefused() throws Exception {
        tap(filledFormWithoutTheSmsCode().binding.content.btCreateAccount);

        assertTrue("the refusal is shown: " + shownText(), await(() -> shownText().contains("Confirme o celular antes do cadastro.")));
        assertFalse("no account", server.state().hasPassword(NEW_EMAIL, "Nova#Senha1"));
        assertNull("Main does not open", shadowOf(app).getNextStartedActivity());
    }

    /** Sign-up where the city checks sign-ups first: a check that cannot reach the server shows the error on the form. */
    @Test
    public void signUpCheckThatCannotReachTheServerShowsTheError() throws Exception {
        server.state().validateUsersFirst(true);
        CreateAccountActivity form = filledFormWithoutTheSmsCode();
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        tap(form.binding.content.btCreateAccount);
        assertTrue("the error is shown: " + shownText(), await(() -> shownText().contains("Ocorreu um erro. Tente novamente.")));
        assertTrue("the button is back", form.binding.content.btCreateAccount.isEnabled());
    }

    /** The SMS step's other button once its countdown ends, then the account form filled in. */
    private CreateAccountActivity filledFormWithoutTheSmsCode() throws Exception {
        RegisterSmsActivity sms = openSmsStep();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        tap(sms.binding.confirmButton);
        Intent next = awaitStarted();
        assertEquals(CreateAccountActivity.class.getName(), next.getComponent().getClassName());
        CreateAccountActivity form = screens.build(CreateAccountActivity.class, next).setup().windowFocusChanged(true).get();
        ContentCreateAccountBinding content = form.binding.content;
        type(content.tieName, "Bruno");
        type(content.tieEmail, NEW_EMAIL);
        type(content.tieCpf, "52998224725");
        type(content.tieDob, "01/02/1990");
        type(content.tiePassword, "Nova#Senha1");
        type(content.tiePasswordConfirmation, "Nova#Senha1");
        idle(); // the password's rules redraw the form before the user goes on
        tap(content.cbAcceptTerms);
        ShadowDialog.reset();
        return form;
    }

    /**
     * Sign-up, where the city checks sign-ups first (validateUser): the account form's SignUpRequest is
     * checked, the address step finds the CEP and makes the account with its address, the token
     * check passes, Main opens.
     */
    @Test
    public void signUpCompanyPathSavesAddressThenMain() throws Exception {
        server.state().validateUsersFirst(true);
        RegisterAccountActivity account = openAccountStep();
        createAccount(account);

        Intent next = awaitStarted();
        assertNotNull("the address step opens", next);
        assertEquals(RegisterAddressActivity.class.getName(), next.getComponent().getClassName());
        assertFalse("no account before the address", server.state().hasPassword(NEW_EMAIL, "Nova#Senha1"));
        RegisterAddressActivity address = screens.build(RegisterAddressActivity.class, next).setup().get();
        type(address.binding.tieCep, "50030-230");
        assertTrue("the CEP look-up fills the street", await(() -> "Avenida Rio Branco".equals(String.valueOf(address.binding.tieStreet.getText()))));
        type(address.binding.tieNumero, "45");
        type(address.binding.tieComplemento, "Sala 2");
        assertTrue("the create button is enabled", address.binding.btCreateAccount.isEnabled());
        tap(address.binding.btCreateAccount);

        assertTrue("the account exists", await(() -> server.state().hasPassword(NEW_EMAIL, "Nova#Senha1")));
        Map<String, String> kept = server.state().addressOf(NEW_EMAIL);
        assertEquals("50030230", kept.get("zipcode"));
        assertEquals("45", kept.get("number"));
        assertEquals("Recife", kept.get("city"));
        assertEquals("the complement is kept", "Sala 2", kept.get("additionalInformation"));
        assertTrue("the token check opens", await(() -> shown(address, CardFormViewModel.class) != null));
        CardFormViewModel check = shown(address, CardFormViewModel.class);
        idle();
        type(check.getBinding().tieToken, server.state().validationTokenOf(NEW_EMAIL));
        tap(check.getBinding().btnAccepted);
        next = awaitStarted();
        assertNotNull("Main follows the check", next);
        assertEquals(MAIN, next.getComponent().getClassName());
    }

    /**
     * A login whose user has the instruction video: the instructions screen, its accept
     * button opens the video screen playing the stand-in's clip; coming back, Main opens.
     */
    @Test
    public void loginShowsInstructionVideoThenMain() throws Exception {
        server.returningUserToken(LOGIN);
        server.state().showInstructionVideo(LOGIN);
        LoginCredentialsActivity login = openLogin();
        logIn(login, "E-mail", LOGIN, "right-pass");

        Intent offer = awaitStarted();
        assertNotNull("a screen follows the login", offer);
        assertEquals(RegistrationInstructionsVideoActivity.class.getName(), offer.getComponent().getClassName());
        RegistrationInstructionsVideoActivity instructions = screens.build(RegistrationInstructionsVideoActivity.class, offer).setup().get();
        tap((View) instructions.binding.getPrimaryDependency());
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        ActivityController<VideoActivity> player = screens.build(VideoActivity.class, video).setup();
        PlayerView view = player.get().findViewById(2131362375);
        assertEquals(server.state().instructionVideoUrl(), view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        tap(player.get().findViewById(2131361924)); // the player's close button
        assertTrue("the video closes", player.get().isFinishing());
        player.pause().stop().destroy();

        // Each screen gets back what the one it opened answered on closing.
        shadowOf(instructions).receiveResult(video, shadowOf(player.get()).getResultCode(), shadowOf(player.get()).getResultIntent());
        assertTrue("the instructions close", instructions.isFinishing());
        shadowOf(login).receiveResult(offer, shadowOf(instructions).getResultCode(), shadowOf(instructions).getResultIntent());
        Intent main = awaitStarted();
        assertNotNull(main);
        assertEquals(MAIN, main.getComponent().getClassName());
    }

    /** Logout from Main's home page: the session is cleared and Introduction opens. */
    @Test
    public void logoutClearsSessionAndOpensIntroduction() throws Exception {
        HomeFragment home = openHome();
        tap(home.getBinding().tvLogout);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", prefs().getString("PREF_KEY_USER_TOKEN", ""));
    }

    /** Delete account from the profile: the stand-in drops the account, the app returns to Introduction. */
    @Test
    public void deleteAccountRemovesItAndOpensIntroduction() throws Exception {
        ProfileFragment page = openProfile();
        tap(page.binding.btDeleteAccount);
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue("the account is gone", await(() -> !server.state().hasPassword(LOGIN, "right-pass")));
        assertTrue("the app says so", await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        Intent intro = awaitStarted();
        assertNotNull(intro);
        assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("", prefs().getString("PREF_KEY_USER_TOKEN", ""));
    }

    /** The profile's edit screen sends the new name and e-mail (UpdateUserRequest); the account and the app keep them. */
    @Test
    public void profileEditUpdatesAccount() throws Exception {
        tap(openProfile().binding.btEditProfile);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileEditActivity.class.getName(), next.getComponent().getClassName());
        ProfileEditActivity edit = screens.build(ProfileEditActivity.class, next).setup().get();
        assertEquals("the stored name is shown", "Ana", edit.binding.edProfileName.getText().toString());
        type(edit.binding.edProfileName, "Ana Maria");
        type(edit.binding.edEmailProfile, NEW_EMAIL);
        tap(edit.binding.btUpdateEdit);

        assertTrue("the screen closes", await(edit::isFinishing));
        assertTrue("the account answers to the new e-mail", server.state().hasPassword(NEW_EMAIL, "right-pass"));
        assertEquals("Ana Maria", new PreferenceStore(app).getUser().getName());
    }

    /** Profile edit, error path: an e-mail another account uses is refused with the backend's message. */
    @Test
    public void profileEditTakenEmailIsRefused() throws Exception {
        server.addUser("Bruno", NEW_EMAIL, NEW_PHONE, "52998224725", "other-pass");
        tap(openProfile().binding.btEditProfile);
        // The screen shows its error only while its window has focus, as it has in front of the user.
        ProfileEditActivity edit = screens.build(ProfileEditActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        type(edit.binding.edEmailProfile, NEW_EMAIL);
        tap(edit.binding.btUpdateEdit);
        assertTrue("the refusal is shown", await(() -> shownText().contains("já está em uso")));
        assertFalse(edit.isFinishing());
        assertTrue(server.state().hasPassword(LOGIN, "right-pass"));
    }

    /** The profile's address screen saves the address (ws83); the backend keeps it. */
    @Test
    public void profileAddressIsSaved() throws Exception {
        ProfileAddressActivity screen = openProfileAddress();
        fillAddress(screen, "120");
        tap(screen.binding.btUpdateEdit);

        assertTrue("the screen closes", await(screen::isFinishing));
        Map<String, String> kept = server.state().addressOf(LOGIN);
        assertEquals("50030230", kept.get("zipcode"));
        assertEquals("Rua da Aurora", kept.get("address"));
        assertEquals("120", kept.get("number"));
        assertEquals("Recife", new PreferenceStore(app).getUser().getAddress().getCity());
    }

    /**
     * Profile address, error path: an address without its house number is refused with the backend's message;
     * the screen stays, its button comes back, and a second try with the number saves.
     */
    @Test
    public void profileAddressWithoutNumberShowsErrorThenRetrySaves() throws Exception {
        ProfileAddressActivity screen = openProfileAddress();
        fillAddress(screen, "");
        tap(screen.binding.btUpdateEdit);

        assertTrue("the refusal is shown", await(() -> shownText().contains("Preencha CEP, endereço e número.")));
        assertFalse(screen.isFinishing());
        assertTrue("nothing is kept", server.state().addressOf(LOGIN).isEmpty());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("the loading ended", View.GONE, screen.binding.progressBar.getVisibility());
        assertEquals("the button is labelled again", app.getString(R.string.register), screen.binding.btUpdateEdit.getText().toString());

        type(screen.binding.getEdNumber(), "120");
        tap(screen.binding.btUpdateEdit);
        assertTrue("the second try saves and closes", await(screen::isFinishing));
        assertEquals("120", server.state().addressOf(LOGIN).get("number"));
    }

    /**
     * Profile photo: for a user whose data the service keeps locked (isEnableToUpdate false),
     * the profile picture offers "change photo"; the edit screen in its photo mode shows the
     * gallery/camera choice, the camera app answers with its picture, the screen sends it
     * (UpdateProfilePictureRequest); the backend keeps it and home shows it on the way back.
     */
    @Test
    public void profilePhotoIsSent() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA); // granted on an earlier run
        server.state().lockProfileData(LOGIN);
        HomeFragment home = openHome();
        android.graphics.drawable.Drawable placeholder = home.getBinding().ivProfile.getDrawable(); // no picture yet
        ProfileFragment page = openProfile(home);
        tap(page.binding.profileImage);
        idle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        tapItem(options.getListView(), app.getString(R.string.change_profile_photo));
        tap(options.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileEditActivity.class.getName(), next.getComponent().getClassName());
        ProfileEditActivity edit = screens.build(ProfileEditActivity.class, next).setup().get();
        idle();

        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        tapItem(source.getListView(), "Capturar foto da câmera");
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app's answer: its thumbnail in the result's extras.
        Intent photo = new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, photo);
        assertNotNull("the screen shows the picture", edit.binding.ivPhotoProfile.getDrawable());
        tap(edit.binding.btUpdateEdit);

        assertTrue("the screen closes", await(edit::isFinishing));
        String sent = server.state().pictureOf(LOGIN);
        assertFalse("the backend keeps the picture", sent.isEmpty());
        assertEquals(sent, new PreferenceStore(app).getUser().getProfileImage());
        profileScreen.resume(); // the edit screen closed: the profile is in front again
        pressBack((Activity) page.requireActivity());
        main.resume(); // the profile closed: Main is in front again
        assertNotSame("home shows the picture", placeholder, home.getBinding().ivProfile.getDrawable());
    }

    /** Home tab: its "Perfil" row opens the profile, its "Sobre" row the about screen with the operator's contacts. */
    @Test
    public void homeRowsOpenProfileAndAbout() throws Exception {
        HomeFragment home = openHome();
        tapItem(home.getBinding().rvList, app.getString(2131952328));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        ProfileActivity profile = screens.build(ProfileActivity.class, next).setup().get();
        idle();
        assertTrue("the profile page shows", profile.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProfileFragment));
        pressBack(profile);
        main.resume(); // the profile closed: Main is in front again

        tapItem(home.getBinding().rvList, app.getString(2131952478));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutAppActivity.class.getName(), next.getComponent().getClassName());
        AboutAppActivity about = screens.build(AboutAppActivity.class, next).setup().get();
        idle();
        assertTrue("the about screen shows the operator's phone", shownTexts(about.getWindow().getDecorView()).contains("0800 000 0000"));
        assertTrue("and the app's version", shownTexts(about.getWindow().getDecorView()).contains(app.getString(R.string.label_version, "1.0")));
    }

    /**
     * The texts the backend sends label what a user presses: every tile of Main's menu (options 18
     * and 21 among them), the wallet's tabs and its add-balance button.
     */
    @Test
    public void menuTilesAndWalletShowTheirLabels() throws Exception {
        HomeFragment home = openHome();
        tapItem(home.getBinding().rvList, "Carteira");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TabWalletActivity.class.getName(), next.getComponent().getClassName());
        TabWalletActivity wallet = screens.build(TabWalletActivity.class, next).setup().get();
        idle();
        com.google.android.material.tabs.TabLayout tabs = wallet.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertFalse("wallet tab " + i + " has a label", String.valueOf(tabs.getTabAt(i).getText()).trim().isEmpty());
        }
        WalletFragment page = ParkingJobsTest.find(wallet.getSupportFragmentManager(), WalletFragment.class);
        assertFalse("the add-balance button has a label", String.valueOf(page.getBinding().addBalanceButton.getText()).trim().isEmpty());
        pressBack(wallet);
        main.resume(); // the wallet closed: Main is in front again

        tap(main.get().findViewById(R.id.navigation_mobc));
        idle();
        HomeMenuFragment menu = ParkingJobsTest.find(main.get().getSupportFragmentManager(), HomeMenuFragment.class);
        RecyclerView tiles = ParkingJobsTest.findRecycler(menu.requireView());
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            idle(); // the list lays itself out on the next frame
            assertFalse("tile " + i + " has a label", shownTexts(tiles.findViewHolderForAdapterPosition(i).itemView).trim().isEmpty());
        }
    }

    // --- the app's own way to its screens ---

    /** Main's home page -> the profile picture -> the profile page. */
    private ProfileFragment openProfile() throws Exception {
        return openProfile(openHome());
    }

    private ProfileFragment openProfile(HomeFragment home) throws Exception {
        tap(home.getBinding().ivProfile);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        profileScreen = screens.build(ProfileActivity.class, next).setup();
        ProfileActivity profile = profileScreen.get();
        idle();
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) return (ProfileFragment) f;
        }
        throw new AssertionError("the profile page does not show");
    }

    /** The profile page -> its address button -> the address screen (in front of the user: its window has focus). */
    private ProfileAddressActivity openProfileAddress() throws Exception {
        tap(openProfile().binding.btEditAddress);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileAddressActivity.class.getName(), next.getComponent().getClassName());
        return screens.build(ProfileAddressActivity.class, next).setup().windowFocusChanged(true).get();
    }

    private static void fillAddress(ProfileAddressActivity screen, String number) {
        type(screen.binding.getEdZipCode(), "50030-230");
        type(screen.binding.getEdStreet(), "Rua da Aurora");
        type(screen.binding.getEdNumber(), number);
        type(screen.binding.getEdNeighborhood(), "Boa Vista");
        type(screen.binding.getEdCity(), "Recife");
        type(screen.binding.getEdAddressProfile(), "PE");
    }

    // --- a user's hands: only what is on screen ---

    private static void tap(View view) {
        Screens.tap(view);
    }

    private static void type(TextView field, CharSequence text) {
        assertTrue("the field is on screen: " + field, field.isShown());
        field.setText(text);
    }

    /**
     * A finger on the row of [list] that shows [label]: a dialog's list takes a touch on its row; a
     * screen's list is first dragged up if the row reaches below it, then the touch goes to
     * whatever the window has at the row's middle.
     */
    private static void tapItem(android.view.ViewGroup list, String label) {
        View row = rowOf(list, label);
        if (list instanceof android.widget.ListView) {
            tap(row);
        } else {
            int hidden = windowY(row) + row.getHeight() - windowY(list) - list.getHeight();
            float x = windowX(list) + list.getWidth() / 2f, from = windowY(list) + list.getHeight() - 1;
            int slop = android.view.ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
            if (hidden > 0) finger(list.getRootView(), x, from, from - slop - 1, from - slop - 1 - hidden);
            row = rowOf(list, label);
            assertTrue("the row shows whole", windowY(row) + row.getHeight() <= windowY(list) + list.getHeight());
            finger(list.getRootView(), windowX(row) + row.getWidth() / 2f, windowY(row) + row.getHeight() / 2f);
        }
        idle();
    }

    private static View rowOf(android.view.ViewGroup list, String label) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!shownTexts(row).contains(label + "\n")) continue;
            assertTrue("the row is on screen: " + label, row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
            return row;
        }
        throw new AssertionError("no row " + label + " on screen");
    }

    /** A finger put on the window of [root] at ([x], [ys][0]), moved through the other heights, lifted. */
    private static void finger(View root, float x, float... ys) {
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500L * i, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500L * ys.length, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int windowX(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    private static int windowY(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The system's back key on [activity]. */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue("back closes the screen", activity.isFinishing());
    }

    /** The texts of the latest dialog shown (title, message ...), or "". */
    private static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        return shownTexts(dialog.getWindow().getDecorView());
    }

    /** The texts shown in [view] and its children, one a line. */
    private static String shownTexts(View view) {
        StringBuilder all = new StringBuilder();
        collectTexts(view, all);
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
        this.main = screens.build(MainActivity.class, main).setup();
        MainActivity activity = this.main.get();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("Main shows no home page: " + activity.getSupportFragmentManager().getFragments());
    }

    /** Splash -> Introduction's sign-up button -> the phone -> its SMS code -> the account form. */
    private RegisterAccountActivity openAccountStep() throws Exception {
        RegisterSmsActivity sms = openSmsStep();
        String code = server.state().lastSmsCode(NEW_PHONE);
        EditText[] digits = {sms.binding.etDigit1, sms.binding.etDigit2, sms.binding.etDigit3,
                sms.binding.etDigit4, sms.binding.etDigit5, sms.binding.etDigit6};
        for (int i = 0; i < 6; i++) type(digits[i], code.substring(i, i + 1));
        assertTrue("the SMS step's button is enabled", sms.binding.btLogin.isEnabled());
        tap(sms.binding.btLogin);

        Intent next = awaitStarted();
        assertNotNull("the account step opens", next);
        assertEquals(RegisterAccountActivity.class.getName(), next.getComponent().getClassName());
        return screens.build(RegisterAccountActivity.class, next).setup().get();
    }

    /** Splash -> Introduction's sign-up button -> the phone -> the SMS step. */
    private RegisterSmsActivity openSmsStep() throws Exception {
        screens.build(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent intro = awaitStarted();
        IntroductionActivity introduction = screens.build(IntroductionActivity.class, intro).setup().get();
        tap(introduction.binding.cancelButton);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterPhoneActivity.class.getName(), next.getComponent().getClassName());
        RegisterPhoneActivity phone = screens.build(RegisterPhoneActivity.class, next).setup().get();
        type(phone.binding.tieditTelefone, NEW_PHONE);
        assertTrue("the phone step's button is enabled", phone.binding.btLogin.isEnabled());
        tap(phone.binding.btLogin);

        next = awaitStarted();
        assertNotNull("the SMS step opens", next);
        assertEquals(RegisterSmsActivity.class.getName(), next.getComponent().getClassName());
        return screens.build(RegisterSmsActivity.class, next).setup().get();
    }

    /** The account form filled for Bruno, the terms ticked, the create button tapped. */
    private static void createAccount(RegisterAccountActivity account) {
        createAccount(account, "Nova#Senha1");
    }

    /** The same, with [confirmation] typed in the password's confirmation. */
    private static void createAccount(RegisterAccountActivity account, String confirmation) {
        type(account.binding.tieName, "Bruno");
        type(account.binding.tieEmail, NEW_EMAIL);
        type(account.binding.tieCpf, "52998224725");
        type(account.binding.tieDob, "01/02/1990");
        type(account.binding.tieSenha, "Nova#Senha1");
        type(account.binding.tieSenhaConfirme, confirmation);
        tap(account.binding.checkBoxTerm);
        tap(account.binding.btCreateAccount);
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
        tap(login.binding.tvForgotPassword);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewPasswordActivity.class.getName(), next.getComponent().getClassName());
        NewPasswordActivity screen = screens.build(NewPasswordActivity.class, next).setup().get();
        tap(screen.binding.radioOption1);
        type(screen.binding.inputLayout.getEditText(), PHONE);
        assertTrue("the confirm button is enabled", screen.binding.btConfirm.isEnabled());
        tap(screen.binding.btConfirm);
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
        tap(introduction.binding.submitButton);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginCredentialsActivity.class.getName(), next.getComponent().getClassName());
        // In front of the user: its window has focus (the screen shows its errors only then).
        LoginCredentialsActivity login = screens.build(LoginCredentialsActivity.class, next).setup().windowFocusChanged(true).get();
        idle();
        return login;
    }

    /** The login type picked, its field and the password typed, "remember" switched on, the login button tapped. */
    private void logIn(LoginCredentialsActivity login, String loginType, String user, String password) {
        chooseLoginType(login, loginType);
        TextView field = "Celular".equals(loginType) ? login.binding.tieditTelefone : login.binding.tieEmail;
        type(field, user);
        type(login.binding.tieSenha, password);
        assertFalse(login.binding.swRemember.isChecked());
        tap(login.binding.swRemember);
        assertTrue("the login button is enabled", login.binding.btLogin.isEnabled());
        tap(login.binding.btLogin);
    }

    /** The login type spinner tapped open, the row showing [label] tapped in its list. */
    private void chooseLoginType(LoginCredentialsActivity login, String label) {
        tap(login.binding.spLoginType);
        idle();
        android.widget.PopupWindow list = shadowOf(app).getLatestPopupWindow();
        assertTrue("the spinner's list opens", list != null && list.isShowing());
        tapItem((android.widget.ListView) list.getContentView(), label);
        assertEquals(label, String.valueOf(login.binding.spLoginType.getSelectedItem()));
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

    private static void idle() {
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
