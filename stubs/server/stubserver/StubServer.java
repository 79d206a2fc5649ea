/*
 * Stand-in server (test side, not part of the app): does on this machine the work of the app's
 * content, weather, feedback and statistics servers, whose placeholder hosts can't be reached.
 * The app's HTTP core points its hosts at the base URL this returns
 * (com.taltatro.core.net.http.RequestManager.setServerBase, or -Dlockscreen.server.base).
 *
 *   GET|POST /index.php?c=apiPaperCate&d=...   content lists, feedback (envelope + pageinfo)
 *   POST     /index.php?action=session|sendData statistics upload, stored, {"status":true}
 *   GET      /api/getWeatherInfo.php, /api/getWeaInfoByCityName.php   weather of a few cities
 *   GET      /files/NAME                        placeholder images and theme zips
 *   GET      /page?kind=news&id=N               the page of a news item
 *   POST     /stub/reply?uid=N&content=TEXT     a reply to a user's feedback (what staff would write)
 *
 * Data: stubs/server/data/content.json, weather.json and files/ (or the folder given to the
 * constructor, or -Dstubserver.data). Paths "files/..." and "page?..." in the data are turned into
 * absolute URLs on this server's base at answer time.
 *
 * Use: new StubServer().start() returns "http://127.0.0.1:PORT" (port chosen by the system);
 * stop() ends it. main(args) runs it alone: [port].
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

public final class StubServer {

    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final File dataDir;
    private final Map<String, Object> content;
    private final Map<String, Object> weather;

    private HttpServer server;
    private ExecutorService executor;
    private String base;

    // feedback: every message of every user, in the order written
    private final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
    private int nextMessageId = 1;
    private int nextUid = 1001;
    // statistics: what each upload carried
    private final List<Map<String, String>> statistics = new ArrayList<Map<String, String>>();
    private int nextSession = 1;

    public StubServer() {
        this(new File(System.getProperty("stubserver.data", "stubs/server/data")));
    }

    @SuppressWarnings("unchecked")
    public StubServer(File dataDir) {
        this.dataDir = dataDir;
        try {
            content = (Map<String, Object>) Json.parse(readText(new File(dataDir, "content.json")));
            weather = (Map<String, Object>) Json.parse(readText(new File(dataDir, "weather.json")));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data not found in " + dataDir.getAbsolutePath(), e);
        }
    }

    /** Starts on a loopback port of the system's choice; returns the base URL. */
    public synchronized String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        if (server != null) {
            return base;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public String getBaseUrl() {
        return base;
    }

    /** Writes a reply to the user's feedback, as the staff would; isNewFeedback then answers 200. */
    public synchronized void replyFeedback(int uid, String text) {
        Map<String, Object> reply = newMessage(uid, text, 2);
        reply.put("delivered", Boolean.FALSE);
        messages.add(reply);
    }

    /** The statistics uploads received so far (action, cookie and the form fields). */
    public synchronized List<Map<String, String>> getStatistics() {
        return new ArrayList<Map<String, String>>(statistics);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer();
        String url = stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(url);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> raw = rawParams(ex);
            if (path.startsWith("/files/")) {
                sendFile(ex, path.substring("/files/".length()));
            } else if (path.equals("/index.php")) {
                Map<String, String> params = decode(raw, StandardCharsets.UTF_8);
                String action = params.get("action");
                Object answer = action != null ? statistics(ex, action, params) : api(ex, params);
                sendJson(ex, answer);
            } else if (path.equals("/api/getWeatherInfo.php")) {
                sendJson(ex, locatedWeather());
            } else if (path.equals("/api/getWeaInfoByCityName.php")) {
                sendJson(ex, cityWeather(gbParam(raw.get("cityName")), gbParam(raw.get("provName"))));
            } else if (path.equals("/page")) {
                sendPage(ex, decode(raw, StandardCharsets.UTF_8));
            } else if (path.equals("/stub/reply")) {
                Map<String, String> params = decode(raw, StandardCharsets.UTF_8);
                replyFeedback(toInt(params.get("uid"), 0), params.get("content"));
                sendJson(ex, status(200, ""));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized Object api(HttpExchange ex, Map<String, String> p) {
        String d = p.get("d");
        if (d == null) {
            return status(404, "unknown request");
        }
        switch (d) {
            case "getInfoByTime":
                return paged(sortBy(list("wallpapers"), "time"), p, "wallpapers");
            case "getInfoByChoice": {
                List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> w : list("wallpapers")) {
                    if (toInt(w.get("choice"), 0) > 0) chosen.add(w);
                }
                return paged(sortBy(chosen, "choice"), p, "wallpapers");
            }
            case "getPaperListByCateId":
                return paged(sortBy(filter(list("wallpapers"), "cateId", p.get("cateId")), "time"), p, "wallpapers");
            case "getPaperListByAlbumId":
                return paged(sortBy(filter(list("wallpapers"), "albumId", p.get("albumId")), "time"), p, "wallpapers");
            case "getLock": {
                List<Map<String, Object>> locks = new ArrayList<Map<String, Object>>();
                int version = toInt(p.get("supportVersion"), Integer.MAX_VALUE);
                for (Map<String, Object> l : list("locks")) {
                    if (toInt(l.get("supportSDKVersion"), 0) <= version) locks.add(l);
                }
                return paged(sortBy(locks, "time"), p, "locks");
            }
            case "getCateListByPage":
                return paged(list("categories"), p, "categories");
            case "getAlbums":
                return paged(sortBy(list("albums"), "time"), p, "albums");
            case "getPaperHomePage":
                return paged(homeGroups(), p, "home");
            case "getSoftPackage":
                return paged(list("softPackages"), p, "softPackages");
            case "getModelContent": {
                Map<String, Object> news = (Map<String, Object>) content.get("news");
                Map<String, Object> answer = paged((List<Map<String, Object>>) news.get("list"), p, "news");
                answer.put("groupInfo", absolute(news.get("groupInfo")));
                return answer;
            }
            case "getContent": {
                Map<String, Object> slide = (Map<String, Object>) content.get("content");
                Map<String, Object> answer = paged((List<Map<String, Object>>) slide.get("list"), p, "content");
                ((Map<String, Object>) answer.get("pageinfo")).put("timestamp", slide.get("timestamp"));
                return answer;
            }
            case "addFeedback":
                return addFeedback(p);
            case "getFeedback":
                return getFeedback(p);
            case "isNewFeedback":
                return isNewFeedback(p);
            default:
                return status(404, "unknown request " + d);
        }
    }

    // ---------------------------------------------------------------- content

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String name) {
        Object o = content.get(name);
        return o == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) o;
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> items, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items) {
            if (value != null && String.valueOf(item.get(key)).equals(value.trim())) out.add(item);
        }
        return out;
    }

    /** Newest (largest) first. */
    private static List<Map<String, Object>> sortBy(List<Map<String, Object>> items, final String key) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(items);
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(toLong(b.get(key)), toLong(a.get(key)));
            }
        });
        return out;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> pageSizes() {
        return (Map<String, Object>) content.get("pageSize");
    }

    /** The envelope with one page of the items (page counts from 1) and its pageinfo. */
    private Map<String, Object> paged(List<Map<String, Object>> items, Map<String, String> p, String sizeKey) {
        int size = toInt(pageSizes().get(sizeKey), 20);
        int count = items.size();
        int pageCount = (count + size - 1) / size;
        int page = Math.max(1, toInt(p.get("page"), 1));
        List<Object> pageItems = new ArrayList<Object>();
        for (int i = (page - 1) * size; i < Math.min(count, page * size); i++) {
            pageItems.add(absolute(items.get(i)));
        }
        Map<String, Object> answer = status(200, "");
        Map<String, Object> pageInfo = new LinkedHashMap<String, Object>();
        pageInfo.put("count", count);
        pageInfo.put("pagecount", pageCount);
        pageInfo.put("page", page);
        answer.put("pageinfo", pageInfo);
        answer.put("groupInfo", 0);
        answer.put("list", pageItems);
        return answer;
    }

    /** Home groups: each item's "ref" (kind:id) becomes "data", the referred item as JSON text. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> homeGroups() {
        List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : list("home")) {
            List<Object> info = new ArrayList<Object>();
            for (Map<String, Object> item : (List<Map<String, Object>>) g.get("info")) {
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                out.put("url", item.get("url"));
                out.put("flag", item.get("flag"));
                out.put("data", Json.write(absolute(lookup((String) item.get("ref")))));
                info.add(out);
            }
            Map<String, Object> group = new LinkedHashMap<String, Object>();
            group.put("name", g.get("name"));
            group.put("info", info);
            groups.add(group);
        }
        return groups;
    }

    private Map<String, Object> lookup(String ref) {
        String[] kindId = ref.split(":");
        String[][] kinds = {{"lock", "locks", "id"}, {"wallpaper", "wallpapers", "pId"},
                {"album", "albums", "albumId"}, {"category", "categories", "cateId"}, {"link", "links", "id"}};
        for (String[] k : kinds) {
            if (k[0].equals(kindId[0])) {
                List<Map<String, Object>> found = filter(list(k[1]), k[2], kindId[1]);
                if (!found.isEmpty()) return found.get(0);
            }
        }
        throw new IllegalStateException("content.json: no item " + ref);
    }

    /** A deep copy in which data paths become URLs on this server; theme zips get their size. */
    @SuppressWarnings("unchecked")
    private Object absolute(Object value) {
        if (value instanceof String) {
            String s = (String) value;
            return s.startsWith("files/") || s.startsWith("page?") ? base + "/" + s : s;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<Object>();
            for (Object o : (List<Object>) value) out.add(absolute(o));
            return out;
        }
        if (value instanceof Map) {
            Map<String, Object> in = (Map<String, Object>) value;
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : in.entrySet()) out.put(e.getKey(), absolute(e.getValue()));
            Object down = in.get("downUrl");
            if (down instanceof String && ((String) down).startsWith("files/") && !in.containsKey("size")) {
                out.put("size", new File(dataDir, (String) down).length());
            }
            return out;
        }
        return value;
    }

    private static Map<String, Object> status(int code, String message) {
        Map<String, Object> response = new LinkedHashMap<String, Object>();
        response.put("code", code);
        response.put("message", message);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("response", response);
        return answer;
    }

    // ---------------------------------------------------------------- feedback

    private Map<String, Object> newMessage(int uid, String text, int type) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", nextMessageId++);
        m.put("uid", uid);
        m.put("content", text);
        m.put("time", System.currentTimeMillis() / 1000L);
        m.put("type", type);
        return m;
    }

    private static Map<String, Object> publicView(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<String, Object>(m);
        out.remove("delivered");
        return out;
    }

    private Map<String, Object> addFeedback(Map<String, String> p) {
        int uid = toInt(p.get("uid"), 0);
        if (uid <= 0) {
            uid = nextUid++;
        }
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        list.put("uid", uid);
        String text = p.get("content");
        if (text == null || text.trim().isEmpty()) {
            Map<String, Object> answer = status(400, "content is empty");
            answer.put("list", list);
            return answer;
        }
        Map<String, Object> m = newMessage(uid, text, 1);
        Map<String, String> device = new LinkedHashMap<String, String>(p);
        device.remove("content");
        m.put("device", device);
        messages.add(m);
        Map<String, Object> user = publicView(m);
        user.remove("device");
        list.put("user", user);
        Map<String, Object> answer = status(200, "");
        answer.put("list", list);
        return answer;
    }

    /** new=1: the user's messages after the id in timestamp; new=0: the last page before it. */
    private Map<String, Object> getFeedback(Map<String, String> p) {
        int uid = toInt(p.get("uid"), 0);
        long from = toLong(p.get("timestamp"));
        boolean newer = toInt(p.get("new"), 0) == 1;
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : messages) {
            if (toInt(m.get("uid"), 0) != uid) continue;
            long id = toLong(m.get("id"));
            if (newer ? id > from : (from <= 0 || id < from)) found.add(m);
        }
        if (!newer) {
            int size = toInt(pageSizes().get("feedback"), 10);
            found = new ArrayList<Map<String, Object>>(found.subList(Math.max(0, found.size() - size), found.size()));
        }
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> m : found) {
            if (m.containsKey("delivered")) m.put("delivered", Boolean.TRUE);
            Map<String, Object> out = publicView(m);
            out.remove("device");
            list.add(out);
        }
        Map<String, Object> answer = status(200, "");
        Map<String, Object> pageInfo = new LinkedHashMap<String, Object>();
        pageInfo.put("count", list.size());
        pageInfo.put("pagecount", 1);
        pageInfo.put("page", 1);
        answer.put("pageinfo", pageInfo);
        answer.put("list", list);
        return answer;
    }

    private Map<String, Object> isNewFeedback(Map<String, String> p) {
        int uid = toInt(p.get("uid"), 0);
        for (Map<String, Object> m : messages) {
            if (toInt(m.get("uid"), 0) == uid && Boolean.FALSE.equals(m.get("delivered"))) {
                return status(200, "");
            }
        }
        return status(204, "no new reply");
    }

    // ---------------------------------------------------------------- statistics

    private synchronized Object statistics(HttpExchange ex, String action, Map<String, String> p) {
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("action", action);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) record.put("cookie", cookie);
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("action")) record.put(e.getKey(), e.getValue());
        }
        statistics.add(record);
        if ("session".equals(action)) {
            ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=stub" + (nextSession++) + "; path=/");
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", Boolean.TRUE);
        return answer;
    }

    // ---------------------------------------------------------------- weather

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> cities() {
        return (List<Map<String, Object>>) weather.get("cities");
    }

    /** The city of this machine's "location" with its seven days from today. */
    private Map<String, Object> locatedWeather() {
        for (Map<String, Object> c : cities()) {
            if (c.get("city").equals(weather.get("located"))) {
                Map<String, Object> answer = new LinkedHashMap<String, Object>();
                answer.put("prov", c.get("prov"));
                answer.put("city", c.get("city"));
                answer.put("id", c.get("id"));
                putDays(answer, c);
                return answer;
            }
        }
        throw new IllegalStateException("weather.json: located city missing");
    }

    private Map<String, Object> cityWeather(String cityName, String provName) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        List<Object> result = new ArrayList<Object>();
        for (Map<String, Object> c : cities()) {
            boolean provOk = provName == null || provName.isEmpty() || c.get("prov").equals(provName);
            if (cityName != null && provOk && matchCity((String) c.get("city"), cityName)) {
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("id", c.get("id"));
                putDays(r, c);
                result.add(r);
                break;
            }
        }
        answer.put("code", result.isEmpty() ? "404" : "200");
        answer.put("result", result);
        return answer;
    }

    private static boolean matchCity(String city, String asked) {
        return city.equals(asked) || (city + "市").equals(asked);
    }

    @SuppressWarnings("unchecked")
    private static void putDays(Map<String, Object> out, Map<String, Object> city) {
        List<Map<String, Object>> days = (List<Map<String, Object>>) city.get("days");
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat y = new SimpleDateFormat("yyyy", Locale.US);
        SimpleDateFormat m = new SimpleDateFormat("MM", Locale.US);
        SimpleDateFormat dd = new SimpleDateFormat("dd", Locale.US);
        for (int i = 0; i < days.size(); i++) {
            Map<String, Object> src = days.get(i);
            Date date = cal.getTime();
            Map<String, Object> day = new LinkedHashMap<String, Object>();
            day.put("year", y.format(date));
            day.put("month", m.format(date));
            day.put("day", dd.format(date));
            day.put("weather", src.get("weather"));
            day.put("week", WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1]);
            day.put("tempLow", src.get("tempLow"));
            day.put("tempHigh", src.get("tempHigh"));
            day.put("img", src.get("img"));
            out.put("day" + (i + 1), day);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * The app URL-encodes city and province in gb2312 before its HTTP layer encodes the
     * parameter (again or not): undo the layers, then read the bytes as GB2312.
     */
    private static String gbParam(String raw) {
        if (raw == null) return null;
        String once = percentDecode(raw, StandardCharsets.ISO_8859_1);
        if (once.matches(".*%[0-9A-Fa-f]{2}.*")) {
            once = percentDecode(once, StandardCharsets.ISO_8859_1);
        }
        byte[] bytes = once.getBytes(StandardCharsets.ISO_8859_1);
        String gb = new String(bytes, GB2312);
        String utf8 = new String(bytes, StandardCharsets.UTF_8);
        // text that is not GB2312 but UTF-8 (a caller that did not encode in gb2312) is read as such
        return gb.indexOf('\uFFFD') >= 0 && utf8.indexOf('\uFFFD') < 0 ? utf8 : gb;
    }

    // ---------------------------------------------------------------- files and pages

    private void sendFile(HttpExchange ex, String name) throws IOException {
        File file = new File(new File(dataDir, "files"), name);
        if (name.contains("..") || name.contains("/") || !file.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    @SuppressWarnings("unchecked")
    private void sendPage(HttpExchange ex, Map<String, String> p) throws IOException {
        String id = p.get("id");
        Map<String, Object> news = (Map<String, Object>) content.get("news");
        List<Map<String, Object>> items = filter((List<Map<String, Object>>) news.get("list"), "id", id);
        if (items.isEmpty()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> item = items.get(0);
        String html = "<html><head><meta charset=\"utf-8\"><title>" + item.get("title") + "</title></head><body><h1>"
                + item.get("title") + "</h1><p>" + item.get("desc") + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void sendJson(HttpExchange ex, Object answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Query and form body parameters, still percent-encoded (the body wins over the query). */
    private static Map<String, String> rawParams(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        split(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                split(new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1), params);
            }
        }
        // a header "uid" (getModelContent) counts as a parameter when none is given
        String uid = ex.getRequestHeaders().getFirst("uid");
        if (uid != null && !params.containsKey("uid")) params.put("uid", uid);
        return params;
    }

    private static void split(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
    }

    private static Map<String, String> decode(Map<String, String> raw, Charset cs) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> e : raw.entrySet()) {
            out.put(percentDecode(e.getKey(), cs), percentDecode(e.getValue(), cs));
        }
        return out;
    }

    private static String percentDecode(String s, Charset cs) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                bytes.write(' ');
            } else if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(cs);
                bytes.write(b, 0, b.length);
            }
        }
        return new String(bytes.toByteArray(), cs);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static int toInt(Object o, int fallback) {
        if (o instanceof Number) return ((Number) o).intValue();
        if (o == null) return fallback;
        try {
            return Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long toLong(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        if (o == null) return 0;
        try {
            return Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
