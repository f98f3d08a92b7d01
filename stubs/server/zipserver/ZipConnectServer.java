/*
 * Parses each form-encoded or multipart request into a Req and picks its handler by the last two
 * path segments, as registered through on(). Each handler runs while holding the lock on state,
 * and its result is written as JSON by Gson; a file under /Uploads/ in the temporary upload folder
 * is sent back as raw bytes instead. The constructor loads the seed into State and registers the
 * handlers before start is called. start sets state.baseUrl, which the handlers use to build
 * absolute attachment URLs.
 */
package zipserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the company's ZipConnect API server, which can't be had here: a small working
 * replacement that answers the paths of rest/ApiInterface (form-encoded or multipart POSTs, JSON
 * replies shaped as the app's pojos), computing every reply from its state. The state starts from
 * seed.json beside this file and holds everything the app posts. Uploaded files are kept in a
 * folder and served back by path.
 *
 * Run: java zipserver.ZipConnectServer [port] [seed.json]; the port defaults to the setting
 * ZIPCONNECT_PORT (environment) or 8080, which the app's lbl_api_url names.
 */
public class ZipConnectServer {

    /** One request: its form fields (or multipart text parts) and uploaded files. */
    public static class Req {
        public final Map<String, String> form = new LinkedHashMap<>();
        public final List<Upload> files = new ArrayList<>();

        public String get(String name) {
            String value = form.get(name);
            return value == null ? "" : value;
        }
    }

    public static class Upload {
        public String name, fileName;
        public byte[] data;
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final State state;
    final Map<String, Handler> handlers = new LinkedHashMap<>();
    final File uploadDir;
    HttpServer http;

    public ZipConnectServer(File seed) throws IOException {
        state = new State(GSON.<Map<String, Object>>fromJson(new String(Files.readAllBytes(seed.toPath()),
                StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {
        }.getType()));
        uploadDir = Files.createTempDirectory("zipconnect-uploads").toFile();
        new File(uploadDir, "Uploads").mkdirs();
        Api.register(this);
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Starts listening on the port (0 = any free port) and returns the base URL the app uses. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
        state.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return state.baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    public State state() {
        return state;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            File file = new File(uploadDir, path);
            if (path.startsWith("/Uploads/") && file.isFile()) {
                out = Files.readAllBytes(file.toPath());
                type = "application/octet-stream";
            } else {
                String[] parts = path.split("/");
                String key = parts.length >= 2 ? parts[parts.length - 2] + "/" + parts[parts.length - 1] : path;
                Handler handler = handlers.get(key);
                if (handler == null) {
                    status = 404;
                    out = ("{\"ResponseCode\":\"0\",\"ResponseMsg\":\"Unknown path " + path + "\"}").getBytes(StandardCharsets.UTF_8);
                } else {
                    Req req = parse(ex);
                    Object reply;
                    synchronized (state) {
                        reply = handler.handle(req);
                    }
                    out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(Api.reply("0", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Keeps an uploaded file and returns its path relative to the base URL's site root. */
    public String keep(Upload upload) throws IOException {
        String name = UUID.randomUUID() + "_" + new File(upload.fileName == null ? "file" : upload.fileName).getName();
        Files.write(new File(uploadDir, "Uploads/" + name).toPath(), upload.data);
        return "Uploads/" + name;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, req);
        byte[] body = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) {
            multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), req);
        } else {
            form(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void form(String text, Req req) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            req.form.put(key, value);
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = header(head, "name=\"");
            String fileName = header(head, "filename=\"");
            if (fileName == null) {
                req.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                Upload upload = new Upload();
                upload.name = name;
                upload.fileName = fileName;
                upload.data = content.getBytes(StandardCharsets.ISO_8859_1);
                req.files.add(upload);
            }
        }
    }

    private static String header(String head, String key) {
        int at = head.indexOf(key);
        if (at < 0) return null;
        return head.substring(at + key.length(), head.indexOf('"', at + key.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        String env = System.getenv("ZIPCONNECT_PORT");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : env != null ? Integer.parseInt(env) : 8080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        ZipConnectServer server = new ZipConnectServer(seed);
        System.out.println("ZipConnect server replacement on " + server.start(port));
    }
}
