/*
 * Shows the cities of the province passed in by the previous screen and lets the user pick one.
 * onFirstResume registers the activity in HMApplication.checkcropAreaActivitys, colours the title
 * bar and starts requestCityList, which posts an encrypted, signed request. The decrypted reply
 * fills areas, and the adapter shows that list. Tapping a row stores the chosen bean in
 * HMApplication.checkcropAreaChooseData and opens AreaActivity with that city's ID.
 */
package com.obrevio.hmapp.znf.checkcrop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.checkcrop.adapter.AreaNameAdapter;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropAreaParam;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseAreaBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CityObject;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/** 选择城市界面 **/
public class CityActivity extends BaseFragmentActivity {

	/** 标题栏背景 */
	@ViewInject(value = R.id.rLayout_titleBar)
	private RelativeLayout titleBar;

	@ViewInject(value = R.id.lv_checkcrop_province)
	private ListView provinceList;

	/**
	 * Backing list of the adapter; filled only by the response handler in requestCityList.
	 */
	private ArrayList<CheckCropBaseAreaBean> areas;

	private AreaNameAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_checkcrop_province;
	}

	@Override
	protected void onFirstResume() {
		// Adds this screen to the shared list of area-picking activities in HMApplication.
		HMApplication.checkcropAreaActivitys.add(this);
		super.showTitleLeft();
		super.setTitleText("请选择城市");
		String titleInfoShowColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(titleInfoShowColor)));
		// 开始请求城市数据
		requestCityList();

		// requestCityList is started above, before areas and adapter exist; its response handler
		// uses both, so they must be set by the time a reply is handled.
		areas = new ArrayList<CheckCropBaseAreaBean>();
		adapter = new AreaNameAdapter(this, areas);
		provinceList.setAdapter(adapter);

		provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores the tapped city under key "2", the same level number the response handler
				// gives each bean.
				HMApplication.checkcropAreaChooseData.put("2", areas.get(position));
				Intent intent = new Intent(CityActivity.this, AreaActivity.class);
				// Passes the city ID onward under the same extra key this screen reads its
				// province ID from.
				intent.putExtra("SETAREAEMPTYID", areas.get(position).getID());
				startActivity(intent);
			}
		});

	}

	private void requestCityList() {
		Intent intent = getIntent();
		// The province ID given by the caller; it is sent as ProvinceID.
		String actID2 = intent.getStringExtra("SETAREAEMPTYID");
		super.showLoading();

		// 1.生成当前unix秒级时间变量A
		String unixTime = DateUtil.currentUnixSeconds();
		// 2.生成参数N的实体类
		CheckCropAreaParam param = new CheckCropAreaParam();
		param.setProvinceID(actID2);
		// 获取校验值
		param.setMToken(SignUtil.signRequest(param.getAllData(), unixTime));
		// 3.生成请求参数体
		BeanParent parent = new BeanParent();
		parent.setA(unixTime);
		// The body pairs the unix-second timestamp (also used for the signature) with the signed
		// parameters.
		parent.setN(param);
		// 4.字符串加密
		// 转成JSON
		String data = GsonUtil.GsonString(parent);
		// 获取随机数
		String randomstring = SignUtil.randomDigits();
		// 生成密钥
		String loveU = SignUtil.digitsToLetters(randomstring);

		// 加密
		AesCipher ac = new AesCipher(randomstring);
		String txt = null;
		try {
			txt = ac.encrypt(data);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 这就是加密字符串
		String msg = txt + loveU;
		// 5.生成Post请求并传递对应的参数参数
		Map<String, String> params = new HashMap<String, String>();
		// The whole request travels as one form field "A": the AES ciphertext of the JSON with
		// loveU appended, where loveU is derived from the random digits that also key the cipher.
		params.put("A", msg);
		Log.i("获取城市参数：", params.toString());
		HttpUtil.post(this, "https://api.cropcheck.example:6012/HMCDApi/CropDetection/GetCityByProviceID", new Response.Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				try {
					hideLoading();
					// The reply is decrypted with the same AesCipher instance, keyed by
					// randomstring, that encrypted the request.
					String result = ac.decrypt(arg0);
					Log.i("获取城市数据result：", result);
					CityObject mObject = GsonUtil.GsonToBean(result, CityObject.class);
					// Only code "0" with a non-null result changes the list; any other code leaves
					// it unchanged and shows nothing.
					if (mObject.getCode().equals("0")) {
						if (mObject.getResult() != null) {
							// Each result is copied into a new level-2 bean and appended. Two
							// results therefore add two rows after whatever areas already holds.
							for (int i = 0; i < mObject.getResult().size(); i++) {
								CheckCropBaseAreaBean mBean = new CheckCropBaseAreaBean();
								mBean.setLevel(2);
								mBean.setID(mObject.getResult().get(i).getID());
								mBean.setName(mObject.getResult().get(i).getName());
								areas.add(mBean);
							}
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A decrypt or parse failure hides the loading view and tells the user; the
					// list stays as it was.
					hideLoading();
					Toast.makeText(CityActivity.this, "获取城市数据失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A network error only hides the loading view; no message is shown.
				hideLoading();
			}
		}, params);
	}
}
