/*
 * Runs the account-application screen: the user enters a nickname, a password twice and an
 * on-screen verification code, picks a member type from a grid, and submits. Text and focus
 * listeners and the grid call isRegisterOk to switch the register button on or off. The button
 * goes through an optional READ_PHONE_STATE request into startRegister, which validates the input
 * in a fixed order and builds a RegisterBean plus shebeihao device data. These are wrapped in a
 * Bean, turned into JSON, encrypted with a freshly derived key and posted as the single parameter
 * "A". The reply is decrypted with the same key field; on code "0" the account data is written to
 * AppSettings and a dialog leads to MainActivity.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.MaterialDialog;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.adapter.MemberTypeSelectorAdapter;
import com.obrevio.hmapp.znf.entity.Bean;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.MyProperty;
import com.obrevio.hmapp.znf.entity.RegisterBean;
import com.obrevio.hmapp.znf.entity.RegisterRole;
import com.obrevio.hmapp.znf.entity.shebeihao;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.OperationLogHelper;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.view.ClearEditText;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.MyGridView;
import com.obrevio.hmapp.znf.view.ValidationCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

public class RegisterPassWorldActivity extends BaseFragmentActivity {
    /**
     * Request code that ties the permission request in onViewClick to the matching case in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_READ_PHONE_STATE = 10;

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBarLayout;
    @ViewInject(value = R.id.tv_title)
    private TextView titleText;//标题标签
    @ViewInject(value = R.id.et_userName)
    private ClearEditText userNameEdit;
    @ViewInject(value = R.id.et_passWorld)
    private ClearEditText passWorldEdit;
    @ViewInject(value = R.id.et_passWorldAgain)
    private ClearEditText passWorldAgainEdit;
    @ViewInject(value = R.id.tv_message)
    private TextView messageText;
    @ViewInject(value = R.id.btn_register)
    private Button registerButton;
    @ViewInject(value = R.id.tv_agreement)
    private TextView agreementText;

    @ViewInject(value = R.id.iv_passWorld_eye)
    private ImageView passWorldEye;
    @ViewInject(value = R.id.iv_passWorldAgain_eye)
    private ImageView passWorldAgainEye;

    @ViewInject(value = R.id.gv_rowSelector)
    private MyGridView rowSelectorGrid;          //成员类型选择器
    private MemberTypeSelectorAdapter rowSelectorAdapter;    //成员类型选择器适配器
    @ViewInject(value = R.id.iv_register_validate_image)
    private ValidationCode validationCode;   //验证码
    @ViewInject(value = R.id.et_register_validate_edit)
    private EditText validateCodeEdit;

    /**
     * Both animations are created in onFirstResume and reused by every showDialog call, so
     * showDialog must not run before onFirstResume.
     */
    private BounceTopEnter showAnim;    //显示动画
    private SlideBottomExit dismissAnim; //隐藏动画
    private com.flyco.dialog.widget.MaterialDialog dialog;   //提示对话框

    /**
     * Created anew on each submission that passes validation; both network listeners cancel
     * whichever instance this field holds when they run.
     */
    private LoadingDialog loadingDialog20;
    /**
     * Stays null until onEvent is called, and is copied as is into the device info of each
     * registration request.
     */
    private String gpsAddress;

    /**
     * True means the next press of the eye icon switches the password field to visible text;
     * pressPassWorldEye flips it on each press.
     */
    private boolean passWorldVisible = true;
    private boolean passWorldAgainVisible = true;
    /**
     * Set in startRegister and read again by the success listener, which saves it; if encryption
     * throws, it keeps its previous value, which starts as an empty string.
     */
    String encryptedPassword = "";
    
    /**
     * Text of the confirm-password field, captured in startRegister and saved by the success
     * listener.
     */
    private String password;
    /**
     * Per-request cipher key derived in startRegister; the response listener builds its own
     * AesCipher from this field, so it must still hold the request's key when the reply arrives.
     */
    private String key;
    
    private AesCipher cipher;
    private MyProperty selectedProperty = null;
    /**
     * Stays empty until the user taps a grid item; it is sent as is in the RegisterBean.
     */
    private String memberTypeCode = "";   //成员类型CODE

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass call comes first, then only REQUEST_CODE_READ_PHONE_STATE is handled
        // here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_READ_PHONE_STATE:
                // Both the granted and the refused result go on to startRegister, so a refused
                // permission does not stop the registration.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRegister();
                } else {
                    //拒绝授权
                    startRegister();
                }
                break;
        }
    }

    private void initListeners(RegisterRole logonInit) {
        // The three focus listeners re-check the button state only when a field gains focus, not
        // when it loses focus.
        userNameEdit.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onStateChanged(boolean hasFocus) {
                if (hasFocus)
                    isRegisterOk();
            }
        });

        passWorldEdit.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onStateChanged(boolean hasFocus) {
                if (hasFocus)
                    isRegisterOk();
            }
        });

        passWorldAgainEdit.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onStateChanged(boolean hasFocus) {
                if (hasFocus)
                    isRegisterOk();
            }
        });

        // Each text change in any of the three fields re-evaluates the register button, so it
        // follows the input as the user types.
        userNameEdit.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onTextChanged(int length) {
                isRegisterOk();
            }
        });

        passWorldEdit.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onTextChanged(int length) {
                isRegisterOk();
            }
        });

        passWorldAgainEdit.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onTextChanged(int length) {
                isRegisterOk();
            }
        });

        //选择框赋值
        final List<MyProperty> properties = logonInit.getMyProperty();

        // Builds the member-type grid from the RegisterRole list received through the intent.
        setupRowSelector(properties);
    }

    /**
     * 与当前具体Activity相关的布局资源
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_pass_world;
    }

    /**
     * 初始化界面
     */
    @Override
    protected void onFirstResume() {
        //皮肤设置
        String skinColr = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // Color.parseColor throws IllegalArgumentException for a stored value it cannot parse; the
        // default is used only when no preference exists.
        titleBarLayout.setBackground(new ColorDrawable(Color.parseColor(skinColr))); // RGB颜色

        startService(new Intent(this, LocationService2.class));

        //获取传值过来的对象
        Intent nodeIntent = getIntent();
        // Precondition: the launching intent must carry a RegisterRole under "sendEntity" with a
        // non-null property list, otherwise the getMyProperty call below throws
        // NullPointerException.
        RegisterRole logonInit = (RegisterRole) nodeIntent.getSerializableExtra("sendEntity");

        int register_properties_show = logonInit.getMyProperty().size();

        setTitleText("申请账号");
        showTitleLeft();

        //登陆的模式根据系统提供信息动态绘制
        initListeners(logonInit);

        showAnim = new BounceTopEnter();
        dismissAnim = new SlideBottomExit();

        // The title's back arrow opens LoginActivity and then finishes this screen, so the
        // register page is not left on the back stack.
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterPassWorldActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * 成员类型选择器
     */
    private void setupRowSelector(final List<MyProperty> properties) {
        // The column count follows the list size: one item gives one column, two give two, and any
        // other size, including zero or four and more, gives three.
        Log.i("要显示注册身份", String.valueOf(properties.size()));
        //判断是应该显示选角
        if (properties.size()==1)
        {
            rowSelectorGrid.setNumColumns(1);
        }else if (properties.size()==2)
        {
            rowSelectorGrid.setNumColumns(2);
        }else
        {
            rowSelectorGrid.setNumColumns(3);
        }


        rowSelectorAdapter = new MemberTypeSelectorAdapter(this, properties);
        //设置Adapter
        rowSelectorGrid.setAdapter(rowSelectorAdapter);
        //设置监听(注意监听的对象)
        rowSelectorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks only the tapped position as chosen and clears all others. For example,
                // with three items and a tap on i = 1, item 0 is set false, item 1 true with its
                // code copied to memberTypeCode, and item 2 false.
                for (int index = 0; index < properties.size(); index++) {
                    if (i == index) {
                        //获取点击的选项
                        selectedProperty = properties.get(index);

                        selectedProperty.setChoose(true);

                        //赋值角色Code
                        memberTypeCode = selectedProperty.getMemberTypeCode();

                        // After the loop, memberTypeCode holds the tapped item's code, while
                        // selectedProperty is only used by isRegisterOk as a non-null sign that a
                        // choice was made.
                        properties.set(index, selectedProperty);
                    } else {
                        //获取未点击高亮的选项
                        selectedProperty = properties.get(index);

                        selectedProperty.setChoose(false);

                        properties.set(index, selectedProperty);
                    }
                }
                //设置点击刷新选择列表状态
                rowSelectorAdapter.notifyDataSetChanged();

                //获取信息用于判断
                isRegisterOk();
            }
        });
    }

    //点击事件
    @org.xutils.view.annotation.Event(value = {2131232073, 2131232071, R.id.btn_register, R.id.tv_agreement, R.id.iv_passWorldAgain_eye, R.id.iv_passWorld_eye, R.id.tv_register_validate_btn})
    private void onViewClick(View v) {
        // The xUtils Event annotation above routes clicks on the listed views to this method; ids
        // not handled by a case are ignored.
        switch (v.getId()) {
            case R.id.btn_register:
                HMApplication application = (HMApplication) getApplication();
                // The permission is requested only when the application flag is23SDK is set and
                // PermissionChecker reports it missing; the answer arrives in
                // onRequestPermissionsResult.
                if (application.is23SDK) {
                    if (PermissionChecker.lacksPhoneStatePermission(this)) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_READ_PHONE_STATE);
                    } else {
                        startRegister();
                    }
                } else {
                    startRegister();
                }
                break;
            case R.id.tv_agreement:
                // Opens the registration agreement page in MyWebViewActivity, which receives its
                // address under the same "sendEntity" extra key used elsewhere.
                Intent intent = new Intent(RegisterPassWorldActivity.this,MyWebViewActivity.class);
                intent.putExtra("sendEntity","https://api.service.example:6006/RegisterAgreement/RegisterAgreementIndex");
                startActivity(intent);
                break;
            case R.id.iv_passWorld_eye:
                pressPassWorldEye();
                break;
            case R.id.iv_passWorldAgain_eye:
                pressPassWorldAgainEye();
                break;
            case R.id.tv_register_validate_btn: //验证码
                // Generates a new code in the ValidationCode view; the text already in
                // validateCodeEdit is left as it is.
                validationCode.refreshCode();
                break;
        }
    }

    /**
     * 校验输入并提交注册
     */
    private void startRegister() {
        // Clears any earlier error first, so only the failure from this attempt is shown.
        messageText.setVisibility(View.INVISIBLE);
        String userName = userNameEdit.getText().toString().trim();
        String passWorld = passWorldEdit.getText().toString().trim();
        password = passWorldAgainEdit.getText().toString().trim();
        // Checks run in a fixed order and only the first failure is reported: empty fields,
        // nickname characters, password match, password format, empty verification code, wrong
        // verification code.
        if (!TextUtils.isEmpty(passWorld) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            if (!Validator.isChineseOrAlnum(userName)) {
                showDialog("昵称只允许输入汉字、字母、数字在内的16个字符");
            } else {
                if (!passWorld.equals(password)) {
                    showError("两次密码输入不一致");
                } else {
                    messageText.setVisibility(View.INVISIBLE);
                    //密码校验
                    if (!Validator.isLetterDigitPassword(password)) {
                        //回显错误
                        showError("密码格式不对");
                    } else {
                        //判断验证码
                        if (!validateCodeEdit.getText().toString().equals("")) {
                            //判断验证码是否正确
                            if (validationCode.isCodeCorrect(String.valueOf(validateCodeEdit.getText()))) {

                                //加载动画
                                loadingDialog20 = new LoadingDialog(RegisterPassWorldActivity.this, "正在注册...");

                                // The Back key cannot close the loading dialog, but a touch
                                // outside it can.
                                loadingDialog20.setCancelable(false);// 设置是否可以通过点击Back键取消
                                loadingDialog20.setCanceledOnTouchOutside(true);// 设置在点击Dialog外是否取消Dialog进度条

                                loadingDialog20.show();

                                // Disabled so the request cannot be sent twice; the success,
                                // failure and exception paths below each turn it back on.
                                registerButton.setEnabled(false);

                                String phoneNumber = (String) AppSettings.getInstance().getPreference("HMMOBILEPHONE", "");

                                AesCipher cryptography = new AesCipher();

                                try {
                                    // Encrypted with the no-argument AesCipher, separate from the
                                    // per-request key used for the whole payload later; a failure
                                    // is only logged.
                                    encryptedPassword = cryptography.encrypt(password);
                                } catch (Exception e) {
                                    ErrorLogger.log(e);
                                }

                                final Map<String, String> params = new HashMap<String, String>();

                                RegisterBean sendEntity = new RegisterBean();

                                //时间戳
                                String timeStamp = DateUtil.currentUnixSeconds();

                                // 获取验证码
                                String code = (String) PrefsUtil.getPref(this, "SendCode", "");

                                // If any step in this block throws, the stack trace is printed,
                                // params stays without "A", and the request below is still sent.
                                try {
                                    // 封装参数
                                    sendEntity.setMobilePhone(phoneNumber);
                                    sendEntity.setName(userName);
                                    sendEntity.setPassword(encryptedPassword);
                                    sendEntity.setMemberTypeCode(memberTypeCode);
                                    sendEntity.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
                                    sendEntity.setRegistrationID((String) PrefsUtil.getPref(RegisterPassWorldActivity.this, "JPUSHREGIID", ""));
                                    sendEntity.setSendCode(code);

                                    // 增加数字签名
                                    ArrayList<String> arrayList = new ArrayList<String>();
                                    arrayList.add(sendEntity.getMobilePhone());
                                    arrayList.add(sendEntity.getName());
                                    arrayList.add(sendEntity.getPassword());
                                    arrayList.add(sendEntity.getMemberTypeCode());
                                    arrayList.add(sendEntity.getRegistrationID());
                                    arrayList.add(sendEntity.getSendCode());

                                    SignUtil.joinStrings(arrayList);

                                    // The MToken is computed from the entity's getAllData value
                                    // and the timestamp taken above.
                                    sendEntity.setMToken(SignUtil.signRequest(sendEntity.getAllData(), timeStamp));

                                    boolean isWiFi = NetworkUtil2.isWifi(this);
                                    // The Wi-Fi state is sent as the string "1" for Wi-Fi and "0"
                                    // otherwise.
                                    String isWifiStr = "0";
                                    if (isWiFi) {
                                        isWifiStr = "1";
                                    }

                                    //赋值设备号
                                    shebeihao deviceNumber = new shebeihao();

                                    //获取版本
                                    deviceNumber.setVersion(AppInfoUtil.getVersionName((Context) this));
                                    //获取设备类型
                                    deviceNumber.setAppType("android");
                                    //获取日期当前时间
                                    deviceNumber.setCreateTime(DateUtil.nowDateTime());
                                    //设置GPS信息
                                    deviceNumber.setGPSAddress(gpsAddress);

                                    //IP
                                    deviceNumber.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));

                                    deviceNumber.setIsWifi(isWifiStr);
                                    //运营商类型
                                    deviceNumber.setOperator(AppInfoUtil.getOperator(this));
                                    // Labels this device record as a registration operation; the
                                    // member ID is sent empty.
                                    deviceNumber.setOperationLogTypeCode("Regist");
                                    //手机型号
                                    deviceNumber.setPhoneModel(AppInfoUtil.getPhoneModel());
                                    //IMEI码，设备号
                                    deviceNumber.setIMEI(AppInfoUtil.getImei(this));
                                    deviceNumber.setMemberID("");

                                    // Timestamp, register entity and device info are placed into
                                    // one Bean, which is then serialised as a whole.
                                    Bean requestBean = new Bean();
                                    requestBean.setA(timeStamp);
                                    requestBean.setN(sendEntity);
                                    requestBean.setS(deviceNumber);

                                    // 先转为json
                                    String json = GsonUtil.GsonString(requestBean);
                                    String TEMPKEY = SignUtil.randomDigits();
                                    // Normalises the random digits to an eight-character key:
                                    // seven digits get "4" appended (for example 1234567 becomes
                                    // 12345674), eight are used as they are, and any other length
                                    // falls back to a fixed key.
                                    if (TEMPKEY.length() == 7) {
                                        key = TEMPKEY + "4";
                                    } else if (TEMPKEY.length() == 8) {
                                        key = TEMPKEY;
                                    } else {
                                        key = "12584528";
                                    }

                                    // Letter form of the key, upper-cased, which is appended to
                                    // the ciphertext below so that the key travels in the same
                                    // parameter.
                                    String A = SignUtil.digitsToLetters(key).toUpperCase();

                                    // 3、加密json
                                    cipher = new AesCipher(key);

                                    String img = cipher.encrypt(json);

                                    // Removes any line breaks from the encrypted text so that the
                                    // appended letters follow the ciphertext directly in a single
                                    // line.
                                    img = img.replaceAll("\r", "");
                                    img = img.replaceAll("\n", "");
                                    img = img + A;

                                    // 4、装入params，传输使用A为key
                                    params.put("A", img);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                params.toString();
                                // The finished params map is posted to this register address; the
                                // reply is handled by the two listeners below.
                                String registerUrl = "https://base.service.example:6001/HMApi/Account/NewRegister";
                                Log.i("注册地址：", registerUrl);

                                HttpUtil.sendRequest(getBaseContext(),
                                        registerUrl, new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String jsonIn) {
                                                try {
                                                    // Decrypts with the key field set for this request;
                                                    // any decrypt or JSON failure jumps to the catch
                                                    // block.
                                                    AesCipher cipher = new AesCipher(key);

                                                    String decryptedString = cipher.decrypt(jsonIn);

                                                    JSONObject json = new JSONObject(decryptedString);

                                                    String code = json.getString("code");
                                                    String msg = json.getString("msg");

                                                    //获取服务器返回status判断成功、失败，代码
                                                    if (code.equals("44445")) {
                                                        showError(msg);  //显示失败信息
                                                    }
                                                    // Code "0" means success: shared account fields are
                                                    // stored first, then role-specific ones.
                                                    // json.getString throws if any key is absent, which
                                                    // sends the flow to the catch block partway through
                                                    // the writes.
                                                    if (code.equals("0")) {
                                                        OperationLogHelper.recordOperation(RegisterPassWorldActivity.this, "Register");

                                                        // Stores both the entered password and its encrypted
                                                        // form from the request, alongside the account data
                                                        // returned by the server.
                                                        AppSettings.getInstance().putPreference("HMPASSWORLD", password); //明文密码
                                                        AppSettings.getInstance().putPreference("HMPASSWORLDES3", encryptedPassword);  //加密后的密码

                                                        AppSettings.getInstance().putPreference("HMACCOUNT", json.getString("MobilePhone")); //获取移动电话
                                                        AppSettings.getInstance().putPreference("HMMOBILEPHONE", json.getString("MobilePhone")); //获取移动电话

                                                        AppSettings.getInstance().putPreference("MEMBERTYPENAME", json.getString("Type")); //账号身份
                                                        AppSettings.getInstance().putPreference("HMAPPID", json.getString("AppID")); //AppID
                                                        AppSettings.getInstance().putPreference("HMACCESSTOKEN", json.getString("Access_Token"));
                                                        AppSettings.getInstance().putPreference("HMName", json.getString("Name")); //获取账号姓名
                                                        AppSettings.getInstance().putPreference("HMRealName", json.getString("RealName")); //获取账号真实姓名

                                                        AppSettings.getInstance().putPreference("HMMemberId", json.getString("MemberID"));
                                                        AppSettings.getInstance().putPreference("HMIDNUMBE", json.getString("IDNumber")); //账号身份证
                                                        AppSettings.getInstance().putPreference("HMEXPIRETIME", json.getString("ExpireTime")); //失效时间
                                                        AppSettings.getInstance().putPreference("HMPORTRAIT", json.getString("Portrait")); //头像
                                                        AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", json.getString("ThumbnailPortrait")); //缩略头像

                                                        //提取身份
                                                        String memberTypeCode = json.getString("MemberTypeCode");  //判断登陆成员类型

                                                        Log.i("注册返回数据   身份:", memberTypeCode);

                                                        // The stored member type decides which of the
                                                        // branches below runs; a type not listed stores only
                                                        // the shared fields above.
                                                        AppSettings.getInstance().putPreference("HMMEMBERTYPECODE", memberTypeCode); //写入当前登陆的类型

                                                        if (memberTypeCode.equals("Dealer")) {
                                                            AppSettings.getInstance().putPreference("HMDEALERID", json.getString("DealerID")); //经销商ID
                                                            AppSettings.getInstance().putPreference("HMDEALERNAME", json.getString("DealerName")); //经销商姓名
                                                            AppSettings.getInstance().putPreference("HMPROVINCEID", json.getString("ProvinceID")); //省ID
                                                            AppSettings.getInstance().putPreference("HMPROVINCE", json.getString("Province")); //省
                                                            AppSettings.getInstance().putPreference("HMCITYID", json.getString("CityID")); //市ID
                                                            AppSettings.getInstance().putPreference("HMCITY", json.getString("City")); //市
                                                            AppSettings.getInstance().putPreference("HMCOUNTYID", json.getString("CountyID")); //县ID
                                                            AppSettings.getInstance().putPreference("HMCOUNTY", json.getString("County")); //县名称
                                                            AppSettings.getInstance().putPreference("HMADDRESS", json.getString("Address")); //地址
                                                            AppSettings.getInstance().putPreference("HMGPSX", json.getString("GPSX")); //GPS信息
                                                            AppSettings.getInstance().putPreference("HMGPSY", json.getString("GPSY")); //GPS信息
                                                            AppSettings.getInstance().putPreference("HMBUSINESSVOL", json.getString("BusinessVol"));
                                                            AppSettings.getInstance().putPreference("HMDEALERDESC", json.getString("DealerDesc")); //经销商描述
                                                            AppSettings.getInstance().putPreference("HMCOMPANYSCALE", json.getString("CompanyScale")); //企业规模
                                                            AppSettings.getInstance().putPreference("HMBUSINESSBOUND", json.getString("BusinessBound"));
                                                            AppSettings.getInstance().putPreference("HMBUSINESSADDRESS", json.getString("BusinessAddress"));

                                                            AppSettings.getInstance().putPreference("HMCERTIFICATEONE", json.getString("CertificateOne")); //证书1
                                                            AppSettings.getInstance().putPreference("HMCERTPICPATHONE", json.getString("CertPicPathOne")); //证书1Path
                                                            AppSettings.getInstance().putPreference("HMCERTIFICATETWO", json.getString("CertificateTwo")); //证书2
                                                            AppSettings.getInstance().putPreference("HMCERTPICPATHTWO", json.getString("CertPicPathTwo")); //证书2Path
                                                            AppSettings.getInstance().putPreference("HMCERTIFICATETHREE", json.getString("CertificateThree")); //证书3
                                                            AppSettings.getInstance().putPreference("HMCERTPICPATHTHREE", json.getString("CertPicPathThree")); //证书3Path
                                                            AppSettings.getInstance().putPreference("MEMBERLEVEL", json.getString("Level")); //会员级别
                                                        } else if (memberTypeCode.equals("User")) {
                                                            // 登陆返回会员ISSTARTUSING
                                                            AppSettings.getInstance().putPreference("HMISSTARTUSING", json.getString("IsStartUsing")); //保存ISSTARTUSING值
                                                            AppSettings.getInstance().putPreference("HMUserId", json.getString("UserID"));
                                                            AppSettings.getInstance().putPreference("MEMBERLEVEL", json.getString("Level")); //会员级别
                                                        } else if (memberTypeCode.equals("Farmer")) {
                                                            AppSettings.getInstance().putPreference("HMFarmerId", json.getString("FarmerID"));
                                                            AppSettings.getInstance().putPreference("HMISSTARTUSING", json.getString("IsStartUsing")); //保存ISSTARTUSING值
                                                            AppSettings.getInstance().putPreference("IDNumberPictureFront", json.getString("IDNumberPictureFront")); //正面
                                                            AppSettings.getInstance().putPreference("IDNUMBERPICTUREVERSO", json.getString("IDNumberPictureVerso")); //反面
                                                            // These two values are stored with json.get rather
                                                            // than getString, so they are saved as the raw JSON
                                                            // value, not converted to a string.
                                                            AppSettings.getInstance().putPreference("HMPROVINCEID", json.get("ProvinceID")); //省ID
                                                            AppSettings.getInstance().putPreference("HMPROVINCE", json.get("Province")); //省
                                                            AppSettings.getInstance().putPreference("HMCITYID", json.getString("CityID")); //市ID
                                                            AppSettings.getInstance().putPreference("HMCITY", json.getString("City")); //市
                                                            AppSettings.getInstance().putPreference("HMCOUNTYID", json.getString("CountyID")); //县ID
                                                            AppSettings.getInstance().putPreference("HMCOUNTY", json.getString("County")); //县
                                                            AppSettings.getInstance().putPreference("HMADDRESS", json.getString("Address")); //从服务器获取到的详细地址
                                                        } else if (memberTypeCode.equals("Expert")) {
                                                            AppSettings.getInstance().putPreference("EXPERTID", json.getString("ExpertID")); //专家ID
                                                            AppSettings.getInstance().putPreference("HMISSTARTUSING", json.getString("IsStartUsing")); //保存ISSTARTUSING值
                                                            AppSettings.getInstance().putPreference("EXPERTDESCRIPTION", json.getString("Description")); //专家描述
                                                        }

                                                        // Navigation waits for the dialog button: it opens
                                                        // MainActivity, closes every open LoginActivity and
                                                        // finishes this screen.
                                                        AppSettings.getInstance().showSingleButtonDialog(RegisterPassWorldActivity.this, "注册成功，进入主页", new com.flyco.dialog.listener.OnBtnClickL() {
                                                            @Override
                                                            public void onBtnClick() {
                                                                launchActivity(MainActivity.class, null, true);

                                                                ActivityStackManager.getInstance().finishActivitiesOfClass(LoginActivity.class);

                                                                RegisterPassWorldActivity.this.finish();
                                                            }
                                                        });

                                                        // Runs right after the dialog is shown, without
                                                        // waiting for its button.
                                                        registerButton.setEnabled(true);

                                                        AppSettings.getInstance().putPreference("CLICKCOLLECTSTATE", "1");

                                                    } else {
                                                        loadingDialog20.cancel();

                                                        registerButton.setEnabled(true);
                                                        // Any code other than "0" ends here, with the button
                                                        // enabled again and a message picked by
                                                        // ErrorMessageHelper from the code, using the given
                                                        // text as the fallback.
                                                        ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
                                                    }
                                                } catch (Exception e) {
                                                    ErrorLogger.log(e);
                                                    ToastUtil2.showError(getBaseContext());
                                                    registerButton.setEnabled(true);
                                                } finally {
                                                    // The finally block cancels the loading dialog on
                                                    // every path, including after the success dialog has
                                                    // been shown.
                                                    loadingDialog20.cancel();
                                                }
                                            }
                                        },

                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                // Transport-level failures only show a network toast
                                                // and reset the dialog and button; the form keeps
                                                // its input so the user can resend.
                                                ToastUtil2.showNetworkError(getBaseContext());

                                                loadingDialog20.cancel();
                                                registerButton.setEnabled(true);
                                            }
                                        }, params
                                );

                            } else {
                                showError("验证码不正确");
                            }
                        } else {
                            showError("请输入验证码");
                        }
                    }
                }
            }
        } else {

            ToastUtil2.show(getBaseContext(), (CharSequence) "不能为空");
        }
    }

    //明文密码
    private void pressPassWorldAgainEye() {
        // When the flag is true the field switches to a visible-password input type with the
        // open-eye icon; otherwise it goes back to a masked password type with the closed-eye
        // icon.
        if (passWorldAgainVisible) {
            passWorldAgainEye.setImageResource(R.mipmap.ic_eye_open);
            passWorldAgainVisible = false;
            passWorldAgainEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);    //可见
            // Moves the cursor back to the end of the text after the input type change.
            passWorldAgainEdit.setSelection(passWorldAgainEdit.length());
        } else {
            passWorldAgainEye.setImageResource(R.mipmap.ic_eye_close);
            passWorldAgainVisible = true;
            passWorldAgainEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passWorldAgainEdit.setSelection(passWorldAgainEdit.length());
        }
    }

    //明文密码
    private void pressPassWorldEye() {
        // Same toggle as pressPassWorldAgainEye, applied to the first password field and its own
        // flag.
        if (passWorldVisible) {
            passWorldEye.setImageResource(R.mipmap.ic_eye_open);
            passWorldVisible = false;
            passWorldEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);    //可见
            passWorldEdit.setSelection(passWorldEdit.length());
        } else {
            passWorldEye.setImageResource(R.mipmap.ic_eye_close);
            passWorldVisible = true;
            passWorldEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passWorldEdit.setSelection(passWorldEdit.length());
        }
    }

    /**
     * 显示校验错误信息
     */
    private void showError(String extra) {
        // The message stays visible until startRegister starts again or isRegisterOk finds all
        // fields filled.
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(extra);
    }

    /**
     * 判断注册按钮是否可用
     */
    private void isRegisterOk() {

        // The button is enabled only when all three fields are non-empty after trimming and a
        // member type has been tapped; startRegister still checks the contents before sending.
        String passWorld = passWorldEdit.getText().toString().trim();
        String passWorld1 = passWorldAgainEdit.getText().toString().trim();
        String userName = userNameEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(passWorld) && !TextUtils.isEmpty(passWorld1) && !TextUtils.isEmpty(userName) && selectedProperty != null) {
            registerButton.setEnabled(true);
            messageText.setVisibility(View.INVISIBLE);
        } else {
            registerButton.setEnabled(false);
        }
    }

    /**
     * 自定义对话框
     */
    public void showDialog(String content) {
        // The dialog is created once and reused, and each call resets its content and settings
        // before showing it.
        if (dialog == null) {
            dialog = new com.flyco.dialog.widget.MaterialDialog(this);
        }
        dialog.btnNum(1)
                .content(content)
                .isTitleShow(true)
                .titleTextColor(Color.parseColor("#ffffff"))
                .btnText(new String[]{"确定"})
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16)
                .showAnim(showAnim)
                .dismissAnim(dismissAnim)
                .show();

        // Back and outside touches are blocked, so only the single button can dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });

    }


    /**
     * When called with a location update, keeps its location string so the next registration
     * request can include it in the device data.
     */
    public void onEvent(CurrentLocationBean currentLocationBean) {
        gpsAddress = currentLocationBean.getLocationStr();
    }

}
