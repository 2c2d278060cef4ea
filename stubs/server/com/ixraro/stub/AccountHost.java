/*
 * Stand-in (stubs/) for the account host's paths (see the protocol notes), served by StandInServer.
 * Accounts live in memory and are cleared each time a server is started (install). Every call is
 * checked for GameHttp's sign: full md5 hex of the params but "sign", sorted by key, joined
 * "k=v&k=v", with the salt appended.
 *
 * Answers: {"code": 0, "msg", "info"} on success; otherwise one of these codes, for which the SDK
 * shows the string cy_string_tip_<code>:
 *   1001 sign error; 1002 a needed param is missing or unknown; 1003 no such account, email,
 *   code or binding; 1004 wrong password; 1005 wrong verify code; 1006 already registered or bound;
 *   245 takeover password format (6 to 18 characters), which the SDK maps to its own string.
 *
 * Hooks for tests: emailCode(email) reads the last code /foreign/email/send issued for an address
 * (each is also printed to System.out); loginTypes(...) sets what get/loginType answers.
 */
package com.ixraro.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public final class AccountHost {

    private static final String SALT = "YOUR_SIGN_SALT";
    /** Third-party type numbers the SDK sends, by the names get/bindInfo answers with. */
    private static final Map<String, String> TYPES = Map.of("5", "facebook", "6", "google", "11", "twitter");

    /** One account; binds maps a third-party name to {openid, nick, email}. */
    private static final class Account {
        final String cyid;
        String email;
        String password;
        String yjcode;
        String yjPassword;
        final Map<String, String[]> binds = new HashMap<>();

        Account(String cyid) {
            this.cyid = cyid;
        }
    }

    private static final Random random = new Random();
    private static final Map<String, Account> byCyid = new HashMap<>();
    private static final Map<String, Account> byDevice = new HashMap<>();
    private static final Map<String, Account> byEmail = new HashMap<>();
    private static final Map<String, Account> byOpenid = new HashMap<>();
    private static final Map<String, Account> byYjcode = new HashMap<>();
    private static final Map<String, String> emailCodes = new HashMap<>();
    private static String verticalTypes;
    private static String horizontalTypes;
    private static int nextCyid;

    private AccountHost() {
    }

    static synchronized void install(StandInServer server) {
        byCyid.clear();
        byDevice.clear();
        byEmail.clear();
        byOpenid.clear();
        byYjcode.clear();
        emailCodes.clear();
        verticalTypes = "google,facebook,twitter";
        horizontalTypes = "guest,jianguo,yjcode";
        nextCyid = 10000001;
        String[] paths = {"/foreign/V3/get/loginType", "/foreign/email/send", "/foreign/V3/login/guest",
                "/foreign/V3/yjcode/loginguest", "/foreign/V3/login/email", "/foreign/V3/register/email",
                "/foreign/V3/switch/email", "/foreign/V3/update/emailpwdNobinding", "/foreign/V3/login/openid",
                "/foreign/V3/switch/openid", "/foreign/V3/bind/openid", "/foreign/V3/get/bindInfo",
                "/foreign/V3/yjcode/create", "/foreign/V3/yjcode/login", "/foreign/V3/yjcode/updatepwd",
                "/foreign/V3/yjcode/findbycyid"};
        for (String path : paths) {
            server.route(path, AccountHost::answer);
        }
    }

    /** The last code /foreign/email/send issued for this address, or null. */
    public static synchronized String emailCode(String email) {
        return emailCodes.get(email);
    }

    /** What get/loginType answers, as comma-joined type names: vInfo (vertical) and info (horizontal). */
    public static synchronized void loginTypes(String vertical, String horizontal) {
        verticalTypes = vertical;
        horizontalTypes = horizontal;
    }

    private static synchronized StandInServer.Reply answer(StandInServer.Call call) throws JSONException {
        Map<String, String> p = call.params;
        if (!signed(p)) {
            return fail(1001, "sign error");
        }
        switch (call.path.substring("/foreign/".length())) {
            case "V3/get/loginType":
                return StandInServer.Reply.json(new JSONObject().put("code", 0).put("msg", "ok")
                        .put("vInfo", new JSONArray(verticalTypes.split(",")))
                        .put("info", new JSONArray(horizontalTypes.split(","))).toString());
            case "email/send":
                return sendEmailCode(p.get("email"), p.get("sendtype"));
            case "V3/login/guest":
            case "V3/yjcode/loginguest": {
                String device = p.get("device");
                if (empty(device)) {
                    return fail(1002, "device missing");
                }
                Account account = byDevice.get(device);
                if (account == null) {
                    account = newAccount();
                    byDevice.put(device, account);
                }
                return login(account);
            }
            case "V3/login/email":
            case "V3/switch/email":
                return emailLogin(p.get("email"), p.get("password"), p.get("cyid"));
            case "V3/register/email":
                return register(p.get("email"), p.get("verifycode"), p.get("password"), p.get("cyid"));
            case "V3/update/emailpwdNobinding": {
                Account account = byEmail.get(p.get("email"));
                if (account == null) {
                    return fail(1003, "email not registered");
                }
                if (!useCode(p.get("email"), p.get("verifycode"))) {
                    return fail(1005, "wrong verify code");
                }
                account.password = p.get("newPassword");
                return ok(null);
            }
            case "V3/login/openid":
            case "V3/switch/openid": {
                String type = TYPES.get(p.get("type"));
                if (type == null || empty(p.get("openid"))) {
                    return fail(1002, "type or openid missing");
                }
                Account account = byOpenid.get(type + ":" + p.get("openid"));
                if (account == null) {
                    account = newAccount();
                    bind(account, type, p);
                }
                return login(account);
            }
            case "V3/bind/openid":
                return bindOpenid(p);
            case "V3/get/bindInfo": {
                Account account = byCyid.get(p.get("cyid"));
                if (account == null) {
                    return fail(1003, "no such account");
                }
                JSONObject info = new JSONObject().put("email", account.email == null ? "" : account.email);
                for (String type : new String[]{"google", "twitter", "facebook", "apple"}) {
                    String[] b = account.binds.getOrDefault(type, new String[]{"", "", ""});
                    info.put(type, b[1]).put(type + "Id", b[0]).put(type + "Email", b[2]);
                }
                return ok(info.put("gamecenter", "").put("gamecenterId", ""));
            }
            case "V3/yjcode/create":
            case "V3/yjcode/updatepwd":
                return setYjcode(call.path.endsWith("create"), p.get("cyid"), p.get("password"));
            case "V3/yjcode/login": {
                Account account = byYjcode.get(p.get("yjcode"));
                if (account == null) {
                    return fail(1003, "no such code");
                }
                if (!account.yjPassword.equals(p.get("password"))) {
                    return fail(1004, "wrong password");
                }
                return login(account);
            }
            default: { // V3/yjcode/findbycyid
                Account account = byCyid.get(p.get("cyid"));
                if (account == null || account.yjcode == null) {
                    return fail(1003, "no code for this account");
                }
                return ok(new JSONObject().put("yjcode", account.yjcode));
            }
        }
    }

    private static StandInServer.Reply sendEmailCode(String email, String sendType) throws JSONException {
        if (empty(email) || !email.contains("@") || !("3".equals(sendType) || "4".equals(sendType))) {
            return fail(1002, "email or sendtype missing");
        }
        if ("3".equals(sendType) && byEmail.containsKey(email)) {
            return fail(1006, "email already registered");
        }
        if ("4".equals(sendType) && !byEmail.containsKey(email)) {
            return fail(1003, "email not registered");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        emailCodes.put(email, code);
        System.out.println("stand-in account host: email code for " + email + " is " + code);
        return ok(null);
    }

    /** Login or switch by email; with a cyid, binds that email (checked by its password) to the cyid's account. */
    private static StandInServer.Reply emailLogin(String email, String password, String cyid) throws JSONException {
        Account account = byEmail.get(email);
        if (account == null) {
            return fail(1003, "email not registered");
        }
        if (!account.password.equals(password)) {
            return fail(1004, "wrong password");
        }
        if (empty(cyid)) {
            return login(account);
        }
        Account target = byCyid.get(cyid);
        if (target == null) {
            return fail(1003, "no such account");
        }
        if (target != account) {
            if (target.email != null) {
                return fail(1006, "account already has an email");
            }
            account.email = null;
            target.email = email;
            target.password = password;
            byEmail.put(email, target);
        }
        return login(target);
    }

    /** Registers an email account, or with a cyid adds the email to that account. */
    private static StandInServer.Reply register(String email, String verifyCode, String password, String cyid) throws JSONException {
        if (empty(email) || empty(password)) {
            return fail(1002, "email or password missing");
        }
        if (byEmail.containsKey(email)) {
            return fail(1006, "email already registered");
        }
        Account account = null;
        if (!empty(cyid)) {
            account = byCyid.get(cyid);
            if (account == null) {
                return fail(1003, "no such account");
            }
            if (account.email != null) {
                return fail(1006, "account already has an email");
            }
        }
        if (!useCode(email, verifyCode)) {
            return fail(1005, "wrong verify code");
        }
        if (account == null) {
            account = newAccount();
        }
        account.email = email;
        account.password = password;
        byEmail.put(email, account);
        return login(account);
    }

    private static StandInServer.Reply bindOpenid(Map<String, String> p) throws JSONException {
        String type = TYPES.get(p.get("type"));
        if (type == null || empty(p.get("openid"))) {
            return fail(1002, "type or openid missing");
        }
        Account account = byCyid.get(p.get("cyid"));
        if (account == null) {
            return fail(1003, "no such account");
        }
        Account owner = byOpenid.get(type + ":" + p.get("openid"));
        if ((owner != null && owner != account) || (owner == null && account.binds.containsKey(type))) {
            return fail(1006, "already bound");
        }
        bind(account, type, p);
        return ok(new JSONObject().put("nick", p.getOrDefault("nick", "")).put("openId", p.get("openid")));
    }

    /** Takeover code: create gives the account a code (kept if it has one) and sets its password; updatepwd only sets it. */
    private static StandInServer.Reply setYjcode(boolean create, String cyid, String password) throws JSONException {
        Account account = byCyid.get(cyid);
        if (account == null || (!create && account.yjcode == null)) {
            return fail(1003, account == null ? "no such account" : "no code for this account");
        }
        if (password == null || password.length() < 6 || password.length() > 18) {
            return fail(245, "password format");
        }
        if (account.yjcode == null) {
            do {
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 10; i++) {
                    code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
                }
                account.yjcode = code.toString();
            } while (byYjcode.containsKey(account.yjcode));
            byYjcode.put(account.yjcode, account);
        }
        account.yjPassword = password;
        return ok(create ? new JSONObject().put("yjcode", account.yjcode) : null);
    }

    private static void bind(Account account, String type, Map<String, String> p) {
        account.binds.put(type, new String[]{p.get("openid"), p.getOrDefault("nick", ""), p.getOrDefault("openemail", "")});
        byOpenid.put(type + ":" + p.get("openid"), account);
    }

    private static boolean useCode(String email, String code) {
        return code != null && code.equals(emailCodes.get(email)) && emailCodes.remove(email) != null;
    }

    private static Account newAccount() {
        Account account = new Account(String.valueOf(nextCyid++));
        byCyid.put(account.cyid, account);
        return account;
    }

    /** A login answer with a fresh session id. */
    private static StandInServer.Reply login(Account account) throws JSONException {
        return ok(new JSONObject().put("cyid", account.cyid).put("cysid", Long.toHexString(random.nextLong())));
    }

    private static StandInServer.Reply ok(JSONObject info) throws JSONException {
        JSONObject answer = new JSONObject().put("code", 0).put("msg", "ok");
        return StandInServer.Reply.json((info == null ? answer : answer.put("info", info)).toString());
    }

    private static StandInServer.Reply fail(int code, String msg) throws JSONException {
        return StandInServer.Reply.json(new JSONObject().put("code", code).put("msg", msg).toString());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * GameHttp's sign. The interceptor puts ip and device even when null (signed as "null", sent
     * as ""), so an empty ip or device is also tried as "null".
     */
    private static boolean signed(Map<String, String> params) {
        Map<String, String> sorted = new TreeMap<>(params);
        String sign = sorted.remove("sign");
        if (sign == null) {
            return false;
        }
        if (sign.equals(sign24(sorted))) {
            return true;
        }
        sorted.replaceAll((k, v) -> v.isEmpty() && (k.equals("ip") || k.equals("device")) ? "null" : v);
        return sign.equals(sign24(sorted));
    }

    private static String sign24(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        if (!sorted.isEmpty()) {
            for (Map.Entry<String, String> e : sorted.entrySet()) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            text.append(SALT);
        }
        return md5(text.toString());
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
