/*
 * Shows the current member's bound retailers either as a paged list or as markers on an AMap map,
 * with the title icon and text switching between the two. On start it sends two encrypted
 * requests: one for the first list page and one for dealer and tradesman GPS data. Each request
 * wraps signed parameters and a Unix timestamp in a BeanParent. The JSON is AES-encrypted with a
 * fresh random-digit key and posted as field "A", and the same cipher decrypts the reply. The GPS
 * reply fills mapBean and hasLocation, then either opens the map view or asks the user whether to
 * leave or view the list. Each time the map view opens, switchView rebuilds the markers and
 * latLngs from mapBean.
 */
package com.obrevio.hmapp.znf.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.adapter.RetailerListAdapter;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.ShowRetailerListBean;
import com.obrevio.hmapp.znf.entity.ShowRetailerListObject;
import com.obrevio.hmapp.znf.entity.ShowRetailerListParam;
import com.obrevio.hmapp.znf.entity.ShowRetailerMapBean;
import com.obrevio.hmapp.znf.entity.ShowRetailerMapObject;
import com.obrevio.hmapp.znf.entity.ShowRetailerTradesmanBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.LocationMapView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles clicks on the back area, the map icon and the list text, which toggle showList and call
 * switchView.
 */
public class ShowRetailerLocationActivity extends Activity implements View.OnClickListener, AMap.InfoWindowAdapter {
    private SuperRecyclerView retailerListView;
    private LocationMapView mapView;
    private TextView titleText, iconText;
    private ImageView iconView;
    private RelativeLayout titleLayout, backLayout;

    /**
     * Taken from mapView in initMap; the marker and camera methods below draw on it.
     */
    private AMap aMap;

    /**
     * Backing list shared with the adapter: a refresh clears it before adding page 0, and
     * load-more appends to it.
     */
    private ArrayList<ShowRetailerListBean> listBeans;
    private RetailerListAdapter adapter;
    /**
     * Result of the last successful GPS response; while it is null, addDealerMarker draws nothing.
     */
    private ShowRetailerMapBean mapBean;
    /**
     * Converted coordinates currently drawn on the map; switchView clears and refills it, and
     * buildBounds fits the camera to it.
     */
    private ArrayList<LatLng> latLngs;
    private LoadingDialog progressDialog;

