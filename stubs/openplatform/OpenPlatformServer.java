// Stand-in for the open-platform API (router/rest: IM accounts, pay-result check) and the Bmob file host, on loopback.
package openplatform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * POST /router/rest: taobao.openim.users.add / .update keep the accounts of the userinfos
 * parameter and answer with their ids; any other method is the pay-result check and answers
 * not paid. GET /files/NAME: uploaded files, then the seed pictures in stubs/cn/bmob/v3/files.
 */
public class OpenPlatformServer {
    /** The one loopback port of these stand-ins. */
    public static final int PORT = 18765;
    private static final File FILES = new File(System.getProperty("java.io.tmpdir"), "bmob-files-" + PORT);
    /** IM accounts are kept as files too, so every copy of this class in the JVM sees them. */
    private static final File IM_USERS = new File(FILES, "im");
    private static HttpServer server;

    public static String baseUrl() {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + PORT + "/";
    }

    /** Idempotent. If the port is taken (another copy of this server in the same JVM), that one answers. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            System.err.println("OpenPlatformServer: port " + PORT + " not bound here: " + e);
            return;
        }
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    String path = ex.getRequestURI().getPath();
                    if (path.startsWith("/files/")) {
                        serveFile(ex, path.substring(7));
                    } else if (path.equals("/router/rest")) {
                        send(ex, 200, "application/json;charset=UTF-8", rest(params(ex)).toString().getBytes("UTF-8"));
                    } else {
                        send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                    }
                } catch (RuntimeException e) {
                    send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
    }

    /** The stored IM account (userinfos JSON) of a user id, or null. */
    public static String imUser(String userId) {
        File f = new File(IM_USERS, userId + ".json");
        if (userId.contains("/") || !f.isFile()) return null;
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            copy(in, data);
            return data.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** Keeps a copy of the file; returns the URL it is served at. */
    public static String putFile(String name, File source) throws IOException {
        FILES.mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(new File(FILES, name))) {
            copy(in, out);
        }
        return baseUrl() + "files/" + name;
    }

    /**
     * Unlike the Taobao Open Platform, app_key, timestamp and sign are never checked, and failures
     * never come back as error_response. A malformed userinfos value, or one without userid, ends
     * as HTTP 500 through the handler.
     */
    private static JsonObject rest(Map<String, String> params) throws IOException {
        String method = String.valueOf(params.get("method"));
        JsonObject body = new JsonObject();
        if (method.equals("taobao.openim.users.add") || method.equals("taobao.openim.users.update")) {
            JsonElement infos = new JsonParser().parse(String.valueOf(params.get("userinfos")));
            JsonArray list = new JsonArray();
            if (infos.isJsonArray()) list = infos.getAsJsonArray();
            else list.add(infos);
            JsonArray ids = new JsonArray();
            IM_USERS.mkdirs();
            for (JsonElement e : list) {
                JsonObject user = e.getAsJsonObject();
                String id = user.get("userid").getAsString();
                if (id.contains("/") || id.contains("..")) continue;
                String old = imUser(id);
                JsonObject kept = old == null ? new JsonObject() : new JsonParser().parse(old).getAsJsonObject();
                for (Map.Entry<String, JsonElement> field : user.entrySet()) kept.add(field.getKey(), field.getValue());
                try (OutputStream out = new FileOutputStream(new File(IM_USERS, id + ".json"))) {
                    out.write(kept.toString().getBytes("UTF-8"));
                }
                ids.add(id);
            }
            // The real users.add and users.update answers also carry uid_fail and fail_msg, but
            // only uid_succ is built here.
            JsonObject succ = new JsonObject();
            succ.add("string", ids);
            JsonObject response = new JsonObject();
            response.add("uid_succ", succ);
            body.add(method.substring("taobao.".length()).replace('.', '_') + "_response", response);
        } else {
            // billing check: always unpaid
            JsonObject response = new JsonObject();
            response.addProperty("paid", false);
            response.addProperty("trade_status", "WAIT_BUYER_PAY");
            response.addProperty("out_trade_no", params.get("out_trade_no"));
            body.add(method.replace('.', '_') + "_response", response);
        }
        return body;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        copy(ex.getRequestBody(), body);
        String query = ex.getRequestURI().getRawQuery();
        String all = body.toString("UTF-8") + (query == null ? "" : "&" + query);
        Map<String, String> params = new HashMap<>();
        for (String pair : all.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static void serveFile(HttpExchange ex, String name) throws IOException {
        InputStream in = null;
        if (!name.contains("/") && !name.contains("..")) {
            File f = new File(FILES, name);
            in = f.isFile() ? new FileInputStream(f) : OpenPlatformServer.class.getResourceAsStream("/cn/bmob/v3/files/" + name);
        }
        if (in == null) {
            send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try {
            copy(in, data);
        } finally {
            in.close();
        }
        String type = name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, data.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        ex.getResponseBody().write(data);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
}
