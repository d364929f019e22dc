/*
 * Lets a member search for people to bind to, collect the matches as removable rows, and submit
 * the whole set in one encrypted request. onFirstResume reads stored preferences and chooses the
 * mode: with no stored dealer code the user adds dealers, otherwise retailers or dealer salesmen.
 * Entering text leads to searchBindInfo, then queryBindInfo, then addBindInfoView. Each found
 * member becomes both a row in addViewContainer and an entry in bindParams, and the two are linked
 * by a shared tag number. The header submit button turns bindParams into the payload for
 * submitBindInfo.
 */
package com.obrevio.hmapp.znf.authbind2.activity;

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
import com.obrevio.hmapp.znf.authbind.entity.AuthBindSubmitParam;
import com.obrevio.hmapp.znf.authbind2.entity.AuthBindInfoBean2;
import com.obrevio.hmapp.znf.authbind2.entity.AuthBindInfoGetInfoBean2;
import com.obrevio.hmapp.znf.authbind2.entity.AuthBindInfoObject2;
import com.obrevio.hmapp.znf.authbind2.entity.AuthBindSubmitParamBean2;
import com.obrevio.hmapp.znf.authbind2.entity.AuthBindSubmitParamBean3;
import com.obrevio.hmapp.znf.authbind2.view.AuthBindInfoAddView2;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.Base64Utils;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.AppAlertDialog;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

public class AuthBindInfoActivity2 extends BaseFragmentActivity {

    @ViewInject(value = R.id.ll_authbindinfo_phoneorsap)
    private LinearLayout phoneOrSapLayout;
    @ViewInject(value = R.id.ll_authbindinfo_remind)
    private LinearLayout remindLayout;
    @ViewInject(value = R.id.tv_authbindinfo_remind)
    private TextView remindText;
    @ViewInject(value = R.id.ll_authbindinfo_addview)
    private LinearLayout addViewContainer;
    @ViewInject(value = R.id.et_authbindinfo_phoneorsap)
    private EditText phoneOrSapEdit;
    @ViewInject(value = R.id.tv_authbind_newadd)
    private TextView newAddTextView;
    @ViewInject(value = R.id.rl_authbindinfo_add)
    private RelativeLayout addLayout;
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBarLayout5;

    /**
     * True when the stored dealer code is empty. It chooses the hint text, the error wording in
     * the text watcher and searchBindInfo, and which side of the binding the current member takes
     * in addBindInfoView.
     */
    private boolean isNewDealer;

    /**
     * Role string read in onFirstResume. The submit click compares it with "Salesman" to allow at
     * most one row for that role.
     */
    private String userRole;

    /**
     * Header "submit" TextView. It is disabled while a submit request is in flight and re-enabled
     * on every outcome except success, which finishes the activity.
     */
    private View submitView;

    /**
     * searchBindInfo refuses to query once addViewContainer holds this many rows. The toast shown
     * at the limit has the number written into its text, so changing this field does not change
     * the message.
     */
    private int maxBindCount = 10;
    /**
     * Empty string when no dealer code is stored. It is read again in addBindInfoView to decide
     * which IDs go where.
     */
    private String dealerRzCode;

    /**
     * Tag for the next added row. It only ever increments, so a tag is not reused after a
     * deletion, and each row view and its bindParams entry share one unique value.
     */
    private int bindPosition = 0;

