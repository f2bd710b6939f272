// Backend stand-in, the frame: one loopback port used as the app's HTTP(S) proxy, routing by path; images, APK downloads, web pages and the test hooks.
package standin;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * The app's servers on one port. Clients use it as their HTTP proxy (http.proxyHost/Port and
 * https.proxyHost/Port), so a request arrives with its absolute URI and is answered by its path.
 * A CONNECT (the one https call) is answered by TLS with a certificate made at start; the
 * decrypted requests go to the same handler.
 */
public final class Backend {

    /** Password of the trust store {@link #trustStore()} names (type PKCS12). */
    public static final String TRUST_STORE_PASSWORD = "standin";

    /** Host names the certificate is made for. */
    private static final String TLS_NAMES = "dns:www.sdk.example,dns:sdk.example";

    static final Store store = new Store();

    private static ServerSocket front;
    private static HttpServer server;
    private static ExecutorService pool;
    private static FutureTask<SSLContext> tls;
    private static String trustStorePath;
    private static final List<Socket> open = new ArrayList<>();

    private Backend() {
    }

    /** Starts once on a free loopback port and returns it; later calls return the same port. */
    public static synchronized int start() {
        if (front != null) {
            return front.getLocalPort();
        }
        try {
            pool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "standin");
                    t.setDaemon(true);
                    return t;
                }
            });
            InetAddress lo = InetAddress.getLoopbackAddress();
            server = HttpServer.create(new InetSocketAddress(lo, 0), 0);
            server.createContext("/", Backend::handle);
            server.setExecutor(pool);
            server.start();
            tls = new FutureTask<>(new Callable<SSLContext>() {
                @Override
                public SSLContext call() {
                    return makeTls();
                }
            });
            pool.execute(tls);
            front = new ServerSocket(0, 50, lo);
            final ServerSocket listening = front;
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    accept(listening);
                }
            });
            return front.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public static synchronized void stop() {
        if (front == null) {
            return;
        }
        close(front);
        front = null;
        List<Socket> sockets;
        synchronized (open) {
            sockets = new ArrayList<>(open);
        }
        for (Socket s : sockets) {
            close(s);
        }
        server.stop(0);
        server = null;
        tls = null;
        trustStorePath = null;
        pool.shutdownNow();
        pool = null;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    /**
     * Path of a PKCS12 trust store (password {@link #TRUST_STORE_PASSWORD}) holding the
     * certificate the https tunnel presents; null when no certificate could be made. Start first.
     */
    public static String trustStore() {
        FutureTask<SSLContext> t;
        synchronized (Backend.class) {
            t = tls;
        }
        if (t == null) {
            return null;
        }
        tls(t);
        return trustStorePath;
    }

    /** The certificate is made by keytool in the background at start; this waits for it. */
    private static SSLContext tls(FutureTask<SSLContext> t) {
        try {
            return t.get();
        } catch (Exception e) {
            return null;
        }
    }

    /** Sets a user's platform-coin balance in cents (billing otherwise answers unpaid). */
    public static void setBalance(String userName, int cents) {
        synchronized (store) {
            Store.User u = store.userByName(userName);
            if (u == null) {
                throw new IllegalArgumentException("no account " + userName);
            }
            u.balance = cents;
        }
    }

    /** Dates "today" in another zone (a test's, so that its time of day is known) until the next reset. */
    public static void setZone(java.util.TimeZone zone) {
        synchronized (store) {
            Store.zone = zone;
        }
    }

    /** The last SMS code issued to a phone (no SMS leaves the machine), or null. */
    public static String smsCode(String phone) {
        synchronized (store) {
            Store.Sms m = store.sms.get(phone);
            return m == null ? null : m.code;
        }
    }

    /** What the stand-in noted of the calls that only report (device codes, online, searches…), oldest first. */
    public static List<String> log() {
        synchronized (store) {
            return new ArrayList<>(store.log);
        }
    }

    /** In-memory state back to the data file. */
    public static void reset() {
        synchronized (store) {
            store.reset();
        }
    }

    // ---- the proxy front ----

    private static void accept(ServerSocket listening) {
        while (!listening.isClosed()) {
            try {
                final Socket c = listening.accept();
                synchronized (open) {
                    open.add(c);
                }
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(c);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Plain requests are passed on as they came; a CONNECT is ended here with TLS. */
    private static void serve(Socket c) {
        try {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            String first = line(in, head);
            if (first == null) {
                close(c);
                return;
            }
            if (first.startsWith("CONNECT ")) {
                String l;
                do {
                    l = line(in, null);
                } while (l != null && !l.isEmpty());
                OutputStream out = c.getOutputStream();
                SSLContext ctx = tls(tls);
                if (ctx == null) {
                    out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    close(c);
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket s = (SSLSocket) ctx.getSocketFactory().createSocket(c, c.getInetAddress().getHostAddress(), c.getPort(), true);
                s.setUseClientMode(false);
                pipe(s, s.getInputStream(), new byte[0]);
            } else {
                pipe(c, in, head.toByteArray());
            }
        } catch (IOException e) {
            close(c);
        }
    }

    private static void pipe(final Socket client, final InputStream clientIn, byte[] already) throws IOException {
        final Socket inner = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
        synchronized (open) {
            open.add(inner);
        }
        final OutputStream innerOut = inner.getOutputStream();
        innerOut.write(already);
        innerOut.flush();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                copy(clientIn, innerOut, client, inner);
            }
        });
        copy(inner.getInputStream(), client.getOutputStream(), client, inner);
    }

    private static void copy(InputStream in, OutputStream out, Socket a, Socket b) {
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            close(a);
            close(b);
        }
    }

    /** One header line; its raw bytes are kept in raw when given. */
    private static String line(InputStream in, ByteArrayOutputStream raw) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) != -1) {
            if (raw != null) {
                raw.write(ch);
            }
            if (ch == '\n') {
                break;
            }
            b.write(ch);
            if (b.size() > 16384) {
                throw new IOException("header line too long");
            }
        }
        if (ch == -1 && b.size() == 0) {
            return null;
        }
        return b.toString("ISO-8859-1").trim();
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
        if (c instanceof Socket) {
            synchronized (open) {
                open.remove(c);
            }
        }
    }

    /** A self-signed certificate made with the JDK's keytool into a temporary key store. */
    private static SSLContext makeTls() {
        try {
            File dir = Files.createTempDirectory("standin-tls").toFile();
            File keys = new File(dir, "key.p12");
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=www.sdk.example", "-ext", "SAN=" + TLS_NAMES,
                    "-keystore", keys.getPath(), "-storetype", "PKCS12",
                    "-storepass", TRUST_STORE_PASSWORD, "-keypass", TRUST_STORE_PASSWORD)
                    .redirectErrorStream(true).start();
            drain(p.getInputStream());
            if (p.waitFor() != 0) {
                System.err.println("backend stand-in: keytool failed, https is not served");
                return null;
            }
            char[] pw = TRUST_STORE_PASSWORD.toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);

            Certificate cert = ks.getCertificate("standin");
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            ts.setCertificateEntry("standin", cert);
            File trust = new File(dir, "trust.p12");
            try (OutputStream out = new FileOutputStream(trust)) {
                ts.store(out, pw);
            }
            keys.deleteOnExit();
            trust.deleteOnExit();
            dir.deleteOnExit();
            trustStorePath = trust.getAbsolutePath();
            return ctx;
        } catch (Exception e) {
            System.err.println("backend stand-in: no certificate (" + e + "), https is not served");
            return null;
        }
    }

    private static void drain(InputStream in) throws IOException {
        byte[] b = new byte[1024];
        while (in.read(b) != -1) {
            // keytool's output is not needed
        }
    }

    // ---- requests ----

    /** One request as the groups read it. */
    static final class Request {
        String method;
        String host;
        String path;                 // raw path
        List<String> segs = new ArrayList<>();   // decoded, empty ones dropped ("//" collapses)
        Map<String, String> query = new LinkedHashMap<>();
        byte[] body;
        String range;

        String body() {
            return new String(body, StandardCharsets.UTF_8);
        }

        String seg(int k) {
            return k < segs.size() ? segs.get(k) : "";
        }

        String q(String k) {
            String v = query.get(k);
            return v == null ? "" : v;
        }

        String last() {
            return segs.isEmpty() ? "" : segs.get(segs.size() - 1);
        }
    }

    /** One reply. */
    static final class Reply {
        int status = 200;
        String type;
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();

        static Reply json(JsonElement e) {
            return text(Store.GSON.toJson(e), "application/json; charset=utf-8");
        }

        static Reply text(String s, String type) {
            Reply r = new Reply();
            r.type = type;
            r.body = s.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Reply status(int status) {
            Reply r = text("", "text/plain");
            r.status = status;
            return r;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Request q = request(ex);
            synchronized (store) {
                r = route(q);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = Reply.status(500);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        for (Map.Entry<String, String> h : r.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        if (r.body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(r.body);
        }
        ex.close();
    }

    private static Request request(HttpExchange ex) throws IOException {
        Request q = new Request();
        URI uri = ex.getRequestURI();
        q.method = ex.getRequestMethod();
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        q.host = uri.getHost() != null ? uri.getHost() : hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
        q.path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        for (String s : q.path.split("/")) {
            if (!s.isEmpty()) {
                q.segs.add(decode(s, false));
            }
        }
        String query = uri.getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq);
                String v = eq < 0 ? "" : kv.substring(eq + 1);
                q.query.put(decode(k, true), decode(v, true));
            }
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            b.write(buf, 0, n);
        }
        q.body = b.toByteArray();
        q.range = ex.getRequestHeaders().getFirst("Range");
        return q;
    }

    /** Percent-decoding as UTF-8; plus is a space only in queries and forms. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '%' && k + 2 < s.length()) {
                try {
                    b.write(Integer.parseInt(s.substring(k + 1, k + 3), 16));
                    k += 2;
                    continue;
                } catch (NumberFormatException ignored) {
                    // a lone percent sign stays as it is
                }
            }
            if (c == '+' && plusIsSpace) {
                b.write(' ');
            } else {
                byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                b.write(bytes, 0, bytes.length);
            }
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Reply route(Request q) {
        String last = q.last();
        String lower = last.toLowerCase();
        if (q.segs.contains("MGAppBaseService.svc")) {
            return Api.handle(q);
        }
        if (lower.endsWith("sdk.action")) {
            return Sdk.handle(q);
        }
        if (lower.equals("notifyurl.aspx")) {
            return Sdk.payNotify(q);
        }
        if (lower.equals("index.aspx") && q.host.startsWith("pay.")) {
            return Sdk.payPage(q);
        }
        if (lower.equals("h5gamecharge.action")) {
            return Sdk.saleCharge(q);
        }
        if (lower.equals("h5charge.action")) {
            return Sdk.topUpPage(q);
        }
        if (last.startsWith("activityAction!") || last.startsWith("applyTaskAction!")) {
            Reply r = Actions.handle(q);
            return r != null ? r : page(q);
        }
        if (q.path.startsWith("/apix/redpaper/")) {
            return Actions.redPacket(q);
        }
        if (q.query.containsKey("c") && q.query.containsKey("a")) {
            return Actions.cms(q);
        }
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            return image(q);
        }
        if (lower.endsWith(".apk")) {
            return download(q);
        }
        if (lower.endsWith(".html") || lower.endsWith(".htm") || lower.endsWith(".aspx") || lower.endsWith(".php")
                || lower.endsWith(".action") || q.segs.isEmpty()) {
            return page(q);
        }
        return Reply.status(404);
    }

    // ---- static content ----

    /** An uploaded picture, or a small PNG whose colour comes from the path. */
    private static Reply image(Request q) {
        byte[] up = store.uploads.get(q.host + q.path);
        Reply r = new Reply();
        r.type = up != null ? "image/jpeg" : "image/png";
        r.body = up != null ? up : png(q.path.hashCode());
        return r;
    }

    static byte[] png(int seed) {
        int w = 48;
        int h = 48;
        byte[] raw = new byte[h * (1 + w * 3)];
        int rgb = 0x404040 | (seed & 0xbfbfbf);
        for (int y = 0; y < h; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                int shade = (x + y) % 16 == 0 ? 0x202020 : 0;
                int c = rgb ^ shade;
                raw[row + 1 + x * 3] = (byte) (c >> 16);
                raw[row + 2 + x * 3] = (byte) (c >> 8);
                raw[row + 3 + x * 3] = (byte) c;
            }
        }
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            int32(ihdr, w);
            int32(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            DeflaterOutputStream d = new DeflaterOutputStream(z, new Deflater(9));
            d.write(raw);
            d.close();
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /**
     * An APK the data names (a game's or app's download url, or the app's update url): a small file
     * made from its name, apkBytes long. "Range: bytes=N-" gives the rest from N (206).
     */
    private static Reply download(Request q) {
        String name = null;
        for (JsonElement e : store.data.getAsJsonArray("games")) {
            if (q.path.equals(URI.create(Store.s(e.getAsJsonObject(), "_gurl")).getRawPath())) {
                name = Store.s(e.getAsJsonObject(), "_pack") + " " + Store.s(e.getAsJsonObject(), "_gname");
            }
        }
        for (JsonElement e : store.data.getAsJsonArray("apps")) {
            if (q.path.equals(URI.create(Store.s(e.getAsJsonObject(), "aurl")).getRawPath())) {
                name = Store.s(e.getAsJsonObject(), "pack") + " " + Store.s(e.getAsJsonObject(), "atitle");
            }
        }
        String update = URI.create(Store.s(store.data.getAsJsonObject("versions").getAsJsonObject("1"), "_verurl")).getRawPath();
        if (name == null && q.path.startsWith(update)) {
            name = "app update " + q.last();
        }
        if (name == null) {
            return Reply.status(404);
        }
        // The body is one text line about the package repeated until apkBytes bytes are filled, so
        // it is not a ZIP archive as an Android package is; an installer would reject it, and only
        // its length and its byte ranges act like a real download.
        int size = Store.i(store.data, "apkBytes");
        byte[] unit = ("stand-in apk: " + name + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[size];
        for (int k = 0; k < size; k++) {
            all[k] = unit[k % unit.length];
        }
        Reply r = new Reply();
        r.type = "application/vnd.android.package-archive";
        r.headers.put("Accept-Ranges", "bytes");
        int from = 0;
        // Only the text before the dash gives the start, so any end after the dash is ignored and
        // the reply always runs to the last byte. A suffix range such as bytes=-100 has its dash
        // at index 0, so it starts at 0 and the whole file comes back as 206, where HTTP defines
        // it as the last 100 bytes.
        if (q.range != null && q.range.trim().toLowerCase().startsWith("bytes=")) {
            String spec = q.range.trim().substring(6);
            int dash = spec.indexOf('-');
            from = dash > 0 ? Store.num(spec.substring(0, dash)) : 0;
            if (from >= size) {
                r.status = 416;
                r.body = new byte[0];
                r.headers.put("Content-Range", "bytes */" + size);
                return r;
            }
            r.status = 206;
            r.headers.put("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        }
        r.body = java.util.Arrays.copyOfRange(all, from, size);
        return r;
    }

    /** Web pages the app only shows in a WebView or a browser; a signed-in page ("user") says whose it is. */
    static Reply page(Request q) {
        String title = q.host + q.path;
        Store.User u = q.query.containsKey("user") ? store.pageUser(q.q("user")) : null;
        String who = !q.query.containsKey("user") ? "" : "<p>" + (u == null ? "未登录" : "用户：" + esc(u.name)) + "</p>";
        return Reply.text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1>" + who + "</body></html>", "text/html; charset=utf-8");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
