// Stands in for the app's content server (host_name): main_json.php, pictures, previews and packs.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves the files of its data folder (system property server.data, else stubs/server/data).
 * main_json.php (GET or POST) answers catalogue.json with "{base}" replaced by this server's base
 * address; a missing X.zip whose folder X exists is zipped on the fly, folder X at its top.
 */
public class ContentServer {
    final HttpServer server;
    final ExecutorService pool;
    final Path data;
    public final String base;

    ContentServer(HttpServer server, ExecutorService pool, Path data, String base) {
        this.server = server;
        this.pool = pool;
        this.data = data;
        this.base = base;
    }

    /** Binds the loopback address on port and starts serving. */
    public static ContentServer start(int port) throws IOException {
        Path data = Paths.get(System.getProperty("server.data", "stubs/server/data")).toAbsolutePath().normalize();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        String base = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
        ContentServer s = new ContentServer(http, pool, data, base);
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            byte[] body = null;
            String type = "application/octet-stream";
            if (path.equals("/main_json.php")) {
                String json = new String(Files.readAllBytes(data.resolve("catalogue.json")), StandardCharsets.UTF_8);
                body = json.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else {
                Path file = data.resolve(path.substring(1)).normalize();
                if (file.startsWith(data)) {
                    if (Files.isRegularFile(file)) {
                        body = Files.readAllBytes(file);
                    } else if (path.endsWith(".zip")) {
                        Path folder = Paths.get(file.toString().substring(0, file.toString().length() - 4));
                        if (Files.isDirectory(folder)) {
                            body = zip(folder);
                        }
                    }
                }
                if (path.endsWith(".jpg")) type = "image/jpeg";
                if (path.endsWith(".webp")) type = "image/webp";
                if (path.endsWith(".mp4")) type = "video/mp4";
                if (path.endsWith(".zip")) type = "application/zip";
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    /** A plain zip (no password) holding folder itself and everything under it. */
    static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Path top = folder.getParent();
        List<Path> paths;
        try (Stream<Path> walk = Files.walk(folder)) {
            paths = walk.sorted().collect(Collectors.toList());
        }
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path p : paths) {
                String name = top.relativize(p).toString().replace('\\', '/');
                if (Files.isDirectory(p)) {
                    zip.putNextEntry(new ZipEntry(name + "/"));
                } else {
                    zip.putNextEntry(new ZipEntry(name));
                    zip.write(Files.readAllBytes(p));
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Content server at " + s.base + " serving " + s.data);
    }
}
