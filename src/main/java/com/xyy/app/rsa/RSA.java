package com.xyy.app.rsa;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA signatures for request parameters.
 */
public final class RSA {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGN_ALGORITHM = "SHA1WithRSA";

    private RSA() {
    }

    /**
     * Signs content with a PKCS#8 private key.
     *
     * @param content    the text to sign
     * @param privateKey the PKCS#8 private key, Base64-encoded
     * @param charset    charset of content's bytes, e.g. "UTF-8"
     * @return the Base64-encoded signature, or "" when the key or charset cannot be used
     */
    public static String sign(String content, String privateKey, String charset) {
        if (content == null || privateKey == null) {
            return "";
        }
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            PrivateKey key = KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(keySpec);
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initSign(key);
            signature.update(charset == null ? content.getBytes() : content.getBytes(charset));
            return Base64.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
