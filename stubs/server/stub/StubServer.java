/*
 * Stand-in for the outside servers the app calls, which no machine here reaches:
 *  - phys.org and m.phys.org: the RSS feeds (/rss-feed/, /rss-feed/<topic>/, /rss-feed/<topic>/<sub>/),
 *    the search feed (/rss-feed/search/?search=term) and the article pages (/news/<yyyy-mm>-<slug>.html);
 *  - api.nasa.gov: the astronomy picture of the day (/planetary/apod?api_key=...);
 *  - the images those name (phys.org/newman/..., apod.nasa.gov/apod/image/...), served as small PNGs.
 * Everything is computed from the data files in stubs/server/data/ (articles.txt, apod.txt).
 * It listens on 127.0.0.1:443 with a self-signed certificate made at start by the JDK's keytool
 * (target/stub-keystore.p12, password "changeit"). A JVM reaches it with
 *   -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=target/stub-keystore.p12
 *   -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12
 * Alone, from the project root: java stubs/server/stub/StubServer.java
 * In a JVM (tests, a start class): stub.StubServer.start(), once per JVM, on daemon threads.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Reads the article and APOD blocks once in start, with articles sorted newest first, and then
 * routes each HTTPS request by its path. feed filters the articles by topic, sub-topic or search
 * term and writes them as RSS. page serves the article whose generated link equals the request.
 * apod builds JSON from one entry, and image paths get generated pictures cached per path. Feed
 * links, pages and image names all come from the same title slug, so each article's URLs agree
 * with one another.
 */
public final class StubServer {
    public static final int PORT = 443;
    /** Key pair and certificate, made on first start; also the clients' trust store. */
    public static final String KEYSTORE = "target/stub-keystore.p12";
    public static final String PASSWORD = "changeit";
    /** Directory of articles.txt and apod.txt, relative to the project root (-Dstub.data=... overrides). */
    public static final String DATA = "stubs/server/data";
    /** System property naming the day (yyyy-MM-dd) whose APOD entry is served instead of today's. */
    public static final String APOD_DATE_PROPERTY = "stub.apod.date";

    private static final String NAMES =
            "dns:phys.org,dns:m.phys.org,dns:api.nasa.gov,dns:apod.nasa.gov,dns:localhost,ip:127.0.0.1";
    private static final DateTimeFormatter PUB_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    private static final int[] COLORS = {0x1e88e5, 0x43a047, 0xe53935, 0xfb8c00, 0x8e24aa, 0x00897b, 0x6d4c41, 0x3949ab};

    private static boolean started;
    private static boolean serving;
    private static boolean verbose;
    private static List<Article> articles;
    private static List<Map<String, List<String>>> apods;
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private StubServer() {}

    public static void main(String[] args) throws Exception {
        verbose = true;
        if (!start()) {
            System.err.println("Port " + PORT + " is already in use (a stub server is running?)");
            System.exit(1);
        }
        System.out.println("Stub server on https://127.0.0.1:" + PORT + " (" + articles.size() + " articles, "
                + apods.size() + " APOD entries); trust store " + Paths.get(KEYSTORE).toAbsolutePath());
        Thread.currentThread().join();
    }

