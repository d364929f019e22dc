/*
 * Lets the user pick a location by moving a map under a marker fixed at the screen centre, then
 * uploads that point in encrypted form. A background location service posts the first fix through
 * EventBus, which places the marker and moves the camera. Each time the camera settles, the centre
 * pixel is turned into a coordinate. That coordinate is reverse-geocoded into the address box and
 * also stored, shifted, in gpsX and gpsY. A typed address can instead be geocoded over HTTP to
 * move the marker. The use button signs, encrypts and posts the stored point together with the
 * address text.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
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
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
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
import com.obrevio.hmapp.znf.util.GpsPoint;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.GcjPoint;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.view.LocationMapView;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class LocationMapDemoActivity extends Activity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    private AMap map;
    private Button useButton;
    private LocationMapView mapView;
    private TextView sureText;
    private EditText addressInput;
    private ImageView backView;
    private UiSettings uiSettings;
    /**
     * Pixel centre of the whole display, set in initViews; both the marker position and the
     * camera-finish lookup use it.
     */
    private int centerX, centerY;
    private GeocodeSearch geocodeSearch;
    /**
     * Shifted longitude (gpsX) and latitude (gpsY) of the last settled map centre, kept as
     * strings; they stay null until the first camera change finishes, and uploadLocation refuses
     * to run while they are null.
     */
    private String gpsX, gpsY;
    /**
     * Shown when the camera settles and dismissed in onRegeocodeSearched; it cannot be cancelled,
     * so the screen stays blocked until the reverse geocode answers.
     */
    private LoadingDialog loadingDialog;
    private ArrayList<LatLng> latLngs;
    /**
     * 唯一请求码
     */
    public final int permissionRequestCode = 11;
    /**
     * Set to false when a typed address is searched.
     */
    private boolean autoLocate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draglocation);
        EventBus.getDefault().register(this);
        latLngs = new ArrayList<>();
        initViews(savedInstanceState);
        bindListeners();
        HMApplication application = (HMApplication) getApplication();
        // The application flag picks the runtime-permission path; otherwise the map is set up at
        // once.
        if (application.is23SDK) {
            // 6.0以上后续操作
            requestLocationPermission();
        } else {
            // 6.0一下直接操作
            initMap();
        }
    }

    /**
     * 初始化地图信息
     */
    private void initMap() {
        // Started on every initMap call; onEvent stops it again once a non-null fix arrives.
        Intent locationStartIntent = new Intent(LocationMapDemoActivity.this, LocationService2.class);
        startService(locationStartIntent);
        // The null check makes sure the camera listener is registered only once, even if initMap
        // runs again after a later permission grant.
        if (map == null) {
            Log.i("判断是否在执行", "是啊手动阀手动阀手动阀");
            map = mapView.getMap();
            map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Read back the coordinate under the screen-centre pixel, where addMarker
                    // pinned the marker, so the looked-up point is the one the marker points at.
                    loadingDialog.show();
                    LatLng uiLatLng = map.getProjection().fromScreenLocation(new Point(centerX, centerY));
                    Log.i("自定位数据：", uiLatLng.latitude + " " + uiLatLng.longitude);
                    LatLonPoint lonPoint = new LatLonPoint(uiLatLng.latitude, uiLatLng.longitude);
                    // Reverse-geocode within 100 metres of the centre in the map's own coordinate
                    // type; the answer comes back in onRegeocodeSearched.
                    RegeocodeQuery query = new RegeocodeQuery(lonPoint, 100f, "autonavi");
                    geocodeSearch.getFromLocationAsyn(query);

                    // The raw centre is passed through toOffsetCoordinate, and the result is what
                    // gets uploaded, not the value used for the address lookup.
                    GpsPoint gpsPoint = new GpsPoint();
                    gpsPoint.setLatitude(uiLatLng.latitude);
                    gpsPoint.setLongitude(uiLatLng.longitude);
                    GcjPoint gcjPoint = toOffsetCoordinate(gpsPoint);
                    gpsY = String.valueOf(gcjPoint.getLatitude());
                    gpsX = String.valueOf(gcjPoint.getLongitude());
                    Log.i("自定位数据：", String.valueOf(gcjPoint.getLatitude()) + " " + String.valueOf(gcjPoint.getLongitude()));
                }
            });
        }
        // Runs on every call, including when the map already existed.
        uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // Asks for fine location and extra location commands under permissionRequestCode; the
        // reply arrives in onRequestPermissionsResult.
        if (PermissionChecker.lacksLocationPermission(this)) {
            // 请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}, permissionRequestCode);
        } else {
            Log.i("判断3步", "这是第三步");
            // 已开启权限
            initMap();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // The field is a final int set from a constant, which makes it a compile-time constant
            // and lets it serve as a case label.
            case permissionRequestCode:
                // Only the first grant result is checked, which covers fine location, the first
                // permission asked for; an empty array counts as a refusal and shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //有权限，进行后续操作
                    initMap();
                } else {
                    //没有获取到权限
                    ToastUtil2.show(LocationMapDemoActivity.this, "请打开定位权限");
                }
                break;
        }
    }

    /**
     * Degrees scaled by 3000 and then turned into radians, about 52.36 per degree; it feeds the
     * small sine and cosine corrections in both conversions.
     */
    private final double angleScale = Math.PI * 3000.0 / 180.0;

    /**
     * 国测局转百度局
     */
    private GcjPoint toOffsetCoordinate(GpsPoint raw) {
        // The point is treated as a polar vector. Its radius is nudged by the latitude sine term
        // and its angle by the longitude cosine term, then it is shifted by 0.0065 in longitude
        // and 0.006 in latitude. Example: (0,0) gives z=0 and theta=0.000003, so the result is
        // longitude 0.0065, latitude 0.006.
        double x = raw.getLongitude(), y = raw.getLatitude();
        double z = sqrt(x * x + y * y) + 0.00002 * sin(y * angleScale);
        double theta = atan2(y, x) + 0.000003 * cos(x * angleScale);
        GcjPoint cor = new GcjPoint();
        cor.setLongitude(z * cos(theta) + 0.0065);
        cor.setLatitude(z * sin(theta) + 0.006);
        return cor;
    }

    /**
     * 百度局转国测局
     */
    private GpsPoint toRawCoordinate(GcjPoint gcj) {
        // Undoes toOffsetCoordinate: the fixed shift is removed first, then the same correction
        // terms are subtracted. Example: longitude 0.0065, latitude 0.006 gives x=0, y=0, z=0, so
        // the result is (0,0).
        double x = gcj.getLongitude() - 0.0065, y = gcj.getLatitude() - 0.006;
        double z = sqrt(x * x + y * y) - 0.00002 * sin(y * angleScale);
        double theta = atan2(y, x) - 0.000003 * cos(x * angleScale);
        GpsPoint raw = new GpsPoint();
        raw.setLongitude(z * cos(theta));
        raw.setLatitude(z * sin(theta));
        return raw;
    }

    /**
     * 初始化View
     */
    private void initViews(Bundle savedInstanceState) {
        // 确定中心点
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Integer halves, so on an odd width of 1081 px centerX is 540.
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;

        loadingDialog = new LoadingDialog(this, "正在加载...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        backView = (ImageView) findViewById(R.id.iv_draglocation_back);
        addressInput = (EditText) findViewById(R.id.et_newinvoicefind_producname);
        sureText = (TextView) findViewById(R.id.tv_draglocation_sure);
        useButton = (Button) findViewById(R.id.btn_draglocation_use);
        mapView = (LocationMapView) findViewById(R.id.mv_draglocation_mapview);
        // The map view must get onCreate with the saved state before mapView.getMap() is used in
        // initMap.
        mapView.onCreate(savedInstanceState);
        // Created here so that bindListeners, which runs next, can attach this activity as its
        // listener.
        geocodeSearch = new GeocodeSearch(this);
    }

    /**
     * 绑定控件事件
     */
    private void bindListeners() {
        backView.setOnClickListener(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        useButton.setOnClickListener(this);
        sureText.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops location events from reaching onEvent after the activity is gone.
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view's lifecycle calls are forwarded from each matching activity callback, as
        // the map SDK expects.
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

    /**
     * 利用EventBus事件进行传送数据,获取定位数据
     */
    public void onEvent(CurrentLocationBean loc) {
        // 使用获取到的坐标
        Log.i("EVENTBUS获取定位信息", "1");
        // A null location leaves the service running, so a later event can still place the marker.
        AMapLocation amapLocation = loc.getLoc();
        if (amapLocation != null) {
            Log.i("定位精度：", String.valueOf(amapLocation.getAccuracy()));
            addMarker(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
            Intent intent = new Intent(this, LocationService2.class);
            stopService(intent);
        }
    }

    /**
     * 在指定位置添加标记并将地图移至该点
     */
    private void addMarker(LatLng latLng) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        // The marker's icon is decoded from a resource on every call, and a new marker is added
        // each time; only searchAddress clears the old ones.
        options.draggable(true);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_dealermanager_markerself));
        options.icon(bitmapDescriptor);
        Marker marker = map.addMarker(options);
        // 设置中心点
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 25);
        map.moveCamera(cameraUpdate);
        // 将图片中心点和该点经纬度定位在一个位置上
        marker.setPositionByPixels(centerX, centerY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_draglocation_back:
                finish();
                return;
            case R.id.tv_draglocation_sure:
                // 直接使用的是获取到的地址坐标
                autoLocate = false;
                // A typed address replaces the current point: the geocoded result moves the marker
                // and camera, and the camera listener then refreshes the address text and
                // gpsX/gpsY.
                searchAddress();
                return;
            case R.id.btn_draglocation_use:
                uploadLocation();
                return;
            default:
                return;
        }
    }

    /**
     * 搜索地址是否有效，并显示搜索结果
     */
    private void searchAddress() {
        String address = addressInput.getText().toString();
        // An empty box only shows a toast and does not send a request.
        if (address.equals("")) {
            ToastUtil2.show(this, "请填写需要搜索的地址");
            addressInput.setFocusable(true);
        } else {
            // The address is URL-encoded so that spaces and non-ASCII characters survive in the
            // query string.
            String url = "http://restapi.amap.com/v3/geocode/geo?address=" + Uri.encode(address) + "&output=JSON&key=YOUR_AMAP_WEB_API_KEY";
            HttpUtil.request(this, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.i("搜索结果：", response);
                        JSONObject jsonObject;
                        JSONArray dataObject = null;
                        jsonObject = new JSONObject(response);
                        dataObject = jsonObject.getJSONArray("geocodes");
                        ArrayList<String> latlngs = new ArrayList<>();
                        // infocode "10000" marks success. Any other value falls through silently,
                        // while an empty geocodes array shows a toast.
                        if (jsonObject.getString("infocode").equals("10000")) {
                            if (dataObject.length() > 0) {
                                // Clears every marker before the new one is added, so only the
                                // searched point stays marked.
                                map.clear();
                                // 获取一个数据
                                String arrayLatlngs = (String) dataObject.getJSONObject(0).get("location");
                                // "location" holds "longitude,latitude"; for example
                                // "116.48,39.99" gives longitude 116.48 and latitude 39.99, and
                                // LatLng takes latitude first.
                                String[] latlngsArray = arrayLatlngs.split("\\,");
                                if (latlngsArray.length >= 2) {
                                    double longitude = Double.valueOf(latlngsArray[0]);
                                    double latitude = Double.valueOf(latlngsArray[1]);
                                    LatLng l = new LatLng(latitude, longitude);
                                    addMarker(l); // 标记获取到的地址的具体位置
                                }
                            } else {
                                ToastUtil2.show(LocationMapDemoActivity.this, "网络异常，请稍后再试！");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil2.show(LocationMapDemoActivity.this, "网络异常，请稍后再试！");
                    }
                    Log.i("获取周边数据的数据：", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A transport failure is only logged, and the user sees nothing.
                    Log.i("定位搜索周边的错误数据：", volleyError.toString());
                }
            });
        }
    }

    /**
     * 上传新的地址的坐标
     */
    private void uploadLocation() {
        if (gpsX == null || gpsY == null) {
            ToastUtil2.show(this, "请等待定位完成");
            return;
        }
        // The member id comes from saved preferences and defaults to an empty string.
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String currentTime = DateUtil.currentUnixSeconds();
        DragLocationBean locationBean = new DragLocationBean();
        locationBean.setMemberID(memberId);
        locationBean.setAddress(addressInput.getText().toString());
        locationBean.setGPSX(gpsX);
        locationBean.setGPSY(gpsY);
        // The token is computed over the bean's own data and the same Unix-seconds timestamp that
        // is placed in the wrapper's A field.
        locationBean.setMToken(SignUtil.signRequest(locationBean.getAllData(), currentTime));

        BeanParent parentBean = new BeanParent();
        parentBean.setA(currentTime);
        parentBean.setN(locationBean);
        String cipherJson = GsonUtil.GsonString(parentBean);
        // 获取密匙
        String baseKey = SignUtil.randomDigits();
        String hashKey = SignUtil.digitsToLetters(baseKey);
        String Avalue = null;
        final AesCipher cipher = new AesCipher(baseKey);
        try {
            Avalue = cipher.encrypt(cipherJson);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Avalue = Avalue + hashKey;
        // The whole payload goes in the single form parameter "A".
        final Map<String, String> params = new HashMap<String, String>();
        params.put("A", Avalue);
        Log.i("明码参数：", cipherJson);
        Log.i("加密参数：", params.toString());
        String useUrl = "https://api.dealer-service.example:6006/HMApi/MemberDealerApi/MemberDealerGPS";
        HttpUtil.requestWithParams(this, useUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // 解密接口方法
                    String jsonResult = cipher.decrypt(response);
                    Log.i("上传结果：", jsonResult);
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    // Code "0" closes the screen. Code "-11" shows the server's msg text, and any
                    // other code shows a generic failure toast.
                    if (jsonObject.getString("code").equals("0")) {
                        finish();
                    } else if (jsonObject.getString("code").equals("-11")) {
                        ToastUtil2.show(LocationMapDemoActivity.this, jsonObject.getString("msg"));
                    } else {
                        ToastUtil2.show(LocationMapDemoActivity.this, "上传地址失败，请稍后再试！");
                    }
                    Log.i("上传地理位置：", jsonResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.show(LocationMapDemoActivity.this, "上传地址失败，请稍后再试！");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showRequestFailed(LocationMapDemoActivity.this);
            }
        }, params);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        // Dismissed before the status is checked, so a failed lookup still unblocks the screen
        // while leaving the old address text in place.
        loadingDialog.dismiss();
        // 获取信息成功的状态码为1000
        if (i == 1000) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                // Suffixes the formatted address with "附近" ("nearby"). For example, a formatted
                // address A becomes "A附近" in the input box, and uploadLocation later sends it as
                // is.
                String addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
                addressInput.setText(addressName);
            }
        }
    }
}
