/*
 * Stand-in for PubNub's servers, the part of their REST protocol that the app's PubNub client
 * (pubnub-gson 4.31.3, which follows the driver on the ETA map) uses, served by the backend
 * stand-in on its own host and port (the client's origin comes from the same brilato.api setting):
 * - GET /v2/subscribe/{subKey}/{channels}/0: with tt=0 it answers at once with a timetoken; with a
 *   later tt it answers the messages published on those channels since then, or waits a short while
 *   for one and answers none. Answers are {"t":{"t":timetoken,"r":region},"m":[message...]}, each
 *   message {"a":shard,"b":match,"c":channel,"d":payload,"i":publisher,"k":subKey,"p":{"t","r"}}.
 * - GET /v2/presence/sub-key/{subKey}/channel/{channels}/leave: the presence leave call.
 * BackendServer publishes on it. Requests run on their own threads, so a waiting subscribe holds
 * none of the server's.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static stubs.server.Http.obj;

final class PubNubServer {

    private static final long WAIT_MS = 5000;
    /** Timetokens count 100-ns units; messages older than a minute are dropped. */
    private static final long KEEP = 60_000L * 10_000;

    private final ExecutorService requests = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "pubnub-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final List<Object[]> messages = new ArrayList<>(); // {timetoken, channel, payload}, guarded by this
    private long last;

    void serve(HttpServer http) {
        http.createContext("/v2/", ex -> requests.execute(() -> {
            try {
                Http.send(ex, answer(new Http.Req(ex)));
            } catch (IOException | RuntimeException e) {
                ex.close();
            }
        }));
    }

    /** Publishes [payload] on [channel], as the driver's phone does. */
    synchronized void publish(String channel, JsonElement payload) {
        long tt = next();
        messages.removeIf(m -> (long) m[0] < tt - KEEP);
        messages.add(new Object[]{tt, channel, payload});
        notifyAll();
    }

    /** A timetoken: 100-ns units since the epoch, each later than the one before. */
    private long next() {
        return last = Math.max(System.currentTimeMillis() * 10_000, last + 1);
    }

    private Http.Reply answer(Http.Req r) {
        String[] s = r.path.split("/");
        if (s.length == 5 && s[1].equals("subscribe")) {
            return subscribe(s[2], Arrays.asList(s[3].split(",")), r.p("tt") == null ? 0 : Long.parseLong(r.p("tt")), r.p("uuid"));
        }
        if (s.length == 7 && s[1].equals("presence") && s[6].equals("leave")) {
            return Http.json(200, obj("status", 200, "message", "OK", "action", "leave", "service", "Presence"));
        }
        return Http.json(404, obj("status", 404, "error", true, "message", "Not Found", "service", "Balancer"));
    }

    private synchronized Http.Reply subscribe(String subKey, List<String> channels, long since, String uuid) {
        if (since == 0) {
            long now = next();
            System.out.println("PubNub stand-in: " + uuid + " subscribed to " + channels + " at " + now);
            return envelope(now, new JsonArray());
        }
        long deadline = System.currentTimeMillis() + WAIT_MS;
        JsonArray found = new JsonArray();
        long tt = Math.max(since, last);
        while (found.size() == 0 && System.currentTimeMillis() < deadline) {
            for (Object[] m : messages) {
                if ((long) m[0] <= since || !channels.contains((String) m[1])) continue;
                tt = (long) m[0];
                found.add(obj("a", "1", "b", m[1], "c", m[1], "d", m[2], "f", 0, "i", "driver", "k", subKey,
                        "p", obj("t", String.valueOf(tt), "r", 1)));
            }
            if (found.size() == 0) {
                try {
                    wait(Math.max(1, deadline - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                tt = Math.max(since, last);
            }
        }
        return envelope(tt, found);
    }

    private static Http.Reply envelope(long tt, JsonArray messages) {
        return Http.json(200, obj("t", obj("t", String.valueOf(tt), "r", 1), "m", messages));
    }
}
