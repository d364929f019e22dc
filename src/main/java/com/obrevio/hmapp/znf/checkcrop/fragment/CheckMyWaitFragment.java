/*
 * Shows the signed-in member's crop detection entries of list type "underway" in a paged
 * pull-to-refresh list, and routes a tapped row by its status. Rows with a detection status open
 * the detail screen. Rows without one show a status message or, if the case was sent back, reopen
 * the creation screen with the row's ID. loadCheckList signs and encrypts the member and page
 * parameters with a per-request key, posts them, and decrypts the reply with the same cipher. The
 * reply then either replaces (page 0) or extends cropList, which the adapter reads directly.
 * onViewReady, onStart and pull-to-refresh reload page 0; load-more advances the page first and
 * rolls it back on a network failure.
 */
package com.obrevio.hmapp.znf.checkcrop.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.checkcrop.activity.CheckDetailActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.CreateNewCropActivity;
import com.obrevio.hmapp.znf.checkcrop.adapter.MyWaitAdapter;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropMyWaitBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropMyWaitObject;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropMyWaitParam;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckMyWaitFragment extends BaseFragment2 implements
        XListView.XListViewListener {
    @org.xutils.view.annotation.ViewInject(value = R.id.xlv_checkmy_wait)
    private XListView listView;

    /**
     * Zero-based page of the latest request; callbacks ignore replies whose captured page no
     * longer matches it.
     */
    private int pageIndex = 0;
    /**
     * Handed to the adapter by reference, so all updates happen in place followed by
     * notifyDataSetChanged.
     */
    private ArrayList<CheckCropMyWaitBean> cropList;
    private MyWaitAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_checkmy_wait;
    }

    @Override
    public void onViewReady() {
        cropList = new ArrayList<CheckCropMyWaitBean>();
        adapter = new MyWaitAdapter(getActivity(), cropList);
        listView.setAdapter(adapter);
        listView.setXListViewListener(CheckMyWaitFragment.this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position is one past the list index, so position 1 reads cropList.get(0). A row
                // with no detection status code is routed by its background case status; any
                // non-null detection status opens the detail screen.
                if (cropList.get(position - 1).getCropDetectionStatusCode() == null) {
                    // A null or unknown code falls through and the tap does nothing.
                    if ("Unclaimed".equals(cropList.get(position - 1).getBackgroundCasesStatusNewCode())) {
                        //尚未申领
                        ToastUtil2.showToast(getActivity(), "尚未领取");
                    } else if ("BeingProcessed".equals(cropList.get(position - 1).getBackgroundCasesStatusNewCode())) {
                        //后台处理中
                        ToastUtil2.showToast(getActivity(), "正在处理中");
                    } else if ("SendBack".equals(cropList.get(position - 1).getBackgroundCasesStatusNewCode())) {
                        //处理被退回
                        Intent intent = new Intent(getActivity(), CreateNewCropActivity.class);
                        // A sent-back case opens the creation screen, using the same extra name
                        // and row ID that the detail screen receives.
                        intent.putExtra("GETCHECKCROPDETAILID", String.valueOf(cropList.get(position - 1).getID()));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), CheckDetailActivity.class);
                    intent.putExtra("GETCHECKCROPDETAILID", String.valueOf(cropList.get(position - 1).getID()));
                    startActivity(intent);
                }
            }
        });

        // Hidden at the start of whichever callback answers.
        showLoading();
        loadCheckList();
    }

    @Override
    public void onStart() {
        // Every start reloads page 0, which overlaps the load from onViewReady on first display;
        // each successful page-0 reply clears the list before adding, so rows are not doubled.
        pageIndex = 0;
        loadCheckList();
        super.onStart();
    }

    private void loadCheckList() {

        // Used both for the signature and as the envelope's A field, so both carry the same time.
        String unixSeconds = DateUtil.currentUnixSeconds();
        CheckCropMyWaitParam checkCropParam = new CheckCropMyWaitParam();
        String memberID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        String memberType = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));
        checkCropParam.setMemberID(memberID);
        checkCropParam.setMemberType(memberType);
        checkCropParam.setPageIndex(String.valueOf(pageIndex));
        // Captured so the callbacks compare the page this request asked for with the page current
        // when the reply arrives.
        final int requestPage = pageIndex;
        checkCropParam.setListType("underway");
        // The token is computed over the parameters before it is attached to them.
        String mToken = SignUtil.signRequest(checkCropParam.getAllData(),
                unixSeconds);
        checkCropParam.setMToken(mToken);

        BeanParent beanParent = new BeanParent();
        beanParent.setA(unixSeconds);
        beanParent.setN(checkCropParam);

        String n = GsonUtil.GsonString(beanParent);
        // Random digits made for this request key the cipher; their letter form is appended to the
        // ciphertext so the key travels with it.
        String random = SignUtil.randomDigits();
        String k = SignUtil.digitsToLetters(random);
        final AesCipher cipher = new AesCipher(random);
        String parameters = null;

        try {
            parameters = cipher.encrypt(n);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 密文后拼接密钥标识
        parameters = parameters + k;
        Map<String, String> map = new HashMap<>();
        map.put("A", parameters);
        Log.i("我的检测等待参数：", map.toString());
        String checkMyWaitUrl = "https://api.example:6012/HMCDApi/CropDetection/GetMyGrowthPeriodsListByMemberID";
        HttpUtil.sendRequest(getActivity(), checkMyWaitUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideLoading();
                // Stale reply: the loader was already hidden above, but the spinners are left to
                // whichever request is current.
                if (requestPage != pageIndex) {
                    return;
                }
                try {
                    String result = cipher.decrypt(response);
                    android.util.Log.d("我的检测等待result：", result);
                    CheckCropMyWaitObject checkCropMyWaitObject = GsonUtil.GsonToBean(result, CheckCropMyWaitObject.class);
                    String code = checkCropMyWaitObject.getCode();
                    // Non-"0" codes skip the list update.
                    if (code.equals("0")) {
                        // Page 0 replaces the list; other pages append; replies for an outdated
                        // page are ignored above.
                        if (requestPage == 0) {
                            cropList.clear();
                        }

                        ArrayList<CheckCropMyWaitBean> pageCrop = checkCropMyWaitObject.getResult();
                        // A null result here throws into the catch.
                        cropList.addAll(pageCrop);
                        adapter.notifyDataSetChanged();
                        // 更新刷新时间
                        updateRefreshTime();
                    } else {
                        updateRefreshTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // For page 0 the list may already have been cleared when addAll threw, so the
                    // adapter is told to redraw from what cropList now holds.
                    adapter.notifyDataSetChanged();
                    updateRefreshTime();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                // Step back only a still-current load-more: failing page 1 returns pageIndex to 0;
                // page 0 or a request overtaken by a refresh is left alone.
                if (requestPage > 0 && requestPage == pageIndex) {
                    pageIndex = requestPage - 1;
                }
                ToastUtil2.showNetworkError(getActivity());
                updateRefreshTime();
            }
        }, map);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadCheckList();
    }

    @Override
    public void onLoadMore() {
        // The page advances here and steps back if the request fails.
        pageIndex = pageIndex + 1;
        loadCheckList();
    }

    /**
     * Stops both spinners and sets the refresh label using the time stored under a preference key
     * that CheckMyCloseFragment and CheckMySuccessFragment also write, so any of the three moves
     * the baseline.
     */
    private void updateRefreshTime() {
        listView.stopRefresh();// 拿到时间结束刷新
        listView.stopLoadMore();// 拿到时间结束加载
        String time = String.valueOf(AppSettings.getInstance()
                .getPreference("SHOUCANG_JIANCE", ""));
        long lastRefreshTime;
        if (time != null && !time.equals("")) {
            // 上次保存的刷新时间
            lastRefreshTime = Long.valueOf(time);
        } else {
            // Nothing saved yet makes the gap zero, so the short form of the label is used.
            lastRefreshTime = Long.valueOf(System.currentTimeMillis());
        }

        long refreshTime = Long.valueOf(System.currentTimeMillis());
        String showLastRefreshTime = "";
        // Milliseconds since the saved refresh. Over one day the full formatted string is shown;
        // otherwise only the part after its first space, or an empty label if it has no space.
        long timeSpace = refreshTime - lastRefreshTime;
        // 超过24小时
        if (timeSpace > 86400 * 1000) {//大于24小时
            String t = DateFormatter.toChineseMonthDay(String.valueOf(refreshTime));
            showLastRefreshTime = t;
        } else {
            String t = DateFormatter.toChineseMonthDay(String.valueOf(refreshTime));
            String[] temp = t.split(" ");
            if (temp.length >= 2) {
                showLastRefreshTime = temp[1];
            } else {
                showLastRefreshTime = "";
            }

        }

        // Written before the label is applied, so the next call measures from this refresh.
        saveRefreshTime(String.valueOf(refreshTime));
        listView.setRefreshTime(showLastRefreshTime);
    }

    /**
     * 保存刷新时间
     *
     * @param time
     */
    private void saveRefreshTime(String time) {
        AppSettings.getInstance().putPreference(
                "SHOUCANG_JIANCE", time);
    }
}
