/*
 * A LoginResult subtype that adds nothing; because equals compares classes, it never equals a
 * plain LoginResult.
 */
package com.ixraro.newsdk.game.bean;

public class BindResult extends LoginResult {
}
