package shopserver;

// Shop server stand-in: serves the app's shop server API from memory, on every host name of
// stubs/server/hosts, HTTP :80 and HTTPS :443 of -Dshop.ip (default 127.0.0.1).
// The HTTPS certificate (SANs: every host name of stubs/server/hosts) was made once with
//   keytool -genkeypair -alias shop -keyalg RSA -keysize 2048 -validity 36500 -dname CN=app.shop.example \
//     -ext SAN=$(grep -v '^#' hosts | awk '{print "dns:"$2}' | paste -sd,) \
//     -keystore keystore.p12 -storetype PKCS12 -storepass changeit
//   keytool -exportcert -alias shop -keystore keystore.p12 -storepass changeit -file shop.cer
//   keytool -importcert -noprompt -alias shop -file shop.cer -keystore truststore.p12 -storetype PKCS12 -storepass changeit

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Shop server stand-in. start() binds once; reset() empties the state and registers the command
 * groups again, so a group may seed its tables from State.seed() and add its State.onPaid hooks
 * in its register().
 */
public class ShopServer {

    private static final Map<String, Command> commands = new HashMap<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static HttpServer http;

    /** Binds HTTP :80 and HTTPS :443 on shop.ip; does nothing when already started. */
    public static synchronized void start() throws IOException {
        if (http != null) {
            return;
        }
        reset();
        String ip = System.getProperty("shop.ip", "127.0.0.1");
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "shop-server");
            thread.setDaemon(true);
            return thread;
        });
        HttpHandler handler = ShopServer::handle;
        HttpServer plain = HttpServer.create(new InetSocketAddress(ip, 80), 50);
        plain.createContext("/", handler);
        plain.setExecutor(executor);
        HttpsServer secure = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
        secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        secure.createContext("/", handler);
        secure.setExecutor(executor);
        plain.start();
        secure.start();
        http = plain;
    }

    /** Empties all tables and uploads, reads shop.json again and registers all command groups. */
    public static void reset() {
        synchronized (State.LOCK) {
            State.clear();
            uploads.clear();
            commands.clear();
            AccountCommands.register(commands);
            CatalogCommands.register(commands);
            CartOrderCommands.register(commands);
            AfterSaleCommands.register(commands);
            MineCommands.register(commands);
            InfoMerchantCommands.register(commands);
        }
    }

    /** Runs the stand-in alone until killed. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("shop server stand-in on " + System.getProperty("shop.ip", "127.0.0.1") + ":80 and :443");
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws IOException {
        // keystore.p12 lies beside the truststore the JVM is given
        File trust = new File(System.getProperty("javax.net.ssl.trustStore", "stubs/server/truststore.p12"));
        File keys = new File(trust.getAbsoluteFile().getParentFile(), "keystore.p12");
        char[] password = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(keys)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            if ("POST".equals(method) && path.endsWith("/fresh/api/service")) {
                send(exchange, 200, "application/json; charset=utf-8", service(body));
            } else if ("POST".equals(method) && path.endsWith("/fresh/api/addimgs")) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                send(exchange, 200, "application/json; charset=utf-8", upload(type, body));
            } else if ("GET".equals(method)) {
                get(exchange, path, exchange.getRequestURI().getRawQuery());
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static byte[] service(byte[] body) {
        JsonObject answer;
        try {
            JsonObject req;
            try {
                req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ShopException("请求格式错误");
            }
            String cmd = State.opt(req, "cmd", "");
            synchronized (State.LOCK) {
                Command command = commands.get(cmd);
                if (command == null) {
                    throw new ShopException("未知命令 " + cmd);
                }
                answer = command.run(req);
            }
            if (answer == null) {
                answer = new JsonObject();
            }
            answer.addProperty("result", 0);
            if (!answer.has("resultNote")) {
                answer.addProperty("resultNote", "成功");
            }
        } catch (ShopException e) {
            answer = new JsonObject();
            answer.addProperty("result", 1);
            answer.addProperty("resultNote", e.getMessage());
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Keeps the "file" parts of a multipart body; answers {"objects":[url,...]}. */
    private static byte[] upload(String contentType, byte[] body) {
        JsonArray urls = new JsonArray();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b >= 0) {
            String boundary = contentType.substring(b + 9).replace("\"", "");
            if (boundary.contains(";")) {
                boundary = boundary.substring(0, boundary.indexOf(';'));
            }
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length + 2; // past the delimiter and CRLF
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headersEnd > 0 && headersEnd < next) {
                    String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                    String name = param(headers, "name");
                    String filename = param(headers, "filename");
                    if ("file".equals(name) && filename != null) {
                        int end = next - 2; // the CRLF before the next delimiter
                        byte[] data = new byte[Math.max(0, end - headersEnd - 4)];
                        System.arraycopy(body, headersEnd + 4, data, 0, data.length);
                        String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : ".jpg";
                        String path = "/fresh/upload/" + State.newId() + ext.toLowerCase();
                        synchronized (State.LOCK) {
                            uploads.put(path, data);
                        }
                        urls.add(State.baseUrl() + path);
                    }
                }
                pos = next;
            }
        }
        JsonObject answer = new JsonObject();
        if (urls.size() == 0) {
            answer.addProperty("result", 1);
            answer.addProperty("resultNote", "没有上传文件");
        } else {
            answer.add("objects", urls);
            answer.addProperty("result", 0);
            answer.addProperty("resultNote", "成功");
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void get(HttpExchange exchange, String path, String query) throws IOException {
        byte[] upload;
        synchronized (State.LOCK) {
            upload = uploads.get(path);
        }
        if (upload != null) {
            send(exchange, 200, contentType(path), upload);
            return;
        }
        if (path.startsWith("/fresh/")) {
            String rest = "/www/" + path.substring("/fresh/".length());
            String[] candidates = query == null
                    ? new String[]{rest, rest + ".html"}
                    : new String[]{rest + "_" + query.replaceAll("[^A-Za-z0-9]", "_") + ".html", rest, rest + ".html"};
            for (String candidate : candidates) {
                if (candidate.contains("..") || candidate.endsWith("/")) {
                    continue;
                }
                URL url = ShopServer.class.getResource(candidate);
                if (url != null && (!"file".equals(url.getProtocol()) || new File(url.getPath()).isFile())) {
                    try (InputStream in = url.openStream()) {
                        send(exchange, 200, contentType(candidate), readAll(in));
                    }
                    return;
                }
            }
        }
        String lower = path.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            send(exchange, 200, "image/png", placeholderPng(path.hashCode()));
            return;
        }
        send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** A 16x16 PNG of one colour. */
    private static byte[] placeholderPng(int seed) {
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + size * 3);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) (0x80 | (seed >> 16));
                raw[row + 2 + x * 3] = (byte) (0x80 | (seed >> 8));
                raw[row + 3 + x * 3] = (byte) (0x80 | seed);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        int length = deflater.deflate(buffer);
        deflater.end();
        byte[] idat = new byte[length];
        System.arraycopy(buffer, 0, idat, 0, length);
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write('P');
        out.write('N');
        out.write('G');
        out.write(0x0D);
        out.write(0x0A);
        out.write(0x1A);
        out.write(0x0A);
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(name, 0, name.length);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    private static String contentType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".html") || lower.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        } else if (lower.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        return "text/html; charset=utf-8";
    }

    private static String param(String headers, String name) {
        String key = " " + name + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            key = ";" + name + "=\"";
            i = headers.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
