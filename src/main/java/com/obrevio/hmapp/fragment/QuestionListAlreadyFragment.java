/*
 * Shows a paged list with pull-to-refresh and load-more, filled from a POST request, and opens a
 * web page for a tapped row. initData ties the adapter to the shared data list and fetches the
 * first page. onStart, onRefresh and onLoadMore set page and call getQuestionListAlready. That
 * method's listener parses a JSON array, clears data when isfresh is true or appends otherwise,
 * then calls stopLoadAndRefresh. stopLoadAndRefresh ends the list's indicators and sets the
 * refresh label from the timestamp kept under QUESTION_ALREADY.
 */
package com.obrevio.hmapp.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.BaseFragment;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.activity.MyWebViewActivity3;
import com.obrevio.hmapp.adapter.QuestionListAlreadyAdapter;
import com.obrevio.hmapp.entity.QuestionListAlreadyBean;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.GetDateFormatUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class QuestionListAlreadyFragment extends BaseFragment implements XListView.IXListViewListener {

    @ViewInject(R.id.lv_questionlistalready)
    private XListView lv_questionlistalready;
    /**
     * Zero-based page index sent as Page; onStart and onRefresh reset it to 0, and onLoadMore adds
     * 1.
     */
    private int page = 0;
    private int pagenum = 15;
    private QuestionListAlreadyAdapter adapter = null;
    /**
     * The adapter is built on this list, so rows are cleared and added in place before
     * notifyDataSetChanged.
     */
    private ArrayList<QuestionListAlreadyBean> data;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_questionlistalready;
    }

    @Override
    public void initData() {
        data = new ArrayList<>();
        adapter = new QuestionListAlreadyAdapter(getActivity(), data);
        lv_questionlistalready.setPullRefreshEnable(true);
        lv_questionlistalready.setPullLoadEnable(true);
        lv_questionlistalready.setXListViewListener(this);
        lv_questionlistalready.setRefreshTime("刚刚");
        lv_questionlistalready.setAdapter(adapter);
        lv_questionlistalready.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of data: position 1 is data index 0, and position 0 is
                // not a data row, so it is ignored.
                if (position >= 1) {
                    String id_str = data.get(position - 1).getID();
                    // Hyphens are stripped from the stored app id, so "ab-12" is sent as "ab12".
                    String appid = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", "")).replace("-", "");
                    String membertype = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", ""));

                    // The question's ID, member type and cleaned app id go into the query string
                    // of the detail page opened in the web view activity.
                    String url = "http://manager.farmhelp.example/Forum/ForumDetail?sharedForumId=" + id_str + "&Title=问题详情&types=alls&MemberTypes=" + membertype + "&appid=" + appid;
                    Log.i("常见问题；", url);
                    Intent intent = new Intent(getActivity(), MyWebViewActivity3.class);
                    intent.putExtra("sendEntity", url);
                    setStartActivity(intent);
                }

            }
        });

        // Fetches page 0 and replaces the rows; the reply comes later through the listener, so the
        // timestamp saved next already exists when stopLoadAndRefresh parses it.
        getQuestionListAlready(true);
        String time = String.valueOf(System.currentTimeMillis());
        saveRefreshTime(time);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads from the first page and replaces the rows instead of appending.
        page = 0;
        getQuestionListAlready(true);
    }

    private void saveRefreshTime(String currenttime) {
        AppIntroUtil.getAppIntroUtil().setShareValue("QUESTION_ALREADY", currenttime);
    }

    //获取已回答问题列表
    private void getQuestionListAlready(final boolean isfresh) {
        // Request body: stored app id and access token plus page index and page size.
        Map<String, String> map = new HashMap<String, String>();
        map.put("AppID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        map.put("Page", String.valueOf(page));
        map.put("number", String.valueOf(pagenum));
        VolleyRequestUtil.requestPost(getActivity(), "https://api.farmhelp.example/HMApi/CropApi/GetExpertAlreadyAnswer",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("已回答问题列表数据 === ", response);
                        Gson gson = new Gson();
                        ArrayList<QuestionListAlreadyBean> data1 = new ArrayList<QuestionListAlreadyBean>();
                        Type type = new TypeToken<ArrayList<QuestionListAlreadyBean>>() {
                        }.getType();
                        try {
                            // The body is expected to be a JSON array of beans; the code on the
                            // first element decides success for the whole reply.
                            List<QuestionListAlreadyBean> getdata = gson.fromJson(response, type);

                            // An empty array makes get(0) throw, and malformed JSON fails in
                            // fromJson; both land in the catch and leave data as it was.
                            if (getdata.get(0).getCode().equals("0")) {
                                //初始化数据
                                if (isfresh) {
                                    data.clear();
                                }
                                data.addAll(getdata);
                                adapter.notifyDataSetChanged();
                                if (data.size() == 0) {
                                }
                            } else {
                                // A non-zero code goes to ReturnCodeUtil with a fallback message;
                                // data is left unchanged.
                                ReturnCodeUtil.hanlderReturnCode2(getActivity(), getdata.get(0).getCode(), "系统繁忙，请稍后再试");
                            }
                        } catch (Exception e) {
                            if (data.size() == 0) {

                            }
                        }
                        // Reached after success, a non-zero code and a caught exception alike, so
                        // the indicators stop for every delivered response.
                        stopLoadAndRefresh();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures also stop the indicators and update the label; the rows
                // stay as they are.
                stopLoadAndRefresh();
            }
        }, map);
    }

    @Override
    public void onRefresh() {
        page = 0;
        getQuestionListAlready(true);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and false makes the new rows append.
        page++;
        getQuestionListAlready(false);
    }

    //停止刷新
    private void stopLoadAndRefresh() {
        lv_questionlistalready.stopLoadMore();
        lv_questionlistalready.stopRefresh();
        // Last refresh time in milliseconds, saved by initData or by the previous call.
        long savetime = Long.valueOf(String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("QUESTION_ALREADY", "")));
        long currenttime = Long.valueOf(System.currentTimeMillis());
        long chatime = currenttime - savetime;
        String refresh = "";
        // A gap over 86,400,000 ms (one day) shows the whole formatted string; a gap of 90,000,000
        // ms takes this branch, 3,600,000 ms the else branch.
        if (chatime > (24 * 60 * 60 * 1000)) {
            refresh = GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime));
        } else {
            // Within a day only the second space-separated token is shown; without a space,
            // refresh stays empty.
            if (GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime)).split(" ").length >= 2) {
                refresh = GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime)).split(" ")[1];
            }

        }
        // Saved after the gap is measured, so the next call compares against this refresh.
        saveRefreshTime(String.valueOf(currenttime));
        lv_questionlistalready.setRefreshTime(refresh);

    }
}
