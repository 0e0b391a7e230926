// Stand-in for the app's backend (the HTTPS API of shared/notes/server.md): a small HTTP server on
// com.sun.net.httpserver with in-memory state. Every answer is a JSON object with an integer "code" computed
// from that state (2000 success, 2002 new number, 1001 bad token, 1009-1011 invitations, others below), routed
// on the path only. OTPs stay here (a test reads them: SMS delivery is the phone network's part), payment
// requests stay unpaid unless a test's own call marks them paid, and the shop's staff step that prints or
// cancels an ordered ticket is a method tests call. Run alone: java backend.StubServer [port [phone password money]].
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.Records.Draw;
import backend.Records.Invite;
import backend.Records.Otp;
import backend.Records.Payment;
import backend.Records.Push;
import backend.Records.Ticket;
import backend.Records.User;
import backend.Records.Withdrawal;

/**
 * Keeps all state in in-memory maps and lists and serves every request under the instance lock.
 * handle reads a POST body as a JSON object, or a GET query as string values, and route picks the
 * handler by path alone. The answer goes back as JSON, with HTTP status 404 only when the code is
 * 1404, or as PNG bytes for a ticket image. Handlers check the session through auth. Balances
 * change in order, withdrawal, cancelTicket, seedUser and the credit behind markPaid and
 * creditTransfer. Push messages are only added to a list that tests read, never sent to a device.
 */
public class StubServer {

    public static final int OK = 2000;
    public static final int NEW_NUMBER = 2002;
    public static final int BAD_TOKEN = 1001;
    public static final int BAD_REQUEST = 1002;
    public static final int NO_MONEY = 1003;
    public static final int DRAW_CLOSED = 1004;
    public static final int BAD_TICKET = 1005;
    public static final int BAD_TOTAL = 1006;
    public static final int BAD_OTP = 1007;
    public static final int BAD_PASSWORD = 1008;
    public static final int INVITED_USES_APP = 1009;
    public static final int INVITED_PENDING = 1010;
    public static final int INVITE_LIMIT = 1011;
    public static final int NOT_ALLOWED = 1012;
    public static final int NO_ACCOUNT = 1013;
    public static final int BAD_AMOUNT = 1014;
    public static final int NOT_PRINTED = 1015;
    public static final int NOT_FOUND = 1404;

    /** getresult answers at most this many draws per call; the app asks again while a page holds more than 50. */
    public static final int RESULT_PAGE = 100;

    // Configuration, read by authen, checkupdate, getjackpot and the checks; tests may change it.
    public int version = 1;
    public int updateVersion = 1;
    public String updateDescription = "";
    public String updateUrl = "";
    public String updateAppId = "com.alvalio.myvl";
    public double fee = 0.05;
    public double feeKeno = 0.1;
    public long megaJackpot = 15_000_000_000L;
    public long powerJackpot1 = 40_000_000_000L;
    public long powerJackpot2 = 3_500_000_000L;
    public long otpTtlMs = 5 * 60_000L;
    public int inviteLimit = 5;
    public long inviteWindowMs = 24 * 3600_000L;
    public double commission = 0.01;
    public long minWithdrawal = 200_000L;
    public long minTopUp = 10_000L;
    public long maxTopUp = 10_000_000_000L;
    public volatile boolean verbose;

    public final DrawSchedule schedule = new DrawSchedule();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> otpTokens = new HashMap<>();
    private final List<Ticket> tickets = new ArrayList<>();
    private final Map<String, TreeMap<Integer, Draw>> draws = new HashMap<>();
    private final List<Payment> payments = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final Map<String, Invite> invites = new LinkedHashMap<>();
    private final List<Push> pushes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long serial;
    private int collaboratorSerial;

    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;

    // ---------------------------------------------------------------- lifecycle

