/*
 * Declares an empty final class, carrying no state or behavior.
 */
package org.bouncycastle.jcajce.spec;

public final class SkeinParameterSpec_IA
{
}
