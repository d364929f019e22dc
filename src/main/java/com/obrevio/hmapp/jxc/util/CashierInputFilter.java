/*
 * Limits what can be typed into an Android text field to a non-negative decimal number, or to a
 * signed one when built with the boolean constructor, with a capped number of decimal places and a
 * maximum value. As an InputFilter, filter returns the text to insert: an empty string rejects the
 * keystroke. Each check looks at the current field text (dest) and the incoming text (source).
 */
package com.obrevio.hmapp.jxc.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框input过滤器
 */
public class CashierInputFilter implements InputFilter {
    //小数点
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int MAX_VALUE = Integer.MAX_VALUE; //最大值
    /**
     * Decimal limit of this instance; the int constructor sets it for this filter only.
     */
    private int POINTER_LENGTH = 2;//小数点后只能有俩位
    /**
     * Chosen by the constructor. Every later check reads it, and negatives are allowed only when
     * it accepts a leading minus.
     */
    Pattern mPattern;

    public CashierInputFilter() {
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    public CashierInputFilter(boolean i) {
        // "-" alone does not match this pattern, because the minus must be followed by a digit.
        // That is why filter has a separate case for a lone leading minus.
        mPattern = Pattern.compile("(-?[0-9]|\\.)*");
    }

    public CashierInputFilter(int POINTER_LENGTH) {
        mPattern = Pattern.compile("([0-9]|\\.)*");
        this.POINTER_LENGTH = POINTER_LENGTH;
    }

    /**
     * 回调输入
     *
     * @param source 输入的文字
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String dValue = dest.toString();
        String sValue = source.toString();
        if (TextUtils.isEmpty(sValue)) {
            return "";
        }
        //允许负数时，首位可单独输入负号
        if (mPattern.matcher("-0").matches() && "-".equals(sValue) && dstart == 0 && !dValue.startsWith("-")) {
            return sValue;
        }
        Matcher matcher = mPattern.matcher(source);
        //已经输入小数点的情况下，只能输入数字
        if (dValue.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) {  //只能输入一个小数点
                    return "";
                }
                //小数点后只能输入指定位数
                if ((dend - dValue.indexOf(POINTER)) > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {    //没有输入小数点的情况下，只能输入小数点和数字
            if (!matcher.matches()) {
                return "";
            } else {
                //首次不能输入小数点（负号之后也不能）
                if (POINTER.equals(source.toString()) && (TextUtils.isEmpty(dValue) || "-".equals(dValue))) {
                    return "";
                }
                //除小数点外其他数字首位是零时不能输入
                if (!POINTER.equals(source.toString()) && ZERO.equals(dValue)) {
                    return "";
                }
            }
        }
        //当前输入的数值
        double input = Double.parseDouble(dValue + sValue);
        //数值大小限制
        if (input > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + sValue;
    }

}
