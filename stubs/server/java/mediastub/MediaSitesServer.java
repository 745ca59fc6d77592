/*
 * MediaSitesServer: test-only local HTTPS stand-in for the three sites the app reads
 * (Facebook video pages, Instagram "?__a=1" post JSON, the Twitter downloader POST API).
 * Listens on 127.0.0.1:443, routes on the Host header, answers from stubs/server/posts.json
 * (paths relative to the project root); an unknown post, page or tweet answers 404.
 * TLS key: stubs/server/keystore.p12 (PKCS12, store and key password "changeit").
 * Clients run with -Djdk.net.hosts.file=stubs/server/hosts
 * -Djavax.net.ssl.trustStore=stubs/server/keystore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 * -Djavax.net.ssl.trustStoreType=PKCS12
 */
package mediastub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class MediaSitesServer {
    private static final String DIR = "stubs/server/";
    private static final char[] PASS = "changeit".toCharArray();
    private static boolean started;
    private static JsonObject posts;

    private MediaSitesServer() {}

    /** Starts the server once; a no-op if already started here or if another copy holds port 443. */
    public static synchronized void start() {
        if (started) return;
        try {
            posts = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR + "posts.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(DIR + "keystore.p12")) {
                ks.load(in, PASS);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s;
            try {
                s = HttpsServer.create(new InetSocketAddress(
                        InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 443), 0);
            } catch (BindException e) {
                started = true; // another running copy already serves port 443
                return;
            }
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", MediaSitesServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "media-stub");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits daemon status from the thread that calls start().
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("media stub server failed to start", e);
        }
    }

    private static void handle(HttpExchange x) throws IOException {
        String host = String.valueOf(x.getRequestHeaders().getFirst("Host"))
                .replaceFirst(":\\d+$", "").replaceFirst("^www\\.", "");
        String path = x.getRequestURI().getPath();
        String[] seg = path.replaceAll("/+$", "").split("/");
        String id = seg[seg.length - 1];
        String type = "application/json";
        String body = null;
        if (host.equals("facebook.com")) {
            JsonElement v = find("facebook", id);
            if (v != null) {
                type = "text/html";
                // The page holds only an og:video meta tag with the stored URL, escaped for the
                // attribute, and an empty body, unlike a real Facebook video page, which carries
                // its full markup.
                body = "<html><head><meta property=\"og:video\" content=\""
                        + v.getAsString().replace("&", "&amp;").replace("\"", "&quot;")
                        + "\"></head><body></body></html>";
            }
        } else if (host.equals("instagram.com") && path.startsWith("/p/")) {
            // The query string is never read, so a post path gets this JSON with or without
            // "?__a=1", unlike Instagram, which serves its HTML page when the parameter is absent;
            // the stored post is wrapped as graphql.shortcode_media and nothing else is added.
            JsonElement m = find("instagram", id);
            if (m != null) {
                JsonObject g = new JsonObject();
                g.add("shortcode_media", m);
                JsonObject o = new JsonObject();
                o.add("graphql", g);
                body = o.toString();
            }
        } else if (host.equals("twittervideodownloaderpro.com")
                && path.equals("/twittervideodownloadv2/index.php") && x.getRequestMethod().equals("POST")) {
            String form = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String kv : form.split("&")) {
                if (kv.startsWith("id=")) {
                    JsonElement v = find("twitter", URLDecoder.decode(kv.substring(3), "UTF-8").trim());
                    if (v != null) {
                        JsonObject o = new JsonObject();
                        o.add("videos", v);
                        body = o.toString();
                    }
                }
            }
        }
        byte[] b = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", (body == null ? "text/plain" : type) + "; charset=utf-8");
        x.sendResponseHeaders(body == null ? 404 : 200, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    private static JsonElement find(String site, String id) {
        JsonObject all = posts.getAsJsonObject(site);
        return all == null ? null : all.get(id);
    }
}
