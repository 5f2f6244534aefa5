/*
 * Stand-in for the app's backend (the real server behind getRequest.aspx cannot be had).
 * Plain JDK (com.sun.net.httpserver): answers the app's form posts to getRequest.aspx, checks
 * the checksum (Checksum.java), dispatches on the operation code in the "ws" field (or, for
 * requests that carry no code, on their fields), keeps its state in memory (BackendState.java)
 * and answers JSON in the shapes of the app's response classes (Replies.java). Pictures that
 * answers link to (release dialogs) are served as a small plain PNG under /img/.
 *
 * Operations are small handlers registered in register(): login and app info
 * (LoginOperations.java, InfoOperation.java), account (AccountOperations.java), parking
 * (ParkingOperations.java), bikes (BikeOperations.java), wallet, payments, histories, messages
 * and chat (WalletOperations.java). Requests without a code are matched on their fields in the
 * order registered, the most specific first.
 *
 * Start: java -cp target/test-classes stubs.backend.BackendServer [port] [users.json]
 * (port 0 or none = a free port; users.json = [{"name","email","cellphone","cpf","password"}, ...]).
 * The app reaches it with -Dmobc.base.url=http://127.0.0.1:PORT/ .
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class BackendServer {
    /** The form field that carries the operation code (network.WsParams.CODE_KEY in the app). */
    static final String CODE_KEY = "ws";

    /** One operation: reads the form, works on the state, answers one JSON object. */
    interface Operation {
        Map<String, Object> answer(Map<String, String> form, BackendState state);
    }

    private final BackendState state = new BackendState();
    private final CaptureOperations capture = new CaptureOperations(state);
    private final Map<String, Operation> byCode = new LinkedHashMap<>();
    private final List<Map.Entry<Predicate<Map<String, String>>, Operation>> byFields = new ArrayList<>();
    private final List<Map<String, String>> received = new java.util.concurrent.CopyOnWriteArrayList<>();
    private HttpServer http;

    public BackendServer() {
        LoginOperations.register(this);
        InfoOperation.register(this);
        AccountOperations.register(this);
        ParkingOperations.register(this);
        BikeOperations.register(this);
        WalletOperations.register(this);
        CaptureOperations.register(this);
    }

    /** Registers the operation for requests carrying [code] in the "ws" field. */
    void on(String code, Operation operation) {
        byCode.put(code, operation);
    }

    /** Registers the operation for requests without a code whose fields satisfy [fields]. */
    void onFields(Predicate<Map<String, String>> fields, Operation operation) {
        byFields.add(Map.entry(fields, operation));
    }

    /** The server's state; tests read codes and set charges paid through its public methods. */
    public BackendState state() {
        return state;
    }

    /** Adds an account; returns its global id. */
    public String addUser(String name, String email, String cellphone, String cpf, String password) {
        return state.addUser(name, email, cellphone, cpf, password).globalId;
    }

    /**
     * A session token for the account that answers to [login], as a returning user holds it: terms
     * accepted and contact validated in an earlier session.
     */
    public String returningUserToken(String login) {
        BackendState.User user = state.findByLogin(login);
        if (user == null) throw new IllegalArgumentException("no account for " + login);
        user.termsAccepted = true;
        user.tokenValidated = true;
        return state.issueToken(user);
    }

    /** The forms of the requests answered so far (checksum passed), oldest first. */
    public List<Map<String, String>> requests() {
        return new ArrayList<>(received);
    }

    /** Starts on 127.0.0.1:[port] (0 = a free port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        state.baseUrl = baseUrl();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/debit/") || path.startsWith("/card/") || path.startsWith("/statement/")) {
                sendPage(exchange, path);
            } else if (path.startsWith("/img/")) {
                sendImage(exchange);
            } else if (CaptureOperations.handles(path)) {
                CaptureOperations.Reply reply = capture.answer(exchange.getRequestMethod(), path,
                        exchange.getRequestHeaders().getFirst("Authorization"),
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(exchange, reply.status, reply.json);
            } else if (!path.endsWith("getRequest.aspx")) {
                CaptureOperations.Reply reply = capture.document(exchange.getRequestMethod(), exchange.getRequestURI().getQuery(),
                        exchange.getRequestHeaders().getFirst("Authorization"), exchange.getRequestBody().readAllBytes());
                send(exchange, reply.status, reply.json);
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, problem("POST only"));
            } else {
                Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (!Checksum.matches(form)) {
                    send(exchange, 400, problem("checksum missing or wrong"));
                    return;
                }
                received.add(form);
                Operation operation = find(form);
                if (operation == null) {
                    send(exchange, 400, problem("unknown operation " + form.getOrDefault(CODE_KEY, "(no code)")));
                    return;
                }
                send(exchange, 200, operation.answer(form, state));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, problem(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /** The bank-debit page a DebitoResponse links to: the charge's state, or the user's statement. */
    private void sendPage(HttpExchange exchange, String path) throws IOException {
        StringBuilder page = new StringBuilder("<html><body>");
        String id = path.substring(path.lastIndexOf('/') + 1);
        synchronized (state) {
            for (BackendState.Charge c : state.charges) {
                if (c.token.equals(id) || c.user.globalId.equals(id)) {
                    page.append("<p>").append(c.description).append(" - ").append(Forms.money(c.value)).append(" - ")
                            .append(c.paid ? "pago" : "aguardando pagamento").append("</p>");
                }
            }
        }
        byte[] bytes = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The images answers link to (release dialogs' pictures): a small plain PNG. */
    private static void sendImage(HttpExchange exchange) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private Operation find(Map<String, String> form) {
        String code = form.get(CODE_KEY);
        if (code != null) return byCode.get(code);
        for (Map.Entry<Predicate<Map<String, String>>, Operation> rule : byFields) {
            if (rule.getKey().test(form)) return rule.getValue();
        }
        return null;
    }

    /** A protocol fault (not an answer the app shows): {"erro": text}. */
    private static Map<String, Object> problem(String text) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("erro", text);
        return map;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, Map<String, Object> json) throws IOException {
        byte[] bytes = Json.write(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer();
        if (args.length > 1) {
            for (Object entry : (List<?>) Json.read(Files.readString(Paths.get(args[1])))) {
                Map<?, ?> u = (Map<?, ?>) entry;
                server.addUser(str(u.get("name")), str(u.get("email")), str(u.get("cellphone")), str(u.get("cpf")), str(u.get("password")));
            }
        } else {
            server.addUser("Demo", "demo@example.com", "81999990000", "00000000191", "demo1234");
            System.out.println("user demo@example.com / demo1234");
        }
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/getRequest.aspx");
    }

    private static String str(Object value) {
        return value == null ? "" : value.toString();
    }
}
