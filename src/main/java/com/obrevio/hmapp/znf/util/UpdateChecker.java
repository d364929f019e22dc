/*
 * Asks the version server whether a newer Android build exists, sending the platform code
 * "android" and the installed versionName as form parameters through HttpUtil.request. A response
 * whose code is "0" is passed to the listener as an UpdateBean. Any other parsed result, or a
 * network error, gives the listener null instead, and a non-null error code is also shown to the
 * user through ErrorMessageHelper.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.znf.entity.UpdateBean;

import java.util.HashMap;
import java.util.Map;

public class UpdateChecker {

	public static void checkForUpdate(final Context context, final UpdateCheckListener listener) {
		Map<String,String> params = new HashMap<String,String>();
		// If the package lookup fails, the empty string stays and is sent as VersionNumber; the
		// value sent is versionName, not the integer version code.
		String versionCode = "";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionName;
		} catch (Exception ex){}
		
		params.put("ProductVersionTypeCode", "android");
		params.put("VersionNumber",versionCode);
		Log.i("更新接口地址", "https://api.example:6006/HMApi/ProductVersion/DownLoadLink");
		String info = params.toString();
		Response.Listener<String> responseListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("版本更新结果：", response);
				// Gson returns null for an empty response, which takes the else branch; malformed
				// JSON throws JsonSyntaxException before the listener is called.
				UpdateBean result = new Gson().fromJson(response, UpdateBean.class);
				if (result != null && "0".equals(result.getCode())) {
					listener.onUpdateResult(result);
				} else {
					listener.onUpdateResult(null);
					// When the code itself is null, the listener still gets null but no message is
					// shown.
					if (result != null && result.getCode() != null) {
						ErrorMessageHelper.showApiErrorCode(context, result.getCode(), "网络不给力，请稍后再试！");
					}
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failures are only logged, with no message to the user, unlike the
				// non-zero code path above.
				listener.onUpdateResult(null);
				Log.i("更新", error.toString());
			}
		};

		HttpUtil.request(context, "https://api.example:6006/HMApi/ProductVersion/DownLoadLink", responseListener, errorListener, params);
	}

	/**
	 * Implementors supply onResult. This class only ever calls onUpdateResult, whose default
	 * forwards to onResult, so overriding onUpdateResult bypasses onResult entirely.
	 */
	public interface UpdateCheckListener {
		public void onResult(UpdateBean result);

		default void onUpdateResult(UpdateBean result) { onResult(result); }
	}

	/**
	 * Same request as checkForUpdate.
	 */
	public static void check(Context context, UpdateCheckListener listener) { checkForUpdate(context, listener); }
}
