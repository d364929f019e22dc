/*
 * Uploads the locally stored click records as a scheduled job, but only while the
 * CLICKCOLLECTSTATE preference equals "0". uploadClickLogs copies each ClickLogRecord into a
 * ClickCollectUploadBean and wraps the list with device details in a ClickCollectUploadObject. It
 * signs a concatenated string of that object's fields with the current Unix seconds and nests the
 * object, with that timestamp, in a BeanParent. The envelope's JSON is AES-encrypted with a random
 * digit password, the password's letter form is appended, and the result is posted through
 * HttpUtil2. The reply is decrypted with the same cipher; stored records are cleared only on the
 * success callback, and every callback ends the job without rescheduling.
 */
package com.obrevio.hmapp.znf.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;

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
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.widgets.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 定时任务：加密上传点击收集日志，上传完成后清空本地记录
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ClickLogJobSchedulerService extends JobService {
    public static Context appContext;

    /**
     * Returning true tells the scheduler the work continues asynchronously, so jobFinished must be
     * called later from the upload callbacks or the null-list branch; returning false ends the job
     * at once when click collection is off.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        if (AppSettings.getInstance().getPreference("CLICKCOLLECTSTATE", "").equals("0")) {//点击收集开启时才上传
            uploadClickLogs(params);
            return true;
        }
        return false;
    }

    /**
     * Returning false asks the scheduler not to reschedule the job if it stops it before
     * jobFinished is called.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    private final int jobId = 10001;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    /**
     * Builds, signs, encrypts and posts one upload of all stored click records; params is captured
     * so that each exit path can call jobFinished on it.
     */
    private void uploadClickLogs(final JobParameters params) {
        Log.i("task：", "任务有执行");
        List<ClickLogRecord> listResult = EventTracker.getInstance().getClickLogs(HMApplication.getContext());
        // A null list ends the job without a request; an empty list still goes on and uploads an
        // empty log array.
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
                Log.i("ClickLog=", " MemberID=" + clickLogRecord.getMemberId() + "；" +
                        " MemberType=" + clickLogRecord.getMemberType() + "；" +
                        " FunctionTypeCode=" + clickLogRecord.getFunctionTypeCode() + "；" +
                        " Version=" + clickLogRecord.getVersion() + "；" +
                        " GPSAddress=" + clickLogRecord.getGpsAddress() + "；" +
                        " IP=" + clickLogRecord.getIp() + "；" +
                        "AndroidOrIosVersion=" + clickLogRecord.getAndroidOrIosVersion() + "；" +
                        "IsWifi=" + clickLogRecord.getIsWifi() + "；" +
                        "CreateTime=" + clickLogRecord.getCreateTime());

            }
            // The same timestamp feeds both the signature and the envelope's A field, so both
            // carry one value.
            String currUnixSeconds = DateUtil.currentUnixSeconds();
            ClickCollectUploadObject clickCollectUploadObject = new ClickCollectUploadObject();
            clickCollectUploadObject.setAppType("Andorid");
            clickCollectUploadObject.setIMEI(AppInfoUtil.getImei(this));
            clickCollectUploadObject.setOperator(AppInfoUtil.getOperator(this));
            clickCollectUploadObject.setPhoneModel(AppInfoUtil.getPhoneModel());
            clickCollectUploadObject.setUploadTime(DateUtil.nowDateTime());
            clickCollectUploadObject.setLog(arrayListLogs);
            // The token is built from the JSON of the bare log list, not of the whole upload
            // object.
            String arrayListLogsJson = GsonUtil.GsonString(arrayListLogs);

            StringBuilder sb = new StringBuilder();
            // Field order is AppType, IMEI, log JSON, Operator, PhoneModel, UploadTime, and every
            // space is stripped afterwards, including spaces inside the log JSON; a model value "X
            // 1" contributes "X1". Changing the order or the stripping changes the signature.
            String tokenStr = sb.append(clickCollectUploadObject.getAppType())
                    .append(clickCollectUploadObject.getIMEI())
                    .append(arrayListLogsJson)
                    .append(clickCollectUploadObject.getOperator())
                    .append(clickCollectUploadObject.getPhoneModel())
                    .append(clickCollectUploadObject.getUploadTime()).toString().replaceAll(" ", "");
            // The token is stored in the object before serialization, so the signature becomes
            // part of the encrypted payload.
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
            String finalResult = result + digitsSymbolReplace;
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("A", finalResult);
            String paramStr = GsonUtil.GsonString(requestMap);//直接json格式
            String url = "https://log.service.example:6011/LogApi/FunctionLogApi/FunctionLogAdd";
            //上传日志
            HttpUtil2.send(HttpUtil2.buildRequest(url, requestMap), new Callback.CommonCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleUploadResponse((String) o);

                }

                // A decryption failure is caught and leaves result empty, and the lines after the
                // try still run, so the job finishes and the records are cleared in either case.
                public void handleUploadResponse(String response) {
                    String result = "";
                    try {
                        Log.i("上传点击收集后的加密结果：", response);
                        result = cipher.decrypt(response);
                        Log.i("上传点击收集后的结果：", result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("上传点击收集后的结果报错：", result);

                    }
                    Log.i("发布问题result====", result);
                    jobFinished(params, false);//定时任务完成后不进行重启
                    // Clearing happens only here, so records stay stored after an error or
                    // cancellation and are sent again on a later run.
                    EventTracker.getInstance().clearClickLogs(HMApplication.getContext());//上传完成后清空点击收集表

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Log.i("上传点击收集后的结果失败：", throwable.toString());
                    // Nothing is cleared on failure, so the same records are retried by a later
                    // job.
                    jobFinished(params, false);
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                    Log.i("上传点击收集后的结果取消：", e.toString());
                    // Cancellation is handled like an error: the job ends and the records are
                    // kept.
                    jobFinished(params, false);
                }

                @Override
                public void onFinished() {

                }
            });

        } else {
            // With no record list there is nothing to send, so the job is ended here to release
            // it.
            jobFinished(params, false);
        }
    }

}
