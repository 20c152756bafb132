/*
 * Stand-in for the app's HTTP API at https://api.example (emailExists only): a local server that
 * answers "true" or "false" from the accounts that the Firebase Authentication stand-in holds in
 * the running app (the sample accounts and those made since). start() points the app's setting
 * "api.baseUrl" at it.
 */
package example.api;

import com.google.firebase.auth.FirebaseAuth;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
        byte[] body = String.valueOf(FirebaseAuth.getInstance().hasAccount(email)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
