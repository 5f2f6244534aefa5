/*
 * Stand-in for the backend's bike-sharing operations (stations with docks and bikes,
 * reservations, QR releases, trips, ratings, problem reports), computed from BackendState:
 *  - stations {stationId, latitude, longitude[, like]} (RequestParams, ExtendedRequestParams; an
 *    empty stationId lists all by distance, "search" filters by name, "like" sets the favourite
 *    and answers the whole list)
 *    -> StationResponse (stationId "0": by position, as the app sends it; each station's status
 *    NORMAL, EMPTY or FULL from its docks, and its colours); detail ws41 {stationId}; history ws28 (the stations of the user's trips)
 *    -> StationResponse and StationHistoryResponse;
 *  - the ticket list {imei, userToken, globalid, firebaseToken} (TicketListRequest) -> TicketsResponse,
 *    each ticket with its status (AVAILABLE, RESERVED at a dock, TRIP with statusCode 3; its timer in seconds) and the distance rule;
 *    a pass's ticketType is "default" (the pass card's QR release, BikeView);
 *    the bike of a running trip is also among the user's vehicles (type B, journey status 3);
 *  - automatic renewal {userToken, globalid, ticketToken, active} (TicketRequest) of a monthly pass
 *    -> TicketsResponse (renewType ON/OFF; shorter passes NOT_APPLICABLE, refused);
 *  - take or reserve the bike at a dock {stationId, positionNumber} -> TicketsResponse; needs a
 *    valid ticket; farther than 150 m from the station it is refused with the distance rule's
 *    message (hasRule, distanceMeters, messageWithRuleReleaseBike);
 *  - release by QR {ticketId, QRCode} (TicketData) -> ReleaseBikeResponse: the docked bike named by
 *    the code leaves its dock, a trip starts; the user's vehicles come back, the bike among them with its MAC and its
 *    number as licensePlate (the code's digits, which the app matches to unlock the lock);
 *  - with the usageToken of a running trip: exactly {imei, userToken, usageToken, globalid}
 *    (DeviceSession: unlock again / GPRS) -> "releaseResponse" (ReleaseBikeResponse,
 *    OpenGPRSResponse); with a rating {rate|rating} -> ErrorResponse, the rating kept (ended trips
 *    only); otherwise the trip ends at {stationId}, the station whose dock reported the bike locked
 *    in (hook dockBike; the app's finish request names no place) or the station within 200 m of the place given,
 *    on a free dock -> "releaseResponse" and TicketsResponse;
 *  - problem report {description, stationNumber|ticketToken ...} (dorlavik RequestParams)
 *    -> StationInsertProblemResponse; an empty description is refused.
 * Passes are bought through WalletOperations (products); the fare table (passes on sale) and the
 * tickets ride on a session-only request (AccountOperations.readState), the problem catalogue on login.
 */
package stubs.backend;

