/*
 * Shows a paged, pull-to-refresh list of common questions fetched by POST from the crop API, under
 * a header of shortcuts to the expert list, the member's own questions and a new-question screen.
 * initData, onStart, onRefresh and onLoadMore all go through getCropByQuestion with the shared
 * page counter. Its callbacks fill the shared data list and end in stopLoadAndRefresh, which sets
 * the refresh label from a timestamp kept in app preferences. loadingWeb holds the setup that
 * loads a forum page into the embedded WebView.
 */
package com.obrevio.hmapp.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.BaseFragment;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.activity.MyQuestionActivity;
import com.obrevio.hmapp.activity.MyWebViewActivity;
import com.obrevio.hmapp.activity.MyWebViewActivity3;
import com.obrevio.hmapp.activity.NewQuestionActivity;
import com.obrevio.hmapp.adapter.CheckCropByQuestionAdapter;
import com.obrevio.hmapp.entity.CheckCropByQuestionBean;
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

/**
 * 常见问题
 */
public class CheckCropByQuestionFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {

    /**
     * Zero-based page index sent with each request; pagenum rows are requested per page.
     */
    private int page = 0;
    private int pagenum = 15;
    private CheckCropByQuestionAdapter adapter = null;
    private ArrayList<CheckCropByQuestionBean> data;

    private LinearLayout ll_proficient;
    private LinearLayout ll_myQuestion;
    private LinearLayout ll_releaseQuestion;
    private TextView tv_releaseQuestion;

    @ViewInject(R.id.web_question)
    private WebView web_question;

