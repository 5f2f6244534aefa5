/*
 * Stand-in for the backend's street-parking operations (zones, rates, vehicles, sessions,
 * irregularities, routes, elderly credential), computed from the request and BackendState:
 *  - vehicles ws14 (list) and ws15 (add with {plate, type, isBrazilPlate}, remove with
 *    {plate, vehicleToken}); the same without a code -> VehicleResponse ("vechicleResponse").
 *    A Brazilian plate must be AAA9999 or Mercosul AAA9A99; a repeated plate is refused;
 *  - active vehicles {imei, userToken, globalid, latitude, longitude} (DeviceInfo)
 *    -> ActivedVechicleResponse: vehicles with their running session's timer (and the bike of a
 *    running trip), stations, sector; a pass's rate paid by debit card on the same form as a
 *    parking's (rateToken, paymentToken) is WalletOperations.passDebit;
 *  - options ws47 {vehicleToken, latitude, longitude} (VehicleLocationParams), and the rate
 *    request without a code (a plate or vehicleToken with the place) -> ParkingOptionResponse and
 *    RateResponse: the rates of the vehicle's type (each with its description), the nearest sector,
 *    balance and card options;
 *  - a sector's rates {sectorToken, vehicleToken} (RateRequest of the map purchase screen) -> RateResponse,
 *    each rate with its payment options; the sectors' lines, colours and zoom as the info answer's sector;
 *  - activate or renew ws48 (PaymentParkingParams), ws64 (ParkingSessionParams, sectorToken) and
 *    {rateToken, formPayment} (ParkingParams) -> ActivateParkingResponse. From the balance it starts
 *    at once (not enough balance is refused); by card it is a charge of the billing stand-in: pending
 *    (refused with 402) until a test calls state.markPaid, then the session starts;
 *  - end {usageToken} of a running session (TokenParams, MapsFragment) -> ActivateParkingResponse
 *    and ActivedVechicleResponse with the session's end time set;
 *  - irregularities: under IrregularityResponse / IrregularityHistoryResponse (the paid ones) in the answer to a
 *    session-only request (AccountOperations.readState), and as the user's irregularityPopup (the open
 *    ones, their vehicles, the ways to pay: PIX, debit, cards; its code names all the open ones, so a
 *    payment covers the total shown); paid through WalletOperations;
 *  - the zones as KML (kmlZae) and the map's layers (map.plot) in the info and active vehicles answers;
 *  - route {originLatitude, originLongitude, destinationLatitude, destinationLongitude} (or
 *    origin/destination as "lat,lng") -> DirectionResponse: an encoded straight polyline;
 *  - elderly credential ws23 {elderlyCode} -> OldmanResponse; an unknown code, or one another
 *    user holds, is refused.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class ParkingOperations {
    static final String VEHICLES = "vechicleResponse", ACTIVE = "activedVechicleResponse", OPTIONS = "ParkingOptionResponse";
    static final String RATES = "RateResponse", ACTIVATE = "activateParkingResponse", IRREGULARITY = "IrregularityResponse";
    static final String IRREGULARITY_HISTORY = "IrregularityHistoryResponse", ROUTE = "directionResponse", ELDERLY = "buySubscriptionResponse";
    static final Pattern PLATE = Pattern.compile("[A-Z]{3}[0-9][A-Z0-9][0-9]{2}");

    private ParkingOperations() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state();
        server.on("ws14", needsUser((f, s, u) -> vehiclesAnswer(u), VEHICLES));
        server.on("ws15", needsUser(ParkingOperations::updateVehicle, VEHICLES));
        server.on("ws47", needsUser(ParkingOperations::options, OPTIONS, RATES));
        server.on("ws48", needsUser(ParkingOperations::activate, ACTIVATE));
        server.on("ws64", needsUser(ParkingOperations::activate, ACTIVATE));
        server.on("ws23", needsUser(ParkingOperations::elderly, ELDERLY));
        server.onFields(f -> has(f, "plate") && (has(f, "isBrazilPlate") || has(f, "vehicleToken")), needsUser(ParkingOperations::updateVehicle, VEHICLES));
        server.onFields(f -> keysAre(f, "imei", "userToken", "globalid", "latitude", "longitude"), needsUser(ParkingOperations::active, ACTIVE));
        // A pass's rate paid by debit card (the pass purchase's requests.CardPaymentRequest, the same form as a parking's).
        server.onFields(f -> has(f, "rateToken", "paymentToken") && WalletOperations.passOf(state, f.get("rateToken")) != null, needsUser(WalletOperations::passDebit, WalletOperations.DEBIT));
        server.onFields(f -> has(f, "rateToken"), needsUser(ParkingOperations::activate, ACTIVATE));
        server.onFields(f -> has(f, "sectorToken", "vehicleToken"), needsUser(ParkingOperations::sectorRates, RATES));
        server.onFields(f -> has(f, "usageToken") && state.parking(f.get("usageToken")) != null, needsUser(ParkingOperations::end, ACTIVATE, ACTIVE));
        server.onFields(f -> has(f, "latitude", "longitude") && !get(f, "licensePlate", "plate", "vehicleLicence", "vehicleToken").isEmpty(),
                needsUser(ParkingOperations::options, OPTIONS, RATES));
        server.onFields(f -> has(f, "originLatitude", "destinationLatitude") || has(f, "origin", "destination"), ParkingOperations::route);
        // An irregularity paid by debit card (DebitPaymentRequest, posted without a code): the bank's page of a debit charge.
        server.onFields(f -> has(f, "irregularityToken", "cardToken"), needsUser(WalletOperations::debit, WalletOperations.DEBIT));
    }

    static boolean running(BackendState.Parking p) {
        return p != null && !p.ended && System.currentTimeMillis() < p.end;
    }

    static Map<String, Object> rate(BackendState.Rate r) {
        return map("id", r.token(), "code", r.token(), "type", r.vehicleType(), "price", money(r.price()),
                "rateToken", r.token(), "token", r.token(), "title", r.minutes() + " minutos", "minutes", r.minutes(),
                "time", r.minutes() + " min", "value", r.price(), "valueString", money(r.price()), "vehicleType", r.vehicleType(),
                "description", r.minutes() + " minutos por " + money(r.price()));
    }

    static List<Object> rates(BackendState state, String vehicleType) {
        List<Object> out = new ArrayList<>();
        for (BackendState.Rate r : state.rates) {
            if (r.vehicleType().equals(vehicleType)) out.add(rate(r));
        }
        return out;
    }

    static Map<String, Object> sector(BackendState.Sector s) {
        double d = 0.002;
        String polyline = polyline(List.of(new double[] {s.latitude() - d, s.longitude() - d}, new double[] {s.latitude() - d, s.longitude() + d},
                new double[] {s.latitude() + d, s.longitude() + d}, new double[] {s.latitude() + d, s.longitude() - d}, new double[] {s.latitude() - d, s.longitude() - d}));
        return map("sectorToken", s.token(), "description", s.description(), "latitude", s.latitude(), "longitude", s.longitude(),
                "hasSector", true, "polyline", polyline);
    }

    /** The sector map of the map purchase screen (info's sector): line colours, width and zoom, each sector's line. */
    static Map<String, Object> sectorMap(BackendState state) {
        List<Object> sectors = new ArrayList<>();
        for (BackendState.Sector s : state.sectors) sectors.add(sector(s));
        return map("inicialColor", "#1565C0", "colorSelected", "#2E7D32", "colorUnselected", "#9E9E9E", "mapZoom", 16, "width", 8,
                "sectors", sectors);
    }

    /** A sector's rates for a vehicle (RateRequest {sectorToken, vehicleToken}), each with the ways to pay it. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> sectorRates(Map<String, String> form, BackendState state, BackendState.User user) {
        BackendState.Vehicle v = vehicleOf(user, form);
        BackendState.Sector sector = null;
        for (BackendState.Sector s : state.sectors) {
            if (s.token().equals(get(form, "sectorToken"))) sector = s;
        }
        if (v == null || sector == null) return refused(RATES, Replies.NOT_FOUND, "Setor", "Setor ou veículo não encontrado.");
        List<Object> rates = rates(state, v.type);
        for (Object r : rates) ((Map<String, Object>) r).put("paymentOption", paymentOptions(state, user, new ArrayList<>()));
        Map<String, Object> body = Replies.body();
        body.put("rates", map("vehicleType", v.type, "rates", rates, "zaeRates", rates));
        body.put("sector", sector(sector));
        return ok(body, RATES);
    }

    /** The parking zones as the app's KML (kmlZae in the info answer): one polygon a sector. */
    static Map<String, Object> kmlZae(BackendState state) {
        StringBuilder kml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>");
        double d = 0.002;
        for (BackendState.Sector s : state.sectors) {
            kml.append("<Placemark><name>").append(s.description()).append("</name><Polygon><outerBoundaryIs><LinearRing><coordinates>");
            double[][] corners = {{-d, -d}, {-d, d}, {d, d}, {d, -d}, {-d, -d}};
            for (double[] c : corners) kml.append(s.longitude() + c[1]).append(',').append(s.latitude() + c[0]).append(",0 ");
            kml.append("</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark>");
        }
        kml.append("</Document></kml>");
        return map("isLoaded", false, "data", String.valueOf(state.sectors.size()), "parkingVersion", String.valueOf(state.sectors.size()), "content", kml.toString());
    }

    /** The map's layers (the map filter's plot): the zones' KML shown; no meters, agents, sensors or points of sale. */
    static Map<String, Object> mapPlot() {
        Map<String, Object> none = map("show", false, "activated", false, "nameFilter", "", "markers", new ArrayList<>());
        return map("plot", map("kml", map("show", true, "activated", true, "nameFilter", "Zonas"), "meters", none, "pos", none,
                "agent", none, "sensor", none, "bike", none, "station", none));
    }

    static BackendState.Sector nearestSector(BackendState state, double lat, double lng) {
        BackendState.Sector best = state.sectors.get(0);
        for (BackendState.Sector s : state.sectors) {
            if (Forms.metres(lat, lng, s.latitude(), s.longitude()) < Forms.metres(lat, lng, best.latitude(), best.longitude())) best = s;
        }
        return best;
    }

    static List<Object> vehicles(BackendState.User user) {
        List<Object> out = new ArrayList<>();
        for (BackendState.Vehicle v : user.vehicles) out.add(vehicle(user, v));
        // The bike of a running trip is among the user's vehicles (type B: the map's trip card).
        BackendState.Trip riding = BikeOperations.riding(user);
        if (riding != null) out.add(BikeOperations.bikeVehicle(riding));
        return out;
    }

    /** The card's back reads "<minutes>: <type>": the session's type in words. */
    static final Map<String, String> TYPES = Map.of("ATIVAR", "Ativação", "RENOVAR", "Renovação", "NOVO_TICKET", "Novo ticket");

    static Map<String, Object> vehicle(BackendState.User user, BackendState.Vehicle v) {
        Map<String, Object> map = map("vehicleToken", v.token, "type", v.type, "vehicleType", v.type, "licensePlate", v.plate, "name", v.plate,
                "model", "", "brand", "", "defaultCar", user.vehicles.indexOf(v) == 0, "lockerVersion", 0, "mac", "", "hasCancelButton", false);
        BackendState.Parking p = v.session;
        if (p != null) {
            map.put("lastActivation", Forms.date(p.start));
            map.put("date", Forms.date(p.start));
            map.put("expirationDate", Forms.date(p.end));
        }
        if (!running(p)) {
            // A parked-out vehicle's usage: not active (the purchase screens read its time and flags).
            map.put("usage", map("actived", false, "renewal", false, "enableDisable", false, "timeLeft", 0, "timer", 0, "myTimer", 0));
        } else {
            long left = p.end - System.currentTimeMillis();
            map.put("usage", map("usageToken", p.usageToken, "created", Forms.date(p.start), "expiration", Forms.date(p.end),
                    "timeLeft", (int) (left / 60000), "timer", left / 1000, "myTimer", left / 1000, "actived", true, "renewal", true, "enableDisable", p.endable,
                    "isIncreasing", false, "parkingType", TYPES.getOrDefault(p.type, p.type), "parkingDescription", p.rate.minutes() + " minutos", "price", p.rate.price(),
                    "latitude", p.latitude, "longitude", p.longitude, "ruleTime", p.rate.minutes(), "situationFlag", 1, "wapCode", 0,
                    "jorneyStatus", 0, "sector", map("sectorToken", p.sectorToken, "hasSector", true),
                    // The purchase screen sends the usage's time back as the renewal's usageToken, and finds its rate by cardCode.
                    "time", p.usageToken, "cardCode", p.rate.token()));
        }
        return map;
    }

    static Map<String, Object> vehiclesAnswer(BackendState.User user) {
        Map<String, Object> body = Replies.body();
        body.put("vehicles", vehicles(user));
        body.put("agents", new ArrayList<>());
        return ok(body, VEHICLES);
    }

    static Map<String, Object> updateVehicle(Map<String, String> form, BackendState state, BackendState.User user) {
        String plate = get(form, "plate", "licensePlate").toUpperCase().replaceAll("[\\s-]", "");
        String token = get(form, "vehicleToken");
        if (!token.isEmpty()) {
            BackendState.Vehicle v = vehicleByToken(user, token);
            if (v == null) return refused(VEHICLES, Replies.NOT_FOUND, "Veículo", "Veículo não encontrado.");
            if (running(v.session)) return refused(VEHICLES, 409, "Veículo", "O veículo está estacionado; encerre antes de removê-lo.");
            user.vehicles.remove(v);
            return vehiclesAnswer(user);
        }
        String brazil = get(form, "isBrazilPlate");
        boolean brazilian = brazil.isEmpty() || brazil.equals("true") || brazil.equals("1");
        if (brazilian ? !PLATE.matcher(plate).matches() : !plate.matches("[A-Z0-9]{4,10}")) {
            return refused(VEHICLES, Replies.BAD_REQUEST, "Placa", "Placa inválida.");
        }
        for (BackendState.Vehicle v : user.vehicles) {
            if (v.plate.equals(plate)) return refused(VEHICLES, 409, "Placa", "Esta placa já está cadastrada.");
        }
        String type = get(form, "type", "vehicleType").toUpperCase();
        user.vehicles.add(new BackendState.Vehicle(plate, type.startsWith("M") || type.equals("2") ? "M" : "C"));
        return vehiclesAnswer(user);
    }

    static BackendState.Vehicle vehicleByToken(BackendState.User user, String token) {
        for (BackendState.Vehicle v : user.vehicles) {
            if (v.token.equals(token)) return v;
        }
        return null;
    }

    static BackendState.Vehicle vehicleOf(BackendState.User user, Map<String, String> form) {
        BackendState.Vehicle v = vehicleByToken(user, get(form, "vehicleToken"));
        String plate = get(form, "licensePlate", "plate", "vehicleLicence", "vehicleToken").toUpperCase().replaceAll("[\\s-]", "");
        for (BackendState.Vehicle each : user.vehicles) {
            if (v == null && each.plate.equals(plate)) v = each;
        }
        return v;
    }

    static Map<String, Object> active(Map<String, String> form, BackendState state, BackendState.User user) {
        Map<String, Object> body = Replies.body();
        body.put("vehicles", vehicles(user));
        body.put("tickets", BikeOperations.tickets(state, user));
        body.put("bikes", BikeOperations.markers(state));
        body.put("agents", new ArrayList<>());
        body.put("heatMap", new ArrayList<>());
        body.put("map", mapPlot());
        BackendState.Sector sector = nearestSector(state, number(get(form, "latitude"), 0), number(get(form, "longitude"), 0));
        body.put("sector", map("sectors", List.of(sector(sector))));
        long parked = user.vehicles.stream().filter(v -> running(v.session)).count();
        body.put("percentParking", user.vehicles.isEmpty() ? "0" : String.valueOf(100 * parked / user.vehicles.size()));
        return ok(body, ACTIVE);
    }

    /** The payment options: the balance and each stored card. */
    static List<Object> paymentOptions(BackendState state, BackendState.User user, List<Object> rates) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> ratesOption = map("title", "Tarifas", "showTitle", true, "rates", rates);
        out.add(map("token", "balance", "type", "S", "title", "Saldo", "description", money(user.balance), "isCard", false,
                "defaultOption", true, "ratesOption", List.of(ratesOption), "isSecurityCodeDynamic", false));
        for (BackendState.Card c : user.cards) {
            out.add(map("token", c.token, "type", "C", "title", c.brand + " " + c.masked, "description", c.masked, "isCard", true,
                    "defaultOption", false, "isLastUseCreditCard", c.isDefault, "ratesOption", List.of(ratesOption), "isSecurityCodeDynamic", false));
        }
        return out;
    }

    static Map<String, Object> options(Map<String, String> form, BackendState state, BackendState.User user) {
        BackendState.Vehicle v = vehicleOf(user, form);
        if (v == null) return refused(new String[] {OPTIONS, RATES}, Replies.NOT_FOUND, "Veículo", "Veículo não encontrado.");
        List<Object> rates = rates(state, v.type);
        Map<String, Object> body = Replies.body();
        body.put("paymentOption", paymentOptions(state, user, rates));
        body.put("rates", map("vehicleType", v.type, "rates", rates, "zaeRates", rates));
        body.put("sector", sector(nearestSector(state, number(get(form, "latitude"), 0), number(get(form, "longitude"), 0))));
        return ok(body, OPTIONS, RATES);
    }

    static Map<String, Object> activate(Map<String, String> form, BackendState state, BackendState.User user) {
        BackendState.Vehicle v = vehicleOf(user, form);
        if (v == null) return refused(ACTIVATE, Replies.NOT_FOUND, "Veículo", "Veículo não encontrado.");
        BackendState.Rate rate = null;
        for (BackendState.Rate r : state.rates) {
            if (r.token().equals(get(form, "rateToken"))) rate = r;
        }
        if (rate == null || !rate.vehicleType().equals(v.type)) return refused(ACTIVATE, Replies.BAD_REQUEST, "Tarifa", "Tarifa inválida para este veículo.");
        String usageToken = get(form, "usageToken");
        boolean renew = !usageToken.isEmpty() && running(v.session) && v.session.usageToken.equals(usageToken);
        if (running(v.session) && !renew) return refused(ACTIVATE, 409, "Estacionamento", "Este veículo já está estacionado.");
        double lat = number(get(form, "latitude", "userLatitude"), 0), lng = number(get(form, "longitude", "userLongitude"), 0);
        String sectorToken = get(form, "sectorToken");
        if (sectorToken.isEmpty()) sectorToken = nearestSector(state, lat, lng).token();
        final BackendState.Rate chosen = rate;
        final String sector = sectorToken;
        Runnable start = () -> {
            long now = System.currentTimeMillis();
            if (renew && running(v.session)) {
                v.session.end += chosen.minutes() * 60000L;
                v.session.type = get(form, "parkingType").isEmpty() ? "RENOVAR" : get(form, "parkingType");
            } else {
                BackendState.Parking p = new BackendState.Parking(v, sector, chosen, now, now + chosen.minutes() * 60000L);
                p.latitude = lat;
                p.longitude = lng;
                if (!get(form, "parkingType").isEmpty()) p.type = get(form, "parkingType");
                v.session = p;
                user.parkings.add(p);
            }
        };
        BackendState.Card card = paymentCard(user, form);
        if (card == null && "C".equals(get(form, "formPayment"))) return refused(ACTIVATE, Replies.NOT_FOUND, "Cartão", "Cartão não encontrado.");
        String description = (renew ? "Renovação " : "Estacionamento ") + v.plate + " - " + rate.minutes() + " min";
        if (card == null) {
            if (user.balance < rate.price()) return refused(ACTIVATE, 402, "Saldo", "Saldo insuficiente.");
            user.balance -= rate.price();
            WalletOperations.recordPurchase(user, "Saldo", description, rate.price());
            start.run();
        } else {
            BackendState.Charge charge = state.charge(user, "card", description, rate.price(), () -> {
                WalletOperations.recordPurchase(user, card.masked, description, chosen.price());
                start.run();
            });
            return refused(ACTIVATE, 402, "Pagamento pendente", "Pagamento " + charge.token + " aguardando confirmação do cartão.");
        }
        Map<String, Object> body = Replies.body();
        body.put("vehicles", vehicles(user));
        body.put("user", Replies.user(user, get(form, "userToken", "accessToken")));
        return ok(body, ACTIVATE);
    }

    /** The card that pays, by its token; ConfirmBuyZaeActivity names it by the number the cards answer shows (formPayment C). */
    static BackendState.Card paymentCard(BackendState.User user, Map<String, String> form) {
        BackendState.Card card = WalletOperations.cardOf(user, get(form, "paymentToken", "paymentOptionToken", "cardToken"));
        for (BackendState.Card c : user.cards) {
            if (card == null && "C".equals(get(form, "formPayment")) && c.masked.equals(get(form, "cardToken"))) card = c;
        }
        return card;
    }

    static Map<String, Object> end(Map<String, String> form, BackendState state, BackendState.User user) {
        BackendState.Parking p = state.parking(get(form, "usageToken"));
        if (!user.vehicles.contains(p.vehicle)) return refused(new String[] {ACTIVATE, ACTIVE}, Replies.NOT_FOUND, "Estacionamento", "Estacionamento não encontrado.");
        if (!running(p)) return refused(new String[] {ACTIVATE, ACTIVE}, 409, "Estacionamento", "Este estacionamento já terminou.");
        if (!p.endable) return refused(new String[] {ACTIVATE, ACTIVE}, 409, "Estacionamento", "Este estacionamento não pode ser encerrado antes do fim.");
        p.ended = true;
        p.end = System.currentTimeMillis();
        Map<String, Object> body = Replies.body();
        body.put("vehicles", vehicles(user));
        body.put("user", Replies.user(user, get(form, "userToken", "accessToken")));
        return ok(body, ACTIVATE, ACTIVE);
    }

    static Map<String, Object> irregularity(BackendState.Irregularity i) {
        String date = Forms.date(i.created), expiration = Forms.date(i.created + 5 * 86400000L), status = i.paid ? "Pago" : "Em aberto";
        // The detail screen's row (IrregularityAdapter) reads the vehicle's values and the notice's labels and number from "layout".
        return map("irregularityToken", i.token, "valueString", money(i.value), "TotalQuantity", "1", "licensePlate", i.plate,
                "vehicle", map("licensePlate", i.plate, "valueString", money(i.value), "date", date, "expirationDate", expiration),
                "layout", map("numberText", "Nº do aviso", "number", i.token.substring(0, 8), "irregularityText", "Avisos", "licensePlateText", "Placa",
                        "totalValue", "Valor", "dateText", "Data/hora", "expirationText", "Vencimento", "addressText", "Endereço", "address", i.address,
                        "statusText", "Situação", "status", status, "description", "Irregularidade em aberto", "totalValueByVehicle", money(i.value),
                        "payButtonText", "Regularizar agora"),
                "address", i.address, "date", date, "expirationDate", expiration, "status", status, "value", i.value);
    }

    static Map<String, Object> irregularitiesBody(BackendState.User user) {
        List<Object> open = new ArrayList<>();
        double total = 0;
        for (BackendState.Irregularity i : user.irregularities) {
            if (!i.paid) {
                open.add(irregularity(i));
                total += i.value;
            }
        }
        Map<String, Object> body = Replies.body();
        body.put("hasIrregularity", !open.isEmpty());
        body.put("irregularities", open);
        Map<String, Object> popup = irregularityPopup(user);
        Map<String, Object> irregularity = new java.util.LinkedHashMap<>(open.isEmpty() ? map() : (Map<String, Object>) open.get(0));
        irregularity.putAll((Map<String, Object>) popup.get("irregularity"));
        body.put("irregularity", irregularity);
        // The list's labels: each row (the popup's vehicles) shows its count, plate, value, date and due date under them.
        body.put("layout", map("description", "Irregularidades em aberto", "totalValueByVehicle", money(total), "payButtonText", "Regularizar agora",
                "irregularityText", "Avisos", "licensePlateText", "Placa", "totalValue", "Valor", "dateText", "Data/hora", "expirationText", "Vencimento",
                "detailText", "Detalhes", "cancelButtonLabel", "Cancelar aviso"));
        body.put("TotalQuantity", String.valueOf(open.size()));
        body.put("irregularityToken", irregularity.get("irregularityToken"));
        body.put("valueString", money(total));
        body.put("paymentOption", popup.get("paymentOption"));
        return body;
    }

    /** The user's irregularity popup (User.irregularityPopup): the open irregularities, their vehicles and the ways to pay. */
    static Map<String, Object> irregularityPopup(BackendState.User user) {
        List<Object> vehicles = new ArrayList<>();
        BackendState.Irregularity first = null;
        double total = 0;
        // The popup pays what it shows: its code names all the open irregularities (WalletOperations.product).
        List<String> tokens = new ArrayList<>();
        for (BackendState.Irregularity i : user.irregularities) {
            if (i.paid) continue;
            if (first == null) first = i;
            total += i.value;
            tokens.add(i.token);
            vehicles.add(map("licensePlate", i.plate, "name", i.plate, "type", "C", "quantity", "1", "valueString", money(i.value),
                    "date", Forms.date(i.created), "expirationDate", Forms.date(i.created + 5 * 86400000L)));
        }
        String code = String.join(",", tokens);
        Map<String, Object> irregularity = map("hasIrregularity", first != null, "irregular", first != null,
                "code", code, "token", code,
                "irregularityToken", code, "status", first == null ? "" : "Em aberto",
                "description", first == null ? "" : first.address, "items", vehicles, "vehicles", vehicles);
        List<Object> options = new ArrayList<>();
        options.add(map("token", "pix", "type", "pix", "title", "PIX", "description", "Pagamento instantâneo", "isCard", false, "defaultOption", true));
        options.add(map("token", "debit", "type", "debit", "title", "Débito em conta", "description", "", "isCard", false, "defaultOption", false));
        for (BackendState.Card c : user.cards) {
            options.add(map("token", c.token, "type", "card", "title", c.brand + " " + c.masked, "description", c.masked, "isCard", true,
                    "defaultOption", false, "cardsAccepted", List.of("credit", "debit"), "isSecurityCodeDynamic", false));
        }
        return map("title", "Irregularidade", "subtitle", "Você tem irregularidades em aberto", "buttonAccepted", "Regularizar",
                "buttonDenied", "Agora não", "cancelButtonLabel", "Cancelar aviso", "totalValueByVehicle", money(total), "irregularity", irregularity, "paymentOption", options,
                "paymentOptions", options);
    }

    /** The history (IrregularityHistoryResponse): the user's paid irregularities, each field a label and its value (LayoutModel). */
    static Map<String, Object> irregularityHistoryBody(BackendState.User user) {
        List<Object> list = new ArrayList<>();
        for (BackendState.Irregularity i : user.irregularities) {
            if (!i.paid) continue;
            list.add(map("number", shown("Nº do aviso", i.token.substring(0, 8)), "licensePlate", shown("Placa", i.plate),
                    "date", shown("Data/hora", Forms.date(i.created)), "expirationDate", shown("Vencimento", Forms.date(i.created + 5 * 86400000L)),
                    "valueString", shown("Valor total", money(i.value)), "status", shown("Situação", "Regularizada"),
                    "paymentStatus", shown("Pagamento", "Pago"), "address", shown("Endereço", i.address), "help", shown("", "")));
        }
        Map<String, Object> body = Replies.body();
        body.put("hasIrregularity", !list.isEmpty());
        body.put("irregularitiesList", list);
        body.put("screenTitle", "Histórico de irregularidades");
        return body;
    }

    /** A label and its value as the app's LayoutModel. */
    private static Map<String, Object> shown(String label, String value) {
        return map("text", label, "value", value);
    }

    static Map<String, Object> route(Map<String, String> form, BackendState state) {
        double[] from = point(get(form, "originLatitude"), get(form, "originLongitude"), get(form, "origin"));
        double[] to = point(get(form, "destinationLatitude"), get(form, "destinationLongitude"), get(form, "destination"));
        if (from == null || to == null) return refused(ROUTE, Replies.BAD_REQUEST, "Rota", "Origem ou destino inválido.");
        List<double[]> points = new ArrayList<>();
        int steps = 10;
        for (int i = 0; i <= steps; i++) {
            points.add(new double[] {from[0] + (to[0] - from[0]) * i / steps, from[1] + (to[1] - from[1]) * i / steps});
        }
        Map<String, Object> body = Replies.body();
        body.put("polyline", polyline(points));
        body.put("distance", Math.round(Forms.metres(from[0], from[1], to[0], to[1])));
        return ok(body, ROUTE);
    }

    private static double[] point(String lat, String lng, String pair) {
        if (lat.isEmpty() && pair.contains(",")) {
            lat = pair.substring(0, pair.indexOf(','));
            lng = pair.substring(pair.indexOf(',') + 1);
        }
        double a = number(lat, Double.NaN), b = number(lng, Double.NaN);
        return Double.isNaN(a) || Double.isNaN(b) || Math.abs(a) > 90 || Math.abs(b) > 180 ? null : new double[] {a, b};
    }

    /** Google's encoded polyline of [points] (lat, lng), as the app's decodePolyline reads it. */
    static String polyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    static Map<String, Object> elderly(Map<String, String> form, BackendState state, BackendState.User user) {
        String code = get(form, "elderlyCode", "code").toUpperCase();
        if (!state.elderlyCodes.contains(code)) return refused(ELDERLY, Replies.NOT_FOUND, "Credencial", "Credencial de idoso não encontrada.");
        for (BackendState.User other : state.users()) {
            if (other != user && other.elderlyCode.equals(code)) return refused(ELDERLY, 409, "Credencial", "Esta credencial já está em uso.");
        }
        user.elderlyCode = code;
        Map<String, Object> body = Forms.withCallback("", "Credencial de idoso registrada.");
        body.put("user", Replies.user(user, get(form, "userToken", "accessToken")));
        body.put("startTime", Forms.date(System.currentTimeMillis()));
        return ok(body, ELDERLY);
    }
}
