/*
 * Encrypts and decrypts strings with single DES in CBC mode with PKCS5 padding. The UTF-8 bytes of
 * one string serve as both the key and the IV. encrypt returns Base64 text on a single line, and
 * decrypt turns that Base64 back into text. Each call builds a fresh Cipher, so an instance holds
 * only the two strings.
 */
package com.obrevio.hmapp.commonlibrary.http.encrypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DES3 {
    private String PASSWORD_CRYPT_KEY = "";
    private String IV = "";

    public DES3() {
        this.PASSWORD_CRYPT_KEY = "KEY_HERE";
        this.IV = "KEY_HERE";
    }

    /**
     * The key must give at least 8 UTF-8 bytes: DESKeySpec reads the first 8, and a DES CBC IV
     * must be exactly 8 bytes. The 8-digit strings from SafetyUtils.getRandom and
     * changeTimeCodeFirst meet this.
     */
    public DES3(String key) {
        this.PASSWORD_CRYPT_KEY = key;
        this.IV = key;
    }

    /**
     * 加密
     */
    public String encrypt(String message) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec dks = new DESKeySpec(PASSWORD_CRYPT_KEY.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        IvParameterSpec iv = new IvParameterSpec(this.IV.getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] bytes = cipher.doFinal(message.getBytes("UTF-8"));
        String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        // Base64.DEFAULT breaks lines every 76 characters, so removing CR and LF keeps the
        // ciphertext on one line.
        String base_64 = base64.replaceAll("\r", "");
        base_64 = base_64.replaceAll("\n", "");

        return base_64;
    }

    /**
     * 解密
     */
    public String decrypt(String message) throws Exception {
        byte[] bytesrc = Base64.decode(message, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec dks = new DESKeySpec(PASSWORD_CRYPT_KEY.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

        SecretKey key = keyFactory.generateSecret(dks);
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] retByte = cipher.doFinal(bytesrc);

        return new String(retByte);

    }

}
