/*
 * Each accepted socket is served on its own pool thread by serve(), which reads requests one after
 * another on the same connection. For each request it parses the request line, headers, query,
 * body and form or multipart fields into a Request, asks the Backend for a Response and writes
 * that back with a Content-Length. A websocket upgrade hands the socket to the frame loop, which
 * keeps it until the connection closes. Sockets in use are kept in a shared set, so stop() can
 * close them.
 */
package com.obrevio.hmapp.stub.server;

/*
 * Stand-in for the app's servers, which cannot be reached here: the API hosts on ports 6001-6015
 * (main app, farmer circle, salesman, field log, crop check, inventory module), the image and file
 * hosts, and the single-sign-on websocket (ws://...:9684/SSO). One plain HTTP/1.1 server on a
 * loopback port answers all of them; the app is pointed at it by the system property
 * "hmapp.server" (sdklibrary.http.ServerAddress.rewrite keeps path and query and replaces scheme,
 * host and port). The rules that answer each path are in Backend; the encodings in Envelope.
 *
 * Start in-process: StubServer s = StubServer.start(0); s.url() -> "http://127.0.0.1:<port>"; s.stop().
 * Standalone: java com.obrevio.hmapp.stub.server.StubServer [port]  (prints the URL, runs until killed).
 */

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One HTTP request as the backend sees it. */
    public static class Request {
        public String method, path, contentType = "", remoteIp, body = "";
        public final Map<String, String> headers = new LinkedHashMap<String, String>();
        /** Query and form fields (multipart text parts too), in the order sent. */
        public final Map<String, String> fields = new LinkedHashMap<String, String>();
        /** Uploaded files of a multipart body: "field/file name" -> bytes. */
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    }

    /** One answer. */
    public static class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response text(String type, String text) {
            return new Response(200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One open websocket. */
    public static class WsSession {
        private final OutputStream out;
        public String phone, device;

        WsSession(OutputStream out) {
            this.out = out;
        }

        public synchronized void send(String text) throws IOException {
            writeFrame(out, 0x1, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Backend backend;
    private volatile boolean running = true;
    private final java.util.Set<Socket> open = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private StubServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        backend = new Backend(url());
        pool.execute(new Runnable() {
            public void run() {
                acceptLoop();
            }
        });
    }

    /** Starts the stand-in on a loopback port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The base URL to put in the system property "hmapp.server". */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public Backend backend() {
        return backend;
    }

    public void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("stand-in server at " + server.url());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket s = socket.accept();
                try {
                    pool.execute(new Runnable() {
                        public void run() {
                            serve(s);
                        }
                    });
                } catch (java.util.concurrent.RejectedExecutionException stopped) {
                    s.close(); // accepted while stop() shut the pool down
                    return;
                }
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void serve(Socket s) {
        open.add(s);
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) return;
                String[] parts = line.split(" ");
                Request r = new Request();
                r.method = parts[0];
                r.remoteIp = s.getInetAddress().getHostAddress();
                String target = parts.length > 1 ? parts[1] : "/";
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
                int q = target.indexOf('?');
                r.path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), "UTF-8");
                if (q >= 0) parseForm(target.substring(q + 1), r.fields);
                if ("websocket".equalsIgnoreCase(r.headers.get("upgrade"))) {
                    websocket(r, in, out);
                    return;
                }
                byte[] body = readBody(in, r.headers);
                r.contentType = r.headers.containsKey("content-type") ? r.headers.get("content-type") : "";
                Response answer;
                try {
                    readFields(r, body);
                    answer = backend.handle(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    answer = new Response(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
                // Unlike HTTP/1.1's rule for HTTP/1.0 clients, the version on the request line is
                // never read, so a connection stays open unless the client sends "Connection:
                // close".
                boolean close = "close".equalsIgnoreCase(r.headers.get("connection"));
                String head = "HTTP/1.1 " + answer.status + (answer.status == 200 ? " OK" : " Error") + "\r\n"
                        + "Content-Type: " + answer.type + "\r\nContent-Length: " + answer.body.length + "\r\n"
                        + (close ? "Connection: close\r\n" : "") + "\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                out.write(answer.body);
                out.flush();
                if (close) return;
            }
        } catch (IOException ignored) {
        } finally {
            open.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void readFields(Request r, byte[] body) throws IOException {
        String type = r.contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            multipart(r, body, r.contentType.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            return;
        }
        r.body = new String(body, StandardCharsets.UTF_8);
        if (type.contains("x-www-form-urlencoded") || (!type.contains("json") && r.body.contains("=") && !r.body.trim().startsWith("{"))) {
            parseForm(r.body, r.fields);
        }
    }

    public static void parseForm(String text, Map<String, String> into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            String k = URLDecoder.decode(e < 0 ? pair : pair.substring(0, e), "UTF-8");
            into.put(k, e < 0 ? "" : URLDecoder.decode(pair.substring(e + 1), "UTF-8"));
        }
    }

    private static void multipart(Request r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String field = name.find() ? name.group(1) : "";
            if (file.find()) {
                r.files.put(field + "/" + (file.group(1).isEmpty() ? "file" : file.group(1)), bytes);
            } else {
                r.fields.put(field, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                buf.write(readN(in, n));
                readLine(in);
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
        } else if (headers.containsKey("content-length")) {
            buf.write(readN(in, Integer.parseInt(headers.get("content-length"))));
        }
        return buf.toByteArray();
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int off = 0, k; off < n; off += k) {
            if ((k = in.read(b, off, n - off)) < 0) throw new IOException("body cut short");
        }
        return b;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return line.size() == 0 ? null : line.toString("UTF-8");
            if (c != '\r') line.write(c);
        }
        return line.toString("UTF-8");
    }

    // ---- websocket (RFC 6455: handshake, text, ping/pong, close) ----

    private void websocket(Request r, InputStream in, OutputStream out) throws IOException {
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                    (r.headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        WsSession session = new WsSession(out);
        backend.wsOpen(session);
        try {
            while (true) {
                int b0 = in.read(), b1 = in.read();
                if (b0 < 0 || b1 < 0) return;
                long len = b1 & 0x7f;
                if (len == 126) len = ((in.read() & 0xff) << 8) | (in.read() & 0xff);
                else if (len == 127) len = java.nio.ByteBuffer.wrap(readN(in, 8)).getLong();
                // Unlike RFC 6455, which has a server fail the connection when a client frame is
                // unmasked, unmasked frames are accepted as they are.
                byte[] mask = (b1 & 0x80) != 0 ? readN(in, 4) : null;
                byte[] data = readN(in, (int) len);
                if (mask != null) for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                // The FIN bit is never read, so a fragmented text message reaches the backend as
                // its first frame alone. Continuation (0x0) and binary (0x2) frames are dropped,
                // whereas RFC 6455 joins fragments into one message.
                int opcode = b0 & 0x0f;
                if (opcode == 0x8) {
                    synchronized (session) {
                        writeFrame(out, 0x8, data);
                    }
                    return;
                } else if (opcode == 0x9) {
                    synchronized (session) {
                        writeFrame(out, 0xA, data);
                    }
                } else if (opcode == 0x1) {
                    backend.wsMessage(session, new String(data, StandardCharsets.UTF_8));
                }
            }
        } finally {
            backend.wsClosed(session);
        }
    }

    static void writeFrame(OutputStream out, int opcode, byte[] data) throws IOException {
        out.write(0x80 | opcode);
        if (data.length < 126) {
            out.write(data.length);
        } else if (data.length < 65536) {
            out.write(126);
            out.write(data.length >> 8);
            out.write(data.length & 0xff);
        } else {
            out.write(127);
            out.write(java.nio.ByteBuffer.allocate(8).putLong(data.length).array());
        }
        out.write(data);
        out.flush();
    }
}
