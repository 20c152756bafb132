/*
 * Part of the Cloud Storage stand-in (see FirebaseStorage): an HTTP server on this machine's
 * loopback address that serves the files of stubs/data/storage, for download URLs.
 */
package com.google.firebase.storage;

import com.google.firebase.StubData;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Builds download URLs on a loopback HTTP server started on the first call, where Cloud Storage
 * gives https URLs on Google's servers; a missing file or any ".." in the path answers 404.
 */
final class LocalFileServer {
    private static HttpServer server;

    private LocalFileServer() {
    }

    static synchronized String url(String objectPath) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", exchange -> {
                String path = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(1),
                        StandardCharsets.UTF_8.name());
                File file = StubData.file("storage/" + path);
                if (path.contains("..") || !file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            server.start();
        }
        StringBuilder encoded = new StringBuilder();
        for (String part : objectPath.split("/")) {
            try {
                encoded.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + encoded;
    }
}
