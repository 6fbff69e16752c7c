/*
 * Encrypts and decrypts text with AES through EncryptUtils: UTF-8 text in and Base64 text out, and
 * the reverse for decrypt. Both directions derive the key from the password in the same way, so
 * decrypt(p, encrypt(p, t)) gives t back.
 */
package com.brivavio.wms_web.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;

/**
 * AES-256/CBC with a key made from the password (SHA-256), as Base64 text. Failures give null.
 */
public class AESCrypt {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] IV = new byte[16];

    public static String encrypt(String password, String text) {
        byte[] out = EncryptUtils.encryptAES2Base64(text.getBytes(StandardCharsets.UTF_8), key(password), TRANSFORMATION, IV);
        return out == null ? null : new String(out, StandardCharsets.UTF_8);
    }

    public static String decrypt(String password, String text) {
        // Null text returns null instead of failing.
        if (text == null) return null;
        byte[] out = EncryptUtils.decryptBase64AES(text.getBytes(StandardCharsets.UTF_8), key(password), TRANSFORMATION, IV);
        return out == null ? null : new String(out, StandardCharsets.UTF_8);
    }

    /**
     * SHA-256 yields 32 bytes, the key length AES-256 needs, whatever the password's length.
     */
    private static byte[] key(String password) {
        return EncryptUtils.encryptSHA256(password.getBytes(StandardCharsets.UTF_8));
    }
}
