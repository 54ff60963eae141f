/*
 * Stands in for the ViTunes app's REST backend (which cannot be reached here), for tests and local
 * runs. It is compiled with the project's tests, never into the app.
 *
 * A plain JDK HttpServer on 127.0.0.1 with Gson; all state lives in memory and every answer is
 * computed from the requests: session and user tokens (an unknown or expired token gets 401, as
 * the app's refresh-and-replay path expects), OTP login, profiles, contact sync, mute lists, story
 * privacy lists, stories with likes/views/reports, uploaded media, content counters and history.
 * Catalogue data (stickers, featured backgrounds, report categories, content, channel portlets, app config) comes
 * from seed.json beside this file. Error answers are {"msg": ..., "status": "failure", "code": N},
 * the shape the app reads from errorBody().
 *
 * Tests: BackendServer s = BackendServer.start(0); ... s.baseUrl() ... s.lastOtp("9876543210");
 * s.stop(). Locally: java -cp <gson jar>:<classes> backend.BackendServer [port] (default 8089).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class BackendServer {
    static final long OTP_TTL_MS = 5 * 60_000L;
    static final int OTP_MAX_ATTEMPTS = 5;
    static final long STORY_TTL_MS = 24 * 3_600_000L;
    static final String[] TOKEN_HEADERS = {"token", "Authorization"}; // the client sends "token" (api-paths.txt)
    static final Pattern USERNAME = Pattern.compile("[a-z0-9._]{3,30}");
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter DOB = DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT);

    // ------------------------------------------------------------------ state
    static final class Session { String token, deviceId, userCode; long expiresAt; }
    static final class Otp { String code, countryCode; long expiresAt; int attempts; }
    static final class Contact { String name, number; int isBlock; }
    static final class Media { String id, contentType; byte[] data; }
    static final class Counters { int views, shares; final Set<String> likers = new LinkedHashSet<>(); }
    static final class Report { String reporter, storyId, storyOwner, reasonId, reason; int isReport, isBlock; long at; }

    static final class User {
        String userCode, mobile, countryCode = "91", name = "", userName = "", emailId = "", gender = "", dob = "";
        String photoMediaId, pendingEmail, emailOtp;
        int usernameChanged, whatsappUpdates;
        long emailOtpExpires;
        final Set<String> devices = new LinkedHashSet<>();
        final Map<String, Contact> contacts = new LinkedHashMap<>();      // normalised number -> address-book entry
        final LinkedHashSet<String> muted = new LinkedHashSet<>();        // userCodes
        final Set<String> blocked = new HashSet<>();                       // userCodes
        final Set<String> exclude = new LinkedHashSet<>(), include = new LinkedHashSet<>(); // normalised numbers
        final LinkedHashMap<String, JsonObject> history = new LinkedHashMap<>(); // contentId -> item
        final Map<String, Long> historyAt = new HashMap<>();
    }

    static final class Story {
        String id, owner, caption, mediaType, videoUrl, thumbnailUrl, contentId;
        int width, height, shareWith, isUploaded;
        long createdAt, endsAt;
        final List<String> mediaIds = new ArrayList<>();
        final LinkedHashMap<String, Long> views = new LinkedHashMap<>(), likes = new LinkedHashMap<>();
    }

    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Set<String> hashKeys = new LinkedHashSet<>(); // the app's hash keys, for encrypted tokens
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> lastOtps = new HashMap<>(), lastEmailOtps = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> usersByMobile = new HashMap<>();
    private final Map<String, Story> stories = new LinkedHashMap<>();
    private final Map<String, Media> media = new HashMap<>();
    private final Map<String, JsonObject> deviceTokens = new LinkedHashMap<>(); // deviceId -> registration
    private final Map<String, Counters> counters = new HashMap<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<JsonObject> stickers = new ArrayList<>(), reportCategories = new ArrayList<>(), content = new ArrayList<>();
    private final List<JsonObject> featured = new ArrayList<>(), portlets = new ArrayList<>();
    private JsonObject appConfig;
    private long tokenTtlMs = 3_600_000L, clockOffset;
    private int idCounter;
    private volatile boolean verbose;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final List<Route> routes = new ArrayList<>();

    // ------------------------------------------------------------------ life cycle and test hooks
    private BackendServer(int port, Path seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        if (seed != null) loadSeed(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        routes();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with stubs/backend/seed.json when it can be found. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, findSeed());
    }

    /** Starts with the given seed file, or with no data at all when seed is null. */
    public static BackendServer start(int port, Path seed) throws IOException {
        return new BackendServer(port, seed);
    }

    /** Ends with "/", as Retrofit wants. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last OTP generated for a mobile number (any format; compared on the last 10 digits), or null. */
    public String lastOtp(String mobile) {
        synchronized (lock) { return lastOtps.get(norm(mobile)); }
    }

    /** The last email OTP generated for an address, or null. */
    public String lastEmailOtp(String email) {
        synchronized (lock) { return lastEmailOtps.get(email == null ? "" : email.trim().toLowerCase(Locale.ROOT)); }
    }

    /** Makes every token issued so far stale, so the next request with one gets 401. */
    public void expireTokens() {
        synchronized (lock) { sessions.values().forEach(s -> s.expiresAt = 0); }
    }

    public void setTokenTtlMillis(long ms) {
        synchronized (lock) { tokenTtlMs = ms; }
    }

    /** Moves the server's clock forward (OTP, token and 24-hour story expiry). */
    public void advanceClock(long ms) {
        synchronized (lock) { clockOffset += ms; }
    }

    /** userCode of the account registered with this number, or null. */
    public String userCodeFor(String mobile) {
        synchronized (lock) { return usersByMobile.get(norm(mobile)); }
    }

    /** The content ids in a user's My Tunes history. */
    public Set<String> historyOf(String mobile) {
        synchronized (lock) { return new HashSet<>(users.get(usersByMobile.get(norm(mobile))).history.keySet()); }
    }

    /** Bytes stored for a media URL (or id) this server handed out, or null. */
    public byte[] mediaBytes(String urlOrId) {
        synchronized (lock) {
            String id = urlOrId.startsWith(baseUrl + "media/") ? urlOrId.substring((baseUrl + "media/").length()) : urlOrId;
            Media m = media.get(id);
            return m == null ? null : m.data.clone();
        }
    }

    /** How many users like the content (id or sequence number). */
    public int likeCount(String contentId) {
        synchronized (lock) { return counters(findContent(contentId)).likers.size(); }
    }

    public int reportCount() {
        synchronized (lock) { return reports.size(); }
    }

    /** The synced address book of the account with this number: normalised number -> isBlock (0 or 1). */
    public Map<String, Integer> contactBook(String mobile) {
        synchronized (lock) {
            User u = byMobile(norm(mobile));
            Map<String, Integer> out = new LinkedHashMap<>();
            if (u != null) u.contacts.forEach((k, c) -> out.put(k, c.isBlock));
            return out;
        }
    }

    /** Firebase token registered for a device, or null. */
    public String deviceToken(String deviceId) {
        synchronized (lock) {
            JsonObject o = deviceTokens.get(deviceId);
            return o == null ? null : o.get("firebaseToken").getAsString();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer server = start(port);
        server.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    private static Path findSeed() {
        String prop = System.getProperty("backend.seed");
        if (prop != null) return Paths.get(prop);
        for (String p : new String[]{"stubs/backend/seed.json", "seed.json", "../stubs/backend/seed.json"}) {
            if (Files.isRegularFile(Paths.get(p))) return Paths.get(p);
        }
        try {
            java.net.URL u = BackendServer.class.getResource("seed.json");
            if (u != null && "file".equals(u.getProtocol())) return Paths.get(u.toURI());
        } catch (Exception ignored) {
        }
        return null;
    }

    private void loadSeed(String text) {
        JsonObject seed = JsonParser.parseString(text.replace("{base}", baseUrl)).getAsJsonObject();
        if (seed.has("media")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("media").entrySet()) {
                JsonObject o = e.getValue().getAsJsonObject();
                Media m = new Media();
                m.id = e.getKey();
                m.contentType = o.get("contentType").getAsString();
                m.data = Base64.getDecoder().decode(o.get("base64").getAsString());
                media.put(m.id, m);
            }
        }
        if (seed.has("appConfig")) appConfig = seed.getAsJsonObject("appConfig");
        addAll(seed, "reportCategories", reportCategories);
        addAll(seed, "stickers", stickers);
        addAll(seed, "featuredCategories", featured);
        addAll(seed, "content", content);
        addAll(seed, "portlets", portlets);
    }

    private static void addAll(JsonObject seed, String key, List<JsonObject> into) {
        if (seed.has(key)) seed.getAsJsonArray(key).forEach(e -> into.add(e.getAsJsonObject()));
    }

    // ------------------------------------------------------------------ HTTP plumbing
    enum Auth { NONE, SESSION, USER }

    interface Handler { Object handle(Req r) throws Exception; }

    static final class Route {
        final String method;
        final String[] segs;
        final Auth auth;
        final Handler handler;

        Route(String method, String path, Auth auth, Handler handler) {
            this.method = method;
            this.segs = path.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segs.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].startsWith("{")) params.put(segs[i].substring(1, segs[i].length() - 1), path[i]);
                else if (!segs[i].equals(path[i])) return null;
            }
            return params;
        }
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Map<String, Object> extra;

        ApiError(int status, String msg, Map<String, Object> extra) {
            super(msg);
            this.status = status;
            this.extra = extra;
        }
    }

    static final class Raw {
        final String contentType;
        final byte[] data;

        Raw(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    final class Req {
        String method, contentType;
        Map<String, String> query = new HashMap<>(), path = new HashMap<>(), form;
        com.sun.net.httpserver.Headers headers;
        byte[] body;
        Session session;
        User user;
        private JsonElement json;
        private List<Multipart.Part> parts;

        JsonElement json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    json = s.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(s);
                } catch (Exception e) {
                    throw fail(400, "Request body is not valid JSON");
                }
            }
            return json;
        }

        JsonObject obj() {
            JsonElement j = json();
            if (!j.isJsonObject()) throw fail(400, "Expected a JSON object body");
            return j.getAsJsonObject();
        }

        List<Multipart.Part> parts() {
            if (parts == null) {
                if (!Multipart.isMultipart(contentType)) throw fail(400, "Expected multipart/form-data");
                try {
                    parts = Multipart.parse(contentType, body);
                } catch (IllegalArgumentException e) {
                    throw fail(400, "Malformed multipart body: " + e.getMessage());
                }
            }
            return parts;
        }

        Multipart.Part part(String... names) {
            for (String n : names) for (Multipart.Part p : parts()) if (p.name.equals(n)) return p;
            return null;
        }

        /** Path parameter, then query, then form field (multipart/urlencoded), then top-level JSON field. */
        String param(String... names) {
            for (String n : names) {
                if (path.containsKey(n)) return path.get(n);
                if (query.containsKey(n)) return query.get(n);
            }
            if (Multipart.isMultipart(contentType)) {
                Multipart.Part p = part(names);
                if (p != null && !p.isFile()) return p.text();
            } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                if (form == null) form = parseQuery(new String(body, StandardCharsets.UTF_8));
                for (String n : names) if (form.containsKey(n)) return form.get(n);
            } else if (body.length > 0 && json().isJsonObject()) {
                for (String n : names) {
                    String v = str(json().getAsJsonObject(), n);
                    if (v != null) return v;
                }
            }
            return null;
        }

        String required(String... names) {
            String v = param(names);
            if (blank(v)) throw fail(400, names[0] + " is required");
            return v.trim();
        }

        int intParam(int def, String... names) {
            String v = param(names);
            if (blank(v)) return def;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw fail(400, names[0] + " must be a number");
            }
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        String pathText = ex.getRequestURI().getRawPath();
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.headers = ex.getRequestHeaders();
            r.contentType = r.headers.getFirst("Content-Type");
            r.query = parseQuery(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) { r.body = in.readAllBytes(); }
            String[] segs = trimSlashes(pathText).split("/");
            for (int i = 0; i < segs.length; i++) segs[i] = URLDecoder.decode(segs[i].replace("+", "%2B"), StandardCharsets.UTF_8);
            Route route = null;
            boolean pathKnown = false;
            for (Route candidate : routes) {
                Map<String, String> m = candidate.match(segs);
                if (m == null) continue;
                pathKnown = true;
                if (candidate.method.equals(r.method)) {
                    route = candidate;
                    r.path = m;
                    break;
                }
            }
            if (route == null) throw fail(pathKnown ? 405 : 404, pathKnown ? "Method not allowed" : "No such endpoint: " + pathText);
            synchronized (lock) {
                authenticate(r, route.auth);
                out = route.handler.handle(r);
            }
        } catch (ApiError e) {
            status = e.status;
            Map<String, Object> body = obj("msg", e.getMessage(), "message", e.getMessage(), "status", "failure", "code", e.status);
            if (e.extra != null) body.putAll(e.extra);
            out = body;
        } catch (Exception e) {
            status = 500;
            out = obj("msg", "Internal error: " + e, "status", "failure", "code", 500);
            e.printStackTrace();
        }
        byte[] bytes;
        String type;
        if (out instanceof Raw) {
            bytes = ((Raw) out).data;
            type = ((Raw) out).contentType;
        } else {
            bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        if (verbose) System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private void authenticate(Req r, Auth auth) {
        if (auth == Auth.NONE) return;
        String token = null;
        for (String h : TOKEN_HEADERS) {
            String v = r.headers.getFirst(h);
            if (!blank(v)) {
                token = v.trim();
                if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
                break;
            }
        }
        if (token == null) throw fail(401, "Auth token missing");
        Session s = sessions.get(token);
        if (s == null) s = sessions.get(decryptToken(token));
        if (s == null) throw fail(401, "Invalid auth token");
        if (s.expiresAt <= now()) {
            sessions.remove(token);
            throw fail(401, "Auth token expired");
        }
        if (s.userCode != null) {
            r.user = users.get(s.userCode);
            if (r.user == null) {
                sessions.remove(token);
                throw fail(401, "Account no longer exists");
            }
        }
        r.session = s;
        if (auth == Auth.USER && r.user == null) throw fail(403, "Login required");
    }

    // ------------------------------------------------------------------ routes (the client's list: /work/dev/api-paths.txt)
    private void add(String method, String path, Auth auth, Handler h) {
        routes.add(new Route(method, path, auth, h));
    }

    private void routes() {
        add("GET", "auth/session-token", Auth.NONE, this::sessionToken);
        add("GET", "auth/user-session-token", Auth.NONE, this::userSessionToken);
        add("GET", "app/config", Auth.SESSION, this::appConfig);
        add("POST", "auth/otp/send", Auth.SESSION, this::sendOtp);
        add("POST", "auth/otp/validate", Auth.SESSION, this::validateOtp);
        add("POST", "users/email/otp", Auth.USER, this::sendEmailOtp);
        add("POST", "users/email/verify", Auth.USER, this::verifyEmailOtp);
        add("GET", "users/username-check", Auth.USER, this::usernameCheck);
        add("GET", "users/profile", Auth.USER, this::profile);
        add("POST", "users/profile", Auth.USER, this::updateProfile);
        add("DELETE", "users/profile/photo", Auth.USER, this::removePhoto);
        add("DELETE", "users/account", Auth.USER, this::deleteAccount);
        add("POST", "users/device-token", Auth.SESSION, this::deviceToken);
        add("POST", "contacts/sync", Auth.USER, this::syncContacts);
        add("POST", "contacts/sync-selected", Auth.USER, this::syncContacts);
        add("POST", "contacts/remove", Auth.USER, this::removeContacts);
        add("POST", "contacts/story-settings", Auth.USER, this::storySettings);
        add("GET", "contacts/muted", Auth.USER, this::mutedList);
        add("POST", "contacts/{op}/{userCode}", Auth.USER, this::muteUnmute);
        add("GET", "stories/users", Auth.USER, this::storyUsers);
        add("GET", "stories/report-categories", Auth.SESSION, r -> reportCategories);
        add("POST", "stories/report", Auth.USER, this::reportStory);
        add("POST", "stories/add", Auth.USER, this::addStoryFromContent);
        add("GET", "stories/users/{userCode}", Auth.USER, this::userStories);
        add("POST", "stories/{storyId}/like", Auth.USER, this::likeStory);
        add("POST", "stories/{storyId}/view", Auth.USER, this::viewStory);
        add("DELETE", "stories/{storyId}", Auth.USER, this::removeStory);
        add("GET", "stories/{storyId}/viewers", Auth.USER, r -> storyPeople(r, false));
        add("GET", "stories/{storyId}/viewers-by-id", Auth.USER, r -> storyPeople(r, true));
        add("POST", "api/users/story-upload_1_1", Auth.USER, this::uploadStory);
        add("GET", "stickers", Auth.SESSION, this::stickers);
        add("GET", "featured/categories", Auth.NONE, this::featuredCategories);
        add("GET", "featured/categories/{categoryId}/templates", Auth.NONE, this::featuredTemplates);
        add("GET", "content/trending", Auth.SESSION, this::trending);
        add("POST", "content/like-unlike", Auth.USER, this::likeUnlikeContent);
        add("POST", "content/like/{contentId}", Auth.USER, r -> likeContent(r, true));
        add("POST", "content/unlike/{contentId}", Auth.USER, r -> likeContent(r, false));
        add("GET", "content/{contentId}", Auth.SESSION, this::contentDetail);
        add("POST", "content/{contentId}/view", Auth.SESSION, this::viewContent);
        add("POST", "content/{contentId}/share", Auth.SESSION, this::shareContent);
        add("POST", "content/portlet-details", Auth.SESSION, this::portletDetails);
        add("POST", "mytunes/history", Auth.USER, this::addHistory);
        add("DELETE", "mytunes/history/{contentId}", Auth.USER, this::removeHistory);
        add("GET", "mytunes", Auth.USER, this::myTunes);
        add("GET", "media/{mediaId}", Auth.NONE, this::serveMedia);
    }

    /**
     * Some calls send the token encrypted with the app's hash key (JetEncryptor: Base64 of a 16-byte IV
     * and AES/CBC under SHA-256 of the key); the keys are the ones the app sent for its tokens. Gives the
     * token that one of them decrypts to and that names a session, or null.
     */
    private String decryptToken(String sent) {
        byte[] data;
        try {
            data = Base64.getDecoder().decode(sent);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (data.length < 32) return null;
        for (String key : hashKeys) {
            try {
                byte[] k = java.security.MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
                javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
                c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(k, "AES"),
                        new javax.crypto.spec.IvParameterSpec(data, 0, 16));
                // a wrong key can still end in valid padding, so only a known token counts
                String token = new String(c.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
                if (sessions.containsKey(token)) return token;
            } catch (java.security.GeneralSecurityException wrongKey) {
                // try the next key
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ auth and OTP
    private Object sessionToken(Req r) {
        r.required("platform");
        hashKeys.add(nz(r.param("hashKey")));
        String deviceId = r.required("deviceId");
        return obj("token", issue(deviceId, null).token);
    }

    private Object userSessionToken(Req r) {
        r.required("platform");
        String deviceId = r.required("deviceId");
        hashKeys.add(nz(r.param("hashKey")));
        User u = users.get(r.required("userCode"));
        if (u == null) throw fail(401, "Unknown userCode");
        if (!u.devices.isEmpty() && !u.devices.contains(deviceId)) throw fail(401, "This device is not signed in to that account");
        return obj("token", issue(deviceId, u.userCode).token);
    }

    private Session issue(String deviceId, String userCode) {
        Session s = new Session();
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        s.token = sb.toString();
        s.deviceId = deviceId;
        s.userCode = userCode;
        s.expiresAt = now() + tokenTtlMs;
        sessions.put(s.token, s);
        return s;
    }

    private Object appConfig(Req r) {
        if (appConfig == null) throw fail(404, "No app config");
        String pkg = r.param("packageName");
        if (!blank(pkg) && !pkg.equals(str(appConfig, "packageName"))) throw fail(404, "Unknown package " + pkg);
        JsonObject out = appConfig.deepCopy();
        String platform = r.param("platform");
        if (!blank(platform)) out.addProperty("platform", platform);
        return out;
    }

    private Object sendOtp(Req r) {
        JsonObject b = r.obj();
        String mobile = str(b, "mobile", "mobileNo");
        String digits = mobile == null ? "" : mobile.replaceAll("\\D", "");
        if (digits.length() < 7 || digits.length() > 15) throw fail(400, "Enter a valid mobile number");
        Otp o = new Otp();
        o.code = String.format("%04d", random.nextInt(10_000));
        o.expiresAt = now() + OTP_TTL_MS;
        o.countryCode = str(b, "countryCode");
        otps.put(norm(digits), o);
        lastOtps.put(norm(digits), o.code);
        System.out.println("[backend] OTP for " + norm(digits) + ": " + o.code + "  <#> Your ViTunes OTP is " + o.code + " " + nz(str(b, "otpKey", "key")));
        return obj("message", "OTP sent to " + digits);
    }

    private Object validateOtp(Req r) {
        JsonObject b = r.obj();
        String mobile = str(b, "mobile", "mobileNo"), otp = str(b, "otp");
        if (blank(mobile) || blank(otp)) throw fail(400, "mobile and otp are required");
        String key = norm(mobile);
        Otp o = otps.get(key);
        if (o == null) throw fail(400, "No OTP was sent to this number");
        if (o.expiresAt <= now()) {
            otps.remove(key);
            throw fail(400, "OTP has expired, request a new one");
        }
        if (!o.code.equals(otp.trim())) {
            if (++o.attempts >= OTP_MAX_ATTEMPTS) otps.remove(key);
            throw fail(400, o.attempts >= OTP_MAX_ATTEMPTS ? "Too many wrong attempts, request a new OTP" : "Invalid OTP");
        }
        otps.remove(key);
        User u;
        if (intOf(b, "isRequestForVerification", 0) == 1 && r.user != null) { // verifying a new number for a signed-in user
            u = r.user;
            User other = byMobile(key);
            if (other != null && other != u) throw fail(409, "This number belongs to another account");
            usersByMobile.remove(norm(u.mobile));
            u.mobile = key;
            usersByMobile.put(key, u.userCode);
        } else {
            u = byMobile(key);
            if (u == null) {
                u = new User();
                do u.userCode = "VT" + randomCode(8); while (users.containsKey(u.userCode));
                u.mobile = key;
                users.put(u.userCode, u);
                usersByMobile.put(key, u.userCode);
            }
        }
        if (!blank(o.countryCode)) u.countryCode = o.countryCode.replace("+", "");
        u.whatsappUpdates = intOf(b, "getUpdateOnWhatsapp", u.whatsappUpdates);
        if (r.session.deviceId != null) u.devices.add(r.session.deviceId);
        Session s = issue(r.session.deviceId, u.userCode);
        return obj("msg", "OTP verified", "token", s.token, "userCode", u.userCode, "isChannelPermissionEnable", 0,
                "name", u.name, "userName", u.userName, "profilePhoto", photoUrl(u), "likeContentPrivacy", "0",
                "preferencesLanguage", "en");
    }

    private Object sendEmailOtp(Req r) {
        JsonObject b = r.obj();
        String email = nz(str(b, "emailId", "email")).trim().toLowerCase(Locale.ROOT);
        if (!EMAIL.matcher(email).matches()) throw fail(400, "Enter a valid email address");
        for (User other : users.values()) {
            if (other != r.user && email.equals(other.emailId)) throw fail(400, "This email belongs to another account");
        }
        User u = r.user;
        u.pendingEmail = email;
        u.emailOtp = String.format("%04d", random.nextInt(10_000));
        u.emailOtpExpires = now() + OTP_TTL_MS;
        lastEmailOtps.put(email, u.emailOtp);
        System.out.println("[backend] email OTP for " + email + ": " + u.emailOtp);
        return obj("message", "OTP sent to " + email);
    }

    private Object verifyEmailOtp(Req r) {
        JsonObject b = r.obj();
        User u = r.user;
        String email = nz(str(b, "emailId", "email")).trim().toLowerCase(Locale.ROOT), otp = nz(str(b, "otp")).trim();
        if (u.emailOtp == null || !email.equals(u.pendingEmail)) throw fail(400, "No OTP was sent to this email");
        if (u.emailOtpExpires <= now()) throw fail(400, "OTP has expired, request a new one");
        if (!u.emailOtp.equals(otp)) throw fail(400, "Invalid OTP");
        u.emailId = email;
        u.emailOtp = u.pendingEmail = null;
        return obj("message", "Email verified");
    }

    // ------------------------------------------------------------------ profile and account
    private Object usernameCheck(Req r) {
        String name = r.required("userName", "username").toLowerCase(Locale.ROOT);
        if (!USERNAME.matcher(name).matches()) {
            return obj("message", "Use 3-30 letters, digits, '.' or '_'", "isUserNameAvailable", 0);
        }
        boolean taken = users.values().stream().anyMatch(o -> o != r.user && name.equals(o.userName.toLowerCase(Locale.ROOT)));
        return obj("message", taken ? "Username is already taken" : "Username is available", "isUserNameAvailable", taken ? 0 : 1);
    }

    private Object profile(Req r) {
        String code = r.param("userCode");
        if (!blank(code) && !code.equals(r.user.userCode)) throw fail(403, "Not your profile");
        User u = r.user;
        return obj("name", u.name, "userName", u.userName, "mobileNo", u.mobile, "emailId", u.emailId, "gender", u.gender,
                "dateOfBirth", u.dob, "countryCode", u.countryCode, "profilePhoto", photoUrl(u), "isUsernameChanged", u.usernameChanged);
    }

    private Object updateProfile(Req r) {
        User u = r.user;
        r.parts();
        String name = r.param("name"), dob = r.param("dob", "dateOfBirth"), userName = r.param("username", "userName"),
                gender = r.param("gender");
        if (name != null && name.trim().isEmpty()) throw fail(400, "Name is required");
        if (!blank(dob)) {
            try {
                LocalDate.parse(dob.trim(), DOB);
            } catch (Exception e) {
                throw fail(400, "Date of birth must be dd-MM-yyyy");
            }
        }
        if (!blank(userName) && !userName.trim().equalsIgnoreCase(u.userName)) {
            String lower = userName.trim().toLowerCase(Locale.ROOT);
            if (!USERNAME.matcher(lower).matches()) throw fail(400, "Use 3-30 letters, digits, '.' or '_' in the username");
            if (users.values().stream().anyMatch(o -> o != u && lower.equals(o.userName.toLowerCase(Locale.ROOT)))) {
                throw fail(400, "Username is already taken");
            }
            if (!u.userName.isEmpty()) u.usernameChanged = 1;
            u.userName = lower;
        }
        Multipart.Part photo = null;
        for (Multipart.Part p : r.parts()) if (p.isFile() && p.data.length > 0) photo = p; // empty part = keep the photo
        if (photo != null) {
            if (u.photoMediaId != null) media.remove(u.photoMediaId);
            u.photoMediaId = store(photo.contentType, photo.data);
        }
        if (name != null) u.name = name.trim();
        if (dob != null) u.dob = dob.trim();
        if (gender != null) u.gender = gender.trim();
        return obj("name", u.name, "userName", u.userName, "profilePhoto", photoUrl(u), "gender", u.gender, "dateOfBirth", u.dob);
    }

    private Object removePhoto(Req r) {
        if (r.user.photoMediaId != null) media.remove(r.user.photoMediaId);
        r.user.photoMediaId = null;
        return obj("userCode", r.user.userCode);
    }

    private Object deleteAccount(Req r) {
        User u = r.user;
        users.remove(u.userCode);
        usersByMobile.remove(norm(u.mobile));
        sessions.values().removeIf(s -> u.userCode.equals(s.userCode));
        deviceTokens.values().removeIf(d -> u.userCode.equals(str(d, "userCode")));
        stories.values().removeIf(s -> {
            if (!s.owner.equals(u.userCode)) return false;
            s.mediaIds.forEach(media::remove);
            return true;
        });
        for (Story s : stories.values()) {
            s.views.remove(u.userCode);
            s.likes.remove(u.userCode);
        }
        for (User o : users.values()) {
            o.muted.remove(u.userCode);
            o.blocked.remove(u.userCode);
        }
        counters.values().forEach(c -> c.likers.remove(u.userCode));
        if (u.photoMediaId != null) media.remove(u.photoMediaId);
        return obj("userCode", u.userCode);
    }

    private Object deviceToken(Req r) {
        JsonObject b = r.obj();
        String deviceId = str(b, "deviceId", "deviceType");
        if (blank(deviceId)) deviceId = r.session.deviceId;
        if (blank(deviceId)) throw fail(400, "deviceId is required");
        String fcm = str(b, "firebaseToken", "deviceToken");
        if (blank(fcm)) {
            deviceTokens.remove(deviceId); // logout sends an empty token
        } else {
            deviceTokens.put(deviceId, jobj("deviceId", deviceId, "firebaseToken", fcm, "platform", nz(str(b, "platform")),
                    "userCode", r.user == null ? "" : r.user.userCode));
            if (r.user != null) r.user.devices.add(deviceId);
        }
        return obj("deviceId", deviceId);
    }

    // ------------------------------------------------------------------ contacts
    private Object syncContacts(Req r) {
        JsonArray list = arrayIn(r.json(), "contacts");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : list) {
            if (!e.isJsonObject()) throw fail(400, "Each contact must be an object");
            JsonObject c = e.getAsJsonObject();
            String number = str(c, "contactNo");
            if (blank(number) || norm(number).length() < 5) continue;
            Contact entry = new Contact();
            entry.number = number.trim();
            entry.name = nz(str(c, "contactName")).trim();
            entry.isBlock = intOf(c, "isBlock", 0);
            r.user.contacts.put(norm(number), entry);
            out.add(contactOut(r.user, entry));
        }
        return obj("contacts", out);
    }

    private Object removeContacts(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arrayIn(r.json(), "contacts")) {
            String number = e.isJsonPrimitive() ? e.getAsString() : str(e.getAsJsonObject(), "contactNo");
            String key = norm(number);
            Contact c = r.user.contacts.remove(key);
            r.user.exclude.remove(key);
            r.user.include.remove(key);
            User other = byMobile(key);
            if (other != null) r.user.muted.remove(other.userCode);
            if (c != null) out.add(contactOut(r.user, c));
        }
        return obj("contacts", out);
    }

    private Map<String, Object> contactOut(User me, Contact c) {
        User other = byMobile(norm(c.number));
        return obj("contactName", c.name.isEmpty() && other != null ? other.name : c.name, "contactNo", c.number,
                "isVIuser", other != null ? "1" : "0", "profile", other != null ? photoUrl(other) : "",
                "userCode", other != null ? other.userCode : "", "isMute", other != null && me.muted.contains(other.userCode) ? 1 : 0,
                "isBlock", c.isBlock);
    }

    private Object storySettings(Req r) {
        JsonObject b = r.obj();
        int type = intOf(b, "contactType", 0);
        if (type != 2 && type != 3) throw fail(400, "contactType must be 2 (exclude) or 3 (include)");
        Set<String> target = type == 2 ? r.user.exclude : r.user.include;
        target.clear();
        List<Object> out = new ArrayList<>();
        long id = 0;
        for (JsonElement e : arrayIn(b, "contacts")) {
            JsonObject c = e.getAsJsonObject();
            String number = str(c, "contactNo");
            if (blank(number)) continue;
            target.add(norm(number));
            User other = byMobile(norm(number));
            out.add(obj("contactId", ++id, "userMobile", number, "userName", nz(str(c, "contactName")),
                    "userImagePath", other != null ? photoUrl(other) : nz(str(c, "profile")),
                    "userNormalisedNumber", norm(number), "matcherNumber", norm(number), "verified", other != null,
                    "userCode", other != null ? other.userCode : nz(str(c, "userCode")),
                    "isMute", other != null && r.user.muted.contains(other.userCode) ? 1 : 0, "isBlock", 0,
                    "isExclude", r.user.exclude.contains(norm(number)) ? 1 : 0,
                    "isInclude", r.user.include.contains(norm(number)) ? 1 : 0));
        }
        return obj("contacts", out);
    }

    private Object mutedList(Req r) {
        List<Object> all = new ArrayList<>();
        List<String> codes = new ArrayList<>(r.user.muted);
        Collections.reverse(codes); // most recently muted first
        for (String code : codes) {
            User o = users.get(code);
            if (o == null) continue;
            List<Story> visible = visibleStories(r.user, o);
            all.add(obj("contactName", displayName(r.user, o), "contactNo", o.mobile, "isVIuser", 1, "profile", photoUrl(o),
                    "storyCount", visible.size(), "thumbnailUrl", visible.isEmpty() ? "" : visible.get(visible.size() - 1).thumbnailUrl,
                    "userCode", o.userCode));
        }
        Map<String, Object> page = page(all, r.intParam(1, "page"), r.intParam(10, "limit"));
        page.put("contacts", page.remove("items"));
        return page;
    }

    private Object muteUnmute(Req r) {
        String op = r.path.get("op");
        if (!op.equals("mute") && !op.equals("unmute")) throw fail(404, "No such endpoint: contacts/" + op);
        User o = users.get(r.path.get("userCode"));
        if (o == null) throw fail(404, "User not found");
        if (o == r.user) throw fail(400, "You cannot mute yourself");
        if (op.equals("mute")) r.user.muted.add(o.userCode);
        else r.user.muted.remove(o.userCode);
        return obj("message", op.equals("mute") ? "Muted " + displayName(r.user, o) : "Unmuted " + displayName(r.user, o));
    }

    // ------------------------------------------------------------------ stories
    /** Owner sees all; others need to be in the owner's synced contacts and pass the story's privacy and blocks. */
    private boolean canSee(User viewer, Story s) {
        if (s.endsAt <= now()) return false;
        if (viewer.userCode.equals(s.owner)) return true;
        User owner = users.get(s.owner);
        if (owner == null || viewer.blocked.contains(owner.userCode) || owner.blocked.contains(viewer.userCode)) return false;
        String key = norm(viewer.mobile);
        Contact inBook = owner.contacts.get(key);
        if (inBook == null || inBook.isBlock == 1) return false;
        Contact back = viewer.contacts.get(norm(owner.mobile));
        if (back != null && back.isBlock == 1) return false;
        if (s.shareWith == 2) return !owner.exclude.contains(key);
        if (s.shareWith == 3) return owner.include.contains(key);
        return true;
    }

    private List<Story> visibleStories(User viewer, User owner) {
        List<Story> out = new ArrayList<>();
        for (Story s : stories.values()) if (s.owner.equals(owner.userCode) && canSee(viewer, s)) out.add(s);
        out.sort(Comparator.comparingLong(s -> s.createdAt));
        return out;
    }

    private Story visibleStory(Req r) {
        Story s = stories.get(r.path.get("storyId"));
        if (s == null || s.endsAt <= now()) throw fail(404, "Story not found");
        if (!canSee(r.user, s)) throw fail(403, "You cannot see this story");
        return s;
    }

    private Story ownStory(Req r) {
        Story s = stories.get(r.path.get("storyId"));
        if (s == null) throw fail(404, "Story not found");
        if (!s.owner.equals(r.user.userCode)) throw fail(403, "Not your story");
        return s;
    }

    private Object storyUsers(Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (User o : users.values()) {
            List<Story> visible = visibleStories(r.user, o);
            if (visible.isEmpty()) continue;
            Story last = visible.get(visible.size() - 1);
            int seen = (int) visible.stream().filter(s -> s.views.containsKey(r.user.userCode)).count();
            all.add(obj("_id", last.id, "count", visible.size(), "isMuted", r.user.muted.contains(o.userCode) ? 1 : 0,
                    "isSeenCount", seen, "isVerifiedUser", 0, "name", displayName(r.user, o), "profilePhoto", photoUrl(o),
                    "thumbnailUrl", last.thumbnailUrl, "userCode", o.userCode, "videoHeight", last.height, "videoWidth", last.width,
                    "storyTime", iso(last.createdAt), "stories", null, "mobileNo", o.mobile, "createdAt", iso(last.createdAt),
                    "mediaType", last.mediaType, "videoUrl", last.videoUrl, "storyId", last.id, "latest", last.createdAt));
        }
        String me = r.user.userCode;
        all.sort(Comparator.<Map<String, Object>, Boolean>comparing(m -> !me.equals(m.get("userCode")))
                .thenComparing(m -> -(long) m.get("latest")));
        all.forEach(m -> m.remove("latest"));
        Map<String, Object> page = page(new ArrayList<>(all), r.intParam(1, "page"), r.intParam(Math.max(1, all.size()), "limit"));
        page.put("usersData", page.remove("items"));
        return page;
    }

    private Object userStories(Req r) {
        User o = users.get(r.path.get("userCode"));
        if (o == null) throw fail(404, "User not found");
        List<Object> list = new ArrayList<>();
        for (Story s : visibleStories(r.user, o)) list.add(userStoryOut(s, r.user));
        Map<String, Object> page = page(list, r.intParam(1, "page"), r.intParam(20, "limit"));
        return obj("stories", page.get("items"), "userDetails", obj("_id", o.userCode, "mobileNo", o.mobile,
                "name", displayName(r.user, o), "profilePhoto", photoUrl(o), "userCode", o.userCode),
                "currentPage", page.get("currentPage"), "lastPage", page.get("lastPage"), "totalRecords", page.get("totalRecords"));
    }

    private Object likeStory(Req r) {
        Story s = visibleStory(r);
        int status = r.intParam(-1, "status", "like", "isLiked");
        if (status != 0 && status != 1) throw fail(400, "status must be 0 or 1");
        if (status == 1) {
            s.likes.putIfAbsent(r.user.userCode, now());
            if (!s.owner.equals(r.user.userCode)) s.views.putIfAbsent(r.user.userCode, now());
        } else {
            s.likes.remove(r.user.userCode);
        }
        return obj("message", status == 1 ? "Story liked" : "Story unliked");
    }

    private Object viewStory(Req r) {
        Story s = visibleStory(r);
        if (!s.owner.equals(r.user.userCode)) s.views.putIfAbsent(r.user.userCode, now());
        return obj("message", "Story viewed");
    }

    private Object removeStory(Req r) {
        Story s = ownStory(r);
        Map<String, Object> out = storyOut(s);
        stories.remove(s.id);
        s.mediaIds.forEach(media::remove);
        return obj("removedStory", out, "error", "");
    }

    /** Tab 0 of the app's "views" sheet lists viewers, tab 1 (viewers-by-id) the users who liked. */
    private Object storyPeople(Req r, boolean likers) {
        Story s = ownStory(r);
        List<Map<String, Object>> rows = people(s, likers ? s.likes : s.views);
        String sortBy = nz(r.param("sortBy"));
        boolean asc = "asc".equalsIgnoreCase(r.param("sortOrder"));
        Comparator<Map<String, Object>> cmp = sortBy.equals("contactName")
                ? Comparator.comparing(m -> ((String) m.get("contactName")).toLowerCase(Locale.ROOT))
                : Comparator.comparing(m -> (String) m.get("viewedAt"));
        rows.sort(asc ? cmp : cmp.reversed());
        Map<String, Object> page = page(new ArrayList<>(rows), r.intParam(1, "page"), r.intParam(10, "limit"));
        page.put("usersData", page.remove("items"));
        return page;
    }

    private List<Map<String, Object>> people(Story s, Map<String, Long> who) {
        User owner = users.get(s.owner);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : who.entrySet()) {
            User v = users.get(e.getKey());
            if (v == null) continue;
            rows.add(obj("_id", s.id + ":" + v.userCode, "userCode", v.userCode, "contactName", displayName(owner, v),
                    "contactNo", v.mobile, "profile", photoUrl(v), "isViewed", s.views.containsKey(v.userCode) ? 1 : 0,
                    "isLiked", s.likes.containsKey(v.userCode) ? 1 : 0, "isVIuser", 1, "viewedAt", iso(e.getValue()),
                    "timeDiff", now() - e.getValue()));
        }
        return rows;
    }

    private Object reportStory(Req r) {
        JsonObject b = r.obj();
        Story s = stories.get(str(b, "storyId"));
        if (s == null) throw fail(404, "Story not found");
        if (s.owner.equals(r.user.userCode)) throw fail(400, "You cannot report your own story");
        String reasonId = nz(str(b, "reasonId")), reason = nz(str(b, "reportReason"));
        int isReport = intOf(b, "isReport", 1), isBlock = intOf(b, "isBlock", 0);
        boolean knownReason = reportCategories.stream().anyMatch(c -> reasonId.equals(str(c, "_id")));
        if (isReport == 1 && !knownReason && reason.trim().isEmpty()) throw fail(400, "Choose a reason or describe the problem");
        Report rep = new Report();
        rep.reporter = r.user.userCode;
        rep.storyId = s.id;
        rep.storyOwner = s.owner;
        rep.reasonId = reasonId;
        rep.reason = reason;
        rep.isReport = isReport;
        rep.isBlock = isBlock;
        rep.at = now();
        reports.add(rep);
        if (isBlock == 1) r.user.blocked.add(s.owner);
        return obj("message", isBlock == 1 ? (isReport == 1 ? "Story reported and user blocked" : "User blocked") : "Story reported");
    }

    /** Shares a content item as a story (parts shareWith, isUploaded, contentId). */
    private Object addStoryFromContent(Req r) {
        JsonObject item = findContent(r.required("contentId"));
        if (item == null) throw fail(404, "Content not found");
        Story s = newStory(r.user, r.intParam(1, "shareWith"), r.intParam(0, "isUploaded"));
        s.contentId = str(item, "_id");
        s.caption = nz(str(item, "contentDescription"));
        s.mediaType = "video";
        s.videoUrl = nz(str(item, "contentURL"));
        s.thumbnailUrl = nz(str(item, "thumbnailURL"));
        s.width = intOf(item, "videoWidth", 0);
        s.height = intOf(item, "videoHeight", 0);
        return obj("story", storyOut(s));
    }

    /** The app's MultipartUploader post: fields userCode, videoHeight, videoWidth, mediaType, caption, shareWith, isUploaded; files thumbnail (+ videoFile). */
    private Object uploadStory(Req r) {
        r.parts();
        String userCode = r.param("userCode");
        if (!blank(userCode) && !userCode.equals(r.user.userCode)) throw fail(403, "userCode does not match the token");
        String mediaType = r.required("mediaType").toLowerCase(Locale.ROOT);
        Multipart.Part thumb = r.part("thumbnail"), video = r.part("videoFile", "video");
        if (thumb == null || !thumb.isFile() || thumb.data.length == 0) throw fail(400, "thumbnail file is required");
        if (mediaType.equals("video") && (video == null || !video.isFile() || video.data.length == 0)) throw fail(400, "videoFile is required for a video story");
        Story s = newStory(r.user, r.intParam(1, "shareWith"), r.intParam(1, "isUploaded"));
        s.caption = nz(r.param("caption"));
        s.mediaType = mediaType;
        s.width = r.intParam(0, "videoWidth");
        s.height = r.intParam(0, "videoHeight");
        String thumbId = store(thumb.contentType, thumb.data);
        s.mediaIds.add(thumbId);
        s.thumbnailUrl = baseUrl + "media/" + thumbId;
        s.videoUrl = s.thumbnailUrl;
        if (video != null && video.isFile() && video.data.length > 0) {
            String videoId = store(video.contentType, video.data);
            s.mediaIds.add(videoId);
            s.videoUrl = baseUrl + "media/" + videoId;
        }
        return obj("status", "success", "code", "200", "message", "Story posted", "story", storyOut(s));
    }

    private Story newStory(User owner, int shareWith, int isUploaded) {
        Story s = new Story();
        s.id = "st" + (++idCounter) + randomCode(4).toLowerCase(Locale.ROOT);
        s.owner = owner.userCode;
        s.shareWith = shareWith >= 1 && shareWith <= 3 ? shareWith : 1;
        s.isUploaded = isUploaded;
        s.createdAt = now();
        s.endsAt = s.createdAt + STORY_TTL_MS;
        stories.put(s.id, s);
        return s;
    }

    private Map<String, Object> storyOut(Story s) {
        return obj("_id", s.id, "thumbnailUrl", s.thumbnailUrl, "caption", s.caption, "videoUrl", s.videoUrl,
                "videoWidth", s.width, "videoHeight", s.height, "mediaType", s.mediaType, "startDateTime", iso(s.createdAt),
                "endDateTime", iso(s.endsAt), "status", s.endsAt > now() ? 1 : 0, "createdBy", s.owner, "isUploaded", s.isUploaded,
                "isVerifiedUser", 0, "shareWith", s.shareWith, "createdAt", iso(s.createdAt), "updatedAt", iso(s.createdAt),
                "contacts", people(s, s.views), "__v", 0);
    }

    private Map<String, Object> userStoryOut(Story s, User viewer) {
        return obj("_id", s.id, "caption", s.caption, "isLiked", s.likes.containsKey(viewer.userCode) ? 1 : 0,
                "isViewed", s.views.containsKey(viewer.userCode) ? 1 : 0, "mediaType", s.mediaType, "thumbnailUrl", s.thumbnailUrl,
                "videoHeight", s.height, "videoUrl", s.videoUrl, "videoWidth", s.width, "startDateTime", iso(s.createdAt),
                "viewedCount", s.views.size(), "shareWith", s.shareWith);
    }

    // ------------------------------------------------------------------ catalogue: stickers, featured, content, history
    private Object stickers(Req r) {
        Map<String, Object> page = page(new ArrayList<>(stickers), r.intParam(1, "page"), r.intParam(20, "limit"));
        page.put("stickersList", page.remove("items"));
        return page;
    }

    private Object featuredCategories(Req r) {
        List<Object> cats = new ArrayList<>();
        for (JsonObject c : featured) {
            JsonArray templates = c.has("templates") ? c.getAsJsonArray("templates") : new JsonArray();
            List<JsonElement> preview = new ArrayList<>();
            for (int i = 0; i < Math.min(4, templates.size()); i++) preview.add(templates.get(i));
            cats.add(obj("_id", str(c, "_id"), "name", str(c, "name"), "templateCount", templates.size(), "templates", preview));
        }
        Map<String, Object> page = page(cats, r.intParam(1, "page"), r.intParam(20, "limit"));
        page.put("categoryList", page.remove("items"));
        page.put("templateList", new ArrayList<>());
        return page;
    }

    private Object featuredTemplates(Req r) {
        String id = r.path.get("categoryId");
        JsonObject cat = featured.stream().filter(c -> id.equals(str(c, "_id"))).findFirst().orElse(null);
        if (cat == null) throw fail(404, "Category not found");
        List<Object> templates = new ArrayList<>();
        if (cat.has("templates")) cat.getAsJsonArray("templates").forEach(templates::add);
        Map<String, Object> page = page(templates, r.intParam(1, "page"), r.intParam(20, "limit"));
        page.put("templateList", page.remove("items"));
        page.put("categoryList", new ArrayList<>());
        return page;
    }

    private JsonObject findContent(String id) {
        for (JsonObject c : content) {
            if (id.equals(str(c, "_id")) || id.equals(str(c, "content_sequence_no"))) return c;
        }
        return null;
    }

    private Counters counters(JsonObject item) {
        return counters.computeIfAbsent(str(item, "_id"), k -> new Counters());
    }

    private JsonObject contentOut(JsonObject item, String userCode) {
        JsonObject out = item.deepCopy();
        Counters c = counters(item);
        out.addProperty("viewCount", String.valueOf(c.views));
        out.addProperty("shareCount", String.valueOf(c.shares));
        out.addProperty("likeCount", String.valueOf(c.likers.size()));
        out.addProperty("viLikeCount", String.valueOf(c.likers.size()));
        out.addProperty("isViLiked", userCode != null && c.likers.contains(userCode) ? "1" : "0");
        return out;
    }

    private JsonObject contentFromPath(Req r) {
        JsonObject item = findContent(r.path.get("contentId"));
        if (item == null) throw fail(404, "Content not found");
        return item;
    }

    private Object trending(Req r) {
        String userCode = r.user != null ? r.user.userCode : r.param("userCode");
        List<Object> items = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        String category = r.param("category"), subCategory = r.param("subCategory");
        for (JsonObject c : content) {
            if (!blank(category) && !listHas(c, "category", category)) continue;
            if (!blank(subCategory) && !listHas(c, "subCategory", subCategory)) continue;
            items.add(contentOut(c, userCode));
            ids.append(str(c, "_id")).append(',');
        }
        Map<String, Object> page = page(items, r.intParam(1, "page"), r.intParam(10, "limit"));
        int current = (int) page.get("currentPage"), last = (int) page.get("lastPage");
        page.put("nextPage", current < last ? current + 1 : 0);
        page.put("contentList", page.remove("items"));
        page.put("masterBucketInfoToken", "bucket-" + Integer.toHexString(ids.toString().hashCode()));
        return page;
    }

    private static boolean listHas(JsonObject item, String key, String value) {
        JsonElement e = item.get(key);
        if (e == null || !e.isJsonArray()) return false;
        for (JsonElement v : e.getAsJsonArray()) if (v.isJsonPrimitive() && v.getAsString().equalsIgnoreCase(value.trim())) return true;
        return false;
    }

    private Object contentDetail(Req r) {
        return contentOut(contentFromPath(r), r.user == null ? null : r.user.userCode);
    }

    private Object viewContent(Req r) {
        Counters c = counters(contentFromPath(r));
        c.views++;
        return obj("viewCount", String.valueOf(c.views));
    }

    /** A channel's portlet (PortletDetailsRequest's portletId) with its songs, as seeded. */
    private Object portletDetails(Req r) {
        int id = r.intParam(0, "portletId");
        for (JsonObject p : portlets) {
            if (p.get("package_information").getAsJsonObject().get("portlet_id").getAsInt() == id) {
                return obj("code", 200, "status", "success", "message", "", "data", p);
            }
        }
        throw fail(404, "Portlet not found");
    }

    private Object shareContent(Req r) {
        Counters c = counters(contentFromPath(r));
        c.shares++;
        return obj("shareCount", String.valueOf(c.shares));
    }

    private Object likeContent(Req r, boolean like) {
        return contentLike(r.user, r.path.get("contentId"), like);
    }

    /** The older like call: likeId (content id) and contentType ("like"/"unlike" or 1/0; anything else toggles). */
    private Object likeUnlikeContent(Req r) {
        String id = r.required("likeId", "like_id", "contentId");
        JsonObject item = findContent(id);
        String type = nz(r.param("contentType", "type", "status")).trim().toLowerCase(Locale.ROOT);
        boolean like = type.equals("like") || type.equals("1") || (!type.equals("unlike") && !type.equals("0")
                && (item == null || !counters(item).likers.contains(r.user.userCode)));
        return contentLike(r.user, id, like);
    }

    private Object contentLike(User u, String id, boolean like) {
        JsonObject item = findContent(id);
        if (item == null) {
            Map<String, Object> extra = obj("isViContentLike", 0, "viLikeCount", "0",
                    "contentId", obj("value", id, "msg", "Invalid contentId", "param", "contentId", "location", "params"));
            throw new ApiError(400, "Invalid contentId", extra);
        }
        Counters c = counters(item);
        if (like) c.likers.add(u.userCode);
        else c.likers.remove(u.userCode);
        return obj("code", 200, "isViContentLike", like ? 1 : 0, "viLikeCount", String.valueOf(c.likers.size()),
                "contentId", obj("value", str(item, "_id"), "msg", "", "param", "contentId", "location", "params"));
    }

    private Object addHistory(Req r) {
        JsonObject item = r.obj();
        String id = str(item, "contentId", "_id");
        if (blank(id)) throw fail(400, "contentId is required");
        r.user.history.remove(id);
        r.user.history.put(id, item.deepCopy());
        r.user.historyAt.put(id, now());
        return obj("msg", "Added to history");
    }

    /** The token's user; a userCode query naming someone else is refused. */
    private User userFromQuery(Req r) {
        String code = r.param("userCode");
        if (!blank(code) && !code.equals(r.user.userCode)) throw fail(403, "userCode does not match the token");
        return r.user;
    }

    private Object removeHistory(Req r) {
        User u = userFromQuery(r);
        String id = r.path.get("contentId");
        if (u.history.remove(id) == null) throw fail(404, "Not in history");
        u.historyAt.remove(id);
        return obj("msg", "Removed from history");
    }

    private Object myTunes(Req r) {
        User u = userFromQuery(r);
        List<Object> items = new ArrayList<>(u.history.values()); // oldest first
        if (!"asc".equalsIgnoreCase(r.param("sortOrder"))) Collections.reverse(items);
        Map<String, Object> page = page(items, r.intParam(1, "page"), r.intParam(10, "limit"));
        int current = (int) page.get("currentPage");
        return obj("currentPage", current, "totalRecords", page.get("totalRecords"), "perpage", page.get("perPage"),
                "previousPage", current > 1 ? String.valueOf(current - 1) : null, "lastPage", String.valueOf(page.get("lastPage")),
                "content_count", page.get("totalRecords"), "contentList", page.get("items"));
    }

    private Object serveMedia(Req r) {
        Media m = media.get(r.path.get("mediaId"));
        if (m == null) throw fail(404, "Media not found");
        return new Raw(m.contentType == null ? "application/octet-stream" : m.contentType, m.data);
    }

    // ------------------------------------------------------------------ helpers
    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private String store(String contentType, byte[] data) {
        Media m = new Media();
        m.id = "m" + (++idCounter) + randomCode(6).toLowerCase(Locale.ROOT);
        m.contentType = contentType;
        m.data = data;
        media.put(m.id, m);
        return m.id;
    }

    private String photoUrl(User u) {
        return u.photoMediaId == null ? "" : baseUrl + "media/" + u.photoMediaId;
    }

    private User byMobile(String key) {
        String code = usersByMobile.get(key);
        return code == null ? null : users.get(code);
    }

    /** How viewer sees other: the name in viewer's synced address book, else other's profile name. */
    private static String displayName(User viewer, User other) {
        Contact c = viewer == null ? null : viewer.contacts.get(norm(other.mobile));
        return c != null && !c.name.isEmpty() ? c.name : other.name;
    }

    private String randomCode(int n) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
        return sb.toString();
    }

    /** One page of items plus the paging fields the app's models read. */
    private static Map<String, Object> page(List<Object> all, int page, int limit) {
        if (limit < 1) limit = 10;
        if (page < 1) page = 1;
        int total = all.size(), last = Math.max(1, (total + limit - 1) / limit);
        int from = Math.min(total, (page - 1) * limit), to = Math.min(total, from + limit);
        return obj("currentPage", page, "lastPage", last, "nextPage", page < last ? page + 1 : null, "perPage", limit,
                "previousPage", page > 1 ? page - 1 : null, "totalRecords", total, "items", new ArrayList<>(all.subList(from, to)));
    }

    /** Last 10 digits, so "+91 98765-43210" and "9876543210" are one number. */
    static String norm(String number) {
        if (number == null) return "";
        String d = number.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private static String iso(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    static ApiError fail(int status, String msg) {
        return new ApiError(status, msg, null);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static JsonObject jobj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** First of the keys present as a non-null primitive, as a string. */
    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) return e.getAsString();
        }
        return null;
    }

    static int intOf(JsonObject o, String key, int def) {
        String v = str(o, key);
        if (blank(v)) return def;
        if (v.equalsIgnoreCase("true")) return 1;
        if (v.equalsIgnoreCase("false")) return 0;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw fail(400, key + " must be a number");
        }
    }

    /** A bare JSON array, or the array under key in an object. */
    static JsonArray arrayIn(JsonElement body, String key) {
        if (body.isJsonArray()) return body.getAsJsonArray();
        if (body.isJsonObject() && body.getAsJsonObject().get(key) != null && body.getAsJsonObject().get(key).isJsonArray()) {
            return body.getAsJsonObject().getAsJsonArray(key);
        }
        throw fail(400, key + " must be a list");
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String trimSlashes(String p) {
        int a = 0, b = p.length();
        while (a < b && p.charAt(a) == '/') a++;
        while (b > a && p.charAt(b - 1) == '/') b--;
        return p.substring(a, b);
    }
}
