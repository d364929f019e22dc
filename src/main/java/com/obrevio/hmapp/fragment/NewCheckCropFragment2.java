/*
 * Collects the second step of a new crop check: crop name, sowing date, variety, seed treatment,
 * planting mode, spacing, growth stage, irrigation and any number of fertilizer entries. Choices
 * come from action sheets filled from local database tables or a remote growth-stage request, or
 * from a date picker, and coded choices go straight into the "SH_NewCheckCropData" preferences
 * through one shared editor. On a fresh check initData adds one blank fertilizer block; otherwise
 * restoreData refills the widgets and blocks from those preferences. A NewCheckCropEvent with
 * click type 4 commits the field texts and the fertilizer beans as JSON. initData must run before
 * any handler that touches editor or fertilizeArr.
 */
package com.obrevio.hmapp.fragment;

import android.app.Activity;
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
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.BaseFragment;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.activity.NewCheckCropFindActivity;
import com.obrevio.hmapp.activity.ProductCategoryActivity;
import com.obrevio.hmapp.db.IrrigateStageDB;
import com.obrevio.hmapp.db.SowModeDB;
import com.obrevio.hmapp.db.SpecialProCDB;
import com.obrevio.hmapp.entity.NewCheckFertilizeBean;
import com.obrevio.hmapp.entity.PlantGrowObject;
import com.obrevio.hmapp.event.NewCheckCropEvent;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.NewCheckFertilizeView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewCheckCropFragment2 extends BaseFragment {
    @ViewInject(R.id.rl_newcheck_previous)
    private RelativeLayout rl_newcheck_previous;

    @ViewInject(R.id.et_findcropname)
    private EditText et_findcropname;

    @ViewInject(R.id.tv_newcheck2_date)
    private TextView tv_newcheck2_date;//播种日期按钮

    @ViewInject(R.id.tv_newcheck2_seedtreat)
    private TextView tv_newcheck2_seedtreat;//种子处理按钮

    @ViewInject(R.id.tv_newcheck2_mode)
    private TextView tv_newcheck2_mode;//种植模式按钮

    @ViewInject(R.id.tv_newcheck2_Fertilizetype)
    private TextView tv_newcheck2_Fertilizetype;


    @ViewInject(R.id.ev_newcheck2_graft)
    private TextView tv_newcheck2_graft;//是否嫁接

    @ViewInject(R.id.tv_newcheck2_Fertilizeway)
    private TextView tv_newcheck2_Fertilizeway;//施肥方式按钮

    @ViewInject(R.id.tv_newcheck2_irrigation)
    private TextView tv_newcheck2_irrigation;//灌溉方式按钮

    @ViewInject(R.id.tv_newcheck2_stage)
    private TextView tv_newcheck2_stage;//发育时期按钮

    @ViewInject(R.id.tv_newcheck2_Fertilizetime)
    private TextView tv_newcheck2_Fertilizetime;//施肥时间按钮

    @ViewInject(R.id.tv_newcheck2_Fertilizedate)
    private TextView tv_newcheck2_Fertilizedate;


    @ViewInject(R.id.et_newcheck2_variety)
    private EditText et_newcheck2_variety;

    @ViewInject(R.id.et_newcheck2_margin)
    private EditText et_newcheck2_margin;

    @ViewInject(R.id.ev_newcheck2_frequency)
    private EditText ev_newcheck2_frequency;

    @ViewInject(R.id.ll_newcheck2_seedtreat)
    private LinearLayout ll_newcheck2_seedtreat;

    @ViewInject(R.id.ll_newcheck2_mode)
    private LinearLayout ll_newcheck2_mode;

    @ViewInject(R.id.ll_newcheck2_stage)
    private LinearLayout ll_newcheck2_stage;

    @ViewInject(R.id.ll_newcheck2_irrigation)
    private LinearLayout ll_newcheck2_irrigation;

    @ViewInject(R.id.ll_newcheck2_graft)
    private LinearLayout ll_newcheck2_graft;

    @ViewInject(R.id.ll_newcheck2_Fertilizetype)
    private LinearLayout ll_newcheck2_Fertilizetype;//施肥种类布局

    @ViewInject(R.id.ll_newcheck2_Fertilizeway)
    private LinearLayout ll_newcheck2_Fertilizeway;//施肥方式布局

    @ViewInject(R.id.ll_newcheck2_Fertilizedate)
    private LinearLayout ll_newcheck2_Fertilizedate;//施肥时期布局


    @ViewInject(R.id.ll_ll_newcheck2_addfertilize)
    private LinearLayout ll_ll_newcheck2_addfertilize; //添加农业投入布局


    /**
     * Single editor on "SH_NewCheckCropData", created in initData and shared by showChoose2,
     * saveNewCheckCropData and DataDialog, so a value one of them stages is written by whichever
     * commits next.
     */
    private SharedPreferences.Editor editor;


    private String[] seedtreat_arr = new String[]{"包衣", "拌种", "浸种", "其他", "无"};
    private String[] mode_arr = new String[]{"连作", "轮作", "套种", "间作"};
    private String[] stage_arr = new String[]{"发芽期", "幼苗期", "叶枝生长期", "现蕾开花期", "结果期"};
    private String[] irrigation_arr = new String[]{"漫灌", "滴灌", "喷灌", "渗灌", "其他"};
    private String[] Fertilizedate_arr = new String[]{"基肥", "种肥", "追肥"};
    private String[] Fertilizetype_arr = new String[]{"农家肥", "氮肥", "钾肥", "磷肥", "微量元素肥", "菌肥", "无"};
    private String[] Fertilizeway_arr = new String[]{"撒施", "沟施", "穴施", "冲施", "喷施"};


    /**
     * Titles passed to the action sheets; the stage title is used by showChoose, the others by
     * showChoose2.
     */
    private String seedtreat_remind = "种子处理方式";
    private String mode_remind = "种植模式选择";
    private String stage_remind = "发育时期选择";
    private String irrigation_remind = "灌溉方式选择";
    private String fertilizedate_remind = "施肥时期选择";
    private String fertilizetype_remind = "施肥种类选择";
    private String fertilizeway_remind = "施肥方式选择";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_newcheckcrop2;
    }

    /**
     * Called before any click or event handler here can run, so it sets up the editor and
     * fertilizer list those handlers depend on.
     */
    @Override
    public void initData() {
        // Registration is paired with the unregister in onDestroy; between them this fragment
        // receives NewCheckCropEvent posts through onEvent.
        EventBus.getDefault().register(this);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SH_NewCheckCropData", Activity.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Starts empty; each addFertilizeView call appends one bean, so the list order matches the
        // order in which fertilizer blocks were shown.
        fertilizeArr = new ArrayList<NewCheckFertilizeBean>();

        AppIntroUtil.getAppIntroUtil();
        // A fresh check gets exactly one blank fertilizer block to start with; the saved blocks
        // are not loaded in this case.
        if (AppIntroUtil.ISNEWCHECKCROPTYPE == true) {
            addFertilizeView(null);
        }


        // Tapping the crop name opens the search screen instead of typing; onResume reads the name
        // back from preferences when this fragment shows again.
        et_findcropname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent findIntent = new Intent(getActivity(), NewCheckCropFindActivity.class);
                startActivity(findIntent);
            }
        });

        AppIntroUtil.getAppIntroUtil();
        // Only when the flag is false are saved values reloaded, so the two branches never both
        // add fertilizer blocks.
        if (AppIntroUtil.ISNEWCHECKCROPTYPE == false) {
            restoreData();
        } //恢复数据

    }

    /**
     * Reads back each field from the shared preferences, using an empty string for any missing
     * key, then rebuilds one fertilizer block per saved bean.
     */
    private void restoreData() {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SH_NewCheckCropData", Activity.MODE_PRIVATE);

        et_findcropname.setText(sharedPreferences.getString("SH_NewCheck2_CropName", "")); //农作物名称
        tv_newcheck2_date.setText(sharedPreferences.getString("SH_NewCheck2_CropDate", "")); //播种时间
        et_newcheck2_variety.setText(sharedPreferences.getString("SH_NewCheck2_CropVariety", "")); //种植品种
        tv_newcheck2_seedtreat.setText(sharedPreferences.getString("SH_NewCheck2_SeedTreatName", "")); //种子处理方式
        tv_newcheck2_graft.setText(sharedPreferences.getString("SH_NewCheck2_Graft", "")); //嫁接
        tv_newcheck2_mode.setText(sharedPreferences.getString("SH_NewCheck2_ModeName", "")); //种植模式
        et_newcheck2_margin.setText(sharedPreferences.getString("SH_NewCheck2_Margin", "")); //株行间距

        tv_newcheck2_stage.setText(sharedPreferences.getString("SH_NewCheck2_StageName", "")); //发育时期
        tv_newcheck2_irrigation.setText(sharedPreferences.getString("SH_NewCheck2_IrrigationName", "")); //灌溉方式
        ev_newcheck2_frequency.setText(sharedPreferences.getString("SH_NewCheck2_Frequency", "")); //灌溉频率


        // A JSON array of NewCheckFertilizeBean; for example a two-element array yields two
        // addFertilizeView calls, restoring the blocks in their saved order.
        String fertlog_str = sharedPreferences.getString("SH_NewCheck2_FertlogRestore", "");
        Log.i("恢复时的施肥记录：", fertlog_str);
        Gson gson = new Gson();

        ArrayList<NewCheckFertilizeBean> log_arr = new ArrayList<NewCheckFertilizeBean>();

        Type type = new TypeToken<ArrayList<NewCheckFertilizeBean>>() {
        }.getType();

        // The TypeToken keeps the element type, so Gson builds NewCheckFertilizeBean objects
        // rather than generic maps; the empty list created above is replaced by this result.
        log_arr = gson.fromJson(fertlog_str, type);

        // 没有保存过施肥记录时解析结果为 null
        if (log_arr != null) {
            for (int i = 0; i < log_arr.size(); i++) {
                addFertilizeView(log_arr.get(i));
            }
        }


    }

    /**
     * Runs every time the fragment comes back to the front, so a crop name stored under
     * SH_NewCheck2_CropName while another screen was open replaces the text shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SH_NewCheckCropData", Activity.MODE_PRIVATE);
        et_findcropname.setText(sharedPreferences.getString("SH_NewCheck2_CropName", ""));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed, matching the register call in
        // initData.
        EventBus.getDefault().unregister(this);
    }

    public void onDestory() {
        super.onDestroy();
        fertilizeArr.clear();
        fertilizeArr = null;
    }

    /**
     * Binds this handler to the listed view ids; a tap on any of them arrives here and is routed
     * by the id in the switch.
     */
    @Event(value = {2131558821, 2131558825, 2131558829, 2131558831, 2131559074, 2131559076, 2131559078, 2131558816, 2131558630, 2131558818})
    private void onClick(View view) {
        switch (view.getId()) {
            // Each tap adds another blank fertilizer block below the existing ones.
            case R.id.rl_newcheck_previous: //添加更多投入品信息
                addFertilizeView(null);
                break;
            case R.id.tv_newcheck2_find:
                Intent findIntent = new Intent(getActivity(), ProductCategoryActivity.class);
                startActivity(findIntent);
                break;

            case R.id.tv_newcheck2_date:  //播种日期
                choosePlantDate();
                break;

            // Seed treatment, planting mode and irrigation share one pattern: read all rows of a
            // table, build parallel name and code arrays, and let showChoose2 show names while
            // storing the chosen code.
            case R.id.ll_newcheck2_seedtreat: //种子处理
                DbManager db = x.getDb(HMApplication.getDaoConfig());


                List<SpecialProCDB> specialPro = null;
                try {
                    specialPro = db.selector(SpecialProCDB.class).findAll();
                } catch (DbException e) {
                    e.printStackTrace();
                    // On a database error the switch is left without showing any sheet, so the
                    // selection stays unchanged.
                    break;
                }

                int datasize = specialPro.size();

                String[] arr = new String[datasize];
                String[] valuearr = new String[datasize];

                // Index i pairs arr[i] with valuearr[i]; for example row 0 with a given name and
                // code gives arr[0] = that name and valuearr[0] = that code, which showChoose2
                // relies on.
                for (int i = 0; i < datasize; i++) {
                    arr[i] = specialPro.get(i).getName();
                    valuearr[i] = specialPro.get(i).getCode();
                }


                // The chosen code is stored under "SH_NewCheck2_SeedTreat" while only the display
                // name appears in the text view.
                showChoose2(arr, tv_newcheck2_seedtreat, seedtreat_remind, "SH_NewCheck2_SeedTreat", valuearr);
                break;
            case R.id.ll_newcheck2_mode: //种植模式
                DbManager dbMode = x.getDb(HMApplication.getDaoConfig());


                List<SowModeDB> sowMode = null;
                try {
                    sowMode = dbMode.selector(SowModeDB.class).findAll();
                } catch (DbException e) {
                    e.printStackTrace();
                    break;
                }

                int datasizeMode = sowMode.size();

                String[] arrMode = new String[datasizeMode];
                String[] valuearrMode = new String[datasizeMode];

                for (int i = 0; i < datasizeMode; i++) {
                    arrMode[i] = sowMode.get(i).getName();
                    valuearrMode[i] = sowMode.get(i).getCode();
                }

                showChoose2(arrMode, tv_newcheck2_mode, mode_remind, "SH_NewCheck2_Mode", valuearrMode);
                break;
            case R.id.ll_newcheck2_stage: //发育时期
                // Growth stages depend on the chosen crop, so they come from a network request
                // instead of a local table.
                getCropStage();
                break;
            case R.id.ll_newcheck2_irrigation: //灌溉方式
                DbManager dbIrrigate = x.getDb(HMApplication.getDaoConfig());


                List<IrrigateStageDB> irrigateStage = null;
                try {
                    irrigateStage = dbIrrigate.selector(IrrigateStageDB.class).findAll();
                } catch (DbException e) {
                    e.printStackTrace();
                    break;
                }

                // An empty table gives zero-length arrays, so the sheet opens with no items.
                int datasizeIrrigate = irrigateStage.size();

                String[] arrIrrigate = new String[datasizeIrrigate];
                String[] valuearrIrrigate = new String[datasizeIrrigate];

                for (int i = 0; i < datasizeIrrigate; i++) {
                    arrIrrigate[i] = irrigateStage.get(i).getName();
                    valuearrIrrigate[i] = irrigateStage.get(i).getCode();
                }

                showChoose2(arrIrrigate, tv_newcheck2_irrigation, irrigation_remind, "SH_NewCheck2_Irrigation", valuearrIrrigate);
                break;

            default:
                break;
        }

    }

    /**
     * The dialog is given this fragment as its target so onDateSet can write back into this
     * fragment's date view and editor.
     */
    private void choosePlantDate() {
        try {
            DataDialog dataDialog = new DataDialog();
            dataDialog.setTargetFragment(this, 0);
            dataDialog.show(getFragmentManager(), "plantdatatime");
        } catch (Exception e) {
            LogUtil.handleException(e);
        }
    }

    /**
     * 添加施肥布局
     */

    private ArrayList<NewCheckFertilizeBean> fertilizeArr = null;
    /**
     * Holds the block most recently added; earlier blocks stay reachable only through the layout
     * and through their beans in fertilizeArr.
     */
    private NewCheckFertilizeView fertilizeView; //最近添加的施肥布局

    /**
     * Accepts a saved bean to restore, or null to create an empty one; the same bean instance goes
     * both to the new view and into fertilizeArr, which onEvent later serializes.
     */
    private void addFertilizeView(NewCheckFertilizeBean _fertilizeBean) {

        NewCheckFertilizeBean fertilizeBean = _fertilizeBean;

        if (fertilizeBean == null) {
            fertilizeBean = new NewCheckFertilizeBean();
            Log.i("可以判断为Null", "null");
        } else {
            Log.i("部位null", "不为null");
        }


        fertilizeView = new NewCheckFertilizeView(getActivity(), fertilizeBean);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Blocks stack vertically in the container, each full width and as tall as its content.
        ll_ll_newcheck2_addfertilize.addView(fertilizeView, params);

        fertilizeArr.add(fertilizeBean);  //添加数组

        // The scroll view is looked up through the activity, and scrolling to the bottom brings
        // the newly added block into sight.
        ScrollView sv = (ScrollView) getActivity().findViewById(R.id.sv_newcheckcrop);
        sv.fullScroll(ScrollView.FOCUS_DOWN);

    }

    /**
     * Called by EventBus for each posted NewCheckCropEvent; type 3 only logs, type 4 saves this
     * step's data, and any other value is ignored.
     */
    public void onEvent(NewCheckCropEvent event) {
        int clickstate = event.clickType;
        Log.i("clickstate === ", String.valueOf(clickstate));

        if (clickstate == 3) { //上一步按钮
            Log.i("检测提交中第二步页面", "第二步页面中的上一步按钮");


        } else if (clickstate == 4) { //下一步按钮
            Log.i("检测提交中第二步页面", "第二步页面中的下一步按钮");
            Gson gson = new Gson();
            Log.i("选择的施肥选项数据", gson.toJson(fertilizeArr));

            // The whole fertilizer list is serialized at this moment, so it reflects whatever the
            // beans hold when the next-step event arrives.
            saveNewCheckCropData(gson.toJson(fertilizeArr));

        }
    }   //事件监听


    /**
     * Shows a sheet of plain strings and copies the chosen one into the text view; unlike
     * showChoose2 nothing is written to preferences.
     */
    private void showChoose(final String[] arr, final TextView textView, final String title) {

        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), arr, null);
        dialog.title(title).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(arr[position]);
                dialog.cancel();
            }
        });
    }

    /**
     * 获取当前作物发育时期
     */
    private void getCropStage() {

        // The crop id has to be stored before stages can be fetched; an empty or missing id stops
        // here with a single-button prompt.
        SharedPreferences specify = getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
        String cropid = specify.getString("SH_NewCheck2_CROPID", "");

        if (cropid.equals("")) {
            AppIntroUtil.getAppIntroUtil().showSingleButonDialog(getActivity(), "请先选择作物", null);
        } else {

            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("HMREFERRERID",
                    Context.MODE_PRIVATE);

            // Request body: app id and access token from shared values, plus the crop id; missing
            // shared values are sent as empty strings.
            Map<String, String> map = new HashMap<String, String>();
            map.put("AppID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
            map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
            map.put("ID", cropid);
            VolleyRequestUtil.requestPost(getActivity(), "https://api.cropservice.example/HMApi/CropApi/GetPlantGrowthJsonForPlantID",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.i("获取作物发育期返回结果 ==== ", response);
                            JSONObject obj;

                            try {
                                // Parsing into a JSONObject first makes malformed text fail into
                                // the catch, and the object is reused for non-zero return codes.
                                obj = new JSONObject(response);


                                Gson gson = new Gson();

                                PlantGrowObject stageList = gson.fromJson(response, PlantGrowObject.class);

                                // Code "0" means success: the plant-growth list is turned into a
                                // String array of the same size and offered in the stage sheet.
                                if (stageList.getCode().equals("0")) {
                                    showChoose((String[]) stageList.getPlantGrow().toArray(new String[stageList.getPlantGrow().size()]), tv_newcheck2_stage, stage_remind);
                                } else {
                                    // Any other code is handed, with the parsed object, to
                                    // ReturnCodeUtil for handling.
                                    ReturnCodeUtil.hanlderReturnCode(getActivity(), obj);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception while parsing or building the sheet, including a
                                // null field in the Gson result, ends with this parse-error
                                // prompt.
                                AppIntroUtil.getAppIntroUtil().showSingleButonDialog(getActivity(), "解析错误，请稍后再试", null);
                            }


                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Transport failures reach this listener instead of onResponse and
                            // show a network-error prompt.
                            AppIntroUtil.getAppIntroUtil().showSingleButonDialog(getActivity(), "网络错误，请稍后再试", null);
                        }
                    }, map);
        }
    }


    /**
     * arr and valuearr must be the same length and in the same order; choosing position p shows
     * arr[p] and commits valuearr[p] under the key SH_TITLE.
     */
    private void showChoose2(final String[] arr, final TextView textView, final String title, final String SH_TITLE, final String[] valuearr) {

        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), arr, null);
        dialog.title(title).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(arr[position]);

                editor.putString(SH_TITLE, valuearr[position]);
                // The commit also writes anything else pending in the shared editor, such as a
                // sowing date staged by DataDialog.
                editor.commit();

                dialog.cancel();
            }
        });
    }

    /**
     * Stores the current texts of the step's widgets plus the given fertilizer JSON, and writes
     * everything in a single commit.
     */
    private void saveNewCheckCropData(String fertjsondata) {

        editor.putString("SH_NewCheck2_CropName", et_findcropname.getText().toString());
        editor.putString("SH_NewCheck2_CropDate", tv_newcheck2_date.getText().toString());
        editor.putString("SH_NewCheck2_CropVariety", et_newcheck2_variety.getText().toString());
        editor.putString("SH_NewCheck2_Graft", tv_newcheck2_graft.getText().toString());
        editor.putString("SH_NewCheck2_Margin", et_newcheck2_margin.getText().toString());
        editor.putString("SH_NewCheck2_Stage", tv_newcheck2_stage.getText().toString());
        editor.putString("SH_NewCheck2_Frequency", ev_newcheck2_frequency.getText().toString());

        editor.putString("SH_NewCheck2_Fertlog", fertjsondata);  //JSON数据格式
        editor.commit();
    }

    //时间日期选择器
    public static class DataDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // monthOfYear counts from 0, hence the +1; there is no zero padding, so month 0 and
            // day 5 give a string ending "-1-5".
            String plantTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            // The cast assumes the target set in choosePlantDate, which is always a
            // NewCheckCropFragment2 in this code.
            NewCheckCropFragment2 owner = (NewCheckCropFragment2) getTargetFragment();
            owner.tv_newcheck2_date.setText(plantTime);

            // The date is only staged in the editor; it reaches storage on the next commit, in
            // saveNewCheckCropData or showChoose2.
            owner.editor.putString("SH_NewCheck2_CropDate", plantTime);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog dialog = null;
            try {
                // The picker opens on today's date from the device calendar and reports the choice
                // back to onDateSet through this dialog.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            } catch (Exception e) {
            }
            return dialog;
        }
    }
}
