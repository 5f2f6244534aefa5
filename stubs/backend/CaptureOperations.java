/*
 * Stand-in for the capture SDK's server (the face liveness token service behind the SDK's base
 * URL), which can't be had. The SDK's own client (app.core.SessionHolder's TokenApi) posts JSON
 * to the base URL it reads from its setting (FaceLiveness.BASE_URL_PROPERTY, "caf.base.url"):
 *  - POST token, header Authorization = the CAF mobile token the backend handed to the user (the
 *    user answer's SelfieCAF.token), body TokenLivenessParameters {personId, resource}
 *    -> TokenLivenessResponse {requestId, token, userId, isDeviceIntegrityCheck}.
 *    An unknown mobile token is refused (401), a request without personId too (400); answers of
 *    refusals are ServerUnsuccessful {message}.
 * Each token issued is kept with the user and person it was issued for; one person keeps one
 * liveness user id across requests.
 */
package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CaptureOperations {
    /** One answer: the HTTP status and the JSON object. */
    static final class Reply {
        final int status;
        final Map<String, Object> json;

        Reply(int status, Map<String, Object> json) {
            this.status = status;
            this.json = json;
        }
    }

    /** One session token issued, with whom it was issued for. */
    static final class Session {
        final BackendState.User user;
        final String personId;
        final String resource;

        Session(BackendState.User user, String personId, String resource) {
            this.user = user;
            this.personId = personId;
            this.resource = resource;
        }
    }

    private final BackendState state;
    /** Session tokens issued. */
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    /** The liveness user id of each person (personId -> userId). */
    private final Map<String, String> userIds = new LinkedHashMap<>();

    CaptureOperations(BackendState state) {
        this.state = state;
    }

    /** Whether [path] is one of the SDK's operations. */
    static boolean handles(String path) {
        return path.equals("/token");
    }

    /** The CAF mobile token of the user with [login] (what the app receives as SelfieCAF.token). */
    public static String mobileTokenOf(BackendState state, String login) {
        return state.findByLogin(login).cafToken;
    }

    Reply answer(String method, String path, String authorization, String body) {
        if (!"POST".equals(method)) return refused(405, "POST only");
        BackendState.User user = null;
        for (BackendState.User u : state.users()) {
            if (u.cafToken.equals(authorization)) user = u;
        }
        if (user == null) return refused(401, "Unknown mobile token.");
        Object parsed = body.isBlank() ? null : Json.read(body);
        Map<?, ?> params = parsed instanceof Map ? (Map<?, ?>) parsed : Map.of();
        Object personId = params.get("personId");
        if (personId == null || personId.toString().isBlank()) return refused(400, "personId is required.");
        Object resource = params.get("resource");
        synchronized (this) {
            String token = BackendState.newToken();
            sessions.put(token, new Session(user, personId.toString(), resource == null ? "" : resource.toString()));
            String userId = userIds.computeIfAbsent(personId.toString(), p -> BackendState.newToken());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("requestId", BackendState.newToken());
            json.put("token", token);
            json.put("userId", userId);
            json.put("isDeviceIntegrityCheck", false);
            return new Reply(200, json);
        }
    }

    private static Reply refused(int status, String message) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("message", message);
        return new Reply(status, json);
    }
}
