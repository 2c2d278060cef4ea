/*
 * Stand-in server (stubs/): the billing, account and analytics servers that the SDK talks to
 * can't be had here, so this small HTTP server answers their paths on this machine (loopback).
 * Each host's paths live in their own class (BillingHost, AccountHost, AnalyticsHost); every
 * answer is computed from what the call sent and what the server has stored. Every call is kept,
 * so tests and the example can read what reached the server.
 */
package com.ixraro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {

    /** One request as it reached the server. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String remoteAddress;
        public final com.sun.net.httpserver.Headers headers;
        public final byte[] body;
        /** Query parameters, and for a form body its parameters too, in their order. */
        public final Map<String, String> params = new LinkedHashMap<>();

        Call(HttpExchange exchange, byte[] body) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
            this.headers = exchange.getRequestHeaders();
            this.body = body;
            parse(exchange.getRequestURI().getRawQuery(), true);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                // The SDK's form bodies are not URL-encoded.
                parse(bodyText(), false);
            }
        }

        private void parse(String text, boolean decode) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(key, decode ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** The answer to one call. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json;charset=utf-8", json);
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain;charset=utf-8", text);
        }
    }

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** The port that the shipped src/main/assets/CYPlatform.json points the SDK at ("serverUrl"). */
    public static final int PORT = configuredPort();

    private static int configuredPort() {
        try {
            String config = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/CYPlatform.json")),
                    StandardCharsets.UTF_8);
            return java.net.URI.create(new org.json.JSONObject(config).getString("serverUrl")).getPort();
        } catch (Exception e) {
            throw new IllegalStateException("no serverUrl in src/main/assets/CYPlatform.json", e);
        }
    }

    /** Starts a server with every host's paths, where the shipped settings point the SDK. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        BillingHost.install(s);
        AccountHost.install(s);
        AnalyticsHost.install(s);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The calls that reached a path, oldest first. */
    public List<Call> calls(String path) {
        List<Call> result = new ArrayList<>();
        for (Call call : calls) {
            if (call.path.equals(path)) {
                result.add(call);
            }
        }
        return result;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange, readAll(exchange.getRequestBody()));
            calls.add(call);
            Handler handler = routes.get(call.path);
            reply = handler == null ? Reply.status(404, "no such path: " + call.path) : handler.handle(call);
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
