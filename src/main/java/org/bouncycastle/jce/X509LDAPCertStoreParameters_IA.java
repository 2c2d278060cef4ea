/*
 * Declares a public final class that declares no members at all.
 */
package org.bouncycastle.jce;

public final class X509LDAPCertStoreParameters_IA
{
}
