/*
 * Stand-in for the backend's app info operation (app.session2.InfoApi.getInfo, fields of
 * SessionValues: kmlDate, kmlDateZae, firebaseToken, imageVersion, userToken, safetynetToken;
 * no code) -> InfoResponse {"InfoResponse": {...}}. Without a userToken it answers the public
 * part; with one, also the user and what the state holds for them. Its configuration's
 * validateUser (state.validatesUsers) sends the sign-up through the data check and address step. An unknown token is refused
 * with errorCode 401. The public part carries the login screen's country and login types, the
 * ways of paying and the operator's credit values (the calculator the buy-credits screen lists).
 * Also the session request (app.session2.InfoApi.createSession, the device's imei only; no code)
 * -> {"sessioId": id}: a new id per request, kept in the state with its imei.
 */
package stubs.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class InfoOperation {
    static final String KEY = "InfoResponse";

    private InfoOperation() {
    }

    static void register(BackendServer server) {
        server.onFields(form -> form.containsKey("kmlDate") && form.containsKey("imageVersion"), InfoOperation::info);
        server.onFields(form -> form.keySet().equals(Set.of("imei", "checksum")), InfoOperation::session);
    }

    static Map<String, Object> session(Map<String, String> form, BackendState state) {
        String id = UUID.randomUUID().toString();
        synchronized (state) {
            state.sessions.put(id, form.get("imei"));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sessioId", id);
        return answer;
    }

    static Map<String, Object> info(Map<String, String> form, BackendState state) {
        String token = form.get("userToken");
        Map<String, Object> body = Replies.body();
        if (token != null && !token.isEmpty()) {
            BackendState.User user = state.findByToken(token);
            if (user == null) {
                return Replies.refused(KEY, Replies.UNAUTHORIZED, "Sessão", "Sessão inválida. Entre novamente.");
            }
            String firebaseToken = form.get("firebaseToken");
            if (firebaseToken != null && !firebaseToken.isEmpty()) user.firebaseToken = firebaseToken;
            synchronized (state) {
                body = AccountOperations.sessionBody(state, user, token);
            }
        }
        // The login screen's country (its phone mask) and login types (phone, CPF, e-mail) that
        // the state's findByLogin answers to, and the forgot password screen's options.
        body.put("countries", List.of(Forms.map("name", "Brasil", "flag", "", "mask", "(##)#####-####",
                "countryCode", "55", "shortName", "BR", "active", true)));
        body.put("configuration", Forms.map("validateUser", state.validatesUsers, "loginType", "3", "loginTypeOptions", List.of(
                Forms.map("code", "1", "label", "Celular"), Forms.map("code", "2", "label", "CPF"),
                Forms.map("code", "3", "label", "E-mail")),
                "layout", Forms.map("buyPopupScreen", BikeOperations.buyPopupScreen(token == null ? null : state.findByToken(token)), "forgetPassword", Forms.map("text", "Esqueci minha senha", "textColor", "",
                        "actionBarTitle", "Recuperar senha", "title", "Recuperar senha", "subtitle", "", "description", "",
                        "confirmLabel", "Enviar", "types", List.of(Forms.map("key", "CELULAR", "label", "Celular"),
                                Forms.map("key", "CPF", "label", "CPF"), Forms.map("key", "EMAIL", "label", "E-mail")))),
                // The about screen's contacts (the operator's, served from this stand-in).
                "phone", "0800 000 0000", "email", "atendimento@example.com",
                "supportUrl", state.baseUrl + "support", "websiteUrl", state.baseUrl + "site"));
        WalletOperations.paymentMethods(body);
        WalletOperations.creditValues(body);
        // The parking zones' KML (the map draws them).
        body.put("kmlZae", ParkingOperations.kmlZae(state));
        body.put("map", ParkingOperations.mapPlot());
        // The map purchase screen's sectors (their lines, colours and zoom).
        body.put("sector", ParkingOperations.sectorMap(state));
        // The vehicle types the vehicle form offers (ParkingOperations takes C and M).
        body.put("vehicleType", List.of(Forms.map("active", true, "image", "", "name", "Carro", "type", "C"),
                Forms.map("active", false, "image", "", "name", "Moto", "type", "M")));
        // The login screen's notice: none (an empty description hides it).
        body.put("screenLoginLink", Forms.map("description", "", "color", "", "url", ""));
        return Replies.ok(KEY, body);
    }
}
