package com.ixraro.common.sdk.plugin.google.pay;

import static com.ixraro.common.sdk.unity.GameRun.init;
import static com.ixraro.common.sdk.unity.GameRun.launch;
import static com.ixraro.common.sdk.unity.GameRun.result;
import static com.ixraro.common.sdk.unity.GameRun.server;
import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ixraro.common.sdk.unity.GameBridge;
import com.ixraro.common.sdk.unity.GameRun;
import com.ixraro.stub.BillingHost;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * pay as a game calls it, after init and tokenVerify. No Play Store answers here: Play Billing
 * reports the billing service unavailable, so the pay takes the code's failure path. The purchase a
 * player would make is then handed to the code's own purchase listener, and the stand-in server
 * decides whether it was paid. (One test: the SDK keeps its state in statics.)
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    private static final String CREATE = "/billing/cyou/order/serverCreate.json";
    private static final String VERIFY = "/billing/cyou/order/verifyForGoogle.json";

    @BeforeClass
    public static void startServer() throws Exception {
        GameRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        GameRun.stopServer();
    }

    /**
     * Returns a fresh, complete request on each call, so each case can remove or change a field
     * without affecting the next.
     */
    private static JSONObject payJson() throws Exception {
        return new JSONObject().put("goodsId", "1001").put("goodsName", "60 Gems").put("goodsPrice", "0.99")
                .put("goodsNumber", "60").put("goodsType", "0").put("goodsRegisterId", "com.example.game.gems60")
                .put("roleId", "r1").put("roleName", "Hero").put("serverId", "s1").put("serverName", "One");
    }

    @Test
    public void payCreatesTheOrderAndOnlyAPaidPurchaseSucceeds() throws Exception {
        launch();
        init();
        GameBridge.tokenVerify(true, "u1", "token-u1");

        // A field the SDK checks is missing: no order, 101.
        JSONObject noRoleName = payJson();
        noRoleName.remove("roleName");
        GameBridge.pay(noRoleName.toString());
        result(101);
        // No create call was recorded, so the missing field is caught before the server is asked.
        assertEquals(0, server.calls(CREATE).size());

        // Goods the server does not know: it issues no order, 103.
        GameBridge.pay(payJson().put("goodsRegisterId", "com.example.game.unknown").toString());
        result(103);

        // The order is created for the player; Play Billing can't connect, so the pay fails.
        GameBridge.pay(payJson().toString());
        result(101);
        // payInfo still holds the order of this last pay, and the server's record of it is checked
        // field by field. serverId s1 is stored as group_id.
        String orderId = GooglePayManager.getInstance().payInfo.getOrderId();
        JSONObject order = BillingHost.order(orderId);
        assertEquals("u1", order.getString("account_id"));
        assertEquals("com.example.game.gems60", order.getString("goods_register_id"));
        assertEquals("r1", order.getString("role_id"));
        assertEquals("s1", order.getString("group_id"));

        // The purchase Play would hand back carries the order id; the server verifies it.
        Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA.0000-0000-0001")
                .put("packageName", "com.ixraro.newsdk.game").put("productId", "com.example.game.gems60")
                .put("purchaseState", 0).put("purchaseToken", "purchase-token-1")
                .put("obfuscatedAccountId", orderId).put("obfuscatedProfileId", orderId).toString(), "signature");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // The purchase is handed straight to the SDK's listener with an OK result, as Play would
        // hand it after payment.
        GooglePayManager.getInstance().purchaseUpdated(GameRun.activity, ok, List.of(purchase));
        // The order is not yet marked paid on the server, so verification fails with 101.
        result(101);
        // The verify request body carries the role from the pay request, read from the first
        // verify call.
        assertEquals("r1", new JSONObject(server.calls(VERIFY).get(0).bodyText()).getString("role_id"));

        BillingHost.markPaid(orderId);
        // The same purchase is sent again after markPaid, so only the server's paid state differs
        // from the previous attempt.
        GooglePayManager.getInstance().purchaseUpdated(GameRun.activity, ok, List.of(purchase));
        JSONObject paid = result(100).getJSONObject("data");
        assertEquals(orderId, paid.getString("order_id"));
        assertEquals("u1", paid.getString("uid"));
        // The price comes back as the string "0.99" from the pay request.
        assertEquals("0.99", paid.getString("price"));
    }
}
