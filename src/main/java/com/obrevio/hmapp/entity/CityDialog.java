/*
 * Shows a full-width dialog with three linked wheels for choosing a province, a city and a county
 * from the city.json asset, and posts the choice on the default EventBus. onCreate loads the asset
 * into a list of CitysEntity, flattens it into name arrays and name-to-id maps, and then fills the
 * wheels. Moving the province wheel refills the city wheel, which refills the county wheel. The
 * current province, city and county names are shared fields, rewritten by updateCities,
 * updateAreas and onChanged and read by the confirm button, which looks up the ids, posts a
 * ProCityArea and closes the dialog.
 */
package com.obrevio.hmapp.entity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONObject;

/**
 * 省市区三级联动选择对话框
 * 
 */
public class CityDialog extends Dialog implements
		OnWheelChangedListener {
	private WheelView mProvince;
	private WheelView mCity;
	private WheelView mArea;

	/**
	 * 省
	 */
	private String[] mProvinceDatas;
	/**
	 * key - 省 value - 市
	 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();

	/**
	 * key - 省/市/区名称 value - 对应id
	 */
	private Map<String, String> mapProvince = new HashMap<String, String>();
	/**
	 * Keyed by city name alone, so the confirm handler can find a city id from mCurrentCityName
	 * without knowing its province.
	 */
	private Map<String, String> mapCity = new HashMap<String, String>();
	/**
	 * Keyed as city + "/" + county, so two counties with the same name under different cities keep
	 * separate ids; lookups must build the key the same way.
	 */
	private Map<String, String> mapArea = new HashMap<String, String>();

	/**
	 * key - 市 value - 区
	 */
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
	/**
	 * 当前省的名称
	 */
	private String mCurrentProviceName;
	/**
	 * 当前市的名称
	 */
	private String mCurrentCityName;
	/**
	 * 当前区的名称
	 */
	private String mCurrentAreaName = "";
	private JSONObject mJsonObj;
	private int index;
	private Button btnSendCity;
	String[] areas = null;

	/**
	 * The constructor's context, used for the wheel adapters and the toast.
	 */
	Context context;

	private List<CitysEntity> list;
	/**
	 * Scratch lists that initDatas reuses while it walks each province and each city.
	 */
	private List<City> listCity;
	private List<County> listCounty;
	/**
	 * City names on the city wheel for the current province; an empty array when that province's
	 * city list was empty.
	 */
	private String[] cities;

	public CityDialog(Context context) {
		super(context,R.style.Theme_Light_FullScreenDialogAct);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because its findViewById calls look up the
		// wheels and the button in it.
		setContentView(R.layout.activity_whellcity);
		try {
			initView();
			initListener();
		} catch (Exception e) {
			LogUtil.handleException(e);
		}
	}

	private void initListener() {
		btnSendCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					if (areas.length == 0) {
						mCurrentAreaName = "";
					}
					// An empty cities array means the province has no cities, and updateAreas then
					// keeps the previous province's city name, so both names are blanked here
					// before the lookups.
					if (cities.length == 0) {
						mCurrentAreaName = "";
						mCurrentCityName = "";
					}

					String idP = mapProvince.get(mCurrentProviceName);

					String idC = mapCity.get(mCurrentCityName);
					// TextUtils.isEmpty treats the null from a missing key as empty, so an unknown
					// city gives an empty id rather than null.
					if (TextUtils.isEmpty(idC)) {
						idC = "";
					}

					// Built in the same city + "/" + county form that initDatas uses for the keys.
					String idA = mapArea.get(mCurrentCityName + "/" + mCurrentAreaName);
					if (TextUtils.isEmpty(idA)) {
						idA = "";
					}

					Toast.makeText(context,
							mCurrentProviceName + mCurrentCityName
									+ mCurrentAreaName, Toast.LENGTH_SHORT)
							.show();

					ProCityArea proCityArea = new ProCityArea();

					proCityArea.setProvinceId(idP);
					proCityArea.setProvince(mCurrentProviceName);

					proCityArea.setCityId(idC);
					proCityArea.setCity(mCurrentCityName);

					proCityArea.setAreaId(idA);
					proCityArea.setArea(mCurrentAreaName);

					// Delivers the choice to any subscribers registered on the default EventBus,
					// then cancel closes the dialog.
					EventBus.getDefault().post(proCityArea);
					cancel();
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 初始化地区的布局
	 */
	private void initView() {
		try {
			// Must run first, because initDatas reads the list that this fills.
			initJsonData();

			mProvince = (WheelView) findViewById(R.id.id_province);
			mCity = (WheelView) findViewById(R.id.id_city);
			mArea = (WheelView) findViewById(R.id.id_area);
			btnSendCity = (Button) findViewById(R.id.btn_sendCity);
			// Builds mProvinceDatas, which the province adapter on the next line needs.
			initDatas();
			mProvince.setViewAdapter(new ArrayWheelAdapter<String>(context,
					mProvinceDatas));
			// 添加change事件
			mProvince.addChangingListener(this);
			// 添加change事件
			mCity.addChangingListener(this);
			// 添加change事件
			mArea.addChangingListener(this);
			mProvince.setVisibleItems(5);
			mCity.setVisibleItems(5);
			mArea.setVisibleItems(5);

			// updateCities takes the province wheel's initial item and already calls updateAreas,
			// so the wheels start on that province, its first city and that city's first county.
			updateCities();
			updateAreas();
		} catch (Exception e) {
		}
	}

	/**
	 * 根据当前的城市，更新区WheelView的信息
	 */
	private void updateAreas() {
		try {
			// Index into the current province's city array; e.g. cities {"A","B"} with item 1 sets
			// mCurrentCityName to "B" and loads B's counties.
			int pCurrent = mCity.getCurrentItem();
			String[] ss = mCitisDatasMap.get(mCurrentProviceName);
			areas = new String[] { "" };
			if (mCitisDatasMap.get(mCurrentProviceName) != null
					&& mCitisDatasMap.get(mCurrentProviceName).length > 0) {
				mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
				areas = mAreaDatasMap.get(mCurrentCityName);
			}

			// A city with no county entry, or an empty one, gets a single blank item, so the wheel
			// is never empty and mCurrentAreaName becomes "".
			if (areas == null || areas.length == 0) {
				areas = new String[] { "" };
			}

			mArea.setViewAdapter(new ArrayWheelAdapter<String>(context, areas));
			mArea.setCurrentItem(0);

			mCurrentAreaName = areas[0];
		} catch (Exception e) {
		}
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		try {
			int pCurrent = mProvince.getCurrentItem();

			// Sets the province name that updateAreas and the confirm handler rely on.
			mCurrentProviceName = mProvinceDatas[pCurrent];

			cities = mCitisDatasMap.get(mCurrentProviceName);

			// A province with no entry in mCitisDatasMap, because its city list was null or threw,
			// shows one blank city.
			if (cities == null) {
				cities = new String[] { "" };
			}

			mCity.setViewAdapter(new ArrayWheelAdapter<String>(context, cities));
			// Resetting the city wheel to 0 before updateAreas makes it read the new province's
			// first city and not the old index.
			mCity.setCurrentItem(0);
			updateAreas();
		} catch (Exception e) {
		}
	}

	/**
	 * 整理省市区数据及名称到id的对应关系
	 */

	private void initDatas() {
		try {
			// Every province gets a wheel entry and a name-to-id entry, even when its cities are
			// skipped below.
			mProvinceDatas = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {
				String province = list.get(i).getName();

				mapProvince.put(list.get(i).getName(), list.get(i).getID());

				mProvinceDatas[i] = province;

				// A province whose city list throws or is null stays on the province wheel but
				// gets no entry in mCitisDatasMap.
				try {
					listCity = list.get(i).getCity();
				} catch (Exception e) {
					continue;
				}
				if (listCity == null) {
					continue;
				}

				String[] mCitiesDatas = new String[listCity.size()];
				for (int j = 0; j < listCity.size(); j++) {
					String city = listCity.get(j).getName();
					mCitiesDatas[j] = city;
					// 市id
					mapCity.put(listCity.get(j).getName(), listCity.get(j)
							.getID());

					// If reading the counties throws, the city keeps its place in the city array
					// but gets no county entry.
					try {
						listCounty = listCity.get(j).getCounty();
					} catch (Exception e) {
						continue;
					}

					String[] mAreasDatas = new String[listCounty.size()];

					for (int k = 0; k < listCounty.size(); k++) {
						String area = listCounty.get(k).getName();

						mapArea.put(city + "/" + listCounty.get(k).getName(), listCounty
								.get(k).getID());

						mAreasDatas[k] = area;
					}
					// County names are keyed by city name alone here, while their ids use the
					// city/county key.
					mAreaDatasMap.put(city, mAreasDatas);
				}

				mCitisDatasMap.put(province, mCitiesDatas);
			}
		} catch (Exception e) {
		}

		mJsonObj = null;
	}

	/**
	 * 读取assets中的city.json并解析为省份列表
	 */
	private void initJsonData() {

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			InputStream is = context.getAssets().open("city.json");
			// The bytes are gathered whole and decoded as UTF-8 only at the end, so a multibyte
			// character split across two 1024-byte reads still decodes correctly.
			byte[] buf = new byte[1024];
			for (int len; (len = is.read(buf)) != -1;) {
				bos.write(buf, 0, len);
			}
			is.close();
			String json = bos.toString("utf-8");

			list = GsonUtil.stringToArray(json, CitysEntity[].class);

		} catch (IOException e) {
		}
	}

	/**
	 * Dispatches on the wheel that moved: the province wheel refills cities and counties, the city
	 * wheel refills counties, and the county wheel only records the county name at index newValue.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		try {
			if (wheel == mProvince) {
				updateCities();
			} else if (wheel == mCity) {
				updateAreas();
			} else if (wheel == mArea) {
				mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName)[newValue];
				if (cities.length == 0) {
					mCurrentAreaName = "";
					mCurrentCityName = "";
				}
			}
		} catch (Exception e) {
		}
	}

	public void showChoose(View v) {
		try {
			if (areas.length == 0) {
				mCurrentAreaName = "";
			}
			if (cities.length == 0) {
				mCurrentAreaName = "";
				mCurrentCityName = "";
			}

			// Applies the same blanking and id lookups as the confirm button and fills a
			// ProCityArea, without the toast, the post or cancel.
			String idP = mapProvince.get(mCurrentProviceName);

			String idC = mapCity.get(mCurrentCityName);
			if (TextUtils.isEmpty(idC)) {
				idC = "";
			}

			String idA = mapArea.get(mCurrentCityName + "/" + mCurrentAreaName);
			if (TextUtils.isEmpty(idA)) {
				idA = "";
			}

			ProCityArea proCityArea = new ProCityArea();

			proCityArea.setProvinceId(idP);
			proCityArea.setProvince(mCurrentProviceName);

			proCityArea.setCityId(idC);
			proCityArea.setCity(mCurrentCityName);

			proCityArea.setAreaId(idA);
			proCityArea.setArea(mCurrentAreaName);
		} catch (Exception e) {
		}
	}

	@Override
	public void show() {
		// The display size is read first and the width is set after super.show(); e.g. a
		// 1080-pixel display gives 1080 * 9 / 10 = 972 pixels, and multiplying before dividing
		// keeps 1085 at 976 instead of 972.
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Point size = new Point();
		wm.getDefaultDisplay().getSize(size);
		super.show();
		// 设置宽度
		getWindow().setLayout(size.x * 9 / 10,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

}
