/*
 * Builds a filter screen for crop checks. The crop category and damage type grids are filled from
 * the local database. A province picker, a plant name chosen in ProductCategoryActivity and a set
 * of growth stages fetched from the server for the stored plant complete the filter. Picks are
 * held in fields and in the shared HMApplication.plantBuddingSelctorList. On submit, setCropsCheck
 * joins the stages with "|", packs every value into a CropCheckMultiSearchBean, posts it on the
 * default EventBus and finishes. The plant id and name are read from the "SH_NewCheckCropData"
 * preferences; onRestart reads them again when the user comes back from the plant screen.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.adapter.CropAdapter;
import com.obrevio.hmapp.znf.adapter.CropNameAdapter;
import com.obrevio.hmapp.znf.data.AffectRecord;
import com.obrevio.hmapp.znf.data.PlantTypeMenuDb;
import com.obrevio.hmapp.znf.entity.CropCheckMultiSearchBean;
import com.obrevio.hmapp.znf.entity.PlantGrowObject;
import com.obrevio.hmapp.znf.entity.ProCityArea;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.view.CityPickerDialog;
import com.obrevio.hmapp.znf.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;
import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/**
 * 作物分类筛选
 */
public class CropClassActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.tv_canle)
    private TextView cancelView;
    @ViewInject(value = R.id.tv_submit)
    private TextView submitView;
    @ViewInject(value = R.id.gv_cropClass)
    private GridView cropGrid;
    @ViewInject(value = R.id.tv_plantName)
    private TextView plantNameView;
    @ViewInject(value = R.id.tv_province)
    private TextView provinceView;
    @ViewInject(value = R.id.fl_plantBudding)
    private FlowLayout plantBuddingLayout;
    @ViewInject(value = R.id.gv_beHitClass)
    private GridView beHitGrid;
    /**
     * Source of the plant id and name under the SH_NewCheck2 keys; onFirstResume blanks the id, so
     * a new filter starts with no plant.
     */
    private SharedPreferences prefs;
    private ArrayList<String> plantGrowList;

    /**
     * Name of the picked damage type; it stays null until a grid item is tapped, and is sent as an
     * empty string in that case.
     */
    private String affectType;// 受害症状
    /**
     * 选中的作物位置
     */
    private int selectedCropPos = 0;
    /**
     * Grid positions of the highlighted crop and damage type cells. Both start at 0, so the first
     * tap resets cell 0 to the normal style before highlighting the tapped cell.
     */
    private int selectedBeHitPos = 0;
    /**
     * 作物大类id
     */
    private String plantTypeId = "";
    /**
     * 作物名称
     */
    private List<PlantTypeMenuDb> cropList = new ArrayList<PlantTypeMenuDb>();

    /**
     * Damage type rows in findAll order; grid positions index straight into this list.
     */
    List<AffectRecord> beHitList = null;
    /**
     * Empty until a province is picked in the city picker.
     */
    private String provinceId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_class;
    }

    @Override
    protected void onFirstResume() {
        // Kept in a field because setCropsCheck, onRestart and loadPlantGrowth all read the plant
        // keys from it.
        prefs = getSharedPreferences("SH_NewCheckCropData", MODE_PRIVATE);
        setPlantTypeMenu();
        setHitClass();
        loadPlantGrowth();
        initPlantGrowList();
        // Blanks the stored plant id, so a submit without picking a plant sends an empty PlantID.
        SharedPreferences.Editor editor = getSharedPreferences("SH_NewCheckCropData", MODE_PRIVATE)
                .edit();
        editor.putString("SH_NewCheck2_CROPID", "");
        editor.commit();
    }

    private void initPlantGrowList() {
        plantGrowList = new ArrayList<>();
    }

    /**
     * Loads every PlantTypeMenuDb row and keeps only those with parent id 1 and plant type id 0 as
     * crop categories. A tap restyles the previously selected cell to normal and the tapped one to
     * selected, then stores that row's id as plantTypeId.
     */
    public void setPlantTypeMenu() {
        DbManager db;
        List<PlantTypeMenuDb> list = null;
        db = x.getDb(HMApplication.getDaoConfig());
        try {
            list = db.selector(PlantTypeMenuDb.class).findAll();
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getParentId() == 1
                    && list.get(i).getPlantTypeId() == 0) {
                cropList.add(list.get(i));
            }
        }
        CropNameAdapter cropNameAdapter = new CropNameAdapter(
                CropClassActivity.this, cropList);
        cropGrid.setAdapter(cropNameAdapter);
        cropGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                TextView selectTextview = (TextView) getGridItemView(selectedCropPos, cropGrid).findViewById(R.id.tv_cropName);
                selectTextview.setTextColor(Color.parseColor("#404040"));
                selectTextview.setBackgroundResource(R.drawable.shap_croppress_false);
                TextView textView = (TextView) getGridItemView(i, cropGrid).findViewById(R.id.tv_cropName);
                textView.setTextColor(Color.parseColor("#2DBE60"));
                textView.setBackgroundResource(R.drawable.shap_croppress_true);
                plantTypeId = String.valueOf(cropList.get(i).getId());
                selectedCropPos = i;
            }
        });
    }

    /**
     * Clears the shared stage selection, then fills the damage type grid from every AffectRecord
     * row. A tap moves the highlight as in the crop grid and stores the row's name in affectType.
     * A database error is logged, and the grid is left without an adapter.
     */
    public void setHitClass() {
        // HMApplication keeps this list across activities; emptying it keeps stages picked on an
        // earlier visit out of this filter.
        HMApplication.plantBuddingSelctorList.clear();
        DbManager db;
        db = x.getDb(HMApplication.getDaoConfig());
        try {
            beHitList = db.selector(AffectRecord.class).findAll();
            CropAdapter cropAdapter = new CropAdapter(getBaseContext(),
                    beHitList);
            beHitGrid.setAdapter(cropAdapter);
            beHitGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int i, long l) {
                    TextView selectTextview = (TextView) getGridItemView(selectedBeHitPos, beHitGrid).findViewById(R.id.tv_cropName);
                    selectTextview.setTextColor(Color.parseColor("#404040"));
                    selectTextview.setBackgroundResource(R.drawable.shap_croppress_false);
                    TextView textView = (TextView) getGridItemView(i, beHitGrid).findViewById(R.id.tv_cropName);
                    textView.setTextColor(Color.parseColor("#2DBE60"));
                    textView.setBackgroundResource(R.drawable.shap_croppress_true);
                    affectType = beHitList.get(i).getName();
                    selectedBeHitPos = i;
                }
            });
        } catch (org.xutils.ex.DbException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 可以通过GridView的某个位置获取该位置上item的View对象
     */
    public View getGridItemView(int position, GridView gridView) {
        // Visible positions map to children by offset: with first visible position 4 and 6
        // children, positions 4 to 9 are on screen and position 7 is child 3. An off-screen
        // position gets a new view from the adapter that is not attached to the grid, so styling
        // it changes nothing on screen.
        int firstListItemPosition = gridView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + gridView.getChildCount() - 1;
        if (position < firstListItemPosition || position > lastListItemPosition) {
            return gridView.getAdapter().getView(position, null, gridView);
        } else {
            final int childIndex = position - firstListItemPosition;
            return gridView.getChildAt(childIndex);
        }
    }

    /**
     * xUtils binds this handler to the listed view ids and dispatches by the clicked view's id.
     */
    @org.xutils.view.annotation.Event(value = {R.id.tv_submit, R.id.tv_canle, R.id.ll_plantname, R.id.tv_canle, R.id.ll_province})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_plantname:
                // This screen stays on the back stack; coming back runs onRestart, which refreshes
                // the plant name and growth stages.
                launchActivity(ProductCategoryActivity.class, null, false);
                break;
            case R.id.ll_province:
                showProvincePicker();
                break;
            case R.id.tv_canle:
                finish();
                break;
            case R.id.tv_submit:
                setCropsCheck();
                break;
            default:
                break;
        }
    }

    private void setCropsCheck() {
        // 拼接所选生育期，发布筛选条件后关闭页面
        String mulit = "";
        // Example: stages A, B and C give "A|B|C"; a single stage has no separator, and none gives
        // an empty string.
        if (HMApplication.plantBuddingSelctorList.size() > 0) {
            for (int i = 0; i < HMApplication.plantBuddingSelctorList.size(); i++) {
                if (i == HMApplication.plantBuddingSelctorList.size() - 1) {
                    mulit = mulit + HMApplication.plantBuddingSelctorList.get(i);
                } else {
                    mulit = mulit + HMApplication.plantBuddingSelctorList.get(i)
                            + "|";
                }
            }
        }

        Log.i("img", mulit);
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("AppID",
                (String) AppSettings.getInstance().getPreference("HMAPPID", ""));
        mapParams.put(
                "Access_Token",
                (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN",
                        ""));
        mapParams.put("PlantTypeID", plantTypeId);// 作物大类ID
        mapParams.put("PlantID", prefs.getString("SH_NewCheck2_CROPID", ""));// 种植品种ID
        mapParams.put("ProvinceID", provinceId);// 省份ID
        mapParams.put("GrowthPeriods", mulit);// 生育期
        mapParams.put("AffectTypes", affectType == null ? "" : affectType);// 成灾类型/受害部位
        mapParams.put("number", "1");// 分页大小
        mapParams.put("page", "5");// 页码

        // The bean carries the filter: app id, token, category id, stored plant id, province id,
        // joined stages and damage type, with number "15" and page "0".
        CropCheckMultiSearchBean cropCheckMultiSearchBean = new CropCheckMultiSearchBean();
        cropCheckMultiSearchBean.setAppID((String) AppSettings.getInstance()
                .getPreference("HMAPPID", ""));
        cropCheckMultiSearchBean.setAccess_Token((String) AppSettings
                .getInstance().getPreference("HMACCESSTOKEN", ""));
        cropCheckMultiSearchBean.setPlantTypeID(plantTypeId);
        cropCheckMultiSearchBean.setPlantID(prefs.getString(
                "SH_NewCheck2_CROPID", ""));
        cropCheckMultiSearchBean.setProvinceID(provinceId);
        cropCheckMultiSearchBean.setGrowthPeriods(mulit);
        cropCheckMultiSearchBean.setAffectTypes(affectType == null ? ""
                : affectType);

        cropCheckMultiSearchBean.setNumber("15");
        cropCheckMultiSearchBean.setPage("0");
        // Subscribers registered for CropCheckMultiSearchBean on the default bus receive the
        // filter; finish then closes this screen.
        de.greenrobot.event.EventBus.getDefault().post(cropCheckMultiSearchBean);
        finish();
    }

    /**
     * The listener is set after show(); a pick writes the province name to the label and its id to
     * provinceId for the next submit.
     */
    private void showProvincePicker() {
        CityPickerDialog cityPicker = new CityPickerDialog(this, 1);
        cityPicker.show();
        cityPicker.setListener(new CityPickerDialog.OnCitySelectedListener() {

            @Override
            public void onCitySelected(ProCityArea area) {
                provinceView.setText(area.getProvince());
                provinceId = area.getProvinceId();
            }
        });
    }

    /**
     * Runs on return from another activity such as the plant picker; it shows the stored plant
     * name and reloads the stages for the stored plant id.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        plantNameView.setText(prefs.getString("SH_NewCheck2_CropName", ""));
        loadPlantGrowth();
    }

    /**
     * Requests the growth stages for the stored plant id; the local plantTypeId hides the field of
     * the same name and holds the plant id. On code "0" it rebuilds the flow layout with one
     * toggle label per stage. Other codes show an error message, and transport errors are ignored.
     */
    private void loadPlantGrowth() {
        String plantTypeId = prefs.getString("SH_NewCheck2_CROPID", "");
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("AppID",
                (String) AppSettings.getInstance().getPreference("HMAPPID", ""));
        mapParams.put(
                "Access_Token",
                (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN",
                        ""));
        mapParams.put("ID", plantTypeId);
        Response.Listener<String> successListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("发育期response ==== ", response);
                try {
                    PlantGrowObject plantGrowObject = GsonUtil.GsonToBean(
                            response, PlantGrowObject.class);
                    String code = plantGrowObject.getCode();
                    if (code.equals("0")) {
                        plantGrowList.clear();
                        // The old selection is dropped together with the old labels, since it may
                        // name stages the new plant lacks.
                        HMApplication.plantBuddingSelctorList.clear();
                        plantBuddingLayout.removeAllViews();
                        plantGrowList.addAll(plantGrowObject.getPlantGrow());
                        // Each click listener keeps a reference to names; a label's tag is its
                        // index into it, so tag 2 resolves to names[2].
                        final String[] names = plantGrowList
                                .toArray(new String[plantGrowList.size()]);
                        for (int i = 0; i < names.length; i++) {
                            TextView mTv = new TextView(CropClassActivity.this);
                            mTv.setText(names[i]);
                            mTv.setTag(i);
                            mTv.setTextColor(Color.parseColor("#404040"));
                            mTv.setPadding(
                                    DimenUtil.dpToPx(CropClassActivity.this, 10),
                                    DimenUtil.dpToPx(CropClassActivity.this, 10),
                                    DimenUtil.dpToPx(CropClassActivity.this, 10),
                                    DimenUtil.dpToPx(CropClassActivity.this, 10));
                            mTv.setGravity(Gravity.CENTER);
                            mTv.setTextSize(14);
                            mTv.setBackgroundResource(R.drawable.shap_croppress_false);
                            mTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextView tv = (TextView) v;

                                    // Selected state is read back from the text colour: the
                                    // highlight colour means selected, so a tap deselects the
                                    // label and removes its name; any other colour selects it and
                                    // adds the name.
                                    if (tv.getCurrentTextColor() == Color
                                            .parseColor("#2DBE60")) {
                                        tv.setTextColor(Color
                                                .parseColor("#404040"));
                                        tv.setBackgroundResource(R.drawable.shap_croppress_false);
                                        if (HMApplication.plantBuddingSelctorList
                                                .contains(names[(Integer) v
                                                        .getTag()])) {
                                            HMApplication.plantBuddingSelctorList
                                                    .remove(names[(Integer) v
                                                            .getTag()]);
                                        }
                                    } else {
                                        tv.setBackgroundResource(R.drawable.shap_croppress_true);
                                        tv.setTextColor(Color
                                                .parseColor("#2DBE60"));
                                        HMApplication.plantBuddingSelctorList
                                                .add(names[(Integer) v.getTag()]);
                                    }

                                }
                            });
                            plantBuddingLayout.addView(mTv);
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject(response);
                        // Non-zero codes go to ErrorMessageHelper with a fallback message; a parse
                        // failure, including a missing code, ends in ErrorLogger through the catch
                        // below.
                        ErrorMessageHelper.showApiErrorCode(
                                CropClassActivity.this, code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        };
        // Transport errors are dropped, so the flow layout keeps whatever it showed before.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        };
        // The response arrives later through the listeners above, after this method has returned.
        HttpUtil.sendRequest(
                getBaseContext(),
                "https://api.service.example:6006/HMApi/CropApi/GetPlantGrowthJsonForPlantID",
                successListener, errorListener, mapParams);
    }
}
