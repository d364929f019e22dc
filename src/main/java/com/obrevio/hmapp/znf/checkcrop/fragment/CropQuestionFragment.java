/*
 * Shows a paged, pull-to-refresh list of crop questions, with a header row linking to the expert
 * list, a new-question screen and the user's own questions. Each page is fetched with a signed,
 * AES-encrypted request, and the reply is decrypted with the same per-request cipher and merged
 * into questionList, which the adapter renders. Tapping a row opens its detail page in a web view
 * and remembers that row. When the fragment starts again, it asks the server for that question's
 * current state and then removes the row or updates its answer count. Returning from the
 * new-question screen reloads from page 0.
 */
package com.obrevio.hmapp.znf.checkcrop.fragment;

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
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.activity.MyQuestionActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity3;
import com.obrevio.hmapp.znf.activity.NewQuestionActivity;
import com.obrevio.hmapp.znf.adapter.CheckByQuestionAdapter;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CheckCropByQuestionBean;
import com.obrevio.hmapp.znf.entity.CheckCropByQuestionUpdateBean;
import com.obrevio.hmapp.znf.entity.CheckCropByQuestionUpdateResult;
import com.obrevio.hmapp.znf.entity.CropByQuestionParamBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.ParamSigner;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.view.XListView;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the three header entries and as the XListView listener for
 * pull-to-refresh and load-more.
 */
public class CropQuestionFragment extends BaseFragment2 implements View.OnClickListener,XListView.XListViewListener{

    @ViewInject(R.id.lv_fragmentcropquestion)
    private XListView questionListView;

    @ViewInject(R.id.web_question)
    private  WebView questionWebView;

    /**
     * Backing list shared with questionAdapter; every change to it is followed by
     * notifyDataSetChanged so the list view stays in step.
     */
    private ArrayList<CheckCropByQuestionBean> questionList;

    private LinearLayout proficientLayout;

    private LinearLayout releaseQuestionLayout;
    private TextView releaseQuestionText;
    private LinearLayout myQuestionLayout;

    /**
     * Zero-based page requested next; onRefresh and new-question results reset it to 0, and
     * load-more advances it by one.
     */
    private int pageIndex=0;
    private int pageSize=15;

    private CheckByQuestionAdapter questionAdapter=null;

