/*
 * Empty base class with no fields or methods; it adds no behaviour.
 */
package com.ixraro.common.basesdk.httptools.model;

public class BaseModel {
}
