/*
 * Shows the signed-in member's crop detection entries of list type "close" in a paged
 * pull-to-refresh list, and opens a detail screen for a tapped row. loadCheckList builds a request
 * from stored member settings and the current pageIndex, signs it, encrypts it with a fresh key
 * for that request, and posts it. The reply is decrypted with that same cipher and either replaces
 * cropList (page 0) or extends it, and the adapter reads that list directly. onViewReady, onStart,
 * becoming visible and pull-to-refresh all restart at page 0, while load-more advances pageIndex
 * first. Each callback path except a dropped stale reply ends in updateRefreshTime, which stops
 * both pull spinners.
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

public class CheckMyCloseFragment extends BaseFragment2 implements
        XListView.XListViewListener {
    @org.xutils.view.annotation.ViewInject(value = R.id.xlv_checkmy_close)
    private XListView listView;

    /**
     * Zero-based page of the newest request; each reply compares its own captured page against it
     * to decide whether it is still current.
     */
    private int pageIndex = 0;
    /**
     * The adapter is given this same list instance, so it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<CheckCropMyWaitBean> cropList;
    private MyWaitAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_checkmy_close;
    }

    @Override
    public void onViewReady() {
        cropList = new ArrayList<CheckCropMyWaitBean>();
        adapter = new MyWaitAdapter(getActivity(), cropList);
        listView.setAdapter(adapter);
        listView.setXListViewListener(CheckMyCloseFragment.this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), CheckDetailActivity.class);
                // Row positions run one ahead of cropList indexes: position 1 reads
                // cropList.get(0).
                intent.putExtra("GETCHECKCROPDETAILID", String.valueOf(cropList.get(position - 1).getID()));
                startActivity(intent);
            }
        });

        // The loading indicator shown here is hidden at the start of whichever callback answers
        // first.
        showLoading();
        loadCheckList();
    }

    @Override
    public void onStart() {
        // onViewReady also loads, so several page-0 requests can overlap; each successful page-0
        // reply clears the list before adding, so rows are not doubled.
        pageIndex = 0;
        loadCheckList();
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only becoming visible triggers a reload; hiding goes straight to the superclass.
        if (isVisibleToUser) {
            pageIndex = 0;
            loadCheckList();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadCheckList() {

        // One timestamp feeds both the signature and the envelope's A field.
        String unixSeconds = DateUtil.currentUnixSeconds();
        CheckCropMyWaitParam checkCropParam = new CheckCropMyWaitParam();
        String memberID = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        String memberType = String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", ""));
        checkCropParam.setMemberID(memberID);
        checkCropParam.setMemberType(memberType);
        checkCropParam.setPageIndex(String.valueOf(pageIndex));
        // Captured per request so the callbacks can tell whether a refresh or another load-more
        // has moved pageIndex on before this reply arrived.
        final int requestPage = pageIndex;
        checkCropParam.setListType("close");
        // The token is computed over the parameters before it is set on them.
        String mToken = SignUtil.signRequest(checkCropParam.getAllData(),
                unixSeconds);
        checkCropParam.setMToken(mToken);

        BeanParent beanParent = new BeanParent();
        beanParent.setA(unixSeconds);
        beanParent.setN(checkCropParam);

        String n = GsonUtil.GsonString(beanParent);
        // A new random digit string keys the cipher for this request; its letter form k is
        // appended to the ciphertext, and the same cipher object later decrypts this request's
        // reply.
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
        Log.i("我的检测关闭参数：", map.toString());
        String checkMyCloseUrl = "https://api.example:6012/HMCDApi/CropDetection/GetMyGrowthPeriodsListByMemberID";
        HttpUtil.sendRequest(getActivity(), checkMyCloseUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Runs even for a reply that is then dropped, but the pull spinners stop only on
                // paths that reach updateRefreshTime.
                hideLoading();
                if (requestPage != pageIndex) {
                    return;
                }
                try {
                    String result = cipher.decrypt(response);
                    android.util.Log.d("我的检测关闭result：", result);
                    CheckCropMyWaitObject checkCropMyWaitObject = GsonUtil.GsonToBean(result, CheckCropMyWaitObject.class);
                    String code = checkCropMyWaitObject.getCode();
                    // Any non-"0" code leaves the list untouched and only stops the spinners.
                    if (code.equals("0")) {
                        // requestPage is the page this request asked for; replies for an outdated
                        // page are ignored above.
                        if (requestPage == 0) {
                            cropList.clear();
                        }

                        ArrayList<CheckCropMyWaitBean> pageCrop = checkCropMyWaitObject.getResult();
                        // A null result from the server makes addAll throw; the catch below
                        // stops the spinners.
                        cropList.addAll(pageCrop);
                        adapter.notifyDataSetChanged();
                        // 更新刷新时间
                        updateRefreshTime();
                    } else {
                        // A non-"0" code leaves pageIndex where it is, so after a failed load-more
                        // the next pull asks for the page after it.
                        ToastUtil2.showNetworkError(getActivity());
                        updateRefreshTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showNetworkError(getActivity());
                    updateRefreshTime();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                // Roll back only a load-more that is still the newest request: a failure on page 2
                // sets pageIndex to 1; a failed page 0, or a request already overtaken by a
                // refresh, changes nothing.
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
        // The index is advanced before the reply is known; a network failure rolls it back so
        // the next pull asks for the same page again.
        pageIndex = pageIndex + 1;
        loadCheckList();
    }

    /**
     * Stops both spinners, then measures from the timestamp saved under a preference key that
     * CheckMySuccessFragment and CheckMyWaitFragment also write, so a refresh in any of them
     * resets this baseline. With nothing saved, the gap is 0.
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
            lastRefreshTime = Long.valueOf(System.currentTimeMillis());
        }

        long refreshTime = Long.valueOf(System.currentTimeMillis());
        String showLastRefreshTime = "";
        // With a gap over 86400 * 1000 ms the whole formatted string is shown; otherwise only the
        // part after its first space, or an empty label if it has no space.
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

        // Saved before the label is set, so the next call measures from this refresh.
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
