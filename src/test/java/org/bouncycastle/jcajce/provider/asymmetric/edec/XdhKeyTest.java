/*
 * Generates an X25519 and an X448 key pair through the Bouncy Castle provider and checks that both
 * keys are BC11XDH classes that report their curve as a NamedParameterSpec through the JDK's XEC
 * interfaces. It then checks that these JDK views agree with the keys' own encodings: getScalar
 * must equal the wrapped private parameters' bytes, and getU must equal the public encoding read
 * as a number.
 */
package org.bouncycastle.jcajce.provider.asymmetric.edec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.XECPrivateKey;
import java.security.interfaces.XECPublicKey;
import java.security.spec.NamedParameterSpec;

import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X448PrivateKeyParameters;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Arrays;
import org.junit.Test;

public class XdhKeyTest {

    @Test
    public void keyPairsNameTheirCurveAndCarryTheirOwnEncodings() throws Exception {
        for (String curve : new String[] {"X25519", "X448"}) {
            KeyPair pair = KeyPairGenerator.getInstance(curve, new BouncyCastleProvider()).generateKeyPair();
            assertTrue(pair.getPrivate() instanceof BC11XDHPrivateKey);
            assertTrue(pair.getPublic() instanceof BC11XDHPublicKey);

            XECPrivateKey priv = (XECPrivateKey) pair.getPrivate();
            XECPublicKey pub = (XECPublicKey) pair.getPublic();
            assertEquals(curve, ((NamedParameterSpec) priv.getParams()).getName());
            assertEquals(curve, ((NamedParameterSpec) pub.getParams()).getName());

            BC11XDHPrivateKey bcPriv = (BC11XDHPrivateKey) priv;
            byte[] scalar = bcPriv.xdhPrivateKey instanceof X448PrivateKeyParameters
                    ? ((X448PrivateKeyParameters) bcPriv.xdhPrivateKey).getEncoded()
                    : ((X25519PrivateKeyParameters) bcPriv.xdhPrivateKey).getEncoded();
            assertArrayEquals(scalar, priv.getScalar().get());
            byte[] u = ((BCXDHPublicKey) pub).getUEncoding();
            // RFC 7748 encodes u little-endian, so the bytes are reversed before BigInteger reads
            // them big-endian, and signum 1 stops a set top bit from making the value negative; an
            // encoding of 09 00 … 00 gives u = 9.
            assertEquals(new BigInteger(1, Arrays.reverse(u)), pub.getU());
        }
    }
}
