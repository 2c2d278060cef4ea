/*
 * Mutable holder for a single public String that callers can read or reassign directly.
 */
package com.ixraro.common.basesdk.httptools.model;

public class StringHolder {

  public String value;

  public StringHolder(String value) {
    this.value = value;
  }
}
