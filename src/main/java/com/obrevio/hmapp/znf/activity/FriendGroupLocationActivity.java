/*
 * Lets the user pick a place for a friend-group post from a scrollable list of AMap place results,
 * and returns the choice to the caller as a result extra. The starting location and city come from
 * the intent extras, or from a device location event when either is empty. searchLocation builds a
 * nearby search when a location string is set and a keyword text search otherwise, and appends the
 * parsed results to the list backing the adapter. Refresh, load-more, typing and location events
 * all go through searchLocation and share page, keyword, location and needReload.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.adapter.FriendGroupAroundAdapter;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.FriendGroupAroundBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.view.XListView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendGroupLocationActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    private RelativeLayout noShowLayout;
    private TextView cancelText;
    private EditText locationEdit;
    private XListView listView;
    private RelativeLayout titleLayout;
    private FriendGroupAroundAdapter adapter;
    private ArrayList<FriendGroupAroundBean> locations;
    /**
     * Holds "longitude,latitude" when set; an empty string switches searchLocation to keyword text
     * search.
     */
    private String location = "";
    private String city = "";
    private String keyword = "";
    /**
     * One-based result page sent to the service; setupViews, refresh and typing reset it to 1, and
     * load-more increments it.
     */
    private int page;
    private boolean needReload = true;
    /**
     * Incremented once per request so that only the latest request's response is applied.
     */
    private int requestSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friendgrouplocation;
    }

    /**
     * setupViews runs before the first search, so page is already 1 and locations and adapter
     * exist when the response arrives.
     */
    @Override
    protected void onFirstResume() {
        Bundle bundle = getIntent().getExtras();
        location = (String) bundle.get("KEY_FRIENDGROUPLOCATION");
        city = (String) bundle.get("KEY_FRIENDGROUPCITY");
        setupViews();
        setListeners();
        //加载数据
        this.searchLocation(location, keyword, page);
    }

    /**
     * The location service runs only while the screen is in the foreground and is stopped again in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startService(new Intent(this, LocationService2.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopService(new Intent(this, LocationService2.class));
    }

    public void onEvent(CurrentLocationBean currentLocation) {
        AMapLocation location = currentLocation.getLoc();
        // The device fix is used only when the intent supplied no location or no city, and only
        // while needReload is set. In that case the views and listeners are set up again and page
        // goes back to 1.
        if (needReload && (this.location.equals("") || city.equals(""))) {
            // Longitude comes first, matching the order the nearby search expects in its location
            // parameter.
            this.location = location.getLongitude() + "," + location.getLatitude();
            city = location.getCity();
            setupViews();
            setListeners();
        }
        // needReload turns false once any result has been shown or a keyword is typed, so later
        // location events stop sending new queries.
        if (needReload) {
            this.searchLocation(this.location, keyword, page);
        }
    }

    private void setupViews() {
        page = 1;
        noShowLayout = (RelativeLayout) findViewById(R.id.rl_friendgroup_locnoshow);
        cancelText = (TextView) findViewById(R.id.tv_friendgrouplocation_cancle);
        locationEdit = (EditText) findViewById(R.id.et_friendgroup_location);
        listView = (XListView) findViewById(R.id.lv_friendgroup_loclist);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_friendgrouplocation_title);

        // 给listView设置监听
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        // The title colour comes from a stored skin preference; Color.parseColor throws
        // IllegalArgumentException if the stored string is not a valid colour.
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleLayout.setBackground(new ColorDrawable(Color.parseColor(showColor)));

        // A new list and adapter replace any earlier ones, so calling setupViews again from
        // onEvent drops the results shown so far.
        locations = new ArrayList<FriendGroupAroundBean>();
        adapter = new FriendGroupAroundAdapter(this, locations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //单击回传选择的地址
                FriendGroupAroundBean bean = locations.get(position - 1);
                Intent intent = new Intent();
                intent.putExtra("KEY_LOCATIONCHOOSE", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setListeners() {
        noShowLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        locationEdit.addTextChangedListener(textWatcher);
    }

    private void searchLocation(String location, String keyword, int page) {
        try {
            String url3 = "http://restapi.amap.com/v3/place/text?key=YOUR_AMAP_KEY&keywords=" + URLEncoder.encode(keyword, "utf-8") + "&city=" + URLEncoder.encode(city, "utf-8") + "&offset=20&page=" + String.valueOf(page) + "&extensions=all&children=1";
            String url4 = "http://restapi.amap.com/v3/place/around?key=YOUR_AMAP_KEY&location=" + location + "&output=JSON&radius=5000&page=" + String.valueOf(page);
            // With location set, the nearby search covers a 5000 radius around it; otherwise the
            // text search sends the keyword and city, 20 results per page.
            String url = location.equals("") ? url3 : url4;
            // Example: typing "a" then "ab" sends seq 1 and then seq 2; if the reply for "a"
            // arrives last, it is dropped here.
            final int seq = ++requestSeq;
            HttpUtil.sendRequest(this, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (seq != requestSeq) {
                        // A stale response returns without touching the list or the refresh and
                        // load-more indicators.
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(response);
                        // pois is read before the infocode check, so a response without it throws
                        // JSONException, which is caught, and finishLoading still runs.
                        JSONArray pois = json.getJSONArray("pois");
                        ArrayList<FriendGroupAroundBean> beans = new ArrayList<FriendGroupAroundBean>();
                        // Only when infocode equals the expected code are results appended; any
                        // other code leaves the list unchanged.
                        if (json.getString("infocode").equals("10000")) {
                            for (int i = 0; i < pois.length(); ++i) {
                                JSONObject poi = (JSONObject) pois.get(i);
                                FriendGroupAroundBean location = new FriendGroupAroundBean();
                                location.setName(String.valueOf(poi.get("name")));
                                location.setAddress(String.valueOf(poi.get("address")));
                                location.setLocation(String.valueOf(poi.get("location")));
                                location.setCity(String.valueOf(poi.get("cityname")));
                                beans.add(location);
                            }
                            // Results are appended rather than replacing the list, so load-more
                            // accumulates pages; refresh and typing clear the list before their
                            // request.
                            locations.addAll(beans);
                            adapter.notifyDataSetChanged();
                            if (locations.size() != 0) {
                                needReload = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finishLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures only stop the indicators; the list keeps whatever it
                    // already showed.
                    finishLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文本输入监听事件
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing location makes this search, and the refresh and load-more calls after it,
            // use the keyword text search instead of the nearby search.
            location = "";
            // Turning needReload off keeps later location events from overwriting the typed search
            // with a nearby query.
            needReload = false;
            // Keyword searches start from page 1, like refresh and initial loads.
            page = 1;
            keyword = String.valueOf(s);
            locations.clear();
            searchLocation(location, keyword, page);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_friendgroup_locnoshow: {
                //回传过去一个空值
                FriendGroupAroundBean bean = new FriendGroupAroundBean();
                bean.setName("");
                bean.setAddress("不显示当前位置");
                bean.setLocation("");
                Intent intent = new Intent();
                intent.putExtra("KEY_LOCATIONCHOOSE", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            case R.id.tv_friendgrouplocation_cancle: {
                // Finishing without setResult leaves the caller with the default cancelled result.
                finish();
            }
            break;
        }
    }

    @Override
    public void onRefresh() {
        //加载数据
        page = 1;
        // The list is cleared before the request, so it stays empty until the page 1 response
        // arrives, or stays empty if that request fails.
        locations.clear();
        this.searchLocation(location, keyword, page);
    }

    @Override
    public void onLoadMore() {
        // The next page is requested with the current location and keyword, so load-more continues
        // whichever search mode is active.
        page += 1;
        this.searchLocation(location, keyword, page);
    }

    /**
     * 停止刷新，重置上拉、下拉
     */
    private void finishLoading() {
        // Both indicators are stopped together, because the same response handler serves refresh
        // and load-more requests.
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
