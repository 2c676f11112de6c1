/*
 * Undoes one AES pass per call, so the store login token needs two calls: the first with
 * DEFAULT_KEY, because that layer was applied last, and the second with the returned secretKey.
 */
package com.ld.sdk.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the login result the store app returns. The store app encrypts the token twice: first
 * with the secretKey it returns alongside, then with DEFAULT_KEY. Each pass is AES/CBC/PKCS5Padding
 * with the SHA-256 of the UTF-8 key as the AES-256 key; its output is Base64 of the 16-byte IV
 * followed by the cipher bytes, and its input the UTF-8 text.
 */
public class CryptoUtil {
    public static final String DEFAULT_KEY = "ld-sdk-store-login";

    public static String decrypt(String cipherText, String key) throws Exception {
        byte[] data = Base64.decode(cipherText, Base64.DEFAULT);
        byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The first 16 bytes of the decoded data are the IV; Arrays.copyOf copies them out and
        // leaves data unchanged.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(Arrays.copyOf(data, 16)));
        // The cipher reads only the bytes after the IV. A wrong key usually fails the padding
        // check and throws, and the throws clause passes that to the caller.
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }
}
