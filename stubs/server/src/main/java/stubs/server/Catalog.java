/*
 * The backend stand-in's read-only data (data.json beside this class): countries with their
 * payment types, cities and areas, verticals, cuisines, restaurants with menus, plans and offers.
 * Shapes them into the JSON the app's models read (field names from their @SerializedName), and
 * finds the nearest area to a point.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubs.server.Http.arr;
import static stubs.server.Http.bool;
import static stubs.server.Http.num;
import static stubs.server.Http.obj;
import static stubs.server.Http.str;

final class Catalog {

    final JsonObject root;

    Catalog(JsonObject root) {
        this.root = root;
    }

    static Catalog load() throws IOException {
        try (InputStream in = Catalog.class.getResourceAsStream("/data.json")) {
            if (in == null) throw new IOException("data.json not on the class path");
            return new Catalog(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = root.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    // Countries, cities, areas

    JsonObject country(String id) {
        for (JsonObject c : list("countries")) if (String.valueOf(c.get("id").getAsInt()).equals(id)) return c;
        return null;
    }

    JsonObject countryOrFirst(String id) {
        JsonObject c = id == null ? null : country(id.trim());
        return c != null ? c : list("countries").get(0);
    }

    JsonObject countryOfArea(String areaId) {
        for (JsonObject c : list("countries"))
            for (JsonObject city : list(c, "cities"))
                for (JsonObject a : list(city, "areas")) if (str(a, "area_id").equals(areaId)) return c;
        return null;
    }

    /** The area (with its city added as city/city_id/city_ar) of that id, or null. */
    JsonObject area(String areaId) {
        if (areaId == null) return null;
        for (JsonObject c : list("countries"))
            for (JsonObject city : list(c, "cities"))
                for (JsonObject a : list(city, "areas"))
                    if (str(a, "area_id").equals(areaId.trim())) return withCity(a, city, c);
        return null;
    }

    private static JsonObject withCity(JsonObject a, JsonObject city, JsonObject country) {
        JsonObject o = a.deepCopy();
        o.addProperty("city_id", str(city, "id"));
        o.addProperty("city", str(city, "name"));
        o.addProperty("country_id", country.get("id").getAsInt());
        o.addProperty("country", str(country, "name"));
        return o;
    }

    /** Nearest area to the point, in one country or (countryId null) in all, with distance_km. */
    JsonObject nearestArea(double lat, double lng, String countryId) {
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonObject c : list("countries")) {
            if (countryId != null && !String.valueOf(c.get("id").getAsInt()).equals(countryId)) continue;
            for (JsonObject city : list(c, "cities"))
                for (JsonObject a : list(city, "areas")) {
                    double km = km(lat, lng, num(a, "latitude"), num(a, "longitude"));
                    if (km < bestKm) {
                        bestKm = km;
                        best = withCity(a, city, c);
                    }
                }
        }
        if (best != null) best.addProperty("distance_km", bestKm);
        return best;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    JsonObject countryJson(JsonObject c, String selectedId, String base) {
        JsonObject o = obj("id", c.get("id").getAsInt(), "name", str(c, "name"), "name_ar", str(c, "name_ar"),
                "cur", str(c, "cur"), "cur_ar", str(c, "cur_ar"), "dec_places", str(c, "dec_places"),
                "has_cities", str(c, "has_cities"), "is_selected", String.valueOf(c.get("id").getAsInt()).equals(selectedId),
                "img", img(base, str(c, "img")), "iso_code", str(c, "iso_code"), "customer_care_number", str(c, "customer_care_number"),
                "iso_code_three", str(c, "iso_code_three"), "phone_country_code", str(c, "phone_country_code"),
                "checkout_enabled", bool(c, "checkout_enabled"));
        JsonArray pay = new JsonArray();
        for (JsonObject p : list(c, "payment")) {
            JsonObject q = p.deepCopy();
            q.addProperty("selected_image", img(base, str(p, "selected_image")));
            q.addProperty("unselected_image", img(base, str(p, "unselected_image")));
            q.addProperty("selected", false);
            pay.add(q);
        }
        o.add("payment", pay);
        return o;
    }

    JsonObject citiesJson(JsonObject c) {
        JsonArray cities = new JsonArray();
        for (JsonObject city : list(c, "cities")) {
            JsonArray areas = new JsonArray();
            for (JsonObject a : list(city, "areas"))
                areas.add(obj("is_address", false, "address_id", null, "address_name", null,
                        "latitude", num(a, "latitude"), "longitude", num(a, "longitude"), "google_area", str(a, "area_name"),
                        "area_id", str(a, "area_id"), "area_name", str(a, "area_name"), "area_name_ar", str(a, "area_name_ar"),
                        "main_area_id", str(a, "area_id")));
            cities.add(obj("id", str(city, "id"), "name", str(city, "name"), "name_ar", str(city, "name_ar"),
                    "address", false, "areas", areas));
        }
        return obj("cities", cities);
    }

    // Verticals and cuisines

    JsonObject vertical(String id) {
        for (JsonObject v : list("verticals")) if (str(v, "vertical_id").equals(id)) return v;
        return null;
    }

    JsonObject verticalJson(JsonObject v, String base) {
        JsonObject o = v.deepCopy();
        for (String k : new String[]{"default_image", "selected_image", "cover_photo"}) o.addProperty(k, img(base, str(v, k)));
        String n = str(v, "name").toLowerCase(Locale.ROOT);
        o.addProperty("no_orders_icon", img(base, "images/no_orders_" + n + ".png"));
        o.addProperty("no_data_icon", img(base, "images/no_data_" + n + ".png"));
        o.addProperty("no_orders_msg_en", "No " + n + " orders yet");
        o.addProperty("no_orders_msg_ar", "لا توجد طلبات بعد");
        o.addProperty("browse_text_en", "Browse " + n);
        o.addProperty("browse_text_ar", "تصفح " + str(v, "name_ar"));
        o.addProperty("search_text_en", "Search " + n);
        o.addProperty("search_text_ar", "ابحث في " + str(v, "name_ar"));
        o.addProperty("filter_text_en", "Filter " + n);
        o.addProperty("filter_text_ar", "تصفية");
        o.addProperty("no_data_label_en", "Nothing here");
        o.addProperty("no_data_label_ar", "لا يوجد شيء هنا");
        o.addProperty("no_data_msg_en", "No " + n + " deliver to this area yet");
        o.addProperty("no_data_msg_ar", "لا يوجد توصيل لهذه المنطقة بعد");
        o.addProperty("special_instruction_en", "Special instructions");
        o.addProperty("special_instruction_ar", "تعليمات خاصة");
        o.addProperty("shop_is_closed_label_en", "Closed");
        o.addProperty("shop_is_closed_label_ar", "مغلق");
        o.addProperty("area_not_deliver_msg_en", "This shop does not deliver to your area");
        o.addProperty("area_not_deliver_msg_ar", "هذا المتجر لا يوصل إلى منطقتك");
        o.addProperty("change_shop_msg_en", "Your cart holds items from another shop. Empty it?");
        o.addProperty("change_shop_msg_ar", "سلتك تحتوي على أصناف من متجر آخر. هل تريد إفراغها؟");
        o.addProperty("change_shop_title_en", "Change shop");
        o.addProperty("change_shop_title_ar", "تغيير المتجر");
        o.addProperty("restaurant_not_taking_orders_en", "Not taking orders right now");
        o.addProperty("restaurant_not_taking_orders_ar", "لا يستقبل الطلبات حالياً");
        return o;
    }

    JsonObject cuisine(String id) {
        for (JsonObject c : list("cuisines")) if (str(c, "id").equals(id)) return c;
        return null;
    }

    JsonArray cuisinesJson(List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            JsonObject c = cuisine(id);
            if (c != null) a.add(obj("id", id, "name_en", str(c, "name_en"), "name_ar", str(c, "name_ar"), "selected", false));
        }
        return a;
    }

    // Restaurants and menus

    JsonObject restaurant(String id) {
        for (JsonObject r : list("restaurants")) if (str(r, "id").equals(id)) return r;
        return null;
    }

    /** The menu item of that id, with restaurant_id and category name added. */
    JsonObject item(String itemId) {
        for (JsonObject r : list("restaurants"))
            for (JsonObject cat : list(r, "categories"))
                for (JsonObject it : list(cat, "items"))
                    if (str(it, "id").equals(itemId)) {
                        JsonObject o = it.deepCopy();
                        o.addProperty("restaurant_id", str(r, "id"));
                        o.addProperty("category", str(cat, "name_en"));
                        return o;
                    }
        return null;
    }

    /** The restaurant's local time; the property backend.now (a zoned date-time) pins it, as the tests do. */
    ZonedDateTime now(JsonObject restaurant) {
        JsonObject c = country(String.valueOf(restaurant.get("country_id").getAsInt()));
        String pinned = System.getProperty("backend.now");
        ZonedDateTime now = pinned == null ? ZonedDateTime.now() : ZonedDateTime.parse(pinned);
        return now.withZoneSameInstant(ZoneId.of(str(c, "timezone")));
    }

    /** 1 open, 2 closed (pre-order only), from the opening hours in the restaurant's own time zone. */
    int status(JsonObject r) {
        ZonedDateTime t = now(r);
        double h = t.getHour() + t.getMinute() / 60.0;
        double opens = num(r, "opens"), closes = num(r, "closes");
        boolean open = (h >= opens && h < closes) || (h + 24 >= opens && h + 24 < closes);
        return open ? 1 : 2;
    }

    String eta(JsonObject r, boolean arabic) {
        return (int) num(r, "eta_min") + "-" + (int) num(r, "eta_max") + (arabic ? " دقيقة" : " min");
    }

    JsonObject summaryJson(JsonObject r, boolean favourite, boolean arabic, String base) {
        int status = status(r);
        String next = status == 1 ? "Now" : String.format(Locale.ROOT, "Opens at %02d:00", (int) num(r, "opens") % 24);
        String nextAr = status == 1 ? "الآن" : String.format(Locale.ROOT, "يفتح الساعة %02d:00", (int) num(r, "opens") % 24);
        return obj("id", str(r, "id"), "name", arabic ? str(r, "name_ar") : str(r, "name_en"),
                "name_ar", str(r, "name_ar"), "name_en", str(r, "name_en"),
                "tagline_en", str(r, "tagline_en"), "tagline_ar", str(r, "tagline_ar"),
                "image", img(base, str(r, "image")), "logo", img(base, str(r, "logo")),
                "average_eta", eta(r, arabic), "average_eta_en", eta(r, false), "average_eta_ar", eta(r, true),
                "location_id", str(r, "id"), "status", status, "location_type", r.get("vertical_id").getAsInt() == 1 ? 1 : 2,
                "cuisines", cuisinesJson(strings(r, "cuisines")),
                "nearest_delivery_time_en", next, "nearest_delivery_time_ar", nextAr,
                "badge", null, "is_favorite", favourite, "marketing_note", null, "isCPC", false);
    }

    JsonObject homeModelJson(JsonObject r, boolean favourite, boolean arabic, String base) {
        JsonObject o = summaryJson(r, favourite, arabic, base);
        double vat = num(r, "vat");
        JsonArray areaNames = new JsonArray();
        // The app checks an area against these by its id (cart location check, re-order).
        for (String a : strings(r, "areas")) areaNames.add(a);
        o.add("delivery_areas", areaNames);
        o.addProperty("delivery_fee", num(r, "delivery_fee"));
        o.addProperty("min_charge", num(r, "min_charge"));
        o.addProperty("municipality_tax", 0.0);
        o.addProperty("service_charge_tax", 0.0);
        o.addProperty("tourism_tax", 0.0);
        o.addProperty("country_vat_tax", vat);
        o.addProperty("restaurant_vat_tax", vat);
        o.addProperty("vat_applied", vat > 0);
        o.addProperty("support_delivery", bool(r, "support_delivery"));
        o.addProperty("support_pick_up", bool(r, "support_pick_up"));
        o.addProperty("location_area_name", str(r, "area_name"));
        o.addProperty("location_latitude", num(r, "latitude"));
        o.addProperty("location_longitude", num(r, "longitude"));
        o.addProperty("location_phone", str(r, "phone"));
        o.addProperty("only_cash", bool(r, "only_cash"));
        o.addProperty("open", status(r) == 1);
        return o;
    }

    static double beforeTax(double price, double vat) {
        return Math.round(price / (1 + vat / 100) * 1000) / 1000.0;
    }

    JsonObject menuItemJson(JsonObject it, double vat, String base) {
        JsonArray options = new JsonArray();
        for (JsonObject group : list(it, "options")) {
            JsonArray subs = new JsonArray();
            for (JsonObject s : list(group, "options"))
                subs.add(obj("available", true, "id", str(s, "id"), "name", str(s, "name"), "name_ar", str(s, "name_ar"),
                        "price", num(s, "price"), "price_before_tax", beforeTax(num(s, "price"), vat)));
            options.add(obj("required", bool(group, "required"), "single", bool(group, "single"),
                    "option_limit", (int) num(group, "option_limit"), "option_min", (int) num(group, "option_min"),
                    "type", str(group, "type"), "type_ar", str(group, "type_ar"), "value", str(group, "type"), "options", subs));
        }
        String image = "images/item_" + str(it, "id") + ".png";
        return obj("id", str(it, "id"), "price", num(it, "price"), "price_before_tax", beforeTax(num(it, "price"), vat),
                "description_en", str(it, "description_en"), "description_ar", str(it, "description_ar"),
                "name_ar", str(it, "name_ar"), "name_en", str(it, "name_en"),
                "image_rectangle_mobile", img(base, image), "image", img(base, image),
                "prep_time", str(it, "prep_time"), "extra_time", false, "options", options);
    }

    JsonArray categoriesJson(JsonObject r, String base) {
        JsonArray cats = new JsonArray();
        double vat = num(r, "vat");
        for (JsonObject cat : list(r, "categories")) {
            JsonArray items = new JsonArray();
            for (JsonObject it : list(cat, "items")) items.add(menuItemJson(it, vat, base));
            // Level "1" is the menu's top (most-selling) strip; the menu's own categories are level "2".
            JsonObject c = categoryJson(str(cat, "name_en"), str(cat, "name_ar"), items, base);
            // Categories of one aisle are served nested under it, in data order.
            String aisle = cat.has("aisle_en") ? str(cat, "aisle_en") : null;
            if (aisle == null) {
                cats.add(c);
                continue;
            }
            JsonObject parent = null;
            for (JsonElement e : cats) if (str(e.getAsJsonObject(), "name_en").equals(aisle)) parent = e.getAsJsonObject();
            if (parent == null) cats.add(parent = categoryJson(aisle, str(cat, "aisle_ar"), new JsonArray(), base));
            parent.getAsJsonArray("nested_categories").add(c);
        }
        return cats;
    }

    private static JsonObject categoryJson(String nameEn, String nameAr, JsonArray items, String base) {
        return obj("name_ar", nameAr, "name_en", nameEn, "level", "2", "description_en", "", "description_ar", "",
                "image", img(base, "images/category_" + nameEn.toLowerCase(Locale.ROOT).replace(' ', '_') + ".png"),
                "items", items, "nested_categories", new JsonArray());
    }

    /** Image names in the data are relative ("images/x.png"); the app gets them on this server. */
    static String img(String base, String name) {
        if (name == null || name.isEmpty()) return "";
        return name.startsWith("http") ? name : base + name;
    }

    JsonObject planJson(JsonObject p, boolean arabic) {
        JsonObject o = p.deepCopy();
        o.addProperty("name", arabic ? str(p, "name_ar") : str(p, "name_en"));
        o.addProperty("cycle", arabic ? str(p, "cycle_ar") : str(p, "cycle_en"));
        return o;
    }

    JsonObject plan(int id) {
        for (JsonObject p : list("subscription_plans")) if (p.get("id").getAsInt() == id) return p;
        return null;
    }
}
