// Starts the stand-ins for the app's backend and the photo site (not the real servers), for runs and tests on loopback.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/** Holds and starts both stand-in servers on 127.0.0.1, plus the HTTP helpers they share. */
public final class Servers {
    public static final int BACKEND_PORT = 8731, PHOTO_PORT = 8732;
    public static Backend backend;
    public static PhotoSite photoSite;
    static final Gson GSON = new Gson();

    /** Stops this class loader's servers; the JVM-wide property "standin.stop" holds the serving one's. */
    static Runnable stop;

    /** Serves this class loader's stand-ins, taking the ports over from another's (a Robolectric sandbox). */
    public static synchronized void start() {
        if (stop != null && System.getProperties().get("standin.stop") == stop) return;
        if (backend == null) {
            photoSite = new PhotoSite("http://127.0.0.1:" + PHOTO_PORT);
            backend = new Backend(photoSite.base);
        }
        Object other = System.getProperties().get("standin.stop");
        if (other != null) ((Runnable) other).run();
        HttpServer photo = serve(PHOTO_PORT, photoSite::handle), back = serve(BACKEND_PORT, backend::handle);
        stop = () -> {
            photo.stop(0);
            back.stop(0);
        };
        System.getProperties().put("standin.stop", stop);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend:    http://127.0.0.1:" + BACKEND_PORT + "/");
        System.out.println("photo site: " + photoSite.base + "/");
        Thread.currentThread().join();
    }

    /** Serves the handler on the port. */
    static HttpServer serve(int port, HttpHandler handler) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", x -> {
                try {
                    handler.handle(x);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(x, 500, null, new byte[0]);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void send(com.sun.net.httpserver.HttpExchange x, int code, String type, byte[] body) throws IOException {
        if (type != null) x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    static void json(com.sun.net.httpserver.HttpExchange x, int code, Object reply) throws IOException {
        send(x, code, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes a form-urlencoded body or query string. */
    static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** An ordered JSON object from name, value pairs; null values are left out by Gson. */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        return o;
    }
}
