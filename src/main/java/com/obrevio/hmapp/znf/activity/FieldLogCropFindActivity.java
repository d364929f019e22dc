/*
 * Finds a crop name by typing, limited to the product category passed in as "productcategory2". On
 * first resume it reads every PlantTypeMenuDb2 row from the local xUtils database. It keeps the
 * second-level types under the matching top-level category plus all plant rows, then expands each
 * plant into one entry per alias. Each text change rebuilds matchedBeans from those entries one
 * character at a time and refreshes the list. A tapped row or confirmed raw text goes back through
 * the static HMApplication.prodectCategorySearchName before the screen finishes.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.adapter.FieldLogCropAdapter;
import com.obrevio.hmapp.znf.data.PlantTypeMenuDb2;
import com.obrevio.hmapp.znf.entity.FieldLogCropFindBean;
import com.obrevio.hmapp.znf.entity.ProductCategoryFirstBean;
import com.obrevio.hmapp.znf.entity.ProductCategoryThirdBean;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.DbManager;
import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

public class FieldLogCropFindActivity extends BaseFragmentActivity {

    @ViewInject(value = R.id.et_fieldlogfind)
    private EditText searchEdit;
    @ViewInject(value = R.id.lv_fieldlogfind)
    private ListView resultListView;

    private ArrayList<ProductCategoryThirdBean> thirdLevelCategories; //第三级产品分类
    private ArrayList<ProductCategoryFirstBean> firstLevelCategories; //第一级产品分类
    /**
     * Built once in loadPlantAliases and never changed afterwards; it is the whole pool that the
     * search filters.
     */
    private ArrayList<FieldLogCropFindBean> plantAliases; //存入的数据
    /**
     * Cleared and refilled in place, never replaced, and indexed by list position when a row is
     * tapped.
     */
    private ArrayList<FieldLogCropFindBean> matchedBeans; //存入符合查找条件的数据
    private String productCategory; //产品分类
    private FieldLogCropAdapter resultAdapter=null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fieldlogfind;
    }

    @Override
    protected void onFirstResume() {
        // The lists must exist before the adapter and loaders run. The order matters: the DB load
        // fills categories, then loadPlantAliases builds aliases from them.
        thirdLevelCategories = new ArrayList<ProductCategoryThirdBean>();
        firstLevelCategories = new ArrayList<ProductCategoryFirstBean>();
        plantAliases = new ArrayList<FieldLogCropFindBean>();
        matchedBeans= new ArrayList<FieldLogCropFindBean>();

        //初始化适配器
        resultAdapter= new FieldLogCropAdapter(FieldLogCropFindActivity.this,matchedBeans);
        resultListView.setAdapter(resultAdapter);

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped name and its ID joined by a comma, e.g. name "X" with ID 7
                // gives "X,7"; names containing a comma never enter the results, so this string
                // has exactly one comma.
                HMApplication.prodectCategorySearchName=matchedBeans.get(position).getPlantName()+","+matchedBeans.get(position).getID();
                FieldLogCropFindActivity.this.finish();
            }
        });
        searchEdit.addTextChangedListener(searchTextWatcher);
        // Must be read before loadCategoriesFromDb, which compares top-level category names
        // against it.
        productCategory = getIntent().getStringExtra("productcategory2");
        loadCategoriesFromDb();
        loadPlantAliases();
        initSearchListener();
    }

    private void initSearchListener()
    {

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // IME_NULL is what arrives for a hardware Enter key, so it searches like the Done
                // and Search keyboard actions; returning false leaves the event to default
                // handling.
                if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (actionId == EditorInfo.IME_NULL)) {

                    String s = searchEdit.getText().toString().trim();

                    ImagePickerHelper.hideSoftInput(searchEdit, FieldLogCropFindActivity.this);

                    // Whitespace-only input counts as empty after trim and gets a prompt toast;
                    // any other input opens the confirmation dialog, whether or not it matched
                    // anything.
                    if (TextUtils.isEmpty(s)) {
                        Toast.makeText(FieldLogCropFindActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                    } else {
                        showNameConfirmDialog();
                    }
                }
                return false;
            }
        });

    }

    //获取所有种植信息

