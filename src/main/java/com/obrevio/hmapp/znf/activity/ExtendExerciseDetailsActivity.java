/*
 * Shows one promotion activity record by the id in the intent, and lets its creator edit or delete
 * it. loadActivityDetail fills the text fields, the photo grid (imagePaths) and the customer list
 * (customers, customerParams), then shows the edit and delete buttons according to the owner
 * check. The first tap on the title button opens the photo grid for adding. The second tap runs
 * validateForm, then encodeImagesAndUpdate, which leads to updateActivity. The customer code
 * field, the customer picker page and the photo picker all rewrite the shared customer and photo
 * lists. Every request uses the same envelope: a Unix-seconds timestamp, an MToken from SignUtil,
 * a BeanParent wrapper, then AES encryption under a fresh random key whose letter form is appended
 * and sent as parameter A, with the reply decrypted by that same cipher instance.
 */
package com.obrevio.hmapp.znf.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.adapter.ChooseAgencyAdapter;
import com.obrevio.hmapp.znf.adapter.ReleasePhotoAdapter;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.ChooseSpread;
import com.obrevio.hmapp.znf.entity.ChooseSpreadBean;
import com.obrevio.hmapp.znf.entity.ChooseSpreadParam;
import com.obrevio.hmapp.znf.entity.ExetndExerciseCodeBean;
import com.obrevio.hmapp.znf.entity.ExtendDetailBean;
import com.obrevio.hmapp.znf.entity.ExtendDetailObject;
import com.obrevio.hmapp.znf.entity.ExtendDetailParamBean;
import com.obrevio.hmapp.znf.entity.ExtendExerciseParamBean;
import com.obrevio.hmapp.znf.entity.ExtendExerciseUpdateParam;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DateUtil2;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.PortraitUploader;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FieldGridView;
import com.obrevio.hmapp.znf.view.FieldListViewView;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.NumberWheelAdapter;
import com.obrevio.hmapp.znf.widgets.OnWheelChangedListener2;
import com.obrevio.hmapp.znf.widgets.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ExtendExerciseDetailsActivity extends BaseFragmentActivity {
    private static final int REQUEST_CODE_ADD = 1001;
    /**
     * Only monthChangeListener reads this; it adds 2013, so day counts there are computed for
     * 2015, a non-leap year under getDaysInMonth.
     */
    private static final int DEFAULT_MODE = 2;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    int mode = 1;
    int maxYearOffset = 6;
    @ViewInject(R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(R.id.et_activity_type)
    private TextView activityTypeText;
    @ViewInject(R.id.et_activity_createtime)
    private TextView activityTimeText;
    @ViewInject(R.id.et_activity_extend_place)
    private TextView extendPlaceText;
    @ViewInject(R.id.et_activity_name)
    private EditText activityNameEdit;
    @ViewInject(R.id.et_agency_name)
    private TextView agencyNameText;
    @ViewInject(R.id.et_agency_text)
    private TextView agencyText;
    @ViewInject(R.id.agency_xing)
    private TextView agencyAsterisk;
    @ViewInject(R.id.type_xing)
    private TextView typeAsterisk;
    @ViewInject(R.id.time_xing)
    private TextView timeAsterisk;
    @ViewInject(R.id.place_xing)
    private TextView placeAsterisk;
    @ViewInject(R.id.active_xing)
    private TextView activeAsterisk;
    @ViewInject(R.id.person_xing)
    private TextView personAsterisk;
    @ViewInject(R.id.xing)
    private TextView asterisk;
    @ViewInject(R.id.update_text)
    private TextView updateText;
    @ViewInject(R.id.et_activity_number)
    private EditText activityNumberEdit;
    @ViewInject(R.id.lv_addPhoto)
    private FieldGridView photoGridView;
    @ViewInject(R.id.et_agency_list)
    private FieldListViewView agencyListView;
    @ViewInject(R.id.btn_detele_activity)
    private Button deleteButton;
    @ViewInject(R.id.et_customer_code)
    private EditText customerCodeEdit;

    /**
     * Created on the first refreshPhotoGrid call and reused afterwards, so the grid only ever has
     * one adapter.
     */
    private ReleasePhotoAdapter photoAdapter;
    private ChooseAgencyAdapter customerAdapter;
    /**
     * Photo paths or URLs shown in the grid. Filled from the detail response, replaced in place by
     * a photo picker result (request 1000), and handed to encodeImagesAndUpdate on save;
     * validateForm rejects an empty list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    Button editButton;
    /**
     * False until the first title-button tap. Its value at adapter creation (false) is what
     * customerAdapter receives.
     */
    private boolean editable = false;
    /**
     * List handed to customerAdapter at creation; the detail load and the picker result mutate it
     * in place and then call notifyDataSetChanged.
     */
    private List<ChooseSpread> customers = new ArrayList<>();
    /**
     * Record id from the KEY_DETAILDATAID extra; used unchanged by the load, update and delete
     * requests.
     */
    private String promoteActivityId;

    /**
     * Customer codes sent as CustomerCode in the update. Rewritten by the adapter listener, a
     * successful code lookup, the detail load and the picker result, so whichever of these ran
     * last decides what is saved.
     */
    private ArrayList<ChooseSpreadParam> customerParams;

    @Override
    public int getLayoutId() {
        return R.layout.activity_extend_exercise_details;
    }

    @Override
    public void onFirstResume() {
        showTitleLeft();
        setTitleText("推广活动详情");
        setTitleContentVisible(true);
        // The skin colour preference falls back to a fixed green; Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        String color = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(color)));
        // Created here, before the adapter listener and the network callbacks that clear and
        // refill it can run.
        customerParams = new ArrayList<>();
        // createEditButton only builds the transparent "修改" text button used for editing.
        editButton = (Button) createEditButton();
        editButton.setTextSize(16);
        // Only a right-hand padding of 12dp, converted to pixels for this screen's density, keeps
        // the label off the title bar edge.
        editButton.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
        setTitleContent(editButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 修改 opens the photos for adding; the next tap checks the fields and saves them
                if (!editable) {
                    editable = true;
                    editButton.setText("保存");
                    refreshPhotoGrid(true);
                } else if (validateForm()) {
                    // Saving goes through image encoding first; updateActivity runs only when
                    // PortraitUploader reports back.
                    encodeImagesAndUpdate();
                }
            }
        });
        // The watchers are attached before the detail load, so values set by the response also
        // pass through them. For example, a loaded five-digit count other than 10000 is cut back
        // to four digits.
        addTextWatchers();
        // The adapter is built with editable still false at this point.
        customerAdapter = new ChooseAgencyAdapter(this, customers, editable);
        agencyListView.setAdapter(customerAdapter);
        // Each change reported by the adapter rebuilds customerParams from the reported list, one
        // entry per customer, holding only its code.
        customerAdapter.setListener(new ChooseAgencyAdapter.OnListChangeListener() {
            @Override
            public void onListChanged(List<ChooseSpread> list) {
                customerParams.clear();
                for (int i = 0; i < list.size(); i++) {
                    ChooseSpreadParam param = new ChooseSpreadParam();
                    param.setCode(list.get(i).code);
                    customerParams.add(param);
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // When opened from the web view flow, both action buttons start hidden; the owner
            // check in the detail response sets their visibility again afterwards.
            String detailfrom = intent.getStringExtra("KEY_DETAILFROM");
            if (detailfrom != null) {
                if (detailfrom.equals("KEY_DETAILFROMWEBVIEW")) {
                    editButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                }
            }
        }
        promoteActivityId = intent.getStringExtra("KEY_DETAILDATAID");
        // The fields stay empty until this request answers; loading is shown until then.
        loadActivityDetail(promoteActivityId);
        setupCustomerCodeFocus();
    }

    /**
     * The lookup runs only when the field loses focus with non-blank trimmed text. A field holding
     * only spaces triggers nothing, and neither does setText from the detail load.
     */
    private void setupCustomerCodeFocus() {
        customerCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                String customerCode = customerCodeEdit.getText().toString().trim();
                if (!focused && !TextUtils.isEmpty(customerCode)) {
                    queryCustomerName(customerCode);
                }
            }
        });
    }

    /**
     * Resolves a typed customer code to a name through the shared request envelope. On success it
     * makes that code the only outgoing customer.
     */
    private void queryCustomerName(String customerCode) {
        showLoading();
        // The same timestamp goes into both the MToken signature and the wrapper's A field.
        String sign = DateUtil.currentUnixSeconds();
        ExetndExerciseCodeBean bean = new ExetndExerciseCodeBean();
        bean.setCustomerCode(customerCode);
        bean.setClient("AndroId");
        bean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        bean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        // The token is computed over the bean's own concatenated fields, so every field must be
        // set before this line.
        bean.setMToken(SignUtil.signRequest(bean.getAllData(), sign));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(sign);
        beanParent.setN(bean);
        String json = GsonUtil.GsonString(beanParent);
        String aesKey = SignUtil.randomDigits();
        // The cipher uses the digit key, while the letter-converted form of the same key is what
        // travels with the request.
        String encryptKey = SignUtil.digitsToLetters(aesKey);
        // Kept final so the response callbacks decrypt with the same key that encrypted this
        // request.
        final AesCipher encryptor = new AesCipher(aesKey);
        String encryptJson = null;
        try {
            encryptJson = encryptor.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ciphertext with the letter key appended, sent as the single parameter A.
        String p = encryptJson + encryptKey;
        Map<String, String> paramsmap = new HashMap<>();
        paramsmap.put("A", p);
        HttpUtil.getRequest(this, "https://sales.example:6010/V1/Activity/GetCustomerName", new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    String result = encryptor.decrypt(response);
                    JSONObject json = new JSONObject(result);
                    // Only a code of "0" counts as found; any other code is treated as an unknown
                    // customer.
                    if (json.getString("code").equals("0")) {
                        JSONObject jsonObject = json.getJSONObject("result");
                        String name = jsonObject.getString("CustomerName");
                        // A blank name changes nothing. A non-blank name is shown, and
                        // customerParams is reduced to this single code, so a following save sends
                        // exactly one customer.
                        if (!TextUtils.isEmpty(name)) {
                            agencyNameText.setText(name);
                            ChooseSpreadParam param = new ChooseSpreadParam();
                            param.setCode(customerCode);
                            customerParams.clear();
                            customerParams.add(param);
                        }
                    } else {
                        ToastUtil2.showToast(ExtendExerciseDetailsActivity.this, "无当前客户代码");
                        // An unknown code clears the shown name. This makes the agency-name check
                        // in validateForm fail.
                        agencyNameText.setText("");
                    }
                } catch (Exception e) {
                    // A decrypt or JSON failure shows the same toast as an unknown code but leaves
                    // the shown name untouched.
                    e.printStackTrace();
                    ToastUtil2.showToast(ExtendExerciseDetailsActivity.this, "无当前客户代码");
                } finally {
                    // The finally block hides loading on every parse path, including exceptions.
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ToastUtil2.showToast(ExtendExerciseDetailsActivity.this, "获取客户代码错误");
            }
        }, paramsmap);
    }

    /**
     * Saves the edited record. It takes the encoded image string from encodeImagesAndUpdate, reads
     * the current text of every field, and sends it all with customerParams.
     */
    private void updateActivity(String image) {
        showLoading();
        String activeType = activityTypeText.getText().toString();
        String activeTime = activityTimeText.getText().toString();
        String activePlace = extendPlaceText.getText().toString();
        String activeName = activityNameEdit.getText().toString();
        String activeNumber = activityNumberEdit.getText().toString();
        String sign = DateUtil.currentUnixSeconds();

        ExtendExerciseUpdateParam bean = new ExtendExerciseUpdateParam();
        ExtendExerciseParamBean param = new ExtendExerciseParamBean();
        // Activity is an inner class, so it is created through the param instance.
        ExtendExerciseParamBean.Activity activity = param.new Activity();
        bean.Client = "AndroId";
        bean.IP = String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", ""));
        bean.Version = AppInfoUtil.getVersionName(this);
        activity.ActivityNum = activeNumber;
        activity.ActivityName = activeName;
        activity.ActivityTime = activeTime;
        activity.Address = activePlace;
        activity.ActivityType = activeType;
        activity.CreateID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        // CreateTime is sent as the current time of this save, not the value loaded from the
        // server.
        activity.CreateTime = String.valueOf(DateUtil.nowDateTime());
        bean.Activity = activity;
        bean.CustomerCode = customerParams;
        bean.PromoteActivityID = promoteActivityId;
        String codes = GsonUtil.GsonString(activity);
        String customerCode = GsonUtil.GsonString(bean.CustomerCode);
        // The signed text is built in a fixed order: id, Activity JSON, client, customer-code
        // JSON, IP, version. Reordering it or changing the Gson output changes the MToken.
        String allData = bean.PromoteActivityID + codes + bean.Client + customerCode + bean.IP + bean.Version;
        // Every space is removed before signing, but the JSON that is sent keeps its spaces. For
        // example, a name "Spring Fair" is signed as "SpringFair" and sent as "Spring Fair".
        String data = allData.replaceAll(" ", "");
        bean.setMToken(SignUtil.signRequest(data, sign));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(sign);
        beanParent.setN(bean);
        String json = GsonUtil.GsonString(beanParent);
        String aesKey = SignUtil.randomDigits();
        String encryptKey = SignUtil.digitsToLetters(aesKey);
        final AesCipher encryptor = new AesCipher(aesKey);
        String encryptJson = null;
        try {
            encryptJson = encryptor.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String p = encryptJson + encryptKey;
        Map<String, String> paramsmap = new HashMap<>();
        paramsmap.put("A", p);
        // S carries the encoded image string unencrypted, next to the encrypted envelope in A.
        paramsmap.put("S", image);
        String params = GsonUtil.GsonString(paramsmap);
        // xUtils delivers the raw reply to onSuccess; hideLoading can then run both in
        // handleResponse's finally and in onFinished.
        HttpUtil2.execute(HttpUtil2.buildRequest("https://sales.example:6010/V1/Activity/UpdActivity", paramsmap), new Callback.CommonCallback() {
            public void handleResponse(String response) {
                try {
                    String result = encryptor.decrypt(response);
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    if (code.equals("0")) {
                        // This preference flag is set before finishing; it is only written here.
                        PrefsUtil.putPref(ExtendExerciseDetailsActivity.this, "friendgroundpublicisrefresh", true);
                        // Uses the application context because finish() follows at once and ends
                        // this activity.
                        ToastUtil2.showToast(ExtendExerciseDetailsActivity.this.getApplicationContext(), "成功");
                        finish();
                    } else {
                        // Any non-zero code shows the upload-failure message, whatever the cause
                        // was.
                        ToastUtil2.showMessage(ExtendExerciseDetailsActivity.this, "图片上传失败，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showMessage(ExtendExerciseDetailsActivity.this, "网络不给力，请稍后再试！");
                } finally {
                    hideLoading();
                }
            }


            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil2.showMessage(ExtendExerciseDetailsActivity.this, "网络不给力，请稍后再试！");
                hideLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                hideLoading();
            }

            @Override
            public void onFinished() {
                hideLoading();
            }

        });
    }

    /**
     * Fetches the record by id and fills the screen. It also decides button visibility by owner
     * and by how recently the record was created.
     */
    private void loadActivityDetail(String promoteActivityId) {
        showLoading();
        String sign = DateUtil.currentUnixSeconds();
        ExtendDetailParamBean bean = new ExtendDetailParamBean();
        bean.setPromoteActivityID(promoteActivityId);
        bean.setClient("AndroId");
        bean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        bean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        bean.setMToken(SignUtil.signRequest(bean.getAllData(), sign));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(sign);
        beanParent.setN(bean);
        String json = GsonUtil.GsonString(beanParent);
        String aesKey = SignUtil.randomDigits();
        String encryptKey = SignUtil.digitsToLetters(aesKey);
        final AesCipher encryptor = new AesCipher(aesKey);
        String encryptJson = null;
        try {
            encryptJson = encryptor.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String p = encryptJson + encryptKey;
        Map<String, String> paramsmap = new HashMap<>();
        paramsmap.put("A", p);
        HttpUtil.postRequest(this, "https://sales.example:6010/V1/Activity/ActivityInfo", new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    String detail = encryptor.decrypt(response);
                    // Gson maps the decrypted text onto ExtendDetailObject; a missing or
                    // differently named field leaves the matching getter returning null.
                    ExtendDetailObject obj = GsonUtil.GsonToBean(detail, ExtendDetailObject.class);
                    ExtendDetailBean bean = obj.getResult();
                    String mString = obj.getCode();
                    // Code "0" with a null result closes the screen. A non-zero code only shows a
                    // toast and keeps the screen open.
                    if (mString.equals("0")) {
                        if (bean != null) {
                            activityTypeText.setText(bean.getActivityType());
                            activityTimeText.setText(bean.getActivityTime());
                            extendPlaceText.setText(bean.getAddress());
                            activityNameEdit.setText(bean.getActivityName());
                            activityNumberEdit.setText(bean.getActivityNum());
                            // Image URLs are appended to imagePaths without clearing it first.
                            for (int i = 0; i < bean.getImages().size(); i++) {
                                imagePaths.add(bean.getImages().get(i).getImgurl());
                            }
                            // Each server customer becomes a ChooseSpread from its SAPCode and
                            // Name.
                            for (int i = 0; i < bean.getCustomer().size(); i++) {
                                ChooseSpread spread = new ChooseSpread();
                                spread.code = bean.getCustomer().get(i).getSAPCode();
                                spread.name = bean.getCustomer().get(i).getName();
                                customers.add(spread);
                            }

                            // customerParams is rebuilt from the whole customers list; for
                            // example, three customers give three codes.
                            customerParams.clear();
                            for (int i = 0; i < customers.size(); i++) {
                                ChooseSpreadParam param = new ChooseSpreadParam();
                                param.setCode(customers.get(i).code);
                                customerParams.add(param);
                            }
                            // Check states are set before notifying, so the first redraw already
                            // shows them.
                            customerAdapter.initCheckStates(customers);
                            customerAdapter.notifyDataSetChanged();
                            // The grid starts without the add option; only the title button's
                            // first tap turns it on.
                            refreshPhotoGrid(false);
                            // The member id comes from PrefsUtil with an empty default; calling
                            // equals on it means a null CreateID simply counts as not the owner.
                            String easeCode = (String) PrefsUtil.getPref(ExtendExerciseDetailsActivity.this, "HMMemberId", "");
                            if (easeCode.equals(bean.getCreateID())) {
                                editButton.setVisibility(View.VISIBLE);
                                deleteButton.setVisibility(View.VISIBLE);
                            } else {
                                editButton.setVisibility(View.GONE);
                                deleteButton.setVisibility(View.GONE);
                            }
                            // Only the first customer is mirrored into the single code and name
                            // fields; writing the code here does not start a lookup.
                            if (customers.size() > 0) {
                                customerCodeEdit.setText(customers.get(0).code);
                                agencyNameText.setText(customers.get(0).name);
                            }
                            String createTime = bean.getCreateTime();
                            // The creation time goes through parseTimeMillis and then
                            // DateUtil.timeAgo.
                            long time = parseTimeMillis(createTime);
                            String asTimeAgo = DateUtil.timeAgo(time);
                            // This runs after the owner check. Delete stays visible only for the
                            // owner and only when timeAgo returns that exact label.
                            if (asTimeAgo.equals("刚刚") && easeCode.equals(bean.getCreateID())) {
                                deleteButton.setVisibility(View.VISIBLE);
                            } else {
                                deleteButton.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil2.showMessage(ExtendExerciseDetailsActivity.this, "网络不给力，请稍后再试！");
                            finish();
                        }
                    } else {
                        ToastUtil2.showMessage(ExtendExerciseDetailsActivity.this, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    // Any exception while decoding or filling fields shows the default error and
                    // leaves the screen open with whatever was filled so far.
                    e.printStackTrace();
                    ToastUtil2.showDefaultError(ExtendExerciseDetailsActivity.this);
                } finally {
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ToastUtil2.showDefaultError(ExtendExerciseDetailsActivity.this);
            }
        }, paramsmap);
    }

    /**
     * Reads a "yyyy/MM/dd HH:mm:ss" string in the default time zone. On a ParseException it
     * returns the current time, because date starts as new Date().
     */
    public long parseTimeMillis(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        long mall;
        try {
            date = sdr.parse(time);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        mall = date.getTime();
        return mall;
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one toast. It
     * returns true only when all eight checks pass.
     */
    public boolean validateForm() {
        boolean ok = false;
        if (TextUtils.isEmpty(activityTypeText.getText().toString().trim())) {
            Toast.makeText(this, "活动类型不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activityTimeText.getText().toString().trim())) {
            Toast.makeText(this, "时间不能为空", Toast.LENGTH_SHORT).show();
        } else if (isTimeNotInFuture() == false) {
            Toast.makeText(this, "选择的时间大于当前时间", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(extendPlaceText.getText().toString().trim())) {
            Toast.makeText(this, "推广地点不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activityNameEdit.getText().toString().trim())) {
            Toast.makeText(this, "活动名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activityNumberEdit.getText().toString().trim())) {
            Toast.makeText(this, "活动人数不能为空", Toast.LENGTH_SHORT).show();
        } else if (imagePaths.size() <= 0) {
            Toast.makeText(this, "推广图片不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(agencyNameText.getText().toString().trim())) {
            Toast.makeText(this, "无当前客户代码", Toast.LENGTH_SHORT).show();
        } else {
            ok = true;
        }
        return ok;
    }

    /**
     * A time equal to the current instant counts as not in the future. Only a parsed time later
     * than now returns false.
     */
    public boolean isTimeNotInFuture() {
        if (DateUtil2.parseDate(activityTimeText.getText().toString()).getTime() > new Date().getTime())
            return false;
        else
            return true;
    }

    /**
     * Attaches limits to three fields. The count field is cut back in place; the place and name
     * fields only warn.
     */
    private void addTextWatchers() {
        activityNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int i1, int i2) {
                if (!TextUtils.isEmpty(activityNumberEdit.getText().toString().trim())) {
                    String text = activityNumberEdit.getText().toString();
                    // A count reaching five characters is cut back unless it is exactly "10000".
                    // For example, typing "12345" shows the toast and leaves "1234".
                    if (text.length() == 5 && !text.equals("10000")) {
                        Toast.makeText(ExtendExerciseDetailsActivity.this, "推广活动人数最多为10000人", Toast.LENGTH_SHORT).show();
                        // This setText re-enters onTextChanged with four characters, which passes
                        // the check, so it does not loop.
                        activityNumberEdit.setText(text.subSequence(0, text.length() - 1));
                        // Moves the cursor back to the end, because setText replaces the content.
                        activityNumberEdit.setSelection(activityNumberEdit.getText().toString().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        extendPlaceText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int i1, int i2) {
                if (!TextUtils.isEmpty(extendPlaceText.getText().toString().trim())) {
                    // Place text of 100 or more trimmed characters shows a warning on each change
                    // but is not shortened.
                    if (extendPlaceText.getText().toString().trim().length() >= 100) {
                        Toast.makeText(ExtendExerciseDetailsActivity.this, "推广地点最多输入100个字符", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        activityNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int i1, int i2) {
                if (!TextUtils.isEmpty(activityNameEdit.getText().toString().trim())) {
                    // Same rule as the place field: a warning at 100 or more trimmed characters,
                    // with no truncation.
                    if (activityNameEdit.getText().toString().trim().length() >= 100) {
                        Toast.makeText(ExtendExerciseDetailsActivity.this, "活动名称最多输入100个字符", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * TargetApi covers setTextAlignment. The button has a transparent background and white text so
     * it blends into the coloured title bar.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View createEditButton() {
        Button edit = new Button(this);
        edit.setWidth(1);
        edit.setHeight(1);
        edit.setText("修改");
        edit.setBackgroundColor(getResources().getColor(R.color.transparent));
        edit.setTextColor(getResources().getColor(R.color.white));
        edit.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        return edit;
    }

    /**
     * xUtils binds these view ids to this method by annotation.
     */
    @Event(value = {R.id.btn_titlebar_back, R.id.btn_detele_activity,
            R.id.et_activity_type, R.id.et_activity_createtime, R.id.et_agency_name
    })
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_detele_activity:
                final FriendGroupDialog.DialogBuilder builders = new FriendGroupDialog.DialogBuilder(this);
                builders.setMessage("确定删除此条活动记录吗?");
                // The positive slot holds 取消 and only dismisses. Deletion is wired to the negative
                // slot labelled 删除.
                builders.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builders.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteActivity(promoteActivityId);
                    }
                });
                builders.createDialog().show();
                break;
            case R.id.et_activity_type:
                showActiveTypeDialog();
                break;
            case R.id.et_activity_createtime:
                showDatePicker();
                break;
            case R.id.et_agency_name:
                // Opens the customer picker page with the member id as a query value. Its
                // selection returns through onActivityResult with request 12345.
                String url = "https://sales.example:6010/ActivitySelectCustomer/Index?MemberID=" +
                        AppSettings.getInstance().getPreference("HMMemberId", "");
                startWebView(url, url);
                break;
        }
    }

    /**
     * Sends the same envelope as the detail load to the delete endpoint. On code "0" it toasts and
     * finishes the screen.
     */
    private void deleteActivity(String promoteActivityId) {
        showLoading();
        String sign = DateUtil.currentUnixSeconds();
        ExtendDetailParamBean bean = new ExtendDetailParamBean();
        bean.setPromoteActivityID(promoteActivityId);
        bean.setClient("AndroId");
        bean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        bean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        bean.setMToken(SignUtil.signRequest(bean.getAllData(), sign));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(sign);
        beanParent.setN(bean);
        String json = GsonUtil.GsonString(beanParent);
        String aesKey = SignUtil.randomDigits();
        String encryptKey = SignUtil.digitsToLetters(aesKey);
        final AesCipher encryptor = new AesCipher(aesKey);
        String encryptJson = null;
        try {
            encryptJson = encryptor.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String p = encryptJson + encryptKey;
        Map<String, String> paramsmap = new HashMap<>();
        paramsmap.put("A", p);
        HttpUtil.postRequest(this, "https://sales.example:6010/V1/Activity/DelActivity", new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    String detail = encryptor.decrypt(response);
                    JSONObject json = new JSONObject(detail);
                    String mString = json.getString("code");
                    if (mString.equals("0")) {
                        ToastUtil2.showMessage(ExtendExerciseDetailsActivity.this, "删除成功");
                        ExtendExerciseDetailsActivity.this.finish();
                    } else {
                        ToastUtil2.showMessage(ExtendExerciseDetailsActivity.this, "删除失败");
                    }
                } catch (Exception e) {
                    // A decrypt or JSON failure here is only logged; the user sees no message, and
                    // loading is hidden by the finally block.
                    e.printStackTrace();
                } finally {
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ToastUtil2.showDefaultError(ExtendExerciseDetailsActivity.this);
            }
        }, paramsmap);
    }

    private void startWebView(String id, String url) {
        Intent intent = new Intent(this, SpreadChooseDealerWebView.class);
        intent.putExtra("weburl", url);
        // Request 12345 is matched in onActivityResult together with result code 54321.
        startActivityForResult(intent, 12345);
    }

    /**
     * Shows a bottom sheet with four fixed activity types; a tap writes that label into the type
     * field and closes the sheet.
     */
    private void showActiveTypeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        window = dialog.getWindow();
        // The content view is set after show(), so this layout replaces what show() put into the
        // window.
        window.setContentView(R.layout.dialog_active_type);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.AnimBottom);
        TextView btnChooiceObserve = (TextView) window.findViewById(R.id.btn_observe);
        TextView btnChooiceExperiment = (TextView) window.findViewById(R.id.btn_experiment);
        TextView btnChooiceSales = (TextView) window.findViewById(R.id.btn_sales_option);
        TextView btnChooiceMeeting = (TextView) window.findViewById(R.id.btn_meeting);
        btnChooiceObserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityTypeText.setText("示范观摩");
                dialog.cancel();
            }
        });
        btnChooiceExperiment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityTypeText.setText("药效实验");
                dialog.cancel();
            }
        });
        btnChooiceSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityTypeText.setText("零售店促销");
                dialog.cancel();
            }
        });
        btnChooiceMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityTypeText.setText("经销商会议");
                dialog.cancel();
            }
        });
    }

    /**
     * Returns the length of a 1-based month. Any year divisible by 4 gets a 29-day February;
     * months 1, 3, 5, 7, 8, 10 and 12 get 31; every other value, including 4, 6, 9 and 11, gets
     * 30.
     */
    private int getDaysInMonth(int year, int month) {
        boolean leap = false;
        switch (year % 4) {
            case 0:
                leap = true;
                break;
            default:
                leap = false;
        }
        int days;
        switch (month) {
            case 2:
                days = leap ? 29 : 28;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            default:
                days = 30;
                break;
        }
        return days;
    }

    private void setupYearWheel(int today) {
        // Covers 1950 through 2100 inclusive, so wheel item i stands for year 1950 + i;
        // showDatePicker and the set button rely on this offset.
        NumberWheelAdapter adapter = new NumberWheelAdapter(this, 1950, 2100);
        adapter.setSuffix(" 年");
        yearWheel.setViewAdapter(adapter);
        yearWheel.setCyclic(true);
    }

    private void setupMonthWheel() {
        // "%02d" pads single digits, so item 2 reads "03 月".
        NumberWheelAdapter adapter = new NumberWheelAdapter(this, 1, 12, "%02d");
        adapter.setSuffix(" 月");
        monthWheel.setViewAdapter(adapter);
        monthWheel.setCyclic(true);
    }


    private void setupDayWheel(int year, int month) {
        // The day wheel is rebuilt with as many items as the given month has, so item i stands for
        // day i + 1.
        int days = getDaysInMonth(year, month);
        NumberWheelAdapter adapter = new NumberWheelAdapter(this, 1, days, "%02d");
        adapter.setSuffix(" 日");
        dayWheel.setViewAdapter(adapter);
        dayWheel.setCyclic(true);
    }

    /**
     * When month scrolling stops, it rebuilds the day wheel for the selected month in year 2015;
     * for example, month item 1 gives February with 28 days.
     */
    OnWheelChangedListener2 monthChangeListener = new OnWheelChangedListener2() {
        @Override
        public void onScrollingStarted(WheelView wv) {

        }

        @Override
        public void onScrollingFinished(WheelView wv) {
            int month = monthWheel.getCurrentItem() + 1;
            setupDayWheel(DEFAULT_MODE + 2013, month);
        }
    };

    /**
     * Builds the three wheels in a bottom dialog, all starting at today's year, month and day;
     * only the set button writes a value back.
     */
    private void showDatePicker() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        window = dialog.getWindow();
        window.setContentView(R.layout.datapick);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.AnimBottom);
        // 初始化时间选择控件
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
        // Item indexes are zero-based offsets: year minus 1950, month minus 1, day minus 1.
        yearWheel.setCurrentItem(year - 1950);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);
        // 设置滚轮的可见条目
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);
        // 初始化按钮控件
        Button btn_set = (Button) window.findViewById(R.id.set);
        Button btn_cancel = (Button) window.findViewById(R.id.cancel);
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Produces unpadded "year-month-day", for example "2024-3-5". isTimeNotInFuture
                // reads this text through DateUtil2.
                int pickedYear = yearWheel.getCurrentItem() + 1950;
                int pickedMonth = monthWheel.getCurrentItem() + 1;
                // The day is clamped to the picked month's length, because the day wheel was built
                // for today's month. For example, day item 30 with month 4 gives day 30.
                int pickedDay = Math.min(dayWheel.getCurrentItem() + 1, getDaysInMonth(pickedYear, pickedMonth));
                String str = pickedYear + "-" + pickedMonth + "-" + pickedDay;
                activityTimeText.setText(str);
                dialog.cancel();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // A touch on the view_none area closes the dialog. Returning false lets the touch continue
        // to other handlers.
        LinearLayout view = (LinearLayout) window.findViewById(R.id.view_none);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dialog.cancel();
                return false;
            }
        });
    }


    /**
     * Encodes every path in imagePaths through PortraitUploader, then starts the update with the
     * resulting string.
     */
    public void encodeImagesAndUpdate() {
        PortraitUploader.encodeImagesAsync(this, imagePaths, new PortraitUploader.ResultCallback() {
            @Override
            public void onResult(final String images) {
                // The result is moved onto the UI thread because updateActivity reads views and
                // shows the loading indicator.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateActivity(images);
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo picker result replaces imagePaths in place and reopens the grid with the add
        // option on.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            imagePaths.clear();
            imagePaths.addAll(data.getStringArrayListExtra("select_result"));
            refreshPhotoGrid(true);
        }
        // Request 12345 is the customer picker page; only result code 54321 is accepted.
        if (requestCode == 12345 && resultCode == 54321) {
            ChooseSpreadBean spreadBean = (ChooseSpreadBean) data.getSerializableExtra("ChooseSpreadBean");
            if (spreadBean != null) {
                // The customer list and the outgoing codes are cleared only when the picker
                // returned at least one entry, and then rebuilt from the returned entries.
                if (spreadBean.value.size() > 0) {
                    customers.clear();
                    customerParams.clear();
                }
                // Codes are appended after the optional clear; an empty selection adds nothing and
                // keeps the previous customers. For example, two returned entries leave exactly
                // two customers and two codes.
                for (int i = 0; i < spreadBean.value.size(); i++) {
                    ChooseSpreadParam param = new ChooseSpreadParam();
                    param.setCode(spreadBean.value.get(i).code);
                    customerParams.add(param);
                }
                customers.addAll(spreadBean.value);
                // The adapter's check states are reset from the rebuilt list before redrawing.
                customerAdapter.initCheckStates(customers);
                customerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Creates the grid adapter on the first call. Later calls only switch allowCamera and redraw,
     * after imagePaths has already been changed in place.
     */
    private void refreshPhotoGrid(boolean allowCamera) {
        if (imagePaths == null) {

        }
        if (photoAdapter == null) {
            photoAdapter = new ReleasePhotoAdapter<>(this, imagePaths, allowCamera);
            photoGridView.setAdapter(photoAdapter);
        } else {
            photoAdapter.setAllowCamera(allowCamera);
            photoAdapter.notifyDataSetChanged();
        }
    }
}