    @ViewInject(R.id.lv_fragmentcropquestion)
    private XListView lv_fragmentcropquestion;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_crop_by_question;
    }

    @Override
    public void initData() {

        data = new ArrayList<>();

        adapter = new CheckCropByQuestionAdapter(getActivity(), data);
        View topview = LayoutInflater.from(getActivity()).inflate(R.layout.view_agriculturalexperts1, null);
        ll_proficient = (LinearLayout) topview.findViewById(R.id.ll_proficient);
        ll_releaseQuestion = (LinearLayout) topview.findViewById(R.id.ll_releaseQuestion);
        tv_releaseQuestion = (TextView) topview.findViewById(R.id.tv_releaseQuestion);
        ll_myQuestion = (LinearLayout) topview.findViewById(R.id.ll_myQuestion);

        ll_proficient.setOnClickListener(this);
        ll_releaseQuestion.setOnClickListener(this);
        ll_myQuestion.setOnClickListener(this);


        // The header goes in before setAdapter, the order ListView requires.
        lv_fragmentcropquestion.addHeaderView(topview);
        lv_fragmentcropquestion.setPullRefreshEnable(true);
        lv_fragmentcropquestion.setPullLoadEnable(true);
        lv_fragmentcropquestion.setXListViewListener(this);
        lv_fragmentcropquestion.setRefreshTime("刚刚");
        lv_fragmentcropquestion.setAdapter(adapter);
        lv_fragmentcropquestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 2 maps to data item 0 because the first two positions are not data
                // rows; the item's ID goes into the forum detail address along with the member
                // type and the app ID with its hyphens removed.
                if (position >= 2) {
                    String id_str = data.get(position - 2).getID();
                    String appid = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", "")).replace("-", "");
                    String membertype = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", ""));
                    String url = "http://manager.cropservice.example/Forum/ForumDetail?sharedForumId=" + id_str + "&Title=问题详情&types=alls&MemberTypes=" + membertype + "&appid=" + appid;

                    Log.i("常见问题；", url);

                    Intent intent = new Intent(getActivity(), MyWebViewActivity3.class);
                    intent.putExtra("sendEntity", url);
                    setStartActivity(intent);
                }
            }
        });

        // Loads page 0 and replaces the list; onStart repeats this each time the fragment starts.
        getCropByQuestion(true);

        //保存当前刷新时间
        String time = String.valueOf(System.currentTimeMillis());
        saveRefreshTime(time);
    }

    //保存刷新时间
    private void saveRefreshTime(String currenttime) {

        // Kept under its own key, separate from the JIANCE_JIANCE key of the check list.
        AppIntroUtil.getAppIntroUtil().setShareValue("JIANCE_WENDA", currenttime);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

        page = 0;
        getCropByQuestion(true);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ll_proficient: {
                String expert_url = "http://api.cropservice.example/ExpertList/Index";
                Intent expertIntent = new Intent(getActivity(), MyWebViewActivity.class);
                expertIntent.putExtra("sendEntity", expert_url);
                startActivity(expertIntent);
                break;
            }
            // My questions opens a native screen through setStartActivity, while releasing a
            // question starts NewQuestionActivity directly through the host activity.
            case R.id.ll_myQuestion: {

                Intent myintent = new Intent(getActivity(), MyQuestionActivity.class);
                setStartActivity(myintent);
                break;
            }
            case R.id.ll_releaseQuestion: {

                Intent intent = new Intent(getActivity(), NewQuestionActivity.class);
                getActivity().startActivity(intent);
                break;
            }
        }
    }

    /**
     * The API answers with a JSON array of question beans, each carrying a result code. Only the
     * first element's code is checked, and every element, including that first one, is added as a
     * list row.
     */
    private void getCropByQuestion(final boolean isfresh) {
        Map<String, String> map = new HashMap<>();
        map.put("AppID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        map.put("page", String.valueOf(page));
        map.put("number", String.valueOf(pagenum));

        // Remembers which page this request asked for, so a failure rolls page back only when
        // nothing has changed it meanwhile; for example, a failed load-more of page 3 sets page
        // back to 2 if it is still 3.
        final int requestedPage = page;
        VolleyRequestUtil.requestPost(getActivity(), "http://api.cropservice.example/HMApi//CropApi/GetNewQuestions"
                , new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //处理数据
                        Log.i("我的问题列表 === ", response);

                        Gson gson = new Gson();
                        ArrayList<CheckCropByQuestionBean> getdata = new ArrayList<>();
                        Type type = new TypeToken<ArrayList<CheckCropByQuestionBean>>() {
                        }.getType();

                        // Parse failures land in the catch: an empty array makes get(0) throw, as
                        // does malformed JSON inside fromJson. A failed refresh then empties the
                        // list, and a failed load-more steps page back.
                        try {

                            List<CheckCropByQuestionBean> listSize = (List<CheckCropByQuestionBean>) gson.fromJson(response, type);
                            if (listSize.get(0).getCode().equals("0")) {

                                if (isfresh) {
                                    data.clear();
                                }
                                data.addAll(listSize);
                                adapter.notifyDataSetChanged();

                                if (data.size() == 0) {


                                }
                            } else {
                                // A non-zero code is reported through ReturnCodeUtil with a
                                // fallback message, and the list is left as it was.
                                ReturnCodeUtil.hanlderReturnCode2(getActivity(), listSize.get(0).getCode(), "系统繁忙，请稍后再试");
                            }

                        } catch (Exception e) {
                            Log.e("我的问题列表", "parse failed", e);
                            if (!isfresh && page == requestedPage) page--;
                            if (isfresh) {
                                data.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (data.size() == 0) {

                            }
                        }

                        // Runs after both the success branch and the catch, so the pull indicators
                        // stop whatever the parse outcome.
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

    //WebView加载网页
    private void loadingWeb() {

        // JavaScript stays off and file access is allowed before the forum index loads.
        WebSettings webSettings = web_question.getSettings();

        webSettings.setJavaScriptEnabled(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);

        web_question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        String url = "http://dev.cropservice.example:1989/Forum/ForumIndex?appid=YOUR_APP_ID&type=11&MemberTypes=Farmer";

        web_question.loadUrl(url);

        //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        web_question.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {

        page = 0;
        getCropByQuestion(true);
    }

    @Override
    public void onLoadMore() {

        // Increments before requesting so the next page is appended; the error paths undo it if
        // page has not moved since.
        page++;
        getCropByQuestion(false);
    }

    private void stopLoadAndRefresh() {
        lv_fragmentcropquestion.stopLoadMore();
        lv_fragmentcropquestion.stopRefresh();

        // Needs a numeric string saved beforehand. If the last refresh is older than 86400000 ms
        // (24 hours), the label shows the full formatted string; otherwise it shows the part after
        // the first space, or stays empty if there is none. Example: saved 5,000,000 and now
        // 6,000,000 differ by 1,000,000, under the limit, so only that part is shown.
        long savetime = Long.valueOf(String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("JIANCE_WENDA", "")));
        long currenttime = Long.valueOf(System.currentTimeMillis());
        long chatime = currenttime - savetime;
        String refresh = "";
        if (chatime > 86400000) {
            refresh = GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime));
        } else {
            if (GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime)).split(" ").length >= 2) {
                refresh = GetDateFormatUtil.getDateNumberStr3(String.valueOf(currenttime)).split(" ")[1];
            }
        }
        //保存当前刷新时间
        saveRefreshTime(String.valueOf(currenttime));
        lv_fragmentcropquestion.setRefreshTime(refresh);
    }
}
