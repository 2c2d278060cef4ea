/*
 * Hostname verifier that accepts a TLS session only when the requested hostname matches one of a
 * set of allowed hosts, which can grow after construction; the session itself is never inspected.
 */
package com.ixraro.common.basesdk.httptools.ssl;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class TrustHostnameVerifier implements HostnameVerifier {

  private final Set<String> hosts = new HashSet<>();

  public TrustHostnameVerifier(String host) {
    this.hosts.add(host);
  }

  public TrustHostnameVerifier(List<String> hostList) {
    this.hosts.addAll(hostList);
  }

  public synchronized void addHost(String host) {
    this.hosts.add(host);
  }

  @Override
  public synchronized boolean verify(String hostname, SSLSession session) {
    // Matching uses String.equals, so it is case-sensitive and exact, with no wildcard handling;
    // synchronization keeps this loop from racing with addHost.
    for (String host : this.hosts) {
      if (host.equals(hostname)) {
        return true;
      }
    }
    return false;
  }
}
