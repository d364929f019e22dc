/*
 * Runs a drill-down address picker in which each level is a new instance of this same activity,
 * given an address ID, a level ("key_string") and a mode ("state"). Mode "0" walks province, city
 * and area; any other mode walks town and village. Every instance adds itself to
 * HMApplication.fieldPCCActivityList so the whole stack can be finished at once, and each choice
 * is written into the shared HMApplication.proCityAreaTownVillage. The level-0 instance copies
 * that object into firstProCityAreaTownVillage. The title-bar back button and the Back key copy it
 * back, so leaving early undoes the choices made in this run.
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
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppConfig;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 省市区
 */
public class ProvinceActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(value = R.id.lv_province)
    private ListView listView;

    /**
     * Rows for the current level. The adapter reads this list directly, and the reply handler
     * refills it in place.
     */
    private ArrayList<ProvinceBean.AddressList> addressList;
    private ProvinceAdapter adapter;
    /**
     * Level of this screen ("0", "1" or "2") and, in mode, "0" for province-city-area or anything
     * else for town-village, both taken from the launching intent. Both must be non-null, because
     * onFirstResume and onItemClick call equals on them.
     */
    private String level;
    private String mode;
    private AesCipher cipher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_province;
    }

    @Override
    protected void onFirstResume() {
        // Registering here lets the empty-reply handler and the level-2 area click finish every
        // picker screen in one loop.
        HMApplication.fieldPCCActivityList.add(this);
        showTitleLeft();
        String skin_color = (String) AppConfig.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skin_color)));

        Bundle bundle = getIntent().getExtras();
        // sendEntity is the parent ID whose children this screen lists. The extras bundle must be
        // present, since it is dereferenced directly.
        String id = bundle.getString("sendEntity");
        level = bundle.getString("key_string");
        mode = bundle.getString("state");
        setTitleContentVisible(true);
        initAdapter();
        listView.setOnItemClickListener(this);
        loadAddresses(id);
        // Only the first screen of a run takes the snapshot, so deeper screens restore to the
        // state before the picker opened, not to their own entry state.
        if (level.equals("0")) {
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
            public void onClick(View view) {
                // finish() only schedules the close, so the restore below still runs. It copies
                // all ten name and ID fields back from the snapshot.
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

    private void initAdapter() {

        // On the single call from onFirstResume, adapter is still null, so the adapter is built
        // around this new list.
        addressList = new ArrayList<ProvinceBean.AddressList>();
        if (adapter == null) {
            adapter = new ProvinceAdapter(ProvinceActivity.this, addressList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadAddresses(String id) {
        showLoading();
        String unixsec = DateUtil.currentUnixSeconds();
        PCityDistrict addressid = new PCityDistrict();
        addressid.setID(id);
        // Here the token is signed over the ID alone, while the timestamp is also sent in the
        // wrapper's A field.
        addressid.setMToken(SignUtil.signRequest(addressid.getID(), unixsec));
        PCityDistrict_father addressid_father = new PCityDistrict_father();
        addressid_father.setA(unixsec);
        addressid_father.setN(addressid);
        String queryUserIndex = GsonUtil.GsonString(addressid_father);
        String querykey = SignUtil.randomDigits();
        // 密钥需为8位
        if (querykey.length() == 7) {
            querykey = querykey + "4";
        }
        if (querykey.length() != 8) {
            querykey = "12584528";
        }
        // The key text is upper-cased before it is appended to the ciphertext.
        String keytext = SignUtil.digitsToLetters(querykey).toUpperCase();
        cipher = new AesCipher(querykey);
        String result = null;
        try {
            result = cipher.encrypt(queryUserIndex);
            // Carriage returns and line feeds are removed from the ciphertext so the posted A
            // value is a single line.
            result = result.replaceAll("\r", "");
            result = result.replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String A = result + keytext;
        Map<String, String> params = new HashMap<String, String>();
        params.put("A", A);
        HttpUtil.post(this, "https://service.example:6007/FLApi/FieldAddress/GetFieldAddress", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseAddressResponse((String) response);
            }

            public void parseAddressResponse(String response) {
                try {
                    // loadAddresses runs only from onFirstResume, once per instance, so cipher
                    // holds this request's key. Decryption or parse failures fall to the catch
                    // block and show the generic error.
                    ProvinceBean info = GsonUtil.GsonToBean(cipher.decrypt(response), ProvinceBean.class);
                    final String Code = info.getCode();
                    if (Code.equals("0")) {
                        addressList.clear();
                        // An empty list means the chosen parent has no children. Every registered
                        // picker screen is then finished, and the choices made so far stay in
                        // proCityAreaTownVillage.
                        if (info.getAddressList().size() > 0) {
                            addressList.addAll(info.getAddressList());
                            adapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < HMApplication.fieldPCCActivityList.size(); i++) {
                                HMApplication.fieldPCCActivityList.get(i).finish();
                            }
                        }
                    } else {
                        // A non-zero code shows the generic request error and leaves the list
                        // empty.
                        ToastUtil2.showRequestError(ProvinceActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showRequestError(ProvinceActivity.this);
                } finally {
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showRequestError(ProvinceActivity.this);
                hideLoading();
            }
        }, params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ProvinceActivity.this, ProvinceActivity.class);
        // Example: in mode "0" at level "0", tapping row 3 stores that row's name and ID as the
        // province and opens a level "1" screen listing that ID's children. A tap there stores the
        // city and opens level "2". A tap at level "2" stores the area and closes all picker
        // screens.
        if (mode.equals("0")) {
            if (level.equals("0")) {
                HMApplication.proCityAreaTownVillage.setProvince(addressList.get(position).getName());
                HMApplication.proCityAreaTownVillage.setProvinceId(addressList.get(position).getID());
                Bundle bundle = new Bundle();
                bundle.putString("key_string", "1");
                bundle.putString("state", "0");
                intent.putExtra("sendEntity", addressList.get(position).getID());
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (level.equals("1")) {
                HMApplication.proCityAreaTownVillage.setCity(addressList.get(position).getName());
                HMApplication.proCityAreaTownVillage.setCityId(addressList.get(position).getID());
                Bundle bundle = new Bundle();
                bundle.putString("key_string", "2");
                intent.putExtra("sendEntity", addressList.get(position).getID());
                bundle.putString("state", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (level.equals("2")) {
                HMApplication.proCityAreaTownVillage.setArea(addressList.get(position).getName());
                HMApplication.proCityAreaTownVillage.setAreaId(addressList.get(position).getID());
                for (int i = 0; i < HMApplication.fieldPCCActivityList.size(); i++) {
                    HMApplication.fieldPCCActivityList.get(i).finish();
                }
            }
        } else {
            // In the other mode, level "0" sets the town and level "1" sets the village, each
            // opening the next level. A tap on a level "2" screen in this mode matches no branch
            // and does nothing.
            if (level.equals("0")) {
                HMApplication.proCityAreaTownVillage.setTown(addressList.get(position).getName());
                HMApplication.proCityAreaTownVillage.setTownId(addressList.get(position).getID());
                Bundle bundle = new Bundle();
                bundle.putString("key_string", "1");
                bundle.putString("state", "1");
                intent.putExtra("sendEntity", addressList.get(position).getID());
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (level.equals("1")) {
                HMApplication.proCityAreaTownVillage.setVillage(addressList.get(position).getName());
                HMApplication.proCityAreaTownVillage.setVillAgeId(addressList.get(position).getID());
                Bundle bundle = new Bundle();
                bundle.putString("key_string", "2");
                intent.putExtra("sendEntity", addressList.get(position).getID());
                bundle.putString("state", "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the Back key restores the snapshot before default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        // Performs the same ten-field restore as the title-bar button. super.onKeyDown then
        // applies the default Back handling, and all other keys pass straight through to it.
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
}
