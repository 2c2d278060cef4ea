/*
 * Adds nothing to BaseAccountModel. RegisterEmailCallback and SendCodeCallback post through its
 * mainHandler.
 */
package com.ixraro.newsdk.game.model;

public class EmailCodeModel extends BaseAccountModel {

}
