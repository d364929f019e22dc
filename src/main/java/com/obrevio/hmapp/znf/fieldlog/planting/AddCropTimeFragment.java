/*
 * Date step of adding a planting record: the user picks a day, and Next accepts it only if it is
 * not after today and at most seven days before today. An accepted date is saved under the
 * PLANTTIME preference in yyyy-MM-dd form, and the string event timeNext is posted on EventBus.
 * The back button asks for confirmation first and then posts allBack. The picked date lives only
 * in typeText's label until it is accepted.
 */
package com.obrevio.hmapp.znf.fieldlog.planting;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AddCropTimeFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private RelativeLayout titleLayout;
    private RelativeLayout backLayout;
    private TextView nextText,typeText;
    private LinearLayout typeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_croptime,null);
        initViews();
        return rootView;
    }

    private void initViews() {
        titleLayout = rootView.findViewById(R.id.rl_addcroptime_title);
        backLayout = rootView.findViewById(R.id.rl_titleToLeft1);
        nextText = rootView.findViewById(R.id.tv_addCropTimeNext);
        typeLayout = rootView.findViewById(R.id.rl_qingXuanZe);
        typeText = rootView.findViewById(R.id.tv_newCreateType);

        backLayout.setOnClickListener(this);
        nextText.setOnClickListener(this);
        typeLayout.setOnClickListener(this);

        // The title bar colour comes from the KEY_SKININFO_SHOWCOLOR setting, with #2DBE60 as the
        // default; Color.parseColor throws IllegalArgumentException if the stored value is not a
        // colour string it accepts.
        String color = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR",
                "#2DBE60");
        titleLayout.setBackground(new ColorDrawable(Color.parseColor(color)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_titleToLeft1://返回
                DialogUtil.showConfirmDialog(getActivity(), "你确定要放弃添加种植记录吗?", "提示",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming the dialog posts "allBack" on the EventBus bus; leaving
                                // the screen is left to whoever handles that event.
                                EventBus.getDefault().post("allBack");
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.tv_addCropTimeNext://下一步
                String text = typeText.getText().toString().trim();

                // An empty label means no date has been picked yet, so nothing is stored or
                // posted.
                if (TextUtils.isEmpty(typeText.getText().toString().trim())){
                    ToastUtil2.showToast(getActivity(),"请先选择操作时间!");
                }else {

                    // Removing the dashes turns the picker's yyyy-MM-dd text into the same
                    // yyyyMMdd digits as today's formatted date, so the two compare correctly as
                    // numbers: a later day always gives a larger number.
                    text = text.replace("-", "");
                    long l = System.currentTimeMillis();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    String format = sdf.format(l);

                    long s = Long.parseLong(text) - Long.valueOf(format);
                    // A positive difference means the picked day is after today; zero means today
                    // and goes on to the seven-day check.
                    if (s > 0) {
                        ToastUtil2.showToast(getActivity(),"您不能选择大于今天的时间哦");
                    }else {

                        boolean b = isWithinSevenDays(format, text);
                        if (b){
                            // The stored value keeps its dashes, unlike the local text used for
                            // the checks.
                            PrefsUtil.putPref(getActivity(),"PLANTTIME",typeText.getText().toString().trim());
                            EventBus.getDefault().post("timeNext");
                        }else {
                            ToastUtil2.showToast(getActivity(),"请您选择7日之内的时间");
                        }
                    }
                }
                break;
            case R.id.rl_qingXuanZe://请选择
                DialogUtil.showDatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener(){
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // DatePicker months are zero-based, hence i1 + 1; month and day are padded
                        // to two digits so the label is always yyyy-MM-dd. Month index 2 with day
                        // 5 gives -03-05.
                        String  dengjidataTime=""+i+"-"+(i1+1<=9?"0"+String.valueOf(i1+1):String.valueOf(i1+1))+"-"+(i2<=9?"0"+String.valueOf(i2):String.valueOf(i2));
                        typeText.setText(dengjidataTime);
                    }
                });
                break;
        }
    }


    /**
     * Parses both yyyyMMdd strings and returns true when they are at most seven whole days apart
     * in either direction, so the order of the arguments does not matter. A string that fails to
     * parse leaves its Date null, and setTime then throws NullPointerException.
     */
    public boolean isWithinSevenDays(String startDate, String endDate) {
        boolean flag = false;
        Date date1 = null, date2 = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            date1 = sdf.parse(startDate);//开始时间
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            date2 = sdf.parse(endDate);//结束时间
        } catch (Exception e) {
            e.printStackTrace();
        }
        GregorianCalendar gc1 = new GregorianCalendar();
        GregorianCalendar gc2 = new GregorianCalendar();
        gc1.setTime(date1);
        gc2.setTime(date2);
        // The division runs in long arithmetic, so the day count is truncated before the cast to
        // double. A pick eight days back gives 8 and is refused, while seven days back gives 7 and
        // is accepted, so today and the seven days before it pass.
        double l = Math.abs((double) ((gc2.getTimeInMillis() - gc1.getTimeInMillis()) / (3600 * 24 * 1000)));
        if (l > 7) {//可以比较两个日期之间的间距
            flag = false;
        }else {
            flag = true;
        }
        return flag;
    }
}
