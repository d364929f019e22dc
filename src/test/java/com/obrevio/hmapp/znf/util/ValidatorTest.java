/*
 * Pins Validator's input rules. isMobileNumber needs exactly eleven digits starting with 1 and
 * throws on null. isMobilePrefix accepts any text starting with 1 but returns false for empty text
 * or null. isLetterDigitPassword accepts 6 to 16 letters and digits only.
 */
package com.obrevio.hmapp.znf.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone and password rules the login, register and password screens check input with. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {
    @Test
    public void aMobileNumberIsElevenDigitsStartingWithOne() {
        assertTrue(Validator.isMobileNumber("13800000001"));
        assertFalse(Validator.isMobileNumber("23800000001"));
        // Ten digits fails, and twelve at the next line fails too: the length must be exactly
        // eleven.
        assertFalse(Validator.isMobileNumber("1380000000"));
        assertFalse(Validator.isMobileNumber("138000000012"));
        // A letter in the last place fails, so every character must be a digit.
        assertFalse(Validator.isMobileNumber("1380000000a"));
    }

    @Test(expected = NullPointerException.class)
    public void noMobileNumberThrows() {
        // Unlike isMobilePrefix, this check does not guard against null.
        Validator.isMobileNumber(null);
    }

    /** The login screen checks the prefix while the number is typed, so one leading "1" is enough. */
    @Test
    public void aPrefixIsAnythingStartingWithOne() {
        assertTrue(Validator.isMobilePrefix("1"));
        assertFalse(Validator.isMobilePrefix("0138"));
    }

    @Test
    public void anEmptyNumberHasNoPrefix() {
        assertFalse(Validator.isMobilePrefix(""));
        assertFalse(Validator.isMobilePrefix(null));
    }

    @Test
    public void aPasswordIsSixToSixteenCharacters() {
        assertTrue(Validator.isLetterDigitPassword("abc123"));
        // Sixteen characters, the upper bound, is still accepted; five and seventeen are rejected.
        assertTrue(Validator.isLetterDigitPassword("abcdefgh12345678"));
        assertFalse(Validator.isLetterDigitPassword("abc12"));
        assertFalse(Validator.isLetterDigitPassword("abcdefgh123456789"));
    }

    @Test
    public void aPasswordIsLettersAndDigitsOnly() {
        assertFalse(Validator.isLetterDigitPassword("abc 123"));
        assertFalse(Validator.isLetterDigitPassword("abc_123"));
        // Chinese characters, a space and an underscore each make an otherwise valid password
        // fail.
        assertFalse(Validator.isLetterDigitPassword("密码abc123"));
    }
}
