// Stand-in for the URL-shortening web service that main.java names, which no longer exists. It
// answers a POST to /urlshortener/v1/url of {'longUrl': '...'} with {"id": "http://goo.gl/<code>",
// "longUrl": "..."}: a new code for each new URL, the same one for a URL it has seen, and "/" added
// to a URL that has no path. Run: java stubs/urlshortener/UrlShortener.java PORT
package urlshortener;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlShortener {
    private static final Pattern LONG_URL = Pattern.compile("[\"']longUrl[\"']\\s*:\\s*[\"']([^\"']*)[\"']");
    private final HashMap<String, String> codes = new HashMap<String, String>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("URL shortener at http://127.0.0.1:" + server.getAddress().getPort() + "/urlshortener/v1/url");
    }

    // Serves on this machine's loopback address; port 0 takes a free port.
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/urlshortener/v1/url", new UrlShortener()::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Matcher m = LONG_URL.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String answer;
        int status = 200;
        if (!exchange.getRequestMethod().equals("POST")) {
            status = 405;
            answer = "{\"error\": \"POST only\"}";
        } else if (!m.find()) {
            status = 400;
            answer = "{\"error\": \"no longUrl\"}";
        } else {
            String url = m.group(1);
            if (url.indexOf('/', url.indexOf("//") + 2) < 0)
                url += "/";
            String code = codes.get(url);
            if (code == null) {
                code = Integer.toString(codes.size() + 1000, 36);
                codes.put(url, code);
            }
            answer = "{\"id\": \"http://goo.gl/" + code + "\", \"longUrl\": \"" + url.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
