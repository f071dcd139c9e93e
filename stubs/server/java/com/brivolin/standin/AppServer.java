/*
 * Stand-in for the app's REST backend, which cannot be had here: a small working server on
 * 127.0.0.1 at a port chosen at start, with an in-memory state loaded from server-data.json
 * (stubs/server/resources). The SMS gateway's stand-in is its log: a one-time code is "sent" by
 * writing it there. JSON keys are those of the app's LoganSquare mappers.
 */
package com.brivolin.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppServer {

    private static AppServer running;

    private final HttpServer http;
    private JsonObject data;
    private Object app;
    private final List<String> log = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final List<Part> parts = new ArrayList<>();

    /**
     * The one server of this JVM, started on first use. Its state is loaded anew from the data file
     * for each run of the app (each Application), as a fresh backend would be.
     */
    public static synchronized AppServer get() {
        try {
            if (running == null) {
                running = new AppServer();
            }
            Object app = android.app.ActivityThread.currentApplication();
            if (running.app != app) {
                running.load();
                running.app = app;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return running;
    }

    private AppServer() throws IOException {
        parts.add(new ContactsForumPart(this));
        parts.add(new CalendarPart(this));
        parts.add(new DashboardPart(this));
        parts.add(new NoticePart(this));
        parts.add(new SoundingBoardPart(this));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + baseUrl());
    }

    private synchronized void load() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("/server-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        codes.clear();
        sessions.clear();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    synchronized void log(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        Reply reply;
        synchronized (this) {
            log(ex.getRequestMethod() + " " + ex.getRequestURI());
            try {
                reply = route(ex.getRequestMethod(), path, query, ex.getRequestHeaders().getFirst("AuthToken"),
                        new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                log("error: " + e);
                reply = new Reply(500, "{\"Message\":\"" + e.getMessage() + "\"}");
            }
        }
        byte[] out = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply route(String method, String path, Map<String, String> q, String token, String body) {
        if (path.equals("api/Account/Prelogin2")) {
            return prelogin(json(body));
        }
        if (path.equals("api/Account/Validate2")) {
            return validate(json(body));
        }
        JsonObject parent = sessions.get(token);
        // Stored files (upload/<name>) are fetched as from a file store, without a token.
        if (parent == null && !path.startsWith("upload/")) {
            return new Reply(401, "{\"Message\":\"Authorization has been denied for this request.\"}");
        }
        for (Part part : parts) {
            Reply reply = part.handle(method, path, q, parent, body);
            if (reply != null) {
                return reply;
            }
        }
        return new Reply(404, "{\"Message\":\"No HTTP resource was found that matches the request URI.\"}");
    }

    private Reply prelogin(JsonObject login) {
        String number = str(login, "UserName");
        if (parentByPhone(number) == null) {
            return new Reply(400, "{\"Message\":\"Invalid mobile number\"}");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(number, code);
        log("SMS to " + number + ": your one-time code is " + code);
        return ok("{\"Status\":true}");
    }

    private Reply validate(JsonObject login) {
        String number = str(login, "UserName");
        String code = codes.get(number);
        if (code == null || !code.equals(str(login, "Password"))) {
            return ok("{\"Status\":false}");
        }
        codes.remove(number);
        String token = UUID.randomUUID().toString();
        sessions.put(token, parentByPhone(number));
        return ok("{\"Status\":true,\"TokenId\":\"" + token + "\"}");
    }

    private JsonObject parentByPhone(String number) {
        for (JsonElement p : data.getAsJsonArray("parents")) {
            if (p.getAsJsonObject().get("PhoneNumber").getAsString().equals(number)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** The state loaded from server-data.json: parents, children and schools. */
    public JsonObject data() {
        return data;
    }

    /** The data's top-level list under the key, made empty on first use. */
    JsonArray array(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The child, when it is one of the parent's. */
    JsonObject child(JsonObject parent, String childId) {
        if (childId == null || !parent.getAsJsonArray("Children").contains(new JsonPrimitive(childId))) {
            return null;
        }
        for (JsonElement c : array("children")) {
            if (childId.equals(str(c.getAsJsonObject(), "ChildId"))) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject json(String body) {
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static Reply ok(String json) {
        return new Reply(200, json);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    q.put(pair.substring(0, eq).toLowerCase(), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One part of the API: answers the requests it knows, null for the others. */
    interface Part {
        Reply handle(String method, String path, Map<String, String> query, JsonObject parent, String body);
    }

    static final class Reply {
        final int code;
        final String body;
        final String type;
        /** A file's bytes, sent instead of body when set. */
        final byte[] bytes;

        Reply(int code, String body) {
            this(code, body, "application/json; charset=utf-8");
        }

        Reply(int code, String body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
            this.bytes = null;
        }

        Reply(byte[] bytes, String type) {
            this.code = 200;
            this.body = "";
            this.type = type;
            this.bytes = bytes;
        }
    }
}
