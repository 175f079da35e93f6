/*
 * Stand-in for the app's backend, for tests and the start (the real servers can't be had here).
 * One in-process HTTP server on 127.0.0.1 at a free port answers what the app calls:
 *   mobile_app_api/  the REST API of ApiInterface (sign-in, accounts, media, posts, inbox, reviews, ...)
 *   backend/         the device API (create_user_device, logout_user)
 *   uploads/         the uploads host (signed multipart POST answering an XML PostResponse; GET serves the file)
 *   cloudinary/      Cloudinary's upload API (v1_1/{cloud}/{image|video|auto}/upload; GET serves the file under any
 *                    path ending in its public id, with or without its extension, as delivery URLs do)
 * Data lives in memory, seeded from backend.json on each start(). Sign-in checks the seeded password and
 * issues a token that every other API call sends in X-Welleren-API-Key (none or unknown: 401).
 * start() sets the system properties rallio.app.url, rallio.backend.url, rallio.uploads.url and
 * rallio.cloudinary.url, which the app reads for its base URLs.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

public final class Backend {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter ZONED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC);
    private static final List<Route> ROUTES = new ArrayList<>();
    private static final Map<String, Integer> SESSIONS = new HashMap<>();
    private static final Map<String, Blob> FILES = new HashMap<>();
    /** The requests the stand-in received since start(), as "GET /path". */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;
    private static String base;
    private static int port;
    private static JsonObject db;

    private Backend() {
    }

    /** Starts the server, or reseeds the running one; a restart takes the last port again when it is free (the app caches its clients). */
    public static synchronized String start() {
        try {
            db = JsonParser.parseString(seed()).getAsJsonObject();
            if (server == null) {
                try {
                    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                } catch (IOException e) {
                    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                }
                server.createContext("/", Backend::serve);
                server.start();
                port = server.getAddress().getPort();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        SESSIONS.clear();
        FILES.clear();
        REQUESTS.clear();
        base = "http://127.0.0.1:" + port + "/";
        for (JsonObject e : all("calendar_events", e -> !e.has("occurrences"))) occur(e, e);
        System.setProperty("rallio.app.url", appUrl());
        System.setProperty("rallio.backend.url", backendUrl());
        System.setProperty("rallio.uploads.url", uploadsUrl());
        System.setProperty("rallio.cloudinary.url", cloudinaryUrl());
        return base;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static String appUrl() {
        return base + "mobile_app_api/";
    }

    public static String backendUrl() {
        return base + "backend/";
    }

    public static String uploadsUrl() {
        return base + "uploads/";
    }

    public static String cloudinaryUrl() {
        return base + "cloudinary";
    }

    /** The records the stand-in holds now under one name of backend.json (users, saved_posts, ...). */
    public static synchronized JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    private static String seed() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/backend.json")), StandardCharsets.UTF_8);
    }

    // ---- HTTP plumbing

    private interface Handler {
        Object run(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean auth;
        final Handler h;

        Route(String method, String path, boolean auth, Handler h) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.auth = auth;
            this.h = h;
        }
    }

    private static final class Http extends RuntimeException {
        final int code;

        Http(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Blob {
        final byte[] data;
        final String type;

        Blob(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private static final class Part {
        String name, filename, type;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final class Req {
        String method, path;
        final Map<String, List<String>> query = new HashMap<>();
        String key, contentType;
        byte[] body;
        JsonObject json = new JsonObject();
        Map<String, Part> parts = new LinkedHashMap<>();
        Matcher m;
        JsonObject user;

        String q(String k) {
            List<String> v = query.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int id(int group) {
            try {
                return Integer.parseInt(m.group(group));
            } catch (NumberFormatException e) {
                throw new Http(404, "Not found");
            }
        }

        String g(int group) {
            return m.group(group);
        }

        String field(String name) {
            Part p = parts.get(name);
            return p == null ? null : p.text();
        }
    }

    /** A response other than 200 JSON. */
    private static final class Res {
        final int code;
        final String type;
        final byte[] data;

        Res(int code, String type, byte[] data) {
            this.code = code;
            this.type = type;
            this.data = data;
        }
    }

    private static void open(String method, String path, Handler h) {
        ROUTES.add(new Route(method, path, false, h));
    }

    private static void app(String method, String path, Handler h) {
        ROUTES.add(new Route(method, "/mobile_app_api/" + path, true, h));
    }

    private static void serve(HttpExchange ex) throws IOException {
        Object out;
        int code = 200;
        synchronized (Backend.class) {
            try {
                out = dispatch(request(ex));
            } catch (Http e) {
                code = e.code;
                out = obj("statusCode", e.code, "message", e.getMessage());
            } catch (Exception e) {
                code = 500;
                out = obj("statusCode", 500, "message", String.valueOf(e));
            }
        }
        Res res = out instanceof Res ? (Res) out : new Res(code, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, res.data.length == 0 ? -1 : res.data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(res.data);
        }
    }

    private static Req request(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        r.key = ex.getRequestHeaders().getFirst("X-Welleren-API-Key");
        r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        r.body = ex.getRequestBody().readAllBytes();
        if (r.contentType.startsWith("multipart/")) r.parts = multipart(r.body, r.contentType);
        else if (r.body.length > 0 && r.contentType.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.json = e.getAsJsonObject();
        }
        return r;
    }

    private static Object dispatch(Req r) throws Exception {
        REQUESTS.add(r.method + " " + r.path);
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            Matcher m = route.path.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            r.m = m;
            if (route.auth) {
                Integer uid = r.key == null ? null : SESSIONS.get(r.key);
                if (uid == null) throw new Http(401, "Invalid or missing API key");
                r.user = find("users", uid);
            }
            Object out = route.h.run(r);
            return out == null ? new JsonObject() : out;
        }
        throw new Http(pathKnown ? 405 : 404, "No route for " + r.method + " " + r.path);
    }

    private static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<>();
        byte[] bnd = ("--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, bnd, 0);
        while (pos >= 0) {
            int start = pos + bnd.length;
            if (start + 1 >= body.length || body[start] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, bnd, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = match(head, "name=\"([^\"]*)\"");
            p.filename = match(head, "filename=\"([^\"]*)\"");
            p.type = match(head, "(?i)content-type:\\s*([^\\r\\n]+)");
            p.data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            parts.put(p.name, p);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String match(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    // ---- JSON and store helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    private static JsonElement tree(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    private static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static Integer n(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? null : (int) Double.parseDouble(v);
    }

    private static boolean b(JsonObject o, String k) {
        return "true".equals(s(o, k));
    }

    private static boolean truthy(String v) {
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static JsonArray a(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject o(JsonObject parent, String k) {
        JsonElement e = parent == null ? null : parent.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The body's object under key, or the body itself when the client sent it unwrapped. */
    private static JsonObject body(Req r, String key) {
        JsonObject inner = o(r.json, key);
        return inner != null ? inner : r.json;
    }

    private static List<JsonObject> all(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(String table, int id) {
        for (JsonElement e : table(table)) if (Integer.valueOf(id).equals(n(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new Http(404, "Not found");
    }

    private static JsonObject insert(String table, JsonObject rec) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, n(e.getAsJsonObject(), "id"));
        rec.addProperty("id", max + 1);
        table(table).add(rec);
        return rec;
    }

    private static void delete(String table, Predicate<JsonObject> p) {
        all(table, p).forEach(table(table)::remove);
    }

    /** Copies the non-null fields of src into target, except the keys the server owns. */
    private static JsonObject merge(JsonObject target, JsonObject src, String... owned) {
        Set<String> skip = new HashSet<>(Arrays.asList(owned));
        skip.add("id");
        for (Map.Entry<String, JsonElement> e : src.entrySet())
            if (!skip.contains(e.getKey()) && !e.getValue().isJsonNull()) target.add(e.getKey(), e.getValue().deepCopy());
        return target;
    }

    private static String now() {
        return STAMP.format(Instant.now());
    }

    private static boolean like(String q, JsonObject o, String... keys) {
        if (empty(q)) return true;
        for (String k : keys) {
            String[] path = k.split("\\.");
            JsonObject at = o;
            for (int i = 0; i < path.length - 1; i++) at = o(at, path[i]);
            String v = s(at, path[path.length - 1]);
            if (v != null && v.toLowerCase().contains(q.toLowerCase())) return true;
        }
        return false;
    }

    private static long epoch(String v) {
        if (v.matches("\\d+")) return Long.parseLong(v);
        try {
            return OffsetDateTime.parse(v).toEpochSecond();
        } catch (Exception e) {
            return v.length() >= 19 ? LocalDateTime.parse(v.substring(0, 19)).toEpochSecond(ZoneOffset.UTC)
                    : LocalDate.parse(v.substring(0, 10)).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        }
    }

    /** date_range "from,to": unix seconds or ISO dates (a date "to" takes in its whole day). */
    private static boolean inRange(String date, String range) {
        if (empty(range)) return true;
        if (date == null) return false;
        String[] ft = range.split(",");
        long t = epoch(date);
        long to = ft.length < 2 ? Long.MAX_VALUE : epoch(ft[1].trim()) + (ft[1].trim().matches("\\d{4}-\\d{2}-\\d{2}") ? 86399 : 0);
        return t >= epoch(ft[0].trim()) && t <= to;
    }

    private static JsonObject page(Req r, String key, List<JsonObject> items) {
        int per = r.q("per_page") != null ? Integer.parseInt(r.q("per_page")) : n(o(db, "settings"), "per_page");
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(r.q("page")));
        } catch (Exception ignored) {
        }
        int from = Math.min(items.size(), (page - 1) * per);
        return obj(key, arr(items.subList(from, Math.min(items.size(), from + per))));
    }

    private static Comparator<JsonObject> desc(String k) {
        return Comparator.comparing((JsonObject x) -> String.valueOf(s(x, k))).reversed();
    }

    private static Comparator<JsonObject> byIdDesc() {
        return Comparator.comparing((JsonObject x) -> n(x, "id")).reversed();
    }

    private static Set<Integer> ids(JsonObject o, String k) {
        Set<Integer> out = new HashSet<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsInt());
        return out;
    }

    private static String name(JsonObject user) {
        return s(user, "first_name") + " " + s(user, "last_name");
    }

    // ---- access

    private static JsonObject account(Req r, int id) {
        JsonObject a = find("accounts", id);
        if (!ids(r.user, "account_ids").contains(id)) throw new Http(403, "No access to this account");
        return a;
    }

    /** A record of one of the user's accounts, or a brand record of one of their brands. */
    private static JsonObject mine(Req r, String table, int id) {
        JsonObject rec = find(table, id);
        Integer acc = n(rec, "account_id");
        boolean ok = acc == null ? all("accounts", a -> ids(r.user, "account_ids").contains(n(a, "id"))
                && n(a, "franchisor_id").equals(n(rec, "franchisor_id"))).size() > 0 : ids(r.user, "account_ids").contains(acc);
        if (!ok) throw new Http(404, "Not found");
        return rec;
    }

    private static JsonObject pub(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        return u;
    }

    private static JsonObject signIn(JsonObject user, String token) {
        List<JsonObject> managed = "admin".equals(s(user, "role"))
                ? all("accounts", a -> ids(user, "account_ids").contains(n(a, "id"))).stream().map(a -> obj("id", n(a, "id"), "name", s(a, "name"))).collect(Collectors.toList())
                : new ArrayList<>();
        JsonObject detail = obj("id", n(user, "id"), "accounts_managed", arr(managed), "accounts_as_connector", new JsonArray(),
                "content_writers", new JsonArray(), "franchisor_groups", new JsonArray(), "franchisors_managed", new JsonArray());
        JsonObject out = obj("user", pub(user), "user_detail", detail);
        if (token != null) out.add("welleren_access_token", obj("token", token, "user_id", n(user, "id"),
                "mobile_app_only_access", b(user, "mobile_app_only_access")));
        return out;
    }

    /** Looks for a key at the top of the body or one object down (the request wrapper is the client's choice). */
    private static String deep(JsonObject body, String... keys) {
        for (String k : keys) {
            if (s(body, k) != null) return s(body, k);
            for (Map.Entry<String, JsonElement> e : body.entrySet())
                if (e.getValue().isJsonObject() && s(e.getValue().getAsJsonObject(), k) != null) return s(e.getValue().getAsJsonObject(), k);
        }
        return null;
    }

    // ---- tags

    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String t : csv.split(",")) if (!t.trim().isEmpty()) out.add(t.trim().toLowerCase());
        return out;
    }

    private static List<String> tagsOf(JsonObject rec) {
        if (rec.has("tag_names")) {
            List<String> out = new ArrayList<>();
            for (JsonElement e : a(rec, "tag_names")) out.add(e.getAsString().toLowerCase());
            return out;
        }
        return split(s(rec, "tags_list"));
    }

    private static void remember(JsonObject rec) {
        for (String t : tagsOf(rec)) if (all("tags", x -> t.equalsIgnoreCase(s(x, "name"))).isEmpty()) insert("tags", obj("name", t));
    }

    private static boolean tagged(Req r, JsonObject rec) {
        List<String> want = r.query.getOrDefault("tags[]", new ArrayList<>());
        List<String> have = tagsOf(rec);
        return want.stream().allMatch(t -> have.contains(t.toLowerCase()));
    }

    // ---- media library

    private static List<JsonObject> media(Req r, String table, int accountId) {
        JsonObject a = account(r, accountId);
        String source = String.valueOf(r.q("source"));
        return all(table, m -> {
            boolean brand = n(m, "account_id") == null && n(a, "franchisor_id").equals(n(m, "franchisor_id"));
            boolean own = Integer.valueOf(accountId).equals(n(m, "account_id"));
            return (source.equals("brand") ? brand : source.equals("both") ? brand || own : own)
                    && like(r.q("search"), m, "name", "comments", "tags_list") && tagged(r, m);
        }).stream().sorted(byIdDesc()).collect(Collectors.toList());
    }

    private static JsonObject newMedia(Req r, String table, int accountId, JsonObject in) {
        JsonObject a = account(r, accountId);
        JsonObject m = obj("account_id", accountId, "account_name", s(a, "name"), "franchisor_id", n(a, "franchisor_id"), "created_at", now(),
                "created_by_user_id", n(r.user, "id"), "created_by_user_name", name(r.user), "used_count", 0, "media_releases", new JsonArray());
        return editMedia(r, insert(table, m), in);
    }

    private static JsonObject editMedia(Req r, JsonObject m, JsonObject in) {
        merge(m, in, "cloudinary_data", "md5", "media_release", "media_releases", "account_id", "created_by_user_id");
        if (s(in, "url") != null) {
            m.addProperty("thumbnail_url", s(in, "url"));
            m.addProperty("medium_size_url", s(in, "url"));
        }
        JsonArray given = a(in, "media_releases").deepCopy();
        if (given.size() == 0 && o(in, "media_release") != null) given.add(o(in, "media_release").deepCopy());
        if (given.size() > 0 || in.has("media_releases")) {
            int next = 1;
            for (JsonElement e : given) next = Math.max(next, n(e.getAsJsonObject(), "id") == null ? 0 : n(e.getAsJsonObject(), "id") + 1);
            for (JsonElement e : given) {
                JsonObject rel = e.getAsJsonObject();
                if (n(rel, "id") != null) continue;
                rel.addProperty("id", next++);
                rel.addProperty("signed_at", now());
                rel.addProperty("user_id", n(r.user, "id"));
            }
            m.add("media_releases", given);
        }
        m.add("media_release", a(m, "media_releases").size() > 0 ? a(m, "media_releases").get(0) : JsonNull.INSTANCE);
        remember(m);
        return m;
    }

    // ---- saved and scheduled posts

    private static JsonObject summary(JsonObject p) {
        List<JsonObject> comments = all("saved_post_comments", c -> n(p, "id").equals(n(c, "saved_post_id")));
        String copy = null;
        for (String k : new String[]{"facebook_text", "twitter_text", "instagram_text", "linkedin_text", "google_text"})
            if (copy == null && !empty(s(p, k))) copy = s(p, k);
        JsonArray photos = a(p, "photo_urls");
        JsonObject out = obj("saved_post_id", n(p, "id"), "copy", copy, "platform_text_copy", copy,
                "photo_preview_url", photos.size() > 0 ? photos.get(0).getAsString() : null,
                "has_facebook", b(p, "use_facebook"), "has_twitter", b(p, "use_twitter"), "has_instagram", b(p, "use_instagram"),
                "has_linkedin", b(p, "use_linkedin"), "comments_count", comments.size(),
                "unread_comments_count", comments.stream().filter(c -> !b(c, "read")).count());
        for (String k : new String[]{"facebook_text", "twitter_text", "instagram_text", "linkedin_text", "google_text", "created_at", "status_id",
                "rejected", "locked", "pad_instagram_photos", "page_tag_details", "video_url", "cloudinary_video_id", "cloudinary_resource_type",
                "syndicated_from_content_id"})
            if (p.has(k)) out.add(k, p.get(k));
        return out;
    }

    private static boolean hasText(JsonObject p, String... keys) {
        return Arrays.stream(keys).anyMatch(k -> !empty(s(p, k)));
    }

    private static boolean flag(Req r, String param, boolean value) {
        return r.q(param) == null || truthy(r.q(param)) == value;
    }

    private static JsonObject savedPost(Req r, JsonObject p, JsonObject in) {
        if (Integer.valueOf(3).equals(n(in, "status_id")) && !"admin".equals(s(r.user, "role")))
            throw new Http(403, "Only an admin approves posts");
        merge(p, in, "account_id", "created_at");
        if (n(in, "status_id") != null) p.addProperty("rejected", false);
        p.addProperty("long_text", s(p, "facebook_text"));
        p.addProperty("short_text", s(p, "twitter_text"));
        remember(p);
        return obj("saved_post", p, "saved_post_summary", summary(p));
    }

    private static JsonObject schedule(JsonObject post, JsonObject in) {
        JsonObject a = find("accounts", n(post, "account_id"));
        JsonArray photos = a(post, "photo_urls");
        JsonObject sp = obj("account_id", n(post, "account_id"), "saved_post_id", n(post, "id"), "facebook_text", s(post, "facebook_text"),
                "twitter_text", s(post, "twitter_text"), "instagram_text", s(post, "instagram_text"), "linkedin_text", s(post, "linkedin_text"),
                "google_plus_text", s(post, "google_text"), "link_url", s(post, "url"), "link_title", s(post, "link_preview_title"),
                "link_description", s(post, "link_preview_description"), "photo_urls", photos,
                "photo_url", photos.size() > 0 ? photos.get(0).getAsString() : null, "cloudinary_video_id", s(post, "cloudinary_video_id"),
                "cloudinary_resource_type", s(post, "cloudinary_resource_type"), "use_facebook", b(post, "use_facebook"),
                "use_twitter", b(post, "use_twitter"), "use_instagram", b(post, "use_instagram"), "use_linkedin", b(post, "use_linkedin"),
                "use_google_plus", b(post, "use_google"), "use_twitter_photo", photos.size() > 0, "pad_instagram_photos", b(post, "pad_instagram_photos"),
                "page_tag_details", post.get("page_tag_details"), "corporate_post", post.has("syndicated_from_content_id"),
                "time_zone", s(a, "time_zone"), "draft", false, "hidden", false, "posted", false, "has_facebook_boost_enduser_campaign", false);
        merge(sp, in, "account_id", "saved_post_id");
        if (empty(s(sp, "scheduled_for"))) throw new Http(422, "scheduled_for is required");
        return insert("scheduled_posts", zoned(sp));
    }

    /** scheduled_for as the queue reads it (yyyy-MM-dd'T'HH:mm:ssZ, UTC); "now" is the time of the request. */
    private static JsonObject zoned(JsonObject sp) {
        String v = s(sp, "scheduled_for");
        sp.addProperty("scheduled_for", ZONED.format("now".equals(v) ? Instant.now() : Instant.ofEpochSecond(epoch(v))));
        return sp;
    }

    // ---- inbox

    private static JsonObject inboxEntry(JsonObject e) {
        JsonObject out = e.deepCopy();
        List<JsonObject> comments = all("post_comments", c -> n(e, "id").equals(n(c, "post_id")));
        if (o(o(out, "entry"), "post") != null) o(o(out, "entry"), "post").addProperty("total_comments_count", comments.size());
        o(out, "entry").addProperty("total_read_comments_count", comments.stream().filter(c -> b(c, "dismissed")).count());
        return out;
    }

    private static JsonObject comment(JsonObject c) {
        JsonObject out = c.deepCopy();
        out.add("childComments", arr(all("post_comments", x -> n(c, "id").equals(n(x, "parent_id")))));
        return out;
    }

    private static JsonObject inboxPost(Req r, int id) {
        JsonObject e = find("inbox", id);
        account(r, n(e, "account_id"));
        return e;
    }

    private static JsonObject postComment(Req r, int id) {
        JsonObject c = find("post_comments", id);
        inboxPost(r, n(c, "post_id"));
        return c;
    }

    private static JsonObject reply(JsonObject post, JsonObject parent, String message) {
        if (empty(message)) throw new Http(422, "message is required");
        JsonObject page = find("accounts", n(post, "account_id"));
        return insert("post_comments", obj("post_id", n(post, "id"), "parent_id", parent == null ? null : n(parent, "id"), "from", s(page, "name"),
                "from_id", "page-" + n(page, "id"), "message", message, "created_time", now(), "liked", false, "dismissed", true,
                "can_like", true, "can_reply", false, "social_media_id", "c-" + UUID.randomUUID(),
                "parent_social_media_id", parent == null ? null : s(parent, "social_media_id")));
    }

    // ---- reviews

    private static JsonObject review(JsonObject v) {
        JsonObject out = v.deepCopy();
        out.addProperty("comments_count", v.getAsJsonArray("comments").size());
        out.addProperty("internal_notes_count", all("review_internal_notes", x -> n(v, "id").equals(n(x, "review_id"))).size());
        return out;
    }

    private static JsonObject myReview(Req r, int id) {
        JsonObject v = find("reviews", id);
        account(r, n(v, "account_id"));
        return v;
    }

    private static List<JsonObject> reviews(Req r, int accountId) {
        account(r, accountId);
        return all("reviews", v -> Integer.valueOf(accountId).equals(n(v, "account_id"))
                && like(r.q("text"), v, "message", "user_name")
                && (r.q("network") == null || r.q("network").equalsIgnoreCase(s(v, "network")))
                && (r.q("rating") == null || r.q("rating").equals(String.valueOf(n(v, "rating"))))
                && (r.q("recommended") == null || truthy(r.q("recommended")) == b(v, "recommended"))
                && (r.q("has_reply") == null || truthy(r.q("has_reply")) == (!empty(s(v, "review_reply")) || v.getAsJsonArray("comments").size() > 0))
                && inRange(s(v, "posted_at"), r.q("date_range"))).stream().sorted(desc("posted_at")).collect(Collectors.toList());
    }

    private static JsonObject answer(JsonObject v, String message, JsonObject user) {
        if (empty(message)) throw new Http(422, "message is required");
        if ("google_places".equals(s(v, "network"))) {
            v.addProperty("reply", message);
            v.addProperty("review_reply", message);
            v.addProperty("review_reply_at", now());
        } else {
            v.getAsJsonArray("comments").add(obj("foreign_id", "rc-" + UUID.randomUUID(), "message", message, "user_name", s(find("accounts", n(v, "account_id")), "name"),
                    "user_image", s(user, "profile_photo_url"), "created_at", now(), "liked", false, "reply_count", 0));
        }
        return obj("review", review(v));
    }

    private static JsonObject pending(JsonObject v) {
        if (!"pending".equals(s(v, "reply_status"))) throw new Http(422, "No reply waits for approval");
        return v;
    }

    private static void admin(Req r) {
        if (!"admin".equals(s(r.user, "role"))) throw new Http(403, "Only an admin may do this");
    }

    // ---- calendar

    private static JsonObject event(JsonObject e) {
        JsonObject out = e.deepCopy();
        Integer rt = n(e, "recurrence_type_id"), rm = n(e, "reminder_type_id");
        out.add("recurrence_type", rt == null ? JsonNull.INSTANCE : find("recurrence_types", rt));
        out.add("reminder_type", rm == null ? JsonNull.INSTANCE : find("reminder_types", rm));
        return out;
    }

    private static String shift(String iso, LocalDateTime to) {
        return to.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME.withZone(ZoneOffset.UTC)).substring(0, 19) + (iso.length() > 19 ? iso.substring(19) : "");
    }

    /** Lays the occurrences of an event out from its first one up to the event's end, by its recurrence type. */
    private static void occur(JsonObject e, JsonObject first) {
        String s0 = s(first, "start_datetime"), f0 = s(first, "end_datetime");
        if (empty(s0) || empty(f0) || empty(s(e, "end_datetime"))) throw new Http(422, "start_datetime and end_datetime are required");
        LocalDateTime start = LocalDateTime.parse(s0.substring(0, 19)), end = LocalDateTime.parse(f0.substring(0, 19));
        LocalDate last = LocalDate.parse(s(e, "end_datetime").substring(0, 10));
        String type = String.valueOf(s(find("recurrence_types", n(e, "recurrence_type_id") == null ? 1 : n(e, "recurrence_type_id")), "recurrence_type")).toLowerCase();
        Set<Integer> days = ids(e, "weekdays");
        int next = 1;
        for (JsonElement x : table("calendar_events"))
            if (x.getAsJsonObject().has("occurrences")) for (JsonElement oc : x.getAsJsonObject().getAsJsonArray("occurrences")) next = Math.max(next, n(oc.getAsJsonObject(), "id") + 1);
        JsonArray out = new JsonArray();
        for (LocalDateTime d = start; out.size() < 400 && (out.size() == 0 || !d.toLocalDate().isAfter(last)); d = d.plusDays(1)) {
            boolean on = d.equals(start) || type.equals("daily") || type.equals("monthly") && d.getDayOfMonth() == start.getDayOfMonth()
                    || type.equals("weekly") && (days.isEmpty() ? d.getDayOfWeek() == start.getDayOfWeek() : days.contains(d.getDayOfWeek().getValue() % 7));
            if (!on) continue;
            LocalDateTime to = d.plusSeconds(end.toEpochSecond(ZoneOffset.UTC) - start.toEpochSecond(ZoneOffset.UTC));
            Integer rm = n(e, "reminder_type_id");
            int minutes = rm == null ? 0 : n(find("reminder_types", rm), "reminder_minutes");
            out.add(obj("id", next++, "calendar_event_id", n(e, "id"), "start_datetime", shift(s0, d), "end_datetime", shift(f0, to),
                    "reminder_datetime", minutes == 0 ? null : shift(s0, d.minusMinutes(minutes)), "notes", s(e, "notes"),
                    "modified_by_user_id", null, "event_status", find("event_statuses", 1)));
            if (type.equals("once")) break;
        }
        e.add("occurrences", out);
    }

    private static JsonObject saveEvent(Req r, JsonObject e) {
        JsonObject in = body(r, "calendar_event");
        merge(e, in, "account_id", "occurrence", "occurrences", "created_by_user_id");
        if (empty(s(e, "title"))) throw new Http(422, "title is required");
        occur(e, o(in, "occurrence") != null ? o(in, "occurrence") : e);
        return obj("calendar_event", event(e));
    }

    // ---- leaderboards

    private static JsonObject leaderboard(Req r, int accountId, String metric) {
        JsonObject a = account(r, accountId);
        boolean overall = metric.equals("overall_score");
        if (!Arrays.asList("overall_score", "advocacy_posts", "assets_submitted", "engagement_from_assets").contains(metric)) throw new Http(404, "Unknown leaderboard");
        Map<Integer, int[]> here = new TreeMap<>();
        Map<Integer, Integer> brandUsers = new HashMap<>(), brandAccounts = new HashMap<>();
        for (JsonObject x : all("leaderboard", x -> (overall || metric.equals(s(x, "metric"))) && inRange(s(x, "date"), r.q("date_range"))
                && n(find("accounts", n(x, "account_id")), "franchisor_id").equals(n(a, "franchisor_id")))) {
            brandUsers.merge(n(x, "user_id"), n(x, "score"), Integer::sum);
            brandAccounts.merge(n(x, "account_id"), n(x, "score"), Integer::sum);
            if (n(x, "account_id") == accountId) {
                int[] cs = here.computeIfAbsent(n(x, "user_id"), k -> new int[2]);
                cs[0] += n(x, "count");
                cs[1] += n(x, "score");
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        int count = 0, score = 0;
        for (Map.Entry<Integer, int[]> e : here.entrySet()) {
            JsonObject u = find("users", e.getKey());
            int mine = e.getValue()[1];
            rows.add(obj("employee", obj("user_id", e.getKey(), "first_name", s(u, "first_name"), "last_name", s(u, "last_name"), "profile_photo_url", s(u, "profile_photo_url")),
                    "count", e.getValue()[0], "score", mine,
                    "location_ranking", 1 + here.values().stream().filter(v -> v[1] > mine).count(),
                    "brand_ranking", 1 + brandUsers.values().stream().filter(v -> v > mine).count()));
            count += e.getValue()[0];
            score += mine;
        }
        rows.sort(Comparator.comparing((JsonObject x) -> n(x, "score")).reversed());
        int total = score;
        JsonObject out = obj(metric, arr(rows), "brand_ranking", 1 + brandAccounts.values().stream().filter(v -> v > total).count());
        if (overall) out.addProperty("total_overall_score", score);
        else {
            out.addProperty("total_" + metric + "_count", count);
            out.addProperty("total_" + metric + "_score", score);
        }
        return out;
    }

    // ---- uploads and Cloudinary

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static byte[] digest(String alg, byte[] data) throws Exception {
        return MessageDigest.getInstance(alg).digest(data);
    }

    private static String hmac(String secret, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String setting(String k) {
        return s(o(db, "settings"), k);
    }

    /** Cloudinary's request signature: the sorted signed params as k=v joined by &, then the secret, SHA-1 in hex. */
    private static String cloudSign(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (empty(e.getValue()) || Arrays.asList("file", "api_key", "resource_type", "cloud_name", "signature").contains(e.getKey())) continue;
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return hex(digest("SHA-1", (sb + setting("cloud_api_secret")).getBytes(StandardCharsets.UTF_8)));
    }

    private static Object cloudUpload(Req r) throws Exception {
        Map<String, String> params = new HashMap<>();
        r.parts.forEach((k, p) -> {
            if (p.filename == null && !k.equals("file")) params.put(k, p.text());
        });
        Part file = r.parts.get("file");
        if (!setting("cloud_api_key").equals(params.get("api_key"))) throw new Http(401, "Unknown api_key");
        if (!cloudSign(params).equals(params.get("signature"))) throw new Http(401, "Invalid Signature");
        if (empty(params.get("timestamp")) || Math.abs(Instant.now().getEpochSecond() - Long.parseLong(params.get("timestamp"))) > 3600)
            throw new Http(400, "Stale request");
        if (file == null || file.data.length == 0) throw new Http(400, "Missing required parameter - file");
        String cloud = r.g(1), type = r.g(2), orig = file.filename == null ? "file" : file.filename.replaceAll("\\.[^.]*$", "");
        String ext = file.filename != null && file.filename.contains(".") ? file.filename.replaceAll(".*\\.", "").toLowerCase() : null;
        BufferedImage img = null;
        try {
            img = ImageIO.read(new ByteArrayInputStream(file.data));
        } catch (Exception ignored) {
        }
        String rtype = type.equals("auto") ? (img != null ? "image" : "video") : type;
        String format = ext != null ? ext.replace("jpeg", "jpg") : rtype.equals("image") ? "jpg" : "mp4";
        long version = Instant.now().getEpochSecond();
        String publicId = (params.containsKey("folder") ? params.get("folder") + "/" : "")
                + (params.containsKey("public_id") ? params.get("public_id") : UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        String path = "/" + cloud + "/" + rtype + "/upload/";
        String tail = "v" + version + "/" + publicId + "." + format;
        FILES.put(publicId, new Blob(file.data, file.type == null ? "application/octet-stream" : file.type));
        FILES.put(publicId + "." + format, FILES.get(publicId));
        JsonArray eager = new JsonArray();
        if (!empty(params.get("eager"))) for (String t : params.get("eager").split("\\|"))
            eager.add(obj("transformation", t, "format", format, "bytes", file.data.length, "url", cloudinaryUrl() + path + t + "/" + tail,
                    "secure_url", cloudinaryUrl() + path + t + "/" + tail));
        JsonObject out = obj("asset_id", hex(digest("MD5", (publicId + version).getBytes(StandardCharsets.UTF_8))), "public_id", publicId,
                "version", version, "version_id", hex(digest("MD5", tail.getBytes(StandardCharsets.UTF_8))),
                "signature", hex(digest("SHA-1", ("public_id=" + publicId + "&version=" + version + setting("cloud_api_secret")).getBytes(StandardCharsets.UTF_8))),
                "format", format, "resource_type", rtype, "created_at", STAMP.format(Instant.ofEpochSecond(version)).replace(".000", ""),
                "tags", split(params.get("tags")), "bytes", file.data.length, "type", "upload", "etag", hex(digest("MD5", file.data)),
                "placeholder", false, "url", cloudinaryUrl() + path + tail, "secure_url", cloudinaryUrl() + path + tail,
                "access_mode", "public", "original_filename", orig, "api_key", params.get("api_key"), "eager", eager);
        if (img != null) {
            out.addProperty("width", img.getWidth());
            out.addProperty("height", img.getHeight());
            out.addProperty("pages", 1);
        } else {
            out.addProperty("is_audio", false);
            out.addProperty("rotation", 0);
        }
        return out;
    }

    private static Object file(String key) {
        Blob f = FILES.get(key);
        if (f == null) throw new Http(404, "No such file");
        return new Res(200, f.type, f.data);
    }

    // ---- routes

    static {
        open("POST", "/mobile_app_api/sessions", r -> {
            String email = deep(r.json, "email"), password = deep(r.json, "password", "pwd");
            List<JsonObject> match = all("users", u -> String.valueOf(s(u, "email")).equalsIgnoreCase(email) && String.valueOf(s(u, "password")).equals(password));
            if (match.isEmpty()) throw new Http(401, "Invalid email or password");
            String token = UUID.randomUUID().toString().replace("-", "");
            SESSIONS.put(token, n(match.get(0), "id"));
            return signIn(match.get(0), token);
        });
        open("DELETE", "/mobile_app_api/sessions/([^/]+)", r -> {
            if (SESSIONS.remove(r.g(1)) == null) throw new Http(401, "Invalid or missing API key");
            delete("devices", d -> r.g(1).equals(s(d, "token")));
            return null;
        });
        open("POST", "/backend/create_user_device", r -> {
            JsonObject t = o(r.json, "welleren_access_token"), u = o(r.json, "user");
            Integer uid = t == null ? null : SESSIONS.get(s(t, "token"));
            if (uid == null) throw new Http(401, "Invalid or missing API key");
            delete("devices", d -> String.valueOf(s(u, "device_token")).equals(s(d, "device_token")));
            insert("devices", obj("user_id", uid, "token", s(t, "token"), "device_token", s(u, "device_token"), "device_type", s(u, "device_type")));
            return obj("status", "success", "message", "Device registered");
        });
        open("POST", "/backend/logout_user", r -> {
            String token = deep(r.json, "token"), device = deep(r.json, "device_token");
            int before = table("devices").size();
            delete("devices", d -> token != null && token.equals(s(d, "token")) || device != null && device.equals(s(d, "device_token")));
            return obj("status", before > table("devices").size() ? "success" : "not_found", "message", "Device removed");
        });
        app("POST", "webhook_subscriptions", r -> sub(r, true));
        app("DELETE", "webhook_subscriptions", r -> sub(r, false));

        app("GET", "users/(\\d+)", r -> {
            if (r.id(1) != n(r.user, "id")) throw new Http(403, "Not your user");
            return signIn(r.user, null);
        });
        app("PUT", "users/(\\d+)", r -> {
            if (r.id(1) != n(r.user, "id")) throw new Http(403, "Not your user");
            merge(r.user, body(r, "user"), "password", "role", "account_ids", "mobile_app_only_access", "admin");
            return signIn(r.user, null);
        });
        open("PUT", "/mobile_app_api/welleren_local_assets_notification_user_logs/update", r -> {
            List<JsonObject> logs = all("notification_logs", l -> String.valueOf(n(l, "welleren_local_assets_notification_log_id")).equals(r.q("message_id"))
                    && String.valueOf(n(l, "user_id")).equals(r.q("user_id")));
            if (logs.isEmpty()) throw new Http(404, "No such message");
            merge(logs.get(0), body(r, "welleren_local_assets_notification_user_log"), "user_id", "account_id");
            logs.get(0).addProperty("updated_at", now());
            return obj("welleren_local_assets_notification_user_log", logs.get(0));
        });

        app("GET", "accounts", r -> obj("accounts", arr(all("accounts", a -> ids(r.user, "account_ids").contains(n(a, "id"))).stream()
                .map(a -> obj("id", n(a, "id"), "name", s(a, "name"), "address", s(a, "address"), "features", a.get("features"),
                        "franchisor", find("franchisors", n(a, "franchisor_id")))).collect(Collectors.toList()))));
        app("GET", "accounts/(\\d+)", r -> meta(account(r, r.id(1))));
        app("PUT", "accounts/(\\d+)", r -> meta(merge(account(r, r.id(1)), body(r, "account"), "features", "meta", "access", "social_media", "franchisor_id")));
        app("GET", "accounts/(\\d+)/peers", r -> {
            JsonObject a = account(r, r.id(1));
            return obj("peers", arr(all("accounts", x -> n(x, "franchisor_id").equals(n(a, "franchisor_id")) && !n(x, "id").equals(n(a, "id")))
                    .stream().map(x -> obj("id", n(x, "id"), "name", s(x, "name"))).collect(Collectors.toList())));
        });
        app("GET", "accounts/(\\d+)/synup_listings", r -> {
            account(r, r.id(1));
            return obj("listings", arr(all("listings", l -> n(l, "account_id") == r.id(1))));
        });
        app("GET", "synup_sub_categories", r -> obj("subcategories", table("synup_sub_categories")));
        app("GET", "time_zones", r -> table("time_zones"));
        app("GET", "countries", r -> table("countries"));
        app("GET", "facebook_business_pages", r -> obj("facebook_business_pages", arr(all("facebook_business_pages", p -> like(r.q("search"), p, "name")))));
        app("GET", "tags", r -> {
            Set<String> used = new HashSet<>();
            for (String t : new String[]{"photos", "videos", "saved_posts"}) all(t, x -> true).forEach(x -> used.addAll(tagsOf(x)));
            String prefix = String.valueOf(r.q("prefix") == null ? "" : r.q("prefix")).toLowerCase();
            return obj("tags", arr(all("tags", t -> s(t, "name").toLowerCase().startsWith(prefix) && (!truthy(r.q("used_only")) || used.contains(s(t, "name").toLowerCase())))));
        });

        // media library
        app("GET", "accounts/(\\d+)/photos", r -> page(r, "photos", media(r, "photos", r.id(1))));
        app("GET", "accounts/(\\d+)/videos", r -> page(r, "videos", media(r, "videos", r.id(1))));
        app("POST", "accounts/(\\d+)/photos", r -> {
            JsonObject in = body(r, "photo");
            if (empty(s(in, "url"))) throw new Http(422, "url is required");
            return obj("photo", newMedia(r, "photos", r.id(1), in));
        });
        app("POST", "accounts/(\\d+)/videos", r -> {
            JsonObject in = body(r, "video");
            if (empty(s(in, "cloudinary_id"))) throw new Http(422, "cloudinary_id is required");
            return obj("video", newMedia(r, "videos", r.id(1), in));
        });
        app("GET", "photos/(\\d+)", r -> obj("photo", mine(r, "photos", r.id(1))));
        app("GET", "videos/(\\d+)", r -> obj("video", mine(r, "videos", r.id(1))));
        app("PUT", "photos/(\\d+)", r -> obj("photo", editMedia(r, mine(r, "photos", r.id(1)), body(r, "photo"))));
        app("PUT", "videos/(\\d+)", r -> obj("video", editMedia(r, mine(r, "videos", r.id(1)), body(r, "video"))));
        app("DELETE", "photos/(\\d+)", r -> {
            table("photos").remove(mine(r, "photos", r.id(1)));
            return null;
        });
        app("DELETE", "videos/(\\d+)", r -> {
            table("videos").remove(mine(r, "videos", r.id(1)));
            return null;
        });
        app("POST", "instagram_photo_preview", r -> {
            JsonObject in = body(r, "instagram_photo_preview");
            String t = "crop".equalsIgnoreCase(s(in, "mode")) ? "c_fill,ar_1:1" : "c_pad,ar_1:1,b_white";
            JsonArray out = new JsonArray();
            if (in.has("urls")) for (JsonElement u : in.getAsJsonArray("urls"))
                out.add(u.getAsString().contains("/upload/") ? u.getAsString().replaceFirst("/upload/", "/upload/" + t + "/") : u.getAsString());
            return obj("instagram_photo_preview", obj("mode", s(in, "mode"), "urls", in.get("urls"), "transformed_urls", out));
        });

        // uploads
        app("POST", "signed_upload_fields", r -> {
            String name = r.field("name") != null ? r.field("name") : r.q("name");
            String key = "files/" + UUID.randomUUID() + "/" + (empty(name) ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
            String policy = Base64.getEncoder().encodeToString(GSON.toJson(obj("expiration", STAMP.format(Instant.now().plusSeconds(3600)),
                    "conditions", new Object[]{obj("bucket", setting("uploads_bucket")), obj("key", key), obj("acl", "public-read"),
                            obj("success_action_status", "201")})).getBytes(StandardCharsets.UTF_8));
            return obj("url", uploadsUrl(), "key", key, "AWSAccessKeyId", setting("uploads_access_key"), "acl", "public-read",
                    "policy", policy, "signature", hmac(setting("uploads_secret"), policy), "success_action_status", "201");
        });
        app("GET", "accounts/([^/]+)/videos/signed_upload_fields", r -> {
            long ts = Instant.now().getEpochSecond();
            String eager = String.join(",", GSON.fromJson(o(db, "settings").get("video_eager"), String[].class));
            Map<String, String> p = new HashMap<>();
            p.put("eager", eager);
            p.put("timestamp", String.valueOf(ts));
            return obj("api_key", setting("cloud_api_key"), "eager", o(db, "settings").get("video_eager"), "signature", cloudSign(p), "timestamp", ts);
        });
        open("POST", "/uploads/?", r -> {
            String policy = r.field("policy"), key = r.field("key");
            if (!setting("uploads_access_key").equals(r.field("AWSAccessKeyId")) || policy == null || !hmac(setting("uploads_secret"), policy).equals(r.field("signature")))
                throw new Http(403, "SignatureDoesNotMatch");
            JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
            if (Instant.now().isAfter(Instant.parse(s(p, "expiration")))) throw new Http(403, "Policy expired");
            if (!GSON.toJson(p.get("conditions")).contains(GSON.toJson(obj("key", key)))) throw new Http(403, "Key not allowed by policy");
            Part f = r.parts.get("file");
            if (f == null) throw new Http(400, "No file");
            FILES.put(key, new Blob(f.data, r.field("Content-Type") != null ? r.field("Content-Type") : String.valueOf(f.type)));
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PostResponse><Location>" + uploadsUrl() + key + "</Location><Bucket>"
                    + setting("uploads_bucket") + "</Bucket><Key>" + key + "</Key><ETag>\"" + hex(digest("MD5", f.data)) + "\"</ETag></PostResponse>";
            return new Res(Integer.parseInt(r.field("success_action_status") == null ? "201" : r.field("success_action_status")), "application/xml",
                    xml.getBytes(StandardCharsets.UTF_8));
        });
        open("GET", "/uploads/(.+)", r -> file(r.g(1)));
        open("POST", "/cloudinary/v1_1/([^/]+)/(image|video|auto)/upload", r -> {
            try {
                return cloudUpload(r);
            } catch (Http e) {
                return new Res(400, "application/json", GSON.toJson(obj("error", obj("message", e.getMessage()))).getBytes(StandardCharsets.UTF_8));
            }
        });
        open("GET", "/cloudinary/.*/([^/]+)", r -> file(r.g(1)));

        // reviews
        app("GET", "accounts/(\\d+)/reviews", r -> {
            JsonObject out = page(r, "reviews", reviews(r, r.id(1)));
            JsonArray list = new JsonArray();
            out.getAsJsonArray("reviews").forEach(v -> list.add(review(v.getAsJsonObject())));
            out.add("reviews", list);
            return out;
        });
        app("GET", "accounts/(\\d+)/reviews/stats", r -> {
            List<JsonObject> all = reviews(r, r.id(1));
            return obj("count", all.size(), "average", all.stream().mapToInt(v -> n(v, "rating")).average().orElse(0),
                    "replied_percentage", all.isEmpty() ? 0.0 : 100.0 * all.stream().filter(v -> !empty(s(v, "review_reply")) || v.getAsJsonArray("comments").size() > 0).count() / all.size());
        });
        app("POST", "reviews/(\\d+)/like", r -> {
            JsonObject v = myReview(r, r.id(1));
            String cid = s(r.json, "comment_id");
            JsonObject target = v;
            if (cid != null) {
                target = null;
                for (JsonElement c : v.getAsJsonArray("comments")) if (cid.equals(s(c.getAsJsonObject(), "foreign_id"))) target = c.getAsJsonObject();
                if (target == null) throw new Http(404, "No such comment");
            }
            target.addProperty("liked", !b(target, "liked"));
            return obj("review", review(v));
        });
        app("POST", "reviews/(\\d+)/reply", r -> answer(myReview(r, r.id(1)), s(r.json, "message"), r.user));
        app("DELETE", "reviews/(\\d+)/delete_reply", r -> {
            JsonObject v = myReview(r, r.id(1));
            for (String k : new String[]{"reply", "review_reply", "review_reply_at", "reply_status"}) v.add(k, JsonNull.INSTANCE);
            return obj("review", review(v));
        });
        app("POST", "reviews/(\\d+)/handle", r -> {
            JsonObject v = myReview(r, r.id(1));
            v.addProperty("handled", o(r.json, "review") != null && s(o(r.json, "review"), "handled") != null ? b(o(r.json, "review"), "handled") : !b(v, "handled"));
            return obj("review", review(v));
        });
        app("POST", "reviews/(\\d+)/complete", r -> {
            JsonObject v = myReview(r, r.id(1));
            v.addProperty("completed", o(r.json, "review") != null && s(o(r.json, "review"), "completed") != null ? b(o(r.json, "review"), "completed") : !b(v, "completed"));
            return obj("review", review(v));
        });
        app("POST", "reviews/(\\d+)/request_reply_approval", r -> {
            JsonObject v = myReview(r, r.id(1));
            if (empty(s(r.json, "message"))) throw new Http(422, "message is required");
            v.addProperty("reply", s(r.json, "message"));
            v.addProperty("reply_status", "pending");
            return obj("review", review(v));
        });
        app("PUT", "reviews/(\\d+)/update_submitted_reply", r -> {
            JsonObject v = myReview(r, r.id(1));
            if (empty(s(r.json, "message"))) throw new Http(422, "message is required");
            v.addProperty("pending".equals(s(v, "reply_status")) ? "reply" : "review_reply", s(r.json, "message"));
            return obj("review", review(v));
        });
        app("POST", "reviews/(\\d+)/approve_reply", r -> {
            admin(r);
            JsonObject v = pending(myReview(r, r.id(1)));
            answer(v, empty(s(r.json, "message")) ? s(v, "reply") : s(r.json, "message"), r.user);
            v.addProperty("reply_status", "approved");
            return obj("review", review(v));
        });
        app("POST", "reviews/(\\d+)/reject_reply", r -> {
            admin(r);
            pending(myReview(r, r.id(1))).addProperty("reply_status", "rejected");
            return obj("review", review(find("reviews", r.id(1))));
        });
        app("GET", "reviews/(\\d+)/internal_notes", r -> {
            myReview(r, r.id(1));
            return page(r, "review_internal_notes", all("review_internal_notes", x -> n(x, "review_id") == r.id(1)).stream().sorted(byIdDesc()).collect(Collectors.toList()));
        });
        app("POST", "reviews/(\\d+)/internal_notes", r -> {
            myReview(r, r.id(1));
            String text = deep(r.json, "body");
            if (empty(text)) throw new Http(422, "body is required");
            return obj("review_internal_note", insert("review_internal_notes", obj("review_id", r.id(1), "user_id", n(r.user, "id"), "user_name", name(r.user),
                    "body", text, "created_at", now(), "updated_at", now())));
        });

        // inbox
        app("GET", "accounts/(\\d+)/inbox", r -> {
            account(r, r.id(1));
            return page(r, "activity_feed_entries", all("inbox", e -> n(e, "account_id") == r.id(1)
                    && (r.q("platform") == null || r.q("platform").equalsIgnoreCase(s(e, "platform")))
                    && like(r.q("search_text"), e, "from_name", "entry.post.message") && inRange(s(e, "posted_at"), r.q("date_range")))
                    .stream().sorted(desc("posted_at")).map(Backend::inboxEntry).collect(Collectors.toList()));
        });
        app("DELETE", "posts/(\\d+)", r -> {
            table("inbox").remove(inboxPost(r, r.id(1)));
            delete("post_comments", c -> n(c, "post_id") == r.id(1));
            return null;
        });
        app("POST", "posts/(\\d+)/like", r -> {
            JsonObject e = inboxPost(r, r.id(1));
            if (!b(e, "can_like")) throw new Http(400, "This post can't be liked");
            o(o(e, "entry"), "post").addProperty("liked", !b(o(o(e, "entry"), "post"), "liked"));
            return inboxEntry(e);
        });
        app("POST", "posts/(\\d+)/retweet", r -> {
            JsonObject e = inboxPost(r, r.id(1));
            if (!"twitter".equals(s(e, "platform"))) throw new Http(400, "Only tweets can be retweeted");
            o(o(e, "entry"), "post").addProperty("retweeted", true);
            return inboxEntry(e);
        });
        app("POST", "posts/(\\d+)/reply", r -> comment(reply(inboxPost(r, r.id(1)), null, deep(r.json, "message"))));
        app("GET", "posts/(\\d+)/post_comments", r -> {
            inboxPost(r, r.id(1));
            List<JsonObject> mine = all("post_comments", c -> n(c, "post_id") == r.id(1));
            List<JsonObject> threads = mine.stream().sorted(Comparator.comparing((JsonObject c) -> -n(c, n(c, "parent_id") == null ? "id" : "parent_id"))
                    .thenComparing(c -> n(c, "id"))).collect(Collectors.toList());
            JsonObject out = page(r, "comments", threads);
            int per = r.q("per_page") != null ? Integer.parseInt(r.q("per_page")) : n(o(db, "settings"), "per_page");
            long dismissed = mine.stream().filter(c -> b(c, "dismissed")).count();
            out.add("meta", obj("current_page", r.q("page") == null ? 1 : Integer.parseInt(r.q("page")), "total_pages", (threads.size() + per - 1) / per,
                    "total_comments_count", mine.size(), "dismissed_comments_count", dismissed, "undismissed_comments_count", mine.size() - dismissed));
            return out;
        });
        app("POST", "post_comments/(\\d+)/reply", r -> {
            JsonObject c = postComment(r, r.id(1));
            return comment(reply(find("inbox", n(c, "post_id")), c, deep(r.json, "message")));
        });
        app("POST", "post_comments/(\\d+)/like", r -> {
            JsonObject c = postComment(r, r.id(1));
            if (!b(c, "can_like")) throw new Http(400, "This comment can't be liked");
            c.addProperty("liked", !b(c, "liked"));
            return comment(c);
        });
        app("DELETE", "post_comments/(\\d+)", r -> {
            JsonObject c = postComment(r, r.id(1));
            delete("post_comments", x -> x == c || n(c, "id").equals(n(x, "parent_id")));
            return null;
        });
        app("POST", "post_comments/dismiss", r -> {
            JsonArray wanted = r.json.has("comment_ids") ? r.json.getAsJsonArray("comment_ids") : new JsonArray();
            int done = 0;
            for (JsonElement id : wanted) {
                JsonObject c = postComment(r, id.getAsInt());
                if (r.q("post_id") != null && !r.q("post_id").equals(String.valueOf(n(c, "post_id")))) throw new Http(400, "Comment of another post");
                c.addProperty("dismissed", true);
                done++;
            }
            return obj("dismissed", done);
        });

        // saved posts
        app("GET", "accounts/(\\d+)/saved_posts/search", r -> {
            account(r, r.id(1));
            Integer after = empty(r.q("after")) ? null : Integer.valueOf(r.q("after"));
            return page(r, "saved_post_summaries", all("saved_posts", p -> n(p, "account_id") == r.id(1) && (after == null || n(p, "id") < after)
                    && like(r.q("text"), p, "facebook_text", "twitter_text", "instagram_text", "linkedin_text", "google_text") && tagged(r, p)
                    && (r.q("status_id") == null || r.q("status_id").equals(String.valueOf(n(p, "status_id"))))
                    && flag(r, "has_photo", a(p, "photo_urls").size() > 0)
                    && flag(r, "has_link", hasText(p, "url"))
                    && flag(r, "has_copy", hasText(p, "facebook_text", "twitter_text", "instagram_text", "linkedin_text", "google_text"))
                    && flag(r, "has_short_text", hasText(p, "short_text")) && flag(r, "has_long_text", hasText(p, "long_text")))
                    .stream().sorted(byIdDesc()).map(Backend::summary).collect(Collectors.toList()));
        });
        app("GET", "saved_posts/(\\d+)", r -> {
            JsonObject p = mine(r, "saved_posts", r.id(1));
            return obj("saved_post", p, "saved_post_summaries", arr(List.of(summary(p))));
        });
        app("POST", "accounts/(\\d+)/saved_posts", r -> {
            account(r, r.id(1));
            JsonObject in = body(r, "saved_post");
            if (!hasText(in, "facebook_text", "twitter_text", "instagram_text", "linkedin_text", "google_text", "url")
                    && a(in, "photo_urls").size() == 0 && empty(s(in, "video_url")))
                throw new Http(422, "A post needs text, a link or media");
            JsonObject p = insert("saved_posts", obj("account_id", r.id(1), "created_at", now(), "status_id", 1, "rejected", false, "locked", false));
            return savedPost(r, p, in);
        });
        app("PUT", "saved_posts/(\\d+)", r -> {
            JsonObject p = mine(r, "saved_posts", r.id(1));
            if (b(p, "locked")) throw new Http(403, "This post is locked");
            return savedPost(r, p, body(r, "saved_post"));
        });
        app("DELETE", "saved_posts/(\\d+)", r -> {
            table("saved_posts").remove(mine(r, "saved_posts", r.id(1)));
            delete("saved_post_comments", c -> n(c, "saved_post_id") == r.id(1));
            return null;
        });
        app("GET", "saved_posts/(\\d+)/saved_post_comments", r -> {
            mine(r, "saved_posts", r.id(1));
            return obj("saved_post_comments", arr(all("saved_post_comments", c -> n(c, "saved_post_id") == r.id(1))));
        });
        app("POST", "saved_posts/(\\d+)/saved_post_comments", r -> {
            mine(r, "saved_posts", r.id(1));
            String text = s(body(r, "saved_post_comment"), "body");
            if (empty(text)) throw new Http(422, "body is required");
            return insert("saved_post_comments", obj("saved_post_id", r.id(1), "user_id", n(r.user, "id"), "user_name", name(r.user),
                    "body", text, "created_at", now(), "read", true));
        });
        app("POST", "saved_posts/(\\d+)/saved_post_comments/read", r -> {
            mine(r, "saved_posts", r.id(1));
            all("saved_post_comments", c -> n(c, "saved_post_id") == r.id(1)).forEach(c -> c.addProperty("read", true));
            return null;
        });
        app("POST", "saved_posts/(\\d+)/personal_posts", r -> {
            mine(r, "saved_posts", r.id(1));
            String media = deep(r.json, "social_media");
            if (empty(media)) throw new Http(422, "social_media is required");
            return obj("personal_post", insert("personal_posts", obj("saved_post_id", r.id(1), "user_id", n(r.user, "id"), "social_media", media, "created_at", now())));
        });
        app("POST", "saved_posts/(\\d+)/scheduled_posts", r -> obj("scheduled_post", schedule(mine(r, "saved_posts", r.id(1)), body(r, "scheduled_post"))));
        app("GET", "accounts/(\\d+)/scheduled_posts", r -> {
            account(r, r.id(1));
            Comparator<JsonObject> order = desc("scheduled_for");
            return page(r, "scheduled_posts", all("scheduled_posts", p -> n(p, "account_id") == r.id(1)
                    && (r.q("hidden") == null || truthy(r.q("hidden")) == b(p, "hidden")))
                    .stream().sorted("scheduled_for_asc".equals(r.q("order")) ? order.reversed() : order).collect(Collectors.toList()));
        });
        app("PUT", "scheduled_posts/(\\d+)", r -> obj("scheduled_post", zoned(merge(mine(r, "scheduled_posts", r.id(1)), body(r, "scheduled_post"), "account_id", "saved_post_id"))));
        app("DELETE", "scheduled_posts/(\\d+)", r -> {
            table("scheduled_posts").remove(mine(r, "scheduled_posts", r.id(1)));
            return null;
        });

        // sandbox, rewards, leaderboards
        app("GET", "accounts/(\\d+)/sandbox", r -> {
            JsonObject a = account(r, r.id(1));
            Comparator<JsonObject> order = truthy(r.q("top_performing")) ? Comparator.comparing((JsonObject e) -> {
                JsonObject an = o(o(o(e, "entry"), "post"), "analytics");
                return an == null ? 0 : n(an, "likes") + n(an, "comments") + n(an, "shares");
            }).reversed() : desc("posted_at");
            return page(r, "activity_feed_entries", all("sandbox", e -> n(find("accounts", n(e, "account_id")), "franchisor_id").equals(n(a, "franchisor_id"))
                    && (r.q("only_account_id") == null || r.q("only_account_id").equals(String.valueOf(n(e, "account_id"))))
                    && (r.q("platform") == null || r.q("platform").equalsIgnoreCase(s(e, "platform")))
                    && like(r.q("search_text"), e, "long_text", "from_name", "account_name") && inRange(s(e, "posted_at"), r.q("date_range")))
                    .stream().sorted(order).collect(Collectors.toList()));
        });
        app("GET", "accounts/(\\d+)/reward_programs", r -> page(r, "reward_programs", rewards(r).stream().sorted(byIdDesc()).collect(Collectors.toList())));
        app("GET", "accounts/(\\d+)/reward_program_stats", r -> {
            List<JsonObject> list = rewards(r);
            return obj("reward_program_stats", obj("reward_programs_count", list.size(), "achieved_program_count", list.stream()
                    .filter(p -> p.has("actions") && achieved(p.getAsJsonArray("actions"))).count()));
        });
        app("GET", "accounts/(\\d+)/leaderboards/(\\w+)", r -> leaderboard(r, r.id(1), r.g(2)));

        // calendar
        app("GET", "recurrence_types", r -> obj("recurrence_types", table("recurrence_types")));
        app("GET", "accounts/(\\d+)/calendar_events", r -> {
            account(r, r.id(1));
            return obj("calendar_events", arr(all("calendar_events", e -> n(e, "account_id") == r.id(1)).stream().map(Backend::event).collect(Collectors.toList())));
        });
        app("GET", "calendar_events/(\\d+)", r -> obj("calendar_event", event(mine(r, "calendar_events", r.id(1)))));
        app("POST", "accounts/(\\d+)/calendar_events", r -> {
            account(r, r.id(1));
            JsonObject e = insert("calendar_events", obj("account_id", r.id(1), "created_by_user_id", n(r.user, "id"), "event_created", true,
                    "event_requested", false, "create_a_post", false, "event_guests", new JsonArray(), "recurrence_type_id", 1));
            try {
                return saveEvent(r, e);
            } catch (RuntimeException x) {
                table("calendar_events").remove(e);
                throw x;
            }
        });
        app("PUT", "calendar_events/(\\d+)", r -> saveEvent(r, mine(r, "calendar_events", r.id(1))));
        app("DELETE", "occurrences/(\\d+)", r -> {
            for (JsonObject e : all("calendar_events", x -> true)) {
                JsonArray occ = e.getAsJsonArray("occurrences");
                for (JsonElement oc : occ) {
                    if (n(oc.getAsJsonObject(), "id") != r.id(1)) continue;
                    mine(r, "calendar_events", n(e, "id"));
                    String from = s(oc.getAsJsonObject(), "start_datetime");
                    JsonArray keep = new JsonArray();
                    for (JsonElement x : occ)
                        if (x != oc && !("true".equals(r.q("following_series")) && s(x.getAsJsonObject(), "start_datetime").compareTo(from) > 0)) keep.add(x);
                    e.add("occurrences", keep);
                    if (keep.size() == 0) table("calendar_events").remove(e);
                    return null;
                }
            }
            throw new Http(404, "Not found");
        });
    }

    private static JsonObject sub(Req r, boolean on) {
        r.user.addProperty("webhook_subscribed", on);
        return obj("subscribed", on);
    }

    private static JsonObject meta(JsonObject a) {
        JsonObject account = a.deepCopy();
        for (String k : new String[]{"meta", "access", "social_media"}) account.remove(k);
        account.add("franchisor", find("franchisors", n(a, "franchisor_id")));
        return obj("account", account, "social_media", a.get("social_media"), "meta", a.get("meta"), "access", a.get("access"));
    }

    private static List<JsonObject> rewards(Req r) {
        account(r, r.id(1));
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        return all("reward_programs", p -> {
            JsonObject f = o(p, "reward_program_franchisor");
            boolean here = f != null && f.getAsJsonArray("accounts").contains(tree(String.valueOf(r.id(1))));
            boolean ongoing = String.valueOf(s(p, "end_date")).compareTo(today) >= 0;
            return here && (r.q("active") == null || truthy(r.q("active")) == ongoing);
        });
    }

    private static boolean achieved(JsonArray actions) {
        for (JsonElement a : actions) if (!b(a.getAsJsonObject(), "reward_achieved")) return false;
        return actions.size() > 0;
    }
}
