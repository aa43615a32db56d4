package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's server (the endpoints of utils/ApiUrls): a small HTTP server on the loopback
 * address, built on the JDK's com.sun.net.httpserver and Gson. It loads its records from a plain JSON
 * file (stubs/server/data.json), keeps them in memory, applies what the app posts to them and computes
 * every answer from them and the request. Files come from the folder "files" beside the data file.
 * Answers are {"code":"1","msg":...,"data":...}; pages are {"rows":[...],"total":n}. Login answers with
 * the header ttsx_auth_token; a login-needing call without a token gets code "401", with an unknown
 * token "402", with a token of the wrong form "403" (all HTTP 200). The endpoints are in Routes.
 * Run: java -cp classes:gson.jar server.StubServer PORT [DATA_FILE]  (PORT 0 picks a free port).
 */
public final class StubServer {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final Random RND = new Random();
    static final Map<String, Handler> API = new HashMap<>();
    static final Set<String> OPEN = new HashSet<>();
    /** login token -> user id; captcha token (or login token, for rush gates) -> code; user id -> mail code */
    static final Map<String, String> TOKENS = new HashMap<>(), CAPTCHA = new HashMap<>(), MAIL = new HashMap<>();
    static final Set<String> MAIL_VERIFIED = new HashSet<>();
    /** uploaded files (kept in memory, served like the files of the folder) */
    static final Map<String, byte[]> UPLOADS = new HashMap<>();
    static JsonObject db;
    static File filesDir;
    private static HttpServer http;

    interface Handler {
        Object run(Req r) throws Exception;
    }

    /** An answer with a code other than "1" (msg shown by the app). */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A raw (non-JSON) answer: a file or an image. */
    static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** One request: its parameters (query, form or multipart), headers, token and logged-in user. */
    static final class Req {
        final HttpExchange ex;
        final Map<String, String> p = new HashMap<>();
        String token, msg = "成功", uploadName;
        byte[] upload;
        JsonObject user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = header("Content-Type");
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/") && m.find()) multipart(body, m.group(1));
            else if (!type.contains("json")) form(new String(body, StandardCharsets.UTF_8));
            token = header("ttsx_auth_token");
            Matcher c = Pattern.compile("ttsx_auth_token=([^;\\s]*)").matcher(header("Cookie"));
            if (token.isEmpty() && c.find()) token = c.group(1);
        }

