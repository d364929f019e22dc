/*
 * Wraps two account requests: a login that first clears the preference cache and sends the
 * password DES3-encrypted, and a permission lookup keyed by a device string. Both return the
 * RequestCall from JxcHttp and leave reply handling to the caller's handler.
 */
package com.obrevio.hmapp.jxc.mvp.register;

import com.obrevio.hmapp.commonlibrary.http.encrypt.DES3;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.AppUtils;
import com.obrevio.hmapp.sdklibrary.util.cache.SpUtil;

public class RegisterModle {

    /**
     * 注册/登录请求
     *
     * @param name
     * @param psw
     * @return
     */
    public RequestCall login(String name, String psw, DisposeDataCallback handler) throws Exception {
        // The cache is cleared before the request is even built, so stored values are gone even if
        // the login later fails or throws.
        SpUtil spUtil = new SpUtil(AppUtils.getAppContext());
        spUtil.clear();//清空所有的缓存
        UserManage.currentUser().getMobile();
        RequestParams params = new RequestParams();
        params.put("LoginName", name);
        DES3 des3 = new DES3("YOUR_KEY");
        // Only the password is encrypted; LoginName is sent as given.
        psw = des3.encrypt(psw);
        params.put("PassWord", psw);
        return JxcHttp.JsonPostLogin("https://api.jxc.example:6015/api/v2/Account/Login", params, handler);
    }

    /**
     * 权限处理
     *
     * @return
     */
    public RequestCall authorityDealWith(String name,ParseListSpecialBeanHandler handler) {
        RequestParams params = new RequestParams();
        params.put("deviceInfo", name);
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Account/GetAccountPermissionForPhone",params, handler);
    }
}
