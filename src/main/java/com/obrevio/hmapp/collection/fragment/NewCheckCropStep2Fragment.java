/*
 * Collects the second step of a new crop check: basic crop details plus a growing list of
 * fertilizing records, each shown by its own NewCheckFertilizeView. Form values and chosen option
 * codes go into the private SharedPreferences file "SH_NewCheckCropData" through one shared
 * editor, which the nested date picker also writes to. Option lists for seed treatment, planting
 * mode and irrigation come from local xUtils database tables, while growth stages are fetched over
 * HTTP for the crop id already stored in preferences. A NumberHolder event with value 4 serializes
 * the fertilize beans and saves the form, so the form must be filled before that event arrives.
 */
package com.obrevio.hmapp.collection.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.NewCheckCropFindActivity;
import com.obrevio.hmapp.znf.activity.ProductCategoryActivity;
import com.obrevio.hmapp.znf.data.IrrigateStageRecord;
import com.obrevio.hmapp.znf.data.SowModeDb;
import com.obrevio.hmapp.znf.data.SpecialProcRecord;
import com.obrevio.hmapp.znf.data2.NumberHolder;
import com.obrevio.hmapp.znf.entity.NewCheckFertilizeBean;
import com.obrevio.hmapp.znf.entity.PlantGrowObject;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.NewCheckFertilizeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;
import org.json.JSONObject;

/**
 * The fragment registers itself on the greenrobot EventBus in onViewReady, so onEvent runs
 * whenever a NumberHolder is posted while it is registered.
 */
public class NewCheckCropStep2Fragment extends BaseFragment2 {
    // 作物base信息
    @org.xutils.view.annotation.ViewInject(value = R.id.et_findcropname)
    private EditText cropNameEdit;

    @org.xutils.view.annotation.ViewInject(value = R.id.tv_newcheck2_date)
    private TextView dateText;

    @org.xutils.view.annotation.ViewInject(value = R.id.et_newcheck2_variety)
    private EditText varietyEdit;

    @org.xutils.view.annotation.ViewInject(value = R.id.ll_newcheck2_seedtreat)
    private LinearLayout seedTreatLayout;

    @org.xutils.view.annotation.ViewInject(value = R.id.tv_newcheck2_seedtreat)
    private TextView seedTreatText;

    @org.xutils.view.annotation.ViewInject(value = R.id.ll_newcheck2_graft)
    private LinearLayout graftLayout;

    @org.xutils.view.annotation.ViewInject(value = R.id.ev_newcheck2_graft)
    private TextView graftText;

    @org.xutils.view.annotation.ViewInject(value = R.id.ll_newcheck2_mode)
    private LinearLayout modeLayout;

    @org.xutils.view.annotation.ViewInject(value = R.id.tv_newcheck2_mode)
    private TextView modeText;

    @org.xutils.view.annotation.ViewInject(value = R.id.et_newcheck2_margin)
    private EditText marginEdit;

    @org.xutils.view.annotation.ViewInject(value = R.id.ll_newcheck2_stage)
    private LinearLayout stageLayout;

    @org.xutils.view.annotation.ViewInject(value = R.id.tv_newcheck2_stage)
    private TextView stageText;

    @org.xutils.view.annotation.ViewInject(value = R.id.ll_newcheck2_irrigation)
    private LinearLayout irrigationLayout;

    @org.xutils.view.annotation.ViewInject(value = R.id.tv_newcheck2_irrigation)
    private TextView irrigationText;

    @org.xutils.view.annotation.ViewInject(value = R.id.ev_newcheck2_frequency)
    private EditText frequencyEdit;

