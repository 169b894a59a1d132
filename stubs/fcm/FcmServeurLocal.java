// Stand-in for the FCM legacy send endpoint (a push service, not reached here): a local HTTP server that accepts topic messages.
package fcm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/** Local "/fcm/send" endpoint on 127.0.0.1, on a free port. */
public class FcmServeurLocal {
    private final HttpServer serveur;
    private final List<String> recus = new CopyOnWriteArrayList<>();
    private final AtomicLong prochainId = new AtomicLong(1);

    private FcmServeurLocal() throws IOException {
        serveur = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serveur.createContext("/fcm/send", this::traiter);
    }

    /** Starts a server on a free port. */
    public static FcmServeurLocal demarrer() throws IOException {
        FcmServeurLocal s = new FcmServeurLocal();
        s.serveur.start();
        return s;
    }

    /** Returns "http://127.0.0.1:port/fcm/send". */
    public String getUrl() {
        return "http://127.0.0.1:" + serveur.getAddress().getPort() + "/fcm/send";
    }

    /** Returns the JSON bodies accepted so far, in order. */
    public List<String> getRecus() {
        return Collections.unmodifiableList(recus);
    }

    /** Stops the server. */
    public void arreter() {
        serveur.stop(0);
    }

    private void traiter(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                repondre(ex, 405, "");
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Any value starting with "key=" passes here, whereas the real endpoint checks the
            // server key and answers 401 for a wrong one.
            if (auth == null || !auth.startsWith("key=")) {
                repondre(ex, 401, "");
                return;
            }
            String corps = lire(ex.getRequestBody());
            Object to;
            Object data;
            try {
                JSONObject json = new JSONObject(corps);
                to = json.opt("to");
                data = json.opt("data");
            } catch (JSONException e) {
                repondre(ex, 400, "");
                return;
            }
            // Only a topic "to" with a "data" object is accepted; the real endpoint also takes
            // device tokens and notification payloads.
            if (!(to instanceof String) || !(data instanceof JSONObject)
                    || !((String) to).startsWith("/topics/")) {
                repondre(ex, 400, "");
                return;
            }
            recus.add(corps);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // Message ids here simply count up from 1 for each server.
            repondre(ex, 200, "{\"message_id\": " + prochainId.getAndIncrement() + "}");
        } finally {
            ex.close();
        }
    }

    private static String lire(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void repondre(HttpExchange ex, int code, String corps) throws IOException {
        byte[] octets = corps.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, octets.length == 0 ? -1 : octets.length);
        if (octets.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(octets);
        }
    }
}
