package com.selvoto.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the content server behind the solution pages: the Remote Config URLs phpTrial,
 * IDFetcher and QphpUrl. From the project root, `java stubs/java/com/selvoto/stubs/ContentServer.java`
 * runs it; tests call ContentServer.start(). Settings come from
 * stubs/resources/stubs/settings.properties, pages from stubs/resources/stubs/content/<class>/<chapter>.html.
 */
public class ContentServer {

    static final String SETTINGS = "stubs/resources/stubs/settings.properties";
    static final Path CONTENT = Paths.get("stubs/resources/stubs/content").toAbsolutePath().normalize();
    static final String TRIAL_OVER = "Your Trial Period Has expired";
    /** A plan's name ends in the classes it covers, as PurchaseAppPage names them: "Student Class 6 - 9". */
    static final Pattern PLAN_CLASSES = Pattern.compile("Class (\\d+) - (\\d+)$");
    static final List<String> CLASSES = List.of("Class - VI", "Class - VII", "Class - VIII", "Class - IX", "Class - X", "Class - XI", "Class - XII");

    private static ContentServer running;

    private final HttpServer server;
    private final Properties settings;

    private ContentServer(HttpServer server, Properties settings) {
        this.server = server;
        this.settings = settings;
    }

    public static void main(String[] args) throws IOException {
        ContentServer contentServer = start();
        String address = "http://127.0.0.1:" + contentServer.settings.getProperty("server.port");
        System.out.println(contentServer.server != null ? "Content server on " + address : address + " is already in use");
    }

    /** Starts the server, or returns the one this class already started. */
    public static synchronized ContentServer start() throws IOException {
        if (running != null) {
            return running;
        }
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(SETTINGS), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        int port = Integer.parseInt(settings.getProperty("server.port"));
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            // The port is already served: by this class loaded in another Robolectric sandbox, or
            // by the command above. That server reads the same files, so this one stands aside.
            return new ContentServer(null, settings);
        }
        ContentServer contentServer = new ContentServer(server, settings);
        server.createContext(pathOf(settings, "phpTrial"), exchange -> contentServer.answer(exchange, true));
        server.createContext(pathOf(settings, "IDFetcher"), exchange -> contentServer.answer(exchange, false));
        server.createContext(pathOf(settings, "QphpUrl"), exchange -> contentServer.answer(exchange, false));
        server.start();
        running = contentServer;
        return running;
    }

    public void stop() {
        synchronized (ContentServer.class) {
            if (server != null) {
                server.stop(0);
                running = null;
            }
        }
    }

    private static String pathOf(Properties settings, String urlKey) {
        return URI.create(settings.getProperty(urlKey)).getPath();
    }

    private void answer(HttpExchange exchange, boolean trialRule) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "");
                return;
            }
            String pair = settings.getProperty("CurrentFilesFolderUserName") + ":" + settings.getProperty("CurrentFilesFolderPassword");
            String expected = "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"content\"");
                send(exchange, 401, "");
                return;
            }
            Map<String, String> form = readForm(exchange);
            if (trialRule && trialOver(form)) {
                send(exchange, 200, TRIAL_OVER);
            } else {
                send(exchange, 200, page(form.get(settings.getProperty("BodyClass")), form.get(settings.getProperty("ChapterClass"))));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * A request for a class that the plan does not cover (a free account's covers none) whose
     * registration time (ms) is older than the trial length.
     */
    private boolean trialOver(Map<String, String> form) {
        Matcher plan = PLAN_CLASSES.matcher(String.valueOf(form.get(settings.getProperty("PremiumValidity"))));
        // 6 to 12, or 5 for any other class, which no plan covers
        int asked = CLASSES.indexOf(form.get(settings.getProperty("BodyClass"))) + 6;
        if (plan.find() && Integer.parseInt(plan.group(1)) <= asked && asked <= Integer.parseInt(plan.group(2))) {
            return false;
        }
        long regDate;
        try {
            regDate = Long.parseLong(form.get(settings.getProperty("RegDate")));
        } catch (NumberFormatException e) {
            regDate = 0L;
        }
        long trialLength = TimeUnit.DAYS.toMillis(Long.parseLong(settings.getProperty("trial.days")));
        return System.currentTimeMillis() - regDate > trialLength;
    }

    /** The stored page for a class (or paper key) and chapter (or paper), else an empty body. */
    private static String page(String bodyClass, String chapter) throws IOException {
        if (bodyClass != null && chapter != null) {
            Path file = CONTENT.resolve(bodyClass).resolve(chapter + ".html").normalize();
            if (file.getParent().getParent().equals(CONTENT) && Files.isRegularFile(file)) {
                return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            }
        }
        return "<html><body></body></html>";
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String field : body.split("&")) {
            String[] nameValue = field.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
