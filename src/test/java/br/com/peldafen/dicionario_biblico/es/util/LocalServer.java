/*
 * A JDK HttpServer bound to a free loopback port. Construction starts it, url() builds addresses
 * on the port it got, close() stops it at once, and await() pumps the main looper until background
 * work reports done.
 */
package br.com.peldafen.dicionario_biblico.es.util;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Serves one JSON body at one path on 127.0.0.1 (any other path answers 404) for the remote-content tests. */
public final class LocalServer implements AutoCloseable {

    private final HttpServer server;

    public LocalServer(String path, String json) throws Exception {
        // Port 0 lets the system choose a free port; url() reads the real one back from the server
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context on "/" receives every request, so paths other than the served one reach
        // the 404 branch.
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            boolean found = exchange.getRequestURI().getPath().equals(path);
            // A length of -1 sends no body, which fits the 404 case.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Lets the main looper run while background threads work, for at most ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Pumping the looper between checks lets main-thread callbacks posted by worker threads
        // run; the final assertion fails the check if the condition never became true.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
