/*
 * Keeps the AccountPreActivity given at construction in a final field, as an auto-login dialog
 * listener.
 */
package com.ixraro.newsdk.game.ui;

public class AccountPreAutoLoginListener implements AutoLoginDialog.AutoLoginListener {
    public final AccountPreActivity activity;

    public AccountPreAutoLoginListener(AccountPreActivity accountPreActivity) {
        this.activity = accountPreActivity;
    }
}
