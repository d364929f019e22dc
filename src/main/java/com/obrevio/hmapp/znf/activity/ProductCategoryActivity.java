/*
 * Shows a crop picker built from the local PlantTypeMenuDb table: a fully expanded list of
 * categories and subcategories, and a grid of the crops under the tapped subcategory.
 * onFirstResume wires the views and listeners, then getProductData splits the table rows into
 * group names, a name-to-subcategory map and a flat crop list. These are all held in fields that
 * the listeners read later. A subcategory tap filters the crop list into the grid and marks that
 * row checked. A grid tap stores the chosen crop in the SH_NewCheckCropData preferences and closes
 * the activity.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.SharedPreferences;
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
import com.obrevio.hmapp.znf.data.PlantTypeMenuDb;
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

public class ProductCategoryActivity extends BaseFragmentActivity {
	@ViewInject(value =  R.id.lv_productcategory)
	private ExpandableListView categoryList;
	/**
	 * Top-level category names in display order; the adapter looks up childrenByGroup by these
	 * names, so a name added twice shows twice while the map keeps only the last child list stored
	 * for it.
	 */
	private ArrayList<String> groupNames;
	private Map<String, ArrayList<ProductCategoryFirstBean>> childrenByGroup;
	private ProductCategoryListAdapter categoryAdapter;
	
	@ViewInject(value = R.id.gv_productcategory)
	private GridView gridView;
	private ProductCategoryGridAdapter gridAdapter;
	
	/**
	 * Every crop row from the table, loaded once; filteredThirdBeans is the subset for the tapped
	 * subcategory and is the list the grid shows, so grid positions index into it.
	 */
	private ArrayList<ProductCategoryThirdBean> allThirdBeans;
	private ArrayList<ProductCategoryThirdBean> filteredThirdBeans;
	
	@ViewInject(value = R.id.rLayout_titleBar)
	private	RelativeLayout	titleBar;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_productcategory;
	}

	@Override
	protected void onFirstResume() {
		setTitleText("产品分类");
		showTitleLeft();
		
		// The skin colour preference falls back to #2DBE60; Color.parseColor throws
		// IllegalArgumentException if the stored text is not a colour.
		String strTitleBarColor = (String)AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleBar.setBackground(new ColorDrawable(Color.parseColor(strTitleBarColor)));
		
		// These collections are handed to the adapter by reference, so getProductData fills them
		// in place and then only has to notify the adapter.
		groupNames = new ArrayList<String>();
		childrenByGroup = new HashMap<String, ArrayList<ProductCategoryFirstBean>>();
		
		allThirdBeans = new ArrayList<ProductCategoryThirdBean>();

		categoryAdapter = new ProductCategoryListAdapter(ProductCategoryActivity.this, groupNames, childrenByGroup);
		categoryList.setGroupIndicator(null);
		categoryList.setAdapter(categoryAdapter);
		
		categoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {		
				 // Consuming every group click stops the list from collapsing or expanding groups,
				 // so the groups expanded by getProductData stay open.
				 return true;
			}
		});
		
		categoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				// The grid list is emptied and refilled rather than replaced, then wrapped in a
				// new adapter below.
				filteredThirdBeans.clear();
				
				//所选menuid所有作物信息
				for(int i = 0 ; i < allThirdBeans.size(); i++){
				// A crop belongs to a subcategory when its plant type ID equals the subcategory
				// ID, which getProductData took from the subcategory row's menu ID.
				if(childrenByGroup.get(groupNames.get(groupPosition)).get(childPosition).getID() == allThirdBeans.get(i).getPlantTypeID()){
					
						filteredThirdBeans.add(allThirdBeans.get(i));
				}
			}
				
				gridAdapter = new ProductCategoryGridAdapter(ProductCategoryActivity.this, filteredThirdBeans);
				gridView.setAdapter(gridAdapter);
				checkItem(groupPosition, childPosition);
				return false;
			}
		});
		// Assigned before any click can be delivered, so the child listener finds it set.
		filteredThirdBeans = new ArrayList<ProductCategoryThirdBean>();
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				//所选项被选中效果设置
				view.findViewById(R.id.rl_productcategorydetail_grid).setBackgroundResource(R.drawable.style_category_bg2);
				
				// position indexes the filtered list that the current grid adapter was built from.
				ProductCategoryThirdBean bean = filteredThirdBeans.get(position);
				SharedPreferences sp = getSharedPreferences("SH_NewCheckCropData",BaseFragmentActivity.MODE_PRIVATE);
				  SharedPreferences.Editor editor = sp.edit();
				  editor.putString("SH_NewCheck2_CROPID", String.valueOf(bean.getID()));
				  editor.putString("SH_NewCheck2_CROPTYPEID", String.valueOf(bean.getPlantTypeID()));
				  editor.putString("SH_NewCheck2_CropName", bean.getPlantName());
				  // commit writes synchronously, so the values are stored before finish closes the
				  // activity.
				  editor.commit();
				finish();
				
			}
			
		});
		
		getProductData();
	}
	
	
	/**
	 * Marks the tapped child as checked by turning its group and child positions into a flat list
	 * position: each group header takes one row, and each expanded group before it adds its
	 * children. Example: group 0 expanded with 3 children, tapping group 1 child 2 gives count 3
	 * and index 1 + 2 + 3 + 1 = 7, matching headers at 0 and 4 and children at 1 to 3 and 5 to 7.
	 */
	private void checkItem(int groupPosition, int childPosition) {
		if(categoryList != null) {
			this.selectedGroup = groupPosition;
			this.selectedChild = childPosition;
			int count = 0;
			for(int i = 0; i < groupPosition; i++) {
				if(categoryList.isGroupExpanded(i)) {
					count += categoryAdapter.getChildrenCount(i);
				}
			}
			
			int index = groupPosition + childPosition + count + 1 ;
			System.out.println("groupPosition=" + groupPosition + ", childPosition=" + childPosition + ", position=" + index + ", isItemChecked=" + categoryList.isItemChecked(index) );
			if(!categoryList.isItemChecked(index)) {
				categoryList.setItemChecked(index, true);
			}
			
		}
	}
	
	
	 /**
	  * Last tapped group and child positions, written by checkItem.
	  */
	 private int selectedGroup;
	 private int selectedChild;

	//转化
	private ArrayList<String> toList(String[] strs) {
		// Copies the array elements in order; an empty array gives an empty list.
		ArrayList<String> list = new ArrayList<String>();
		for(int i=0; i<strs.length; i++) {
			list.add(strs[i]);
		}
		return list;
	}
	
	/**
	 * Builds the category tree from every row of the table; a failed query is printed and leaves
	 * array null, so nothing is loaded and the list stays empty.
	 */
	private void getProductData(){
		DbManager db = x.getDb(HMApplication.getDaoConfig());
		List<PlantTypeMenuDb> array = null;
		try {
			array = db.selector(PlantTypeMenuDb.class).findAll();
		} catch (org.xutils.ex.DbException e) {
			e.printStackTrace();
		}
		if(array != null){
			for(int i = 0; i < array.size(); i++){
				Log.i("读取到的产品分类数据：", "id=" + array.get(i).getId() + ";menu_id=" + array.get(i).getMenuId() + ";parent_id=" +
						array.get(i).getParentId() + ";planttypename=" + array.get(i).getPlantTypeName() + ";plantname=" +
						array.get(i).getPlantName() + ";othernames=" + array.get(i).getOtherNames() + ";planttype_id=" + 
						array.get(i).getPlantTypeId() + ";growthperiod_id=" + array.get(i).getGrowthPeriodId()
						);
				// A row with no plant type name is a crop: its menu ID becomes the crop ID and its
				// plant type ID links it to a subcategory.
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
					// Rows with parent ID 1 are top-level categories; the inner scan collects
					// every row whose parent ID is this row's menu ID as a subcategory, so loading
					// costs rows squared. Named rows with any other parent ID are reached only
					// through that inner scan.
					groupNames.add(catetoryFirstName);

					ArrayList<ProductCategoryFirstBean> thirdList = new ArrayList<ProductCategoryFirstBean>();
					for(int j = 0; j < array.size(); j++ ){
						if(array.get(j).getParentId() == array.get(i).getMenuId()){
							ProductCategoryFirstBean third = new ProductCategoryFirstBean();
							third.setID(array.get(j).getMenuId());
							// The child keeps the row's plant type ID as its parent ID and its
							// menu ID as its ID; only the ID is used for crop matching here.
							third.setParentID(array.get(j).getPlantTypeId());
							third.setPlantTypeName(array.get(j).getPlantTypeName());
							thirdList.add(third);
						}
					}
					
					childrenByGroup.put(catetoryFirstName, thirdList);
					Log.i("测试数据的数量：", String.valueOf(childrenByGroup.size()));
				}

			}
			// Each group is expanded after the notify so the whole tree is open, since group
			// clicks are consumed and cannot open groups.
			categoryAdapter.notifyDataSetChanged();
			 for(int i = 0; i < categoryAdapter.getGroupCount(); i++) {
				 categoryList.expandGroup(i);
			        }

		}
		
	}
	
}
