/*
 * Adds shared client and signature fields to the caller's RequestParams, then hands the request to
 * MyHttp.JsonPost and returns its RequestCall. Both methods add device, client type, version,
 * patch, IP and a fresh nonce, and then sign every parameter put so far through JxcSignUtil.
 * JsonPost also adds the current user's token and member ID. The caller's params object is
 * modified in place.
 */
package com.obrevio.hmapp.jxc.http;

import android.util.Log;

import com.obrevio.hmapp.commonlibrary.http.MyHttp;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.AppUtils;
import com.obrevio.hmapp.sdklibrary.util.SystemUtil;

/**
 * 进销存 对MyHttp的接口进行封装
 *
 */

public class JxcHttp {

    public static RequestCall JsonPost(String url, RequestParams params, DisposeDataCallback handler) {
        // These fields are put before signing, so they are covered by Sign.
        params.put("LoginToken", UserManage.currentUser().getLoginToken());
        params.put("MemberID", String.valueOf(UserManage.currentUser().getMemberId()));
        params.put("DeviceInfo", SystemUtil.getDeviceBrand() + SystemUtil.getSystemModel() + SystemUtil.getSystemVersion());
        params.put("ClientType", "Android");
        params.put("VersionNo", String.valueOf(SystemUtil.getLocalVersion(AppUtils.getAppContext())));
        params.put("PatchList", "0");
        params.put("ClientIP", SystemUtil.getIPAddress(AppUtils.getAppContext()));
        // Each call gets a new 32-hex-character nonce, so two otherwise identical requests get
        // different signatures.
        params.put("NonceStr", JxcSignUtil.getRandomString());
        // 签名以登录令牌作为Key
        params.put("Sign", JxcSignUtil.generateSign(params.urlParams, UserManage.currentUser().getLoginToken()));

        Log.i("Token", "onResultSuccess: " + String.valueOf(UserManage.currentUser().getMemberId()));
        return MyHttp.JsonPost(url, params, handler);
    }

    /**
     * This variant sends no LoginToken or MemberID field, but it still signs with
     * UserManage.currentLoginToken() as the key.
     */
    public static RequestCall JsonPostLogin(String url, RequestParams params, DisposeDataCallback handler) {
        params.put("DeviceInfo", SystemUtil.getDeviceBrand() + SystemUtil.getSystemModel() + SystemUtil.getSystemVersion());
        params.put("ClientType", "Android");
        params.put("VersionNo", String.valueOf(SystemUtil.getLocalVersion(AppUtils.getAppContext())));
        params.put("PatchList", "0");
        params.put("ClientIP", SystemUtil.getIPAddress(AppUtils.getAppContext()));
        params.put("NonceStr", JxcSignUtil.getRandomString());
        // Sign must be put last, because anything added to params after this line is not covered
        // by the signature.
        params.put("Sign", JxcSignUtil.generateSign(params.urlParams, UserManage.currentLoginToken()));

        return MyHttp.JsonPost(url, params, handler);
    }


}
