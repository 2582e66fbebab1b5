// Stand-in for the ad-configuration server (adsjson.php), which can't be had here. On 127.0.0.1,
// it answers GET /adsjson.php?package=P with the file P.json of a folder (stubs/adsconfig), and
// with 404 for a package that it has no file for.
package adsconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdsConfigServer {

    /**
     * Starts the server on a free port of 127.0.0.1; its address is
     * "http://127.0.0.1:" + server.getAddress().getPort() + "/".
     */
    public static HttpServer start(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/adsjson.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String packageName = query != null && query.startsWith("package=") ? query.substring("package=".length()) : "";
            File config = new File(folder, packageName + ".json");
            boolean found = packageName.matches("[\\w.]+") && config.isFile();
            byte[] body = found ? Files.readAllBytes(config.toPath())
                    : ("no configuration for " + packageName).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", found ? "application/json" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
