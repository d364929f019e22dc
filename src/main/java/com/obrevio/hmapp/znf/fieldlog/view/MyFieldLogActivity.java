/*
 * Shows one field's log screen: a header with the field's name, address and current crop, above a
 * pull-to-refresh, paged list of that crop's farming records. The field bean arrives as the
 * sendEntity extra, and its crop id gates nearly every crop and record action. requestCropInfo
 * fills cropInfo and plantId, which the show button, record adding and record editing then
 * require. Every server call builds the same envelope: a signed inner object plus a timestamp,
 * serialized with Gson, encrypted under a fresh random key whose letter form is appended, posted
 * as form field A, and the reply decrypted with that same cipher. Deleting a record reloads the
 * list from page 0, deleting the crop clears the header and list, and deleting the field closes
 * the screen.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.fieldlog.adapter.FieldLogAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldOfCroRecord;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldOfCropRecordList;
import com.obrevio.hmapp.znf.fieldlog.modle.RecordList;
import com.obrevio.hmapp.znf.fieldlog.modle.RecordList_father;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowCropBean;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData_father;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.ActionPopup;
import com.obrevio.hmapp.znf.view.ConfirmDialog;
import com.obrevio.hmapp.znf.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/**
 * 我的田地-查看田地日志(查看我的农事)
 */
public class MyFieldLogActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, FieldLogAdapter.UpdateClickListener, XListView.XListViewListener {

    /**
     * Set only from a crop-info reply with code 0; while it is null or empty, adding a record and
     * the row menu are refused with a toast.
     */
    public String plantId;
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    /**
     * These views live in the header layout inflated in onFirstResume, so they stay null until
     * that method has run.
     */
    private TextView fieldNameText;
    private ImageView moreButton;
    private TextView cropNameText;
    private TextView cropAreaText;
    private ImageView cropButton;
    /**
     * Injected, then reassigned in onFirstResume from the inflated header, so the click handlers
     * and text updates work on the header copies.
     */
    @ViewInject(value = R.id.tv_myFieldAdress)
    private TextView addressText;
    @ViewInject(value = R.id.tv_myFieldAddZuoWu)
    private TextView addCropText;
    @ViewInject(value = R.id.tv_goSeeFieldLog)
    private TextView seeLogText;
    @ViewInject(value = R.id.tv_goSeeFieldLog2)
    private TextView seeLogText2;
    @ViewInject(value = R.id.ll_myFieldJiLu)
    private LinearLayout recordLayout;
    /**
     * Injected list; onFirstResume adds the header, adapter, pull listeners and item click
     * listener to it, so it must already be bound by then.
     */
    @ViewInject(value = R.id.lv_seeFieldLog_jilu)
    private XListView recordList;

    /**
     * The field passed in as the sendEntity extra. An empty crop id means no crop: loads are
     * skipped and most crop and record actions show a toast instead. It is refreshed from crop
     * info and emptied when the crop is deleted.
     */
    private FieldBean fieldBean;

    /**
     * Each request keeps its AES cipher in a field so its reply handler can decrypt with the key
     * that request used; a new cipher is made on every call.
     */
    private AesCipher deleteFieldCipher;
    private AesCipher deleteCropCipher;

