/*
 * Shows a paged, pull-to-refresh list of crop check cases fetched by POST from the crop API, under
 * a header row of shortcuts to the expert list, the member's own checks and a new-check screen.
 * initData, onStart, onRefresh, onLoadMore and EventBus filter events all lead to getCheckList,
 * which sends the shared page counter and the current filter bean. Its callbacks fill the shared
 * data list and call stopLoadAndRefresh, which updates the refresh label from a timestamp kept in
 * app preferences. The EventBus registration made in initData is undone in onDestroyView.
 */
package com.obrevio.hmapp.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.BaseFragment;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.activity.MyWebViewActivity;
import com.obrevio.hmapp.activity.MyWebViewActivity2;
import com.obrevio.hmapp.activity.MyWebViewActivity3;
import com.obrevio.hmapp.activity.NewCheckCropActivity;
import com.obrevio.hmapp.adapter.CheckCropByCheckAdapter;
import com.obrevio.hmapp.entity.CheckCropByCheckBean;
import com.obrevio.hmapp.entity.CheckCropByCheckObject;
import com.obrevio.hmapp.entity.CropCheckMultiSearchBean;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.GetDateFormatUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 标准作物检测
 */
public class CheckCropByCheckFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {


    @ViewInject(R.id.lv_fragmentcropcheck)
    private XListView lv_fragmentcropcheck;

    private LinearLayout ll_proficient;
    private LinearLayout ll_myCheck;
    private LinearLayout ll_releaseCheck;
    private TextView tv_releaseCheck;

    @ViewInject(R.id.wv_fragmentcropcheckcache)
    private WebView wv_fragmentcropcheckcache;

