/*
 * Uploads the stored operation logs in one form request and deletes them once the server answers
 * with code "0". uploadOperationLogs reads the logs from the DAO, copies each into an
 * OperationInfo.OperationList entry and serializes the list to a JSON string. It posts that string
 * with the app type, version, operator and phone model through HttpUtil.postParams. The work
 * starts on every start command, and a failed or rejected request leaves the logs stored.
 */
package com.obrevio.hmapp.znf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.entity.OperationInfo;
import com.obrevio.hmapp.znf.entity.OperationLogBean;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LogUploadService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //上传操作
        uploadOperationLogs();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 上传操作日志
     */
    public void uploadOperationLogs() {
        // A null list produces one placeholder entry of empty strings below; an empty list is sent
        // as an empty JSON array.
        List<OperationLogBean> list = DataAccessFactory.getInstance().createOperationLogDao(this).getOperationLogs();
        List<OperationInfo.OperationList> actuallyList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                OperationInfo.OperationList oe = new OperationInfo.OperationList();
                oe.setMemberID(list.get(i).getMemberID());
                oe.setMemeberTypeCode(list.get(i).getMemeberTypeCode());
                oe.setGPSAddress(list.get(i).getGPSAddress());
                oe.setIP(list.get(i).getIP());
                oe.setOperationLogTypeCode(list.get(i).getOperationLogTypeCode());
                oe.setIsWifi(list.get(i).getIsWifi());
                oe.setCreateTime(list.get(i).getCreateTime());
                actuallyList.add(oe);
            }
        } else {
            OperationInfo.OperationList oe = new OperationInfo.OperationList();
            oe.setMemberID("");
            oe.setMemeberTypeCode("");
            oe.setGPSAddress("");
            oe.setIP("");
            oe.setOperationLogTypeCode("");
            oe.setIsWifi("");
            oe.setCreateTime("");
            actuallyList.add(oe);
        }

        // The list is serialized first, so OperationList goes out as one JSON string parameter
        // rather than as nested fields.
        String logValue = GsonUtil.GsonString(actuallyList);

        Map<String, Object> params = new HashMap<>();
        params.put("AppType", "android");
        params.put("Version", AppInfoUtil.getAppVersion(this));
        params.put("Operator", AppInfoUtil.getOperator(this));
        params.put("PhoneModel", AppInfoUtil.getPhoneModel());
        params.put("OperationList", logValue);
        HttpUtil.postParams(this, "https://api.service.example:6006/HMApi/MemberApi/AddOperationLog", new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleUploadResponse((JSONObject) o);
            }
            public void handleUploadResponse(JSONObject o) {
                // optString gives an empty string for a missing code, so any response without code
                // "0" keeps the logs.
                if (o.optString("code").equals("0")) {
                    ToastUtil2.show(getBaseContext(), o.toString());
                    // Deletion uses a new DAO from the factory and runs only after a successful
                    // code.
                    DataAccessFactory.getInstance().createOperationLogDao(LogUploadService.this).deleteAll();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors only show a toast; the logs remain for the next start command.
                ToastUtil2.show(getBaseContext(), "error");
            }
        }, params);
    }
}
