package com.obrevio.hmapp.jxc.util;

import com.obrevio.hmapp.znf.util.Validator;

import java.text.ParseException;

/**
 * Checks a Chinese resident ID card number with the app's Validator: the 18-character format
 * (region, birth date) first, so only such numbers reach the check-digit sum.
 */
public class IDCardUtils {

    public static boolean IDCardValidate(String IDStr) throws ParseException {
        return Validator.isIdCardFormat(IDStr) && Validator.isIdCheckDigitValid(IDStr);
    }
}
