/*
 * Shows the same category list and crop grid as ProductCategoryActivity, but limited to the
 * top-level category whose name arrives in the productcategory2 intent extra. onFirstResume reads
 * the extra and wires the views and listeners. It then calls getProductData to load the
 * PlantTypeMenuDb2 table into fields that the listeners read later. Tapping a subcategory marks it
 * checked and filters the crops into the grid. Tapping a crop stores its name and ID in a static
 * field on HMApplication and closes the activity.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.adapter.ProductCategoryListAdapter;
import com.obrevio.hmapp.znf.adapter.ProductCategoryGridAdapter;
import com.obrevio.hmapp.znf.data.PlantTypeMenuDb2;
import com.obrevio.hmapp.znf.entity.ProductCategoryFirstBean;
import com.obrevio.hmapp.znf.entity.ProductCategoryThirdBean;
import com.obrevio.hmapp.znf.util.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

public class ProductCategoryActivity2 extends BaseFragmentActivity {
	@ViewInject(value =  R.id.lv_productcategory)
	private ExpandableListView categoryList;
	private ArrayList<String> groupNames;
	private Map<String, ArrayList<ProductCategoryFirstBean>> childrenByGroup;
	private ProductCategoryListAdapter categoryAdapter;
	/**
	 * Name of the one top-level category to show; set from the intent before getProductData runs
	 * and compared against each top-level row.
	 */
	private String parentName;
	
	@ViewInject(value = R.id.gv_productcategory)
	private GridView gridView;
	private ProductCategoryGridAdapter gridAdapter;
	
	/**
	 * All crop rows are kept whatever parentName is; only the groups are filtered, so the grid can
	 * show only crops under subcategories of the chosen category.
	 */
	private ArrayList<ProductCategoryThirdBean> allThirdBeans;
	private ArrayList<ProductCategoryThirdBean> filteredThirdBeans;
	
	@ViewInject(value = R.id.rLayout_titleBar)
	private	RelativeLayout	titleBar;
	private Intent intent;	

	@Override
	protected int getLayoutId() {
		return R.layout.activity_productcategory;
	}

	@Override
	protected void onFirstResume() {
		setTitleText("产品分类");
		showTitleLeft();
		
		String strTitleBarColor = (String)AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(strTitleBarColor)));
		
		intent = getIntent();
		// A missing extra leaves this null, which makes the equals call in getProductData
		// throw.
		parentName = intent.getStringExtra("productcategory2");
		groupNames = new ArrayList<String>();
		childrenByGroup = new HashMap<String, ArrayList<ProductCategoryFirstBean>>();
		
		allThirdBeans = new ArrayList<ProductCategoryThirdBean>();

		categoryAdapter = new ProductCategoryListAdapter(ProductCategoryActivity2.this, groupNames, childrenByGroup);
		categoryList.setGroupIndicator(null);
		categoryList.setAdapter(categoryAdapter);
		
		categoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {		
				 // Consuming group clicks keeps the groups expanded by getProductData open.
				 return true;
			}
		});
		
		categoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				// Checking the row first does not affect the filter, which depends only on the two
				// positions.
				checkItem(groupPosition, childPosition);
				filteredThirdBeans.clear();

				//所选menuid所有作物信息
				for(int i = 0 ; i < allThirdBeans.size(); i++){
				// Matches crops whose plant type ID equals the tapped subcategory's ID, taken from
				// its menu ID.
				if(childrenByGroup.get(groupNames.get(groupPosition)).get(childPosition).getID() == allThirdBeans.get(i).getPlantTypeID()){
					
						filteredThirdBeans.add(allThirdBeans.get(i));
				}
			}
				gridAdapter = new ProductCategoryGridAdapter(ProductCategoryActivity2.this, filteredThirdBeans);
				gridView.setAdapter(gridAdapter);
				return false;
			}

		});
		
		// Assigned before any click can be delivered, so the child and grid listeners find it set.
		filteredThirdBeans = new ArrayList<ProductCategoryThirdBean>();
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selection is passed on as one string, plant name and crop ID joined by a
				// comma, in a static field rather than an activity result.
				HMApplication.prodectCategorySearchName = filteredThirdBeans.get(position).getPlantName() + "," + filteredThirdBeans.get(position).getID();
				finish();
			}
			
		});
		
		getProductData();
	}
	
	/**
	 * Splits rows as ProductCategoryActivity does: a null plant type name means a crop, parent ID
	 * 1 means a top-level category, and children are rows whose parent ID equals a category's menu
	 * ID.
	 */
	private void getProductData(){
		DbManager db = x.getDb(HMApplication.getDaoConfig());
		List<PlantTypeMenuDb2> array = null;
		try {
			array = db.selector(PlantTypeMenuDb2.class).findAll();
		} catch (org.xutils.ex.DbException e) {
			e.printStackTrace();
		}
		// A query that threw, or a table not made yet (findAll then gives null), leaves an empty
		// list, and this loop adds nothing.
		if (array == null) {
			array = new ArrayList<PlantTypeMenuDb2>();
		}
		for(int i = 0; i < array.size(); i++){
			Log.i("读取到的产品分类数据：", "id=" + array.get(i).getId() + ";menu_id=" + array.get(i).getMenuId() + ";parent_id=" +
					array.get(i).getParentId() + ";planttypename=" + array.get(i).getPlantTypeName() + ";plantname=" +
					array.get(i).getPlantName() + ";othernames=" + array.get(i).getOtherNames() + ";planttype_id=" + 
					array.get(i).getPlantTypeId() + ";growthperiod_id=" + array.get(i).getGrowthPeriodId()
					);
			if(array.get(i).getPlantTypeName() == null){
				ProductCategoryThirdBean third = new ProductCategoryThirdBean();
				third.setID(array.get(i).getMenuId());
				third.setPlantName(array.get(i).getPlantName());
				third.setPlantTypeID(array.get(i).getPlantTypeId());
				third.setOtherNames(array.get(i).getOtherNames());
				third.setGrowthPeriodID(array.get(i).getGrowthPeriodId());
				allThirdBeans.add(third);
			} else if(array.get(i).getParentId() == 1){
				//获取二级3级分类关系
				String catetoryFirstName = array.get(i).getPlantTypeName();
				
				
				// Only the category named by the intent extra becomes a group; others are skipped,
				// so with no match the list has no groups and no crop can be picked.
				if(parentName.equals(catetoryFirstName)){
				groupNames.add(catetoryFirstName);

				ArrayList<ProductCategoryFirstBean> thirdList = new ArrayList<ProductCategoryFirstBean>();
				for(int j = 0; j < array.size(); j++ ){
					if(array.get(j).getParentId() == array.get(i).getMenuId()){
						ProductCategoryFirstBean third = new ProductCategoryFirstBean();
						third.setID(array.get(j).getMenuId());
						third.setParentID(array.get(j).getPlantTypeId());
						third.setPlantTypeName(array.get(j).getPlantTypeName());
						thirdList.add(third);
					}
				}
				
				childrenByGroup.put(catetoryFirstName, thirdList);
				Log.i("测试数据的数量：", String.valueOf(childrenByGroup.size()));
			}

		}
	}
		// Expanding each group opens the tree fully, since group clicks are consumed.
		categoryAdapter.notifyDataSetChanged();
		 for(int i = 0; i < categoryAdapter.getGroupCount(); i++) {
			 categoryList.expandGroup(i);

		 }
		
	}

	/**
	 * Same flat-position calculation as ProductCategoryActivity: each group header is one row and
	 * each expanded group before the tapped one adds its children. For example, group 1 child 0
	 * after an expanded group 0 of 2 children gives 1 + 0 + 2 + 1 = 4. Unlike there, the positions
	 * are not stored.
	 */
	private void checkItem(int groupPosition, int childPosition) {
		if(categoryList != null) {
			int count = 0;
			for(int i = 0; i < groupPosition; i++) {
				if(categoryList.isGroupExpanded(i)) {
					count += categoryAdapter.getChildrenCount(i);
				}
			}
			
			int index = groupPosition + childPosition + count + 1 ;
			if(!categoryList.isItemChecked(index)) {
				categoryList.setItemChecked(index, true);
			}
			
		}
	}
	
}
