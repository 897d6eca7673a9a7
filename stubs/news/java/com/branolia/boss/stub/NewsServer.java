// Stand-in for the news API server that RequestManager calls (Constants.NEWS_URL?type=<type>).
package com.branolia.boss.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Answers GET ...?type=<type> on any path with the items in <dataDir>/<type>.json (a JSON array):
 * {"error_code":0,"reason":"success","result":{"data":[...]}}. A type with no file gets
 * {"error_code":10001,"reason":"...","result":null}.
 * Run: java stubs/news/java/com/branolia/boss/stub/NewsServer.java <port> <dataDir>
 */
public class NewsServer {

    /**
     * Error code for a type the data folder has no file for.
     */
    public static final int CODE_NO_TYPE = 10001;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("news stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/toutiao/index");
    }

    /**
     * Starts the server on the loopback address; port 0 picks a free port
     * (read it back with getAddress().getPort()). Stop it with stop(0).
     */
    public static HttpServer start(int port, final File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String type = param(exchange.getRequestURI().getRawQuery(), "type");
                // Only plain names, so a type cannot point outside the data folder.
                File file = type != null && type.matches("\\w+") ? new File(dataDir, type + ".json") : null;
                String body;
                if (file != null && file.isFile()) {
                    String items = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
                    body = "{\"error_code\":0,\"reason\":\"success\",\"result\":{\"data\":" + items + "}}";
                } else {
                    body = "{\"error_code\":" + CODE_NO_TYPE + ",\"reason\":\"no news for this type\",\"result\":null}";
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return server;
    }

    private static String param(String query, String name) throws IOException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }
}
