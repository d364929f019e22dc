// Stand-in for Android-PickerView 3.x's com.bigkoo.pickerview.TimePickerView (with Builder and OnTimeSelectListener):
// a bottom dialog with one NumberPicker per shown field (year, month, day, hour, minute, second).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private boolean[] type = {true, true, true, true, true, true};
        private String textCancel = "取消";
        private String textSubmit = "确定";
        private int sizeContent = 18;
        private int sizeTitle = 18;
        private boolean cancelable = true;
        private boolean cyclic = false;
        private int textColorCenter = 0xFF2A2A2A;
        private int textColorTitle = Color.BLACK;
        private int textColorConfirm = 0xFF057DFF;
        private int textColorCancel = 0xFF057DFF;
        private boolean isCenterLabel = true;
        private boolean isDialog = false;
        private Calendar startDate;
        private Calendar endDate;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** year, month, day, hours, minutes, seconds: which fields are shown. */
        public Builder setType(boolean[] type) { this.type = type; return this; }
        public Builder setCancelText(String textCancel) { this.textCancel = textCancel; return this; }
        public Builder setSubmitText(String textSubmit) { this.textSubmit = textSubmit; return this; }
        public Builder setContentSize(int sizeContent) { this.sizeContent = sizeContent; return this; }
        public Builder setTitleSize(int sizeTitle) { this.sizeTitle = sizeTitle; return this; }
        public Builder setOutSideCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder isCyclic(boolean cyclic) { this.cyclic = cyclic; return this; }
        public Builder setTextColorCenter(int textColorCenter) { this.textColorCenter = textColorCenter; return this; }
        public Builder setTitleColor(int textColorTitle) { this.textColorTitle = textColorTitle; return this; }
        public Builder setSubmitColor(int textColorConfirm) { this.textColorConfirm = textColorConfirm; return this; }
        public Builder setCancelColor(int textColorCancel) { this.textColorCancel = textColorCancel; return this; }
        /**
         * This stub stores the flag but never reads it, so each label always sits as separate text
         * beside its wheel; in Android-PickerView the flag decides whether the label shows only on
         * the centred row.
         */
        public Builder isCenterLabel(boolean isCenterLabel) { this.isCenterLabel = isCenterLabel; return this; }
        public Builder isDialog(boolean isDialog) { this.isDialog = isDialog; return this; }

        /** Either bound may be null (then 1900-01-01 / 2100-12-31). */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String label_year, String label_month, String label_day,
                                String label_hours, String label_mins, String label_seconds) {
            this.labels = new String[]{label_year, label_month, label_day, label_hours, label_mins, label_seconds};
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder b;
    private final Calendar start;
    private final Calendar end;
    private Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        b = builder;
        start = Calendar.getInstance();
        start.set(1900, 0, 1, 0, 0, 0);
        end = Calendar.getInstance();
        end.set(2100, 11, 31, 23, 59, 59);
        if (b.startDate != null) start.setTimeInMillis(b.startDate.getTimeInMillis());
        if (b.endDate != null) end.setTimeInMillis(b.endDate.getTimeInMillis());
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        Calendar now = Calendar.getInstance();
        if (now.before(start)) now.setTimeInMillis(start.getTimeInMillis());
        if (now.after(end)) now.setTimeInMillis(end.getTimeInMillis());
        setPickers(now);
        dialog.show();
    }

    private Dialog createDialog() {
        Context ctx = b.context;
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(ctx);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(ctx, b.textCancel, b.textColorCancel);
        TextView title = button(ctx, "", b.textColorTitle);
        TextView submit = button(ctx, b.textSubmit, b.textColorConfirm);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(ctx);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setPickers(selected());
            }
        };
        // Each field is an Android NumberPicker in this stub, while the library draws its own
        // WheelView, so code looking for a WheelView finds none here.
        for (int i = 0; i < 6; i++) {
            NumberPicker p = new NumberPicker(ctx);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            p.setOnValueChangedListener(onChange);
            pickers[i] = p;
            if (i < b.type.length && b.type[i]) {
                wheels.addView(p);
                TextView label = new TextView(ctx);
                label.setText(b.labels[i]);
                label.setTextColor(b.textColorCenter);
                // In this stub the content size is applied only to the labels; in the library it
                // sets the text size of the wheels.
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.sizeContent);
                wheels.addView(label);
            }
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final Dialog d = new Dialog(ctx);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCanceledOnTouchOutside(b.cancelable);
        Window w = d.getWindow();
        // With isDialog false this stub still shows a Dialog, pinned to the bottom at full width;
        // the library in that mode adds its view to the activity's content view instead of using a
        // dialog.
        if (!b.isDialog) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = selected().getTime();
                if (b.timeSelectListener != null) {
                    b.timeSelectListener.onTimeSelect(date, null);
                }
                d.dismiss();
            }
        });
        return d;
    }

    private TextView button(Context ctx, String text, int color) {
        TextView t = new TextView(ctx);
        t.setText(text);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.sizeTitle);
        int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, pickers[0].getValue());
        c.set(Calendar.MONTH, pickers[1].getValue() - 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), maxDay));
        c.set(Calendar.HOUR_OF_DAY, pickers[3].getValue());
        c.set(Calendar.MINUTE, pickers[4].getValue());
        c.set(Calendar.SECOND, pickers[5].getValue());
        if (c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
        return c;
    }

    /** Sets each wheel's range (limited by the range dates) and value from c. */
    private void setPickers(Calendar c) {
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        boolean atStartY = y == start.get(Calendar.YEAR), atEndY = y == end.get(Calendar.YEAR);
        boolean atStartM = atStartY && m == start.get(Calendar.MONTH) + 1;
        boolean atEndM = atEndY && m == end.get(Calendar.MONTH) + 1;
        set(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), y);
        set(1, atStartY ? start.get(Calendar.MONTH) + 1 : 1, atEndY ? end.get(Calendar.MONTH) + 1 : 12, m);
        set(2, atStartM ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEndM ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        set(3, 0, 23, c.get(Calendar.HOUR_OF_DAY));
        set(4, 0, 59, c.get(Calendar.MINUTE));
        set(5, 0, 59, c.get(Calendar.SECOND));
    }

    private void set(int i, int min, int max, int value) {
        NumberPicker p = pickers[i];
        p.setDisplayedValues(null);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(Math.max(min, Math.min(max, value)));
        p.setWrapSelectorWheel(b.cyclic);
    }
}
