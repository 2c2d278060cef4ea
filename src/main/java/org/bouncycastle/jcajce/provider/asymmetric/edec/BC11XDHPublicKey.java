/*
 * Presents an XDH public key held by the parent class through the standard Java XECPublicKey
 * interface. The three constructors pass a SubjectPublicKeyInfo, a parameter object, or a raw
 * encoding plus algorithm identifier bytes to the parent, which sets xdhPublicKey. getParams and
 * getU branch on that field's runtime type, and anything other than X448 is treated as X25519.
 */
package org.bouncycastle.jcajce.provider.asymmetric.edec;

import java.math.BigInteger;
import java.security.interfaces.XECPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.NamedParameterSpec;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;
import org.bouncycastle.crypto.params.X448PublicKeyParameters;
import org.bouncycastle.util.Arrays;

class BC11XDHPublicKey
        extends BCXDHPublicKey
        implements XECPublicKey
{
    BC11XDHPublicKey(SubjectPublicKeyInfo info)
    {
        super(info);
    }

    BC11XDHPublicKey(AsymmetricKeyParameter params)
    {
        super(params);
    }

    /**
     * Passes on the InvalidKeySpecException that the parent constructor declares for bytes it
     * cannot turn into a key.
     */
    BC11XDHPublicKey(byte[] x10Encoding, byte[] algIdBytes)
            throws InvalidKeySpecException
    {
        super(x10Encoding, algIdBytes);
    }

    /**
     * Maps the key's type to the matching standard named curve spec.
     */
    @Override
    public AlgorithmParameterSpec getParams()
    {
        if (xdhPublicKey instanceof X448PublicKeyParameters)
        {
            return NamedParameterSpec.X448;
        }
        else
        {
            return NamedParameterSpec.X25519;
        }
    }

    /**
     * Reverses the bytes and reads them with signum 1, so the result is never negative; for
     * example, an X25519 encoding of 0x09 followed by 31 zero bytes yields u = 9.
     */
    @Override
    public BigInteger getU()
    {
        // the encoding is little-endian, BigInteger expects big-endian
        if (xdhPublicKey instanceof X448PublicKeyParameters)
        {
            return new BigInteger(1, Arrays.reverse(((X448PublicKeyParameters)xdhPublicKey).getEncoded()));
        }
        else
        {
            return new BigInteger(1, Arrays.reverse(((X25519PublicKeyParameters)xdhPublicKey).getEncoded()));
        }
    }
}
