/*
 * Stand-in for the backend's answer envelopes, in the JSON shapes of the app's response classes
 * (br.com.renvavex.plataformamobc.data.models.response.*): {"erro": "", "<responseKey>": {...}}
 * where the inner object carries RootResponse's fields, among them "error" in the shape of
 * data.models.ErrorMessage {"isError","show","message": Message {"userTitle","userMessage",
 * "moreInfo","errorCode","developerMessage","action","actionRedirect","url","callbackToken"}}.
 * Success is errorCode 200 with isError false; a refusal has isError true and its own code.
 */
package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class Replies {
    static final int OK = 200;
    static final int BAD_REQUEST = 400;
    static final int UNAUTHORIZED = 401;
    static final int NOT_FOUND = 404;

    private Replies() {
    }

    /** The error object (ErrorMessage) of an answer. */
    static Map<String, Object> error(int code, String title, String message) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("userTitle", title);
        msg.put("userMessage", message);
        msg.put("moreInfo", "");
        msg.put("errorCode", code);
        msg.put("developerMessage", code == OK ? "" : message);
        msg.put("action", false);
        msg.put("actionRedirect", "");
        msg.put("url", "");
        msg.put("callbackToken", "");
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("isError", code != OK);
        error.put("show", code != OK);
        error.put("message", msg);
        return error;
    }

    /** The inner object of a successful answer, to be filled by the operation. */
    static Map<String, Object> body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("serverTime", String.valueOf(System.currentTimeMillis()));
        body.put("message", "");
        body.put("error", error(OK, "", ""));
        return body;
    }

    /** The envelope {"erro": "", key: body}. */
    static Map<String, Object> envelope(String key, Map<String, Object> body) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("erro", "");
        envelope.put(key, body);
        return envelope;
    }

    static Map<String, Object> ok(String key, Map<String, Object> body) {
        return envelope(key, body);
    }

    /** A refusal the app shows: the operation's own envelope whose error has isError true. */
    static Map<String, Object> refused(String key, int code, String title, String message) {
        Map<String, Object> body = body();
        body.put("message", message);
        body.put("error", error(code, title, message));
        return envelope(key, body);
    }

    /** The user object (data.models.User) for [user] with session token [token]. */
    static Map<String, Object> user(BackendState.User user, String token) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userToken", token);
        map.put("globalId", user.globalId);
        map.put("name", user.name);
        map.put("email", user.email);
        map.put("cellphone", user.cellphone);
        map.put("cpf", user.cpf);
        map.put("isEmailValidated", user.tokenValidated);
        map.put("isCellphoneValidated", user.tokenValidated);
        map.put("dob", user.dob);
        map.put("gender", user.gender);
        map.put("cnpj", user.cnpj);
        // The profile edit screen's locks: a company account (CNPJ), a CPF checked by the service,
        // data the service does not let the user change (only the picture).
        map.put("isCnpj", !user.cnpj.isEmpty());
        map.put("isCpfValidated", false);
        map.put("isEnableToUpdate", !user.profileLocked);
        map.put("profileImage", user.picture);
        map.put("balance", Forms.money(user.balance));
        map.put("credit", Forms.money(user.balance));
        map.put("creditValue", user.balance);
        map.put("showBalance", true);
        if (!user.address.isEmpty()) map.put("address", new LinkedHashMap<>(user.address));
        // The gates the app's start (SplashTask) and login check, in the order it checks them.
        map.put("legalAgreement", LoginOperations.legalAgreement(user));
        map.put("checkTokenPopup", LoginOperations.checkTokenPopup(user));
        map.put("irregularityPopup", ParkingOperations.irregularityPopup(user));
        map.put("SelfieCAF", Map.of("hasSelfie", user.identityCheckDue, "token", user.cafToken, "layout", user.identityLayout));
        // The instruction video the login offers (RegistrationInstructionsVideoActivity -> VideoActivity).
        map.put("videoPopup", Map.of("hasPopup", user.videoPending, "layout", Map.of("urlImage", "", "urlVideo", user.videoUrl,
                "description", "Veja como usar o aplicativo.", "buttonAccepted", "Assistir", "buttonDenied", "Agora não")));
        return map;
    }
}
