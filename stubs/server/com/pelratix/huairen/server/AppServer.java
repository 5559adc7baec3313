// Replacement for the app's own server (test code): a small HTTP server on 127.0.0.1 serving both
// hosts of api/Api.java, the paths of http/HttpMain.java, uploaded files, pictures and web pages.
// The seed is read from stubs/server/seed.json, relative to the working directory (the project root).
package com.pelratix.huairen.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Start with {@code AppServer server = AppServer.start();}, then point the app at it with
 * {@code Api.HOST_1 = server.host1(); Api.HOST_2 = server.host2();} and end with {@code server.stop()}.
 */
public final class AppServer {

    private static final String SEED = "stubs/server/seed.json";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Service service;
    private final int port;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.port = http.getAddress().getPort();
        service = new Service(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8),
                "http://127.0.0.1:" + this.port);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "AppServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free port. */
    public static AppServer start() throws IOException {
        return new AppServer(0);
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public int port() {
        return port;
    }

    /** The value for Api.HOST_1: "127.0.0.1:port/kongtongapp/" (the app prepends "http://"). */
    public String host1() {
        return "127.0.0.1:" + port + "/kongtongapp/";
    }

    /** The value for Api.HOST_2: "127.0.0.1:port/". */
    public String host2() {
        return "127.0.0.1:" + port + "/";
    }

    /** The last SMS code made for a phone (no SMS is sent; it is written to System.out too). */
    public String lastSmsCode(String phone) {
        return service.lastSmsCode(phone);
    }

    /** One table of the server's data as JSON ("users", "suggestions", "addresses"...), for checks in tests. */
    public String table(String name) {
        return service.table(name);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[AppServer] HOST_1=" + server.host1() + " HOST_2=" + server.host2());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", picture(path));
                return;
            }
            if (path.startsWith("/files/") || path.startsWith("/html/")) {
                String name = path.substring(path.indexOf('/', 1) + 1);
                byte[] file = path.startsWith("/files/") ? service.file(name) : html(service.pageText(name.replace(".html", "")));
                send(ex, file == null ? 404 : 200, path.startsWith("/files/") ? "image/jpeg" : "text/html;charset=UTF-8",
                        file == null ? new byte[0] : file);
                return;
            }
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] upload = null;
            if (type.startsWith("multipart/")) {
                upload = multipartFile(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (type.contains("x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), params);
            } else if (body.length > 0) {
                upload = body;
            }
            String token = params.containsKey("token") ? params.get("token") : params.get("Token");
            if (token == null || token.isEmpty()) {
                token = ex.getRequestHeaders().getFirst("token");
            }
            Map<String, Object> result = service.call(Service.route(path), params, token, upload);
            String json = gson.toJson(result != null ? result : Map.of("ret", 0, "msg", "no such path: " + path));
            send(ex, result != null ? 200 : 404, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static void form(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The content of the part with a file name, else of the first part. */
    private static byte[] multipartFile(byte[] body, String boundary) {
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] first = null;
        int at = indexOf(body, Arrays.copyOfRange(next, 2, next.length), 0);
        while (at >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
            if (end < 0) {
                break;
            }
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
            if (new String(body, at, headEnd - at, StandardCharsets.ISO_8859_1).contains("filename=")) {
                return content;
            }
            first = first == null ? content : first;
            at = end + 2;
        }
        return first;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            int j = 0;
            while (j < needle.length && hay[i + j] == needle[j]) {
                j++;
            }
            if (j == needle.length) {
                return i;
            }
        }
        return -1;
    }

    /** "title|text" as a web page. */
    private static byte[] html(String page) {
        if (page == null) {
            return null;
        }
        String[] parts = page.split("\\|", 2);
        return ("<html><head><meta charset=\"UTF-8\"><title>" + parts[0] + "</title></head><body><h2>" + parts[0]
                + "</h2><p>" + parts[parts.length - 1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A plain picture whose colour follows its name, for the seeded image URLs. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