    /**
     * Starts the server once per JVM: makes the key pair if it is missing (call this before the JVM
     * first uses SSL, so that its default trust store finds the file), reads the data and listens on
     * 127.0.0.1:443 on daemon threads, which end with the JVM. Later calls do nothing.
     *
     * @return true if this JVM serves, false if the port was already taken (another process, such
     * as a standalone server, serves it)
     */
    public static synchronized boolean start() {
        if (started) return serving;
        try {
            Path keystore = Paths.get(System.getProperty("stub.keystore", KEYSTORE));
            makeKeystore(keystore);
            Path data = Paths.get(System.getProperty("stub.data", DATA));
            articles = readArticles(data.resolve("articles.txt"));
            apods = readBlocks(data.resolve("apod.txt"));

            HttpsServer server;
            try {
                server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 50);
            } catch (BindException e) {
                started = true;
                serving = false;
                return false;
            }
            server.setHttpsConfigurator(new HttpsConfigurator(serverContext(keystore)));
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.createContext("/", StubServer::handle);
            // The dispatcher thread takes its daemon flag from the thread that starts the server.
            Thread starter = new Thread(server::start, "stub-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            started = true;
            serving = true;
            return true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    /** Serves the APOD entry of the given day (yyyy-MM-dd), or today's when null. JVM-wide. */
    public static void setApodDate(String date) {
        if (date == null) System.clearProperty(APOD_DATE_PROPERTY);
        else System.setProperty(APOD_DATE_PROPERTY, LocalDate.parse(date).toString());
    }

    // ----- TLS

    private static void makeKeystore(Path keystore) throws IOException, InterruptedException {
        if (Files.exists(keystore)) return;
        Path dir = keystore.toAbsolutePath().getParent();
        Files.createDirectories(dir);
        Path tmp = dir.resolve(keystore.getFileName() + "." + ProcessHandle.current().pid() + ".tmp");
        Files.deleteIfExists(tmp);
        Process p = new ProcessBuilder(
                Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-alias", "stub", "-dname", "CN=phys.org", "-ext", "SAN=" + NAMES,
                "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD,
                "-keystore", tmp.toString())
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        try {
            // A link never replaces a key store another JVM made meanwhile.
            Files.createLink(keystore, tmp);
        } catch (java.nio.file.FileAlreadyExistsException e) {
            // another JVM won; use its file
        } catch (UnsupportedOperationException | IOException e) {
            if (!Files.exists(keystore)) Files.move(tmp, keystore, StandardCopyOption.ATOMIC_MOVE);
        } finally {
            Files.deleteIfExists(tmp);
        }
    }

    private static SSLContext serverContext(Path keystore) throws Exception {
        KeyStore ks;
        try {
            ks = KeyStore.getInstance("PKCS12", "SUN");
        } catch (Exception e) {
            ks = KeyStore.getInstance("PKCS12");
        }
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        // The JDK's own provider, whatever other providers the JVM has installed first.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ----- data

    static final class Article {
        String id, topic, category, title, description;
        Instant date;
        List<String> subs, paragraphs;

        String slug() {
            return title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        }

        String link() {
            return "https://phys.org/news/" + DateTimeFormatter.ofPattern("yyyy-MM").withZone(ZoneOffset.UTC).format(date)
                    + "-" + slug() + ".html";
        }

        String year() {
            return String.valueOf(date.atZone(ZoneOffset.UTC).getYear());
        }

        /** The app swaps "tmb" for "800" to get the large picture; both are served. */
        String thumbnail() {
            return "https://phys.org/newman/csz/news/tmb/" + year() + "/" + slug() + ".jpg";
        }

        String inlineImage() {
            return "https://phys.org/newman/gfx/news/" + year() + "/" + slug() + ".jpg";
        }

        boolean contains(String term) {
            String t = term.toLowerCase(Locale.ROOT);
            return (title + "\n" + description + "\n" + String.join("\n", paragraphs)).toLowerCase(Locale.ROOT).contains(t);
        }
    }

    /** Blocks of "key: value" lines separated by blank lines; '#' starts a comment line. */
    private static List<Map<String, List<String>>> readBlocks(Path file) throws IOException {
        List<Map<String, List<String>>> blocks = new ArrayList<>();
        Map<String, List<String>> block = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.startsWith("#")) continue;
            if (line.isBlank()) {
                if (!block.isEmpty()) blocks.add(block);
                block = new LinkedHashMap<>();
                continue;
            }
            int colon = line.indexOf(':');
            if (colon < 0) throw new IOException(file + ": no key in line: " + line);
            block.computeIfAbsent(line.substring(0, colon).trim(), k -> new ArrayList<>())
                    .add(line.substring(colon + 1).trim());
        }
        if (!block.isEmpty()) blocks.add(block);
        return blocks;
    }

    private static List<Article> readArticles(Path file) throws IOException {
        List<Article> list = new ArrayList<>();
        DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (Map<String, List<String>> b : readBlocks(file)) {
            Article a = new Article();
            a.id = one(b, "id");
            a.date = LocalDateTime.parse(one(b, "date"), dateFormat).toInstant(ZoneOffset.UTC);
            a.topic = one(b, "topic");
            a.subs = Arrays.asList(one(b, "subs").split("\\s+"));
            a.category = one(b, "category");
            a.title = one(b, "title");
            a.description = one(b, "description");
            a.paragraphs = b.getOrDefault("p", List.of());
            list.add(a);
        }
        list.sort(Comparator.comparing((Article a) -> a.date).reversed());
        return list;
    }

    private static String one(Map<String, List<String>> block, String key) {
        List<String> values = block.get(key);
        return values == null ? null : values.get(0);
    }

    // ----- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI());
            if (!ex.getRequestMethod().equals("GET") && !ex.getRequestMethod().equals("HEAD")) {
                send(ex, 405, "text/plain", "method not allowed");
            } else if (path.equals("/rss-feed") || path.startsWith("/rss-feed/")) {
                feed(ex, path);
            } else if (path.startsWith("/news/") && path.endsWith(".html")) {
                page(ex, path);
            } else if (path.equals("/planetary/apod") || path.equals("/planetary/apod/")) {
                apod(ex);
            } else if ((path.startsWith("/newman/") || path.startsWith("/apod/image/"))
                    && path.matches(".*\\.(jpe?g|png|gif)")) {
                // Every image, .jpg and .gif included, comes back as a one-colour PNG labelled
                // image/png whose size depends only on the path. The real phys.org and
                // apod.nasa.gov images are photographs in the format their extension names.
                send(ex, 200, "image/png", images.computeIfAbsent(path, StubServer::image));
            } else {
                send(ex, 404, "text/html; charset=utf-8", "<html><body><h1>Not found</h1></body></html>");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error: " + e);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    private static String query(HttpExchange ex, String name) {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) return URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    // ----- phys.org

    private static void feed(HttpExchange ex, String path) throws IOException {
        List<String> parts = Arrays.stream(path.substring("/rss-feed".length()).split("/"))
                .filter(s -> !s.isEmpty()).collect(Collectors.toList());
        String title;
        Predicate<Article> filter;
        if (parts.isEmpty()) {
            title = "latest science and technology news stories";
            filter = a -> true;
        } else if (parts.size() == 1 && parts.get(0).equals("search")) {
            String term;
            try {
                term = query(ex, "search");
            } catch (IllegalArgumentException e) {
                send(ex, 400, "text/plain", "bad search term");
                return;
            }
            String t = term == null ? "" : term.trim();
            title = "search results for " + t;
            filter = a -> !t.isEmpty() && a.contains(t);
        } else if (parts.size() == 1) {
            String topic = parts.get(0);
            title = topic;
            filter = a -> a.topic.equals(topic);
        } else if (parts.size() == 2) {
            String topic = parts.get(0), sub = parts.get(1);
            title = topic + " / " + sub;
            filter = a -> a.topic.equals(topic) && a.subs.contains(sub);
        } else {
            filter = null;
            title = null;
        }
        boolean search = !parts.isEmpty() && parts.get(0).equals("search");
        if (filter == null || (!search && articles.stream().noneMatch(filter))) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body><h1>Not found</h1></body></html>");
            return;
        }
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
                .append("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">\n<channel>\n")
                .append("<title>phys.org - ").append(esc(title)).append("</title>\n")
                .append("<link>https://phys.org").append(esc(path)).append("</link>\n")
                .append("<description>Science news feed</description>\n")
                .append("<language>en-us</language>\n")
                .append("<lastBuildDate>").append(PUB_DATE.format(Instant.now())).append("</lastBuildDate>\n");
        for (Article a : articles) {
            if (!filter.test(a)) continue;
            xml.append("<item>\n")
                    .append("<title>").append(esc(a.title)).append("</title>\n")
                    .append("<description>").append(esc(a.description)).append("</description>\n")
                    .append("<link>").append(esc(a.link())).append("</link>\n")
                    .append("<category>").append(esc(a.category)).append("</category>\n")
                    .append("<pubDate>").append(PUB_DATE.format(a.date)).append("</pubDate>\n")
                    .append("<guid isPermaLink=\"false\">news").append(esc(a.id)).append("</guid>\n")
                    .append("<media:thumbnail url=\"").append(esc(a.thumbnail())).append("\" width=\"90\" height=\"90\"/>\n")
                    .append("</item>\n");
        }
        xml.append("</channel>\n</rss>\n");
        send(ex, 200, "application/rss+xml; charset=utf-8", xml.toString());
    }

    private static void page(HttpExchange ex, String path) throws IOException {
        String link = "https://phys.org" + path;
        Article a = articles.stream().filter(x -> x.link().equals(link)).findFirst().orElse(null);
        if (a == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body><h1>Not found</h1></body></html>");
            return;
        }
        StringBuilder html = new StringBuilder();
        // The page holds only the title, byline, paragraphs, one inline image after the first
        // paragraph and the script naming the article id. A real phys.org article page carries far
        // more markup around these.
        html.append("<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n<meta charset=\"utf-8\">\n")
                .append("<title>").append(esc(a.title)).append("</title>\n")
                .append("<link rel=\"canonical\" href=\"").append(esc(a.link())).append("\">\n</head>\n<body>\n")
                .append("<header><a href=\"https://phys.org/\">phys.org</a></header>\n<article>\n")
                .append("<h1>").append(esc(a.title)).append("</h1>\n")
                .append("<p class=\"byline\">").append(PUB_DATE.format(a.date)).append(" - ")
                .append(esc(a.category)).append("</p>\n")
                .append("<div class=\"article-main\">\n");
        for (int i = 0; i < a.paragraphs.size(); i++) {
            html.append("<p>").append(esc(a.paragraphs.get(i))).append("</p>\n");
            if (i == 0) {
                html.append("<p><img src=\"").append(esc(a.inlineImage())).append("\" alt=\"")
                        .append(esc(a.title)).append("\"></p>\n");
            }
        }
        html.append("<script>var article = \"news").append(esc(a.id)).append("\";</script>\n")
                .append("</div>\n</article>\n<footer><p>More science news at phys.org</p></footer>\n</body>\n</html>\n");
        send(ex, 200, "text/html; charset=utf-8", html.toString());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ----- api.nasa.gov

    private static void apod(HttpExchange ex) throws IOException {
        String key, date;
        try {
            key = query(ex, "api_key");
            date = query(ex, "date");
        } catch (IllegalArgumentException e) {
            send(ex, 400, "application/json", "{\"code\":400,\"msg\":\"Bad query.\"}");
            return;
        }
        // Any non-empty api_key is accepted and its value is never checked, while api.nasa.gov
        // answers an unknown key with a 403 error. Other query parameters the real API takes, such
        // as count or start_date, are ignored here, and one object always comes back.
        if (key == null || key.isEmpty()) {
            send(ex, 403, "application/json",
                    "{\"error\":{\"code\":\"API_KEY_MISSING\",\"message\":\"No api_key was supplied.\"}}");
            return;
        }
        if (date == null) date = System.getProperty(APOD_DATE_PROPERTY);
        LocalDate day;
        try {
            day = date == null ? LocalDate.now(ZoneId.of("America/New_York")) : LocalDate.parse(date);
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", "{\"code\":400,\"msg\":\"time data '" + json(date)
                    + "' does not match format '%Y-%m-%d'\"}");
            return;
        }
        // The entry is picked by day of year modulo the number of entries, so any parseable date,
        // past or future, gets one. With three entries, January 1 (day 1) and January 4 (day 4)
        // both give the second entry. The real service returns the picture published on that very
        // day and rejects dates outside its archive.
        Map<String, List<String>> entry = apods.get(day.getDayOfYear() % apods.size());
        StringBuilder out = new StringBuilder("{");
        for (String field : List.of("copyright", "date", "explanation", "hdurl", "media_type",
                "service_version", "title", "url")) {
            String value = field.equals("date") ? day.toString()
                    : field.equals("service_version") ? "v1" : one(entry, field);
            if (value == null) continue;
            if (out.length() > 1) out.append(',');
            out.append('"').append(field).append("\":\"").append(json(value)).append('"');
        }
        out.append('}');
        send(ex, 200, "application/json", out.toString());
    }

    private static String json(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.toString();
    }

    // ----- images

    /** A solid PNG: small for thumbnails ("tmb"), larger otherwise; the colour follows the file name. */
    private static byte[] image(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.[a-z]+$", "")
                .replaceAll("_(1024|2048)$", "");
        int w = path.contains("/tmb/") ? 90 : path.contains("_2048") ? 1024 : 480;
        int h = path.contains("/tmb/") ? 90 : w * 5 / 8;
        return png(w, h, COLORS[Math.floorMod(name.hashCode(), COLORS.length)]);
    }

    private static byte[] png(int w, int h, int rgb) {
        try {
            byte[] row = new byte[1 + 3 * w]; // filter byte 0, then RGB
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, truecolour, deflate, no filter, no interlace
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
