/*
 * Stand-in for the app's server (not to be had here): answers the app's API on this machine from
 * the voters in data/voters.json and the pictures in data/pictures.
 *   POST information  {id, number, group, device, latitude, longitude} -> {status: 1, message, data: voter}
 *                     for the voter whose group + number is the id, else {status: 0, message}
 *   POST path         {id, lon, lat} -> {status: 1, data: {coordinates: [[lon, lat], ...]}}, a route
 *                     from the given position to that voter's station, else {status: 0, message}
 *   GET pictures/NAME the picture file, or 404
 * Run: java -cp ... com.belmelia.go.server.ApiServer [port] [data folder]  (see README.md)
 */
package com.belmelia.go.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    public static final int DEFAULT_PORT = 8797;

    /**
     * Points of the route between the position and the station, both ends included.
     */
    private static final int ROUTE_POINTS = 11;

    private final File mDataDir;
    private final Map<String, JsonObject> mVoters = new HashMap<>();

    private ApiServer(File dataDir) throws IOException {
        mDataDir = dataDir;
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "voters.json").toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement voter : new JsonParser().parse(reader).getAsJsonArray()) {
                JsonObject data = voter.getAsJsonObject();
                mVoters.put(data.get("group").getAsString() + data.get("number").getAsString(), data);
            }
        }
    }

    public static HttpServer start(int port, File dataDir) throws IOException {
        final ApiServer api = new ApiServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/information", exchange -> api.answer(exchange, api.information(body(exchange))));
        server.createContext("/path", exchange -> api.answer(exchange, api.path(body(exchange))));
        server.createContext("/pictures/", api::picture);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, dataDir);
        System.out.println("API stand-in listening on http://127.0.0.1:" + port + "/ with " + dataDir);
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = new JsonParser().parse(reader);
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonObject information(JsonObject request) {
        JsonObject voter = mVoters.get(text(request, "id"));
        if (voter == null) {
            return failure("No voter " + text(request, "number") + " in group " + text(request, "group"));
        }
        JsonObject response = success(voter);
        response.addProperty("message", "Voter found");
        return response;
    }

    /**
     * A route that leaves along the position's latitude to the station's longitude and then goes
     * along that longitude to the station, as evenly spaced points.
     */
    private JsonObject path(JsonObject request) {
        JsonObject voter = mVoters.get(text(request, "id"));
        if (voter == null) {
            return failure("No voter " + text(request, "id"));
        }
        if (text(request, "lat") == null || text(request, "lon") == null) {
            return failure("The position is needed for a route");
        }
        double[] from = {request.get("lon").getAsDouble(), request.get("lat").getAsDouble()};
        double[] corner = {voter.get("lon").getAsDouble(), from[1]};
        double[] to = {corner[0], voter.get("lat").getAsDouble()};
        double first = Math.abs(corner[0] - from[0]);
        double total = first + Math.abs(to[1] - corner[1]);
        JsonArray coordinates = new JsonArray();
        for (int i = 0; i < ROUTE_POINTS; i++) {
            double travelled = total * i / (ROUTE_POINTS - 1);
            double[] point = travelled <= first
                    ? between(from, corner, first == 0 ? 1 : travelled / first)
                    : between(corner, to, (travelled - first) / (total - first));
            JsonArray pair = new JsonArray();
            pair.add(point[0]);
            pair.add(point[1]);
            coordinates.add(pair);
        }
        JsonObject data = new JsonObject();
        data.add("coordinates", coordinates);
        return success(data);
    }

    private static double[] between(double[] a, double[] b, double fraction) {
        return new double[]{a[0] + (b[0] - a[0]) * fraction, a[1] + (b[1] - a[1]) * fraction};
    }

    private static JsonObject success(JsonObject data) {
        JsonObject response = new JsonObject();
        response.addProperty("status", 1);
        response.add("data", data);
        return response;
    }

    private static JsonObject failure(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("status", 0);
        response.addProperty("message", message);
        return response;
    }

    private void answer(HttpExchange exchange, JsonObject response) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, new Gson().toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/pictures/".length());
        File file = new File(new File(mDataDir, "pictures"), name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, new byte[0]);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
