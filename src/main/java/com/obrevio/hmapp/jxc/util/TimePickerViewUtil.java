/*
 * Builds a year-month-day picker from the pickerview library. Selecting a date reaches
 * TimePickerSelectListener, which formats it as yyyy-MM-dd and calls the subclass's two-argument
 * onTimeSelect with both the Date and the formatted string. The caller must show the returned
 * picker.
 */
package com.obrevio.hmapp.jxc.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择时间
 */
public class TimePickerViewUtil {

    public TimePickerView buildTimePicker(Activity activity, TimePickerSelectListener listener) {
        final Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date());
        // The type array turns on only the year, month and day wheels. The range ends at the
        // current date, so later dates cannot be selected, and the wheels wrap around because
        // isCyclic is set.
        TimePickerView pvTime = new TimePickerView.Builder(activity, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(20)
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTextColorCenter(Color.BLUE)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .isCenterLabel(false)
                .isDialog(false)
                .setRangDate(null, nowCal)
                .setLabel("年", "月", "日", "", "", "")
                .build();
        return pvTime;
    }

    /**
     * 时间选择器监听接口
     */
    public static abstract class TimePickerSelectListener implements TimePickerView.OnTimeSelectListener {
        @Override
        public void onTimeSelect(Date date, View v) {
            // The subclass still receives the Date if formatting fails, with an empty string as
            // the text.
            String dateStr = "";
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(DateTimeUtils.PATTERN2);
                dateStr = sdf.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            onTimeSelect(date, dateStr);
        }

        /**
         * Subclasses implement this overload, not the library's onTimeSelect(Date, View).
         */
        public abstract void onTimeSelect(Date date, String timeFormat);
    }
}
