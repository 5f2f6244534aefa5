/*
 * Stand-in for the backend's request plumbing shared by the operations: reading the app's form
 * fields (the same value may come under more than one name, e.g. globalid/globalId,
 * userToken/accessToken), finding the session's user (an unknown token is refused with the
 * ErrorMessage shape under the operation's own keys), money and date texts as the app shows them.
 */
package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Forms {
    private Forms() {
    }

    /** An operation that needs the session's user. */
    interface UserOperation {
        Map<String, Object> answer(Map<String, String> form, BackendState state, BackendState.User user);
    }

    /** Runs [op] for the user whose token the form carries; otherwise the refusal under [keys]. */
    static BackendServer.Operation needsUser(UserOperation op, String... keys) {
        return (form, state) -> {
            BackendState.User user = user(form, state);
            if (user == null) return refused(keys, Replies.UNAUTHORIZED, "Sessão", "Sessão inválida. Entre novamente.");
            synchronized (state) {
                return op.answer(form, state, user);
            }
        };
    }

    /** The session's user: token in userToken (else accessToken), global id (when sent) its owner's id or e-mail (the zone map screen sends the e-mail). */
    static BackendState.User user(Map<String, String> form, BackendState state) {
        BackendState.User user = state.findByToken(get(form, "userToken", "accessToken"));
        String globalId = get(form, "globalid", "globalId");
        if (user == null || (!globalId.isEmpty() && !globalId.equals(user.globalId) && !globalId.equals(user.email))) return null;
        return user;
    }

    /** The first non-empty value among [names], or "". */
    static String get(Map<String, String> form, String... names) {
        for (String name : names) {
            String value = form.get(name);
            if (value != null && !value.isEmpty() && !value.equals("null")) return value.trim();
        }
        return "";
    }

    static boolean has(Map<String, String> form, String... names) {
        for (String name : names) {
            if (!form.containsKey(name)) return false;
        }
        return true;
    }

    /** Whether the form's fields (less the code and checksum) are exactly [names]. */
    static boolean keysAre(Map<String, String> form, String... names) {
        Set<String> keys = new HashSet<>(form.keySet());
        keys.remove(BackendServer.CODE_KEY);
        keys.remove(Checksum.KEY);
        return keys.equals(new HashSet<>(Arrays.asList(names)));
    }

    static double number(String text, double otherwise) {
        try {
            return Double.parseDouble(text.replace(",", "."));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "R$ %.2f", value).replace('.', ',');
    }

    static String date(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT).format(new Date(millis));
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    /** An answer whose one body stands under each of [keys] (for requests that several response classes read). */
    static Map<String, Object> ok(Map<String, Object> body, String... keys) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("erro", "");
        for (String key : keys) envelope.put(key, body);
        return envelope;
    }

    static Map<String, Object> refused(String[] keys, int code, String title, String message) {
        Map<String, Object> body = Replies.body();
        body.put("message", message);
        body.put("error", Replies.error(code, title, message));
        return ok(body, keys);
    }

    static Map<String, Object> refused(String key, int code, String title, String message) {
        return refused(new String[] {key}, code, title, message);
    }

    /** The body of a success whose error carries [callbackToken] (the app reads tokens from there). */
    static Map<String, Object> withCallback(String callbackToken, String message) {
        Map<String, Object> body = Replies.body();
        @SuppressWarnings("unchecked")
        Map<String, Object> msg = (Map<String, Object>) ((Map<String, Object>) body.get("error")).get("message");
        msg.put("callbackToken", callbackToken);
        msg.put("userMessage", message);
        body.put("message", message);
        return body;
    }

    /** Distance in metres between two points. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
