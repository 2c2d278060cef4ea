/*
 * Produces request signatures. createRsaSign encrypts content with the built-in RSA public key and
 * returns a URL-safe string without padding. createSign16 and createSign24 return MD5 hex digests;
 * createSign24 hashes a key-sorted "k=v&k=v" string built from a map, with a salt appended.
 * Failures are logged and return null instead of throwing checked exceptions.
 */
package com.ixraro.common.sdk.utils;

import android.util.Base64;

import com.ixraro.common.sdk.bean.StringBuilderFactory;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SignUtils {
    private static final String PUBLICKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGQWqMs4Pl5pmX99yrYZqTY6QNYt4GBSrfjSJjV0eoIwhinnbduXRwCmlZnzSCLuYkwe3b9WwQIxw9CaVvebAGPliThxZYeE3R2Kt8ipIK9IT+BAOdbV8bhT0LpMUkOjd9XSLw7yBDAI29o4FwKckhFYpOUfnPMG81V/jNVoREPQIDAQAB";

    /**
     * PKCS#1 v1.5 padding is randomised, so the same content gives a different result on each
     * call. Input longer than the key allows raises IllegalBlockSizeException, and the method
     * returns null.
     */
    public static String createRsaSign(String signContent) {
        String signedString;
        try {
            byte[] publicKeyBytes = Base64.decode(PUBLICKEY, Base64.NO_WRAP);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // getBytes() uses the platform default charset, which decides how non-ASCII content is
            // encoded.
            byte[] encrypted = cipher.doFinal(signContent.getBytes());
            String base64signedString = new String(Base64.encode(encrypted, Base64.NO_WRAP));
            byte[] base64Bytes = base64signedString.getBytes();
            // The ciphertext is Base64-encoded twice, the outer pass over the ASCII bytes of the
            // inner one. Then '+' and '/' become '-' and '_' and '=' padding is removed, which
            // makes the string URL-safe.
            signedString = new String(Base64.encode(base64Bytes, Base64.NO_WRAP));
            signedString = signedString.replace("+", "-").replace("/", "_").replaceAll("=", "");
        } catch (NoSuchAlgorithmException e) {
            CommonLog.e(StringBuilderFactory.newStringBuilder("NoSuchAlgorithmException: ").append(e.getMessage()).toString());
            return null;
        } catch (InvalidKeyException e) {
            CommonLog.e(StringBuilderFactory.newStringBuilder("Invalid key specificatio: ").append(e.getMessage()).toString());
            return null;
        } catch (BadPaddingException badPaddingException) {
            CommonLog.e(StringBuilderFactory.newStringBuilder("BadPaddingException exception: ").append(badPaddingException.getMessage()).toString());
            return null;
        } catch (IllegalBlockSizeException e) {
            CommonLog.e(StringBuilderFactory.newStringBuilder("IllegalBlockSizeException exception: ").append(e.getMessage()).toString());
            return null;
        } catch (NoSuchPaddingException e) {
            CommonLog.e(StringBuilderFactory.newStringBuilder("NoSuchPaddingException exception: ").append(e.getMessage()).toString());
            return null;
        } catch (InvalidKeySpecException e) {
            CommonLog.e(StringBuilderFactory.newStringBuilder("InvalidKeySpecException exception: ").append(e.getMessage()).toString());
            return null;
        }
        return signedString;
    }

    /**
     * Returns 16 lowercase hex characters, taken from positions 8 to 23 of the 32-character MD5
     * hex digest of the string's UTF-8 bytes.
     */
    public static String createSign16(String signCommonStr) {
        return doCreateSign(signCommonStr, 16);
    }

    /**
     * map must be non-null, because map.toString() is evaluated for the log message even when
     * logging is off. An empty map makes sortMapByKey return null, which is returned here. Despite
     * the 24, the result is the full 32-character digest. Example: {b=2, a=1} is hashed as
     * "a=1&b=2" followed directly by the salt, with no separator.
     */
    public static String createSign24(Map<String, Object> map) {
        CommonLog.i(StringBuilderFactory.newStringBuilder("before createSign parameters: ").append(map.toString()).toString());
        Map<String, Object> sortedParams = sortMapByKey(map);
        if (sortedParams == null) {
            return null;
        }
        Iterator it = sortedParams.entrySet().iterator();
        StringBuilder builder = new StringBuilder();
        // An empty map leaves the builder empty
        while (sortedParams.size() > 0) {
            java.util.Map.Entry<String, Object> entry = (java.util.Map.Entry<String, Object>) it.next();
            Object value = entry.getValue();
            builder.append(entry.getKey()).append('=').append(value);
            if (!it.hasNext()) {
                builder.append("YOUR_SIGN_SALT");
                break;
            } else {
                builder.append('&');
            }
        }
        // trim() drops whitespace at either end of the joined string, for example a leading space
        // in the first key.
        return doCreateSign(builder.toString().trim(), 24);
    }

    /**
     * Writes the MD5 digest as lowercase hex by hand. Each byte gives its high nibble, then its
     * low nibble. Values 0 to 9 map to '0'+n, and 10 to 15 map to 87+n, so 10 becomes 97, which is
     * 'a'. Byte 0xAF gives "af". Length 16 returns characters 8 to 23, length 24 returns all 32,
     * and any other length returns null.
     */
    private static String doCreateSign(String signCommonStr, int substringLength) {
        StringBuilder result = new StringBuilder();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(signCommonStr.getBytes(StandardCharsets.UTF_8));
            for (byte b : messageDigest.digest()) {
                int high = (b & 255) >>> 4;
                int low = b & 15;
                result.append((char) ((high < 10 ? 48 : 87) + high));
                result.append((char) ((low < 10 ? 48 : 87) + low));
            }
            if (substringLength == 16) {
                return result.toString().substring(8, 24);
            }
            if (substringLength == 24) {
                return result.toString();
            }
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            CommonLog.e("doCreateSign error: " + noSuchAlgorithmException);
        }
        return null;
    }

    /**
     * Null or empty input returns null, so callers can stop early.
     */
    private static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        TreeMap<String, Object> treeMap = new TreeMap(new SignUtils.KeyComparator());
        treeMap.putAll(map);
        return treeMap;
    }

    /**
     * Orders keys with String.compareTo, by UTF-16 code unit, so uppercase sorts before lowercase
     * ("B" before "a"). A null key or a key that is not a String throws.
     */
    public static class KeyComparator implements Comparator {
        @Override
        public int compare(Object obj, Object other) {
            return ((String) obj).compareTo((String) other);
        }
    }
}
