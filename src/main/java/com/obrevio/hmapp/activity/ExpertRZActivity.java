/*
 * Drives the expert certification screen: it loads the member's current certification status,
 * shows the matching panel with the form either read-only or editable, and lets the user submit a
 * name, ID number, speciality, area and three photos. initData posts the stored member id and
 * token; the response fills the form through setViewData and picks a mode through setRZstate and
 * setViewState. The two adapters draw the shared lists personPicList and idCardPicList and read
 * the shared flag isShowBageView, and the image picker's result replaces those lists. On submit,
 * goSubmit validates, comPressImg encodes the photos on a worker thread, and the handler passes
 * the result to startService on the main thread for upload.
 */
package com.obrevio.hmapp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.ExpertRZPicBean;
import com.obrevio.hmapp.entity.ExpertRZStateBean;
import com.obrevio.hmapp.entity.PortraitModel;
import com.obrevio.hmapp.entity.ProCityArea;
import com.obrevio.hmapp.entity.ValuesModel;
import com.obrevio.hmapp.utils.BitmapUtil;
import com.obrevio.hmapp.utils.FormatUtil;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.ImageLoaderUtil;
import com.obrevio.hmapp.utils.KeyBoardUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.PermissionUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.SpfUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.utils.XutilsHttpUtil;
import com.obrevio.hmapp.view.CityDialog;
import com.obrevio.hmapp.view.HorizontalListView;
import com.obrevio.hmapp.view.LoadingDialog2;
import com.obrevio.hmapp.view.SelectionSingleDialog;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:专家认证界面
 */
