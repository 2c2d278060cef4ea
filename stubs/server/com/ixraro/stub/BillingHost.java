/*
 * Stand-in (stubs/) for the billing host's paths (the protocol notes, billing
 * host), served by StandInServer.
 */
package com.ixraro.stub;

import org.json.JSONObject;

public final class BillingHost {

    private BillingHost() {
    }

    static void install(StandInServer server) {
        // The caller's own address.
        server.route("/billing/cyou/sys/ip.json",
                call -> StandInServer.Reply.json(new JSONObject().put("ip", call.remoteAddress).toString()));
    }
}
