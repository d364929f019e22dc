/*
 * Drives a form for creating a promotion activity: type, time, place, name, head count, one or
 * more customer codes and up to six photos. onFirstResume wires the listeners, restores a draft
 * kept in preferences under the KEY_* names and loads the type list. The place comes from a
 * location service through onEvent, and customer names come from an encrypted lookup. Submitting
 * runs validateForm; compressPhotos then encodes the photos on a worker thread and posts the
 * result to handler, which calls submitActivity to send the signed, encrypted request. photoPaths
 * and chooseSpreadParams are shared by the photo grid, the result callbacks, draft saving and
 * submission, so a change from any of these is what the next submit sends.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.adapter.ChooseAgencyAdapter;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.ChooseSpread;
import com.obrevio.hmapp.znf.entity.ChooseSpreadBean;
import com.obrevio.hmapp.znf.entity.ChooseSpreadParam;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.ExetndExerciseCodeBean;
import com.obrevio.hmapp.znf.entity.ExtendExerciseBeanParams;
import com.obrevio.hmapp.znf.entity.ExtendExerciseParamBean;
import com.obrevio.hmapp.znf.entity.PortraitModel;
import com.obrevio.hmapp.znf.entity.ValuesModel;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DateUtil2;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImageUtils;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.view.FieldGridView;
import com.obrevio.hmapp.znf.view.FieldListViewView;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.NumberWheelAdapter;
import com.obrevio.hmapp.znf.widgets.OnWheelChangedListener2;
import com.obrevio.hmapp.znf.widgets.WheelView;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * 功能描述:新建推广活动
 */

public class ExtendExerciseActivity extends BaseFragmentActivity {
    //activity_photoes 可存放多张图片地址（“，”分割）
    private static final String KEY_TYPE = "activity_type";
    /**
     * These keys, with KEY_TYPE, store one draft as strings in preferences. The save-draft button
     * writes them and restoreDraft reads them. Clearing the form or a successful submit sets every
     * one of them back to the empty string.
     */
    private static final String KEY_TIME = "activity_activity_time";
    private static final String KEY_LOCATION = "activity_location";
    private static final String KEY_NAME = "activity_name";
    private static final String KEY_CODE = "activity_code";
    private static final String KEY_DEALER = "activity_dealer";
    private static final String KEY_NUMBER = "activity_number";
    private static final String KEY_PHOTOES = "activity_photoes";

    /**
     * Fields annotated with ViewInject are bound by xUtils to the view carrying the given layout
     * id.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.btn_save_activity)
    private Button saveButton;//添加活动提交
    @org.xutils.view.annotation.ViewInject(value = R.id.btn_save_new_activity)
    private Button saveNewButton;//保存草稿
    @org.xutils.view.annotation.ViewInject(value = R.id.btn_clear_activity)
    private Button clearButton;//清空数据
    @org.xutils.view.annotation.ViewInject(value = R.id.et_activity_extend_place)
    private TextView placeView;//推广地点
    @org.xutils.view.annotation.ViewInject(value = R.id.et_activity_createtime)
    private TextView createTimeView;//活动时间
    @org.xutils.view.annotation.ViewInject(value = R.id.et_customer_code)
    private EditText customerCodeInput;//客户代码
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_dealer)
    private TextView dealerView;//客户名称
    @org.xutils.view.annotation.ViewInject(value = R.id.et_activity_number)
    private EditText numberInput;//活动人数
    @org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @org.xutils.view.annotation.ViewInject(value = R.id.lv_addPhoto)
    private FieldGridView photoGrid;// 图片展示
    @org.xutils.view.annotation.ViewInject(value = R.id.et_agency_name)
    private TextView agencyNameView;//经销商名称
    @org.xutils.view.annotation.ViewInject(value = R.id.et_agency_list)
    private FieldListViewView agencyListView;//经销商列表
    @org.xutils.view.annotation.ViewInject(value = R.id.et_activity_type)
    private TextView activityTypeView;//活动类型
    @org.xutils.view.annotation.ViewInject(value = R.id.et_activity_name)
    private EditText nameInput;//活动名称
    @org.xutils.view.annotation.ViewInject(value = R.id.iv_search_more)
    private ImageView searchMoreImage;
    @org.xutils.view.annotation.ViewInject(value = R.id.iv_search_more_2)
    private ImageView searchMoreImageSecond;
    /**
     * Adapter for photoGrid. It reads photoPaths directly, so notifyDataSetChanged must follow
     * every change to that list.
     */
    private PictureAdapter pictureAdapter;
    /**
     * File paths of the chosen photos, at most six. The picker result replaces this list, the
     * delete badge removes from it, and compressPhotos reads it on a worker thread.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Passed to the image picker as its select count mode. maxSelectCount is also passed to the
     * picker and matches the six cells PictureAdapter allows.
     */
    int selectCountMode = 1;
    int maxSelectCount = 6;
    /**
     * Request code for the multi-image picker; onActivityResult matches it to replace photoPaths.
     */
    private static final int REQUEST_IMAGE_SELECT = 2;
    /**
     * Message id that compressPhotos posts to handler once the photo JSON is ready.
     */
    private static final int MSG_UPLOAD_DONE = 1001;
    /**
     * Request code for the camera permission that is asked for before the picker opens.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 10;
    /**
     * Options fetched by loadActivityTypes. While this is null or empty, the type dialog falls
     * back to five fixed choices.
     */
    private String[] activityTypeOptions;
    /**
     * Customer codes sent with the activity. restoreDraft, a successful name lookup and the search
     * result each leave exactly one entry; the web selection result can leave several.
     */
    private ArrayList<ChooseSpreadParam> chooseSpreadParams;
    /**
     * JSON form of chooseSpreadParams, refreshed only after the web selection result is applied.
     */
    private String chooseSpreadJson = "";
    /**
     * Wheels of the date picker, assigned each time showDatePicker builds its dialog.
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * Set when Enter has already sent a lookup. The next focus loss with a non-empty code then
     * skips its lookup once instead of sending the same request again, and clears the flag.
     */
    private boolean skipNextFocusCheck = false;

