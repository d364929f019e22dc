/*
 * Gathers crop search filters and hands them to the rest of the app as one
 * CropCheckMultiSearchBean posted on EventBus, then closes. The filters are a crop category, an
 * affect type, growth stages and a province. Categories and affect types come from the local
 * xUtils database. Growth stages are fetched by POST for the crop ID stored in the
 * "SH_NewCheckCropData" preferences, and they are fetched again in onRestart when the user returns
 * from the crop picker. Chosen stages live in the shared HMApplication.plantBuddingSelctorList;
 * setHitClass empties it on start, and each stage response prunes it to the stages that still
 * exist.
 */
package com.obrevio.hmapp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.adapter.CropClassAdapter;
import com.obrevio.hmapp.adapter.HitClassAdapter;
import com.obrevio.hmapp.adapter.PlantBuddingAdapter;
import com.obrevio.hmapp.db.AffectDB;
import com.obrevio.hmapp.db.PlantTypeMenuDB;
import com.obrevio.hmapp.entity.CropCheckMultiSearchBean;
import com.obrevio.hmapp.entity.PlantGrowObject;
import com.obrevio.hmapp.entity.ProCityArea;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.CityDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 作物类别筛选
 */
public class CropClassActivity extends BaseFragmentActivity {

	@ViewInject(R.id.gv_cropClass)
	private GridView gv_cropClass;
	@ViewInject(R.id.gv_beHitClass)
	private GridView gv_beHintClass;
	@ViewInject(R.id.gv_plantBudding)
	private GridView gv_plantBudding;
	@ViewInject(R.id.tv_plantName)
	private TextView tv_plantName;
	@ViewInject(R.id.tv_canle)
	private TextView tv_canle;
	@ViewInject(R.id.tv_submit)
	private TextView tv_submit;
	@ViewInject(R.id.tv_province)
	private TextView tv_province;
	private ArrayList<String> stageList;
	private PlantBuddingAdapter plantAdapter;
	/**
	 * This is the index of the highlighted item in gv_cropClass. It starts at 0, so the first
	 * click un-styles item 0 even if nothing was selected yet.
	 */
	private int lastPressPosition = 0;
	/**
	 * This plays the same role as lastPressPosition, but for gv_beHintClass.
	 */
	private int lastPressPosition2 = 0;
	private SharedPreferences newCheckCropShare;
	/**
	 * It stays empty until a category is clicked, and it is sent as-is in that case.
	 */
	private String PlantTypeID = ""; // 作物大类ID

	/**
	 * Holds only the categories that passed the filter in setPlantTypeMenu, so positions in
	 * gv_cropClass index this list, not the full table.
	 */
	private List<PlantTypeMenuDB> productCategoryAdapter = new ArrayList<PlantTypeMenuDB>();
	List<AffectDB> affect = null;
	/**
	 * It stays null until an affect type is clicked; setCropsCheck sends "" in its place.
	 */
	private String AffectTypes; // 作物侵害类型
	private String ProvinceID = ""; // 地区ID（省）

	@Override
	protected int getLayoutId() {
		return R.layout.activity_crop_class;
	}

