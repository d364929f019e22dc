/*
 * Pins each SafetyUtils step to fixed results for one ten-digit time code, and checks the token
 * against a recomputation that uses only the JDK's DES, Base64 and MD5. The random key can't be
 * pinned, so it is checked by its shape over repeated draws.
 */
package com.obrevio.hmapp.commonlibrary.http.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The "A=" envelope's signing rules: the time-code permutations, the digit-to-letter key suffix,
 * the 8-digit random key and the MToken = md5(DES(params, key from the time code) + time code
 * rearranged).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafetyUtilsTest {

    /**
     * The one ten-digit time code shared by the two rearrangement tests and the token test.
     */
    private static final String TIME = "1545123456";

    @Test
    public void timeCodeIsRearrangedIntoAnEightCharacterKey() {
        // "512" + "56" + "34" + "4","5","1" = "5125634451", without its first and last character
        assertEquals("12563445", SafetyUtils.changeTimeCodeFirst(TIME));
    }

    @Test
    public void timeCodeIsRearrangedForTheTokenTail() {
        // "34" + "154" + "56" + "512"
        assertEquals("3415456512", SafetyUtils.changTimeCodeSecond(TIME));
    }

    /**
     * Each digit d becomes the letter 'A' + d, so 7 gives H, 2 gives C and 5 gives F.
     */
    @Test
    public void keyDigitsBecomeUpperCaseLetters() {
        assertEquals("ABCDEFGHIJ", SafetyUtils.changeAction("0123456789"));
        assertEquals("HCFAJBEI", SafetyUtils.changeAction("72509148"));
    }

    @Test
    public void randomKeyIsEightDistinctDigits() {
        // Fifty draws, since a single key could pass by chance; each key must be eight digits with
        // none repeated, so the set of its characters must have size 8.
        for (int i = 0; i < 50; i++) {
            String key = SafetyUtils.getRandom();
            assertTrue(key, key.matches("[0-9]{8}"));
            Set<Character> digits = new HashSet<>();
            for (char c : key.toCharArray()) {
                digits.add(c);
            }
            assertEquals(key, 8, digits.size());
        }
    }

    @Test
    public void tokenIsMd5OfDesCipherTextAndTimeTail() throws Exception {
        String params = "alice" + "secret";
        // This key and the tail appended before hashing are the exact outputs the two
        // rearrangement tests pin for TIME, so this test ties the three steps together.
        String key = "12563445";
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))),
                new IvParameterSpec(key.getBytes("UTF-8")));
        String cipherText = Base64.getEncoder().encodeToString(cipher.doFinal(params.getBytes("UTF-8")));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((cipherText + "3415456512").getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        // Each byte is masked to 0..255 and written as two lowercase hex digits, giving the
        // 32-character digest that changeParams must match.
        for (byte b : md5) {
            hex.append(String.format("%02x", b & 0xff));
        }
        assertEquals(hex.toString(), SafetyUtils.changeParams(params, TIME));
    }
}
