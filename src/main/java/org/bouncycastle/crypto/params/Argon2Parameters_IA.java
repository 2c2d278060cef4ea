/*
 * Declares an empty public final class; it has no fields or methods.
 */
package org.bouncycastle.crypto.params;

public final class Argon2Parameters_IA
{
}
