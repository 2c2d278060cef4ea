/*
 * Declares an empty final class with no declared members, holding no state.
 */
package org.bouncycastle.crypto;

public final class PasswordConverter_IA
{
}
