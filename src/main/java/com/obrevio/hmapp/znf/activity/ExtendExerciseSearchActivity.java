/*
 * Lets the user search dealers by name and hand one back to the caller. Pressing Enter sends the
 * typed text, AES-encrypted with a fresh random key, to a remote endpoint. The reply is decrypted
 * with that same cipher and parsed into the customers list, which showCustomers pushes into the
 * RecyclerView. Tapping a row returns that entry through setResult and closes the screen, so the
 * activity is meant to be started for a result.
 */
package com.obrevio.hmapp.znf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.adapter.CustomerSearchAdapter;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.ExetndExerciseNameBean;
import com.obrevio.hmapp.znf.entity.ExtendExerciseBeanParams;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExtendExerciseSearchActivity extends BaseFragmentActivity implements
        CustomerSearchAdapter.ItemClickListener {

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @ViewInject(value = R.id.et_search)
    private EditText searchEdit;
    @ViewInject(value = R.id.rc_search_view)
    private RecyclerView recyclerView;

    CustomerSearchAdapter adapter;
    /**
     * Shared by the response handler, which clears and refills it, and onItemClick, which indexes
     * into it by adapter position.
     */
    List<ExtendExerciseBeanParams> customers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extend_exercise_search;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        setTitleText("搜索经销商名称");
        // The title bar colour comes from a stored skin preference with a green hex default;
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // colour.
        String skinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR",
                "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));

        initSearchListener();
        // Called once with the still-empty list so the adapter, layout manager and divider exist
        // before any search; later calls only refresh.
        showCustomers();
    }

    private void initSearchListener() {

        searchEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up half of Enter starts a search and is consumed, so one press
                // sends one request; key-down and every other key return false and reach the
                // EditText as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    ErrorLogger.log((Object) "测试+++");
                    searchCustomers();
                    return true;
                }
                return false;
            }
        });

    }


    private void searchCustomers() {
        String customerName = searchEdit.getText().toString();
        // Empty input does nothing at all: no request, no loading indicator and no message.
        if (!TextUtils.isEmpty(customerName)) {
            showLoading();
            String time = DateUtil.currentUnixSeconds();
            ExetndExerciseNameBean bean = new ExetndExerciseNameBean();
            // The typed name goes into the customer-code field of the request bean.
            bean.setCustomerCode(customerName);
            bean.setClient("AndroId");
            bean.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
            bean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
            // Signed with the same timestamp that is later sent in the wrapper, from getAllData()
            // after the other fields are filled in.
            bean.setMToken(SignUtil.signRequest(bean.getAllData(), time));

            BeanParent beanParent = new BeanParent();
            beanParent.setA(time);
            beanParent.setN(bean);

            String partOne = GsonUtil.GsonString(beanParent);
            // A new random digit key is made per request; the cipher is built from it, and its
            // letter form is appended after the ciphertext, so the single A parameter carries
            // both.
            String key = SignUtil.randomDigits();
            final String partTwo = SignUtil.digitsToLetters(key);
            // Final so the response listener can decrypt the reply with the key used for this
            // request.
            final AesCipher cipher = new AesCipher(key);
            String partThree = null;
            try {
                partThree = cipher.encrypt(partOne);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 获取A后  调用接口
            String requestKeyA = partThree + partTwo;

            // 请求参数
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("A", requestKeyA);

            HttpUtil.requestWithActivity(this, "https://salesman.service.example:6010/V1/Activity/GetCustomersByName", new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((String) response);
                }

                public void handleResponse(String response) {
                    try {
                        String n = cipher.decrypt(response);
                        JSONObject jsonObject = new JSONObject(n);
                        String code = jsonObject.getString("code");
                        // Only code "0" with a non-empty result array replaces the list; an empty
                        // array or any other code shows the no-match toast and leaves the previous
                        // results on screen.
                        if (code.equals("0")) {
                            JSONArray jsonArray=jsonObject.getJSONArray("result");
                            if(null!=jsonArray&&jsonArray.length()>0){
                                customers.clear();
                                for (int i = 0; i <jsonArray.length() ; i++) {
                                    ExtendExerciseBeanParams extendExerciseBeanParams=new ExtendExerciseBeanParams();
                                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                    // A row missing either key makes getString throw, which lands
                                    // in the catch below with the list cleared and partly refilled
                                    // but not refreshed.
                                    extendExerciseBeanParams.setCustomerCode(jsonObject1.getString("CustomerCode"));
                                    extendExerciseBeanParams.setCusotmerName(jsonObject1.getString("CusotmerName"));
                                    customers.add(extendExerciseBeanParams);
                                }
                                showCustomers();
                            }else{
                                ToastUtil2.show(ExtendExerciseSearchActivity.this, "没有匹配的经销商");
                            }
                        } else {
                            ToastUtil2.show(ExtendExerciseSearchActivity.this, "没有匹配的经销商");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil2.show(ExtendExerciseSearchActivity.this, "没有匹配的经销商");
                    } finally {
                        hideLoading();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoading();
                    ToastUtil2.show(ExtendExerciseSearchActivity.this, "没有匹配的经销商");
                }
            }, requestParams);
        }

    }


    private void showCustomers() {

        // The adapter is created only once, so the divider decoration is added a single time.
        if (adapter == null) {
            adapter = new CustomerSearchAdapter(this, customers, R.layout.adapter_extend_search_item);
            adapter.setOnItemClickListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new RecycleViewDivider(
                    this, LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The bean goes back under the extra "searchEntity" with RESULT_OK; this putExtra call
        // compiles only if the bean class is Serializable or Parcelable.
        ExtendExerciseBeanParams extendExerciseBeanParams = customers.get(position);
        Intent intent = new Intent();
        intent.putExtra("searchEntity", extendExerciseBeanParams);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
