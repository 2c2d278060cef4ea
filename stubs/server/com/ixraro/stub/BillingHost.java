/*
 * Stand-in (stubs/) for the billing host's paths (the protocol notes, billing
 * host), served by StandInServer.
 *
 * Every call must carry SignInterceptor's sign: characters 8 to 24 of the md5 hex of
 * appKey + appSecret + P, where P is the GET params "k=v&k=v" in their order or the POST body.
 * The secret is looked up by the app_key header: install reads appKey/appSecret from the SDK's
 * own config, src/main/assets/CYPlatform.json (when present). A call with a wrong sign or unknown
 * app key gets status 403.
 *
 * Answers come from data files read at install from stubs/server/data/ (relative to the working
 * directory, which must be the repo root): version.json, serverlist.json, goods.json; the static
 * setters below replace or patch them. Orders and purchases marked paid live in memory; every
 * start of a server (install) begins again from the files with no orders.
 * verifyForGoogle answers "success" only for a purchase that a test marked paid (markPaid).
 */
package com.ixraro.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class BillingHost {

    private static final Path DATA = Path.of("stubs/server/data");
    private static final Path PLATFORM_CONFIG = Path.of("src/main/assets/CYPlatform.json");

    private static final Map<String, String> secrets = new HashMap<>();
    private static final Map<String, JSONObject> orders = new HashMap<>();
    private static final Set<String> paid = new HashSet<>();
    private static JSONObject version;
    private static JSONObject serverList;
    private static JSONArray goods;
    private static int nextOrder;

    private BillingHost() {
    }

    static synchronized void install(StandInServer server) throws IOException {
        secrets.clear();
        orders.clear();
        paid.clear();
        nextOrder = 1;
        try {
            version = new JSONObject(Files.readString(DATA.resolve("version.json")));
            serverList = new JSONObject(Files.readString(DATA.resolve("serverlist.json")));
            goods = new JSONArray(Files.readString(DATA.resolve("goods.json")));
            if (Files.exists(PLATFORM_CONFIG)) {
                JSONObject platform = new JSONObject(Files.readString(PLATFORM_CONFIG));
                secrets.put(platform.optString("appKey"), platform.optString("appSecret"));
            }
        } catch (JSONException e) {
            throw new IOException("a data file is not JSON: " + e.getMessage(), e);
        }
        // The caller's own address.
        route(server, "/billing/cyou/sys/ip.json",
                call -> StandInServer.Reply.json(new JSONObject().put("ip", call.remoteAddress).toString()));
        route(server, "/billing/cyou/version/getNewVersion.json", BillingHost::newVersion);
        route(server, "/billing/cyou/serverlist/query.json", call -> StandInServer.Reply.json(serverList.toString()));
        route(server, "/billing/cyou/goods/goodslist.json", call -> StandInServer.Reply.json(goods.toString()));
        route(server, "/billing/cyou/order/serverCreate.json", BillingHost::createOrder);
        route(server, "/billing/cyou/order/verifyForGoogle.json", BillingHost::verifyForGoogle);
    }

    /** Puts each top-level key of patch into the getNewVersion answer; its key_values entries replace those with the same key. */
    public static synchronized void patchVersion(JSONObject patch) throws JSONException {
        for (Iterator<String> keys = patch.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("key_values")) {
                version.put(key, patch.get(key));
                continue;
            }
            JSONArray entries = version.optJSONArray("key_values");
            if (entries == null) {
                version.put("key_values", entries = new JSONArray());
            }
            JSONArray added = patch.getJSONArray(key);
            for (int i = 0; i < added.length(); i++) {
                JSONObject entry = added.getJSONObject(i);
                int at = 0;
                while (at < entries.length() && !entries.getJSONObject(at).optString("key").equals(entry.optString("key"))) {
                    at++;
                }
                entries.put(at, entry);
            }
        }
    }

    /** Replaces what serverlist/query.json answers. */
    public static synchronized void serverList(JSONObject answer) {
        serverList = answer;
    }

    /** The body serverCreate.json was sent for this order id, or null. */
    public static synchronized JSONObject order(String orderId) {
        return orders.get(orderId);
    }

    /** Marks a purchase paid, by its purchaseToken or an order id in it (orderId, obfuscatedAccountId). */
    public static synchronized void markPaid(String purchaseTokenOrOrderId) {
        paid.add(purchaseTokenOrOrderId);
    }

    private static void route(StandInServer server, String path, StandInServer.Handler handler) {
        server.route(path, call -> {
            synchronized (BillingHost.class) {
                return signed(call) ? handler.handle(call) : StandInServer.Reply.status(403, "sign error");
            }
        });
    }

    private static boolean signed(StandInServer.Call call) {
        String appKey = call.header("app_key");
        String secret = secrets.get(appKey);
        String sign = call.header("sign");
        if (secret == null || sign == null) {
            return false;
        }
        StringBuilder signed = new StringBuilder(appKey + secret);
        if ("POST".equals(call.method)) {
            signed.append(call.bodyText());
        } else {
            for (Map.Entry<String, String> e : call.params.entrySet()) {
                signed.append(signed.length() == appKey.length() + secret.length() ? "" : "&")
                        .append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sign.equals(AccountHost.md5(signed.toString()).substring(8, 24));
    }

    /** The stored answer, with only the key_values asked for, and update_level 0 for a client already at app_new_version. */
    private static StandInServer.Reply newVersion(StandInServer.Call call) throws JSONException {
        JSONObject answer = new JSONObject(version.toString());
        String keys = call.param("keys");
        JSONArray entries = answer.optJSONArray("key_values");
        JSONArray asked = new JSONArray();
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (keys == null || Arrays.asList(keys.split(",")).contains(entry.optString("key"))) {
                asked.put(new JSONObject().put("key", entry.optString("key")).put("value", entry.optString("value")));
            }
        }
        answer.put("key_values", asked);
        if (compareVersions(call.param("app_version"), answer.optString("app_new_version")) >= 0) {
            answer.put("update_level", 0);
        }
        return StandInServer.Reply.json(answer.toString());
    }

    /** Compares dotted versions number by number; a missing version is older than any. */
    private static int compareVersions(String a, String b) {
        if (a == null || a.isEmpty()) {
            return -1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = number(x, i) - number(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Issues and keeps an order for goods in the list (by goods_register_id). */
    private static StandInServer.Reply createOrder(StandInServer.Call call) throws JSONException {
        JSONObject body = new JSONObject(call.bodyText());
        boolean known = false;
        for (int i = 0; i < goods.length(); i++) {
            known |= goods.getJSONObject(i).optString("goods_register_id").equals(body.optString("goods_register_id"));
        }
        if (!known) {
            return StandInServer.Reply.json(new JSONObject().put("message", "no such goods").toString());
        }
        String orderId = String.format("SO%08d", nextOrder++);
        orders.put(orderId, body);
        return StandInServer.Reply.json(new JSONObject().put("order_id", orderId).put("message", "success").toString());
    }

    /** "success" only when the purchase in the receipt (Base64 of {data, sign}) was marked paid. */
    private static StandInServer.Reply verifyForGoogle(StandInServer.Call call) throws JSONException {
        String message;
        try {
            String receipt = new JSONObject(call.bodyText()).getString("receipt");
            JSONObject data = new JSONObject(new JSONObject(
                    new String(Base64.getDecoder().decode(receipt), StandardCharsets.UTF_8)).getString("data"));
            boolean isPaid = false;
            for (String key : new String[]{"purchaseToken", "orderId", "obfuscatedAccountId"}) {
                isPaid |= paid.contains(data.optString(key, null));
            }
            message = isPaid ? "success" : "unpaid";
        } catch (Exception e) {
            message = "bad receipt";
        }
        return StandInServer.Reply.json(new JSONObject().put("message", message).toString());
    }
}
