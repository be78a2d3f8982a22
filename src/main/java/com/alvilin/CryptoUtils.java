/*
 * Encrypts to the layout IV followed by cipher text, and decrypts by reading the IV back from the
 * first 16 bytes, so decrypt expects exactly what encrypt produces.
 */
package com.alvilin;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with PKCS5 padding. The random 16-byte IV goes in front of the cipher text.
 */
public class CryptoUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh IV per call makes the same data and key encrypt differently each time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        // For 20 bytes of data, padding gives 32 bytes of cipher text and the result is 16 + 32 =
        // 48 bytes.
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return out;
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key must be 16, 24 or 32 bytes for AES, or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }
}