        String header(String k) {
            String v = ex.getRequestHeaders().getFirst(k);
            return v == null ? "" : v.trim();
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String uid() {
            return str(user, "id");
        }

        private void form(String q) throws IOException {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] b, String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int i = indexOf(b, sep, 0);
            while (i >= 0 && i + sep.length + 2 <= b.length && b[i + sep.length] != '-') {
                int start = i + sep.length + 2, headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = headEnd < 0 ? -1 : indexOf(b, sep, headEnd + 4);
                if (next < 0) break;
                String heads = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] value = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(heads), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(heads);
                if (file.find()) {
                    upload = value;
                    uploadName = file.group(1);
                } else if (name.find()) p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                i = next;
            }
        }
    }

    /** Starts the server on the loopback address; port 0 picks a free one. Returns the bound port. */
    public static synchronized int start(int port, String dataFile) throws IOException {
        stop();
        File f = new File(dataFile).getAbsoluteFile();
        db = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        filesDir = new File(f.getParentFile(), "files");
        TOKENS.clear();
        CAPTCHA.clear();
        MAIL.clear();
        MAIL_VERIFIED.clear();
        UPLOADS.clear();
        if (API.isEmpty()) Routes.register();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", StubServer::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** The mail code last sent by forgot-password to the user with this name or id (null if none). */
    public static synchronized String mailCode(String user) {
        JsonObject u = userByName(user);
        return MAIL.get(u != null ? str(u, "id") : user);
    }

    /** The code of the captcha image for this token (null if no image was made for it). */
    public static synchronized String captchaCode(String token) {
        return CAPTCHA.get(token);
    }

    /** The live records of one table of the data file (tests read what the app posted, or add records). */
    public static synchronized JsonArray records(String table) {
        return db.getAsJsonArray(table);
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("StubServer listening on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port);
    }

    static void on(String path, Handler h) {
        API.put(path, h);
    }

    static void open(String path, Handler h) {
        API.put(path, h);
        OPEN.add(path);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String code = "1", msg;
        Object out = null;
        int status = 200;
        try {
            Req r = new Req(ex);
            msg = r.msg;
            synchronized (StubServer.class) {
                out = dispatch(r, ex.getRequestURI().getPath());
            }
            msg = r.msg;
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
            if ("404".equals(code)) status = 404;
        } catch (Exception e) {
            e.printStackTrace();
            code = "500";
            msg = String.valueOf(e);
        }
        if (out instanceof Raw) {
            send(ex, 200, ((Raw) out).bytes, ((Raw) out).type);
            return;
        }
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.add("data", G.toJsonTree(out));
        send(ex, status, G.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    /** Finds the endpoint by its path with or without its first segment (/API, /API-LMS-V1, /API-LUS-V1 or web_path). */
    private static Object dispatch(Req r, String path) throws Exception {
        if (path.startsWith("/FILE_ROOT/")) return file(path.substring("/FILE_ROOT/".length()));
        if (path.endsWith(".html")) return file("page.html");
        int cut = path.indexOf('/', 1);
        String rest = cut > 0 ? path.substring(cut) : path, lus = path.startsWith("/API-LUS-V1/") ? "LUS" + rest : null;
        String key = lus != null && API.containsKey(lus) ? lus : API.containsKey(rest) ? rest : path;
        Handler h = API.get(key);
        if (h == null) throw new Fail("404", "接口不存在: " + path);
        if (!OPEN.contains(key)) {
            if (r.token.isEmpty()) throw new Fail("401", "未登录");
            if (!r.token.matches("[0-9a-f]{32}")) throw new Fail("403", "登录信息无效");
            r.user = find("users", TOKENS.get(r.token));
            if (r.user == null) throw new Fail("402", "登录已失效");
        }
        return h.run(r);
    }

    private static void send(HttpExchange ex, int status, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    // ---- files and images

    /** A file of the folder beside the data file; names are plain (no folders). */
    static Raw file(String name) throws IOException {
        File f = new File(filesDir, name);
        if (!UPLOADS.containsKey(name) && (!name.matches("[\\w.-]+") || name.startsWith(".") || !f.isFile())) throw new Fail("404", "文件不存在");
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : ext.equals("pdf") ? "application/pdf"
                : ext.equals("wav") ? "audio/wav" : ext.equals("mp4") ? "video/mp4" : ext.equals("html") ? "text/html;charset=UTF-8" : "application/octet-stream";
        return new Raw(UPLOADS.containsKey(name) ? UPLOADS.get(name) : Files.readAllBytes(f.toPath()), type);
    }

    private static final int[] DIGITS = {31599, 9362, 29671, 29647, 23497, 31183, 31215, 29257, 31727, 31695}; // 3x5 bits

    /** The captcha image: the code's digits drawn 4x in a grey-scale PNG (written here, no AWT needed). */
    static Raw png(String code) throws IOException {
        int sc = 4, w = (code.length() * 4 + 1) * sc, h = 7 * sc;
        byte[] raw = new byte[(w + 1) * h];
        for (int y = 0; y < h; y++) {
            raw[y * (w + 1)] = 0;
            for (int x = 0; x < w; x++) {
                int cx = x / sc - 1, cy = y / sc - 1, d = cx / 4, bit = cx % 4;
                boolean on = cx >= 0 && cy >= 0 && cy < 5 && d < code.length() && bit < 3
                        && (DIGITS[code.charAt(d) - '0'] >> (14 - cy * 3 - bit) & 1) == 1;
                raw[y * (w + 1) + 1 + x] = (byte) (on ? 40 : 235 - (x * 7 + y * 13) % 20);
            }
        }
        Deflater z = new Deflater();
        z.setInput(raw);
        z.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!z.finished()) idat.write(buf, 0, z.deflate(buf));
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 0, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return new Raw(out.toByteArray(), "image/png");
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        out.write(int4(data.length));
        out.write(type.getBytes(StandardCharsets.ISO_8859_1));
        out.write(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    static String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(RND.nextInt(10));
        return b.toString();
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- records

    static JsonArray col(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    static Stream<JsonObject> all(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : col(name)) l.add(e.getAsJsonObject());
        return l.stream();
    }

    static JsonObject find(String name, String id) {
        return id == null ? null : all(name).filter(o -> id.equals(str(o, "id"))).findFirst().orElse(null);
    }

    /** The record, or a failure with the message the app shows. */
    static JsonObject need(String name, String id) {
        JsonObject o = find(name, id);
        if (o == null) throw fail("记录不存在");
        return o;
    }

    static JsonObject insert(String name, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", newToken().substring(0, 12));
        col(name).add(o);
        return o;
    }

    static void remove(String name, JsonObject o) {
        col(name).remove(o);
    }

    static JsonObject userByName(String name) {
        return all("users").filter(u -> str(u, "userName").equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    static Fail fail(String msg) {
        return new Fail("0", msg);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o != null && o.get(k) instanceof JsonArray) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    /** A copy of the record without the listed keys. */
    static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String k : drop) c.remove(k);
        return c;
    }

    static void inc(JsonObject o, String k) {
        o.addProperty(k, (long) num(o, k) + 1);
    }

    /** True when the parameter is absent ("", "-1") or equals the field. */
    static boolean match(Req r, String param, JsonObject o, String field) {
        String v = r.s(param);
        return v.isEmpty() || "-1".equals(v) || v.equals(str(o, field));
    }

    static boolean like(Req r, String param, JsonObject o, String field) {
        return str(o, field).contains(r.s(param));
    }

    /** The requested page (page from 1, pageSize default 10; an empty or 0 size means all). */
    static List<JsonObject> slice(List<JsonObject> rows, Req r) {
        int size = r.p.containsKey("pageSize") ? r.i("pageSize", 0) : 10, from = (Math.max(1, r.i("page", 1)) - 1) * size;
        if (size <= 0) return rows;
        return from >= rows.size() ? new ArrayList<JsonObject>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    static JsonObject page(List<JsonObject> rows, Req r) {
        return obj("rows", slice(rows, r), "total", rows.size());
    }

    static <T> List<T> list(Stream<T> s) {
        return s.collect(Collectors.toList());
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static long millis(String time) {
        for (String f : new String[]{TIME, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(time).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void log(String line) {
        System.out.println("[StubServer] " + line);
    }
}
