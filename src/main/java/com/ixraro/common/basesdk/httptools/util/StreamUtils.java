/*
 * Reads a whole input stream into one String line by line, then closes the reader, which also
 * closes the given stream.
 */
package com.ixraro.common.basesdk.httptools.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {

  public static String readStream(InputStream inputStream) throws IOException {
    // Decodes with the platform default charset.
    InputStreamReader isr = new InputStreamReader(inputStream);
    BufferedReader bufferedReader = new BufferedReader(isr);
    String inputLine = "";
    StringBuilder resultBuilder = new StringBuilder();
    // readLine strips line terminators and nothing is added back, so lines a and b come back
    // joined as ab.
    while ((inputLine = bufferedReader.readLine()) != null) {
      resultBuilder.append(inputLine);
    }
    bufferedReader.close();
    isr.close();
    return resultBuilder.toString();
  }
}
