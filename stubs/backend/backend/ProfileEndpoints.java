/*
 * Stands in for the app's server, which can't be had (see BackendServer): the user's own profile
 * (updateProfile: names and picture) and the pages that connect a fitness device, which
 * ConnectDeviceActivity opens in the browser (GET <server>/connectGoogleFitDevice.php?userId=...,
 * connectFitbitDevice.php, devices/garmin/v1/connectGarmin.php). No device service is reached: the
 * page connects the device at once, keeps it as the user's connected device (navigationDrawer answers
 * it) and links back into the app (https://www.fitness-app.example/..., which the app opens).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class ProfileEndpoints {

    static void register(Map<String, BackendServer.Handler> endpoints) {
        endpoints.put("updateProfile", ProfileEndpoints::updateProfile);
    }

    static void serve(HttpServer server) {
        server.createContext("/connectGoogleFitDevice.php", exchange -> connectDevice(exchange, "1", "Google Fit"));
        server.createContext("/connectFitbitDevice.php", exchange -> connectDevice(exchange, "2", "Fitbit"));
        server.createContext("/devices/garmin/v1/connectGarmin.php", exchange -> connectDevice(exchange, "4", "Garmin"));
    }

    /**
     * Saves firstName and lastName, and the picture when one is sent (base64 "image", served back at
     * <server>/images/<id>); answers the user in model.loginModel's shape.
     */
    static String updateProfile(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        user.firstName = BackendServer.field(p, "firstName").trim();
        user.lastName = BackendServer.field(p, "lastName").trim();
        if (p.containsKey("image")) {
            user.photoUrl = ChallengeEndpoints.saveImage(p);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("userId", user.userId);
        response.put("firstName", user.firstName);
        response.put("lastName", user.lastName);
        response.put("photoUrl", BackendServer.orEmpty(user.photoUrl));
        response.put("email", BackendServer.orEmpty(user.email));
        return BackendServer.ok("Your profile has been updated.", BackendServer.list(response));
    }

    /** Makes the device the connected device of the user in the query's userId. */
    private static void connectDevice(HttpExchange exchange, String deviceTypeId, String deviceName) throws IOException {
        Map<String, String> p = BackendServer.parseForm(exchange.getRequestURI().getRawQuery());
        String page;
        synchronized (BackendServer.state()) {
            State.User user = BackendServer.user(p);
            if (user == null) {
                page = "<p>Unknown user.</p>";
            } else {
                Map<String, String> device = new LinkedHashMap<>();
                device.put("deviceTypeId", deviceTypeId);
                device.put("accountId", user.userId);
                device.put("deviceName", deviceName);
                device.put("token", UUID.randomUUID().toString());
                device.put("connectedAt", RequestEndpoints.now());
                user.connectedDevices.clear();
                user.connectedDevices.add(device);
                page = "<p>" + deviceName + " is connected.</p>"
                        + "<p><a href=\"https://www.fitness-app.example/deviceConnected\">Back to the app</a></p>";
            }
        }
        byte[] html = ("<html><body>" + page + "</body></html>").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, html.length);
        OutputStream out = exchange.getResponseBody();
        out.write(html);
        out.close();
    }
}
