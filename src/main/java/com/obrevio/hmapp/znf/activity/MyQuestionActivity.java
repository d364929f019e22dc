/*
 * Shows the signed-in member's questions in a pull-to-refresh list, fifteen per page, and opens a
 * web detail page for the tapped question. onFirstResume wires up the list and loads page 0.
 * onRefresh resets page to 0 and replaces the rows, while onLoadMore advances page and appends.
 * The tapped row's index is kept in selectedPosition, and every later onResume asks the server for
 * that question's current state, so a question deleted or answered in the detail page is removed
 * or has its answer count updated in place. The list request ends in stopLoadAndRefresh on success
 * or error, which closes the pull indicators.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.adapter.CheckByQuestionAdapter2;
import com.obrevio.hmapp.znf.entity.CheckCropByQuestionUpdateBean;
import com.obrevio.hmapp.znf.entity.CheckCropByQuestionUpdateResult;
import com.obrevio.hmapp.znf.entity.MyQuestionBean;
import com.obrevio.hmapp.znf.util.AppSettings;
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

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class MyQuestionActivity extends BaseFragmentActivity implements XListView.XListViewListener {

    @ViewInject(R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @ViewInject(R.id.xlv_myQuestion)
    private XListView myQuestionList;

    /**
     * Backing list shared with the adapter. It is always changed in place and followed by
     * notifyDataSetChanged, so assigning a new list to this field would cut it off from the
     * adapter.
     */
    private ArrayList<MyQuestionBean> questions;
    private CheckByQuestionAdapter2 adapter;

    /**
     * Zero-based page index sent as "page"; pageSize is sent as "number".
     */
    private int page = 0;
    private int pageSize = 15;

    /**
     * Index into questions of the last tapped row, or -1 before any tap; onResume uses it to
     * refresh that row.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myquestion;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("我的问题");
        showTitleLeft();// 显示左部分
        String skinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));

        questions = new ArrayList<>();
        adapter = new CheckByQuestionAdapter2(this, questions);
        myQuestionList.setAdapter(adapter);
        myQuestionList.setXListViewListener(this);
        myQuestionList.setPullRefreshEnable(true);
        myQuestionList.setPullLoadEnable(true);
        myQuestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of questions indices, so position 0 is not a
                // question and is skipped; position 3 maps to questions.get(2).
                if (position >= 1) {
                    selectedPosition = position - 1;

                    String qId = questions.get(position - 1).getID();
                    String ns = String.valueOf(AppSettings.getInstance().getPreference("HMAPPID", ""));
                    // The app id is sent with its hyphens stripped, so a-b-c becomes abc.
                    ns = ns.replace("-", "");
                    String strUrl = "https://manager.farmapp.example:6004/Forum/ForumDetail?sharedForumId="
                            + qId
                            + "&Title=问题详情&types=alls&MemberTypes="
                            + AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")
                            + "&appid=" + ns;
                     Log.i("常见问题；",strUrl);
                    Intent intent = new Intent(MyQuestionActivity.this, MyWebViewActivity3.class);
                    intent.putExtra("sendEntity", strUrl);
                    startActivity(intent);
                }
            }
        });
        // The first load clears any existing rows and starts from page 0.
        getMyQuestionData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Failures here are swallowed so that resuming cannot crash, for example when
        // selectedPosition lies outside a list that has since been reloaded or shortened.
        try {
            if (selectedPosition != -1) {
                checkQuestionUpdate(questions.get(selectedPosition).getID());
            }
        } catch (Exception ignored) {}
    }

    /**
     * Posts the question ID signed by ParamSigner, then decrypts the reply with the same signer's
     * cipher before parsing it. Only code "0" leads to applyUpdateResult; any other code, and
     * every error or cancel, is just logged.
     */
    private void checkQuestionUpdate(String questionId) {
        Map<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put("ID", questionId);
        final ParamSigner signer = new ParamSigner(requestParams);
        String realUrl = "https://api.farmapp.example:6006/HMApi/CropApi/DisposeQuestionsList";
        HttpUtil2.request(HttpUtil2.buildParams(realUrl, signer.sign(requestParams)), new Callback.CommonCallback() {

            @Override
            public void onSuccess(Object str) {
                parseResponse((String) str);
            }

            public void parseResponse(String textResult) {
                Log.i("获取到的加密数据 加密结果 ",textResult);
                try {
                    CheckCropByQuestionUpdateBean bean = GsonUtil.GsonToBean(signer.getCipher().decrypt(textResult), CheckCropByQuestionUpdateBean.class);
                    if (bean.getCode().equals("0")) {
                        applyUpdateResult(bean.getResult());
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
            public void onCancelled(Callback.CancelledException e) {
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Changes the row at selectedPosition, so it must run while that index still points at the
     * question that was checked. A deleted question is removed and later rows shift up one place;
     * otherwise the server's reply count becomes the answer number as a string, so 3 becomes "3".
     */
    private void applyUpdateResult(CheckCropByQuestionUpdateResult result) {
        if (result.isDelete()) {

            questions.remove(selectedPosition);
            adapter.notifyDataSetChanged();
        } else {
            MyQuestionBean bean = questions.get(selectedPosition);
            bean.setAnswerNumber(String.valueOf(result.getReplyNumber()));
            questions.set(selectedPosition, bean);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载我的问题列表，isBegin 为 true 时先清空已有数据
     *
     * @param isBegin
     */
    private void getMyQuestionData(final boolean isBegin) {

        // Credentials and paging come from stored preferences, and any missing value is sent as an
        // empty string.
        Map<String, String> to = new HashMap<>();
        to.put("AppID", (String) AppSettings.getInstance().getPreference("HMAPPID", ""));
        to.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        to.put("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
        to.put("page", String.valueOf(page));
        to.put("number", String.valueOf(pageSize));

        Log.i("我的问题地址：", "https://api.farmapp.example:6006/HMApi//CropApi/GetNewQuestionsbymemberid");

        HttpUtil.post(
                getBaseContext(),
                "https://api.farmapp.example:6006/HMApi//CropApi/GetNewQuestionsbymemberid",
                new Response.Listener() {

                    @Override
                    public void onResponse(Object o) {
                        parseResponse((String) o);
                    }

                    public void parseResponse(String s) {
                        Log.i("我的问题结果", s);
                        Gson gson = new Gson();
                        ArrayList<MyQuestionBean> list = new ArrayList<>();
                        Type t = new TypeToken<ArrayList<MyQuestionBean>>() {
                        }.getType();
                        try {
                            // The reply is a JSON array of question objects, each also carrying a
                            // status code, and the first element's code decides the outcome. An
                            // empty array throws on get(0) and falls into the catch below, as does
                            // malformed JSON.
                            List<MyQuestionBean> questionBeans = gson.fromJson(s, t);
                            MyQuestionBean bean = questionBeans.get(0);
                            if (bean.getCode().equals("0")) {
                                // A refresh replaces the rows and a load-more appends to them.
                                if (isBegin) {
                                    questions.clear();
                                }
                                questions.addAll(questionBeans);
                                adapter.notifyDataSetChanged();

                                if (questions.size() <= 0) {
                                } else {
                                }
                            } else {
                                ErrorMessageHelper.showError(MyQuestionActivity.this, bean.getCode(), "请稍后再试");
                            }
                        } catch (Exception e) {
                            // Undoes the increment from onLoadMore so the same page is asked for
                            // again next time, for example page 2 falls back to 1; a refresh keeps
                            // page 0.
                            if (!isBegin && page > 0) {
                                page--;
                            }
                            if (questions.size() == 0) {
                            }
                        }
                        // Runs after both the success branch and the caught-failure branch,
                        // closing whichever indicator is active.
                        stopLoadAndRefresh();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopLoadAndRefresh();
                    }
                }, to);
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        page = 0;
        getMyQuestionData(true);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        // page is advanced before the request; a reply that does not parse rolls it back, a
        // network failure does not.
        page++;
        getMyQuestionData(false);
    }

    // 结束列表的刷新和加载状态
    private void stopLoadAndRefresh() {
        myQuestionList.stopRefresh();
        myQuestionList.stopLoadMore();
    }
}
