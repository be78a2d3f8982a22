package com.alvilin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for the stats posts: AES keys from key strings, hex hashes for signing.
 */
public class HashUtils {

    /**
     * The 16-byte MD5 digest of the string, used as an AES-128 key.
     */
    public static byte[] toKeyBytes(String key) {
        return digest("MD5", key.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Lowercase hex SHA-256 of the bytes.
     */
    public static String hashBytes(byte[] data) {
        byte[] hash = digest("SHA-256", data);
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Each byte gives two hex digits, high nibble first, and the 0xf mask drops sign bits,
            // so the byte 0xA5 becomes "a5" and a 32-byte digest gives 64 characters.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static String hashString(String text) {
        return hashBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and SHA-256, so this is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }
}
