/*
 * An empty base class that GameHttp extends; it adds no members.
 */
package com.ixraro.newsdk.game.http;

public class HttpBase {
}
