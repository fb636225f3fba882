// Stand-in for the app's servers: the domain check (login.example), the B2B API of the company domain, the two AEPS gateways and the images they hand out.
package com.v2s.v2s_dynamic.stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.conscrypt.Conscrypt;

/**
 * One port on 127.0.0.1 is the app's http and https proxy. A proxied request ("GET http://host/path")
 * is piped to an HttpServer; "CONNECT host:443" is answered with 200 and its tunnel is piped to an
 * HttpsServer that terminates TLS with a certificate made at start. Both hand every request to Backend.
 */
public final class StubServer implements AutoCloseable {
    static final String PASS = "changeit";
    static final String[] TLS_HOSTS = {"gateway-one.example", "gateway-two.example"};

    private static StubServer running;

    public final Backend backend;
    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket proxy;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private StubServer(int port, Path keyStore, Backend backend) throws Exception {
        this.backend = backend;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverTls(keyStore)));
        for (HttpServer s : List.of(http, https)) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
        }
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    daemon(() -> tunnel(client));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    /**
     * Starts the stub once per JVM on an ephemeral port, seeded from stubs/server/seed.json, and points
     * this JVM at it: trust store (before any TLS use) and http/https proxy. Later calls return it.
     */
    public static synchronized StubServer start() throws Exception {
        return start(0);
    }

    public static synchronized StubServer start(int port) throws Exception {
        if (running != null) {
            return running;
        }
        Path keyStore = keyStore();
        System.setProperty("javax.net.ssl.trustStore", keyStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        running = new StubServer(port, keyStore, new Backend(Backend.seedFile()));
        String p = String.valueOf(running.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", p);
        return running;
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8089"));
        StubServer s = start(port);
        Path ks = Path.of(System.getProperty("javax.net.ssl.trustStore"));
        Path pem = ks.resolveSibling("stub-server.pem");
        Files.writeString(pem, pem(ks));
        System.out.println("Stub server on 127.0.0.1:" + s.port() + " (http and https proxy)");
        System.out.println("App JVM: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.port()
                + " -Djavax.net.ssl.trustStore=" + ks + " -Djavax.net.ssl.trustStorePassword=" + PASS);
        System.out.println("curl: -x http://127.0.0.1:" + s.port() + " --cacert " + pem);
        Thread.currentThread().join();
    }

    /** A self-signed key and certificate for the gateway names, made by keytool once per JVM. */
    static Path keyStore() throws Exception {
        String made = System.getProperty("stub.keyStore");
        if (made != null && Files.exists(Path.of(made))) {
            return Path.of(made);
        }
        Path file = Files.createTempDirectory("stub-server").resolve("stub-server.p12");
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", file.toString(), "-storetype", "PKCS12", "-storepass", PASS,
                "-alias", "stub", "-keyalg", "EC", "-dname", "CN=" + TLS_HOSTS[0],
                "-ext", "SAN=dns:" + String.join(",dns:", TLS_HOSTS), "-validity", "3650")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), ISO_8859_1);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        System.setProperty("stub.keyStore", file.toString());
        return file;
    }

    private static String pem(Path keyStore) throws Exception {
        Certificate cert = KeyStore.getInstance(keyStore.toFile(), PASS.toCharArray()).getCertificate("stub");
        return "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(ISO_8859_1)).encodeToString(cert.getEncoded())
                + "\n-----END CERTIFICATE-----\n";
    }

    /**
     * Server TLS from Conscrypt (Robolectric installs it; a SunJSSE server breaks under it), with no
     * trust managers: null would make Conscrypt cache its default trust manager before the trust store is set.
     */
    private static SSLContext serverTls(Path keyStore) throws Exception {
        KeyStore ks = KeyStore.getInstance(keyStore.toFile(), PASS.toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        tls.init(kmf.getKeyManagers(), new TrustManager[0], null);
        return tls;
    }

    /** Reads host, path, query, form or multipart fields and headers, and writes Backend's reply. */
    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.isAbsolute() ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
            Backend.Req req = new Backend.Req();
            req.method = ex.getRequestMethod();
            req.https = ex instanceof HttpsExchange;
            req.host = host == null ? "" : host.toLowerCase();
            req.path = uri.getRawPath() == null ? "/" : URLDecoder.decode(uri.getRawPath(), UTF_8);
            req.token = ex.getRequestHeaders().getFirst("access_tkn");
            req.reqDomain = ex.getRequestHeaders().getFirst("req_domain");
            parseForm(uri.getRawQuery(), req.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, UTF_8), req.params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else {
                req.body = new String(body, UTF_8);
            }
            Backend.Reply reply;
            try {
                reply = backend.handle(req);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Backend.Reply(500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            }
            System.out.println("stub: " + req.method + " " + (req.https ? "https://" : "http://") + req.host + req.path
                    + " " + req.params.keySet() + " -> " + reply.code);
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            ex.getResponseBody().write(reply.body);
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** Text parts become params, parts with a filename become files (bytes kept as sent). */
    private static void parseMultipart(byte[] body, String boundary, Backend.Req req) {
        String all = new String(body, ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Map<String, String> disposition = new LinkedHashMap<>();
            for (String item : head.replaceAll("(?is).*content-disposition:([^\r\n]*).*", "$1").split(";")) {
                int eq = item.indexOf('=');
                if (eq > 0) disposition.put(item.substring(0, eq).trim(), item.substring(eq + 1).trim().replace("\"", ""));
            }
            String name = disposition.get("name");
            if (name == null) continue;
            if (disposition.containsKey("filename")) {
                req.files.put(name, value.getBytes(ISO_8859_1));
            } else {
                req.params.put(name, new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    private void tunnel(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            String head = readHead(in);
            boolean connect = head.startsWith("CONNECT ");
            // A standard proxy opens its connection to the host and port named in the request
            // line; this one ignores the target. Every CONNECT is piped to the local HttpsServer
            // and every other request to the local HttpServer. The head read for a CONNECT, with
            // any headers, is dropped unread, and only a plain request's head is forwarded.
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), (connect ? https : http).getAddress().getPort())) {
                if (connect) {
                    // A standard proxy sends this 200 only once the upstream connection is open,
                    // and reports an error otherwise. Here it is sent for any CONNECT target.
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                } else {
                    server.getOutputStream().write(head.getBytes(ISO_8859_1));
                }
                daemon(() -> pipe(in, server));
                pipe(server.getInputStream(), client);
            }
        } catch (IOException ignored) {
        }
    }

    /** Request line and headers, up to and including the empty line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c, state = 0;
        while (state < 4 && (c = in.read()) != -1) {
            head.write(c);
            state = (c == (state % 2 == 0 ? '\r' : '\n')) ? state + 1 : (c == '\r' ? 1 : 0);
        }
        return head.toString(ISO_8859_1);
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            from.transferTo(out);
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void close() throws IOException {
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
        proxy.close();
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }
}
