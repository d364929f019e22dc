/*
 * Drives the second step of creating a crop detection record, a field-information form that starts
 * blank or is filled from a server record whose ID arrives in the launch intent. Field type, soil
 * texture and seed treatment choices come from local xUtils tables, growth periods come from an
 * encrypted server request keyed by the crop ID in the SH_NewCheckCropData preferences, and the
 * province, city and county come from a static map in HMApplication that is read on every resume.
 * Selections live in two maps, selectedPesticides keyed by treatment code and selectedSpecialProcs
 * keyed by growth-period name, and are flattened into pipe-joined strings for display and saving.
 * Fertilizing and pesticide rows are views that share their bean objects with two lists, which are
 * turned into JSON when Next is pressed. Next checks the crop name, area and address, writes the
 * form values into the CREATENEW2_SHAREDPREFERENCE store and opens CreateNewCropShouzaiActivity
 * with the loaded record and its ID.
 */
package com.obrevio.hmapp.znf.checkcrop.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseBaseDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseFieldTypeDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseQualityTypeDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropSpecialProcTypeDB;
import com.obrevio.hmapp.znf.checkcrop.entity.AddFertilizeBean;
import com.obrevio.hmapp.znf.checkcrop.entity.AddPharmackLogBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseAreaBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropGetGrowthByIDParam;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropGetGrowthObject;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropMultiBean;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailViewCropDetectionDetail;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailViewFertLogNew;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailViewPharmacyLogNew;
import com.obrevio.hmapp.znf.checkcrop.entity.FertParamBean;
import com.obrevio.hmapp.znf.checkcrop.entity.GetCheckCropDetailBean;
import com.obrevio.hmapp.znf.checkcrop.entity.GetCheckCropDetailObject;
import com.obrevio.hmapp.znf.checkcrop.entity.GetDetailParam;
import com.obrevio.hmapp.znf.checkcrop.entity.YaojiNameBean;
import com.obrevio.hmapp.znf.checkcrop.view.AddFertilizeView;
import com.obrevio.hmapp.znf.checkcrop.view.AddPharmacyLogView;
import com.obrevio.hmapp.znf.checkcrop.view.CheckCropMultiSelectDialog;
import com.obrevio.hmapp.znf.checkcrop.view.EditTextDialog;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

/**
 * 新建作物检测第二页：田地信息
 */
