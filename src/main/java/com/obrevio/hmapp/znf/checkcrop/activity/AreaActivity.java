/*
 * Lets the user pick one county of a city. The city ID comes from the launching intent, the county
 * list is fetched from the server, and a tap stores the choice and closes the whole chain of
 * area-picking screens. The request is built in a fixed order: sign the parameters with a
 * timestamp, wrap them with that same timestamp, serialize to JSON, encrypt with a random digit
 * key, and append a letter form of that key. The reply is then decrypted with the same cipher and
 * appended to the list the adapter already shows.
 */
package com.obrevio.hmapp.znf.checkcrop.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.checkcrop.adapter.AreaNameAdapter;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropAreaParam2;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseAreaBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CityObject;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class AreaActivity extends BaseFragmentActivity {

    @ViewInject(R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(R.id.lv_checkcrop_province)
    private ListView provinceList;

    /**
     * Backing list shared by reference with the adapter. The response handler appends to it and
     * then notifies the adapter, so it must not be replaced after the adapter is built.
     */
    private ArrayList<CheckCropBaseAreaBean> areas;
    private AreaNameAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkcrop_province;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        setTitleText("请选择区/县");
        // The title bar color comes from a saved skin setting, falling back to the default green
        // hex string when none is stored.
        String showSkinColor = (String) AppSettings.getInstance().getPreference(
                "KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showSkinColor)));

        areas = new ArrayList<CheckCropBaseAreaBean>();
        adapter = new AreaNameAdapter(this, areas);
        // This only starts the request. Rows arrive later through the response handler, so the
        // adapter is attached to a still-empty list.
        requestCountyList();

        provinceList.setAdapter(adapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen county is stored under key "3" in the application-wide selection map,
                // the same 3 given as level to each bean. Then every activity in the shared list
                // is finished and the list is emptied, so a later selection starts fresh.
                HMApplication.checkcropAreaChooseData.put("3", areas.get(position));
                for (int i = 0; i < HMApplication.checkcropAreaActivitys.size(); i++) {
                    HMApplication.checkcropAreaActivitys.get(i).finish();
                }
                HMApplication.checkcropAreaActivitys.clear();
                finish();
            }
        });
    }

    private void requestCountyList() {

        String CITYID = getIntent().getStringExtra("SETAREAEMPTYID");
        showLoading();

        // 访问服务器的其他接口
        String ts = DateUtil.currentUnixSeconds();
        CheckCropAreaParam2 param = new CheckCropAreaParam2();
        param.setCityID(CITYID);
        // The token covers the parameter data and the same ts that is sent in field A of the
        // wrapper, so both must come from this single value.
        param.setMToken(SignUtil.signRequest(param.getAllData(), ts));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(ts);
        beanParent.setN(param);
        String json = GsonUtil.GsonString(beanParent);
        String password = SignUtil.randomDigits();
        // The suffix is derived from the random key digits and appended to the ciphertext. The
        // same cipher instance is captured to decrypt the reply.
        final String suffix = SignUtil.digitsToLetters(password);
        final AesCipher cipher = new AesCipher(password);
        String cipherString = null;
        try {
            cipherString = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String k = cipherString + suffix;
        final Map<String, String> params = new HashMap<>();
        params.put("A", k);
        Log.i("获取区县参数：",params.toString());
        HttpUtil.postRequest(this, "https://detection.example:6012/HMCDApi/CropDetection/GetCountyByCityID",
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {
                        try {
                            hideLoading();
                            String temp = cipher.decrypt(response);
                            Log.i("获取区县数据result：", temp);
                            CityObject instance = GsonUtil.GsonToBean(temp, CityObject.class);
                            // Rows are added only for code "0" with a non-null result. Any other
                            // code leaves the list unchanged and shows no message.
                            if (instance.getCode().equals("0")) {
                                if (instance.getResult() != null) {
                                    for (int i = 0; i < instance.getResult().size(); i++) {
                                        CheckCropBaseAreaBean bean = new CheckCropBaseAreaBean();
                                        bean.setLevel(3);
                                        bean.setID(instance.getResult().get(i).getID());
                                        bean.setName(instance.getResult().get(i).getName());
                                        areas.add(bean);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            // A decryption or parsing failure, including a null code, lands here
                            // and shows a failure toast.
                            e.printStackTrace();
                            hideLoading();
                            Toast.makeText(AreaActivity.this, "获取区县数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only hides the loading indicator. The list stays empty
                        // and no message is shown.
                        hideLoading();
                    }
                }, params);
    }
}