    /**
     * Shared with recordAdapter, so it is changed in place with clear and addAll and never
     * reassigned after onFirstResume. List item positions map to it with an offset of 2.
     */
    private List<FieldOfCropRecordList> records;
    private FieldLogAdapter recordAdapter;
    private AesCipher queryRecordCipher;
    private AesCipher searchCropCipher;
    private TextView address2Text;
    private AesCipher deleteRecordCipher;
    /**
     * Last parsed crop-info reply, kept even when its code is not 0; it stays null until the first
     * reply is parsed, which the show button checks.
     */
    private ShowCropBean cropInfo;
    /**
     * Shared by dimWindow and restoreWindowAlpha; each of them re-reads it from the window before
     * changing the alpha.
     */
    private WindowManager.LayoutParams windowParams;
    private LinearLayout address2Layout;
    /**
     * Next page number to request. It is reset to 0 before each refresh and goes up by one only
     * when a reply carries a non-empty page, so after an empty page the next load-more asks for
     * the same page again.
     */
    private int pageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myfield_log;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("查看田地日志");
        showTitleLeft();
        setTitleContentVisible(true);
        //获取缓存中的皮肤颜色
        String skinShowColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        ColorDrawable cd = new ColorDrawable(Color.parseColor(skinShowColor));
        titleBar.setBackground(cd);
        // The title action is the view from createShowButton. Its click opens the crop log show
        // page only when the device is online, crop info has loaded with an id, at least one
        // record is listed and the field still has a crop id.
        setTitleContent(createShowButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil2.isConnected(MyFieldLogActivity.this)) {
                    ToastUtil2.showToast(MyFieldLogActivity.this, "请检查网络");
                    return;
                }
                if (cropInfo == null) {
                    ToastUtil2.showToast(MyFieldLogActivity.this, "您还没有种植记录");
                    return;
                }
                String cropId = cropInfo.getId();
                if (TextUtils.isEmpty(cropId)) {
                    ToastUtil2.showToast(MyFieldLogActivity.this, "您还没有种植记录");
                    return;
                } else if (records.size() == 0) {
                    ToastUtil2.showToast(MyFieldLogActivity.this, "您还没有种植记录");
                    return;
                }
                //点击id判断语句结束
                if (TextUtils.isEmpty(fieldBean.getCropId())) {
                    ToastUtil2.showToast(MyFieldLogActivity.this, "您还没有作物信息");
                } else {
                    Intent intent = new Intent(MyFieldLogActivity.this, MyShowWebViewActivity.class);
                    // The crop id is appended as the CropId query parameter of the page address
                    // handed to the web view screen.
                    intent.putExtra("sendEntity", "https://api.example:6007/FieldLogShow/Index?CropId=" + fieldBean.getCropId());
                    startActivity(intent);
                }
            }
        });
        // Read after the title setup; the click listener above only reads the bean when tapped, by
        // which time this has run.
        fieldBean = (FieldBean) getIntent().getSerializableExtra("sendEntity");
        // Inflated with no parent because it goes into the list as a header, scrolling together
        // with the records.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_myfieldlog_topview, null);
        fieldNameText = (TextView) headerView.findViewById(R.id.tv_myFieldName);
        moreButton = (ImageView) headerView.findViewById(R.id.iv_myFieldBtn);
        cropNameText = (TextView) headerView.findViewById(R.id.tv_myFieldZuoWuName);
        cropAreaText = (TextView) headerView.findViewById(R.id.tv_myFieldArea);
        cropButton = (ImageView) headerView.findViewById(R.id.iv_myFieldZuoWu);
        addressText = (TextView) headerView.findViewById(R.id.tv_myFieldAdress);
        address2Text = (TextView) headerView.findViewById(R.id.tv_myFieldAdress2);
        addCropText = (TextView) headerView.findViewById(R.id.tv_myFieldAddZuoWu);
        seeLogText = (TextView) headerView.findViewById(R.id.tv_goSeeFieldLog);
        seeLogText2 = (TextView) headerView.findViewById(R.id.tv_goSeeFieldLog2);
        recordLayout = (LinearLayout) headerView.findViewById(R.id.lv_seeFieldLog_jilu);
        address2Layout = (LinearLayout) headerView.findViewById(R.id.ll_address2);
        // The header takes list positions ahead of the records, which onItemClick compensates for.
        recordList.addHeaderView(headerView);

        // Both pull gestures start enabled; loadRecordList turns load-more off when the list is
        // empty or the server returns a non-zero code.
        recordList.setPullRefreshEnable(true);
        recordList.setPullLoadEnable(true);
        recordList.setXListViewListener(this);
        recordList.setRefreshTime("刚刚");

        moreButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        seeLogText.setOnClickListener(this);
        seeLogText2.setOnClickListener(this);
        fieldNameText.setOnClickListener(this);
        addressText.setOnClickListener(this);
        address2Text.setOnClickListener(this);
        cropNameText.setOnClickListener(this);
        recordList.setOnItemClickListener(this);

        addCropText.setOnClickListener(this);
        // Province, city and county join into the first address line, and town plus village into
        // the second. When both town and village are empty the second line is hidden, and with no
        // crop id the add-record text is hidden.
        if (fieldBean != null) {
            fieldNameText.setText(fieldBean.getFieldName());
            addressText.setText(fieldBean.getProvinceName() + fieldBean.getCityName() + fieldBean.getCountyName());
            address2Text.setText(fieldBean.getTownName() + fieldBean.getVillageName());
            if (TextUtils.isEmpty(fieldBean.getTownName()) && TextUtils.isEmpty(fieldBean.getVillageName())) {
                address2Layout.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(fieldBean.getCropId())) {
                addCropText.setVisibility(View.GONE);
            }

        }

        // Created before the adapter so that both share the same list instance.
        records = new ArrayList<>();
        if (recordAdapter == null) {
            recordAdapter = new FieldLogAdapter(this, records, "1");
            recordList.setAdapter(recordAdapter);
        }
        // The adapter reports taps on a row's update control to onUpdateClick.
        recordAdapter.setListener(this);

        // Only a field with a crop id loads records and crop info; otherwise the list stays empty
        // and nothing is requested.
        if (TextUtils.isEmpty(fieldBean.getCropId())) {
        } else {
            loadRecordList(true);
            requestCropInfo();
        }
        // Saves the open time before any load can finish, so the first onRecordListLoaded already
        // finds a timestamp to compare against.
        String time = String.valueOf(System.currentTimeMillis());
        saveWendaTime(time);

    }

    /**
     * Stores a millisecond timestamp string under JIANCE_WENDA; onRecordListLoaded reads it back
     * to choose the refresh-time label.
     */
    private void saveWendaTime(String time) {
        AppSettings.getInstance().putPreference("JIANCE_WENDA", time);

    }

    /**
     * Fetches the field's current crop. On code 0 it shows the crop name and area with the area
     * unit, copies the returned id into the bean and stores plantId; other codes go to the shared
     * error message helper. cropInfo is replaced either way.
     */
    private void requestCropInfo() {
        showLoading();
        String parentCode = DateUtil.currentUnixSeconds(); //接口A参数

        ShowFieldData cropData = new ShowFieldData(); //需要大数组加密传回  N
        cropData.setId(fieldBean.getCropId()); //查询作物id
        cropData.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", "")); //用户id
        // The token signs the inner object's data with the same timestamp that goes into the outer
        // A field, so both must come from this one parentCode value.
        cropData.setMToken(SignUtil.signRequest(cropData.getAllData(), parentCode)); //接口N参数

        ShowFieldData_father AData = new ShowFieldData_father(); //接口请求参数的a
        AData.setA(parentCode);
        AData.setN(cropData);

        String encryption = GsonUtil.GsonString(AData); //初始数据
        // A new random key for each call. Its letter form is appended after the ciphertext in the
        // posted value, and the cipher is kept in searchCropCipher to decrypt the reply.
        String key = SignUtil.randomDigits(); //8位密码
        String keyLetters = SignUtil.digitsToLetters(key); //密码加密

        searchCropCipher = new AesCipher(key);

        String encryptionData = null; //加密后数据
        try {
            encryptionData = searchCropCipher.encrypt(encryption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        encryptionData = encryptionData + keyLetters; //最终数据

        Map<String, String> map = new HashMap<>();
        // The whole encrypted envelope is sent as the single form field A.
        map.put("A", encryptionData);

        HttpUtil.post(this, "https://api.example:6007/FLApi/CropApi/SreachCropInfo", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String result = searchCropCipher.decrypt(response);
                    // Any decrypt or parse failure, including a reply with no code, ends in the
                    // catch and shows the generic network toast; finally hides the loader in every
                    // case.
                    cropInfo = GsonUtil.GsonToBean(result, ShowCropBean.class);
                    String returnCode = cropInfo.getCode();
                    if (returnCode.equals("0")) {
                        String cropName = cropInfo.getCropName();
                        cropNameText.setText(cropName);
                        // Later record loads and deletes use the id the server returned here.
                        fieldBean.setCropId(cropInfo.getId());
                        cropAreaText.setText(cropInfo.getCropArea() + " 亩");
                        // plantId keeps its previous value whenever the code is not 0.
                        plantId = cropInfo.getPlantId();
                    } else {
                        ErrorMessageHelper.showApiErrorCode(MyFieldLogActivity.this, returnCode, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showToast(MyFieldLogActivity.this, "网络不给力，请稍后再试！");
                } finally {
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ToastUtil2.showNetworkError(MyFieldLogActivity.this);
            }
        }, map);
    }

    /**
     * Loads one page of the crop's records, using pageIndex as the page number. With isRefresh the
     * list is cleared first, so a refresh replaces every row while load-more appends. Both the
     * reply and the error path end in onRecordListLoaded, which stops the pull indicators.
     */
    private void loadRecordList(final boolean isRefresh) {
        showLoading();
        RecordList recordQuery = new RecordList();
        recordQuery.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", ""));
        recordQuery.setFieldOfCropId(fieldBean.getCropId());
        recordQuery.setPageIndex(String.valueOf(pageIndex));
        String parentCode = DateUtil.currentUnixSeconds(); //接口A参数
        recordQuery.setMToken(SignUtil.signRequest(recordQuery.getAllData(), parentCode)); //接口N参数

        RecordList_father RecordList_father = new RecordList_father();
        RecordList_father.setA(parentCode);
        RecordList_father.setN(recordQuery);

        String encryption = GsonUtil.GsonString(RecordList_father); //初始数据
        String key = SignUtil.randomDigits(); //8位密码

        // Makes the key exactly 8 characters: a 7-character key gets one digit appended, and any
        // other wrong length is replaced by a fixed 8-digit key. Unlike the other requests, the
        // letter form is then upper-cased.
        if (key.length() == 7) {
            key = key + "4";
        }
        if (key.length() != 8) {
            key = "12584528";
        }
        String keyLetters = SignUtil.digitsToLetters(key); //密码加密
        keyLetters = keyLetters.toUpperCase();

        queryRecordCipher = new AesCipher(key);
        // The reply handler decrypts with this local copy, so a later refresh that replaces
        // queryRecordCipher before this reply arrives does not change the key used here.
        final AesCipher requestCipher = queryRecordCipher;
        String encryptionData = null; //加密后数据
        try {
            encryptionData = queryRecordCipher.encrypt(encryption);
            // Line breaks are stripped from the ciphertext before the key letters are appended, so
            // the posted value is one unbroken string.
            encryptionData = encryptionData.replaceAll("\r", "").replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        encryptionData = encryptionData + keyLetters; //最终数据

        Map<String, String> map = new HashMap<>();
        map.put("A", encryptionData);
        HttpUtil.post(this, "https://api.example:6007/FLApi/FieldOfCropRecordApi/QueryFieldOfCropRecordList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String decryption = requestCipher.decrypt(response);
                    FieldOfCroRecord fieldOfCroRecord = GsonUtil.GsonToBean(decryption, FieldOfCroRecord.class);

                    if (fieldOfCroRecord.getCode().equals("0")) {
                        // Both branches advance pageIndex only for a non-empty page. Example: a
                        // refresh sends page 0 and gets 10 rows, so records holds those 10 and
                        // pageIndex becomes 1; a following load-more sends 1, gets 0 rows, appends
                        // nothing and pageIndex stays 1.
                        if (isRefresh) {
                            MyFieldLogActivity.this.records.clear();
                            if (fieldOfCroRecord.getFieldOfCropRecordList().size() > 0) {
                                pageIndex += 1;
                            }
                        } else {
                            if (fieldOfCroRecord.getFieldOfCropRecordList().size() > 0) {
                                pageIndex += 1;
                            }
                        }
                        MyFieldLogActivity.this.records.addAll(fieldOfCroRecord.getFieldOfCropRecordList());
                        recordAdapter.notifyDataSetChanged();
                        // Load-more stays on while any rows are shown, even after an empty page;
                        // it is switched off only when records is empty.
                        if (records.size() <= 0) {
                            recordList.setPullLoadEnable(false);
                        } else {
                            recordList.setPullLoadEnable(true);
                        }
                    }
                    else {
                        // A non-zero code leaves the shown rows untouched but stops further
                        // load-more.
                        recordList.setPullLoadEnable(false);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                } finally {
                    hideLoading();

                }
                // Placed after the try so it also runs after a parse failure, stopping whichever
                // pull indicator started this load.
                onRecordListLoaded();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showNetworkError(MyFieldLogActivity.this);
                hideLoading();
                onRecordListLoaded();
            }
        }, map);
    }

    // 播种记录查询完成后调用
    private void onRecordListLoaded() {
        // Both indicators are stopped because one completion routine serves both refresh and
        // load-more.
        recordList.stopLoadMore();
        recordList.stopRefresh();
        // Compares now with the timestamp saved at open or at the last load. Over 24 hours
        // (86,400,000 ms) the label is the whole formatted value; otherwise it is only the part
        // after the first space, or empty if the formatted value has no space.
        String wendaTime = String.valueOf(AppSettings.getInstance().getPreference("JIANCE_WENDA", ""));
        long shijian = Long.valueOf(wendaTime);
        long currentTime = Long.valueOf(System.currentTimeMillis());
        String time = "";
        if (currentTime - shijian > 24 * 60 * 60 * 1000) {
            time = DateFormatter.toChineseMonthDay(String.valueOf(currentTime));
        } else {
            String time2 = DateFormatter.toChineseMonthDay(String.valueOf(currentTime));
            if (time2.split(" ").length >= 2) {
                time = DateFormatter.toChineseMonthDay(String.valueOf(currentTime)).split(" ")[1];
            }
        }
        // The current time becomes the baseline for the next load's comparison.
        saveWendaTime(String.valueOf(currentTime));
        recordList.setRefreshTime(time);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_myFieldAddZuoWu:
                // Adding a record needs both a crop id and the plantId from crop info; plantId is
                // saved to preferences and a static flag on HMApplication is set before the add
                // screen starts.
                if (TextUtils.isEmpty(fieldBean.getCropId()) || TextUtils.isEmpty(plantId)) {
                    ToastUtil2.showToast(this, "您还没有添加作物，无法进行添加");
                } else {
                    intent = new Intent(MyFieldLogActivity.this, AddCropCordingFragmentActivity.class);
                    intent.putExtra("sendEntity", fieldBean);
                    PrefsUtil.putPref(this, "PLANTID", plantId);
                    HMApplication.isIntoMyFieldLogActivity = true;
                    startActivity(intent);
                }

                break;
            case R.id.iv_myFieldBtn:

                // Field menu. Delete asks for confirmation and then deletes only when the bean's
                // isCanOperate is 1; otherwise, as with update, a dialog says the edit period has
                // passed. Dismiss restores the window alpha.
                new ActionPopup(MyFieldLogActivity.this, new ActionPopup.ActionListener() {
                    @Override
                    public void onActionSelected(String item) {
                        if (item.equals("delete")) {
                            DialogUtil.showConfirmDialog(MyFieldLogActivity.this, "你确定要删除吗？", "提示", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (fieldBean.getIsCanOperate().equals("1")) {
                                        deleteField();
                                    }
                                    else {
                                        final ConfirmDialog dialog1 = new ConfirmDialog(MyFieldLogActivity.this, "对不起！已超过7日修改失效,\n无法修改", "返回");
                                        dialog1.setListener(new ConfirmDialog.MessageDialogListener() {
                                            @Override
                                            public void onConfirm(String data) {
                                                dialog1.dismiss();
                                            }
                                        });
                                        dialog1.setCanceledOnTouchOutside(true);
                                        dialog1.setCancelable(true);
                                        dialog1.show();
                                      //修改的时间已失效！
                                    }

                                }
                            });
                        } else if (item.equals("update")) {
                            if (fieldBean.getIsCanOperate().equals("1")) {
                                openEditField();
                            }
                            else {
                                final ConfirmDialog dialog = new ConfirmDialog(MyFieldLogActivity.this, "对不起！已超过7日修改失效,\n无法修改", "返回");
                                dialog.setListener(new ConfirmDialog.MessageDialogListener() {
                                    @Override
                                    public void onConfirm(String data) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setCancelable(true);
                                dialog.show();
                                //修改的时间已失效！
                            }
                        } else if (item.equals("dismiss")) {
                            restoreWindowAlpha();
                        }
                    }
                }).show(moreButton);
                // Dims after the popup is shown; the popup's dismiss choice undims the window.
                dimWindow();
                break;
            case R.id.tv_myFieldName:
                //点击名字，查看田地信息
                openFieldLog();
                break;

            // Unlike the crop name tap below, the area tap opens the crop log without checking for
            // a crop id.
            case R.id.tv_myFieldArea:
                // 查看作物日志
                intent = new Intent(this, SeeMyCropLogActivity.class);
                intent.putExtra("sendEntity", fieldBean);
                startActivity(intent);
                break;
            case R.id.tv_myFieldZuoWuName:
                if (TextUtils.isEmpty(fieldBean.getCropId())) {
                    ToastUtil2.showToast(this, "您还没有作物信息，无法查看");
                } else {
                    intent = new Intent(this, SeeMyCropLogActivity.class);
                    intent.putExtra("sendEntity", fieldBean);
                    startActivity(intent);
                }

                break;
            case R.id.tv_myFieldAdress:
                //查看田地信息
                openFieldLog();
                break;
            case R.id.tv_myFieldAdress2:
                //查看田地信息
                openFieldLog();
                break;
            case R.id.iv_myFieldZuoWu:
                // Crop menu. Delete needs a crop id and non-blank crop name text, and re-checks
                // the crop id after confirming. Update picks the editor by the bean's type code: 1
                // opens AddCropVegetablesActivity, 2 AddCropBigFieldActivity, 3
                // AddCropTreeActivity; any other code starts nothing.
                new ActionPopup(MyFieldLogActivity.this, new ActionPopup.ActionListener() {
                    @Override
                    public void onActionSelected(String item) {
                        if (item.equals("delete")) {
                            if (TextUtils.isEmpty(fieldBean.getCropId()) || TextUtils.isEmpty(cropNameText.getText().toString().trim())) {
                                ToastUtil2.showToast(MyFieldLogActivity.this, "您还没有作物，无法进行删除");
                            }
                            else {

                                DialogUtil.showConfirmDialog(MyFieldLogActivity.this, "你确定要删除吗？", "提示", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (TextUtils.isEmpty(fieldBean.getCropId())) {
                                            ToastUtil2.showToast(MyFieldLogActivity.this, "您还没有作物，无法进行删除");
                                        } else {
                                            deleteCrop();
                                        }

                                    }
                                });
                            }
                        } else if (item.equals("update")) {

                            if (TextUtils.isEmpty(fieldBean.getCropId())) {
                                ToastUtil2.showToast(MyFieldLogActivity.this, "您还没有作物，无法进行修改");
                            } else {
                                Intent intent = null;
                                // The bean and the update mode travel together in one Bundle,
                                // under sendEntity and key_string.
                                if (fieldBean.getTypeCode().equals("1")) {
                                    intent = new Intent(MyFieldLogActivity.this, AddCropVegetablesActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("sendEntity", fieldBean);
                                    bundle.putSerializable("key_string", "update");
                                    intent.putExtras(bundle);
                                } else if (fieldBean.getTypeCode().equals("2")) {
                                    intent = new Intent(MyFieldLogActivity.this, AddCropBigFieldActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("sendEntity", fieldBean);
                                    bundle.putSerializable("key_string", "update");
                                    intent.putExtras(bundle);
                                } else if (fieldBean.getTypeCode().equals("3")) {
                                    intent = new Intent(MyFieldLogActivity.this, AddCropTreeActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("sendEntity", fieldBean);
                                    bundle.putSerializable("key_string", "update");
                                    intent.putExtras(bundle);
                                }
                                if (intent != null)
                                    if (TextUtils.isEmpty(fieldBean.getCropId()) && !TextUtils.isEmpty(cropNameText.getText().toString().trim())) {
                                        ToastUtil2.showToast(MyFieldLogActivity.this, "您目前暂无作物的信息,请先增加作物");
                                    } else {
                                        startActivity(intent);
                                    }
                            }

                        } else if (item.equals("dismiss")) {
                            restoreWindowAlpha();
                        }
                    }
                }).show(cropButton);
                dimWindow();
                break;
            case R.id.tv_goSeeFieldLog:
                openFieldLog();

                break;
            case R.id.tv_goSeeFieldLog2:
                openFieldLog();

                break;

        }

    }

    /**
     * Deletes the current crop by the bean's crop id. On code 0 the crop id is emptied and the
     * crop texts and all records are cleared.
     */
    private void deleteCrop() {
        showLoading();
        String parentCode = DateUtil.currentUnixSeconds(); //接口A参数
        DeleteField_vegetable fieldCrop = new DeleteField_vegetable(); //需要大数组加密传回  N
        fieldCrop.setId(fieldBean.getCropId());
        fieldCrop.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", "")); //用户id
        fieldCrop.setMToken(SignUtil.signRequest(fieldCrop.getAllData(), parentCode)); //接口N参数

        DeleteField_vegetable_father fieldCrop_father = new DeleteField_vegetable_father(); //接口请求参数的a
        fieldCrop_father.setA(parentCode);
        fieldCrop_father.setN(fieldCrop);

        String encryption = GsonUtil.GsonString(fieldCrop_father); //初始数据
        String key = SignUtil.randomDigits(); //8位密码
        String keyLetters = SignUtil.digitsToLetters(key); //密码加密

        deleteCropCipher = new AesCipher(key);

        String encryptionData = null; //加密后数据
        try {
            encryptionData = deleteCropCipher.encrypt(encryption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        encryptionData = encryptionData + keyLetters; //最终数据

        Map<String, String> map = new HashMap<>();
        map.put("A", encryptionData);

        HttpUtil.post(this, "https://api.example:6007/FLApi/CropApi/DeleteCropById", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String result = deleteCropCipher.decrypt(response);
                    JSONObject resultObject = new JSONObject(result);
                    String returnCode = resultObject.getString("code");
                    if (returnCode.equals("0")) {
                        // With the crop id empty, onRefresh, onLoadMore and onRestart skip
                        // loading, and the record and crop actions show toasts instead.
                        fieldBean.setCropId("");
                        cropNameText.setText("");
                        cropAreaText.setText("");
                        records.clear();
                        recordAdapter.notifyDataSetChanged();
                    } else {
                        ErrorMessageHelper.showApiErrorCode(MyFieldLogActivity.this, returnCode, "网络不给力，请稍后再试！");
                        hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                } finally {
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showNetworkError(MyFieldLogActivity.this);
                hideLoading();
            }
        }, map);
    }

    /**
     * Deletes the whole field by the bean's own id, not its crop id, and closes the screen on code
     * 0; other codes show the error helper and the screen stays open.
     */
    private void deleteField() {
        showLoading();
        String parentCode = DateUtil.currentUnixSeconds(); //接口A参数

        DeleteField_vegetable fieldType = new DeleteField_vegetable(); //需要大数组加密传回  N
        fieldType.setId(fieldBean.getId());
        fieldType.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", "")); //用户id
        fieldType.setMToken(SignUtil.signRequest(fieldType.getAllData(), parentCode)); //接口N参数

        DeleteField_vegetable_father fieldType_father = new DeleteField_vegetable_father(); //接口请求参数的a
        fieldType_father.setA(parentCode);
        fieldType_father.setN(fieldType);

        String encryption = GsonUtil.GsonString(fieldType_father); //初始数据
        String key = SignUtil.randomDigits(); //8位密码
        String keyLetters = SignUtil.digitsToLetters(key); //密码加密

        deleteFieldCipher = new AesCipher(key);

        String encryptionData = null; //加密后数据
        try {
            encryptionData = deleteFieldCipher.encrypt(encryption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        encryptionData = encryptionData + keyLetters; //最终数据

        Map<String, String> map = new HashMap<>();
        map.put("A", encryptionData);

        HttpUtil.post(this, "https://api.example:6007/FLApi/FieldApi/DeleteField", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String result = deleteFieldCipher.decrypt(response);
                    JSONObject resultObject = new JSONObject(result);
                    String returnCode = resultObject.getString("code");
                    if (returnCode.equals("0")) {
                        MyFieldLogActivity.this.finish();
                    } else {
                        ErrorMessageHelper.showApiErrorCode(MyFieldLogActivity.this, returnCode, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ToastUtil2.showNetworkError(MyFieldLogActivity.this);
            }
        }, map);
    }

    /**
     * 跳转到编辑地块界面
     */
    private void openEditField() {
        // Opens the field editor matching the type code: 1 NewFieldVegetablesActivity, 2
        // NewFieldBigFieldActivity, 3 NewFieldTreeActivity; other codes do nothing. Here the mode
        // string goes under sendEntity and the bean under key_string, the reverse of the crop
        // editors, so those screens read the extras that way.
        Intent intent;
        String typeCode = fieldBean.getTypeCode();
        if (typeCode.equals("1")) {
            intent = new Intent(this, NewFieldVegetablesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("sendEntity", "update");
            bundle.putSerializable("key_string", fieldBean);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (typeCode.equals("3")) {
            intent = new Intent(this, NewFieldTreeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("sendEntity", "update");
            bundle.putSerializable("key_string", fieldBean);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (typeCode.equals("2")) {
            intent = new Intent(this, NewFieldBigFieldActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("sendEntity", "update");
            bundle.putSerializable("key_string", fieldBean);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void onUpdateClick(final int position1, View v) {
        // Row menu raised by the adapter; it requires a crop id and plantId. position1 indexes
        // records directly, with no header offset. Delete confirms and then calls deleteRecord;
        // update saves the type code and plantId to preferences and passes the record as
        // sendEntity. Here the window is dimmed before the popup shows.
        if (TextUtils.isEmpty(fieldBean.getCropId()) || TextUtils.isEmpty(plantId)) {
            ToastUtil2.showToast(this, "您还没有添加作物，无法进行操作");
        } else {
            dimWindow();
            new ActionPopup(MyFieldLogActivity.this, new ActionPopup.ActionListener() {
                @Override
                public void onActionSelected(String item) {
                    Intent intent;
                    if (item.equals("delete")) {
                        DialogUtil.showConfirmDialog(MyFieldLogActivity.this, "你确定要删除吗？", "提示", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteRecord(position1);
                            }
                        });
                    } else if (item.equals("update")) {
                        PrefsUtil.putPref(MyFieldLogActivity.this, "currentFieldType", fieldBean.getTypeCode());
                        intent = new Intent(MyFieldLogActivity.this, UpdateRecordMainActivity.class);
                        intent.putExtra("sendEntity", (Serializable) records.get(position1));
                        PrefsUtil.putPref(MyFieldLogActivity.this, "PLANTID", plantId);
                        startActivity(intent);
                    }
                    else if (item.equals("dismiss")) {
                        restoreWindowAlpha();
                    }
                }
            }).show(v);
        }


    }

    /**
     * Deletes records[position] on the server. On code 0 it resets pageIndex and reloads from page
     * 0; the loader stays visible because loadRecordList shows it again and hides it in its own
     * callbacks. With no finally here, each failure path hides it itself.
     */
    public void deleteRecord(int position) {
        showLoading();
        String parentCode = DateUtil.currentUnixSeconds(); //接口A参数
        DeleteField_vegetable fieldOfCropRecordDelete = new DeleteField_vegetable(); //需要大数组加密传回  N
        // The position must still be valid in records when this runs; it comes from the row that
        // opened the menu.
        fieldOfCropRecordDelete.setId(records.get(position).getId());
        fieldOfCropRecordDelete.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", "")); //用户id
        fieldOfCropRecordDelete.setMToken(SignUtil.signRequest(fieldOfCropRecordDelete.getAllData(), parentCode)); //接口N参数

        DeleteField_vegetable_father fieldOfCropRecordDelete_father = new DeleteField_vegetable_father(); //接口请求参数的a
        fieldOfCropRecordDelete_father.setA(parentCode);
        fieldOfCropRecordDelete_father.setN(fieldOfCropRecordDelete);


        String encryption = GsonUtil.GsonString(fieldOfCropRecordDelete_father); //初始数据
        String key = SignUtil.randomDigits(); //8位密码
        String keyLetters = SignUtil.digitsToLetters(key); //密码加密
        deleteRecordCipher = new AesCipher(key);


        String encryptionData = null; //加密后数据
        try {
            encryptionData = deleteRecordCipher.encrypt(encryption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        encryptionData = encryptionData + keyLetters; //最终数据

        Map<String, String> map = new HashMap<>();
        map.put("A", encryptionData);
        HttpUtil.post(this, "https://api.example:6007/FLApi/FieldOfCropRecordApi/DeleteFieldOfCropRecord", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String result = deleteRecordCipher.decrypt(response);
                    JSONObject resultObject = new JSONObject(result);
                    String returnCode = resultObject.getString("code");
                    if (returnCode.equals("0")) {
                        pageIndex = 0;
                        loadRecordList(true);
                    } else {
                        ErrorMessageHelper.showApiErrorCode(MyFieldLogActivity.this, returnCode, "网络不给力，请稍后再试！");
                        hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showNetworkError(MyFieldLogActivity.this);
                hideLoading();
            }
        }, map);
    }

    /**
     * 跳转到查看地块界面
     */
    public void openFieldLog() {
        // Serves five header taps: field name, both address lines and both see-log texts.
        Intent intent = new Intent(this, SeeMyFieldLogActivity.class);
        intent.putExtra("sendEntity", fieldBean);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // With no crop id there is nothing to load, so the refresh indicator is stopped at once;
        // otherwise the list is rebuilt from page 0.
        if (!TextUtils.isEmpty(fieldBean.getCropId())) {
            pageIndex = 0;
            loadRecordList(true);
        }
        else {
            recordList.stopRefresh();

        }

    }

    @Override
    public void onLoadMore() {
        // Continues from the current pageIndex without resetting it; with no crop id it only stops
        // the indicator.
        if (!TextUtils.isEmpty(fieldBean.getCropId())) {
            loadRecordList(false);
        }
        else {
            recordList.stopLoadMore();
        }
    }

    @Override
    protected void onRestart() {
        // Runs when this screen comes back from another: reloads records from page 0 and crop info
        // when a crop is set, then applies any field edits left in HMApplication's static fields.
        super.onRestart();
        if (!TextUtils.isEmpty(fieldBean.getCropId())) {
            pageIndex = 0;
            loadRecordList(true);
            requestCropInfo();
        }
        if (!TextUtils.isEmpty(HMApplication.fieldArea)) {
            fieldBean.setFieldArea(HMApplication.fieldArea);
        }
        if (!TextUtils.isEmpty(HMApplication.fieldName)) {
            fieldNameText.setText(HMApplication.fieldName);
        }
        if (!TextUtils.isEmpty(HMApplication.fieldAdress)) {
            // The stored address is comma-separated: for "A,B" the first line shows A and the
            // second line is made visible with B; with no comma only the first line changes.
            String[] adressArray = HMApplication.fieldAdress.split(",");
            addressText.setText(adressArray[0]);
            if (adressArray.length > 1) {
                address2Layout.setVisibility(View.VISIBLE);
                address2Text.setText(adressArray[1]);
            }
        }
    }

    /**
     * Builds the title action view: a 16sp label with 10dp right padding and an icon drawn to its
     * right with 5dp spacing.
     */
    public View createShowButton() {
        TextView mText = new TextView(this);
        mText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mText.setText("秀");
        mText.setTextSize(16);
        mText.setPadding(0, 0, DimenUtil.dpToPx(this, 10), 0);
        mText.setTextColor(getResources().getColor(R.color.jinse));
        Drawable drawable = getResources().getDrawable(R.drawable.xiu);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mText.setCompoundDrawables(null, null, drawable, null);
        mText.setCompoundDrawablePadding(DimenUtil.dpToPx(this, 5));
        mText.setGravity(Gravity.CENTER);
        return mText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are header rows and records start at position 2, so position 2 opens
        // records[0] and position 5 opens records[3].
        if (position >= 2) {
            Intent intent = new Intent(MyFieldLogActivity.this, SeePlantRecordActivity.class);
            intent.putExtra("sendEntity", records.get(position - 2));
            startActivity(intent);
        }

    }

    /**
     * Sets full opacity to undo dimWindow; each popup's dismiss choice calls it.
     */
    public void restoreWindowAlpha() {
        Window window = this.getWindow(); //得到Activity的Window

        windowParams = window.getAttributes(); //得到Window的LayoutParams属性

        windowParams.alpha = 1.0f; //设置透明度，从0.0f到1.0f，0.0f完全透明，1.0f完全不透明
        window.setAttributes(windowParams); //windows应用LayoutParams属性
    }

    /**
     * Drops the whole window's alpha to 0.6 while an action popup is open.
     */
    public void dimWindow() {
        Window window = this.getWindow(); //得到Activity的Window

        windowParams = window.getAttributes(); //得到Window的LayoutParams属性

        windowParams.alpha = 0.6f; //设置透明度，从0.0f到1.0f，0.0f完全透明，1.0f完全不透明
        window.setAttributes(windowParams); //windows应用LayoutParams属性
    }
}
