/*
 * Declares an empty public final class with no members of its own.
 */
package org.bouncycastle.jcajce.provider.keystore.pkcs12;

public final class PKCS12KeyStoreSpi$IgnoresCaseHashtable_IA
{
}
