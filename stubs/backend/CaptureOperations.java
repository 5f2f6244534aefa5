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
 *  - POST liveness, header Authorization = a session token issued above, body {photo: the JPEG in
 *    Base64}: the face capture of that session (the stand-in com.jallelor.sdk.capture.FaceCapture
 *    sends what the front camera sees). The verdict is computed from the photo: too dark (mean
 *    luminance under 50) or blank (luminance spread under 10) is refused with its reason
 *    {passed: false, reason}; else it passes with a result token made for the session
 *    {passed: true, token}, kept with the user (livenessResultsOf). An unknown session is refused
 *    (401), a session that has had its verdict (409) and a request without a photo (400) too.
 * The document detector's calls (api.DocumentApi, see document()): an upload session
 * {requestId, bucket, key}, the photo's upload into it, the attestation, and the quality check
 * (DocumentQuality), computed from the uploaded photo (too small, dark or blank fails).
 *
 * The app's identity check (DorleMexActivity) on the backend's getRequest.aspx:
 *  - ws65 (CafSessionPayload, the slide-to-confirm) {userToken, globalId, selfie, frontImage,
 *    backImage, cafVersion}: an unknown session token is refused (401), a check without the
 *    document's front image or whose selfie is none of the user's liveness results too (400);
 *    else the check is kept with the user (checksOf) and the user's identity check is done
 *    (SelfieCAF.hasSelfie false) -> ErrorResponse/UpdateUserStatus carrying the user;
 *  - ws68 (UserCredentialsPayload, "no document") {userToken = the CAF version, globalId}: an
 *    unknown global id is refused (401); else the report is kept with the user -> UpdateUserStatus
 *    with the layout of the "no document" screen.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
        /** Whether the session's capture has had its verdict. */
        boolean ended;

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

    static final String CHECK = "ErrorResponse", STATUS = "UpdateUserStatus";

    /** Registers the app's identity check operations (ws65, ws68). */
    static void register(BackendServer server) {
        server.on("ws65", Forms.needsUser(CaptureOperations::fraudCheck, CHECK, STATUS));
        server.on("ws68", CaptureOperations::fraudReport);
    }

    /** Makes the user with [login] owe the identity check: the start's gate and home option 10 open it. */
    public static void requireIdentityCheck(BackendState state, String login) {
        synchronized (state) {
            state.findByLogin(login).identityCheckDue = true;
            state.findByLogin(login).identityLayout = layout(state.baseUrl + "img/");
        }
    }

    /**
     * The check's screens (the user answer's SelfieCAF.layout, LayoutCAF), each text under the name
     * the app reads: sc1 the gate (SelfieActivity), sc2 and sc4 the check's document and face steps
     * (DorleMexActivity: title, three rows, button), sc3 the document choice, sc5 the button after an
     * error. The rows' pictures are served under [images].
     */
    static Map<String, Object> layout(String images) {
        return Forms.map(
                "layout_sc1", Forms.map("title", "Verificação de identidade", "description",
                        "Para continuar, confirme que é você: fotografe seu documento e tire uma selfie.",
                        "buttonAccepted", "Começar verificação", "buttonDenied", "Agora não", "urlImage", images + "identidade.png"),
                "layout_sc2", screen("Verificação de identidade", "Fotografar documento", images,
                        "Fotografe seu documento com foto.", "Depois, tire uma selfie.", "Por fim, deslize para enviar."),
                "layout_sc3", Forms.map("title", "Escolha o documento", "description", "Escolha o documento que vai fotografar.",
                        "buttonLabel", "Continuar", "options", List.of(
                                Forms.map("title", "RG", "description", "Carteira de identidade", "urlImage", images + "rg.png",
                                        "documentType", "RG", "documentTypeConfig", List.of("RG_FRONT", "RG_BACK")),
                                Forms.map("title", "CNH", "description", "Carteira de motorista", "urlImage", images + "cnh.png",
                                        "documentType", "CNH", "documentTypeConfig", List.of("CNH_FRONT", "CNH_BACK")),
                                Forms.map("title", "Não tenho documento", "description", "Toque aqui para avisar.", "urlImage", images + "sem-documento.png"))),
                "layout_sc4", screen("Verificação de identidade", "Tirar selfie", images,
                        "Documento fotografado.", "Agora, tire uma selfie.", "Por fim, deslize para enviar."),
                "layout_sc5", Forms.map("title", "Verificação de identidade", "buttonLabel", "Tentar novamente"));
    }

    /** One of the check's steps: its title, its button and its three rows (picture and text). */
    private static Map<String, Object> screen(String title, String button, String images, String... rows) {
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) options.add(Forms.map("description", rows[i], "urlImage", images + "passo-" + (i + 1) + ".png"));
        return Forms.map("title", title, "buttonLabel", button, "options", options);
    }

    /** The identity checks and "no document" reports the user with [login] sent, oldest first. */
    public static List<Map<String, String>> checksOf(BackendState state, String login) {
        synchronized (state) {
            return new ArrayList<>(state.findByLogin(login).identitySubmissions);
        }
    }

    static Map<String, Object> fraudCheck(Map<String, String> form, BackendState state, BackendState.User user) {
        String front = Forms.get(form, "frontImage");
        if (front.isEmpty()) return Forms.refused(new String[] {CHECK, STATUS}, Replies.BAD_REQUEST, "Identidade", "Envie a foto do documento.");
        boolean live;
        synchronized (state) {
            live = user.livenessResults.contains(Forms.get(form, "selfie"));
        }
        if (!live) return Forms.refused(new String[] {CHECK, STATUS}, Replies.BAD_REQUEST, "Identidade", "Faça a prova de vida antes de enviar.");
        Map<String, String> check = new LinkedHashMap<>();
        check.put("kind", "check");
        check.put("selfie", Forms.get(form, "selfie"));
        check.put("frontImage", front);
        check.put("backImage", Forms.get(form, "backImage"));
        check.put("cafVersion", Forms.get(form, "cafVersion"));
        synchronized (state) {
            user.identitySubmissions.add(check);
            user.identityCheckDue = false;
        }
        Map<String, Object> body = Forms.withCallback("", "Recebemos suas imagens; a análise foi registrada.");
        body.put("user", Replies.user(user, Forms.get(form, "userToken", "accessToken")));
        body.put("layout", Forms.map());
        return Forms.ok(body, CHECK, STATUS);
    }

    static Map<String, Object> fraudReport(Map<String, String> form, BackendState state) {
        BackendState.User user = state.findByGlobalId(Forms.get(form, "globalId", "globalid"));
        if (user == null) return Forms.refused(STATUS, Replies.UNAUTHORIZED, "Sessão", "Sessão inválida. Entre novamente.");
        synchronized (state) {
            user.identitySubmissions.add(Map.of("kind", "no-document", "version", Forms.get(form, "userToken")));
        }
        Map<String, Object> body = Forms.withCallback("", "Recebemos sua informação.");
        body.put("layout", Forms.map());
        return Forms.ok(body, STATUS);
    }

    /** Whether [path] is one of the SDK's operations (under the SDK's base URL, which may have a path). */
    static boolean handles(String path) {
        return path.endsWith("/token") || path.endsWith("/liveness");
    }

    /** The CAF mobile token of the user with [login] (what the app receives as SelfieCAF.token). */
    public static String mobileTokenOf(BackendState state, String login) {
        return state.findByLogin(login).cafToken;
    }

    Reply answer(String method, String path, String authorization, String body) {
        if (!"POST".equals(method)) return refused(405, "POST only");
        if (path.endsWith("/liveness")) return liveness(authorization, body);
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

    /** The result tokens of the user with [login]'s passed face captures, oldest first. */
    public static List<String> livenessResultsOf(BackendState state, String login) {
        synchronized (state) {
            return new ArrayList<>(state.findByLogin(login).livenessResults);
        }
    }

    /** The verdict on a face capture of the session [token] (see the top). */
    private Reply liveness(String token, String body) {
        Session session;
        synchronized (this) {
            session = sessions.get(token);
            if (session == null) return refused(401, "Unknown session.");
            if (session.ended) return refused(409, "The session has had its verdict.");
        }
        Object parsed = body.isBlank() ? null : Json.read(body);
        Object photo = parsed instanceof Map ? ((Map<?, ?>) parsed).get("photo") : null;
        java.awt.image.BufferedImage image = null;
        try {
            if (photo != null) image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(java.util.Base64.getDecoder().decode(photo.toString())));
        } catch (java.io.IOException | IllegalArgumentException e) {
            image = null;
        }
        if (image == null) return refused(400, "No photo sent.");
        double[] light = light(image);
        Map<String, Object> json = new LinkedHashMap<>();
        synchronized (this) {
            session.ended = true;
        }
        if (light[0] < 50 || light[1] < 10) {
            json.put("passed", false);
            json.put("reason", light[0] < 50 ? "A foto está escura demais." : "A foto está em branco.");
            return new Reply(200, json);
        }
        String result = BackendState.newToken();
        synchronized (state) {
            session.user.livenessResults.add(result);
        }
        json.put("passed", true);
        json.put("token", result);
        return new Reply(200, json);
    }

    /** The mean luminance of [image] and its spread (standard deviation). */
    private static double[] light(java.awt.image.BufferedImage image) {
        int n = image.getWidth() * image.getHeight();
        double sum = 0, squares = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                double luma = 0.299 * ((rgb >> 16) & 255) + 0.587 * ((rgb >> 8) & 255) + 0.114 * (rgb & 255);
                sum += luma;
                squares += luma * luma;
            }
        }
        double mean = sum / n;
        return new double[] {mean, Math.sqrt(Math.max(0, squares / n - mean * mean))};
    }

    /** One upload session of the document detector: where its photo is kept and the photo sent. */
    static final class DocumentUpload {
        final String key = BackendState.newToken();
        byte[] photo;
    }

    /** The document detector's upload sessions (requestId -> session). */
    private final Map<String, DocumentUpload> uploads = new LinkedHashMap<>();
    /** Attestations received. */
    private int attestations;

    /**
     * The document detector's calls (api.DocumentApi) under the SDK's base URL. Their routes are
     * hidden strings, so they are told apart by their form: an upload carries ?requestId= and the
     * photo's bytes; a session request has no body; a quality check names the photo (bucket, key)
     * and carries the user's mobile token; any other JSON body is the attestation. Else 404.
     */
    Reply document(String method, String query, String authorization, byte[] body) {
        if (!"POST".equals(method)) return refused(404, "no such page");
        String requestId = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("requestId=")) requestId = java.net.URLDecoder.decode(pair.substring(10), java.nio.charset.StandardCharsets.UTF_8);
        }
        synchronized (this) {
            if (requestId != null) {
                DocumentUpload upload = uploads.get(requestId);
                if (upload == null) return refused(404, "Unknown upload session.");
                if (body.length == 0) return refused(400, "No photo sent.");
                upload.photo = body;
                return new Reply(200, new LinkedHashMap<>(Map.of("requestId", requestId, "size", body.length)));
            }
            if (body.length == 0) {
                String id = BackendState.newToken();
                DocumentUpload upload = new DocumentUpload();
                uploads.put(id, upload);
                return new Reply(200, new LinkedHashMap<>(Map.of("requestId", id, "bucket", "documents", "key", upload.key)));
            }
        }
        Object parsed = Json.read(new String(body, java.nio.charset.StandardCharsets.UTF_8));
        Map<?, ?> params = parsed instanceof Map ? (Map<?, ?>) parsed : null;
        if (params == null) return refused(404, "no such page");
        if (params.containsKey("key")) return quality(authorization, params);
        synchronized (this) {
            attestations++;
            return new Reply(200, new LinkedHashMap<>(Map.of("attested", true, "count", attestations)));
        }
    }

    /**
     * The quality check of an uploaded photo: the mobile token must be a user's, the photo one sent
     * to an upload session. The photo is decoded and judged: too small (under 200 px a side), too
     * dark (mean luminance under 50) or blank (luminance spread under 10) fails. The stand-in reads
     * no document types: the type is the one expected.
     */
    private Reply quality(String authorization, Map<?, ?> params) {
        boolean known = false;
        for (BackendState.User u : state.users()) {
            if (u.cafToken.equals(authorization)) known = true;
        }
        if (!known) return refused(401, "Unknown mobile token.");
        byte[] photo = null;
        synchronized (this) {
            for (DocumentUpload upload : uploads.values()) {
                if (upload.key.equals(String.valueOf(params.get("key")))) photo = upload.photo;
            }
        }
        if (photo == null) return refused(404, "No such photo.");
        java.awt.image.BufferedImage image;
        try {
            image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo));
        } catch (java.io.IOException e) {
            image = null;
        }
        double mean = 0, spread = 0;
        boolean big = image != null && image.getWidth() >= 200 && image.getHeight() >= 200;
        if (image != null) {
            double[] light = light(image);
            mean = light[0];
            spread = light[1];
        }
        Object expected = params.get("expectedDocument");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type", expected == null ? "ANY" : expected.toString());
        json.put("isDocTypeOk", true);
        json.put("isDocSideOk", true);
        json.put("isQualityOk", big && mean >= 50 && spread >= 10);
        json.put("imageUrl", state.baseUrl + "documents/" + params.get("key"));
        json.put("imageScore", Math.min(1.0, spread / 64.0));
        return new Reply(200, json);
    }

    private static Reply refused(int status, String message) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("message", message);
        return new Reply(status, json);
    }
}
