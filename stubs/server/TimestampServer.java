package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's server, which can't be had: answers
 * POST /tool-appbase-service/open/common/getTimeStamp/{a}/{b} with the current time in milliseconds
 * as JSON. Start it with: java stubs/server/TimestampServer.java [port] (8090 by default, the
 * app's default server address).
 */
public class TimestampServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/tool-appbase-service/open/common/getTimeStamp/", exchange -> {
            boolean post = "POST".equals(exchange.getRequestMethod());
            byte[] body = (post ? "{\"code\":0,\"data\":" + System.currentTimeMillis() + "}" : "{\"code\":405}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(post ? 200 : 405, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("TimestampServer on port " + server.getAddress().getPort());
    }
}
