/*
 * Runs the same click-record upload as a plain started Service, using Volley through HttpUtil.post
 * instead of a scheduled job. Each start command rechecks the CLICKCOLLECTSTATE preference. When
 * it is "0", the service builds the signed BeanParent envelope, encrypts its JSON with a random
 * digit password and posts it as parameter A. A successful response is decrypted with the same
 * cipher and the local click records are cleared. The error listener does nothing, so records stay
 * stored for the next start, and nothing here stops the service after the upload.
 */
package com.obrevio.hmapp.znf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.ClickLogRecord;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.ClickCollectUploadBean;
import com.obrevio.hmapp.znf.entity.ClickCollectUploadObject;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.widgets.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 用来代替ClickLogJobSchedulerService给低版本用
 * Volley请求
 */
public class ClickLogLollipopUnderService extends Service {
    /**
     * Used as the log tag and as the prefix of the response log tags.
     */
    private String tag = "ClickLogLollipopUnderService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("4.0埋点数据是否有启动：", "老地方");
        // The preference is read on every start command, so a change takes effect on the next
        // start command.
        if (AppSettings.getInstance().getPreference("CLICKCOLLECTSTATE", "").equals("0")) {//点击收集开启时才上传
            uploadClickLogs();
        }
        // The upload is only started here; its callbacks run later, after this method has
        // returned.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * There is no job completion to report, so a null record list simply ends the method without a
     * request.
     */
    private void uploadClickLogs() {
        Log.i(tag, "4.0任务有执行");
        List<ClickLogRecord> listResult = EventTracker.getInstance().getClickLogs(HMApplication.getContext());
        if (listResult != null) {
            ArrayList<ClickCollectUploadBean> arrayListLogs = new ArrayList<>();
            for (int i = 0; i < listResult.size(); i++) {
                ClickLogRecord clickLogRecord = listResult.get(i);
                ClickCollectUploadBean clickCollectUpload = new ClickCollectUploadBean();
                clickCollectUpload.setAndroidOrIosVersion(clickLogRecord.getAndroidOrIosVersion());
                clickCollectUpload.setCreateTime(clickLogRecord.getCreateTime());
                clickCollectUpload.setFunctionTypeCode(clickLogRecord.getFunctionTypeCode());
                clickCollectUpload.setGPSAddress(clickLogRecord.getGpsAddress());
                clickCollectUpload.setIP(clickLogRecord.getIp());
                clickCollectUpload.setIsWifi(clickLogRecord.getIsWifi());
                clickCollectUpload.setMemberID(clickLogRecord.getMemberId());
                clickCollectUpload.setMemberType(clickLogRecord.getMemberType());
                clickCollectUpload.setVersion(clickLogRecord.getVersion());
                arrayListLogs.add(clickCollectUpload);
                Log.i(tag, " MemberID=" + clickLogRecord.getMemberId() + "；" +
                        " MemberType=" + clickLogRecord.getMemberType() + "；" +
                        " FunctionTypeCode=" + clickLogRecord.getFunctionTypeCode() + "；" +
                        " Version=" + clickLogRecord.getVersion() + "；" +
                        " GPSAddress=" + clickLogRecord.getGpsAddress() + "；" +
                        " IP=" + clickLogRecord.getIp() + "；" +
                        "AndroidOrIosVersion=" + clickLogRecord.getAndroidOrIosVersion() + "；" +
                        "IsWifi=" + clickLogRecord.getIsWifi() + "；" +
                        "CreateTime=" + clickLogRecord.getCreateTime());

            }
            // One timestamp goes into both the signature and the envelope's A field.
            String currUnixSeconds = DateUtil.currentUnixSeconds();
            ClickCollectUploadObject clickCollectUploadObject = new ClickCollectUploadObject();
            clickCollectUploadObject.setAppType("Andorid");
            clickCollectUploadObject.setIMEI(AppInfoUtil.getImei(this));
            clickCollectUploadObject.setOperator(AppInfoUtil.getOperator(this));
            clickCollectUploadObject.setPhoneModel(AppInfoUtil.getPhoneModel());
            clickCollectUploadObject.setUploadTime(DateUtil.nowDateTime());
            clickCollectUploadObject.setLog(arrayListLogs);
            String arrayListLogsJson = GsonUtil.GsonString(arrayListLogs);

            StringBuilder sb = new StringBuilder();
            // The signed string joins AppType, IMEI, the log-list JSON, Operator, PhoneModel and
            // UploadTime in that order with every space removed, so the envelope fields must keep
            // these same values for the signature to match them.
            String tokenStr = sb.append(clickCollectUploadObject.getAppType())
                    .append(clickCollectUploadObject.getIMEI())
                    .append(arrayListLogsJson)
                    .append(clickCollectUploadObject.getOperator())
                    .append(clickCollectUploadObject.getPhoneModel())
                    .append(clickCollectUploadObject.getUploadTime()).toString().replaceAll(" ", "");
            String signRequest = SignUtil.signRequest(tokenStr, currUnixSeconds);
            clickCollectUploadObject.setMToken(signRequest);

            BeanParent beanParent = new BeanParent();
            beanParent.setA(currUnixSeconds);
            beanParent.setN(clickCollectUploadObject);

            String json = GsonUtil.GsonString(beanParent);
            //点击收集上传日志，字符串加密，随机数字作为密码
            String digitsSymbol = SignUtil.randomDigits();
            String digitsSymbolReplace = SignUtil.digitsToLetters(digitsSymbol);
            AesCipher cipher = new AesCipher(digitsSymbol);//用这个符号作为密码进行加解密
            String result = null;
            try {
                result = cipher.encrypt(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The letter form of the password is appended after the ciphertext to form the single
            // posted value.
            String finalResult = result + digitsSymbolReplace;
            Map<String, String> params = new HashMap<>();
            params.put("A", finalResult);
            String paramStr = GsonUtil.GsonString(params);//直接json格式
            String url = "https://log.service.example:6011/LogApi/FunctionLogApi/FunctionLogAdd";

            // The params map with its one key A is passed to HttpUtil.post as the request
            // parameters.
            HttpUtil.post(this, url, new Response.Listener() {
                       @Override
                       public void onResponse(Object o) {
                           handleUploadResponse((String) o);
                       }

                       public void handleUploadResponse(String response) {
                           String result = "";
                           try {
                               Log.i(tag + "上传点击收集后的加密结果：", response);
                               // The reply is expected to be encrypted with this request's
                               // password; if decryption throws, result stays empty.
                               result = cipher.decrypt(response);
                               Log.i(tag + "上传点击收集后的结果：", result);
                           } catch (Exception e) {
                               e.printStackTrace();
                               Log.i(tag + "上传点击收集后的结果报错：", result);

                           }
                           Log.i(tag + "发布问题result====", result);
                           // This runs after the try, so the records are cleared on any successful
                           // response, whether or not decryption succeeded.
                           EventTracker.getInstance().clearClickLogs(HMApplication.getContext());//上传完成后清空点击收集表

                       }
                   }, new Response.ErrorListener() {
                       @Override
                       public void onErrorResponse(VolleyError volleyError) {
                       }
                   }, params
            );
        }
    }

}
