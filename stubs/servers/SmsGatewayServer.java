// Replacement for the SMS gateway's HTTP send API on 127.0.0.1: POST /send/ with the form fields apikey,
// numbers, sender and message; answers {"status":"success"} or {"status":"failure","errors":[...]}.
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
        public String numbers, sender, message;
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
        if (!exchange.getRequestMethod().equals("POST")) {
            exchange.sendResponseHeaders(405, -1);
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(B2Server.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String numbers = form.get("numbers"), sender = form.get("sender"), message = form.get("message");
        String error = null;
        if (!apiKey.equals(form.get("apikey"))) {
            error = "Invalid login details";
        } else if (numbers == null || !numbers.matches("\\d{10,12}(,\\d{10,12})*")) {
            error = "Invalid number format";
        } else if (!approvedSender.equals(sender)) {
            error = "Invalid sender name";
        } else if (message == null || message.trim().isEmpty() || message.length() > 765) {
            error = "Message missing or too long";
        }
        JsonObject answer = new JsonObject();
        if (error == null) {
            Sent entry = new Sent();
            entry.numbers = numbers;
            entry.sender = sender;
            entry.message = message;
            sent.add(entry);
            answer.addProperty("num_messages", numbers.split(",").length);
            answer.addProperty("status", "success");
        } else {
            JsonObject detail = new JsonObject();
            detail.addProperty("message", error);
            JsonArray errors = new JsonArray();
            errors.add(detail);
            answer.add("errors", errors);
            answer.addProperty("status", "failure");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
