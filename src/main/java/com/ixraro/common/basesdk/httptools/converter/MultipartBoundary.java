/*
 * Holds a multipart boundary: a random UUID string with its hyphens removed, fixed at
 * construction.
 */
package com.ixraro.common.basesdk.httptools.converter;

import java.util.UUID;

public class MultipartBoundary {
    /*分隔符*/
    public final String boundary;

    public MultipartBoundary() {
        this.boundary = UUID.randomUUID().toString().replace("-","");
    }
}
