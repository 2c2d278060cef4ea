/*
 * Stand-in (stubs/) for the analytics (MBI) host's paths (see the protocol notes), served by StandInServer.
 * The reports are GETs whose answer body is not read: each gets 200 and is kept in the server's calls.
 * POST /SDKServer takes a multipart/form-data body, stores each uploaded zip and answers
 * {"success":true} once it has stored them; logLines reads the stored zips' log lines back.
 */
package com.ixraro.stub;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public final class AnalyticsHost {

    /** The zips each server has stored, oldest first. */
    private static final Map<StandInServer, List<byte[]>> ZIPS = Collections.synchronizedMap(new WeakHashMap<>());

    private AnalyticsHost() {
    }

    static void install(StandInServer server) {
        List<byte[]> zips = Collections.synchronizedList(new ArrayList<>());
        ZIPS.put(server, zips);
        for (String path : new String[] {"/httpsdk/sdkstart.html", "/httpsdk/gameevent.html", "/httpsdk/uniqueid.html",
                "/httpsdk/sdk_event.html", "/httpsdk/sdk_ad_feedback.html"}) {
            server.route(path, call -> StandInServer.Reply.status(200, "ok"));
        }
        server.route("/SDKServer", call -> {
            List<byte[]> files = fileParts(call);
            zips.addAll(files);
            return StandInServer.Reply.json(new JSONObject().put("success", !files.isEmpty()).toString());
        });
    }

    /** The lines of the log files inside every zip this server has stored, in upload order. */
    public static List<String> logLines(StandInServer server) throws IOException {
        List<String> lines = new ArrayList<>();
        for (byte[] zip : new ArrayList<>(ZIPS.get(server))) {
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
                while (in.getNextEntry() != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    for (String line; (line = reader.readLine()) != null; ) {
                        lines.add(line);
                    }
                }
            }
        }
        return lines;
    }

    /** The contents of the body's parts that carry a filename. */
    private static List<byte[]> fileParts(StandInServer.Call call) {
        List<byte[]> files = new ArrayList<>();
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return files;
        }
        String delimiter = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so the zip bytes come back unchanged.
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("filename=")) {
                continue;
            }
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            files.add(content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return files;
    }
}
