/*
 * Defines an empty final class that has no declared members.
 */
package org.bouncycastle.pqc.crypto.xmss;

public final class XMSSPrivateKeyParameters_IA
{
}