    /**
     * Next page to request. It starts at 0, a pull-to-refresh resets it, and each reply with code
     * "0" advances it. For example, the first load sends 0 and leaves it at 1, so the first
     * load-more asks for page 1.
     */
    private int pageIndex = 0;
    private boolean showList = true;
    /**
     * Set true once the GPS reply has any dealer or tradesman entry whose X and Y are both
     * non-empty, and never set back to false.
     */
    private boolean hasLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showretailerlocation);
        // initViews already starts both requests; the reply handlers call switchView, which uses
        // mapView and aMap, and initMap assigns those on the next line.
        initViews();
        initMap(savedInstanceState);
        bindListeners();
    }

    private void initMap(Bundle savedInstanceState) {
        mapView = (LocationMapView) findViewById(R.id.lmv_showretailer_map);
        // The map view needs the activity's lifecycle calls passed on, starting with onCreate
        // before getMap; the overrides below pass on save, resume, pause and destroy.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    private void initViews() {
        listBeans = new ArrayList<>();
        latLngs = new ArrayList<>();
        // The dialog cannot be cancelled by the user; loadRetailerMap shows it, and its reply or
        // error handler dismisses it.
        progressDialog = new LoadingDialog(this, "正在加载...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        adapter = new RetailerListAdapter(this, listBeans);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_showretailerlocation_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_showretailerlocation_titleToLeft);
        titleText = (TextView) findViewById(R.id.tv_showretailer_title);
        iconView = (ImageView) findViewById(R.id.iv_showretailer_icon);
        iconText = (TextView) findViewById(R.id.tv_showretailer_icontext);

        retailerListView = (SuperRecyclerView) findViewById(R.id.srv_showretailerlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        retailerListView.setLayoutManager(layoutManager);

        //加载更多进度视图铺满宽度
        ViewGroup.LayoutParams params = retailerListView.getMoreProgressView().getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        retailerListView.setRefreshing(false);
        retailerListView.setLoadingMore(false);
        retailerListView.setRefreshingColorResources(R.color.titleBackgroundColor, R.color.colorPrimarys,
                R.color.titleBackgroundColor, R.color.colorPrimarys);
        retailerListView.setAdapter(adapter);
        // Pull-to-refresh starts again from page 0 with flag true, so parseRetailers clears the
        // old rows before adding the new ones.
        retailerListView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                retailerListView.setRefreshing(true);
                pageIndex = 0;
                loadRetailerList(true);
            }
        });

        // Load-more keeps the current pageIndex and passes flag false, so the next page is
        // appended to the rows already shown.
        retailerListView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                retailerListView.setLoadingMore(true);
                loadRetailerList(false);
            }
        }, 1);

        // 设置皮肤颜色
        String skinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleLayout.setBackground(new ColorDrawable(Color.parseColor(skinColor)));

        loadRetailerMap();
        loadRetailerList(true);
    }

    /**
     * flag true shows the list and the map icon; false shows the map and the "list" text, then
     * redraws every marker from mapBean.
     */
    private void switchView(boolean flag) {
        if(flag) {
            retailerListView.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            iconText.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            titleText.setText("绑定列表");
        } else {
            iconView.setImageResource(R.mipmap.icon_showretailer_map);
            retailerListView.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);
            iconText.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            titleText.setText("绑定分布");
            // If no coordinates are known, switching to the map offers to leave the activity or go
            // back to the list.
            if (!hasLocation) {
                showNoLocationDialog();
            }

            // Clearing both the markers and the points first keeps repeated switches from stacking
            // duplicate markers or stretching the camera bounds with stale points.
            aMap.clear();
            latLngs.clear();
            addDealerMarker();
        }
    }

    private void addDealerMarker() {
        if(mapBean != null) {
            // Y is used as latitude and X as longitude. Both are converted from Baidu coordinates
            // to the map's own system, and Double.valueOf throws NumberFormatException on
            // non-numeric text.
            if(!mapBean.getDealerX().equals("") && !mapBean.getDealerY().equals("")) {
                LatLng latLng = new LatLng(Double.valueOf(mapBean.getDealerY()), Double.valueOf(mapBean.getDealerX()));
                CoordinateConverter gpsMapUtil = new CoordinateConverter();
                gpsMapUtil.from(CoordinateConverter.CoordType.BAIDU);
                gpsMapUtil.coord(latLng);
                LatLng dealerBaiduLatelng = gpsMapUtil.convert();
                latLngs.add(dealerBaiduLatelng);
                addLocationMarker(dealerBaiduLatelng);
            }

            // Tradesman markers are added whether or not the dealer had a position.
            addTradesmanMarkers();
        }
    }

    private void addTradesmanMarkers() {
        if(mapBean != null) {
            ArrayList<ShowRetailerTradesmanBean> tradesmanBeans = mapBean.getTradesman();
            for(int i = 0; tradesmanBeans != null && i < tradesmanBeans.size(); i++) {
                ShowRetailerTradesmanBean tradesmanBean = tradesmanBeans.get(i);
                // Entries with an empty X or Y are skipped, and so are left out of the camera
                // bounds.
                if(tradesmanBean.getGPSX().equals("") || tradesmanBean.getGPSY().equals("")) {
                    continue;
                }
                View view=View.inflate(this, R.layout.custom_info_window, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
                TextView tvName = (TextView) view.findViewById(R.id.tv_custominfo_name);
                tvName.setText(tradesmanBean.getDealerName());
                // The label view is never attached to a window, so viewToBitmap measures and lays
                // it out itself before its pixels are read.
                Bitmap bitmap = viewToBitmap(view);
                LatLng latLng = new LatLng(Double.valueOf(tradesmanBean.getGPSY()), Double.valueOf(tradesmanBean.getGPSX()));
                CoordinateConverter gpsMapUtil = new CoordinateConverter();
                gpsMapUtil.from(CoordinateConverter.CoordType.BAIDU);
                gpsMapUtil.coord(latLng);
                LatLng tradesmanBaiduLatlng = gpsMapUtil.convert();
                latLngs.add(tradesmanBaiduLatlng);
                createMarker(tradesmanBaiduLatlng, bitmap, "0");
            }
        }
        // This animation to the bounds of every point, with 80 px padding, replaces the close zoom
        // that addLocationMarker set on the dealer.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(), 80));
    }

    /**
     * 添加多个坐标点(方法)
     */
    private LatLngBounds buildBounds(){
        // Includes every point in latLngs; a null list gives a builder with no points.
        LatLngBounds bounds = null;
        LatLngBounds.Builder latLngBuider = LatLngBounds.builder();
        if (latLngs == null) {
            bounds = latLngBuider.build();
        }else{
            for (int i = 0; i < latLngs.size(); i++) {
                latLngBuider.include(latLngs.get(i));
            }
            bounds=latLngBuider.build();
        }
        return bounds;
    }

    /**
     * Draws the dealer as a draggable blue marker and centres the camera on it at zoom 25.
     */
    private void addLocationMarker(LatLng latLng) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.draggable(true);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_dealermanager_markerselfblue)));
        aMap.addMarker(options);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 25));
    }

    public Bitmap viewToBitmap(View view)
    {
        // An UNSPECIFIED spec on both axes lets the layout take its natural size. The layout call
        // then places it at the origin, so the drawing cache has a non-zero size to capture.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private Marker createMarker(LatLng latLng, Bitmap bitmap, String name) {
        // Returns null without drawing if the map or the point is missing.
        if (aMap == null || latLng == null) {
            return null;
        }

        // Anchor (0.5, 1.0) puts the bottom centre of the label bitmap on the coordinate, so the
        // label sits above the point.
        return aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).position(latLng).icon(
                BitmapDescriptorFactory.fromBitmap(bitmap)));
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        iconView.setOnClickListener(this);
        iconText.setOnClickListener(this);
    }

    /**
     * flag true replaces the list (first load or refresh); false appends the page at pageIndex.
     */
    private void loadRetailerList(final boolean flag) {
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String createMemberType = (String) AppSettings.getInstance().getPreference("", "");
        String currentTime = DateUtil.currentUnixSeconds();
        final ShowRetailerListParam data = new ShowRetailerListParam();
        data.setMemberID(memberId);
        data.setCreateMemberType(createMemberType);
        data.setPageIndex(String.valueOf(pageIndex));
        // The token is computed last, from the fields set above and the same timestamp that goes
        // into BeanParent as A.
        data.setMToken(SignUtil.signRequest(data.getAllData(), currentTime));

        BeanParent beanParent = new BeanParent();
        beanParent.setA(currentTime);
        beanParent.setN(data);
        final String httpRequestParam = GsonUtil.GsonString(beanParent);

        // Each request gets its own random-digit key, and the key's letter form is appended after
        // the ciphertext in field A.
        String aesPassword = SignUtil.randomDigits();
        String paramExtend = SignUtil.digitsToLetters(aesPassword);

        String result = null;
        // The listener captures this cipher, so each reply is decrypted with the key of its own
        // request.
        final AesCipher cipher = new AesCipher(aesPassword);
        try {
            result = cipher.encrypt(httpRequestParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String paramPostScript = result + paramExtend;
        Map<String, String> mapValue = new HashMap<>();
        mapValue.put("A", paramPostScript);

        HttpUtil.sendRequest(ShowRetailerLocationActivity.this, "https://api.service.example:6006/HMApi/MemberDealerApi/GetMemberDealerList", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String returnStr = (String) response;
                parseRetailers(returnStr);
            }

            // Only code "0" changes the list; pageIndex advances only then, so a failed load-more
            // asks for the same page again. Decrypt or parse exceptions are caught and logged, and
            // the list stays unchanged.
            public void parseRetailers(String returnStr) {
                try{
                    String returnPlaintText = cipher.decrypt(returnStr);
                    ShowRetailerListObject object = GsonUtil.GsonToBean(returnPlaintText, ShowRetailerListObject.class);
                    if(object.getCode().equals("0")) {
                        if(flag) {
                            listBeans.clear();
                        }
                        pageIndex++;
                        listBeans.addAll(object.getResult());
                        adapter.notifyDataSetChanged();
                    }
                    Log.i("获取零售商列表数据：", returnPlaintText);

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only shows a toast; pageIndex and the list stay as they were.
                ToastUtil2.showNetworkError(ShowRetailerLocationActivity.this);
            }
        }, mapValue);
    }

    /**
     * Sends only the member id and token, in the same encrypted envelope as the list request, and
     * blocks the screen with the progress dialog until the reply or error arrives.
     */
    private void loadRetailerMap() {
        progressDialog.show();
        String memberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        String currentTime = DateUtil.currentUnixSeconds();
        final ShowRetailerListParam data = new ShowRetailerListParam();
        data.setMemberID(memberId);
        data.setMToken(SignUtil.signRequest(data.getAllData(), currentTime));

        BeanParent beanParent = new BeanParent();
        beanParent.setA(currentTime);
        beanParent.setN(data);
        final String httpRequestParam = GsonUtil.GsonString(beanParent);

        String aesPassword = SignUtil.randomDigits();
        String paramExtend = SignUtil.digitsToLetters(aesPassword);

        String result = null;
        final AesCipher cipher = new AesCipher(aesPassword);
        try {
            result = cipher.encrypt(httpRequestParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String paramPostScript = result + paramExtend;
        Map<String, String> mapValue = new HashMap<>();
        mapValue.put("A", paramPostScript);

        HttpUtil.sendRequest(ShowRetailerLocationActivity.this, "https://api.service.example:6006/HMApi/MemberDealerApi/GetMemberDealerGPS", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String returnStr = (String) response;
                parseMap(returnStr);
            }

            public void parseMap(String returnStr) {
                try{
                    // The dialog is dismissed before decrypting, so it closes even when decrypting
                    // or parsing throws.
                    progressDialog.dismiss();
                    String returnPlaintText = cipher.decrypt(returnStr);
                    ShowRetailerMapObject object = GsonUtil.GsonToBean(returnPlaintText, ShowRetailerMapObject.class);
                    // Any other code leaves mapBean, hasLocation and the view unchanged. For
                    // example, an empty dealer X with one tradesman that has both coordinates
                    // still sets hasLocation and opens the map.
                    if(object.getCode().equals("0")) {
                        mapBean = object.getResult();
                        if(mapBean != null) {
                            String dealerX = mapBean.getDealerX();
                            String dealerY = mapBean.getDealerY();
                            if(!(dealerX.equals("") || dealerY.equals(""))) {
                                hasLocation = true;
                            }
                            if(mapBean.getTradesman() != null) {
                                ArrayList<ShowRetailerTradesmanBean> tradesmanBeans = mapBean.getTradesman();
                                for(int i = 0; i < tradesmanBeans.size(); i++) {
                                    ShowRetailerTradesmanBean tradesmanBean = tradesmanBeans.get(i);
                                    String tradesmanX = tradesmanBean.getGPSX();
                                    String tradesmanY = tradesmanBean.getGPSY();
                                    if(!(tradesmanX.equals("") || tradesmanY.equals(""))) {
                                        hasLocation = true;
                                    }
                                }
                            }
                        }
                        // With no usable coordinate the user gets the dialog here, and also again
                        // each time they tap the map icon.
                        if(hasLocation) {
                            showList = false;
                            switchView(showList);
                        } else {
                            showNoLocationDialog();
                        }
                    }
                    Log.i("获取零售商地图数据：", returnPlaintText);

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After an error mapBean stays null, so a later switch to the map shows the dialog
                // and draws no markers.
                progressDialog.dismiss();
                ToastUtil2.showNetworkError(ShowRetailerLocationActivity.this);
            }
        }, mapValue);
    }

    /**
     * The positive button finishes the activity; the negative one switches to the list and shows a
     * toast if no rows have loaded yet.
     */
    private void showNoLocationDialog() {
        final FriendGroupDialog.DialogBuilder builder=new FriendGroupDialog.DialogBuilder(
                this);
        builder.setMessage("您的商户未维护位置，是否查看当前商户列表");
        builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("查看", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                showList = true;
                switchView(showList);
                if(listBeans.size() == 0) {
                    ToastUtil2.show(ShowRetailerLocationActivity.this, "您暂无零售商绑定信息");
                }
                dialog.dismiss();
            }
        });
        builder.createDialog().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_showretailerlocation_titleToLeft:
                finish();
                break;

            // The icon is visible only in list mode and opens the map; the text is visible only in
            // map mode and returns to the list.
            case R.id.iv_showretailer_icon:
                showList = false;
                switchView(showList);
                break;

            case R.id.tv_showretailer_icontext:
                showList = true;
                switchView(showList);
                break;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The inflated view is not kept or returned.
        getLayoutInflater().inflate(R.layout.custom_info_window, null);
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
