/*
 * Backend stand-in for the app: a small HTTP server on 127.0.0.1 that serves every
 * endpoint of the app's Retrofit interfaces (CarriageApiInterface's table, swim lanes, up-sale,
 * filters, subscription plans, joker offers and tiers, feature flags, search flags, search and
 * tracking) in the app's wire format (Envelope: successful, errors, resultObject). It works over
 * its own data file (data.json) and keeps accounts, tokens, addresses, favourites, cards, orders,
 * subscriptions, points and offers in memory. Images named by the data are served as solid-colour
 * placeholder PNGs. Card charges succeed only for card tokens the CheckoutKit stand-in issued
 * (it issues them only when it approved the card); every other card or hosted payment is declined.
 *
 * Start: BackendServer.start(port) (0 = a free port), or main with the port as argument (8089).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.Http.Fail;
import stubs.server.Http.Reply;
import stubs.server.Http.Req;

import static stubs.server.Http.arr;
import static stubs.server.Http.bool;
import static stubs.server.Http.num;
import static stubs.server.Http.obj;
import static stubs.server.Http.ok;
import static stubs.server.Http.str;

public final class BackendServer {

    /** Card tokens as the CheckoutKit stand-in issues them for an approved card. */
    private static final Pattern APPROVED_TOKEN = Pattern.compile("card_tok_(\\d{4})_[0-9a-f]{32}");
    private static final Pattern POINT = Pattern.compile("(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)");
    private static final int[] DELIVERY_STEPS = {1, 3, 4, 5, 6, 7};
    private static final int[] PICKUP_STEPS = {1, 3, 4, 5};
    /** A vendor's own driver (location_type 2) is on the way (status 5) for four reads, nearer the customer at each. */
    private static final int[] DRIVER_STEPS = {1, 3, 4, 5, 5, 5, 5, 6, 7};

    private final HttpServer http;
    private final Catalog data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, Reply>> routes = new LinkedHashMap<>();
    private final PubNubServer pubNub = new PubNubServer();

    // State, in memory
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> pending3ds = new ConcurrentHashMap<>();
    private final Set<String> spentTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> jokerOffers = new ConcurrentHashMap<>();
    /** What the app sent to the tracker and the push-token endpoint, kept for inspection. */
    final List<JsonObject> trackedEvents = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    static final class Account {
        String id, firstName, lastName, email, phone, countryCode, passwordHash, resetToken, messagingToken, jokerToken;
        boolean guest;
        int points;
        double credit;
        final List<JsonObject> addresses = new CopyOnWriteArrayList<>();
        final Set<String> favourites = Collections.synchronizedSet(new LinkedHashSet<>());
        final Map<String, JsonObject> cards = new ConcurrentHashMap<>();
        final Set<String> usedCoupons = ConcurrentHashMap.newKeySet();
        Subscription sub;
    }

    static final class Subscription {
        int planId;
        ZonedDateTime created, renewAt, unsubscribedAt;
        String cardId;
        final Map<Integer, Integer> used = new ConcurrentHashMap<>();
    }

    static final class Order {
        String id, payType, deliveryTime, chargeId, couponCode, areaId;
        Account account;
        JsonObject restaurant, deliveryTo;
        final List<JsonObject> lines = new ArrayList<>();
        double subTotal, deliveryFee, discount, joker, credit, vat, total;
        boolean pickup, paid, freeDelivery;
        int step;
        final List<JsonObject> updates = new ArrayList<>();
        ZonedDateTime created;
    }

    private BackendServer(int port, Catalog data) throws IOException {
        this.data = data;
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        routes();
        pubNub.serve(http);
        this.http.createContext("/", ex -> {
            Reply reply;
            try {
                Req r = new Req(ex);
                reply = dispatch(r);
            } catch (Fail f) {
                reply = Http.envelope(f.status, false, null, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Http.envelope(500, false, null, "Server error: " + e);
            }
            Http.send(ex, reply);
        });
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port, Catalog.load());
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer s = start(port);
        System.out.println("Backend stand-in listening on " + s.baseUrl() + " (run the app with -Dbrilato.api=" + s.baseUrl() + ")");
    }

    // Routing: "METHOD path", where a path segment "*" matches any one segment.

    private void on(String method, String path, Function<Req, Reply> h) {
        routes.put(method + " " + path, h);
    }

    private Reply dispatch(Req r) {
        Function<Req, Reply> h = routes.get(r.method + " " + r.path);
        if (h == null) {
            String[] segs = r.path.split("/");
            for (Map.Entry<String, Function<Req, Reply>> e : routes.entrySet()) {
                String[] key = e.getKey().split(" ", 2);
                String[] pat = key[1].split("/");
                if (!key[0].equals(r.method) || pat.length != segs.length) continue;
                boolean match = true;
                for (int i = 0; i < pat.length && match; i++) match = pat[i].equals("*") || pat[i].equals(segs[i]);
                if (match) {
                    h = e.getValue();
                    break;
                }
            }
        }
        if (h == null) throw new Fail(404, "No endpoint " + r.method + " /" + r.path);
        return h.apply(r);
    }

    private void routes() {
        // (1) start screens
        on("GET", "countries", this::countries);
        on("GET", "cities", this::cities);
        on("GET", "areas/for_location", r -> geocode(r, null, null));
        on("GET", "areas/for_new_location", r -> geocode(r, r.p("country_id"), null));
        on("GET", "areas/validate", r -> geocode(r, null, r.p("area_id")));
        on("GET", "areas/geocode", r -> geocode(r, null, null));
        on("GET", "settings", this::settings);
        on("GET", "verticals", this::verticals);
        on("GET", "app/version_check", this::versionCheck);
        on("GET", "restaurants", this::restaurants);
        on("GET", "restaurants/filter_criteria", this::filterCriteria);
        on("POST", "recommendations/api/v1/swimlanes", this::swimLanes);
        on("GET", "images/*", r -> new Reply(200, "image/png", Png.solid(r.path, 64, 64)));
        // (2) accounts
        on("POST", "users/signup", this::signUp);
        on("POST", "users/login", this::login);
        on("POST", "users/forgot_password", this::forgotPassword);
        on("POST", "users/reset_password", this::resetPassword);
        on("POST", "users/reissue_token", this::reissueToken);
        on("GET", "users/profile", r -> ok(userJson(user(r), null, null, r)));
        on("POST", "users/profile", this::editProfile);
        on("POST", "users/addresses", this::updateAddresses);
        on("POST", "users/change_password", this::changePassword);
        on("POST", "users/messaging_token", this::messagingToken);
        on("POST", "otp/send", this::sendOtp);
        on("POST", "otp/verify", this::verifyOtp);
        // (3) menus, checkout, orders
        on("GET", "restaurants/details", this::restaurantDetails);
        on("GET", "restaurants/delivery_times", this::deliveryTimes);
        on("POST", "orders/check_coupon", this::checkCoupon);
        on("POST", "orders", this::createOrder);
        on("POST", "orders/payment", this::hostedPayment);
        on("GET", "payments/page/*", this::hostedPaymentPage);
        on("POST", "orders/pay_with_card", this::payWithCard);
        on("GET", "orders", this::myOrders);
        on("POST", "orders/reorder", this::reorder);
        on("GET", "orders/status", this::orderStatus);
        on("GET", "orders/details", this::orderDetailsMap);
        on("GET", "orders/tracking", this::tracking);
        // (4) the rest
        on("GET", "favourites", this::favourites);
        on("POST", "favourites", r -> favourite(r, r.need("vendor_id"), true));
        on("DELETE", "favourites/*", r -> favourite(r, r.segment(0), false));
        on("GET", "cards", r -> ok(arr(user(r).cards.values())));
        on("DELETE", "cards/*", this::deleteCard);
        on("POST", "cards/3ds", r -> start3ds(r, null));
        on("POST", "cards/3ds/validate", r -> finish3ds(r, false));
        on("GET", "3ds/*", this::page3ds);
        on("GET", "3ds/*/done", r -> Http.html("<p>Card verified.</p>"));
        on("GET", "payments/*/failure", r -> Http.html("<p>" + r.p("message") + "</p>"));
        on("GET", "payments/checkout_keys", r -> ok(obj("public_keys", data.countryOrFirst(country(r)).get("checkout_keys").deepCopy())));
        on("GET", "subscription_plans", this::plans);
        on("GET", "subscription_payments/migration_price", this::migrationPrice);
        on("POST", "subscription_payments/3ds", r -> start3ds(r, r.need("subscription_plan_id")));
        on("POST", "subscription_payments/3ds/validate", r -> finish3ds(r, true));
        on("DELETE", "subscriptions/*", this::unsubscribe);
        on("GET", "offline_offers", r -> ok(obj("offline_offers", images(arr(data.list("offline_offers")), r.base))));
        on("GET", "loyalty/redemption_stages", this::redemptionStages);
        on("POST", "loyalty/redeem", this::redeem);
        on("GET", "joker/tiers", this::jokerTiers);
        on("POST", "offer/prod/getjokeroffer", this::jokerOffer);
        on("POST", "offer/prod/rejectoffer", r -> jokerAnswer(r, false));
        on("POST", "offer/prod/acceptoffer", r -> jokerAnswer(r, true));
        on("POST", "core/api/v1/crossselling", this::upSale);
        on("POST", "search/api/v1/feature_flags", r -> Http.json(200, obj("count", data.list("search_flags").size(), "feature_flags", arr(data.list("search_flags")))));
        on("POST", "search/api/v2/autocomplete", this::search);
        on("POST", "api/v1/tracker", r -> {
            trackedEvents.add(r.json);
            return Http.json(200, new JsonObject());
        });
        on("PUT", "features/*", this::feature);
    }

    // Helpers

    private String country(Req r) {
        String c = r.p("country_id");
        return c != null && !c.isBlank() ? c : r.header("cid");
    }

    private String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static double money(double v) {
        return Math.round(v * 1000) / 1000.0;
    }

    /** The signed-in account of the auth_token header; 403 (the app then shows login) when none. */
    private Account user(Req r) {
        Account a = optionalUser(r);
        if (a == null) throw new Fail(403, "Please sign in again");
        return a;
    }

    private Account optionalUser(Req r) {
        String t = r.header("auth_token");
        if (t == null) t = r.header("authorization");
        if (t != null && t.startsWith("Bearer ")) t = t.substring(7);
        String id = t == null ? null : tokens.get(t.trim());
        return id == null ? null : accounts.get(id);
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) if (!a.guest && a.email != null && a.email.equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    private String issueToken(Account a) {
        String t = newToken();
        tokens.put(t, a.id);
        return t;
    }

    private JsonElement images(JsonArray a, String base) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("image")) o.addProperty("image", Catalog.img(base, str(o, "image")));
        }
        return a;
    }

    private static double[] point(String location) {
        Matcher m = location == null ? null : POINT.matcher(location);
        if (m == null || !m.find()) throw new Fail(422, "location must be \"latitude,longitude\"");
        return new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))};
    }

    // (1) Countries, areas, settings, verticals, restaurants, swim lanes

    private Reply countries(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : data.list("countries")) a.add(data.countryJson(c, r.p("country_id"), r.base));
        return ok(obj("countries", a));
    }

    private Reply cities(Req r) {
        JsonObject c = data.country(String.valueOf(country(r)));
        if (c == null) throw new Fail(422, "Unknown country");
        JsonObject result = data.citiesJson(c);
        Account a = optionalUser(r);
        if (a != null) {
            // The signed-in user's saved addresses come first, as areas of their city.
            for (JsonElement ce : result.getAsJsonArray("cities")) {
                JsonObject city = ce.getAsJsonObject();
                for (JsonObject ad : a.addresses) {
                    JsonObject area = data.area(str(ad, "area_id"));
                    if (area == null || !str(area, "city_id").equals(str(city, "id"))) continue;
                    city.addProperty("address", true);
                    city.getAsJsonArray("areas").add(obj("is_address", true, "address_id", str(ad, "id"), "address_name", str(ad, "name"),
                            "latitude", ad.get("latitude"), "longitude", ad.get("longitude"), "google_area", str(area, "area_name"),
                            "area_id", str(area, "area_id"), "area_name", str(area, "area_name"), "area_name_ar", str(area, "area_name_ar"),
                            "main_area_id", str(area, "area_id")));
                }
            }
        }
        return ok(result);
    }

    /**
     * Nearest area to the point: in one country (countryId), or checked against an expected area
     * (expectAreaId). A point more than 10 km from every area is outside the service.
     */
    private Reply geocode(Req r, String countryId, String expectAreaId) {
        double[] p = point(r.need("location"));
        JsonObject a = data.nearestArea(p[0], p[1], countryId);
        if (a == null) throw new Fail(422, "Unknown country");
        boolean inService = num(a, "distance_km") <= 10;
        boolean valid = inService && (expectAreaId == null || expectAreaId.equals(str(a, "area_id")));
        String message = !inService ? "We do not deliver to this location yet"
                : valid ? "Location is in " + str(a, "area_name") : "This location is in " + str(a, "area_name") + ", not in the selected area";
        return ok(obj("message", message, "city_id", str(a, "city_id"), "jadda", "", "area_id", str(a, "area_id"),
                "area", str(a, "area_name"), "street_name", "", "block", "", "isvalid", valid, "city", str(a, "city"),
                "country", str(a, "country"), "latitude", p[0], "longitude", p[1]));
    }

    private Reply settings(Req r) {
        JsonObject c = data.country(String.valueOf(country(r)));
        if (c == null) throw new Fail(422, "Unknown country");
        return ok(obj("country_settings", c.get("settings").deepCopy()));
    }

    private Reply verticals(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject v : data.list("verticals")) a.add(data.verticalJson(v, r.base));
        return ok(obj("verticals", a));
    }

    private Reply versionCheck(Req r) {
        String v = r.p("version");
        String min = data.root.has("min_app_version") ? str(data.root, "min_app_version") : "0";
        if (v != null && compareVersions(v, min) < 0) throw new Fail(426, "Please update the app to version " + min + " or later");
        return ok(null);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** Restaurants that deliver to the area, of the vertical in the header, open ones first by weight. */
    private List<JsonObject> restaurantsFor(String areaId, String verticalId, List<String> cuisines) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rest : data.list("restaurants")) {
            if (areaId != null && !areaId.isBlank() && !Catalog.strings(rest, "areas").contains(areaId.trim())) continue;
            if (verticalId != null && !verticalId.isBlank() && !String.valueOf(rest.get("vertical_id").getAsInt()).equals(verticalId.trim())) continue;
            if (!cuisines.isEmpty() && Collections.disjoint(cuisines, Catalog.strings(rest, "cuisines"))) continue;
            out.add(rest);
        }
        out.sort((a, b) -> a.equals(b) ? 0 : data.status(a) != data.status(b) ? Integer.compare(data.status(a), data.status(b))
                : Double.compare(num(b, "weight"), num(a, "weight")));
        return out;
    }

    private static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String x : s.split("[,\\s]+")) if (!x.isBlank()) out.add(x.trim());
        return out;
    }

    private Reply restaurants(Req r) {
        String areaId = r.need("area_id");
        JsonObject c = data.countryOfArea(areaId);
        if (c == null) throw new Fail(422, "Unknown area");
        Account a = optionalUser(r);
        JsonArray list = new JsonArray();
        for (JsonObject rest : restaurantsFor(areaId, r.header("vertical_id"), csv(r.p("cuisines"))))
            list.add(data.summaryJson(rest, a != null && a.favourites.contains(str(rest, "id")), r.arabic(), r.base));
        return ok(obj("restaurants", list, "top_message", arr(Catalog.list(c, "top_message"))));
    }

    private Reply filterCriteria(Req r) {
        Set<String> ids = new LinkedHashSet<>();
        JsonObject c = data.countryOrFirst(r.header("cid"));
        for (JsonObject rest : data.list("restaurants")) {
            if (rest.get("country_id").getAsInt() != c.get("id").getAsInt()) continue;
            String v = r.header("vertical_id");
            if (v != null && !String.valueOf(rest.get("vertical_id").getAsInt()).equals(v)) continue;
            ids.addAll(Catalog.strings(rest, "cuisines"));
        }
        return ok(obj("cuisines", data.cuisinesJson(new ArrayList<>(ids))));
    }

    private Reply swimLanes(Req r) {
        JsonObject loc = r.json.has("location") ? r.json.getAsJsonObject("location") : new JsonObject();
        String areaId = str(loc, "area_id");
        boolean arabic = "ar".equalsIgnoreCase(str(r.json, "language_code"));
        Account a = optionalUser(r);
        if (a == null && r.json.has("customer_id")) a = accounts.get(str(r.json, "customer_id"));
        JsonArray lanes = new JsonArray();
        List<JsonObject> near = restaurantsFor(areaId, null, List.of());
        List<JsonObject> popular = new ArrayList<>();
        for (JsonObject rest : near) if (data.status(rest) == 1) popular.add(rest);
        // custom_strategy names the app's lane kinds: promoted ("premium_cpc") for everyone, picks ("recommendations") for a signed-in user.
        addLane(lanes, "popular", "premium_cpc", arabic ? "الأكثر طلباً بالقرب منك" : "Popular near you", popular, a, arabic, r.base);
        if (a != null) {
            List<JsonObject> fav = new ArrayList<>(), again = new ArrayList<>();
            for (JsonObject rest : near) if (a.favourites.contains(str(rest, "id"))) fav.add(rest);
            for (Order o : orders.values())
                if (o.account == a && near.contains(o.restaurant) && !again.contains(o.restaurant)) again.add(o.restaurant);
            addLane(lanes, "favourites", "recommendations", arabic ? "مفضلتك" : "Your favourites", fav, a, arabic, r.base);
            addLane(lanes, "order_again", "recommendations", arabic ? "اطلب مرة أخرى" : "Order again", again, a, arabic, r.base);
        }
        return Http.json(200, obj("request_id", UUID.randomUUID().toString(), "items", lanes));
    }

    private void addLane(JsonArray lanes, String id, String strategy, String headline, List<JsonObject> rests, Account a, boolean arabic, String base) {
        if (rests.isEmpty()) return;
        JsonArray list = new JsonArray();
        for (JsonObject rest : rests) list.add(data.summaryJson(rest, a != null && a.favourites.contains(str(rest, "id")), arabic, base));
        lanes.add(obj("id", id, "headline", headline, "ranking", lanes.size() + 1, "restaurants", list,
                "recommendation_strategy", id, "failed_restaurants", new JsonArray(), "custom_strategy", strategy,
                "disco_meta", new JsonObject()));
    }

    // (2) Accounts

    private JsonObject addressJson(JsonObject ad) {
        return ad.deepCopy();
    }

    private JsonObject profileJson(Account a) {
        JsonArray multi = new JsonArray();
        for (JsonObject ad : a.addresses) multi.add(addressJson(ad));
        JsonObject c = data.country(a.countryCode);
        return obj("id", a.id, "first_name", a.firstName, "last_name", a.lastName, "phone", a.phone, "image", null,
                "available_credit", money(a.credit), "address", a.addresses.isEmpty() ? null : addressJson(a.addresses.get(0)),
                "loyalty_points", a.points, "checkout_enabled", c == null || bool(c, "checkout_enabled"),
                "subscriptions", subscriptionsJson(a), "offline_card_id", a.sub != null && a.sub.unsubscribedAt == null ? "BLK" + a.id : null,
                "multi_address", multi);
    }

    private JsonObject subscriptionsJson(Account a) {
        Subscription s = a.sub;
        boolean valid = s != null && s.renewAt.isAfter(ZonedDateTime.now());
        JsonArray plans = new JsonArray();
        boolean reached = false;
        if (s != null) {
            JsonObject plan = data.plan(s.planId);
            JsonArray counts = new JsonArray(), remainders = new JsonArray();
            for (JsonObject lim : Catalog.list(plan, "orders_limits")) {
                boolean unlimited = bool(lim, "unlimited");
                int used = 0;
                for (JsonElement v : lim.getAsJsonArray("vertical_ids")) used += s.used.getOrDefault(v.getAsInt(), 0);
                float limit = (float) num(lim, "orders_limit");
                float remainder = unlimited ? 0 : Math.max(0, limit - used);
                if (!unlimited && remainder == 0) reached = true;
                JsonObject u = obj("orders_limit", limit, "vertical_ids", lim.get("vertical_ids").deepCopy(),
                        "subtitle_en", str(plan, "subtitle_en"), "subtitle_ar", str(plan, "subtitle_ar"),
                        "used", (float) used, "remainder", remainder, "unlimited", unlimited);
                counts.add(u);
                remainders.add(u.deepCopy());
            }
            int total = 0;
            for (int n : s.used.values()) total += n;
            plans.add(obj("renew_at", s.renewAt.toLocalDate().toString(), "subscription_usages_count", total,
                    "subscription_plan", data.planJson(plan, false), "unsubscribed", s.unsubscribedAt != null,
                    "unsubscribed_at", s.unsubscribedAt == null ? "" : s.unsubscribedAt.toLocalDate().toString(),
                    "checkout_card_id", s.cardId == null ? null : Integer.valueOf(s.cardId), "created_at", s.created.toLocalDate().toString(),
                    "subscription_usages_counts", counts, "subscription_usages_remainders", remainders));
        }
        return obj("is_subscriber", s != null, "reached_limit", reached, "subscription_plans", plans, "valid_subscriber", valid);
    }

    private JsonObject userJson(Account a, String token, String message, Req r) {
        return obj("auth_token", token, "user_id", a.id, "profile", profileJson(a), "user", obj("email", a.email), "message", message);
    }

    private Reply signUp(Req r) {
        String email = r.need("email"), password = r.need("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "Email is not valid");
        if (password.length() < 6) throw new Fail(422, "Password must be at least 6 characters");
        String confirm = r.p("password_confirmation");
        if (confirm != null && !confirm.equals(password)) throw new Fail(422, "Passwords do not match");
        synchronized (accounts) {
            if (byEmail(email) != null) throw new Fail(422, "Email has already been taken");
            Account a = new Account();
            a.id = newId();
            a.firstName = r.need("first_name");
            a.lastName = r.p("last_name");
            a.email = email;
            a.phone = r.p("phone");
            a.countryCode = r.header("cid") == null ? "1" : r.header("cid");
            a.passwordHash = hash(password);
            accounts.put(a.id, a);
            return ok(userJson(a, issueToken(a), "Welcome, " + a.firstName, r));
        }
    }

    private Reply login(Req r) {
        Account a = byEmail(r.need("email"));
        if (a == null || a.passwordHash == null || !a.passwordHash.equals(hash(r.need("password"))))
            throw new Fail(422, "Invalid email or password");
        return ok(userJson(a, issueToken(a), null, r));
    }

    private Reply forgotPassword(Req r) {
        Account a = byEmail(r.need("email"));
        if (a == null) throw new Fail(422, "No account with this email");
        a.resetToken = String.format("%06d", random.nextInt(1_000_000));
        // Stands in for the e-mail: the reset code is written to the server's log.
        System.out.println("[backend stand-in] password reset code for " + a.email + ": " + a.resetToken);
        return ok(obj("auth_token", null, "user_id", a.id, "profile", null, "user", obj("email", a.email),
                "message", "We sent a reset code to " + a.email));
    }

    private Reply resetPassword(Req r) {
        String code = r.need("reset_token"), password = r.need("password");
        if (password.length() < 6) throw new Fail(422, "Password must be at least 6 characters");
        for (Account a : accounts.values())
            if (code.equals(a.resetToken)) {
                a.resetToken = null;
                a.passwordHash = hash(password);
                tokens.values().removeIf(id -> id.equals(a.id));
                return ok(userJson(a, issueToken(a), "Your password was changed", r));
            }
        throw new Fail(422, "Reset code is not valid");
    }

    private Reply reissueToken(Req r) {
        Account a = user(r);
        tokens.remove(r.header("auth_token"));
        return Http.envelope(202, true, obj("auth_token", issueToken(a)), null);
    }

    private Reply editProfile(Req r) {
        Account a = user(r);
        String email = r.p("email");
        if (email != null && !email.isBlank() && !email.equalsIgnoreCase(a.email)) {
            if (byEmail(email) != null) throw new Fail(422, "Email has already been taken");
            a.email = email.trim();
        }
        if (r.p("first_name") != null) a.firstName = r.p("first_name");
        if (r.p("last_name") != null) a.lastName = r.p("last_name");
        if (r.p("phone") != null) a.phone = r.p("phone");
        if (r.p("country_code") != null && !r.p("country_code").isBlank()) a.countryCode = r.p("country_code");
        return ok(userJson(a, null, "Profile updated", r));
    }

    /** addresses: a JSON array; an entry with an id updates that address ("_destroy": 1 deletes it), one without adds it. */
    private Reply updateAddresses(Req r) {
        Account a = user(r);
        if (r.p("first_name") != null) a.firstName = r.p("first_name");
        if (r.p("last_name") != null) a.lastName = r.p("last_name");
        if (r.p("phone") != null && !r.p("phone").isBlank()) a.phone = r.p("phone");
        JsonArray list;
        try {
            JsonElement e = JsonParser.parseString(r.need("addresses"));
            list = e.isJsonArray() ? e.getAsJsonArray() : arr(List.of(e));
        } catch (RuntimeException e) {
            throw new Fail(422, "addresses must be a JSON array");
        }
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            String id = str(in, "id");
            JsonObject existing = null;
            for (JsonObject ad : a.addresses) if (str(ad, "id").equals(id)) existing = ad;
            if (id != null && !id.isBlank() && existing == null) throw new Fail(422, "Unknown address " + id);
            if (existing != null && (bool(in, "_destroy") || "1".equals(str(in, "_destroy")))) {
                a.addresses.remove(existing);
                continue;
            }
            JsonObject ad = existing != null ? existing : obj("id", newId());
            for (Map.Entry<String, JsonElement> f : in.entrySet()) if (!f.getKey().equals("id") && !f.getKey().equals("_destroy")) ad.add(f.getKey(), f.getValue());
            JsonObject area = data.area(str(ad, "area_id"));
            if (area == null) throw new Fail(422, "Area is not valid");
            ad.addProperty("area", str(area, "area_name"));
            ad.addProperty("city_id", str(area, "city_id"));
            ad.addProperty("country_id", String.valueOf(area.get("country_id").getAsInt()));
            if (!ad.has("latitude") || ad.get("latitude").isJsonNull()) ad.addProperty("latitude", num(area, "latitude"));
            if (!ad.has("longitude") || ad.get("longitude").isJsonNull()) ad.addProperty("longitude", num(area, "longitude"));
            for (String k : new String[]{"name", "apartment_office", "block", "extra_directions", "floor", "house_building", "jadda", "street", "phone"})
                if (!ad.has(k)) ad.addProperty(k, "");
            if (existing == null) a.addresses.add(ad);
        }
        return ok(userJson(a, null, "Addresses saved", r));
    }

    private Reply changePassword(Req r) {
        Account a = user(r);
        if (a.passwordHash == null || !a.passwordHash.equals(hash(r.need("password")))) throw new Fail(422, "Current password is wrong");
        String np = r.need("new_password");
        if (np.length() < 6) throw new Fail(422, "Password must be at least 6 characters");
        if (r.p("new_password_confirmation") != null && !np.equals(r.p("new_password_confirmation"))) throw new Fail(422, "Passwords do not match");
        a.passwordHash = hash(np);
        return ok(userJson(a, null, "Password changed", r));
    }

    private Reply messagingToken(Req r) {
        Account a = user(r);
        a.messagingToken = r.need("token");
        trackedEvents.add(obj("push_token", a.messagingToken, "user_id", a.id));
        System.out.println("[backend stand-in] push token for user " + a.id + ": " + a.messagingToken);
        return ok(userJson(a, null, "Token saved", r));
    }

    private Reply sendOtp(Req r) {
        String phone = (r.p("country_code") == null ? "" : r.p("country_code")) + r.need("phone");
        if (!phone.replaceAll("\\D", "").matches("\\d{7,15}")) return Http.json(200, obj("success", false, "error_code", "invalid_phone", "message", "Phone number is not valid"));
        String code = String.format("%04d", random.nextInt(10_000));
        otps.put(phone, code);
        // Stands in for the SMS: the code is written to the server's log.
        System.out.println("[backend stand-in] OTP for " + phone + ": " + code);
        return Http.json(200, obj("success", true, "error_code", null, "message", "Code sent to " + phone));
    }

    private Reply verifyOtp(Req r) {
        String phone = (r.p("country_code") == null ? "" : r.p("country_code")) + r.need("phone");
        String code = otps.get(phone);
        if (code == null) return Http.json(200, obj("success", false, "error_code", "no_code", "message", "Request a code first"));
        if (!code.equals(r.need("otp"))) return Http.json(200, obj("success", false, "error_code", "wrong_code", "message", "The code is not correct"));
        otps.remove(phone);
        return Http.json(200, obj("success", true, "error_code", null, "message", "Phone verified"));
    }

    // (3) Menus, checkout, orders

    private JsonObject restaurantOr422(String id) {
        JsonObject rest = data.restaurant(id == null ? "" : id.trim());
        if (rest == null) throw new Fail(422, "Unknown restaurant");
        return rest;
    }

    private Reply restaurantDetails(Req r) {
        JsonObject rest = restaurantOr422(r.need("restaurant_id"));
        Account a = optionalUser(r);
        boolean fav = a != null && a.favourites.contains(str(rest, "id"));
        JsonObject home = data.homeModelJson(rest, fav, r.arabic(), r.base);
        double vat = num(rest, "vat");
        String disclaimer = vat > 0 ? "Prices include " + (int) vat + "% VAT" : "Prices are final";
        return ok(obj("restaurant", home, "disclaimer_ar", vat > 0 ? "الأسعار تشمل ضريبة القيمة المضافة " + (int) vat + "%" : "الأسعار نهائية",
                "disclaimer_en", disclaimer, "is_favorite", fav, "delivery_areas", home.get("delivery_areas").deepCopy(),
                "categories", data.categoriesJson(rest, r.base)));
    }

    /** Slots every 30 minutes from the first time the restaurant can deliver until it closes (at most 12). */
    private Reply deliveryTimes(Req r) {
        JsonObject rest = restaurantOr422(r.need("restaurant_id"));
        ZonedDateTime now = data.now(rest);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        List<String> delivery = new ArrayList<>(), pickup = new ArrayList<>();
        boolean open = data.status(rest) == 1;
        if (open) {
            if (bool(rest, "support_delivery")) delivery.add("ASAP");
            if (bool(rest, "support_pick_up")) pickup.add("ASAP");
        }
        ZonedDateTime t = now.plusMinutes((long) num(rest, "eta_max")).withSecond(0).withNano(0);
        t = t.plusMinutes((30 - t.getMinute() % 30) % 30);
        ZonedDateTime day = now.toLocalDate().atStartOfDay(now.getZone());
        double opens = num(rest, "opens"), closes = num(rest, "closes");
        for (int i = 0; i < 96 && delivery.size() < 12; i++, t = t.plusMinutes(30)) {
            double h = (t.toEpochSecond() - day.toEpochSecond()) / 3600.0;
            boolean inHours = (h >= opens && h < closes) || (h - 24 >= opens && h - 24 < closes);
            if (!inHours) continue;
            if (bool(rest, "support_delivery")) delivery.add(t.format(f));
            if (bool(rest, "support_pick_up")) pickup.add(t.minusMinutes((long) num(rest, "eta_min")).format(f));
        }
        // Cash is allowed from the first slot on.
        return ok(obj("delivery_time_dropdown", arr(delivery), "cash_allow_index", 0, "pick_up_dropdown", arr(pickup)));
    }

    /** Prices the posted items (items[i][item_id], [quantity], [comment], [options]) at the server's prices. */
    private List<JsonObject> priceLines(Req r, JsonObject rest) {
        Map<Integer, Map<String, String>> byIndex = new java.util.TreeMap<>();
        Pattern key = Pattern.compile("items\\[(\\d+)]\\[(\\w+)]");
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            Matcher m = key.matcher(e.getKey());
            if (m.matches()) byIndex.computeIfAbsent(Integer.parseInt(m.group(1)), k -> new HashMap<>()).put(m.group(2), e.getValue());
        }
        if (byIndex.isEmpty()) throw new Fail(422, "The cart is empty");
        List<JsonObject> lines = new ArrayList<>();
        double vat = num(rest, "vat");
        for (Map<String, String> in : byIndex.values()) {
            JsonObject item = data.item(in.getOrDefault("item_id", ""));
            if (item == null || !str(item, "restaurant_id").equals(str(rest, "id"))) throw new Fail(422, "An item in the cart is not on this menu");
            int qty;
            try {
                qty = Integer.parseInt(in.getOrDefault("quantity", "1").trim());
            } catch (NumberFormatException e) {
                throw new Fail(422, "Quantity is not valid");
            }
            if (qty < 1 || qty > 50) throw new Fail(422, "Quantity is not valid");
            JsonObject chosen = new JsonObject();
            double optionsPrice = 0;
            StringBuilder names = new StringBuilder();
            String raw = in.get("options");
            if (raw != null && !raw.isBlank() && !raw.trim().equals("{}")) {
                JsonObject sel;
                try {
                    sel = JsonParser.parseString(raw).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(422, "Item options are not valid");
                }
                for (Map.Entry<String, JsonElement> g : sel.entrySet()) {
                    JsonObject group = null;
                    for (JsonObject og : Catalog.list(item, "options")) if (str(og, "type").equals(g.getKey())) group = og;
                    if (group == null) throw new Fail(422, "Unknown option group " + g.getKey());
                    JsonArray picked = new JsonArray();
                    List<JsonElement> entries = new ArrayList<>();
                    if (g.getValue().isJsonArray()) g.getValue().getAsJsonArray().forEach(entries::add);
                    else entries.add(g.getValue());
                    for (JsonElement pe : entries) {
                        for (String name : pe.isJsonObject() ? pe.getAsJsonObject().keySet() : Set.of(pe.getAsString())) {
                            JsonObject sub = null;
                            for (JsonObject so : Catalog.list(group, "options")) if (str(so, "name").equals(name)) sub = so;
                            if (sub == null) throw new Fail(422, "Unknown option " + name);
                            optionsPrice += num(sub, "price");
                            picked.add(obj(name, num(sub, "price")));
                            names.append(names.length() == 0 ? "" : ", ").append(name);
                        }
                    }
                    int limit = (int) num(group, "option_limit");
                    if (limit > 0 && picked.size() > limit) throw new Fail(422, "Too many choices for " + g.getKey());
                    chosen.add(g.getKey(), picked);
                }
            }
            for (JsonObject og : Catalog.list(item, "options"))
                if (bool(og, "required") && !chosen.has(str(og, "type"))) throw new Fail(422, "Choose " + str(og, "type") + " for " + str(item, "name_en"));
            double unit = num(item, "price") + optionsPrice;
            lines.add(obj("item_id", str(item, "id"), "name", str(item, "name_en"), "name_ar", str(item, "name_ar"),
                    "quantity", qty, "comment", in.getOrDefault("comment", ""), "options", chosen,
                    "options_ar", in.getOrDefault("options_ar", "{}"), "options_string", chosen.toString(), "options_names", names.toString(),
                    "options_price", money(optionsPrice), "unit", money(unit), "price", money(unit * qty),
                    "price_before_tax", Catalog.beforeTax(unit * qty, vat), "category", str(item, "category"), "prep_time", str(item, "prep_time")));
        }
        return lines;
    }

    /** The coupon's deduction on that subtotal, or a Fail saying why it does not apply. */
    private double couponDeduction(String code, double subTotal, Account a) {
        for (JsonObject c : data.list("coupons")) {
            if (!str(c, "code").equalsIgnoreCase(code.trim())) continue;
            if (subTotal < num(c, "min_order")) throw new Fail(422, "This coupon needs an order of at least " + num(c, "min_order"));
            if (a != null && a.usedCoupons.contains(str(c, "code"))) throw new Fail(422, "You have already used this coupon");
            if (bool(c, "first_order_only") && a != null) for (Order o : orders.values()) if (o.account == a) throw new Fail(422, "This coupon is for a first order only");
            double d = c.has("percent") ? subTotal * num(c, "percent") / 100 : num(c, "amount");
            if (c.has("max")) d = Math.min(d, num(c, "max"));
            return money(Math.min(d, subTotal));
        }
        throw new Fail(422, "Coupon code is not valid");
    }

    /** Prices a cart posted as the order/coupon form, checking the restaurant, area and minimum. */
    private Order price(Req r, Account a) {
        JsonObject rest = restaurantOr422(r.need("restaurant_id"));
        Order o = new Order();
        o.restaurant = rest;
        o.account = a;
        o.pickup = r.flag("is_pickup") && !r.flag("is_delivery");
        o.areaId = r.p("area_id");
        if (o.pickup && !bool(rest, "support_pick_up")) throw new Fail(422, "This restaurant does not offer pick-up");
        if (!o.pickup && (o.areaId == null || !Catalog.strings(rest, "areas").contains(o.areaId.trim())))
            throw new Fail(422, "This restaurant does not deliver to the chosen area");
        o.lines.addAll(priceLines(r, rest));
        for (JsonObject l : o.lines) o.subTotal += num(l, "price");
        o.subTotal = money(o.subTotal);
        if (!o.pickup && o.subTotal < num(rest, "min_charge")) throw new Fail(422, "The minimum order is " + num(rest, "min_charge"));
        o.freeDelivery = false;
        if (a != null && a.sub != null && a.sub.renewAt.isAfter(ZonedDateTime.now())) {
            JsonObject plan = data.plan(a.sub.planId);
            int v = rest.get("vertical_id").getAsInt();
            for (JsonObject lim : Catalog.list(plan, "orders_limits"))
                for (JsonElement ve : lim.getAsJsonArray("vertical_ids"))
                    if (ve.getAsInt() == v && (bool(lim, "unlimited") || a.sub.used.getOrDefault(v, 0) < num(lim, "orders_limit"))) o.freeDelivery = true;
        }
        o.deliveryFee = o.pickup || o.freeDelivery ? 0 : num(rest, "delivery_fee");
        String code = r.p("coupon_code");
        if (code != null && !code.isBlank()) {
            o.discount = couponDeduction(code, o.subTotal, a);
            o.couponCode = code.trim().toUpperCase(Locale.ROOT);
        }
        if ("true".equalsIgnoreCase(r.p("is_joker_order")) && r.p("joker_tier_id") != null) {
            JsonObject c = data.country(String.valueOf(rest.get("country_id").getAsInt()));
            for (JsonObject t : Catalog.list(c, "joker_tiers"))
                if (str(t, "id").equals(r.p("joker_tier_id").trim())) {
                    if (o.subTotal < num(t, "min_order")) throw new Fail(422, "The joker offer needs an order of at least " + num(t, "min_order"));
                    o.joker = num(t, "deduction_amount");
                }
        }
        double due = Math.max(0, o.subTotal + o.deliveryFee - o.discount - o.joker);
        if (a != null && r.flag("use_cash")) o.credit = Math.min(a.credit, due);
        o.total = money(due - o.credit);
        o.vat = money(o.subTotal - Catalog.beforeTax(o.subTotal, num(rest, "vat")));
        return o;
    }

    private Reply checkCoupon(Req r) {
        Account a = optionalUser(r);
        String code = r.p("coupon_code");
        if (code == null || code.isBlank()) throw new Fail(422, "Enter a coupon code");
        try {
            Order o = price(r, a);
            return ok(obj("valid", true, "deduced", o.discount, "message", "Coupon applied: " + o.discount + " off"));
        } catch (Fail f) {
            return ok(obj("valid", false, "deduced", 0.0, "message", f.getMessage()));
        }
    }

    private Reply createOrder(Req r) {
        Account a = optionalUser(r);
        boolean guest = r.flag("guest_checkout") || r.flag("user_guest_checkout");
        if (a == null) {
            if (!guest) throw new Fail(403, "Please sign in to order");
            String email = r.need("email");
            if (byEmail(email) != null) throw new Fail(422, "An account with this email exists: please sign in");
            a = null;
            for (Account g : accounts.values()) if (g.guest && email.trim().equalsIgnoreCase(g.email)) a = g;
            if (a == null) {
                a = new Account();
                a.id = newId();
                a.guest = true;
                a.email = email;
                a.firstName = r.p("first_name");
                a.lastName = r.p("last_name");
                a.phone = r.need("phone");
                a.countryCode = r.header("cid");
                accounts.put(a.id, a);
            }
        }
        String payType = r.need("pay_type");
        JsonObject rest = restaurantOr422(r.need("restaurant_id"));
        JsonObject country = data.country(String.valueOf(rest.get("country_id").getAsInt()));
        boolean accepted = false;
        for (JsonObject p : Catalog.list(country, "payment")) accepted |= str(p, "type").equals(payType);
        if (!accepted) throw new Fail(422, "This payment type is not available");
        if (bool(rest, "only_cash") && !payType.equals("3")) throw new Fail(422, "This restaurant takes cash only");
        Order o = price(r, a);
        String deliveryTime = r.need("delivery_time");
        o.id = newId();
        o.payType = payType;
        o.deliveryTime = deliveryTime;
        o.created = ZonedDateTime.now();
        JsonObject area = data.area(o.areaId);
        o.deliveryTo = obj("apartment_office", r.p("apartment_office"), "block", r.p("block"), "house_building", r.p("house_building"),
                "jadda", r.p("jadda"), "street", r.p("street"), "floor", r.p("floor"), "area_id", o.areaId,
                "city_id", area == null ? null : str(area, "city_id"), "country_id", String.valueOf(rest.get("country_id").getAsInt()),
                "area", area == null ? "" : str(area, "area_name"), "extra_directions", r.p("extra_directions"),
                "name", r.p("address_name"), "id", r.p("address_id"), "phone", r.p("phone"),
                "latitude", parseOr(r.p("latitude"), area == null ? num(rest, "latitude") : num(area, "latitude")),
                "longitude", parseOr(r.p("longitude"), area == null ? num(rest, "longitude") : num(area, "longitude")));
        // Cash orders go to the restaurant now; card orders wait for their payment.
        o.paid = false;
        o.step = 0;
        if (o.total == 0 || payType.equals("3")) place(o);
        boolean firstOrder = true;
        for (Order other : orders.values()) if (other.account == a) firstOrder = false;
        orders.put(o.id, o);
        boolean cardAvailable = payType.equals("1") && bool(country, "checkout_enabled");
        String token = r.header("auth_token") != null && a == optionalUser(r) ? r.header("auth_token") : issueToken(a);
        return ok(obj("pay_type", payType, "order_value", String.valueOf(o.total), "user_id", a.id,
                "auth_token", token, "order_id", o.id, "profile", profileJson(a), "first_order", firstOrder,
                "checkout_payment_available", cardAvailable));
    }

    private static double parseOr(String s, double def) {
        try {
            return s == null || s.isBlank() || s.equals("null") ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The order reaches the restaurant: credit, coupon and subscription usage are taken. */
    private void place(Order o) {
        o.paid = true;
        o.account.credit = money(o.account.credit - o.credit);
        if (o.couponCode != null) o.account.usedCoupons.add(o.couponCode);
        if (o.freeDelivery) o.account.sub.used.merge(o.restaurant.get("vertical_id").getAsInt(), 1, Integer::sum);
        o.updates.add(obj("comment", "Order placed", "issue_type", "placed", "value", 0.0, "less_than_hour", "", "less_than_five", "", "pre_order", o.deliveryTime.equals("ASAP") ? "0" : "1"));
    }

    private Order orderOf(Req r) {
        Account a = user(r);
        Order o = orders.get(r.need("order_id"));
        if (o == null || o.account != a) throw new Fail(422, "Unknown order");
        return o;
    }

    private Reply hostedPayment(Req r) {
        Order o = orderOf(r);
        if (o.paid) throw new Fail(422, "This order is already paid");
        return ok(obj("redirect_url", r.base + "payments/page/" + o.id));
    }

    /** The hosted card/debit page: no card service approves here, so it answers declined. */
    private Reply hostedPaymentPage(Req r) {
        Order o = orders.get(r.segment(0));
        if (o == null) throw new Fail(404, "Unknown order");
        String fail = r.base + "payments/" + o.id + "/failure?message=Payment+declined";
        return Http.html("<h3>Payment for order " + o.id + ": " + o.total + "</h3><p>Payment declined.</p><a id=\"back\" href=\"" + fail + "\">Back to the app</a>");
    }

    private static boolean approved(String token) {
        return token != null && APPROVED_TOKEN.matcher(token.trim()).matches();
    }

    private JsonObject newCard(Account a, String token, String bin, boolean cvvRequired) {
        Matcher m = APPROVED_TOKEN.matcher(token.trim());
        m.matches();
        ZonedDateTime exp = ZonedDateTime.now().plusYears(3);
        return obj("id", newId(), "expiry_year", String.valueOf(exp.getYear()), "bin", bin == null ? "" : bin, "last4", m.group(1),
                "payment_method", bin != null && bin.startsWith("5") ? "Mastercard" : "Visa", "expiry_month", String.format("%02d", exp.getMonthValue()),
                "name", ((a.firstName == null ? "" : a.firstName) + " " + (a.lastName == null ? "" : a.lastName)).trim(), "cvv_required", cvvRequired);
    }

    /** A charge on a saved card of the user, or on a new token the CheckoutKit stand-in approved (each token once). */
    private Reply payWithCard(Req r) {
        Order o = orderOf(r);
        if (o.paid) throw new Fail(422, "This order is already paid");
        String card = r.need("card_number");
        JsonObject saved = o.account.cards.get(card);
        if (saved == null) {
            if (!approved(card) || !spentTokens.add(card)) return Http.envelope(200, false, null, "Card declined");
            if (r.flag("save_card")) {
                JsonObject c = newCard(o.account, card, null, true);
                o.account.cards.put(str(c, "id"), c);
            }
        } else if (bool(saved, "cvv_required") && !String.valueOf(r.p("cvv")).matches("\\d{3,4}")) {
            return Http.envelope(200, false, null, "Enter the card's CVV");
        }
        // No payment service is called, as a live backend would do. The charge id is just the next
        // counter value, and place() marks the order paid at once.
        o.chargeId = "chg_" + newId();
        place(o);
        o.step = 1; // COMPLETED_PAYMENT
        return ok(obj("redirect_url", "", "charge_id", o.chargeId));
    }

    /** Platform delivery (location_type 1) goes to the platform's couriers (hurrier); a vendor delivers with its own drivers. */
    private static boolean hurrier(Order o) {
        return o.restaurant.get("vertical_id").getAsInt() == 1;
    }

    private static int[] steps(Order o) {
        return o.pickup ? PICKUP_STEPS : hurrier(o) ? DELIVERY_STEPS : DRIVER_STEPS;
    }

    private static int stepIndex(Order o) {
        return Math.min(o.step - (o.chargeId != null ? 1 : 0), steps(o).length - 1);
    }

    private int status(Order o) {
        if (!o.paid) return 1;
        if (o.step == 0) return 1;
        if (o.step == 1 && o.chargeId != null) return 2;
        return steps(o)[stepIndex(o)];
    }

    private boolean finished(Order o) {
        int s = status(o);
        return (o.pickup && s == 5) || s == 7 || s < 0;
    }

    /** Each read of a placed order's status moves it one step on after the answer; reaching the end earns the points. */
    private void advance(Order o) {
        if (!o.paid || finished(o)) return;
        o.step++;
        if (!o.pickup) {
            double[] d = driver(o);
            pubNub.publish("drv_" + o.id, obj("nameValuePairs", obj("lat", d[0], "lng", d[1])));
        }
        if (finished(o)) {
            double perUnit = data.root.has("points_per_currency_unit") ? num(data.root, "points_per_currency_unit") : 1;
            o.account.points += (int) Math.floor(o.total * perUnit);
        }
    }

    private String statusText(Order o, boolean arabic) {
        if (!o.paid) return arabic ? "بانتظار الدفع" : "Awaiting payment";
        switch (status(o)) {
            case 1: return arabic ? "قيد التنفيذ" : "In progress";
            case 2: return arabic ? "تم الدفع" : "Payment completed";
            case 3: return arabic ? "استلمه المطعم" : "Received by the restaurant";
            case 4: return arabic ? "جاهز للاستلام" : "Ready for pick-up";
            case 5: return arabic ? "تم الاستلام" : "Picked up";
            case 6: return arabic ? "السائق وصل" : "Driver has arrived";
            case 7: return arabic ? "تم التوصيل" : "Delivered";
            default: return arabic ? "مرفوض" : "Rejected";
        }
    }

    private Reply myOrders(Req r) {
        Account a = user(r);
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) if (o.account == a) mine.add(o);
        mine.sort((x, y) -> Integer.compare(Integer.parseInt(y.id), Integer.parseInt(x.id)));
        int size = (int) parseOr(r.p("page_size"), 20), page = Math.max(1, (int) parseOr(r.p("page"), 1));
        // Every page holds all active orders; only the past ones are paged.
        List<Order> past = new ArrayList<>(), shown = new ArrayList<>();
        for (Order o : mine) if (finished(o)) past.add(o); else shown.add(o);
        shown.addAll(past.subList(Math.min(past.size(), (page - 1) * size), Math.min(past.size(), page * size)));
        JsonArray active = new JsonArray(), previous = new JsonArray();
        for (Order o : shown) {
            int s = status(o);
            JsonObject j = obj("branch_phone", str(o.restaurant, "phone"), "delivery_date_formatted", o.created.toLocalDate().toString(),
                    "delivery_time", o.deliveryTime, "delivery_time_formatted", o.deliveryTime, "id", o.id,
                    "location_type", String.valueOf(o.restaurant.get("vertical_id").getAsInt() == 1 ? 1 : 2),
                    "restaurant_name", r.arabic() ? str(o.restaurant, "name_ar") : str(o.restaurant, "name_en"),
                    "status", String.valueOf(s), "status_formatted", statusText(o, r.arabic()), "total_price", o.total,
                    "vertical_id", String.valueOf(o.restaurant.get("vertical_id").getAsInt()), "pick_up", o.pickup);
            (finished(o) ? previous : active).add(j);
        }
        return ok(obj("orders", obj("active_orders", active, "previous_orders", previous)));
    }

    private Reply orderStatus(Req r) {
        Order o = orderOf(r);
        // The reply is built before advance runs in finally, so each read shows the step left by
        // the reads before it. Here the app's polling alone moves an order on, and orders/status,
        // orders/details and orders/tracking each count as a read. A real backend moves an order
        // when the restaurant and courier act.
        try {
            return orderStatusJson(o, r);
        } finally {
            advance(o);
        }
    }

    private Reply orderStatusJson(Order o, Req r) {
        int s = status(o);
        JsonArray items = new JsonArray();
        for (JsonObject l : o.lines)
            items.add(obj("id", str(l, "item_id"), "price", num(l, "price"), "name", r.arabic() ? str(l, "name_ar") : str(l, "name"),
                    "quantity", (int) num(l, "quantity"), "comment", str(l, "comment"), "options", l.get("options").deepCopy(),
                    "options_string", str(l, "options_string"), "options_ar", str(l, "options_ar")));
        return ok(obj("order", obj("delivery_time", o.deliveryTime, "driver_image", Catalog.img(r.base, "images/driver.png"),
                "delivery_to_instructions", str(o.deliveryTo, "extra_directions"), "phone", str(o.deliveryTo, "phone"),
                "area_id", o.areaId, "location_type", o.restaurant.get("vertical_id").getAsInt() == 1 ? 1 : 2,
                "delivery_time_format", o.deliveryTime, "status", s, "delivery_to", o.deliveryTo.deepCopy(),
                "status_formatted", statusText(o, r.arabic()), "sub_total", o.subTotal,
                "cash_to_be_collected", o.payType.equals("3") ? String.valueOf(o.total) : "0", "branch_phone", str(o.restaurant, "phone"),
                "total_price", o.total, "id", o.id, "pay_type", o.payType, "order_updates", arr(o.updates),
                "name", ((o.account.firstName == null ? "" : o.account.firstName) + " " + (o.account.lastName == null ? "" : o.account.lastName)).trim(),
                "delivery_fee", o.deliveryFee, "restaurant_name", r.arabic() ? str(o.restaurant, "name_ar") : str(o.restaurant, "name_en"),
                "items", items, "service_charge_tax", 0.0, "municipality_tax", 0.0, "tourism_tax", 0.0, "pick_up", o.pickup,
                "vat", o.vat, "discount", o.discount + o.joker, "credit_used", o.credit)));
    }

    /** Where the driver is: at the restaurant until the food is ready, then on the way (halfway, and on from there at each read of a vendor driver's order), then at the door. */
    private double[] driver(Order o) {
        double[] from = {num(o.restaurant, "latitude"), num(o.restaurant, "longitude")};
        double[] to = {num(o.deliveryTo, "latitude"), num(o.deliveryTo, "longitude")};
        int s = status(o);
        int first = 0, legs = 0;
        for (int step : steps(o)) if (step == 5) legs++; else if (legs == 0) first++;
        // A straight-line blend from restaurant to drop-off stands in for a reported GPS fix. f is
        // 0 up to status 3, 0.5 at status 4, and then grows over the status-5 reads. With
        // DRIVER_STEPS, first is 3 and legs is 4, so stepIndex 6 gives 0.5 + 0.5 * 3 / 4 = 0.875.
        // Status 6 or 7 gives 1.
        double f = s <= 3 ? 0 : s == 4 ? 0.5 : s == 5 ? 0.5 + 0.5 * (stepIndex(o) - first) / legs : 1;
        return new double[]{from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f};
    }

    private int eta(Order o) {
        int s = status(o);
        double max = num(o.restaurant, "eta_max");
        return s >= 6 ? 0 : s == 4 || s == 5 ? (int) (max / 3) : (int) max;
    }

    private Reply orderDetailsMap(Req r) {
        Order o = orderOf(r);
        try {
            return orderDetailsMapJson(o, r);
        } finally {
            advance(o);
        }
    }

    private Reply orderDetailsMapJson(Order o, Req r) {
        int s = status(o);
        double[] d = driver(o);
        return ok(obj("order", obj("id", o.id, "delivery_time", o.deliveryTime, "eta", eta(o), "driver_icon_url", Catalog.img(r.base, "images/driver_icon.png"),
                "location_type", o.restaurant.get("vertical_id").getAsInt() == 1 ? 1 : 2, "show_map", !o.pickup && s >= 4 && s < 7,
                "delivery_time_format", o.deliveryTime, "status", s, "branch_phone", str(o.restaurant, "phone"),
                "status_formatted", statusText(o, r.arabic()), "driver_id", "drv_" + o.id,
                "location_name", r.arabic() ? str(o.restaurant, "name_ar") : str(o.restaurant, "name_en"),
                "delivery_from", obj("latitude", num(o.restaurant, "latitude"), "longitude", num(o.restaurant, "longitude")),
                "delivery_to", obj("latitude", num(o.deliveryTo, "latitude"), "longitude", num(o.deliveryTo, "longitude")),
                "vertical_id", o.restaurant.get("vertical_id").getAsInt(), "pubnub_update_rate", 10, "pick_up", o.pickup,
                "shop_icon_url", Catalog.img(r.base, "images/shop_icon.png"), "customer_icon_url", Catalog.img(r.base, "images/customer_icon.png"),
                "driver_phone", "+000000" + o.id, "hurrier", hurrier(o), "driver_longitude", d[1], "driver_latitude", d[0])));
    }

    private Reply tracking(Req r) {
        Order o = orderOf(r);
        try {
            return trackingJson(o, r);
        } finally {
            advance(o);
        }
    }

    private Reply trackingJson(Order o, Req r) {
        int s = status(o);
        DateTimeFormatter iso = DateTimeFormatter.ISO_OFFSET_DATE_TIME;
        String now = ZonedDateTime.now().format(iso);
        ZonedDateTime promised = o.created.plusMinutes((long) num(o.restaurant, "eta_max"));
        double[] d = driver(o);
        JsonArray events = new JsonArray(), courierEvents = new JsonArray();
        String[] names = {"ORDER_PLACED", "PAYMENT_COMPLETED", "ORDER_ACCEPTED", "READY_FOR_PICKUP", "PICKED_UP", "NEAR_CUSTOMER", "DELIVERED"};
        int[] codes = {1, 2, 3, 4, 5, 6, 7};
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] > s || (codes[i] == 2 && o.chargeId == null)) continue;
            // Each listed event gets the time of this read, because no event times are kept; a
            // real tracking feed stamps each event when it happened. PAYMENT_COMPLETED is left out
            // for orders without a card charge.
            events.add(obj("name", names[i], "timestamp", now));
            if (codes[i] >= 4) courierEvents.add(obj("name", names[i], "timestamp", now));
        }
        JsonObject location = obj("latitude", d[0], "longitude", d[1], "timestamp", now);
        // The courier is made up from the order id (id, name and phone), with a single location
        // from driver(). It takes the place of a real courier's details and route.
        JsonObject courier = obj("contract_type", "FULL_TIME", "id", Integer.parseInt(o.id), "locations", arr(List.of(location)),
                "name", "Courier " + o.id, "phone_number", "+000000" + o.id, "route_actions", new JsonArray(), "timestamp", now, "vehicle_type", "MOTORBIKE");
        JsonObject delivery = obj("courier", courier, "courier_events", courierEvents,
                "dropoff_location", obj("latitude", num(o.deliveryTo, "latitude"), "longitude", num(o.deliveryTo, "longitude")),
                "estimated_dropoff_times", arr(List.of(obj("arriving_at", promised.format(iso), "leaving_at", promised.format(iso), "timestamp", now))),
                "estimated_pickup_times", arr(List.of(obj("arriving_at", promised.minusMinutes(15).format(iso), "leaving_at", promised.minusMinutes(12).format(iso), "timestamp", now))),
                "id", Integer.parseInt(o.id), "order_id", o.id,
                "pickup_location", obj("latitude", num(o.restaurant, "latitude"), "longitude", num(o.restaurant, "longitude")),
                "primary_delivery", true, "timestamp", now);
        return Http.json(200, obj("committed_pickup_at", promised.minusMinutes(15).format(iso), "deliveries", o.pickup ? new JsonArray() : arr(List.of(delivery)),
                "events", events, "order_id", o.id, "preparation_time", (int) num(o.restaurant, "eta_min"),
                "promised_delivery_at", promised.format(iso), "timestamp", now));
    }

    /** The items of an earlier order, at today's menu (an item no longer on it comes back unavailable). */
    private Reply reorder(Req r) {
        Order o = orderOf(r);
        Account a = o.account;
        JsonObject rest = data.restaurant(str(o.restaurant, "id"));
        JsonArray items = new JsonArray(), infos = new JsonArray();
        for (JsonObject l : o.lines) {
            JsonObject it = data.item(str(l, "item_id"));
            boolean available = it != null;
            boolean inArea = o.pickup || Catalog.strings(rest, "areas").contains(o.areaId);
            String created = o.created.toLocalDate().toString();
            items.add(obj("cooking_item", 0, "restaurant_id", str(rest, "id"), "available", available, "available_in_location", inArea,
                    "prep_time", str(l, "prep_time"), "id", str(l, "item_id"), "updated_at", created,
                    "price", available ? num(it, "price") : num(l, "unit"), "description", available ? str(it, "description_en") : "",
                    "item_category_id", str(l, "category"), "name", str(l, "name"), "volume", "", "created_at", created, "hot", "0", "extra_time", "0"));
            JsonObject before = new JsonObject();
            for (Map.Entry<String, JsonElement> g : l.getAsJsonObject("options").entrySet()) {
                JsonArray b = new JsonArray();
                for (JsonElement pe : g.getValue().getAsJsonArray())
                    for (Map.Entry<String, JsonElement> p : pe.getAsJsonObject().entrySet())
                        b.add(obj(p.getKey(), Catalog.beforeTax(p.getValue().getAsDouble(), num(rest, "vat"))));
                before.add(g.getKey(), b);
            }
            infos.add(obj("options_ar", str(l, "options_ar"), "item_id", str(l, "item_id"), "quantity", (int) num(l, "quantity"),
                    "comment", str(l, "comment"), "options", l.get("options").deepCopy(), "options_before_tax", before,
                    "options_price", num(l, "options_price"), "options_string", str(l, "options_names")));
        }
        JsonObject home = data.homeModelJson(rest, a.favourites.contains(str(rest, "id")), r.arabic(), r.base);
        return ok(obj("restaurant", home, "items", items, "delivery_areas", home.get("delivery_areas").deepCopy(),
                "order_item", infos, "pick_up", o.pickup, "delivery_to", o.deliveryTo.deepCopy()));
    }

    // (4) Favourites, cards, subscriptions, loyalty, joker, up-sale, search, flags

    private Reply favourites(Req r) {
        Account a = user(r);
        JsonArray list = new JsonArray();
        synchronized (a.favourites) {
            for (String id : a.favourites) {
                JsonObject rest = data.restaurant(id);
                if (rest == null) continue;
                JsonObject v = data.vertical(String.valueOf(rest.get("vertical_id").getAsInt()));
                list.add(obj("is_favorite", true, "id", id, "slug", str(rest, "name_en").toLowerCase(Locale.ROOT).replace(' ', '-'),
                        "name", r.arabic() ? str(rest, "name_ar") : str(rest, "name_en"),
                        "tagline", r.arabic() ? str(rest, "tagline_ar") : str(rest, "tagline_en"),
                        "image", Catalog.img(r.base, str(rest, "image")), "logo", Catalog.img(r.base, str(rest, "logo")),
                        "thumbnail", Catalog.img(r.base, str(rest, "logo")), "weight", (int) num(rest, "weight"), "vertical_weight", rest.get("vertical_id").getAsInt(),
                        "vertical_id", rest.get("vertical_id").getAsInt(), "vertical_name", str(v, "name"),
                        "location_type", String.valueOf(rest.get("vertical_id").getAsInt() == 1 ? 1 : 2)));
            }
        }
        return ok(obj("favorite_restaurants", list));
    }

    private Reply favourite(Req r, String vendorId, boolean add) {
        Account a = user(r);
        restaurantOr422(vendorId);
        if (add) a.favourites.add(vendorId.trim());
        else if (!a.favourites.remove(vendorId.trim())) throw new Fail(422, "Not in your favourites");
        return ok(new JsonObject());
    }

    private Reply deleteCard(Req r) {
        Account a = user(r);
        String id = r.segment(0);
        if (a.cards.remove(id) == null) throw new Fail(422, "Unknown card");
        if (a.sub != null && id.equals(a.sub.cardId)) a.sub.cardId = null;
        return ok(null);
    }

    /**
     * Starts a 3-D Secure check for a new card (cards/3ds) or a plan payment
     * (subscription_payments/3ds, planId set; the card may then also be a saved card id). Only a
     * token the CheckoutKit stand-in approved, or a saved card, gets a redirect; others are declined.
     */
    private Reply start3ds(Req r, String planId) {
        Account a = user(r);
        String token = r.need("card_token");
        JsonObject card = a.cards.get(token);
        if (card == null) {
            if (!approved(token) || spentTokens.contains(token)) return Http.envelope(200, false, null, "Card declined");
            card = newCard(a, token, r.p("first_six_digits"), false);
        }
        JsonObject plan = null;
        if (planId != null) {
            plan = data.plan((int) parseOr(planId, -1));
            if (plan == null) throw new Fail(422, "Unknown subscription plan");
        }
        String payToken = "pay_" + newToken();
        pending3ds.put(payToken, obj("account", a.id, "card", card, "token", token, "plan", plan == null ? null : plan.get("id").getAsInt()));
        return ok(obj("redirect_url", r.base + "3ds/" + payToken, "card", card));
    }

    /** The 3-D Secure page: the issuer's check passes and the page returns to the app with the pay token. */
    private Reply page3ds(Req r) {
        String payToken = r.segment(0);
        if (!pending3ds.containsKey(payToken)) throw new Fail(404, "Unknown payment");
        String back = r.base + "3ds/" + payToken + "/done?cko-payment-token=" + payToken;
        return Http.html("<h3>3-D Secure</h3><p>Card verified.</p><a id=\"continue\" href=\"" + back + "\">Continue</a>");
    }

    private Reply finish3ds(Req r, boolean subscription) {
        Account a = user(r);
        JsonObject p = pending3ds.get(r.need("pay_token"));
        if (p == null || !str(p, "account").equals(a.id)) throw new Fail(422, "Payment is not valid or has expired");
        if (subscription == p.get("plan").isJsonNull()) throw new Fail(422, "Payment is not valid or has expired");
        pending3ds.remove(r.need("pay_token"));
        JsonObject card = p.getAsJsonObject("card");
        if (!a.cards.containsKey(str(card, "id"))) {
            if (!spentTokens.add(str(p, "token"))) throw new Fail(422, "Card declined");
            a.cards.put(str(card, "id"), card);
        }
        if (!subscription) return ok(obj("card", card));
        int planId = p.get("plan").getAsInt();
        ZonedDateTime now = ZonedDateTime.now();
        if (a.sub == null || a.sub.renewAt.isBefore(now) || a.sub.unsubscribedAt != null) {
            a.sub = new Subscription();
            a.sub.created = now;
            a.sub.renewAt = now.plusMonths(1);
        }
        a.sub.planId = planId; // a change of plan keeps the renewal date (migration)
        a.sub.cardId = str(card, "id");
        return ok(obj("charge_id", "chg_" + newId()));
    }

    private Reply plans(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : data.list("subscription_plans")) list.add(data.planJson(p, r.arabic()));
        JsonObject c = data.countryOrFirst(r.header("cid"));
        boolean debit = false;
        for (JsonObject p : Catalog.list(c, "payment")) debit |= str(p, "type").equals("2");
        return ok(obj("subscription_plans", list, "supported_payments",
                obj("check_out", bool(c, "checkout_enabled") ? 1 : 0, "credit_card", 1, "debit", debit ? 1 : 0)));
    }

    /** What moving to that plan costs now: the price difference for the rest of the current cycle. */
    private Reply migrationPrice(Req r) {
        Account a = user(r);
        JsonObject target = data.plan((int) parseOr(r.need("subscription_plan_id"), -1));
        if (target == null) throw new Fail(422, "Unknown subscription plan");
        if (a.sub == null || a.sub.renewAt.isBefore(ZonedDateTime.now())) throw new Fail(422, "You have no active subscription");
        if (a.sub.planId == target.get("id").getAsInt()) throw new Fail(422, "You are already on this plan");
        JsonObject current = data.plan(a.sub.planId);
        double cycle = a.sub.renewAt.toEpochSecond() - a.sub.renewAt.minusMonths(1).toEpochSecond();
        double left = Math.max(0, a.sub.renewAt.toEpochSecond() - ZonedDateTime.now().toEpochSecond()) / cycle;
        float price = (float) Math.max(0, money((num(target, "price") - num(current, "price")) * left));
        return ok(obj("migration_price", price, "next_renewal_date", a.sub.renewAt.toLocalDate().toString()));
    }

    private Reply unsubscribe(Req r) {
        Account a = user(r);
        if (a.sub == null || a.sub.planId != (int) parseOr(r.segment(0), -1)) throw new Fail(422, "You are not subscribed to this plan");
        if (a.sub.unsubscribedAt != null) throw new Fail(422, "Already cancelled");
        a.sub.unsubscribedAt = ZonedDateTime.now();
        return ok(null);
    }

    private Reply redemptionStages(Req r) {
        String id = r.p("currency_id");
        JsonObject c = data.countryOrFirst(id != null && !id.isBlank() ? id : r.header("cid"));
        return ok(obj("redemption_stages", arr(Catalog.list(c, "redemption_stages"))));
    }

    private Reply redeem(Req r) {
        Account a = user(r);
        int stageId = (int) parseOr(r.need("stage_id"), -1);
        for (JsonObject c : data.list("countries"))
            for (JsonObject s : Catalog.list(c, "redemption_stages"))
                if (s.get("id").getAsInt() == stageId) {
                    if (a.points < num(s, "stage_points")) throw new Fail(422, "You need " + (int) num(s, "stage_points") + " points");
                    a.points -= (int) num(s, "stage_points");
                    a.credit = money(a.credit + num(s, "award_money"));
                    return ok(userJson(a, null, "You earned " + num(s, "award_money") + " " + str(c, "cur"), r));
                }
        throw new Fail(422, "Unknown stage");
    }

    private Reply jokerTiers(Req r) {
        Account a = user(r);
        JsonObject c = data.countryOrFirst(r.header("cid"));
        JsonArray tiers = new JsonArray();
        for (JsonObject t : Catalog.list(c, "joker_tiers")) {
            JsonObject o = t.deepCopy();
            o.addProperty("country_id", c.get("id").getAsInt());
            tiers.add(o);
        }
        if (a.jokerToken == null) {
            a.jokerToken = "jk_" + newToken();
            tokens.put(a.jokerToken, a.id);
        }
        List<Integer> locations = new ArrayList<>();
        for (JsonObject rest : data.list("restaurants")) if (rest.get("country_id").getAsInt() == c.get("id").getAsInt()) locations.add(Integer.parseInt(str(rest, "id")));
        return Http.envelope(200, true, obj("joker_offers", tiers, "token", a.jokerToken, "location_ids", arr(locations)), null);
    }

    /** An offer over the open restaurants the app lists (RestaurantUniqueKeys), best rated first; one live offer per user. */
    private Reply jokerOffer(Req r) {
        Account a = user(r);
        JsonObject live = jokerOffers.get(a.id);
        ZonedDateTime now = ZonedDateTime.now();
        if (live != null && num(live, "OfferStatus") == 1 && ZonedDateTime.parse(str(live, "ExpireDateUtc")).isAfter(now)) {
            live.addProperty("RemainingDuration", (double) java.time.Duration.between(now, ZonedDateTime.parse(str(live, "ExpireDateUtc"))).toMillis());
            return jokerReply("Offer", live);
        }
        List<String> keys = new ArrayList<>();
        if (r.json.has("RestaurantUniqueKeys")) for (JsonElement e : r.json.getAsJsonArray("RestaurantUniqueKeys")) keys.add(e.getAsString());
        JsonArray items = new JsonArray();
        int rank = 0;
        for (String k : keys) {
            JsonObject rest = data.restaurant(k);
            if (rest == null || data.status(rest) != 1 || rank >= 3) continue;
            rank++;
            items.add(obj("IsLastPromotion", false, "Rank", rank, "ReservationCode", 100000 + random.nextInt(900000), "ReservationStatus", 0,
                    "ReservationStatusText", "Open", "Restaurant", obj("AddDate", iso(now),
                            "AdditionalInfo", obj("description", str(rest, "tagline_en"), "image", Catalog.img(r.base, str(rest, "image")), "title", str(rest, "name_en")),
                            "City", "", "Name", str(rest, "name_en"), "PromotionId", rank, "RequestInfo", null, "RestaurantDetails", null,
                            "RestaurantId", Integer.parseInt(k), "TimeZone", "UTC", "UniqueKey", k)));
        }
        boolean has = items.size() > 0;
        JsonObject offer = obj("ChannelName", "app", "CreateDateUtc", iso(now), "Culture", r.arabic() ? "ar" : "en",
                "ExpireDateUtc", iso(now.plusMinutes(15)), "HasOffer", has, "LocationId", str(r.json, "LocationId"),
                "NotEligibleRuleId", has ? null : "no_open_restaurant", "OfferId", Integer.parseInt(newId()), "OfferItems", items,
                "OfferStatus", has ? 1 : 0, "RemainingDuration", has ? 900000.0 : 0.0, "TimeZone", "UTC",
                "User", obj("AdditionalInfo", obj("description", "", "image", "", "title", ""), "CreateDate", iso(now),
                        "FavoriteCuisine", r.json.has("FavoriteCuisine") ? r.json.get("FavoriteCuisine") : new JsonArray(), "FullName", a.firstName + " " + (a.lastName == null ? "" : a.lastName),
                        "RegisterDateUtc", iso(now), "TimeZone", "UTC", "UserId", Integer.parseInt(a.id), "UserName", a.email));
        if (has) jokerOffers.put(a.id, offer);
        return jokerReply(has ? "Offer" : "No offer", offer);
    }

    private static String iso(ZonedDateTime t) {
        return t.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private static Reply jokerReply(String message, JsonElement result) {
        return Http.json(200, obj("Message", message, "Result", result));
    }

    private Reply jokerAnswer(Req r, boolean accept) {
        Account a = user(r);
        JsonObject live = jokerOffers.get(a.id);
        String offerId = str(r.json, "OfferId");
        if (live == null || !String.valueOf(live.get("OfferId").getAsInt()).equals(offerId) || num(live, "OfferStatus") != 1)
            return Http.json(404, obj("Message", "No such live offer", "Result", false));
        if (accept) {
            boolean found = false;
            for (JsonElement e : live.getAsJsonArray("OfferItems"))
                if (String.valueOf(e.getAsJsonObject().get("ReservationCode").getAsInt()).equals(str(r.json, "ReservationCode"))) {
                    e.getAsJsonObject().addProperty("ReservationStatus", 1);
                    e.getAsJsonObject().addProperty("ReservationStatusText", "Accepted");
                    found = true;
                }
            if (!found) return Http.json(404, obj("Message", "No such reservation", "Result", false));
        }
        live.addProperty("OfferStatus", accept ? 2 : 3);
        return jokerReply(accept ? "Accepted" : "Rejected", new com.google.gson.JsonPrimitive(true));
    }

    /** Items of the same vendor from other categories than the cart's, cheapest first, at most three. */
    private Reply upSale(Req r) {
        JsonObject rest = restaurantOr422(str(r.json, "vendor_id"));
        Set<String> inCart = new LinkedHashSet<>(), cartCategories = new LinkedHashSet<>();
        if (r.json.has("product_ids")) for (JsonElement e : r.json.getAsJsonArray("product_ids")) inCart.add(e.getAsString());
        for (String id : inCart) {
            JsonObject it = data.item(id);
            if (it != null) cartCategories.add(str(it, "category"));
        }
        boolean arabic = "ar".equalsIgnoreCase(str(r.json, "language_code"));
        List<JsonObject> picks = new ArrayList<>();
        for (JsonObject cat : Catalog.list(rest, "categories"))
            if (!cartCategories.contains(str(cat, "name_en")))
                for (JsonObject it : Catalog.list(cat, "items")) if (!inCart.contains(str(it, "id"))) picks.add(it);
        picks.sort((x, y) -> Double.compare(num(x, "price"), num(y, "price")));
        JsonArray products = new JsonArray();
        for (JsonObject it : picks.subList(0, Math.min(3, picks.size())))
            products.add(productJson(it, rest, arabic, r.base));
        return Http.json(200, obj("products", products, "request_id", UUID.randomUUID().toString(), "strategy", "other_categories_cheapest"));
    }

    private JsonObject productJson(JsonObject it, JsonObject rest, boolean arabic, String base) {
        return obj("attributes", new JsonArray(), "chain_id", str(rest, "id"),
                "description", arabic ? str(it, "description_ar") : str(it, "description_en"), "id", str(it, "id"),
                "image_url", Catalog.img(base, "images/item_" + str(it, "id") + ".png"), "name", arabic ? str(it, "name_ar") : str(it, "name_en"),
                "price", num(it, "price"), "tracking_code", "up_" + str(it, "id"), "vendor_id", str(rest, "id"),
                "vendor_name", arabic ? str(rest, "name_ar") : str(rest, "name_en"));
    }

    /** Vendors (by name or cuisine) and products (by name) matching q, in the area and vertical asked. */
    private Reply search(Req r) {
        String q = String.valueOf(str(r.json, "q")).trim().toLowerCase(Locale.ROOT);
        boolean arabic = "ar".equalsIgnoreCase(str(r.json, "language_code"));
        String areaId = r.json.has("location") ? str(r.json.getAsJsonObject("location"), "area_id") : null;
        String vendorOnly = str(r.json, "vendor_id");
        List<JsonObject> rests = restaurantsFor(areaId, str(r.json, "vertical_id"), List.of());
        JsonArray vendors = new JsonArray(), products = new JsonArray(), suggestions = new JsonArray();
        for (JsonObject rest : rests) {
            if (vendorOnly != null && !vendorOnly.isBlank() && !vendorOnly.equals(str(rest, "id"))) continue;
            boolean hit = q.isEmpty() || str(rest, "name_en").toLowerCase(Locale.ROOT).contains(q) || str(rest, "name_ar").contains(q);
            for (String cu : Catalog.strings(rest, "cuisines")) hit |= str(data.cuisine(cu), "name_en").toLowerCase(Locale.ROOT).contains(q);
            JsonObject vendor = obj("attributes", new JsonArray(), "chain_id", str(rest, "id"), "description", str(rest, arabic ? "tagline_ar" : "tagline_en"),
                    "id", str(rest, "id"), "image_url", Catalog.img(r.base, str(rest, "image")), "name", str(rest, arabic ? "name_ar" : "name_en"),
                    "price", 0.0, "tracking_code", "v_" + str(rest, "id"), "vendor_id", str(rest, "id"), "vendor_name", str(rest, arabic ? "name_ar" : "name_en"),
                    "delivery_types", arr(bool(rest, "support_pick_up") ? List.of("delivery", "pickup") : List.of("delivery")),
                    "delivery_time", data.eta(rest, arabic), "type", "vendor");
            if (hit && !q.isEmpty()) {
                vendors.add(vendor);
                suggestions.add(obj("count", 1, "data", vendor, "type", "vendor"));
            }
            for (JsonObject cat : Catalog.list(rest, "categories"))
                for (JsonObject it : Catalog.list(cat, "items")) {
                    if (q.isEmpty() || !(str(it, "name_en").toLowerCase(Locale.ROOT).contains(q) || str(it, "name_ar").contains(q))) continue;
                    JsonObject p = productJson(it, rest, arabic, r.base);
                    p.add("delivery_types", vendor.get("delivery_types"));
                    p.addProperty("delivery_time", data.eta(rest, arabic));
                    p.addProperty("type", "product");
                    products.add(p);
                    suggestions.add(obj("count", 1, "data", p, "type", "product"));
                }
        }
        JsonObject meta = obj("config", str(r.json, "config"), "dependencies", new JsonArray(), "response_time", 1, "testing_groups", new JsonArray());
        String asked = String.valueOf(r.json.get("include_fields")); // the blocks asked for, e.g. ["products"]
        return Http.json(200, obj("meta", meta, "request_id", UUID.randomUUID().toString(),
                "suggestions", asked.contains("\"suggestions\"") ? obj("count", suggestions.size(), "items", suggestions, "strategy", "prefix") : null,
                "products", asked.contains("\"products\"") ? page(products, r.json.getAsJsonObject("products")) : null,
                "vendors", asked.contains("\"vendors\"") ? page(vendors, r.json.getAsJsonObject("vendors")) : null,
                "vertical_name", str(data.vertical(String.valueOf(str(r.json, "vertical_id"))) == null ? new JsonObject() : data.vertical(str(r.json, "vertical_id")), "name")));
    }

    private static JsonObject page(JsonArray all, JsonObject pagination) {
        int offset = pagination == null ? 0 : (int) num(pagination, "offset");
        int limit = pagination == null || num(pagination, "limit") <= 0 ? all.size() : (int) num(pagination, "limit");
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) items.add(all.get(i));
        return obj("count", all.size(), "items", items, "strategy", "prefix");
    }

    /** A feature flag's variation for the user: the value in data.json's features (else its "default"). */
    private Reply feature(Req r) {
        String key = r.segment(0);
        JsonObject features = data.root.getAsJsonObject("features");
        boolean known = features.has(key);
        JsonElement v = known ? features.get(key) : features.get("default");
        // A flag may target users by attribute: {"attr=value": variation, ..., "default": variation}.
        if (v.isJsonObject()) {
            JsonObject custom = r.json.has("custom") ? r.json.getAsJsonObject("custom") : new JsonObject();
            JsonElement picked = v.getAsJsonObject().get("default");
            for (String rule : v.getAsJsonObject().keySet()) {
                String[] kv = rule.split("=", 2);
                if (kv.length == 2 && custom.has(kv[0]) && custom.get(kv[0]).getAsString().equals(kv[1])) picked = v.getAsJsonObject().get(rule);
            }
            v = picked;
        }
        return Http.json(200, obj("variation", v, "abTest", known, "relevantContext", r.json.toString(),
                "explanation", obj("kind", known ? "RULE_MATCH" : "FALLTHROUGH", "evalAttrs", arr(r.json.keySet()), "from", "stand-in", "ruleIdx", "0")));
    }
}