    /**
     * Row of questionList last opened from the list, or -1 when none has been opened; onStart uses
     * it to re-query that question.
     */
    private int selectedIndex = -1;//当前item索引

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_check_crop_by_question;
    }

    @Override
    public void onViewReady() {
        questionList=new ArrayList<>();
        questionAdapter=new CheckByQuestionAdapter(getActivity(),questionList);
        // The inflated header is added to the list, so list positions are offset from indexes into
        // questionList.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_agriculturalexperts1, null);
        proficientLayout = (LinearLayout) view.findViewById(R.id.ll_proficient);
        releaseQuestionLayout = (LinearLayout) view.findViewById(R.id.ll_releaseQuestion);
        releaseQuestionText = (TextView) view.findViewById(R.id.tv_releaseQuestion);
        myQuestionLayout = (LinearLayout) view.findViewById(R.id.ll_myQuestion);

        proficientLayout.setOnClickListener(this);
        releaseQuestionLayout.setOnClickListener(this);
        myQuestionLayout.setOnClickListener(this);
        questionListView.addHeaderView(view);
        questionListView.setPullRefreshEnable(true);
        questionListView.setPullLoadEnable(true);
        questionListView.setXListViewListener(this);
        questionListView.setRefreshTime("刚刚");
        questionListView.setAdapter(questionAdapter);

        questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below 2 are not data rows; position 2 maps to questionList index 0,
                // position 5 to index 3.
                if (position >= 2) {
                    selectedIndex = position - 2;

                    String messageID = questionList.get(selectedIndex).getID();

                    String HMAPPID = String.valueOf(AppSettings.getInstance().get("HMAPPID", ""));
                    // The app id is sent without hyphens in the detail URL, while loadQuestionList
                    // sends it unchanged.
                    String AppID=HMAPPID.replace("-","");
                    String url = "https://manager.app.example:6004/Forum/ForumDetail?sharedForumId=" + messageID + "&Title=问题详情&types=alls&MemberTypes=" + AppSettings.getInstance().get("HMMEMBERTYPECODE", "")+"&appid="+AppID;
                    Log.i("常见问题；",url);
                    Intent intent = new Intent(getActivity(),MyWebViewActivity3.class);
                    intent.putExtra("sendEntity", url);
                    launchIntent(intent);
                }

            }
        });
        // The first load is a refresh, so any existing rows are replaced.
        loadQuestionList(true);
        // Stores the starting timestamp before any reply can be handled, so stopRefreshLoad has a
        // stored millisecond value to parse.
        saveLastTime(String.valueOf(System.currentTimeMillis()));
    }

    private void saveLastTime(String currentTime) {
        String key = "JIANCE_WENDA";
        AppSettings.getInstance().put(key, currentTime);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // 处理监测问答列表的修改
        try {
            // Runs when the fragment becomes visible again, typically after the detail page opened
            // from a row is closed. Any exception, such as a stale index after the list shrank, is
            // ignored.
            if (selectedIndex != -1) {
                this.requestDisposeQuestions(questionList.get(selectedIndex).getID());
            }
        } catch (Exception e) {

        }
    }

    /*
    处理监测问答列表修改的方法
     */
    private void requestDisposeQuestions( final String questionID) {
        // 要发起请求的URL
        String url = "https://api.app.example:6006/HMApi/CropApi/DisposeQuestionsList";

        // 加密请求参数
        Map<String, Object> param = new LinkedHashMap<String, Object>();
        // The reply is matched to a row by this ID, not by selectedIndex, because the list may
        // have been refreshed or reordered while the request was in flight.
        param.put("ID", questionID); // 操作行ID
        final ParamSigner signer = new ParamSigner(param);
        // The same signer is kept final so its cipher can decrypt the reply in the callback.
        String paramString = signer.encode(param); // 必须加密

        // 修改监测问答列表
        HttpUtil2.send(HttpUtil2.buildParams(url, paramString), new Callback.CommonCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The callback is typed Object, but the reply body is treated as the encrypted
                // string.
                handleResponse((String) result);
            }

            public void handleResponse(String result) {

                Log.i("获取到的加密数据 加密结果 ", result);

                try {
                    // 解密
                    String json = signer.getCipher().decrypt(result);

                    // 解析结果
                    CheckCropByQuestionUpdateBean resultBean = GsonUtil.GsonToBean(json, CheckCropByQuestionUpdateBean.class);
                    // Searches by ID; if the question is no longer in the list, index stays -1 and
                    // nothing is changed.
                    int index = -1;
                    for (int i = 0; i < questionList.size(); i++) {
                        if (questionID.equals(questionList.get(i).getID())) {
                            index = i;
                            break;
                        }
                    }
                    // Applies the result only on code "0" and when the row still exists. Any
                    // parsing or decryption error is printed and the list is left as it was.
                    if ( resultBean.getCode().equals("0") && index != -1 ) {
                        applyUpdateResult(resultBean.getResult(), index);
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

    /*
    应用修改结果
     */
    private void applyUpdateResult(CheckCropByQuestionUpdateResult result) {
        // Delegates using the remembered row, unlike the reply handler, which passes the index it
        // looked up by ID.
        applyUpdateResult(result, this.selectedIndex);
    }

    private void applyUpdateResult(CheckCropByQuestionUpdateResult result, int index) {
        // Both branches use the index of the row whose question was requested, found when the
        // reply arrives.
        if ( result.isDelete() ) {
            // 当前行已经被删除，将它从列表中移除
            this.questionList.remove(index);
            this.questionAdapter.notifyDataSetChanged();
        } else {
            // 只修改回复人数
            CheckCropByQuestionBean bean = this.questionList.get(index);
            // Only the answer count is refreshed; other fields of the row keep their loaded
            // values.
            bean.setAnswerNumber(String.valueOf(result.getReplyNumber()));
            this.questionList.set(index, bean);
            this.questionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int vId = v.getId();
        switch (vId) {
            case R.id.ll_myQuestion:
                intent = new Intent(this.getActivity(), MyQuestionActivity.class);
                // Opens the user's question list through the base fragment's launchIntent.
                launchIntent(intent);
                break;
            case R.id.ll_proficient:
                intent=new Intent(getActivity(), MyWebViewActivity.class);
                // The expert list page is passed to the web view activity under the same
                // "sendEntity" extra that the detail page uses.
                intent.putExtra("sendEntity","https://api.app.example:6006/ExpertList/Index");
                startActivity(intent);
                break;
            case R.id.ll_releaseQuestion:
                // The result comes back to onActivityResult under requestCode 1111, which triggers
                // a reload.
                startActivityForResult(new Intent(this.getActivity(), NewQuestionActivity.class), requestCode);

                break;
        }

    }

    private void loadQuestionList(final boolean isRefresh) {

        String timeStamps = DateUtil.getTimeStamp();
        String HMAPPID = (String) AppSettings.getInstance().get("HMAPPID", "");
        String HMACCESSTOKEN = (String) AppSettings.getInstance().get("HMACCESSTOKEN", "");

        CropByQuestionParamBean bean = new CropByQuestionParamBean();
        bean.setAppID(HMAPPID);//用户ID
        bean.setAccess_Token(HMACCESSTOKEN);//登陆令牌
        bean.setPage(String.valueOf(pageIndex));//当前页
        bean.setNumber(String.valueOf(pageSize));//每页条数
        // The token signs the concatenation of app id, access token, page and page size together
        // with the timestamp, which is also sent as field A of the wrapper.
        bean.setMToken(SignUtil.sign(bean.getAppID() + bean.getAccess_Token() + bean.getPage() + bean.getNumber(), timeStamps));

        BeanParent beanParent = new BeanParent();
        beanParent.setA(timeStamps);
        beanParent.setN(bean);

        String beanString = GsonUtil.GsonString(beanParent);

        //1.生成keyValue
        String keyValue = SignUtil.generateKey();

        //2.处理keyValue，结果附在密文之后
        String keyValueMD5 = SignUtil.digestKey(keyValue);

        //3.对需要加密的内容进行加密
        final AesCipher cipher = new AesCipher(keyValue);

        String encryptionData = null;
        try {
            encryptionData = cipher.encrypt(beanString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The key digest is appended directly after the ciphertext, and the combined string is
        // sent as the single form field "A".
        String datastring = encryptionData + keyValueMD5;
        final Map<String, String> params = new HashMap<String, String>();
        params.put("A", datastring);

        Log.i("查找绑定数据加密：", params.toString());
        Log.i("查找接口：","https://api.app.example:6006/HMApi/CropApi/GetNewQuestions");
        // Captures the page this request asked for, so rollback happens only if no refresh or
        // other load has changed pageIndex since.
        final int requestedPage = pageIndex;
        HttpUtil.sendRequest(this.getActivity(), "https://api.app.example:6006/HMApi/CropApi/GetNewQuestions", new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                // Tracks whether rows were added, so a failed load-more can give back its page
                // number.
                boolean loaded = false;
                try {
                    String decryptionData = cipher.decrypt(s);
                    Log.i("我的问题列表===",decryptionData);
                    Gson gson=new Gson();
                    List<CheckCropByQuestionBean> beanList=new ArrayList<>();
                    Type type=new TypeToken<ArrayList<CheckCropByQuestionBean>>(){}.getType();
                    try{
                        beanList=gson.fromJson(decryptionData,type);
                        // The status code is read from the first element, so an empty array throws
                        // here; the inner catch then empties the list on a refresh.
                        if (beanList.get(0).getCode().equals("0")) {
                            // A refresh replaces the rows, while load-more appends them, so page 0
                            // followed by page 1 yields up to 30 rows.
                            if (isRefresh){
                                questionList.clear();
                            }
                            questionList.addAll(beanList);
                            loaded = true;
                            questionAdapter.notifyDataSetChanged();
                            questionList.size();
                        }else{
                            // A non-zero code in the first element is passed to
                            // ErrorMessageHelper, with a fallback network message.
                            ErrorMessageHelper.showMessage(getActivity(), beanList.get(0).getCode(), "网络不给力，请稍后再试！");
                        }
                    }catch (Exception e){
                        if (isRefresh) {
                            questionList.clear();
                            questionAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For example, load-more moves pageIndex from 0 to 1; if the reply decrypts but
                // has no rows, pageIndex returns to 0, so the next load-more asks for page 1
                // again.
                if (!loaded && !isRefresh && pageIndex == requestedPage) {
                    pageIndex--;
                }
                stopRefreshLoad();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error rolls back the page under the same conditions as a failed parse.
                if (!isRefresh && pageIndex == requestedPage) {
                    pageIndex--;
                }
                stopRefreshLoad();
            }

        }, params);

    }

    @Override
    public void onRefresh() {
        // Resets to page 0 before loading, and the refresh flag clears the old rows when the reply
        // arrives.
        pageIndex=0;
        loadQuestionList(true);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        // pageIndex is increased before the request and stepped back if the request fails, so the
        // next load-more asks for the same page again.
        loadQuestionList(false);

    }
    /**
     * Ends both the refresh and load-more indicators, whichever one is active, after every reply
     * or error.
     */
    private void stopRefreshLoad() {
        questionListView.stopRefresh();
        questionListView.stopLoadMore();

        String lastRefreshTime = "";
        String time = String.valueOf(AppSettings.getInstance().get("JIANCE_WENDA", ""));
        // Expects JIANCE_WENDA to hold a millisecond count written by saveLastTime.
        long lastTime = Long.valueOf(time);
        long currentTime = Long.valueOf(System.currentTimeMillis());
        // For example, if more than 86,400,000 ms have passed since the stored time, the full
        // formatted date-time is shown; otherwise only the text after the first space of the
        // formatted time is shown.
        if ((currentTime - lastTime) > 24*60*60*1000) {
            lastRefreshTime = DateFormatter.formatDateTime(String.valueOf(currentTime));
        } else if (DateFormatter.formatDateTime(String.valueOf(currentTime)).split(" ").length >= 2) {
            lastRefreshTime = DateFormatter.formatDateTime(String.valueOf(currentTime)).split(" ")[1];
        }
        // The stored time is updated after the comparison, so the next label is measured from this
        // load.
        saveLastTime(String.valueOf(currentTime));

        questionListView.setRefreshTime(lastRefreshTime);
    }
    /**
     * Shared by startActivityForResult and the case 1111 in onActivityResult; both values must
     * stay equal.
     */
    private final int requestCode=1111;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reloads from page 0 whenever this request code returns, whatever the result code, so
            // a newly posted question appears.
            case 1111:// 接受新问题，为了刷新列表
                this.pageIndex = 0;
                loadQuestionList(true);
                break;

            default:
                break;
        }
    }
}
