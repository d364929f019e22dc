/*
 * Pins the inventory module's request signing to fixed digests and checks the nonce format by
 * calling the static JxcSignUtil methods directly with hand-built parameter maps.
 */
package com.obrevio.hmapp.jxc.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The inventory module's request signature: MD5 over the non-empty params sorted by key, then
 * "Key=&lt;token&gt;", upper-cased.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JxcSignUtilTest {

    @Test
    public void signsSortedNonEmptyParamsWithTheTokenAsKey() {
        // A HashMap gives no insertion order, so a digest that matches the sorted string shows the
        // signer does the sorting itself.
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // Both the empty value and the null value are left out of the signed string, so neither c
        // nor d appears in it.
        params.put("c", "");
        params.put("d", null);
        // MD5("a=1&b=2&Key=tok")
        assertEquals("F39A557A0FBD41082C8C795AE1CBFC12", JxcSignUtil.generateSign(params, "tok"));
    }

    @Test
    public void loginSignatureUsesTheDefaultToken() {
        Map<String, String> params = new HashMap<>();
        params.put("NonceStr", "abc");
        params.put("MemberID", "7");
        params.put("ClientType", "Android");
        // MD5("ClientType=Android&MemberID=7&NonceStr=abc&Key=jenotjxc")
        assertEquals("055857571E89DF0AAF8DEABBEF7732BD", JxcSignUtil.generateSign(params, "jenotjxc"));
    }

    @Test
    public void signatureChangesWithTheToken() {
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        // Same parameters, two tokens: the token alone must change the digest.
        assertNotEquals(JxcSignUtil.generateSign(params, "one"), JxcSignUtil.generateSign(params, "two"));
    }

    @Test
    public void nonceIs32LowerHexAndFreshEachTime() {
        String first = JxcSignUtil.getRandomString();
        assertTrue(first, first.matches("[0-9a-f]{32}"));
        // Two consecutive calls differing shows only that back-to-back nonces are not repeated.
        assertNotEquals(first, JxcSignUtil.getRandomString());
    }
}
