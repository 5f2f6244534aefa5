/*
 * Stand-in for the backend's wallet operations and the billing service behind them (card, PIX,
 * boleto, QR wallet and bank debit), plus histories, messages and the chatbot. Every charge is a
 * BackendState.Charge that stays pending (unpaid) until a test calls state.markPaid(token) or
 * state.markAllPaid(); only then is the product given (credits raise the balance, a pass becomes
 * a ticket, an irregularity is paid). Computed from the request and the state:
 *  - cards {creditCardNumber, expires, securityCode, name, defaultCard ...} (CreditCardParams):
 *    Luhn and expiry checked, only the masked number kept; {cardToken, operation} (CardTokenParams):
 *    "1"/"remove"/"delete" removes, anything else ("0") makes it the default -> CreditCardResponse;
 *  - buy a product {productToken|creditToken} with a card {cardToken|formPaymentToken|paymentToken,
 *    cvv (securityCode on older forms), password where asked: a wrong one is refused, nothing charged} or the balance (formPaymentToken "balance") -> buySubscriptionResponse and
 *    buyCreditResponse; a card charge is refused with 402 while pending. Products: passes
 *    (BackendState.passes), credit packages C10/C20/C50 or CREDIT:<value>, the user's
 *    irregularity tokens, a pending charge's token (open rates); the packages are the info's
 *    calculator (creditValues: its value tags with their credit tokens);
 *  - {userToken, globalId, productToken} (PixPaymentRequest, AuthTokens, TokenStore) -> one pending
 *    charge, answered as PixResponse (copy-and-paste code), BoletoResponse (typeable line) and
 *    ObmeRixResponse (QR wallet) at once, as the same fields serve the three screens;
 *  - card charge ws42 (or its fields without the code) with selectedCardType credit {productToken, formPaymentToken (the user's card),
 *    securityCodeDynamic} -> DebitoResponse with the charge's page (/card/<token>), pending until paid;
 *  - bank debit ws36/ws25/ws42 (other types), or the credit purchase's {amount, cardId, quantity, token} with one of
 *    the user's card ids (a debit charge for the product), or a pass's {rateToken, paymentToken} paid by
 *    debit card (passDebit), and statement ws43 -> DebitoResponse
 *    ("debitUrlResponse") with the page to open (served by BackendServer at /debit/<token>);
 *    inquiry ws71 and confirmation ws66 answer the charge's state: refused with 402 while pending;
 *  - promo code ws45 {code} -> TicketsResponse; an unknown code or one the user already used is refused;
 *  - billing cards ws77 (list), ws78 {name, number} (register), ws80 (look-up by CPF: the user's
 *    CPF under userToken with the globalid, or a session), ws79 {token} (import the found card of
 *    that id) -> WelroFenResponse ("response"); the list's button is IMPORT while some are unimported;
 *  - histories ws35 (usage and purchases) and ws33 (one entry by id/code, else the last {days} days) -> HistoryResponse, ws7
 *    (bike trips) -> StationHistoryResponse, ws34 (purchases) -> StationPurchaseHistoryResponse;
 *    a ws35 with {usageToken, rate[, comment]} (the trip detail's stars) first rates the trip;
 *    open rates and the payment history ride on a session-only request (AccountOperations.readState);
 *  - messages ws67 {message|text} -> MessageResponse ("WsResponse"); chatbot ws21 {usertext}
 *    -> ChatBotResponse with a reply computed from the text and the user's state (under "message").
 */
package stubs.backend;

