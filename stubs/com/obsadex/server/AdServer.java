// Stand-in for the ad server (not rebuilt here): answers every GET and POST with 200 and a body
// that tells the method and the "p" value that it received.
package com.obsadex.server;

import com.obsadex.Constants;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class AdServer {
    private static HttpServer server;

    /** Starts the server on the address of url, once for the process. */
    public static synchronized void start(String url) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", exchange -> {
            String query = "POST".equals(exchange.getRequestMethod())
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery();
            String p = "";
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("p=")) {
                    p = URLDecoder.decode(pair.substring(2), "UTF-8");
                }
            }
            byte[] body = ("{\"method\":\"" + exchange.getRequestMethod() + "\",\"p\":\"" + p + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start(Constants.REQUEST_URL);
        System.out.println("ad server on " + Constants.REQUEST_URL);
    }
}
