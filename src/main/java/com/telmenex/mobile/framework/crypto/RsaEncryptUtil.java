package com.telmenex.mobile.framework.crypto;

import android.util.Base64;

import com.telmenex.mobile.framework.utility.AppLogger;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a password with the server's RSA public key (X.509 SubjectPublicKeyInfo in Base64,
 * line breaks allowed), PKCS#1 padding, Base64 result.
 */
public class RsaEncryptUtil {

    /**
     * "" when the text can't be encrypted with that key.
     */
    public static String encrypt(String plain, String publicKeyText) {
        try {
            byte[] keyBytes = Base64.decode(publicKeyText, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            AppLogger.error("RsaEncryptUtil", "encrypt failed: " + e);
            return "";
        }
    }
}
