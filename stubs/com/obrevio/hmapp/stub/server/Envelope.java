package com.obrevio.hmapp.stub.server;

/*
 * Stand-in for the server side of the app's request encodings (part of the stand-in server, see
 * StubServer): the main app's "A=" envelope (DES/CBC/PKCS5, key = IV = eight digits, Base64, the
 * digits appended as the letters A..J, as znf.util.SignUtil and commonlibrary.http.encrypt build it)
 * and the inventory module's MD5 "Sign" (jxc.http.JxcSignUtil).
 */

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Envelope {

    /** DES/CBC/PKCS5Padding with key = IV = the given 8 characters, Base64 without line breaks. */
    public static String encrypt(String key, String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String key, String base64) throws Exception {
        byte[] bytes = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)), new IvParameterSpec(k));
        return cipher;
    }

    /** The key of an "A" value: its trailing letters A..J are the key's digits; null when it has none. */
    public static String keyOf(String a) {
        if (a == null || a.length() <= 8) return null;
        StringBuilder digits = new StringBuilder();
        for (int i = a.length() - 8; i < a.length(); i++) {
            char c = a.charAt(i);
            if (c < 'A' || c > 'J') return null;
            digits.append((char) ('0' + (c - 'A')));
        }
        return digits.toString();
    }

    /** Opens an "A" value: returns the JSON text it carries, decrypted with the key its letters name. */
    public static String open(String a) throws Exception {
        return decrypt(keyOf(a), a.substring(0, a.length() - 8));
    }

    /** Builds an "A" value the way the app does (used by tests and by any caller of the stand-in). */
    public static String seal(String key, String json) throws Exception {
        StringBuilder letters = new StringBuilder();
        for (char c : key.toCharArray()) letters.append((char) ('A' + (c - '0')));
        return encrypt(key, json) + letters;
    }

    /** The inventory module's Sign: MD5 of "k=v&..." over the sorted non-empty params, then "Key=token", upper case. */
    public static String jxcSign(Map<String, String> params, String token) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            String v = params.get(k);
            if (!k.equals("Sign") && v != null && v.length() > 0) sb.append(k).append('=').append(v).append('&');
        }
        sb.append("Key=").append(token);
        return md5(sb.toString()).toUpperCase();
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
