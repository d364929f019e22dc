package com.obrevio.hmapp.jxc.util;

import com.obrevio.hmapp.znf.util.Validator;

import java.text.ParseException;

/**
 * Checks a Chinese resident ID card number (18 characters: format, birth date and check digit)
 * with the app's Validator; any other length is not a valid number.
 */
public class IDCardUtils {

    public static boolean IDCardValidate(String IDStr) throws ParseException {
        return IDStr.length() == 18 && Validator.isValidIdCard(IDStr);
    }
}
