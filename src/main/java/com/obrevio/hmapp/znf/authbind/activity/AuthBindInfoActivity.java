/*
 * Lets the signed-in member look up other members by phone number or SAP code, collect the results
 * as rows, and submit them as bindings in one request. A stored dealer code sets the direction:
 * when it is empty the lookup targets dealers and the member is recorded as the tradesman;
 * otherwise it targets tradesmen and the member is recorded as the dealer. Each successful lookup
 * adds a row at the top of addContainer and a parameter bean at the end of bindParams, linked by a
 * bindIndex tag; deleting a row removes both by that tag. Lookup and submit requests share one
 * envelope: a signed bean wrapped with a timestamp, serialized to JSON, encrypted with a
 * per-request key whose letter form is appended, and posted as form field "A".
 */
package com.obrevio.hmapp.znf.authbind.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.authbind.entity.AuthBindInfoBean;
import com.obrevio.hmapp.znf.authbind.entity.AuthBindInfoGetInfoBean;
import com.obrevio.hmapp.znf.authbind.entity.AuthBindInfoObject;
import com.obrevio.hmapp.znf.authbind.entity.AuthBindSubmitParam;
import com.obrevio.hmapp.znf.authbind.entity.AuthBindSubmitParamBean;
import com.obrevio.hmapp.znf.authbind.entity.AuthBindSubmitParamBean2;
import com.obrevio.hmapp.znf.authbind.view.AuthBindInfoAddView;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

public class AuthBindInfoActivity extends BaseFragmentActivity {

