/*
 * Presents an XDH private key held by the parent class through the standard Java XECPrivateKey
 * interface. Both constructors only pass their input to the parent, which fills the xdhPrivateKey
 * field. The two getters then check that field's runtime type to report the curve and the raw
 * scalar. Any key not of the X448 type is handled as X25519.
 */
package org.bouncycastle.jcajce.provider.asymmetric.edec;

import java.io.IOException;
import java.security.interfaces.XECPrivateKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.NamedParameterSpec;
import java.util.Optional;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X448PrivateKeyParameters;

class BC11XDHPrivateKey
        extends BCXDHPrivateKey
        implements XECPrivateKey
{
    BC11XDHPrivateKey(PrivateKeyInfo info)
            throws IOException
    {
        super(info);
    }

    BC11XDHPrivateKey(AsymmetricKeyParameter params)
    {
        super(params);
    }

    /**
     * Maps the key's type to the matching standard named curve spec.
     */
    @Override
    public AlgorithmParameterSpec getParams()
    {
        if (xdhPrivateKey instanceof X448PrivateKeyParameters)
        {
            return NamedParameterSpec.X448;
        }
        else
        {
            return NamedParameterSpec.X25519;
        }
    }

    /**
     * Wraps the key's encoded bytes in an Optional, so a present value is always returned.
     */
    @Override
    public Optional<byte[]> getScalar()
    {
        if (xdhPrivateKey instanceof X448PrivateKeyParameters)
        {
            return Optional.of(((X448PrivateKeyParameters)xdhPrivateKey).getEncoded());
        }
        else
        {
            return Optional.of(((X25519PrivateKeyParameters)xdhPrivateKey).getEncoded());
        }
    }
}
