/*
 * Lists the questions the expert has already answered and opens a tapped one in a web view. Pages
 * come from a plain POST carrying the app id and access token. The tapped row's index is kept in
 * selectedIndex, and when the fragment starts again, onStart asks a signed GET endpoint for that
 * question's current state. applyUpdate then removes the row or updates its reply count. Refresh
 * and load more share getQuestionListAlready, and stopLoadAndRefresh labels the list using the
 * last refresh time stored under "QUESTION_ALREADY".
 */
package com.obrevio.hmapp.collection.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity3;
import com.obrevio.hmapp.znf.adapter.AlreadyQuestionAdapter;
import com.obrevio.hmapp.znf.entity.CheckCropByQuestionUpdateBean;
import com.obrevio.hmapp.znf.entity.CheckCropByQuestionUpdateResult;
import com.obrevio.hmapp.znf.entity.QuestionListAlreadyBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ParamSigner;
import com.obrevio.hmapp.znf.view.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionListAlreadyFragment extends BaseFragment2 implements XListView.XListViewListener {

    @org.xutils.view.annotation.ViewInject(value = R.id.lv_questionlistalready)
    private XListView listView;
    private ArrayList<QuestionListAlreadyBean> questions;
    /**
     * Page index for load more. A refresh always sends 0, whatever this holds.
     */
    private int page = 0;
    /**
     * Sent as "number" to set how many questions one page holds.
     */
    private int pageSize = 15;
    private AlreadyQuestionAdapter adapter = null;

    /**
     * Index in questions of the last opened question, or -1 while none has been opened.
     */
    private int selectedIndex = -1;

    /**
     * 获取布局资源ID
     *
     * @return 布局ID
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_questionlistalready;
    }

    /**
     * 初始化列表并加载第一页数据
     */
    @Override
    public void onViewReady() {
        questions = new ArrayList<>();
        adapter = new AlreadyQuestionAdapter(getActivity(), questions);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime("刚刚");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is ignored, and other positions map to index i - 1, so a tap at
                // position 3 opens questions[2].
                if (i> 0){
                    selectedIndex = i - 1;
                    String QuestionID = questions.get(i - 1).getID();
                    // The app id is sent with its hyphens removed.
                    String HMAPPID = String.valueOf(AppSettings.getInstance().getPreference("HMAPPID", "")).replace("-", "");
                    String url = "https://portal.farmnet.example:6004/Forum/ForumDetail?sharedForumId=" + QuestionID + "&Title=问题详情&types=alls&MemberTypes=" + AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "") + "&appid=" + HMAPPID;
                    Log.i("常见问题；",url);
                    Intent intent = new Intent(getActivity(),MyWebViewActivity3.class);
                    intent.putExtra("sendEntity",url);
                    launchIntent(intent);
                }
            }
        });

        // The refresh time is saved right after the first request is queued, so it exists before
        // any reply reaches stopLoadAndRefresh.
        getQuestionListAlready(true);
        saveQuestionTime(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onStart() {
        super.onStart();

        //刷新上次打开的问题的状态
        if (selectedIndex != -1) {
            try{
                checkQuestionUpdate(questions.get(selectedIndex).getID());
            }catch (Exception e){

            }
        }
    }


    /**
     * Asks for the current state of one question. ParamSigner signs the ID and IsReply values into
     * query parameters, and the reply is decrypted with that signer's cipher.
     */
    private void checkQuestionUpdate(String questionID) {
        Map<String, Object> signParams = new LinkedHashMap<String, Object>();
        signParams.put("ID", questionID);
        signParams.put("IsReply", "Yes");
        final ParamSigner paramSigner = new ParamSigner(signParams);
        final String checkedID = questionID;
        Map<String, String> queryParams = paramSigner.sign(signParams);

        String url = HttpUtil2.buildSignedUrl("https://gateway.farmnet.example:6006/HMApi/CropApi/DisposeQuestionsExpert", queryParams);

        HttpUtil2.get(url, new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String result) {
                Log.i("获取到的加密数据 加密结果 ", result);
                try {
                    String jiemiAES = paramSigner.getCipher().decrypt(result);
                    CheckCropByQuestionUpdateBean bean = GsonUtil.GsonToBean(jiemiAES, CheckCropByQuestionUpdateBean.class);
                    if (bean.getCode().equals("0")) {
                        // The question is found again by ID, because the list may have been
                        // refreshed while the request was pending. selectedIndex is moved to the
                        // found index before applyUpdate, which depends on it.
                        int index = -1;
                        for (int i = 0; i < questions.size(); i++) {
                            if (checkedID.equals(questions.get(i).getID())) {
                                index = i;
                                break;
                            }
                        }
                        // If the question is no longer in the list, the reply is dropped.
                        if (index != -1) {
                            selectedIndex = index;
                            applyUpdate(bean.getResult());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                e.printStackTrace();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Works on the row at selectedIndex. A deleted question is removed from the list; otherwise
     * the reply count is stored as a string and the list is redrawn.
     */
    private void applyUpdate(CheckCropByQuestionUpdateResult bean) {
        if (bean.isDelete()) {
            questions.remove(selectedIndex);
            adapter.notifyDataSetChanged();
        } else {
            QuestionListAlreadyBean currentBean = questions.get(selectedIndex);
            currentBean.setAnswerNumber(String.valueOf(bean.getReplyNumber()));
            questions.set(selectedIndex, currentBean);

            adapter.notifyDataSetChanged();
        }
    }

    private void saveQuestionTime (String times){
        AppSettings.getInstance().putPreference("QUESTION_ALREADY", times);
    }

    private void getQuestionListAlready(final boolean refresh) {
        Log.i("当前页数：", String.valueOf(page));
        Map<String, String> map = new HashMap<>();
        map.put("AppID", (String) AppSettings.getInstance().getPreference("HMAPPID", ""));
        map.put("Access_Token",(String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        // A refresh always asks for page 0; a load more sends the current page value.
        map.put("Page",String.valueOf(refresh ? 0 : page));
        map.put("number",String.valueOf(pageSize));
        HttpUtil.post(getActivity(), "https://gateway.farmnet.example:6006/HMApi/CropApi/GetExpertAlreadyAnswer", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Log.i("已回答问题列表数据 === ", (String) response);
                Gson gson = new Gson();
                ArrayList<QuestionListAlreadyBean> returnBeans = new ArrayList<>();
                Type listType = new TypeToken<ArrayList<QuestionListAlreadyBean>>() {}.getType();
                try {
                    List<QuestionListAlreadyBean> returnBean = gson.fromJson((String) response, listType);
                    // The status code is read from the first element. An empty array has none and
                    // is taken as an empty page.
                    if (returnBean.isEmpty() || returnBean.get(0).getCode().equals("0")) {
                        // After a refresh with rows, page becomes 1, and an empty refresh leaves
                        // it unchanged. A load more advances page only when rows arrive, so one
                        // returning 0 rows keeps the same page for the next try.
                        if (refresh) {
                            questions.clear();
                            if (returnBean.size()>0){
                                page = 1;
                            }
                        }else {
                            if (returnBean.size()>0){
                                page ++;
                            }
                        }
                        questions.addAll(returnBean);
                        adapter.notifyDataSetChanged();
                        if (questions.size() == 0) {
                        } else {
                        }
                    } else {
                        // A non-zero code from the first element shows an error message for that
                        // code, and the list is left unchanged.
                        ErrorMessageHelper.showApiErrorCode(getActivity(), returnBean.get(0).getCode(), "网络不给力，请稍后再试！");
                    }
                }catch (Exception e){
                if (questions.size() == 0) {
                } else {
                }
            }
                // Runs after the try block, so the spinners stop even when parsing the JSON fails.
                stopLoadAndRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                    stopLoadAndRefresh();
            }
        }, map);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        getQuestionListAlready(true);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        getQuestionListAlready(false);
    }

    /**
     * 结束刷新和加载，并更新列表的刷新时间
     */
    private void stopLoadAndRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // The stored value must parse as a long. onViewReady writes it before any reply arrives.
        long oldTimes = Long.valueOf(String.valueOf(AppSettings.getInstance().getPreference("QUESTION_ALREADY","")));
        long nowTime = Long.valueOf(System.currentTimeMillis());
        String timedate = "";
        // More than 86,400,000 ms (one day) since the last refresh shows the full formatted date.
        // Otherwise only the token after the first space is shown, or an empty label if there is
        // none.
        if ((nowTime - oldTimes) > (24*60*60*1000)){
            timedate = DateFormatter.toChineseMonthDay(String.valueOf(nowTime));
        }else {
            if (DateFormatter.toChineseMonthDay(String.valueOf(nowTime)).split(" ").length>=2){
                timedate = DateFormatter.toChineseMonthDay(String.valueOf(nowTime)).split(" ")[1];
            }else {
                timedate = "";
            }
        }
        saveQuestionTime(String.valueOf(nowTime));
        listView.setRefreshTime(timedate);
    }
}
