/*
 * Stand-in (stubs/) for the analytics (MBI) host's paths (see the protocol notes), served by StandInServer.
 */
package com.ixraro.stub;

public final class AnalyticsHost {

    private AnalyticsHost() {
    }

    static void install(StandInServer server) {
    }
}
