/*
 * Signs a parameter map by joining its non-empty key/value pairs in sorted key order, hashing the
 * result and rendering it as uppercase hex. With "md5" the secret goes at both ends before MD5.
 * With "hmac" the joined text is HMAC-MD5'd with the secret as key. Any other method appends the
 * secret only at the end before MD5. Crypto errors surface as IOException.
 */
package com.lannovia.yihaomei.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {
    public static String sign(Map<String, String> paramMap, String secret, String signMethod) throws IOException {
        Set<String> keys = paramMap.keySet();
        String[] keyArray = keys.toArray(new String[keys.size()]);
        // Sorting makes the signature independent of map order; e.g. {b:2, a:1} under "md5" with
        // secret s hashes "sa1b2s".
        Arrays.sort(keyArray);
        StringBuilder originContent = new StringBuilder();
        if ("md5".equals(signMethod)) {
            originContent.append(secret);
        }
        for (String key : keyArray) {
            String value = paramMap.get(key);

            // Pairs with a null or empty key or value are skipped entirely, so {a:"", b:"2"} signs
            // the same as {b:"2"}.
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                originContent.append(key);
                originContent.append(value);
            }
        }
        // The HMAC path returns before the trailing secret is appended, so the secret is used only
        // as the key.
        if ("hmac".equals(signMethod)) {
            return toHexString(hmacMd5(originContent.toString(), secret));
        }
        originContent.append(secret);
        return toHexString(md5Utf8(originContent.toString()));
    }

    public static byte[] hmacMd5(String data, String key) throws IOException {
        try {
            SecretKey secretKey = new SecretKeySpec(key.getBytes("utf-8"), "HmacMD5");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            return mac.doFinal(data.getBytes("utf-8"));
        } catch (GeneralSecurityException e) {
            // Only the exception's text is carried into the IOException.
            throw new IOException(e.toString());
        }
    }

    private static byte[] md5Utf8(String string) throws IOException {
        return md5(string.getBytes("utf-8"));
    }

    private static byte[] md5(byte[] data) throws IOException {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IOException(e.toString());
        }
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The mask maps the signed byte to 0..255, e.g. -1 becomes ff, and single digits are
            // zero-padded, so 10 becomes 0A; an MD5 digest always gives 32 characters.
            String hex = Integer.toHexString(bytes[i] & 255);
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }
}
