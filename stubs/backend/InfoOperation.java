/*
 * Stand-in for the backend's app info operation (app.session2.InfoApi.getInfo, fields of
 * SessionValues: kmlDate, kmlDateZae, firebaseToken, imageVersion, userToken, safetynetToken;
 * no code) -> InfoResponse {"InfoResponse": {...}}. Without a userToken it answers the public
 * part; with one, also the user and what the state holds for them. An unknown token is refused
 * with errorCode 401.
 */
package stubs.backend;

import java.util.Map;

final class InfoOperation {
    static final String KEY = "InfoResponse";

    private InfoOperation() {
    }

    static void register(BackendServer server) {
        server.onFields(form -> form.containsKey("kmlDate") && form.containsKey("imageVersion"), InfoOperation::info);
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
        return Replies.ok(KEY, body);
    }
}
