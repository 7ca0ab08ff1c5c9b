/*
 * Stand-in for the app's backend servers, which don't exist on these machines. A small HTTP server
 * (the JDK's com.sun.net.httpserver and Gson) bound to 127.0.0.1 that answers every endpoint of the
 * app's Retrofit interfaces (networks.api) from catalogue.json: the main API under /api/MobileV3/,
 * the live TV API under /tv/api/, placeholder images and media under /media/ (byte ranges answered
 * with 206, so players can seek), the update APK under /files/, and the posted user information
 * under /standin/saved-info. Bad or missing parameters, unknown ids and a route set to fail get the
 * error envelope {"error":true,"message":...}; relative paths in answers become absolute URLs on the
 * address the caller used (its Host header). The same answers come over https on a second port, with
 * a self-signed certificate for 127.0.0.1 and localhost made at start by the JDK's keytool; trailer
 * links point there, since the app asks for trailers over https. Callers trust it through tls().
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class BackendServer {
    private static final String API = "/api/MobileV3/", TV = "/tv/api/";
    /** Keys whose relative paths are turned into absolute URLs in answers. */
    private static final Set<String> URL_KEYS = Set.of("photoUrl", "smallPhotoUrl", "coverPhotoUrl", "featuredLogo",
            "trailerLink", "path", "photoLink", "link", "bImg", "downloadUrl");

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static SSLContext tls;

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Catalogue catalogue = new Catalogue();
    private final List<byte[][]> inside = new ArrayList<>(); // {network address, prefix length}
    private final List<String> savedInfo = new CopyOnWriteArrayList<>(), requestLog = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private volatile String apiUrl;
    private volatile String[] failure; // {route in lower case, message}
    private volatile String unavailable; // route in lower case
    private volatile int sectionCount = Integer.MAX_VALUE;
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>(); // path -> answered when counted down

    private BackendServer(int port, String... insideNetworks) throws IOException {
        for (String cidr : insideNetworks) {
            String[] parts = cidr.trim().split("/");
            byte[] address = InetAddress.getByName(parts[0]).getAddress();
            int bits = parts.length > 1 ? Integer.parseInt(parts[1]) : address.length * 8;
            inside.add(new byte[][]{address, {(byte) bits}});
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        https.start();
        apiUrl = getApiBaseUrl();
    }

    /** Starts a server on {@code port} (0 picks a free one); insideNetworks are CIDRs such as "127.0.0.0/8". */
    public static BackendServer start(int port, String... insideNetworks) {
        try {
            return new BackendServer(port, insideNetworks);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The port of the https side. */
    public int getHttpsPort() {
        return https.getAddress().getPort();
    }

    /**
     * The TLS context of the https side, made once per run: it holds the self-signed certificate
     * and trusts it, so a client that uses it (for example as HttpsURLConnection's default socket
     * factory) reaches the stand-in over https.
     */
    public static synchronized SSLContext tls() {
        if (tls == null) {
            try {
                char[] password = "standin".toCharArray();
                Path dir = Files.createTempDirectory("standin-tls"), file = dir.resolve("standin.p12");
                Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "standin", "-keyalg", "EC", "-dname", "CN=localhost",
                        "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-validity", "30", "-storetype", "PKCS12",
                        "-keystore", file.toString(), "-storepass", "standin").redirectErrorStream(true).start();
                String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + output);
                KeyStore store = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(file)) {
                    store.load(in, password);
                }
                Files.delete(file);
                Files.delete(dir);
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(store, password);
                TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trust.init(store);
                // The run's default TLS provider: under Robolectric that is Conscrypt, beside which the
                // JDK's own TLS can't start (its EC groups fail to load).
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
                tls = context;
            } catch (IOException | GeneralSecurityException | InterruptedException e) {
                throw new IllegalStateException("Can't make the stand-in's TLS certificate", e);
            }
        }
        return tls;
    }

    public String getApiBaseUrl() {
        return "http://127.0.0.1:" + getPort() + API;
    }

    public String getTvBaseUrl() {
        return "http://127.0.0.1:" + getPort() + TV;
    }

    /** The api_url that Global/network reports (by default getApiBaseUrl()). */
    public void setApiUrl(String url) {
        apiUrl = url;
    }

    /**
     * Makes a main API route such as "Sections/GetAll" answer the error envelope with message, or a
     * media path such as "/media/img/show-101.png" answer 404; a null route ends it.
     */
    public void setFailure(String route, String message) {
        failure = route == null ? null : new String[]{route.toLowerCase(Locale.ROOT), message};
    }

    /** Makes a main API route answer HTTP 503, as a failing server does; a null route ends it. */
    public void setUnavailable(String route) {
        unavailable = route == null ? null : route.toLowerCase(Locale.ROOT);
    }

    /** Holds the answers to requests for a path such as "/media/img/show-201-logo.png" until answer(path), at most 10 s. */
    public void hold(String path) {
        held.put(path, new CountDownLatch(1));
    }

    /** Lets the held requests for path be answered. */
    public void answer(String path) {
        CountDownLatch latch = held.remove(path);
        if (latch != null) latch.countDown();
    }

    /** Makes Sections/GetAll answer only its first count sections (by default all of them). */
    public void setSectionCount(int count) {
        sectionCount = count;
    }

    /** The version that ClientAppSetting/GetClientAppSetting offers (the catalogue has 1016, "1.01.6"). */
    public void setLatestVersion(int versionCode, String versionName) {
        catalogue.setLatestVersion(versionCode, versionName);
    }

    /** The JSON bodies posted to SasUserInformation/SaveInfo, oldest first. */
    public List<String> getSavedInfo() {
        return new ArrayList<>(savedInfo);
    }

    /** One entry per request: Host header, path and query, e.g. "127.0.0.1:8080/api/MobileV3/Genre/GetGenres". */
    public List<String> getRequestLog() {
        return new ArrayList<>(requestLog);
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Arrays.copyOfRange(args, 1, args.length) : new String[0]);
        System.out.println("API " + server.getApiBaseUrl());
        System.out.println("TV  " + server.getTvBaseUrl());
        System.out.println("TLS https://127.0.0.1:" + server.getHttpsPort() + "/ (trailers)");
    }

    // ---- requests

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + getPort();
            URI uri = ex.getRequestURI();
            requestLog.add(host + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            CountDownLatch latch = held.get(uri.getPath());
            if (latch != null && !latch.await(10, TimeUnit.SECONDS)) return;
            String path = uri.getPath(), base = (ex instanceof HttpsExchange ? "https://" : "http://") + host;
            String trailerBase = "https://" + host.replaceFirst(":\\d+$", "") + ":" + getHttpsPort();
            boolean post = path.equalsIgnoreCase(API + "SasUserInformation/SaveInfo");
            if (!ex.getRequestMethod().equals(post ? "POST" : "GET")) {
                send(ex, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement reply;
            try {
                if (path.startsWith(API)) {
                    String[] fail = failure;
                    String route = path.substring(API.length()).toLowerCase(Locale.ROOT);
                    if (route.equals(unavailable)) {
                        send(ex, 503, "text/plain", "Service unavailable".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    reply = fail != null && fail[0].equals(route) ? Catalogue.error(fail[1]) : api(ex, route, query(uri.getRawQuery()));
                } else if (path.equals(TV + "channels")) {
                    reply = catalogue.tvCategories();
                } else if (path.equals("/standin/saved-info")) {
                    JsonArray list = new JsonArray();
                    for (String body : savedInfo) list.add(new JsonParser().parse(body));
                    reply = list;
                } else if (path.startsWith("/media/") || path.startsWith("/files/")) {
                    String[] fail = failure;
                    Media media = fail != null && fail[0].equals(path.toLowerCase(Locale.ROOT)) ? null : Media.of(path, catalogue.videoSeconds(path));
                    if (media != null) send(ex, media);
                    else send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    return;
                } else {
                    reply = null;
                }
            } catch (Catalogue.Bad e) {
                reply = Catalogue.error(e.getMessage());
            }
            if (reply == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson(absolute(reply, base, trailerBase)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            ex.close();
        }
    }

    /** The answer for a main API route (lower case, relative to /api/MobileV3/), or null for none. */
    private JsonElement api(HttpExchange ex, String route, Map<String, String> q) throws IOException {
        switch (route) {
            case "sections/getall":
                number(q, "target");
                int perSection = number(q, "showsPerSection");
                if (perSection < 0) throw new Catalogue.Bad("showsPerSection must not be negative");
                JsonObject sections = catalogue.sections(page(q, "pageNumber", false), perSection);
                JsonArray shown = sections.getAsJsonArray("data");
                while (shown.size() > sectionCount) shown.remove(shown.size() - 1);
                return sections;
            case "sections/getsectionssection":
                return catalogue.sectionShows(required(q, "id"), page(q, "pageNumber", false));
            case "show/getshows":
                JsonObject filter = new JsonObject();
                for (String key : new String[]{"categoryId", "tagId", "genreId", "year"}) {
                    if (q.containsKey(key)) filter.addProperty(key, number(q, key));
                }
                if (q.containsKey("isMovie")) {
                    String movie = required(q, "isMovie");
                    if (!movie.equalsIgnoreCase("true") && !movie.equalsIgnoreCase("false")) {
                        throw new Catalogue.Bad("isMovie must be true or false: " + movie);
                    }
                    filter.addProperty("isMovie", Boolean.parseBoolean(movie.toLowerCase(Locale.ROOT)));
                }
                if (q.containsKey("sortType")) {
                    int sort = number(q, "sortType");
                    if (sort < 1 || sort > 8) throw new Catalogue.Bad("sortType must be 1 to 8: " + sort);
                    filter.addProperty("sortType", sort);
                }
                return catalogue.shows(filter, page(q, "pageNumber", true));
            case "show/getfullshow":
                return catalogue.fullShow(required(q, "id"));
            case "show/searchshows":
                return catalogue.search(required(q, "showName"));
            case "series/getepisodes":
                return catalogue.episodes(required(q, "sessionId"), page(q, "page", false));
            case "genre/getgenres":
                return catalogue.genres();
            case "explore/getexplores":
                return catalogue.categories();
            case "clientappsetting/getclientappsetting":
                number(q, "clientType");
                return catalogue.appSetting();
            case "global/network":
                JsonObject network = new JsonObject();
                network.addProperty("inside", isInside(ex.getRemoteAddress().getAddress()) ? 1 : 0);
                network.addProperty("api_url", apiUrl);
                return network;
            case "sasuserinformation/saveinfo":
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement form;
                try {
                    form = new JsonParser().parse(body);
                } catch (RuntimeException e) {
                    form = null;
                }
                if (form == null || !form.isJsonObject()) throw new Catalogue.Bad("The body must be a JSON object");
                savedInfo.add(body);
                return Catalogue.ok(new JsonPrimitive(true));
            default:
                return null;
        }
    }

    private boolean isInside(InetAddress remote) {
        byte[] address = remote.getAddress();
        for (byte[][] net : inside) {
            byte[] network = net[0];
            int bits = net[1][0] & 0xff;
            if (network.length != address.length) continue;
            boolean match = true;
            for (int i = 0; i < bits && match; i++) {
                int mask = 0x80 >> (i % 8);
                match = (network[i / 8] & mask) == (address[i / 8] & mask);
            }
            if (match) return true;
        }
        return false;
    }

    // ---- parameters

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String required(Map<String, String> q, String key) {
        String value = q.get(key);
        if (value == null || value.trim().isEmpty()) throw new Catalogue.Bad("Missing parameter " + key);
        return value.trim();
    }

    private static int number(Map<String, String> q, String key) {
        String value = required(q, key);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Catalogue.Bad("Parameter " + key + " must be a whole number: " + value);
        }
    }

    private static int page(Map<String, String> q, String key, boolean optional) {
        int page = optional && !q.containsKey(key) ? 1 : number(q, key);
        if (page < 1) throw new Catalogue.Bad(key + " must be 1 or more: " + page);
        return page;
    }

    // ---- answers

    /** A copy of {@code e} in which the relative paths under URL_KEYS start with {@code base}, trailer links with {@code trailerBase}. */
    private static JsonElement absolute(JsonElement e, String base, String trailerBase) {
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) copy.add(absolute(item, base, trailerBase));
            return copy;
        }
        if (!e.isJsonObject()) return e;
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
            JsonElement v = entry.getValue();
            boolean relative = URL_KEYS.contains(entry.getKey()) && v.isJsonPrimitive() && v.getAsString().startsWith("/");
            String to = entry.getKey().equals("trailerLink") ? trailerBase : base;
            copy.add(entry.getKey(), relative ? new JsonPrimitive(to + v.getAsString()) : absolute(v, base, trailerBase));
        }
        return copy;
    }

    /** Sends media whole, or the byte range the request asks for (206), or 416 for a range past its end. */
    private static void send(HttpExchange ex, Media media) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range.trim());
        boolean partial = m.matches();
        long from = 0, to = media.length; // to is exclusive
        if (partial) {
            from = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)) + 1);
            if (from >= to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + media.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (to - 1) + "/" + media.length);
        }
        ex.getResponseHeaders().set("Content-Type", media.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(partial ? 206 : 200, to - from);
        try (OutputStream out = ex.getResponseBody()) {
            media.write(out, from, to);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
