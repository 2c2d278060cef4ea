/*
 * Makes a guest account without screens, then, in pre-version mode, runs the yjcode calls (create,
 * query and password change) and their failures. It logs out, logs back in with the code, and
 * finally checks that a uid given to tokenVerify reaches the billing server's order creation when
 * pay runs. Each yjcode call answers under a pair of result codes, one for success and one for
 * failure: 312/313 create, 316 query, 314/315 password, 310/311 login. The code from the first
 * successful create is the one used throughout.
 */
package com.ixraro.newsdk.game.impl;

import static com.ixraro.common.sdk.unity.GameRun.result;
import static com.ixraro.common.sdk.unity.GameRun.server;
import static com.ixraro.common.sdk.unity.GameRun.waitFor;
import static com.ixraro.newsdk.game.AccountRun.*;
import static org.junit.Assert.assertEquals;

import com.ixraro.common.sdk.unity.GameBridge;
import com.ixraro.common.sdk.unity.GameRun;
import com.ixraro.stub.StandInServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Takeover code (yjcode) jobs on a guest account, logout, and tokenVerify's uid in the order that pay creates. */
@RunWith(RobolectricTestRunner.class)
public class TakeoverCodeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        GameRun.stopServer();
    }

    @Test
    public void takeoverCodeLogoutAndTokenVerify() throws Exception {
        GameRun.launch();
        GameRun.init();
        preVersion(false);
        GameBridge.login("guest");
        String guest = cyid(result(300));
        // The guest login runs without screens; the yjcode calls after it run with preVersion on.
        preVersion(true);

        // getYjcode takes the code's password: empty gives its tip locally, one too short the server's 245 tip.
        GameBridge.getYjcode("");
        assertEquals("Please enter a password.", data(result(313)).getString("error"));
        GameBridge.getYjcode("abc");
        // abc reaches the server. Its code 245 comes back in data.code, not as an error string.
        assertEquals(245, data(result(313)).getInt("code"));
        GameBridge.getYjcode("secret1");
        String code = data(result(312)).getString("yjcode");
        // A success answer without its info object fails too.
        server.route("/foreign/V3/yjcode/create", call -> StandInServer.Reply.json("{\"code\":0}"));
        GameBridge.getYjcode("secret1");
        result(313);
        GameBridge.queryYjcode();
        // The failed create left the earlier code in place, so query still returns it.
        assertEquals(code, data(result(316)).getString("yjcode"));
        GameBridge.updateYjcodePassword("");
        assertEquals("Please enter a password.", data(result(315)).getString("error"));
        GameBridge.updateYjcodePassword("secret2");
        result(314);

        // Logout, then the code and its new password log the same account in (310); the old password gets tip 1004.
        GameBridge.logout();
        result(200);
        GameBridge.loginForYjcode(code, "secret1");
        // After the change to secret2, secret1 is the old password.
        assertEquals("Wrong password.", data(result(311)).getString("error"));
        GameBridge.loginForYjcode(code, "secret2");
        JSONObject login = result(310);
        // The yjcode login finds the same guest account that created the code.
        assertEquals(guest, cyid(login));

        // tokenVerify keeps the game's uid, which pay sends as the order's account_id.
        GameBridge.tokenVerify(true, "game-uid-7", data(login).getJSONObject("body").getString("token"));
        GameBridge.pay(new JSONObject().put("goodsId", "1001").put("goodsName", "60 Gems").put("goodsPrice", "0.99")
                .put("goodsNumber", "60").put("goodsType", "0").put("goodsRegisterId", "com.example.game.gems60")
                .put("roleId", "r1").put("roleName", "Ann").put("serverId", "s1").put("serverName", "One").toString());
        waitFor(() -> !server.calls("/billing/cyou/order/serverCreate.json").isEmpty());
        // The order is read as UTF-8 JSON from the request body, not from params, so it is the
        // body's account_id that is checked.
        JSONObject order = new JSONObject(new String(server.calls("/billing/cyou/order/serverCreate.json").get(0).body, "UTF-8"));
        assertEquals("game-uid-7", order.getString("account_id"));
    }
}
