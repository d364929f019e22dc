/*
 * Shows the installed version name on an about screen and starts UpdateService when the
 * check-update button is pressed. getVersionName reads this package's own info from the
 * PackageManager and falls back to an empty string if the lookup throws. getVersionNet posts the
 * platform type and a version number to a version endpoint through the shared Volley helper, then
 * parses the reply into UpdateBean with Gson.
 */
package com.obrevio.hmapp.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.service.UpdateService;
import com.obrevio.hmapp.utils.VolleyRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于智农丰App界面
 */
public class AboutHMAppActivity extends BaseFragmentActivity {

    @ViewInject(R.id.tv_version)
    private TextView tv_version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_hmapp;
    }

    @Override
    protected void initData() {
        setTitle("关于智农丰");
        showTitleBarWhiteLeft();

        tv_version.setText("V"+getVersionName()+"版本");
    }

    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    private String getVersionName(){
        // This stays empty when the lookup fails, so the label then reads only "V" plus the
        // suffix.
        String version = "";
        PackageManager packageManager = getPackageManager();
        try {
            // Flag 0 asks for no extra sections, because only versionName is read.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        }catch (Exception e){
        }
        return version;
    }

    @Event({R.id.btn_checkUpdateVersion})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_checkUpdateVersion:
                // The service is started rather than bound, so no result comes back to this
                // activity.
                Intent updateService = new Intent(AboutHMAppActivity.this, UpdateService.class);
                startService(updateService);
                break;
        }
    }

    /**
     * 获取最新版本
     * @param versionname 当前版本号
     */
    private void getVersionNet(String versionname) {

        // These are the POST form fields: the fixed platform code "android" and the version string
        // the caller passes in.
        Map<String, String> map = new HashMap<>();
        map.put("ProductVersionTypeCode", "android");//项目类型
        map.put("VersionNumber", versionname);//版本号

        VolleyRequestUtil.requestPost(this,
                "http://api.farmapp.example/HMApi/ProductVersion/DownLoadLink",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("版本更新结果：", response);
                        Gson gson = new Gson();
                        // Gson maps the JSON reply onto UpdateBean's fields; a malformed reply
                        // throws JsonSyntaxException inside this listener.
                        com.obrevio.hmapp.entity.UpdateBean updateBean = gson.fromJson(response, com.obrevio.hmapp.entity.UpdateBean.class);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                },
                map);
    }
}
