/*
 * Stand-in for the backend's account operations (sign-up, password reset, profile, address,
 * account deletion, identity check), each computed from the request and BackendState:
 *  - forgot password: ws58 or {login, type} (LoginRequest) -> NewPasswordResponse, the reset
 *    request's token in error.message.callbackToken and in layoutCellphone/layoutCPF.requestToken,
 *    a code "sent" (state.lastResetCode);
 *    ws59 or {requestToken, code} (VerifyCodeRequest) -> ValidateCodeResponse, a wrong code
 *    refused, the token again in layoutEnterPassword.requestToken; ws60 or {requestToken, password} (PasswordRequest) -> ChangePasswordResponse;
 *  - sign-up phone: {cellphone, countryCode, type} (CellphoneRequest) -> ErrorResponse/WsResponse
 *    under "response" with timeDecrease and the phone check's token as callbackToken, an SMS code
 *    "sent" (state.lastSmsCode); {cellphoneToken, pinCode} (PinCodeRequest) checks it; ws82 does
 *    the one or the other (with a pinCode or code it checks, else it sends);
 *  - sign-up: {cellphoneToken, password, email} (UserProfile) -> loginResponse
 *    (CreateAccountResponse) with the new user and a session token; needs the checked phone;
 *    the same with isCnpj (SignUpRequest, where the info's validateUser is on) only checks the
 *    data -> WsResponse, and the address step's UserProfile then makes the account;
 *  - CEP look-up {zipcode} or ws83 {zipcode} (ZipcodeRequest) -> ZipcodeResponse; address ws83 or
 *    {zipcode, address, number, userToken} (AddressUpdateRequest) -> ZipcodeResponse + userResponse
 *    + ErrorResponse (the profile address screen's), the address kept on the user;
 *  - profile {userToken, name, email} (UpdateUserRequest), {profilePicture} (photo) -> UserResponse
 *    and loginResponse (the session body the edit screen keeps);
 *    {globalid, userToken, imei} (ValidateEmailRequest/ValidateSMSRequest) issues the code ws70
 *    checks -> ErrorResponse; {globalid, userToken} (UserUpdateRequest) -> the user's state under
 *    each read-only key (userResponse, ErrorResponse, loginResponse, and the cards, irregularities,
 *    open rates, payment history, tickets and the bike fare table of the other areas);
 *  - {userToken, globalId} (UserSessionParams) -> DeleteAccountResponse, the account, its tokens,
 *    cards and vehicles gone; with a value that is no session token (UserCredentialsPayload of the
 *    capture screen) it records a "no document" report for the global id -> UpdateUserStatus;
 *  - identity check (ws65/ws68: CaptureOperations) {selfie} (CafSessionPayload) -> NoDocumentResponse
 *    ("UpdateUserStatus"), the submission recorded (state.identitySubmissionsOf).
 */
package stubs.backend;

