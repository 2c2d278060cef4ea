/*
 * Checks the goods list, the Play prices of the goods and the server list as a game asks for them,
 * each first succeeding and then failing. Successful answers are compared with JSON fixture files
 * read from the working directory. Failures are made by rerouting a server path to a 500 or by
 * replacing the server list through BillingHost. Results are read in order with result, so the
 * codes must arrive as 800, 801, 8011, 1101, 1102.
 */
package com.ixraro.common.sdk.impl;

import static com.ixraro.common.sdk.unity.GameRun.init;
import static com.ixraro.common.sdk.unity.GameRun.launch;
import static com.ixraro.common.sdk.unity.GameRun.result;
import static com.ixraro.common.sdk.unity.GameRun.server;
import static org.junit.Assert.assertEquals;

import com.ixraro.common.sdk.unity.GameBridge;
import com.ixraro.common.sdk.unity.GameRun;
import com.ixraro.stub.BillingHost;
import com.ixraro.stub.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The goods list, the Play prices of the goods and the server list, as a game asks for them after
 * init and tokenVerify. (One test: the SDK keeps its state in statics.)
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsAndHostTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        GameRun.stopServer();
    }

    @Test
    public void goodsLocalPricesAndServerList() throws Exception {
        launch();
        init();
        GameBridge.tokenVerify(true, "u1", "token-u1");

        // goodsList: the server's goods, or 801 when the server fails.
        GameBridge.goodsList();
        JSONArray goods = result(800).getJSONObject("data").getJSONArray("goodlist");
        // Both sides are parsed and then serialized again, so the element order and values of the
        // answer must match the fixture file.
        assertEquals(new JSONArray(Files.readString(Path.of("stubs/server/data/goods.json"))).toString(), goods.toString());
        // The route replaces the goods path for the rest of the test, so any later goods call
        // fails the same way.
        server.route("/billing/cyou/goods/goodslist.json", call -> StandInServer.Reply.status(500, "down"));
        GameBridge.goodsList();
        result(801);

        // goodsLocalList: Play Billing can't connect here (no Play Store), so no Play prices.
        GameBridge.goodsLocalList();
        // 8011 is the answer when Play Billing can't connect.
        result(8011);

        // getHost: the server list as the server sent it; a status other than 1 or -1 is a failure.
        GameBridge.getHost();
        JSONObject hosts = result(1101).getJSONObject("data");
        // The hosts data must match the fixture file exactly after parsing, so the SDK passes the
        // server's list on unchanged.
        assertEquals(new JSONObject(Files.readString(Path.of("stubs/server/data/serverlist.json"))).toString(), hosts.toString());
        // A status of 0 is neither 1 nor -1, so the next getHost fails with 1102.
        BillingHost.serverList(new JSONObject().put("status", 0));
        GameBridge.getHost();
        result(1102);
    }
}
