/*
 * Encrypts and decrypts strings with AES in CBC mode under one key made at class load. encrypt
 * draws a random 16-byte IV and stores it ahead of the cipher text, and decrypt splits the two at
 * the same offset. Only text produced by encrypt can be read back.
 */
package com.telmenex.mobile.framework.utility;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible cipher for the values SHGTCookie keeps in SharedPreferences: AES with a fresh IV
 * per value, IV and cipher text stored together as Base64.
 */
public class CookieCipher {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_SIZE = 16;

    /**
     * The key is built once when the class loads, and a missing SHA-256 provider fails there.
     */
    private static final SecretKeySpec KEY = key();

    /** The first 16 bytes of the SHA-256 of a fixed string, made once. */
    private static SecretKeySpec key() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest("com.telmenex.mobile.cookie".getBytes(UTF8));
            // 16 of the 32 digest bytes give a 128-bit AES key.
            return new SecretKeySpec(digest, 0, 16, "AES");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String value) throws Exception {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(value.getBytes(UTF8));
        // The IV fills bytes 0 to 15 and the cipher text follows. For example, a 5-byte value pads
        // to 16 bytes, so 32 bytes are stored, which is 44 Base64 characters.
        byte[] stored = new byte[IV_SIZE + encrypted.length];
        System.arraycopy(iv, 0, stored, 0, IV_SIZE);
        System.arraycopy(encrypted, 0, stored, IV_SIZE, encrypted.length);
        return Base64.encodeToString(stored, Base64.NO_WRAP);
    }

    public static String decrypt(String stored) throws Exception {
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(bytes, 0, IV_SIZE));
        // A value not made by encrypt usually fails at doFinal and throws.
        return new String(cipher.doFinal(bytes, IV_SIZE, bytes.length - IV_SIZE), UTF8);
    }
}