import static stubs.backend.Forms.get;
import static stubs.backend.Forms.has;
import static stubs.backend.Forms.keysAre;
import static stubs.backend.Forms.map;
import static stubs.backend.Forms.needsUser;
import static stubs.backend.Forms.ok;
import static stubs.backend.Forms.refused;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountOperations {
    static final String RESET = "NewPasswordResponse", VERIFY = "ValidateCodeResponse", CHANGE = "ChangePasswordResponse";
    static final String PHONE = "response", TERMS = "ErrorResponse", LOGIN = "loginResponse", USER = "userResponse";
    static final String DELETE = "DeleteAccountResponse", STATUS = "UpdateUserStatus", WS = "WsResponse";

    private AccountOperations() {
    }

    static void register(BackendServer server) {
        server.on("ws58", AccountOperations::requestReset);
        server.on("ws59", AccountOperations::verifyReset);
        server.on("ws60", AccountOperations::changePassword);
        server.on("ws82", (f, s) -> has(f, "pinCode") || has(f, "code") ? checkSms(f, s) : sendSms(f, s));
        // ws83 with a CEP only (the sign-up address step's ZipcodeRequest) looks it up; with a session it saves.
        server.on("ws83", (f, s) -> keysAre(f, "zipcode") ? lookUpCep(f, s) : needsUser(AccountOperations::saveAddress, PHONE, USER, TERMS).answer(f, s));
        server.onFields(f -> keysAre(f, "login", "type"), AccountOperations::requestReset);
        server.onFields(f -> has(f, "requestToken", "code"), AccountOperations::verifyReset);
        server.onFields(f -> has(f, "requestToken", "password"), AccountOperations::changePassword);
        server.onFields(f -> has(f, "cellphoneToken", "password", "email", "isCnpj"), AccountOperations::checkSignUp);
        server.onFields(f -> has(f, "cellphoneToken", "password", "email"), AccountOperations::signUp);
        server.onFields(f -> has(f, "cellphoneToken", "pinCode"), AccountOperations::checkSms);
        server.onFields(f -> keysAre(f, "cellphone", "countryCode", "type"), AccountOperations::sendSms);
        server.onFields(f -> keysAre(f, "zipcode"), AccountOperations::lookUpCep);
        server.onFields(f -> has(f, "zipcode", "address", "number", "userToken"), needsUser(AccountOperations::saveAddress, PHONE, USER, TERMS));
        server.onFields(f -> has(f, "profilePicture"), needsUser(AccountOperations::savePicture, USER, LOGIN));
        server.onFields(f -> has(f, "userToken", "name", "email"), needsUser(AccountOperations::updateUser, USER, LOGIN));
        server.onFields(f -> has(f, "selfie"), needsUser(AccountOperations::identity, STATUS));
        server.onFields(f -> keysAre(f, "globalid", "userToken", "imei"), needsUser(AccountOperations::sendValidation, TERMS));
        server.onFields(f -> keysAre(f, "userToken", "globalId"), AccountOperations::deleteOrReport);
        server.onFields(f -> keysAre(f, "userToken", "globalid") || keysAre(f, "accessToken", "globalid") || keysAre(f, "accessToken", "globalId"),
                needsUser(AccountOperations::readState, USER, TERMS, LOGIN, WalletOperations.CARDS, ParkingOperations.IRREGULARITY,
                        ParkingOperations.IRREGULARITY_HISTORY, WalletOperations.OPEN_RATES, WalletOperations.PAYMENTS, BikeOperations.TICKETS,
                        ParkingOperations.RATES));
    }

    /**
     * A request that carries only the session ({userToken|accessToken, globalid}: UserUpdateRequest,
     * and the read-only requests of other screens built the same way): each response class that such
     * a request may be read into finds its own key, computed from the user's state.
     */
    static Map<String, Object> readState(Map<String, String> form, BackendState state, BackendState.User user) {
        Map<String, Object> answer = ok(sessionBody(state, user, get(form, "userToken", "accessToken")), USER, TERMS, LOGIN);
        answer.put(WalletOperations.CARDS, WalletOperations.cardsBody(user));
        answer.put(ParkingOperations.IRREGULARITY, ParkingOperations.irregularitiesBody(user));
        answer.put(ParkingOperations.IRREGULARITY_HISTORY, ParkingOperations.irregularityHistoryBody(user));
        answer.put(WalletOperations.OPEN_RATES, WalletOperations.openRatesBody(state, user));
        answer.put(WalletOperations.PAYMENTS, WalletOperations.paymentsBody(state, user));
        answer.put(BikeOperations.TICKETS, BikeOperations.ticketsBody(state, user, form));
        answer.put(ParkingOperations.RATES, BikeOperations.fares(state, user));
        return answer;
    }

    /** The body of a login-like answer: the user, a session token and what the state holds for them. */
    static Map<String, Object> sessionBody(BackendState state, BackendState.User user, String token) {
        Map<String, Object> body = Replies.body();
        body.put("user", Replies.user(user, token));
        ((Map<String, Object>) body.get("user")).put("layout", map("buyPopupScreen", BikeOperations.buyPopupScreen(user)));
        body.put("vehicles", ParkingOperations.vehicles(user));
        body.put("creditCards", WalletOperations.cards(user));
        body.put("tickets", BikeOperations.tickets(state, user));
        body.put("inboxMessages", new ArrayList<>(user.messages));
        body.put("friends", new ArrayList<>());
        body.put("problems", BikeOperations.problems());
        body.put("rates", map("bikeRates", BikeOperations.bikeRates(state)));
        body.put("bikeProject", map("rate", BikeOperations.bikeRates(state), "problems", BikeOperations.problemList()));
        return body;
    }

    static Map<String, Object> requestReset(Map<String, String> form, BackendState state) {
        BackendState.User user = state.findByLogin(get(form, "login"));
        if (user == null) return refused(RESET, Replies.NOT_FOUND, "Recuperar senha", "Usuário não encontrado.");
        synchronized (state) {
            BackendState.CodeCheck check = new BackendState.CodeCheck(get(form, "login"), state.newCode(), user);
            state.resetChecks.add(check);
            Map<String, Object> body = Forms.withCallback(check.token, "Enviamos um código para " + (user.email.isEmpty() ? user.cellphone : user.email) + ".");
            // The code screen (CELULAR) and the CPF screen send the code check back with this token.
            // The CPF screen (NewPasswordDialogFragment) then asks where the code goes: phone or e-mail.
            body.put("layoutCPF", map("requestToken", check.token, "hasScreen", true, "title", "Recuperar senha",
                    "subtitle", "Para onde enviamos o código?", "description", "", "buttonLabel", "Enviar", "backButtonLabel", "Recuperar senha",
                    "types", List.of(map("key", "CELULAR", "label", "Celular"), map("key", "EMAIL", "label", "E-mail"))));
            body.put("layoutCellphone", map("requestToken", check.token, "hasScreen", true, "title", "Digite o código",
                    "subtitle", "Recuperar senha", "description", "Digite o código que enviamos para você.", "buttonLabel", "Confirmar código",
                    "sendButtonLabel", "Reenviar código", "backButtonLabel", "Recuperar senha"));
            return ok(body, RESET);
        }
    }

    private static BackendState.CodeCheck resetCheck(BackendState state, String token) {
        for (BackendState.CodeCheck c : state.resetChecks) {
            if (c.token.equals(token)) return c;
        }
        return null;
    }

    static Map<String, Object> verifyReset(Map<String, String> form, BackendState state) {
        synchronized (state) {
            BackendState.CodeCheck check = resetCheck(state, get(form, "requestToken"));
            if (check == null) return refused(VERIFY, Replies.NOT_FOUND, "Código", "Pedido de recuperação não encontrado.");
            if (!check.code.equals(get(form, "code"))) return refused(VERIFY, Replies.BAD_REQUEST, "Código", "Código incorreto.");
            check.verified = true;
            Map<String, Object> body = Forms.withCallback(check.token, "Código confirmado.");
            body.put("layoutEnterPassword", map("requestToken", check.token, "hasScreen", true, "toolbarTitle", "Nova senha",
                    "title", "Crie sua nova senha", "subtitle", "Use ao menos 6 caracteres.", "buttonLabel", "Salvar senha", "backButtonLabel", "Voltar"));
            return ok(body, VERIFY);
        }
    }

    static Map<String, Object> changePassword(Map<String, String> form, BackendState state) {
        synchronized (state) {
            BackendState.CodeCheck check = resetCheck(state, get(form, "requestToken"));
            if (check == null || !check.verified) return refused(CHANGE, Replies.UNAUTHORIZED, "Senha", "Confirme o código antes de trocar a senha.");
            String password = get(form, "password");
            if (password.length() < 6) return refused(CHANGE, Replies.BAD_REQUEST, "Senha", "A senha deve ter ao menos 6 caracteres.");
            check.user.password = password;
            state.resetChecks.remove(check);
            return ok(Forms.withCallback("", "Senha alterada."), CHANGE);
        }
    }

    static Map<String, Object> sendSms(Map<String, String> form, BackendState state) {
        String phone = get(form, "cellphone").replaceAll("\\D", "");
        if (phone.length() < 10) return refused(new String[] {PHONE, TERMS}, Replies.BAD_REQUEST, "Celular", "Número de celular inválido.");
        synchronized (state) {
            BackendState.CodeCheck check = new BackendState.CodeCheck(phone, state.newCode(), null);
            state.smsChecks.add(check);
            Map<String, Object> body = Forms.withCallback(check.token, "Enviamos um código por SMS para " + phone + ".");
            body.put("timeDecrease", 60);
            return ok(body, PHONE, TERMS);
        }
    }

    private static BackendState.CodeCheck smsCheck(BackendState state, String token) {
        for (BackendState.CodeCheck c : state.smsChecks) {
            if (c.token.equals(token)) return c;
        }
        return null;
    }

    static Map<String, Object> checkSms(Map<String, String> form, BackendState state) {
        synchronized (state) {
            BackendState.CodeCheck check = smsCheck(state, get(form, "cellphoneToken", "callbackToken"));
            if (check == null) return refused(PHONE, Replies.NOT_FOUND, "SMS", "Peça um novo código.");
            if (!check.code.equals(get(form, "pinCode", "code"))) return refused(PHONE, Replies.BAD_REQUEST, "SMS", "Código incorreto.");
            check.verified = true;
            return ok(Forms.withCallback(check.token, "Celular confirmado."), PHONE);
        }
    }

    /** Why the sign-up data in [form] can't make an account (answered under [key]), or null. */
    private static Map<String, Object> signUpRefusal(Map<String, String> form, BackendState state, BackendState.CodeCheck check, String key) {
        if (check == null || !check.verified) return refused(key, Replies.UNAUTHORIZED, "Cadastro", "Confirme o celular antes do cadastro.");
        String email = get(form, "email"), cpf = get(form, "cpf", "CNPJ", "cnpj").replaceAll("\\D", "");
        if (!email.contains("@")) return refused(key, Replies.BAD_REQUEST, "Cadastro", "E-mail inválido.");
        if (get(form, "password").length() < 6) return refused(key, Replies.BAD_REQUEST, "Cadastro", "A senha deve ter ao menos 6 caracteres.");
        if (state.findByLogin(email) != null || state.findByLogin(check.to) != null || (!cpf.isEmpty() && state.findByLogin(cpf) != null)) {
            return refused(key, 409, "Cadastro", "Já existe uma conta com estes dados.");
        }
        return null;
    }

    /**
     * The sign-up's data check where the city validates users first (SignUpRequest, the account
     * screen's company path): no account yet; the address step then signs up with the same phone check.
     */
    static Map<String, Object> checkSignUp(Map<String, String> form, BackendState state) {
        synchronized (state) {
            BackendState.CodeCheck check = smsCheck(state, get(form, "cellphoneToken"));
            Map<String, Object> refusal = signUpRefusal(form, state, check, WS);
            return refusal != null ? refusal : ok(Forms.withCallback(check.token, "Dados conferidos. Informe seu endereço."), WS);
        }
    }

    static Map<String, Object> signUp(Map<String, String> form, BackendState state) {
        synchronized (state) {
            BackendState.CodeCheck check = smsCheck(state, get(form, "cellphoneToken"));
            Map<String, Object> refusal = signUpRefusal(form, state, check, LOGIN);
            if (refusal != null) return refusal;
            String email = get(form, "email"), cpf = get(form, "cpf", "CNPJ", "cnpj").replaceAll("\\D", "");
            BackendState.User user = state.addUser(get(form, "name"), email, check.to, cpf, get(form, "password"));
            user.dob = get(form, "dob");
            user.gender = get(form, "gender");
            user.cnpj = get(form, "CNPJ", "cnpj").replaceAll("\\D", "");
            user.firebaseToken = get(form, "firebaseToken");
            if (!get(form, "zipcode").isEmpty()) putAddress(user, form);
            state.smsChecks.remove(check);
            return ok(sessionBody(state, user, state.issueToken(user)), LOGIN);
        }
    }

    static Map<String, Object> lookUpCep(Map<String, String> form, BackendState state) {
        Map<String, String> address;
        synchronized (state) {
            address = state.ceps.get(get(form, "zipcode").replaceAll("\\D", ""));
        }
        if (address == null) return refused(PHONE, Replies.NOT_FOUND, "CEP", "CEP não encontrado.");
        Map<String, Object> body = Replies.body();
        body.put("address", new LinkedHashMap<>(address));
        return ok(body, PHONE);
    }

    private static void putAddress(BackendState.User user, Map<String, String> form) {
        user.address.put("zipcode", get(form, "zipcode").replaceAll("\\D", ""));
        user.address.put("address", get(form, "address", "street"));
        user.address.put("district", get(form, "district"));
        user.address.put("city", get(form, "city"));
        user.address.put("state", get(form, "state"));
        user.address.put("number", get(form, "number"));
        user.address.put("additionalInformation", get(form, "addInfo", "additionalInformation"));
        user.address.put("isAddressValidated", "true");
    }

    static Map<String, Object> saveAddress(Map<String, String> form, BackendState state, BackendState.User user) {
        if (get(form, "zipcode").replaceAll("\\D", "").length() != 8 || get(form, "address", "street").isEmpty() || get(form, "number").isEmpty()) {
            return refused(new String[] {PHONE, USER, TERMS}, Replies.BAD_REQUEST, "Endereço", "Preencha CEP, endereço e número.");
        }
        putAddress(user, form);
        Map<String, Object> body = Replies.body();
        body.put("address", new LinkedHashMap<>(user.address));
        body.put("user", Replies.user(user, get(form, "userToken", "accessToken")));
        return ok(body, PHONE, USER, TERMS);
    }

    static Map<String, Object> updateUser(Map<String, String> form, BackendState state, BackendState.User user) {
        String email = get(form, "email");
        BackendState.User other = state.findByLogin(email);
        if (!email.contains("@")) return refused(new String[] {USER, LOGIN}, Replies.BAD_REQUEST, "Perfil", "E-mail inválido.");
        if (other != null && other != user) return refused(new String[] {USER, LOGIN}, 409, "Perfil", "Este e-mail já está em uso.");
        if (user.profileLocked) return refused(new String[] {USER, LOGIN}, 403, "Perfil", "Seus dados não podem ser alterados.");
        BackendState.User updated = user;
        updated.name = get(form, "name");
        updated.email = email;
        if (!get(form, "phone", "cellphone").isEmpty()) updated.cellphone = get(form, "phone", "cellphone").replaceAll("\\D", "");
        if (!get(form, "cpf").isEmpty()) updated.cpf = get(form, "cpf").replaceAll("\\D", "");
        updated.dob = get(form, "dob");
        updated.gender = get(form, "gender");
        updated.cnpj = get(form, "cnpj");
        // The login-like answer the edit screen keeps as the current login.
        return ok(sessionBody(state, updated, get(form, "userToken")), USER, LOGIN);
    }

    static Map<String, Object> savePicture(Map<String, String> form, BackendState state, BackendState.User user) {
        user.picture = get(form, "profilePicture");
        return ok(sessionBody(state, user, get(form, "userToken")), USER, LOGIN);
    }

    static Map<String, Object> sendValidation(Map<String, String> form, BackendState state, BackendState.User user) {
        user.validationToken = state.newCode();
        user.tokenValidated = false;
        Map<String, Object> body = Forms.withCallback("", "Enviamos um código de validação.");
        body.put("user", Replies.user(user, get(form, "userToken")));
        return ok(body, TERMS);
    }

    static Map<String, Object> deleteOrReport(Map<String, String> form, BackendState state) {
        BackendState.User user = Forms.user(form, state);
        if (user != null) {
            state.deleteUser(user);
            return ok(Forms.withCallback("", "Conta excluída."), DELETE);
        }
        BackendState.User owner = state.findByGlobalId(get(form, "globalId"));
        if (owner == null) return refused(new String[] {DELETE, STATUS}, Replies.UNAUTHORIZED, "Sessão", "Sessão inválida. Entre novamente.");
        synchronized (state) {
            owner.identitySubmissions.add(Map.of("kind", "no-document", "version", get(form, "userToken")));
        }
        Map<String, Object> body = Forms.withCallback("", "Recebemos sua informação.");
        body.put("layout", map());
        return ok(body, STATUS);
    }

    static Map<String, Object> identity(Map<String, String> form, BackendState state, BackendState.User user) {
        Map<String, String> submission = new LinkedHashMap<>(form);
        submission.keySet().removeAll(List.of("userToken", "accessToken", Checksum.KEY));
        boolean empty = submission.keySet().stream().allMatch(k -> List.of("ws", "globalid", "globalId", "imei", "latitude", "longitude").contains(k));
        if (empty) return refused(STATUS, Replies.BAD_REQUEST, "Identidade", "Envie a selfie ou o documento.");
        user.identitySubmissions.add(submission);
        Map<String, Object> body = Forms.withCallback("", "Recebemos suas imagens; a análise foi registrada.");
        body.put("layout", map());
        return ok(body, STATUS);
    }
}
