/*
 * Stands in for the app's PayPal web pages (see BackendServer), which PaypalPaymentActivity opens in
 * a WebView: app/groupFitCreator_V3.1.php (the creator pays a new GroupFit's entry fee; the form is
 * createGroupFit's).
 * No payment service is reached: the page declines, unless a test has set paid, and redirects to
 * app/paypalResult.php?success=true|false&challengeId=<id>, the result the activity watches for.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaypalPages {

    /** Whether PayPal accepts the payment; only tests set it (and put it back). */
    public static volatile boolean paid;

    static void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String result = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> p = BackendServer.parseForm(BackendServer.readBody(exchange.getRequestBody()));
            synchronized (BackendServer.state()) {
                if (name.equals("groupFitCreator_V3.1.php")) {
                    result = payNewGroupFit(p);
                }
            }
        }
        if (result != null) {
            exchange.getResponseHeaders().set("Location", ChallengeEndpoints.baseUrl + "app/paypalResult.php?" + result);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        byte[] html = ("<html><body><p>" + (query.contains("success=true") ? "Payment complete." : "Payment declined.")
                + "</p></body></html>").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(name.equals("paypalResult.php") ? 200 : 404, html.length);
        OutputStream out = exchange.getResponseBody();
        out.write(html);
        out.close();
    }

    /** Creates the GroupFit once its fee is paid, with the fee as the creator's payment. */
    private static String payNewGroupFit(Map<String, String> p) {
        if (!paid) {
            return "success=false";
        }
        Object challenge = ChallengeEndpoints.createGroupFit(p, true);
        if (!(challenge instanceof Map)) {
            return "success=false";
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> groupFit = (Map<String, Object>) challenge;
        recordPayment(p.get("userId"), groupFit);
        return "success=true&challengeId=" + groupFit.get("challengeId");
    }

    /** The user's payment of the entry fee, as the winnings screen lists it (paymentType "1"). */
    private static void recordPayment(String userId, Map<String, Object> groupFit) {
        String id = BackendServer.state().nextId();
        Map<String, Object> txn = new LinkedHashMap<>();
        txn.put("id", id);
        txn.put("userId", userId);
        txn.put("challengeId", groupFit.get("challengeId"));
        txn.put("challengeName", groupFit.get("challengeName"));
        txn.put("typeId", "1");
        txn.put("amount", groupFit.get("betAmount"));
        txn.put("currencyCode", "USD");
        txn.put("paymentType", "1");
        txn.put("txnId", "paypal-" + id);
        txn.put("createdAt", RequestEndpoints.now());
        txn.put("paymentStatus", "1");
        txn.put("photoUrl", ChallengeEndpoints.value(groupFit, "photoUrl"));
        BackendServer.state().transactions.put(id, txn);
    }
}