import static stubs.backend.Forms.get;
import static stubs.backend.Forms.has;
import static stubs.backend.Forms.keysAre;
import static stubs.backend.Forms.map;
import static stubs.backend.Forms.money;
import static stubs.backend.Forms.needsUser;
import static stubs.backend.Forms.number;
import static stubs.backend.Forms.ok;
import static stubs.backend.Forms.refused;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class WalletOperations {
    static final String CARDS = "creditCardResponse", OPEN_RATES = "openRatesResponse", PAYMENTS = "HistorialPaymentResponse";
    static final String BUY_PASS = "buySubscriptionResponse", BUY_CREDIT = "buyCreditResponse", PIX = "PixResponse", BOLETO = "BoletoResponse";
    static final String WALLET = "ObmeRixResponse", DEBIT = "debitUrlResponse", HISTORY = "HistoryResponse", PURCHASES = "StationPurchaseHistoryResponse";
    static final String MESSAGE = "WsResponse", CHAT = "chatBotResponse", BILLING = "response";

    private WalletOperations() {
    }

    /** A thing to pay for: what it is, its price and what paying gives. */
    record Product(String description, double value, Runnable onPaid, BackendState.Charge existing) {
    }

    static void register(BackendServer server) {
        server.on("ws45", needsUser(WalletOperations::promo, BikeOperations.TICKETS));
        for (String code : List.of("ws36", "ws25")) server.on(code, needsUser(WalletOperations::debit, DEBIT));
        // ws42 is the general payment form: a card charge when its selectedCardType says credit card, else a bank debit.
        server.on("ws42", needsUser(WalletOperations::paymentForm, DEBIT));
        server.on("ws71", needsUser(WalletOperations::debitState, DEBIT));
        server.on("ws66", needsUser(WalletOperations::debitState, DEBIT));
        server.on("ws43", needsUser((f, s, u) -> ok(map("url", s.baseUrl + "statement/" + u.globalId, "error", Replies.error(200, "", "")), DEBIT), DEBIT));
        server.on("ws77", needsUser(WalletOperations::billingCards, BILLING));
        server.on("ws78", needsUser(WalletOperations::billingCards, BILLING));
        server.on("ws79", WalletOperations::billingCardsByCpf);
        server.on("ws80", WalletOperations::billingCardsByCpf);
        server.on("ws35", needsUser(WalletOperations::history, HISTORY));
        server.on("ws33", needsUser(WalletOperations::history, HISTORY));
        server.on("ws7", needsUser((f, s, u) -> {
            Map<String, Object> body = Replies.body();
            List<Object> trips = new ArrayList<>();
            for (BackendState.Trip t : u.trips) trips.add(BikeOperations.usage(t));
            body.put("usageHistory", trips);
            body.put("footerText", trips.size() + " viagens");
            return ok(body, BikeOperations.STATION_HISTORY);
        }, BikeOperations.STATION_HISTORY));
        server.on("ws34", needsUser((f, s, u) -> ok(map("purchaseHistory", new ArrayList<>(u.purchases), "error", Replies.error(200, "", "")), PURCHASES), PURCHASES));
        server.on("ws67", needsUser(WalletOperations::message, MESSAGE));
        server.on("ws21", needsUser(WalletOperations::chat, CHAT));
        server.onFields(f -> has(f, "creditCardNumber"), needsUser(WalletOperations::addCard, CARDS));
        // The credit purchase by debit card (debit.DebitRequest, no code): the picked card's id pays.
        server.onFields(f -> keysAre(f, "amount", "cardId", "userToken", "globalId", "quantity", "token"), needsUser(WalletOperations::debitByCard, DEBIT));
        server.onFields(f -> has(f, "cardToken", "operation"), needsUser(WalletOperations::cardOperation, CARDS));
        server.onFields(f -> keysAre(f, "userToken", "globalId", "productToken"), needsUser(WalletOperations::charge, PIX, BOLETO, WALLET));
        // The same payment form posted without its code (PaymentSession with a card type: the irregularity paid by card).
        server.onFields(f -> has(f, "productToken", "formPaymentToken") && !get(f, "selectedCardType").isEmpty(), needsUser(WalletOperations::paymentForm, DEBIT));
        server.onFields(f -> (has(f, "productToken") || has(f, "creditToken"))
                && !get(f, "cardToken", "formPaymentToken", "paymentToken", "securityCode").isEmpty(), needsUser(WalletOperations::buy, BUY_PASS, BUY_CREDIT, OPEN_RATES));
    }

    /** The ways of paying the operator offers (the info's flags that the payment choice screen reads). */
    static void paymentMethods(Map<String, Object> info) {
        for (String method : List.of("CreditCard", "DebitCard", "PaymentSlip", "Pix", "ObmeRix")) info.put("is" + method + "Actived", true);
    }

    /** The operator's credit values (the info's calculator, the buy-credits screen's list): the packages C10/C20/C50. */
    static void creditValues(Map<String, Object> info) {
        List<Object> tags = new ArrayList<>();
        for (int value : new int[] {10, 20, 50}) {
            tags.add(map("value", value, "valueLabel", money(value), "currencyText", "R$", "cifrao", "R$", "creditToken", "C" + value,
                    "paymentSlip", true, "paymentSlipText", "Boleto", "paymentSlipValue", value, "pix", true, "pixText", "Pix",
                    "obmeRix", true, "obmeRixText", "Carteira QR"));
        }
        info.put("calculator", map("valueTags", map("ValueTag", tags, "Id", 1)));
    }

    static List<Object> cards(BackendState.User user) {
        List<Object> out = new ArrayList<>();
        for (BackendState.Card c : user.cards) {
            out.add(map("id", cardId(c), "cardToken", c.token, "cardtoken", c.token, "number", c.masked, "label", c.name, "brand", c.brand, "image", "",
                    "expires", c.expires, "defaultCard", c.isDefault, "isCorporative", c.corporative));
        }
        return out;
    }

    static Map<String, Object> cardsBody(BackendState.User user) {
        Map<String, Object> body = Replies.body();
        body.put("creditCard", cards(user));
        return body;
    }

    /** The card's numeric id (CreditCard.id), fixed by its token. */
    static long cardId(BackendState.Card c) {
        return c.token.hashCode() & 0x7fffffffL;
    }

    static BackendState.Card cardOf(BackendState.User user, String token) {
        for (BackendState.Card c : user.cards) {
            if (c.token.equals(token) || String.valueOf(cardId(c)).equals(token)) return c;
        }
        return null;
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static String brand(String n) {
        if (n.matches("(4011|4389|4576|5067|6362|6363|6504|6516|6550).*")) return "Elo";
        if (n.startsWith("4")) return "Visa";
        if (n.matches("(5[1-5]|2[2-7]).*")) return "Mastercard";
        if (n.matches("3[47].*")) return "Amex";
        if (n.matches("(606282|3841).*")) return "Hipercard";
        return "Outro";
    }

    static Map<String, Object> addCard(Map<String, String> form, BackendState state, BackendState.User user) {
        String number = get(form, "creditCardNumber").replaceAll("[\\s.-]", "");
        if (!number.matches("\\d{13,19}") || !luhn(number)) return refused(CARDS, Replies.BAD_REQUEST, "Cartão", "Número de cartão inválido.");
        String[] expires = get(form, "expires").split("/");
        Calendar now = Calendar.getInstance();
        int month = expires.length == 2 ? (int) number(expires[0], 0) : 0, year = expires.length == 2 ? (int) number(expires[1], 0) : 0;
        if (year < 100) year += 2000;
        if (month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            return refused(CARDS, Replies.BAD_REQUEST, "Cartão", "Validade inválida.");
        }
        boolean dynamic = get(form, "isSecurityCodeDynamic").equals("true");
        if (!dynamic && !get(form, "securityCode").matches("\\d{3,4}")) return refused(CARDS, Replies.BAD_REQUEST, "Cartão", "Código de segurança inválido.");
        String masked = "**** **** **** " + number.substring(number.length() - 4);
        for (BackendState.Card c : user.cards) {
            if (c.masked.equals(masked) && c.expires.equals(get(form, "expires"))) return refused(CARDS, 409, "Cartão", "Este cartão já está cadastrado.");
        }
        BackendState.Card card = new BackendState.Card(masked, brand(number), get(form, "name"), get(form, "expires"), get(form, "isCorporative").equals("true"));
        if (user.cards.isEmpty() || get(form, "defaultCard").equals("true")) {
            for (BackendState.Card c : user.cards) c.isDefault = false;
            card.isDefault = true;
        }
        user.cards.add(card);
        return ok(cardsBody(user), CARDS);
    }

    static Map<String, Object> cardOperation(Map<String, String> form, BackendState state, BackendState.User user) {
        BackendState.Card card = cardOf(user, get(form, "cardToken"));
        if (card == null) return refused(CARDS, Replies.NOT_FOUND, "Cartão", "Cartão não encontrado.");
        String operation = get(form, "operation").toLowerCase();
        // The wallet's remove dialog answers with request code 1 (CreditCardsFragment sends it as the operation).
        if (List.of("1", "remove", "delete", "excluir").contains(operation)) {
            user.cards.remove(card);
            if (card.isDefault && !user.cards.isEmpty()) user.cards.get(0).isDefault = true;
        } else {
            for (BackendState.Card c : user.cards) c.isDefault = c == card;
        }
        return ok(cardsBody(user), CARDS);
    }

    /** A paid purchase of [description] in the purchase history: its type is what was bought, a PIX/slip payment reads "PIX". */
    static void recordPurchase(BackendState.User user, String method, String description, double value) {
        long now = System.currentTimeMillis();
        user.purchases.add(0, map("id", user.purchases.size() + 1, "date", Forms.date(now), "time", Forms.date(now).substring(11),
                "description", description, "price", money(value), "paymentOption", method.equals("pix/boleto") ? "PIX" : method, "type", description,
                "code", String.valueOf(now), "finalCard", method.startsWith("****") ? method.substring(method.length() - 4) : "", "tab", "1"));
    }

    /** The product that [token] names for [user], or null. */
    static Product product(BackendState state, BackendState.User user, String token) {
        for (BackendState.Pass p : state.passes) {
            if (p.token().equals(token)) {
                return new Product(p.title(), p.price(), () -> user.tickets.add(new BackendState.Ticket(state.nextTicketId++, p, System.currentTimeMillis())), null);
            }
        }
        // An irregularity's token, or the popup's, which names all the open ones (their tokens joined by ","): paid at once.
        List<BackendState.Irregularity> named = new ArrayList<>();
        for (BackendState.Irregularity i : user.irregularities) {
            if (!i.paid && List.of(token.split(",")).contains(i.token)) named.add(i);
        }
        if (!named.isEmpty()) {
            double total = Math.round(named.stream().mapToDouble(i -> i.value).sum() * 100) / 100.0;
            String plates = String.join(", ", named.stream().map(i -> i.plate).toList());
            return new Product("Irregularidade " + plates, total, () -> named.forEach(i -> i.paid = true), null);
        }
        double credit = token.matches("C\\d+") ? number(token.substring(1), 0) : token.startsWith("CREDIT:") ? number(token.substring(7), 0) : 0;
        if (credit > 0) return new Product("Créditos " + money(credit), credit, () -> user.balance += credit, null);
        BackendState.Charge c = state.findCharge(token);
        if (c != null && c.user == user && !c.paid) return new Product(c.description, c.value, c.onPaid, c);
        return null;
    }

    /** A pending charge for [p] by [method]; the purchase is recorded once paid. */
    static BackendState.Charge pending(BackendState state, BackendState.User user, Product p, String method) {
        if (p.existing() != null) return p.existing();
        return state.charge(user, method, p.description(), p.value(), () -> {
            p.onPaid().run();
            recordPurchase(user, method, p.description(), p.value());
        });
    }

    static Map<String, Object> buy(Map<String, String> form, BackendState state, BackendState.User user) {
        // The credit purchase by card (PresenterSession.submitPayment) reads its answer on the open rates form.
        String[] keys = {BUY_PASS, BUY_CREDIT, OPEN_RATES};
        Product p = product(state, user, get(form, "productToken", "creditToken"));
        if (p == null) return refused(keys, Replies.NOT_FOUND, "Compra", "Produto não encontrado.");
        BackendState.Card card = cardOf(user, get(form, "cardToken", "formPaymentToken", "paymentToken"));
        if (card == null) {
            boolean credits = get(form, "productToken", "creditToken").matches("C\\d+|CREDIT:.*");
            if (credits) return refused(keys, Replies.BAD_REQUEST, "Compra", "Créditos não podem ser pagos com o saldo.");
            if (user.balance < p.value()) return refused(keys, 402, "Saldo", "Saldo insuficiente.");
            user.balance -= p.value();
            if (p.existing() != null) {
                state.markPaid(p.existing().token);
            } else {
                p.onPaid().run();
                recordPurchase(user, "Saldo", p.description(), p.value());
            }
            Map<String, Object> body = Forms.withCallback("", "Compra concluída.");
            body.put("tickets", BikeOperations.tickets(state, user));
            body.put("user", Replies.user(user, get(form, "userToken", "accessToken")));
            return ok(body, keys);
        }
        // The card's security code (cvv; securityCode on older forms) and, where the app asks for it (the credit purchase, which
        // sends creditToken; the pass purchase asks none and sends it empty), the user's password: an empty one is refused like a wrong one.
        // (A card saved for fast payment is charged without its code.)
        if (!get(form, "cvv", "securityCode").isEmpty() && !get(form, "cvv", "securityCode").matches("\\d{3,4}")) {
            return refused(keys, Replies.BAD_REQUEST, "Cartão", "Código de segurança inválido.");
        }
        if ((form.containsKey("creditToken") || !get(form, "password").isEmpty()) && !user.password.equals(form.get("password"))) {
            return refused(keys, 403, "Senha", "Senha incorreta. Nada foi cobrado.");
        }
        BackendState.Charge charge = pending(state, user, p, card.masked);
        return refused(keys, 402, "Pagamento pendente", "Pagamento " + charge.token + " aguardando confirmação do cartão.");
    }

    static Map<String, Object> charge(Map<String, String> form, BackendState state, BackendState.User user) {
        Product p = product(state, user, get(form, "productToken"));
        if (p == null) return refused(new String[] {PIX, BOLETO, WALLET}, Replies.NOT_FOUND, "Pagamento", "Produto não encontrado.");
        BackendState.Charge c = pending(state, user, p, "pix/boleto");
        long expires = c.created + DAY;
        String cents = String.format("%010d", Math.round(c.value * 100));
        String pixCode = pixCode(c);
        Map<String, Object> body = Forms.withCallback(c.token, "Pagamento pendente.");
        body.put("pix", map("QrCodeImage", qrPng(pixCode), "QrCodeLocation", pixCode, "created", Forms.date(c.created), "expiration", Forms.date(expires),
                "value", money(c.value), "layout", paymentLayout("Pagar com PIX", "Copiar código PIX")));
        body.put("boleto", map("paymentNumber", "34191.79001 01043.510047 91020.150008 " + cents.substring(0, 1) + " " + cents, "Valor", c.value,
                "value", money(c.value), "DataVencimento", Forms.date(expires).substring(0, 10), "expiration", Forms.date(expires),
                "description", c.description, "title", "Boleto", "Message", "Pague até o vencimento."));
        body.put("obmeRix", map("QrCodeImage", qrPng(pixCode), "created", Forms.date(c.created), "expiration", Forms.date(expires), "value", money(c.value),
                "layout", paymentLayout("Pagar com QR Code", null)));
        body.put("inboxMessages", new ArrayList<>(user.messages));
        return ok(body, PIX, BOLETO, WALLET);
    }

    static final long DAY = 86400000L;

    /** The PIX code of [c], as its payment screen and the payment history copy it. */
    static String pixCode(BackendState.Charge c) {
        return "00020126580014br.gov.bcb.pix0136" + c.token.substring(0, 32) + "5204000053039865406" + String.format("%010d", Math.round(c.value * 100)) + "6304";
    }

    /** The texts of the PIX and QR payment screens (the QR screen has no copy button). */
    static Map<String, Object> paymentLayout(String title, String copyLabel) {
        Map<String, Object> layout = map("backButtonLabel", "Voltar", "title", title, "subtitle", "Use o app do seu banco para pagar.",
                "description", "Leia o código no app do seu banco.", "valueLabel", "Valor", "expirationLabel", "Vence em",
                "buttonLabel", "Compartilhar QR Code", "paymentHistoryLabel", "Ver histórico de pagamentos", "imgURL", "");
        if (copyLabel != null) layout.put("copyButtonPixLabel", copyLabel);
        return layout;
    }

    /** The payment [code] drawn as a QR code (a base64 PNG data URI), as the billing service sends it. */
    static String qrPng(String code) {
        try {
            com.google.zxing.common.BitMatrix bits = new com.google.zxing.qrcode.QRCodeWriter().encode(code, com.google.zxing.BarcodeFormat.QR_CODE, 256, 256);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(bits.getWidth(), bits.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++) {
                for (int y = 0; y < bits.getHeight(); y++) image.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (java.io.IOException | com.google.zxing.WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> debit(Map<String, String> form, BackendState state, BackendState.User user) {
        String token = get(form, "productToken", "irregularityToken", "irregularityCode", "creditToken", "token", "code");
        if (token.isEmpty() && number(get(form, "value"), 0) > 0) token = "CREDIT:" + get(form, "value");
        Product p = product(state, user, token);
        if (p == null) return refused(DEBIT, Replies.NOT_FOUND, "Débito", "Produto não encontrado.");
        BackendState.Charge c = pending(state, user, p, "debit");
        return ok(map("url", state.baseUrl + "debit/" + c.token, "error", Replies.error(200, "", "")), DEBIT);
    }

    /** The general payment form (ws42): a card charge when its selectedCardType says credit card, else a bank debit. */
    static Map<String, Object> paymentForm(Map<String, String> form, BackendState state, BackendState.User user) {
        return get(form, "selectedCardType").matches("(?i)credit|creditcard|card") ? cardCharge(form, state, user) : debit(form, state, user);
    }

    /** A product paid by credit card on the payment form (ws42): a charge on the user's card, pending until paid; answered with the charge's page. */
    static Map<String, Object> cardCharge(Map<String, String> form, BackendState state, BackendState.User user) {
        Product p = product(state, user, get(form, "productToken", "irregularityToken", "token"));
        if (p == null) return refused(DEBIT, Replies.NOT_FOUND, "Pagamento", "Produto não encontrado.");
        BackendState.Card card = cardOf(user, get(form, "formPaymentToken", "cardToken", "paymentToken"));
        if (card == null) return refused(DEBIT, Replies.NOT_FOUND, "Cartão", "Cartão não encontrado.");
        String cvv = get(form, "securityCodeDynamic", "securityCode");
        if (!cvv.isEmpty() && !cvv.matches("\\d{3,4}")) return refused(DEBIT, Replies.BAD_REQUEST, "Cartão", "Código de segurança inválido.");
        BackendState.Charge c = pending(state, user, p, "card " + card.masked);
        return ok(map("url", state.baseUrl + "card/" + c.token, "error", Replies.error(200, "", "Pagamento aguardando confirmação do cartão.")), DEBIT);
    }

    static BackendState.Pass passOf(BackendState state, String token) {
        for (BackendState.Pass p : state.passes) {
            if (p.token().equals(token)) return p;
        }
        return null;
    }

    /** A pass paid by debit card: the card's bank debit, pending until the bank confirms; answered with the debit's page. */
    static Map<String, Object> passDebit(Map<String, String> form, BackendState state, BackendState.User user) {
        BackendState.Card card = cardOf(user, get(form, "paymentToken"));
        if (card == null) return refused(DEBIT, Replies.NOT_FOUND, "Débito", "Cartão não encontrado.");
        BackendState.Charge c = pending(state, user, product(state, user, get(form, "rateToken")), "debit " + card.masked);
        return ok(map("url", state.baseUrl + "debit/" + c.token, "error", Replies.error(200, "", "")), DEBIT);
    }

    static Map<String, Object> debitByCard(Map<String, String> form, BackendState state, BackendState.User user) {
        if (cardOf(user, get(form, "cardId")) == null) return refused(DEBIT, Replies.NOT_FOUND, "Débito", "Cartão não encontrado.");
        return debit(form, state, user);
    }

    static Map<String, Object> debitState(Map<String, String> form, BackendState state, BackendState.User user) {
        BackendState.Charge c = state.findCharge(get(form, "chargeToken", "debitToken", "token", "productToken"));
        if (c == null) {
            for (BackendState.Charge each : state.charges) {
                if (each.user == user && each.method.equals("debit")) c = each;
            }
        }
        if (c == null || c.user != user) return refused(DEBIT, Replies.NOT_FOUND, "Débito", "Pagamento não encontrado.");
        if (!c.paid) return refused(DEBIT, 402, "Débito", "Pagamento ainda não confirmado pelo banco.");
        return ok(map("url", state.baseUrl + "debit/" + c.token, "error", Replies.error(200, "", "Pagamento confirmado.")), DEBIT);
    }

    static Map<String, Object> openRatesBody(BackendState state, BackendState.User user) {
        List<Object> open = new ArrayList<>();
        for (BackendState.Charge c : state.charges) {
            if (c.user == user && !c.paid) {
                open.add(map("date", Forms.date(c.created), "description", c.description, "openRatesToken", c.token, "value", money(c.value)));
            }
        }
        Map<String, Object> body = Replies.body();
        body.put("openRates", open);
        return body;
    }

    static Map<String, Object> paymentsBody(BackendState state, BackendState.User user) {
        List<Object> open = new ArrayList<>(), paid = new ArrayList<>();
        for (BackendState.Charge c : state.charges) {
            if (c.user != user) continue;
            // A PIX/slip charge is listed by its PIX code and QR image, which can be copied or shared while it is open and not expired.
            boolean pix = c.method.equals("pix/boleto");
            (c.paid ? paid : open).add(map("date", Forms.date(c.created), "number", c.token.substring(0, 8), "title", c.description,
                    "type", pix ? "PIX" : c.method.toUpperCase(), "QrCodeLocation", pix ? pixCode(c) : "", "QrCodeImage", pix ? qrPng(pixCode(c)) : "", "value", money(c.value),
                    "status", c.paid ? "Pago" : "Pendente", "statusColor", c.paid ? "#2E7D32" : "#F9A825",
                    "valid", !c.paid && System.currentTimeMillis() < c.created + DAY, "validReceipt", c.paid, "help", "", "receiptUrl", c.paid ? state.baseUrl + "debit/" + c.token : ""));
        }
        Map<String, Object> body = Replies.body();
        body.put("historial", map("openPurchases", open, "paidPurchases", paid, "layout", map("title", "Histórico de pagamentos",
                "openPurchasesLabel", "Em aberto", "paidPurchasesLabel", "Pagas", "statusLabel", "Situação", "dateLabel", "Data", "valueLabel", "Valor",
                "NumberLabel", "Código", "copyButtonLabel", "Copiar código", "copyButtonPixLabel", "Copiar código PIX",
                "shareButtonLabel", "Compartilhar", "receiptButtonLabel", "Comprovante", "backButtonLabel", "Voltar")));
        return body;
    }

    static Map<String, Object> promo(Map<String, String> form, BackendState state, BackendState.User user) {
        String code = get(form, "code", "promotionalCode").toUpperCase();
        Double credit = state.promoCodes.get(code);
        if (credit == null) return refused(BikeOperations.TICKETS, Replies.NOT_FOUND, "Código promocional", "Código inválido.");
        if (!state.usedPromoCodes.add(user.globalId + ":" + code)) return refused(BikeOperations.TICKETS, 409, "Código promocional", "Código já utilizado.");
        user.balance += credit;
        recordPurchase(user, "Código promocional", "Código " + code, credit);
        Map<String, Object> body = BikeOperations.ticketsBody(state, user, form);
        body.put("message", "Você ganhou " + money(credit) + ".");
        return ok(body, BikeOperations.TICKETS);
    }

    static Map<String, Object> billingCards(Map<String, String> form, BackendState state, BackendState.User user) {
        String code = form.get(BackendServer.CODE_KEY);
        List<Map<String, Object>> shown = user.billingCards;
        String imported = null;
        if (code.equals("ws78")) {
            String number = get(form, "number").replaceAll("\\D", "");
            if (!number.matches("\\d{8,16}") || get(form, "name").isEmpty()) return refused(BILLING, Replies.BAD_REQUEST, "Cartão", "Informe o nome e o número do cartão.");
            if (user.billingCards.stream().anyMatch(c -> number.equals(c.get("number")))) return refused(BILLING, 409, "Cartão", "Cartão já cadastrado.");
            user.billingCards.add(map("name", get(form, "name"), "number", number, "cardToken", BackendState.newToken()));
        } else if (code.equals("ws80") || code.equals("ws79")) {
            String cpf = get(form, "cpf").replaceAll("\\D", "");
            if (cpf.isEmpty()) cpf = user.cpf;
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map.Entry<String, String> e : state.billingCardNames.entrySet()) {
                if (e.getValue().equals(cpf)) found.add(map("id", e.getKey(), "name", "Cartão " + e.getKey().substring(e.getKey().length() - 4), "number", e.getKey(), "cardToken", e.getKey()));
            }
            if (found.isEmpty()) return refused(BILLING, Replies.NOT_FOUND, "Cartão", "Nenhum cartão encontrado para este CPF.");
            if (code.equals("ws79")) {
                // The chosen card (TokenSession's token: the looked-up card's id), else all found.
                String chosen = get(form, "token");
                if (!chosen.isEmpty()) found.removeIf(c -> !chosen.equals(c.get("id")));
                if (found.isEmpty()) return refused(BILLING, Replies.NOT_FOUND, "Cartão", "Cartão não encontrado para este CPF.");
                for (Map<String, Object> c : found) {
                    if (user.billingCards.stream().noneMatch(m -> m.get("number").equals(c.get("number")))) user.billingCards.add(c);
                    imported = imported == null ? (String) c.get("number") : imported + ", " + c.get("number");
                }
            } else {
                shown = found;
            }
        }
        Map<String, Object> body = Replies.body();
        // The app takes an answer by its error object's code 200 and shows that object's message: it says what was done.
        body.put("error", Replies.error(Replies.OK, "Cartões", imported != null ? "O cartão " + imported + " foi importado."
                : code.equals("ws78") ? "Cartão cadastrado." : "Você tem " + shown.size() + (shown.size() == 1 ? " cartão." : " cartões.")));
        body.put("cards", new ArrayList<>(shown));
        body.put("textButtonAdd", "Adicionar cartão");
        // The list's new card button looks up the cards in the user's CPF while some are not imported yet.
        boolean importable = state.billingCardNames.entrySet().stream().anyMatch(e -> e.getValue().equals(user.cpf)
                && user.billingCards.stream().noneMatch(m -> e.getKey().equals(m.get("number"))));
        body.put("actionButtonAdd", importable ? "IMPORT" : "add");
        body.put("textCardExample", "O número fica no verso do cartão.");
        body.put("urlCardExample", "");
        body.put("textHelp", "Ajuda");
        body.put("urlHelp", "");
        return ok(body, BILLING);
    }

    /**
     * ws80/ws79 as the billing card list sends them (UserProfile, TokenSession): the user's CPF under
     * userToken and the user's globalid; a session token there is taken as well.
     */
    static Map<String, Object> billingCardsByCpf(Map<String, String> form, BackendState state) {
        BackendState.User user = Forms.user(form, state);
        if (user == null) {
            user = state.findByGlobalId(get(form, "globalid", "globalId"));
            if (user == null || !get(form, "userToken").replaceAll("\\D", "").equals(user.cpf)) {
                return refused(BILLING, Replies.UNAUTHORIZED, "Sessão", "Sessão inválida. Entre novamente.");
            }
        }
        synchronized (state) {
            return billingCards(form, state, user);
        }
    }

    static Map<String, Object> history(Map<String, String> form, BackendState state, BackendState.User user) {
        BackendState.Trip rated = state.trip(get(form, "usageToken"));
        if (form.get(BackendServer.CODE_KEY).equals("ws35") && rated != null && has(form, "rate")) {
            // The history screens' trip rating (RatingChangeListener) rides on the history reload:
            // the rating is kept, or its refusal answered, then the history as usual.
            @SuppressWarnings("unchecked")
            Map<String, Object> answer = (Map<String, Object>) BikeOperations.onTrip(form, state, user).get(BikeOperations.RATED);
            if (rated.rating != (int) number(get(form, "rate"), 0)) return ok(answer, HISTORY);
        }
        List<Object> usages = new ArrayList<>();
        for (BackendState.Parking p : user.parkings) {
            // The usage list's row binds "date" às "time", the plate and the vehicle type's icon.
            usages.add(map("id", p.start, "code", p.usageToken, "activationCode", p.usageToken.substring(0, 8), "plate", p.vehicle.plate,
                    "date", Forms.date(p.start).substring(0, 10), "time", Forms.date(p.start).substring(11), "vehicleType", p.vehicle.type, "endTime", Forms.date(p.end), "description", "Estacionamento " + p.rate.minutes() + " min",
                    "cadQty", "1", "latitude", String.valueOf(p.latitude), "longitude", String.valueOf(p.longitude), "canRate", false,
                    "price", money(p.rate.price()), "validReceipt", true, "receiptUrl", state.baseUrl + "receipt/" + p.usageToken,
                    "license", p.vehicle.plate, "termDate", Forms.date(p.end), "amount", money(p.rate.price()), "timeUsed", p.rate.minutes() + " min"));
        }
        for (BackendState.Trip t : user.trips) {
            Map<String, Object> trip = BikeOperations.usage(t);
            trip.putAll(map("date", Forms.date(t.start).substring(0, 10), "time", Forms.date(t.start).substring(11), "plate", t.bike.number, "vehicleType", "B"));
            usages.add(trip);
        }
        List<Object> purchases = new ArrayList<>(user.purchases);
        String wanted = get(form, "id", "code", "usageToken");
        if (form.get(BackendServer.CODE_KEY).equals("ws33") && wanted.isEmpty()) {
            // The history list's period (HistoryFragment2: the last {days} days, 0 for all).
            long days = (long) number(get(form, "days"), 0), since = System.currentTimeMillis() - days * 86400000L;
            if (days > 0) usages.removeIf(u -> ((Number) ((Map<?, ?>) u).get("id")).longValue() < since);
        } else if (form.get(BackendServer.CODE_KEY).equals("ws33")) {
            usages.removeIf(u -> !wanted.equals(String.valueOf(((Map<?, ?>) u).get("code"))) && !wanted.equals(String.valueOf(((Map<?, ?>) u).get("id"))));
            purchases.removeIf(u -> !wanted.equals(String.valueOf(((Map<?, ?>) u).get("code"))) && !wanted.equals(String.valueOf(((Map<?, ?>) u).get("id"))));
            if (usages.isEmpty() && purchases.isEmpty()) return refused(HISTORY, Replies.NOT_FOUND, "Histórico", "Registro não encontrado.");
        }
        Map<String, Object> body = Replies.body();
        body.put("usageHistory", usages);
        body.put("purchaseHistory", purchases);
        body.put("footerText", usages.size() + " usos, " + purchases.size() + " compras");
        return ok(body, HISTORY);
    }

    static Map<String, Object> message(Map<String, String> form, BackendState state, BackendState.User user) {
        String text = get(form, "message", "text", "description", "body");
        if (text.isEmpty()) return refused(MESSAGE, Replies.BAD_REQUEST, "Mensagem", "Escreva a mensagem.");
        user.messages.add(map("messageToken", BackendState.newToken(), "title", get(form, "subject", "title"), "text", text,
                "date", Forms.date(System.currentTimeMillis()), "read", false));
        return ok(Forms.withCallback("", "Mensagem enviada."), MESSAGE);
    }

    static Map<String, Object> chat(Map<String, String> form, BackendState state, BackendState.User user) {
        String said = get(form, "usertext", "text", "message");
        if (said.isEmpty()) return refused(CHAT, Replies.BAD_REQUEST, "Chat", "Escreva sua pergunta.");
        String t = Normalizer.normalize(said.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        String reply;
        if (t.contains("saldo") || t.contains("credito")) {
            reply = "Seu saldo é " + money(user.balance) + ".";
        } else if (t.contains("estacion") || t.contains("vaga")) {
            List<String> parked = new ArrayList<>();
            for (BackendState.Vehicle v : user.vehicles) {
                if (ParkingOperations.running(v.session)) parked.add(v.plate + " até " + Forms.date(v.session.end).substring(11));
            }
            reply = parked.isEmpty() ? "Você não tem estacionamento ativo." : "Estacionamentos ativos: " + String.join(", ", parked) + ".";
        } else if (t.contains("cartao") || t.contains("cartoes")) {
            reply = "Você tem " + user.cards.size() + " cartão(ões) cadastrado(s).";
        } else if (t.contains("bike") || t.contains("bicicleta") || t.contains("estacao")) {
            BackendState.Station best = null;
            int most = -1;
            for (BackendState.Station s : state.stations) {
                int n = 0;
                for (int d = 1; d <= s.capacity; d++) n += BikeOperations.bikeAt(state, s, d) == null ? 0 : 1;
                if (n > most) {
                    most = n;
                    best = s;
                }
            }
            reply = "A estação " + best.name + " tem " + most + " bicicleta(s) disponível(is).";
        } else if (t.matches(".*\\b(oi|ola|bom dia|boa tarde|boa noite)\\b.*")) {
            reply = "Olá, " + user.name + "! Pergunte sobre saldo, estacionamento, cartões ou bicicletas.";
        } else {
            reply = "Não entendi \"" + said + "\". Pergunte sobre saldo, estacionamento, cartões ou bicicletas.";
        }
        Map<String, Object> body = Replies.body();
        // ChatBotResponseCallback shows chatBotResponse.message (RootResponse's field).
        body.put("message", reply);
        body.put("response", reply);
        return ok(body, CHAT);
    }
}
