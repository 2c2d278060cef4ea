/*
 * Defines an empty final class with no fields or methods of its own.
 */
package org.bouncycastle.jcajce;

public final class BCFKSLoadStoreParameter_IA
{
}
