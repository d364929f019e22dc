/*
 * Shows one level of a region hierarchy as a list loaded from the server, and stacks one instance
 * per level as the user drills down. The intent extras set the parent ID ("sendEntity"), the level
 * ("key_string") and the chain ("state"); the chain is either province, city, county or town,
 * village. Each tap writes the chosen name and ID into the shared
 * HMApplication.proCityAreaTownVillage and opens the next level. Every instance registers in
 * HMApplication.fieldPCCActivityList so the whole stack can be finished together. The first level
 * snapshots the shared selection into firstProCityAreaTownVillage, and the back arrow or back key
 * copies that snapshot back.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.fieldlog.adapter.ProvinceAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.PCityDistrict;
import com.obrevio.hmapp.znf.fieldlog.modle.PCityDistrict_father;
import com.obrevio.hmapp.znf.fieldlog.modle.ProvinceBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 省市县、镇
 */
public class ProvinceCityCountryActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    @ViewInject(value = R.id.lv_province)
    private ListView listProvince; //List集合
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;//标题栏
    /**
     * Backing list handed to the adapter; responses refill it in place so the adapter sees the new
     * rows.
     */
    private ArrayList<ProvinceBean.AddressList> addressList;
    private ProvinceAdapter adapter;
    /**
     * "0", "1" or "2" from the "key_string" extra; with state it picks which field of the shared
     * selection a tap sets.
     */
    private String level;
    /**
     * "0" selects the province, city, county chain in onItemClick; any other value selects the
     * town, village chain.
     */
    private String state;
    /**
     * Reassigned by each loadAddresses call, and the response callback decrypts with whatever key
     * it holds at that moment.
     */
    private Encryptor cipher;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_province;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("田地地址");
        // Registered so the last level, or an empty response, can finish every screen of the chain
        // at once.
        HMApplication.fieldPCCActivityList.add(this);
        String hmtheme = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(hmtheme)));
        showTitleLeft();
        /*获得上个活动传来的值*/
        Bundle bundle = getIntent().getExtras();
        // Parent ID whose children loadAddresses requests; "0"-level screens pass whatever the
        // caller supplied.
        String ids = bundle.getString("sendEntity");
        level = bundle.getString("key_string");
        state = bundle.getString("state");
        setTitleContentVisible(true);
        initAdapter();
        listProvince.setOnItemClickListener(this);
        loadAddresses(ids);
        // Only the first screen of a chain takes the snapshot, so deeper screens do not overwrite
        // the values that back will restore.
        if (level.equals("0")){
            HMApplication.firstProCityAreaTownVillage.setProvince(HMApplication.proCityAreaTownVillage.getProvince());
            HMApplication.firstProCityAreaTownVillage.setProvinceId(HMApplication.proCityAreaTownVillage.getProvinceId());
            HMApplication.firstProCityAreaTownVillage.setCity(HMApplication.proCityAreaTownVillage.getCity());
            HMApplication.firstProCityAreaTownVillage.setCityId(HMApplication.proCityAreaTownVillage.getCityId());
            HMApplication.firstProCityAreaTownVillage.setArea(HMApplication.proCityAreaTownVillage.getArea());
            HMApplication.firstProCityAreaTownVillage.setAreaId(HMApplication.proCityAreaTownVillage.getAreaId());
            HMApplication.firstProCityAreaTownVillage.setTown(HMApplication.proCityAreaTownVillage.getTown());
            HMApplication.firstProCityAreaTownVillage.setTownId(HMApplication.proCityAreaTownVillage.getTownId());
            HMApplication.firstProCityAreaTownVillage.setVillage(HMApplication.proCityAreaTownVillage.getVillage());
            HMApplication.firstProCityAreaTownVillage.setVillAgeId(HMApplication.proCityAreaTownVillage.getVillAgeId());
        }
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules closing and does not return, so the restore below still
                // runs; it undoes any partial picks made during this drill-down.
                finish();
                HMApplication.proCityAreaTownVillage.setProvince(HMApplication.firstProCityAreaTownVillage.getProvince());
                HMApplication.proCityAreaTownVillage.setProvinceId(HMApplication.firstProCityAreaTownVillage.getProvinceId());
                HMApplication.proCityAreaTownVillage.setCity(HMApplication.firstProCityAreaTownVillage.getCity());
                HMApplication.proCityAreaTownVillage.setCityId(HMApplication.firstProCityAreaTownVillage.getCityId());
                HMApplication.proCityAreaTownVillage.setArea(HMApplication.firstProCityAreaTownVillage.getArea());
                HMApplication.proCityAreaTownVillage.setAreaId(HMApplication.firstProCityAreaTownVillage.getAreaId());
                HMApplication.proCityAreaTownVillage.setTown(HMApplication.firstProCityAreaTownVillage.getTown());
                HMApplication.proCityAreaTownVillage.setTownId(HMApplication.firstProCityAreaTownVillage.getTownId());
                HMApplication.proCityAreaTownVillage.setVillage(HMApplication.firstProCityAreaTownVillage.getVillage());
                HMApplication.proCityAreaTownVillage.setVillAgeId(HMApplication.firstProCityAreaTownVillage.getVillAgeId());
            }
        });
    }

    /**
     * 初始化地址列表适配器
     */
    private void initAdapter() {
        // Called once from onFirstResume, so the adapter is built here around this new list.
        addressList = new ArrayList<>();
        if (adapter == null) {
            adapter = new ProvinceAdapter(ProvinceCityCountryActivity.this, addressList);
            listProvince.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 拿到省市县、镇数据
     *
     * @param ids
     */
    private void loadAddresses(String ids) {
        // Hidden again in the finally block of parseResponse or in the error listener.
        showLoading();
        String timestampStr = DateUtil.currentUnixSeconds();
        PCityDistrict PCity =new PCityDistrict();
        PCity.setID(ids);
        // The token signs the ID with the same timestamp that goes into the outer A field, so both
        // carry one value.
        PCity.setMToken(SignUtil.signRequest(PCity.getID(),timestampStr));

        PCityDistrict_father PCity_father = new PCityDistrict_father();
        PCity_father.setA(timestampStr);
        PCity_father.setN(PCity);

        String selectPhotoString = GsonUtil.GsonString(PCity_father);
        String str = SignUtil.randomDigits();
        // Key normalisation: "1234567" becomes "12345674"; any other length but eight, e.g.
        // "12345" or "123456789", falls back to the fixed key below.
        if (str.length() == 7) {
            str += "4";
        }
        if (str.length() != 8) {
            str = "12584528";
        }
        // The letter form of the key, upper-cased, is appended after the ciphertext in the single
        // A parameter.
        String ENstring = SignUtil.digitsToLetters(str).toUpperCase();
        cipher = new Encryptor(str);
        String encryStr = null;
        try {
            encryStr = cipher.encrypt(selectPhotoString);
            // Line breaks are stripped so the ciphertext is one line before the key suffix is
            // added.
            encryStr = encryStr.replaceAll("\r", "").replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String A = encryStr + ENstring;
        Map<String, String> param = new HashMap<>();
        param.put("A", A);
        HttpUtil.post(ProvinceCityCountryActivity.this, "https://api.example:6007/FLApi/FieldAddress/GetFieldAddress", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                try {
                    // Decrypted with the same Encryptor that encrypted the request.
                    String allAddress = cipher.decrypt(response);
                    ProvinceBean provinceBean = GsonUtil.GsonToBean(allAddress, ProvinceBean.class);
                    // Code "0" is success; any other code shows the generic error toast.
                    if (provinceBean.getCode().equals("0")) {
                        addressList.clear();
                        // An empty list means the tapped item has no deeper level, so every
                        // registered screen, including this one, is finished with the selection as
                        // it stands.
                        if (provinceBean.getAddressList().size() > 0) {
                            addressList.addAll(provinceBean.getAddressList());
                            adapter.notifyDataSetChanged();
                        } else {
                            for (int i=0;i<HMApplication.fieldPCCActivityList.size(); i++){
                                HMApplication.fieldPCCActivityList.get(i).finish();
                            }
                            finish();
                        }

                    } else {
                        ToastUtil2.showError(ProvinceCityCountryActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showError(ProvinceCityCountryActivity.this);
                } finally {
                    // Runs on success, on a non-zero code and on any exception, so the loading
                    // view always goes away once a response arrives.
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showError(ProvinceCityCountryActivity.this);
                hideLoading();
            }
        }, param);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The next level is another instance of this same activity.
        Intent intent = new Intent(ProvinceCityCountryActivity.this, ProvinceCityCountryActivity.class);
        if (state.equals("0")){
            // Province, chain "0": store it and open level "1" with the province ID as parent.
            if (level.equals("0")) {                                        //省
                HMApplication.proCityAreaTownVillage.setProvince(addressList.get(position).getName());  //名称
                HMApplication.proCityAreaTownVillage.setProvinceId(addressList.get(position).getID());  //ID
                Bundle bundle = new Bundle();
                bundle.putString("key_string", "1");
                bundle.putString("state","0");
                // The next screen loads the children of the tapped entry.
                intent.putExtra("sendEntity", addressList.get(position).getID());
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (level.equals("1")) {                                 //市
                HMApplication.proCityAreaTownVillage.setCity(addressList.get(position).getName());
                HMApplication.proCityAreaTownVillage.setCityId(addressList.get(position).getID());
                Bundle bundle = new Bundle();
                bundle.putString("key_string", "2");
                intent.putExtra("sendEntity", addressList.get(position).getID());
                bundle.putString("state","0");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (level.equals("2")) {                                 //县
                HMApplication.proCityAreaTownVillage.setArea(addressList.get(position).getName());
                HMApplication.proCityAreaTownVillage.setAreaId(addressList.get(position).getID());
                for (int i=0;i<HMApplication.fieldPCCActivityList.size(); i++){
                    HMApplication.fieldPCCActivityList.get(i).finish();
                }
            }
        }else {
            if (level.equals("0")) {                                        //镇
                HMApplication.proCityAreaTownVillage.setTown(addressList.get(position).getName());
                HMApplication.proCityAreaTownVillage.setTownId(addressList.get(position).getID());
                Bundle bundle = new Bundle();
                bundle.putString("key_string", "1");
                bundle.putString("state","1");
                intent.putExtra("sendEntity", addressList.get(position).getID());
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (level.equals("1")) {                                 //村
                HMApplication.proCityAreaTownVillage.setVillage(addressList.get(position).getName());
                HMApplication.proCityAreaTownVillage.setVillAgeId(addressList.get(position).getID());
                Bundle bundle = new Bundle();
                bundle.putString("key_string", "2");
                intent.putExtra("sendEntity", addressList.get(position).getID());
                bundle.putString("state","1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key restores the first-level snapshot, then the default handling still runs
        // because super's result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        HMApplication.proCityAreaTownVillage.setProvince(HMApplication.firstProCityAreaTownVillage.getProvince());
        HMApplication.proCityAreaTownVillage.setProvinceId(HMApplication.firstProCityAreaTownVillage.getProvinceId());
        HMApplication.proCityAreaTownVillage.setCity(HMApplication.firstProCityAreaTownVillage.getCity());
        HMApplication.proCityAreaTownVillage.setCityId(HMApplication.firstProCityAreaTownVillage.getCityId());
        HMApplication.proCityAreaTownVillage.setArea(HMApplication.firstProCityAreaTownVillage.getArea());
        HMApplication.proCityAreaTownVillage.setAreaId(HMApplication.firstProCityAreaTownVillage.getAreaId());
        HMApplication.proCityAreaTownVillage.setTown(HMApplication.firstProCityAreaTownVillage.getTown());
        HMApplication.proCityAreaTownVillage.setTownId(HMApplication.firstProCityAreaTownVillage.getTownId());
        HMApplication.proCityAreaTownVillage.setVillage(HMApplication.firstProCityAreaTownVillage.getVillage());
        HMApplication.proCityAreaTownVillage.setVillAgeId(HMApplication.firstProCityAreaTownVillage.getVillAgeId());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm finishes every registered screen and this one.
     */
    private void showDialog(String message) { //自定义弹出框  返回
        ConfirmDialog dialog = new ConfirmDialog(this, message, "返回");
        dialog.setOnConfirmListener(new ConfirmDialog.MessageDialogListener() {
            @Override
            public void onConfirm(String mess) {
                for (int i=0;i<HMApplication.fieldPCCActivityList.size(); i++){
                    HMApplication.fieldPCCActivityList.get(i).finish();
                }
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);// 不可以点击外部解散
        // Back cannot dismiss it either, so only the confirm button closes it.
        dialog.setCancelable(false);
        dialog.show();
    }
}
