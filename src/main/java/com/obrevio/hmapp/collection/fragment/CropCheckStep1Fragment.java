/*
 * Builds and keeps the first page of a crop-check form: field area, location, field type, soil
 * texture, soil pH, history crops, deep ploughing and disposal method. onViewReady opens a private
 * preferences editor, registers with EventBus and may refill the widgets from the same preferences
 * file. Row clicks load lookup tables from the xUtils database into action-sheet dialogs, and each
 * pick is committed at once as a code under one key and its label under that key plus "Name".
 * Typed fields are saved only when a NumberHolder event with value 2 arrives.
 */
package com.obrevio.hmapp.collection.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.FieldCleanModeRecord;
import com.obrevio.hmapp.znf.data.FieldTypeRecord;
import com.obrevio.hmapp.znf.data.SoilPhTypeDb;
import com.obrevio.hmapp.znf.data.SoilQualityTypeDb;
import com.obrevio.hmapp.znf.data2.NumberHolder;
import com.obrevio.hmapp.znf.entity.ProCityArea;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.CityPickerDialog;

import java.util.List;

import org.xutils.x;

public class CropCheckStep1Fragment extends BaseFragment2 {
    /**
     * Bound by xUtils view injection from ids in fragment_newcheckcrop1; the ll_ rows are click
     * targets and the tv_/et_ widgets show the values.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_fieldarea)
    private LinearLayout fieldAreaLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.et_fieldarea)
    private EditText fieldAreaEdit;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_fieldlocation)
    private TextView fieldLocationText;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_fieldtype)
    private LinearLayout fieldTypeLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_fieldtype)
    private TextView fieldTypeText;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_fieldtexture)
    private LinearLayout fieldTextureLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_fieldtexture)
    private TextView fieldTextureText;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_areaPH)
    private LinearLayout areaPhLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_areaPH)
    private TextView areaPhText;
    @org.xutils.view.annotation.ViewInject(value = R.id.et_historycrops)
    private EditText historyCropsEdit;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_yesorno)
    private LinearLayout yesOrNoLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_yesorno)
    private TextView yesOrNoText;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_dealway)
    private LinearLayout dealWayLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_dealway)
    private TextView dealWayText;
    //Preferences 编辑器
    private SharedPreferences.Editor prefsEditor;

    /**
     * Sheet titles: the four lookup titles go to showChoiceDialogAndSave and deepTitle goes to
     * showSingleChoiceDialog.
     */
    private String fieldTypeTitle = "田地类型选择";
    private String areaPhTitle ="土地酸碱度选择";
    private String fieldTextureTitle = "土壤质地选择";
    private String deepTitle = "是否深耕";
    private String dealWayTitle ="处理方式选择";
    /**
     * Labels shown in the deep-ploughing sheet. The chosen label is turned back into a boolean by
     * comparing it with "是", so changing these strings also changes what gets stored.
     */
    private String[] yesNoOptions = {"是","否"};
    private Boolean[] yesNoValues = {true,false};