    /** Starts on a free port of 127.0.0.1 and returns the base URL, e.g. http://127.0.0.1:40123. */
    public String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.verbose = true;
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8911;
        if (args.length >= 4) server.seedUser(args[1], args[2], Long.parseLong(args[3]));
        for (String game : DrawSchedule.GAMES) server.publishRecentDraws(game, 30);
        System.out.println("Stub backend listening on " + server.start(port));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, Object> req;
        Object answer;
        int status = 200;
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                req = body.isEmpty() ? new LinkedHashMap<>() : Json.parseObject(body);
            } else {
                req = query(ex.getRequestURI().getRawQuery());
            }
        } catch (RuntimeException badJson) {
            send(ex, 400, "application/json; charset=utf-8", Json.write(Json.obj("code", BAD_REQUEST)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            synchronized (this) {
                answer = route(path, req, ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Json.obj("code", BAD_REQUEST);
        }
        if (answer instanceof byte[]) {
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            send(ex, 200, "image/png", (byte[]) answer);
            log(ex, path, "image");
            return;
        }
        Object code = ((Map<?, ?>) answer).get("code");
        if (Integer.valueOf(NOT_FOUND).equals(code)) status = 404;
        send(ex, status, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
        log(ex, path, String.valueOf(code));
    }

    private void log(HttpExchange ex, String path, String what) {
        if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " -> " + what);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> query(String raw) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private Object route(String path, Map<String, Object> req, HttpExchange ex) {
        switch (path) {
            case "/api/v1/getjackpot": return getJackpot();
            case "/api/v1/checkupdate": return Json.obj("code", OK, "data", Json.obj("version", version));
            case "/api/v1/authen": return authen(req);
            case "/api/v1/updatefirebase": return updateFirebase(req);
            case "/api/v1/getmoney": return getMoney(req);
            case "/api/v2/checkuser": return checkUser(req);
            case "/api/v2/sendotp": return sendOtp(req);
            case "/api/v2/verifyotp": return verifyOtp(req);
            case "/api/v2/login": return login(req);
            case "/api/v2/newpassword": return newPassword(req);
            case "/api/v1/order": return order(req);
            case "/api/v1/boughtticket": return boughtTicket(req);
            case "/api/v1/boughtticketdetail": return boughtTicketDetail(req);
            case "/api/v1/getimage2": return getImage(req);
            case "/api/v1/withdrawal": return withdrawal(req);
            case "/api/v1/vnpay/getpayrequest": return payRequest(req, "vnpay", ex);
            case "/pay/vtpay/api/getpayrequest": return payRequest(req, "vtpay", ex);
            case "/api/v1/getresult": return getResult(req);
            case "/api/v1/updateinfo": return updateInfo(req);
            case "/api/v1/collaborator": return collaborator(req);
            case "/api/v1/inviteuser": return inviteUser(req);
            case "/api/v1/getmembercount": return memberCount(req);
            default:
                if (path.startsWith("/pay/")) return paymentPage(path);
                return Json.obj("code", NOT_FOUND);
        }
    }

    // ---------------------------------------------------------------- request helpers

    private static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v == null) return null;
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    private static Long num(Map<?, ?> m, String k) {
        Object v = m.get(k);
        if (v instanceof Long || v instanceof Integer) return ((Number) v).longValue();
        if (v instanceof Double) return (Double) v == Math.rint((Double) v) ? ((Double) v).longValue() : null;
        if (v instanceof String) {
            try {
                return Long.valueOf(((String) v).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("84\\d{9,10}");
    }

    /** The caller, when phone and token match a session of that user; else null. */
    private User auth(Map<String, Object> req) {
        User u = users.get(str(req, "phone"));
        String token = str(req, "token");
        return u != null && token != null && u.tokens.contains(token) ? u : null;
    }

    private static Map<String, Object> code(int code) {
        return Json.obj("code", code);
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ++serial);
    }

    private void push(User u, String key, String value) {
        Push p = new Push();
        p.phone = u.phone;
        p.firebaseToken = u.firebaseToken;
        p.data.put(key, value);
        p.time = System.currentTimeMillis();
        pushes.add(p);
    }

    // ---------------------------------------------------------------- start, account, login

    private Object getJackpot() {
        List<Object> data = new ArrayList<>();
        data.add(Json.obj("GameId", 3, "EstJackpot", megaJackpot));
        data.add(Json.obj("GameId", 4, "EstJackpot", powerJackpot1, "EstJackpot2", powerJackpot2));
        return Json.obj("code", OK, "data", data);
    }

    private Object authen(Map<String, Object> req) {
        User u = auth(req);
        if (u == null) return code(BAD_TOKEN);
        String ft = str(req, "firebase_token");
        if (ft != null && !ft.isEmpty()) u.firebaseToken = ft;
        Map<String, Object> data = Json.obj(
                "name", u.name, "money", u.money, "address", u.address, "email", u.email, "user_id", u.userId,
                "bank_account", u.bankAccount, "bank_branch", u.bankBranch, "bank_id", u.bankId,
                "kenoplus", u.kenoplus, "collaborator", u.collaborator, "collaborator_enable", u.collaboratorEnable,
                "collaborator_code", u.collaboratorCode, "fee", fee, "fee_keno", feeKeno, "version", version);
        Map<String, Object> update = Json.obj("app_version", updateVersion, "app_description", updateDescription,
                "app_url", updateUrl, "app_id", updateAppId);
        return Json.obj("code", OK, "data", data, "update", update, "calc_term", calcTerm());
    }

    /** calc_term as authen sends it: start_<game> (epoch ms) and <game>_delta (its id), all strings. */
    public Map<String, Object> calcTerm() {
        Map<String, Object> c = new LinkedHashMap<>();
        for (String g : DrawSchedule.GAMES) c.put("start_" + g, String.valueOf(schedule.referenceTime(g)));
        for (String g : DrawSchedule.GAMES) c.put(g + "_delta", String.valueOf(schedule.referenceId(g)));
        return c;
    }

    private Object updateFirebase(Map<String, Object> req) {
        User u = auth(req);
        if (u == null) return code(BAD_TOKEN);
        String ft = str(req, "firebase_token");
        if (ft == null) return code(BAD_REQUEST);
        u.firebaseToken = ft;
        return code(OK);
    }

    private Object getMoney(Map<String, Object> req) {
        User u = auth(req);
        if (u == null) return code(BAD_TOKEN);
        return Json.obj("code", OK, "money", u.money);
    }

    private Object checkUser(Map<String, Object> req) {
        String phone = str(req, "phone");
        if (!validPhone(phone)) return code(BAD_REQUEST);
        User u = users.get(phone);
        return code(u != null && !u.password.isEmpty() ? OK : NEW_NUMBER);
    }

    private Object sendOtp(Map<String, Object> req) {
        String phone = str(req, "phone");
        if (!validPhone(phone)) return code(BAD_REQUEST);
        Otp otp = new Otp();
        otp.code = String.format("%06d", random.nextInt(1_000_000));
        otp.expires = System.currentTimeMillis() + otpTtlMs;
        otps.put(phone, otp);
        if (verbose) System.out.println("SMS to +" + phone + ": OTP " + otp.code);
        return code(OK);
    }

    private Object verifyOtp(Map<String, Object> req) {
        String phone = str(req, "phone");
        String given = str(req, "otp");
        Otp otp = otps.get(phone);
        if (otp == null || otp.used || given == null || !otp.code.equals(given.trim()) || otp.expires < System.currentTimeMillis()) {
            return code(BAD_OTP);
        }
        otp.used = true;
        String token = newToken();
        otpTokens.put(token, phone);
        return Json.obj("code", OK, "token", token);
    }

    private Object login(Map<String, Object> req) {
        User u = users.get(str(req, "phone"));
        if (u == null || u.password.isEmpty()) return code(NO_ACCOUNT);
        if (!u.password.equals(str(req, "password"))) return code(BAD_PASSWORD);
        String token = newToken();
        u.tokens.add(token);
        return Json.obj("code", OK, "token", token);
    }

    /** Sets the password after an OTP check (creating the user on registration) or for a logged-in user. */
    private Object newPassword(Map<String, Object> req) {
        String phone = str(req, "phone");
        String token = str(req, "token");
        String password = str(req, "password");
        User u = users.get(phone);
        boolean viaOtp = token != null && phone != null && phone.equals(otpTokens.get(token));
        if (!viaOtp && auth(req) == null) return code(BAD_TOKEN);
        if (password == null || password.isEmpty()) return code(BAD_REQUEST);
        if (u == null) {
            u = new User(phone);
            users.put(phone, u);
        }
        if (u.password.isEmpty()) registerInvite(u);
        otpTokens.remove(token);
        u.password = password;
        u.tokens.clear();
        String fresh = newToken();
        u.tokens.add(fresh);
        return Json.obj("code", OK, "token", fresh);
    }

    private void registerInvite(User u) {
        Invite inv = invites.get(u.phone);
        if (inv == null || inv.registered) return;
        inv.registered = true;
        u.inviter = inv.inviter;
        User inviter = users.get(inv.inviter);
        if (inviter != null) inviter.memberCount++;
    }

    // ---------------------------------------------------------------- order and tickets

    private static final Set<String> KENO_LABELS = new HashSet<>(Arrays.asList("chan", "le", "lon", "be"));

    private static boolean validType(String game, String type) {
        if (type == null) return false;
        switch (game) {
            case "keno": return Arrays.asList("thuong", "morong", "chan", "le", "lon", "be").contains(type);
            case "mega":
            case "power": return baoSize(type) > 0;
            case "max3d": return Arrays.asList("thuong", "daoso", "om1").contains(type);
            case "max3dplus": return Arrays.asList("thuong", "om1", "om2", "daoso", "daoso1", "daoso2").contains(type);
            case "max4d": return Arrays.asList("thuong", "tohop", "bao", "cuon1", "cuon4").contains(type);
            default: return false;
        }
    }

    /** How many numbers a mega/power row holds for the type: 6 for thuong, N for baoN; 0 if not a type. */
    private static int baoSize(String type) {
        if ("thuong".equals(type)) return 6;
        if (type.matches("bao(5|7|8|9|10|11|12|13|14|15|18)")) return Integer.parseInt(type.substring(3));
        return 0;
    }

    private static boolean numbers(Object v, int minCount, int maxCount, int lo, int hi) {
        if (!(v instanceof List)) return false;
        List<?> l = (List<?>) v;
        if (l.size() < minCount || l.size() > maxCount) return false;
        Set<Long> seen = new HashSet<>();
        for (Object o : l) {
            if (!(o instanceof Long)) return false;
            long n = (Long) o;
            if (n < lo || n > hi || !seen.add(n)) return false;
        }
        return true;
    }

    private static boolean digits(Object v, int count) {
        return v instanceof String && ((String) v).replace(" ", "").matches("[0-9*]{" + count + "}");
    }

    /** The set's stake in VND, or -1 when the set does not fit the game and type. */
    private static long setStake(String game, String type, Object o) {
        if (!(o instanceof Map)) return -1;
        Map<?, ?> set = (Map<?, ?>) o;
        Long money = num(set, "money");
        if (money == null || money < 0) return -1;
        String key = null;
        for (Object k : set.keySet()) {
            if ("money".equals(k)) continue;
            if (key != null || !String.valueOf(k).matches("[A-F]")) return -1;
            key = (String) k;
        }
        if (key == null) return -1;
        Object v = set.get(key);
        boolean ok;
        switch (game) {
            case "keno":
                ok = v instanceof String ? !"thuong".equals(type) && KENO_LABELS.contains(v) : numbers(v, 1, 10, 1, 80);
                break;
            case "mega": ok = numbers(v, baoSize(type), baoSize(type), 1, 45); break;
            case "power": ok = numbers(v, baoSize(type), baoSize(type), 1, 55); break;
            case "max3d": ok = digits(v, 3); break;
            case "max4d": ok = digits(v, 4); break;
            case "max3dplus":
                ok = v instanceof List && ((List<?>) v).size() == 2 && digits(((List<?>) v).get(0), 3) && digits(((List<?>) v).get(1), 3);
                break;
            default: ok = false;
        }
        return ok ? money : -1;
    }

    private Object order(Map<String, Object> req) {
        User u = auth(req);
        if (u == null) return code(BAD_TOKEN);
        Object list = req.get("tickets");
        if (!(list instanceof List)) return code(BAD_REQUEST);
        List<Object> results = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Object t : (List<?>) list) results.add(placeTicket(u, t, now));
        return Json.obj("code", OK, "money", u.money, "results", results);
    }

    private int placeTicket(User u, Object o, long now) {
        if (!(o instanceof Map)) return BAD_TICKET;
        Map<?, ?> t = (Map<?, ?>) o;
        Object g = t.get("game");
        Object ty = t.get("type");
        if (!(g instanceof String) || !(ty instanceof String) || !validType((String) g, (String) ty)) return BAD_TICKET;
        String game = (String) g;
        String type = (String) ty;
        Object terms = t.get("order_term");
        Object sets = t.get("ticket");
        Long total = num(t, "total_money");
        if (!(terms instanceof List) || ((List<?>) terms).isEmpty() || !(sets instanceof List) || ((List<?>) sets).isEmpty() || total == null) {
            return BAD_TICKET;
        }
        long stake = 0;
        for (Object set : (List<?>) sets) {
            long s = setStake(game, type, set);
            if (s < 0) return BAD_TICKET;
            stake += s;
        }
        if (stake <= 0) return BAD_TICKET;
        List<Integer> ids = new ArrayList<>();
        for (Object term : (List<?>) terms) {
            if (!(term instanceof Long)) return BAD_TICKET;
            ids.add(((Long) term).intValue());
        }
        for (int id : ids) {
            if (!schedule.onSale(game, id, now)) return DRAW_CLOSED;
        }
        // The app sends (long)((1 + fee) * price * 1000); 1 VND of slack absorbs a fee stored as float.
        double f = "keno".equals(game) ? feeKeno : fee;
        long expected = (long) ((f + 1.0) * (double) (stake * ids.size()));
        if (total < expected - 1) return BAD_TOTAL;
        if (u.money < total) return NO_MONEY;
        u.money -= total;
        Ticket ticket = new Ticket();
        ticket.id = newId();
        ticket.phone = u.phone;
        ticket.game = game;
        ticket.type = type;
        ticket.orderTerm.addAll(ids);
        ticket.sets.addAll((List<?>) sets);
        ticket.totalMoney = total;
        ticket.orderTime = now;
        tickets.add(ticket);
        return OK;
    }

    private static Map<String, Object> ticketJson(Ticket t, boolean withPrintStatus) {
        Map<String, Object> m = Json.obj("_id", t.id, "game", t.game, "type", t.type, "total_money", t.totalMoney,
                "order_term", new ArrayList<>(t.orderTerm), "order_time", t.orderTime, "award", t.award,
                "ticket", new ArrayList<>(t.sets));
        if (withPrintStatus) m.put("print_status", "bought".equals(t.status));
        return m;
    }

    /** results.order: the caller's tickets not yet processed; results.bought: printed (print_status true) or cancelled (false). */
    private Object boughtTicket(Map<String, Object> req) {
        User u = auth(req);
        if (u == null) return code(BAD_TOKEN);
        List<Object> ordered = new ArrayList<>();
        List<Object> bought = new ArrayList<>();
        for (Ticket t : tickets) {
            if (!t.phone.equals(u.phone)) continue;
            if ("ordered".equals(t.status)) ordered.add(ticketJson(t, false));
            else bought.add(ticketJson(t, true));
        }
        return Json.obj("code", OK, "results", Json.obj("order", ordered, "bought", bought));
    }

    /** The caller's printed tickets that play the draw, of the game (max3d also lists max3dplus). */
    private Object boughtTicketDetail(Map<String, Object> req) {
        User u = auth(req);
        if (u == null) return code(BAD_TOKEN);
        Long draw = num(req, "draw");
        String game = str(req, "game");
        if (draw == null || game == null) return code(BAD_REQUEST);
        List<Object> out = new ArrayList<>();
        for (Ticket t : tickets) {
            boolean sameGame = game.equals(t.game) || ("max3d".equals(game) && t.game.startsWith("max3d"));
            if (t.phone.equals(u.phone) && sameGame && "bought".equals(t.status) && t.orderTerm.contains(draw.intValue())) {
                out.add(ticketJson(t, false));
            }
        }
        return Json.obj("code", OK, "results", out);
    }

    private Object getImage(Map<String, Object> req) {
        User u = auth(req);
        if (u == null) return code(BAD_TOKEN);
        Ticket t = findTicket(str(req, "ticket_id"));
        Long index = num(req, "index");
        if (t == null || !t.phone.equals(u.phone) || !t.game.equals(str(req, "game"))) return code(NOT_FOUND);
        if (!"bought".equals(t.status)) return code(NOT_PRINTED);
        if (index == null || !TicketImage.hasIndex(t, index.intValue())) return code(BAD_REQUEST);
        try {
            return TicketImage.png(t, index.intValue(), schedule);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Ticket findTicket(String id) {
        for (Ticket t : tickets) if (t.id.equals(id)) return t;
        return null;
    }

    // ---------------------------------------------------------------- money

    private Object withdrawal(Map<String, Object> req) {
        User u = auth(req);
        if (u == null) return code(BAD_TOKEN);
        Long money = num(req, "money");
        if (money == null) return code(BAD_REQUEST);
        if (money < minWithdrawal) return code(BAD_AMOUNT);
        if (money > u.money) return code(NO_MONEY);
        u.money -= money;
        Withdrawal w = new Withdrawal();
        w.id = newId();
        w.phone = u.phone;
        w.money = money;
        w.time = System.currentTimeMillis();
        withdrawals.add(w);
        push(u, "update_money", "Bạn vừa rút " + money + " VND.");
        return code(OK);
    }

    private Object payRequest(Map<String, Object> req, String provider, HttpExchange ex) {
        User u = auth(req);
        if (u == null) return code(BAD_TOKEN);
        Long amount = num(req, "amount");
        if (amount == null) return code(BAD_REQUEST);
        if (amount < minTopUp || amount > maxTopUp) return code(BAD_AMOUNT);
        Payment p = new Payment();
        p.id = newId();
        p.phone = u.phone;
        p.provider = provider;
        p.amount = amount;
        p.time = System.currentTimeMillis();
        String host = ex.getRequestHeaders().getFirst("Host");
        p.url = (host != null ? "http://" + host : baseUrl) + "/pay/" + provider + "/" + p.id;
        payments.add(p);
        return Json.obj("code", OK, "url", p.url);
    }

    /** The page a payment URL points at: the request's state (the provider's checkout is not part of this stand-in). */
    private Object paymentPage(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        for (Payment p : payments) {
            if (p.id.equals(id)) {
                return Json.obj("code", OK, "id", p.id, "provider", p.provider, "amount", p.amount, "status", p.status);
            }
        }
        return code(NOT_FOUND);
    }

    // ---------------------------------------------------------------- results

    private Object getResult(Map<String, Object> req) {
        String game = str(req, "game");
        if (game == null || !DrawSchedule.GAMES.contains(game)) return code(BAD_REQUEST);
        Long after = num(req, "id");
        List<Object> data = new ArrayList<>();
        TreeMap<Integer, Draw> all = draws.get(game);
        if (all != null) {
            for (Draw d : all.tailMap((int) (after == null ? 0 : after.longValue()), false).values()) {
                if (data.size() == RESULT_PAGE) break;
                data.add(Json.obj("_id", d.id, "date", d.date, "numbers", new ArrayList<>(d.numbers),
                        "jackpot", d.jackpot, "jackpot2", d.jackpot2));
            }
        }
        return Json.obj("code", OK, "data", data);
    }

    // ---------------------------------------------------------------- profile and collaborators

    private Object updateInfo(Map<String, Object> req) {
        User u = auth(req);
        if (u == null) return code(BAD_TOKEN);
        if (req.containsKey("name")) u.name = str(req, "name");
        if (req.containsKey("address")) u.address = str(req, "address");
        if (req.containsKey("email")) u.email = str(req, "email");
        if (req.containsKey("user_id")) u.userId = str(req, "user_id");
        if (req.containsKey("bank_account")) u.bankAccount = str(req, "bank_account");
        if (req.containsKey("bank_id")) u.bankId = str(req, "bank_id");
        if (req.containsKey("bank_branch")) u.bankBranch = str(req, "bank_branch");
        return code(OK);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private Object collaborator(Map<String, Object> req) {
        User u = auth(req);
        if (u == null) return code(BAD_TOKEN);
        if (!u.collaboratorEnable || blank(u.name) || blank(u.bankAccount) || blank(u.userId) || blank(u.address)) {
            return code(NOT_ALLOWED);
        }
        u.collaborator = true;
        if (u.collaboratorCode.isEmpty()) u.collaboratorCode = String.format("CTV%04d", ++collaboratorSerial);
        return code(OK);
    }

    private Object inviteUser(Map<String, Object> req) {
        User u = auth(req);
        if (u == null) return code(BAD_TOKEN);
        String invited = str(req, "invited");
        if (!validPhone(invited)) return code(BAD_REQUEST);
        User existing = users.get(invited);
        if (invited.equals(u.phone) || (existing != null && !existing.password.isEmpty())) return code(INVITED_USES_APP);
        Invite inv = invites.get(invited);
        long now = System.currentTimeMillis();
        if (inv != null && !inv.registered && !inv.inviter.equals(u.phone)) return code(INVITED_PENDING);
        if (inv != null && !inv.registered) {
            return code(OK);
        }
        int recent = 0;
        for (Invite i : invites.values()) if (i.inviter.equals(u.phone) && i.time > now - inviteWindowMs) recent++;
        if (recent >= inviteLimit) return code(INVITE_LIMIT);
        inv = new Invite();
        inv.invited = invited;
        inv.inviter = u.phone;
        inv.time = now;
        invites.put(invited, inv);
        return code(OK);
    }

    private Object memberCount(Map<String, Object> req) {
        User u = auth(req);
        if (u == null) return code(BAD_TOKEN);
        return Json.obj("code", OK, "count", u.memberCount, "money", u.collabMoney);
    }

    // ---------------------------------------------------------------- test hooks and the shop's operator step

    /** Creates (or replaces the password and balance of) a registered user; set the profile on the returned record. */
    public synchronized User seedUser(String phone, String password, long money) {
        User u = users.get(phone);
        if (u == null) {
            u = new User(phone);
            users.put(phone, u);
        }
        u.password = password;
        u.money = money;
        return u;
    }

    /** Opens a session for the user, as a login would, and returns its token. */
    public synchronized String newToken(String phone) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        String token = newToken();
        u.tokens.add(token);
        return token;
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The OTP last sent to the phone (what the SMS carried), or null if none was sent. */
    public synchronized String lastOtp(String phone) {
        Otp otp = otps.get(phone);
        return otp == null ? null : otp.code;
    }

    /** Publishes (or replaces) a draw's result; the date comes from the calendar, the jackpots from the current ones. */
    public synchronized Draw publishDraw(String game, int id, String... numbers) {
        String cal = DrawSchedule.calendarOf(game);
        Draw d = new Draw();
        d.game = cal;
        d.id = id;
        d.time = schedule.drawTime(cal, id);
        d.date = new SimpleDateFormat("keno".equals(cal) ? "dd/MM/yyyy HH:mm" : "dd/MM/yyyy").format(new Date(d.time));
        d.numbers.addAll(Arrays.asList(numbers));
        if ("mega".equals(cal)) d.jackpot = megaJackpot;
        if ("power".equals(cal)) {
            d.jackpot = powerJackpot1;
            d.jackpot2 = powerJackpot2;
        }
        draws.computeIfAbsent(cal, k -> new TreeMap<>()).put(id, d);
        return d;
    }

    /** Publishes the last count draws already held (not yet published) with numbers drawn at random, seeded by game and id. */
    public synchronized List<Draw> publishRecentDraws(String game, int count) {
        String cal = DrawSchedule.calendarOf(game);
        int last = schedule.lastHeld(cal, System.currentTimeMillis());
        List<Draw> out = new ArrayList<>();
        for (int id = last - count + 1; id <= last; id++) {
            TreeMap<Integer, Draw> have = draws.get(cal);
            if (have != null && have.containsKey(id)) continue;
            out.add(publishDraw(cal, id, randomNumbers(cal, new Random(cal.hashCode() * 31L + id))));
        }
        return out;
    }

    /** Numbers in the format the app's widgets expect for the game. */
    public static String[] randomNumbers(String game, Random r) {
        switch (DrawSchedule.calendarOf(game)) {
            case "keno": return distinct(r, 20, 80, true);
            case "mega": return distinct(r, 6, 45, true);
            case "power": {
                String[] seven = distinct(r, 7, 55, false);
                String[] out = Arrays.copyOf(seven, 7);
                Arrays.sort(out, 0, 6);
                return out;
            }
            case "max3d": {
                String[] out = new String[20];
                for (int k = 0; k < 20; k++) out[k] = String.format("%03d", r.nextInt(1000));
                return out;
            }
            default: {
                String[] out = new String[6];
                for (int k = 0; k < 6; k++) out[k] = String.format("%04d", r.nextInt(10000));
                return out;
            }
        }
    }

    private static String[] distinct(Random r, int count, int max, boolean sorted) {
        List<Integer> pool = new ArrayList<>();
        for (int n = 1; n <= max; n++) pool.add(n);
        java.util.Collections.shuffle(pool, r);
        List<Integer> pick = new ArrayList<>(pool.subList(0, count));
        if (sorted) java.util.Collections.sort(pick);
        String[] out = new String[count];
        for (int k = 0; k < count; k++) out[k] = String.format("%02d", pick.get(k));
        return out;
    }

    public synchronized List<Draw> draws(String game) {
        TreeMap<Integer, Draw> all = draws.get(DrawSchedule.calendarOf(game));
        return all == null ? new ArrayList<>() : new ArrayList<>(all.values());
    }

    public synchronized void setJackpots(long mega, long power1, long power2) {
        megaJackpot = mega;
        powerJackpot1 = power1;
        powerJackpot2 = power2;
    }

    /** The first draw of the game still on sale now, as the app's DrawCalendar should find it. */
    public int nextDrawOnSale(String game) {
        return schedule.nextOnSale(game, System.currentTimeMillis());
    }

    public synchronized List<Ticket> tickets(String phone) {
        List<Ticket> out = new ArrayList<>();
        for (Ticket t : tickets) if (phone == null || t.phone.equals(phone)) out.add(t);
        return out;
    }

    public synchronized Ticket ticket(String id) {
        return findTicket(id);
    }

    /** The shop's staff printed an ordered ticket: it becomes bought, its images are served, the inviter earns commission. */
    public synchronized Ticket printTicket(String id) {
        Ticket t = ordered(id);
        t.status = "bought";
        t.processedTime = System.currentTimeMillis();
        User owner = users.get(t.phone);
        User inviter = owner == null ? null : users.get(owner.inviter);
        if (inviter != null) inviter.collabMoney += (long) (t.totalMoney * commission);
        return t;
    }

    /** The shop's staff could not print an ordered ticket: it is cancelled and its total refunded. */
    public synchronized Ticket cancelTicket(String id) {
        Ticket t = ordered(id);
        t.status = "cancelled";
        t.processedTime = System.currentTimeMillis();
        User owner = users.get(t.phone);
        owner.money += t.totalMoney;
        push(owner, "update_money", "Vé " + t.game.toUpperCase() + " của bạn không in được, đã hoàn " + t.totalMoney + " VND.");
        return t;
    }

    private Ticket ordered(String id) {
        Ticket t = findTicket(id);
        if (t == null || !"ordered".equals(t.status)) throw new IllegalStateException("no ordered ticket " + id);
        return t;
    }

    public synchronized void setAward(String ticketId, boolean award) {
        findTicket(ticketId).award = award;
    }

    public synchronized List<Payment> payments(String phone) {
        List<Payment> out = new ArrayList<>();
        for (Payment p : payments) if (phone == null || p.phone.equals(phone)) out.add(p);
        return out;
    }

    /** The payment provider confirmed the request: credits the balance once and queues an update_money push. */
    public synchronized Payment markPaid(String paymentId) {
        for (Payment p : payments) {
            if (!p.id.equals(paymentId)) continue;
            if (!"paid".equals(p.status)) {
                p.status = "paid";
                credit(p);
            }
            return p;
        }
        throw new IllegalArgumentException("no payment " + paymentId);
    }

    /** A bank transfer with reference NAP0<phone> arrived: recorded as a paid "bank" payment and credited. */
    public synchronized Payment creditTransfer(String phone, long amount) {
        Payment p = new Payment();
        p.id = newId();
        p.phone = phone;
        p.provider = "bank";
        p.amount = amount;
        p.status = "paid";
        p.url = "";
        p.time = System.currentTimeMillis();
        payments.add(p);
        credit(p);
        return p;
    }

    private void credit(Payment p) {
        User u = users.get(p.phone);
        u.money += p.amount;
        push(u, "update_money", "Bạn vừa nạp thành công " + p.amount + " VND.");
    }

    public synchronized List<Withdrawal> withdrawals(String phone) {
        List<Withdrawal> out = new ArrayList<>();
        for (Withdrawal w : withdrawals) if (phone == null || w.phone.equals(phone)) out.add(w);
        return out;
    }

    public synchronized List<Invite> invites() {
        return new ArrayList<>(invites.values());
    }

    /** The push token the app last sent (authen or updatefirebase), or null for an unknown user. */
    public synchronized String pushToken(String phone) {
        User u = users.get(phone);
        return u == null ? null : u.firebaseToken;
    }

    /** The push messages queued for the user's device, oldest first; a test delivers them to MessageService. */
    public synchronized List<Push> pushes(String phone) {
        List<Push> out = new ArrayList<>();
        for (Push p : pushes) if (phone == null || p.phone.equals(phone)) out.add(p);
        return out;
    }
}
