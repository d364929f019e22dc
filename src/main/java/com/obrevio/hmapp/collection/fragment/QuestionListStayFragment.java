/*
 * Lists questions that still await an expert answer, paged from a server, with pull-to-refresh and
 * load-more in an XListView. loadQuestions sends the stored app id, access token, page index and
 * page size, and parses a JSON array of QuestionListStayBean. It either replaces or extends
 * questionList, and finishLoad then stops both list animations and updates the refresh-time label.
 * Tapping a row remembers its index and opens the question's detail page in MyWebViewActivity3. On
 * the next onStart, requestDisposeQuestion fetches that question's state, and updateItem removes
 * the row or updates its answer count.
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
import com.obrevio.hmapp.znf.adapter.StayQuestionAdapter;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity3;
import com.obrevio.hmapp.znf.entity.CheckCropByQuestionUpdateBean;
import com.obrevio.hmapp.znf.entity.CheckCropByQuestionUpdateResult;
import com.obrevio.hmapp.znf.entity.QuestionListStayBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ParamSigner;
import com.obrevio.hmapp.znf.view.XListView;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionListStayFragment extends BaseFragment2 implements XListView.XListViewListener  {

    private ArrayList<QuestionListStayBean> questionList;

    /**
     * Sent as "Page". A refresh resets it to 0, a non-empty refresh sets it to 1, and each
     * non-empty load-more adds 1.
     */
    private int pageIndex = 0;
    private int pageSize = 15;

    private StayQuestionAdapter adapter = null;
    /**
     * Index into questionList of the last tapped row, or -1 until a row is tapped; onStart and
     * updateItem both use it.
     */
    private int selectedPosition = -1;

    @ViewInject(R.id.lv_questionliststay)
    private XListView listView;


    public QuestionListStayFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_questionliststay;
    }

    @Override
    public void onViewReady() {
        // The adapter holds this same list instance, so changing questionList and calling
        // notifyDataSetChanged is enough to redraw the rows.
        questionList = new ArrayList<>();
        adapter = new StayQuestionAdapter(getActivity(), questionList);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime("刚刚");
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the XListView header, so row i maps to questionList index i - 1;
                // tapping position 3 opens item 2.
                if (i <= 0) {
                    return;
                }
                selectedPosition = i - 1;
                String ID = questionList.get(i - 1).getID();
                String appID = String.valueOf(AppSettings.getInstance().getPreference("HMAPPID", ""));
                // Hyphens are removed from the stored app id before it is added to the detail
                // address as appid.
                appID = appID.replace("-", "");
                String URL = "https://manager.farmapp.example:6004/Forum/ForumDetail?sharedForumId=" + ID +
                        "&Title=问题详情&types=alls&MemberTypes" +
                        "=" + AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "") + "&appid=" + appID;
                Log.i("常见问题；", URL);
                Intent intent = new Intent(getActivity(), MyWebViewActivity3.class);
                intent.putExtra("sendEntity", URL);
                launchIntent(intent);
            }
        });
        loadQuestions(true);
        // Stores the current millisecond time under QUESTION_STAY so finishLoad has a previous
        // time to compare with.
        saveRefreshTime(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only after a row was tapped. The empty catch swallows any failure, including an
        // index that is no longer inside the list.
        if (selectedPosition != -1) {
            try {
                requestDisposeQuestion(questionList.get(selectedPosition).getID());
            } catch (Exception e) {

            }
        }
    }

    /**
     * The LinkedHashMap keeps ID before IsReply. The same ParamSigner signs the request and
     * decrypts the response, then the JSON is parsed and a code of "0" passes the result to
     * updateItem. Failures are only printed.
     */
    private void requestDisposeQuestion(String questionId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("ID", questionId);
        params.put("IsReply", "No");

        final ParamSigner signer = new ParamSigner(params);
        HttpUtil2.request(HttpUtil2.buildUrl("https://api.farmapp.example:6006/HMApi/CropApi/DisposeQuestionsExpert", signer.sign(params)), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取到的加密数据 加密结果 ", result);
                try {
                    String json = signer.getEncryptor().decrypt(result);
                    CheckCropByQuestionUpdateBean resultBean = GsonUtil.GsonToBean(json, CheckCropByQuestionUpdateBean.class);
                    if (resultBean.getCode().equals("0")) {
                        updateItem(resultBean.getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                cex.printStackTrace();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Both branches act on selectedPosition. A deleted question is removed from the list;
     * otherwise its answer number becomes the reply count as a string.
     */
    private void updateItem(CheckCropByQuestionUpdateResult result) {
        if (result.isDelete()) {
            questionList.remove(selectedPosition);
            adapter.notifyDataSetChanged();
        } else {
            QuestionListStayBean questionListStayBean = questionList.get(selectedPosition);
            questionListStayBean.setAnswerNumber(String.valueOf(result.getReplyNumber()));
            questionList.set(selectedPosition, questionListStayBean);
            adapter.notifyDataSetChanged();
        }
    }

    private void saveRefreshTime(String time) {
        AppSettings.getInstance().putPreference("QUESTION_STAY", time);
    }

    private void loadQuestions(final boolean isRefresh) {

        Log.i("当前page:", String.valueOf(String.valueOf(pageIndex)));

        Map<String, String> param = new HashMap<>();
        param.put("AppID", (String) AppSettings.getInstance().getPreference("HMAPPID", ""));
        param.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        param.put("Page", String.valueOf(pageIndex));
        param.put("number", String.valueOf(pageSize));

        HttpUtil.request(getActivity(), "https://api.farmapp.example:6006/HMApi/CropApi/GetExpertNoAnswer", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String json = (String) response;
                Log.i("待回答问题列表 === ", json);
                Gson gson = new Gson();
                ArrayList<QuestionListStayBean> items = new ArrayList<QuestionListStayBean>();

                Type listType = new TypeToken<ArrayList<QuestionListStayBean>>() {
                }.getType();

                try {
                    List<QuestionListStayBean> resultBean = gson.fromJson(json, listType);
                    // An empty array counts as success; otherwise the first element's code decides
                    // for the whole response.
                    if (resultBean.isEmpty() || resultBean.get(0).getCode().equals("0")) {
                        if (isRefresh) {
                            questionList.clear();
                            // Trace: a refresh returning 15 items sets the page to 1, and a
                            // load-more returning 15 sets it to 2. An empty load-more leaves it
                            // unchanged, so the next attempt asks for the same page.
                            if (resultBean.size() > 0) {
                                pageIndex = 1;
                            }
                        } else {
                            if (resultBean.size() > 0) {
                                pageIndex = pageIndex + 1;
                            }
                        }

                        questionList.addAll(resultBean);

                        adapter.notifyDataSetChanged();
                        questionList.size();
                    } else {
                        // The helper receives the first element's code and a fallback network
                        // message.
                        ErrorMessageHelper.showApiErrorCode(getActivity(), resultBean.get(0).getCode(), "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    // A parse failure leaves the list as it was.
                    if (questionList.size() == 0) {

                    }
                }
                // Runs after success, an API error code or a parse failure, and the error listener
                // calls it too, so the list animations stop on every outcome.
                finishLoad();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finishLoad();
            }
        }, param);
    }

    @Override
    public void onRefresh() {
        // Starts paging again from page 0 before a refresh replaces the list.
        pageIndex = 0;
        loadQuestions(true);
    }

    @Override
    public void onLoadMore() {
        loadQuestions(false);
    }

    private void finishLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // The stored value is a millisecond count written by saveRefreshTime.
        long lastTime = Long.valueOf( String.valueOf(AppSettings.getInstance().getPreference("QUESTION_STAY", "")));
        long currentTime = Long.valueOf(System.currentTimeMillis());
        String time = "";

        // More than 24 hours (86,400,000 ms) since the last refresh shows the full
        // toChineseMonthDay text. Otherwise only its second space-separated part is shown, or ""
        // if there is no space. For example, 7,200,000 ms since the last refresh is under the
        // limit, so only the second part is shown.
        if ((currentTime - lastTime) > (24 * 3600 * 1000)) {//超过24小时显示
            time = DateFormatter.toChineseMonthDay(String.valueOf(currentTime));
        } else {
            String[] result = DateFormatter.toChineseMonthDay(String.valueOf(currentTime)).split(" ");
            if (result.length >= 2) {
                time = DateFormatter.toChineseMonthDay(String.valueOf(currentTime)).split(" ")[1];
            }
        }
        // The current time becomes the new baseline, so the next load measures from this one.
        saveRefreshTime(String.valueOf(currentTime));
        listView.setRefreshTime(time);
    }

}
