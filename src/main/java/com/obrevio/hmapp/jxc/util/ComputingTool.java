package com.obrevio.hmapp.jxc.util;

import java.math.BigDecimal;

/**
 * Exact sums, differences and products of amounts: each double goes through its decimal text into a
 * BigDecimal, so 0.1 + 0.2 gives 0.3 and not 0.30000000000000004.
 */
public class ComputingTool {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** A count that reads as the number zero, such as "0", "0.0" or "00"; text that is no number is not. */
    public static boolean isZeroCount(String count) {
        try {
            return Double.parseDouble(count) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
