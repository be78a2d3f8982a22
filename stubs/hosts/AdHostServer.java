package hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad host that serves the ad config (a server that can't be had). A loopback
 * HTTP server on an ephemeral port: v3/config and cr/config answer with the config file, read at
 * request time (stubs/config.json unless set otherwise), and every request's path and query is kept.
 */
public class AdHostServer {
    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private volatile String configFile = "stubs/config.json";

    public AdHostServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                synchronized (requests) {
                    requests.add(exchange.getRequestURI().toString());
                }
                byte[] body = Files.readAllBytes(Paths.get(configFile));
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        };
        server.createContext("/v3/config", handler);
        server.createContext("/cr/config", handler);
        server.start();
    }

    /** The host to give StormAdOption.adHost. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setConfigFile(String path) {
        configFile = path;
    }

    /** The path and query of every request so far. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
