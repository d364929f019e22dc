/*
 * Shows the signed-in member's crop detection entries of list type "finish" in a paged
 * pull-to-refresh list, and opens the detail screen for a tapped row. Each load signs the member
 * and page parameters, encrypts them with a key made for that request, posts them, and decrypts
 * the reply with the same cipher. Page 0 replaces cropList and later pages append to it. The
 * adapter reads cropList directly. A reply is used only if its captured page still equals
 * pageIndex. Network failures roll back an advanced page. Bad codes and parse errors only stop the
 * spinners and show no message.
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

public class CheckMySuccessFragment extends BaseFragment2 implements
        XListView.XListViewListener {
    @org.xutils.view.annotation.ViewInject(value = R.id.xlv_checkmy_success)
    private XListView listView;

    /**
     * Page most recently requested, starting at 0; refresh paths reset it and load-more increments
     * it before sending.
     */
    private int pageIndex = 0;
    /**
     * Shared by reference with the adapter, so it is changed in place and never reassigned after
     * onViewReady.
     */
    private ArrayList<CheckCropMyWaitBean> cropList;
    private MyWaitAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_checkmy_success;
    }

    @Override
    public void onViewReady() {
        cropList = new ArrayList<CheckCropMyWaitBean>();
        adapter = new MyWaitAdapter(getActivity(), cropList);
        listView.setAdapter(adapter);
        listView.setXListViewListener(CheckMySuccessFragment.this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), CheckDetailActivity.class);
                // Position 1 maps to cropList.get(0); the row's ID is passed as a string under the
                // detail extra key.
                intent.putExtra("GETCHECKCROPDETAILID", String.valueOf(cropList.get(position - 1).getID()));
                startActivity(intent);
            }
        });

        // Hidden again at the top of the success or error callback.
        showLoading();
        loadCheckList();
    }

    @Override
    public void onStart() {
        // Each visible start reloads from page 0 and so discards any pages loaded by earlier
        // load-more calls.
        pageIndex = 0;
        loadCheckList();
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Selecting the page reloads page 0; deselecting only reaches the superclass.
        if (isVisibleToUser) {
            pageIndex = 0;
            loadCheckList();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadCheckList() {

        // The same seconds value is signed and sent as field A, so server-side checks see one
        // time.
        String unixSeconds = DateUtil.currentUnixSeconds();
        CheckCropMyWaitParam checkCropParam = new CheckCropMyWaitParam();
        String memberID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        String memberType = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));
        checkCropParam.setMemberID(memberID);
        checkCropParam.setMemberType(memberType);
        checkCropParam.setPageIndex(String.valueOf(pageIndex));
        // Frozen copy of the page for this request, read by both callbacks after pageIndex may
        // have changed.
        final int requestPage = pageIndex;
        checkCropParam.setListType("finish");
        // Signature over the parameters is computed first and then attached as the token.
        String mToken = SignUtil.signRequest(checkCropParam.getAllData(),
                unixSeconds);
        checkCropParam.setMToken(mToken);

        BeanParent beanParent = new BeanParent();
        beanParent.setA(unixSeconds);
        beanParent.setN(checkCropParam);

        String n = GsonUtil.GsonString(beanParent);
        // Fresh digits per request: they key the cipher, and their letter form is appended to the
        // ciphertext below.
        String random = SignUtil.randomDigits();
        String k = SignUtil.digitsToLetters(random);
        // Final so both callbacks can decrypt with this request's key.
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
        Log.i("我的检测成功参数：", map.toString());
        String checkMySuccessUrl = "https://api.example:6012/HMCDApi/CropDetection/GetMyGrowthPeriodsListByMemberID";
        HttpUtil.sendRequest(getActivity(), checkMySuccessUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Hides the loader even when the reply is then ignored as stale.
                hideLoading();
                // A reply for a page that is no longer the current one is dropped.
                if (requestPage != pageIndex) {
                    return;
                }
                try {
                    // Decryption, parsing, or a null code each throw into the catch below.
                    String result = cipher.decrypt(response);
                    android.util.Log.d("我的检测成功result：", result);
                    CheckCropMyWaitObject checkCropMyWaitObject = GsonUtil.GsonToBean(result, CheckCropMyWaitObject.class);
                    String code = checkCropMyWaitObject.getCode();
                    // When code is not "0", the list is left as is and only the spinners are
                    // stopped.
                    if (code.equals("0")) {
                        // pageIndex is checked when the reply arrives; stale replies were dropped
                        // above.
                        if (pageIndex == 0) {
                            cropList.clear();
                        }

                        ArrayList<CheckCropMyWaitBean> pageCrop = checkCropMyWaitObject.getResult();
                        // Throws if the parsed result is null; the catch then stops the spinners
                        // without touching the adapter.
                        cropList.addAll(pageCrop);
                        adapter.notifyDataSetChanged();
                        // 更新刷新时间
                        updateRefreshTime();
                    } else {
                        // No toast here and none in the catch, so a bad code or unreadable reply
                        // only ends the spinners.
                        updateRefreshTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    updateRefreshTime();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                // Only a still-current load-more is stepped back: page 3 failing sets pageIndex to
                // 2, while a page-0 failure leaves 0.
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
        // The page is incremented before the request; a network failure rolls it back.
        pageIndex = pageIndex + 1;
        loadCheckList();
    }

    /**
     * Ends both pull spinners, then updates the refresh label from the time saved under the
     * preference key also written by CheckMyCloseFragment and CheckMyWaitFragment.
     */
    private void updateRefreshTime() {
        listView.stopRefresh();// 拿到时间结束刷新
        listView.stopLoadMore();// 拿到时间结束加载
        String time = String.valueOf(AppSettings.getInstance()
                .getPreference("SHOUCANG_JIANCE", ""));
        long lastRefreshTime;
        // An empty saved value makes the last time equal to now, giving a zero gap.
        if (time != null && !time.equals("")) {
            // 上次保存的刷新时间
            lastRefreshTime = Long.valueOf(time);
        } else {
            lastRefreshTime = Long.valueOf(System.currentTimeMillis());
        }

        long refreshTime = Long.valueOf(System.currentTimeMillis());
        String showLastRefreshTime = "";
        // Gap in milliseconds between now and the last saved refresh; the threshold below is one
        // day.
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

        // Stored before display so the next refresh measures from now.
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