	@Override
	protected void initData() {
		// Mode 0 is MODE_PRIVATE, the same file and mode used again below.
		newCheckCropShare = getSharedPreferences("SH_NewCheckCropData", 0);
		setPlantTypeMenu();
		setHitClass();
		getCropStage();
		setPlantBudding();
		SharedPreferences sharedPreferences = CropClassActivity.this.getSharedPreferences(
				"SH_NewCheckCropData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("SH_NewCheck2_CROPID", "");
		// commit writes synchronously, so the cleared ID is already in place when onRestart or
		// setCropsCheck read it.
		editor.commit();
	}

	private void setPlantBudding() {
		stageList = new ArrayList<String>();
		// The adapter keeps a reference to stageList, so getCropStage refreshes the grid by
		// clearing and refilling this same list rather than replacing it.
		gv_plantBudding.setAdapter(plantAdapter = new PlantBuddingAdapter(this, stageList));
	}

	/**
	 * 作物大类
	 */
	public void setPlantTypeMenu() {
		// 作物
		DbManager db = x.getDb(HMApplication.getDaoConfig());
		// It stays null if the query throws, which leaves the category grid empty.
		List<PlantTypeMenuDB> productCategory = null;
		try {
			productCategory = db.selector(PlantTypeMenuDB.class).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}

		if (productCategory != null) {
			for (int i = 0; i < productCategory.size(); i++) {
				// Keeps only rows whose parent_id is 1 and planttype_id is 0.
				if (productCategory.get(i).getParent_id() == 1 && productCategory.get(i).getPlanttype_id() == 0) {
					productCategoryAdapter.add(productCategory.get(i));
				}
			}
		}

		CropClassAdapter adapter = new CropClassAdapter(this, productCategoryAdapter);
		gv_cropClass.setAdapter(adapter);
		gv_cropClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selection is shown by styling rather than by the GridView's checked state: the
				// previous item is turned grey and the clicked one green. For example, after item
				// 1, clicking item 3 greys 1, greens 3 and sets lastPressPosition to 3. Clicking
				// the same item again leaves it green.
				View lastParentView = getViewByPosition(lastPressPosition, gv_cropClass);
				TextView layout_lastTv = (TextView) lastParentView.findViewById(R.id.tv_cropName);
				// 取消
				layout_lastTv.setTextColor(Color.parseColor("#404040"));
				layout_lastTv.setBackgroundResource(R.drawable.shap_croppress_false);

				View currentParentView = getViewByPosition(position, gv_cropClass);
				TextView layout_currenTv = (TextView) currentParentView.findViewById(R.id.tv_cropName);
				// 设置选中样式
				layout_currenTv.setTextColor(Color.parseColor("#2DBE60"));
				layout_currenTv.setBackgroundResource(R.drawable.shap_croppress_true);
				// The database id of the category is sent, not its grid position.
				PlantTypeID = String.valueOf(productCategoryAdapter.get(position).getId());
				lastPressPosition = position;
			}
		});
	}

	/**
	 * 侵害类型
	 */
	public void setHitClass() {

		// 添加数据前先清空集合
		HMApplication.plantBuddingSelctorList.clear();

		DbManager db = x.getDb(HMApplication.getDaoConfig());

		try {
			// If this throws, affect stays null and no adapter or listener is set on the grid.
			affect = db.selector(AffectDB.class).findAll();
			HitClassAdapter adapter = new HitClassAdapter(getBaseContext(), affect);
			gv_beHintClass.setAdapter(adapter);
			gv_beHintClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					View lastParentView = getViewByPosition(lastPressPosition2, gv_beHintClass);
					TextView layout_lastTv = (TextView) lastParentView.findViewById(R.id.tv_cropName);
					// 取消
					layout_lastTv.setTextColor(Color.parseColor("#404040"));
					layout_lastTv.setBackgroundResource(R.drawable.shap_croppress_false);

					View currentParentView = getViewByPosition(position, gv_beHintClass);
					TextView layout_currenTv = (TextView) currentParentView.findViewById(R.id.tv_cropName);
					// 设置选中样式
					layout_currenTv.setTextColor(Color.parseColor("#2DBE60"));
					layout_currenTv.setBackgroundResource(R.drawable.shap_croppress_true);
					// The affect type's name, not an id, is what goes into the filter.
					AffectTypes = affect.get(position).getName();
					lastPressPosition2 = position;
				}
			});
		} catch (DbException e) {
			LogUtil.handleException(e);
		}
	}

	/**
	 * 获取指定位置的item视图
	 */
	public View getViewByPosition(int pos, GridView gridView) {
		// GridView的第一个可见条目位置
		int firstListItemPosition = gridView.getFirstVisiblePosition();
		// GridView的最后一个可见条目的位置
		int lastListItemPosition = firstListItemPosition + gridView.getChildCount() - 1;
		// Visible positions run from the first visible one through childCount - 1 more. With first
		// = 4 and 6 children that is 4..9, and pos 7 maps to child index 3. Outside that range the
		// adapter builds a new view without a convertView, and that view is not the one on screen.
		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return gridView.getAdapter().getView(pos, null, gridView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return gridView.getChildAt(childIndex);
		}
	}

	/**
	 * xUtils routes clicks on these ids to this method.
	 */
	@Event({ R.id.tv_canle, R.id.tv_submit, R.id.ll_plantname, R.id.tv_submit, R.id.ll_province })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_canle:
			finish();
			break;
		case R.id.tv_submit:
			setCropsCheck();
			break;
		case R.id.ll_plantname:
			// The picker is expected to store the chosen crop in the shared preferences. onRestart
			// reads them back when this screen returns.
			setStartActivity(ProductCategoryActivity.class, null, false);
			break;
		case R.id.ll_province:
			showDialog();
			break;
		}
	}

	/**
	 * 通过EventBus发送筛选条件
	 * */
	private void setCropsCheck() {
		// 拼接字符串
		String GrowthPeriods = "";
		// Joins the chosen stages with "|", so ["a","b","c"] becomes "a|b|c" and no selection
		// becomes "".
		if (HMApplication.plantBuddingSelctorList.size() > 0) {
			for (int i = 0; i < HMApplication.plantBuddingSelctorList.size(); i++) {
				if (i == HMApplication.plantBuddingSelctorList.size() - 1) {
					GrowthPeriods += HMApplication.plantBuddingSelctorList.get(i);
				} else {
					GrowthPeriods += HMApplication.plantBuddingSelctorList.get(i) + "|";
				}
			}
		}
		Log.i("img", GrowthPeriods);
		Map<String, String> map = new HashMap<String, String>();
		map.put("AppID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
		map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
		map.put("PlantTypeID", PlantTypeID);
		map.put("PlantID", newCheckCropShare.getString("SH_NewCheck2_CROPID", ""));
		map.put("ProvinceID", ProvinceID);
		map.put("GrowthPeriods", GrowthPeriods);
		map.put("AffectTypes", AffectTypes == null ? "" : AffectTypes);
		map.put("number", "1");
		map.put("page", "5");

		// This bean is what EventBus subscribers receive. It carries number "15" and page "0".
		CropCheckMultiSearchBean bean = new CropCheckMultiSearchBean();
		bean.setAppID((String) AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
		bean.setAccess_Token((String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
		bean.setPlantTypeID(PlantTypeID);
		bean.setPlantID(newCheckCropShare.getString("SH_NewCheck2_CROPID", ""));
		bean.setProvinceID(ProvinceID);
		bean.setGrowthPeriods(GrowthPeriods);
		bean.setAffectTypes(AffectTypes == null ? "" : AffectTypes);
		bean.setNumber("15");
		bean.setPage("0");
		// The bean is posted before finish, so subscribers get it while this activity is still
		// closing.
		EventBus.getDefault().post(bean);
		finish();
	}

	private void showDialog() {
		CityDialog cityDialog = new CityDialog(this, 1);
		cityDialog.show();
		cityDialog.setOnCityClickListener(new CityDialog.onCityClickListener() {

			@Override
			public void onCityClick(ProCityArea city) {
				tv_province.setText(city.getProvince());
				// ProvinceID stays "" unless a city is picked here.
				ProvinceID = city.getProvinceId();
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs on return from the crop picker. It shows the stored crop name and reloads stages
		// for the stored crop ID.
		tv_plantName.setText(newCheckCropShare.getString("SH_NewCheck2_CropName", ""));
		getCropStage();
	}

	/**
	 * 获取发育期
	 */
	private void getCropStage() {
		// An empty ID is still sent as the "ID" parameter.
		String cropid = newCheckCropShare.getString("SH_NewCheck2_CROPID", "");

		Map<String, String> map = new HashMap<String, String>();
		map.put("AppID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
		map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
		map.put("ID", cropid);

		VolleyRequestUtil.requestPost(getBaseContext(), "http://api.cropdata.example/HMApi/CropApi/GetPlantGrowthJsonForPlantID", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("发育期response ==== ", response);
				try {
					PlantGrowObject plantGrowObject = GsonUtil.GsonToBean(response, PlantGrowObject.class);
					String code = plantGrowObject.getCode();
					// Code "0" means success. Other codes go to ReturnCodeUtil with a fallback
					// message.
					if (code.equals("0")) {
						stageList.clear();
						stageList.addAll(plantGrowObject.getPlantGrow());
						// Drops selected stages the new crop does not have. For example, a
						// selection of [A, X] against new stages [A, B] leaves [A].
						HMApplication.plantBuddingSelctorList.retainAll(stageList);
						if (plantAdapter != null) {
							plantAdapter.notifyDataSetChanged();
						} else {
							// 构造适配器
							plantAdapter = new PlantBuddingAdapter(CropClassActivity.this, stageList);
							plantAdapter.notifyDataSetChanged();
						}
					} else {
						new JSONObject(response);
						ReturnCodeUtil.hanlderReturnCode2(CropClassActivity.this, code, "系统繁忙，请稍后再试");
					}
				} catch (Exception e) {
					LogUtil.handleException(e);
				}
			}
		}, new Response.ErrorListener() {

			// Network errors are ignored, so the grid keeps the stages it had before.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}, map);
	}
}