    /**
     * Cached city picker, created on the first location click and reused after that.
     */
    private CityPickerDialog dialog;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_newcheckcrop1;
    }

    @Override
    public void onViewReady() {
        //软键盘弹出时平移布局
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //注册事件
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Opened once here and shared by every save path, so clicks and events depend on
        // onViewReady having run first.
        prefsEditor = getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE).edit();
        // getInstance is called before the static flag is read. When ENABLED_FLAG is false the
        // widgets are refilled from preferences; otherwise they keep their layout defaults.
        AppSettings.getInstance();
        if (!AppSettings.ENABLED_FLAG) {
            //从Preferences中回显数据
            restoreFormFromPrefs();
            Log.i("执行恢复部分", "执行恢复部分");
        } else {
            Log.i("没有执行恢复部分", "没有执行恢复部分");
        }
    }

    private void restoreFormFromPrefs() {
        //读取Preferences
        SharedPreferences prefs = getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
        // Every string read falls back to an empty string, so a first run shows blank fields
        // instead of failing.
        String location = prefs.getString("SH_NewCheck1_LocationName", "");
        Log.i("地理位置恢复：", location);
        fieldAreaEdit.setText(prefs.getString("SH_NewCheck1_FieldArea", ""));
        fieldLocationText.setText(location);
        // These Name keys are the ones showChoiceDialogAndSave writes as its key plus "Name"; the
        // codes stored under the bare keys are not shown on screen.
        fieldTypeText.setText(prefs.getString("SH_NewCheck1_FieldTypeName", ""));
        fieldTextureText.setText(prefs.getString("SH_NewCheck1_FieldTextureName",""));
        areaPhText.setText(prefs.getString("SH_NewCheck1_FieldPHName",""));
        historyCropsEdit.setText(prefs.getString("SH_NewCheck1_HistoryCrop",""));
        // A missing IsDeep value defaults to true, so an untouched form shows "是".
        boolean isDeep = prefs.getBoolean("SH_NewCheck1_IsDeep", true);
        if (isDeep){
            yesOrNoText.setText("是");
        }else{
            yesOrNoText.setText("否");
        }
        dealWayText.setText(prefs.getString("SH_NewCheck1_DealWayName",""));
    }

    /**
     * One handler serves all row clicks. The raw integer id is part of the binding but has no case
     * in the switch, so a click on it does nothing here.
     */
    @org.xutils.view.annotation.Event(value ={R.id.ll_fieldtype,R.id.ll_fieldlocation,R.id.ll_fieldtexture,R.id.ll_areaPH,R.id.ll_yesorno,R.id.ll_dealway,2131232838})
    private void onFieldOptionClick(View v) {
        switch (v.getId()){
            case R.id.ll_fieldtype:
                //查询出田地类型数据
                org.xutils.DbManager dbUtils = x.getDb(HMApplication.getDaoConfig());
                // Each lookup case follows the same pattern. It queries all rows and leaves the
                // list null if the query throws. It then builds parallel label and code arrays of
                // equal length, so one dialog position maps to both.
                List<FieldTypeRecord> fieldTypes = null;
                try {
                    fieldTypes = dbUtils.selector(FieldTypeRecord.class).findAll();
                } catch (org.xutils.ex.DbException e) {
                    e.printStackTrace();
                }
                // A null list means the query failed and shows a toast; an empty table instead
                // gives zero-length arrays and a dialog with no items.
                if (fieldTypes != null) {
                    int listSize = fieldTypes.size();
                    String[] showItems = new String[listSize];
                    String[] itemValues = new String[listSize];
                    for (int i = 0; i < listSize; i++) {
                        showItems[i] = fieldTypes.get(i).getName();
                        itemValues[i] = fieldTypes.get(i).getCode();
                    }
                    // Stores the code under SH_NewCheck1_FieldType and the label under
                    // SH_NewCheck1_FieldTypeName, which is the key restoreFormFromPrefs reads.
                    showChoiceDialogAndSave(showItems,fieldTypeText,fieldTypeTitle,"SH_NewCheck1_FieldType",itemValues);
                } else {
                    ToastUtil2.showToast(getActivity(), "获取基础数据出问题！");
                }
                break;
            case R.id.ll_fieldtexture:
                //查询出土壤质地数据
                org.xutils.DbManager dbUtils2 = x.getDb(HMApplication.getDaoConfig());
                List<SoilQualityTypeDb> fieldTextures = null;
                try {
                    fieldTextures = dbUtils2.selector(SoilQualityTypeDb.class).findAll();
                } catch (org.xutils.ex.DbException e) {
                    e.printStackTrace();
                }

                if(fieldTextures != null){
                    int listSize = fieldTextures.size();
                    String[] showItems2 = new String[listSize];
                    String[] itemValues2 = new String[listSize];
                    for(int i = 0;i < listSize;i++){
                        showItems2[i] = fieldTextures.get(i).getName();
                        itemValues2[i] = fieldTextures.get(i).getCode();
                    }
                    showChoiceDialogAndSave(showItems2,fieldTextureText,fieldTextureTitle,"SH_NewCheck1_FieldTexture",itemValues2);
                }else{
                    ToastUtil2.showToast(getActivity(), "获取基础数据出问题！");
                }
                break;
            case R.id.ll_areaPH:
                org.xutils.DbManager dbUtils3 = x.getDb(HMApplication.getDaoConfig());
                List<SoilPhTypeDb> areaPhs = null;
                try {
                    areaPhs = dbUtils3.selector(SoilPhTypeDb.class).findAll();
                } catch (org.xutils.ex.DbException e) {
                    e.printStackTrace();
                }
                if (areaPhs != null) {
                    int listSize = areaPhs.size();
                    String[] showItems3 = new String[listSize];
                    String[] itemValues3 = new String[listSize];
                    for(int i = 0;i < listSize;i++){
                        showItems3[i] = areaPhs.get(i).getName();
                        itemValues3[i] = areaPhs.get(i).getCode();
                    }
                    // With the key SH_NewCheck1_FieldPH, the label lands in
                    // SH_NewCheck1_FieldPHName, matching the restore path.
                    showChoiceDialogAndSave(showItems3,areaPhText,areaPhTitle,"SH_NewCheck1_FieldPH",itemValues3);
                }else{
                    ToastUtil2.showToast(getActivity(), "获取基础数据出问题！");
                }
                break;
            case R.id.ll_fieldlocation:
                showLocationPicker();
                break;
            // Deep ploughing uses fixed options and saves a boolean rather than a lookup code.
            case R.id.ll_yesorno:
                showSingleChoiceDialog(yesNoOptions,yesOrNoText,deepTitle);
                break;
            case R.id.ll_dealway:
                org.xutils.DbManager dbUtils5 = x.getDb(HMApplication.getDaoConfig());
                List<FieldCleanModeRecord> dealWays = null;
                try {
                    dealWays = dbUtils5.selector(FieldCleanModeRecord.class).findAll();
                } catch (org.xutils.ex.DbException e) {
                    e.printStackTrace();
                }
                // Debug output only; the loop checks for null because the query may have failed.
                System.out.println("****************===="+dealWays);
                for(int i = 0;dealWays != null && i < dealWays.size();i++){
                    Log.i("获取到的数据列表：",dealWays.get(i).getName());
                }
                if (dealWays != null) {
                    int listSize = dealWays.size();
                    String[] showItems5 = new String[listSize];
                    String[] itemValues5 = new String[listSize];
                    for(int i = 0;i < listSize;i++){
                        showItems5[i] = dealWays.get(i).getName();
                        itemValues5[i] = dealWays.get(i).getCode();
                    }
                    // Saves under SH_NewCheck1_DealWay and SH_NewCheck1_DealWayName.
                    showChoiceDialogAndSave(showItems5,dealWayText,dealWayTitle,"SH_NewCheck1_DealWay",itemValues5);
                }else{
                    ToastUtil2.showToast(getActivity(), "获取基础数据出问题！");
                }
                break;
        }

    }

    /**
     * 选择省市区的弹出框
     */
    private void showLocationPicker() {
        // Reusing the dialog keeps a single instance across clicks. The listener is set again
        // after each show and replaces the previous one.
        if (dialog == null) {
            dialog = new CityPickerDialog(getActivity(), 0);
        }
        dialog.show();
        dialog.setListener(new CityPickerDialog.OnCitySelectedListener() {
            @Override
            public void onCitySelected(ProCityArea city) {
                // The location text is the plain concatenation of the province, city and area
                // names; the three ids are stored separately and committed together.
                if(city != null){
                    String locationString = city.getProvince() + city.getCity() + city.getArea();
                    fieldLocationText.setText(locationString);
                    prefsEditor.putString("SH_NewCheck1_LocationName", locationString);
                    prefsEditor.putString("SH_NEWCHECK1_Province",city.getProvinceId());
                    prefsEditor.putString("SH_NEWCHECK1_City",city.getCityId());
                    prefsEditor.putString("SH_NEWCHECK1_Area",city.getAreaId());
                    // commit writes synchronously, so the choice is kept even if the user leaves
                    // before the next-step event.
                    prefsEditor.commit();
                }
            }
        });
    }

    /**
     * 展示单选弹出框
     */
    private void showSingleChoiceDialog(final String[] choiceItems, final TextView textView, String title) {
        // A new sheet is built on each click, and the item position indexes straight into
        // choiceItems.
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getActivity(), choiceItems, null);
        dialog.title(title).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(choiceItems[position]);
                dialog.cancel();
                // The boolean comes from the text just set: position 0 gives "是" and true,
                // position 1 gives "否" and false.
                boolean isDeep = textView.getText().toString().equals("是");
                prefsEditor.putBoolean("SH_NewCheck1_IsDeep", isDeep);
                prefsEditor.commit();
            }
        });
    }

    /**
     * 选择弹出框的点击事件
     */
    private void showChoiceDialogAndSave(final String[] showItems, final TextView textView, String title, final String spSaveKey, final String[] spSaveValues){
        // showItems and spSaveValues must have the same length and order, as every caller builds
        // them, because one position indexes both.
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getActivity(), showItems, null);
        dialog.title(title).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(showItems[position]);
                // Example: choosing position 1 of the field-type sheet writes itemValues[1] under
                // the key and showItems[1] under the key with "Name" appended.
                prefsEditor.putString(spSaveKey, spSaveValues[position]);
                prefsEditor.putString(spSaveKey + "Name", showItems[position]);
                prefsEditor.commit();
                dialog.cancel();
            }
        });
    }

    /**
     * EventBus delivery for page navigation: value 1 only logs, value 2 saves the typed fields,
     * and any other value is logged with its number.
     */
    public void onEvent(NumberHolder numberHolder) {
        int clickprocess = numberHolder.value;
        if (clickprocess == 1) {
            Log.i("检测提交中第一步页面","第一步页面中的上一步按钮");
        } else if (clickprocess == 2) {
            Log.i("检测提交中第一步页面","第一步页面中的下一步按钮");
            //保存数据
            saveFormData();
        } else {
            Log.i("clickprocess ===== ", String.valueOf(clickprocess));
        }
    }
    /**
     * Handles a ProCityArea posted on the bus in the same way as the picker callback. It updates
     * the label and queues the same four keys in the editor, and they are written by the next
     * commit from any save path.
     */
    public void onEvent(ProCityArea city){
        //ProCityArea 获得后，可以对地理位置进行显示
        if(city != null){
            fieldLocationText.setText(city.getProvince() + city.getCity() + city.getArea());
            prefsEditor.putString("SH_NewCheck1_LocationName", city.getProvince() + city.getCity() + city.getArea());
            prefsEditor.putString("SH_NEWCHECK1_Province",city.getProvinceId());
            prefsEditor.putString("SH_NEWCHECK1_City",city.getCityId());
            prefsEditor.putString("SH_NEWCHECK1_Area",city.getAreaId());
        }
    }

    /**
     * Only the typed fields and the location label are written here; dropdown choices were already
     * committed when they were picked.
     */
    private void saveFormData() {
        //保存到Preferences中，为下一次打开
        prefsEditor.putString("SH_NewCheck1_FieldArea", fieldAreaEdit.getText().toString());
        prefsEditor.putString("SH_NewCheck1_FieldLocation", fieldLocationText.getText().toString());
        prefsEditor.putString("SH_NewCheck1_HistoryCrop",historyCropsEdit.getText().toString());
        prefsEditor.commit();
    }

}
