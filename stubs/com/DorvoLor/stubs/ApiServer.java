// Stand-in for the app's API server, which can't be had: answers get_single_video from stubs/videos.json, with the
// other videos of the category as "related". start() points the JVM's HTTP proxy at it.
package com.DorvoLor.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api.php", ApiServer::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String data = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), UTF_8).substring("data=".length()), UTF_8);
        JsonObject request = JsonParser.parseString(new String(Base64.getDecoder().decode(data), UTF_8)).getAsJsonObject();
        JsonArray videos = JsonParser.parseReader(new FileReader("stubs/videos.json", UTF_8)).getAsJsonArray(), found = new JsonArray();
        for (var element : videos) {
            JsonObject video = element.getAsJsonObject();
            if (!request.get("method_name").getAsString().equals("get_single_video") || !video.get("id").equals(request.get("video_id"))) continue;
            JsonArray related = new JsonArray();
            for (var other : videos) {
                JsonObject copy = other.getAsJsonObject().deepCopy();
                if (copy.get("cat_id").equals(video.get("cat_id")) && !other.equals(video)) {
                    copy.add("rel_vid", copy.remove("id"));
                    related.add(copy);
                }
            }
            video.add("related", related);
            found.add(video);
        }
        byte[] body = ("{\"HD_VIDEO\":" + found + "}").getBytes(UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
