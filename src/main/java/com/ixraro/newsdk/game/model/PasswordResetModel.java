/*
 * Empty subclass of BaseAccountModel; ResetPasswordCallback uses it to deliver password-reset
 * results.
 */
package com.ixraro.newsdk.game.model;

public class PasswordResetModel extends BaseAccountModel {
}
