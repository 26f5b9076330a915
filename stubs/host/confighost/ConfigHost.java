/*
 * Serves files over HTTP on a loopback port the system picks and counts each request. A path given
 * to answer() returns that status and text. Otherwise a missing file gets 404 with an empty body.
 */
package confighost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's remote host: an HTTP server on 127.0.0.1 serving the files in
 * stubs/host/files, with ${host} in the JSON ones replaced by its own address. A caller may
 * answer a path with its own status and text instead.
 */
public final class ConfigHost implements AutoCloseable {

    private static final Path FILES = Paths.get("stubs/host/files");

    private final HttpServer server;
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final Map<String, String> texts = new ConcurrentHashMap<>();
    /** How many requests have come in. */
    public final AtomicInteger requests = new AtomicInteger();

    public ConfigHost() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return base() + "/" + path;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void answer(String path, int status, String text) {
        statuses.put(path, status);
        texts.put(path, text);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath().substring(1);
        Path file = FILES.resolve(path);
        int status = statuses.getOrDefault(path, Files.isRegularFile(file) ? 200 : 404);
        byte[] body;
        if (texts.containsKey(path)) {
            body = texts.get(path).getBytes(StandardCharsets.UTF_8);
        } else if (status != 200) {
            body = new byte[0];
        } else if (path.endsWith(".json")) {
            body = Files.readString(file).replace("${host}", base())
                    .getBytes(StandardCharsets.UTF_8);
        } else {
            body = Files.readAllBytes(file);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
