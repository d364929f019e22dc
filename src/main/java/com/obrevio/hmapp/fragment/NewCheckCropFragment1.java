/*
 * Collects the first step of a new crop check: field area, location, field type, soil texture,
 * soil pH, deep ploughing, history crops and field-clean mode, all kept in the
 * "SH_NewCheckCropData" SharedPreferences file. Each list picker loads a lookup table from the
 * xUtils database and shows it in an ActionSheetDialog. The choice is committed as soon as the
 * user taps it. Location comes from either the CityDialog callback or a ProCityArea event posted
 * on EventBus. The typed fields are saved only when a NewCheckCropEvent with clickType 2 arrives.
 * initData must run before any click or event, because it registers with EventBus and creates the
 * editor that every writer shares.
 */
package com.obrevio.hmapp.fragment;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.obrevio.hmapp.BaseFragment;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.db.FieldCleanModeDB;
import com.obrevio.hmapp.db.FieldTypeDB;
import com.obrevio.hmapp.db.SoilPHTypeDB;
import com.obrevio.hmapp.db.SoilQualityTypeDB;
import com.obrevio.hmapp.entity.ProCityArea;
import com.obrevio.hmapp.event.NewCheckCropEvent;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.view.CityDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新建检查的第一步
 */
public class NewCheckCropFragment1 extends BaseFragment {

    /**
     * xUtils binds these views from the layout returned by getLayoutId; each ll_ row is the tap
     * target, and its TextView shows the chosen name.
     */
    @ViewInject(R.id.ll_fieldarea)
    private LinearLayout ll_fieldarea;
    @ViewInject(R.id.et_fieldarea)
    private EditText et_fieldarea;
    @ViewInject(R.id.tv_fieldlocation)
    private TextView tv_fieldlocation;
    @ViewInject(R.id.tv_fieldtype)
    private TextView tv_fieldtype;
    @ViewInject(R.id.ll_fieldtype)
    private LinearLayout ll_fieldtype;
    @ViewInject(R.id.tv_fieldtexture)
    private TextView tv_fieldtexture;
    @ViewInject(R.id.ll_fieldtexture)
    private LinearLayout ll_fieldtexture;
    @ViewInject(R.id.tv_areaPH)
    private TextView tv_areaPH;
    @ViewInject(R.id.ll_areaPH)
    private LinearLayout ll_areaPH;
    @ViewInject(R.id.et_historycrops)
    private EditText et_historycrops;
    @ViewInject(R.id.tv_dealway)
    private TextView tv_dealway;
    @ViewInject(R.id.ll_dealway)
    private LinearLayout ll_dealway;
    @ViewInject(R.id.ll_yesorno)
    private LinearLayout ll_yesorno;
    @ViewInject(R.id.tv_yesorno)
    private TextView tv_yesorno;


    /**
     * Titles shown at the top of each action-sheet picker.
     */
    private String fieldtype_remind="田地类型选择";
    private String ph_remind="土地酸碱度选择";
    private String texture_remind="土壤质地选择";
    private String yesorno_remind="是否深耕";
    private String deal_remind="处理方式选择";

    /**
     * The two arrays line up by index, so "是" pairs with true and "否" with false.
     */
    private String[] yesorno_arr={"是","否"};
    private Boolean[] yesorno_valuearr={true,false};

    /**
     * Created on the first location tap and reused after that, so the dialog keeps its state
     * between taps.
     */
    private CityDialog dialog;

