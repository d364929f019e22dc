/*
 * A full-width bottom dialog with three linked wheels for picking province, city and district from
 * the bundled city.json asset. onCreate reads and parses the asset into name arrays and name-to-ID
 * maps, then fills the wheels. Moving a wheel refreshes the wheels below it through onChanged. The
 * confirm button turns the current names into a ProCityArea with IDs, cancels the dialog and
 * passes the result to the listener. In mode 1 the city and district wheels are hidden, but the
 * same selection path runs.
 */
package com.obrevio.hmapp.znf.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.entity.City;
import com.obrevio.hmapp.znf.entity.CitysEntity;
import com.obrevio.hmapp.znf.entity.County;
import com.obrevio.hmapp.znf.entity.ProCityArea;
import com.obrevio.hmapp.znf.util.ErrorLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONObject;

public class CityPickerDialog extends Dialog implements
        OnWheelChangedListener {

    private String[] provinceNames;

    private String[] cityNames;

    private String selectedProvince, selectedCity;
    private List<City> cities;
    private List<County> counties;
    private JSONObject cityJson;
    private int lastIndex;

    /**
     * Maps a province name to its city names; filled by parseCityData. Provinces whose city list
     * is null or unreadable get no entry.
     */
    private Map<String, String[]> cityNamesByProvince = new HashMap<>();
    private Map<String, String> provinceIds = new HashMap<>();
    /**
     * Keyed by city name alone, so a later city with the same name overwrites an earlier one's ID.
     */
    private Map<String, String> cityIds = new HashMap<>();
    /**
     * Keyed by "city/district" rather than district name alone, so two cities with a same-named
     * district keep separate IDs.
     */
    private Map<String, String> areaIds = new HashMap<>();
    private Map<String, String[]> areaNamesByCity = new HashMap<>();

    private List<CitysEntity> citysEntity;

    private Button confirmButton;

    Context context;
    /**
     * 模式
     * 0:选择省市区
     * 1:选择省
     */
    private int mode;

    public CityPickerDialog(Context context, int mode) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_whellcity);

        try {
            initViews();
            bindConfirmButton();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public OnCitySelectedListener listener;

    public void setListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    private WheelView provinceWheel, cityWheel, areaWheel;

    private void bindConfirmButton() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Empty name arrays are blanked before the lookups. A blank name finds no ID
                    // and is sent below as an empty string. The province ID is not defaulted this
                    // way.
                    if (areaNames.length == 0) selectedArea = "";
                    if (cityNames.length == 0) selectedArea = selectedCity = "";

                    String proId = provinceIds.get(selectedProvince);
                    String cityId = cityIds.get(selectedCity);
                    // Uses the same "city/district" key that parseCityData stored.
                    String areaId = areaIds.get(selectedCity + "/" + selectedArea);
                    if (TextUtils.isEmpty(cityId)) {
                        cityId = "";
                    }
                    if (TextUtils.isEmpty(areaId)) {
                        areaId = "";
                    }

                    ProCityArea p = new ProCityArea();
                    p.setProvinceId(proId);
                    p.setProvince(selectedProvince);
                    p.setCityId(cityId);
                    p.setCity(selectedCity);
                    p.setAreaId(areaId);
                    p.setArea(selectedArea);
                    // The dialog is cancelled before the listener runs. setListener must have been
                    // called before the tap, or the call throws inside the try and no selection is
                    // delivered.
                    cancel();
                    listener.onCitySelected(p);
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * 初始化界面
     */
    private void initViews() {
        try {
            // Must run before parseCityData, which walks the citysEntity list read here.
            readCityJson();
            provinceWheel = (WheelView) findViewById(R.id.id_province);
            cityWheel = (WheelView) findViewById(R.id.id_city);
            areaWheel = (WheelView) findViewById(R.id.id_area);
            confirmButton = (Button) findViewById(R.id.btn_sendCity);

            if (mode == 1) {
                areaWheel.setVisibility(View.GONE);
                cityWheel.setVisibility(View.GONE);
            }

            parseCityData();
            // The province adapter is set before updateCityWheel reads the province wheel's
            // current item.
            provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this.context, provinceNames));
            provinceWheel.addChangingListener(this);
            cityWheel.addChangingListener(this);
            areaWheel.addChangingListener(this);
            provinceWheel.setVisibleItems(5);
            cityWheel.setVisibleItems(5);
            areaWheel.setVisibleItems(5);
            // updateCityWheel already ends by calling updateAreaWheel, so this rebuilds the
            // district wheel again for the same city.
            updateCityWheel();
            updateAreaWheel();
        } catch (Exception e) {
        }

    }

    private void updateAreaWheel() {
        try {
            // The city wheel's index selects selectedCity from the province's city names, so
            // selectedProvince must already be set by updateCityWheel.
            int l = cityWheel.getCurrentItem();
            String[] city = cityNamesByProvince.get(selectedProvince);
            areaNames = new String[]{""};

            if (cityNamesByProvince.get(selectedProvince) != null
                    && cityNamesByProvince.get(selectedProvince).length > 0) {
                selectedCity = cityNamesByProvince.get(selectedProvince)[l];
                areaNames = areaNamesByCity.get(selectedCity);
            }

            // With no districts, the wheel gets a single empty row, so selectedArea becomes ""
            // instead of indexing an empty array.
            if(areaNames==null||areaNames.length==0)
                areaNames = new String[]{""};

            areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(this.context, areaNames));
            areaWheel.setCurrentItem(0);
            selectedArea = areaNames[0];
        } catch (Exception e) {
        }
    }

    private void updateCityWheel() {
        try {
            int p = provinceWheel.getCurrentItem();
            selectedProvince = provinceNames[p];
            cityNames = cityNamesByProvince.get(selectedProvince);
            // A province with no map entry, such as one whose city list was null, shows one empty
            // city row.
            if (cityNames == null) {
                cityNames = new String[]{""};
            }
            cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this.context, cityNames));
            cityWheel.setCurrentItem(0);
            updateAreaWheel();
        } catch (Exception e) {
        }

    }

    /**
     * 解析城市数据
     */
    private void parseCityData() {
        try {
            // Walks provinces, then cities, then counties. For example, province P with cities A
            // and B gives provinceNames[i] = P and cityNamesByProvince[P] = {A, B}, plus an
            // areaIds key "A/x" for each county x of A.
            provinceNames = new String[citysEntity.size()];
            for (int i = 0; i < citysEntity.size(); i++) {
                String provinceName = citysEntity.get(i).getName();
                this.provinceIds.put(citysEntity.get(i).getName(), citysEntity
                        .get(i).getID());
                this.provinceNames[i] = provinceName;

                String cityNames[] = null;
                try {
                    cities = citysEntity.get(i).getCity();
                } catch (Exception e) {
                    continue;
                }
                // A province with a null city list is skipped and gets no entry in
                // cityNamesByProvince.
                if (cities == null) {
                    continue;
                }
                cityNames = new String[cities.size()];

                for (int j = 0; j < cities.size(); j++) {
                    String cityName = cityNames[j] = cities.get(j).getName();
                    this.cityIds.put(cities.get(j).getName(),
                            cities.get(j).getID());
                    String areaNames[] = null;
                    try {
                        counties = cities.get(j).getCounty();
                    } catch (Exception e) {
                        // A city whose county list can't be read keeps its place in the province's
                        // array but gets no district entry.
                        continue;
                    }
                    int l = 0;
                    areaNames = new String[counties.size()];

                    for (l = 0; l < counties.size(); l++) {
                        String countyName = counties.get(l).getName();
                        this.areaIds.put(cityName + "/" + counties.get(l).getName(), counties.get(l).getID());
                        areaNames[l] = countyName;
                    }
                    areaNamesByCity.put(cityName, areaNames);
                }
                cityNamesByProvince.put(provinceName, cityNames);
            }
        } catch (Exception e) {
        }
        cityJson = null;
    }

    private void readCityJson() {
        try {
            StringBuffer id = new StringBuffer();
            InputStream is = context.getAssets().open("city.json");
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            // Lines are joined without separators; the result is parsed below as a JSON array of
            // CitysEntity, one per province.
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                id.append(line);
            }
            is.close();
            isr.close();
            br.close();
            String jsonStr = id.toString();
            citysEntity = GsonUtil.stringToArray(jsonStr, CitysEntity[].class);
        } catch (IOException localIOException) {

        }
    }

    /**
     * 选择地址监听接口
     */
    public static interface OnCitySelectedListener {
        public void onCitySelected(ProCityArea p);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        try {
            // Changes cascade downward only: a province change refreshes city and district, a city
            // change refreshes district, and a district change just records its name.
            if (wheel == provinceWheel) {
                updateCityWheel();
            } else if (wheel == cityWheel) {
                updateAreaWheel();
            } else if (wheel == areaWheel) {
                // Reads the district name for the current city straight from the map, using the
                // wheel's new index.
                selectedArea = areaNamesByCity.get(selectedCity)[newValue];
                if (cityNames.length == 0) {
                    selectedArea = selectedCity = "";
                }
            }
        } catch (Exception e) {
        }
    }

    String[] areaNames = null;
    private String selectedArea = "";

    /**
     * Resolves names and IDs the same way as the confirm button's handler, but neither cancels the
     * dialog nor calls the listener.
     */
    public void confirm(View v) {
        try {
            if (areaNames.length == 0) selectedArea = "";
            if (cityNames.length == 0) selectedArea = selectedCity = "";

            String proId = provinceIds.get(selectedProvince);
            String cityId = cityIds.get(selectedCity);
            String areaId = areaIds.get(selectedCity + "/" + selectedArea);
            if (TextUtils.isEmpty(cityId)) {
                cityId = "";
            }
            if (TextUtils.isEmpty(areaId)) {
                areaId = "";
            }

            ProCityArea p = new ProCityArea();
            p.setProvinceId(proId);
            p.setProvince(selectedProvince);
            p.setCityId(cityId);
            p.setCity(selectedCity);
            p.setAreaId(areaId);
            p.setArea(selectedArea);
        } catch (Exception e) {
        }
    }

    @Override
    public void show() {
        //设置窗口出现在屏幕最下方

        getWindow().setGravity(Gravity.BOTTOM);

        //设置dialog宽度为全屏并在最底端
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        super.show();
        // point.x * 10 / 10 equals point.x, so the window spans the full screen width, and its
        // height wraps the content.
        getWindow().setLayout(point.x * 10 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
