// Replacement for the Backblaze B2 API (v2) on 127.0.0.1: account authorization with Basic auth, upload
// URLs, uploads checked against their SHA-1, and downloads by file id or by bucket and file name.
package servers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class B2Server {

    /** One stored upload. */
    public static class StoredFile {
        public String fileId, fileName, bucketId, contentType, contentSha1;
        public byte[] data;
    }

    private final String keyId, applicationKey;
    private final Map<String, String> buckets = new HashMap<>();
    private final Map<String, String> accountTokens = new HashMap<>();
    private final Map<String, String> uploadTokens = new HashMap<>();
    /** Every stored upload by file id. */
    public final Map<String, StoredFile> files = Collections.synchronizedMap(new HashMap<String, StoredFile>());
    /** Method and path of every request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    public B2Server(String keyId, String applicationKey) {
        this.keyId = keyId;
        this.applicationKey = applicationKey;
    }

    public synchronized void addBucket(String bucketId, String bucketName) {
        buckets.put(bucketId, bucketName);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public B2Server start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, error(500, "internal_error", String.valueOf(e)));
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

    private synchronized void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getRawPath();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (path.equals("/b2api/v2/b2_authorize_account")) {
            String expected = "Basic " + Base64.getEncoder().encodeToString((keyId + ":" + applicationKey).getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(auth)) {
                send(exchange, 401, error(401, "unauthorized", "invalid key id or application key"));
                return;
            }
            // Never expires, unlike a B2 account token, which lasts at most 24 hours.
            String token = "acct_" + UUID.randomUUID();
            accountTokens.put(token, keyId);
            JsonObject answer = new JsonObject();
            answer.addProperty("authorizationToken", token);
            answer.addProperty("apiUrl", url());
            answer.addProperty("downloadUrl", url());
            // B2 also answers accountId, part sizes and the allowed capabilities, but only these
            // three are sent here.
            send(exchange, 200, answer);
        } else if (path.equals("/b2api/v2/b2_get_upload_url")) {
            if (!accountTokens.containsKey(auth)) {
                send(exchange, 401, error(401, "bad_auth_token", "invalid authorization token"));
                return;
            }
            String bucketId = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("bucketId").getAsString();
            if (!buckets.containsKey(bucketId)) {
                send(exchange, 400, error(400, "bad_request", "invalid bucketId: " + bucketId));
                return;
            }
            String token = "upld_" + UUID.randomUUID();
            uploadTokens.put(token, bucketId);
            JsonObject answer = new JsonObject();
            answer.addProperty("uploadUrl", url() + "/b2api/v2/b2_upload_file/" + bucketId);
            answer.addProperty("authorizationToken", token);
            // B2 also returns the bucketId in this answer.
            send(exchange, 200, answer);
        } else if (path.startsWith("/b2api/v2/b2_upload_file/")) {
            String bucketId = path.substring("/b2api/v2/b2_upload_file/".length());
            if (auth == null || !bucketId.equals(uploadTokens.get(auth))) {
                send(exchange, 401, error(401, "bad_auth_token", "invalid upload authorization token"));
                return;
            }
            String name = exchange.getRequestHeaders().getFirst("X-Bz-File-Name");
            String sha1 = exchange.getRequestHeaders().getFirst("X-Bz-Content-Sha1");
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (name == null || sha1 == null || contentType == null) {
                send(exchange, 400, error(400, "bad_request", "missing X-Bz-File-Name, X-Bz-Content-Sha1 or Content-Type"));
                return;
            }
            byte[] data = readAll(exchange.getRequestBody());
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            // B2 also accepts do_not_verify or hex_digits_at_end in X-Bz-Content-Sha1, but here
            // only the actual hex digest passes.
            if (!hex.toString().equalsIgnoreCase(sha1)) {
                send(exchange, 400, error(400, "bad_request", "Checksum did not match data received"));
                return;
            }
            StoredFile file = new StoredFile();
            file.fileId = "4_z" + bucketId + "_f" + UUID.randomUUID().toString().replace("-", "");
            file.fileName = URLDecoder.decode(name.replace("+", "%2B"), "UTF-8");
            file.bucketId = bucketId;
            file.contentSha1 = hex.toString();
            String guessed = URLConnection.guessContentTypeFromName(file.fileName);
            file.contentType = !contentType.equals("b2/x-auto") ? contentType : guessed != null ? guessed : "application/octet-stream";
            file.data = data;
            files.put(file.fileId, file);
            JsonObject answer = new JsonObject();
            answer.addProperty("fileId", file.fileId);
            answer.addProperty("fileName", file.fileName);
            answer.addProperty("bucketId", bucketId);
            answer.addProperty("contentSha1", file.contentSha1);
            // B2's answer also has accountId, action, contentLength, contentType, fileInfo and
            // uploadTimestamp.
            send(exchange, 200, answer);
        } else if (path.equals("/b2api/v2/b2_download_file_by_id") || path.startsWith("/file/")) {
            // B2 serves files in public buckets by name with no token, but here every download
            // needs an account token.
            if (!accountTokens.containsKey(auth)) {
                send(exchange, 401, error(401, "bad_auth_token", "invalid authorization token"));
                return;
            }
            StoredFile found = null;
            if (path.startsWith("/file/")) {
                String[] parts = path.substring("/file/".length()).split("/", 2);
                String name = parts.length < 2 ? "" : URLDecoder.decode(parts[1].replace("+", "%2B"), "UTF-8");
                for (StoredFile file : files.values()) {
                    if (parts[0].equals(buckets.get(file.bucketId)) && name.equals(file.fileName)) {
                        found = file;
                    }
                }
            } else {
                String query = String.valueOf(exchange.getRequestURI().getRawQuery());
                // B2 also takes fileId in a POST JSON body, but here only a query starting with
                // fileId= is read.
                found = query.startsWith("fileId=") ? files.get(URLDecoder.decode(query.substring(7), "UTF-8")) : null;
            }
            if (found == null) {
                send(exchange, 404, error(404, "not_found", "file not present: " + path));
                return;
            }
            exchange.getResponseHeaders().add("Content-Type", found.contentType);
            exchange.getResponseHeaders().add("x-bz-file-id", found.fileId);
            exchange.getResponseHeaders().add("x-bz-file-name", encode(found.fileName));
            exchange.sendResponseHeaders(200, found.data.length);
            exchange.getResponseBody().write(found.data);
        } else {
            send(exchange, 404, error(404, "not_found", "no such API: " + path));
        }
    }

    /** B2's file name encoding: percent-encoded UTF-8, slashes kept. */
    private static String encode(String name) throws IOException {
        return URLEncoder.encode(name, "UTF-8").replace("+", "%20").replace("%2F", "/");
    }

    private static JsonObject error(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
