/*
 * Runs one field visit on a map: it fills the visit fields from Intent extras, turns AMap location
 * fixes into a filtered track drawn as a green line, and when the start button is pressed it
 * uploads the visit. `onLocationChanged` writes `trackPoints`, `lastLatLng`, `filterPoints`,
 * `routeTracks` and `address`, and the start button and `uploadVisitInfo` read them. The map calls
 * `activate` once `initMap` sets this activity as its location source and turns on my-location.
 * The start button needs a first fix. It then stops location, fits the camera to the track and
 * posts message 10001 after three seconds. The handler takes a map screenshot, and
 * `screenshotListener` either uploads the details, raw fixes and Base64 PNG or calls
 * `onScreenshotFailed`.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolylineOptions;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.StatuesBean;
import com.obrevio.hmapp.znf.entity.VisitActualServiceParam;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.LocationUtils;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回访实景
 */
public class VisitActualServiceLifeActivity extends Activity implements
		AMapLocationListener, LocationSource {

	private MapView mapView; // 地图view
	private LinearLayout pushLayout;
	private AMap map;

	private FrameLayout detailsLayout;
	private ImageView detailsButton; // 详情
	private ImageView backButton; // 返回按钮
	private Button startButton; // "开始拜访"按钮
	private RelativeLayout titleLayout;

	private TextView beginTimeText;// 开始时间
	private TextView placeText; // 开始地点
	private TextView nameText; // "客户名称"文本框
	private TextView objectText; // "拜访对象"文本框
	private TextView themeText; // "拜访主题"文本框
	private TextView remarksText; // "备注"文本框

	private LoadingDialog loadingDialog;

	private LocationSource.OnLocationChangedListener locationListener; // 定位监听器
	private AMapLocationClient locationClient; // 定位发起端
	private AMapLocationClientOption locationOption;
	/**
	 * Stays true until the first successful fix, which sets the start point, the start address and
	 * the first track point.
	 */
	private boolean firstLocation = true; // 第一次定位
	private LatLng startLatLng; // 开始坐标
	private LatLng endLatLng; // 结束坐标
	/**
	 * Anchor for the distance filter in `onLocationChanged`. It is null until the first successful
	 * fix, and the start button refuses to proceed while it is null.
	 */
	private LatLng lastLatLng; // 上一次坐标，距离计算
	private String startAddress;// 开始地址
	private String address;// 当前地址
	/**
	 * Gets one record for every successful fix, whatever its accuracy, until `deactivate`. It is
	 * serialized whole into the RouteTracks part of the upload.
	 */
	private List<StatuesBean.RouteTracks_list> routeTracks = new ArrayList<StatuesBean.RouteTracks_list>();

	/**
	 * Points used for the green polyline and for the camera bounds before the screenshot; element
	 * 0 is the start point.
	 */
	private List<LatLng> trackPoints = new ArrayList<LatLng>();

	/**
	 * Request codes passed to `ActivityCompat.requestPermissions` and matched by the cases of
	 * `onRequestPermissionsResult`.
	 */
	public final int storagePermissionCode = 10;
	public final int locationPermissionCode = 11;
	public final int backgroundLocationPermissionCode = 12;

	/**
	 * One fixed file: `screenshotListener` overwrites it with each capture and
	 * `getScreenshotBase64` reads it back.
	 */
	private String screenshotPath = Environment.getExternalStorageDirectory() + "/locaton.png"; // 截屏路径
	/**
	 * Sent as CustomerCode; `onCreate` replaces a missing or empty extra with "000000".
	 */
	private String customerCode = ""; // "客户代码"code

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// An intent that brought an existing task to the front finishes this instance. The return
		// skips `setContentView` and all later setup.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		setContentView(R.layout.activity_visit_actualservicelife);
		Intent it = getIntent();

		// Each extra is read once. A null or empty value shows as blank text, and the text views
		// are what `uploadVisitInfo` later reads.
		String Name1 = it.getStringExtra("HMVISITNAME");
		String Object2 = it.getStringExtra("HMVISITOBJECT");
		String Theme3 = it.getStringExtra("HMVISITTHEAM");
		String Remarks4 = it.getStringExtra("HMVISITMARK");

		initStatusBar();

		loadingDialog = new LoadingDialog(this, "正在加载...");
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);

		customerCode = it.getStringExtra("salesmanCode");
		mapView = (MapView) findViewById(R.id.mapView);

		titleLayout = (RelativeLayout) findViewById(R.id.line_title);
		detailsButton = (ImageView) findViewById(R.id.iv_servicelife_details);
		detailsLayout = (FrameLayout) findViewById(R.id.lin_details);
		backButton = (ImageView) findViewById(R.id.iv_visit_back);
		startButton = (Button) findViewById(R.id.btn_start_visit);
		pushLayout = (LinearLayout) findViewById(R.id.iv_servicelife_push);

		beginTimeText = (TextView) findViewById(R.id.et_visit_begintime);
		placeText = (TextView) findViewById(R.id.et_visit_place);
		nameText = (TextView) findViewById(R.id.et_visit_name);
		objectText = (TextView) findViewById(R.id.et_visit_object);
		themeText = (TextView) findViewById(R.id.et_visit_theme);
		remarksText = (TextView) findViewById(R.id.et_visit_remarks);


		if (Name1 == null || Name1.equals("")) {
			nameText.setText("");
		} else {
			nameText.setText(String.valueOf(Name1));
		}
		if (Object2 == null || Object2.equals("")) {
			objectText.setText("");
		} else {
			objectText.setText(String.valueOf(Object2));
		}
		if (Theme3 == null || Theme3.equals("")) {
			themeText.setText("");
		} else {
			themeText.setText(String.valueOf(Theme3));
		}
		if (Remarks4 == null || Remarks4.equals("")) {
			remarksText.setText("");
		} else {
			remarksText.setText(String.valueOf(Remarks4));
		}

		// Example: with no "salesmanCode" extra, `getStringExtra` returns null and the upload
		// carries "000000".
		if (customerCode == null || customerCode.equals("")) {
			customerCode = "000000";
		}

		// Creation time of the screen, later sent as CreateTime; EndTime is taken separately at
		// upload.
		beginTimeText.setText(String.valueOf(DateUtil.nowDateTime()));

		// `MapView` lifecycle calls are forwarded here and in `onResume`, `onPause`,
		// `onSaveInstanceState` and `onDestroy`; `onCreate` has to reach the view before `initMap`
		// asks it for the map.
		mapView.onCreate(savedInstanceState);
		initMap();
		bindListeners();
		HMApplication app = (HMApplication) getApplication();
		// Permissions are requested only when the application's is23SDK flag is set.
		if (app.is23SDK) {
			requestPermissions();
		}

		// The title bar uses the stored skin color, or #2DBE60 when none is stored;
		// `Color.parseColor` throws `IllegalArgumentException` on a stored value it cannot parse.
		String colorCode = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		ColorDrawable cd = new ColorDrawable(
				Color.parseColor(colorCode));
		titleLayout.setBackground(cd);
	}

	/**
	 * 初始化状态栏
	 */
	private void initStatusBar() {

		// The inflated layout is the first child of the content frame. Fitting it to system
		// windows pads it below the translucent status bar set on API 19+.
		ViewGroup systemContent = (ViewGroup) findViewById(android.R.id.content);
		View rootView = systemContent.getChildAt(0);
		if (rootView != null && Build.VERSION.SDK_INT >= 14) {
			rootView.setFitsSystemWindows(true);
		}
		// On API 19+ the status bar is made translucent and tinted with the same skin color as the
		// title bar.
		if (Build.VERSION.SDK_INT >= 19) {
			setStatusBarTranslucent(true);
			// 系统栏着色
			SystemBarTintManager tintManager = new SystemBarTintManager(
					this);
			tintManager.setStatusBarTintEnabled(true);
			// 设置一个颜色给系统栏
			String colorCode = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
			ColorDrawable cd = new ColorDrawable(
					Color.parseColor(colorCode));
			tintManager.setStatusBarTintDrawable(cd);
		}
	}

	@TargetApi(19)
	private void setStatusBarTranslucent(boolean enable) {
		Window window = getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		// Only the translucent-status bit is set or cleared; the other window flags are kept, and
		// `setAttributes` applies the change.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (enable) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		window.setAttributes(winParams);
	}

	/**
	 * Runs from `onCreate` and on every `onResume`. The map is fetched only once, but the settings
	 * are applied again each time, and enabling my-location with this activity as source is what
	 * makes the map call `activate`.
	 */
	private void initMap() {
		if (map == null) {
			map = mapView.getMap();
		}


		map.setLocationSource(this);
		map.getUiSettings().setMyLocationButtonEnabled(true);
		map.setMyLocationEnabled(true);
		map.moveCamera(CameraUpdateFactory.zoomTo(18.0F));
		map.getUiSettings().setZoomControlsEnabled(false);
	}

	/**
	 * Built on the first GPS-off check and reused, so each later `onResume` with GPS off shows a
	 * new dialog from the same setup.
	 */
	private AlertDialog.Builder gpsDialogBuilder = null;

	/**
	 * Only the GPS provider is tested, so network-only location still counts as off here and in
	 * the start button.
	 */
	private void checkGpsEnabled() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!gpsEnabled) {
			// gps设备暂不可用，去系统设置页面进行开启
			if (gpsDialogBuilder == null) {
				gpsDialogBuilder = new AlertDialog.Builder(this);
				gpsDialogBuilder
						.setTitle("提示");
				gpsDialogBuilder
						.setMessage("请打开GPS");
				gpsDialogBuilder.setPositiveButton(
						"确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								// Coming back from the settings screen runs `onResume` again,
								// which repeats this check.
								startActivityForResult(intent, 0);
								dialog.dismiss();
							}
						});
				gpsDialogBuilder.setNeutralButton(
						"取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
			}
			gpsDialogBuilder.show();
		}
	}

	/**
	 * 设置自定义定位蓝点
	 */
	public void setLocationStyle() {
		// The map's own location dot is drawn with `R.drawable.trans`, and its accuracy circle
		// gets zero alpha and zero stroke width. The start button applies this just before the end
		// marker and the capture.
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// 自定义定位蓝点图标
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.trans));
		// 精度范围的颜色设为透明
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
		// 自定义精度范围的圆形边框宽度
		myLocationStyle.strokeWidth(0.0F);
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
		// 将自定义的定位蓝点效果设置给地图
		map.setMyLocationStyle(myLocationStyle);
	}

	public void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FriendGroupDialog.DialogBuilder builder = null;
				builder = new FriendGroupDialog.DialogBuilder(VisitActualServiceLifeActivity.this);
				builder.setMessage("退出当前拜访，系统将无法记录本次拜访数据");
				// 设置第一个button
				builder.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						});
				// 设置第2个button
				builder.setNegativeButton("退出",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
								// Exiting finishes every activity in `HMApplication.visitPageList`
								// and then this one, without uploading anything.
								for (int i = 0; i < HMApplication.visitPageList.size(); i++) {
									HMApplication.visitPageList.get(i).finish();
								}
								VisitActualServiceLifeActivity.this.finish();

							}
						});
				builder.createDialog().show();
			}
		});
		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The start sequence runs only when GPS is on and at least one fix has been taken;
				// otherwise it shows a toast and returns.
				LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				boolean gpsEnabled = locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER);
				if (!gpsEnabled) {
					ToastUtil2.showMessage(VisitActualServiceLifeActivity.this, "请先打开GPS定位");
				} else if (lastLatLng == null) {
					ToastUtil2.showMessage(VisitActualServiceLifeActivity.this, "正在定位，请稍后再试");
				} else {
					loadingDialog.show();
					// The button stays disabled while the capture and upload run.
					// `onScreenshotFailed`, a non-zero server code, a parse exception and the
					// Volley error listener turn it back on.
					startButton.setEnabled(false);
					setLocationStyle();
					// The end point is the last accepted track point, not the latest raw fix. It
					// is set here only after a fix has arrived.
					endLatLng = lastLatLng;
					addEndMarker();
					// Stopping location here means no later fix can add to `routeTracks` or
					// re-centre the camera during the capture.
					deactivate();
					// The bounds cover every track point with 40 pixels of padding; the first fix
					// already put the start point in the list.
					map.animateCamera(CameraUpdateFactory.newLatLngBounds(getTrackBounds(), 40));
					// A worker thread sleeps 3000 ms and then posts message 10001. The handler
					// takes the screenshot on the main thread after the camera animation has had
					// time to run.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message m = new Message();
							m.what = 10001;
							handler.sendMessage(m);
						}
					}).start();
				}
			}
		});
		// The details panel and the start button are exclusive: showing the panel disables start,
		// and closing it through `pushLayout` enables start again.
		pushLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startButton.setEnabled(true);
				detailsLayout.setVisibility(View.GONE);
			}
		});
		detailsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startButton.setEnabled(false);
				detailsLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Returns null when the PNG is missing or cannot be read; `screenshotListener` treats null as
	 * a failed capture.
	 */
	public String getScreenshotBase64() {
		String result = null;
		File file = new File(screenshotPath);
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				byte[] buffer = readStream(fis);
				result = Base64Utils.encodeBytesBase64(buffer);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return result;
	}

	// 申请定位和存储权限
	private void requestPermissions() {
		// Only one permission is requested here, location first. When location is already held it
		// asks for storage; otherwise `onRequestPermissionsResult` asks for storage after the
		// location answer.
		if (PermissionChecker.lacksLocationPermission(this)) {
			ActivityCompat
					.requestPermissions(
							this,
							new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
							locationPermissionCode);
		} else if (PermissionChecker.lacksWriteStoragePermission(this)) {
			ActivityCompat
					.requestPermissions(
							this,
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
							storagePermissionCode);
		}
	}

	/**
	 * Collects the stream by reading chunks into `data` and appending each chunk to `bops` until
	 * `read` returns zero or -1.
	 */
	public static final byte[] readStream(InputStream inStream)
			throws IOException {
		ByteArrayOutputStream bops = new ByteArrayOutputStream();

		byte[] data = new byte[inStream.available()];
		int len = 0;

		while ((len = inStream.read(data, 0, 100)) > 0) {
			bops.write(data, 0, len);
		}
		return bops.toByteArray();
	}

	private void drawTrackSegment(LatLng lastLocation, LatLng currLocation) {
		// Appends the point and draws a start marker at element 0 plus a green geodesic polyline
		// through the whole list; overlays from earlier calls are not removed.
		trackPoints.add(currLocation);
		map.addMarker(new MarkerOptions().position(trackPoints.get(0)).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.start)));

		map.addPolyline(new PolylineOptions().addAll(trackPoints).geodesic(true)
				.color(Color.GREEN));
	}

	private LatLngBounds getTrackBounds() {
		LatLngBounds bounds = null;
		// Each track point widens the bounds; the result is the smallest box holding all of them.
		LatLngBounds.Builder builder = LatLngBounds.builder();
		if (trackPoints == null) {
			return builder.build();
		}
		for (int i = 0; i < trackPoints.size(); i++) {
			builder.include(trackPoints.get(i));
		}
		bounds = builder.build();
		return bounds;
	}

	// 高德地图定位回调接口
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes are ignored unless the map's listener is set, which is only between `activate` and
		// `deactivate`.
		if (locationListener != null && amapLocation != null) {
			if (amapLocation != null
					&& amapLocation.getErrorCode() == 0) {
				locationListener.onLocationChanged(amapLocation); // 显示系统小蓝点
				// The camera re-centres on every successful fix, whether or not the fix joins the
				// track.
				map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()))); // 设置中心点

				LatLng currentLatLng = LocationUtils.toLatLng(amapLocation);

				if (firstLocation) {
					startLatLng = currentLatLng;
					lastLatLng = currentLatLng; // 记录当前位置
					firstLocation = false;
					map.addMarker(new MarkerOptions().position(startLatLng).icon(
							BitmapDescriptorFactory.fromResource(R.drawable.start)));
					startAddress = amapLocation.getAddress();
					placeText.setText(String.valueOf(startAddress));
					trackPoints.add(startLatLng);
				}
				// Accuracy bands in metres: above 40 the fix is dropped, from 20 to 40 it is
				// buffered, and below 20 it is accepted at 5 m or more from `lastLatLng`. Example:
				// accuracy 10 and distance 7 appends the point and moves the anchor; distance 3
				// leaves both unchanged.
				if (lastLatLng != currentLatLng) {
					float accuracy = amapLocation.getAccuracy();
					float distance = 0f;
					if (accuracy > 40) {

					} else if (accuracy <= 40 && accuracy >= 20) {
						// A 20–40 m fix counts only when it lies farther from the anchor than its
						// own accuracy radius; e.g. accuracy 30 with distance 35 is buffered.
						// After three such fixes the anchor moves to the buffered fix strictly
						// closest to the current one, and the buffer is emptied. This band never
						// adds track points.
						distance = AMapUtils.calculateLineDistance(lastLatLng,
								currentLatLng);
						if (distance > accuracy) {
							filterPoints.add(currentLatLng);
							if (filterPoints.size() >= 3) {
								float distance0 = AMapUtils
										.calculateLineDistance(filterPoints.get(0),
												currentLatLng);
								float distance1 = AMapUtils
										.calculateLineDistance(filterPoints.get(1),
												currentLatLng);
								float distance2 = AMapUtils
										.calculateLineDistance(filterPoints.get(2),
												currentLatLng);
								// The current fix was just added as element 2, so distance2 is 0
								// and that fix usually wins. If two distances tie at the minimum,
								// none of these branches run and the anchor stays where it was.
								if (distance0 < distance1
										&& distance0 < distance2) {
									lastLatLng = filterPoints.get(0);
								}
								if (distance1 < distance0
										&& distance1 < distance2) {
									lastLatLng = filterPoints.get(1);
								}
								if (distance2 < distance0
										&& distance2 < distance1) {
									lastLatLng = filterPoints.get(2);
								}
								filterPoints.clear();
							}
						}
					} else if (accuracy < 20) {
						distance = AMapUtils.calculateLineDistance(lastLatLng,
								currentLatLng);
						if (distance >= 5) {
							trackPoints.add(currentLatLng);// 运动轨迹
							drawTrackSegment(lastLatLng, currentLatLng);
							lastLatLng = currentLatLng;
						}
					}
				}
				// Updated on every successful fix, outside the filter; the last value is sent as
				// EndAddress.
				address = amapLocation.getAddress();
				// Longitude comes before latitude, then "0" and the current time. With the 1000 ms
				// interval this adds about one record per second until location stops.
				StatuesBean.RouteTracks_list r_list = new StatuesBean().new RouteTracks_list("" + currentLatLng.longitude, ""
						+ currentLatLng.latitude, "0", DateUtil.currentDateTime());

				routeTracks.add(r_list);

			} else {
				// The error text is built, but this branch takes no action with it.
				String errText = "定位失败," + amapLocation.getErrorCode() + ": "
						+ amapLocation.getErrorInfo();
				if (firstLocation) {
				}
			}
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// Runs each time the map enables its location layer and creates a new client. It requests
		// continuous high-accuracy fixes with GPS preferred, one every 1000 ms, all delivered to
		// `onLocationChanged`.
		locationListener = listener;
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		// 设置定位监听
		locationClient.setLocationListener(this);
		// 设置为高精度定位模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		locationOption.setOnceLocation(false);
		locationOption.setGpsFirst(true);
		locationOption.setInterval(1000L);// 定位间隔1000毫秒
		// 启动定位
		locationClient.startLocation();

	}

	// 添加终点标记
	private void addEndMarker() {
		// `endLatLng` must be set first; the start button assigns it just before this call.
		map.addMarker(new MarkerOptions().position(endLatLng).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.end)));
	}

	@Override
	public void deactivate() {
		// Clearing the listener makes `onLocationChanged` ignore any late fix. Nulling the client
		// means a repeated call does not stop or destroy it again.
		locationListener = null;
		if (locationClient != null) {
			locationClient.stopLocation(); // 关闭定位
			locationClient.onDestroy(); // 销毁定位客户端
		}
		locationClient = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map settings and the GPS check run again on every resume, not only the first time.
		initMap();
		checkGpsEnabled();
		mapView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// The client is destroyed here, and `deactivate` then clears the listener and the field.
		if (null != locationClient) {
			// 销毁定位客户端
			locationClient.onDestroy();
		}
		deactivate();
	}

	// 延时结束后截取地图
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10001:
				map.getMapScreenShot(screenshotListener);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Holds at most three 20–40 m fixes; `onLocationChanged` empties it as soon as the third is
	 * added.
	 */
	List<LatLng> filterPoints = new ArrayList<LatLng>();

	/**
	 * Writes the bitmap as PNG to `screenshotPath`, flushes and closes the file, then reads it
	 * back as Base64. Only a non-null bitmap, a successful compress and a readable file lead to
	 * the upload.
	 */
	AMap.OnMapScreenShotListener screenshotListener = new AMap.OnMapScreenShotListener() {

		@Override
		public void onMapScreenShot(Bitmap bitmap) {
			if (bitmap != null) {
				try {
					FileOutputStream fos = new FileOutputStream(screenshotPath);
					boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					try {
						fos.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					StringBuffer buffer = new StringBuffer();
					// The upload runs only when the PNG was written and could be read back.
					// Otherwise the loading dialog is closed and the start button is enabled again.
					if (saved) {
						buffer.append("截屏成功 ");
						String bitmapString = getScreenshotBase64();
						if (bitmapString != null) {
							uploadVisitInfo(bitmapString);
						} else {
							onScreenshotFailed();
						}
					} else {
						buffer.append("截屏失败 ");
						onScreenshotFailed();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					onScreenshotFailed();
				}
			} else {
				onScreenshotFailed();
			}
		}
	};

	/**
	 * Closes the loading dialog and enables start again so another attempt can be made; location
	 * stays stopped after the first attempt.
	 */
	private void onScreenshotFailed() {
		loadingDialog.dismiss();
		startButton.setEnabled(true);
		ToastUtil2.showToast(VisitActualServiceLifeActivity.this, "截屏失败，请稍后再试");
	}

	private void uploadVisitInfo(final String data) {

		// One timestamp is used both for the signature and as field A of `BeanParent`, so both
		// describe the same request.
		final String timestamp = DateUtil.currentUnixSeconds();
		final Map<String, String> map = new HashMap<String, String>();
		VisitActualServiceParam VisitActual = new VisitActualServiceParam();
		VisitActual.setMemberID(String.valueOf(AppSettings.getInstance()
				.getPreference("HMMemberId", "")));
		VisitActual.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
		VisitActual.setIP(String.valueOf(AppSettings.getInstance().getPreference(
				"GETIPADDRESS", "")));
		VisitActual
				.setIdentityCode(String.valueOf(AppSettings.getInstance()
						.getPreference("HMMEMBERTYPECODE", "")));
		VisitActual.setClient("AndroId");
		// 获取sign
		String sign = SignUtil.signRequest(VisitActual.getAllData(), timestamp);
		VisitActual.setMToken(sign);

		BeanParent parent = new BeanParent();
		parent.setA(timestamp);
		parent.setN(VisitActual);

		// 对象转成字符串
		final String json = GsonUtil.GsonString(parent);
		// A fresh random number per request keys the `AesCipher`. Field A is the encrypted JSON
		// followed by the uppercase letter token made from that same number.
		final String number = SignUtil.randomDigits();
		final String token = SignUtil.digitsToLetters(number).toUpperCase();

		final AesCipher cipher = new AesCipher(number);
		String aResult = null;
		try {
			aResult = cipher.encrypt(json); // A
		} catch (Exception e) {
			// An encryption exception is only printed, and the method goes on to build and send
			// the request.
			e.printStackTrace();
		}
		aResult += token;
		map.put("A", aResult);

		// Field C nests JSON strings: Base64 of a `StatuesBean` whose `statues` is JSON of
		// `RouteTracks`. That object holds the visit-info JSON, the Base64 PNG and the JSON list
		// of raw fixes.
		String positioningData = GsonUtil.GsonString(routeTracks);

		StatuesBean.VisitInfo_list b_list = new StatuesBean().new VisitInfo_list();
		b_list.setVisitCustomer(nameText.getText().toString()); // 客户名称
		b_list.setVisitName(objectText.getText().toString()); // 拜访对象
		b_list.setVisitTitle(themeText.getText().toString()); // 拜访主题
		b_list.setVisitNotes(remarksText.getText().toString()); // 备注
		b_list.setStartAddress(placeText.getText().toString()); // 开始地址

		// EndTime is taken at upload time, after the three-second capture delay, not at the press
		// of start.
		b_list.setEndTime(DateUtil.nowDateTime());
		b_list.setEndAddress(address); // 结束地址
		b_list.setCustomerCode(customerCode);
		b_list.setCreateTime(beginTimeText.getText().toString()); // 创建时间

		String visitData = GsonUtil.GsonString(b_list);

		StatuesBean.RouteTracks bRequest = new StatuesBean().new RouteTracks();
		bRequest.VisitInfo = visitData; // 客户相关数据
		bRequest.ImageData = data; // 截屏的图片数据
		bRequest.RouteTracks = positioningData; // 定位数据
		String bData = GsonUtil.GsonString(bRequest);
		StatuesBean statuesBean = new StatuesBean();
		statuesBean.statues = bData;
		map.put("C",
				Base64Utils.encodeBase64(GsonUtil.GsonString(statuesBean)));

		final String tempURL = "https://sales.service.example:6010/V1/visit/AddVisitInfo";

		// The reply is decrypted with this request's cipher instance, so it has to be encrypted
		// under the same per-request key. Code "0" counts as success.
		HttpUtil.sendRequest(this, tempURL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// The dialog is closed before decrypting, so the error and exception paths
					// leave it closed too.
					loadingDialog.dismiss();
					response = cipher.decrypt(response);
					CancelStateBean cancelbean = GsonUtil.GsonToBean(response,
							CancelStateBean.class);
					if (cancelbean.getCode().equals("0")) {
						// On success the track is cleared and every activity in `visitPageList` is
						// finished before this one, the same way the exit dialog of the back
						// button does it.
						trackPoints.clear();
						for (int i = 0; i < HMApplication.visitPageList.size(); i++) {
							HMApplication.visitPageList.get(i).finish();
						}
						VisitActualServiceLifeActivity.this.finish();
					} else {
						startButton.setEnabled(true);
						ToastUtil2.showToast(VisitActualServiceLifeActivity.this, cancelbean.getMsg());
						return;
					}
				} catch (Exception e) {
					startButton.setEnabled(true);
					e.printStackTrace();
					ToastUtil2.showToast(VisitActualServiceLifeActivity.this,
							"网络不给力，请稍后再试！！");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A Volley error enables start again and closes the dialog but shows no message.
				startButton.setEnabled(true);
				loadingDialog.dismiss();
			}
		}, map);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A refused permission only shows a toast. The location result then asks for storage if it
		// is still missing, whether or not location was granted.
		switch (requestCode) {
		case storagePermissionCode: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			} else {
				ToastUtil2.showToast(this, "请打开存储权限");
			}
			break;
		}
		case locationPermissionCode: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			} else {
				ToastUtil2.showToast(this, "请打开定位权限");
			}
			if (PermissionChecker.lacksWriteStoragePermission(this)) {
				ActivityCompat
						.requestPermissions(
								this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								storagePermissionCode);
			}
			break;
		}
		// This is the last case, so leaving it without a break ends the switch.
		case backgroundLocationPermissionCode: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			} else {
				ToastUtil2.showToast(this, "请打开定位权限");
			}
		}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The dialog is shown and the key is consumed, so the screen closes only through 退出. Other
		// keys return false, so they are not consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FriendGroupDialog.DialogBuilder builder = null;
			builder = new FriendGroupDialog.DialogBuilder(VisitActualServiceLifeActivity.this);
			builder.setMessage("退出当前拜访，系统将无法记录本次拜访数据");
			// 设置第一个button
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							dialog.dismiss();
						}
					});
			// 设置第2个button
			builder.setNegativeButton("退出",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							dialog.dismiss();
							// The system back key finishes only this activity, while the on-screen
							// back button also finishes the activities in `visitPageList`.
							VisitActualServiceLifeActivity.this.finish();
						}
					});
			builder.createDialog().show();
			return true;
		}
		return false;
	}
}
