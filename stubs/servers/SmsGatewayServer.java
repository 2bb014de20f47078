// Replacement for the SMS gateway's HTTP send API on 127.0.0.1: POST /send/ with the form fields apikey,
// numbers, sender and message; answers {"status":"success"} or {"status":"failure"}.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsGatewayServer {

    /** One message the gateway accepted. */
    public static class Sent {
        public String numbers, message;
    }

    private final String apiKey;
    private final String approvedSender;
    /** Every accepted message, in order. */
    public final List<Sent> sent = Collections.synchronizedList(new ArrayList<Sent>());
    private HttpServer server;

    public SmsGatewayServer(String apiKey, String approvedSender) {
        this.apiKey = apiKey;
        this.approvedSender = approvedSender;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public SmsGatewayServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The real gateway also takes these fields as a GET query, but here only a form body is
        // read.
        server.createContext("/send/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(B2Server.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String numbers = form.get("numbers"), message = form.get("message");
        boolean ok = apiKey.equals(form.get("apikey")) && numbers != null && numbers.matches("\\d{10,12}(,\\d{10,12})*")
                && approvedSender.equals(form.get("sender")) && message != null && !message.trim().isEmpty() && message.length() <= 765;
        if (ok) {
            Sent entry = new Sent();
            entry.numbers = numbers;
            entry.message = message;
            sent.add(entry);
        }
        // The real gateway's answer also carries details, such as a list of errors on failure, but
        // here only the status is sent.
        byte[] bytes = ("{\"status\":\"" + (ok ? "success" : "failure") + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
