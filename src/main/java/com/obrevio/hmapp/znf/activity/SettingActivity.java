/*
 * Settings screen that opens the notice, feedback and about screens and handles logout. Logout is
 * offered only while the network is available, and it needs a confirmation dialog first.
 * Confirming starts an encrypted push-ID unbind request that is not waited on. It then deletes the
 * local InvoiceBackupRecord rows, shows a loading dialog and calls logoutRequest. A server code of
 * "0" clears the login session, finishes MainActivity instances and opens LoginActivity. The
 * progressDialog field links the confirm handler to the logout callbacks that dismiss it.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.InvoiceBackupRecord;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.LoginPushBean;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SessionCleaner;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description 设置
 */
public class SettingActivity extends BaseFragmentActivity {

    @ViewInject(R.id.ll_feedBack)
    private LinearLayout feedBackLayout;
    @ViewInject(R.id.ll_aboutApp)
    private LinearLayout aboutLayout;
    @ViewInject(R.id.btn_close)
    private Button closeButton;
    @ViewInject(R.id.rLayout_titleBar)
    private RelativeLayout titleBar;


    /**
     * Assigned only in the confirm handler, just before logoutRequest runs; logoutRequest's
     * callbacks dismiss it, so they rely on it having been set first.
     */
    public LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    protected void onFirstResume() {
        setTitleText("设置");

        initView();
        // Same skin-color fallback as other screens; an invalid stored color string makes
        // Color.parseColor throw.
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR","#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showColor)));
    }

    @Event({R.id.btn_close, R.id.ll_aboutApp, R.id.ll_feedBack, R.id.ll_noticeApp})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_noticeApp:
                launchActivity(NoticeActivity.class, null, false);
                break;
            case R.id.ll_feedBack:
                launchActivity(FeedBackActivity.class, null, false);
                break;
            case R.id.ll_aboutApp:
                launchActivity(AboutHMAppActivity.class, null, false);
                break;
            case R.id.btn_close:
                closeApp();
                break;
        }
    }

    /**
     * Without a network connection no dialog appears, only a toast, so logout cannot start
     * offline.
     */
    private void closeApp() {
        FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(this);
        builder.setMessage("你确定要退出账号吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The unbind request and the logout request run independently; a failed unbind
                // does not stop logout.
                unbindPushId();
                DbManager db = x.getDb(HMApplication.getDaoConfig());
                try {
                    // Local backups are deleted before the server answers, so they are gone even
                    // if logout then fails; a DbException is only printed and logout continues.
                    db.delete(InvoiceBackupRecord.class);
                } catch (DbException dbException) {
                    dbException.printStackTrace();
                }
                //点击确认时
                progressDialog = new LoadingDialog(SettingActivity.this, "正在退出,请稍后");
                progressDialog.show();
                dialog.dismiss();
                logoutRequest(dialog);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //隐藏对话框
                dialog.dismiss();
                dialog.dismiss();
            }
        });

        if (NetworkUtil2.isNetworkAvailable(this)) {
            builder.createDialog().show();
        } else {
            ToastUtil2.show(this, "请检查您的网络");
        }
    }


    /**
     * Builds a LoginPushBean from the member ID, app version, IP and push registration ID. It
     * signs the bean with the current Unix time and wraps it with that time in a BeanParent. The
     * JSON is encrypted with an AES key made from random digits, and the letter form of those
     * digits is appended. The result is sent as the single "A" parameter.
     */
    private void unbindPushId() {
        String jpushRigisterID = JPushInterface.getRegistrationID(getApplicationContext());
        // The stored ID is refreshed only when JPush returns a non-empty one; otherwise the
        // previously stored value is read back below.
        if (jpushRigisterID != null && !jpushRigisterID.equals("")) {
            AppSettings.getInstance().putPreference("JPUSHREGIID", jpushRigisterID);
        }

        //-------------3:获取当前系统时间精确到秒------------------------------
        String bTime = DateUtil.currentUnixSeconds();
        //---------------------1:创建Bean并设值------------------------------
        LoginPushBean jBean = new LoginPushBean();
        jBean.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        jBean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
        jBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        jBean.setRegistrationID(String.valueOf(AppSettings.getInstance().getPreference("JPUSHREGIID", "")));
        //--------------2:获取M参数值------------------------------------
        jBean.setMToken(SignUtil.signRequest(jBean.getAllData(), bTime));
        //---------------------4:创建BeanParent并设值------------------------
        BeanParent bParent = new BeanParent();
        bParent.setA(bTime);
        bParent.setN(jBean);
        String beanString = GsonUtil.GsonString(bParent);
        //------------------4:生成随机密码------------------------------
        String a = SignUtil.randomDigits();
        //------------------5:数字到密码------------------------------------
        String password = SignUtil.digitsToLetters(a);
        // The key is the digit string, while its letter form is what gets appended to the
        // ciphertext.
        AesCipher aes = new AesCipher(a);
        String value = null;
        try {
            value = aes.encrypt(beanString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //------------------5:拼接密码------------------------------------
        value += password;
        //------------------6:创建vley并上传服务器------------------------------------
        final Map<String, String> requestParams;
        requestParams = new HashMap<>();
        requestParams.put("A", value);

        HttpUtil.request(SettingActivity.this, "https://nyq.appserver.example:6009/NYCircleAPI/JpushApi/DelJpush", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    // The reply is only decrypted; nothing on the screen depends on it, and
                    // failures are just printed.
                    aes.decrypt(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast; the separate logout request is not affected.
                ToastUtil2.showNetworkError(SettingActivity.this);
            }
        }, requestParams);

    }


    /**
     * Posts the stored member ID and reads the "code" field of the JSON reply. Every path, whether
     * success, server error, parse failure or network error, dismisses both the loading dialog and
     * the given confirmation dialog.
     */
    public void logoutRequest(final DialogInterface dialog) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("MemberID", (String) PrefsUtil.getPref(this, "HMMemberId", ""));

        HttpUtil.request(this, "https://api.appserver.example:6006/HMApi/VerificationApi/DeleteRegistrationID", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {

                try {
                    String code = new JSONObject(response).getString("code");
                    // On "0" the order is: clear session, close MainActivity, open LoginActivity,
                    // then drop the loading dialog.
                    if (code.equals("0")) {
                        //清除登录信息,关闭MainActivity后进入登录页
                        SessionCleaner.clearLoginSession();
                        ActivityStackManager.getInstance().finishActivitiesOfClass(MainActivity.class);
                        launchActivity(LoginActivity.class, null, true);
                        progressDialog.dismiss();
                    } else {
                        // Other codes are shown through the helper, with the given text as its
                        // fallback message.
                        ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Reached when the reply is not JSON or lacks "code", or when anything in the
                    // success path throws.
                    e.printStackTrace();
                    ToastUtil2.showToast(SettingActivity.this, "系统繁忙，请稍后再试");
                    progressDialog.dismiss();
                } finally {
                    // In the finally block, so the confirmation dialog closes whichever branch
                    // ran.
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.show(SettingActivity.this, "网络不给力，请稍后再试！");
                dialog.dismiss();
                progressDialog.dismiss();
            }
        }, requestParams);

    }

}
