/*
 * Stand-in for the Apara app's backend (settings/mobile server, market data, portal content API). Not part of the app.
 * One JDK-only program (com.sun.net.httpserver): HTTP on 127.0.0.1:80, HTTPS on 127.0.0.1:443 with the self-signed
 * certificate of stubs/keys/ (made by stubs/run.sh). The app's JVM reaches it through -Djdk.net.hosts.file=stubs/hosts
 * and a trust store holding that certificate. Every answer is computed from the data set in stubs/data/ and from the
 * server's own state; routes are matched on the path alone, whatever host was asked.
 *
 * Settings (system property, else environment variable; also settable at run time with GET /_stub?NAME=value):
 *   STUB_MODE     normal | error (HTTP 500) | garbage (200 with a body no parser accepts) | drop (connection closed
 *                 without an answer) | forceupdate | optionalupdate (settings carry forceUpdate, config Info.ForceUpdate);
 *                 "mode@/path" limits the mode to paths starting with /path, e.g. error@/config
 *   STUB_COUNTRY  country code answered by the IP check (default TR)
 *   STUB_DATA, STUB_KEYS, STUB_HTTP_PORT, STUB_HTTPS_PORT   data and key folders (stubs/data, stubs/keys), ports (80, 443)
 * Start: bash stubs/run.sh (or java stubs/src/StubServer.java from the project folder).
 * State (in memory, lost on restart): price alarms by userId, live-stream tokens issued by /token.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    // ---- settings -------------------------------------------------------------------------------------------
    static final Map<String, String> OVERRIDES = new ConcurrentHashMap<>();
    static volatile long settingsTime = System.currentTimeMillis();

    static String setting(String name, String def) {
        String v = OVERRIDES.get(name);
        if (v == null) v = System.getProperty(name);
        if (v == null) v = System.getenv(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The STUB_MODE that applies to this path ("mode@/prefix" applies to that prefix only). */
    static String mode(String path) {
        String[] m = setting("STUB_MODE", "normal").split("@", 2);
        return m.length == 2 && !path.startsWith(m[1]) ? "normal" : m[0];
    }

    static final String GARBAGE = "{\"meta\":{\"status_code\":200},\"data\":{\"infolist\":-}}";
    static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME.withZone(ZoneOffset.UTC);
    static final ZoneId TURKEY = ZoneId.of("Europe/Istanbul");
    static final DateTimeFormatter LOCAL_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(TURKEY);
    static final DateTimeFormatter CLOCK_TIME = DateTimeFormatter.ofPattern("HH:mm:ss").withZone(TURKEY);
    static final DateTimeFormatter PORTAL_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    // ---- requests, answers, routes --------------------------------------------------------------------------
    static final class Req {
        final HttpExchange ex;
        final String path;
        final String body;
        /** query parameters, then the fields of a form body */
        final Map<String, List<String>> query = new LinkedHashMap<>();
        Matcher match;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.path = ex.getRequestURI().getPath();
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            addFields(ex.getRequestURI().getRawQuery());
            if (String.valueOf(header("Content-Type")).startsWith("application/x-www-form-urlencoded")) addFields(body);
        }

        private void addFields(String fields) {
            if (fields != null) for (String pair : fields.split("&")) {
                if (pair.isEmpty()) continue;
                String[] kv = pair.split("=", 2);
                query.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
            }
        }

        String param(String name, String def) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? def : v.get(0);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** lastModified > 0 turns on Last-Modified / If-Modified-Since (304); an image/* body carries its bytes as ISO-8859-1 chars. */
    record Reply(int status, String type, String body, long lastModified) {
        static Reply json(Object value) { return new Reply(200, "application/json; charset=utf-8", Json.write(value), 0); }
        static Reply notFound(String what) { return new Reply(404, "text/plain; charset=utf-8", "no stand-in for " + what, 0); }
        static Reply error(int status, String message) { return new Reply(status, "application/json; charset=utf-8", Json.write(obj("error", message)), 0); }
        static Reply html(String title, String body) {
            return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                    + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>", 0);
        }
        Reply modifiedAt(long time) { return new Reply(status, type, body, time); }
    }

    interface Handler { Reply handle(Req r) throws Exception; }

    /** mobile: answers to the app's mobile-server requests (they carry deviceinfo=...) are XOR-1 encoded (PayloadDecoder). */
    record Route(Pattern path, boolean mobile, Handler handler) {}

    final List<Route> routes = new ArrayList<>();

    void route(String pathRegex, boolean mobile, Handler handler) {
        routes.add(new Route(Pattern.compile(pathRegex), mobile, handler));
    }

    // ---- data set -------------------------------------------------------------------------------------------
    final Path dataDir;
    final long dataTime;
    final Map<String, Object> settings, portal;
    final List<Object> markets, groups, news, galleries, videos, schedule;
    final List<Map<String, String>> symbols;

    // ---- server state ---------------------------------------------------------------------------------------
    final Map<String, List<Map<String, Object>>> alarms = new ConcurrentHashMap<>();
    final AtomicInteger alertKeys = new AtomicInteger(5000);
    final Set<String> liveTokens = ConcurrentHashMap.newKeySet();

    @SuppressWarnings("unchecked")
    StubServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        settings = (Map<String, Object>) readJson("settings.json");
        portal = (Map<String, Object>) readJson("portal.json");
        markets = (List<Object>) readJson("markets.json");
        groups = (List<Object>) readJson("groups.json");
        symbols = readCsv("symbols.csv");
        news = new ArrayList<>((List<Object>) readJson("news.json"));
        galleries = (List<Object>) readJson("galleries.json");
        videos = (List<Object>) readJson("videos.json");
        schedule = (List<Object>) readJson("schedule.json");
        long t = 0;
        try (var files = Files.list(dataDir)) {
            for (Path p : (Iterable<Path>) files::iterator) t = Math.max(t, Files.getLastModifiedTime(p).toMillis());
        }
        dataTime = t;
        for (int i = 0; i < symbols.size(); i++) news.add(marketReport(symbols.get(i), i));

        // start-up first, then the screens' endpoints, one route each
        route("/settings.*", true, this::settings);
        route(".*/getAllSymbolNames\\.jsp", true, this::symbolNames);
        route("/config/143", false, this::appConfig);
        route("/b/([0-9a-fA-F-]+)", false, this::adZones);
        route("/config/168", false, this::privacyConfig);
        route("/ip/check", false, this::countryCheck);
        // market data (ServerInfo baseUrl), alarms (connectionurls alertURLFCM), portal content (DataContentUrl, ContentUrls)
        route(".*/market-service/symbols", false, this::quotes);
        route(".*/alert", false, this::alarms);
        route("/v1/link/285", false, this::articleList);
        route("/v1/link/286", false, this::articleDetail);
        route("/v1/link/308", false, this::galleries);
        route("/v1/link/306", false, this::videoList);
        route("/v1/link/309", false, this::videoDetail);
        route("/v1/link/329", false, this::schedule);
        route("/token", false, this::liveToken);
        route("/videotoken", false, this::signLiveUrl);
        route("/news/?", false, this::newsPage);
        route("/contactus/form", false, this::contactForm);
        // home and markets (W2), symbol detail and technical analysis (W4, W5; cloudURL), status check (E3)
        route(".*/market-service/market/(\\w+)", false, this::marketList);
        route(".*/signal-service/signals", false, this::signals);
        route(".*/getSymbolDetail\\.jsp", true, this::symbolDetail);
        route(".*/historical-service/intraday(?:/delay/\\w+)?/multi" + SERIES, false, this::multiHistory);
        route(".*/historical-service/intraday(?:/delay/\\w+)?/code/(.+?)" + SERIES, false, this::history);
        route(".*/historical-service/indicator/+code/(.+?)" + SERIES, false, this::indicators);
        route(".*/checkStatus\\.jsp", true, this::checkStatus);
        // pictures the data set names (news, galleries, videos, schedule on static.publisher.example, cdn.vendor.example)
        route(".+\\.(jpe?g|png)", false, this::image);
        route("/[a-z]+/[\\w-]+-\\d+", false, this::articlePage);
    }

    Object readJson(String name) throws IOException {
        return Json.parse(Files.readString(dataDir.resolve(name)));
    }

    /** First line names the columns; values hold no commas. */
    List<Map<String, String>> readCsv(String name) throws IOException {
        List<String> lines = Files.readAllLines(dataDir.resolve(name));
        String[] head = lines.get(0).split(",");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank()) continue;
            String[] cells = line.split(",", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i], i < cells.length ? cells[i] : "");
            rows.add(row);
        }
        return rows;
    }

    Map<String, String> symbol(String mobileCode) {
        for (Map<String, String> s : symbols) if (s.get("mobileCode").equals(mobileCode)) return s;
        return null;
    }

    Map<String, Object> market(String num) {
        for (Object m : markets) if (((Map<?, ?>) m).get("num").equals(num)) return cast(m);
        return null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The envelope of the portal API (PageParser): meta, data. */
    static Reply envelope(Object data) {
        return envelope(data, null);
    }

    /** The envelope with pagination.next_url (PageParser reads the page number after "p="; "" = last page). */
    static Reply envelope(Object data, String nextUrl) {
        Map<String, Object> doc = obj("meta", obj("status_code", 200, "message", "", "description", ""), "data", data);
        if (nextUrl != null) doc.put("pagination", obj("next_url", nextUrl));
        return Reply.json(doc);
    }

    /** {wrapper: {"Response": rows}}, the shape every portal content reply has. */
    static Map<String, Object> response(String wrapper, List<?> rows) {
        return obj(wrapper, obj("Response", rows));
    }

    static int page(Req r) {
        String p = r.param("p", "").replaceAll("\\D", "");
        return p.isEmpty() ? 1 : Math.max(1, Integer.parseInt(p));
    }

    /** This request's URL asking for page p (other parameters kept, id first), or "" when there is no such page. */
    static String pageUrl(Req r, int p, boolean exists) {
        if (!exists) return "";
        StringBuilder url = new StringBuilder((r.ex instanceof HttpsExchange ? "https://" : "http://") + r.header("Host") + r.path + "?");
        r.query.forEach((k, v) -> { if (!k.equals("p")) url.append(k).append('=').append(v.get(0)).append('&'); });
        return url.append("p=").append(p).toString();
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    static Map<String, Object> find(List<Object> items, String key, String value) {
        for (Object o : items) if (String.valueOf(cast(o).get(key)).equals(value)) return cast(o);
        return null;
    }

    static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- start-up endpoints ---------------------------------------------------------------------------------

    /** The settings document (SettingsRequest.parseResponse, AparaAppInitializeRequest.parseExtras). */
    Reply settings(Req r) {
        Map<String, Object> doc = new LinkedHashMap<>();
        Map<String, Object> info = new LinkedHashMap<>(cast(settings.get("infolist")));
        info.put("serverTime", LOCAL_TIME.format(Instant.now()));
        doc.put("infolist", info);
        doc.put("connectionurls", settings.get("connectionurls"));
        doc.put("marketlist", markets);
        doc.put("grouplist", groups);

        Map<String, Object> home = cast(settings.get("home"));
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("mainPageCurrency", homeRows(home.get("mainPageCurrency")));
        extras.put("mainPageGold", homeRows(home.get("mainPageGold")));
        List<Object> categories = new ArrayList<>();
        for (Object num : (List<?>) home.get("marketCategories")) {
            Map<String, Object> m = market((String) num);
            if (m != null) categories.add(obj("marketId", num, "name", m.get("name")));
        }
        extras.put("marketCategories", categories);
        List<Object> top = new ArrayList<>();
        for (Object t : (List<?>) home.get("topSymbols")) {
            List<?> pair = (List<?>) t;
            if (symbol((String) pair.get(0)) != null) top.add(obj("tke", pair.get(0), "displayCode", pair.get(1)));
        }
        extras.put("topSymbols", top);
        Map<String, Object> summary = new LinkedHashMap<>(cast(home.get("mainSummary")));
        List<Object> lists = new ArrayList<>();
        for (Object l : (List<?>) summary.get("lists")) {
            Map<String, Object> list = new LinkedHashMap<>(cast(l));
            list.put("symbolIds", ((List<?>) list.get("symbolIds")).stream().filter(c -> symbol((String) c) != null).toList());
            lists.add(list);
        }
        summary.put("lists", lists);
        extras.put("mainSummary", summary);
        doc.put("extras", extras);
        List<Object> defaults = new ArrayList<>();
        for (Object c : (List<?>) home.get("mypageDefaults")) if (symbol((String) c) != null) defaults.add(symbolKeys(symbol((String) c)));
        doc.put("mypageDefaults", defaults);
        doc.put("newsTypes", newsTypes());
        doc.put("mypage", settings.get("mypage"));
        doc.put("columnlist", settings.get("columnlist"));

        String mode = mode(r.path);
        if (mode.endsWith("update")) {
            // the update is for every build below the one that asked: min = its versioncode + 1
            String asked = r.param("versioncode", "").replaceAll("\\D", "");
            int code = asked.isEmpty() ? 1 : Integer.parseInt(asked);
            Map<String, Object> device = new LinkedHashMap<>(cast(settings.get("update")));
            device.put("min", code + 1);
            device.put("shouldContinue", mode.equals("optionalupdate"));
            doc.put("forceUpdate", obj("Android-Smartphone", device, "Android-Tablet", device));
        }
        return Reply.json(doc).modifiedAt(Math.max(dataTime, settingsTime));
    }

    /** {tke, displayCode, displayDescription} of each listed symbol that the data set holds. */
    List<Object> homeRows(Object codes) {
        List<Object> rows = new ArrayList<>();
        for (Object code : (List<?>) codes) {
            Map<String, String> s = symbol((String) code);
            if (s != null) rows.add(obj("tke", code, "displayCode", s.get("displayCode"), "displayDescription", s.get("displayDesc")));
        }
        return rows;
    }

    static final Set<String> QUOTE_COLUMNS = Set.of("market", "markets", "las", "prev", "vol");

    /** The symbol list (SymbolListRequest): v, m (search markets that hold symbols), s (symbols by search market = group id, Group). */
    Reply symbolNames(Req r) {
        Map<String, Object> byMarket = new LinkedHashMap<>();
        for (Map<String, String> s : symbols) {
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) byMarket.computeIfAbsent(s.get("groupId"), k -> new ArrayList<>());
            list.add(symbolKeys(s));
        }
        List<Object> searchMarkets = new ArrayList<>();
        for (Object m : (List<?>) settings.get("searchMarkets")) if (byMarket.containsKey(((Map<?, ?>) m).get("id"))) searchMarkets.add(m);
        return Reply.json(obj("v", settings.get("symbolsVersion"), "m", searchMarkets, "s", byMarket)).modifiedAt(dataTime);
    }

    /** A symbol's own keys (Symbol.fromJSON), without the quote columns. */
    static Map<String, Object> symbolKeys(Map<String, String> s) {
        Map<String, Object> out = new LinkedHashMap<>();
        s.forEach((k, v) -> {
            if (!QUOTE_COLUMNS.contains(k)) out.put(k, k.equals("digitCount") ? (Object) Integer.valueOf(v) : v);
        });
        return out;
    }

    /** The app config (ConfigRepository.ConfigParser): Info, DataContentUrl (+ VideoCategories), Advertorial. */
    Reply appConfig(Req r) {
        Map<String, Object> info = new LinkedHashMap<>(cast(portal.get("appInfo")));
        info.put("ForceUpdate", mode(r.path).endsWith("update"));
        Map<String, Object> urls = new LinkedHashMap<>(cast(portal.get("contentLinks")));
        urls.put("VideoCategories", portal.get("videoCategories"));
        String zones = cast(portal.get("adZones")).keySet().iterator().next();
        return envelope(obj("Info", info, "DataContentUrl", urls, "Advertorial", obj("GoogleDFP", "http://api.portal.example/b/" + zones)));
    }

    /** Ad zones (ZonesParser): [{"Zones": [...]}], no envelope. */
    Reply adZones(Req r) {
        Object zones = cast(portal.get("adZones")).get(r.match.group(1));
        return zones == null ? Reply.notFound(r.path) : Reply.json(List.of(obj("Zones", zones)));
    }

    /** The privacy config (PrivacyPolicyConfig.parse): ipCheckUrl, then one object per policy item. */
    Reply privacyConfig(Req r) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ipCheckUrl", portal.get("ipCheckUrl"));
        data.putAll(cast(portal.get("privacy")));
        return envelope(data);
    }

    /** The country check: <CountryCode> read by ConfigRepository.findPrivacyPolicyIndex. */
    Reply countryCheck(Req r) {
        String ip = r.ex.getRemoteAddress().getAddress().getHostAddress();
        return new Reply(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response><IP>" + ip
                + "</IP><CountryCode>" + setting("STUB_COUNTRY", "TR") + "</CountryCode></Response>", 0);
    }

    // ---- market data --------------------------------------------------------------------------------------------
    static final BigDecimal HALF_SPREAD = new BigDecimal("0.0005");

    /** Quotes of the asked symbols (FeedRequest → SymbolDataItem.updateFromData): symbol keys, data {f: value}, lastUpdate. */
    Reply quotes(Req r) {
        List<Object> rows = new ArrayList<>();
        for (String c : r.query.getOrDefault("c", List.of())) {
            Map<String, String> s = symbol(c);
            if (s != null) rows.add(quoteRow(s, fields(r)));
        }
        return Reply.json(obj("symbols", rows));
    }

    /** The f parameters (repeated or comma-separated). */
    static List<String> fields(Req r) {
        List<String> fields = new ArrayList<>();
        for (String f : r.query.getOrDefault("f", List.of())) fields.addAll(List.of(f.split(",")));
        return fields;
    }

    /** A symbol's keys, data {f: value} and lastUpdate, the row every market-service answer holds. */
    Map<String, Object> quoteRow(Map<String, String> s, List<String> fields) {
        Map<String, Object> row = symbolKeys(s);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String f : fields) {
            String v = quote(s, f);
            if (v != null) data.put(f, v);
        }
        row.put("data", data);
        row.put("lastUpdate", CLOCK_TIME.format(Instant.ofEpochMilli(dataTime)));
        row.put("lastUpdateInteger", (int) (dataTime / 1000));
        return row;
    }

    /** One field computed from last and previous close, in Turkish number format ("9.512,34", "-1,58"); null if unknown. */
    static String quote(Map<String, String> s, String field) {
        BigDecimal last = new BigDecimal(s.get("las")), prev = new BigDecimal(s.get("prev"));
        int digits = Integer.parseInt(s.get("digitCount"));
        return switch (field) {
            case "las" -> turkish(last, digits);
            case "prev" -> turkish(prev, digits);
            case "ddi" -> turkish(last.subtract(prev), digits);
            case "pdd" -> turkish(last.subtract(prev).multiply(BigDecimal.valueOf(100)).divide(prev, 2, RoundingMode.HALF_UP), 2);
            case "buy" -> turkish(last.subtract(last.multiply(HALF_SPREAD)), digits);
            case "sel" -> turkish(last.add(last.multiply(HALF_SPREAD)), digits);
            case "vol" -> turkish(new BigDecimal(s.get("vol")), 0);
            default -> null;
        };
    }

    static String turkish(BigDecimal v, int digits) {
        DecimalFormatSymbols tr = new DecimalFormatSymbols(Locale.forLanguageTag("tr-TR"));
        tr.setMinusSign('-');
        return new DecimalFormat(digits > 0 ? "#,##0." + "0".repeat(digits) : "#,##0", tr).format(v.setScale(digits, RoundingMode.HALF_UP));
    }

    // ---- market lists, signals, symbol detail -------------------------------------------------------------------

    /** A market's rows in display order, at most ?depth= (MarketRepository → FeedRequest → SymbolDataItem.updateFromData). */
    Reply marketList(Req r) {
        String id = r.match.group(1);
        if (market(id) == null) return Reply.notFound(r.path);
        String depth = r.param("depth", "").replaceAll("\\D", "");
        List<Map<String, String>> list = marketSymbols(id);
        if (!depth.isEmpty() && Integer.parseInt(depth) > 0) list = list.subList(0, Math.min(list.size(), Integer.parseInt(depth)));
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> s : list) rows.add(quoteRow(s, fields(r)));
        return Reply.json(obj("symbols", rows));
    }

    /** Symbols whose markets column names the market; 01/02/03 rank the BIST shares (00): gainers, losers, by turnover. */
    List<Map<String, String>> marketSymbols(String id) {
        String of = id.matches("0[123]") ? "00" : id;
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> s : symbols) if (List.of(s.get("markets").split(";")).contains(of)) list.add(s);
        Comparator<Map<String, String>> byChange = Comparator.comparingDouble(StubServer::change);
        switch (id) {
            case "01" -> { list.removeIf(s -> change(s) <= 0); list.sort(byChange.reversed()); }
            case "02" -> { list.removeIf(s -> change(s) >= 0); list.sort(byChange); }
            case "03" -> list.sort(Comparator.comparingDouble((Map<String, String> s) -> -Double.parseDouble(s.get("vol")) * Double.parseDouble(s.get("las"))));
            default -> { }
        }
        return list;
    }

    static double change(Map<String, String> s) {
        return Double.parseDouble(s.get("las")) / Double.parseDouble(s.get("prev")) - 1;
    }

    /** Signals of the asked symbols (SignalRepository → Signal.create, no key read): last close against its 12-day SMA. */
    Reply signals(Req r) {
        List<Object> rows = new ArrayList<>();
        for (String c : r.query.getOrDefault("c", List.of())) {
            Map<String, String> s = symbol(c);
            if (s == null) continue;
            Bars b = bars(s, "1440", System.currentTimeMillis(), 12);
            double sma = sma(b.c(), 12)[11], last = b.c()[11];
            rows.add(obj("mobileCode", c, "displayCode", s.get("displayCode"), "indicator", "SMA=per:12", "value", num(sma, 4),
                    "signal", last > sma ? "AL" : last < sma ? "SAT" : "TUT", "date", LOCAL_TIME.format(Instant.ofEpochMilli(b.d()[11]))));
        }
        return Reply.json(obj("signals", rows));
    }

    /** News types of the symbols' markets (settings newsTypes, RalriRa newsTypes): {id, name}. */
    List<Object> newsTypes() {
        List<Object> types = new ArrayList<>();
        for (Object t : cast(settings.get("newsCategories")).values()) if (!types.contains(t)) types.add(t);
        return types;
    }

    /** A symbol's detail by ?code= (ChartStore → RalriRa.createFromJSON): symbol keys, groups under "" (basic, day), permissions. */
    Reply symbolDetail(Req r) {
        String code = r.param("code", "");
        Map<String, String> s = null;
        for (Map<String, String> x : symbols) if (x.get("code").equals(code) || x.get("mobileCode").equals(code)) { s = x; break; }
        if (s == null) return Reply.notFound("symbol " + code);
        Map<String, Object> m = market(s.get("markets").split(";")[0]);
        boolean delayed = m != null && String.valueOf(m.get("desc")).contains("Gecikmeli");
        int digits = Integer.parseInt(s.get("digitCount"));
        Bars day = bars(s, "1440", System.currentTimeMillis(), 1);
        Map<String, Object> doc = symbolKeys(s);
        doc.putAll(obj("serialCode", "", "lmi", s.get("market").equals("PARITE") ? "5" : "0", "board", "", "underlyingSecurity", "",
                "priceAlarmCode", s.get("mobileCode")));
        doc.put("", List.of(
                obj("title", s.get("displayCode"), "subTitle", CLOCK_TIME.format(Instant.now()), "type", 1,
                        "data", List.of(field("", "Son", quote(s, "las")), field("buy", "Alış", quote(s, "buy")), field("sel", "Satış", quote(s, "sel")),
                                field("ddi", "Fark", quote(s, "ddi")), field("pdd", "% Fark", quote(s, "pdd")))),
                obj("title", "Gün İçi", "subTitle", "", "type", 2, "data", List.of(
                        field("prev", "Önceki Kapanış", turkish(new BigDecimal(s.get("prev")), digits)),
                        field("hig", "Yüksek", turkish(num(day.h()[0], digits), digits)), field("low", "Düşük", turkish(num(day.l()[0], digits), digits)),
                        field("vol", "Hacim", quote(s, "vol"))))));
        Map<String, Object> category = cast(cast(settings.get("newsCategories")).get(s.get("market")));
        if (category != null) doc.put("newsTypes", List.of(category));
        doc.put("graph", obj("del", delayed ? "1" : "0"));
        if (m != null && !String.valueOf(m.get("licenseDesc")).isEmpty()) doc.put("licenseDesc", obj("desc", m.get("licenseDesc")));
        Map<String, Object> permissions = new LinkedHashMap<>();
        for (String module : List.of("GRAPH", "ALARM", "TECHNICAL_ANALYSIS")) {
            Map<String, Object> params = obj("delay", delayed ? "15" : "0");
            if (module.equals("ALARM")) params.put("", s.get("mobileCode"));
            permissions.put(module, obj("show", true, "permitted", true, "warning", "", "fromCloud", true, "params", params, "options", List.of()));
        }
        doc.put("permissions", permissions);
        return Reply.json(doc);
    }

    static Map<String, Object> field(String key, String name, String value) {
        return obj("key", key, "name", name, "value", value);
    }

    /** The status poll (CheckStatusRequest): times, BIST second session (from 14:00), markets, news types, settings' ad flags. */
    Reply checkStatus(Req r) {
        Map<String, Object> info = new LinkedHashMap<>(cast(settings.get("infolist")));
        String now = LOCAL_TIME.format(Instant.now());
        info.put("serverTime", now);
        return Reply.json(obj("marketlist", markets, "newsTypes", newsTypes(), "infolist", info, "imkbTime", now, "serverTime", now,
                "isSecondSession", LocalTime.now(TURKEY).getHour() >= 14, "showMads", info.get("showMads"), "showFSBanner", info.get("showFSBanner")));
    }

    /** A market report article per symbol, computed from its prices (news.json alone is too short for the home feed). */
    Map<String, Object> marketReport(Map<String, String> s, int i) {
        double change = change(s);
        String pdd = quote(s, "pdd").replace("-", ""), name = s.get("displayDesc");
        String title = change > 0 ? name + " yüzde " + pdd + " yükseldi" : change < 0 ? name + " yüzde " + pdd + " geriledi" : name + " yatay seyretti";
        Map<String, Object> category = cast(cast(settings.get("newsCategories")).get(s.get("market")));
        String id = String.valueOf(2001 + i);
        return obj("ArticleId", id, "Title", title, "TitleShort", s.get("displayCode") + " %" + quote(s, "pdd"), "SurmansetBaslik", false,
                "Spot", s.get("description") + " son " + quote(s, "las") + ", önceki kapanış " + turkish(new BigDecimal(s.get("prev")),
                        Integer.parseInt(s.get("digitCount"))) + ".",
                "Description", "<p>" + esc(title) + ". Günün farkı " + quote(s, "ddi") + ".</p>", "CategoryId", category.get("id"),
                "CategoryName", category.get("name"), "Source", "Apara", "primaryImage", "https://static.publisher.example/img/" + s.get("code") + ".jpg",
                "secondaryImage", "", "Url", "/piyasa/" + s.get("code").toLowerCase(Locale.ROOT) + "-" + id,
                "CreatedDate", PORTAL_TIME.format(Instant.ofEpochMilli(dataTime).atZone(TURKEY).minusMinutes(20L * i)), "ArticleType", "1",
                "SortOrderCurrent", news.size() + 1);
    }

    // ---- price history and indicators (cloudURL historical-service) ---------------------------------------------
    /** period/<p>/ then last/<n> or from/<yyyyMMddHHmmss>/to/<yyyyMMddHHmmss>, Turkey time (a delay segment may precede period). */
    static final String SERIES = "(?:/delay/\\w+)?/period/(\\w+)/(?:last/(\\d+)|from/(\\d{14})/to/(\\d{14}))";
    static final DateTimeFormatter RANGE_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(TURKEY);
    static final int WARM_UP = 100, MAX_BARS = 2000;
    /** Bars are counted in the app's market time (GMT+3): a daily bar starts at Turkey midnight. */
    static final long MARKET_OFFSET = TURKEY.getRules().getOffset(Instant.now()).getTotalSeconds() * 1000L;

    record Bars(long[] d, double[] o, double[] h, double[] l, double[] c, double[] v) {
        Bars tail(int n) {
            int k = d.length - n;
            return new Bars(Arrays.copyOfRange(d, k, d.length), Arrays.copyOfRange(o, k, o.length), Arrays.copyOfRange(h, k, h.length),
                    Arrays.copyOfRange(l, k, l.length), Arrays.copyOfRange(c, k, c.length), Arrays.copyOfRange(v, k, v.length));
        }
    }

    static long periodMs(String p) {
        return switch (p) { case "w" -> 7 * 86_400_000L; case "m" -> 30 * 86_400_000L; case "y" -> 365 * 86_400_000L; default -> Long.parseLong(p) * 60_000; };
    }

    /**
     * count bars of period p up to the one holding end (at most now): a per-symbol wave (three seeded sines plus hashed noise,
     * wider for longer periods) scaled so that the close of the current bar is the symbol's last price.
     */
    static Bars bars(Map<String, String> s, String p, long end, int count) {
        long step = periodMs(p), now = (System.currentTimeMillis() + MARKET_OFFSET) / step, last = Math.min((end + MARKET_OFFSET) / step, now);
        int seed = s.get("mobileCode").hashCode();
        double amp = Math.pow(step / 86_400_000.0, 0.4), las = Double.parseDouble(s.get("las")), vol = Double.parseDouble(s.get("vol"));
        Bars b = new Bars(new long[count], new double[count], new double[count], new double[count], new double[count], new double[count]);
        for (int i = 0; i < count; i++) {
            long n = last - count + 1 + i;
            b.d()[i] = n * step - MARKET_OFFSET;
            b.c()[i] = las * Math.exp(amp * (wave(seed, n) - wave(seed, now)));
            b.o()[i] = las * Math.exp(amp * (wave(seed, n - 1) - wave(seed, now)));
            double spread = 1 + amp * 0.004 * (1.5 + noise(seed + 1, n));
            b.h()[i] = Math.max(b.o()[i], b.c()[i]) * spread;
            b.l()[i] = Math.min(b.o()[i], b.c()[i]) / spread;
            b.v()[i] = Math.round(vol * step / 86_400_000.0 * (1 + noise(seed + 2, n)));
        }
        return b;
    }

    static double wave(int seed, long n) {
        double x = 0.012 * noise(seed, n);
        for (int k = 1; k <= 3; k++) x += 0.02 / k * Math.sin(n * (0.03 * k + ((seed >>> k) & 7) * 0.005) + ((seed >>> (5 * k)) & 31));
        return x;
    }

    /** A hash of (seed, n) in [-0.5, 0.5). */
    static double noise(int seed, long n) {
        long h = seed * 0x9E3779B97F4A7C15L ^ n * 0xBF58476D1CE4E5B9L;
        h ^= h >>> 31;
        h *= 0x94D049BB133111EBL;
        h ^= h >>> 29;
        return (h >>> 11) / (double) (1L << 53) - 0.5;
    }

    /** The bars the route's period and range ask for (plus warmUp earlier ones), priced in ?cur= when given. */
    Bars series(Req r, Map<String, String> s, int period, int warmUp) {
        String p = r.match.group(period);
        long end = System.currentTimeMillis();
        int count;
        if (r.match.group(period + 1) != null) {
            count = Integer.parseInt(r.match.group(period + 1));
        } else {
            long from = RANGE_TIME.parse(r.match.group(period + 2), Instant::from).toEpochMilli();
            end = RANGE_TIME.parse(r.match.group(period + 3), Instant::from).toEpochMilli();
            count = (int) Math.max(0, (end + MARKET_OFFSET) / periodMs(p) - (from + MARKET_OFFSET) / periodMs(p) + 1);
        }
        count = Math.min(count, MAX_BARS) + warmUp;
        Bars b = bars(s, p, end, count);
        Map<String, String> cur = symbol(r.param("cur", ""));
        if (cur != null && cur != s) {
            double[] rate = bars(cur, p, end, count).c();
            for (double[] prices : List.of(b.o(), b.h(), b.l(), b.c())) for (int i = 0; i < count; i++) prices[i] /= rate[i];
        }
        return b;
    }

    /** The bars as [{d, and each asked f of o h l c v}] (default d, c), oldest first; prices rounded to the symbol's digits. */
    static List<Object> points(Bars b, List<String> fields, int digits) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < b.d().length; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String f : fields.isEmpty() ? List.of("d", "c") : fields) {
                switch (f) {
                    case "d" -> row.put("d", b.d()[i]);
                    case "o" -> row.put("o", num(b.o()[i], digits));
                    case "h" -> row.put("h", num(b.h()[i], digits));
                    case "l" -> row.put("l", num(b.l()[i], digits));
                    case "c" -> row.put("c", num(b.c()[i], digits));
                    case "v" -> row.put("v", num(b.v()[i], 0));
                    default -> { }
                }
            }
            rows.add(row);
        }
        return rows;
    }

    static int digits(Req r, Map<String, String> s) {
        return r.query.containsKey("cur") ? 4 : Integer.parseInt(s.get("digitCount"));
    }

    /** Authorization = Base64 of connectionurls cloudAuth (ServiceUrls.getCloudAuth, ServerType.CLOUD_GET_AUTHORIZATION). */
    boolean cloudAuthorized(Req r) {
        String auth = Base64.getEncoder().encodeToString(String.valueOf(cast(settings.get("connectionurls")).get("cloudAuth")).getBytes(StandardCharsets.UTF_8));
        return auth.equals(r.header("Authorization"));
    }

    /** One symbol's price history (SymbolPresenter, SymbolGraphIndicatorRequestImpl extra symbols → GraphDataPoint.create): [{d, c, ...}]. */
    Reply history(Req r) {
        if (!cloudAuthorized(r)) return Reply.error(401, "Yetkisiz erişim.");
        Map<String, String> s = symbol(r.match.group(1));
        return s == null ? Reply.notFound("symbol " + r.match.group(1)) : Reply.json(points(series(r, s, 2, 0), fields(r), digits(r, s)));
    }

    /** Histories of the ?c= symbols (RalriRaGraphRequest, MultiChartHelper): {code: [{d, c}]}, unknown codes left out. */
    Reply multiHistory(Req r) {
        if (!cloudAuthorized(r)) return Reply.error(401, "Yetkisiz erişim.");
        Map<String, Object> out = new LinkedHashMap<>();
        for (String c : r.query.getOrDefault("c", List.of())) {
            Map<String, String> s = symbol(c);
            if (s != null) out.put(c, points(series(r, s, 1, 0), fields(r), digits(r, s)));
        }
        return Reply.json(out);
    }

    /** Indicators asked as NAME=param:value-... (SymbolGraphIndicatorRequestImpl → CandleSeries.fromJson): [{e: bar, r: {pair: outputs}}]. */
    Reply indicators(Req r) {
        if (!cloudAuthorized(r)) return Reply.error(401, "Yetkisiz erişim.");
        Map<String, String> s = symbol(r.match.group(1));
        if (s == null) return Reply.notFound("symbol " + r.match.group(1));
        Bars b = series(r, s, 2, WARM_UP);
        int n = b.d().length - WARM_UP, digits = digits(r, s);
        Map<String, Map<String, Object>> results = new LinkedHashMap<>();
        r.query.forEach((name, values) -> {
            Map<String, Double> p = new LinkedHashMap<>();
            for (String kv : values.get(0).split("-")) {
                String[] pair = kv.split(":", 2);
                if (pair.length == 2 && pair[1].matches("[0-9.]+")) p.put(pair[0], Double.valueOf(pair[1]));
            }
            Map<String, Object> out = indicator(name, p, b);
            if (out != null) results.put(name + "=" + values.get(0), out);
        });
        Bars shown = b.tail(n);
        List<Object> rows = new ArrayList<>();
        List<?> bars = points(shown, List.of("d", "o", "h", "l", "c", "v"), digits);
        for (int i = 0; i < n; i++) {
            Map<String, Object> outputs = new LinkedHashMap<>();
            for (var e : results.entrySet()) {
                Map<String, Object> values = new LinkedHashMap<>();
                for (var o : e.getValue().entrySet()) {
                    double v = ((double[]) o.getValue())[WARM_UP + i];
                    values.put(o.getKey(), num(Double.isNaN(v) || Double.isInfinite(v) ? 0 : v, 4));
                }
                outputs.put(e.getKey(), values);
            }
            rows.add(obj("e", bars.get(i), "r", outputs));
        }
        return Reply.json(rows);
    }

    /** One indicator's output arrays by output key (IndicatorType), NaN while warming up; null for an unknown name. */
    static Map<String, Object> indicator(String name, Map<String, Double> p, Bars b) {
        double[] c = b.c(), h = b.h(), l = b.l();
        int len = c.length, per = p.getOrDefault("per", 14.0).intValue();
        switch (name) {
            case "EMA": return obj("m", ema(c, per));
            case "SMA": return obj("m", sma(c, per));
            case "WMA": return obj("m", wma(c, per));
            case "TSF": return obj("t", tsf(c, per));
            case "RSI": {
                double[] up = nan(len), down = nan(len), rsi = nan(len);
                for (int i = 1; i < len; i++) { up[i] = Math.max(c[i] - c[i - 1], 0); down[i] = Math.max(c[i - 1] - c[i], 0); }
                double[] au = wilder(up, per), ad = wilder(down, per);
                for (int i = 0; i < len; i++) rsi[i] = ad[i] == 0 ? 100 : 100 - 100 / (1 + au[i] / ad[i]);
                return obj("r", rsi);
            }
            case "BOL": {
                double[] m = sma(c, per), u = nan(len), lo = nan(len);
                for (int i = per - 1; i < len; i++) {
                    double var = 0;
                    for (int k = i - per + 1; k <= i; k++) var += (c[k] - m[i]) * (c[k] - m[i]);
                    double sd = Math.sqrt(var / per);
                    u[i] = m[i] + p.getOrDefault("devu", 2.0) * sd;
                    lo[i] = m[i] - p.getOrDefault("devd", 2.0) * sd;
                }
                return obj("u", u, "m", m, "l", lo);
            }
            case "MACD": {
                double[] fast = ema(c, p.getOrDefault("fast", 12.0).intValue()), slow = ema(c, p.getOrDefault("slow", 26.0).intValue()), m = nan(len), hist = nan(len);
                for (int i = 0; i < len; i++) m[i] = fast[i] - slow[i];
                double[] sig = ema(m, p.getOrDefault("sig", 9.0).intValue());
                for (int i = 0; i < len; i++) hist[i] = m[i] - sig[i];
                return obj("m", m, "s", sig, "h", hist);
            }
            case "CCI": {
                double[] tp = new double[len], cci = nan(len);
                for (int i = 0; i < len; i++) tp[i] = (h[i] + l[i] + c[i]) / 3;
                double[] m = sma(tp, per);
                for (int i = per - 1; i < len; i++) {
                    double dev = 0;
                    for (int k = i - per + 1; k <= i; k++) dev += Math.abs(tp[k] - m[i]);
                    cci[i] = (tp[i] - m[i]) / (0.015 * dev / per);
                }
                return obj("c", cci);
            }
            case "STOS": {
                int fk = p.getOrDefault("fastk", 5.0).intValue();
                double[] raw = nan(len);
                for (int i = fk - 1; i < len; i++) {
                    double hh = h[i], ll = l[i];
                    for (int k = i - fk + 1; k <= i; k++) { hh = Math.max(hh, h[k]); ll = Math.min(ll, l[k]); }
                    raw[i] = hh == ll ? 50 : 100 * (c[i] - ll) / (hh - ll);
                }
                double[] k = sma(raw, p.getOrDefault("slowk", 3.0).intValue());
                return obj("d", sma(k, p.getOrDefault("slowd", 3.0).intValue()), "k", k);
            }
            case "ARO": {
                double[] up = nan(len), down = nan(len);
                for (int i = per; i < len; i++) {
                    int hi = i, lo = i;
                    for (int k = i - per; k <= i; k++) { if (h[k] >= h[hi]) hi = k; if (l[k] <= l[lo]) lo = k; }
                    up[i] = 100.0 * (per - (i - hi)) / per;
                    down[i] = 100.0 * (per - (i - lo)) / per;
                }
                return obj("u", up, "l", down);
            }
            case "SAR": {
                double acc = p.getOrDefault("acc", 0.02), max = p.getOrDefault("max", 0.2), af = acc, sar = l[0], ep = h[0];
                double[] out = nan(len);
                boolean rising = true;
                for (int i = 1; i < len; i++) {
                    sar += af * (ep - sar);
                    if (rising) {
                        sar = Math.min(sar, Math.min(l[i - 1], l[Math.max(0, i - 2)]));
                        if (l[i] < sar) { rising = false; sar = ep; ep = l[i]; af = acc; }
                        else if (h[i] > ep) { ep = h[i]; af = Math.min(af + acc, max); }
                    } else {
                        sar = Math.max(sar, Math.max(h[i - 1], h[Math.max(0, i - 2)]));
                        if (h[i] > sar) { rising = true; sar = ep; ep = h[i]; af = acc; }
                        else if (l[i] < ep) { ep = l[i]; af = Math.min(af + acc, max); }
                    }
                    out[i] = sar;
                }
                return obj("s", out);
            }
            case "ADX": {
                double[] tr = nan(len), plus = nan(len), minus = nan(len), dx = nan(len);
                for (int i = 1; i < len; i++) {
                    tr[i] = Math.max(h[i] - l[i], Math.max(Math.abs(h[i] - c[i - 1]), Math.abs(l[i] - c[i - 1])));
                    double upMove = h[i] - h[i - 1], downMove = l[i - 1] - l[i];
                    plus[i] = upMove > downMove && upMove > 0 ? upMove : 0;
                    minus[i] = downMove > upMove && downMove > 0 ? downMove : 0;
                }
                double[] atr = wilder(tr, per), pdm = wilder(plus, per), mdm = wilder(minus, per);
                for (int i = 0; i < len; i++) {
                    double pdi = pdm[i] / atr[i], mdi = mdm[i] / atr[i];
                    dx[i] = pdi + mdi == 0 ? 0 : 100 * Math.abs(pdi - mdi) / (pdi + mdi);
                }
                return obj("a", wilder(dx, per));
            }
            default: return null;
        }
    }

    static double[] nan(int n) {
        double[] a = new double[n];
        Arrays.fill(a, Double.NaN);
        return a;
    }

    static double[] sma(double[] x, int p) {
        double[] r = nan(x.length);
        for (int i = p - 1; i < x.length; i++) {
            double sum = 0;
            for (int k = i - p + 1; k <= i; k++) sum += x[k];
            r[i] = sum / p;
        }
        return r;
    }

    static double[] wma(double[] x, int p) {
        double[] r = nan(x.length);
        for (int i = p - 1; i < x.length; i++) {
            double sum = 0;
            for (int k = i - p + 1; k <= i; k++) sum += x[k] * (k - i + p);
            r[i] = sum / (p * (p + 1) / 2.0);
        }
        return r;
    }

    /** Exponential average with weight alpha, seeded by the mean of the first p values after the leading NaNs. */
    static double[] smooth(double[] x, int p, double alpha) {
        double[] r = nan(x.length);
        int s = 0;
        while (s < x.length && Double.isNaN(x[s])) s++;
        for (int i = s + p - 1; i < x.length; i++) {
            if (i > s + p - 1) { r[i] = alpha * x[i] + (1 - alpha) * r[i - 1]; continue; }
            double sum = 0;
            for (int k = s; k <= i; k++) sum += x[k];
            r[i] = sum / p;
        }
        return r;
    }

    static double[] ema(double[] x, int p) { return smooth(x, p, 2.0 / (p + 1)); }

    static double[] wilder(double[] x, int p) { return smooth(x, p, 1.0 / p); }

    /** Time series forecast: the least-squares line over the last p closes, one bar ahead. */
    static double[] tsf(double[] x, int p) {
        double[] r = nan(x.length);
        for (int i = p - 1; i < x.length; i++) {
            double sx = 0, sy = 0, sxy = 0, sxx = 0;
            for (int k = 0; k < p; k++) { double y = x[i - p + 1 + k]; sx += k; sy += y; sxy += k * y; sxx += k * k; }
            double slope = (p * sxy - sx * sy) / (p * sxx - sx * sx);
            r[i] = (sy - slope * sx) / p + slope * p;
        }
        return r;
    }

    static BigDecimal num(double v, int digits) {
        return BigDecimal.valueOf(v).setScale(digits, RoundingMode.HALF_UP);
    }

    // ---- alarms -------------------------------------------------------------------------------------------------
    static final Map<String, Set<String>> ALARM_ENUMS = Map.of(
            "messageType", Set.of("DATA", "NOTIFICATION"), "type", Set.of("PRICE", "NEWS", "SIGNAL"), "valueType", Set.of("LAST"),
            "condition", Set.of("LOWER", "LOWER_OR_EQUAL", "EQUAL", "GREATER", "GREATER_OR_EQUAL"));

    /** Alarms of a user (AlarmListStore: list; AlarmDeleteRequest: GET with alertKey; AlarmAddRequest: POST), {"error"} otherwise. */
    Reply alarms(Req r) {
        Map<String, Object> conn = cast(settings.get("connectionurls"));
        String auth = Base64.getEncoder().encodeToString(String.valueOf(conn.get("alertAuth")).getBytes(StandardCharsets.UTF_8));
        if (!r.ex.getRequestHeaders().getOrDefault("Authorization", List.of()).contains(auth)
                || !r.ex.getRequestHeaders().getOrDefault("apicode", List.of()).contains(String.valueOf(conn.get("alertApicode")))) {
            return Reply.error(401, "Alarm servisine erişim yetkiniz yok.");
        }
        if (r.ex.getRequestMethod().equals("POST")) return addAlarm(r);
        String user = r.param("userId", "");
        if (user.isEmpty()) return Reply.error(400, "Kullanıcı bilgisi eksik.");
        List<Map<String, Object>> list = alarms.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>());
        String key = r.param("alertKey", null);
        if (key == null) return Reply.json(list);
        return list.removeIf(a -> key.equals(a.get("alertKey"))) ? Reply.json(obj("alertKey", key, "deleted", true))
                : Reply.error(404, "Alarm bulunamadı.");
    }

    Reply addAlarm(Req r) {
        Map<String, Object> alarm;
        try {
            alarm = new LinkedHashMap<>(cast(Json.parse(r.body)));
        } catch (RuntimeException e) {
            return Reply.error(400, "Alarm isteği okunamadı.");
        }
        String user = String.valueOf(alarm.getOrDefault("userId", ""));
        if (user.isEmpty() || user.equals("null")) return Reply.error(400, "Kullanıcı bilgisi eksik.");
        Object symbol = alarm.get("symbol");
        if (!(symbol instanceof Map<?, ?> m) || symbol(String.valueOf(m.get("mobileCode"))) == null) return Reply.error(400, "Sembol bulunamadı.");
        for (Map.Entry<String, Set<String>> e : ALARM_ENUMS.entrySet()) {
            if (!e.getValue().contains(String.valueOf(alarm.get(e.getKey())))) return Reply.error(400, "Geçersiz alarm tanımı: " + e.getKey());
        }
        try {
            if (new BigDecimal(String.valueOf(alarm.get("value")).replace(',', '.')).signum() <= 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            return Reply.error(400, "Geçersiz alarm değeri.");
        }
        alarm.put("alertKey", String.valueOf(alertKeys.incrementAndGet()));
        alarm.put("timestamp", System.currentTimeMillis());
        alarms.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>()).add(alarm);
        return Reply.json(alarm);
    }

    // ---- portal content -----------------------------------------------------------------------------------------
    static final int PAGE_SIZE = 2, NEWS_PAGE_SIZE = 20;

    /** News list, NEWS_PAGE_SIZE a page (NewsListInteractor + NewsItem.fromJson): articleList.Response, newest first. */
    Reply articleList(Req r) {
        int p = page(r);
        List<Object> sorted = new ArrayList<>(news);
        sorted.sort((a, b) -> String.valueOf(cast(b).get("CreatedDate")).compareTo(String.valueOf(cast(a).get("CreatedDate"))));
        List<Object> rows = new ArrayList<>();
        for (Object a : slice(sorted, p, NEWS_PAGE_SIZE)) rows.add(article(cast(a)));
        return envelope(response("articleList", rows), pageUrl(r, p + 1, p * NEWS_PAGE_SIZE < sorted.size()));
    }

    /** One article by ?id= (NewsDetailInteractor → NewsItem.fromJson): ArticleDetailByArticleId.Response[0], [] if unknown;
     *  without an id, the data policy article (PrivacyPolicyPresenter.loadPolicy). */
    Reply articleDetail(Req r) {
        String id = r.param("id", null);
        Map<String, Object> a = id == null ? cast(portal.get("policyArticle")) : find(news, "ArticleId", id);
        return envelope(response("ArticleDetailByArticleId", a == null ? List.of() : List.of(article(a))));
    }

    /** An article with the keys derived from its data: CreatedDateReal, ModifiedDate, CreatedDateInt (yyyyMMdd). */
    static Map<String, Object> article(Map<String, Object> a) {
        Map<String, Object> out = new LinkedHashMap<>(a);
        String created = String.valueOf(a.get("CreatedDate"));
        out.putIfAbsent("CreatedDateReal", created);
        out.putIfAbsent("ModifiedDate", created);
        out.putIfAbsent("CreatedDateInt", Integer.valueOf(created.substring(0, 10).replace("-", "")));
        return out;
    }

    /** Galleries (GalleryListInteractor, ?p=) or one gallery's media by ?id=&p= (GalleryDetailInteractor); GalleryItem.create. */
    Reply galleries(Req r) {
        int p = page(r);
        String id = r.param("id", null);
        if (id == null) {
            List<Object> rows = new ArrayList<>();
            for (Object g : slice(galleries, p, PAGE_SIZE)) rows.add(gallery(cast(g), 1));
            return envelope(response("GalleryDetailByArticleId", rows), pageUrl(r, p + 1, p * PAGE_SIZE < galleries.size()));
        }
        Map<String, Object> g = find(galleries, "", id);
        if (g == null) return envelope(response("GalleryDetailByArticleId", List.of()), "");
        int media = ((List<?>) g.get("AlbumMedias")).size();
        return envelope(response("GalleryDetailByArticleId", List.of(gallery(g, p))), pageUrl(r, p + 1, p * PAGE_SIZE < media));
    }

    /** A gallery with page p of its AlbumMedias (SortOrder, isListImage, Url computed) and its AlbumMediaCount. */
    Map<String, Object> gallery(Map<String, Object> g, int p) {
        Map<String, Object> out = new LinkedHashMap<>(g);
        List<?> all = (List<?>) g.get("AlbumMedias");
        List<Object> medias = new ArrayList<>();
        for (Object m : slice(all, p, PAGE_SIZE)) {
            Map<String, Object> media = new LinkedHashMap<>(cast(m));
            int order = all.indexOf(m) + 1;
            media.put("SortOrder", order);
            media.put("isListImage", order == 1);
            media.putIfAbsent("Url", g.get("Url") + "/" + order);
            media.putIfAbsent("HyperLink", "");
            medias.add(media);
        }
        out.put("AlbumMedias", medias);
        out.put("AlbumMediaCount", all.size());
        out.put("ServerUrl", "https://www.site.example");
        out.putIfAbsent("ModifiedDate", g.get("CreatedDate"));
        return out;
    }

    /** Videos of a category by ?cid= (VideoRepository.CategoryVideoListParser → VideoEntity.fromJson): videoListByCategoryId.Response. */
    Reply videoList(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Object v : videos) if (cast(v).get("CategoryId").equals(r.param("cid", ""))) rows.add(video(cast(v)));
        return envelope(response("videoListByCategoryId", rows));
    }

    /** One video by ?id= (VideoRepository.IdVideoListParser → VideoEntity.fromJson): VideoDetailByVideoId.Response[0]. */
    Reply videoDetail(Req r) {
        Map<String, Object> v = find(videos, "Id", r.param("id", ""));
        return envelope(response("VideoDetailByVideoId", v == null ? List.of() : List.of(video(v))));
    }

    /** A video with its category's name (config VideoCategories), sort order and modified date. */
    Map<String, Object> video(Map<String, Object> v) {
        Map<String, Object> out = new LinkedHashMap<>(v);
        @SuppressWarnings("unchecked")
        Map<String, Object> category = find((List<Object>) portal.get("videoCategories"), "cid", String.valueOf(v.get("CategoryId")));
        out.put("CategoryName", category == null ? "" : category.get("title"));
        out.put("SortOrderCurrent", videos.indexOf(v) + 1);
        out.putIfAbsent("ModifiedDate", v.get("CreatedDateReal"));
        return out;
    }

    /** The TV schedule (NetworkSchedulePresenter.request): the programmes of schedule.json on their days (ISO weekdays) from yesterday to 5 days on, Turkey time. */
    Reply schedule(Req r) {
        List<Object> rows = new ArrayList<>();
        LocalDate today = LocalDate.now(TURKEY);
        for (int day = -1; day <= 5; day++) {
            for (Object o : schedule) {
                Map<String, Object> item = cast(o);
                if (!String.valueOf(item.get("days")).contains(String.valueOf(today.plusDays(day).getDayOfWeek().getValue()))) continue;
                var start = today.plusDays(day).atTime(LocalTime.parse(String.valueOf(item.get("time"))));
                var end = start.plus(Duration.ofMinutes(((BigDecimal) item.get("minutes")).longValue()));
                rows.add(obj("Title", item.get("Title"), "StartTime", PORTAL_TIME.format(start), "EndTime", PORTAL_TIME.format(end),
                        "primaryImage", item.get("primaryImage")));
            }
        }
        return envelope(response("AparaYayinAkisi", rows));
    }

    // ---- live stream --------------------------------------------------------------------------------------------

    /** A bearer token for the password grant (TokenParser: access_token); remembered so that /videotoken accepts it. */
    Reply liveToken(Req r) {
        if (!r.param("grant_type", "").equals("password") || r.param("username", "").isEmpty() || r.param("password", "").isEmpty()) {
            return new Reply(400, "application/json; charset=utf-8", Json.write(obj("error", "invalid_grant")), 0);
        }
        String token = UUID.randomUUID().toString();
        liveTokens.add(token);
        return Reply.json(obj("access_token", token, "token_type", "bearer", "expires_in", 86400));
    }

    /** The form field url signed for a token /token issued (VideoRepository.LiveUrlParser): data.Url, or meta.message. */
    Reply signLiveUrl(Req r) throws Exception {
        String auth = String.valueOf(r.header("Authorization"));
        String url = r.param("url", "");
        String error = !auth.startsWith("Bearer ") || !liveTokens.contains(auth.substring(7)) ? "Canlı yayın yetkisi alınamadı."
                : url.isEmpty() ? "Yayın adresi eksik." : null;
        if (error != null) return Reply.json(obj("meta", obj("status_code", 401, "message", error), "data", obj()));
        String signature = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((auth.substring(7) + url).getBytes(StandardCharsets.UTF_8)));
        String signed = url + (url.contains("?") ? "&" : "?") + "token=" + signature.substring(0, 32);
        return Reply.json(obj("meta", obj("status_code", 200, "message", ""), "data", obj("Url", signed)));
    }

    // ---- web pages ----------------------------------------------------------------------------------------------

    /** The in-app web view's default page (WebViewActivity EXTRAS_URL): the news as links a web view follows (their pages). */
    Reply newsPage(Req r) {
        StringBuilder body = new StringBuilder("<ul>");
        for (Object o : news) {
            Map<String, Object> a = cast(o);
            body.append("<li><a href=\"").append(esc(SITE + a.get("Url"))).append("\">").append(esc(a.get("Title"))).append("</a></li>");
        }
        return Reply.html("Haberler", body.append("</ul>").toString());
    }

    static final String SITE = "https://www.site.example";

    /** An article's web page at SITE + its Url (the share link): title, spot and body, the app's own links (news://...) as plain text. */
    Reply articlePage(Req r) {
        Map<String, Object> a = find(news, "Url", r.path);
        if (a == null) return Reply.notFound(r.path);
        String body = String.valueOf(a.get("Description")).replaceAll("<a href=\"(?!https?:)[^\"]*\">(.*?)</a>", "$1");
        return Reply.html(String.valueOf(a.get("Title")), "<p>" + esc(a.get("Spot")) + "</p>" + body);
    }

    /** The contact form (ContactUsPresenter.buildUrl, shown in a WebView): a form carrying the device details it was given;
     *  its POST answers what was received, or the form again with a notice when the message is empty. */
    Reply contactForm(Req r) {
        boolean post = r.ex.getRequestMethod().equals("POST"), sent = post && !r.param("message", "").isBlank();
        StringBuilder body = new StringBuilder(sent ? "<p>Mesajınız alındı, teşekkür ederiz.</p><dl>"
                : (post ? "<p><strong>Mesaj alanı zorunludur.</strong></p>" : "") + "<form method=\"post\"><dl>");
        r.query.forEach((k, v) -> {
            if (!sent && k.equals("message")) return;
            body.append("<dt>").append(esc(k)).append("</dt><dd>").append(esc(v.get(0))).append("</dd>");
            if (!sent) body.append("<input type=\"hidden\" name=\"").append(esc(k)).append("\" value=\"").append(esc(v.get(0))).append("\">");
        });
        if (sent) return Reply.html("Mesajınız alındı", body.append("</dl>").toString());
        return Reply.html("Bize Ulaşın", body.append("</dl><textarea name=\"message\"></textarea><button>Gönder</button></form>").toString());
    }

    /** A small picture of one plain colour derived from its path (Glide's images: primaryImage, AlbumMedias Image, ...). */
    Reply image(Req r) throws IOException {
        String format = r.match.group(1).equals("png") ? "png" : "jpeg";
        BufferedImage picture = new BufferedImage(160, 84, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((r.path.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f);
        for (int i = 0; i < 160 * 84; i++) picture.setRGB(i % 160, i / 160, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, format, out);
        return new Reply(200, "image/" + format, out.toString(StandardCharsets.ISO_8859_1), 0).modifiedAt(dataTime);
    }

    /** GET /_stub?NAME=value sets a setting for the running server ("" clears it); answers the current settings. */
    Reply control(Req r) {
        r.query.forEach((k, v) -> {
            if (v.get(0).isEmpty()) OVERRIDES.remove(k); else OVERRIDES.put(k, v.get(0));
        });
        // Last-Modified counts whole seconds: a change moves it on by one at least, so no client keeps the old answer
        if (!r.query.isEmpty()) settingsTime = Math.max(System.currentTimeMillis(), (settingsTime / 1000 + 1) * 1000);
        return Reply.json(obj("STUB_MODE", setting("STUB_MODE", "normal"), "STUB_COUNTRY", setting("STUB_COUNTRY", "TR")));
    }

    // ---- dispatch -------------------------------------------------------------------------------------------
    void dispatch(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        Reply reply;
        boolean xor = false;
        try {
            if (r.path.equals("/_stub")) {
                reply = control(r);
            } else {
                Route route = null;
                for (Route candidate : routes) {
                    Matcher m = candidate.path().matcher(r.path);
                    if (m.matches()) { route = candidate; r.match = m; break; }
                }
                String mode = mode(r.path);
                if (route == null) {
                    reply = Reply.notFound(r.path);
                } else if (mode.equals("drop")) {
                    log(r, "dropped");
                    ex.close();
                    return;
                } else if (mode.equals("error")) {
                    reply = new Reply(500, "text/plain; charset=utf-8", "stand-in error mode", 0);
                } else if (mode.equals("garbage")) {
                    reply = new Reply(200, "application/json; charset=utf-8", GARBAGE, 0);
                } else {
                    reply = route.handler().handle(r);
                }
                xor = route != null && route.mobile() && r.query.containsKey("deviceinfo");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e), 0);
        }

        int status = reply.status();
        if (reply.lastModified() > 0) {
            long seconds = reply.lastModified() / 1000;
            ex.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(Instant.ofEpochSecond(seconds)));
            String since = r.header("If-Modified-Since");
            try {
                if (since != null && !since.isEmpty() && ZonedDateTime.parse(since, HTTP_DATE).toEpochSecond() >= seconds) status = 304;
            } catch (RuntimeException ignored) {
                // not a date: answer in full
            }
        }
        byte[] body = reply.body().getBytes(reply.type().startsWith("image/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        xor &= status == 200;
        if (xor) for (int i = 0; i < body.length; i++) body[i] ^= 1;
        ex.getResponseHeaders().set("Content-Type", xor ? "application/octet-stream" : reply.type());
        if (status == 304) {
            ex.sendResponseHeaders(304, -1);
        } else {
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
        log(r, status + (xor ? " xor" : ""));
    }

    static void log(Req r, String result) {
        String q = r.ex.getRequestURI().getRawQuery();
        System.out.println(r.ex.getRequestMethod() + " " + r.header("Host") + r.path + (q == null ? "" : "?" + q) + " -> " + result);
    }

    // ---- start ----------------------------------------------------------------------------------------------
    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer(Paths.get(setting("STUB_DATA", "stubs/data")));
        Path keys = Paths.get(setting("STUB_KEYS", "stubs/keys"));
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys.resolve("server.p12").toFile())) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpServer http = bind(false, Integer.parseInt(setting("STUB_HTTP_PORT", "80")));
        HttpsServer https = (HttpsServer) bind(true, Integer.parseInt(setting("STUB_HTTPS_PORT", "443")));
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : List.of(http, https)) {
            server.createContext("/", stub::dispatch);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("stand-in server: http://127.0.0.1:" + http.getAddress().getPort() + ", https://127.0.0.1:"
                + https.getAddress().getPort() + ", STUB_MODE=" + setting("STUB_MODE", "normal"));
    }

    /** A busy port (another stand-in still running) is waited for, so this one takes over when that one stops. */
    static HttpServer bind(boolean secure, int port) throws Exception {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        for (boolean told = false; ; told = true) {
            try {
                return secure ? HttpsServer.create(address, 0) : HttpServer.create(address, 0);
            } catch (BindException e) {
                if (!told) System.out.println("stand-in server: port " + port + " is busy, waiting for it");
                Thread.sleep(1000);
            }
        }
    }

    // ---- a small JSON reader/writer (objects keep their key order; numbers stay as written) ---------------------
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.space();
            if (p.i != text.length()) throw p.error();
            return v;
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                if (next('}')) return m;
                do {
                    space();
                    String k = string();
                    if (!next(':')) throw error();
                    m.put(k, value());
                } while (next(','));
                if (!next('}')) throw error();
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (next(']')) return l;
                do l.add(value()); while (next(','));
                if (!next(']')) throw error();
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw error();
            return new BigDecimal(s.substring(start, i));
        }

        private String string() {
            if (s.charAt(i++) != '"') throw error();
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                c = s.charAt(i++);
                switch (c) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> b.append(c);
                }
            }
            return b.toString();
        }

        private boolean next(char c) {
            space();
            if (i < s.length() && s.charAt(i) == c) { i++; return true; }
            return false;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("bad JSON at " + i);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v instanceof Map<?, ?> m) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    b.append(sep);
                    write(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List<?> l) {
                b.append('[');
                for (int k = 0; k < l.size(); k++) {
                    if (k > 0) b.append(',');
                    write(b, l.get(k));
                }
                b.append(']');
            } else if (v instanceof String str) {
                b.append('"');
                for (char c : str.toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else if (v instanceof BigDecimal d) {
                b.append(d.toPlainString());
            } else {
                b.append(v); // Boolean, Integer, null
            }
        }
    }
}