private void loadPlantAliases(){
    //第一循环
    for (int i = 0; i < firstLevelCategories.size(); i++) {
        //第二循环
        for (int k = 0; k < thirdLevelCategories.size(); k++) {
            ProductCategoryThirdBean thirdLevelBean = thirdLevelCategories.get(k);
            // Joins each second-level type to the plants whose plant type ID equals the type's ID,
            // so only plants in the chosen category get entries, grouped in the order of
            // firstLevelCategories.
            if (firstLevelCategories.get(i).getID() == thirdLevelCategories.get(k).getPlantTypeID()) {
                // A plant with no alias text gets a single entry under its own name.
                if (thirdLevelBean.getOtherNames() == null || thirdLevelBean.getOtherNames().equals("")) {
                    FieldLogCropFindBean beantemp = new FieldLogCropFindBean();
                    beantemp.setID(thirdLevelBean.getID());
                    beantemp.setGrowthPeriodID(thirdLevelBean.getGrowthPeriodID());
                    beantemp.setPlantName(thirdLevelBean.getPlantName());
                    beantemp.setPlantTypeID(thirdLevelBean.getPlantTypeID());
                    plantAliases.add(beantemp);
                } else {
                    String otherNames = thirdLevelBean.getOtherNames();
                    // The bar is escaped because split takes a regex, where a bare "|" matches the
                    // empty string and would split into single characters; aliases "A|B" give two
                    // entries with the same ID, growth period and type, and the plant's own name
                    // is not added.
                    String declineNames[] = otherNames.split("\\|");
                    for (int j = 0; j < declineNames.length; j++) {
                        FieldLogCropFindBean beantemp = new FieldLogCropFindBean();
                        beantemp.setID(thirdLevelBean.getID());
                        beantemp.setGrowthPeriodID(thirdLevelBean.getGrowthPeriodID());
                        beantemp.setPlantName(declineNames[j]);
                        beantemp.setPlantTypeID(thirdLevelBean.getPlantTypeID());
                        plantAliases.add(beantemp);
                    }
                }
            }
        }
    }

    for (int i = 0; i < plantAliases.size(); i++) {
        Log.i("获取到要查找作物名称：", plantAliases.get(i).getPlantName());
    }
}

