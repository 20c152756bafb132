/*
 * Stand-in for the app's HTTP API at https://api.example (emailExists only): a local server that
 * answers "true" or "false" from the sample accounts in stubs/data/accounts.json (as shipped:
 * accounts made during a run are not in the file). start() points the app's setting
 * "api.baseUrl" at it.
 */
package example.api;

import com.google.firebase.StubData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class EmailExistsServer {
    private static HttpServer server;

    private EmailExistsServer() {
    }

    /** Starts the server once per JVM, on a free loopback port; returns its base URL. */
    public static synchronized String start() throws IOException, InterruptedException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/emailExists", EmailExistsServer::answer);
            // Started from a daemon thread, so its dispatcher thread is a daemon too and never
            // keeps the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        }
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        System.setProperty("api.baseUrl", url);
        return url;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String email = query != null && query.startsWith("email=")
                ? URLDecoder.decode(query.substring(6), StandardCharsets.UTF_8.name()) : "";
        boolean exists = false;
        try {
            JSONArray accounts = new JSONArray(StubData.read("accounts.json"));
            for (int i = 0; i < accounts.length(); i++)
                exists |= email.equals(accounts.getJSONObject(i).getString("email"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = String.valueOf(exists).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
