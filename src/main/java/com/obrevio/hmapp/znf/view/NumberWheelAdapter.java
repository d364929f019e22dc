/*
 * Supplies a wheel picker with integer items counted from minValue, optionally spaced by a step,
 * passed through a format pattern and shown with a suffix. getItemsCount fixes the index range,
 * getItemText maps an index to its value and string, and getView inflates or reuses an item view
 * and writes that text plus the suffix into it.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NumberWheelAdapter extends BaseWheelTextAdapter {

    public static final int DEFAULT_MAX = 9;
    private static final int DEFAULT_MIN = 0;
    // Values
    private int minValue;
    private int maxValue;

    // format
    private String format;

    //suffix
    private String suffix;


    /**
     * Zero means consecutive values; any other value is the spacing between items.
     */
    private int step = 0;

    public NumberWheelAdapter(Context context) {
        this(context, DEFAULT_MIN, DEFAULT_MAX);
    }

    public NumberWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumberWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public NumberWheelAdapter(Context context, int minValue, int maxValue, String format, int step) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.step = step;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes yield null.
        if (index >= 0 && index < getItemsCount()) {
            int value;
            if (step != 0) {
                // For example, minValue 0 and step 15 give index 2 the value 30.
                value = minValue + step * index;
            } else {
                value = minValue + index;
            }
            if (format != null) {
                // The pattern takes one integer argument, e.g. "%02d" turns 5 into "05".
                return String.format(format, value);
            }
            return Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both bounds are inclusive, so 0 to 9 gives 10 items; the step does not change this
        // count.
        return maxValue - minValue + 1;
    }

    @Override
    public View getView(int index, View cachedView, ViewGroup parent) {
        if (index >= 0 && index < getItemsCount()) {
            if (cachedView == null) {
                // A null cachedView means no recycled view is available, so a new item view is
                // inflated.
                cachedView = inflateItemView(itemResourceId, parent);
            }
            TextView textView = getTextView(cachedView, this.itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }
                textView.setText(text + (suffix == null ? "" : suffix));
                textView.setPadding(0, 3, 0, 3);
                // Only when itemResourceId is -1 does the inherited configureTextView style the
                // text.
                if (itemResourceId == -1) {
                    configureTextView(textView);
                }
            }
        } else {
            // Out-of-range indexes return null instead of a view.
            cachedView = null;
        }
        return cachedView;
    }

    /**
     * The suffix is added only in getView, so getItemText never includes it.
     */
    public void setSuffix(String suffix){
        this.suffix = suffix;
    }

}