public class ExpertRZActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_rz;
    }

    /**
     * Panel shown only for the "Tobecertified" status; tv_startRZ hides it again and opens the
     * first-time form.
     */
    @ViewInject(R.id.rl_firstSqRz)
    private RelativeLayout                    firstSqRz;

    /**
     * Clicking this calls reStartRZ, which turns the read-only rejected form back into an editable
     * one.
     */
    @ViewInject(R.id.tv_shenQingRZ)
    private TextView                          tv_shenQingRZ;

    @ViewInject(R.id.tv_startRZ)
    private TextView                          tv_startRZ;

    @ViewInject(R.id.ll_firstRZ)
    private LinearLayout                      ll_firstRZ;

    /**
     * Panel made visible for the "RZFailure" state, both after a rejected review and after a
     * failed status request.
     */
    @ViewInject(R.id.rl_failureRZ)
    private RelativeLayout                    ll_failureRZ;

    @ViewInject(R.id.rl_RZing)
    private RelativeLayout                    rl_RZing;

    @ViewInject(R.id.rl_RZOk)
    private RelativeLayout                    rl_RZOK;

    /**
     * Holds the ID-card photos drawn by idCardAdapter: at most two tiles, plus an add tile while
     * fewer than two are chosen.
     */
    @ViewInject(R.id.lv_addIdCardListView)
    private HorizontalListView                lv_addIdCardListView;

    /**
     * Holds the personal photo drawn by addPersonPicAdapter: either one photo or a single add
     * tile.
     */
    @ViewInject(R.id.lv_personListView)
    private HorizontalListView                lv_personListView;

    @ViewInject(R.id.ll_RzInfo)
    private LinearLayout                      ll_RzInfo;

    @ViewInject(R.id.ll_personPic)
    private LinearLayout                      ll_personPic;

    @ViewInject(R.id.ll_idCardPic)
    private LinearLayout                      ll_idCardPic;

    /**
     * Filled with the review message only in the rejected branch of getRZinfo.
     */
    @ViewInject(R.id.tv_RZFailure_reason)
    private TextView                          tv_RZFailure_reason;

    /**
     * Hidden in read-only mode, disabled while an upload runs, and enabled again by stopDialog.
     */
    @ViewInject(R.id.btn_RZsubmit)
    private Button                            btn_RZsubmit;

    /**
     * Replaced by setListView and by setViewData, so notifyDataSetChanged calls made later always
     * reach whichever instance is currently attached to the list view.
     */
    private AddPersonPicAdapter               addPersonPicAdapter;

    private IdCardPicAdapter                  idCardAdapter;

    @ViewInject(R.id.et_name)
    private EditText                          etName;

    @ViewInject(R.id.et_idCard)
    private EditText                          et_idCard;

    @ViewInject(R.id.et_crop)
    private EditText                          et_crop;

    private CityDialog                        cityDialog;

    @ViewInject(R.id.tv_area)
    private TextView                          tv_area;                                     // 选择地方

    /**
     * Entries are either local file paths from the picker or server paths from setViewData; a
     * submit needs exactly one entry.
     */
    private ArrayList<String>                 personPicList;                               // 个人图片

    /**
     * Submit needs exactly two entries here; index 0 is encoded as the first ID image and index 1
     * as the second.
     */
    private ArrayList<String>                 idCardPicList;                               // 身份证照片图片
    private LoadingDialog2                    loadingDialog;

    /**
     * IDNumber, RealName, Speciality and area are captured from the form in goSubmit and read
     * later in startService, after the images are encoded.
     */
    String                                    IDNumber;
    /**
     * "addPerson" routes the picker result to personPicList; any other value routes it to
     * idCardPicList. It must be set before the picker or the permission request starts.
     */
    public String                             selectorPic;
    /**
     * Both pickers share this request code, so onActivityResult uses selectorPic rather than the
     * code to tell them apart.
     */
    private static final int                  REQUEST_IMAGE   = 2;
    private LoadingDialog2                    photoDiloag;
    /**
     * Speciality last confirmed by the server; upDateCrop rejects a new value equal to it, and a
     * successful update overwrites it.
     */
    String                                    speciality;
    String                                    RealName;
    /**
     * Form value read at submit time, separate from the lowercase speciality kept for updates.
     */
    String                                    Speciality;
    String                                    area;
    /**
     * Message code the worker thread uses so that handleMessage starts the upload.
     */
    private static final int                  HANDLERMESSAGE  = 0x3e9;
    @ViewInject(R.id.tv_cropUpdate)
    private TextView                          tv_cropUpdate;

    @ViewInject(R.id.tv_noRZTitle)
    private TextView                          tv_noRZTitle;

    /**
     * Last area chosen in the city dialog; startService reads its ids whenever the stored rejected
     * area cannot be reused.
     */
    public ProCityArea                        proCityArea;
    /**
     * Set only when the status is rejected. If the area text at submit still equals this name, the
     * stored province, city and county ids are sent again without a new pick.
     */
    String                                    olderAreaName;
    String                                    olderProvinceId;
    String                                    olderCountyId;
    String                                    olderCityId;
    /**
     * Request code for the storage permission, matched in onRequestPermissionsResult.
     */
    public static final int                   EXTERNAL_STORAGE_REQ_CODE = 10;                 // 判断sd卡权限






    /**
     * The adapters and photo lists do not exist until the status response (or its error) arrives;
     * setViewData or setListView creates them.
     */
    @Override
    protected void initData() {
        setTitle("专家身份认证");
        showTitleBarWhiteLeft();
        getRZinfo();
    }

    /**
     * 设置当前认证的状态
     * @param stype
     */
    private void setRZstate(String stype){
        // Each known state string shows one panel and chooses a mode: "firstRZ" is editable with
        // empty lists, the other three are read-only. An unknown string changes nothing.
        // Exceptions, such as an adapter that has not been created yet, are only logged.
        try{
            if(stype.equals("firstRZ")){
                ll_firstRZ.setVisibility(View.VISIBLE);
                setViewState(1);
            }else if(stype.equals("RZFailure")){
                ll_failureRZ.setVisibility(View.VISIBLE);
                setViewState(0);
            }else if(stype.equals("RZing")){
                rl_RZing.setVisibility(View.VISIBLE);
                setViewState(0);
            }else if(stype.equals("RZOK")){
                rl_RZOK.setVisibility(View.VISIBLE);
                setViewState(0);
            }
        }catch (Exception e){
            LogUtil.handleException(e);
        }

    }

    /**
     * 设置界面是否可编辑：0 只读，1 首次认证，2 重新认证
     * @param style
     */
    public void setViewState(int style){
        // Mode 0 turns off editing, the delete badges and the submit button. Mode 1 turns them on
        // and rebuilds empty lists through setListView. Mode 2 turns them on but keeps the current
        // lists, so the adapters must already exist in modes 0 and 2.
        if(style==0){
            et_crop.setEnabled(false);
            et_idCard.setEnabled(false);
            etName.setEnabled(false);
            tv_area.setFocusable(false);
            tv_area.setEnabled(false);
            // The adapters read this flag in getView, so the refreshes that follow redraw the
            // tiles without delete badges.
            isShowBageView=false;
            btn_RZsubmit.setVisibility(View.GONE);
            addPersonPicAdapter.notifyDataSetChanged();
            idCardAdapter.notifyDataSetChanged();
        }else if(style==1){
            et_crop.setEnabled(true);
            et_idCard.setEnabled(true);
            etName.setEnabled(true);
            tv_area.setFocusable(true);
            tv_area.setEnabled(true);
            isShowBageView=true;
            btn_RZsubmit.setVisibility(View.VISIBLE);
            // With fresh empty lists, each adapter's getCount returns 1, so only an add tile
            // appears in each row.
            setListView();
        }else if(style==2){
            et_crop.setEnabled(true);
            et_idCard.setEnabled(true);
            etName.setEnabled(true);
            tv_area.setFocusable(true);
            tv_area.setEnabled(true);
            isShowBageView=true;
            btn_RZsubmit.setVisibility(View.VISIBLE);
            addPersonPicAdapter.notifyDataSetChanged();
            idCardAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Replaces both lists with new empty ones and attaches new adapters that read those fields.
     */
    private void setListView(){
        personPicList = new ArrayList<>();
        idCardPicList = new ArrayList<>();
        addPersonPicAdapter = new AddPersonPicAdapter();
        lv_personListView.setAdapter(addPersonPicAdapter);
        idCardAdapter = new IdCardPicAdapter();
        lv_addIdCardListView.setAdapter(idCardAdapter);
    }

    /**
     * Loads the certification state. The loading dialog is closed in the finally block on a
     * response and in the error listener on a network failure.
     */
    private void getRZinfo(){

        Map<String, String> map = new HashMap<String, String>();
        // Member id and token are read from stored preferences, defaulting to an empty string when
        // missing.
        map.put("MemberID", (String) SpfUtil.getValue(this, "HMMemberId", ""));
        map.put("Access_Token", (String) SpfUtil.getValue(this, "HMACCESSTOKEN", ""));
        loadingDialog = new LoadingDialog2(this, "正在加载，请稍后...");
        loadingDialog.show();
        VolleyRequestUtil.requestPost(this, "https://api.farmexpert.example/HMApi/MemberApi/GetExpertAuthenticationInfo",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A null bean or a null code throws here and lands in the catch, which
                            // only logs it; the finally block still closes the dialog.
                            ExpertRZStateBean bean = GsonUtil.GsonToBean(response, ExpertRZStateBean.class);
                            String code = bean.getCode();
                            if (code.equals("0")) {
                                String approveStatus = bean.getApproveStatusCode();
                                speciality = bean.getSpeciality();
                                // Four status values are recognised; any other value leaves every
                                // panel hidden except what the layout shows by default.
                                if (approveStatus.equals("Adopt")) {

                                    // setViewData has to run before setRZstate so that the
                                    // adapters exist when mode 0 refreshes them.
                                    setViewData(bean);
                                    setRZstate("RZOK");
                                    ll_RzInfo.setVisibility(View.VISIBLE);
                                    ll_personPic.setVisibility(View.VISIBLE);
                                    ll_idCardPic.setVisibility(View.VISIBLE);
                                    // Only an approved expert sees the control that edits the
                                    // speciality later.
                                    tv_cropUpdate.setVisibility(View.VISIBLE);
                                } else if (approveStatus.equals("NotThrough")) {
                                    setViewData(bean);
                                    setRZstate("RZFailure");
                                    ll_RzInfo.setVisibility(View.VISIBLE);
                                    ll_personPic.setVisibility(View.VISIBLE);
                                    ll_idCardPic.setVisibility(View.VISIBLE);
                                    // Only this branch stores the old area ids and name, so only a
                                    // resubmission after rejection can reuse them in startService.
                                    olderProvinceId = bean.getProvinceID();
                                    olderCountyId = bean.getCountyID();
                                    olderCityId = bean.getCityID();
                                    olderAreaName = bean.getProvinceName() + bean.getCityName() + bean.getCountyName();
                                    tv_RZFailure_reason.setText("原因:" + bean.getApproveContent());
                                } else if (approveStatus.equals("Pendingaudit")) {
                                    setViewData(bean);
                                    setRZstate("RZing");
                                    ll_RzInfo.setVisibility(View.VISIBLE);
                                    ll_personPic.setVisibility(View.VISIBLE);
                                    ll_idCardPic.setVisibility(View.VISIBLE);
                                } else if (approveStatus.equals("Tobecertified")){
                                    // No adapters are created here; they appear once tv_startRZ
                                    // leads to setRZstate("firstRZ"), then setViewState(1), then
                                    // setListView.
                                    firstSqRz.setVisibility(View.VISIBLE);
                                    ll_RzInfo.setVisibility(View.GONE);
                                    ll_personPic.setVisibility(View.GONE);
                                    ll_idCardPic.setVisibility(View.GONE);
                                    btn_RZsubmit.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-zero code is passed to ReturnCodeUtil together with a
                                // fallback message for the user.
                                ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), code, "系统繁忙，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtil.handleException(e);
                        } finally {
                            loadingDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the screen falls back to the rejected layout with
                        // empty lists in read-only mode; tv_shenQingRZ then leads through
                        // reStartRZ to an editable form.
                        setListView();
                        setRZstate("RZFailure");
                        ll_RzInfo.setVisibility(View.VISIBLE);
                        ll_personPic.setVisibility(View.VISIBLE);
                        ll_idCardPic.setVisibility(View.VISIBLE);
                        loadingDialog.dismiss();
                    }
                }, map);
    }

    /**
     * 用已提交的认证信息填充界面
     */
    public void setViewData(ExpertRZStateBean bean){
        // Fills the form from the server record. The area text is the province, city and county
        // names joined with no separator, and startService compares that same text with
        // olderAreaName.
        this.etName.setText(bean.getRealName());
        this.et_idCard.setText(bean.getIDNumber());
        this.et_crop.setText(bean.getSpeciality());
        this.tv_area.setText(bean.getProvinceName() + bean.getCityName() + bean.getCountyName());
        personPicList = new ArrayList<>();
        idCardPicList = new ArrayList<>();
        // The personal photo is added only when present, and the ID photos only when both are
        // present, so the ID list always holds zero or two entries.
        if (bean.getCertPicPathOne() != null) {
            personPicList.add(bean.getCertPicPathOne());
        }
        if (bean.getCertPicPathTwo() != null && bean.getCertPicPathThree() != null) {
            idCardPicList.add(bean.getCertPicPathTwo());
            idCardPicList.add(bean.getCertPicPathThree());
        }
        // New adapters are attached because the lists above are new objects.
        addPersonPicAdapter = new AddPersonPicAdapter();
        lv_personListView.setAdapter(addPersonPicAdapter);
        idCardAdapter = new IdCardPicAdapter();
        lv_addIdCardListView.setAdapter(idCardAdapter);
    }

    /**
     * Starts true; setViewState switches it, and both adapters check it before they show a delete
     * badge.
     */
    private boolean isShowBageView = true;

    /**
     * xUtils binds these view ids to this method, so no listeners are registered by hand.
     */
    @Event({ R.id.tv_startRZ, R.id.tv_shenQingRZ, R.id.tv_cropUpdate, R.id.tv_area, R.id.btn_RZsubmit })
    private void onClick(View view) {
        switch (view.getId()) {
        // First-time flow: hides the intro panel and makes the form editable with empty photo
        // lists through setRZstate("firstRZ").
        case R.id.tv_startRZ: // 开始认证
            firstSqRz.setVisibility(View.GONE);
            setRZstate("firstRZ");
            ll_RzInfo.setVisibility(View.VISIBLE);
            ll_personPic.setVisibility(View.VISIBLE);
            ll_idCardPic.setVisibility(View.VISIBLE);
            btn_RZsubmit.setVisibility(View.VISIBLE);
            break;
        case R.id.tv_shenQingRZ: // 申请认证
            reStartRZ();
            break;
        case R.id.tv_area:
            selectorArea();
            break;
        case R.id.tv_cropUpdate:
            upDateCrop();
            break;
        case R.id.btn_RZsubmit:
            goSubmit();
            break;
        default:
            break;
        }
    }

    private void upDateCrop() {
        // Works as a two-step toggle. The first click enables the field and relabels the control
        // to save. The second click validates: a value equal to the saved speciality or one with
        // special characters gets a toast; anything else opens a confirmation dialog.
        if (tv_cropUpdate.getText().equals("修改")) {
            tv_cropUpdate.setText("保存");
            et_crop.setEnabled(true);
        } else {
            final String newSpeciality = et_crop.getText().toString().trim();
            if (newSpeciality.equals(speciality)) {
                ToastUtil.showShort(ExpertRZActivity.this, "不能输入和以前相同的内容！");
            } else {
                if(FormatUtil.isSpecialCode(newSpeciality)){
                    ToastUtil.showShort(ExpertRZActivity.this, "你输入的含有非法的字符");
                }else{
                    showAlert(newSpeciality);
                }
            }
        }
    }

    private void showAlert(final String newSpeciality) {
        // Confirming posts the new speciality with the member id and token. A code of "0" relabels
        // the control back, locks the field and updates speciality so the next comparison uses the
        // new value. On an error the field stays editable in save mode, so the user can retry.
        AlertDialog.Builder builder = new AlertDialog.Builder(ExpertRZActivity.this);
        builder.setMessage("确定修改擅长作物领域？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("MemberID", SpfUtil.getValue(ExpertRZActivity.this, "HMMemberId", ""));
                map.put("Access_Token", SpfUtil.getValue(ExpertRZActivity.this, "HMACCESSTOKEN", ""));
                map.put("Speciality", newSpeciality);
                VolleyRequestUtil.jsonObjectRequestPost(ExpertRZActivity.this,
                        "https://api.farmexpert.example/HMApi/MemberApi/UpdateSpeciality", new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String code = response.optString("code");
                                if (code.equals("0")) {
                                    tv_cropUpdate.setText("修改");
                                    et_crop.setEnabled(false);
                                    ToastUtil.showShort(ExpertRZActivity.this, "修改成功!");
                                    speciality = newSpeciality;
                                    et_crop.setText(newSpeciality);
                                } else {
                                    ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), code, "系统繁忙，请稍后再试");
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ToastUtil.showShort(ExpertRZActivity.this, "修改失败,请稍后再试!");
                            }
                        }, map);
            }
        });
        // Cancelling only closes the dialog; the field stays enabled and the control still reads
        // save.
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void selectorArea() {
        // The dialog is created once and reused, and the listener is set again on every show,
        // replacing the previous one.
        if (cityDialog == null) {
            cityDialog = new CityDialog(this, 0);
        }
        cityDialog.show();
        cityDialog.setOnCityClickListener(new CityDialog.onCityClickListener() {
            @Override
            public void onCityClick(ProCityArea proCityArea) {
                // A null pick is ignored, leaving both proCityArea and the area text unchanged.
                if (proCityArea != null) {
                    ExpertRZActivity.this.proCityArea = proCityArea;
                    String location = proCityArea.getProvince() + proCityArea.getCity() + proCityArea.getArea();
                    tv_area.setText(location);
                }
            }
        });
    }

    /**
     * 重新开始认证
     */
    private void reStartRZ() {
        // Mode 2 keeps the rejected record's fields and photos, so the user edits them instead of
        // starting over from blank lists.
        ll_failureRZ.setVisibility(View.GONE);
        ll_firstRZ.setVisibility(View.VISIBLE);
        setViewState(2);
    }

    private void goSubmit() {

        // The checks run in this order: all four fields non-empty, then exactly one personal photo
        // and two ID photos, then the ID format, then special characters, then speciality length.
        // For example, one personal photo with one ID photo stops at the picture toast before the
        // ID number is checked.
        Speciality = et_crop.getText().toString().trim();
        IDNumber = et_idCard.getText().toString().trim();
        RealName = etName.getText().toString().trim();
        area = tv_area.getText().toString().trim();
        if (!TextUtils.isEmpty(RealName) && !TextUtils.isEmpty(IDNumber) && !TextUtils.isEmpty(Speciality)
                && !TextUtils.isEmpty(area)) {
            if (personPicList.size() != 1 || idCardPicList.size() != 2) {
                ToastUtil.showShort(ExpertRZActivity.this, "请添加图片信息");
            } else {
                if (!FormatUtil.isIdCardOk(this, IDNumber)) {
                    ToastUtil.showShort(ExpertRZActivity.this, "身份证格式不对，请重新检查!");
                }else if(FormatUtil.isSpecialCode(RealName)||FormatUtil.isSpecialCode(Speciality)){
                    ToastUtil.showShort(ExpertRZActivity.this,"您输入的含有非法字符");
                } else if (Speciality.length() > 250) {
                    ToastUtil.showShort(ExpertRZActivity.this, "最对输入250个中文字符");
                } else {
                    // The submit button is disabled before encoding starts so that repeated taps
                    // cannot start a second upload; stopDialog enables it again.
                    photoDiloag = new LoadingDialog2(this, "正在上传...");
                    photoDiloag.show();
                    btn_RZsubmit.setEnabled(false);
                    comPressImg();
                }
            }
        } else {
            ToastUtil.showShort(ExpertRZActivity.this, "填写不能为空!");
        }
    }

    /**
     * 在子线程中压缩图片并转为 Base64，完成后通过 handler 提交
     */
    private void comPressImg() {
        // The catch only covers work done on this thread, such as starting the worker. Failures
        // inside run() happen on the worker thread and are not caught here.
        try {
            // Coming from goSubmit both lists are full, so the worker branch runs; the else branch
            // sends an empty bean straight to the handler.
            if (personPicList.size()>0||idCardPicList.size()>0) {
                new Thread() {
                    @Override
                    public void run() {
                        List<String> idCardPhotoStrUp = new ArrayList<>();
                        List<String> idCardPhtooStrDown = new ArrayList<>();
                        if(idCardPicList.size()!=0){
                            if (idCardPicList.size() == 1) {
                                Bitmap bitmap = BitmapUtil.getSmallBitmap(getBaseContext(), idCardPicList.get(0));
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap = BitmapUtil.toturn(bitmap, BitmapUtil.readPictureDegree(idCardPicList.get(0)));
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                                byte[] bytes = stream.toByteArray();
                                // Base64.DEFAULT inserts line breaks into long output, and those
                                // breaks are sent as part of the string.
                                String userPhotoByteStr = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
                                idCardPhotoStrUp.add(userPhotoByteStr);
                            } else if (idCardPicList.size() == 2) {
                                Bitmap bitmap;
                                ByteArrayOutputStream stream;
                                String filepath=idCardPicList.get(0);
                                if(filepath.contains("http://") || filepath.contains("https://")){
                                    bitmap = BitmapUtil.returnBitMap(filepath);
                                }else{
                                    bitmap = BitmapUtil.getSmallBitmap(getBaseContext(), idCardPicList.get(0));
                                }
                                stream = new ByteArrayOutputStream();
                                bitmap = BitmapUtil.toturn(bitmap, BitmapUtil.readPictureDegree(idCardPicList.get(0)));
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                                byte[] bytes = stream.toByteArray();
                                String userPhotoByteStr = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
                                idCardPhotoStrUp.add(userPhotoByteStr);
                                try {
                                    stream.close();
                                } catch (Exception e1) {
                                    LogUtil.handleException(e1);
                                }
                                // The second ID photo goes into its own list, so the two images
                                // are uploaded as separate fields.
                                String filepath2=idCardPicList.get(1);
                                if(filepath2.contains("http://") || filepath2.contains("https://")){
                                    bitmap = BitmapUtil.returnBitMap(filepath2);
                                }else{
                                    bitmap = BitmapUtil.getSmallBitmap(getBaseContext(), idCardPicList.get(1));
                                }
                                stream = new ByteArrayOutputStream();
                                bitmap = BitmapUtil.toturn(bitmap, BitmapUtil.readPictureDegree(idCardPicList.get(1)));
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                                byte[] bytes2 = stream.toByteArray();
                                String userPhotoByteStr2 = new String(Base64.encodeToString(bytes2, Base64.DEFAULT));
                                idCardPhtooStrDown.add(userPhotoByteStr2);
                                try {
                                    stream.close();
                                } catch (Exception e) {
                                    LogUtil.handleException(e);
                                }
                            }
                        }
                        List<String> personPhotoStr = new ArrayList<>();
                        if(personPicList.size()!=0){
                            // Server paths from an earlier submission are downloaded again so that
                            // every submit carries image data rather than paths.
                            String filepath=personPicList.get(0);
                            Bitmap bitmap;
                            if(filepath.contains("http://") || filepath.contains("https://")){
                                bitmap = BitmapUtil.returnBitMap(filepath);
                            }else{
                                bitmap = BitmapUtil.getSmallBitmap(getBaseContext(), personPicList.get(0));
                            }
                            bitmap = BitmapUtil.toturn(bitmap, BitmapUtil.readPictureDegree(personPicList.get(0)));
                            ByteArrayOutputStream streams = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, streams);
                            byte[] bytes = streams.toByteArray();
                            String userPhotoByteStr2 = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
                            personPhotoStr.add(userPhotoByteStr2);
                            try {
                                streams.close();
                            } catch (Exception e2) {
                                LogUtil.handleException(e2);
                            }
                        }

                        // An empty list becomes an empty string, so a missing image is sent as an
                        // empty field.
                        String jsonPerson = setBeenToJson(personPhotoStr);
                        String jsonIdCardUp = setBeenToJson(idCardPhotoStrUp);
                        String jsonIdCardDown = setBeenToJson(idCardPhtooStrDown);
                        ExpertRZPicBean bean = new ExpertRZPicBean();
                        bean.setPersonPic(jsonPerson);
                        bean.setIdCardUp(jsonIdCardUp);
                        bean.setIdCardDown(jsonIdCardDown);
                        // The handler was built on the main thread, so sending the bean through it
                        // moves startService and its view updates off the worker thread.
                        Message message = new Message();
                        message.obj = bean;
                        message.what = HANDLERMESSAGE;
                        handler.sendMessage(message);
                    }
                }.start();
            } else {
                Message message = new Message();
                message.obj = new ExpertRZPicBean();
                message.what = HANDLERMESSAGE;
                handler.sendMessage(message);
            }

        } catch (Exception e) {
            stopDialog();
        }
    }

    /**
     * Wraps each Base64 string in a ValuesModel with the fixed name "b.JPEG", serialises that list
     * to JSON text and stores the text as a string inside a PortraitModel, which is serialised
     * again. For one image the result is an object whose values field is the text of a one-element
     * array. An empty list returns "".
     */
    public String setBeenToJson(List<String> listStr) {
        String json;
        if (listStr.size() > 0) {
            List<ValuesModel> list = new ArrayList<ValuesModel>();
            for (int i = 0; i < listStr.size(); i++) {
                ValuesModel valuesModel = new ValuesModel();
                valuesModel.setFileName("b.JPEG");
                valuesModel.setImageSource(listStr.get(i));
                list.add(valuesModel);
            }
            String listStrs = GsonUtil.GsonString(list);
            PortraitModel portraitModel = new PortraitModel();
            portraitModel.setFrom("Android");
            portraitModel.setNeedThumbnail("1");
            portraitModel.setTypes("android_question");
            portraitModel.setValues(listStrs);
            json = GsonUtil.GsonString(portraitModel);
        } else {
            json = "";
        }
        return json;
    }

    /**
     * 检查存储权限，已有权限时直接选择图片
     */
    private void judgementActin() {
        // When judgeStorage returns true the permission is requested and the picker opens later
        // from onRequestPermissionsResult; otherwise the picker opens at once, chosen by
        // selectorPic.
        if (PermissionUtil.judgeStorage(this)) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    EXTERNAL_STORAGE_REQ_CODE);
        } else {
            Log.i("判断3步", "这是第三步");
            if (selectorPic.equals("addPerson")) {
                startMultiImageSelector();
            } else {
                startMultiImageSelector_two();
            }
        }
    }

    /**
     * 选择个人照片
     */
    private void startMultiImageSelector() {
        // The keyboard is closed first, and the picker allows one image in single mode; an
        // existing photo is passed as default_list.
        KeyBoardUtil.closeUsualKeyBord(ExpertRZActivity.this);
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        if (personPicList != null && personPicList.size() > 0) {
            intent.putExtra("default_list", personPicList);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * 选择身份证照片
     */
    private void startMultiImageSelector_two() {
        // Same as the personal picker but allows two images in multi mode, passing the current ID
        // list when it is non-empty.
        KeyBoardUtil.closeUsualKeyBord(ExpertRZActivity.this);
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 2);
        intent.putExtra("select_count_mode", 1);
        if (idCardPicList != null && idCardPicList.size() > 0) {
            intent.putExtra("default_list", idCardPicList);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request is handled. On a grant the picker chosen by selectorPic opens;
        // on a denial or an empty result array the user is asked to enable storage.
        switch (requestCode) {
        case EXTERNAL_STORAGE_REQ_CODE: {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (selectorPic.equals("addPerson")) {
                    startMultiImageSelector();
                } else {
                    startMultiImageSelector_two();
                }
            } else {
                ToastUtil.showShort(ExpertRZActivity.this, "请打开存储权限");
            }
            break;
        }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the lists untouched. On success the returned list replaces the
        // field outright, and since the adapters read the field on every call,
        // notifyDataSetChanged is enough to show it.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (selectorPic.equals("addPerson")) {
                    personPicList = data.getStringArrayListExtra("select_result");
                    addPersonPicAdapter.notifyDataSetChanged();
                    // Selecting past the last index scrolls the row to its end.
                    lv_personListView.setSelection(personPicList.size() + 1);
                } else {
                    idCardPicList = data.getStringArrayListExtra("select_result");
                    idCardAdapter.notifyDataSetChanged();
                    lv_addIdCardListView.setSelection(idCardPicList.size() + 1);
                }
            }
        }
    }

    /**
     * 个人照片
     */
    private class AddPersonPicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int member;
            if (personPicList.size() != 1) {
                member = personPicList.size() + 1;
            } else {
                member = 1;
            }
            return member;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            AddViewHolder holder = null;
            if (true) { // 每次都重新创建，不复用 view
                view = LayoutInflater.from(ExpertRZActivity.this).inflate(R.layout.item_expert_rz, null);
                holder = new AddViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.item_releaseQuestion);
                // The badge is attached to the image and carries the delete action for that tile.
                holder.badgeview = new BadgeView(ExpertRZActivity.this, holder.image);
                view.setTag(holder);
            } else {
                holder = (AddViewHolder) view.getTag();

            }
            // Each tile's position is stored in view tags because the click listeners read it back
            // to decide whether the tile adds or deletes.
            holder.image.setTag(R.id.item_releaseQuestion, position);
            holder.badgeview.setTag(position);
            if (position == personPicList.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_addpicture));
                holder.badgeview.hide();
                if (position == 1) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                ImageLoaderUtil.displayNormalImg(personPicList.get(position), holder.image);
                holder.badgeview.setBackgroundResource(R.mipmap.ic_delete);
                if (isShowBageView) {
                    holder.badgeview.show();
                } else {
                    holder.badgeview.hide();
                }
            }
            // Only the add tile reacts to a tap. On devices flagged is23SDK the runtime storage
            // check runs first.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int positions = (int) view.getTag(R.id.item_releaseQuestion);
                    if (positions == personPicList.size()) {
                        selectorPic = "addPerson";
                        HMApplication application = (HMApplication) getApplication();
                        if (application.is23SDK) {
                            judgementActin();
                        } else {
                            startMultiImageSelector();
                        }
                    }
                }
            });
            holder.badgeview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the tapped photo; with a single photo the list is cleared, which
                    // brings back the add tile on refresh.
                    int position = (int) view.getTag();
                    if (personPicList.size() == 1) {
                        personPicList.clear();
                    } else {
                        personPicList.remove(position);
                    }
                    addPersonPicAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    private class AddViewHolder {

        private ImageView  image;

        private BadgeView badgeview;
    }

    /**
     * 身份证照片适配器
     */
    private class IdCardPicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int member;
            if (idCardPicList.size() != 2) {
                member = idCardPicList.size() + 1;
            } else {
                member = 2;
            }
            return member;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            IdCardHolder holder = null;
            if (true) { // 每次都重新创建，不复用 view
                view = LayoutInflater.from(ExpertRZActivity.this).inflate(R.layout.item_expert_rz, null);
                holder = new IdCardHolder();
                holder.image = (ImageView) view.findViewById(R.id.item_releaseQuestion);
                holder.badgeview = new BadgeView(ExpertRZActivity.this, holder.image);
                view.setTag(holder);
            } else {
                holder = (IdCardHolder) view.getTag();
            }
            holder.image.setTag(R.id.item_releaseQuestion, position);
            holder.badgeview.setTag(position);
            if (position == idCardPicList.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_addpicture));
                holder.badgeview.hide();
                if (position == 2) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                ImageLoaderUtil.displayNormalImg(idCardPicList.get(position), holder.image);
                holder.badgeview.setBackgroundResource(R.mipmap.ic_delete);
                if (isShowBageView) {
                    holder.badgeview.show();
                } else {
                    holder.badgeview.hide();
                }
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before the position check, so a tap on any ID tile, including an
                    // existing photo, routes the next picker result to the ID list.
                    selectorPic = "idCardPic";
                    int positions = (int) view.getTag(R.id.item_releaseQuestion);
                    if (positions == idCardPicList.size()) {
                        HMApplication application = (HMApplication) getApplication();
                        if (application.is23SDK) {
                            judgementActin();
                        } else {
                            startMultiImageSelector_two();
                        }
                    }
                }
            });
            holder.badgeview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the tapped ID photo; one remaining photo is cleared, leaving an
                    // empty list and a single add tile.
                    int position = (int) view.getTag();
                    if (idCardPicList.size() == 1) {
                        idCardPicList.clear();
                    } else {
                        idCardPicList.remove(position);
                    }
                    idCardAdapter.notifyDataSetChanged();
                }
            });

            return view;
        }
    }

    private class IdCardHolder {

        private ImageView  image;

        private BadgeView badgeview;
    }

    /**
     * Closes the upload dialog if it exists and is showing, and enables submit again. The upload
     * callbacks can call it more than once for one request, which the isShowing check handles.
     */
    private void stopDialog() {
        if (photoDiloag != null) {
            if (photoDiloag.isShowing()) {
                photoDiloag.dismiss();
            }
        }
        btn_RZsubmit.setEnabled(true);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HANDLERMESSAGE:
                ExpertRZPicBean bean = (ExpertRZPicBean) msg.obj;
                startService(bean);
                break;
            }
        }
    };

    public void startService(ExpertRZPicBean bean) {
        // Picks the area ids first. If a rejected record stored an area name and the form text
        // still matches it, the stored ids are reused; otherwise the ids come from proCityArea.
        // For example, after a rejection with the area left untouched the old ids are sent, but
        // after a new pick the new ids are sent.
        Map<String, String> map = new HashMap<String, String>();
        String ProvinceID;
        String CityID;
        String CountyID;
        if (olderAreaName != null) {
            if (olderAreaName.equals(area)) {
                ProvinceID = olderProvinceId;
                CityID = olderCityId;
                CountyID = olderCountyId;
            } else {
                ProvinceID = proCityArea.getProvinceId();
                CityID = proCityArea.getCityId();
                CountyID = proCityArea.getAreaId();
            }
        } else {
            ProvinceID = proCityArea.getProvinceId();
            CityID = proCityArea.getCityId();
            CountyID = proCityArea.getAreaId();
        }
        // Any empty id is sent as "0".
        if (TextUtils.isEmpty(ProvinceID)) {
            ProvinceID = "0";
        }
        if (TextUtils.isEmpty(CityID)) {
            CityID = "0";
        }
        if (TextUtils.isEmpty(CountyID)) {
            CountyID = "0";
        }
        map.put("MemberID", (String) SpfUtil.getValue(this, "HMMemberId", ""));
        map.put("Access_Token", (String) SpfUtil.getValue(this, "HMACCESSTOKEN", ""));
        map.put("RealName", RealName);
        map.put("IDNumber", IDNumber);
        map.put("ProvinceID", ProvinceID);
        map.put("CityID", CityID);
        map.put("CountyID", CountyID);
        map.put("Speciality", Speciality);
        // The three image fields carry the JSON strings built by setBeenToJson, not file paths.
        map.put("CertPicPathOne", bean.getPersonPic());
        map.put("CertPicPathTwo", bean.getIdCardUp());
        map.put("CertPicPathThree", bean.getIdCardDown());
        RequestParams params = XutilsHttpUtil.requestPostParams("https://api.farmexpert.example/HMApi/MemberApi/ExpertAuthentication", map);
        XutilsHttpUtil.xUtilsHttpPost(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // An unparsable body or a missing code jumps to the catch and shows a failure
                    // toast; stopDialog has already run on the line below the parse, or runs in
                    // onFinished.
                    JSONObject obj=new JSONObject(s);
                    stopDialog();
                    String code=obj.getString("code");
                    if(code.equals("0")){
                        // After a successful submit the form turns read-only and the submit button
                        // is hidden, but the panel that was showing stays visible.
                        setViewState(0);
                        final SelectionSingleDialog singleDialog = new SelectionSingleDialog(ExpertRZActivity.this, "提交成功，请等待审核", "确定");
                        singleDialog.show();
                        singleDialog.setmOnConfirmListener(new SelectionSingleDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String result) {
                                singleDialog.dismiss();
                            }
                        });
                    }else{
                        ReturnCodeUtil.hanlderReturnCode2(getBaseContext(),code,"系统繁忙，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(ExpertRZActivity.this, "提交失败,请稍后再试!");
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                stopDialog();
                ToastUtil.showShort(ExpertRZActivity.this, "提交失败,请稍后再试!");
            }

            @Override
            public void onCancelled(CancelledException e) {
                stopDialog();
            }

            @Override
            public void onFinished() {
                stopDialog();
            }
        });
    }
}
