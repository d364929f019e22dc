/*
 * Shows a confirmation screen for a pending SAP report login, identified by a GUID that arrives in
 * the launching intent. The authorize button sends status "1". The cancel button and the back and
 * home keys send status "2". Each submission signs the GUID and status with a fresh ParamSigner
 * and posts them through HttpUtil2. The reply is decrypted with that same signer's cipher and
 * parsed as an AuthJpushIDBindBean. A code of "0" closes the screen.
 */
package com.obrevio.hmapp.znf.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.AuthJpushIDBindBean;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ParamSigner;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;

/**
 * SAP登录授权
 */
public class SAPAuthorizedLoginActivity extends BaseFragmentActivity {

    /**
     * Read once in onFirstResume from the "KEY_SAPAUTHLOGIN_GUID" extra; if the extra is absent it
     * stays null and is sent as null.
     */
    private String guid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sapauthorizedlogin;
    }

    @Override
    protected void onFirstResume() {
        // Application-wide flag set when this prompt first appears; this class does not clear it.
        HMApplication.SAPLOGIN_SHOW = true;
        guid=getIntent().getStringExtra("KEY_SAPAUTHLOGIN_GUID");
    }

    @Event({R.id.btn_sapauthlogin_cancle, R.id.btn_sapauthlogin_login})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sapauthlogin_cancle://取消
                submitStatus("2");
                break;
            case R.id.btn_sapauthlogin_login://授权
                submitStatus("1");
                break;
        }
    }


    /**
     * The type is "1" to authorize or "2" to reject; the same request is sent for both, with only
     * the Status value differing.
     */
    private void submitStatus(final String type) {
        // LinkedHashMap keeps insertion order, so GUID comes before Status when the map is handed
        // to the signer.
        Map<String, Object> rawParam = new LinkedHashMap<>();
        rawParam.put("GUID", guid);
        rawParam.put("Status", type);
        // Final so the callback can reach it: the reply is decrypted with this same instance's
        // cipher, so a different signer could not be used there.
        final ParamSigner signer = new ParamSigner(rawParam);
        Map<String, String> param = signer.sign(rawParam);
        Log.i("SAP报表登录result参数=", GsonUtil.GsonString(param));
        HttpUtil2.send(HttpUtil2.buildParams("https://api.appserver.example:6006/HMApi/MemberUserManage/UpdateLoginAPPInfoStatus", param), new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String o) {
                Log.i("SAP报表登录result=解密前", o);
                String result;
                try {
                    result = signer.getCipher().decrypt(o);
                    Log.i("SAP报表登录result=", result);

                    AuthJpushIDBindBean mainResult = GsonUtil.GsonToBean(result, AuthJpushIDBindBean.class);
                    // Finishing does not stop the code below, so a non-empty message is still
                    // toasted after a successful "0".
                    if (mainResult.getCode().equals("0")) {
                        finish();
                    }
                    if (!mainResult.getMsg().equals("")) {
                        ToastUtil2.show(SAPAuthorizedLoginActivity.this, mainResult.getMsg());
                    }


                } catch (Exception i) {
                    // Any failure from decryption or parsing, including a null code or msg, lands
                    // here and closes the screen, unlike a network error.
                    ToastUtil2.show(SAPAuthorizedLoginActivity.this, "数据解析失败，请联系管理员！");
                    finish();
                    i.printStackTrace();
                }

            }

            // A network error shows a message and leaves the screen open so the user can try
            // again; cancels and finish are ignored.
            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil2.show(SAPAuthorizedLoginActivity.this, "网络请求失败，请重试！");
                throwable.printStackTrace();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both keys count as a rejection, and the key event still goes on to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            submitStatus("2");
        }
        return super.onKeyDown(keyCode, event);
    }


}
