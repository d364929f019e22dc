/*
 * Lets the user fix a position by dragging a map and upload it. Startup, after a runtime
 * permission request on newer SDKs, starts LocationService2 and attaches a camera listener. The
 * service's fix arrives through EventBus in onEvent, which drops a marker, centres the map and
 * stops the service. Each time a drag ends, the screen-centre coordinate is reverse-geocoded to
 * fill the address box and converted by wgsToGcj into gpsX/gpsY. A typed address can instead be
 * forward-geocoded over HTTP to move the marker, and the use button signs, encrypts and posts
 * member id, address text and gpsX/gpsY.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.DragLocationBean;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.GcjPoint;
import com.obrevio.hmapp.znf.util.GpsPoint;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.LocationMapView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拖动地图选择位置并上传的页面
 */
public class DragLocationActivity extends Activity implements View.OnClickListener , GeocodeSearch.OnGeocodeSearchListener {

	// 返回按钮
	private ImageView backImage;
	// 输入框
	private EditText searchEdit;
	// 搜索按钮
	private TextView sureText;
	// 使用按钮
	private Button useButton;
	// map图
	private LocationMapView mapView;
	// 地图的相关信息
	private AMap aMap;

	/**
	 * Must match the case 11 branch in onRequestPermissionsResult, which is written as a literal.
	 */
	public final int requestCode = 11;
	// 屏幕的中心坐标
	private int centerX;
	private int centerY;
	private boolean isSearchMode = true;

	// 搜索地址
	private GeocodeSearch geocoderSearch;

