/*
 * Declares a final class with an empty body and no state.
 */
package org.bouncycastle.mime.smime;

public final class SMIMESignedWriter_IA
{
}
