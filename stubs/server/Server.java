/*
 * Stand-in for the servers that the app and its stand-ins call: the stock radar service (log-in, join,
 * grades, SMS, catch history, broadcast tickets), the server list and catch lists, the broadcast schedules,
 * the protv broadcast and banner API, the web pages the app shows, market data, Wings and Slack.
 *   java stubs/server/Server.java init NETDIR               -> NETDIR/server.p12, truststore.p12 (changeit), hosts
 *   java stubs/server/Server.java serve NETDIR SECS DATADIR -> 127.0.0.1:80 (HTTP), :443 (HTTPS), :8888 (HTTP)
 * Every answer is computed from the request and the plain files in DATADIR. Sign-ups, grades, random keys,
 * push channels and attendance are kept in memory only. It stops after SECS, or on GET /__shutdown (port 8888).
 * POST /__broadcasts (port 8888) replaces the broadcasts with the posted rows (broadcasts.tsv's form); an empty body
 * reads broadcasts.tsv again. POST /__fail (port 8888) has the posted paths (one a line) answer HTTP 500 from now on,
 * as a failing server does; an empty body ends that.
 */
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;
import javax.net.ssl.*;
import static java.nio.charset.StandardCharsets.*;

public class Server {
    static final String[] NAMES = {"stock-api.example", "radarsite.vodpartner.example", "sise.vodpartner.example",
            "quotes.example", "www.radarsite.example", "api.marketapi.example", "api.vendor.example", "banner.example",
            "www.radar-service.example", "www.radar-legacy.example", "www.stockapp.example", "www.joinservice.example",
            "broadcast.example", "broadcast-test.example", "api.fnup.com", "www.board-app.example", "api.service.example",
            "www.portal.example", "market-data.example", "wings.example", "slack.example"};
    static final String PASS = "changeit";
    static final int CONTROL_PORT = 8888;
    /** The loopback address served, and named in the hosts file (-Dnet.address; 127.0.0.1 unless told). */
    static final String ADDRESS = System.getProperty("net.address", "127.0.0.1");
    static final String[][] LISTS = {{"high_challenge", "star"}, {"recommend", "nlm"}, {"superstock", "best"}};
    static final DateTimeFormatter RFC822 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);

    static Path data;
    static List<String[]> users, stocks, catches, grades, casters, casts, notices, banners, apps, terms;
    static volatile Set<String> failing = Set.of();
    static final Map<String, String> texts = new HashMap<>();
    static final Map<String, long[]> closes = new HashMap<>();
    static final Map<String, Set<String>> pushKeys = new HashMap<>();        // random key -> subscribed channels
    static final Map<String, Set<LocalDate>> attendance = new HashMap<>();  // member id -> days checked in

    record Reply(int code, String type, byte[] body) {}
    record Bar(LocalDate d, int m, long o, long h, long l, long c, long v) {}   // one minute; m = minutes since 09:00
    record Caught(String[] stock, LocalDate d, long price, long high, long low, long now) {}

    public static void main(String[] a) throws Exception {
        Path dir = Path.of(a[1]).toAbsolutePath();
        if (a[0].equals("init")) init(dir);
        else serve(dir, Integer.parseInt(a[2]), Path.of(a[3]));
    }

    // ---------------------------------------------------------------- keys, hosts, serving

    static void init(Path dir) throws Exception {
        Files.createDirectories(dir);
        for (String f : new String[] {"server.p12", "server.cer", "truststore.p12", "hosts"}) Files.deleteIfExists(dir.resolve(f));
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        String san = "SAN=dns:" + String.join(",dns:", NAMES) + ",dns:localhost,ip:127.0.0.1";
        run(dir, keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + NAMES[0], "-ext", san, "-keystore", "server.p12", "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
        run(dir, keytool, "-exportcert", "-rfc", "-alias", "server", "-keystore", "server.p12", "-storepass", PASS, "-file", "server.cer");
        run(dir, keytool, "-importcert", "-noprompt", "-alias", "server", "-file", "server.cer", "-keystore", "truststore.p12",
                "-storetype", "PKCS12", "-storepass", PASS);
        Files.writeString(dir.resolve("hosts"), ADDRESS + " localhost " + String.join(" ", NAMES) + "\n");
        System.out.println("[server] keys and hosts file written to " + dir);
    }

    static void run(Path dir, String... cmd) throws Exception {
        if (new ProcessBuilder(cmd).directory(dir.toFile()).inheritIO().start().waitFor() != 0)
            throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static void serve(Path dir, int secs, Path dataDir) throws Exception {
        stopStale();
        data = dataDir;
        users = tsv("users.tsv"); stocks = tsv("stocks.tsv"); catches = tsv("catches.tsv"); grades = tsv("grades.tsv");
        casters = tsv("casters.tsv"); casts = tsv("broadcasts.tsv"); notices = tsv("notices.tsv"); banners = tsv("banners.tsv");
        apps = tsv("apps.tsv"); terms = tsv("terms.tsv");
        for (String[] t : tsv("texts.tsv")) texts.put(t[0], t[1]);
        for (String[] p : tsv("prices.tsv")) closes.put(p[0], Arrays.stream(p[1].trim().split(" +")).mapToLong(Long::parseLong).toArray());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ADDRESS, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : List.of(https, HttpServer.create(new InetSocketAddress(ADDRESS, 80), 0),
                HttpServer.create(new InetSocketAddress(ADDRESS, CONTROL_PORT), 0))) {
            s.createContext("/", Server::handle);
            // each exchange on its own thread, as a real server: a slow client holds up no other
            s.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            s.start();
        }
        Files.writeString(dir.resolve("ready"), ProcessHandle.current().pid() + "\n");
        System.out.println("[server] READY on " + ADDRESS + " ports 80, 443, " + CONTROL_PORT + " (stops in " + secs + " s)");
        Thread.sleep(secs * 1000L);
        System.out.println("[server] time limit reached, stopping");
        System.exit(0);
    }

    /** A server left from an earlier run holds the ports with an old certificate: ask it to stop. */
    static void stopStale() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + ADDRESS + ":" + CONTROL_PORT + "/__shutdown").openConnection();
            c.setConnectTimeout(500);
            c.setReadTimeout(1000);
            c.getResponseCode();
            System.out.println("[server] stopped a stale server");
            Thread.sleep(1000);
        } catch (Exception ignored) {
            // nothing listening
        }
    }

    /** Rows of a tab-separated file; blank lines and lines starting with # are left out. */
    static List<String[]> tsv(String name) throws IOException {
        return rows(Files.readAllLines(data.resolve(name), UTF_8));
    }

    static List<String[]> rows(List<String> lines) {
        List<String[]> rows = new ArrayList<>();
        for (String l : lines) if (!l.isBlank() && !l.startsWith("#")) rows.add(l.split("\t"));
        return rows;
    }

    /** Serves the posted broadcasts from now on, or those of broadcasts.tsv for an empty body. */
    static synchronized Reply broadcasts(byte[] in) throws IOException {
        casts = in.length == 0 ? tsv("broadcasts.tsv") : rows(new String(in, UTF_8).lines().toList());
        return reply("text/plain", casts.size() + " broadcasts");
    }

    /** Answers HTTP 500 to the posted paths from now on, or to none for an empty body. */
    static Reply fail(byte[] in) {
        failing = Set.copyOf(new String(in, UTF_8).lines().filter(l -> !l.isBlank()).toList());
        return reply("text/plain", failing.size() + " failing");
    }

    // ---------------------------------------------------------------- requests

    static void handle(HttpExchange ex) throws IOException {
        String hostPort = Objects.toString(ex.getRequestHeaders().getFirst("Host"), "");
        URI uri = ex.getRequestURI();
        byte[] in = ex.getRequestBody().readAllBytes();
        Map<String, String> p = new HashMap<>();
        form(uri.getRawQuery(), p);
        String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(in, UTF_8), p);
        if (ct.startsWith("multipart/")) multipart(in, ct, p);
        boolean control = ex.getLocalAddress().getPort() == CONTROL_PORT, shutdown = control && uri.getPath().equals("/__shutdown");
        Reply r;
        try {
            r = shutdown ? reply("text/plain", "bye") : control && uri.getPath().equals("/__broadcasts") ? broadcasts(in)
                    : control && uri.getPath().equals("/__fail") ? fail(in)
                    : failing.contains(uri.getPath()) ? new Reply(500, "text/plain", "failing".getBytes(UTF_8))
                    : route(hostPort, hostPort.replaceFirst(":\\d+$", "").toLowerCase(), uri.getPath(), p);
        } catch (RuntimeException e) {
            r = new Reply(500, "text/plain", e.toString().getBytes(UTF_8));
        }
        System.out.println("[server] " + ex.getRequestMethod() + " " + hostPort + uri + " -> " + r.code + " (" + r.body.length + " B)");
        ex.getResponseHeaders().set("Content-Type", r.type + "; charset=utf-8");
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
        if (shutdown) System.exit(0);
    }

    /** Dispatches on the host (grouped by the API it serves) and the path. */
    static synchronized Reply route(String hostPort, String host, String path, Map<String, String> p) throws IOException {
        String group = switch (host) {
            case "stock-api.example", "sise.vodpartner.example", "quotes.example", "radarsite.vodpartner.example" -> "list";
            case "www.radar-service.example", "www.radar-legacy.example", "www.stockapp.example", "www.radarsite.example" -> "service";
            case "broadcast.example", "broadcast-test.example" -> "twice";
            case "api.fnup.com", "api.vendor.example", "api.marketapi.example" -> "protv";
            case "market-data.example", "wings.example", "slack.example" -> host.split("[.-]")[0];
            default -> "web";
        };
        if (group.equals("list")) {
            if (path.endsWith("ralmenia_soar_mobile.xml")) return xml(Files.readString(data.resolve("apilist.xml"), UTF_8).replace("${host}", hostPort));
            for (String[] l : LISTS) if (path.endsWith(l[0] + ".xml")) return xml(catchList(l[0], l[1]));
        }
        Matcher paid = Pattern.compile("/api/broadcast/accounts/([^/]+)/checking_paid").matcher(path);
        if (group.equals("service") && paid.matches()) {
            // a free schedule (posted by its id, or by its room as the old list's items are) admits any member
            String schedule = p.getOrDefault("scheduleId", "");
            boolean free = find(0, paid.group(1)) != null && !casts(b -> (b[0].equals(schedule) || b[6].equals("OLD") && b[8].equals(schedule)) && b[7].equals("FREE")).isEmpty();
            return json(m("role", free ? "PAID_USER" : role(paid.group(1))));
        }
        if (group.equals("market") && path.startsWith("/candles/")) return json(candles(path.substring(9), p));
        String id = p.getOrDefault("id", ""), nick = p.getOrDefault("nick", ""), hp = p.get("hp");
        return switch (group + " " + path) {
            case "service /api/future/user/app-login" -> text(login(id, p.get("password")));
            case "service /api/future/user/check-id" -> text(id.isEmpty() || find(0, id) != null ? "id_check_fail" : "id_check_sucess");
            case "service /api/future/user/check-nickname" -> text(nick.isEmpty() || find(3, nick) != null ? "nick_check_fail" : "nick_check_sucess");
            case "service /api/future/user/check-phone" -> text(digits(hp).isEmpty() || find(4, hp) != null ? "Hp_check_fail" : "Hp_check_sucess");
            case "service /api/future/user/signup" -> text(signUp(id, p.get("pass"), p.get("name"), nick, hp));
            case "service /api/future/user/search-id" -> text(searchId(p.get("name"), hp));
            case "service /api/future/user/search-pass" -> text(!id.isEmpty() && searchId(p.get("name"), hp).equals(id) ? "sucess" : "fail");
            case "service /confirm/login_sns.php" -> text(snsLogin(id, p.get("name"), p.get("nickname")));
            case "service /api/future/article-1", "web /api/future/article-1" -> article("1");
            case "service /api/future/article-2", "web /api/future/article-2" -> article("2");
            case "service /api/future/app/sms-list", "service /api/future/app/stock-sms-list" -> json(notices("SMS", id));
            case "service /api/future/app/stock-board-list" -> json(notices("BOARD", id));
            case "service /api/future/app/stock-captured-history" -> json(m("capturedDateList", history(p.get("scode"))));
            case "service /api/future/app/grade/read" -> json(grade(digits(p.get("code"))));
            case "service /api/future/app/grade/leader-board" -> json(leaderBoard());
            case "service /api/future/app/grade/write" -> text(gradeWrite(digits(p.get("code")), p.getOrDefault("pung", ""), id));
            case "service /api/broadcast/live/ticket" -> json(ticket(casts(b -> b[6].equals("LIVE") && caster(b[1])[1].equals(p.get("analid"))), id, "LIVE"));
            case "service /api/broadcast/vod/ticket" -> json(ticket(casts(b -> b[0].equals(p.get("keyid"))), id, "END"));
            case "twice /api/v1/schedules/current/onair" -> json(p.getOrDefault("partnerId", "13").equals("13")
                    ? casts(b -> b[6].equals("LIVE")).stream().map(Server::schedule).toList() : List.of());
            case "twice /api/v1/schedules" -> json(schedules(p));
            case "protv /protv/mobile/proTV_mobileInfo.asp" -> json(oldList(p));
            case "protv /protv/mobile/protv_compVod.asp" -> json(stockVod(digits(p.get("code"))));
            case "protv /protv/mobile/vodinfo.asp" -> vodInfo(p.get("analID"), p.get("bRoom"));
            case "protv /protv/admin/BannerList.asp" -> xml(bannerList());
            case "web /api/future/app/board-list" -> boardPage(id);
            case "web /api/future/user/attend-check" -> attendPage(id);
            case "web /confirm/mypage_coupon_s.php" -> couponPage(id);
            case "web /event/detector.html" -> detectorPage();
            case "market /master/stocks" -> json(stocks.stream().map(s -> m("code", s[0], "shortCode", s[1], "koreanName", s[2], "market", s[3])).toList());
            case "market /snapshots" -> json(quotes(p.get("codes"), false));
            case "market /realtime" -> json(quotes(p.get("codes"), true));
            case "market /financial-summary" -> json(financial(p.get("shortCode")));
            case "wings /randomkey" -> json(randomKey(p));
            case "wings /update/check" -> json(updateCheck(p.get("company"), p.get("package")));
            case "wings /push/register", "wings /push/channels/subscribe", "wings /push/channels/clear" -> json(push(path, p));
            case "slack /api/files.upload" -> json(slack(p));
            default -> new Reply(404, "text/plain", ("not found: " + host + path).getBytes(UTF_8));
        };
    }

    // ---------------------------------------------------------------- members (users.tsv)

    /** The member whose column col matches v (phone numbers compare by their digits). */
    static String[] find(int col, String v) {
        if (v == null || (col == 4 && digits(v).isEmpty())) return null;
        for (String[] u : users) if (col == 4 ? digits(u[4]).equals(digits(v)) : u[col].equalsIgnoreCase(v)) return u;
        return null;
    }

    static String login(String id, String pw) {
        String[] u = find(0, id);
        return u != null && u[0].equals(id) && u[1].equals(pw) ? "1<br>" + u[5] + "<br>" + u[3] : "0<br>" + texts.get("login_fail");
    }

    static String signUp(String id, String pass, String name, String nick, String hp) {
        for (String v : new String[] {id, pass, name, nick, hp}) if (v == null || v.isBlank()) return "fail";
        if (find(0, id) != null) return "fualt 1-1";
        if (find(3, nick) != null) return "fualt 1-2";
        if (find(4, hp) != null) return "fualt 1-3";
        users.add(new String[] {id, pass, name, nick, hp, "00", "FREE_USER"});
        return "sucess";
    }

    static String searchId(String name, String hp) {
        String[] u = find(4, hp);
        return u != null && u[2].equals(name) ? u[0] : "fail";
    }

    static String snsLogin(String id, String name, String nick) {
        if (id.isEmpty()) return "0";
        String[] u = find(0, id);
        if (u == null) users.add(u = new String[] {id, "", Objects.toString(name, ""), Objects.toString(nick, id), "", "00", "FREE_USER"});
        return "1<br>" + u[5] + "<br>" + u[3];
    }

    static String role(String username) {
        String[] u = find(0, username);
        return u == null ? "GUEST" : u[6];
    }

    /** A member's analyst channels, read from the raw code as the app reads it; null for no member. */
    static Set<String> channels(String id) {
        String[] u = find(0, id);
        if (u == null) return null;
        Set<String> s = new HashSet<>();
        for (int i = 0; i + 2 <= u[5].length() && u[5].substring(i, i + 2).matches("\\d\\d"); i += 2) s.add(u[5].substring(i, i + 2));
        return s;
    }

    // ---------------------------------------------------------------- prices (stocks.tsv, prices.tsv)

    /** A stock by full code, short code or its six digits. */
    static String[] stock(String code) {
        for (String[] s : stocks) if (s[0].equalsIgnoreCase(code) || s[1].equalsIgnoreCase(code) || s[1].substring(1).equals(code)) return s;
        return null;
    }

    static long tick(long p) {
        return p < 2000 ? 1 : p < 5000 ? 5 : p < 20000 ? 10 : p < 50000 ? 50 : p < 200000 ? 100 : p < 500000 ? 500 : 1000;
    }

    /** The n latest trading days (weekdays), oldest first; today counts from 09:00. */
    static List<LocalDate> tradingDays(int n) {
        LocalDateTime now = LocalDateTime.now();
        LocalDate d = now.toLocalDate().minusDays(now.getHour() < 9 ? 1 : 0);
        LinkedList<LocalDate> out = new LinkedList<>();
        // Only Saturdays and Sundays are skipped, so public holidays on which the Korea Exchange
        // is closed still count as trading days here and get bars of their own.
        for (; out.size() < n; d = d.minusDays(1)) if (d.getDayOfWeek().getValue() < 6) out.addFirst(d);
        return out;
    }

    /**
     * One-minute bars (09:00-15:30) of a stock over its stored days. Each day runs from the previous close
     * through its low and high (high and low when falling) to its stored close; today stops at this minute.
     */
    static List<Bar> bars(String[] s) {
        long[] cl = closes.get(s[1]);
        List<LocalDate> days = tradingDays(cl.length);
        int seed = s[1].hashCode() & 0xff;
        LocalDateTime now = LocalDateTime.now();
        List<Bar> out = new ArrayList<>();
        for (int i = 0; i < cl.length; i++) {
            long c = cl[i], o = i == 0 ? c : cl[i - 1], t = tick(c);
            long spread = Math.max(t, Math.round(c * 0.004 * (1 + (i + seed) % 4) / t) * t);
            long hi = Math.max(o, c) + spread, lo = Math.min(o, c) - spread;
            double[] way = {o, c >= o ? lo : hi, c >= o ? hi : lo, c};
            long[] p = new long[391];
            double[] w = new double[391];   // the day's volume goes to the minutes by how much they move
            for (int k = 0; k <= 390; k++) {
                int g = Math.min(2, k / 130);
                double v = way[g] + (way[g + 1] - way[g]) * (k - g * 130) / 130.0 + spread * 0.6 * Math.sin(k * 0.37 + i);
                p[k] = k == 0 ? o : k == 390 ? c : Math.round(Math.max(lo, Math.min(hi, v)) / t) * t;
                if (k > 0) w[k] = w[k - 1] + 1 + 3.0 * Math.abs(p[k] - p[k - 1]) / t;
            }
            double vol = Long.parseLong(s[7]) * (0.5 + (i * 37 + seed) % 100 / 100.0 + 8.0 * Math.abs(c - o) / o) / w[390];
            LocalDate d = days.get(i);
            int n = d.equals(now.toLocalDate()) ? Math.min(390, (now.getHour() - 9) * 60 + now.getMinute() + 1) : 390;
            for (int j = 0; j < n; j++)
                out.add(new Bar(d, j, p[j], Math.max(p[j], p[j + 1]), Math.min(p[j], p[j + 1]), p[j + 1], Math.round(vol * w[j + 1]) - Math.round(vol * w[j])));
        }
        return out;
    }

    static final String[] HM = java.util.stream.IntStream.rangeClosed(0, 390).mapToObj(m -> String.format("%02d:%02d", 9 + m / 60, m % 60)).toArray(String[]::new);

    /** "HH:mm" of a minute since 09:00. */
    static String hm(int m) {
        return HM[m];
    }

    /** Candles of consecutive bars with the same key, oldest first; minute candles are timed by their start. */
    static List<Map<String, Object>> group(List<Bar> bars, Function<Bar, Object> key, boolean minutes) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0, j; i < bars.size(); i = j) {
            Bar f = bars.get(i), z = f;
            Object k = key.apply(f);
            long h = 0, l = Long.MAX_VALUE, v = 0;
            for (j = i; j < bars.size() && key.apply(bars.get(j)).equals(k); j++) {
                z = bars.get(j);
                h = Math.max(h, z.h());
                l = Math.min(l, z.l());
                v += z.v();
            }
            out.add(m("date", f.d().toString(), "time", minutes ? f.d() + " " + hm(f.m()) : z.d() + " " + hm(z.m() + 1),
                    "open", f.o(), "top", h, "bottom", l, "close", z.c(), "tradePrice", z.c(), "volume", v));
        }
        return out;
    }

    /** kind: minutes/{n}, days, weeks or months. Newest first, at most count, all before "to" when given. */
    static List<Object> candles(String kind, Map<String, String> p) {
        String[] s = stock(p.getOrDefault("code", ""));
        if (s == null) return List.of();
        int n = kind.startsWith("minutes/") ? Integer.parseInt(kind.substring(8)) : 0;
        Function<Bar, Object> key = switch (kind) {
            case "days" -> Bar::d;
            case "weeks" -> b -> b.d().with(DayOfWeek.MONDAY);
            case "months" -> b -> YearMonth.from(b.d());
            default -> b -> b.d().toEpochDay() * 1000 + b.m() / n;
        };
        List<Map<String, Object>> all = group(bars(s), key, n > 0);
        String to = digits(p.get("to"));
        List<Object> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && out.size() < Integer.parseInt(p.getOrDefault("count", "100")); i--) {
            String k = digits((String) all.get(i).get(n > 0 ? "time" : "date"));
            int len = Math.min(k.length(), to.length());
            if (k.substring(0, len).compareTo(to.substring(0, len)) < 0 || to.isEmpty()) out.add(all.get(i));
        }
        return out;
    }

    /** Snapshots (or real-time ticks, under the code they were asked by) of the given codes, against the previous day's close. */
    static List<Object> quotes(String codes, boolean realtime) {
        List<Object> out = new ArrayList<>();
        for (String code : Objects.toString(codes, "").split(",")) {
            String[] s = stock(code.trim());
            if (s == null) continue;
            List<Bar> bars = bars(s);
            List<Map<String, Object>> days = group(bars, Bar::d, false);
            Map<String, Object> t = days.get(days.size() - 1), hi = t, lo = t;
            long cur = (long) t.get("close"), prev = (long) days.get(Math.max(0, days.size() - 2)).get("close");
            long up = prev * 13 / 10, down = prev * 7 / 10;
            up -= up % tick(up);
            down += (tick(down) - down % tick(down)) % tick(down);
            Map<String, Object> q = m("code", realtime ? code.trim() : s[0], "tradePrice", cur, "changePrice", cur - prev, "gapFloat", Math.round((cur - prev) * 10000.0 / prev) / 100.0,
                    "change", cur >= up ? "UPPER_LIMIT" : cur <= down ? "LOWER_LIMIT" : cur > prev ? "RISE" : cur == prev ? "EVEN" : "FALL",
                    "openingPrice", t.get("open"), "highPrice", t.get("top"), "lowPrice", t.get("bottom"));
            if (realtime) {
                Bar z = bars.get(bars.size() - 1);
                q.putAll(m("accTradeVolume", t.get("volume"), "tradeVolume", z.v(), "tradeTime", hm(z.m() + 1).replace(":", "") + "00",
                        "gBoard", z.d().equals(LocalDate.now()) ? "REGULAR_HOURS" : "UNKNOWN"));   // a past day's trade is off-session
            } else {
                for (Map<String, Object> d : days) {
                    if ((long) d.get("top") > (long) hi.get("top")) hi = d;
                    if ((long) d.get("bottom") < (long) lo.get("bottom")) lo = d;
                }
                q.putAll(m("upperLimitPrice", up, "lowerLimitPrice", down, "high52wPrice", hi.get("top"), "high52wDate", hi.get("date"),
                        "low52wPrice", lo.get("bottom"), "low52wDate", lo.get("date"), "globalAccTradeVolume", t.get("volume")));
            }
            out.add(q);
        }
        return out;
    }

    /** PER and PBR from the current price and the stored EPS and BPS. */
    static Object financial(String code) {
        String[] s = stock(code);
        if (s == null) return m();
        List<Bar> b = bars(s);
        double price = b.get(b.size() - 1).c();
        return m("financeSummary", m("per", Math.round(price * 100 / Long.parseLong(s[5])) / 100.0, "pbr", Math.round(price * 100 / Long.parseLong(s[6])) / 100.0));
    }

    // ---------------------------------------------------------------- catches and grades (catches.tsv, grades.tsv)

    /** A catch row priced from the bars; null while its time has not come. */
    static Caught caught(String[] c) {
        String[] s = stock(c[2]);
        List<Bar> bars = bars(s);
        List<LocalDate> days = tradingDays(closes.get(s[1]).length);
        LocalDate d = days.get(days.size() - 1 - Integer.parseInt(c[1]));
        int minute = Integer.parseInt(c[3].substring(0, 2)) * 60 + Integer.parseInt(c[3].substring(2, 4)) - 540;
        long price = -1, hi = 0, lo = Long.MAX_VALUE;
        for (Bar b : bars) {
            if (!b.d().equals(d) || b.m() < minute) continue;
            if (price < 0) price = b.o();
            hi = Math.max(hi, b.h());
            lo = Math.min(lo, b.l());
        }
        return price < 0 ? null : new Caught(s, d, price, hi, lo, bars.get(bars.size() - 1).c());
    }

    /** The latest trading day's catches of one list, as model.stockcatch.StockItem reads them. */
    static String catchList(String list, String root) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">\n");
        for (String[] c : catches) {
            Caught k = c[0].equals(list) && c[1].equals("0") ? caught(c) : null;
            if (k == null) continue;
            String[] s = k.stock();
            String[] el = {"AdminAdd", c[5], "AdminHide", c[4], "Active", c[6],
                    "ActiveCount", "" + catches.stream().filter(o -> o[0].equals(list) && o[2].equals(c[2])).count(),
                    "KorName", s[2], "Code", s[0], "ShortCode", s[1], "SearchTime", k.d().toString().replace("-", "") + c[3],
                    "SearchTimeHHMM", c[3], "SearchPrice", "" + k.price(), "SearchHighPrice", "" + k.high(), "SearchLowPrice", "" + k.low(),
                    "NowPrice", "" + k.now(), "PriceGap", "" + Math.round((k.now() - k.price()) * 10000.0 / k.price()) / 100.0, "TypeOfBusiness", s[4]};
            x.append("  <item>");
            for (int i = 0; i < el.length; i += 2) x.append('<').append(el[i]).append('>').append(esc(el[i + 1])).append("</").append(el[i]).append('>');
            x.append("</item>\n");
        }
        return x.append("</").append(root).append(">\n").toString();
    }

    /** The days a stock was caught in any list, newest first. */
    static List<String> history(String scode) {
        String[] s = stock(digits(scode));
        TreeSet<String> days = new TreeSet<>(Comparator.reverseOrder());
        for (String[] c : catches) {
            Caught k = s != null && stock(c[2]) == s ? caught(c) : null;
            if (k != null) days.add(k.d().toString());
        }
        return new ArrayList<>(days);
    }

    static Map<String, Object> grade(String code) {
        int sum = 0, n = 0;
        for (String[] g : grades) {
            if (!g[0].equals(code)) continue;
            sum += Integer.parseInt(g[2]);
            n++;
        }
        return m("stockCode", code, "averageScore", n == 0 ? 0.0 : Math.round(sum * 100.0 / n) / 100.0, "reviewCount", n);
    }

    static List<Map<String, Object>> leaderBoard() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String code : new LinkedHashSet<>(grades.stream().map(g -> g[0]).toList())) out.add(grade(code));
        out.sort(Comparator.comparing((Map<String, Object> g) -> (double) g.get("averageScore")).thenComparing(g -> (int) g.get("reviewCount")).reversed());
        return out;
    }

    /** One grade (1-5) per member and stock. */
    static String gradeWrite(String code, String pung, String id) {
        if (stock(code) == null || find(0, id) == null || !pung.matches("[1-5]")) return "fail";
        for (String[] g : grades) if (g[0].equals(code) && g[1].equalsIgnoreCase(id)) return "Idfail";
        grades.add(new String[] {code, id, pung});
        return "sucess";
    }

    // ---------------------------------------------------------------- broadcasts, SMS, banners

    static String[] caster(String analid) {
        for (String[] c : casters) if (c[0].equals(analid)) return c;
        return new String[] {analid, analid, analid};
    }

    static String avatar(String[] caster) {
        return "https://broadcast.example/img/" + caster[1] + ".png";
    }

    /** A broadcast's start or end, "yyyy-MM-ddTHH:mm:ss"; its days count back from today. */
    static String when(String[] b, String hhmm) {
        return LocalDate.now().minusDays(Long.parseLong(b[3])) + "T" + hhmm + ":00";
    }

    /** Broadcasts passing the filter, newest first. */
    static List<String[]> casts(Predicate<String[]> f) {
        List<String[]> out = new ArrayList<>(casts.stream().filter(f).toList());
        out.sort(Comparator.comparing((String[] b) -> when(b, b[4])).reversed());
        return out;
    }

    /** A broadcast as view.broadcast.model.LiveStreamDataItem reads it. */
    static Map<String, Object> schedule(String[] b) {
        String[] c = caster(b[1]);
        return m("id", Integer.parseInt(b[0]), "user", m("imageUrl", avatar(c), "nickname", c[2], "username", c[1]), "title", b[2],
                "startDate", when(b, b[4]), "endDate", when(b, b[5]), "streamingStatus", b[6], "paymentInformation", b[7], "oldFile", "", "oldVods", List.of());
    }

    /** A page (counted from 1) of recorded or live schedules; paymentInformation=FREE keeps the free ones only. */
    static Object schedules(Map<String, String> p) {
        boolean recorded = !p.getOrDefault("isRecorded", "true").equals("false"), freeOnly = "FREE".equals(p.get("paymentInformation"));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1"))), size = Math.max(1, Integer.parseInt(p.getOrDefault("size", "10")));
        List<String[]> all = casts(b -> p.getOrDefault("partnerId", "13").equals("13") && b[6].equals(recorded ? "END" : "LIVE") && (!freeOnly || b[7].equals("FREE")));
        int from = Math.min(all.size(), (page - 1) * size), pages = (all.size() + size - 1) / size;
        List<Map<String, Object>> content = all.subList(from, Math.min(all.size(), from + size)).stream().map(Server::schedule).toList();
        Map<String, Object> sort = m("empty", false, "sorted", true, "unsorted", false);
        return m("content", content, "empty", content.isEmpty(), "first", page == 1, "last", page >= pages, "number", page - 1,
                "numberOfElements", content.size(), "pageable", m("pageNumber", page - 1, "pageSize", size, "offset", from, "paged", true, "unpaged", false,
                        "sort", sort), "size", size, "sort", sort, "totalElements", all.size(), "totalPages", pages);
    }

    /** A ticket for a live (status LIVE) or recorded (END) broadcast: free ones for members, paid ones for PAID_USER. */
    static Object ticket(List<String[]> found, String id, String status) {
        String[] u = find(0, id), b = found.isEmpty() ? null : found.get(0);
        if (b == null || !b[6].equals(status)) return m("ticket", null, "message", texts.get(status.equals("LIVE") ? "not_on_air" : "no_vod"));
        if (u == null || !(b[7].equals("FREE") || u[6].equals("PAID_USER"))) return m("ticket", null, "message", texts.get("no_permission"));
        return m("ticket", UUID.randomUUID().toString().replace("-", ""), "message", texts.get("ok"));
    }

    /** The old broadcast list (bType V: recorded with a file, L: live): free ones and paid ones of PayId's analysts, ten from rNum. */
    static Object oldList(Map<String, String> p) {
        String type = p.getOrDefault("bType", "");
        List<String> pay = List.of(p.getOrDefault("PayId", "").split(","));
        List<String[]> all = casts(b -> (type.equals("V") ? !b[6].equals("LIVE") && !b[10].equals("-") : !type.equals("L") || b[6].equals("LIVE"))
                && (b[7].equals("FREE") || pay.contains(b[1])));
        List<Object> rows = new ArrayList<>();
        int from = Integer.parseInt(p.getOrDefault("rNum", "0"));
        for (int i = from; i < Math.min(all.size(), from + 10); i++) {
            String[] b = all.get(i), c = caster(b[1]);
            boolean live = b[6].equals("LIVE");
            String start = when(b, b[4]).replace('T', ' '), end = when(b, b[5]).replace('T', ' ');
            rows.add(m("analid", b[1], "bcontents", b[2], "benddt", end, "bmemtype", b[7].equals("FREE") ? "F" : "P", "brenddt", end,
                    "broom", b[8], "brstartdt", start, "bstartdt", start, "bstate", b[6], "btitle", b[2], "btype", live ? "L" : "V",
                    "g4_srv_seq", b[0], "image_url", avatar(c), "nickname", c[2], "paystate", b[7], "rnum", i + 1,
                    "stream_url", live ? "https://broadcast.example/live/" + b[8] + ".m3u8" : "", "files", b[10].equals("-") ? List.of()
                            : List.of(m("filetitle", b[2], "vod_url", b[10], "filename", b[10].substring(b[10].lastIndexOf('/') + 1)))));
        }
        return m("data", rows);
    }

    static Object stockVod(String code) {
        List<String[]> b = casts(c -> c[6].equals("END") && !c[10].equals("-") && c[9].equals(code));
        return b.isEmpty() ? m("result", "FAIL", "vodurl", "") : m("result", "SUCC", "vodurl", b.get(0)[10]);
    }

    static Reply vodInfo(String analId, String room) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<braterex>\n");
        List<String[]> b = casts(c -> c[1].equals(analId) && c[8].equals(room) && !c[10].equals("-"));
        for (String[] c : b) x.append("  <vod><url>").append(esc(c[10])).append("</url></vod>\n");
        return b.isEmpty() ? new Reply(404, "text/plain", "no vod".getBytes(UTF_8)) : xml(x.append("</braterex>\n").toString());
    }

    static String bannerList() {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n");
        for (String[] b : banners)
            x.append("  <banner><category>").append(esc(b[0])).append("</category><imgname>").append(esc(b[1]))
                    .append("</imgname><link>").append(esc(b[2])).append("</link></banner>\n");
        return x.append("</root>\n").toString();
    }

    /** SMS of a member's channels and channel 00, or all board posts; NoticeData2 JSON, newest first. */
    static List<Map<String, Object>> notices(String kind, String id) {
        Set<String> mine = channels(id);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] n : notices) {
            if (!n[0].equals(kind) || kind.equals("SMS") && (mine == null || !n[1].equals("00") && !mine.contains(n[1]))) continue;
            LocalDateTime t = LocalDate.now().minusDays(Long.parseLong(n[2])).atTime(LocalTime.parse(n[3]));
            out.add(m("imageUrl", avatar(caster(n[1])), "author", caster(n[1])[2], "pubDate", RFC822.format(t.atZone(ZoneId.systemDefault())), "content", n[4], "at", t));
        }
        out.sort(Comparator.comparing((Map<String, Object> n) -> (LocalDateTime) n.get("at")).reversed());
        out.forEach(n -> n.remove("at"));
        return out;
    }

    // ---------------------------------------------------------------- web pages (texts.tsv, terms.tsv)

    static Reply page(String title, List<String> lines) {
        return reply("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3><p>" + String.join("</p><p>", lines) + "</p></body></html>");
    }

    /** The greeting of the member given by id (or of a guest), then the lines. */
    static Reply memberPage(String title, String[] u, String... lines) {
        List<String> all = new ArrayList<>(List.of(esc(u == null ? texts.get("guest") : String.format(texts.get("greeting"), u[3]))));
        all.addAll(List.of(lines));
        return page(texts.get(title), all);
    }

    static Reply article(String no) {
        for (String[] t : terms) if (t[0].equals(no)) return page(t[1], Arrays.stream(t, 2, t.length).map(Server::esc).toList());
        return page(no, List.of());
    }

    static Reply boardPage(String id) {
        return memberPage("board_title", find(0, id), notices("BOARD", id).stream()
                .map(n -> "<b>" + esc((String) n.get("author")) + "</b> " + n.get("pubDate") + "<br>" + n.get("content")).toArray(String[]::new));
    }

    /** Marks today's attendance of the member and shows this month's count. */
    static Reply attendPage(String id) {
        String[] u = find(0, id);
        if (u == null) return memberPage("attend_title", null);
        Set<LocalDate> days = attendance.computeIfAbsent(u[0], k -> new TreeSet<>());
        days.add(LocalDate.now());
        return memberPage("attend_title", u, String.format(texts.get("attend_count"), days.stream().filter(d -> YearMonth.from(d).equals(YearMonth.now())).count()));
    }

    static Reply couponPage(String id) {
        String[] u = find(0, id);
        return memberPage("coupon_title", u, u == null ? "" : String.format(texts.get("coupon_count"), attendance.getOrDefault(u[0], Set.of()).size() / 5));
    }

    static Reply detectorPage() {
        return page(texts.get("detector_title"), banners.stream().filter(x -> x[0].equals("detector"))
                .map(x -> "<a href=\"" + esc(x[2]) + "\"><img src=\"" + esc(x[1]) + "\"></a>").toList());
    }

    // ---------------------------------------------------------------- Wings (apps.tsv) and Slack

    static String[] app(String company, String pkg) {
        for (String[] a : apps) if (a[0].equals(company) && a[2].equals(pkg)) return a;
        return null;
    }

    static Object randomKey(Map<String, String> p) {
        String[] a = app(p.get("company"), p.get("package"));
        if (a == null || !a[1].equals(p.get("appKey"))) return m("result", false);
        String key = UUID.randomUUID().toString().replace("-", "");
        pushKeys.put(key, new TreeSet<>());
        return m("result", true, "randomKey", key);
    }

    static Object updateCheck(String company, String pkg) {
        String[] a = app(company, pkg);
        return a == null ? m("result", false) : m("result", true, "versionCode", Integer.parseInt(a[3]), "versionName", a[4], "storeUrl", "market://details?id=" + a[2]);
    }

    static Object push(String path, Map<String, String> p) {
        Set<String> ch = pushKeys.get(p.getOrDefault("randomKey", ""));
        if (ch == null) return m("result", false);
        if (path.endsWith("register")) return m("result", !p.getOrDefault("token", "").isEmpty());
        if (path.endsWith("clear")) ch.clear();
        else for (String c : p.getOrDefault("channels", "").split(",")) if (!c.isBlank()) ch.add(c.trim());
        return m("result", true, "channels", new ArrayList<>(ch));
    }

    static Object slack(Map<String, String> p) {
        // Any non-blank token is accepted and the upload is only printed, not stored; Slack itself
        // checks the token and answers invalid_auth for one it does not know.
        if (p.getOrDefault("token", "").isBlank()) return m("ok", false, "error", "not_authed");
        System.out.println("[server] shake report to " + p.get("channels") + ": " + p.get("title") + ", file " + p.get("file"));
        return m("ok", true, "file", m("title", p.get("title"), "initial_comment", m("comment", p.get("initial_comment"))));
    }

    // ---------------------------------------------------------------- helpers

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static void form(String raw, Map<String, String> p) {
        if (raw != null && !raw.isEmpty()) for (String kv : raw.split("&")) {
            String[] x = kv.split("=", 2);
            p.put(URLDecoder.decode(x[0], UTF_8), x.length < 2 ? "" : URLDecoder.decode(x[1], UTF_8));
        }
    }

    /** Text parts of a multipart body by name; a file part gives its file name and size. */
    static void multipart(byte[] body, String ct, Map<String, String> p) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1")))) {
            int e = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (e < 0 || !m.find() || m.start() > e) continue;
            String v = part.substring(e + 4, Math.max(e + 4, part.length() - 2));
            p.put(m.group(1), m.group(3) != null ? m.group(3) + " (" + v.length() + " bytes)" : new String(v.getBytes(ISO_8859_1), UTF_8));
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String js(Object o) {
        if (o == null) return "null";
        if (o instanceof String s) return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
        if (o instanceof Map<?, ?> map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            map.forEach((k, v) -> j.add(js(k) + ":" + js(v)));
            return j.toString();
        }
        if (o instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object x : c) j.add(js(x));
            return j.toString();
        }
        return o.toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Reply reply(String type, String body) {
        return new Reply(200, type, body.getBytes(UTF_8));
    }

    static Reply text(String s) {
        return reply("text/plain", s);
    }

    static Reply json(Object o) {
        return reply("application/json", js(o));
    }

    static Reply xml(String s) {
        return reply("text/xml", s);
    }
}
