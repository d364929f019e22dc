package com.obrevio.hmapp.jxc.mvp.login;

import com.obrevio.hmapp.commonlibrary.http.encrypt.DES3;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.AppUtils;
import com.obrevio.hmapp.sdklibrary.util.cache.SpUtil;

/**
 * 业务 登录
 */
public class LoginModle {

    /**
     * @param username      手机号码
     * @param pwd           输入的密码
     * @param callback      请求回调
     * @throws Exception
     */
    public RequestCall login(String username, String pwd, DisposeDataCallback callback) throws Exception {
        new SpUtil(AppUtils.getAppContext()).clear(); // 清空缓存数据
        UserManage.currentUser().getMobile();

        RequestParams params = new RequestParams();
        params.put("LoginName", username);
        // The key is a setting (system property hmapp.jxc.des3Key) that runs and tests set; unset, the placeholder stays.
        DES3 des3 = new DES3(System.getProperty("hmapp.jxc.des3Key", "YOUR_DES3_KEY"));
        String encrypt = des3.encrypt(pwd);
        params.put("PassWord", encrypt);

        return JxcHttp.JsonPostLogin("https://erp-api.example:6015/api/v2/Account/Login", params, callback);
    }

    /**
     * 权限处理
     * @param deviceInfo
     * @param parseHandler
     * @return
     */
    public RequestCall authorityDealWith(String deviceInfo, ParseListSpecialBeanHandler parseHandler) {
        RequestParams params = new RequestParams();
        params.put("deviceInfo", deviceInfo);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/Account/GetAccountPermissionForPhone", params, parseHandler);

    }


}
