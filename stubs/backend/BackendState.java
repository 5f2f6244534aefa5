/*
 * Stand-in for the backend's database: what the server knows, kept in memory for one run.
 * Users with their passwords and session tokens, and what each area's operations work on:
 * SMS and reset codes, addresses and a CEP table, vehicles, sectors and rates, parking sessions,
 * irregularities, stations with docks and bikes, trips, tickets and passes, cards, charges
 * (the billing stand-in: pending until a test calls markPaid/markAllPaid), promo codes, billing
 * cards, the user's history, messages. The public methods at the end are the tests' hooks.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BackendState {

    /** One account. The login may be given as e-mail, cellphone or CPF. */
    static final class User {
        final String globalId;
        String name;
        String email;
        String cellphone;
        String cpf;
        String password;
        String firebaseToken = "";
        /** The CAF mobile token the capture SDK's token request is authorised by (CaptureOperations). */
        final String cafToken = newToken();
        /** Whether the user owes the identity check (CaptureOperations). */
        boolean identityCheckDue;
        /** The check's screens the user answer carries (SelfieCAF.layout; CaptureOperations.layout). */
        Map<String, Object> identityLayout = Map.of();
        /** Whether buying passes is blocked for the user (BikeOperations.buyPopupScreen; hook blockBuying). */
        boolean buyingBlocked;
        /** The code ws70 expects as validationToken (sent to the user by SMS/e-mail in the real service). */
        String validationToken;
        boolean tokenValidated;
        boolean termsAccepted;
        /** The service keeps the user's data as it is: only the picture may change (isEnableToUpdate false). */
        boolean profileLocked;
        /** The login shows the registration's instruction video (videoPopup) while this is set. */
        boolean videoPending;
        String videoUrl = "";
        double balance;
        String dob = "", gender = "", cnpj = "", picture = "", elderlyCode = "";
        final Map<String, String> address = new LinkedHashMap<>();
        final List<Vehicle> vehicles = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
        final List<Ticket> tickets = new ArrayList<>();
        final List<Irregularity> irregularities = new ArrayList<>();
        final List<Parking> parkings = new ArrayList<>();
        final List<Trip> trips = new ArrayList<>();
        final List<Map<String, Object>> purchases = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final List<Map<String, Object>> billingCards = new ArrayList<>();
        final List<Map<String, String>> identitySubmissions = new ArrayList<>();
        /** The result tokens of the user's passed face captures (CaptureOperations.livenessResultsOf). */
        final List<String> livenessResults = new ArrayList<>();
        final java.util.Set<Integer> favouriteStations = new java.util.LinkedHashSet<>();

        User(String globalId, String name, String email, String cellphone, String cpf, String password, String validationToken) {
            this.globalId = globalId;
            this.name = name;
            this.email = email;
            this.cellphone = cellphone;
            this.cpf = cpf;
            this.password = password;
            this.validationToken = validationToken;
        }

        boolean answersTo(String login) {
            return login != null && !login.isEmpty()
                    && (login.equalsIgnoreCase(email) || login.equals(cellphone) || login.equals(cpf));
        }
    }

    /** A vehicle of a user; [session] is its running parking, if any. */
    static final class Vehicle {
        final String token = newToken();
        final String plate;
        final String type;
        Parking session;

        Vehicle(String plate, String type) {
            this.plate = plate;
            this.type = type;
        }
    }

    /** A parking session: start and end times in epoch millis; [charge] set when paid by card. */
    static final class Parking {
        final String usageToken = newToken();
        final Vehicle vehicle;
        final String sectorToken;
        final Rate rate;
        final long start;
        long end;
        boolean ended;
        /** Whether the user may end it before its time (the usage's enableDisable); a fixed ticket may only be renewed. */
        boolean endable = true;
        double latitude, longitude;
        /** What the app asked for it (its parkingType: ATIVAR, RENOVAR, NOVO_TICKET); the last renewal's once renewed. */
        String type = "ATIVAR";

        Parking(Vehicle vehicle, String sectorToken, Rate rate, long start, long end) {
            this.vehicle = vehicle;
            this.sectorToken = sectorToken;
            this.rate = rate;
            this.start = start;
            this.end = end;
        }
    }

    /** A parking rate: minutes bought for a price. */
    record Rate(String token, String vehicleType, int minutes, double price) {
    }

    /** A street sector (zone) with its rates. */
    record Sector(String token, String description, double latitude, double longitude) {
    }

    /** A stored credit card: only the masked number and a token are kept. */
    static final class Card {
        final String token = newToken();
        final String masked, brand, name, expires;
        final boolean corporative;
        boolean isDefault;

        Card(String masked, String brand, String name, String expires, boolean corporative) {
            this.masked = masked;
            this.brand = brand;
            this.name = name;
            this.expires = expires;
            this.corporative = corporative;
        }
    }

    /** A bike pass or a single ticket the user holds; [trip] is the running trip on it. */
    static final class Ticket {
        final long id;
        final String token = newToken();
        final Pass pass;
        final long created;
        Trip trip;
        boolean autoRenew;

        Ticket(long id, Pass pass, long created) {
            this.id = id;
            this.pass = pass;
            this.created = created;
        }
    }

    /** A pass on sale (product): minutes of use per trip and days of validity. */
    record Pass(String token, String title, double price, int days) {
    }

    /** A bike trip from one station to another. */
    static final class Trip {
        final String usageToken = newToken();
        final Bike bike;
        final Station from;
        final long start;
        Station to;
        /** The station whose dock reported the bike locked in (the trip ends there). */
        Station docked;
        long end;
        int rating;
        String comment = "";

        Trip(Bike bike, Station from, long start) {
            this.bike = bike;
            this.from = from;
            this.start = start;
        }
    }

    /** A bike; docked at [station]/[dock] unless on a trip or reserved. */
    static final class Bike {
        final String number, type, mac;
        Station station;
        int dock;
        User reservedBy;
        long reservedAt;

        Bike(String number, String type, String mac) {
            this.number = number;
            this.type = type;
            this.mac = mac;
        }
    }

    /** A bike station with [capacity] docks numbered from 1. */
    static final class Station {
        final int id, capacity;
        final String name, address;
        final double latitude, longitude;
        Station(int id, String name, String address, double latitude, double longitude, int capacity) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.capacity = capacity;
        }
    }

    /** A parking irregularity (fine notice) on one of the user's plates. */
    static final class Irregularity {
        final String token = newToken();
        final String plate, address;
        final double value;
        final long created;
        boolean paid;

        Irregularity(String plate, String address, double value, long created) {
            this.plate = plate;
            this.address = address;
            this.value = value;
            this.created = created;
        }
    }

    /**
     * A charge of the billing stand-in (card, PIX, boleto, QR wallet, debit): pending until a test
     * marks it paid; [onPaid] is what the purchase gives then (credits, a pass, a parking ...).
     */
    static final class Charge {
        final String token = newToken();
        final User user;
        final String method, description;
        final double value;
        final long created;
        final Runnable onPaid;
        boolean paid;

        Charge(User user, String method, String description, double value, long created, Runnable onPaid) {
            this.user = user;
            this.method = method;
            this.description = description;
            this.value = value;
            this.created = created;
            this.onPaid = onPaid;
        }
    }

    /** A pending sign-up phone check or password reset: the code sent and whether it was typed right. */
    static final class CodeCheck {
        final String token = newToken();
        final String to, code;
        final User user;
        boolean verified;

        CodeCheck(String to, String code, User user) {
            this.to = to;
            this.code = code;
            this.user = user;
        }
    }

    private final List<User> users = new ArrayList<>();
    final List<CodeCheck> smsChecks = new ArrayList<>();
    final List<CodeCheck> resetChecks = new ArrayList<>();
    final Map<String, Map<String, String>> ceps = new LinkedHashMap<>();
    final List<Sector> sectors = new ArrayList<>();
    final List<Rate> rates = new ArrayList<>();
    final List<Station> stations = new ArrayList<>();
    final List<Bike> bikes = new ArrayList<>();
    final List<Pass> passes = new ArrayList<>();
    final List<Charge> charges = new ArrayList<>();
    final Map<String, Double> promoCodes = new LinkedHashMap<>();
    /** Session ids handed out (InfoOperation.session), with the imei that asked. */
    final Map<String, String> sessions = new LinkedHashMap<>();
    final java.util.Set<String> usedPromoCodes = new java.util.HashSet<>();
    final java.util.Set<String> elderlyCodes = new java.util.LinkedHashSet<>();
    final Map<String, String> billingCardNames = new LinkedHashMap<>();
    final List<Map<String, Object>> problemReports = new ArrayList<>();
    /** Where the server answers (set by BackendServer.start); the debit pages' links start with it. */
    String baseUrl = "http://127.0.0.1/";
    long nextTicketId = 1;
    private final java.util.Random random = new java.util.Random();

    BackendState() {
        addCep("50030230", "Avenida Rio Branco", "Recife Antigo", "Recife", "PE");
        addCep("01310100", "Avenida Paulista", "Bela Vista", "São Paulo", "SP");
        addCep("20040002", "Rua da Assembleia", "Centro", "Rio de Janeiro", "RJ");
        sectors.add(new Sector("S1", "Setor 1 - Boa Vista", -8.0610, -34.8830));
        sectors.add(new Sector("S2", "Setor 2 - Recife Antigo", -8.0630, -34.8710));
        rates.add(new Rate("R60C", "C", 60, 2.0));
        rates.add(new Rate("R120C", "C", 120, 4.0));
        rates.add(new Rate("R60M", "M", 60, 1.0));
        stations.add(new Station(1, "Marco Zero", "Praça Rio Branco", -8.0631, -34.8711, 6));
        stations.add(new Station(2, "Parque 13 de Maio", "Rua Princesa Isabel", -8.0570, -34.8830, 4));
        stations.add(new Station(3, "Boa Viagem", "Avenida Boa Viagem", -8.1190, -34.8980, 4));
        for (int i = 0; i < 6; i++) {
            Bike bike = new Bike(String.valueOf(1001 + i), i % 3 == 2 ? "E" : "C", String.format("AA:BB:CC:00:00:%02X", i + 1));
            bike.station = stations.get(i % 3);
            bike.dock = 1 + i / 3;
            bikes.add(bike);
        }
        passes.add(new Pass("P1D", "Passe diário", 10.0, 1));
        passes.add(new Pass("P30D", "Passe mensal", 30.0, 30));
        promoCodes.put("BEMVINDO10", 10.0);
        elderlyCodes.add("IDOSO2024");
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    synchronized String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    synchronized void addCep(String cep, String street, String district, String city, String uf) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("zipcode", cep);
        a.put("address", street);
        a.put("district", district);
        a.put("city", city);
        a.put("state", uf);
        ceps.put(cep, a);
    }

    synchronized List<User> users() {
        return new ArrayList<>(users);
    }

    synchronized User findByGlobalId(String globalId) {
        for (User user : users) {
            if (user.globalId.equals(globalId)) return user;
        }
        return null;
    }

    /** Removes the account and every session token of it. */
    synchronized void deleteUser(User user) {
        users.remove(user);
        tokens.values().removeIf(u -> u == user);
    }

    /** Removes the session [token] only (logout). */
    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    /** A charge of the billing stand-in, pending; paid at once only through markPaid/markAllPaid. */
    synchronized Charge charge(User user, String method, String description, double value, Runnable onPaid) {
        Charge charge = new Charge(user, method, description, value, System.currentTimeMillis(), onPaid);
        charges.add(charge);
        return charge;
    }

    /** The parking session with [usageToken], of any user, or null. */
    synchronized Parking parking(String usageToken) {
        for (User user : users) {
            for (Parking p : user.parkings) {
                if (p.usageToken.equals(usageToken)) return p;
            }
        }
        return null;
    }

    /** The bike trip with [usageToken], of any user, or null. */
    synchronized Trip trip(String usageToken) {
        for (User user : users) {
            for (Trip t : user.trips) {
                if (t.usageToken.equals(usageToken)) return t;
            }
        }
        return null;
    }

    synchronized Charge findCharge(String token) {
        for (Charge c : charges) {
            if (c.token.equals(token)) return c;
        }
        return null;
    }

    // ---- hooks for tests ------------------------------------------------------------------

    /** The last SMS code sent to [cellphone] by the sign-up phone check, or null. */
    public synchronized String lastSmsCode(String cellphone) {
        String last = null;
        for (CodeCheck c : smsChecks) {
            if (c.to.equals(cellphone)) last = c.code;
        }
        return last;
    }

    /** The last password-reset code sent for [login], or null. */
    public synchronized String lastResetCode(String login) {
        User user = findByLogin(login);
        String last = null;
        for (CodeCheck c : resetChecks) {
            if (c.user == user) last = c.code;
        }
        return last;
    }

    /** The code the token check (ws70) expects from the user with [login]. */
    public synchronized String validationTokenOf(String login) {
        return findByLogin(login).validationToken;
    }

    /** The next logins of [login] show the instruction video (the user's videoPopup). */
    public synchronized void showInstructionVideo(String login) {
        User user = findByLogin(login);
        user.videoPending = true;
        user.videoUrl = instructionVideoUrl();
    }

    /** The instruction video's address the stand-in gives (its urlVideo). */
    public String instructionVideoUrl() {
        return baseUrl + "videos/instructions.mp4";
    }

    /** Whether sign-ups are checked first (the info's configuration.validateUser). */
    volatile boolean validatesUsers;

    /** The city checks sign-up data first: the app's sign-up goes through the address step. */
    public synchronized void validateUsersFirst(boolean on) {
        validatesUsers = on;
    }

    /**
     * A session token for [login] as an earlier session left it: the terms accepted there, the
     * token check (ws70) still to pass.
     */
    public synchronized String sessionToken(String login) {
        User user = findByLogin(login);
        user.termsAccepted = true;
        return issueToken(user);
    }

    /** Whether the user with [login] accepted the terms (ws51) and passed the token check (ws70). */
    public synchronized boolean hasAcceptedTerms(String login) {
        return findByLogin(login).termsAccepted;
    }

    public synchronized boolean hasCheckedToken(String login) {
        return findByLogin(login).tokenValidated;
    }

    /** The service locks the data of [login]: its profile offers only a new picture. */
    public synchronized void lockProfileData(String login) {
        findByLogin(login).profileLocked = true;
    }

    /** The profile picture kept for [login] (the base64 the photo update sent). */
    public synchronized String pictureOf(String login) {
        return findByLogin(login).picture;
    }

    /** The address kept for [login] (zipcode, address, number, district, city, state ...). */
    public synchronized Map<String, String> addressOf(String login) {
        return new LinkedHashMap<>(findByLogin(login).address);
    }

    /** The billing stand-in pays charge [token]: what it bought is given (credits, pass, parking). */
    public synchronized void markPaid(String token) {
        Charge c = findCharge(token);
        if (c == null) throw new IllegalArgumentException("no charge " + token);
        if (c.paid) return;
        c.paid = true;
        c.onPaid.run();
    }

    /** Pays every pending charge. */
    public synchronized void markAllPaid() {
        for (Charge c : new ArrayList<>(charges)) markPaid(c.token);
    }

    /** Tokens of the charges of [login], oldest first, with their state: "token:method:value:paid|pending". */
    public synchronized List<String> chargesOf(String login) {
        User user = findByLogin(login);
        List<String> out = new ArrayList<>();
        for (Charge c : charges) {
            if (c.user == user) out.add(c.token + ":" + c.method + ":" + c.value + ":" + (c.paid ? "paid" : "pending"));
        }
        return out;
    }

    public synchronized double balanceOf(String login) {
        return findByLogin(login).balance;
    }

    public synchronized void setBalance(String login, double balance) {
        findByLogin(login).balance = balance;
    }

    public synchronized List<String> platesOf(String login) {
        List<String> out = new ArrayList<>();
        for (Vehicle v : findByLogin(login).vehicles) out.add(v.plate);
        return out;
    }

    /** A parking irregularity on [plate] for the user with [login]; returns its token. */
    public synchronized String addIrregularity(String login, String plate, double value) {
        Irregularity irregularity = new Irregularity(plate, "Rua do Bom Jesus, 100", value, System.currentTimeMillis());
        findByLogin(login).irregularities.add(irregularity);
        return irregularity.token;
    }

    /** As above, [paid] for an irregularity already regularized (the history's). */
    public synchronized String addIrregularity(String login, String plate, double value, boolean paid) {
        List<Irregularity> list = findByLogin(login).irregularities;
        String token = addIrregularity(login, plate, value);
        list.get(list.size() - 1).paid = paid;
        return token;
    }

    /** [login]'s open irregularities are paid elsewhere (on another device). */
    public synchronized void payIrregularities(String login) {
        for (Irregularity i : findByLogin(login).irregularities) i.paid = true;
    }

    public synchronized void addPromoCode(String code, double credit) {
        promoCodes.put(code, credit);
    }

    public synchronized void addElderlyCode(String code) {
        elderlyCodes.add(code);
    }

    /** Billing card numbers that the look-up by CPF (ws80) finds for [cpf]. */
    /** A card of [login] (as the register screen saves it), returning its token. */
    public synchronized String addCard(String login, String number) {
        Card card = new Card("**** **** **** " + number.substring(number.length() - 4), "Visa", "Ana", "12/30", false);
        findByLogin(login).cards.add(card);
        return card.token;
    }

    public synchronized void addBillingCard(String cpf, String number) {
        billingCardNames.put(number, cpf);
    }

    /** The dock of station [stationId] reports the riding bike of [login] locked in. */
    public synchronized void dockBike(String login, int stationId) {
        Trip trip = BikeOperations.riding(findByLogin(login));
        trip.docked = BikeOperations.stationById(this, String.valueOf(stationId));
    }

    public synchronized void blockBuying(String login) {
        findByLogin(login).buyingBlocked = true;
    }

    public synchronized int ticketCountOf(String login) {
        return findByLogin(login).tickets.size();
    }

    /** Gives the user with [login] pass [passToken] (P1D, P30D) as if bought; returns the ticket's id. */
    public synchronized long addTicket(String login, String passToken) {
        for (Pass p : passes) {
            if (p.token().equals(passToken)) {
                Ticket ticket = new Ticket(nextTicketId++, p, System.currentTimeMillis());
                findByLogin(login).tickets.add(ticket);
                return ticket.id;
            }
        }
        throw new IllegalArgumentException("no pass " + passToken);
    }

    /** A pending card charge of [login] (an unpaid purchase: an open rate); returns its token. */
    public synchronized String addOpenCharge(String login, String description, double value) {
        return charge(findByLogin(login), "card", description, value, () -> { }).token;
    }

    /** An ended trip of [login] on bike [bikeNumber] from its dock to a free dock of station [toStationId]; returns its usage token. */
    public synchronized String addEndedTrip(String login, String bikeNumber, int toStationId) {
        for (Bike bike : bikes) {
            if (!bike.number.equals(bikeNumber) || bike.station == null) continue;
            Trip trip = new Trip(bike, bike.station, System.currentTimeMillis() - 1200000L);
            Station to = stations.stream().filter(s -> s.id == toStationId).findFirst().orElseThrow();
            int dock = 1;
            while (BikeOperations.bikeAt(this, to, dock) != null) dock++;
            bike.station = to;
            bike.dock = dock;
            trip.to = to;
            trip.end = System.currentTimeMillis();
            findByLogin(login).trips.add(trip);
            return trip.usageToken;
        }
        throw new IllegalArgumentException("no docked bike " + bikeNumber);
    }

    /** A trip of [login] on the docked bike [bikeNumber] started with ticket [ticketId] (as the QR release starts one); returns its usage token. */
    public synchronized String startTrip(String login, long ticketId, String bikeNumber) {
        User user = findByLogin(login);
        Bike bike = bikes.stream().filter(b -> b.number.equals(bikeNumber) && b.station != null).findFirst().orElseThrow();
        Trip trip = new Trip(bike, bike.station, System.currentTimeMillis());
        bike.station = null;
        bike.dock = 0;
        bike.reservedBy = null;
        user.tickets.stream().filter(t -> t.id == ticketId).findFirst().orElseThrow().trip = trip;
        user.trips.add(trip);
        return trip.usageToken;
    }

    /** The bike trips of [login], oldest first: "bike:from station id->to station id (or -):rating". */
    public synchronized List<String> tripsOf(String login) {
        List<String> out = new ArrayList<>();
        for (Trip t : findByLogin(login).trips) {
            out.add(t.bike.number + ":" + t.from.id + "->" + (t.to == null ? "-" : String.valueOf(t.to.id)) + ":" + t.rating);
        }
        return out;
    }

    /** [login] marked station [stationId] favourite earlier (as the list's favourite box does). */
    public synchronized void likeStation(String login, int stationId) {
        findByLogin(login).favouriteStations.add(stationId);
    }

    /** The ids of [login]'s favourite stations, in ascending order. */
    public synchronized List<Integer> favouriteStationsOf(String login) {
        return findByLogin(login).favouriteStations.stream().sorted().toList();
    }

    /** The automatic renewal of [login]'s pass [ticketId]. */
    public synchronized boolean autoRenewOf(String login, long ticketId) {
        return findByLogin(login).tickets.stream().filter(t -> t.id == ticketId).findFirst().orElseThrow().autoRenew;
    }

    /** The bike [login] holds reserved: "bike@station:dock", or "" when none. */
    public synchronized String reservationOf(String login) {
        Bike bike = BikeOperations.reservedBike(this, findByLogin(login));
        return bike == null ? "" : bike.number + "@" + bike.station.id + ":" + bike.dock;
    }

    public synchronized int problemReportCount() {
        return problemReports.size();
    }

    /** Whether the account that answers to [login] now has [password] (the password reset's effect). */
    public synchronized boolean hasPassword(String login, String password) {
        User user = findByLogin(login);
        return user != null && user.password.equals(password);
    }

    public synchronized int identitySubmissionsOf(String login) {
        return findByLogin(login).identitySubmissions.size();
    }

    /** An operator's text message in [login]'s inbox (unread), as the info and login answers list it. */
    public synchronized void addInboxMessage(String login, String title, String body) {
        findByLogin(login).messages.add(Forms.map("messageToken", newToken(), "title", title, "text", title, "body", body, "type", "TEXT",
                "active", true, "date", Forms.date(System.currentTimeMillis()), "read", false));
    }

    public synchronized List<String> messagesOf(String login) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> m : findByLogin(login).messages) out.add(String.valueOf(m.get("text")));
        return out;
    }

    /** The elderly credential code [login] holds, or "". */
    public synchronized String elderlyCodeOf(String login) {
        return findByLogin(login).elderlyCode;
    }

    /** Adds a vehicle ("C" car, "M" motorcycle) to [login]'s list; returns its token. */
    public synchronized String addVehicle(String login, String plate, String type) {
        Vehicle v = new Vehicle(plate, type);
        findByLogin(login).vehicles.add(v);
        return v.token;
    }

    /** Starts a parking session of [minutes] on [login]'s vehicle [plate] in the first sector (paid before). */
    public synchronized String startParking(String login, String plate, int minutes) {
        return startParking(login, plate, minutes, true);
    }

    /** The same; a session not [endable] runs to its end and is only renewed (a fixed ticket). */
    public synchronized String startParking(String login, String plate, int minutes, boolean endable) {
        for (Vehicle v : findByLogin(login).vehicles) {
            if (!v.plate.equals(plate)) continue;
            long now = System.currentTimeMillis();
            Rate rate = new Rate("R" + minutes + v.type, v.type, minutes, 0);
            v.session = new Parking(v, sectors.get(0).token(), rate, now, now + minutes * 60000L);
            v.session.latitude = sectors.get(0).latitude();
            v.session.longitude = sectors.get(0).longitude();
            v.session.endable = endable;
            findByLogin(login).parkings.add(v.session);
            return v.session.usageToken;
        }
        throw new IllegalArgumentException("no vehicle " + plate);
    }

    /** The running parking sessions' usage tokens of [login]. */
    public synchronized List<String> activeParkingsOf(String login) {
        List<String> out = new ArrayList<>();
        for (Vehicle v : findByLogin(login).vehicles) {
            if (v.session != null && !v.session.ended) out.add(v.session.usageToken);
        }
        return out;
    }
    private final Map<String, User> tokens = new LinkedHashMap<>();
    private int nextGlobalId = 1000;

    synchronized User addUser(String name, String email, String cellphone, String cpf, String password) {
        User user = new User(String.valueOf(nextGlobalId++), name, email, cellphone, cpf, password,
                String.format("%06d", Math.abs(UUID.randomUUID().hashCode()) % 1000000));
        users.add(user);
        return user;
    }

    synchronized User findByLogin(String login) {
        for (User user : users) {
            if (user.answersTo(login)) return user;
        }
        return null;
    }

    /** A new session token for [user]; earlier tokens stay valid. */
    synchronized String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    synchronized User findByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The latest token issued to [user], or "" if none. */
    synchronized String tokenOf(User user) {
        String last = "";
        for (Map.Entry<String, User> e : tokens.entrySet()) {
            if (e.getValue() == user) last = e.getKey();
        }
        return last;
    }
}
