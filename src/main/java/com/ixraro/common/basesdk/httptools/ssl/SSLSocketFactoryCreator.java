/*
 * Builds TLS socket factories from a fresh SSLContext, either with trust managers supplied by the
 * caller or with the provider defaults. Both methods print the stack trace and return null instead
 * of throwing when the context cannot be created or initialised.
 */
package com.ixraro.common.basesdk.httptools.ssl;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SSLSocketFactoryCreator {

  public static SSLSocketFactory create(TrustManager[] trustManagers) {
    try {
      SSLContext sslContext = SSLContext.getInstance("TLS");
      // A null key manager array makes the provider fall back to its default key managers, while
      // the given trust managers decide which server certificates are accepted.
      sslContext.init(null, trustManagers, new SecureRandom());
      return sslContext.getSocketFactory();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (KeyManagementException e) {
      e.printStackTrace();
    }
    // Null here signals either exception, so callers must check the result before using it.
    return null;
  }

  public static SSLSocketFactory createDefault() {
    try {
      SSLContext sslContext = SSLContext.getInstance("TLS");
      // Passing null for all three arguments makes the installed provider use its default key
      // managers, trust managers and random source.
      sslContext.init(null, null, null);
      return sslContext.getSocketFactory();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (KeyManagementException e) {
      e.printStackTrace();
    }
    return null;
  }
}
