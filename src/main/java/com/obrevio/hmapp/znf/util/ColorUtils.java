/*
 * Interpolates linearly between two ARGB colours, given either as resource ids or as packed ints.
 * The two resource-based methods resolve their colours through the context and then delegate to
 * blendColors.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;

/**
 * Color blending.
 *
 * Blends linearly between two colors, channel by channel (ARGB).
 */
public class ColorUtils {

    public static int blendColorResources(Context context, float fraction, int startColorRes,
            int endColorRes) {
        return blendColors(fraction, context.getResources().getColor(startColorRes),
                context.getResources().getColor(endColorRes));
    }

    public static int blendColors(float fraction, int startColor, int endColor) {
        // Masking with 0xff after the shift removes sign extension, so an alpha of 0xFF comes out
        // as 255 rather than -1.
        final int startA = (startColor >> 24) & 0xff;
        final int startR = (startColor >> 16) & 0xff;
        final int startG = (startColor >> 8) & 0xff;
        final int startB = startColor & 0xff;

        final int endA = (endColor >> 24) & 0xff;
        final int endR = (endColor >> 16) & 0xff;
        final int endG = (endColor >> 8) & 0xff;
        final int endB = endColor & 0xff;

        // Each channel moves from its start value by fraction times the difference, truncated. For
        // example, fraction 0.5 from 0xFF000000 to 0xFFFFFFFF gives 0 + (int) 127.5 = 127 per
        // colour channel, i.e. 0xFF7F7F7F. Fraction is expected in 0..1; outside that range a
        // channel can leave 0..255, and its bits then spill into the neighbouring channel.
        return  ((startA + (int)(fraction * (endA - startA))) << 24) |
                ((startR + (int)(fraction * (endR - startR))) << 16) |
                ((startG + (int)(fraction * (endG - startG))) << 8) |
                ((startB + (int)(fraction * (endB - startB))));
    }

    public static int blendColorToTarget(Context context, float fraction, int startColorRes,
            int targetColor) {
        // Only the start colour is a resource id; targetColor is used as a packed ARGB int as it
        // stands.
        return blendColors(fraction, context.getResources().getColor(startColorRes), targetColor);
    }
}
