/*
 * Stand-in for the travel agency's REST API that the app reads at R.string.server_location
 * (http://127.0.0.1:8377/api/). The real server can't be had here, so this one answers the app's
 * requests from stubs/data.json (read again at each request, so an edit shows on the next load)
 * and serves the pictures in stubs/media/ under /media/. Sailing and package dates are offsets in
 * days from today. Bookings are kept in memory and printed. Run it alone with main, or call
 * start() from a test (once per JVM).
 */
package com.quavetra.youlun.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInApiServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String BASE = "http://127.0.0.1:8377";
    static final Path DATA = Path.of("stubs/data.json");
    static final Path MEDIA = Path.of("stubs/media");
    static final Pattern DETAIL = Pattern.compile("(cruises|packages)/(\\w+)/");
    static final String[] PRICE_KEYS = {"first_second_adult_price", "third_fourth_adult_price",
            "third_fourth_child_price", "single_occupancy_price"};

    private static StandInApiServer running;
    private final List<JsonObject> bookings = new CopyOnWriteArrayList<>();

    public static synchronized StandInApiServer start() {
        if (running == null) {
            try {
                running = new StandInApiServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        start();
        System.out.println("Stand-in API on " + BASE + "/api/ (data: " + DATA.toAbsolutePath() + ")");
    }

    private StandInApiServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8377), 0);
        server.createContext("/api/", this::api);
        server.createContext("/media/", this::media);
        server.start();
    }

    /** Bookings received so far, oldest first. */
    public List<JsonObject> bookings() {
        return bookings;
    }

    private void media(HttpExchange ex) throws IOException {
        Path file = MEDIA.resolve(Path.of(ex.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file))
            send(ex, 200, "image/png", Files.readAllBytes(file));
        else
            send(ex, 404, "{\"detail\":\"Not found.\"}");
    }

    private void api(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rest = path.substring("/api/".length());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (ex.getRequestHeaders().getFirst("Authorization") == null) {
                send(ex, 401, "{\"detail\":\"Authentication credentials were not provided.\"}");
                return;
            }
            if (rest.equals("online-bookings/") && ex.getRequestMethod().equals("POST")) {
                book(ex);
                return;
            }
            JsonObject d = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
            Matcher m = DETAIL.matcher(rest);
            JsonElement answer = null;
            if (rest.equals("package-destinations/")) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : d.getAsJsonArray("destinations")) {
                    JsonObject x = e.getAsJsonObject();
                    if (ok(q, "recommended", v -> v.equalsIgnoreCase(s(x, "recommended"))))
                        list.add(o("id", x.get("id"), "name", s(x, "name"), "alternate_name", s(x, "alternate_name"),
                                "mobile_image", media(s(x, "image"))));
                }
                answer = page(list, q, path);
            } else if (rest.equals("cruises/") || rest.equals("cruises/search/")) {
                answer = page(cruises(d, q), q, path);
            } else if (rest.equals("packages/") || rest.equals("packages/search/")) {
                answer = page(packages(d, q), q, path);
            } else if (rest.equals("cruises/search/options/")) {
                answer = cruiseOptions(d);
            } else if (rest.equals("packages/options/")) {
                answer = packageOptions(d);
            } else if (m.matches()) {
                JsonObject x = find(d, m.group(1), m.group(2));
                if (x != null)
                    answer = m.group(1).equals("cruises") ? cruise(d, x, true) : pack(d, x, true);
            }
            if (answer == null)
                send(ex, 404, "{\"detail\":\"Not found.\"}");
            else
                send(ex, 200, answer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, o("detail", e.toString()).toString());
        }
    }

    private void book(HttpExchange ex) throws IOException {
        JsonObject b = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        if (blank(s(b, "phone")) && blank(s(b, "email"))) {
            send(ex, 400, "{\"detail\":\"phone or email is required\"}");
            return;
        }
        bookings.add(b);
        System.out.println("Stand-in API booking: " + b + " (Authorization: "
                + ex.getRequestHeaders().getFirst("Authorization") + ")");
        send(ex, 201, null);
    }

    // ---- single tickets

    private List<JsonObject> cruises(JsonObject d, Map<String, String> q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("cruises")) {
            JsonObject c = e.getAsJsonObject();
            int nights = c.getAsJsonArray("route").size() - 1;
            List<LocalDate> dates = departures(c);
            String line = s(find(d, "ships", s(c, "ship")), "line");
            if (ok(q, "destination", v -> v.equals(s(c, "dest")))
                    && ok(q, "cruise_line", v -> v.equals(line))
                    && ok(q, "month", v -> dates.stream().anyMatch(x -> x.toString().startsWith(v)))
                    && ok(q, "duration_min", v -> nights >= Integer.parseInt(v))
                    && ok(q, "duration_max", v -> nights <= Integer.parseInt(v)))
                list.add(cruise(d, c, false));
        }
        return list;
    }

    private JsonObject cruise(JsonObject d, JsonObject c, boolean detail) {
        JsonObject ship = find(d, "ships", s(c, "ship"));
        List<String> images = media(c.getAsJsonArray("images"));
        String id = s(c, "id");
        JsonArray base = c.getAsJsonArray("base");
        JsonObject r = o("id", id, "pk", id, "url", BASE + "/api/cruises/" + id + "/", "page_url",
                BASE + "/api/cruises/" + id + "/", "name", s(c, "name"), "price", yuan(base.get(0).getAsInt()),
                "image", images.get(0), "images", images, "package_type_value_formatted", "单船票",
                "cruise_line", line(d, s(ship, "line")));
        if (!detail)
            return r;
        JsonArray route = c.getAsJsonArray("route");
        JsonArray cabins = d.getAsJsonArray("cabins");
        List<Object> sailings = new ArrayList<>();
        List<LocalDate> dates = departures(c);
        for (int i = 0; i < dates.size(); i++) {
            List<Object> prices = new ArrayList<>();
            boolean call = c.getAsJsonArray("call").contains(new JsonPrimitive(i));
            for (int k = 0; k < cabins.size(); k++) {
                int v = base.get(k).getAsInt() + (i % 4) * 300;
                boolean sold = sold(c, i, k);
                prices.add(o("type_formatted", cabins.get(k).getAsString(),
                        "status", call ? "call" : sold ? "sold" : "available",
                        "value", call || sold ? null : String.valueOf(v), "value_formatted", call ? "电话咨询" : yuan(v)));
            }
            sailings.add(o("departure", dates.get(i).toString(),
                    "arrival", dates.get(i).plusDays(route.size() - 1).toString(), "prices", prices));
        }
        List<Object> itinerary = new ArrayList<>();
        for (int i = 0; i < route.size(); i++) {
            JsonObject p = find(d, "places", route.get(i).getAsString());
            itinerary.add(o("day_number", String.valueOf(i + 1), "arrival", arrival(p, i, route.size() - 1),
                    "departure", departure(p, i, route.size() - 1),
                    "shore", o("name", s(p, "name"), "description", s(p, "desc"))));
        }
        r.add("ship", ship(ship));
        r.add("sailings", j(sailings));
        r.add("itinerary", j(itinerary));
        return r;
    }

    private static List<LocalDate> departures(JsonObject c) {
        List<LocalDate> dates = new ArrayList<>();
        for (int i = 0; i < c.get("count").getAsInt(); i++)
            dates.add(LocalDate.now().plusDays(c.get("first").getAsInt() + (long) i * c.get("every").getAsInt()));
        return dates;
    }

    /** A "sold" entry [i, k] sells out cabin k of sailing i; [i] sells out the whole sailing. */
    private static boolean sold(JsonObject c, int sailing, int cabin) {
        for (JsonElement e : c.getAsJsonArray("sold")) {
            JsonArray a = e.getAsJsonArray();
            if (a.get(0).getAsInt() == sailing && (a.size() == 1 || a.get(1).getAsInt() == cabin))
                return true;
        }
        return false;
    }

    private JsonObject cruiseOptions(JsonObject d) {
        TreeSet<String> dests = new TreeSet<>(), lines = new TreeSet<>();
        TreeSet<YearMonth> months = new TreeSet<>();
        for (JsonElement e : d.getAsJsonArray("cruises")) {
            JsonObject c = e.getAsJsonObject();
            dests.add(s(c, "dest"));
            lines.add(s(find(d, "ships", s(c, "ship")), "line"));
            for (LocalDate x : departures(c))
                months.add(YearMonth.from(x));
        }
        return o("destinations", named(d, "destinations", dests), "lines", named(d, "lines", lines),
                "month", months(months));
    }

    // ---- packages

    private List<JsonObject> packages(JsonObject d, Map<String, String> q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            int nights = p.getAsJsonArray("route").size() - 1;
            String month = start(p).toString();
            if (ok(q, "visible", v -> v.equalsIgnoreCase(s(p, "visible")))
                    && ok(q, "destination", v -> v.equals(s(p, "dest")))
                    && ok(q, "departure_city", v -> v.equals(s(p, "from")))
                    && ok(q, "departure_month", month::startsWith)
                    && ok(q, "nights_min", v -> nights >= Integer.parseInt(v))
                    && ok(q, "nights_max", v -> nights <= Integer.parseInt(v)))
                list.add(pack(d, p, false));
        }
        return list;
    }

    private JsonObject pack(JsonObject d, JsonObject p, boolean detail) {
        JsonObject ship = find(d, "ships", s(p, "ship"));
        List<String> images = media(p.getAsJsonArray("images"));
        int id = p.get("id").getAsInt();
        int lowest = Integer.MAX_VALUE;
        for (JsonElement e : p.getAsJsonArray("prices"))
            lowest = Math.min(lowest, e.getAsJsonArray().get(3).getAsInt());
        String url = BASE + "/api/packages/" + id + "/";
        JsonObject r = o("id", String.valueOf(id), "url", url, "name", s(p, "name"), "price", yuan(lowest),
                "image", images.get(0), "images", images, "package_type_value_formatted", s(p, "type"),
                "cruise_line", line(d, s(ship, "line")));
        if (!detail)
            return r;
        JsonArray route = p.getAsJsonArray("route");
        int last = route.size() - 1;
        LocalDate start = start(p);
        List<Object> cities = new ArrayList<>(), visa = new ArrayList<>(), prices = new ArrayList<>();
        List<Object> itineraries = new ArrayList<>();
        for (JsonElement e : route)
            if (e.getAsInt() != 0 && !cities.contains(city(d, e.getAsString())))
                cities.add(city(d, e.getAsString()));
        for (JsonElement e : p.getAsJsonArray("visa"))
            visa.add(find(d, "visas", e.getAsString()));
        JsonArray cats = p.getAsJsonArray("prices");
        for (int n = 0; n < cats.size(); n++) {
            JsonArray a = cats.get(n).getAsJsonArray();
            int min = a.get(7).getAsInt(), max = a.get(8).getAsInt(), rooms = a.get(9).getAsInt();
            List<Object> availability = new ArrayList<>();
            for (int k = min; k <= max; k++)
                availability.add(o("occupancy", String.valueOf(k), "occupancy_formatted", k + "人",
                        "amount", String.valueOf(rooms)));
            JsonObject price = o("id", String.valueOf(id * 10 + n), "cabin_type", a.get(0).getAsString(),
                    "cabin_name", blank(a.get(1).getAsString()) ? null : a.get(1).getAsString(),
                    "cabin_grade", a.get(2).getAsString(), "occupancy_min", String.valueOf(min),
                    "occupancy_max", String.valueOf(max), "amount_sum", String.valueOf(rooms * (max - min + 1)),
                    "package_availability", availability);
            for (int k = 0; k < PRICE_KEYS.length; k++) {
                int v = a.get(3 + k).getAsInt();
                price.add(PRICE_KEYS[k], j(v == 0 ? null : String.valueOf(v)));
                price.add("distributors_" + PRICE_KEYS[k], j(v == 0 ? null : String.valueOf(v - v / 20)));
            }
            prices.add(price);
        }
        int transport = id * 1000;
        for (int i = 0; i <= last; i++) {
            JsonObject place = find(d, "places", route.get(i).getAsString());
            List<Object> ways = new ArrayList<>();
            for (String[] way : new String[][] {{"air", "airplane"}, {"train", "trian"}})
                if (p.has(way[0]) && (i == 0 || i == last))
                    ways.add(o("id", String.valueOf(++transport), "transportation_type", way[1],
                            "name", p.getAsJsonArray(way[0]).get(i == 0 ? 0 : 1).getAsString()));
            if (!s(place, "id").equals("0") && i != 0 && i != last)
                ways.add(o("id", String.valueOf(++transport), "transportation_type", "bus", "name", "岸上观光巴士"));
            String arrival = arrival(place, i, last), departure = departure(place, i, last);
            if (arrival != null || departure != null)
                ways.add(o("id", String.valueOf(++transport), "transportation_type", "ship", "name",
                        arrival == null ? departure + " 离港" : departure == null ? arrival + " 抵港"
                                : arrival + " 抵港，" + departure + " 离港"));
            itineraries.add(o("id", String.valueOf(id * 100 + i + 1), "day_number", String.valueOf(i + 1),
                    "cities", List.of(city(d, s(place, "id"))), "transportations", ways,
                    "description", "<p><b>" + s(place, "name") + "</b></p><p>" + s(place, "desc") + "</p>",
                    "has_hotel", i < last, "hotel", i < last ? s(ship, "name") : null,
                    "hotel_info", i < last ? s(ship, "name") + " 船上住宿" : null,
                    "has_dining", "true", "dining", "邮轮主餐厅",
                    "dining_info", i == 0 ? "晚餐" : i == last ? "早餐" : "早餐、午餐、晚餐",
                    "images", List.of(images.get(0))));
        }
        JsonObject from = city(d, s(p, "from"));
        Object[] more = {"package_id", "YL" + id, "subtitle", s(p, "subtitle"), "recommendation_info", s(p, "reason"),
                "departure_date", start.toString(), "return_date", start.plusDays(last).toString(),
                "sales_start_date", LocalDate.now().minusDays(30).toString(),
                "sales_end_date", start.minusDays(7).toString(),
                "visa_delivery_deadline", start.minusDays(21).toString(),
                "nights", String.valueOf(last), "days", String.valueOf(last + 1), "package_type", "cruise_package",
                "recommended", p.get("recommended"), "bookable", p.get("visible"), "page_url", url,
                "ship", ship(ship), "departure_city", from, "return_city", from, "cities", cities, "visa", visa,
                "prices", prices, "itineraries", itineraries};
        for (int i = 0; i < more.length; i += 2)
            r.add((String) more[i], j(more[i + 1]));
        for (Map.Entry<String, JsonElement> t : d.getAsJsonObject("texts").entrySet())
            r.add(t.getKey(), p.has(t.getKey()) ? p.get(t.getKey()) : t.getValue());
        return r;
    }

    private static LocalDate start(JsonObject p) {
        return LocalDate.now().plusDays(p.get("start").getAsInt());
    }

    private JsonObject packageOptions(JsonObject d) {
        TreeSet<String> dests = new TreeSet<>(), cities = new TreeSet<>();
        TreeSet<YearMonth> months = new TreeSet<>();
        for (JsonElement e : d.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("visible").getAsBoolean())
                continue;
            dests.add(s(p, "dest"));
            cities.add(s(p, "from"));
            months.add(YearMonth.from(start(p)));
        }
        return o("destinations", named(d, "destinations", dests), "cities", named(d, "places", cities),
                "months", months(months));
    }

    // ---- shared pieces

    /** Times of a port day: none at sea, no arrival on the first day, no departure on the last. */
    private static String arrival(JsonObject place, int day, int last) {
        return day == 0 || s(place, "id").equals("0") ? null : day == last ? "07:00" : "08:00";
    }

    private static String departure(JsonObject place, int day, int last) {
        return day == last || s(place, "id").equals("0") ? null : day == 0 ? "17:00" : "18:00";
    }

    private static JsonObject line(JsonObject d, String id) {
        JsonObject l = find(d, "lines", id);
        return o("id", l.get("id"), "name", s(l, "name"), "alternate_name", s(l, "alternate_name"),
                "logo_url", media(s(l, "logo")));
    }

    private static JsonObject ship(JsonObject ship) {
        JsonObject r = ship.deepCopy();
        r.add("images", j(media(ship.getAsJsonArray("images"))));
        return r;
    }

    private static JsonObject city(JsonObject d, String id) {
        JsonObject p = find(d, "places", id);
        return o("id", p.get("id"), "name", s(p, "name"), "latitude", p.get("lat"), "longitude", p.get("lng"));
    }

    /** {id, name} of the rows of a table whose ids are given, in the table's order. */
    private static List<Object> named(JsonObject d, String table, TreeSet<String> ids) {
        List<Object> r = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray(table))
            if (ids.contains(s(e.getAsJsonObject(), "id")))
                r.add(o("id", e.getAsJsonObject().get("id"), "name", s(e.getAsJsonObject(), "name")));
        return r;
    }

    private static List<Object> months(TreeSet<YearMonth> months) {
        List<Object> r = new ArrayList<>();
        for (YearMonth m : months)
            r.add(o("title", m.getYear() + "年" + m.getMonthValue() + "月", "value", m.toString()));
        return r;
    }

    /** One page by limit (default 10) and offset; next and previous keep the other parameters. */
    private static JsonObject page(List<JsonObject> all, Map<String, String> q, String path) {
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 10;
        int offset = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0;
        int n = all.size();
        return o("count", n, "next", offset + limit < n ? link(path, q, limit, offset + limit) : null,
                "previous", offset > 0 ? link(path, q, limit, Math.max(0, offset - limit)) : null,
                "results", new ArrayList<Object>(all.subList(Math.min(offset, n), Math.min(offset + limit, n))));
    }

    private static String link(String path, Map<String, String> q, int limit, int offset) {
        Map<String, String> m = new LinkedHashMap<>(q);
        m.put("limit", String.valueOf(limit));
        m.put("offset", String.valueOf(offset));
        StringBuilder b = new StringBuilder(BASE + path);
        for (Map.Entry<String, String> e : m.entrySet())
            b.append(b.indexOf("?") < 0 ? "?" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        return b.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null)
            for (String pair : raw.split("&"))
                if (!pair.isEmpty()) {
                    String[] kv = pair.split("=", 2);
                    q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
        return q;
    }

    /** True when the parameter is absent or empty, or when its value passes the test. */
    private static boolean ok(Map<String, String> q, String key, Predicate<String> test) {
        String v = q.get(key);
        return blank(v) || test.test(v);
    }

    private static JsonObject find(JsonObject d, String table, String id) {
        for (JsonElement e : d.getAsJsonArray(table))
            if (id.equals(s(e.getAsJsonObject(), "id")))
                return e.getAsJsonObject();
        return null;
    }

    private static String media(String name) {
        return BASE + "/media/" + name + ".png";
    }

    private static List<String> media(JsonArray names) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : names)
            r.add(media(e.getAsString()));
        return r;
    }

    private static String yuan(int value) {
        return String.format("￥%,d", value);
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private static String s(JsonObject x, String key) {
        JsonElement e = x.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            r.add((String) kv[i], j(kv[i + 1]));
        return r;
    }

    private static JsonElement j(Object v) {
        return GSON.toJsonTree(v);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json == null ? null : json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (body != null)
            ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (body != null)
                out.write(body);
        }
    }
}