    /**
     * Zero-based page index sent as the page parameter: onRefresh resets it, onLoadMore advances
     * it and a failed load-more steps it back. pagenum is the row count requested per page.
     */
    private int page = 0;
    private int pagenum = 15;
    private ArrayList<CheckCropByCheckBean> data;
    private CheckCropByCheckAdapter adapter;
    private CropCheckMultiSearchBean multiSearchBean;
    /**
     * These four values are read from app preferences once, when the fragment object is built, so
     * url keeps them even if the stored values change later; url is both preloaded into the cache
     * WebView and opened by the my-check shortcut.
     */
    String memberID = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", "");
    String password = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMPASSWORLDES3", "");
    String type = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", "");
    String avatar = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMPORTRAIT", "");
    String url = "https://m.cropservice.example/CheckCrop/MyCheckCrop?memberID=" + memberID + "&pwd=" + password + "&type=" + type + "&imageSrc=" + avatar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_crop_by_check;
    }

    @Override
    public void initData() {

        // Subscribing here lets onEvent receive filter beans; onDestroyView unregisters, keeping
        // the pair balanced each time the view is recreated.
        EventBus.getDefault().register(this);    //注册事件

        setMultiSearchBean();
        data = new ArrayList<>();    //实例化data

        adapter = new CheckCropByCheckAdapter(getActivity(), data);
        View topview = LayoutInflater.from(getActivity()).inflate(R.layout.view_agriculturalexperts2, null);
        ll_proficient = (LinearLayout) topview.findViewById(R.id.ll_proficient);
        ll_myCheck = (LinearLayout) topview.findViewById(R.id.ll_myCheck);
        ll_releaseCheck = (LinearLayout) topview.findViewById(R.id.ll_releaseCheck);
        tv_releaseCheck = (TextView) topview.findViewById(R.id.tv_releaseCheck);

        ll_proficient.setOnClickListener(this);
        ll_myCheck.setOnClickListener(this);
        ll_releaseCheck.setOnClickListener(this);

        lv_fragmentcropcheck.setPullRefreshEnable(true);
        lv_fragmentcropcheck.setPullLoadEnable(true);
        // The shortcut header is added before setAdapter, the order ListView requires for header
        // views.
        lv_fragmentcropcheck.addHeaderView(topview);
        lv_fragmentcropcheck.setXListViewListener(this);
        lv_fragmentcropcheck.setRefreshTime("刚刚");
        lv_fragmentcropcheck.setAdapter(adapter);
        lv_fragmentcropcheck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are not data rows, so position 2 is data item 0;
                // for example, a tap at position 5 opens the details page of data.get(3).
                if (position >= 2) {
                    String id_str = data.get(position - 2).getID();
                    String appid = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", "")).replace("-", "");
                    String membertype = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", ""));
                    String url = "http://m.cropservice.example/CheckCrop/BasicInfomation?id=" + id_str + "&currentState=SuccessCheck";

                    Log.i("标准作物检测；", url);

                    Intent intent = new Intent(getActivity(), MyWebViewActivity3.class);
                    intent.putExtra("sendEntity", url);
                    setStartActivity(intent);
                }
            }
        });

        wv_fragmentcropcheckcache.loadUrl(url);

        // The first page is requested here, and onStart requests it again each time the fragment
        // starts; both pass isfresh true, so the list is replaced rather than appended.
        page = 0;
        getCheckList(multiSearchBean, true);

        //保存当前刷新时间
        String time = String.valueOf(System.currentTimeMillis());
        saveRefreshTime(time);
    }

    //保存刷新时间
    private void saveRefreshTime(String currenttime) {

        // Stored under its own key, distinct from the JIANCE_WENDA key used by the question list.
        AppIntroUtil.getAppIntroUtil().setShareValue("JIANCE_JIANCE", currenttime);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        page = 0;
        getCheckList(multiSearchBean, true);
    }

    //标准作物检测
    private void setMultiSearchBean() {
        // Builds the unfiltered default: credentials from preferences and empty strings for every
        // filter field. getCheckList ignores the page and number set on the bean and sends the
        // fragment's own page and pagenum fields instead.
        multiSearchBean = new CropCheckMultiSearchBean();
        multiSearchBean.setAppID((String) AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
        multiSearchBean.setAccess_Token((String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        multiSearchBean.setPage(String.valueOf(page));
        multiSearchBean.setNumber(String.valueOf(pagenum));

        multiSearchBean.setPlantTypeID("");
        multiSearchBean.setPlantID("");
        multiSearchBean.setProvinceID("");
        multiSearchBean.setGrowthPeriods("");
        multiSearchBean.setAffectTypes("");
    }

    /**
     * With isfresh true the returned page replaces the list; with false it is appended. The
     * request is asynchronous, so its callbacks run against whatever page value is current when
     * they fire.
     */
    private void getCheckList(CropCheckMultiSearchBean bean, final boolean isfresh) {

        Map<String, String> map = new HashMap<>();
        map.put("AppID", bean.getAppID());
        map.put("Access_Token", bean.getAccess_Token());
        map.put("page", String.valueOf(page));
        map.put("number", String.valueOf(pagenum));
        map.put("PlantTypeID", bean.getPlantTypeID());
        map.put("PlantID", bean.getPlantID());
        map.put("ProvinceID", bean.getProvinceID());
        map.put("GrowthPeriods", bean.getGrowthPeriods());
        map.put("AffectTypes", bean.getAffectTypes());

        // Captures the page this request is for, so the error handler steps page back only when no
        // refresh or later load has changed it meanwhile. Example: load-more moves page from 1 to
        // 2 and the request fails while page is still 2, so page returns to 1 and the next
        // load-more asks for 2 again.
        final int requestedPage = page;
        VolleyRequestUtil.requestPost(getActivity(), "https://api.cropservice.example/HMApi/CropApi/CropsCheckCasesScreen"
                , new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //处理数据

                        stopLoadAndRefresh();
                        Log.i("作物检测多条件查询=", response);
                        Gson gson = new Gson();
                        CheckCropByCheckObject object = gson.fromJson(response, CheckCropByCheckObject.class);
                        // A code of "0" means success; any other code goes to ReturnCodeUtil with
                        // a fallback message and leaves data unchanged.
                        if (object.getCode().equals("0")) {
                            ArrayList<CheckCropByCheckBean> getdata = object.getCropsCheckCasesList();
                            if (isfresh) {
                                data.clear();
                            }
                            data.addAll(getdata);
                            adapter.notifyDataSetChanged();
                            if (data.size() == 0) {
                            }
                        } else {
                            ReturnCodeUtil.hanlderReturnCode2(getActivity(), object.getCode(), "系统繁忙，请稍后再试");
                        }
                        // stopLoadAndRefresh runs at both the start and the end of a success
                        // callback, so the label is set twice and the second run compares against
                        // the time the first one just saved.
                        stopLoadAndRefresh();

                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //错误处理

                        if (!isfresh && page == requestedPage) page--;
                        stopLoadAndRefresh();

                    }
                }, map);

    }

    //接收事件，标准作物检测多条件查询
    public void onEvent(CropCheckMultiSearchBean bean) {

        // EventBus delivers a posted CropCheckMultiSearchBean here through the onEvent naming
        // convention. The list is emptied at once, and the new bean becomes the filter for this
        // request and for every later refresh and load-more, starting from page 0.
        data.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        multiSearchBean = bean;
        getCheckList(multiSearchBean, true);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // The expert list opens in MyWebViewActivity; every web shortcut in this class passes
            // its address through the sendEntity extra.
            case R.id.ll_proficient: {
                String expert_url = "http://api.cropservice.example/ExpertList/Index";
                Log.i("expert_url", expert_url);
                Intent expertIntent = new Intent(getActivity(), MyWebViewActivity.class);
                expertIntent.putExtra("sendEntity", expert_url);
                startActivity(expertIntent);
                break;
            }
            case R.id.ll_myCheck: {

                Intent webIntent = new Intent(getActivity(), MyWebViewActivity2.class);
                webIntent.putExtra("sendEntity", url);
                startActivity(webIntent);

                break;
            }
            case R.id.ll_releaseCheck: {

                // The flag is set on the shared AppIntroUtil instance before NewCheckCropActivity
                // starts, so it is already true when that screen launches.
                AppIntroUtil.getAppIntroUtil().ISNEWCHECKCROPTYPE = true;
                setStartActivity(new Intent(getContext(), NewCheckCropActivity.class));
                break;
            }
        }
    }


    @Override
    public void onRefresh() {

        page = 0;
        getCheckList(multiSearchBean, true);
    }

    @Override
    public void onLoadMore() {
        // Advances before the request, so getCheckList sends the next page and appends it; the
        // error handler undoes this increment on failure.
        page++;
        getCheckList(multiSearchBean, false);
    }

    private void stopLoadAndRefresh() {
        lv_fragmentcropcheck.stopLoadMore();
        lv_fragmentcropcheck.stopRefresh();
        // Reads the previous refresh time, which must be a numeric string; initData ensures this
        // by saving one first.
        long savetime = Long.valueOf(String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("JIANCE_JIANCE", "")));
        long currenttime = Long.valueOf(System.currentTimeMillis());
        long chatime = currenttime - savetime;
        String refresh = "";
        // 86400000 ms is 24 hours. If the last refresh is older, the label shows the full
        // formatted string; otherwise it shows only the part after the first space, and stays
        // empty if there is none. Example: saved 1,000 and now 90,000,000 gives 89,999,000, over
        // the limit, so the full string is used.
        if (chatime > 86400000) {
            refresh = GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime));
        } else {
            if (GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime)).split(" ").length >= 2) {
                refresh = GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime)).split(" ")[1];
            }
        }
        // Saving now makes the next call measure from this refresh.
        saveRefreshTime(String.valueOf(currenttime));
        lv_fragmentcropcheck.setRefreshTime(refresh);
    }
}
