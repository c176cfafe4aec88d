/*
 * Signs a string with SHA256withRSA, using a Base64-encoded PKCS#8 private key, and returns the
 * signature as Base64. The content is encoded as UTF-8 before signing. Any failure prints its
 * stack trace and returns null.
 */
package com.lannovia.yihaomei.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64Codec.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));

            return Base64Codec.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
