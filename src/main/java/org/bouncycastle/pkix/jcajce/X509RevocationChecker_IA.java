/*
 * Declares a public final class holding no members or behavior.
 */
package org.bouncycastle.pkix.jcajce;

public final class X509RevocationChecker_IA
{
}
