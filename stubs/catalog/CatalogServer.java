/*
 * Stand-in for the shop's catalog server, which can't be had here. It answers the app's
 * /store/*.php requests from the products in products.txt beside it, and serves a one-colour
 * placeholder PNG for each product's image. Plain JDK only:
 *   java stubs/catalog/CatalogServer.java PORT [DATA_FILE]
 * The app reaches it through the JVM's proxy setting, http.proxyHost=127.0.0.1 and
 * http.proxyPort=PORT, so the host that the app's code names, www.catalog.example, stays.
 */
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class CatalogServer {
    public static final String DATA = "stubs/catalog/products.txt";

    /** One line of products.txt. */
    record Product(String model, String name, String metaTitle, String category, String added,
                   double rating, boolean special) {
    }

    private final List<Product> products = new ArrayList<>();

    CatalogServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            products.add(new Product(f[0], f[1], f[2], f[3], f[4], Double.parseDouble(f[5]),
                    f[6].equals("yes")));
        }
    }

    /** Starts serving on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        CatalogServer catalog = new CatalogServer(dataFile);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", catalog::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DATA);
        System.out.println("Catalog stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Stream<Product> found;
        switch (path) {
            case "/store/products.php":
                String title = parameter(exchange.getRequestURI().getRawQuery(), "meta_title");
                found = products.stream().filter(p -> p.metaTitle().equalsIgnoreCase(title));
                break;
            case "/store/computers.php":
                found = products.stream().filter(p -> p.category().equals("computers"));
                break;
            case "/store/latest.php":
                found = products.stream()
                        .sorted(Comparator.comparing(Product::added).reversed()).limit(6);
                break;
            case "/store/toprated.php":
                found = products.stream()
                        .sorted(Comparator.comparingDouble(Product::rating).reversed()).limit(6);
                break;
            case "/store/special.php":
                found = products.stream().filter(Product::special);
                break;
            default:
                image(exchange, path);
                return;
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String json = found.map(p -> "{\"model\":" + quote(p.model()) + ",\"name\":" + quote(p.name())
                + ",\"meta_title\":" + quote(p.metaTitle())
                + ",\"image\":" + quote(host + "/store/images/" + p.model() + ".png") + "}")
                .collect(Collectors.joining(",", "{\"data\":[", "]}"));
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A product's picture: a small PNG in one colour, taken from its model; else 404. */
    private void image(HttpExchange exchange, String path) throws IOException {
        for (Product p : products) {
            if (path.equals("/store/images/" + p.model() + ".png")) {
                BufferedImage picture = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
                int colour = Color.HSBtoRGB((p.model().hashCode() & 0xff) / 255f, 0.6f, 0.8f);
                for (int x = 0; x < 32; x++) {
                    for (int y = 0; y < 32; y++) {
                        picture.setRGB(x, y, colour);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(picture, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
                return;
            }
        }
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
