/*
 * First step of account registration: checks the typed phone number live and verifies the user
 * with an image captcha before an SMS code is sent. The captcha comes from the ImgCode endpoint.
 * Its description text is drawn as a bitmap, and its images are shuffled into a grid through
 * ImageGridAdapter, which tracks the selected ids. Next shows a loading dialog and posts the
 * selected ids, the captcha group id and name, and the phone number to VerificationCode. The
 * reply's Mark is stored under "REGISTERMARK" for RegisterActivity's later code requests. On code
 * "0" the phone is saved, RegisterActivity is opened with it and this screen finishes. The refresh
 * text and onRestart both clear the selection and load a new captcha. Requests use the same
 * sign-wrap-encrypt scheme as RegisterActivity.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.adapter.ImageGridAdapter;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.ImgBean;
import com.obrevio.hmapp.znf.entity.ImgNodeBean;
import com.obrevio.hmapp.znf.entity.PictureValidateParam;
import com.obrevio.hmapp.znf.entity.VersionParam;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.CaptchaGenerator;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.receive.SMSSBroadcastReceiver;
import com.obrevio.hmapp.znf.view.ClearEditText;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RegisterValidateActivity extends BaseFragmentActivity {

    @ViewInject(R.id.rLayout_titleBar)//顶层title布局
    private RelativeLayout titleBar;
    @ViewInject(R.id.et_phoneNumber)//手机号码
    private ClearEditText phoneInput;
    @ViewInject(R.id.btn_next)//下一步按钮
    private Button nextButton;
    @ViewInject(R.id.tv_message)
    private TextView messageView;
    @ViewInject(R.id.tv_go_login)
    private TextView goLoginView;
    @ViewInject(R.id.tv_refresh)
    private TextView refreshView;
    @ViewInject(R.id.iv_photo_label)
    private ImageView captchaImage;

    /**
     * Created only in submitCaptcha, and the sendSmsCode callbacks dismiss it. sendSmsCode is
     * therefore reached only through submitCaptcha.
     */
    private LoadingDialog loadingDialog21;
    private SMSSBroadcastReceiver smsReceiver;
    /**
     * Set only by showCaptcha once a captcha passes its checks; submitCaptcha reads its id and
     * name.
     */
    private ImgBean imgBean;
    private ArrayList<ImgNodeBean> imgNodes;
    private char[] captchaChars;
    /**
     * Created in the constructor over an empty list, so getSelectedDes can be called before the
     * first captcha arrives. showCaptcha replaces it with each new captcha.
     */
    private ImageGridAdapter imgAdapter;
    private GridView imageGrid;


    //构造
    public RegisterValidateActivity() {
        imgNodes = new ArrayList<>();
        imgAdapter = new ImageGridAdapter(imgNodes, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_validate;
    }

    @Override
    protected void onFirstResume() {

        // The grid is looked up by hand, not injected. This must happen before the click listener
        // is attached below and before showCaptcha sets an adapter on it.
        imageGrid = (GridView) findViewById(R.id.grid);

        setTitleText("申请账号");
        showTitleLeft();
        String showcolor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showcolor)));
        setListener();
        loadCaptcha();

        //图片选择事件
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Each grid cell must be a LinearLayout whose first child is a RelativeLayout
                // holding icon, mask and selected marker as children 0, 1 and 2. Any other cell
                // layout fails these casts with ClassCastException.
                ImageView icon = (ImageView) ((RelativeLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(0);
                ImageView mask = (ImageView) ((RelativeLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(1);
                ImageView selected = (ImageView) ((RelativeLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(2);
                // The adapter flips the selection for this position and updates the three views to
                // match.
                imgAdapter.toggleItem(position, icon, mask, selected);
            }
        });
        refreshView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selection and the list are cleared before reloading, so ids from the old
                // captcha cannot be submitted with the new one.
                imgNodes.clear();
                if (imgAdapter != null&&imgAdapter.getSelectedDes()!=null) {
                    imgAdapter.getSelectedDes().clear();//清空选中的图片
                }
                loadCaptcha();//刷新获取数据
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen always discards the old captcha and the selection and fetches
        // a new captcha.
        if(imgNodes.size()>0){
            imgNodes.clear();
        }
        if (imgAdapter.getSelectedDes()!=null){
            imgAdapter.getSelectedDes().clear();//清空选中的图片
        }
        loadCaptcha();//刷新获取数据
    }

    private void loadCaptcha() {
        String currentTimeStamp = DateUtil.currentUnixSeconds();
        VersionParam imgCaptchaRoot = new VersionParam();
        String version = AppInfoUtil.getAppVersion(getBaseContext());
        imgCaptchaRoot.setVersion(version);
        // Unlike the other requests, only the version string is signed here, together with the
        // timestamp.
        String first_token = SignUtil.signRequest(imgCaptchaRoot.getVersion(), currentTimeStamp);
        imgCaptchaRoot.setMToken(first_token);
        //发送数据
        BeanParent imgCaptchaBeanParent = new BeanParent();
        imgCaptchaBeanParent.setA(currentTimeStamp);
        imgCaptchaBeanParent.setN(imgCaptchaRoot);
        String imgCaptchaParameter = GsonUtil.GsonString(imgCaptchaBeanParent);
        //加密
        String key_ = SignUtil.randomDigits();
        String sKey = SignUtil.digitsToLetters(key_);
        final AesCipher AES_imgCaptcha = new AesCipher(key_);
        String SecretKey = null;
        try {
            SecretKey = AES_imgCaptcha.encrypt(imgCaptchaParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String values_token = SecretKey + sKey;
        Map<String, String> params = new HashMap<>();
        params.put("A", values_token);
        String imgCaptchaUrl = "https://server.example:6001/HMApi/PictureCode/ImgCode";
        HttpUtil.postRequest(this, imgCaptchaUrl, (Response.Listener<String>) response -> {
            String SecretKey_res;
            try {
                SecretKey_res = AES_imgCaptcha.decrypt(response);
                ImgBean bean = GsonUtil.GsonToBean(SecretKey_res, ImgBean.class);
                // showCaptcha runs inside this try, so a null bean or a null image list throws
                // NullPointerException there. It lands in the catch and shows the network toast.
                showCaptcha(bean);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil2.showNetworkError(this);
            }
        }, (VolleyError e) -> {
            ToastUtil2.showNetworkError(this);
        }, params);
    }

    //显示图片验证码,打乱顺序并显示
    private void showCaptcha(ImgBean bean) {
        // A captcha with no description or no images is ignored, and the previous grid and imgBean
        // stay in place.
        if (TextUtils.isEmpty(bean.getName()) || bean.getImglist().size() <= 0) {
            return;
        }
        this.imgBean = bean;
        //表述
        String desStr = bean.getName();
        //文字显示
        captchaChars = new char[desStr.length()];
        // Copies the description into a char array for the generator, e.g. a three-character name
        // gives a three-element array.
        for (int i = 0; i < desStr.length(); i++) {
            captchaChars[i] = desStr.charAt(i);
        }

        Bitmap captchaBitmap = CaptchaGenerator.getInstance().generateCaptcha(this, captchaChars);
        captchaImage.setImageBitmap(captchaBitmap);

        //打乱顺序
        Collections.shuffle(bean.getImglist());
        imgNodes = new ArrayList<>();
        imgNodes.addAll(bean.getImglist());
        // A new adapter is created per captcha, which also resets the selected set that
        // submitCaptcha reads.
        imgAdapter = new ImageGridAdapter(imgNodes, this);
        imageGrid.setAdapter(imgAdapter);
    }

    private void showMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    private void setListener() {
        smsReceiver = new SMSSBroadcastReceiver();
        // Checks run in order: empty, then the prefix validator, then a trimmed length below 11.
        // E.g. ten characters with a valid prefix disable next and show the 11-digit hint, and
        // eleven enable it.
        phoneInput.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onStateChanged(boolean isStatus) {
                try {
                    if (TextUtils.isEmpty(phoneInput.getText().toString())) {//判断是否为空，并给出提示信息
                        nextButton.setEnabled(false);
                        messageView.setVisibility(View.VISIBLE);
                        showMessage("请输入手机号");
                    } else if (!Validator.isMobilePrefix(phoneInput.getText().toString().toString())) {//判断手机号码是否正确，并给出提示信息
                        nextButton.setEnabled(false);
                        messageView.setVisibility(View.VISIBLE);
                        showMessage("手机号的格式不对");
                    } else {//当输入的手机号码不为11位
                        // A prefix that passes but has fewer than 11 characters shows the
                        // hint and disables the button.
                        if (phoneInput.getText().toString().trim().length() < 11) {
                            nextButton.setEnabled(false);
                            showMessage("请输入11位手机号");
                        } else {
                            nextButton.setEnabled(true);
                            messageView.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Applies the same rules as the state listener, on every text change.
        phoneInput.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onTextChanged(int count) {
                try {
                    if (TextUtils.isEmpty(phoneInput.getText().toString())) {//判断是否为空，并给出提示信息
                        nextButton.setEnabled(false);
                        messageView.setVisibility(View.VISIBLE);
                        showMessage("请输入手机号");
                    } else if (!Validator.isMobilePrefix(phoneInput.getText().toString().toString())) {//判断手机号码是否正确，并给出提示信息
                        nextButton.setEnabled(false);
                        messageView.setVisibility(View.VISIBLE);
                        showMessage("手机号的格式不对");
                    } else {//当输入的手机号码不为11位
                        if (phoneInput.getText().toString().trim().length() < 11) {
                            nextButton.setEnabled(false);
                            showMessage("请输入11位手机号");
                        } else {
                            nextButton.setEnabled(true);
                            messageView.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void goLogin() {
        launchActivity(LoginActivity.class, null, true);
    }

    @Event(value = {R.id.tv_go_login, R.id.btn_next})//下一步和已有账号登录
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                submitCaptcha();
                break;
            case R.id.tv_go_login:
                goLogin();
                break;
        }
    }

    /**
     * groupID is turned into its decimal text, e.g. 7 becomes "7". imgIds is the comma-joined list
     * from submitCaptcha.
     */
    private void sendSmsCode(int groupID, String groupName, String imgIds) {
        // The phone is read once here, and this same value is later saved and passed to
        // RegisterActivity, even if the field is edited while the request is pending.
        String phone = phoneInput.getText().toString().trim();
        String currentTimeStamp = DateUtil.currentUnixSeconds();
        PictureValidateParam validateCodeRoot = new PictureValidateParam();
        String version = AppInfoUtil.getAppVersion(getBaseContext());
        validateCodeRoot.setVersion(version);
        validateCodeRoot.setSendType("1");
        validateCodeRoot.setGroupName(groupName);
        int GroupID = groupID;
        validateCodeRoot.setGroupID(GroupID + "");
        validateCodeRoot.setImgIds(imgIds);
        validateCodeRoot.setMobilePhone(phone);
        // Signed before setMToken, with the same timestamp placed in the wrapper's field A.
        String fisstm_token = SignUtil.signRequest(validateCodeRoot.getAllData(), currentTimeStamp);
        validateCodeRoot.setMToken(fisstm_token);
        //发送数据
        BeanParent sendSmsCodeParent = new BeanParent();
        sendSmsCodeParent.setA(currentTimeStamp);
        sendSmsCodeParent.setN(validateCodeRoot);
        String validateCodeParameters = GsonUtil.GsonString(sendSmsCodeParent);
        //加密
        String key_ = SignUtil.randomDigits();
        String sKey = SignUtil.digitsToLetters(key_);
        final AesCipher AES_validateCode = new AesCipher(key_);
        String SecretKeySmsCode = null;
        try {
            SecretKeySmsCode = AES_validateCode.encrypt(validateCodeParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String values_token = SecretKeySmsCode + sKey;
        Map<String, String> params = new HashMap<>();
        params.put("A", values_token);
        String validateCodeUrl = "https://server.example:6001/HMApi/PictureCode/VerificationCode";
        HttpUtil.postRequest(this, validateCodeUrl, (Response.Listener<String>) response -> {

            try {
                String validateCodeRes = AES_validateCode.decrypt(response);
                JSONObject data = new JSONObject(validateCodeRes);
                String code = data.getString("code");
                String msg = data.getString("msg");
                // code, msg and Mark are all required, because getString throws JSONException for
                // a missing key, which goes to the catch. Mark is stored before code is checked,
                // so it is saved even for failing codes.
                String mark = data.getString("Mark");
                String MarkKey = "REGISTERMARK";
                AppSettings.getInstance().putPreference(MarkKey, mark);
                // The server's msg is shown for every code, including success.
                ToastUtil2.showToast(this, msg, 0);
                if (code.equals("0")) {
                    AppSettings.getInstance().putPreference("HMMOBILEPHONE", phone);
                    Intent intent = new Intent(RegisterValidateActivity.this, RegisterActivity.class);
                    //数据是使用Intent传递
                    intent.putExtra("KEY_REGISTERPHONE", phone);
                    //根据Intent启动
                    startActivity(intent);
                    // This screen finishes, so going back from RegisterActivity does not return
                    // here.
                    finish();
                } else if (code.equals("-1")) {

                } else {
                    loadingDialog21.dismiss();
                    ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
                }
            } catch (Exception e) {
                loadingDialog21.dismiss();
                e.printStackTrace();
            }
            // Runs for every outcome of the try, so the dialog is closed whether the call
            // succeeded, failed or threw.
            loadingDialog21.dismiss();

        }, (VolleyError e) -> {
            // A network failure cancels the dialog instead of dismissing it, then shows the
            // network toast.
            loadingDialog21.cancel();
            ToastUtil2.showNetworkError(this);

        }, params);
    }


    private void submitCaptcha() {
        //显示进度条
        loadingDialog21 = new LoadingDialog(this, "正在加载...");
        loadingDialog21.setCancelable(false);//禁用返回
        loadingDialog21.setCanceledOnTouchOutside(false);//禁用任意点
        // The dialog is shown before the selection check and closed again at once when nothing is
        // selected.
        loadingDialog21.show();

        if (imgAdapter.getSelectedDes() != null && imgAdapter.getSelectedDes().size() == 0) {//判断是否选择图片
            ToastUtil2.show(this, "未选择图片");
            loadingDialog21.dismiss();
        } else {
            imgAdapter.getSelectedDes();
            List<String> imgList = imgAdapter.getSelectedDes();
            String imgIds = "";
            // Joins the ids with a comma after each one, e.g. ["12","15"] gives "12,15,", and the
            // trailing comma is cut off below.
            for (int i = 0; i < imgList.size(); i++) {
                imgIds += imgList.get(i) + ",";
            }
            if (imgIds != "") {
                // The id and name of the captcha on display are sent back together with the
                // selected image ids.
                sendSmsCode(imgBean.getId(), imgBean.getName(), imgIds.substring(0, imgIds.length() - 1));
            }
        }
    }
}
