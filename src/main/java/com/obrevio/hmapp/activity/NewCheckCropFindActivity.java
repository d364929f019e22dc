/*
 * Lets the user search the crop list stored in the local database and pick one crop. initData
 * loads every OtherNameListDB row into savedata once. Each text change clears the visible list and
 * then, for each typed character, adds every crop whose alias or name contains that character.
 * Tapping a row writes its crop id, type id and shown name to the "SH_NewCheckCropData"
 * preferences that the new-check wizard reads, then closes; a separate button opens
 * ProductCategoryActivity instead.
 */
package com.obrevio.hmapp.activity;

import android.content.Context;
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

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.adapter.NewCheckCropFindAdapter;
import com.obrevio.hmapp.db.OtherNameListDB;
import com.obrevio.hmapp.entity.OtherNameListBean;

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

    @ViewInject(R.id.ll_newcheckcropfind_remind)
    private LinearLayout ll_newcheckcropfind_remind;
    @ViewInject(R.id.tv_newcheckcropfind_goon)
    private TextView tv_newcheckcropfind_goon;

    @ViewInject(R.id.tv_newcheckcropfind)
    private TextView tv_newcheckcropfind;

    @ViewInject(R.id.lv_newcheckcropfind)
    private ListView lv_newcheckcropfind;

    /**
     * The full crop list, filled once in initData; the search reads it but never changes it.
     */
    private ArrayList<OtherNameListBean> savedata = null;
    /**
     * The rows currently shown; the adapter is built over this same list, so it is changed in
     * place and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<OtherNameListBean> data = null;
    private NewCheckCropFindAdapter adapter = null;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_newcheckcropfind;
    }

    @Override
    protected void initData() {

        savedata = new ArrayList<>();
        data = new ArrayList<>();

        adapter = new NewCheckCropFindAdapter(this, data);
        lv_newcheckcropfind.setAdapter(adapter);

        lv_newcheckcropfind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data directly because the adapter was built on that list.
                OtherNameListBean bean=data.get(position);

                SharedPreferences newCheckCropShare = getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = newCheckCropShare.edit();

                editor.putString("SH_NewCheck2_CROPID",String.valueOf(bean.getID()));//选中的作物ID
                editor.putString("SH_NewCheck2_CROPTYPEID",String.valueOf(bean.getPlantTypeID()));//选中的作物类型ID
                // Stores the text the row showed, which may be an alias rather than the plant
                // name.
                editor.putString("SH_NewCheck2_CropName",bean.getShowfindContent());//选中的作物名字


                // commit writes synchronously before finish, so the values are already stored when
                // the wizard reads them.
                editor.commit();

                finish();
            }
        });

        //注册watcher
        et_newcheckcropfind.addTextChangedListener(watcher);

        // A query failure is only printed; otherNameList then stays null and every search finds
        // nothing.
        DbManager db = x.getDb(HMApplication.getDaoConfig());
        List<OtherNameListDB> otherNameList = null;
        try {
            otherNameList = db.selector(OtherNameListDB.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (otherNameList != null) {
            for (int i = 0; i < otherNameList.size(); i++) {
                OtherNameListDB dbbean=otherNameList.get(i);
                OtherNameListBean bean=new OtherNameListBean();


                // showfindContent is left unset here; copyBean gives each listed row its own
                // display text.
                bean.setID(dbbean.getCrop_id());
                bean.setPlantTypeID(dbbean.getPlanttypeID());
                bean.setPlantName(dbbean.getPlantname());
                bean.setOtherNames(dbbean.getOthernames());
                bean.setGrowthPeriodID(dbbean.getGrowthperiodID());
                savedata.add(bean);
            }
        }

        for (int i = 0; i < savedata.size(); i++) {
            Log.i("作物名称",savedata.get(i).getPlantName());
            Log.i("作物别名",savedata.get(i).getOtherNames());
        }
    }


    @Event({R.id.tv_newcheckcropfind,R.id.tv_newcheckcropfind_goon})
    private void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_newcheckcropfind:
                finish();
                break;
            case R.id.tv_newcheckcropfind_goon:
                Intent productCategory = new Intent(this, ProductCategoryActivity.class);
                startActivity(productCategory);
                finish();
                break;
        }
    }


    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * 文本变化时，清空结果并按输入的每个字符重新匹配作物
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Results are rebuilt from scratch on every change, so deleting text shrinks the list;
            // an empty text leaves it empty and the hint hidden.
            data.clear();
            adapter.notifyDataSetChanged();
            ll_newcheckcropfind_remind.setVisibility(View.GONE);

            Log.i("EditText中数据的内容=", s.toString());
            char[] s_arr = s.toString().toCharArray();
            // Matches one character at a time, not the whole string: typing "ab" lists crops
            // containing "a" or "b", and judgeExist stops the same text from appearing twice.
            for (int i = 0; i < s_arr.length; i++) {

                matchAction(s_arr[i]);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void matchAction(char matchar) {
        for (int i = 0; i < savedata.size(); i++) {
            OtherNameListBean bean = savedata.get(i);
            // The alias is tested before the name, so a crop matching both gets its alias row
            // ahead of its name row.
            if (setMatchString(String.valueOf(matchar), bean.getOtherNames())) {
                Log.i("传入参数--->别名  ","matchar="+matchar+";bean.getOtherNames()==="+bean.getOtherNames());
                String othername=bean.getOtherNames();
                // Skips text already listed and any text containing a comma.
                if(!judgeExist(othername)&&!othername.contains(",")){
                    // A crop can be listed twice, once for its alias and once for its name; each
                    // row is its own copy, so each keeps its own shown text.
                    data.add(copyBean(bean, othername));
                    adapter.notifyDataSetChanged();
                    ll_newcheckcropfind_remind.setVisibility(View.VISIBLE);



                }
            }
            if (setMatchString(String.valueOf(matchar), bean.getPlantName())) {
                Log.i("传入参数--->真名  ","matchar="+matchar+";bean.getOtherNames()==="+bean.getOtherNames());
                String plantname = bean.getPlantName();
                if(!judgeExist(plantname)&&!plantname.contains(",")){
                    data.add(copyBean(bean, plantname));
                    adapter.notifyDataSetChanged();
                    ll_newcheckcropfind_remind.setVisibility(View.VISIBLE);

                }
            }
        }


    }
    /**
     * Returns a new bean with all of src's fields plus the given display text, leaving the bean in
     * savedata unchanged.
     */
    private OtherNameListBean copyBean(OtherNameListBean src, String shown) {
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
     * Compares shown text only, so two crops with identical text produce one row; the scan always
     * walks the whole list.
     */
    private boolean judgeExist(String str){
        boolean isexist=false;


        for(int i=0;i<data.size();i++){
            if(data.get(i).getShowfindContent().equals(str)){
                isexist=true;
            }
        }
        return isexist;
    }
    /**
     * 设置匹配的符合
     *
     * @param matchstr
     * @param str
     * @return
     */
    private boolean setMatchString(String matchstr, String str) {

        // Pattern.quote makes the typed character literal, so "." or "*" match only themselves;
        // find() is true if the character occurs anywhere in str.
        Pattern p = Pattern.compile(Pattern.quote(matchstr));
        Matcher m = p.matcher(str);

        return m.find();
    }
}
