/*
 * Builds the input block for one fertilizing record, covering period, kind, method and date, each
 * picked by tapping its row. On construction it inflates the layout and may prefill the texts from
 * a NewCheckFertilizeBean. It then loads three lookup tables from the local xUtils database into
 * parallel name and code arrays. Tapping a row opens either an action sheet of names or a date
 * picker, and each pick writes the chosen name or date into a TextView. saveToBean then maps the
 * shown names back to codes and stores them with the date on the bean, so the arrays must be
 * loaded for any code to be found.
 */
package com.obrevio.hmapp.znf.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.FertDateTypeRecord;
import com.obrevio.hmapp.znf.data.FertModeRecord;
import com.obrevio.hmapp.znf.data.FertRecord;
import com.obrevio.hmapp.znf.entity.NewCheckFertilizeBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.util.Calendar;
import java.util.List;

import org.xutils.x;

public class NewCheckFertilizeView extends LinearLayout implements View.OnClickListener {

    // 布局文件
    private LinearLayout dateLayout, typeLayout, wayLayout, timeLayout;

    // 布局中的控件
    private TextView dateText, typeText, wayText, timeText;

    private String dateTypeCode;
    private String typeCode;
    private String modeCode;
    private String dateTime;

    // 和数据库相关的成员变量
    private String[] dateTypeNames, typeNames, modeNames;
    /**
     * Filled by getDataFromSQLLite in step with the name arrays, so index i of a name array and of
     * its code array come from the same database row; they stay null if that query fails.
     */
    private String[] dateTypeCodes, typeCodes, modeCodes;

    private String dateDialogTitle = "施肥时期选择";
    private String typeDialogTitle = "施肥种类选择";
    private String modeDialogTitle = "施肥方式选择";
    private String[] fertDateOptions = {"基肥", "种肥", "追肥"};
    private String[] fertTypeOptions = {"农家肥", "氮肥", "钾肥", "磷肥", "微量元素肥", "菌肥", "无"};
    private String[] fertModeOptions = {"撒施", "沟施", "穴施", "冲施", "喷施"};

    private Context context;
    private NewCheckFertilizeBean bean;

    public NewCheckFertilizeView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Only this constructor sets bean; a view built from XML has a null bean, so picks there
     * are not saved.
     */
    public NewCheckFertilizeView(Context context, NewCheckFertilizeBean bean) {

        super(context);
        this.context = context;
        this.bean = bean;
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {

        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_newcheckfertilize, this);

        dateLayout = (LinearLayout) findViewById(R.id.ll_newcheck2_Fertilizedate);
        typeLayout = (LinearLayout) findViewById(R.id.ll_newcheck2_Fertilizetype);
        wayLayout = (LinearLayout) findViewById(R.id.ll_newcheck2_Fertilizeway);
        timeLayout = (LinearLayout) findViewById(R.id.ll_newcheck2_Fertilizetime);

        dateText = (TextView) findViewById(R.id.tv_newcheck2_Fertilizedate);
        typeText = (TextView) findViewById(R.id.tv_newcheck2_Fertilizetype);
        wayText = (TextView) findViewById(R.id.tv_newcheck2_Fertilizeway);
        timeText = (TextView) findViewById(R.id.tv_newcheck2_Fertilizetime);

        // All four rows route to onClick, which tells them apart by view id.
        dateLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        wayLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        // init() runs before the flag is read; only when ENABLED_FLAG is false are the texts
        // prefilled from a non-null bean, otherwise they keep the inflated text.
        AppSettings.init();
        if (!AppSettings.ENABLED_FLAG) {
            if (bean != null) {
                dateText.setText(bean.getFertDateTypeName());
                typeText.setText(bean.getFertTypeName());
                wayText.setText(bean.getFertModeTypeName());
                // A null date leaves timeText as inflated.
                if (null != bean.getFertDateTime()) {
                    timeText.setText(bean.getFertDateTime());
                }
                if (bean.getFertDateTime() != null && bean.getFertDateTime().contains("Date")) {
                    bean.setFertDateTime(bean.getFertDateTime());
                }
            }
        }

        // Lookup tables load after the prefill; the prefilled names are not checked against them
        // here.
        getDataFromSQLLite();

    }

