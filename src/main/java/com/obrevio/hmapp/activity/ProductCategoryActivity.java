/*
 * Lets the user pick a plant from a three-level product category tree held in the local database,
 * then saves the choice and closes the screen. The database rows are sorted into three
 * collections: top-level names, a map from each name to its second-level entries, and a flat list
 * of third-level plants. The expandable list shows the first two levels with every group kept
 * open. Tapping a second-level child fills the grid with the plants linked to it. Tapping a plant
 * writes its IDs and name to shared preferences and finishes the activity.
 */
package com.obrevio.hmapp.activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.adapter.ProductCategoryAdapter;
import com.obrevio.hmapp.adapter.ProductCategoryDetailAdapter;
import com.obrevio.hmapp.db.PlantTypeMenuDB;
import com.obrevio.hmapp.entity.ProductCategoryFirstBean;
import com.obrevio.hmapp.entity.ProductCategoryThirdBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ProductCategoryActivity extends BaseFragmentActivity {

    @ViewInject(R.id.lv_productcategory)
    private ExpandableListView lv_productcategory;
    @ViewInject(R.id.gv_productcategory)
    private GridView gv_productcategory;

    private ProductCategoryAdapter list_adapter;
    private ProductCategoryDetailAdapter grid_adapter;

    //产品分类的第一级数据
    private ArrayList<String> productFirstdata;
    //产品分类的第二级数据
    private Map<String,ArrayList<ProductCategoryFirstBean>> productdata;
    //产品分类的第三级数据
    private ArrayList<ProductCategoryThirdBean> productThirddata;
    //当前选中的第二级对应的第三级数据
    private ArrayList<ProductCategoryThirdBean> griddata;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_productcategory;
    }

    @Override
    protected void initData() {
        setTitle("产品分类");
        showTitleBarWhiteLeft();

        productFirstdata = new ArrayList<String>();
        productdata = new HashMap<>();
        productThirddata = new ArrayList<>();
        //产品分类页面的列表适配器
        list_adapter = new ProductCategoryAdapter(ProductCategoryActivity.this,productFirstdata,productdata);
        lv_productcategory.setGroupIndicator(null);
        lv_productcategory.setAdapter(list_adapter);

        lv_productcategory.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so a group can never be collapsed;
                // combined with expandGroup after loading, every group stays open.
                return true;//禁止收起之前所有分级
            }
        });

        lv_productcategory.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The shared grid list is emptied first so the grid shows only the plants of the
                // child just tapped, not those of earlier taps.
                griddata.clear();
                for(int i = 0; i < productThirddata.size(); i++){
                    // A third-level plant belongs to the tapped second-level entry when its plant
                    // type ID equals that entry's ID, which getProductData took from the row's
                    // menu_id.
                    if(productdata.get(productFirstdata.get(groupPosition)).get(childPosition).getID() == productThirddata.get(i).getPlantTypeID()){
                        griddata.add(productThirddata.get(i));
                    }
                }
                // A new grid adapter is built on each tap, wrapping the refilled griddata list.
                grid_adapter =new ProductCategoryDetailAdapter(ProductCategoryActivity.this,griddata);
                gv_productcategory.setAdapter(grid_adapter);
                return false;
            }
        });

        // Only the click listeners use griddata, and they run after initData returns, so creating
        // it here is early enough.
        griddata = new ArrayList<>();

        gv_productcategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductCategoryThirdBean data = griddata.get(position);
                SharedPreferences sp_productCategory = getSharedPreferences("SH_NewCheckCropData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp_productCategory.edit();
                // All three values are stored as strings, so the reader of these preferences gets
                // the numeric IDs in text form.
                editor.putString("SH_NewCheck2_CROPID", String.valueOf(data.getID()));
                editor.putString("SH_NewCheck2_CROPTYPEID", String.valueOf(data.getPlantTypeID()));
                editor.putString("SH_NewCheck2_CropName", data.getPlantName());
                // commit writes synchronously, so the selection is saved before finish closes the
                // screen.
                editor.commit();
                finish();
            }
        });

        getProductData();

    }

    /**
     * 数据库加载数据
     * */
    private void getProductData() {

        DbManager db =x.getDb(HMApplication.getDaoConfig());  //获取数据库
        List<PlantTypeMenuDB> list = null;
        try {
            // If the query throws, list stays null and the method returns with every collection
            // empty, leaving the list and grid blank.
            list = db.selector(PlantTypeMenuDB.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null) {
            return;
        }

        //ID,ParentID,plantTypeName，plantName，otherNames，plantTypeID,growthPeriodID
        for (int i = 0; i < list.size(); i++) {
            Log.i("读取到的产品分类数据：",
                    "id=" + list.get(i).getId() +
                            ";menu_id=" + list.get(i).getMenu_id() +
                            ";parent_id=" + list.get(i).getParent_id() +
                            ";planttypename=" + list.get(i).getPlanttypename() +
                            ";plantname=" + list.get(i).getPlantname() +
                            ";othernames=" + list.get(i).getOthernames() +
                            ";planttype_id=" + list.get(i).getPlanttype_id() +
                            ";growthperiod_id=" + list.get(i).getGrowthperiod_id());

            PlantTypeMenuDB plantTypeMenuDB = list.get(i);
            //第一级，第三级
            if (plantTypeMenuDB.getPlanttypename() == null) {//第三级
                ProductCategoryThirdBean bean = new ProductCategoryThirdBean();
                bean.setID(plantTypeMenuDB.getMenu_id());
                bean.setPlantName(plantTypeMenuDB.getPlantname());
                bean.setPlantTypeID(plantTypeMenuDB.getPlanttype_id());
                bean.setOtherNames(plantTypeMenuDB.getOthernames());
                bean.setGrowthPeriodID(plantTypeMenuDB.getGrowthperiod_id());
                productThirddata.add(bean);
            } else {//第一级
                // Only category rows whose parent_id is 1 become top-level groups; second-level
                // rows also have a type name but are skipped here and picked up by the inner loop
                // instead.
                if (plantTypeMenuDB.getParent_id() == 1) {
                    String first = plantTypeMenuDB.getPlanttypename();
                    productFirstdata.add(first);
                    //第二级数据
                    ArrayList<ProductCategoryFirstBean> secondList = new ArrayList<ProductCategoryFirstBean>();
                    // The inner loop rescans every row for each top-level row, so loading costs
                    // list size squared comparisons.
                    for (int j = 0; j < list.size(); j++) {
                        PlantTypeMenuDB plantTypeMenuDB2 = list.get(j);
                        //将第二级关联第一级,例如：1、3...关系
                        if (plantTypeMenuDB2.getParent_id() == plantTypeMenuDB.getMenu_id()) {
                            ProductCategoryFirstBean secondBean = new ProductCategoryFirstBean();
                            secondBean.setID(plantTypeMenuDB2.getMenu_id());
                            // The second-level bean's ParentID comes from the row's planttype_id,
                            // not from its parent_id.
                            secondBean.setParentID(plantTypeMenuDB2.getPlanttype_id());
                            secondBean.setPlantTypeName(plantTypeMenuDB2.getPlanttypename());
                            secondList.add(secondBean);
                        }
                    }
                    // Groups are keyed by type name, so two top-level rows with the same name both
                    // appear in productFirstdata but share one map entry, the one put last.
                    productdata.put(first, secondList);
                    Log.i("测试数据的数量：", String.valueOf(productdata.size()));
                }
            }
        }

        //加载数据完成，设置适配器中的Content数据
        list_adapter.notifyDataSetChanged();
        //展开下级
        for (int i = 0; i < list_adapter.getGroupCount(); i++) {
            // Expanding runs after notifyDataSetChanged so that getGroupCount reflects the groups
            // just loaded.
            lv_productcategory.expandGroup(i);
        }
    }

    //string转换arraylist
    private ArrayList<String> arrtoArray(String[] str){
        ArrayList<String> list = new ArrayList<>();
        for (int i=0;i<str.length;i++){
            list.add(str[i]);
        }
        return list;
    }
}