import static stubs.backend.Forms.get;
import static stubs.backend.Forms.has;
import static stubs.backend.Forms.keysAre;
import static stubs.backend.Forms.map;
import static stubs.backend.Forms.needsUser;
import static stubs.backend.Forms.number;
import static stubs.backend.Forms.ok;
import static stubs.backend.Forms.refused;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class BikeOperations {
    static final String STATIONS = "stationResponse", STATION_HISTORY = "StationHistoryResponse", TICKETS = "ticketsResponse";
    static final String RELEASE = "releaseResponse", RATED = "ErrorResponse", PROBLEM = "StationInsertProblemResponse";
    static final double RULE_METRES = 150, END_METRES = 200;
    /** How long a reservation holds the bike at its dock. */
    static final long RESERVE_MILLIS = 15 * 60000L;

    private BikeOperations() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state();
        server.on("ws41", needsUser(BikeOperations::stations, STATIONS));
        server.on("ws28", needsUser(BikeOperations::history, STATIONS, STATION_HISTORY));
        server.onFields(f -> has(f, "description") && (has(f, "stationNumber") || has(f, "ticketToken") || has(f, "listIssues")),
                needsUser(BikeOperations::problem, PROBLEM));
        server.onFields(f -> keysAre(f, "imei", "userToken", "globalid", "firebaseToken") || keysAre(f, "imei", "accessToken", "globalid", "firebaseToken"),
                needsUser((form, st, user) -> ok(ticketsBody(st, user, form), TICKETS), TICKETS));
        server.onFields(f -> keysAre(f, "userToken", "globalid", "ticketToken", "active"), needsUser(BikeOperations::renewal, TICKETS));
        server.onFields(f -> keysAre(f, "imei", "userToken", "globalid", "ticketToken", "active"), needsUser(BikeOperations::cancelReservation, TICKETS));
        server.onFields(f -> has(f, "ticketId", "QRCode"), needsUser(BikeOperations::release, RELEASE));
        server.onFields(f -> has(f, "usageToken") && state.trip(f.get("usageToken")) != null, needsUser(BikeOperations::onTrip, RELEASE, TICKETS, RATED));
        server.onFields(f -> has(f, "positionNumber") && has(f, "stationId") || has(f, "positionNumber", "stationNumber"), needsUser(BikeOperations::take, TICKETS));
        server.onFields(f -> has(f, "stationId"), needsUser(BikeOperations::stations, STATIONS));
    }

    static boolean valid(BackendState.Ticket t) {
        return System.currentTimeMillis() < t.created + t.pass.days() * 86400000L;
    }

    static List<Object> tickets(BackendState state, BackendState.User user) {
        List<Object> out = new ArrayList<>();
        for (BackendState.Ticket t : user.tickets) {
            long expires = t.created + t.pass.days() * 86400000L;
            boolean riding = t.trip != null && t.trip.to == null;
            Map<String, Object> map = map("ticketId", t.id, "ticketToken", t.token, "ticketType", "default", "ticketTypeCode", t.pass.token(),
                    "title", t.pass.title(), "description", valid(t) ? "Válido" : "Vencido", "subtitle", Forms.money(t.pass.price()),
                    "created", Forms.date(t.created), "expires", Forms.date(expires), "expiresDate", Forms.date(expires),
                    "tripActive", riding, "childrenTicket", false, "additionalFee", false, "renewType", t.pass.days() >= 30 ? (t.autoRenew ? "ON" : "OFF") : "NOT_APPLICABLE");
            BackendState.Bike reserved = reservedBike(state, user);
            if (riding) {
                BackendState.Trip trip = t.trip;
                map.put("status", map("bikeNumber", Long.parseLong(trip.bike.number), "stationId", trip.from.id, "stationName", trip.from.name,
                        "timer", (System.currentTimeMillis() - trip.start) / 1000, "isIncreasing", true, "bikeType", trip.bike.type.equals("E") ? 2 : 1,
                        "batteryLevel", 100, "batteryPercent", "100%", "type", "TRIP", "statusCode", 3, "position", 0));
            } else if (valid(t) && reserved != null) {
                map.put("status", map("bikeNumber", Long.parseLong(reserved.number), "stationId", reserved.station.id, "stationName", reserved.station.name,
                        "timer", (RESERVE_MILLIS - (System.currentTimeMillis() - reserved.reservedAt)) / 1000, "isIncreasing", false, "bikeType", reserved.type.equals("E") ? 2 : 1,
                        "batteryLevel", 100, "batteryPercent", "100%", "type", "RESERVED", "position", reserved.dock));
            } else if (valid(t)) {
                map.put("status", map("type", "AVAILABLE"));
            }
            out.add(map);
        }
        return out;
    }

    static Map<String, Object> ticketsBody(BackendState state, BackendState.User user, Map<String, String> form) {
        Map<String, Object> body = Replies.body();
        body.put("tickets", tickets(state, user));
        body.put("user", Replies.user(user, get(form, "userToken", "accessToken")));
        // The distance rule: the bike choice screen compares the user's place with the station's
        // and shows the rule's message beyond distanceMeters (placeholders filled by the app).
        body.put("hasRule", true);
        body.put("distanceMeters", RULE_METRES);
        body.put("messageReleaseBike", "Retire a bicicleta da doca <<positionNumber>> da estação <<stationId>> - <<stationName>>.");
        body.put("messageWithRuleReleaseBike", "Você está longe da estação <<stationName>>: aproxime-se (até " + (int) RULE_METRES
                + " m) para retirar a bicicleta da doca <<positionNumber>>.");
        body.put("ReleaseBikeImage", state.baseUrl + "img/release.png");
        body.put("ReleaseBikeWithRuleImage", state.baseUrl + "img/release-rule.png");
        return body;
    }

    /** The fare table: the passes on sale (RateResponse), payable from the balance or a card. */
    static Map<String, Object> fares(BackendState state, BackendState.User user) {
        List<Object> passes = new ArrayList<>();
        for (BackendState.Pass p : state.passes) {
            passes.add(map("rateToken", p.token(), "productToken", p.token(), "title", p.title(), "days", p.days(), "value", p.price(),
                    "valueString", Forms.money(p.price()), "vehicleType", "B"));
        }
        Map<String, Object> body = Replies.body();
        body.put("rates", map("vehicleType", "B", "rates", passes));
        body.put("paymentOption", ParkingOperations.paymentOptions(state, user, passes));
        return body;
    }

    /** The passes on sale as the purchase screens' rates (Rate: id and rateToken are the pass's product token; the monthly pass is the default). */
    static List<Object> bikeRates(BackendState state) {
        List<Object> out = new ArrayList<>();
        for (BackendState.Pass p : state.passes) {
            out.add(map("id", p.token(), "token", p.token(), "rateToken", p.token(), "title", p.title(), "description", p.title(), "price", Forms.money(p.price()),
                    "priceValue", p.price(), "value", Forms.money(p.price()), "vehicleType", "B", "defaultRate", p.days() >= 30));
        }
        return out;
    }

    static List<Object> markers(BackendState state) {
        List<Object> out = new ArrayList<>();
        for (BackendState.Station s : state.stations) {
            out.add(map("Id", s.id, "project", "bike", "description", s.name, "marker", "", "label", String.valueOf(s.id),
                    "latitude", s.latitude, "longitude", s.longitude));
        }
        return out;
    }

    /** The buy-pass block notice (Main's menu option 5 opens StatusBlockActivity when blocked); null user: not blocked. */
    static Map<String, Object> buyPopupScreen(BackendState.User user) {
        return map("blocked", user != null && user.buyingBlocked, "title", "Compra bloqueada",
                "description", "A compra de passes está bloqueada no momento.", "buttonText", "Entendi", "imageUrl", "",
                "footerText", map("text", "Dúvidas? <<link>>", "linkText", "Fale conosco", "url", ""));
    }

    static Map<String, Object> problems() {
        List<Object> bike = List.of(map("Id", 1, "sequence", 1, "description", "Pneu furado"), map("Id", 2, "sequence", 2, "description", "Freio"),
                map("Id", 3, "sequence", 3, "description", "Corrente"));
        List<Object> station = List.of(map("Id", 11, "sequence", 1, "description", "Doca não trava"), map("Id", 12, "sequence", 2, "description", "Totem apagado"));
        return map("bikeProblem", bike, "stationProblems", station);
    }

    /** The same catalogue as the problem list reads it (bikeProject.problems: Problem {id, title, items}). */
    static List<Object> problemList() {
        List<Object> out = new ArrayList<>();
        String[] titles = {"Bicicleta", "Estação"};
        String[] keys = {"bikeProblem", "stationProblems"};
        for (int i = 0; i < titles.length; i++) {
            List<Object> items = new ArrayList<>();
            for (Object each : (List<?>) problems().get(keys[i])) {
                Map<?, ?> p = (Map<?, ?>) each;
                items.add(map("id", p.get("Id"), "title", p.get("description"), "description", p.get("description"), "checked", false, "selected", false));
            }
            out.add(map("id", i + 1, "title", titles[i], "items", items));
        }
        return out;
    }

    static BackendState.Bike bikeAt(BackendState state, BackendState.Station s, int dock) {
        for (BackendState.Bike b : state.bikes) {
            if (b.station == s && b.dock == dock) return b;
        }
        return null;
    }

    static Map<String, Object> station(BackendState state, BackendState.Station s, BackendState.User user, double lat, double lng) {
        List<Object> positions = new ArrayList<>();
        int classic = 0, electric = 0;
        for (int dock = 1; dock <= s.capacity; dock++) {
            BackendState.Bike b = bikeAt(state, s, dock);
            if (b != null && b.type.equals("E")) electric++;
            else if (b != null) classic++;
            positions.add(map("positionNumber", (long) dock, "status", b == null ? "EMPTY" : heldBy(b) != null ? "RESERVED" : "AVAILABLE",
                    "bikeType", b == null ? 0 : b.type.equals("E") ? 2 : 1, "batteryLevel", b == null ? 0 : 100, "batteryPercent", b == null ? "" : "100%"));
        }
        double metres = Forms.metres(lat, lng, s.latitude, s.longitude);
        return map("stationId", s.id, "number", s.id, "name", s.name, "address", s.address, "latitude", s.latitude, "longitude", s.longitude,
                "distance", lat == 0 && lng == 0 ? "" : Math.round(metres) + " m", "stationCapacity", s.capacity,
                "stationStatus", classic + electric == 0 ? "EMPTY" : classic + electric == s.capacity ? "FULL" : "NORMAL",
                "bikeQuantity", classic + electric, "bikeClassicQuantity", classic, "bikeEletricaQuantity", electric, "bikeMaintenanceQuantity", 0,
                "availableSpot", s.capacity - classic - electric, "isFavoriteStation", user.favouriteStations.contains(s.id),
                "childrensStation", false, "position", positions, "stationColor", map("iconColor", "#1E88E5", "iconMiniColor", "#1E88E5",
                        "labelColor", "#FFFFFF", "labelMiniColor", "#FFFFFF", "borderColor", "#0D47A1", "labelMini", String.valueOf(s.id)));
    }

    static BackendState.Station stationById(BackendState state, String id) {
        for (BackendState.Station s : state.stations) {
            if (String.valueOf(s.id).equals(id)) return s;
        }
        return null;
    }

    static Map<String, Object> stations(Map<String, String> form, BackendState state, BackendState.User user) {
        double lat = number(get(form, "latitude"), 0), lng = number(get(form, "longitude"), 0);
        String id = get(form, "stationId", "stationNumber");
        if (id.equals("0")) id = ""; // the map's and the bike choice's look-up by position
        List<BackendState.Station> chosen = new ArrayList<>();
        if (!id.isEmpty()) {
            BackendState.Station s = stationById(state, id);
            if (s == null) return refused(STATIONS, Replies.NOT_FOUND, "Estação", "Estação não encontrada.");
            String like = get(form, "like");
            if (like.equals("true") || like.equals("1")) user.favouriteStations.add(s.id);
            if (like.equals("false") || like.equals("0")) user.favouriteStations.remove(s.id);
            if (like.isEmpty()) chosen.add(s);
        }
        if (id.isEmpty() || !get(form, "like").isEmpty()) { // a favourite mark answers the whole list, the mark set
            String search = get(form, "search", "name", "text").toLowerCase();
            for (BackendState.Station s : state.stations) {
                if (s.name.toLowerCase().contains(search) || s.address.toLowerCase().contains(search)) chosen.add(s);
            }
            chosen.sort(Comparator.comparingDouble(s -> Forms.metres(lat, lng, s.latitude, s.longitude)));
        }
        List<Object> out = new ArrayList<>();
        for (BackendState.Station s : chosen) out.add(station(state, s, user, lat, lng));
        Map<String, Object> body = Replies.body();
        body.put("stations", out);
        return ok(body, STATIONS);
    }

    static Map<String, Object> usage(BackendState.Trip t) {
        return map("id", t.start, "code", t.usageToken, "tokenHistory", t.usageToken, "rating", t.rating, "activationCode", t.usageToken.substring(0, 8), "bikeNumber", t.bike.number,
                // the usage row reads the date and time, and the plate (the bike's number)
                "date", Forms.date(t.start).substring(0, 10), "time", Forms.date(t.start).substring(11), "plate", t.bike.number, "vehicleType", "B", "originDate", Forms.date(t.start), "originStation", map("name", t.from.name, "stationId", t.from.id),
                "destinationDate", t.to == null ? "" : Forms.date(t.end), "destinationStation", t.to == null ? null : map("name", t.to.name, "stationId", t.to.id),
                "endTime", t.to == null ? "" : Forms.date(t.end), "description", "Viagem de bicicleta", "canRate", t.to != null && t.rating == 0,
                "latitude", String.valueOf(t.from.latitude), "longitude", String.valueOf(t.from.longitude), "polyline", t.to == null ? ""
                        : ParkingOperations.polyline(List.of(new double[] {t.from.latitude, t.from.longitude}, new double[] {t.to.latitude, t.to.longitude})));
    }

    static Map<String, Object> history(Map<String, String> form, BackendState state, BackendState.User user) {
        List<Object> stations = new ArrayList<>(), usages = new ArrayList<>();
        List<BackendState.Station> seen = new ArrayList<>();
        for (BackendState.Trip t : user.trips) {
            usages.add(usage(t));
            for (BackendState.Station s : t.to == null ? List.of(t.from) : List.of(t.from, t.to)) {
                if (!seen.contains(s)) {
                    seen.add(s);
                    stations.add(station(state, s, user, 0, 0));
                }
            }
        }
        Map<String, Object> body = Replies.body();
        body.put("stations", stations);
        body.put("usageHistory", usages);
        body.put("footerText", usages.size() + " viagens");
        return ok(body, STATIONS, STATION_HISTORY);
    }

    static BackendState.Ticket usableTicket(BackendState.User user, String ticketId) {
        for (BackendState.Ticket t : user.tickets) {
            if ((ticketId.isEmpty() || String.valueOf(t.id).equals(ticketId) || t.token.equals(ticketId)) && valid(t)) return t;
        }
        return null;
    }

    /** Who holds [bike] reserved now (a reservation runs out after RESERVE_MILLIS), or null. */
    static BackendState.User heldBy(BackendState.Bike bike) {
        return bike.reservedBy != null && System.currentTimeMillis() - bike.reservedAt < RESERVE_MILLIS ? bike.reservedBy : null;
    }

    /** The bike [user] holds reserved at a dock (its reservation not yet run out), or null. */
    static BackendState.Bike reservedBike(BackendState state, BackendState.User user) {
        for (BackendState.Bike b : state.bikes) {
            if (b.station != null && heldBy(b) == user) return b;
        }
        return null;
    }

    static BackendState.Trip riding(BackendState.User user) {
        for (BackendState.Trip t : user.trips) {
            if (t.to == null) return t;
        }
        return null;
    }

    static Map<String, Object> take(Map<String, String> form, BackendState state, BackendState.User user) {
        BackendState.Station s = stationById(state, get(form, "stationId", "stationNumber"));
        if (s == null) return refused(TICKETS, Replies.NOT_FOUND, "Estação", "Estação não encontrada.");
        BackendState.Bike bike = bikeAt(state, s, (int) number(get(form, "positionNumber"), -1));
        if (bike == null || (heldBy(bike) != null && heldBy(bike) != user)) return refused(TICKETS, 409, "Bicicleta", "Não há bicicleta livre nesta doca.");
        if (usableTicket(user, get(form, "ticketId", "ticketToken")) == null) return refused(TICKETS, 402, "Passe", "Você não tem um passe válido.");
        if (riding(user) != null) return refused(TICKETS, 409, "Viagem", "Você já está em uma viagem.");
        Map<String, Object> body = ticketsBody(state, user, form);
        if (!get(form, "latitude").isEmpty()) {
            double metres = Forms.metres(number(get(form, "latitude"), 0), number(get(form, "longitude"), 0), s.latitude, s.longitude);
            body.put("distanceMeters", (double) Math.round(metres));
            if (metres > RULE_METRES) {
                String message = "Você está a " + Math.round(metres) + " m da estação; aproxime-se (até " + (int) RULE_METRES + " m) para retirar a bicicleta.";
                body.put("hasRule", true);
                body.put("messageWithRuleReleaseBike", message);
                body.put("message", message);
                body.put("error", Replies.error(403, "Distância", message));
                return ok(body, TICKETS);
            }
        }
        for (BackendState.Bike b : state.bikes) {
            if (b.reservedBy == user) b.reservedBy = null;
        }
        bike.reservedBy = user;
        bike.reservedAt = System.currentTimeMillis();
        body.put("tickets", tickets(state, user));
        body.put("messageReleaseBike", "Bicicleta " + bike.number + " reservada na doca " + bike.dock + " da estação " + s.name + ".");
        return ok(body, TICKETS);
    }

    /** The automatic renewal of the user's pass {ticketToken, active}: monthly passes only. */
    static Map<String, Object> renewal(Map<String, String> form, BackendState state, BackendState.User user) {
        BackendState.Ticket ticket = null;
        for (BackendState.Ticket t : user.tickets) {
            if (t.token.equals(get(form, "ticketToken"))) ticket = t;
        }
        if (ticket == null) return refused(TICKETS, Replies.NOT_FOUND, "Passe", "Passe não encontrado.");
        if (ticket.pass.days() < 30) return refused(TICKETS, Replies.BAD_REQUEST, "Renovação", "Este passe não tem renovação automática.");
        ticket.autoRenew = get(form, "active").equals("true");
        return ok(ticketsBody(state, user, form), TICKETS);
    }

    /** The tickets screen's cancel of the reservation {imei, ticketToken, active=false}: the dock's bike and the pass are free again. */
    static Map<String, Object> cancelReservation(Map<String, String> form, BackendState state, BackendState.User user) {
        if (user.tickets.stream().noneMatch(t -> t.token.equals(get(form, "ticketToken")))) return refused(TICKETS, Replies.NOT_FOUND, "Passe", "Passe não encontrado.");
        BackendState.Bike reserved = reservedBike(state, user);
        if (reserved == null) return refused(TICKETS, Replies.NOT_FOUND, "Reserva", "Você não tem reserva ativa.");
        reserved.reservedBy = null;
        return ok(ticketsBody(state, user, form), TICKETS);
    }

    static Map<String, Object> bikeVehicle(BackendState.Trip t) {
        return map("vehicleToken", t.usageToken, "type", "B", "vehicleType", "B", "name", t.bike.number, "licensePlate", t.bike.number,
                "mac", t.bike.mac, "lockerVersion", 1, "date", Forms.date(t.start), "usage", map("usageToken", t.usageToken,
                        "created", Forms.date(t.start), "timer", (System.currentTimeMillis() - t.start) / 1000, "isIncreasing", true, "actived", t.to == null,
                        // journey status 3: riding (the map's running trip card); where the bike was taken
                        "jorneyStatus", t.to == null ? 3 : 0, "latitude", t.from.latitude, "longitude", t.from.longitude));
    }

    static Map<String, Object> releaseBody(BackendState state, BackendState.User user, BackendState.Trip t, Map<String, String> form) {
        Map<String, Object> body = Replies.body();
        body.put("tickets", tickets(state, user));
        body.put("vehicles", ParkingOperations.vehicles(user)); // the user's vehicles, the released bike among them
        body.put("user", Replies.user(user, get(form, "userToken", "accessToken")));
        return body;
    }

    static Map<String, Object> release(Map<String, String> form, BackendState state, BackendState.User user) {
        BackendState.Ticket ticket = usableTicket(user, get(form, "ticketId"));
        if (ticket == null) return refused(RELEASE, 402, "Passe", "Você não tem um passe válido.");
        if (riding(user) != null) return refused(RELEASE, 409, "Viagem", "Você já está em uma viagem.");
        String number = get(form, "QRCode").replaceAll("\\D", "");
        BackendState.Bike bike = null;
        for (BackendState.Bike b : state.bikes) {
            if (b.number.equals(number)) bike = b;
        }
        if (bike == null || bike.station == null) return refused(RELEASE, Replies.NOT_FOUND, "Bicicleta", "QR code não reconhecido.");
        if (heldBy(bike) != null && heldBy(bike) != user) return refused(RELEASE, 409, "Bicicleta", "Esta bicicleta está reservada.");
        BackendState.Trip trip = new BackendState.Trip(bike, bike.station, System.currentTimeMillis());
        bike.station = null;
        bike.dock = 0;
        bike.reservedBy = null;
        ticket.trip = trip;
        user.trips.add(trip);
        return ok(releaseBody(state, user, trip, form), RELEASE);
    }

    static Map<String, Object> onTrip(Map<String, String> form, BackendState state, BackendState.User user) {
        BackendState.Trip trip = state.trip(get(form, "usageToken"));
        if (!user.trips.contains(trip)) return refused(new String[] {RELEASE, TICKETS, RATED}, Replies.NOT_FOUND, "Viagem", "Viagem não encontrada.");
        if (!get(form, "rate", "rating").isEmpty()) {
            int rating = (int) number(get(form, "rate", "rating"), 0);
            if (trip.to == null) return refused(RATED, 409, "Avaliação", "Termine a viagem antes de avaliá-la.");
            if (rating < 1 || rating > 5) return refused(RATED, Replies.BAD_REQUEST, "Avaliação", "Escolha de 1 a 5 estrelas.");
            trip.rating = rating;
            trip.comment = get(form, "comment", "description", "feedback");
            Map<String, Object> body = Forms.withCallback("", "Obrigado pela avaliação.");
            body.put("user", Replies.user(user, get(form, "userToken", "accessToken")));
            return ok(body, RATED);
        }
        if (trip.to != null) return refused(new String[] {RELEASE, TICKETS}, 409, "Viagem", "Esta viagem já terminou.");
        if (keysAre(form, "imei", "userToken", "usageToken", "globalid")) return ok(releaseBody(state, user, trip, form), RELEASE);
        BackendState.Station s = stationById(state, get(form, "stationId", "stationNumber"));
        double lat = number(get(form, "latitude"), 0), lng = number(get(form, "longitude"), 0);
        if (s == null && trip.docked != null) s = trip.docked; // the finish request (BikeMapFragment.finishJourney) names no place: the dock that reported the bike
        for (BackendState.Station each : state.stations) {
            if (s == null && Forms.metres(lat, lng, each.latitude, each.longitude) <= END_METRES) s = each;
        }
        if (s == null) return refused(new String[] {RELEASE, TICKETS}, 403, "Devolução", "Devolva a bicicleta em uma estação.");
        int free = 0;
        for (int dock = s.capacity; dock >= 1; dock--) {
            if (bikeAt(state, s, dock) == null) free = dock;
        }
        if (free == 0) return refused(new String[] {RELEASE, TICKETS}, 409, "Devolução", "Não há doca livre nesta estação.");
        trip.bike.station = s;
        trip.bike.dock = free;
        trip.to = s;
        trip.end = System.currentTimeMillis();
        Map<String, Object> body = ticketsBody(state, user, form);
        body.put("vehicles", ParkingOperations.vehicles(user)); // the user's vehicles now: the returned bike is no longer among them
        body.put("message", "Viagem encerrada na estação " + s.name + ", doca " + free + ".");
        return ok(body, RELEASE, TICKETS);
    }

    static Map<String, Object> problem(Map<String, String> form, BackendState state, BackendState.User user) {
        String description = get(form, "description");
        if (description.isEmpty()) return refused(PROBLEM, Replies.BAD_REQUEST, "Problema", "Descreva o problema.");
        BackendState.Station s = stationById(state, get(form, "stationNumber", "stationId"));
        Map<String, Object> report = map("user", user.globalId, "description", description, "issues", get(form, "listIssues"),
                "position", get(form, "positionNumber"), "ticket", get(form, "ticketToken"), "hasImage", !get(form, "image").isEmpty());
        report.put("station", s == null ? "" : s.name);
        state.problemReports.add(report);
        return ok(Forms.withCallback("", "Problema registrado. Obrigado!"), PROBLEM);
    }
}
