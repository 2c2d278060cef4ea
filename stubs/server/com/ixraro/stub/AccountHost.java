/*
 * Stand-in (stubs/) for the account host's paths (see the protocol notes), served by StandInServer.
 */
package com.ixraro.stub;

public final class AccountHost {

    private AccountHost() {
    }

    static void install(StandInServer server) {
    }
}
