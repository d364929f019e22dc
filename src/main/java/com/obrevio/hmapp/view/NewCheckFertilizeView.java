/*
 * Builds the fertilizing section of an inspection form: four tappable rows whose labels hold the
 * chosen fertilizing period, fertilizer type, method and date. The lookup names and codes come
 * from three local database tables, which are loaded once at setup into parallel arrays. The first
 * three rows open an action sheet of those names, and the date row opens a date picker. After each
 * pick, the labels are turned back into codes and written, with the date text, into the
 * NewCheckFertilizeBean given to the second constructor. That same bean pre-fills the labels when
 * an existing inspection is edited.
 */
package com.obrevio.hmapp.view;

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

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.db.FertDB;
import com.obrevio.hmapp.db.FertDateTypeDB;
import com.obrevio.hmapp.db.FertModeDB;
import com.obrevio.hmapp.entity.NewCheckFertilizeBean;
import com.obrevio.hmapp.utils.AppIntroUtil;

import java.util.Calendar;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 新建巡检-施肥信息-自定义类
 */

public class NewCheckFertilizeView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout ll_newcheck2_Fertilizedate;//施肥时期
    private LinearLayout ll_newcheck2_Fertilizetype;//化肥类型
    private LinearLayout ll_newcheck2_Fertilizeway;//施肥方式
    private LinearLayout ll_newcheck2_Fertilizetime;//施肥时间
    private TextView tv_newcheck2_Fertilizedate;//施肥时期
    private TextView tv_newcheck2_Fertilizetype;//化肥类型
    private TextView tv_newcheck2_Fertilizeway;//施肥方式
    private TextView tv_newcheck2_Fertilizetime;//施肥时间
    private String fertilizedate_remind="施肥时期选择";
    private String fertilizetype_remind="施肥种类选择";
    private String fertilizeway_remind="施肥方式选择";
    private String[] Fertilizedate_arr={"基肥","种肥","追肥"};
    private String[] Fertilizetype_arr={"农家肥","氮肥","钾肥","磷肥","微量元素肥","菌肥","无"};
    private String[] Fertilizeway_arr={"撒施","沟施","穴施","冲施","喷施"};
    private String fertDateTypeCode_str;//施肥时期类别编码
    private String fertTypeCode_str;//施肥种类类别编码
    private String fertModeTypeCode_str;//施肥方式编码
    private String fertDateTime;//施肥时间
    private NewCheckFertilizeBean fertilizeBean;//施肥数据
    /**
     * Names shown in the period sheet; valuearr holds the code at the same index, and the
     * arr2/valuearr2 and arr3/valuearr3 pairs do the same for type and method.
     */
    private String[] arr;
    private String[] arr2;
    private String[] arr3;
    private String[] valuearr;
    private String[] valuearr2;
    private String[] valuearr3;
    /**
     * Inflated from XML there is no bean, so selections there are not saved.
     */
    public NewCheckFertilizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        initView();
    }

    public NewCheckFertilizeView(Context context,NewCheckFertilizeBean fertilizeBean) {
        super(context);
        this.context= context;
        // The bean is kept by reference, so every later addBeanData call writes straight into the
        // caller's object.
        this.fertilizeBean=fertilizeBean;
        initView();
    }
    private void initView() {
        // Attaches the layout's children to this LinearLayout, so the findViewById calls below
        // search them.
        LayoutInflater.from(context).inflate(R.layout.view_newcheckfertilize, this);
        ll_newcheck2_Fertilizedate= (LinearLayout) findViewById(R.id.ll_newcheck2_Fertilizedate);
        ll_newcheck2_Fertilizetype= (LinearLayout) findViewById(R.id.ll_newcheck2_Fertilizetype);
        ll_newcheck2_Fertilizeway= (LinearLayout) findViewById(R.id.ll_newcheck2_Fertilizeway);
        ll_newcheck2_Fertilizetime= (LinearLayout) findViewById(R.id.ll_newcheck2_Fertilizetime);
        tv_newcheck2_Fertilizedate= (TextView) findViewById(R.id.tv_newcheck2_Fertilizedate);
        tv_newcheck2_Fertilizetype= (TextView) findViewById(R.id.tv_newcheck2_Fertilizetype);
        tv_newcheck2_Fertilizeway= (TextView) findViewById(R.id.tv_newcheck2_Fertilizeway);
        tv_newcheck2_Fertilizetime= (TextView) findViewById(R.id.tv_newcheck2_Fertilizetime);
        ll_newcheck2_Fertilizedate.setOnClickListener(this);
        ll_newcheck2_Fertilizetype.setOnClickListener(this);
        ll_newcheck2_Fertilizeway.setOnClickListener(this);
        ll_newcheck2_Fertilizetime.setOnClickListener(this);
        //新建巡检不需要设置初值,而重新编辑巡检需要设置初值
        if (!AppIntroUtil.getAppIntroUtil().ISNEWCHECKCROPTYPE&&fertilizeBean!=null){
            tv_newcheck2_Fertilizedate.setText(fertilizeBean.getFertDateTypeName());
            tv_newcheck2_Fertilizetype.setText(fertilizeBean.getFertTypeName());
            tv_newcheck2_Fertilizeway.setText(fertilizeBean.getFertModeTypeName());
            // A null date leaves the layout's own text on the date row.
            if (fertilizeBean.getFertDateTime()!=null){
                tv_newcheck2_Fertilizetime.setText(fertilizeBean.getFertDateTime());
            }
            if (fertilizeBean.getFertDateTime()!=null&& fertilizeBean.getFertDateTime().contains("Date")){
                fertilizeBean.setFertDateTime(fertilizeBean.getFertDateTime());
            }
        }
        // The lookup arrays must be filled before any click reaches addBeanData, since nameToCode
        // reads them.
        getDataFromSQLLite();
    }
    /**
     * Loads the three lookup tables into parallel name/code arrays with matching indexes. If a
     * query throws or its table is missing (findAll then answers null), its arrays are left empty.
     */
    private void getDataFromSQLLite() {
        // One DbManager built from the application's config serves all three queries.
        DbManager db = x.getDb(HMApplication.getDaoConfig());
        List<FertDateTypeDB> fertDate = null;
        try {
            fertDate = db.selector(FertDateTypeDB.class).findAll();//查询所有的施肥时期
        } catch (DbException e) {
            e.printStackTrace();
        }
       int datasize=fertDate==null?0:fertDate.size();
        arr=new String[datasize];
        valuearr=new String[datasize];
        for (int i = 0; i <datasize ; i++) {
            arr[i]=fertDate.get(i).getName();
            valuearr[i]=fertDate.get(i).getCode();
        }
        List<FertDB> fert = null;
        try {
            fert = db.selector(FertDB.class).findAll();//查询所有的化肥类型
        } catch (DbException e) {
            e.printStackTrace();
        }
        int datasize2=fert==null?0:fert.size();
        arr2=new String[datasize2];
        valuearr2=new String[datasize2];
        for (int i = 0; i <datasize2 ; i++) {
            arr2[i]=fert.get(i).getName();
            valuearr2[i]=fert.get(i).getCode();
        }
        List<FertModeDB> fertmode = null;
        try {
            fertmode = db.selector(FertModeDB.class).findAll();//查询所有的施肥方式
        } catch (DbException e) {
            e.printStackTrace();
        }
        int datasize3=fertmode==null?0:fertmode.size();
        arr3=new String[datasize3];
        valuearr3=new String[datasize3];
        for (int i = 0; i <datasize3 ; i++) {
            arr3[i]=fertmode.get(i).getName();
            valuearr3[i]=fertmode.get(i).getCode();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_newcheck2_Fertilizedate:
                // The sheet does not block, so the addBeanData that follows saves the labels as
                // they stand before a pick; the pick itself is saved by the item listener in
                // showChoose.
                showChoose(arr, tv_newcheck2_Fertilizedate, fertilizedate_remind);
                addBeanData();
                break;
            case R.id.ll_newcheck2_Fertilizetype:
                showChoose(arr2, tv_newcheck2_Fertilizetype, fertilizetype_remind);
                addBeanData();
                break;
            case R.id.ll_newcheck2_Fertilizeway:
                showChoose(arr3, tv_newcheck2_Fertilizeway, fertilizeway_remind);
                addBeanData();
                break;
            case R.id.ll_newcheck2_Fertilizetime:
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                // mMonth is made one-based here and turned back to zero-based when passed on, so
                // the picker opens on today's month in Calendar's zero-based form.
                int mMonth = c.get(Calendar.MONTH)+1;
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dp = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so index 2 is written as 3; no zero padding
                        // is added, so month and day may have one or two digits.
                        String plantTime=year + "-" + (monthOfYear + 1) +"-" + dayOfMonth;
                        tv_newcheck2_Fertilizetime.setText(plantTime);
                        // The date is saved only when set; cancelling the picker leaves both label
                        // and bean unchanged.
                        addBeanData();
                    }
                }, mYear, (mMonth-1), mDay);
                dp.getDatePicker();
                dp.updateDate(mYear,(mMonth-1),mDay);
                dp.show();
                break;
        }
    }
    /**
     * A DialogFragment form of the date picker that opens on today's date; as an inner class it
     * reaches this view's label, but its onDateSet only updates the text and does not call
     * addBeanData, so the bean is not changed by it.
     */
    public class DataDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String plantTime=year + "-" + (monthOfYear + 1) +"-" + dayOfMonth;
            tv_newcheck2_Fertilizetime.setText(plantTime);
        }
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog dialog = null;
            try {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is already zero-based, which is what DatePickerDialog expects, so
                // no adjustment is made here.
                dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            } catch (Exception e) {
            }
            return dialog;
        }
    }
    /**
     * Rebuilds every code from the label text, not from the tapped index, so a label that matches
     * no name gives an empty code. Without a fertilizeBean (only the two-argument constructor
     * supplies one) nothing is saved.
     */
    private void addBeanData() {
        if (fertilizeBean == null) {
            return;
        }
        fertilizeBean.setFertDateTypeCode(nameToCode(tv_newcheck2_Fertilizedate.getText().toString(),arr,valuearr));
        fertilizeBean.setFertTypeCode(nameToCode(tv_newcheck2_Fertilizetype.getText().toString(),arr2,valuearr2));
        fertilizeBean.setFertModeTypeCode(nameToCode(tv_newcheck2_Fertilizeway.getText().toString(),arr3,valuearr3));
        fertilizeBean.setFertDateTime(tv_newcheck2_Fertilizetime.getText().toString());
    }
    //name-code转换
    private String nameToCode(String name, String[] code_arr, String[] name_arr) {
        String code_str="";
        for (int i = 0; i <name_arr.length ; i++) {
            if (name.equals(code_arr[i])){
                code_str=name_arr[i];
            }
        }
        return code_str;
    }
    //展示选项
    private void showChoose(final String[] arr, final TextView textView,String title) {
        // Builds the sheet from arr's names; the parameters are final because the listener below
        // captures them.
        final ActionSheetDialog dialog = new ActionSheetDialog(context, arr, null);
        dialog.title(title).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same arr the sheet was built from, so the label always
                // shows a name that nameToCode can map back to a code.
                textView.setText(arr[position]);
                addBeanData();
                // The sheet is closed only after the pick has been written to the label and the
                // bean.
                dialog.cancel();
            }
        });
    }
}