	// gps
	private String gpsY, gpsX;
	/**
	 * Shown when a drag ends and dismissed only in onRegeocodeSearched; it is not cancelable, so
	 * it stays up until the reverse-geocode reply arrives.
	 */
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_draglocation);

		// 注册事件接收（onEvent）
		de.greenrobot.event.EventBus.getDefault().register(this);

		// 初始化控件
		initViews(savedInstanceState);
		// 点击事件的绑定
		bindListeners();


		// 开启服务监听位置的变化
		HMApplication hmApp = (HMApplication) getApplication();
		// Runtime permission handling is used only when this flag is set; otherwise locating
		// starts straight away.
		if (HMApplication.is23SDK) {
			// 动态获取权限
			checkPermissionAndLocate();
		} else {
			startLocating();
		}

	}

	/**
	 * Can be reached from onCreate or from the permission callback. The null check attaches the
	 * camera listener only once, although the location service is started on every call.
	 */
	private void startLocating(){
		Intent mLocationService = new Intent(DragLocationActivity.this, LocationService2.class);
		startService(mLocationService);

		if (aMap == null) {
			Log.i("判断是否在执行" , "是啊手动阀手动阀手动阀");
			// 获取地图实例
			aMap = mapView.getMap();
			// 地图的监听事件
			aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
				@Override
				public void onCameraChange(CameraPosition cameraPosition) {

				}

				/**
				 * 地图拖动结束后调用
				 */
				@Override
				public void onCameraChangeFinish(CameraPosition cameraPosition) {
					// 显示加载框
					mLoadingDialog.show();

					// 获取地图的中心坐标
					com.amap.api.maps2d.model.LatLng latLng = aMap.getProjection().fromScreenLocation(new Point(centerX, centerY));

					Log.i("自定位数据：", String.valueOf(latLng.latitude) + " " + String.valueOf(latLng.longitude));

					// 通过搜索逆地理编码获取详细的街道名称
					LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
					// Reverse-geocodes within a 100-unit radius of the centre point; the reply is
					// delivered asynchronously to onRegeocodeSearched, which also closes the
					// loading dialog.
					RegeocodeQuery query = new RegeocodeQuery(point, 100, "autonavi");
					// 设置逆地理编码请求
					geocoderSearch.getFromLocationAsyn(query);

					// 转换gps的坐标
					GpsPoint gpsPoint = new GpsPoint();
					// The map-centre latitude and longitude are fed to wgsToGcj as the input
					// point.
					gpsPoint.setLat(latLng.latitude);
					gpsPoint.setLng(latLng.longitude);
					// gpsX and gpsY are only set here; uploading is refused until the first camera
					// change finishes.
					GcjPoint gcjPoint = wgsToGcj(gpsPoint);

					// gpsY holds latitude and gpsX longitude, both as decimal strings from
					// String.valueOf.
					gpsY = String.valueOf(gcjPoint.getLat());
					gpsX = String.valueOf(gcjPoint.getLng());
					Log.i("自定位数据：", String.valueOf(gcjPoint.getLat()) + " " + String.valueOf(gcjPoint.getLng()));

				}
			});

		}

		// Zoom buttons are hidden each time locating starts.
		uiSettings = aMap.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);

	}

	private UiSettings uiSettings;

	/**
	 * 动态处理权限问题
	 */
	private void checkPermissionAndLocate() {
		// 没有获取到权限，再次请求权限
		if (PermissionChecker.lacksLocationPermission(DragLocationActivity.this)) {
			//进行权限请求
			ActivityCompat.requestPermissions(DragLocationActivity.this,
					new String[]{Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
							Manifest.permission.ACCESS_FINE_LOCATION},
					requestCode);
		} else {
			//提示已授权
			Log.i("判断3步","这是第三步");
			startLocating();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// If permission is denied, aMap stays null and no camera listener is attached, so
		// gpsX/gpsY are never filled and uploadLocation keeps refusing.
		switch (requestCode) {
			// 动态申请权限
			case 11:
				// The result for fine location, the second requested permission, decides
				// whether locating starts.
				if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					startLocating();
				} else {
					ToastUtil2.showToast(this, "请打开定位权限");
				}
				break;
			default:
				break;
		}
	}


	/**
	 * Equals about 52.36; it sets how fast the small sine and cosine corrections in both
	 * conversions vary with the coordinate.
	 */
	private final double offsetFactor = Math.PI * 3000.0 / 180.0;

	/**
	 * 坐标正向偏移转换
	 */
	private GcjPoint wgsToGcj(GpsPoint gps) {
		// Treats longitude as x and latitude as y, moves to polar form (radius z, angle theta),
		// nudges both slightly, then shifts by +0.0065 longitude and +0.0060 latitude. For (0, 0):
		// z = 0, theta = 0.000003, giving longitude 0.0065 and latitude 0.0060.
		double x = gps.getLng();
		double y = gps.getLat();
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * offsetFactor);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * offsetFactor);
		double glng = z * Math.cos(theta) + 0.0065;
		double glat = z * Math.sin(theta) + 0.0060;
		GcjPoint gcj = new GcjPoint();
		gcj.setLng(glng);
		gcj.setLat(glat);
		return gcj;
	}

	/**
	 * 坐标反向偏移转换
	 */
	private GpsPoint gcjToWgs(GcjPoint gcj) {
		// Undoes the forward steps in reverse order: shift back first, then remove the nudges.
		// Because the nudges are computed on the shifted point, a round trip comes close to the
		// start but not exactly back.
		double x = gcj.getLng() - 0.0065;
		double y = gcj.getLat() - 0.0060;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * offsetFactor);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * offsetFactor);
		double wlng = z * Math.cos(theta);
		double wlat = z * Math.sin(theta);
		GpsPoint wgs = new GpsPoint();
		wgs.setLng(wlng);
		wgs.setLat(wlat);
		return wgs;

	}

	private void initViews(Bundle savedInstanceState) {
		// 获取屏幕的宽高
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Uses the whole display's metrics, not the map view's size.
		centerX = metrics.widthPixels / 2;
		centerY = metrics.heightPixels / 2;

		mLoadingDialog = new LoadingDialog(this, "正在加载...");
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.setCanceledOnTouchOutside(false);

		// 返回按钮
		backImage = (ImageView) findViewById(R.id.iv_draglocation_back);
		// 输入框
		searchEdit = (EditText) findViewById(R.id.et_newinvoicefind_producname);
		// 搜索按钮
		sureText = (TextView) findViewById(R.id.tv_draglocation_sure);
		// 使用按钮
		useButton = (Button) findViewById(R.id.btn_draglocation_use);
		// map
		mapView = (LocationMapView) findViewById(R.id.mv_draglocation_mapview);

		// 调用 onCreate 方法，管理地图生命周期
		mapView.onCreate(savedInstanceState);

		// 地址搜索对象的实例
		geocoderSearch = new GeocodeSearch(this);
	}

	/**
	 * Must run after initViews, because geocoderSearch and the views are created there.
	 */
	private void bindListeners() {
		// 返回按钮
		backImage.setOnClickListener(this);
		// 地理编码查询结果的监听
		geocoderSearch.setOnGeocodeSearchListener(this);

		// 使用按钮
		useButton.setOnClickListener(this);
		// 搜索按钮
		sureText.setOnClickListener(this);
	}

	// 销毁地图
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so the destroyed activity stops receiving
		// location events.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		mapView.onDestroy();
	}

	// 重新绘制加载地图
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	// 暂停地图的绘制
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	// 保存地图当前的状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	// 通过eventbus的方式将定位的设备信息传递过来
	public void onEvent(CurrentLocationBean msg) {
		// A null location is ignored and leaves the service running, so a later event can still
		// place the marker. Each non-null event adds a new marker without removing earlier ones.
		Log.i("EVENTBUS获取定位信息", "1");
		AMapLocation loc = msg.getLoc();

		if (loc != null) {
			LatLng myPosition = new LatLng(loc.getLatitude(), loc.getLongitude());

			// 添加一个标记
			addMarker(myPosition);

			// 通知结束后关闭服务
			Intent mLocationService = new Intent(DragLocationActivity.this, LocationService2.class);
			stopService(mLocationService);
		}
	}

	/**
	 * 在指定位置添加标记并移动地图
	 * 
	 * @param location
	 */
	private void addMarker(LatLng location) {
		// 1.创建点标记的MarkerOptions
		MarkerOptions textOptions = new MarkerOptions();
		textOptions.position(location);
		textOptions.draggable(true);
		// 指定标记图片
		textOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.icon_dealermanager_markerself)));

		// 2.将点标记添加到地图上
		Marker marker = aMap.addMarker(textOptions);

		// After the camera moves, the marker is pinned to the screen-centre pixels, the same point
		// the camera listener reads. The marker therefore marks the coordinate that gets geocoded
		// after each drag.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 25));
		marker.setPositionByPixels(centerX, centerY);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 使用
		case R.id.btn_draglocation_use:
			// 上传地址
			uploadLocation();
			break;
		// 返回
		case R.id.iv_draglocation_back:
			finish();
			break;

		// 搜索
		case R.id.tv_draglocation_sure:
			// 切换成搜索模式
			isSearchMode = false;
			searchAddress();
			break;
		default:
			break;
		}
	}

	/**
	 * 根据输入的地址重新定位
	 */
	private void searchAddress() {
		// 根据地址搜索获取到的经纬度
		String address = searchEdit.getText().toString();
		// Only an exactly empty string is rejected; text of spaces alone is still searched.
		if (address.equals("")) {
			ToastUtil2.showToast(this, "请填写需要搜索的地址");
			searchEdit.setFocusable(true);
		} else {
			// If encoding fails, the key stays empty and the request is still sent.
			String key = "";
			try {
				key = URLEncoder.encode(address, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String url = "http://restapi.amap.com/v3/geocode/geo?address=" + key
					+ "&output=JSON&key=YOUR_AMAP_KEY";
			Log.i("搜索地址：", url);
			// 请求地理编码数据
			HttpUtil.get(this, url, new Response.Listener() {
				@Override
				public void onResponse(Object response) {
					String str = (String) response;
					try {
						Log.i("搜索结果：", str);
						JSONObject json = new JSONObject(str);
						JSONArray mygeocodes = json.getJSONArray("geocodes");
						ArrayList list = new ArrayList();
						// Accepts only infocode "10000" with at least one result. The first
						// result's "location" is "lng,lat", longitude first; for example
						// "116.48,39.99" gives latitude 39.99 and longitude 116.48.
						if (json.getString("infocode").equals("10000")
								&& mygeocodes.length() > 0) {

							// 将之前的标记清除
							aMap.clear();

							JSONObject jsonObject = mygeocodes.getJSONObject(0);
							String address = (String) jsonObject.get("location");
							String[] strArray = address.split("\\,");
							if (strArray.length >= 2) {
								double lng = Double.valueOf(strArray[0]);
								double lat = Double.valueOf(strArray[1]);
								LatLng latLng = new LatLng(lat, lng);
								// 添加需要的标记
								addMarker(latLng);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil2.showToast(DragLocationActivity.this, "网络异常，请稍后再试！");
					}
					Log.i("获取周边数据的数据：", str);
					// 返回数据后关闭服务
					Intent mLocationService = new Intent(DragLocationActivity.this,
							LocationService2.class);
					// The location service is stopped after both a successful reply and an error
					// reply.
					stopService(mLocationService);
				}

			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Intent mLocationService = new Intent(DragLocationActivity.this,
							LocationService2.class);
					stopService(mLocationService);
					Log.i("定位搜索周边的错误数据：", error.toString());
				}

			});
		}

	}

	/**
	 * 上传定位信息
	 */
	private void uploadLocation() {
		// Both values stay null until the first drag-end callback runs.
		if (gpsX == null || gpsY == null) {
			ToastUtil2.showToast(this, "请等待定位完成");
			return;
		}
		// 用户id
		String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
		// The same timestamp feeds the signature and field A of the wrapper, so they stay
		// consistent.
		String _t = DateUtil.currentUnixSeconds();

		DragLocationBean dragLocationBean = new DragLocationBean();
		dragLocationBean.setMemberID(memberId);
		dragLocationBean.setAddress(searchEdit.getText().toString());
		dragLocationBean.setGPSX(gpsX);
		dragLocationBean.setGPSY(gpsY);

		// The signature covers the bean's data before MToken is set, so the token itself is not
		// part of what is signed.
		String mtoken = SignUtil.signRequest(dragLocationBean.getAllData(), _t);
		dragLocationBean.setMToken(mtoken);

		BeanParent parent = new BeanParent();
		parent.setA(_t);
		parent.setN(dragLocationBean);
		// 明文参数
		String strPostData = GsonUtil.GsonString(parent);
		// A fresh random digit string keys this request's encryptor, and its letter form is
		// appended after the ciphertext.
		String zmStr = SignUtil.randomDigits();
		String newQian = SignUtil.digitsToLetters(zmStr);
		Encryptor encryptor = new Encryptor(zmStr);
		String jmParam = null;
		try {
			jmParam = encryptor.encrypt(strPostData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		jmParam = jmParam + newQian;
		Map<String, String> postData = new HashMap<String, String>();
		// The server receives a single form field "A" holding ciphertext plus the appended
		// letters.
		postData.put("A", jmParam);

		Log.i("明码参数：", strPostData);
		Log.i("加密参数：", postData.toString());

		String mUrl = "https://api.dealer-service.example:6006/HMApi/MemberDealerApi/MemberDealerGPS";
		HttpUtil.post(this, mUrl, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				String str = (String) response;
				try {
					// The reply is decrypted with the same encryptor, and therefore the same
					// per-request key, that encrypted the request.
					str = encryptor.decrypt(str);

					Log.i("上传结果：", str);
					JSONObject uploadResult = new JSONObject(str);
					// Code "0" means saved and closes the page; "-11" shows the server message;
					// every other code shows a generic failure. Decrypt or parse errors show the
					// error toast.
					if (uploadResult.getString("code").equals("0")) {
						ToastUtil2.showToast(DragLocationActivity.this, "地理位置保存成功");
						finish();
					} else if (uploadResult.getString("code").equals("-11")) {
						ToastUtil2.showToast(DragLocationActivity.this, uploadResult.getString("msg"));
					} else {
						ToastUtil2.showToast(DragLocationActivity.this,"上传地址失败，请稍后再试！");
					}
					Log.i("上传地理位置：", str);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil2.showErrorToast(DragLocationActivity.this);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil2.showErrorToast(DragLocationActivity.this);
			}
		}, postData);

	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
		// 不需要

	}

	/**
	 * 根据经纬度搜索的地址
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		// The dialog closes whatever the result; only rCode 1000 with a non-null formatted address
		// updates the text box.
		mLoadingDialog.dismiss();
		if (rCode == 1000) {
			if ((regeocodeResult != null)
					&& (regeocodeResult.getRegeocodeAddress() != null)
					&& (regeocodeResult.getRegeocodeAddress().getFormatAddress() != null)) {
				// The address text, with "附近" appended, becomes what uploadLocation sends unless
				// the user edits it.
				String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "附近";

				searchEdit.setText(addressName);
			}

		}
	}
}