    /**
     * One entry per added row, in the order rows were added. It is the only source of data for
     * submitBindInfo.
     */
    private ArrayList<AuthBindSubmitParamBean2> bindParams;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authbindinfo2;
    }

    @Override
    protected void onFirstResume() {

        // Sets the page title and back button, then paints the title bar with the stored skin
        // colour, defaulting to #2DBE60 when none is saved.
        setTitleText("绑定信息");
        showTitleLeft();
        String skincolor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBarLayout5.setBackground(new ColorDrawable(Color.parseColor(skincolor)));

        // The submit view must exist before setTitleContent attaches it to the header with the
        // click handler below.
        submitView = createSubmitView();

        setTitleContent(submitView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty container means nothing has been searched and added yet, so the
                // reminder row is shown instead of sending a request.
                if (addViewContainer.getChildCount() != 0) {
                    // Only the "Salesman" role is limited to one row here. Any other role submits
                    // any number of rows, up to the search limit.
                    if (!userRole.equals("Salesman") || addViewContainer.getChildCount() <= 1) {
                        submitBindInfo();
                    } else {
                        AppAlertDialog.DialogBuilder builder = new AppAlertDialog.DialogBuilder(AuthBindInfoActivity2.this);
                        builder.setTitle("提示");
                        builder.setMessage("只支持一个经销商！");
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.createSingleButtonDialog();
                        builder.show();
                    }
                } else {
                    remindLayout.setVisibility(View.VISIBLE);
                    remindText.setText("请点击搜索，确认绑定信息！");
                }

            }
        });

        // The watcher only rewrites or hides the reminder. It never shows it and never triggers a
        // search.
        phoneOrSapEdit.addTextChangedListener(phoneTextWatcher);

        userRole = (String) AppSettings.getInstance().getPreference("", "");
        dealerRzCode = String.valueOf(AppSettings.getInstance().getPreference("DEALERRZCODE", ""));
        bindParams = new ArrayList<AuthBindSubmitParamBean2>();


        // Mode switch. With no dealer code the input accepts a phone number or SAP code of a
        // dealer. Otherwise it accepts a phone number of a retailer or dealer salesman.
        if (dealerRzCode.equals("")) {
            newAddTextView.setText("新增经销商");
            phoneOrSapEdit.setHint("请输入经销商手机号码或SAP编码");

            isNewDealer = true;
        } else {
            newAddTextView.setText("新增零售商或者经销商业务员");
            phoneOrSapEdit.setHint("请输入零售商或经销商业务员手机号码");
            isNewDealer = false;
        }

        phoneOrSapEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, done and unspecified IME actions all start a search. An empty field just
                // hides any reminder.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!phoneOrSapEdit.getText().toString().equals("")) {
                        searchBindInfo();
                    } else {
                        remindLayout.setVisibility(View.GONE);
                    }
                }

                // Returning false leaves the event unconsumed, so the keyboard still runs its
                // default handling for the action.
                return false;
            }
        });


    }

    /**
     * Sends every pending binding in one request. It disables the submit view first, so repeated
     * taps cannot send duplicate requests while this one is pending.
     */
    private void submitBindInfo() {
        submitView.setEnabled(false);
        showLoading();
        ArrayList<AuthBindSubmitParamBean3> list = new ArrayList<>();
        // Copies only the three fields the server needs from each bindParams entry. The tag
        // position used for deletion stays local.
        for (int mInt = 0; mInt < bindParams.size(); mInt++) {
            AuthBindSubmitParamBean3 paramBean3 = new AuthBindSubmitParamBean3();
            paramBean3.setCreateMemberType(bindParams.get(mInt).getCreateMemberType());
            paramBean3.setMemberDealerID(bindParams.get(mInt).getMemberDealerID());
            paramBean3.setSalesmanIDOrTradesmanID(bindParams.get(mInt).getSalesmanIDOrTradesmanID());
            list.add(paramBean3);
        }
        // The list is serialized to JSON and Base64-encoded into a single "datas" string before
        // signing.
        String datas = Base64Utils.encodeBase64(GsonUtil.GsonString(list));

        // Request envelope, shared with queryBindInfo. The payload is signed with the current Unix
        // seconds. Then the timestamp and payload are wrapped in a BeanParent and serialized to
        // JSON. That JSON is encrypted with a fresh random digit key, and the letter form of the
        // key is appended so the server can rebuild it.
        final String t = DateUtil.currentUnixSeconds();
        AuthBindSubmitParam param = new AuthBindSubmitParam();
        param.setDatas(datas);
        String m_token = SignUtil.signRequest(param.getAllData(), t);
        param.setMToken(m_token);

        BeanParent beanParent = new BeanParent();
        beanParent.setA(t);
        beanParent.setN(param);

        String str_data = GsonUtil.GsonString(beanParent);

        String random_key = SignUtil.randomDigits();                     //随机数
        String key_to_service = SignUtil.digitsToLetters(random_key);    //转换后的key

        // The encryptor is final because the response listener must decrypt the reply with this
        // same per-request key.
        final Encryptor encryptor = new Encryptor(random_key);
        String jiami_str_data = null;
        try {
            jiami_str_data = encryptor.encrypt(str_data);               //加密参数数据内容
        } catch (Exception e) {
            e.printStackTrace();
        }
        String send_data = jiami_str_data + key_to_service;              //发送字符串

        Map<String, String> params = new HashMap<String, String>();
        // The whole encrypted string travels as the single form field "A".
        params.put("A", send_data);

        String k = params.toString();

        Log.i("提交数据：", GsonUtil.GsonString(param));


        String url = "https://api.bindservice.example:6006/HMApi/RelationshipBinding/AddMemberDealerBindRelation";

        HttpUtil.post(AuthBindInfoActivity2.this, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        // Decrypts the reply and reads "code" and "msg". Code "0" shows the
                        // message, or a default success text when it is empty, and closes the
                        // screen.
                        hideLoading();
                        try {
                            String data = encryptor.decrypt(responseString);
                            JSONObject object = new JSONObject(data);
                            String code = object.getString("code");
                            String msg = object.getString("msg");
                            if (code.equals("0") ) {
                                if (msg == null || msg.equals("")) {
                                    msg = "添加成功";
                                }
                                ToastUtil2.show(AuthBindInfoActivity2.this, msg);
                                AuthBindInfoActivity2.this.finish();
                            }else if(code.equals("-10086")){
                                if (msg != null && !msg.equals("")) {
                                    AppAlertDialog.DialogBuilder builder = new AppAlertDialog.DialogBuilder(AuthBindInfoActivity2.this);
                                    builder.setMessage(msg);
                                    builder.setNegativeButton("我知道了",new DialogInterface.OnClickListener(){

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.createSingleButtonDialog();
                                    builder.show();

                                }
                                submitView.setEnabled(true);
                            } else {
                                submitView.setEnabled(true);
                                ToastUtil2.show(AuthBindInfoActivity2.this, "添加失败，请稍后再试");
                            }

                            Log.i("产品搜索数据：", data);

                        } catch (Exception e) {
                            e.printStackTrace();
                            submitView.setEnabled(true);
                            ToastUtil2.showError(AuthBindInfoActivity2.this);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoading();
                        submitView.setEnabled(true);
                        ToastUtil2.showError(AuthBindInfoActivity2.this);
                    }
                }, params);


    }

    @Event(value = {R.id.rv_authbind_searchImage, R.id.rl_authbindinfo_add})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rv_authbind_searchImage:
                if (!phoneOrSapEdit.getText().toString().equals("")) {
                    searchBindInfo();
                } else {
                    remindLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_authbindinfo_add:
                // For "Tradesman" and "Salesman" roles, opening a second search is blocked once
                // one row exists. Otherwise the input row is revealed and cleared.
                String role = (String) AppSettings.getInstance().getPreference("", "");

                if ((role.equals("Tradesman")
                        || role.equals("Salesman"))
                        && addViewContainer.getChildCount() >= 1) {
                    AppAlertDialog.DialogBuilder builder = new AppAlertDialog.DialogBuilder(AuthBindInfoActivity2.this);
                    builder.setTitle("提示");
                    builder.setMessage("只支持一个经销商！");
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.createSingleButtonDialog();
                    builder.show();

                } else {
                    phoneOrSapLayout.setVisibility(View.VISIBLE);
                    phoneOrSapEdit.setText("");
                }
                break;
        }
    }

    /**
     * 监听经销商电话
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Resets the reminder wording to the mode's error text on every edit, so an earlier
        // "already added" or server message does not linger. It also hides the reminder when the
        // field is emptied.
        @Override
        public void afterTextChanged(Editable s) {

            String phone = s.toString();
            if (isNewDealer) {
                remindText.setText("手机号码或SAP编码错误！");
            } else {
                remindText.setText("手机号码错误！");
            }

            if (phone.length() == 0) {
                remindLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 搜索信息
     */
    private void searchBindInfo() {

        // The error text is set before the length check, so the reminder shown for a bad length
        // carries the mode's wording.
        String phoneOrsap = phoneOrSapEdit.getText().toString().trim();
        if (isNewDealer) {
            remindText.setText("手机号码或SAP编码错误！");
        } else {
            remindText.setText("手机号码错误！");
        }
        if (phoneOrsap.length() < 6 || phoneOrsap.length() > 11) {
            remindLayout.setVisibility(View.VISIBLE);
        } else {
            boolean isContain = false;
            // The scan checks every row without stopping early. A match on either the phone text
            // or the client code text marks the input as a duplicate.
            for (int mInt = 0; mInt < addViewContainer.getChildCount(); mInt++) {
                AuthBindInfoAddView2 addView = (AuthBindInfoAddView2) addViewContainer.getChildAt(mInt);
                if (addView.phoneText.getText().toString().equals(phoneOrsap) || addView.clientCodeText.getText().toString().equals(phoneOrsap)) {
                    isContain = true;
                }
            }
            if (isContain) {
                remindLayout.setVisibility(View.VISIBLE);
                remindText.setText("你输入的信息已添加！");
            } else {
                remindLayout.setVisibility(View.GONE);
                if (addViewContainer.getChildCount() < maxBindCount) {
                    queryBindInfo(phoneOrsap);
                } else {
                    ToastUtil2.show(AuthBindInfoActivity2.this, "您一次最多绑定10个！");
                }

            }
        }


    }

    /**
     * 查找相关信息
     */
    private void queryBindInfo(String phoneOrSap) {
        showLoading();
        String HMMendberId = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));

        final String t = DateUtil.currentUnixSeconds();
        AuthBindInfoGetInfoBean2 getInfoBean = new AuthBindInfoGetInfoBean2();
        getInfoBean.setMobilePhoneOrClientCode(phoneOrSap);
        getInfoBean.setMemberID(HMMendberId);
        String m_token = SignUtil.signRequest(getInfoBean.getAllData(), t);
        getInfoBean.setMToken(m_token);

        BeanParent beanParent = new BeanParent();
        beanParent.setA(t);
        beanParent.setN(getInfoBean);

        String str_data = GsonUtil.GsonString(beanParent);

        String random_key = SignUtil.randomDigits();                     //随机数
        String key_to_service = SignUtil.digitsToLetters(random_key);    //转换后的key

        final Encryptor encryptor = new Encryptor(random_key);
        String jiami_str_data = null;
        try {
            jiami_str_data = encryptor.encrypt(str_data);               //加密参数数据内容
        } catch (Exception e) {
            e.printStackTrace();
        }
        String send_data = jiami_str_data + key_to_service;              //发送字符串

        Map<String, String> params = new HashMap<String, String>();
        params.put("A", send_data);

        Log.i("查找绑定数据：", str_data);
        Log.i("查找绑定数据加密：", params.toString());

        String url = "https://api.bindservice.example:6006/HMApi/RelationshipBinding/GetMemberDealerBindSalesmanOrTradesmanInfo";

        Log.i("查找接口：", url);

        HttpUtil.post(AuthBindInfoActivity2.this, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        try {
                            hideLoading();
                            // The input is cleared on every reply, including error codes, before
                            // the body is decrypted.
                            phoneOrSapEdit.setText("");
                            Log.i("result == ", responseString);
                            String data = encryptor.decrypt(responseString);

                            Log.i("返回查找结果:", data);

                            // Code "0" with a result adds a row and hides the input row. Code "0"
                            // with a null result shows a no-data reminder. Code "-1" shows the
                            // server's message in the reminder. Any other code gives the generic
                            // error toast.
                            AuthBindInfoObject2 bindInfoObject2 = GsonUtil.GsonToBean(data, AuthBindInfoObject2.class);

                            if (bindInfoObject2.getCode().equals("0")) {
                                if (bindInfoObject2.getResult() != null) {

                                    addBindInfoView(bindInfoObject2.getResult());
                                    phoneOrSapLayout.setVisibility(View.GONE);
                                } else {
                                    remindLayout.setVisibility(View.VISIBLE);
                                    remindText.setText("未查找到相关数据");
                                }
                            } else if (bindInfoObject2.getCode().equals("-1")) {
                                remindLayout.setVisibility(View.VISIBLE);
                                remindText.setText(bindInfoObject2.getMsg());
                            } else {
                                ToastUtil2.showError(AuthBindInfoActivity2.this);
                            }

                            Log.i("产品搜索数据：", data);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil2.showError(AuthBindInfoActivity2.this);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoading();
                        ToastUtil2.showError(AuthBindInfoActivity2.this);
                    }
                }, params);

    }

    /**
     * 头部提交点击事件
     */
    public View createSubmitView() {

        // A plain TextView used as the header button: wrap-content size, centred, 12dp right
        // padding, transparent background, white text.
        TextView result = new TextView(this);

        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        result.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);

        result.setLayoutParams(layout);
        result.setText("提交");
        result.setGravity(Gravity.CENTER);
        result.setBackgroundColor(getResources().getColor(R.color.transparent));
        result.setTextColor(getResources().getColor(R.color.white));

        return result;
    }

    /**
     * Creates a row for the found member and a matching bindParams entry, both carrying the
     * current bindPosition. The counter increments afterwards, so the next pair gets a new tag.
     */
    private void addBindInfoView(final AuthBindInfoBean2 bindInfo) {
        final AuthBindInfoAddView2 addView = new AuthBindInfoAddView2(this, bindInfo, bindPosition);

        addView.setDelBindInfoListener(new AuthBindInfoAddView2.OnDelBindInfoListener() {
            @Override
            public void onDelBindInfo(final int position) {
                AppAlertDialog.DialogBuilder builder = new AppAlertDialog.DialogBuilder(AuthBindInfoActivity2.this);
                builder.setMessage("您确定删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After confirmation, walks indices from the last child down, dropping the
                        // bindParams entry and the row view whose tag equals the deleted position.
                        // Going downward means each removal does not shift indices still to be
                        // visited.
                        for (int mInt = addViewContainer.getChildCount() - 1; mInt >= 0; mInt--) {

                            Log.i("_tag====", String.valueOf(position));
                            if (bindParams.get(mInt).getTagposition() == position) {
                                bindParams.remove(mInt);
                            }
                            AuthBindInfoAddView2 mAddView = (AuthBindInfoAddView2) addViewContainer.getChildAt(mInt);
                            Log.i("_tag====2", String.valueOf(mAddView.tagPosition));
                            if (mAddView.tagPosition == position) {
                                addViewContainer.removeView(mAddView);
                            }
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                FriendGroupDialog dialog = builder.createDialog();
                dialog.show();
            }
        });

        LinearLayout.LayoutParams addViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        addView.setLayoutParams(addViewParams);

        // New rows are inserted at the top of the container. bindParams appends at the end, so
        // list order and view order run opposite.
        addViewContainer.addView(addView, 0);

        AuthBindSubmitParamBean2 paramBean2 = new AuthBindSubmitParamBean2();
        String HMMendberId = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));

        // With no dealer code, the current member is the salesman or tradesman, the found member
        // is the dealer, and the type is "Tradesman". Otherwise the roles swap and the type is
        // "Dealer".
        if (dealerRzCode.equals("")) {
            paramBean2.setSalesmanIDOrTradesmanID(HMMendberId);
            paramBean2.setMemberDealerID(bindInfo.getMemberID());
            paramBean2.setCreateMemberType("Tradesman");
        } else {
            paramBean2.setSalesmanIDOrTradesmanID(bindInfo.getMemberID());
            paramBean2.setMemberDealerID(HMMendberId);
            paramBean2.setCreateMemberType("Dealer");
        }

        paramBean2.setTagposition(bindPosition);
        bindParams.add(paramBean2);
        bindPosition++;

    }

}