    /**
     * Read once in onFirstResume; empty or non-empty decides which ID fields addBindInfoView fills
     * with the current member.
     */
    private String dealerCode;
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(value = R.id.tv_authbind_newadd)
    private TextView titleText11;
    @ViewInject(value = R.id.rl_authbindinfo_add)
    private RelativeLayout addLayout;
    @ViewInject(value = R.id.ll_authbindinfo_addview)
    private LinearLayout addContainer;
    @ViewInject(value = R.id.et_authbindinfo_phoneorsap)
    private EditText phoneOrSapInput;
    @ViewInject(value = R.id.ll_authbindinfo_phoneorsap)
    private LinearLayout phoneOrSapLayout;
    @ViewInject(value = R.id.ll_authbindinfo_remind)
    private LinearLayout remindLayout;
    @ViewInject(value = R.id.tv_authbindinfo_remind)
    private TextView remindText;
    private LoadingDialog loadingDialog27;
    private View submitButton;
    /**
     * No new lookup is sent once addContainer holds this many rows.
     */
    private int maxBindCount=10;
    /**
     * Tag handed to each new row and its bean. It only ever increments, so tags stay unique even
     * after deletions.
     */
    private int bindIndex=0;
    /**
     * Lookup endpoint, chosen in onFirstResume from the stored dealer code.
     */
    private String queryUrl="";
    /**
     * One bean per row in addContainer but in reverse order: rows are inserted at index 0 while
     * beans are appended, so the two are matched by tag, never by index.
     */
    private ArrayList<AuthBindSubmitParamBean> bindParams;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authbindinfo;
    }

    @Override
    protected void onFirstResume() {

        setTitleText("\u7ed1\u5b9a\u4fe1\u606f");
        showTitleLeft();
        String skinInfoColor = (String) AppSettings.getInstance().
                getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinInfoColor)));
        // Non-cancelable so it cannot be dismissed mid-request; every response and error path of
        // both requests dismisses it.
        loadingDialog27 = new LoadingDialog(this, "\u6b63\u5728\u52a0\u8f7d...");
        loadingDialog27.setCancelable(false);
        loadingDialog27.setCanceledOnTouchOutside(false);
        // This only builds the "submit" text view placed in
        // the title bar.
        submitButton = createSubmitView();
        setTitleContent(submitButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no rows, the reminder is shown instead of sending an empty list.
                if(addContainer.getChildCount()!=0){
                    submitBindInfo();
                }else{
                    remindLayout.setVisibility(View.VISIBLE);
                    remindText.setText("\u8bf7\u70b9\u51fb\u641c\u7d22\uff0c\u786e\u8ba4\u7ed1\u5b9a\u4fe1\u606f\uff01");
                }
            }
        });
        phoneOrSapInput.addTextChangedListener(textWatcher);
        dealerCode=String.valueOf(AppSettings.getInstance().
                getPreference("DEALERRZCODE", ""));
        bindParams = new ArrayList<>();
        // An empty dealer code means the member searches for dealers; otherwise for tradesmen. The
        // title and hint texts follow the same choice.
        if(String.valueOf(AppSettings.getInstance().
                getPreference("DEALERRZCODE", "")).equals("")){
            queryUrl="https://api.backend.example:6006/HMApi/RelationshipBinding/GetDealerInfo";
            titleText11.setText("\u65b0\u589e\u7ecf\u9500\u5546");
            phoneOrSapInput.setHint("\u8bf7\u8f93\u5165\u7ecf\u9500\u5546\u624b\u673a\u53f7\u7801\u6216SAP\u7f16\u7801");
        }else{
            queryUrl="https://api.backend.example:6006/HMApi/RelationshipBinding/TradesmanInfo";
            titleText11.setText("\u65b0\u589e\u96f6\u552e\u5546");
            phoneOrSapInput.setHint("\u8bf7\u8f93\u5165\u96f6\u552e\u5546\u624b\u673a\u53f7\u7801");
        }

        phoneOrSapInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {//键盘的搜索和回车事件监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns false in every case, so the event is not consumed and the editor's
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE ||actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // Empty input only hides the reminder; a non-empty one takes the same path as
                    // the search icon.
                    if(!phoneOrSapInput.getText().toString().equals("")){
                        searchBindInfo();
                    }else{
                        remindLayout.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
    }
    public View createSubmitView() {
        TextView textView = new TextView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setPadding(0,0, DimenUtil.dpToPx(this,12),0);
        textView.setLayoutParams(params);
        textView.setText("\u63d0\u4ea4");
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
        textView.setTextColor(getResources().getColor(R.color.white));
        return textView;
    }
    @Event(value = {R.id.rl_authbindinfo_add,R.id.rv_authbind_searchImage})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_authbindinfo_add:
                // Clearing the field fires afterTextChanged, which hides any reminder left from an
                // earlier search.
                phoneOrSapLayout.setVisibility(View.VISIBLE);
                phoneOrSapInput.setText("");
                break;
            case R.id.rv_authbind_searchImage:
                if(!phoneOrSapInput.getText().toString().equals("")){
                    searchBindInfo();
                }else{
                    remindLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
    private TextWatcher textWatcher = new TextWatcher(){//输入框数字编辑监听器
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            String num2 = s.toString();
            remindText.setText("\u624b\u673a\u53f7\u7801\u6216SAP\u7f16\u7801\u9519\u8bef\uff01");
            if (num2.length() == 0) {
                remindLayout.setVisibility(View.GONE);
            }
        }
    };
    private void searchBindInfo() {
        String phoneOrSapString = phoneOrSapInput.getText().toString().trim();
        remindText.setText("\u624b\u673a\u53f7\u7801\u6216SAP\u7f16\u7801\u9519\u8bef\uff01");
        // The trimmed length must be 6 to 11 inclusive. A 5-character entry shows the reminder; an
        // 11-digit one goes on to the duplicate check.
        if (phoneOrSapString.length() < 6 || phoneOrSapString.length()>11 ) {
            remindLayout.setVisibility(View.VISIBLE);
        }else{
            boolean isMatched = false;
            // Compares against both the phone and the SAP field of every row; the loop keeps going
            // after a match.
            for (int i=0;i < addContainer.getChildCount();i++){
                AuthBindInfoAddView view = (AuthBindInfoAddView) addContainer.getChildAt(i);
                if(view.phoneText.getText().toString().equals(phoneOrSapString)||view.sapText.getText().toString().equals(phoneOrSapString)){
                    isMatched =true;
                }
            }
            if(isMatched){
                remindLayout.setVisibility(View.VISIBLE);
                remindText.setText("\u4f60\u8f93\u5165\u7684\u4fe1\u606f\u5df2\u6dfb\u52a0\uff01");
            }else{
                remindLayout.setVisibility(View.GONE);
                // The cap counts rows already added and is checked before the request is sent.
                if(addContainer.getChildCount()<maxBindCount){
                    queryBindInfo(phoneOrSapString);
                }else {
                    ToastUtil2.showToast(this, "\u60a8\u4e00\u6b21\u6700\u591a\u7ed1\u5b9a10\u4e2a\uff01");
                }
            }
        }

    }

    private void queryBindInfo(String phoneOrSapString) {
        loadingDialog27.show();
        String memberId= String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        // Unix-seconds timestamp used both in the signature and as field A of the wrapper.
        String str= DateUtil.currentUnixSeconds();
        AuthBindInfoGetInfoBean getInfoBean=new AuthBindInfoGetInfoBean();
        getInfoBean.setMobilePhone(phoneOrSapString);
        getInfoBean.setMemberID(memberId);
        // The token signs the bean's own data with the timestamp, so phone and member ID must be
        // set before this call.
        getInfoBean.setMToken(SignUtil.signRequest(getInfoBean.getAllData(),str));
        BeanParent beanParent=new BeanParent();
        beanParent.setA(str);
        beanParent.setN(getInfoBean);
        final String beanParentStr= GsonUtil.GsonString(beanParent);
        // A fresh random-digit key for each request. Its letter form is appended to the
        // ciphertext, and the same cipher instance decrypts the response.
        String str1=SignUtil.randomDigits();
        String str2222=SignUtil.digitsToLetters(str1);
        final AesCipher encryptor=new AesCipher(str1);
        String beanParentEnt=null;
        try {
            beanParentEnt = encryptor.encrypt(beanParentStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String entryECStr=beanParentEnt+str2222;
        final Map<String, String> map = new HashMap<>();
        map.put("A", entryECStr);
        Log.i("\u67e5\u627e\u63a5\u53e3\uff1a", queryUrl);
        HttpUtil.post(this, queryUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    loadingDialog27.dismiss();
                    // Clearing the input fires the text watcher, which hides the reminder. So this
                    // has to come first, and the -1 branch then shows the reminder again.
                    phoneOrSapInput.setText("");
                    Log.i("result == ", result);
                    String jsonString = encryptor.decrypt(result);
                    Log.i("\u8fd4\u56de\u67e5\u627e\u7ed3\u679c:", jsonString);
                    AuthBindInfoObject object = GsonUtil.GsonToBean(jsonString, AuthBindInfoObject.class);
                    // "0" adds the row and hides the input row; "-1" shows the server's msg in the
                    // reminder; any other code gives a generic error toast. A decrypt or parse
                    // failure, or a null code, lands in the catch.
                    if (object.getCode().equals("0")) {//0-请求成功
                        addBindInfoView(object.getResult());
                        phoneOrSapLayout.setVisibility(View.GONE);
                    } else if (object.getCode().equals("-1")) {
                        remindLayout.setVisibility(View.VISIBLE);
                        remindText.setText(object.getMsg());
                    } else {
                        ToastUtil2.showErrorToast(AuthBindInfoActivity.this);
                    }
                    Log.i("\u4ea7\u54c1\u641c\u7d22\u6570\u636e\uff1a", jsonString);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showErrorToast(AuthBindInfoActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only dismiss the dialog and toast; the input keeps its
                // text.
                loadingDialog27.dismiss();
                ToastUtil2.showErrorToast(AuthBindInfoActivity.this);
            }
        }, map);
    }

    private void submitBindInfo() {//提交
        // The button is disabled to block duplicate submissions. It is re-enabled only on a
        // non-zero response code, an unreadable response or a request error.
        submitButton.setEnabled(false);
        loadingDialog27.show();
        // Copies only type, dealer ID and tradesman ID; the tag is client-side and is not sent.
        List<AuthBindSubmitParamBean2> datas = new ArrayList<>();
        for (int i=0;i<bindParams.size();i++){
            AuthBindSubmitParamBean2 bean2=new AuthBindSubmitParamBean2();
            bean2.setCreateMemberType(bindParams.get(i).getCreateMemberType());
            bean2.setMemberDealerID(bindParams.get(i).getMemberDealerID());
            bean2.setTradesmanID(bindParams.get(i).getTradesmanID());
            datas.add(bean2);
        }
        String datasString = GsonUtil.GsonString(datas);
        // The list travels as Base64 of its JSON in the Datas field, which is then signed and
        // wrapped like the lookup request.
        String dataString= Base64Utils.encodeBase64(datasString);//对json进行64base编码
        String str= DateUtil.currentUnixSeconds();
        AuthBindSubmitParam submitParam=new AuthBindSubmitParam();
        submitParam.setDatas(dataString);
        submitParam.setMToken(SignUtil.signRequest(submitParam.getAllData(),str));
        BeanParent beanParent=new BeanParent();
        beanParent.setA(str);
        beanParent.setN(submitParam);
        final String beanParentStr= GsonUtil.GsonString(beanParent);
        String str1=SignUtil.randomDigits();
        String str2222=SignUtil.digitsToLetters(str1);
        final AesCipher encryptor=new AesCipher(str1);
        String beanParentEnt=null;
        try {
            beanParentEnt = encryptor.encrypt(beanParentStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String entryECStr=beanParentEnt+str2222;
        final Map<String, String> map = new HashMap<>();
        map.put("A", entryECStr);

        HttpUtil.post(AuthBindInfoActivity.this, "https://api.backend.example:6006/HMApi/RelationshipBinding/AddBinding", new Response.Listener<String>() {

            @Override
            public void onResponse(String str) {
                try {
                    loadingDialog27.dismiss();
                    String jsonString = encryptor.decrypt(str);
                    JSONObject object=new JSONObject(jsonString);
                    // getString throws when a key is missing, and the catch then re-enables the
                    // button. An empty msg falls back to a fixed success text, and finish() closes
                    // the screen with the button still disabled.
                    if(object.getString("code").equals("0")){
                        String showText="";
                        if(object.getString("msg")!=null&&!object.getString("msg").equals("")){
                            showText=object.getString("msg");
                        }else {
                            showText="\u6dfb\u52a0\u6210\u529f";
                        }
                        ToastUtil2.showToast(AuthBindInfoActivity.this, showText);
                        finish();
                    }else{
                        submitButton.setEnabled(true);
                        ToastUtil2.showToast(AuthBindInfoActivity.this, "\u6dfb\u52a0\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }
                    Log.i("\u4ea7\u54c1\u641c\u7d22\u6570\u636e\uff1a", jsonString);
                } catch (Exception e) {
                    e.printStackTrace();
                    submitButton.setEnabled(true);
                    ToastUtil2.showErrorToast(AuthBindInfoActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog27.dismiss();
                submitButton.setEnabled(true);
                ToastUtil2.showErrorToast(AuthBindInfoActivity.this);
            }
        }, map);
    }


    private void addBindInfoView(AuthBindInfoBean bindInfoBean) {
        // bindIndex becomes the row's position, which its delete callback reports back.
        AuthBindInfoAddView infoAddView = new AuthBindInfoAddView(AuthBindInfoActivity.this,bindInfoBean,bindIndex);
        infoAddView.setDelBindInfoListener(new AuthBindInfoAddView.OnDelBindListener() {
            @Override
            public void onDelete(final int position) {
                FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(AuthBindInfoActivity.this);
                builder.setMessage("\u60a8\u786e\u5b9a\u5220\u9664\u5417\uff1f");
                builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Walks indices downward over both lists and matches each by tag, so a
                        // removal at index i leaves lower indices valid. Example with tags 0,1,2:
                        // rows are [2,1,0] and beans [0,1,2]; deleting tag 0 removes the row at
                        // i=2 and the bean at i=0. bindParams and addContainer must be the same
                        // size.
                        for (int i=addContainer.getChildCount()-1;i>=0;i--){
                            Log.i("_tag====", String.valueOf(position));
                            if(bindParams.get(i).getTagposition()==position){
                                bindParams.remove(i);
                            }
                            AuthBindInfoAddView infoAddView1= (AuthBindInfoAddView) addContainer.getChildAt(i);
                            Log.i("_tag====2", String.valueOf(infoAddView1.position));
                            if(infoAddView1.position==position){
                                addContainer.removeView(infoAddView1);
                            }

                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.createDialog().show();
            }
        });
        infoAddView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Index 0 puts the newest row on top.
        addContainer.addView(infoAddView, 0);

        AuthBindSubmitParamBean authBindSubmitParamBean =new AuthBindSubmitParamBean();
        String memberId=String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
        // An empty dealer code makes the member the tradesman, bound to the dealer found;
        // otherwise the member is the dealer, bound to the tradesman found.
        if(dealerCode.equals("")){
            authBindSubmitParamBean.setTradesmanID(memberId);
            authBindSubmitParamBean.setMemberDealerID(bindInfoBean.getMember_DealerID());
            authBindSubmitParamBean.setCreateMemberType("Tradesman");
        }else{
            authBindSubmitParamBean.setTradesmanID(bindInfoBean.getMember_TradesmanID());
            authBindSubmitParamBean.setMemberDealerID(memberId);
            authBindSubmitParamBean.setCreateMemberType("Dealer");
        }
        // Ties this bean to the row built above with the same bindIndex; the increment comes last
        // so both use the same value.
        authBindSubmitParamBean.setTagposition(bindIndex);
        bindParams.add(authBindSubmitParamBean);
        bindIndex++;
    }

}