    private void getDataFromSQLLite() {
        List<FertDateTypeRecord> dateTypes = null;
        List<FertRecord> ferRecords = null;
        List<FertModeRecord> modes = null;

        // One DbManager from the application's DaoConfig serves all three queries below.
        org.xutils.DbManager daoSession = x.getDb(HMApplication.getDaoConfig());

        // 施肥时期查询
        try {
            // If the query throws, the stack trace is printed and dateTypes stays null, which
            // leads to the toast below and leaves both period arrays null.
            dateTypes = daoSession.selector(FertDateTypeRecord.class).findAll();
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
        if (dateTypes != null) {
            // Arrays are sized to the row count, so an empty table gives zero-length arrays and no
            // toast.
            dateTypeNames = new String[dateTypes.size()];
            dateTypeCodes = new String[dateTypes.size()];
            for (int i = 0; i < dateTypes.size(); i++) {
                dateTypeNames[i] = dateTypes.get(i).getName();
                dateTypeCodes[i] = dateTypes.get(i).getCode();
            }
        } else {
            ToastUtil2.show(context, (CharSequence) "获取基础数据出问题！");
        }

        // 施肥种类查询
        try {
            // Same pattern as the period query: a failed query leaves typeNames and typeCodes
            // null.
            ferRecords = daoSession.selector(FertRecord.class).findAll();
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
        if (ferRecords != null) {
            typeNames = new String[ferRecords.size()];
            typeCodes = new String[ferRecords.size()];
            for (int i = 0; i < ferRecords.size(); i++) {
                typeNames[i] = ferRecords.get(i).getName();
                typeCodes[i] = ferRecords.get(i).getCode();
            }
        } else {
            ToastUtil2.show(context, (CharSequence) "获取基础数据出问题！");
        }

        // 施肥方式查询
        try {
            modes = daoSession.selector(FertModeRecord.class).findAll();
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
        if (modes != null) {
            modeNames = new String[modes.size()];
            modeCodes = new String[modes.size()];
            for (int i = 0; i < modes.size(); i++) {
                modeNames[i] = modes.get(i).getName();
                modeCodes[i] = modes.get(i).getCode();
            }
        } else {
            ToastUtil2.show(context, (CharSequence) "获取基础数据出问题！");
        }

    }

    @Override
    public void onClick(View v) {
        // The three option rows call saveToBean right after showing their sheet, before the user
        // has picked, so that call stores the names already on screen; the new pick is saved from
        // the sheet's item listener.
        switch (v.getId()) {
            case R.id.ll_newcheck2_Fertilizedate: //施肥时期选择
                showOptionDialog(dateTypeNames, dateText, dateDialogTitle);
                saveToBean();
                break;
            case R.id.ll_newcheck2_Fertilizetype: //施肥种类选择
                showOptionDialog(typeNames, typeText, typeDialogTitle);
                saveToBean();
                break;
            case R.id.ll_newcheck2_Fertilizeway: //施肥方式选择
                showOptionDialog(modeNames, wayText, modeDialogTitle);
                saveToBean();
                break;
            case R.id.ll_newcheck2_Fertilizetime: //施肥时间选择（日期选择）
                @SuppressWarnings("deprecation")
                Calendar rightNow = Calendar.getInstance();
                // month is held one-based and passed on as month - 1, since Calendar and
                // DatePickerDialog both count months from zero; the picker opens on today.
                int year = rightNow.get(Calendar.YEAR);
                int month = rightNow.get(Calendar.MONTH) + 1;
                int day = rightNow.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker reports a zero-based month, so 1 is added, with no zero
                        // padding: month index 2 and day 5 of year Y give Y-3-5.
                        String Time = year + "-" + (month + 1) + "-" + day;
                        timeText.setText(Time);
                        saveToBean();
                    }
                }, year, month - 1, day);
                dialog.getDatePicker();
                dialog.updateDate(year, month - 1, day);
                dialog.show();
                break;
            default:
                break;
        }
    }

    // 绑定数据到bean对象
    private void saveToBean() {
        if (bean == null) {
            return;
        }
        String curDateText = dateText.getText().toString();
        String curTypeText = typeText.getText().toString();
        String curWayText = wayText.getText().toString();
        // Each code is looked up from the name currently shown, so a shown name missing from its
        // table stores an empty code.
        bean.setFertDateTypeCode(lookupCode(curDateText, dateTypeNames, dateTypeCodes));
        bean.setFertTypeCode(lookupCode(curTypeText, typeNames, typeCodes));
        bean.setFertModeTypeCode(lookupCode(curWayText, modeNames, modeCodes));
        // The date is saved as the shown text, in the Y-M-D form onDateSet writes or whatever the
        // bean prefilled.
        bean.setFertDateTime(timeText.getText().toString());
    }

    /**
     * Scans for curText among dbNames and returns the code at the same index, or "" when the codes
     * are null or no name matches. Every index is checked, so with duplicate names the last match
     * wins: names A, B, A with codes 1, 2, 3 give 3 for A. It reads dbNames by the length of
     * dbCodes, relying on getDataFromSQLLite sizing both alike.
     */
    private String lookupCode(String curText, String[] dbNames, String[] dbCodes) {
        String retText = "";
        if (dbCodes == null) {
            return retText;
        }
        for (int i = 0; i < dbCodes.length; i++) {
            if (curText.equals(dbNames[i])) {
                retText = dbCodes[i];
            }
        }
        return retText;
    }

    /**
     * A DialogFragment that opens a date picker on today and writes the pick into timeText in the
     * same Y-M-D form; unlike the inline picker in onClick it does not call saveToBean. Being a
     * non-static inner class it holds this view, which the ValidFragment lint check flags.
     */
    @SuppressLint("ValidFragment")
    public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = year + "-" + (month + 1) + "-" + day;
            timeText.setText(date);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            DatePickerDialog mdialog = null;
            try {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                mdialog = new DatePickerDialog(getActivity(), this, year, month, day);
            } catch (Exception e1) {
            }
            return mdialog;
        }
    }

    /**
     * Shows a flyco ActionSheetDialog listing options under Title and returns before any pick; the
     * tapped position indexes straight into options, so the text set is one of the names passed
     * in.
     */
    private void showOptionDialog(final String[] options, final TextView view, String Title) {
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(context, options, null);
        dialog.title(Title).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view1, int position, long id) {
                // The text is set first because saveToBean reads the names back from the
                // TextViews.
                view.setText(options[position]);
                // 选择后立即同步到bean
                saveToBean();
                dialog.cancel();
            }
        });
    }
}