    /**
     * One editor serves every writer in this fragment, and each writer commits right away, so a
     * choice persists even if the user never presses the next-step button.
     */
    private SharedPreferences.Editor editor;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_newcheckcrop1;
    }

    @Override
    public void initData() {
        // Registering here lets both onEvent overloads receive posts; without it, neither location
        // events nor step-button events reach this page.
        EventBus.getDefault().register(this);


        // Mode 0 is Context.MODE_PRIVATE; restoreData and every writer use this same file name.
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("SH_NewCheckCropData",0);
        editor=sharedPreferences.edit();

        // The saved draft is restored only when the AppIntroUtil flag is false; when it is true,
        // the views keep their layout defaults.
        if(!AppIntroUtil.getAppIntroUtil().ISNEWCHECKCROPTYPE){
            restoreData();
            Log.i("执行恢复部分","执行恢复部分");
        }else{
            Log.i("没有执行恢复部分","没有执行恢复部分");
        }


    }

    //点击进来相应的恢复数据
    private void restoreData() {
        // Keys that are missing come back as empty strings, so an empty file leaves blank fields.
        SharedPreferences pref=getActivity().getSharedPreferences("SH_NewCheckCropData",0);
        String locationname=pref.getString("SH_NewCheck1_LocationName","");
        Log.i("地理位置恢复：",locationname);
        et_fieldarea.setText(pref.getString("SH_NewCheck1_FieldArea",""));
        tv_fieldlocation.setText(locationname);
        // Only the display names are restored here; the list pickers save codes under keys without
        // the "Name" suffix and the shown names under the same keys with that suffix.
        tv_fieldtype.setText(pref.getString("SH_NewCheck1_FieldTypeName",""));
        tv_fieldtexture.setText(pref.getString("SH_NewCheck1_FieldTextureName",""));
        tv_areaPH.setText(pref.getString("SH_NewCheck1_FieldPHName",""));
        et_historycrops.setText(pref.getString("SH_NewCheck1_HistoryCrop",""));
        // The default of true means a draft with no saved flag shows "是".
        if(pref.getBoolean("SH_NewCheck1_IsDeep",true)){
            tv_yesorno.setText("是");
        }else{
            tv_yesorno.setText("否");
        }
        
        tv_dealway.setText(pref.getString("SH_NewCheck1_DealWayName",""));

    }

    /**
     * xUtils routes taps on all listed rows to this one method; an id with no case below does
     * nothing.
     */
    @Event({R.id.ll_fieldlocation,R.id.ll_fieldtype,R.id.ll_fieldtexture, R.id.ll_areaPH,  R.id.ll_yesorno, R.id.ll_dealway,R.id.ll_fieldarea})
    private void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_fieldlocation:
                showLocation();
                break;

            case R.id.ll_fieldtype:
                // Each lookup case builds two arrays that line up by index: names for display and
                // codes for storage. For example, tapping position 1 writes valuearr[1] under
                // "SH_NewCheck1_FieldType" and arr[1] under "SH_NewCheck1_FieldTypeName".
                DbManager db = x.getDb(HMApplication.getDaoConfig());
                List<FieldTypeDB> fieldTypes=null;
                try {
                    fieldTypes=db.selector(FieldTypeDB.class).findAll();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                int datasize=fieldTypes.size();
                String arr[]=new String[datasize];
                String valuearr[]=new String[datasize];
                for(int i=0;i<datasize;i++){
                    arr[i]=fieldTypes.get(i).getName();
                    valuearr[i]=fieldTypes.get(i).getCode();
                }
                showChoose2(arr,tv_fieldtype,fieldtype_remind,"SH_NewCheck1_FieldType",valuearr);
                break;

            case R.id.ll_fieldtexture:
                // Same pattern for soil texture, saved under the "SH_NewCheck1_FieldTexture" keys.
                DbManager db2 = x.getDb(HMApplication.getDaoConfig());
                List<SoilQualityTypeDB> fieldTextture=null;
                try {
                    fieldTextture=db2.selector(SoilQualityTypeDB.class).findAll();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                int datasize2=fieldTextture.size();
                String arr2[]=new String[datasize2];
                String valuearr2[]=new String[datasize2];
                for(int i=0;i<datasize2;i++){
                    arr2[i]=fieldTextture.get(i).getName();
                  valuearr2[i]=fieldTextture.get(i).getCode();
                }
                showChoose2(arr2,tv_fieldtexture,texture_remind,"SH_NewCheck1_FieldTexture",valuearr2);
                break;
            case R.id.ll_areaPH:
                // Same pattern for soil pH, saved under the "SH_NewCheck1_FieldPH" keys.
                DbManager db3 = x.getDb(HMApplication.getDaoConfig());
                List<SoilPHTypeDB> fieldPH=null;
                try {
                    fieldPH=db3.selector(SoilPHTypeDB.class).findAll();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                int datasize3=fieldPH.size();
                String arr3[]=new String[datasize3];
                String valuearr3[]=new String[datasize3];
                for(int i=0;i<datasize3;i++){
                    arr3[i]=fieldPH.get(i).getName();
                    valuearr3[i]=fieldPH.get(i).getCode();
                }
                showChoose2(arr3,tv_areaPH,ph_remind,"SH_NewCheck1_FieldPH",valuearr3);
                break;
            case R.id.ll_yesorno:
                // The yes/no choice uses showChoose, which stores a boolean instead of a code and
                // name pair.
                showChoose(yesorno_arr, tv_yesorno,yesorno_remind);
                break;
            case R.id.ll_dealway:
                // Same pattern for the field-clean mode, saved under the "SH_NewCheck1_DealWay"
                // keys.
                DbManager db4 = x.getDb(HMApplication.getDaoConfig());
                List<FieldCleanModeDB> fieldCleanMode=null;
                try {
                    fieldCleanMode=db4.selector(FieldCleanModeDB.class).findAll();
                } catch (DbException e) {
                    e.printStackTrace();
                }

                // Logs the loaded rows before the arrays are built.
                System.out.println("****************===="+fieldCleanMode);
                for(int i=0;i<fieldCleanMode.size();i++){
                    Log.i("获取到的数据列表：",fieldCleanMode.get(i).getName());
                }
                int datasize4=fieldCleanMode.size();
                String arr4[]=new String[datasize4];
                String valuearr4[]=new String[datasize4];
                for(int i=0;i<datasize4;i++){
                    arr4[i]=fieldCleanMode.get(i).getName();
                    valuearr4[i]=fieldCleanMode.get(i).getCode();
                }
                showChoose2(arr4,tv_dealway,deal_remind,"SH_NewCheck1_DealWay",valuearr4);
                break;

        }


    }


    /**
     * 显示位置选择
     */
    private void showLocation() {
        if (dialog == null) {
            dialog = new CityDialog(getActivity(), 0);
        }
        dialog.show();
        // The listener is set again on every show; the newest listener replaces the one before it.
        dialog.setOnCityClickListener(new CityDialog.onCityClickListener() {
            @Override
            public void onCityClick(ProCityArea proCityArea) {
                if (proCityArea != null) {
                    // The three names are joined with no separator. The ids go under keys with the
                    // upper-case "SH_NEWCHECK1_" prefix, so readers must match that exact case.
                    String locationname=proCityArea.getProvince() + proCityArea.getCity() + proCityArea.getArea();
                    tv_fieldlocation.setText(locationname);
                    editor.putString("SH_NewCheck1_LocationName",locationname);
                    editor.putString("SH_NEWCHECK1_Province", proCityArea.getProvinceId());
                    editor.putString("SH_NEWCHECK1_City", proCityArea.getCityId());
                    editor.putString("SH_NEWCHECK1_Area", proCityArea.getAreaId());
                    editor.commit();



                }
            }
        });
    }


    /**
     * 弹出选择框
     */
    private void showChoose(final String[] arr, final TextView textView, final String title) {
        // A new sheet is built on each call. Whatever array is passed in, a pick always writes the
        // "SH_NewCheck1_IsDeep" key.
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), arr, null);


        dialog.title(title).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(arr[position]);

                dialog.cancel();

                boolean isdeep=true;
                // The boolean comes from the text just shown, so only a label equal to "是" yields
                // true; any other label yields false.
                if(textView.getText().toString().equals("是")){
                    isdeep=true;
                }else{
                    isdeep=false;
                }
                editor.putBoolean("SH_NewCheck1_IsDeep",isdeep);
                editor.commit();



            }
        });



    }

    /**
     * 弹出选择框
     */
    private void showChoose2(final String[] arr, final TextView textView, final String title, final String SH_TITLE, final String[] valuearr) {
        // arr and valuearr must be the same length and in the same order, because the tapped
        // position indexes both.
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), arr, null);


        dialog.title(title).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(arr[position]);
                // The code is written under the caller's key, for example
                // "SH_NewCheck1_FieldType"; the shown name goes under that key plus "Name".
                editor.putString(SH_TITLE,valuearr[position]);
                editor.putString(SH_TITLE+"Name",arr[position]);
                editor.commit();
                // The sheet closes only after the code and name are committed.
                dialog.cancel();

            }
        });



    }

    public void onEvent(NewCheckCropEvent event){
        // 1 is the previous-step button and only logs; 2 is the next-step button and saves the
        // typed fields; any other value is just logged.
        int clickstate = event.clickType;//点击标记处理相关的功能
        if(clickstate==1)
            Log.i("检测提交中第一步页面","第一步页面中的上一步按钮");
        else if(clickstate==2){
            Log.i("检测提交中第一步页面","第一步页面中的下一步按钮");

            saveNewCheckCropData();
        }else{
            Log.i("clickprocess ===== ",String.valueOf(clickstate));
        }
    }



    /**
     * 接受是选择的位置传回来的数据
     * @param proCityArea
     */
    public void onEvent(ProCityArea proCityArea){
        // Like the dialog callback, this path stores the location name and the ids together.
        if (proCityArea != null) {
            // The location name is read back from the TextView after it is set, so the stored name
            // matches what is shown.
            tv_fieldlocation.setText(proCityArea.getProvince() + proCityArea.getCity() + proCityArea.getArea());
            editor.putString("SH_NewCheck1_LocationName",tv_fieldlocation.getText().toString());
            editor.putString("SH_NEWCHECK1_Province", proCityArea.getProvinceId());
            editor.putString("SH_NEWCHECK1_City", proCityArea.getCityId());
            editor.putString("SH_NEWCHECK1_Area", proCityArea.getAreaId());
            editor.commit();



        }

    }


    /**
     * 存储新建检查第一步骤数据
     */
    private void saveNewCheckCropData() {
        // Only the typed fields are saved here, because the pickers already committed their
        // values. The location name is also written under "SH_NewCheck1_FieldLocation", a
        // different key from the "SH_NewCheck1_LocationName" key that restoreData reads.
        editor.putString("SH_NewCheck1_FieldArea",et_fieldarea.getText().toString());
        editor.putString("SH_NewCheck1_FieldLocation",tv_fieldlocation.getText().toString());
        editor.putString("SH_NewCheck1_HistoryCrop",et_historycrops.getText().toString());
        editor.commit();

    }

}
