/*
 * Searches the crops stored in the local database by name or alias and writes the chosen crop to
 * the "SH_NewCheckCropData" shared preferences that NewCheckCropActivity reads. onFirstResume
 * loads every OtherNameListDb row into datas once. Each text change clears the result list
 * datas_other and rebuilds it in setWhatSing, one typed character at a time, from crops whose
 * alias or plant name contains that character. Tapping a result stores its ids and shown name and
 * finishes, while the goon button opens ProductCategoryActivity instead.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.adapter.OtherNameListAdapter;
import com.obrevio.hmapp.znf.data.OtherNameListDb;
import com.obrevio.hmapp.znf.entity.OtherNameListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewCheckCropFindActivity extends BaseFragmentActivity {

    @ViewInject(R.id.et_newcheckcropfind)
    private EditText et_newcheckcropfind;
    @ViewInject(R.id.tv_newcheckcropfind)
    private TextView tv_newcheckcropfind;
    @ViewInject(R.id.lv_newcheckcropfind)
    private ListView lv_newcheckcropfind;
    @ViewInject(R.id.ll_newcheckcropfind_remind)
    private LinearLayout ll_newcheckcropfind_remind;
    @ViewInject(R.id.tv_newcheckcropfind_goon)
    private TextView tv_newcheckcropfind_goon;

    /**
     * datas holds every crop loaded at start and is only read while searching. datas_other holds
     * the current matches and is the adapter's list, so each change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<OtherNameListBean> datas = null;
    private ArrayList<OtherNameListBean> datas_other = null;
    private OtherNameListAdapter mAdapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newcheckcropfind;
    }

    @Override
    protected void onFirstResume() {
        datas = new ArrayList<OtherNameListBean>();
        datas_other = new ArrayList<OtherNameListBean>();
        mAdapter = new OtherNameListAdapter(this, datas_other);

        lv_newcheckcropfind.setAdapter(mAdapter);
        lv_newcheckcropfind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes datas_other, the list the adapter shows, not datas.
                OtherNameListBean data = datas_other.get(position);

                SharedPreferences prefs = NewCheckCropFindActivity.this.getSharedPreferences("SH_NewCheckCropData", 0);
                SharedPreferences.Editor prefs_editor = prefs.edit();
                prefs_editor.putString("SH_NewCheck2_CROPID", String.valueOf(data.getID()));
                prefs_editor.putString("SH_NewCheck2_CROPTYPEID", String.valueOf(data.getPlantTypeID()));
                // The stored name is the text that matched, which may be an alias rather than the
                // plant name; NewCheckCropActivity only checks that it is not empty.
                prefs_editor.putString("SH_NewCheck2_CropName", data.getShowfindContent());
                prefs_editor.commit();
                finish();
            }
        });
        et_newcheckcropfind.addTextChangedListener(watcher);   //注册editleText内容改变时监听事件
        // x.getDb opens the database that the application-wide DaoConfig describes.
        DbManager cropDao = x.getDb(HMApplication.getDaoConfig());   //创建db联结
        List<OtherNameListDb> list = null;
        try {
            list = cropDao.selector(OtherNameListDb.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Only the fields used for matching and for the result are copied; showfindContent stays
        // unset here and is set by copyOf on each match.
        for (int a = 0; a < list.size(); a++) {
            OtherNameListDb db = list.get(a);
            OtherNameListBean bean = new OtherNameListBean();
            bean.setID(db.getCropId());
            bean.setPlantTypeID(db.getPlantTypeId());
            bean.setPlantName(db.getPlantName());
            bean.setOtherNames(db.getOtherNames());
            bean.setGrowthPeriodID(db.getGrowthPeriodId());
            datas.add(bean);
        }
        for (int i = 0; i < datas.size(); i++) {
            Log.i("作物名称", datas.get(i).getPlantName());
            Log.i("作物别名", datas.get(i).getOtherNames());
        }
    }

    //按钮点击事件
    @Event(value = {R.id.tv_newcheckcropfind, R.id.tv_newcheckcropfind_goon})
    private void onViewClick(View view) {
        switch (view.getId()) {
            //取消按钮
            case R.id.tv_newcheckcropfind:
                finish();
                break;
            case R.id.tv_newcheckcropfind_goon:
                Intent up_intent = new Intent(this, ProductCategoryActivity.class);
                startActivity(up_intent);
                finish();
                break;
        }
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Results are rebuilt from scratch on each change, so deleting text narrows or clears
            // them. With empty text nothing matches and the remind layout stays hidden.
            datas_other.clear();
            mAdapter.notifyDataSetChanged();
            ll_newcheckcropfind_remind.setVisibility(View.GONE);
            Log.i("EditText中数据的内容=", s.toString());
            // Each character is matched on its own, so the results are the union over all
            // characters. Example: typing "ab" lists crops whose names contain a or b, not only
            // those containing "ab".
            char[] whatsings = s.toString().toCharArray();
            for (int i = 0; i < whatsings.length; i++) {
                setWhatSing(whatsings[i]);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    //匹配字符
    private void setWhatSing(char matchar) {
        for (int a = 0; a < datas.size(); a++) {
            OtherNameListBean data = datas.get(a);
            // containsText matches the character literally, so a typed dot matches only a literal
            // dot and not any character.
            if (containsText(String.valueOf(matchar), data.getOtherNames())) {
                Log.i("传入参数--->别名  ", "matchar=" + matchar + ";bean.getOtherNames()===" + data.getOtherNames());
                String showfindContent = data.getOtherNames();
                // A shown text already in datas_other is skipped, so the results never hold the
                // same text twice even when later characters match it again; names containing a
                // comma are never listed.
                if (!hasMatched(showfindContent) && (!showfindContent.contains(","))) {
                    datas_other.add(copyOf(data, showfindContent));
                    mAdapter.notifyDataSetChanged();
                    // The remind layout becomes visible as soon as the first match is added.
                    ll_newcheckcropfind_remind.setVisibility(View.VISIBLE);
                }
            }
            // The plant name is checked apart from the alias, so one crop can be listed twice,
            // once under each name; each entry is its own copy, so each keeps its own shown name.
            if (containsText(String.valueOf(matchar), data.getPlantName())) {
                Log.i("传入参数--->真名  ", "matchar=" + matchar + ";bean.getOtherNames()===" + data.getOtherNames());
                String showfindContent = data.getPlantName();
                if (!hasMatched(showfindContent) && (!showfindContent.contains(","))) {
                    datas_other.add(copyOf(data, showfindContent));
                    mAdapter.notifyDataSetChanged();
                    ll_newcheckcropfind_remind.setVisibility(View.VISIBLE);
                }
            }


        }
    }

    /**
     * Each match gets a new bean, so setting showfindContent does not change the entry in datas,
     * which may match again under its other name.
     */
    private OtherNameListBean copyOf(OtherNameListBean src, String shown) {
        OtherNameListBean copy = new OtherNameListBean();
        copy.setID(src.getID());
        copy.setPlantTypeID(src.getPlantTypeID());
        copy.setPlantName(src.getPlantName());
        copy.setOtherNames(src.getOtherNames());
        copy.setGrowthPeriodID(src.getGrowthPeriodID());
        copy.setShowfindContent(shown);
        return copy;
    }

    /**
     * Compares by shown text only, so two crops with the same name or alias are listed once, as
     * whichever of them came first in datas.
     */
    private boolean hasMatched(String msearchar) {
        boolean flag = false;
        for (int a = 0; a < datas_other.size(); a++) {
            OtherNameListBean data = datas_other.get(a);
            if (data.getShowfindContent().equals(msearchar)) {
                flag = true;
            }
        }
        return flag;
    }

    // 输入的字符按字面匹配，避免特殊字符被当作正则
    private boolean containsText(String regex, String str) {
        // Pattern.quote makes the whole input literal, so find() here gives the same result as
        // String.contains.
        Pattern p = Pattern.compile(Pattern.quote(regex));
        Matcher m = p.matcher(str);
        return m.find();
    }
}
