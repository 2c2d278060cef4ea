/*
 * Declares a public final class whose body is empty of any members.
 */
package org.bouncycastle.crypto.tls;

public final class SessionParameters_IA
{
}
