/*
 * First step of choosing an area by hand: reads every province row from the local xUtils database
 * into beans and lists them. Tapping a province stores its bean in the application-wide choice map
 * under key "1", saves its name in shared preferences, and opens CityActivity with the province
 * code. The activity adds itself to the application's list of area screens. The title back button
 * clears all chosen data and closes the screen.
 */
package com.obrevio.hmapp.znf.checkcrop.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.checkcrop.adapter.AreaNameAdapter;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseProvinceDB;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseAreaBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * @Description: 检测 - 创建新检测 - 手动选择区域 - 选择省份
 */
public class ProvinceActivity extends BaseFragmentActivity{

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(value =R.id.lv_checkcrop_province)
    private ListView provinceList;
    /**
     * Backing list shared with the adapter; rows are added in place so the adapter sees them.
     */
    private  ArrayList<CheckCropBaseAreaBean> provinces;
    private AreaNameAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkcrop_province;
    }

    @Override
    protected void onFirstResume() {
        // Adds this screen to the application-wide list of area-selection activities.
        HMApplication.checkcropAreaActivitys.add(ProvinceActivity.this);

        // 显示返回
        showTitleLeft();
        setTitleText("请选择省份");
        //时间轴主题颜色
        String color = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(color)));

        provinces = new ArrayList<CheckCropBaseAreaBean>();
        // The adapter is built on the empty list before loading, so notifyDataSetChanged shows the
        // loaded rows.
        adapter = new AreaNameAdapter(ProvinceActivity.this,provinces);

        loadProvinceList();
        provinceList.setAdapter(adapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces any province chosen earlier under the same key.
                HMApplication.checkcropAreaChooseData.put("1",provinces.get(position));
                // Mode 0 is MODE_PRIVATE.
                SharedPreferences sharedPreferences = ProvinceActivity.this.getSharedPreferences("CREATENEW2_SHAREDPREFERENCE", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("CREATENEW2__PROVINCE",provinces.get(position).getName());
                // commit writes synchronously, so the name is saved before CityActivity starts.
                editor.commit();
                Intent intent = new Intent(ProvinceActivity.this,CityActivity.class);
                // Passes the province code, which loadProvinceList stored as the bean ID.
                intent.putExtra("SETAREAEMPTYID",provinces.get(position).getID());
                startActivity(intent);

            }
        });
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving this screen throws away every partial area choice, not only the
                // province.
                HMApplication.checkcropAreaChooseData.clear();
                ProvinceActivity.this.finish();
            }
        });
    }
    private void loadProvinceList() {

        // Stays null when the query throws, which leads to the error toast below.
        List<CheckCropBaseProvinceDB> pros = null;
        DbManager db = x.getDb(HMApplication.getDaoConfig());
        try {
            pros = db.selector(CheckCropBaseProvinceDB.class).findAll();
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
        if (pros != null) {
            int size = pros.size();

            String[] provinceNames = new String[size];
            String[] provinceCodes = new String[size];
            for (int i = 0; i < size; i++) {
                CheckCropBaseAreaBean areaBean = new CheckCropBaseAreaBean();
                // Level 1 marks these beans as province entries.
                areaBean.setLevel(1);
                areaBean.setID(pros.get(i).getCode());
                areaBean.setName(pros.get(i).getName());
                provinces.add(areaBean);
            }
            // The list gets its rows only once this refresh runs.
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil2.showToast(ProvinceActivity.this, "获取基础数据出问题！");
        }
    }

}
