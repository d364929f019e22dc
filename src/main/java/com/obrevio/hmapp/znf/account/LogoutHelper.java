/*
 * Clears the signed-in state in three steps started by logout. An AES-encrypted, signed request
 * asks the push backend to drop this member's JPush registration, and its responses are ignored. A
 * new thread deletes every InvoiceBackupRecord row from the local database. A second request asks
 * the API to delete the member's registration id, and its callbacks call
 * SessionCleaner.clearLoginSession. logout does not join the thread or wait for either request's
 * result before returning.
 */
package com.obrevio.hmapp.znf.account;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.InvoiceBackupRecord;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.LoginPushBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SessionCleaner;
import com.obrevio.hmapp.znf.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;
import org.json.JSONObject;

public class LogoutHelper {
    public void logout(){
        unregisterPush();
        //删除本地记录的线程
        new Thread(){
            @Override
            public void run() {
                super.run();
                org.xutils.DbManager dbUtils = x.getDb(HMApplication.getDaoConfig());
                try {
                    //删除全部数据
                    dbUtils.delete(InvoiceBackupRecord.class);
                } catch (org.xutils.ex.DbException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        deleteRegistrationId();

    }



    /**
     * 注销极光推送注册ID
     */
    private void unregisterPush() {

        String REGISTRATION_ID = JPushInterface.getRegistrationID(HMApplication.getContext());
        if (REGISTRATION_ID != null && !REGISTRATION_ID.equals(""))
            AppSettings.getInstance().putPreference("JPUSHREGIID", REGISTRATION_ID);

        // The same timestamp is used to sign the bean and as field A of the envelope, so both
        // carry one value.
        String timestamp = DateUtil.currentUnixSeconds();
        LoginPushBean loginPushBean = new LoginPushBean();
        loginPushBean.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        loginPushBean.setVersion(AppInfoUtil.getVersion(HMApplication.getContext()));
        loginPushBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        loginPushBean.setRegistrationID(String.valueOf(AppSettings.getInstance().getPreference("JPUSHREGIID", "")));

        // The signature covers the bean's data and the timestamp, and it is stored as MToken
        // before serialising so it travels inside the JSON.
        String signature = SignUtil.signRequest(loginPushBean.getAllData(), timestamp);
        loginPushBean.setMToken(signature);
        BeanParent beanparent = new BeanParent();
        beanparent.setA(timestamp);
        beanparent.setN(loginPushBean);
        String requestContent = GsonUtil.GsonString(beanparent);
        // The random digit string keys the AES cipher, and its letter form is appended to the
        // ciphertext, so the single parameter A carries both the payload and the letters for that
        // key.
        String randomStr = SignUtil.randomDigits();
        String letters = SignUtil.digitsToLetters(randomStr);
        AesCipher cipher = new AesCipher(randomStr);
        String encryptedData = null;
        try {
            encryptedData = cipher.encrypt(requestContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption threw, encryptedData is still null and Java string concatenation yields
        // "null" followed by the letters.
        String param = encryptedData + letters;
        Map<String, String> params = new HashMap<String, String>();
        params.put("A", param);
        // Both listeners are empty, so the outcome of this request never affects the logout.
        HttpUtil.request(HMApplication.getContext(), "https://push.backend.example:6009/NYCircleAPI/JpushApi/DelJpush", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, params);
    }
    //通知服务器删除该会员的推送注册ID
    private void deleteRegistrationId() {
        Map<String, String> params = new HashMap<>();
        // The member id is read through PrefsUtil here, while the push request reads it through
        // AppSettings.
        params.put("MemberID", (String) PrefsUtil.getPref(HMApplication.getContext(), "HMMemberId", ""));
        HttpUtil.request(HMApplication.getContext(), "https://api.backend.example:6006/HMApi/VerificationApi/DeleteRegistrationID", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject parent = new JSONObject(response);
                    String code = parent.getString("code");
                    // The session is cleared only when code is "0"; any other code or an
                    // unparseable body leaves it in place, whereas a network error clears it
                    // anyway.
                    if (code.equals("0")) {
                        SessionCleaner.clearLoginSession();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SessionCleaner.clearLoginSession();
            }
        }, params);
    }
}