    // 施肥记录
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_newcheck2_Fertilizedate)
    private LinearLayout fertilizeDateLayout;

    @org.xutils.view.annotation.ViewInject(value = R.id.tv_newcheck2_Fertilizedate)
    private TextView fertilizeDateText;

    @org.xutils.view.annotation.ViewInject(value = R.id.ll_newcheck2_Fertilizetype)
    private LinearLayout fertilizeTypeLayout;

    @org.xutils.view.annotation.ViewInject(value = R.id.tv_newcheck2_Fertilizetype)
    private TextView fertilizeTypeText;

    @org.xutils.view.annotation.ViewInject(value = R.id.ll_newcheck2_Fertilizeway)
    private LinearLayout fertilizeWayLayout;

    @org.xutils.view.annotation.ViewInject(value = R.id.tv_newcheck2_Fertilizeway)
    private TextView fertilizeWayText;

    @org.xutils.view.annotation.ViewInject(value = R.id.tv_newcheck2_Fertilizetime)
    private TextView fertilizeTimeText;

    @org.xutils.view.annotation.ViewInject(value = R.id.rl_newcheck_previous)
    private RelativeLayout previousLayout;

    @org.xutils.view.annotation.ViewInject(value = R.id.ll_ll_newcheck2_addfertilize)
    private LinearLayout addFertilizeLayout;

    private NewCheckFertilizeView fertilizeView;

    /**
     * Fixed label sets; seed treatment, planting mode and irrigation dialogs build their labels
     * from database rows in onViewClicked instead.
     */
    private String[] seedTreatOptions = {"包衣", "拌种", "浸种", "其他", "无"};
    private String[] plantingModeOptions = {"连作", "轮作", "套种", "间作"};
    private String[] growthStageOptions = {"发芽期", "幼苗期", "叶枝生长期", "现蕾开花期", "结果期"};
    private String[] irrigationOptions = {"漫灌", "滴灌", "喷灌", "渗灌", "其他"};
    private String[] fertilizeTypeOptions = {"基肥", "种肥", "追肥"};
    private String[] fertilizerOptions = {"农家肥", "氮肥", "钾肥", "磷肥", "微量元素肥", "菌肥", "无"};
    private String[] fertilizeWayOptions = {"撒施", "沟施", "穴施", "冲施", "喷施"};
    /**
     * Titles shown as the header of the matching action sheet dialog.
     */
    private String seedTreatTitle = "种子处理方式";
    private String plantingModeTitle = "种植模式选择";
    private String growthStageTitle = "发育时期选择";
    private String irrigationTitle = "灌溉方式选择";
    private String fertilizeTimeTitle = "施肥时期选择";
    private String fertilizeTypeTitle = "施肥种类选择";
    private String fertilizeWayTitle = "施肥方式选择";

    /**
     * One editor for "SH_NewCheckCropData", created in onViewReady and shared with
     * DatePickerFragment; its puts stay pending until some later commit on this same editor, such
     * as the one in showSavedOptionDialog or saveFertilizeData.
     */
    private SharedPreferences.Editor editor;


    /**
     * Holds the very bean objects handed to each NewCheckFertilizeView, in the same order as the
     * views in addFertilizeLayout, so its JSON reflects whatever those beans contain when
     * serialized.
     */
    private ArrayList<NewCheckFertilizeBean> fertilizeList = null;

    /**
     * Layout the base class inflates for this fragment; the ViewInject fields above are bound
     * against it.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_newcheckcrop2;
    }

    @Override
    public void onViewReady() {
        // Registration happens before the editor and list exist, so an event delivered in between
        // would reach onEvent with a null list and editor.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Every read and write in this fragment uses this same preferences file name, so keys
        // written here are the ones restored later.
        SharedPreferences preferences = getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
        editor = preferences.edit();
        fertilizeList = new ArrayList<>();

        // With the flag set the form starts with one blank fertilize entry; with it cleared the
        // form is instead refilled from preferences further down, including any saved fertilize
        // entries.
        if (AppSettings.getInstance().ENABLED_FLAG) {
            addFertilizeItem(null);
        }

        // 点击文本跳转搜索页面
        cropNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewCheckCropFindActivity.class);
                startActivity(intent);
            }
        });

        if (!AppSettings.getInstance().ENABLED_FLAG) {
            restoreFormFromPrefs();
        }

    }

    /**
     * Copies each stored text field back into its view, defaulting to empty, then rebuilds one
     * fertilize view per stored record by passing each deserialized bean to addFertilizeItem.
     */
    private void restoreFormFromPrefs() {
        SharedPreferences preferences = getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
        // 设置基础信息
        cropNameEdit.setText(preferences.getString("SH_NewCheck2_CropName", ""));
        dateText.setText(preferences.getString("SH_NewCheck2_CropDate", ""));
        varietyEdit.setText(preferences.getString("SH_NewCheck2_CropVariety", ""));
        seedTreatText.setText(preferences.getString("SH_NewCheck2_SeedTreatName", ""));
        graftText.setText(preferences.getString("SH_NewCheck2_Graft", ""));
        modeText.setText(preferences.getString("SH_NewCheck2_ModeName", ""));
        marginEdit.setText(preferences.getString("SH_NewCheck2_Margin", ""));
        stageText.setText(preferences.getString("SH_NewCheck2_StageName", ""));
        irrigationText.setText(preferences.getString("SH_NewCheck2_IrrigationName", ""));
        frequencyEdit.setText(preferences.getString("SH_NewCheck2_Frequency", ""));
        // 从SP中取出施肥记录
        String fertlog = preferences.getString("SH_NewCheck2_FertlogRestore", "");
        // Log.i with a null message can throw, but the "" default keeps fertlog non-null here.
        Log.i("恢复时的施肥记录：", fertlog);
        Gson fertlogGson = new Gson();
        ArrayList<NewCheckFertilizeBean> mList = new ArrayList<>();
        // With the "" default, Gson returns null for empty input, so the loop below checks for
        // null when no records were ever stored.
        mList = fertlogGson.fromJson(fertlog, new TypeToken<ArrayList<NewCheckFertilizeBean>>() {
        }.getType());
        // Each restored bean is added in stored order, so record i becomes the i-th view and the
        // i-th element of fertilizeList.
        for (int i = 0; mList != null && i < mList.size(); i++) {
            addFertilizeItem(mList.get(i));
        }
    }

    /**
     * Rereading the crop name on every resume makes the field show whatever name is stored when
     * the user comes back from the crop search activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
        cropNameEdit.setText(preferences.getString("SH_NewCheck2_CropName", ""));
        if (cropNameEdit.getText().toString().equals("")) {

        }


    }

    /**
     * Empties the list and then drops the reference; afterwards addFertilizeItem and the save path
     * of onEvent would fail on the null list.
     */
    public void destroyFertilizeList() {
        super.onDestroy();
        fertilizeList.clear();
        fertilizeList = null;
    }

    /**
     * xUtils routes clicks on every listed view id to onViewClicked; ids without a matching case
     * fall through to the default branch and do nothing.
     */
    @org.xutils.view.annotation.Event(value = {R.id.tv_newcheck2_date, R.id.rl_newcheck_previous,
            R.id.ll_newcheck2_seedtreat, R.id.ll_newcheck2_mode,
            R.id.ll_newcheck2_stage, R.id.ll_newcheck2_irrigation,
            R.id.tv_newcheck2_find,
            R.id.ll_newcheck2_Fertilizedate, R.id.ll_newcheck2_Fertilizetype, R.id.ll_newcheck2_Fertilizeway
    })

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_newcheck2_date:
                showDatePicker();
                break;

            // This row adds another blank fertilize record below the existing ones.
            case R.id.rl_newcheck_previous:
                addFertilizeItem(null);
                break;

            // Seed treatment, planting mode and irrigation all follow one pattern: load every row
            // of a local table, build parallel name and code arrays, and show a dialog that saves
            // the picked code under the given key.
            case R.id.ll_newcheck2_seedtreat:
                org.xutils.DbManager dbUtils1 = x.getDb(HMApplication.getDaoConfig());
                List<SpecialProcRecord> specialProcRecords = null;
                try {
                    specialProcRecords = dbUtils1.selector(SpecialProcRecord.class).findAll();
                } catch (org.xutils.ex.DbException e) {
                    // A failed query leaves the list null, which leads to the toast below rather
                    // than a dialog.
                    e.printStackTrace();
                }

                if (specialProcRecords != null) {
                    int optLength = specialProcRecords.size();
                    String[] opt = new String[optLength];
                    String[] optCodes = new String[optLength];
                    // Names and codes share an index, so position 2 in the dialog maps to
                    // optCodes[2] when the choice is saved.
                    for (int i = 0; i < optLength; i++) {
                        opt[i] = specialProcRecords.get(i).getName();
                        optCodes[i] = specialProcRecords.get(i).getCode();
                    }
                    // Only the code is persisted under "SH_NewCheck2_SeedTreat"; the displayed
                    // name stays in seedTreatText.
                    showSavedOptionDialog(opt, seedTreatText, seedTreatTitle, "SH_NewCheck2_SeedTreat", optCodes);
                } else {
                    ToastUtil2.show(getActivity(), "获取基础数据出问题！");
                }
                break;

            case R.id.ll_newcheck2_mode:
                org.xutils.DbManager dbUtils2 = x.getDb(HMApplication.getDaoConfig());
                List<SowModeDb> sowModeDbsList = null;
                try {
                    sowModeDbsList = dbUtils2.selector(SowModeDb.class).findAll();
                } catch (org.xutils.ex.DbException e) {
                    e.printStackTrace();
                }
                if (sowModeDbsList != null) {
                    int optLength = sowModeDbsList.size();
                    String[] opt = new String[optLength];
                    String[] optCodes = new String[optLength];
                    for (int i = 0; i < optLength; i++) {
                        opt[i] = sowModeDbsList.get(i).getName();
                        optCodes[i] = sowModeDbsList.get(i).getCode();
                    }

                    showSavedOptionDialog(opt, modeText, plantingModeTitle, "SH_NewCheck2_Mode", optCodes);
                } else {
                    ToastUtil2.show(getActivity(), "获取基础数据出问题！");
                }
                break;

            // Growth stages are not local; they depend on the selected crop and are requested from
            // the server.
            case R.id.ll_newcheck2_stage:
                showGrowthStagePicker();
                break;

            case R.id.ll_newcheck2_irrigation:
                org.xutils.DbManager dbUtils3 = x.getDb(HMApplication.getDaoConfig());
                List<IrrigateStageRecord> irrigateStageRecords = null;
                try {
                    irrigateStageRecords = dbUtils3.selector(IrrigateStageRecord.class).findAll();
                } catch (org.xutils.ex.DbException e) {
                    e.printStackTrace();
                }
                if (irrigateStageRecords != null) {
                    int optLength = irrigateStageRecords.size();
                    String[] opt = new String[optLength];
                    String[] optCodes = new String[optLength];
                    for (int i = 0; i < optLength; i++) {
                        opt[i] = irrigateStageRecords.get(i).getName();
                        optCodes[i] = irrigateStageRecords.get(i).getCode();
                    }

                    showSavedOptionDialog(opt, irrigationText, irrigationTitle, "SH_NewCheck2_Irrigation", optCodes);
                } else {
                    ToastUtil2.show(getActivity(), "获取基础数据出问题！");
                }
                break;

            // Opens the product category screen; nothing is written to this form here.
            case R.id.tv_newcheck2_find:
                startActivity(new Intent(getActivity(), ProductCategoryActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * The dialog targets this fragment so that DatePickerFragment can reach dateText and editor
     * through getTargetFragment; any failure while showing it is logged and swallowed.
     */
    private void showDatePicker() {
        try {
            DialogFragment newFragment = new DatePickerFragment();
            newFragment.setTargetFragment(NewCheckCropStep2Fragment.this, 0);
            newFragment.show(getFragmentManager(), "plantdatatime");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * This is a static nested fragment so the framework can re-create it after a configuration
     * change. It writes to dateText and editor of its target fragment.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Month from DatePickerDialog is zero-based, so year Y, month 0, day 5 is written as
         * "Y-1-5" with no zero padding.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String dateStr = year + "-" + (month + 1) + "-" + day;
            // The cast assumes the target set in showDatePicker; the put is not committed here and
            // is written out only by a later commit on the shared editor.
            NewCheckCropStep2Fragment target = (NewCheckCropStep2Fragment) getTargetFragment();
            target.dateText.setText(dateStr);
            target.editor.putString("SH_NewCheck2_CropDate", dateStr);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            try {
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                return new DatePickerDialog(getActivity(), this, year, month, day);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * A null bean means a new blank record; a given bean comes from restored preferences. Either
     * way the view is appended full width, the bean is appended to fertilizeList at the same
     * position, and the page scrolls to the bottom.
     */
    private void addFertilizeItem(NewCheckFertilizeBean bean) {
        if (bean != null) {
            Log.i("部位null", "不为null");
        } else {
            bean = new NewCheckFertilizeBean();
            Log.i("可以判断为Null", "null");
        }
        // The field keeps only the most recently added view; earlier views remain reachable
        // through addFertilizeLayout.
        fertilizeView = new NewCheckFertilizeView(getActivity(), bean);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        addFertilizeLayout.addView(fertilizeView, params);
        fertilizeList.add(bean);
        // The scroll view is looked up in the hosting activity, so this needs the activity layout
        // to contain sv_newcheckcrop.
        ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.sv_newcheckcrop);
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Value 3 only logs; value 4 serializes every fertilize bean to JSON and saves it together
     * with the basic fields. Other values are ignored.
     */
    public void onEvent(NumberHolder numberHolder) {
        int clickState = numberHolder.value;
        Log.i("clickstate === ", String.valueOf(clickState));
        if (clickState == 3) {
            Log.i("检测提交中第二步页面", "第二步页面中的上一步按钮");
        } else if (clickState == 4) {
            Log.i("检测提交中第二步页面", "第二步页面中的下一步按钮");
            Gson gson = new Gson();
            String jsonData = gson.toJson(fertilizeList);
            Log.i("选择的施肥选项数据", jsonData);
            saveFertilizeData(jsonData);
        }
    }


    /**
     * Shows labels only and sets the chosen one on the TextView; unlike showSavedOptionDialog
     * nothing is written to preferences.
     */
    private void showOptionDialog(final String[] opt, final TextView textView, final String optTitle) {
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getActivity(), opt, null);
        dialog.title(optTitle).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(opt[position]);
                dialog.cancel();
            }
        });
    }

    /**
     * Requires a crop id under "SH_NewCheck2_CROPID"; if it is empty the user is asked to choose a
     * crop and no request is sent.
     */
    private void showGrowthStagePicker() {
        SharedPreferences preferences = getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
        String plantID = preferences.getString("SH_NewCheck2_CROPID", "");

        if (plantID.equals("")) {
            AppSettings.getInstance().showSingleButtonDialog(getActivity(), "请先选择作物", null);
        } else {
            SharedPreferences referrerPreferences = getActivity().getSharedPreferences("HMREFERRERID", Context.MODE_PRIVATE);
            // Both credentials default to empty strings and are sent along with the crop id as
            // request parameters.
            String hmappid = (String) AppSettings.getInstance().getPreference("HMAPPID", "");
            String accessToken = (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", "");
            Map<String, String> map = new HashMap<>();
            map.put("AppID", hmappid);
            map.put("Access_Token", accessToken);
            map.put("ID", plantID);

            HttpUtil.request(getActivity(), "https://api.cropservice.example:6006/HMApi/CropApi/GetPlantGrowthJsonForPlantID", new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // The listener treats the response as a String, so the cast fails if HttpUtil
                    // delivers any other type.
                    handleResponse((String) response);
                }

                public void handleResponse(String response) {
                    Log.i("获取作物发育期返回结果 ==== ", response);
                    try {
                        // The raw JSONObject is kept only so a non-zero code can be passed to
                        // ErrorMessageHelper; the success path reads the Gson model.
                        JSONObject jsonObject = new JSONObject(response);
                        Gson gson = new Gson();
                        PlantGrowObject plantGrowObject = gson.fromJson(response, PlantGrowObject.class);
                        // Code "0" counts as success; for example a plantGrow list of three names
                        // becomes a three-row stage dialog.
                        if (plantGrowObject.getCode().equals("0")) {
                            List<String> plantList = plantGrowObject.getPlantGrow();
                            String[] plantArr = plantList.toArray(new String[plantList.size()]);
                            showOptionDialog(plantArr, stageText, growthStageTitle);
                        } else {
                            ErrorMessageHelper.showApiError(getActivity(), jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppSettings.getInstance().showSingleButtonDialog(getActivity(), "解析错误，请稍后再试", null);
                    }
                }
            }, new Response.ErrorListener() {
                // Network errors are received here but produce no message or retry.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, map);
        }
    }


    /**
     * Used for database-backed options: the label goes to the view and the code at the same index
     * is committed under codeOpt.
     */
    private void showSavedOptionDialog(final String[] opt, final TextView textView, final String optTitle, final String codeOpt, final String[] optCodes) {
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(getActivity(), opt, null);
        dialog.title(optTitle).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(opt[position]);
                editor.putString(codeOpt, optCodes[position]);
                // This commit also writes out any pending puts on the shared editor, such as a
                // crop date chosen earlier.
                editor.commit();
                dialog.cancel();
            }
        });
    }

    /**
     * Writes the current text of the basic fields and the fertilize JSON in one commit; seed
     * treatment, mode and irrigation are already stored as codes by showSavedOptionDialog.
     */
    private void saveFertilizeData(String jsonData) {
        Log.i("fertjsondata", jsonData);
        editor.putString("SH_NewCheck2_CropName", cropNameEdit.getText().toString());
        editor.putString("SH_NewCheck2_CropDate", dateText.getText().toString());
        editor.putString("SH_NewCheck2_CropVariety", varietyEdit.getText().toString());
        editor.putString("SH_NewCheck2_Graft", graftText.getText().toString());

        editor.putString("SH_NewCheck2_Margin", marginEdit.getText().toString());
        // The stage label is stored under "SH_NewCheck2_Stage", while restoreFormFromPrefs reads
        // "SH_NewCheck2_StageName".
        editor.putString("SH_NewCheck2_Stage", stageText.getText().toString());
        editor.putString("SH_NewCheck2_Frequency", frequencyEdit.getText().toString());

        // Stored under "SH_NewCheck2_Fertlog"; restoreFormFromPrefs reads
        // "SH_NewCheck2_FertlogRestore", so the two use separate keys.
        editor.putString("SH_NewCheck2_Fertlog", jsonData);
        editor.commit();
    }
}