    /**
     * Request codes for location permission. requestLocationPermission uses
     * locationSettingsRequestCode, and a denial under that code offers the app settings screen.
     */
    public final int locationRequestCode = 11;
    public final int locationSettingsRequestCode = 12;

    @Override
    public int getLayoutId() {
        return R.layout.activity_extend_exercise;
    }

    /**
     * First-resume setup. The lists and the adapter are created before restoreDraft runs, because
     * restoreDraft writes into them.
     */
    @Override
    public void onFirstResume() {
        showTitleLeft();
        setTitleText("新建推广活动");
        // The title bar colour comes from the skin preference, with a hex default.
        // Color.parseColor throws IllegalArgumentException if the stored value is malformed.
        String resultStr = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(resultStr)));
        addTextWatchers();
        // photoPaths, the adapter and chooseSpreadParams must exist before restoreDraft runs
        // below, since it fills all three.
        photoPaths = new ArrayList<>();
        photoGrid.setAdapter(pictureAdapter = new PictureAdapter());
        chooseSpreadParams = new ArrayList<>();

        // The title bar's back view goes through the same exit confirmation as the Back key.
        titleLeftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                confirmExit();
            }

        });

        //检查23sdk权限，开始位置服务
        HMApplication application = (HMApplication) getApplication();
        // With the app's is23SDK flag set, location first needs a runtime permission; otherwise
        // the service starts directly.
        if (application.is23SDK) {
            requestLocationPermission();
        } else {
            startLocationService();
        }

        bindCodeListeners();

        restoreDraft();

        // The type list is requested after the draft is restored, so a saved type shows even if
        // this request fails.
        loadActivityTypes();
    }

    /**
     * Fetches the activity types as one pipe-separated string, e.g. "A|B|C" becomes three options.
     * An empty response keeps the current options. An error is only logged, so the fallback dialog
     * stays in use.
     */
    private void loadActivityTypes() {
        String url = "https://api.promo-platform.example:6006/HMApi/MyInfo/GetSettingByCode?code=ActivityType";

        HttpUtil.get(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // The bar is escaped because split takes a regular expression. An unescaped
                    // bar would match the empty string and split the response into single
                    // characters.
                    String[] strs = response.split("\\|");
                    activityTypeOptions = strs;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorLogger.log((Object) error.getMessage());

            }
        });
    }

    /**
     * Copies the saved draft into the form. With nothing saved, every field ends up empty except
     * the time, which gets the current moment as yyyy-MM-dd HH:mm.
     */
    private void restoreDraft() {
        String type = (String) PrefsUtil.getPref(this, KEY_TYPE, "");
        String time = (String) PrefsUtil.getPref(this, KEY_TIME, "");
        String location = (String) PrefsUtil.getPref(this, KEY_LOCATION, "");
        String name = (String) PrefsUtil.getPref(this, KEY_NAME, "");
        String code = (String) PrefsUtil.getPref(this, KEY_CODE, "");
        String dealer = (String) PrefsUtil.getPref(this, KEY_DEALER, "");
        String number = (String) PrefsUtil.getPref(this, KEY_NUMBER, "");
        String photoes = (String) PrefsUtil.getPref(this, KEY_PHOTOES, "");

        activityTypeView.setText(type);
        // A saved time is locked against edits. A fresh form gets the current time instead and
        // stays editable.
        if (!TextUtils.isEmpty(time)) {
            createTimeView.setText(time);
            createTimeView.setEnabled(false);
        } else {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String timeStr = sdf.format(date);
            createTimeView.setText(timeStr);
        }
        placeView.setText(location);
        // The place field is disabled whatever was saved, so only the location service fills it
        // until the clear button re-enables it.
        placeView.setEnabled(false);
        nameInput.setText(name);
        customerCodeInput.setText(code);
        // The saved code always becomes the single entry of chooseSpreadParams, even when it is
        // empty.
        chooseSpreadParams.clear();
        ChooseSpreadParam chooseSpreadParam = new ChooseSpreadParam();
        chooseSpreadParam.setCode(code);
        chooseSpreadParams.add(chooseSpreadParam);
        dealerView.setText(dealer);
        numberInput.setText(number);

        // Drafts store each photo path followed by a comma, so any saved photo list contains one.
        // For example, "a.jpg,b.jpg," splits into two paths because split drops the trailing empty
        // piece. The paths are appended to photoPaths rather than replacing it.
        if (!TextUtils.isEmpty(photoes)) {
            if (photoes.contains(",")) {
                String[] photoArray = photoes.split(",");
                photoPaths.addAll(Arrays.asList(photoArray));
                pictureAdapter.notifyDataSetChanged();
                photoGrid.setSelection(photoPaths.size() + 1);
            }
        } else {
            photoPaths.clear();
            pictureAdapter.notifyDataSetChanged();
            photoGrid.setSelection(photoPaths.size() + 1);
        }
    }

    /**
     * Looks up the customer name for the typed code in two cases: when the code field loses focus,
     * and when Enter is released in it.
     */
    private void bindCodeListeners() {
        customerCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                String code = customerCodeInput.getText().toString().trim();
                String dealerName = dealerView.getText().toString().trim();
                // Only a focus loss with a non-empty code triggers a lookup. Gaining focus or an
                // empty code does nothing, and the skip flag stays set until such a focus loss.
                if (!b && !TextUtils.isEmpty(code)) {
                    if (skipNextFocusCheck) {
                        skipNextFocusCheck = false;
                        return;
                    }
                    queryCustomerName(code);
                }
            }
        });

        customerCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean consumed = false;
                // Only the Enter key-up is handled and consumed. Enter key-down and all other keys
                // return false and get the default handling.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    String code = customerCodeInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(code)) {
                        // The flag makes the next qualifying focus loss skip its lookup, so the
                        // same code is not queried twice.
                        skipNextFocusCheck = true;
                        queryCustomerName(code);
                    }
                    consumed = true;
                }
                return consumed;
            }
        });
    }

    /**
     * Resolves a customer code to a name through the encrypted API and, on success, makes that
     * code the only entry of chooseSpreadParams. The loading indicator shown here is hidden on
     * every response path, including the error listener.
     */
    private void queryCustomerName(final String customerCode) {
        showLoading();
        final String timeStampString = DateUtil.currentUnixSeconds();

        ExetndExerciseCodeBean exetndExerciseCodeBean = new ExetndExerciseCodeBean();
        exetndExerciseCodeBean.setCustomerCode(customerCode);
        exetndExerciseCodeBean.setClient("AndroId");
        exetndExerciseCodeBean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        exetndExerciseCodeBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        // The signature covers the bean's combined field data and timeStampString. The same
        // timestamp is sent as A in the wrapper below, which pairs the signature with it.
        exetndExerciseCodeBean.setMToken(SignUtil.signRequest(exetndExerciseCodeBean.getAllData(), timeStampString));

        BeanParent beanParent = new BeanParent();
        beanParent.setA(timeStampString);
        beanParent.setN(exetndExerciseCodeBean);

        String encryptContent = GsonUtil.GsonString(beanParent);
        // A fresh random digit string keys the AES cipher for this one request. The letters that
        // digitsToLetters derives from it are appended after the ciphertext, and the same cipher
        // instance later decrypts the reply.
        String randomNumber = SignUtil.randomDigits();
        String randomLetters = SignUtil.digitsToLetters(randomNumber);

        final AesCipher cipherAES = new AesCipher(randomNumber);

        String encryptContentAES = null;

        try {
            encryptContentAES = cipherAES.encrypt(encryptContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encryptStr = encryptContentAES + randomLetters;
        Map<String, String> map = new HashMap<String, String>();
        // The whole encrypted payload travels as the single form field A.
        map.put("A", encryptStr);

        HttpUtil.post(ExtendExerciseActivity.this, "https://portal.promo-platform.example:6010/V1/Activity/GetCustomerName", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply is decrypted with this request's cipher. A decrypt or JSON failure
                    // is only printed and leaves the dealer field as it was.
                    String resultJson = cipherAES.decrypt(response);

                    JSONObject resultJsonObject = new JSONObject(resultJson);
                    String code = resultJsonObject.getString("code");
                    // Code "0" means success. Any other code clears the dealer name, which makes
                    // validateForm reject the form until a code resolves.
                    if (code.equals("0")) {
                        JSONObject result = resultJsonObject.getJSONObject("result");
                        final String customerName = result.getString("CustomerName");
                        // An empty name on success changes nothing, so both the dealer field and
                        // the code list keep their values.
                        if (!TextUtils.isEmpty(customerName)) {
                            dealerView.setText(customerName);
                            ChooseSpreadParam chooseSpreadParam = new ChooseSpreadParam();
                            chooseSpreadParam.setCode(customerCode);
                            chooseSpreadParams.clear();
                            chooseSpreadParams.add(chooseSpreadParam);
                        }
                    } else {
                        dealerView.setText("");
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
                ToastUtil2.showToast(ExtendExerciseActivity.this, "获取客户代码错误");
            }
        }, map);
    }

    /**
     * Starts LocationService2 only when the draft holds no saved place. It runs at first resume
     * (directly or after the permission is granted), on every onResume, and after clearing.
     */
    private void startLocationService() {
        String location = (String) PrefsUtil.getPref(this, KEY_LOCATION, "");
        if (TextUtils.isEmpty(location)) {
            Intent serviceIntent = new Intent(ExtendExerciseActivity.this, LocationService2.class);
            startService(serviceIntent);
        }

    }

    /**
     * Asks for location and storage permissions under locationSettingsRequestCode when
     * PermissionChecker reports location missing. The grant or denial arrives in
     * onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionChecker.lacksLocationPermission(this)) {
            ActivityCompat.requestPermissions(this, perms, locationSettingsRequestCode);
        } else {
            startLocationService();
        }
    }

    /**
     * Receives location updates as CurrentLocationBean. A non-empty location string overwrites the
     * place field even while that field is disabled for the user; an empty one is ignored.
     */
    public void onEvent(CurrentLocationBean locationBean) {
        if (!TextUtils.isEmpty(locationBean.getLocationStr())) {
            placeView.setText(locationBean.getLocationStr());
        }
    }

    /**
     * Leaves the screen, asking first when hasInput reports content. Confirming finishes without
     * writing the draft, so only the save-draft button keeps unsent input.
     */
    private void confirmExit() {
        if (hasInput()) {
            FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(this);
            builder.setMessage("退出后内容将不被保存！");
            builder.setTitle("提示");
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            ExtendExerciseActivity.this.finish();
                        }
                    });

            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();

                        }
                    });

            builder.createDialog().show();
        } else {
            finish();
        }
    }

    /**
     * Click handler bound by xUtils to every id in the annotation. Ids without a matching case
     * fall to the default branch and do nothing.
     */
    @org.xutils.view.annotation.Event(value = {R.id.btn_save_activity, R.id.et_activity_createtime, R.id.et_activity_type,
            R.id.et_agency_name, R.id.btn_save_new_activity, R.id.btn_clear_activity, R.id.iv_search_more,
            R.id.iv_search_more_2})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear_activity: {
                // Clearing blanks all eight draft keys first, so the restoreDraft call that
                // follows resets every field and the photo list to empty.
                PrefsUtil.putPref(this, KEY_TYPE, "");
                PrefsUtil.putPref(this, KEY_TIME, "");
                PrefsUtil.putPref(this, KEY_LOCATION, "");
                PrefsUtil.putPref(this, KEY_NAME, "");
                PrefsUtil.putPref(this, KEY_CODE, "");
                PrefsUtil.putPref(this, KEY_DEALER, "");
                PrefsUtil.putPref(this, KEY_NUMBER, "");
                PrefsUtil.putPref(this, KEY_PHOTOES, "");

                restoreDraft();

                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = sdf.format(date);
                createTimeView.setText(time);

                // restoreDraft leaves the place field disabled; here both place and time become
                // editable again. With the saved place now empty, startLocationService will start
                // the service.
                placeView.setEnabled(true);
                createTimeView.setEnabled(true);

                startLocationService();

                ToastUtil2.showToast(this, "清空数据成功");
                break;
            }
            case R.id.btn_save_activity://提交活动
                // Submission has two steps: compressPhotos encodes the photos off the main thread,
                // and submitActivity sends once handler receives the result.
                if (validateForm()) {
                    showLoading();
                    compressPhotos();
                }
                break;

            // Saving a draft stores the visible text of each field plus the photo paths joined
            // with trailing commas (two paths give "a.jpg,b.jpg,"), then closes the screen. The
            // code list itself is not stored, only the text of the code field.
            case R.id.btn_save_new_activity: {
                String type = activityTypeView.getText().toString();
                String time = createTimeView.getText().toString();
                String location = placeView.getText().toString();
                String name = nameInput.getText().toString();
                String code = customerCodeInput.getText().toString();
                String dealer = dealerView.getText().toString();
                String number = numberInput.getText().toString();

                PrefsUtil.putPref(this, KEY_TYPE, type);
                PrefsUtil.putPref(this, KEY_TIME, time);
                PrefsUtil.putPref(this, KEY_LOCATION, location);
                PrefsUtil.putPref(this, KEY_NAME, name);
                PrefsUtil.putPref(this, KEY_CODE, code);
                PrefsUtil.putPref(this, KEY_DEALER, dealer);
                PrefsUtil.putPref(this, KEY_NUMBER, number);

                String photoes = "";
                if (photoPaths != null && photoPaths.size() > 0) {
                    for (int i = 0; i < photoPaths.size(); i++) {
                        photoes += photoPaths.get(i) + ",";
                    }
                }
                PrefsUtil.putPref(this, KEY_PHOTOES, photoes);

                ToastUtil2.showToast(this, "保存数据成功");
                finish();
                break;
            }

            case R.id.et_agency_name: {
                // Opens the customer selection page with the member id preference appended as
                // MemberID. The chosen customers come back through onActivityResult with request
                // code 12345.
                String url = "https://portal.promo-platform.example:6010/ActivitySelectCustomer/Index?MemberID=" + AppSettings.getInstance().getPreference("HMMemberId", "");
                startWebView(url, url);
                break;
            }

            case R.id.iv_search_more_2:
            // Both search icons open the same customer search, and its pick comes back under
            // request code 110.
            case R.id.iv_search_more:
                Intent intent = new Intent(this, ExtendExerciseSearchActivity.class);
                startActivityForResult(intent, 110);
                break;

            case R.id.et_activity_type:
                showActivityTypeDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Starts the web view screen with the page passed as the sendEntity extra and request code
     * 12345. onActivityResult pairs that request code with result code 54321.
     */
    private void startWebView(String url, String sendEntity) {
        Intent intent = new Intent(this, WorkManagerWebView3.class);
        intent.putExtra("sendEntity", sendEntity);
        startActivityForResult(intent, 12345);
    }

    /**
     * Shows the server-provided types in an action sheet once loadActivityTypes has filled them;
     * otherwise shows a bottom dialog with five fixed types. Either way the chosen label is
     * written into the type field.
     */
    private void showActivityTypeDialog() {
        if (activityTypeOptions != null && activityTypeOptions.length > 0) {
            final com.flyco.dialog.widget.ActionSheetDialog optionDialog = new com.flyco.dialog.widget.ActionSheetDialog(this, activityTypeOptions, null);
            optionDialog.title("单选").titleTextSize_SP(14.5f).show();
            optionDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes activityTypeOptions directly because the sheet was built
                    // from that same array.
                    activityTypeView.setText(String.valueOf(activityTypeOptions[position]));
                    optionDialog.dismiss();
                }
            });
        } else {
            // The window is filled with the type layout after show(), then stretched to full width
            // and given the bottom animation.
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            final Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_active_type);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.AnimBottom);
            final TextView guanmoView = (TextView) window.findViewById(R.id.btn_observe);
            final TextView yaoxiaoView = (TextView) window.findViewById(R.id.btn_experiment);
            final TextView cuxiaoView = (TextView) window.findViewById(R.id.btn_sales_option);
            final TextView jingxiaoshangView = (TextView) window.findViewById(R.id.btn_meeting);
            final TextView zhongzhidahuView = (TextView) window.findViewById(R.id.btn_farmer);

            guanmoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    activityTypeView.setText("观摩会");
                    dialog.cancel();
                }
            });
            yaoxiaoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    activityTypeView.setText("药效实验");
                    dialog.cancel();
                }
            });
            zhongzhidahuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    activityTypeView.setText("种植大户/农民会");
                    dialog.cancel();
                }
            });
            cuxiaoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    activityTypeView.setText("促销会");
                    dialog.cancel();
                }
            });
            jingxiaoshangView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    activityTypeView.setText("经销商/零售商会议");
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Days in a month numbered 1 to 12. Any year divisible by 4 counts as leap, so February gives
     * 29 for 2024 and 28 for 2023. Months other than the listed 31-day months and February get 30,
     * and so do out-of-range values.
     */
    private int getDaysInMonth(int year, int month) {
        boolean leapYear;
        switch (year % 4) {
            case 0:
                leapYear = true;
                break;
            default:
                leapYear = false;
                break;
        }
        int days;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = leapYear ? 29 : 28;
                break;
            default:
                days = 30;
                break;
        }
        return days;
    }

    /**
     * The adapter spans 1950 to 2100, so a wheel index is the year minus 1950; 2024 sits at index
     * 74. The caller sets the position afterwards with setCurrentItem.
     */
    private void setupYearWheel(int year) {
        NumberWheelAdapter yPickerAdapter = new NumberWheelAdapter(this, 1950, 2100);
        yPickerAdapter.setSuffix(" 年");
        yearWheel.setViewAdapter(yPickerAdapter);
        yearWheel.setCyclic(true);
    }

    private void setupMonthWheel() {
        // Months show as two digits, 01 to 12, at indexes 0 to 11.
        NumberWheelAdapter mPickerAdapter = new NumberWheelAdapter(this, 1, 12, "%02d");
        mPickerAdapter.setSuffix(" 月");
        monthWheel.setViewAdapter(mPickerAdapter);
        monthWheel.setCyclic(true);
    }

    /**
     * Rebuilds the day adapter for the given month, e.g. 28 entries for month 2 of 2023. Callers
     * set the current item afterwards.
     */
    private void setupDayWheel(int year, int month) {
        int daysInMonth = getDaysInMonth(year, month);
        NumberWheelAdapter dPickerAdapter = new NumberWheelAdapter(this, 1, daysInMonth, "%02d");
        dPickerAdapter.setSuffix(" 日");
        dayWheel.setViewAdapter(dPickerAdapter);
        dayWheel.setCyclic(true);
    }

    /**
     * Bottom date dialog that starts on today. Set writes year-month-day into the time field
     * without zero padding, for example 2023-2-5.
     */
    private void showDatePicker() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.datapick);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        yearWheel = (WheelView) window.findViewById(R.id.year);
        setupYearWheel(year);
        monthWheel = (WheelView) window.findViewById(R.id.month);
        setupMonthWheel();
        dayWheel = (WheelView) window.findViewById(R.id.day);
        setupDayWheel(year, month);

        // Each index is the value minus the adapter's start: years count from 1950, months and
        // days from 1.
        yearWheel.setCurrentItem(year - 1950);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);

        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);

        Button set = (Button) window.findViewById(R.id.set);
        Button cancel = (Button) window.findViewById(R.id.cancel);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cYear = String.valueOf(yearWheel.getCurrentItem() + 1950);
                String cMonth = String.valueOf(monthWheel.getCurrentItem() + 1);
                // The day wheel keeps the length of the month it was built for, so the day is
                // clamped to the chosen month. Day 31 with February 2023 becomes 28.
                String cDay = String.valueOf(Math.min(dayWheel.getCurrentItem() + 1, getDaysInMonth(yearWheel.getCurrentItem() + 1950, monthWheel.getCurrentItem() + 1)));
                String birthday = cYear + "-" + cMonth + "-" + cDay;

                createTimeView.setText(birthday);
                dialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // 设置点击屏幕Dialog消失
        LinearLayout viewNone = (LinearLayout) window.findViewById(R.id.view_none);
        viewNone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the empty area cancels the dialog. Returning false lets the touch go on
                // to other handlers.
                dialog.cancel();
                return false;
            }
        });

    }

    /**
     * 校验必填项
     */
    public boolean validateForm() {
        // The checks run in this order and stop at the first failure with a toast. An empty dealer
        // name means no name was resolved, because only a lookup, a search pick or a restored
        // draft fills it.
        if (TextUtils.isEmpty(activityTypeView.getText().toString().trim())) {
            Toast.makeText(this, "活动类型不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(createTimeView.getText().toString().trim())) {
            Toast.makeText(this, "时间不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!isTimeNotInFuture()) {
            Toast.makeText(this, "选择的时间大于当前时间", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(placeView.getText().toString().trim())) {
            Toast.makeText(this, "推广地点不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            Toast.makeText(this, "活动名称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(numberInput.getText().toString().trim())) {
            Toast.makeText(this, "活动人数不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (photoPaths.size() <= 0) {
            Toast.makeText(this, "推广图片不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(customerCodeInput.getText().toString().trim())) {
            Toast.makeText(this, "客户代码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(dealerView.getText().toString().trim())) {
            Toast.makeText(this, "无当前客户代码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Reports whether the form holds anything worth confirming before exit. It returns false only
     * when the type, time, place, name and count fields are blank and both the code list and the
     * photo list are empty.
     */
    public boolean hasInput() {
        if (TextUtils.isEmpty(activityTypeView.getText().toString().trim())
                && TextUtils.isEmpty(createTimeView.getText().toString().trim()) && TextUtils.isEmpty(createTimeView.getText().toString().trim())
                && TextUtils.isEmpty(placeView.getText().toString().trim()) && TextUtils.isEmpty(nameInput.getText().toString().trim())
                && TextUtils.isEmpty(numberInput.getText().toString().trim())
                && chooseSpreadParams.size() <= 0 && photoPaths.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Parses the time text with DateUtil2.parse and accepts it when it is at or before now, so a
     * time equal to the current millisecond passes.
     */
    public boolean isTimeNotInFuture() {
        Date date = DateUtil2.parse(createTimeView.getText().toString());
        Date now = new Date();
        if (date.getTime() <= now.getTime()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Input limits are shown as toasts. The head count is cut back when it reaches five characters
     * other than "10000", so typing "12345" leaves "1234". Place and name only warn at 100
     * characters or more and keep their text.
     */
    private void addTextWatchers() {
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(numberInput.getText().toString().trim())) {
                    String str = numberInput.getText().toString();
                    if (str.length() == 5) {
                        if (!str.equals("10000")) {
                            Toast.makeText(ExtendExerciseActivity.this, "推广活动人数最多为10000人", Toast.LENGTH_SHORT).show();
                            // setText re-enters this watcher with a four-character string, which
                            // passes unchanged. The cursor is moved to the end because setText
                            // resets it.
                            numberInput.setText(str.subSequence(0, str.length() - 1));
                            numberInput.setSelection(numberInput.getText().toString().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        placeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(placeView.getText().toString().trim())) {
                    if (placeView.getText().toString().trim().length() >= 100) {
                        Toast.makeText(ExtendExerciseActivity.this, "推广地点最多输入100个字符", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    if (nameInput.getText().toString().trim().length() >= 100) {
                        Toast.makeText(ExtendExerciseActivity.this, "活动名称最多输入100个字符", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 提交活动
    public void submitActivity(String photoUrl) {
        // photoUrl is the JSON from buildPortraitJson. It is sent unencrypted as field S next to
        // the encrypted activity in A.
        showLoading();
        // 活动类型
        String activityType = activityTypeView.getText().toString();
        // 活动时间
        String createTime = createTimeView.getText().toString();
        // 推广地点
        String place = placeView.getText().toString();
        // 活动名称
        String activityName = nameInput.getText().toString();
        // 活动人数
        String activityNum = numberInput.getText().toString();
        // One Unix-seconds timestamp is both the signing input and A in the wrapper.
        String time = DateUtil.currentUnixSeconds();

        ExtendExerciseParamBean activityBean = new ExtendExerciseParamBean();
        // tempBean only supplies the outer instance needed to create the inner Activity object;
        // activityBean is the bean actually sent.
        ExtendExerciseParamBean tempBean = new ExtendExerciseParamBean();
        ExtendExerciseParamBean.Activity activityEntity = tempBean.new Activity();
        activityBean.Client = "AndroId";
        activityBean.IP = String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", ""));
        activityBean.Version = AppInfoUtil.getVersionName(ExtendExerciseActivity.this);
        activityEntity.ActivityNum = activityNum;
        activityEntity.ActivityName = activityName;
        activityEntity.ActivityTime = createTime;
        activityEntity.Address = place;
        activityEntity.ActivityType = activityType;
        activityEntity.CreateID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        activityEntity.CreateTime = String.valueOf(DateUtil.nowDateTime());
        activityBean.Activity = activityEntity;
        activityBean.CustomerCode = chooseSpreadParams;

        String activityEntityStr = GsonUtil.GsonString(activityEntity);
        String customerCodeListStr = GsonUtil.GsonString(activityBean.CustomerCode);

        // The signed text is the activity JSON, client, code-list JSON, IP and version, joined in
        // this order without separators. All spaces are removed before signing.
        String unEncodeStr = activityEntityStr + activityBean.Client + customerCodeListStr + activityBean.IP + activityBean.Version;
        String mtoken = SignUtil.signRequest(unEncodeStr.replaceAll(" ", ""), time);
        activityBean.setMToken(mtoken);

        BeanParent extendExerciseBeanParent = new BeanParent();
        extendExerciseBeanParent.setA(time);
        extendExerciseBeanParent.setN(activityBean);

        String encryptContent = GsonUtil.GsonString(extendExerciseBeanParent);
        // Same scheme as queryCustomerName: random digits key the cipher, their letter form trails
        // the ciphertext, and the reply is decrypted with the same instance.
        String randomNumber = SignUtil.randomDigits();
        String randomLetters = SignUtil.digitsToLetters(randomNumber);
        final AesCipher cipherAES = new AesCipher(randomNumber);
        String encryptContentAES = null;
        try {
            encryptContentAES = cipherAES.encrypt(encryptContent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String encryptStr = encryptContentAES + randomLetters;
        Map<String, String> map = new HashMap<String, String>();
        map.put("A", encryptStr);
        map.put("S", photoUrl);

        String mapStr = GsonUtil.GsonString(map);

        // Sent through the xUtils request helper rather than Volley. Every callback path ends by
        // hiding the loading indicator.
        HttpUtil2.send(HttpUtil2.buildRequest("https://portal.promo-platform.example:6010/V1/Activity/AddActivity", map), new org.xutils.common.Callback.CommonCallback() {

            @Override
            public void onSuccess(Object result) {
                try {
                    String resultJson = cipherAES.decrypt((String) result);
                    JSONObject resultJsonObject = new JSONObject(resultJson);
                    String code = resultJsonObject.getString("code");
                    // On code "0", the friendgroundpublicisrefresh preference is set to true, the
                    // draft keys are blanked so the next visit starts empty, and the screen
                    // closes. Any other code shows the server's msg text.
                    if (code.equals("0")) {
                        PrefsUtil.putPref(ExtendExerciseActivity.this, "friendgroundpublicisrefresh", true);
                        ToastUtil2.showToast(getApplicationContext(), "成功");
                        PrefsUtil.putPref(ExtendExerciseActivity.this, KEY_TYPE, "");
                        PrefsUtil.putPref(ExtendExerciseActivity.this, KEY_TIME, "");
                        PrefsUtil.putPref(ExtendExerciseActivity.this, KEY_LOCATION, "");
                        PrefsUtil.putPref(ExtendExerciseActivity.this, KEY_NAME, "");
                        PrefsUtil.putPref(ExtendExerciseActivity.this, KEY_CODE, "");
                        PrefsUtil.putPref(ExtendExerciseActivity.this, KEY_DEALER, "");
                        PrefsUtil.putPref(ExtendExerciseActivity.this, KEY_NUMBER, "");
                        PrefsUtil.putPref(ExtendExerciseActivity.this, KEY_PHOTOES, "");
                        finish();
                    } else {
                        ToastUtil2.showMessage(ExtendExerciseActivity.this, resultJsonObject.getString("msg"));
                        hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    hideLoading();
                }
            }

            @Override
            public void onFinished() {
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport error shows a generic network message. The form stays as typed, so
                // the user can submit again.
                ToastUtil2.showMessage(ExtendExerciseActivity.this, "网络不给力，请稍后再试！");
                hideLoading();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                hideLoading();
            }
        });
    }

    /**
     * Grid adapter over photoPaths: one cell per photo with a delete badge, plus a trailing add
     * cell while fewer than six photos are chosen.
     */
    private class PictureAdapter extends BaseAdapter {

        private class PhotoViewHolder {
            public ImageView imageView;
            private BadgeView badgeView;
        }

        public PictureAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // Three photos give four cells, the last being the add cell. Six photos give exactly
            // six cells and no add cell.
            return photoPaths.size() != 6 ? photoPaths.size() + 1 : 6;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            PhotoViewHolder viewHolder = null;
            // 每次都重新创建条目视图，不复用convertView
            if (true) {
                // Views are inflated fresh on each call, so the tags set below always belong to
                // this position.
                convertView = LayoutInflater.from(ExtendExerciseActivity.this).inflate(R.layout.recycler_picture, null);
                viewHolder = new PhotoViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
                viewHolder.badgeView = new BadgeView(ExtendExerciseActivity.this, viewHolder.imageView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PhotoViewHolder) convertView.getTag();
            }

            // Positions are stored as tags so the click listeners can tell which cell was tapped.
            viewHolder.imageView.setTag(R.id.item_releaseQuestion, position);
            viewHolder.badgeView.setTag(position);

            // The cell at index photoPaths.size() is the add button, shown without a badge.
            if (position == photoPaths.size()) {
                viewHolder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.promotion_activity_btn_add_picture));
                viewHolder.badgeView.hide();
                if (position == 6) {
                    viewHolder.imageView.setVisibility(View.GONE);
                }
            } else {
                ImageLoader2.loadUrlImage(photoPaths.get(position), viewHolder.imageView);

                viewHolder.badgeView.setBackgroundResource(R.mipmap.ic_delete);
                viewHolder.badgeView.show();
            }

            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the add cell opens the picker; taps on photo cells do nothing. With
                    // is23SDK set, the camera permission is checked first.
                    if ((Integer) view.getTag(R.id.item_releaseQuestion) == photoPaths.size()) {
                        HMApplication application = (HMApplication) getApplication();
                        if (application.is23SDK) {
                            checkCameraPermissionAndPick();
                        } else {
                            openImagePicker();
                        }
                    }
                }
            });

            viewHolder.badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the photo at the badge's tagged position. With one photo left,
                    // clearing and removing give the same empty list.
                    int position = (Integer) view.getTag();
                    if (photoPaths.size() == 1) {
                        photoPaths.clear();
                    } else {
                        photoPaths.remove(position);
                    }
                    pictureAdapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    /**
     * Requests the camera permission when it is missing, otherwise opens the picker. After a
     * grant, onRequestPermissionsResult opens the picker.
     */
    private void checkCameraPermissionAndPick() {
        if (PermissionChecker.lacksCameraPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            openImagePicker();
        }
    }

    /**
     * Launches the multi-image picker for up to maxSelectCount images with the current photoPaths
     * preselected. Its result is therefore the whole new selection and replaces the list.
     */
    private void openImagePicker() {
        ImagePickerHelper.reset(this);
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", maxSelectCount);
        intent.putExtra("select_count_mode", selectCountMode);
        intent.putExtra("IS_ONLY_SHOW_CAMERA", true);
        if (photoPaths != null && photoPaths.size() > 0) {
            intent.putExtra("default_list", photoPaths);
        }
        startActivityForResult(intent, REQUEST_IMAGE_SELECT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A camera or location denial shows a dialog that opens this app's settings page. The
        // location denial applies to the request made by requestLocationPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Only the first permission's result is checked. For the location request that
                // entry is fine location, the first in its array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    new android.support.v7.app.AlertDialog.Builder(this).setTitle("打开相机权限").setMessage("去设置权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAppSettings(ExtendExerciseActivity.this);
                        }
                    }).show();
                }
                break;

            case locationRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationService();
                } else {
                    ToastUtil2.showMessage(ExtendExerciseActivity.this, "请打开定位权限");
                }
                break;
            case locationSettingsRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationService();
                } else {
                    new android.support.v7.app.AlertDialog.Builder(this).setTitle("打开定位权限").setMessage("去设置权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAppSettings(ExtendExerciseActivity.this);
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * Opens this app's detail page in system settings: the details action from API 9, otherwise
     * the older settings activity. NEW_TASK lets the intent start from any context.
     */
    private void openAppSettings(Context cx) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    /**
     * Handles three returns. The photo picker replaces photoPaths, the web customer selection
     * fills the agency list and the code list, and the search screen sets one customer code and
     * name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_IMAGE_SELECT && resultCode == RESULT_OK)) {
            // The picker returns the full selection, including the preselected paths, so the list
            // is replaced rather than appended to. The adapter still sees the new list because it
            // reads the field on each call.
            photoPaths = data.getStringArrayListExtra("select_result");
            pictureAdapter.notifyDataSetChanged();
            photoGrid.setSelection(photoPaths.size() + 1);
        }
        if (requestCode == 12345 && resultCode == 54321) {
            ChooseSpreadBean result = (ChooseSpreadBean) data.getSerializableExtra("ChooseSpreadBean");
            if (result != null) {
                chooseSpreadParams.clear();
                // Codes are rebuilt from the returned list now, and again whenever the agency
                // adapter reports a changed list, so chooseSpreadParams follows the list's edits.
                final ChooseAgencyAdapter adapter = new ChooseAgencyAdapter(this, result.value, true);
                adapter.setListener(new ChooseAgencyAdapter.OnListChangeListener() {
                    @Override
                    public void onListChanged(List<ChooseSpread> list) {
                        chooseSpreadParams.clear();
                        for (int i = 0; i < list.size(); i++) {
                            ChooseSpreadParam chooseSpreadParam = new ChooseSpreadParam();
                            chooseSpreadParam.setCode(list.get(i).code);
                            chooseSpreadParams.add(chooseSpreadParam);
                        }
                    }
                });
                agencyListView.setAdapter(adapter);
                // The initial code list copies every returned entry. The earlier clear drops any
                // code left from a previous lookup.
                for (int i = 0; i < result.value.size(); i++) {
                    ChooseSpreadParam chooseSpreadParam = new ChooseSpreadParam();
                    chooseSpreadParam.setCode(result.value.get(i).code);
                    chooseSpreadParams.add(chooseSpreadParam);
                }
                chooseSpreadJson = GsonUtil.GsonString(chooseSpreadParams);
            }
        }
        // The search result is read whatever the result code. A missing intent or entity leaves
        // the form unchanged.
        if (requestCode == 110) {
            if (null != data) {
                ExtendExerciseBeanParams searchEntity = (ExtendExerciseBeanParams) data.getSerializableExtra("searchEntity");
                if (searchEntity != null) {
                    dealerView.setText(searchEntity.getCusotmerName());
                    customerCodeInput.setText(searchEntity.getCustomerCode());
                    ChooseSpreadParam chooseSpreadParam = new ChooseSpreadParam();
                    chooseSpreadParam.setCode(searchEntity.getCustomerCode());
                    chooseSpreadParams.clear();
                    chooseSpreadParams.add(chooseSpreadParam);
                }
            }
        }

    }

    /**
     * Encodes each photo on a background thread and posts the resulting JSON to handler, so
     * submitActivity runs back on the main thread. With no photos, an empty string is posted at
     * once. The surrounding catch hides the loading indicator only for exceptions thrown on the
     * calling thread.
     */
    public void compressPhotos() {
        try {
            if (photoPaths.size() > 0) {
                new Thread() {
                    public void run() {
                        List<String> pictureList = new ArrayList<String>();
                        for (int i = 0; i < photoPaths.size(); i++) {
                            // Each image is loaded as a thumbnail, turned upright from its EXIF
                            // rotation and compressed to JPEG at quality 30. It is then Base64
                            // encoded with flags 0, the DEFAULT mode that wraps lines.
                            Bitmap decodeFile = ImageUtils.loadThumbnail(
                                    getBaseContext(), photoPaths.get(i));

                            int readExifRotation = ImageUtils
                                    .readExifRotation(photoPaths.get(i));
                            decodeFile = ImageUtils.rotateBitmap(decodeFile,
                                    readExifRotation);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            decodeFile.compress(Bitmap.CompressFormat.JPEG, 30,
                                    baos);
                            byte[] byteArray = baos.toByteArray();
                            byte[] bitmapBytes = byteArray;
                            pictureList.add(new String(Base64.encodeToString(
                                    bitmapBytes, 0)));
                            try {
                                baos.close();
                            } catch (IOException e) {
                                ErrorLogger.log(e);
                            }
                        }
                        // The message is handled on the thread whose looper handler uses, which is
                        // where submitActivity then reads and updates views.
                        String photoJson = buildPortraitJson(pictureList);
                        Message msg = new Message();
                        msg.obj = photoJson;
                        msg.what = MSG_UPLOAD_DONE;
                        handler.sendMessage(msg);
                    }
                }.start();
            } else {
                Message msg = new Message();
                msg.obj = "";
                msg.what = MSG_UPLOAD_DONE;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            hideLoading();
        }

    }

    /**
     * Wraps each Base64 image in a ValuesModel entry named b.JPEG and serializes that list to a
     * JSON string. The string becomes the values field of a PortraitModel, so the list is JSON
     * nested inside JSON. An empty input list returns the empty string.
     */
    public String buildPortraitJson(List<String> pictureList) {
        String pictureJson = "";
        if (pictureList.size() > 0) {
            List<ValuesModel> picturesList = new ArrayList<ValuesModel>();
            int i = 0;
            while (i < pictureList.size()) {
                ValuesModel values1 = new ValuesModel();
                values1.setFileName("b.JPEG");
                values1.setImageSource(pictureList.get(i));
                picturesList.add(values1);
                i++;
            }
            String value = GsonUtil.GsonString(picturesList);
            PortraitModel portraitModel = new PortraitModel();
            portraitModel.setFrom("Android");
            portraitModel.setNeedThumbnail("1");
            portraitModel.setTypes("android_question");
            portraitModel.setValues(value);
            pictureJson = GsonUtil.GsonString(portraitModel);
        }
        return pictureJson;
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the activity. It turns MSG_UPLOAD_DONE into a submitActivity call with the photo JSON.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_DONE:
                    String photoJson = (String) msg.obj;
                    submitActivity(photoJson);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The exit confirmation runs and consumes the key; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            confirmExit();// 确认是否退出
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    OnWheelChangedListener2 wheelChangedListener = new OnWheelChangedListener2() {
        @Override
        public void onChanging(WheelView wheel) {

        }

        @Override
        public void onChanged(WheelView wheel) {
            int year = 2015;
            int month = monthWheel.getCurrentItem() + 1;
            setupDayWheel(year, month);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the location check on every resume, so coming back from settings or another screen
        // starts the service again while no place is saved.
        startLocationService();
    }
}
