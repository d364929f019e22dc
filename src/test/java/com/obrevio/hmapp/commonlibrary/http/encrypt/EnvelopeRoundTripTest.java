/*
 * Checks the encrypted request and reply path against an independent reading that uses only the
 * JDK's DES cipher and Base64, rebuilding what a server sees. The key is recovered from the
 * envelope's letter suffix, the JSON body is decrypted with it, and MToken is recomputed with
 * SafetyUtils. On the reply side, DecryptResponseCallback is fed cipher text made by DES3, and the
 * test watches which method of the wrapped callback fires.
 */
package com.obrevio.hmapp.commonlibrary.http.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The request envelope as a server reads it: A = DES(json, key) + key as letters; the json holds
 * the time code (A) and the params with their MToken (N). Replies come back DES-encrypted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvelopeRoundTripTest {

    @Test
    public void desIsCbcWithKeyAsIvAndBase64WithoutLineBreaks() throws Exception {
        // Long enough that its Base64 runs past 76 characters, so a MIME-style encoder would break
        // it into lines; the two asserts after it show DES3 does not.
        String message = "{\"code\":\"0\",\"msg\":\"a longer reply that spans more than one base64 line of seventy six characters\"}";
        String encrypted = new DES3().encrypt(message);
        assertFalse(encrypted.contains("\n"));
        assertFalse(encrypted.contains("\r"));
        // The reference cipher uses the same 8 bytes as both key and IV, so equal output shows
        // that the no-argument DES3 encrypts under that key in CBC mode with PKCS5 padding.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("KEY_HERE".getBytes("UTF-8"))),
                new IvParameterSpec("KEY_HERE".getBytes("UTF-8")));
        assertEquals(Base64.getEncoder().encodeToString(cipher.doFinal(message.getBytes("UTF-8"))), encrypted);
        assertEquals(message, new DES3().decrypt(encrypted));
    }

    @Test
    public void serverRecoversParamsAndTokenFromTheEnvelope() throws Exception {
        // A LinkedHashMap keeps insertion order, and the MToken check below joins the values in
        // exactly that order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("UserName", "alice");
        params.put("Password", "secret");
        params.put("Page", 2);

        String a = new EncryptHelper().encryptAction(params).get("A");

        // the last 8 characters are the DES key, its digits written as letters A..J
        String letters = a.substring(a.length() - 8);
        assertTrue(letters, letters.matches("[A-J]{8}"));
        StringBuilder key = new StringBuilder();
        for (char c : letters.toCharArray()) {
            // Letter 'A' maps back to digit 0, so H gives '7', and the suffix HCFAJBEI turns back
            // into the key 72509148.
            key.append((char) ('0' + (c - 'A')));
        }
        // Everything before the 8-letter suffix is the Base64 cipher text, which is decrypted
        // under the recovered key.
        JSONObject body = new JSONObject(new DES3(key.toString()).decrypt(a.substring(0, a.length() - 8)));

        String time = body.getString("A");
        JSONObject n = body.getJSONObject("N");
        assertEquals("alice", n.getString("UserName"));
        assertEquals("secret", n.getString("Password"));
        // non-String values travel as json text
        assertEquals("2", n.getString("Page"));
        // The expected token is changeParams over the three values joined in the order they were
        // put, paired with the time code taken from field A of the body.
        assertEquals(SafetyUtils.changeParams("alice" + "secret" + "2", time), n.getString("MToken"));
    }

    @Test
    public void encryptedReplyIsDecryptedForTheNextCallback() throws Exception {
        // A one-element array lets the anonymous callback store what it received, since locals it
        // captures must be effectively final.
        final String[] got = new String[1];
        DES3 des3 = new DES3("72509148");
        new DecryptResponseCallback(new DisposeDataCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                got[0] = (String) responseObj;
            }

            @Override
            public void onFailure(Object reasonObj) {
                got[0] = "failure";
            }
        }, des3).onSuccess(des3.encrypt("{\"code\":\"0\"}"));
        assertEquals("{\"code\":\"0\"}", got[0]);
    }

    @Test
    public void replyUnderAnotherKeyFailsAsDecryptError() throws Exception {
        // The reply is encrypted under 12345678 while the callback decrypts with 72509148, so it
        // cannot be read; the result must reach onFailure as a MyHttpException, and onSuccess must
        // never run.
        final Object[] failure = new Object[1];
        final Object[] success = new Object[1];
        new DecryptResponseCallback(new DisposeDataCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                success[0] = responseObj;
            }

            @Override
            public void onFailure(Object reasonObj) {
                failure[0] = reasonObj;
            }
        }, new DES3("72509148")).onSuccess(new DES3("12345678").encrypt("{\"code\":\"0\"}"));
        assertNull(success[0]);
        assertTrue(String.valueOf(failure[0]), failure[0] instanceof MyHttpException);
    }
}
