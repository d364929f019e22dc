/*
 * Dialog with a full-screen theme that inflates the date filter layout and, once shown, shrinks
 * its window to 80% of the display width with content height.
 */
package com.obrevio.hmapp.jxc.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.sdklibrary.R;

public class DateFilterDialog extends Dialog {

    private Context mContext;
    private TimePickerView pvTime;
    private TextView tv_startTime;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    public DateFilterDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and ids come from this module's R, while the theme passed in the constructor
        // comes from the sdklibrary R.
        setContentView(com.obrevio.hmapp.jxc.R.layout.jxc_date_filter_dialog);
        tv_startTime = (TextView) findViewById(com.obrevio.hmapp.jxc.R.id.tv_date_filter_startTime);
        tv_startTime.setOnClickListener(mOnClickListener);
    }

    @Override
    public void show() {
        super.show();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point p = new Point();
        wm.getDefaultDisplay().getSize(p);
        // Width is set after super.show(), which runs onCreate on the first show; e.g. a 1080 px
        // wide display gives 1080 * 8 / 10 = 864 px, integer division dropping any fraction.
        int cusw = p.x * 8 / 10;
        getWindow().setLayout(cusw, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
