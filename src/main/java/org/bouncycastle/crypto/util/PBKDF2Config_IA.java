/*
 * Declares an empty final class that holds no state and has no behavior.
 */
package org.bouncycastle.crypto.util;

public final class PBKDF2Config_IA
{
}
