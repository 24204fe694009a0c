/*
 * Stand-in for the market's API server, which can't be reached from here: a small working
 * replacement of the two device calls that the app makes, on the JDK's HTTP server.
 * Run: java stubs/MarketServer.java PORT, then point the app at it with -Dselbetec.api=http://localhost:PORT/api/
 * It keeps each device's os, token and push status by device_id in memory; status 0 is push on, 1 off.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class MarketServer {

    static final class Device {
        String os;
        String token;
        String status;
    }

    static final Map<String, Device> devices = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/api/device/register", exchange -> handle(exchange, true));
        server.createContext("/api/device/status", exchange -> handle(exchange, false));
        server.start();
        System.out.println("MarketServer listening on http://localhost:" + port + "/api/");
    }

    static synchronized void handle(HttpExchange exchange, boolean register) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String deviceId = form.get("device_id");
        int code;
        if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
        } else if (deviceId == null || deviceId.isEmpty() || (register && form.get("token") == null)) {
            code = 400;
        } else {
            Device device = devices.computeIfAbsent(deviceId, id -> new Device());
            if (register) {
                device.os = form.get("os");
                device.token = form.get("token");
            }
            if (form.containsKey("status")) {
                device.status = form.get("status");
            }
            System.out.println("device " + deviceId + " os=" + device.os + " token=" + device.token
                    + " push=" + ("0".equals(device.status) ? "on" : "1".equals(device.status) ? "off" : "unknown"));
            code = 200;
        }
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