public class CreateNewCropActivity extends BaseFragmentActivity {
    /**
     * Its background is replaced in onFirstResume with the skin colour stored in AppSettings.
     */
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    /**
     * Shared by every call to showDatePickerFor, so the picker reopens on the last date chosen
     * rather than on today.
     */
    private Calendar calendar;
    @ViewInject(value = R.id.sv_newcrop)
    private ScrollView scrollView;
    //作物名称
    @ViewInject(value = R.id.tv_newcrop_cropname_text)
    private TextView cropName;
    //作物品种
    @ViewInject(value = R.id.et_newcrop_croptype_text)
    private EditText cropVariety;
    //所在区域
    @ViewInject(value = R.id.tv_newcrop_area_text)
    private TextView areaText;
    //详细地址
    @ViewInject(value = R.id.et_newcrop_address_text)
    private EditText address;
    //种植面积
    @ViewInject(value = R.id.et_newcrop_zhongzhiarea_text)
    private EditText fieldArea;
    //田地类型
    @ViewInject(value = R.id.tv_newcrop_areatype_text)
    private TextView fieldType;
    //土壤质地型
    @ViewInject(value = R.id.tv_newcrop_areazhidi_text)
    private TextView soilQuality;
    //前茬作物
    @ViewInject(value = R.id.et_newcrop_precrop_text)
    private EditText precedingCrop;
    //种植时间
    @ViewInject(value = R.id.tv_newcrop_zhongzhidate_text)
    private TextView plantDate;
    //种植处理
    @ViewInject(value = R.id.tv_newcrop_zhongzideal_text)
    private TextView specialProc;
    //发育时期
    @ViewInject(value = R.id.tv_newcrop_fayudate_text)
    private TextView growthPeriods;
    //施肥控制栏
    @ViewInject(value = R.id.ll_newcrop_shifeijilu)
    private LinearLayout fertilizeLog;
    @ViewInject(value = R.id.iv_newcrop_shifeijiluimage)
    private ImageView fertilizeArrow;
    //施药控制栏
    @ViewInject(value = R.id.iv_newcrop_shiyaojiluimage)
    private ImageView pharmacyArrow;
    /**
     * Holds the same bean objects that were handed to the AddPharmacyLogView rows, in row order;
     * buildPharmacyJson reads this list to collect what the rows hold.
     */
    private ArrayList<AddPharmackLogBean> pharmacyBeans;
    @ViewInject(value = R.id.ll_newcrop_shiyaojilu)
    private LinearLayout pharmacyLog;
    /**
     * Holds the same bean objects that were handed to the AddFertilizeView rows;
     * buildFertilizeJson reads this list when Next is pressed.
     */
    private ArrayList<AddFertilizeBean> fertilizeBeans;
    @ViewInject(value = R.id.ll_newcrop_shifeijilu_content)
    private LinearLayout fertilizeContainer;
    @ViewInject(value = R.id.ll_newcrop_shiyaojilu_content)
    private LinearLayout pharmacyLogContainer;
    //对话框标题
    private String fieldTypeHint = "田地类型选择", soilQualityHint = "土壤质地选择", growthPeriodHint = "发育时期可多选",
            specialProcHint = "种子处理可多选", pesticideHint = "施药种类选择";
    /**
     * Opened on SH_NewCheckCropData, the same store that clearCropSelection wipes and that
     * fetchGrowthPeriods and the Next button read the crop ID from.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * The three IDs are set by onResume from the area map or by fillDetail from a loaded record,
     * and are saved as-is by the Next button; areaText2 keeps the last joined area name.
     */
    private String areaText2 = "", provinceId = "", cityId = "", countyId = "";
    //发育期集合
    private List<String> growthPeriodList;
    //已选发育时期集合
    private Map<String, String> selectedSpecialProcs = new HashMap<>();
    //农药名称集合
    private Map<String, YaojiNameBean> selectedPesticides = new HashMap<>();
    /**
     * specialProcCodes and pesticideNames are rebuilt by refreshPesticideText as pipe-joined
     * strings in the same map order, so the i-th name piece belongs to the i-th code;
     * pesticideDisplay is the text shown in the seed-treatment field.
     */
    private String specialProcCodes = "", pesticideNames = "", pesticideDisplay = "";
    //田地类型和土壤质地Code
    private String fieldTypeCode = "", soilQualityCode = "";
    private boolean dataLoaded = false;
    /**
     * Stays null in create mode and is set only after a detail response with code "0" has been
     * applied, then passed on to the next screen as an intent extra.
     */
    private GetCheckCropDetailBean cropDetail = null;
    /**
     * Empty in create mode; holds the record ID from the intent in edit mode and is forwarded to
     * the next screen.
     */
    private String detailId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkcrop2_newcreate;
    }

    @Override
    protected void onFirstResume() {
        // The activity is added to a static list held by HMApplication; the code here never
        // removes it.
        HMApplication.checkcropActivitys.add(this);
        showTitleLeft();
        setTitleText("田地信息");
        // Falls back to the green default when no skin colour has been stored.
        String titleColor = (String) AppSettings.getInstance().getPreference(
                "KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(titleColor)));

        // The order matters: the stored crop selection is wiped first, initData then creates the
        // lists and preferences handles, and only then can handleIntent add rows or fill the form,
        // because addFertilizeRow and addPharmacyRow append to lists that initData creates.
        clearCropSelection();
        initData();
        handleIntent();
        setTitleLeftListener();
    }

    /**
     * 处理前面传过来的intent
     */
    private void handleIntent() {
        // A missing GETCHECKCROPDETAILID extra means a new record; a present one, even an empty
        // string, means editing and triggers a server fetch.
        Intent schemeIntent = getIntent();
        String detailId2 = schemeIntent.getStringExtra("GETCHECKCROPDETAILID");
        if (detailId2 == null) {
            // Create mode starts with one blank fertilizing row and one blank pesticide row; edit
            // mode adds rows only from the loaded record, so it can show none.
            addFertilizeRow(null);
            addPharmacyRow(null);
        } else {
            detailId = detailId2;
            fetchCropDetail(detailId2);
        }
    }

    /**
     * 标题左侧的点击事件
     */
    private void setTitleLeftListener() {
        // 标题左侧的点击事件
        titleLeftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pressing the title's back area asks for confirmation before finishing, so
                // typed-in content is not dropped by one tap.
                FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(CreateNewCropActivity.this);
                builder.setMessage("你确定放弃编辑内容？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the positive button closes the activity; the negative button just
                        // dismisses the dialog.
                        CreateNewCropActivity.this.finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.dismiss();
                    }
                });
                builder.createDialog().show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen; whatever the area picker left in the static map
        // replaces the shown area and the three IDs.
        if (!HMApplication.checkcropAreaChooseData.isEmpty()) {
            Iterator<Entry<String, CheckCropBaseAreaBean>> iter = HMApplication.checkcropAreaChooseData
                    .entrySet().iterator();
            String key;
            String area = "";
            while (iter.hasNext()) {
                Entry<String, CheckCropBaseAreaBean> entry = iter.next();
                key = entry.getKey();
                CheckCropBaseAreaBean areaBean = entry.getValue();
                // Names are joined with no separator in the map's iteration order, for example a
                // province entry followed by a city entry gives the two names run together as one
                // string.
                area = area + areaBean.getName();
                //level=1,2,3分别表示：省，市，区
                if (areaBean.getLevel() == 1) {
                    provinceId = areaBean.getID();
                } else if (areaBean.getLevel() == 2) {
                    cityId = areaBean.getID();
                } else {
                    // Any level other than 1 or 2 is treated as the county.
                    countyId = areaBean.getID();
                }
            }
            areaText2 = area;
            areaText.setText(areaText2);// 显示
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static map here keeps a later form from picking up this form's area
        // selection in its onResume.
        HMApplication.checkcropAreaChooseData.clear();
    }

    private void clearCropSelection() {
        // Wipes the crop ID, crop type ID and crop name saved by an earlier form so onRestart and
        // fetchGrowthPeriods do not see a stale crop.
        SharedPreferences pre = getSharedPreferences(
                "SH_NewCheckCropData", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = pre.edit();
        mEditor.putString("SH_NewCheck2_CROPID", "");
        mEditor.putString("SH_NewCheck2_CROPTYPEID", "");
        mEditor.putString("SH_NewCheck2_CropName", "");
        // commit writes synchronously, so the cleared values are in place before initData and
        // handleIntent run.
        mEditor.commit();
    }

    private void initData() {
        // Creates the collections and preferences editor that later handlers use; nothing here
        // touches the network.
        growthPeriodList = new ArrayList<>();
        fertilizeBeans = new ArrayList<>();
        pharmacyBeans = new ArrayList<>();
        calendar = Calendar.getInstance();
        prefs = getSharedPreferences("SH_NewCheckCropData", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        //初始时将施肥施药布局设为隐藏
        fertilizeLog.setVisibility(View.GONE);
        // Both log sections start collapsed; the toggle cases in onViewClick open them and rotate
        // their arrows.
        pharmacyLog.setVisibility(View.GONE);
    }

    /**
     * 从其他Activity返回到现在的activity会触发执行此操作
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Whatever crop name sits in SH_NewCheckCropData when the user comes back, for example
        // from the crop category screen, replaces the shown name; an empty value shows the
        // placeholder again.
        String name = prefs.getString("SH_NewCheck2_CropName", "");
        name = name.equals("") ? "请选择" : name;
        cropName.setText(name);
    }

    /**
     * 获取作物检测详情
     *
     * @param detailId
     */
    private void fetchCropDetail(String detailId) {
        // Builds the request in a fixed order: the parameter object is signed first, then wrapped
        // with the timestamp, turned into JSON, encrypted, and finally the key-derived suffix is
        // appended.
        showLoading();
        String timestamp = DateUtil.getTimestamp();
        GetDetailParam detailParam = new GetDetailParam();
        detailParam.setID(detailId);
        // The token is computed over the parameter data and the same timestamp that is placed in
        // the wrapper below, so both must come from this one timestamp value.
        detailParam.setMToken(SignUtil.signRequest(detailParam.getAllData(), timestamp));
        BeanParent parentbean = new BeanParent();
        // The wrapper carries the timestamp as A and the signed parameter object as N before being
        // turned into JSON.
        parentbean.setA(timestamp);
        parentbean.setN(detailParam);
        String params = GsonUtil.GsonString(parentbean);
        // A new random key is made for each request, and the letters derived from it are sent
        // along with the ciphertext.
        String AESKEY = SignUtil.randomDigits();
        String AES_PART2 = SignUtil.digitsToLetters(AESKEY);
        AesCipher cipher = new AesCipher(AESKEY);
        String paramAES = null;
        try {
            paramAES = cipher.encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        paramAES = paramAES + AES_PART2;
        // The encrypted payload is the only form field, sent under the name A.
        Map<String, String> map = new HashMap<>();
        map.put("A", paramAES);
        Log.i("获取作物检测详情参数：", map.toString());
        HttpUtil.request(
                this,
                "https://api.cropdetect.example:6012/HMCDApi/CropDetection/GetCropDetectionDetailInfoByID",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        parseDetailResponse(s);
                    }

                    public void parseDetailResponse(String response) {
                        // The loading indicator is hidden before decryption, so it also disappears
                        // when parsing fails.
                        hideLoading();
                        try {
                            // The reply is decrypted with the cipher created for this request, so
                            // each request can only read its own reply.
                            String getCropDetails = cipher.decrypt(response);
                            Log.d("获取作物检测详情result：", getCropDetails);
                            //解密后返回详情数据
                            GetCheckCropDetailObject detailObject = GsonUtil.GsonToBean(getCropDetails, GetCheckCropDetailObject.class);
                            String code = detailObject.getCode();
                            // Only code "0" fills the form; any other code leaves the form empty
                            // with no message to the user.
                            if (code.equals("0")) {
                                //初始化数据
                                fillDetail(detailObject.getResult());
                                // Assigned after fillDetail, so if filling throws, cropDetail
                                // stays null and the catch below shows the failure toast.
                                cropDetail = detailObject.getResult();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception in decryption, parsing or fillDetail ends here, which
                            // leaves the form partly filled if filling was interrupted.
                            ToastUtil2.showMessage(CreateNewCropActivity.this, "获取作物检测详情失败");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network failure only hides the loading indicator; the form stays as it
                        // was.
                        hideLoading();
                    }
                }, map);
    }

    /**
     * Copies a loaded record into the form, the local preferences and the selection maps, so later
     * dialogs show the saved choices as selected and Next saves them again.
     */
    private void fillDetail(GetCheckCropDetailBean cropDetail) {
        if (cropDetail != null) {
            DetailViewCropDetectionDetail cropDetectionDetail = cropDetail.getTheViewCropDetectionDetail();
            if (cropDetectionDetail != null) {
                // This editor collects only the province name and is committed at the end of the
                // detail block.
                SharedPreferences pre = getSharedPreferences("CREATENEW2_SHAREDPREFERENCE",
                        MODE_PRIVATE);
                SharedPreferences.Editor mEditor = pre.edit();

                cropName.setText(nullToEmpty(cropDetectionDetail.getPlantName()));
                SharedPreferences pre2 = getSharedPreferences("SH_NewCheckCropData",
                        MODE_PRIVATE);
                SharedPreferences.Editor mEditor2 = pre2.edit();
                // Writing the crop ID and name into SH_NewCheckCropData lets fetchGrowthPeriods
                // and the Next button work without the user choosing the crop again.
                mEditor2.putString("SH_NewCheck2_CROPID", cropDetectionDetail.getPlantID());
                mEditor2.putString("SH_NewCheck2_CropName", cropDetectionDetail.getPlantName());
                mEditor2.commit();

                SharedPreferences pre3 = getSharedPreferences("SH_NewCheckCropData",
                        MODE_PRIVATE);
                SharedPreferences.Editor mEditor3 = pre3.edit();
                mEditor3.putString("SH_NewCheck2_CROPID", nullToEmpty(cropDetectionDetail.getPlantID()));
                mEditor3.commit();

                cropVariety.setText(nullToEmpty(cropDetectionDetail.getCropVariety()));

                // The area is shown as province, city and county names run together, the same
                // format onResume produces.
                areaText.setText(nullToEmpty(cropDetectionDetail.getProvinceName()) + nullToEmpty(cropDetectionDetail.getCityName()) + nullToEmpty(cropDetectionDetail.getCountyName()));

                provinceId = nullToEmpty(cropDetectionDetail.getProvinceID());
                mEditor.putString("CREATENEW2__PROVINCE", nullToEmpty(cropDetectionDetail.getProvinceName()));
                cityId = cropDetectionDetail.getCityID();
                countyId = nullToEmpty(cropDetectionDetail.getCountyID());

                address.setText(nullToEmpty(cropDetectionDetail.getAddress()));
                // String.valueOf turns a null object into the text null, which nullToEmpty then
                // clears.
                fieldArea.setText(nullToEmpty(String.valueOf(cropDetectionDetail.getFieldArea())));
                fieldType.setText(nullToEmpty(cropDetectionDetail.getFieldTypeNewName()));
                fieldTypeCode = cropDetectionDetail.getFieldTypeNewCode();
                // The soil texture name is looked up by its code in the local table, while the
                // field type name is taken directly from the record.
                soilQuality.setText(getNameByCode(nullToEmpty(cropDetectionDetail.getSoilQualityTypeNewCode()), "com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseQualityTypeDB"));
                soilQualityCode = cropDetectionDetail.getSoilQualityTypeNewCode();

                precedingCrop.setText(nullToEmpty(cropDetectionDetail.getPrecedingCrop()));
                // The plant date is converted by DateFormatter before display; the Next button
                // later saves whatever text is shown.
                plantDate.setText(DateFormatter.toDateString(cropDetectionDetail.getPlantDateTime()));
                // Fills selectedPesticides with one entry per code and refreshes the
                // seed-treatment field; the lines that follow then set specialProcCodes and
                // pesticideNames to the record's raw strings.
                resolvePesticideNames(nullToEmpty(cropDetectionDetail.getSpecialProcTypeNewCodes()), nullToEmpty(cropDetectionDetail.getSpecialProcDescription()), "com.obrevio.hmapp.znf.checkcrop.db.CheckCropSpecialProcTypeDB");
                this.specialProcCodes = nullToEmpty(cropDetectionDetail.getSpecialProcTypeNewCodes());
                this.pesticideNames = nullToEmpty(cropDetectionDetail.getSpecialProcDescription());
                // Seeds selectedSpecialProcs with the record's growth periods so the multi-select
                // dialog opens with them checked.
                growthPeriods.setText(parseSpecialProcs(nullToEmpty(cropDetectionDetail.getGrowthPeriods())));
                mEditor.commit();
            }

            // A null list throws here and is caught by the caller, which reports the fetch as
            // failed.
            ArrayList<DetailViewFertLogNew> theViewFertLogNews = cropDetail.getLstViewFertLogNew();
            for (int i = 0; i < theViewFertLogNews.size(); i++) {
                DetailViewFertLogNew theViewFertLogNew = theViewFertLogNews.get(i);
                AddFertilizeBean fertilizeBean = new AddFertilizeBean();
                fertilizeBean.setShifeiCount(theViewFertLogNew.getFertDosage());
                // Fertilizing dates go through nullToEmpty and DateFormatter, so a missing date
                // becomes the formatter's result for an empty string.
                fertilizeBean.setShifeiTime(DateFormatter.toDateString(nullToEmpty(theViewFertLogNew.getFertDateTime())));
                fertilizeBean.setShifeiType(theViewFertLogNew.getFertTypeCode());
                // Each record entry becomes one row whose view and bean are both registered
                // through addFertilizeRow.
                addFertilizeRow(fertilizeBean);
            }

            ArrayList<DetailViewPharmacyLogNew> theViewPharmacyLogNews = cropDetail.getLstViewPharmacyLogNew();
            for (int i = 0; i < theViewPharmacyLogNews.size(); i++) {
                DetailViewPharmacyLogNew theViewPharmacyLogNew = theViewPharmacyLogNews.get(i);
                AddPharmackLogBean pharmackLogBean = new AddPharmackLogBean();
                // Pesticide dosage and date come from getters named for fertilizing on the
                // pesticide entry.
                pharmackLogBean.setShiyaoCount(theViewPharmacyLogNew.getFertDosage());
                // The pesticide date is stored as received, without the formatting applied to
                // fertilizing dates.
                pharmackLogBean.setShiyaoTime(theViewPharmacyLogNew.getFertDateTime());
                pharmackLogBean.setShiyaoType(theViewPharmacyLogNew.getPharmacyTypeCode());
                addPharmacyRow(pharmackLogBean);
            }
        }
    }

    //解析发育时期Code
    private String parseSpecialProcs(String s) {
        // Splits on the pipe, puts each piece into selectedSpecialProcs as both key and value, and
        // joins the pieces back; for example "a|b" yields the map {a=a, b=b} and returns "a|b".
        String strings = "";
        //分割code
        if (!s.equals("")) {
            String[] split = s.split("\\|");
            for (int i = 0; i < split.length; i++) {
                selectedSpecialProcs.put(split[i], split[i]);
                strings = strings.equals("") ? split[i] : strings + "|" + split[i];
            }
        }
        return strings;
    }

    //通过code换算出name
    private String getNameByCode(String code, String dbStrings) {
        // Loads every row of the xUtils table class named by dbStrings and returns the name of the
        // row whose code equals code, or an empty string when none matches or loading fails.
        String s = "";
        List<CheckCropBaseBaseDB> cropBaseBaseDBList = null;
        try {
            // The table class is resolved by its full class name, so renaming or moving a table
            // class makes this lookup return an empty string.
            Class aClass = Class.forName(dbStrings);
            cropBaseBaseDBList = x.getDb(HMApplication.getDaoConfig()).selector(aClass).findAll();
            if (cropBaseBaseDBList != null) {
                int size = cropBaseBaseDBList.size();
                for (int i = 0; i < size; i++) {
                    // The loop does not stop at a match, so with duplicate codes the last matching
                    // row's name wins.
                    s = code.equals(cropBaseBaseDBList.get(i).getCode()) ? cropBaseBaseDBList.get(i).getName() : s;
                }
            }
        } catch (ClassNotFoundException e) {
            // Both failure paths return an empty string and only print the stack trace.
            s = "";
            e.printStackTrace();
        } catch (org.xutils.ex.DbException dbException) {
            s = "";
            dbException.printStackTrace();
        }
        return s;
    }

    //解析农药名称
    private String resolvePesticideNames(String codeJoins, String names, String dbString) {
        // Rebuilds selectedPesticides from a pipe-joined list of codes and a parallel pipe-joined
        // list of pesticide names, pairing the i-th code with the i-th name, so names needs at
        // least as many pieces as codes.
        String pesticideNames = "";
        //分割code
        if (!codeJoins.equals("")) {
            //将code分割
            String[] codes = codeJoins.split("\\|");
            //将农药名称分割
            String[] pesticideNameSplits = names.split("\\|", -1);
            for (int i = 0; i < codes.length; i++) {
                YaojiNameBean yaojiNameBean = new YaojiNameBean();
                yaojiNameBean.setName(getNameByCode(codes[i], dbString));
                // The name piece becomes the pesticide name that refreshPesticideText appends
                // after the treatment name.
                yaojiNameBean.setYaojiName(pesticideNameSplits[i]);
                selectedPesticides.put(codes[i], yaojiNameBean);
                // The returned list holds only treatment names looked up from the table, not
                // pesticide names.
                pesticideNames = pesticideNames.equals("") ? getNameByCode(codes[i], dbString) : pesticideNames + "|" + getNameByCode(codes[i], dbString);
            }
            // Redraws the seed-treatment field from the map just filled; an empty code list skips
            // this and leaves the field unchanged.
            refreshPesticideText(specialProc);
        }
        return pesticideNames;
    }

    //判断是否为空
    private String nullToEmpty(String s) {
        // Treats null, the literal text null and the two placeholder texts the form shows before
        // input as empty, so placeholders are never carried into saved values.
        if (s == null || s.trim().equals("null") || s.trim().equals("请填写") || s.trim().equals("请选择")) {
            return "";
        }
        return s;
    }

    //获得发育时期
    private void fetchGrowthPeriods() {
        // Asks the server for the growth periods of the crop stored in SH_NewCheckCropData and
        // opens a multi-select dialog with them; it needs a crop ID already saved by fillDetail or
        // the crop picker.
        String GETREQUEST = null;
        //清空数据
        growthPeriodList.clear();
        showLoading();
        SharedPreferences pre = getSharedPreferences("SH_NewCheckCropData",
                MODE_PRIVATE);
        // The ID is read from preferences rather than from the crop name view, so a name typed or
        // shown without a saved ID still ends in the prompt below.
        String plantId = pre.getString("SH_NewCheck2_CROPID", "");
        // No crop ID has been saved yet. The loading indicator shown above is hidden on this
        // path.
        if (plantId.equals("")) {
            hideLoading();
            AppSettings.getInstance().showSingleButtonDialog(this, "请先选择作物", null);
        } else {
            // The request follows the same sign, wrap, encrypt and append-suffix order as
            // fetchCropDetail.
            String timestamp = DateUtil.getTimestamp();
            CheckCropGetGrowthByIDParam growthByIDParam = new CheckCropGetGrowthByIDParam();
            growthByIDParam.setPlantID(plantId);
            growthByIDParam.setMToken(SignUtil.signRequest(growthByIDParam.getAllData(), timestamp));
            BeanParent parentbean = new BeanParent();
            parentbean.setA(timestamp);
            parentbean.setN(growthByIDParam);
            String params = GsonUtil.GsonString(parentbean);
            String AESKEY = SignUtil.randomDigits();
            String AES_PART2 = SignUtil.digitsToLetters(AESKEY);
            AesCipher cipher = new AesCipher(AESKEY);
            try {
                GETREQUEST = cipher.encrypt(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            GETREQUEST = GETREQUEST + AES_PART2;
            Map<String, String> map = new HashMap<>();
            map.put("A", GETREQUEST);
            Log.i("发育时期参数：", map.toString());
            HttpUtil.request(
                    this,
                    "https://api.cropdetect.example:6012/HMCDApi/CropDetection/GetGrowthPeriodsByCropID",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            parseGrowthResponse(s);
                        }

                        public void parseGrowthResponse(String response) {
                            hideLoading();
                            try {
                                // Decrypted with the cipher made for this request, matching
                                // fetchCropDetail.
                                String getCropDetails = cipher.decrypt(response);
                                Log.d("发育时期result：", getCropDetails);

                                CheckCropGetGrowthObject object = GsonUtil.GsonToBean(getCropDetails, CheckCropGetGrowthObject.class);
                                String code = object.getCode();
                                if (code.equals("0")) {
                                    //获取数据分割
                                    String[] split = object.getResult().getPeriodDesc().split("\\|");
                                    // Passing null values and the growth-period title puts the
                                    // dialog into growth-period mode, where choices are stored by
                                    // name in selectedSpecialProcs.
                                    showCheckMultiDialog(split, growthPeriods, growthPeriodHint, "", null);
                                }
                            } catch (Exception e) {
                                // Decryption or parse failures and non-zero codes end silently
                                // here, without a dialog or message.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            hideLoading();
                            // Only network failures show a toast on this request.
                            ToastUtil2.showNetworkError(CreateNewCropActivity.this);
                        }
                    }, map);

        }
    }

    /**
     * A null argument adds a blank row; a given bean is shown and kept as it is.
     */
    private void addPharmacyRow(AddPharmackLogBean pharmackLogBean) {
        AddPharmackLogBean data = pharmackLogBean == null ? new AddPharmackLogBean() : pharmackLogBean;
        AddPharmacyLogView pharmacyLogView = new AddPharmacyLogView(this, data);
        LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pharmacyLogContainer.addView(pharmacyLogView, fl);
        // The list holds the same instance as the view, so buildPharmacyJson reads whatever the
        // view holds in that bean.
        pharmacyBeans.add(data);
    }

    /**
     * Same pattern as addPharmacyRow: the row view and fertilizeBeans share one bean, a new one
     * when null is passed.
     */
    private void addFertilizeRow(AddFertilizeBean fertilizeBean) {
        AddFertilizeBean data = fertilizeBean == null ? new AddFertilizeBean() : fertilizeBean;
        AddFertilizeView fertilizeLogView = new AddFertilizeView(this, data);
        LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fertilizeContainer.addView(fertilizeLogView, fl);
        fertilizeBeans.add(data);
    }

    /**
     * The click binding lists the ids of the R.id cases handled in the switch below.
     */
    @org.xutils.view.annotation.Event(value = {R.id.rl_newcrop_shifeijilu, R.id.rl_newcrop_shifei_add, R.id.rl_newcrop_shiyao_add, R.id.btn_newcrop_next, R.id.rl_newcrop_cropname, R.id.rl_newcrop_areatype, R.id.rl_newcrop_areazhidi, R.id.rl_newcrop_zhongzhidate,
            R.id.rl_newcrop_fayudate, R.id.rl_newcrop_zhongzideal, R.id.rl_newcrop_shiyaojilu, R.id.rl_newcrop_area, R.id.rl_newcrop_shiyaojilu, 2131231841, R.id.btn_newcrop_next})
    private void onViewClick(View v) {
        // The database manager and a fresh Message are made on each click; a Message can be sent
        // only once, so reusing one across clicks is not an option.
        org.xutils.DbManager manager = x.getDb(HMApplication.getDaoConfig());
        List<?> list = null;
        Message message = new Message();
        switch (v.getId()) {
            case R.id.rl_newcrop_cropname:
                // The chosen crop reaches this screen through preferences, which onRestart reads
                // when the user returns.
                launchActivity(
                        com.obrevio.hmapp.znf.activity.ProductCategoryActivity.class,
                        null, false);// 调转到品类目表界面
                break;
            case R.id.rl_newcrop_area:// 调转到地区列表
                // The area picker reports back through HMApplication.checkcropAreaChooseData,
                // which onResume reads.
                Intent in9 = new Intent(CreateNewCropActivity.this, ProvinceActivity.class);
                startActivity(in9);
                break;
            case R.id.rl_newcrop_areatype:
                try {
                    // Field type choices come from the local table; a database error leaves list
                    // null and shows the toast below.
                    list = manager.selector(CheckCropBaseFieldTypeDB.class).findAll();
                } catch (org.xutils.ex.DbException dbException) {
                    dbException.printStackTrace();
                }
                if (list != null) {
                    int length = list.size();
                    // Names and codes are kept in parallel arrays so the dialog can map a clicked
                    // position back to its code.
                    String[] items = new String[length];
                    String[] codes = new String[length];

                    for (int i = 0; i < length; i++) {
                        items[i] = ((CheckCropBaseFieldTypeDB) list.get(i)).getName();
                        codes[i] = ((CheckCropBaseFieldTypeDB) list.get(i)).getCode();
                    }
                    // Single choice: the field type hint as title makes the handler store the code
                    // in fieldTypeCode.
                    showCodedChoiceDialog(items, fieldType, fieldTypeHint, "SH_NewCheck1_FieldType", codes); //田地类型
                } else {
                    ToastUtil2.showToast(this, "获取基础数据出问题！");
                }
                break;
            case R.id.rl_newcrop_areazhidi:
                try {
                    list = manager.selector(CheckCropBaseQualityTypeDB.class).findAll();
                } catch (org.xutils.ex.DbException dbException) {
                    dbException.printStackTrace();
                }
                if (list != null) {
                    int length = list.size();
                    String[] items = new String[length];
                    String[] codes = new String[length];
                    for (int i = 0; i < length; i++) {
                        items[i] = ((CheckCropBaseQualityTypeDB) list.get(i)).getName();
                        codes[i] = ((CheckCropBaseQualityTypeDB) list.get(i)).getCode();

                    }
                    //土壤质地map集合
                    showCodedChoiceDialog(items, soilQuality, soilQualityHint, "SH_NewCheck1_FieldType", codes);

                } else {
                    ToastUtil2.showToast(this, "获取基础数据出问题！");
                }

                break;
            case R.id.rl_newcrop_zhongzideal:
                try {
                    list = manager.selector(CheckCropSpecialProcTypeDB.class).findAll();
                } catch (org.xutils.ex.DbException dbException) {
                    dbException.printStackTrace();
                }
                // Seed treatment uses the multi-select dialog with codes as values, which sends
                // clicks into the treatment branch keyed by code.
                if (list != null) {
                    int length = list.size();
                    String[] items = new String[length];
                    String[] codes = new String[length];
                    for (int i = 0; i < length; i++) {
                        items[i] = ((CheckCropSpecialProcTypeDB) list.get(i)).getName();
                        codes[i] = ((CheckCropSpecialProcTypeDB) list.get(i)).getCode();
                    }
                    //种子处理map集合
                    showCheckMultiDialog(items, specialProc, specialProcHint, "SH_NewCheck1_FieldType", codes);

                } else {
                    ToastUtil2.showToast(this, "获取基础数据出问题！");
                }
                break;
            case R.id.rl_newcrop_zhongzhidate:
                showDatePickerFor(plantDate);
                break;
            case R.id.rl_newcrop_fayudate:
                // Growth periods are fetched only once a crop name is shown; fetchGrowthPeriods
                // then also checks for a saved crop ID.
                String s_cropName = cropName.getText().toString();
                if (s_cropName.equals("") || s_cropName.equals("请选择")) {
                    ToastUtil2.showMessage(this, "请先选择作物名称！");
                } else {
                    fetchGrowthPeriods();
                }
                break;
            case R.id.rl_newcrop_shifeijilu:
                // Each toggle flips the section's visibility and turns its arrow between 0 and 90
                // degrees to match.
                if (fertilizeLog.getVisibility() == View.GONE) {
                    fertilizeLog.setVisibility(View.VISIBLE);
                    rotateArrow(fertilizeArrow, 0, 90);
                } else {
                    fertilizeLog.setVisibility(View.GONE);
                    rotateArrow(fertilizeArrow, 90, 0);
                }
                //滚动到底部
                scrollHandler.sendMessage(message);
                break;
            case R.id.rl_newcrop_shiyaojilu:
                if (pharmacyLog.getVisibility() == View.GONE) {
                    pharmacyLog.setVisibility(View.VISIBLE);
                    rotateArrow(pharmacyArrow, 0, 90);
                } else {
                    pharmacyLog.setVisibility(View.GONE);
                    rotateArrow(pharmacyArrow, 90, 0);
                }
                scrollHandler.sendMessage(message);
                break;
            case R.id.rl_newcrop_shifei_add:
                addFertilizeRow(null);
                // After a row is added the scroll view is sent to the bottom so the new row comes
                // into view.
                scrollHandler.sendMessage(message);
                break;
            case R.id.rl_newcrop_shiyao_add:
                addPharmacyRow(null);
                scrollHandler.sendMessage(message);
                break;
            // The three nested checks run in order, crop name, area, address, and the toast names
            // the first one that is empty or still shows a placeholder.
            case R.id.btn_newcrop_next:
                //判断必填项是否填写 作物名称 所在区域 详细地址
                if (!cropName.getText().toString().equals("请选择") && !cropName.getText().toString().equals("")) {
                    if (!areaText.getText().toString().equals("请选择") && !areaText.getText().toString().equals("")) {
                        if (!address.getText().toString().equals("请选择") && !address.getText().toString().equals("")) {
                            // Every form value is written into this store and committed before the
                            // next screen starts.
                            SharedPreferences pre = getSharedPreferences("CREATENEW2_SHAREDPREFERENCE",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor mEditor = pre.edit();
                            //填写完成，保存数据
                            //作物名称
                            mEditor.putString("CREATENEW2_CROPNAME", cropName.getText().toString());
                            //保存作物ID
                            String cropID = prefs.getString("SH_NewCheck2_CROPID", "");
                            // The crop ID comes from SH_NewCheckCropData, not from the view, so it
                            // is whatever fillDetail or the crop picker saved there.
                            mEditor.putString("CREATENEW2_CROPID", cropID);//保存品类目表ID到本地
                            //作物品种
                            mEditor.putString("CREATENEW2_CROPVARIETY", cropVariety.getText().toString());
                            //省
                            mEditor.putString("CREATENEW2__PROVINCEID", provinceId);
                            //市
                            mEditor.putString("CREATENEW2_CITYID", cityId);
                            //区
                            mEditor.putString("CREATENEW2_COUNTYID", countyId);
                            //详细地址
                            mEditor.putString("CREATENEW2_ADDRESS", address.getText().toString());
                            //种植面积
                            mEditor.putString("CREATENEW2_FIELDAREA", String.valueOf(fieldArea.getText().toString()));
                            //保存田地类型FieldTypeNewCode
                            mEditor.putString("CREATENEW2_FIELDTYPENEWCODE", fieldTypeCode);
                            //田地类型
                            mEditor.putString("CREATENEW2_FIELDTYPENEWNAME", fieldType.getText().toString());
                            // Codes and shown names are saved side by side for both field type and
                            // soil texture.
                            mEditor.putString("CREATENEW2_SOILQUALITYTYPECODE", soilQualityCode);//土壤质地SoilQualityTypeCode
                            mEditor.putString("CREATENEW2_SOILQUALITYTYPENAME", soilQuality.getText().toString());//土壤质地
                            mEditor.putString("CREATENEW2_PRECEDINGCROP", precedingCrop.getText().toString());//前茬作物
                            mEditor.putString("CREATENEW2_PLANTDATETIME", plantDate.getText().toString());//播种时间

                            //种子处理SpecialProcTypeNewCodes
                            mEditor.putString("CREATENEW2_ZHONGZIDEAL", specialProcCodes);
                            //种子药剂SpecialProcDescription
                            mEditor.putString("CREATENEW2_ZHONGZIYAOJI", pesticideNames);
                            // Growth periods are saved as the shown text, which is the pipe-joined
                            // list built by the dialog or by parseSpecialProcs.
                            mEditor.putString("CREATENEW2_GROWTHPERIODS", growthPeriods.getText().toString());
                            //施肥记录类
                            mEditor.putString("CREATENEW2_STRINGFERTLOG", buildFertilizeJson());//施肥记录类
                            //施药记录类
                            mEditor.putString("CREATENEW2_STRINGPHARMACYLOG", buildPharmacyJson());
                            buildFertilizeJson();
                            buildPharmacyJson();
                            String pesticideNames2 = pesticideNames;
                            // commit writes synchronously, so the next activity sees the saved
                            // values when it reads this store.
                            mEditor.commit();
                            Intent intent = new Intent(this, CreateNewCropShouzaiActivity.class);
                            // In create mode this passes a null record and an empty ID.
                            intent.putExtra("RECOVERTOSHOUZAIDATA", cropDetail);
                            intent.putExtra("RECOVERTOSHOUZAIDATAID", detailId);
                            startActivity(intent);
                        } else {
                            ToastUtil2.showMessage(this, "请填写详细地址");
                        }
                    } else {
                        ToastUtil2.showMessage(this, "请选择所在区域");
                    }
                } else {
                    ToastUtil2.showMessage(this, "请选择作物名称");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scrolling is deferred to a later turn of this thread's message loop instead of being done
     * inside the click handler.
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Scrolls to the very bottom of the form, whichever section was toggled.
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    };

    //施肥记录解析，得到json字符串
    private String buildFertilizeJson() {
        // Converts the fertilizing rows into FertParamBean objects and returns them as a JSON
        // array; rows whose dosage, date and type are all empty are left out, so an untouched
        // blank row gives "[]".
        ArrayList<FertParamBean> theViewFertLogNews = new ArrayList<>();
        for (int i = 0; i < fertilizeBeans.size(); i++) {
            AddFertilizeBean addFertilizeBean = fertilizeBeans.get(i);
            if (addFertilizeBean != null) {
                // A row is kept when any one of its three fields has text.
                if (!addFertilizeBean.getShifeiCount().equals("") || !addFertilizeBean.getShifeiTime().equals("") || !addFertilizeBean.getShifeiType().equals("")) {
                    FertParamBean theViewFertLogNew = new FertParamBean();
                    theViewFertLogNew.setFertDateTime(addFertilizeBean.getShifeiTime());
                    theViewFertLogNew.setFertDosage(addFertilizeBean.getShifeiCount());
                    theViewFertLogNew.setFertTypeCode(addFertilizeBean.getShifeiType());
                    theViewFertLogNews.add(theViewFertLogNew);
                }
            }
        }
        // The list is turned into JSON by GsonUtil, in row order.
        return GsonUtil.GsonString(theViewFertLogNews);
    }

    //施药记录解析
    private String buildPharmacyJson() {
        // Same conversion for pesticide rows, reusing FertParamBean with the pharmacy type code
        // instead of the fertilizer type code.
        ArrayList<FertParamBean> theViewPharmacyLogNews = new ArrayList<>();
        for (int i = 0; i < pharmacyBeans.size(); i++) {
            AddPharmackLogBean addPharmackLogBean = pharmacyBeans.get(i);
            // Kept when any of dosage, date or type has text; a fully blank row is dropped.
            if (!addPharmackLogBean.getShiyaoCount().equals("") || !addPharmackLogBean.getShiyaoTime().equals("") || !addPharmackLogBean.getShiyaoType().equals("")) {
                FertParamBean theViewPharmacyLogNew = new FertParamBean();
                theViewPharmacyLogNew.setFertDateTime(addPharmackLogBean.getShiyaoTime());
                theViewPharmacyLogNew.setFertDosage(addPharmackLogBean.getShiyaoCount());
                theViewPharmacyLogNew.setPharmacyTypeCode(addPharmackLogBean.getShiyaoType());
                theViewPharmacyLogNews.add(theViewPharmacyLogNew);
            }
        }
        return GsonUtil.GsonString(theViewPharmacyLogNews);
    }

    //开启动画，旋转箭头
    public void rotateArrow(View view, int pos, int target) {
        // The pivot is the view's centre from its current size, so the arrow spins in place.
        float pivotX = view.getWidth() / 2f;
        float pivotY = view.getHeight() / 2f;
        //图片旋转动画 参数1：图片起始角度，参数2：图片旋转的角度
        RotateAnimation animation = new RotateAnimation(pos, target, pivotX, pivotY);
        //旋转时间
        animation.setDuration(50);
        //保持动画状态，防止停在起始点
        animation.setFillAfter(true);
        //开启动画
        view.startAnimation(animation);
    }

    //时间选择器
    @SuppressLint("ValidFragment")
    public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months start at zero, hence the plus one; month and day are not zero
            // padded in this format.
            String selectDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            plantDate.setText(selectDate);
            // The value is only staged in prefsEditor; it is written when something later calls
            // commit on that editor.
            prefsEditor.putString("SH_NewCheck2_CropDate", selectDate);//保存日期
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            try {
                // The dialog always opens on today's date.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
                return dlg;
            } catch (Exception e) {
                // Any exception while building the dialog returns null.
                return null;
            }
        }
    }

    /**
     * Consumes an editor action only when it comes from the Enter key.
     */
    class EnterKeyListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true marks the action as handled so the default action does not run.
            return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        }
    }

    /**
     * Shows the fragment-based picker under a fixed tag; exceptions are handed to ErrorLogger
     * instead of being thrown.
     */
    private void showDatePicker() {
        try {
            DatePickerFragment dlg = new DatePickerFragment();
            dlg.show(getSupportFragmentManager(), "plantdatatime");
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Opens a date picker on the shared calendar and writes the chosen date into the given view as
     * yyyy-MM-dd.
     */
    private void showDatePickerFor(TextView view) {
        final TextView finalview = view;
        DatePickerDialog datePickerDialog = new DatePickerDialog(CreateNewCropActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // The shared calendar is updated first so the next opening starts from this date.
                calendar.set(Calendar.YEAR, i);
                calendar.set(Calendar.MONTH, i1);
                calendar.set(Calendar.DAY_OF_MONTH, i2);
                // The yyyy-MM-dd pattern zero pads month and day, unlike the fragment picker.
                finalview.setText(DateFormat.format("yyyy-MM-dd", calendar));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Single-choice sheet that toggles the clicked item in selectedSpecialProcs and shows all
     * selected items joined with pipes in the given view.
     */
    private void showSpecialProcDialog(String[] items, TextView mTextView, String title) {
        final TextView finalPesticide;
        final String[] finalItems;
        finalItems = items;
        finalPesticide = mTextView;
        // The final local is the field itself, not a copy, so toggles change the shared selection
        // map.
        final Map<String, String> finalMap = selectedSpecialProcs;
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, items,
                null);
        dialog.title(title).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> map = finalMap;
                String item = finalItems[position];
                // A first click on an item adds it, a second click removes it.
                if (map.get(item) == null) {
                    //如果Map里没有的话，就添加进去
                    finalMap.put(finalItems[position], finalItems[position]);
                } else {//如果有，就将其删除
                    finalMap.remove(finalItems[position]);
                    if (finalMap.isEmpty()) {
                        growthPeriods.setText("请选择");
                    }
                }
                Map<String, String> map2 = finalMap;
                // The joined text follows the map's iteration order, not the order in which items
                // were clicked.
                Iterator<Entry<String, String>> iterator = map2.entrySet().iterator();
                String mark = "";
                String name = "";
                while (iterator.hasNext()) {
                    Entry<String, String> item2 = iterator.next();
                    String key = item2.getKey();
                    String value = item2.getValue();
                    if (!mark.equals("")) {
                        mark += "|" + key;
                        name += "|" + value;
                    } else {
                        mark = key;
                        name = value;
                    }
                }
                // The view shows the joined names, and the sheet closes after every click.
                finalPesticide.setText(name);
                dialog.cancel();
            }
        });
    }

    /**
     * Action sheet for one choice where items are names and values are their codes by position;
     * the title string decides which state a click changes, so the hint texts double as mode
     * switches.
     */
    private void showCodedChoiceDialog(
            final String[] items,
            final TextView target,
            final String mTitle,
            final String mKey,
            final String[] values
    ) {
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(this, items, null);
        dialog.title(mTitle).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A title equal to the seed-treatment hint toggles the clicked code in
                // selectedPesticides instead of setting a single choice.
                if (mTitle.equals(specialProcHint)) {//点击-种子处理
                    if (selectedPesticides.get(values[position]) == null) {//未选中则添加
                        YaojiNameBean yaojiNameBean = new YaojiNameBean();
                        yaojiNameBean.setName(items[position]);
                        selectedPesticides.put(values[position], yaojiNameBean);
                    } else {//已选中则移除
                        selectedPesticides.remove(values[position]);
                        //移除后如果Map为空，设为默认选项
                        if (selectedPesticides.isEmpty()) {
                            specialProc.setText("请选择");
                        }
                    }
                    //刷新
                    refreshPesticideText(target);
                    // specialProcCodes is read after refreshPesticideText has rebuilt it, so the
                    // saved value includes this click.
                    prefsEditor.putString(mKey, specialProcCodes);
                    //如果点击的是需要药剂的类型，提示输入药剂名称
                    if (items[position].equals("浸种") || items[position].equals("拌种") || items[position].equals("包衣") || items[position].equals("其他")) {
                        // The name dialog opens only when the click added the treatment, not when
                        // it removed it.
                        if (selectedPesticides.get(values[position]) != null) {
                            editPesticideName(selectedPesticides, values[position]);
                        }
                    }
                } else {//点击-田地类型或土壤质地
                    // Field type or soil texture: the name is shown and the code is kept in the
                    // field that matches the title.
                    target.setText(items[position]);
                    Log.d("田地类型Code", values[position]);
                    if (mTitle.equals(fieldTypeHint)) {
                        fieldTypeCode = values[position];
                    } else if (mTitle.equals(soilQualityHint)) {
                        soilQualityCode = values[position];
                    }
                    // Field type and soil texture are both passed the same key from onViewClick,
                    // so whichever was chosen last is stored under it.
                    prefsEditor.putString(mKey, values[position]);
                }
                // This commit also writes anything staged earlier on prefsEditor, such as a date
                // from the fragment picker.
                prefsEditor.commit();
                dialog.cancel();
            }
        });
    }

    /**
     * Tells whether any selected treatment has the given shown name; it compares names, not codes,
     * and is used to pre-check multi-select items.
     */
    private boolean containsPesticideName(String name) {
        boolean flag = false;
        for (Entry<String, YaojiNameBean> entry : selectedPesticides.entrySet()) {
            String key = entry.getKey();
            YaojiNameBean value = entry.getValue();
            // The first match returns at once; flag stays false and is returned only when nothing
            // matches.
            if (value.getName().equals(name)) {
                return true;
            }
        }

        return flag;
    }

    /**
     * Tells whether any selected growth period has the given name, used to pre-check items in
     * growth-period mode.
     */
    private boolean containsSpecialProc(String name) {
        boolean flag = false;
        for (Entry<String, String> entry : selectedSpecialProcs.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value.equals(name)) {
                return true;
            }
        }

        return flag;
    }

    /**
     * Builds a multi-select dialog whose items are pre-checked from the current selection; values
     * set to null means growth periods matched by name, otherwise values hold treatment codes and
     * matching uses selectedPesticides.
     */
    private void showCheckMultiDialog(
            final String[] items,
            final TextView target,
            final String mTitle,
            final String mKey,
            final String[] values
    ) {
        ArrayList<CheckCropMultiBean> multiBeans = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            CheckCropMultiBean multiBean = new CheckCropMultiBean();
            multiBean.setContent(items[i]);
            // With values null each item is checked when it is in selectedSpecialProcs, otherwise
            // when a selected treatment carries the same name.
            if (values == null)
                multiBean.setSelect(containsSpecialProc(items[i]));
            else
                multiBean.setSelect(containsPesticideName(items[i]));

            multiBeans.add(multiBean);
        }

        CheckCropMultiSelectDialog.Builder builder = new CheckCropMultiSelectDialog.Builder(this);
        builder.setItems(multiBeans);

        builder.setItemSelectListener(new CheckCropMultiSelectDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Treatment mode toggles the clicked code and refreshes the field, as
                // showCodedChoiceDialog does, but the dialog stays open for further clicks.
                if (mTitle.equals(specialProcHint)) {//点击-种子处理
                    if (selectedPesticides.get(values[i]) == null) {//未选中则添加
                        YaojiNameBean yaojiNameBean = new YaojiNameBean();
                        yaojiNameBean.setName(items[i]);
                        selectedPesticides.put(values[i], yaojiNameBean);
                    } else {//已选中则移除
                        selectedPesticides.remove(values[i]);
                        //移除后如果Map为空，设为默认选项
                        if (selectedPesticides.isEmpty()) {
                            specialProc.setText("请选择");
                        }
                    }
                    //刷新
                    refreshPesticideText(target);
                    prefsEditor.putString(mKey, specialProcCodes);
                    //如果点击的是需要药剂的类型，提示输入药剂名称
                    if (items[i].equals("浸种") || items[i].equals("拌种") || items[i].equals("包衣") || items[i].equals("其他")) {
                        if (selectedPesticides.get(values[i]) != null) {
                            editPesticideName(selectedPesticides, values[i]);
                        }
                    }
                } else {//点击-发育时期
                    // Growth-period mode toggles the item name in selectedSpecialProcs, the map
                    // parseSpecialProcs seeds for a loaded record.
                    if (selectedSpecialProcs.get(items[i]) == null) {
                        //如果Map里没有的话，就添加进去
                        selectedSpecialProcs.put(items[i], items[i]);

                    } else {//如果有，就将其删除
                        selectedSpecialProcs.remove(items[i]);
                        if (selectedSpecialProcs.isEmpty()) {
                            growthPeriods.setText("请选择");
                        }
                    }
                    String name = "";
                    String mark = "";
                    // The shown text is rebuilt from the whole map after each click, in the map's
                    // iteration order.
                    for (Iterator<Entry<String, String>> iterator2 = selectedSpecialProcs.entrySet().iterator(); iterator2.hasNext(); ) {
                        Entry<String, String> entry = iterator2.next();
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (!mark.equals("")) {
                            mark += "|" + key;
                            name += "|" + value;
                        } else {
                            mark = key;
                            name = value;
                        }
                    }
                    target.setText(name);
                }
            }
        });
        // Nothing is saved when the dialog closes; the state lives in the maps and the target
        // view.
        builder.create().show();
    }

    // 刷新显示框中的值
    private void refreshPesticideText(final TextView mTextView) {
        //将selectedPesticides里的值赋给map
        Map<String, YaojiNameBean> map = selectedPesticides;
        // Walks selectedPesticides once and rebuilds three parallel pipe-joined strings; for
        // example entries A1 named with pesticide X and B2 with no pesticide give codes "A1|B2",
        // names "X|" and shown text with the first treatment and X joined by a dash followed by
        // the second treatment alone, in map order.
        Iterator<Entry<String, YaojiNameBean>> iterator = map.entrySet().iterator();
        // All three strings are reset first, so an empty map leaves them empty and shows an empty
        // text.
        specialProcCodes = "";
        pesticideDisplay = "";
        pesticideNames = "";
        while (iterator.hasNext()) {
            Entry<String, YaojiNameBean> item = iterator.next();
            String key = item.getKey();
            YaojiNameBean value = item.getValue();
            if (!specialProcCodes.equals("")) {
                //如果specialProcCodes中有值，
                specialProcCodes += "|" + key;
                pesticideNames += "|" + value.getYaojiName();
                // An empty pesticide name shows the treatment name alone; otherwise the two are
                // joined with a dash.
                if (value.getYaojiName().equals("")) {
                    pesticideDisplay += "|" + value.getName();
                } else {
                    pesticideDisplay += "|" + value.getName() + '-' + value.getYaojiName();
                }
            } else {
                specialProcCodes = key;
                pesticideNames = value.getYaojiName();
                if (value.getYaojiName().equals("")) {
                    pesticideDisplay = value.getName();
                } else {
                    pesticideDisplay = value.getName() + '-' + value.getYaojiName();
                }
            }
        }
        // The text is written to the view passed in, which callers set to the seed-treatment
        // field.
        mTextView.setText(pesticideDisplay);
    }

    /**
     * Opens a text dialog whose positive button stores the typed pesticide name on the bean under
     * key and then refreshes the seed-treatment field.
     */
    private void editPesticideName(final Map<String, YaojiNameBean> map, final String key) {
        final EditTextDialog.Builder builder = new EditTextDialog.Builder(this);
        //设置右侧按钮的点击事件
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String yaojiName = builder.editText.getText().toString();
                // Empty input keeps any earlier pesticide name; the field is refreshed either way.
                if (!yaojiName.equals("")) {
                    YaojiNameBean yaojiNameBean = map.get(key);
                    yaojiNameBean.setYaojiName(yaojiName);
                    map.put(key, yaojiNameBean);
                }
                // The refresh always targets the seed-treatment field, so specialProcCodes and
                // pesticideNames include the new name once this runs.
                refreshPesticideText(specialProc);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
