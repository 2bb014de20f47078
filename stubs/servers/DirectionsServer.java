// Replacement for the directions API on 127.0.0.1: GET /?origin=lat,lng&destination=lat,lng answers one
// route with one leg whose steps run from the origin to the destination, each with an encoded polyline.
package servers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class DirectionsServer {

    private HttpServer server;

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public DirectionsServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            double[] from = null, to = null;
            // The real API also takes addresses or place IDs and needs a key, but here origin and
            // destination must be lat,lng and other parameters are ignored.
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals("origin")) from = point(kv[1]);
                if (kv[0].equals("destination")) to = point(kv[1]);
            }
            // Two steps: origin to the midpoint, midpoint to the destination.
            double[] mid = {(from[0] + to[0]) / 2, (from[1] + to[1]) / 2};
            // The real answer also has a status field, an overview polyline, distances and
            // durations, but only step polylines are sent here.
            String body = "{\"routes\":[{\"legs\":[{\"steps\":[" + step(from, mid) + "," + step(mid, to) + "]}]}]}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private static double[] point(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    private static String step(double[] from, double[] to) {
        return "{\"polyline\":{\"points\":\"" + encode(from, to).replace("\\", "\\\\") + "\"}}";
    }

    /** The encoded polyline format: each coordinate in 1e-5 degrees, as a delta from the one before. */
    private static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }
}
