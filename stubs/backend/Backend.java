// Stand-in for the app's HTTP backend: a JDK HttpServer on 127.0.0.1 that answers the client's XOR-coded multipart
// "json" requests from data.json (accounts, channels, movies, series; comments kept in memory) and serves streams/.
package backend;

import backend.Json.Obj;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings("unchecked")
public class Backend {
    static final String SECRET = "YOUR_SECRET_HERE"; // ApiEndpoint.getSecret()
    public final List<String> streamRequests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;
    private final Obj data;
    private final Set<Obj> paid = Collections.synchronizedSet(new HashSet<Obj>()); // accounts that activate made paid
    private final Map<String, List<Obj>> comments = new HashMap<>(); // "movie:7" -> comments

    public static Backend start(int port) {
        try { return new Backend(port); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        data = (Obj) Json.parse(new String(read(Backend.class.getResourceAsStream("data.json")), UTF_8).replace("{base}", base));
        for (Obj c : list("comments"))
            comments.computeIfAbsent(c.get("for") + ":" + c.get("id"), k -> new ArrayList<>()).add(pick(c, "name comment dtime rating"));
        server.setExecutor(pool = Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() { return base; }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    // Every account answers unpaid until this call (tests only) makes the account with that code paid for this server's life.
    public void activate(String code) {
        for (Obj a : list("accounts")) if (a.get("code").equals(code)) paid.add(a);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!ex.getRequestMethod().equals("POST")) { stream(ex, ex.getRequestURI().getPath()); return; }
            Obj req = (Obj) Json.parse(xor(formField(read(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"), "json")));
            Object reply = answer(String.valueOf(req.get("mode")), req);
            send(ex, 200, "text/plain; charset=utf-8", xor(reply instanceof String ? (String) reply : Json.write(reply)).getBytes(UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    // GET /live/U/P/F and /movie/U/P/F (U, P: a paid account's username and password), GET /series/F
    private void stream(HttpExchange ex, String path) throws IOException {
        String[] p = path.substring(1).split("/");
        boolean user = p.length == 4 && (p[0].equals("live") || p[0].equals("movie"));
        if (!user && !(p.length == 2 && p[0].equals("series"))) { send(ex, 404, "text/plain", new byte[0]); return; }
        streamRequests.add(path);
        boolean allowed = false;
        synchronized (paid) {
            for (Obj a : paid) allowed |= user && p[1].equals(a.get("username")) && p[2].equals(a.get("password"));
        }
        if (user && !allowed) {
            send(ex, 403, "text/plain", new byte[0]);
            return;
        }
        InputStream in = p[p.length - 1].startsWith(".") ? null : Backend.class.getResourceAsStream("streams/" + p[p.length - 1]);
        send(ex, in == null ? 404 : 200, "audio/wav", in == null ? new byte[0] : read(in));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    static byte[] read(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) b.write(buf, 0, n);
            return b.toByteArray();
        }
    }

    static String formField(byte[] body, String contentType, String name) {
        String boundary = String.valueOf(contentType).replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"" + name + "\"")) continue;
            String v = part.substring(h + 4);
            return new String((v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v).getBytes(ISO_8859_1), UTF_8);
        }
        throw new IllegalArgumentException("no form field " + name);
    }

    // AppUtils.xorStrings with the secret: encodes and decodes
    static String xor(String text) {
        char[] r = new char[text.length()];
        for (int i = 0; i < r.length; i++) r[i] = (char) (text.charAt(i) ^ SECRET.charAt(i % SECRET.length()));
        return new String(r);
    }

    private Object answer(String mode, Obj req) {
        Obj acc = null;
        for (Obj a : list("accounts"))
            if (acc == null && (a.get("code").equals(req.get("code"))
                    || a.get("user").equals(req.get("user")) && a.get("pass").equals(req.get("pass")))) acc = a;
        if (mode.equals("login") || mode.equals("active")) {
            boolean ok = paid.contains(acc);
            Obj r = obj("status", acc == null ? 104L : ok ? 100L : 102L, "message", acc == null ? "Invalid code or user name and password"
                    : ok ? "" : acc.containsKey("message") ? acc.get("message") : "Your subscription has expired");
            for (String k : "token username password expire userAgent".split(" ")) r.put(k, ok ? acc.get(k) : "");
            return put(r, "total_movies", (long) list("movies").size(), "total_series", (long) list("series").size(),
                    "total_streams", (long) list("channels").size());
        }
        if (!paid.contains(acc)) return "Error: not authorized";
        String q = decoded(req.get("search"));
        String kind = mode.startsWith("movies") ? "movies" : "series";
        List<Object> r = new ArrayList<>();
        switch (mode) {
            case "latest": case "trends":
                for (Obj t : list("trends")) {
                    Obj it = byId(t.get("type").equals("movie") ? "movies" : "series", t.get("id"));
                    if (it != null) r.add(put(pick(it, "id title icon"), "ratting", ((Number) it.get("rating")).doubleValue() / 2, "type", t.get("type")));
                }
                return mode.equals("trends") ? r : obj("tTrendList", r, "tMoviesList", newest("movies"), "tSeriesList", newest("series"));
            case "packages": case "channels": return list(mode);
            case "movies_list": case "series_list":
                for (Obj it : list(kind))
                    if (num(it.get("cat")) == num(req.get("catid")) && (req.get("for") == null || req.get("for").equals(it.get("for"))))
                        r.add(brief(it, kind));
                return r;
            case "search_movies": return find("movies", q);
            case "search_series": return find("series", q);
            case "search": return obj("movies", find("movies", q), "series", find("series", q), "live", find("channels", q));
            case "movies_info":
                Obj m = byId("movies", req.get("movie_id"));
                if (m != null) r.add(put(pick(m, "id title icon plot cast duration genre mpaa rating releaseDate trailer stream"),
                        "cast_images", new ArrayList<>(), "streamUrl", qualities(m.get("stream"))));
                return r;
            case "series_details":
                Obj s = byId("series", req.get("series_id"));
                if (s == null) return "Error: no such series";
                for (Obj se : (List<Obj>) s.get("seasons")) {
                    List<Object> eps = new ArrayList<>();
                    for (Obj e : (List<Obj>) se.get("episodes"))
                        eps.add(put(pick(e, "episodeNum episodeName streamUrl"), "streams", qualities(e.get("streamUrl"))));
                    r.add(put(pick(se, "seasonNum season_name"), "episodes", eps));
                }
                return obj("info", put(pick(s, "id title icon plot cast genre rating releaseDate trailer"), "cast_images", new ArrayList<>()), "seasons", r);
            case "comment_get": case "comment_add":
                String key = req.get("for") + ":" + num(req.get("series".equals(req.get("for")) ? "series_id" : "movie_id"));
                String text = decoded(req.get("comment"));
                synchronized (comments) {
                    List<Obj> list = comments.computeIfAbsent(key, k -> new ArrayList<>());
                    if (mode.equals("comment_get")) return obj("status", 100L, "message", "", "comments", new ArrayList<>(list));
                    if (text.isEmpty()) return obj("status", 101L, "message", "Please write a comment", "comments", r);
                    list.add(obj("name", String.valueOf(req.get("name")), "comment", text, "dtime", System.currentTimeMillis(),
                            "rating", num(req.get("ratingPoints"))));
                    return obj("status", 100L, "message", "Your comment was added", "comments", r);
                }
            default: // movies_cat movies_top kids movies_shahid movies_netflix series_cat series_top series_shahid
                for (Obj c : list("categories")) if (mode.equals(c.get("mode"))) r.add(pick(c, "id categoryName"));
                return r.isEmpty() ? "Error: unknown mode " + mode : r;
        }
    }

    // the four movies or series with the highest ids
    private List<Object> newest(String kind) {
        List<Obj> all = new ArrayList<>(list(kind));
        all.sort((a, b) -> Long.compare(num(b.get("id")), num(a.get("id"))));
        List<Object> r = new ArrayList<>();
        for (Obj it : all.subList(0, Math.min(4, all.size()))) r.add(brief(it, kind));
        return r;
    }

    // movies, series or channels whose title contains q, ignoring case
    private List<Object> find(String kind, String q) {
        List<Object> r = new ArrayList<>();
        for (Obj it : list(kind))
            if (!q.isEmpty() && String.valueOf(it.get(kind.equals("channels") ? "streamDisplayName" : "title")).toLowerCase().contains(q.toLowerCase()))
                r.add(kind.equals("channels") ? it : brief(it, kind));
        return r;
    }

    // a list row: TMovies or TSeries
    private static Obj brief(Obj it, String kind) {
        Obj r = pick(it, "id title icon rating");
        return kind.equals("series") ? r : obj("id", r.get("id"), "streamDisplayName", r.get("title"), "streamIcon", r.get("icon"), "rating", r.get("rating"));
    }

    private static Obj qualities(Object url) {
        return obj("480p", url + (String.valueOf(url).contains("?") ? "&" : "?") + "480p", "720p", url, "1080p", "", "4k", "");
    }

    // "base64:" + Base64 (maybe with line breaks) or plain text, trimmed
    private static String decoded(Object v) {
        String s = v == null ? "" : String.valueOf(v);
        return (s.startsWith("base64:") ? new String(Base64.getMimeDecoder().decode(s.substring(7)), UTF_8) : s).trim();
    }

    private Obj byId(String kind, Object id) {
        for (Obj it : list(kind)) if (num(it.get("id")) == num(id)) return it;
        return null;
    }

    private List<Obj> list(String key) { return data.containsKey(key) ? (List<Obj>) data.get(key) : new ArrayList<Obj>(); }

    // a JSON number or a number as text; -1 for none
    private static long num(Object v) {
        try { return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v).trim()); }
        catch (NumberFormatException e) { return -1; }
    }

    // the named properties of m, "" for a missing one
    private static Obj pick(Obj m, String keys) {
        Obj r = new Obj();
        for (String k : keys.split(" ")) r.put(k, m.containsKey(k) ? m.get(k) : "");
        return r;
    }

    private static Obj obj(Object... kv) { return put(new Obj(), kv); }

    private static Obj put(Obj m, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
