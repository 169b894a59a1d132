/*
 * Tests RequestTrigger's send of a Notif to a topic in two runs. The first runs against the local
 * FCM server and checks the JSON it received and the parsed reply. The second runs against a JDK
 * HttpServer answering 500 and checks the error result and the request headers.
 */
package com.dramevan.groupeswhatsappsmonde.tools;

import android.os.Looper;

import com.dramevan.groupeswhatsappsmonde.data.objects.Notif;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import fcm.FcmServeurLocal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestTriggerTest {

    /**
     * Points fcm.url at the given server, sends a fixed Notif, then polls up to 250 times with 20
     * ms sleeps (about 5 seconds). It idles the main looper each turn because the result is
     * delivered by a main-thread task, and returns null if nothing arrived.
     */
    static Object envoyer(String url) throws Exception {
        System.setProperty("fcm.url", url);
        Notif n = new Notif();
        n.setTitle("Nouveau groupe");
        n.setBody("Coureurs de Douala");
        n.setNestedObject("https://chat.whatsapp.com/xyz");
        n.setAction1(100);
        n.setAction2(200);
        // A one-element array, because the lambda cannot assign a local variable.
        final Object[] r = {null};
        new RequestTrigger(RuntimeEnvironment.getApplication()).triggerSendNotificationTotopic(n, o -> r[0] = o);
        for (int i = 0; i < 250 && r[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return r[0];
    }

    @Test
    public void triggerSendNotificationTotopic() throws Exception {
        FcmServeurLocal fcm = FcmServeurLocal.demarrer();
        Object r = envoyer(fcm.getUrl());
        fcm.arreter();
        // The server's reply reaches the callback as a JSONObject.
        assertEquals(1, ((JSONObject) r).getInt("message_id"));
        JSONObject m = new JSONObject(fcm.getRecus().get(0)), d = m.getJSONObject("data");
        assertEquals("/topics/new_group_added", m.getString("to"));
        assertEquals("Nouveau groupe", d.getString("title"));
        assertEquals("Coureurs de Douala", d.getString("body"));
        assertEquals("https://chat.whatsapp.com/xyz", d.getString("nestedObject"));
        assertEquals(100, d.getInt("action1"));
        assertEquals(200, d.getInt("action2"));
    }

    @Test
    public void erreurEtEntetes() throws Exception {
        Map<String, String> h = new ConcurrentHashMap<>();
        // Port 0 lets the system pick a free port, which getAddress() reads back below.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            // The handler runs on the server's thread, hence the ConcurrentHashMap that the test
            // thread reads later.
            h.put("auth", ex.getRequestHeaders().getFirst("Authorization"));
            h.put("type", ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] b = "{\"error\":\"panne\"}".getBytes();
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        s.start();
        Object r = envoyer("http://127.0.0.1:" + s.getAddress().getPort() + "/fcm/send");
        s.stop(0);
        // On a 500, the callback receives the raw body text as a String, not a JSONObject.
        assertEquals("{\"error\":\"panne\"}", r);
        assertTrue(h.get("auth").startsWith("key="));
        assertTrue(h.get("type").startsWith("application/json"));
    }
}
