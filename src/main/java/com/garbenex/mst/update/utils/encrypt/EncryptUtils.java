/*
 * Encrypts a string with DES in ECB mode with PKCS5 padding and returns the ciphertext as one line
 * of Base64.
 */
package com.garbenex.mst.update.utils.encrypt;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Encrypts request parameters for the server: DES (first 8 bytes of the key), Base64 text.
 */
public final class EncryptUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec throws when the key has fewer than 8 bytes and ignores any bytes beyond
            // 8.
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF8))));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, a short key included, is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
