/*
 * Adds nothing to BaseAccountModel. SwitchAccountCallback uses its mainHandler and
 * saveLoginResult.
 */
package com.ixraro.newsdk.game.model;

public class SwitchAccountModel extends BaseAccountModel {
}
