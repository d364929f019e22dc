/*
 * Checks ComputingTool's arithmetic against exact doubles and checks what CashierInputFilter lets
 * onto a real EditText, both key by key and as one paste.
 */
package com.obrevio.hmapp.jxc.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The money and quantity rules the orders rest on: exact decimal sums, and what an amount field lets a user type. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest {

    /** The text an amount field holds after the user types these keys, one by one. */
    private static String typed(InputFilter filter, String keys) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{filter});
        // Appending one character at a time runs the filter once per key, so each key is judged
        // against the text already in the field.
        for (char key : keys.toCharArray()) field.append(String.valueOf(key));
        return field.getText().toString();
    }

    /** The text an amount field holds after this text is pasted into it, empty. */
    private static String pasted(InputFilter filter, String text) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{filter});
        // A single append hands the whole string to the filter as one insertion, so it is accepted
        // whole or cut.
        field.append(text);
        return field.getText().toString();
    }

    @Test
    public void sumsDifferencesAndProductsOfAmountsAreExactToTheCent() {
        // A delta of 0 demands the exact double; plain double addition of 0.1 and 0.2 gives
        // 0.30000000000000004, so this passes only if add returns exactly the double nearest 0.3.
        assertEquals(0.3, ComputingTool.add(0.1, 0.2), 0);
        assertEquals(1450.35, ComputingTool.add(1400.25, 50.1), 0);
        assertEquals(0.1, ComputingTool.sub(1.0, 0.9), 0);
        assertEquals(-20.0, ComputingTool.sub(100, 120), 0);
        assertEquals(3.3, ComputingTool.mul(1.1, 3), 0);
        assertEquals(59.7, ComputingTool.mul(19.9, 3), 0);
    }

    @Test
    public void anAmountTakesDigitsAndOnePointWithAtMostTwoDecimals() {
        CashierInputFilter amount = new CashierInputFilter();
        // After "12.34" the 5 would be a third decimal and is refused; in "1..2" the second point
        // is refused; in "1a5" the letter is dropped.
        assertEquals("12.34", typed(amount, "12.345"));
        assertEquals("1.2", typed(amount, "1..2"));
        assertEquals("15", typed(amount, "1a5"));
        assertEquals("0.5", typed(amount, "0.5"));
    }

    @Test
    public void anAmountStartsNeitherWithAPointNorWithAZeroBeforeADigit() {
        CashierInputFilter amount = new CashierInputFilter();
        // A leading point is refused, so ".5" leaves "5"; after a leading 0 a digit is refused, so
        // "05" stays "0".
        assertEquals("5", typed(amount, ".5"));
        assertEquals("0", typed(amount, "05"));
    }

    @Test
    public void onlyAFieldThatAllowsItTakesANegativeAmount() {
        assertEquals("-5", pasted(new CashierInputFilter(true), "-5"));
        // Without the flag the pasted minus sign makes the whole insertion refused, leaving the
        // field empty.
        assertEquals("", pasted(new CashierInputFilter(), "-5"));
        assertEquals("12.5", typed(new CashierInputFilter(true), "12.5"));
    }

    @Test
    public void aFieldsOwnDecimalLimitLeavesTheOtherFieldsAtTwo() {
        // The one-decimal filter refuses the 3; a fresh default filter still takes two decimals,
        // so the limit belongs to each instance.
        assertEquals("1.2", typed(new CashierInputFilter(1), "1.23"));
        assertEquals("12.34", typed(new CashierInputFilter(), "12.34"));
    }

    @Test
    public void aNegativeAmountIsTypedFromItsMinusSign() {
        assertEquals("-12.5", typed(new CashierInputFilter(true), "-12.5"));
        // A point straight after the minus sign is refused like a leading point, so "-.5" becomes
        // "-5".
        assertEquals("-5", typed(new CashierInputFilter(true), "-.5"));
    }
}
