package hosts;

import com.alvilin.CryptoUtils;
import com.alvilin.HashUtils;
import com.alvilin.HeaderKeys;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for the stats server (the analytics back end, not rebuilt here): a loopback HTTP
 * server on an ephemeral port. It checks each post's signature over the sorted headers and the
 * shared salt, decrypts the body with the device ID and the request key, prints each event on one
 * line and keeps it, and answers {"code":0} encrypted with the response key; a bad signature gets
 * code 1, a body it can't read code 2.
 */
public class StatsServer {
    private static final String[] SIGNED = {HeaderKeys.VERSION_CODE, HeaderKeys.SDK_VERSION,
            HeaderKeys.API_VERSION, HeaderKeys.PACKAGE_NAME, HeaderKeys.OS_VERSION, HeaderKeys.CHANNEL,
            HeaderKeys.PLATFORM, HeaderKeys.APP_KEY, HeaderKeys.TIMESTAMP, HeaderKeys.DEVICE_ID,
            HeaderKeys.DEVICE_MODEL, HeaderKeys.SOURCE};

    private final String requestKey;
    private final String responseKey;
    private final HttpServer server;
    private final List<String> events = new ArrayList<>();
    private final List<Integer> batches = new ArrayList<>();

    public StatsServer(String requestKey, String responseKey) throws IOException {
        this.requestKey = requestKey;
        this.responseKey = responseKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/nw/", this::handle);
        server.start();
    }

    /**
     * The domain to give the SDK.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Each received event as "path json", in order.
     */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    /**
     * The number of events in each accepted post, in order.
     */
    public synchronized List<Integer> batches() {
        return new ArrayList<>(batches);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        Headers headers = exchange.getRequestHeaders();
        String path = exchange.getRequestURI().getPath();
        int code = 0;
        if (!signatureMatches(headers, body)) {
            System.out.println("stats " + path + " bad signature");
            code = 1;
        } else {
            try {
                byte[] plain = CryptoUtils.decrypt(Base64.getDecoder().decode(body),
                        HashUtils.toKeyBytes(headers.getFirst(HeaderKeys.DEVICE_ID) + requestKey));
                JsonArray list = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("events");
                synchronized (this) {
                    batches.add(list.size());
                    for (JsonElement event : list) {
                        System.out.println("stats " + path + " " + event);
                        events.add(path + " " + event);
                    }
                }
            } catch (Exception e) {
                System.out.println("stats " + path + " unreadable body: " + e);
                code = 2;
            }
        }
        byte[] answer;
        try {
            answer = Base64.getEncoder().encode(CryptoUtils.encrypt(("{\"code\":" + code + "}")
                    .getBytes(StandardCharsets.UTF_8), HashUtils.toKeyBytes(responseKey)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * Rebuilds the client's signing string: the signed headers and the body hash, sorted by name,
     * as "name=value&", then the salt.
     */
    private static boolean signatureMatches(Headers headers, byte[] body) {
        List<String> names = new ArrayList<>(Arrays.asList(SIGNED));
        names.add(HeaderKeys.BODY_HASH);
        names.sort(null);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            String value = HeaderKeys.BODY_HASH.equals(name) ? HashUtils.hashBytes(body) : headers.getFirst(name);
            sb.append(name).append('=').append(value).append('&');
        }
        sb.append(HeaderKeys.SIGN_SALT);
        return HashUtils.hashString(sb.toString()).equals(headers.getFirst(HeaderKeys.SIGN));
    }
}
