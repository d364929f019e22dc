/*
 * Turns item indexes into wheel rows. getItem forwards to getView, which reuses or creates the row
 * view, finds its text view and fills it from the subclass's getItemText. Subclasses supply only
 * the texts and the count, and the resource ids decide how rows are built and where the text goes.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * android-wheel's text adapter with the members NumberWheelAdapter builds its rows with. With
 * itemResourceId left at -1 each item is a plain centred TextView styled by configureTextView;
 * otherwise the item layout is inflated and its TextView itemTextResourceId (or the layout itself
 * when 0) gets the text.
 */
public abstract class BaseWheelTextAdapter extends AbstractWheelTextAdapter {

    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    public static final int DEFAULT_TEXT_SIZE = 24;

    protected LayoutInflater inflater;
    protected int itemResourceId;
    /**
     * Stays 0 unless a subclass sets it, and 0 means the row view itself must be the TextView.
     */
    protected int itemTextResourceId;

    protected BaseWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected BaseWheelTextAdapter(Context context, int itemResource) {
        super(context);
        this.itemResourceId = itemResource;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return getView(index, convertView, parent);
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        // An out-of-range index yields null instead of throwing, so a wheel that asks past either
        // end gets no view.
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                convertView = inflateItemView(itemResourceId, parent);
            }
            TextView textView = getTextView(convertView, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // A null text is shown as empty, so a recycled row never keeps its previous label.
                textView.setText(text == null ? "" : text);
                // Only rows built in code get the default style; inflated layouts keep the look
                // their XML defines.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            return convertView;
        }
        return null;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(DEFAULT_TEXT_SIZE);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    protected TextView getTextView(View view, int textResource) {
        if (textResource == 0 && view instanceof TextView) {
            return (TextView) view;
        } else if (textResource != 0) {
            // findViewById may return null, and a view of another type at that id throws
            // ClassCastException.
            return (TextView) view.findViewById(textResource);
        }
        return null;
    }

    protected View inflateItemView(int resource, ViewGroup parent) {
        if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            return new TextView(context);
        }
        // Resource 0 gives no view; if the text id is also 0, getView then returns null.
        return resource == 0 ? null : inflater.inflate(resource, parent, false);
    }
}
