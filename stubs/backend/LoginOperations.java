/*
 * Stand-in for the backend's login operations:
 *  - login with password (FullLoginRequest: login, userPassword, firebaseToken, userToken,
 *    countryCode, safetynetToken, loginType; no code) -> LoginResponse {"loginResponse": {...}}
 *    with the user and a new session token in user.userToken;
 *  - ws51, accept terms / login by token (UserTokenRequest: globalid, userToken)
 *    -> ErrorResponse {"ErrorResponse": {"user": ...}};
 *  - ws70, validate token (ValidateTokenRequest: globalid, userToken, validationToken)
 *    -> ValidateTokenResponse {"ValidateTokenResponse": {"error": ...}}.
 * The user's gates that the start and the login show: legalAgreement (the terms dialog) and
 * checkTokenPopup (the validation screen), with their titles and button labels.
 * An unknown user, a wrong password, an unknown token or a global id that is not the token's
 * owner is refused with errorCode 401 in the operation's own envelope.
 */
package stubs.backend;

import java.util.Map;

final class LoginOperations {
    static final String LOGIN_KEY = "loginResponse";
    static final String TERMS_KEY = "ErrorResponse";
    static final String VALIDATE_KEY = "ValidateTokenResponse";

    private LoginOperations() {
    }

    static void register(BackendServer server) {
        server.onFields(form -> form.containsKey("login") && form.containsKey("userPassword"), LoginOperations::login);
        server.on("ws51", LoginOperations::acceptTerms);
        server.on("ws70", LoginOperations::validateToken);
    }

    static Map<String, Object> login(Map<String, String> form, BackendState state) {
        BackendState.User user = state.findByLogin(form.get("login"));
        if (user == null) {
            return Replies.refused(LOGIN_KEY, Replies.UNAUTHORIZED, "Login", "Usuário não encontrado.");
        }
        if (!user.password.equals(form.get("userPassword"))) {
            return Replies.refused(LOGIN_KEY, Replies.UNAUTHORIZED, "Login", "Senha incorreta.");
        }
        String firebaseToken = form.get("firebaseToken");
        if (firebaseToken != null && !firebaseToken.isEmpty()) user.firebaseToken = firebaseToken;
        synchronized (state) {
            return Replies.ok(LOGIN_KEY, AccountOperations.sessionBody(state, user, state.issueToken(user)));
        }
    }

    static Map<String, Object> acceptTerms(Map<String, String> form, BackendState state) {
        BackendState.User user = sessionUser(form, state);
        if (user == null) {
            return Replies.refused(TERMS_KEY, Replies.UNAUTHORIZED, "Sessão", "Sessão inválida. Entre novamente.");
        }
        user.termsAccepted = true;
        Map<String, Object> body = Replies.body();
        body.put("user", Replies.user(user, form.get("userToken")));
        return Replies.ok(TERMS_KEY, body);
    }

    static Map<String, Object> validateToken(Map<String, String> form, BackendState state) {
        BackendState.User user = sessionUser(form, state);
        if (user == null) {
            return Replies.refused(VALIDATE_KEY, Replies.UNAUTHORIZED, "Sessão", "Sessão inválida. Entre novamente.");
        }
        if (!user.validationToken.equals(form.get("validationToken"))) {
            return Replies.refused(VALIDATE_KEY, Replies.UNAUTHORIZED, "Código", "Código de validação incorreto.");
        }
        user.tokenValidated = true;
        Map<String, Object> body = Replies.body();
        body.remove("serverTime");
        body.remove("message");
        return Replies.ok(VALIDATE_KEY, body);
    }

    /** The user whose session token the form carries, if its global id (when sent) is that user's. */
    static BackendState.User sessionUser(Map<String, String> form, BackendState state) {
        BackendState.User user = state.findByToken(form.get("userToken"));
        String globalId = form.get("globalid");
        if (user == null || (globalId != null && !globalId.isEmpty() && !globalId.equals(user.globalId))) return null;
        return user;
    }

    /** The terms the user has still to accept (User.legalAgreement): the dialog's texts. */
    static Map<String, Object> legalAgreement(BackendState.User user) {
        return Forms.map("hasLegal", !user.termsAccepted, "title", "Termos de uso",
                "subtitle", "Para continuar, aceite os termos de uso.", "urlText", "Ler os termos de uso",
                "acceptedLabel", "Li e aceito os termos de uso", "buttonAccepted", "Aceitar", "buttonDenied", "Recusar");
    }

    /** The account's validation the user still owes (User.checkTokenPopup): the screen's texts. */
    static Map<String, Object> checkTokenPopup(BackendState.User user) {
        return Forms.map("hasCheck", !user.tokenValidated, "title", "Valide sua conta",
                "subtitle", "Enviamos um código para o seu e-mail e celular.", "description", "Digite o código para validar a conta.",
                "urlText", "", "urlImage", "", "buttonAccepted", "Validar", "buttonDenied", "Agora não");
    }
}