//获取所有的数据
private void loadCategoriesFromDb(){

    // Reads the whole table on the calling thread; a DbException is only printed and leaves
    // typeMenuDb2s null, so both category lists stay empty and every search finds nothing.
    DbManager dbManager = x.getDb(HMApplication.getDaoConfig());
    List<PlantTypeMenuDb2> typeMenuDb2s = null;
    try {
        //查询所有数据
        typeMenuDb2s = dbManager.selector(PlantTypeMenuDb2.class).findAll();
    } catch (org.xutils.ex.DbException e) {
        e.printStackTrace();
    }
    if (typeMenuDb2s != null) {
        for (int i = 0; i < typeMenuDb2s.size(); i++) {
            Log.i("读取到的产品分类数据：", "id=" + typeMenuDb2s.get(i).getId() +
                    ";menu_id=" + typeMenuDb2s.get(i).getMenuId() +
                    ";parent_id=" + typeMenuDb2s.get(i).getParentId() +
                    ";planttypename=" + typeMenuDb2s.get(i).getPlantTypeName() +
                    ";plantname=" + typeMenuDb2s.get(i).getPlantName() +
                    ";othernames=" + typeMenuDb2s.get(i).getOtherNames() +
                    ";planttype_id=" + typeMenuDb2s.get(i).getPlantTypeId() +
                    ";growthperiod_id=" + typeMenuDb2s.get(i).getGrowthPeriodId());

            PlantTypeMenuDb2 plant = typeMenuDb2s.get(i);
            // Rows without a plant type name are taken as plants whatever their parent, and all
            // are kept; the category filter is applied later by the join in loadPlantAliases.
            if (plant.getPlantTypeName() == null) {
                ProductCategoryThirdBean thirdLevelChild = new ProductCategoryThirdBean();
                thirdLevelChild.setID(plant.getMenuId());
                thirdLevelChild.setPlantName(plant.getPlantName());
                thirdLevelChild.setPlantTypeID(plant.getPlantTypeId());
                thirdLevelChild.setOtherNames(plant.getOtherNames());
                thirdLevelChild.setGrowthPeriodID(plant.getGrowthPeriodId());
                thirdLevelCategories.add(thirdLevelChild);
            } else {
                // Rows with parent ID 1 and a type name are taken as top-level categories; only
                // the one whose name equals productCategory is expanded.
                if (plant.getParentId() == 1) {
                    //创建第一级分类一级分类
                    String FirstPlantTypeName = plant.getPlantTypeName();
                    if (productCategory.equals(FirstPlantTypeName)) {
                        //如果分类名称一致，那么创建二级分类
                        firstLevelCategories = new ArrayList<ProductCategoryFirstBean>();

                        // A second scan over every row picks the children whose parent ID equals
                        // this category's menu ID, storing each with its menu ID as ID and its
                        // plant type ID as parent ID.
                        for (int k = 0; k < typeMenuDb2s.size(); k++) {
                            //遍历二级分类
                            PlantTypeMenuDb2 secondLevelchild = typeMenuDb2s.get(k);
                            if (secondLevelchild.getParentId() == plant.getMenuId()) {
                                ProductCategoryFirstBean firstLevelChild = new ProductCategoryFirstBean();
                                firstLevelChild.setID(secondLevelchild.getMenuId());
                                firstLevelChild.setParentID(secondLevelchild.getPlantTypeId());
                                firstLevelChild.setPlantTypeName(secondLevelchild.getPlantTypeName());
                                firstLevelCategories.add(firstLevelChild);
                            }
                        }
                    }
                }
            }
        }
    }
}

    /**
     * 监听EditText内容的改变
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //读取符合匹配的数据
            matchedBeans.clear();
            Log.i("EditText中数据的内容=", s.toString());
            char[] ch = s.toString().toCharArray();
            // Matching is per character, not per substring: for input "ab", names containing 'a'
            // are added first, then names containing 'b' not already listed, so a name with only
            // 'b' also shows.
            for (int j = 0; j < ch.length; j++) {
                filterByChar(ch[j]);
            }
            resultAdapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @org.xutils.view.annotation.Event(value = {R.id.tv_fieldlogfind})
    private void onBackClicked(View v) {

        switch (v.getId()) {
            case R.id.tv_fieldlogfind:
                this.finish();
                break;
            default:
                break;
        }
    }
    private void filterByChar(char matchar) {
        //读取第二层级列表
        for (int j = 0; j < plantAliases.size(); j++) {
            FieldLogCropFindBean bean = plantAliases.get(j);
            String resstr = bean.getPlantName();
            if (containsLiteral(String.valueOf(matchar), resstr)) {
                Log.i("传入参数--->别名  ", "matchar=" + matchar + ";bean.getOtherNames()===" + resstr);
                String result = bean.getPlantName();
                // isExist compares names, so aliases from different plants that share a name show
                // once, as the first found; names containing a comma are skipped.
                if (isExist(result) == false && result.contains(",") == false) {

                    matchedBeans.add(bean);
                    resultAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Linear scan over the current matches by exact name; an empty list gives false.
     */
    private boolean isExist(String beanName) {
        boolean isexist = false;
        for (int i = 0; i < matchedBeans.size(); i++) {
            String result = matchedBeans.get(i).getPlantName();
            if (result.equals(beanName)) {
                isexist = true;
            }
        }
        return isexist;
    }

    private boolean containsLiteral(String ss, String str) {
        // 按字面匹配输入字符，避免正则特殊字符
        Pattern pattern = Pattern.compile(Pattern.quote(ss));
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * Shown for every submitted non-empty search, even when the list below has matches.
     */
    private void showNameConfirmDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(FieldLogCropFindActivity.this);
        dialog.setMessage("没有您输入的作物名称，请点击“继续查找”进入作物名称分类列表页面；或点击“确定”带入此输入名称。");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Stores the raw trimmed text with no ID, unlike the "name,ID" form of a tapped
                // row.
                String typenames = searchEdit.getText().toString().trim();
                HMApplication.prodectCategorySearchName=typenames;
                FieldLogCropFindActivity.this.finish();
            }
        });
        dialog.setNegativeButton("继续查找", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Opens the category browser with the same category and closes this screen, so
                // going back from there skips this one.
                Intent myIntent = new Intent(FieldLogCropFindActivity.this, ProductCategoryActivity2.class);
                myIntent.putExtra("productcategory2", productCategory);
                startActivity(myIntent);
                FieldLogCropFindActivity.this.finish();
            }
        });
        dialog.show();

    }

}
