/*
 * Runs a loopback HTTP server on an eight-thread daemon pool, with one handler that picks a route
 * by method and path, answers 500 with the exception text on any failure, and always closes the
 * exchange. POST *.php bodies are parsed as a JSON object (empty or malformed bodies count as {})
 * and passed to Api.call. The result is wrapped as {"code":0,"msg":"ok","result":[{"data":...}]},
 * with strings starting "/files/" or "/share/" turned into absolute URLs of this server; an
 * ApiError gives its code and message with an empty result. PUT upload/ writes the body under the
 * files directory. With parts > 1, chunks go into a .part file that part 0 truncates and later
 * parts append to, and it is renamed once part parts-1 arrives; only that last answer carries the
 * file URL. GET or HEAD files/ looks in the files directory first, then in the files folder beside
 * seed.json.
 */
package com.rd.reson8.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the app's backend server (which can't be had): a plain HTTP server on loopback that
 * answers every POST path of the app's Retrofit interfaces from in-memory state (see {@link Api}),
 * seeded from seed.json beside this file, and stores uploaded files and serves them back by URL.
 *
 * Wire format of every *.php answer (what ApiResponse.jsonVer1 reads):
 * {"code":0,"msg":"ok","result":[{"data":...}]}, errors {"code":N,"msg":"reason","result":[]}.
 * Paths:  POST /xxx.php (JSON body, parsed whatever the Content-Type) ·
 * PUT /upload/{bucket}/{path}[?part=i&parts=n] → {"url":...} · GET /files/{bucket}/{path} ·
 * GET /invite.html, GET /share/{type}/{id} (pages the app's share links open).
 *
 * Start: java -cp CLASSPATH com.rd.reson8.server.BackendServer [port] [seed.json] [files dir]
 * (defaults 8765, stubs/com/rd/reson8/server/seed.json, a temp dir); then run the app with
 * -Dreson8.server.url=http://127.0.0.1:PORT/ (the default of VersionManager is port 8765).
 */
public class BackendServer {
    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_SEED = "stubs/com/rd/reson8/server/seed.json";

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Api mApi;
    private final File mFilesDir;
    /**
     * Files the seed data names ("/files/seed/..."), kept beside seed.json.
     */
    private final File mSeedFilesDir;
    private final String mBaseUrl;
    private final Gson mGson = new GsonBuilder().serializeNulls().create();

    private BackendServer(int port, File seed, File filesDir) throws IOException {
        mFilesDir = filesDir;
        mFilesDir.mkdirs();
        mSeedFilesDir = seed == null ? null : new File(seed.getAbsoluteFile().getParentFile(), "files");
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        JsonObject seedData = new JsonObject();
        if (seed != null && seed.exists()) {
            Reader reader = new InputStreamReader(new FileInputStream(seed), "UTF-8");
            try {
                seedData = new JsonParser().parse(reader).getAsJsonObject();
            } finally {
                reader.close();
            }
        }
        mApi = new Api(seedData);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
                } finally {
                    exchange.close();
                }
            }
        });
        mExecutor = Executors.newFixedThreadPool(8, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "backend-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        mServer.setExecutor(mExecutor);
    }

    /**
     * Starts a server on loopback; port 0 picks a free port.
     */
    public static BackendServer start(int port, File seed, File filesDir) throws IOException {
        BackendServer server = new BackendServer(port, seed, filesDir);
        server.mServer.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File seed = new File(args.length > 1 ? args[1] : DEFAULT_SEED);
        File files = args.length > 2 ? new File(args[2]) : createTempDir();
        BackendServer server = start(port, seed, files);
        System.out.println("backend listening on " + server.getBaseUrl() + " (files in " + files + ")");
    }

    public static File createTempDir() throws IOException {
        File dir = File.createTempFile("reson8-files", "");
        dir.delete();
        dir.mkdirs();
        return dir;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public Api getApi() {
        return mApi;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdown();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if ("POST".equals(method) && path.endsWith(".php")) {
            String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
            JsonObject request;
            try {
                JsonElement element = new JsonParser().parse(body.isEmpty() ? "{}" : body);
                request = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                request = new JsonObject();
            }
            JsonObject answer = new JsonObject();
            JsonArray result = new JsonArray();
            try {
                JsonElement data = mApi.call(path, request);
                answer.addProperty("code", 0);
                answer.addProperty("msg", "ok");
                JsonObject bean = new JsonObject();
                bean.add("data", absolute(data));
                result.add(bean);
            } catch (Api.ApiError e) {
                answer.addProperty("code", e.code);
                answer.addProperty("msg", e.getMessage());
            }
            answer.add("result", result);
            send(exchange, 200, "application/json; charset=utf-8", mGson.toJson(answer).getBytes("UTF-8"));
        } else if ("PUT".equals(method) && path.startsWith("upload/")) {
            String rel = safePath(path.substring("upload/".length()));
            if (rel == null) {
                send(exchange, 400, "text/plain", "bad path".getBytes("UTF-8"));
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            int part = query.containsKey("part") ? Integer.parseInt(query.get("part")) : 0;
            int parts = query.containsKey("parts") ? Integer.parseInt(query.get("parts")) : 1;
            File target = new File(mFilesDir, rel);
            target.getParentFile().mkdirs();
            File partial = new File(mFilesDir, rel + ".part");
            OutputStream out = new FileOutputStream(parts > 1 ? partial : target, part > 0);
            try {
                copy(exchange.getRequestBody(), out);
            } finally {
                out.close();
            }
            if (parts > 1 && part == parts - 1) {
                target.delete();
                partial.renameTo(target);
            }
            JsonObject answer = new JsonObject();
            if (part == parts - 1) {
                answer.addProperty("url", mBaseUrl + "files/" + rel);
            }
            send(exchange, 200, "application/json; charset=utf-8", mGson.toJson(answer).getBytes("UTF-8"));
        } else if (("GET".equals(method) || "HEAD".equals(method)) && path.startsWith("files/")) {
            String rel = safePath(path.substring("files/".length()));
            File file = rel == null ? null : new File(mFilesDir, rel);
            if (file != null && !file.isFile() && mSeedFilesDir != null) {
                file = new File(mSeedFilesDir, rel);
            }
            if (file == null || !file.isFile()) {
                send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
            exchange.sendResponseHeaders(200, "HEAD".equals(method) ? -1 : file.length());
            if (!"HEAD".equals(method)) {
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, exchange.getResponseBody());
                } finally {
                    in.close();
                }
            }
        } else if ("GET".equals(method) && (path.equals("invite.html") || path.startsWith("share/"))) {
            send(exchange, 200, "text/html; charset=utf-8",
                    ("<html><body><p>" + (path.startsWith("share/") ? "Shared: " + path.substring(6) : "Invitation")
                            + "</p></body></html>").getBytes("UTF-8"));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    /**
     * Store paths "/files/..." and "/share/..." become absolute URLs of this server.
     */
    private JsonElement absolute(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return element;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive p = element.getAsJsonPrimitive();
            if (p.isString() && (p.getAsString().startsWith("/files/") || p.getAsString().startsWith("/share/"))) {
                return new JsonPrimitive(mBaseUrl + p.getAsString().substring(1));
            }
            return p;
        }
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) {
                array.add(absolute(e));
            }
            return array;
        }
        JsonObject object = new JsonObject();
        for (Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
            object.add(e.getKey(), absolute(e.getValue()));
        }
        return object;
    }

    /**
     * The file the server keeps for a URL it handed out, or null.
     */
    public File fileFor(String url) throws IOException {
        String prefix = mBaseUrl + "files/";
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        String rel = safePath(url.substring(prefix.length()));
        return rel == null ? null : new File(mFilesDir, rel);
    }

    private static String safePath(String rel) throws IOException {
        rel = URLDecoder.decode(rel, "UTF-8");
        if (rel.isEmpty() || rel.contains("..") || rel.startsWith("/")) {
            return null;
        }
        return rel;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new java.util.HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".m4a") || n.endsWith(".aac")) return "audio/mp4";
        if (n.endsWith(".json")) return "application/json";
        if (n.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
