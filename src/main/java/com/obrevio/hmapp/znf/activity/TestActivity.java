/*
 * On creation, shows its layout and sends a POST through HttpUtil.postRequest with a fixed map of
 * thirteen contact fields. The response is logged as a string, and a failure is logged together
 * with its VolleyError.
 */
package com.obrevio.hmapp.znf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test);
        submitContacts();
        super.onCreate(savedInstanceState);
    }

    /**
     * 提交通讯录
     */
    private void submitContacts() {
        Map<String, String> map = new HashMap<>();
        map.put("HeadImage", "fsdfsdf");
        map.put("ContactsName", "asdfsdf");
        map.put("Company", "asdfsdf");
        map.put("Phone", "sdfasdf");
        map.put("WeChatAccount", "sdfasdf");
        map.put("Department", "asdfsdf");
        map.put("PostName", "asdfsdf");
        map.put("LandTypes", "sdfsadf");
        map.put("Email", "asdfsdf");
        map.put("Address", "sdfasdf");
        map.put("Acreage", "sdfsadf");
        map.put("RoleId", "asdfsdf");
        map.put("GroupId", "sdfsdf");
        // Only logs an address; the request below goes to a different endpoint.
        Log.i("农户身份", "https://api.examplehost.example:6006/HMApi/FarmingInfomation/FarmingInfomationList");
        HttpUtil.postRequest(this, "http://192.168.2.51:8096/driveapp/contactsApi/contactsCreate?access_token=YOUR_ACCESS_TOKEN", new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                // The listener has a raw type, so the response is cast to String; a response of
                // any other type would throw ClassCastException here.
                logResult((String) response);
            }

            public void logResult(String jsonString) {
                Log.i("结果", jsonString);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Log.e("结果", "contactsCreate request failed", arg0);
            }
        }, map);
    }
}
