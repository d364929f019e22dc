/*
 * Third step of a multi-step crop-check form: it gathers damage details and photos, and keeps its
 * fields in the "SH_NewCheckCropData" preferences file, which also holds keys for steps 1 and 2. A
 * NewCheckCropEvent with click type 6 saves the fields and checks that the note and photo list are
 * filled. It then posts every step's values through Volley. On a success code, a background thread
 * compresses and Base64-encodes the photos and hands the JSON to a Handler, which uploads it on
 * the main thread with the case ID the first request returned. Photos come from
 * MultiImageSelectorActivity through onActivityResult and show in a horizontal strip that ends
 * with an add tile.
 */
package com.obrevio.hmapp.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.BaseFragment;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.db.AffectDB;
import com.obrevio.hmapp.db.AffectedPartDB;
import com.obrevio.hmapp.entity.CropsCheckCasesImageBean2;
import com.obrevio.hmapp.entity.PortraitModel;
import com.obrevio.hmapp.entity.ValuesModel;
import com.obrevio.hmapp.event.NewCheckCropEvent;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.BitmapUtil;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.ImageLoaderUtil;
import com.obrevio.hmapp.utils.KeyBoardUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.PermissionUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.utils.XutilsHttpUtil;
import com.obrevio.hmapp.view.HorizontalListView;
import com.obrevio.hmapp.view.LoadingDialog2;
import com.readystatesoftware.viewbadger.BadgeView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewCheckCropFragment3 extends BaseFragment {


    @ViewInject(R.id.et_newcheck3_affectedarea)
    private EditText et_newcheck3_affectedarea;
    @ViewInject(R.id.ll_newcheck3_affectedextent)
    private LinearLayout ll_newcheck3_affectedextent;
    @ViewInject(R.id.ll_newcheck3_affectedtype)
    private LinearLayout ll_newcheck3_affectedtype;
    @ViewInject(R.id.ll_newcheck3_affectedpart)
    private LinearLayout ll_newcheck3_affectedpart;
    @ViewInject(R.id.tv_newcheck3_affectedtype)
    private TextView tv_newcheck3_affectedtype;
    @ViewInject(R.id.tv_newcheck3_affectedextent)
    private TextView tv_newcheck3_affectedextent;
    @ViewInject(R.id.tv_newcheck3_affectedpart)
    private TextView tv_newcheck3_affectedpart;
    @ViewInject(R.id.et_newcheck3_affectedhis)
    private EditText et_newcheck3_affectedhis;
    @ViewInject(R.id.tv_newcheck3_firstdate)
    private TextView tv_newcheck3_firstdate;
    @ViewInject(R.id.et_newcheck3_junsate)
    private EditText et_newcheck3_junsate;
    @ViewInject(R.id.et_newcheck3_chongsate)
    private EditText et_newcheck3_chongsate;
    @ViewInject(R.id.et_newcheck3_caosate)
    private EditText et_newcheck3_caosate;
    @ViewInject(R.id.et_leaveNote)
    private EditText et_leaveNote;
    @ViewInject(R.id.et_newcheck3_tiaosate)
    private EditText et_newcheck3_tiaosate;
    @ViewInject(R.id.lv_addPhoto)
    private HorizontalListView lv_addPhoto;
    /**
     * Adapter of the photo strip; it reads listPhoto directly, so every change to that list must
     * be followed by notifyDataSetChanged.
     */
    private ListviewAdapter adapter;
    /**
     * Local file paths or remote thumbnail URLs shown in the strip; onActivityResult replaces the
     * whole list, and the delete badge removes single entries.
     */
    private ArrayList<String> listPhoto;
    private BounceTopEnter mBasIn;
    private SlideBottomExit mBasOut;
    private MaterialDialog showDialog;
    private String[] affectedtype_arr = {"虫害", "病害", "草害", "其他"};
    /**
     * Only the extent sheet uses these labels; saveNewCheckCropData turns the first label into 1
     * and any other text into 0.
     */
    private String[] affectedextent_arr = {"减产", "绝产"};
    private String[] affectedpart_arr = {"根", "茎部", "叶片", "花", "果实", "整株"};
    /**
     * Also acts as a switch: showChoose2 compares its title argument with this string to turn on
     * multi-select for damage types.
     */
    private String affectedtype_remind = "受灾类型选择";
    private String affectedextent_remind = "受灾程度选择";
    private String affectedpart_remind = "发病部位选择";
    /**
     * Codes of the damage types picked so far, joined with "|"; an empty string means nothing has
     * been picked yet.
     */
    private String code_str = "";

    /**
     * Editor shared by this fragment and DataDialog; writes reach the file only when showChoose2
     * or saveNewCheckCropData calls commit.
     */
    private SharedPreferences.Editor editor;
    /**
     * Request code that links requestPermissions to the matching branch in
     * onRequestPermissionsResult.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;

    /**
     * Request code that marks results coming back from the image selector.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Sent as the selector's mode and maximum count; the maximum of 9 matches the cap the adapter
     * puts on the strip.
     */
    int selectedMode = 1;
    int maxNum = 9;
    /**
     * Loading dialog held from the first POST until the response fails or the image upload
     * finishes; stopDialog dismisses it.
     */
    private LoadingDialog2 dialog;
    /**
     * Case ID from a successful first POST; sendPhotoToService sends it so the images attach to
     * that case.
     */
    public String imgId;
    SharedPreferences sharedPreferences;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newcheckcrop3;
    }

    @Override
    public void initData() {
        // Must run before restoreData, which reads listPhoto and the adapter that setListView
        // creates.
        sharedPreferences = getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
        setListView();
        EventBus.getDefault().register(this);
        SharedPreferences newCheckCropShare = getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
        editor = newCheckCropShare.edit();
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        // The flag is true while a new case is being created; only an edit restores saved values,
        // and addNewCheckData uses the same flag to choose "Update".
        if (!AppIntroUtil.getAppIntroUtil().ISNEWCHECKCROPTYPE) {
            restoreData();
        }
    }


    private void restoreData() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
        // Each view is filled from its saved key, with an empty string when the key is absent.
        et_newcheck3_affectedarea.setText(sharedPreferences.getString("SH_NewCheck3_AffectedArea", ""));
        tv_newcheck3_affectedtype.setText(sharedPreferences.getString("SH_NewCheck3_AffectedTypeName", ""));
        tv_newcheck3_affectedextent.setText(sharedPreferences.getString("SH_NewCheck3_AffectedExtentName", ""));
        et_newcheck3_affectedhis.setText(sharedPreferences.getString("SH_NewCheck3_AffectedHis", ""));
        tv_newcheck3_affectedpart.setText(sharedPreferences.getString("SH_NewCheck3_AffectedPartName", ""));
        tv_newcheck3_firstdate.setText(sharedPreferences.getString("SH_NewCheck3_FirstData", ""));
        et_newcheck3_junsate.setText(sharedPreferences.getString("SH_NewCheck3_Junstate", ""));
        et_newcheck3_chongsate.setText(sharedPreferences.getString("SH_NewCheck3_Chongstate", ""));
        et_newcheck3_caosate.setText(sharedPreferences.getString("SH_NewCheck3_Caostate", ""));
        et_leaveNote.setText(sharedPreferences.getString("SH_NewCheck3_Remark", ""));
        et_newcheck3_tiaosate.setText(sharedPreferences.getString("SH_NewCheck3_Tiaostate", ""));
        // The saved photo list is a JSON array of CropsCheckCasesImageBean2; only its thumbnail
        // URLs are shown in the strip.
        String image_logs = sharedPreferences.getString("SH_NewCheck3_PhotoList", "");
        Gson gson = new Gson();
        ArrayList<CropsCheckCasesImageBean2> image_list = new ArrayList<>();
        Type type = new TypeToken<ArrayList<CropsCheckCasesImageBean2>>() {
        }.getType();
        image_list = gson.fromJson(image_logs, type);
        // Gson returns null for empty input, so a case saved without photos leaves the strip
        // holding only the add tile.
        if (image_list == null) {
            return;
        }
        for (int i = 0; i < image_list.size(); i++) {
            // The restored URLs start with http or https, which is how comPressImg later chooses
            // to download them instead of reading a local file.
            listPhoto.add(image_list.get(i).getThumbnailUrl());
            adapter.notifyDataSetChanged();
        }
    }

    private void setListView() {
        listPhoto = new ArrayList<String>();
        adapter = new ListviewAdapter();
        lv_addPhoto.setAdapter(adapter);
    }

    /**
     * xUtils binds this method to clicks on the four listed views.
     */
    @Event({R.id.ll_newcheck3_affectedtype, R.id.ll_newcheck3_affectedextent,R.id.ll_newcheck3_affectedpart,R.id.tv_newcheck3_firstdate})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_newcheck3_affectedtype:
                // Damage types come from the local AffectDB table; names and codes are built as
                // parallel arrays, so index i of one matches index i of the other.
                DbManager db = x.getDb(HMApplication.getDaoConfig());
                List<AffectDB> affect = null;
                try {
                    affect = db.selector(AffectDB.class).findAll();
                } catch (DbException e) {
                    LogUtil.handleException(e);
                }
                // A database error or an empty table gives zero-length arrays, so the sheet opens
                // with no choices.
                int datasize = affect == null ? 0 : affect.size();
                String arr[] = new String[datasize];
                String valuearr[] = new String[datasize];
                for (int i = 0; i < datasize; i++) {
                    arr[i] = affect.get(i).getName();
                    valuearr[i] = affect.get(i).getCode();
                }
                showChoose2(arr, tv_newcheck3_affectedtype, affectedtype_remind, "SH_NewCheck3_AffectedType",valuearr);
                break;
            case R.id.ll_newcheck3_affectedextent:
                // Extent only sets the label here; its numeric value is worked out from the label
                // text when the form is saved.
                showChoose(affectedextent_arr, tv_newcheck3_affectedextent, affectedextent_remind);
                break;
            case R.id.ll_newcheck3_affectedpart:
                // Affected parts load the same way as types, from AffectedPartDB, but the sheet
                // allows only one choice.
                DbManager db2 = x.getDb(HMApplication.getDaoConfig());
                List<AffectedPartDB> affectedPart = null;
                try {
                    affectedPart = db2.selector(AffectedPartDB.class).findAll();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                int datasize2 = affectedPart == null ? 0 : affectedPart.size();
                String arr2[] = new String[datasize2];
                String valuearr2[] = new String[datasize2];
                for (int i = 0; i < datasize2; i++) {
                    arr2[i] = affectedPart.get(i).getName();
                    valuearr2[i] = affectedPart.get(i).getCode();
                }
                showChoose2(arr2, tv_newcheck3_affectedpart, affectedpart_remind,"SH_NewCheck3_AffectedPart",valuearr2);
                break;
            case R.id.tv_newcheck3_firstdate:
                DataDialog dataDialog = new DataDialog();
                // The target fragment lets DataDialog reach this fragment's date view and editor
                // from onDateSet.
                dataDialog.setTargetFragment(this, 0);
                dataDialog.show(getFragmentManager(), "datatime");
                break;
        }
    }

    /**
     * EventBus finds this handler by its onEvent name and the event type; click type 5 is only
     * logged, 6 starts saving, and other values are ignored.
     */
    public void onEvent(NewCheckCropEvent event) {
        int clickstate = event.clickType;
        if (clickstate == 5) {
            Log.i("检测提交中第三步页面", "第三步页面中的上一步按钮");
        } else if (clickstate == 6) {
            Log.i("检测提交中第三步页面", "第三步页面中的提交按钮");
            saveNewCheckCropData();
        }
    }

    /**
     * Single choice with no stored code; the picked label is the only state it keeps.
     */
    private void showChoose(String[] arr, final TextView textView, final String title) {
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
    private void showChoose2(final String[] arr, final TextView textView, final String title, final String SH_TITLE, final String[] valuearr) {
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), arr, null);
        dialog.title(title).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Damage types are multi-select. Example: picking A (code a1) and then B (code b2)
                // gives the label "A,B" and code_str "a1|b2". Picking A again changes nothing,
                // because the label already contains it.
                if(affectedtype_remind.equals(title)){
                    if(code_str.equals("")){
                        textView.setText(arr[position]);
                        code_str = valuearr[position];
                    }else{
                        if (!textView.getText().toString().contains(arr[position])) {
                            textView.setText(textView.getText() + "," + arr[position]);
                            code_str = code_str + "|" + valuearr[position];
                        }
                    }
                    // The joined codes are stored under SH_TITLE, and addNewCheckData later sends
                    // them as AffectTypes.
                    editor.putString(SH_TITLE,code_str);
                }
                else{
                    // For every other sheet a new pick replaces both the label and the stored
                    // code.
                    textView.setText(arr[position]);
                    editor.putString(SH_TITLE, valuearr[position]);
                }
                // Committed right away, because the submit path reads these codes back from a
                // fresh preferences instance.
                editor.commit();
                dialog.cancel();
            }
        });
    }


    private void saveNewCheckCropData() {
        editor.putString("SH_NewCheck3_AffectedArea", et_newcheck3_affectedarea.getText().toString());
        // Only the first extent label maps to 1; the other label, or no choice at all, maps to 0.
        if (tv_newcheck3_affectedextent.getText().toString().equals("减产")) {
            editor.putInt("SH_NewCheck3_AffectedExtent", 1);
        } else {
            editor.putInt("SH_NewCheck3_AffectedExtent", 0);
        }
        editor.putString("SH_NewCheck3_AffectedHis", et_newcheck3_affectedhis.getText().toString());
        editor.putString("SH_NewCheck3_FirstData", tv_newcheck3_firstdate.getText().toString());
        editor.putString("SH_NewCheck3_Junstate", et_newcheck3_junsate.getText().toString());
        editor.putString("SH_NewCheck3_Chongstate", et_newcheck3_chongsate.getText().toString());
        editor.putString("SH_NewCheck3_Caostate", et_newcheck3_caosate.getText().toString());
        editor.putString("SH_NewCheck3_Tiaostate", et_newcheck3_tiaosate.getText().toString());
        // The commit must come before addNewCheckData, which reads every field back from the
        // preferences file, not from the views; the fields are saved even when the checks below
        // fail.
        editor.commit();
        // The note is checked first, then the photo list, and a request is sent only when both are
        // present.
        if (et_leaveNote.getText().toString().equals("")) {
            ToastUtil.showShort(getActivity(), "留言不能为空");
        } else if (listPhoto.size() == 0) {
            ToastUtil.showShort(getActivity(), "图片不能为空");
        } else {
            addNewCheckData();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if(requestCode == REQUEST_IMAGE) {
                if(resultCode == Activity.RESULT_OK) {
                    // The selector returns the full selection, including the photos preselected
                    // through default_list, so replacing the list does not lose earlier picks.
                    listPhoto  = data.getStringArrayListExtra("select_result");
                    adapter.notifyDataSetChanged();
                    // Scrolls toward the end so the add tile stays in view after the list grows.
                    lv_addPhoto.setSelection(listPhoto.size() + 1);
                }
            }
    }

    private void addNewCheckData() {
        String sh_checkcrop_type;
        String sh_checkcrop_id="";
        // A new case is sent with an empty ID; an update sends the ID stored under
        // SH_CheckCrop_ID.
        if (AppIntroUtil.getAppIntroUtil().ISNEWCHECKCROPTYPE) {
            sh_checkcrop_type = "Creat";
        } else {
            sh_checkcrop_type = "Update";
            sh_checkcrop_id = sharedPreferences.getString("SH_CheckCrop_ID", "");
        }
        dialog = new LoadingDialog2(getActivity(), "加载中");
        // Back cannot close the loading dialog, but a touch outside it can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The request mixes keys from all three steps, all read from the same preferences file
        // that saveNewCheckCropData just committed.
        SharedPreferences newchekShare = getActivity().getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
        String access_token = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        Map<String, Object> map = new HashMap<>();
        map.put("OperationType",sh_checkcrop_type);
        map.put("ID",sh_checkcrop_id);
        map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
        map.put("MemberTypeCode",(String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", ""));
        map.put("FieldArea", newchekShare.getString("SH_NewCheck1_FieldArea", ""));
        map.put("PlantTypeID", newchekShare.getString("SH_NewCheck2_CROPTYPEID", ""));
        map.put("ProvinceID", newchekShare.getString("SH_NEWCHECK1_Province", ""));
        map.put("CityID", newchekShare.getString("SH_NEWCHECK1_City", ""));
        map.put("CountyID", newchekShare.getString("SH_NEWCHECK1_Area", ""));
        map.put("FieldTypeCode", newchekShare.getString("SH_NewCheck1_FieldType", ""));
        map.put("SoilQualityTypeCode", newchekShare.getString("SH_NewCheck1_FieldTexture", ""));
        map.put("SoilPHTypeCode", newchekShare.getString("SH_NewCheck1_FieldPH", ""));
        map.put("HistoryCrops", newchekShare.getString("SH_NewCheck1_HistoryCrop", ""));
        // If step 1 never stored this flag, deep ploughing is sent as true.
        map.put("IfDeepPlough", newchekShare.getBoolean("SH_NewCheck1_IsDeep", true));
        map.put("SymptomFirstDatetime", newchekShare.getString("SH_NewCheck3_FirstData", ""));
        map.put("FieldClearModeTypeCode", newchekShare.getString("SH_NewCheck1_DealWay", ""));
        map.put("PlantID", newchekShare.getString("SH_NewCheck2_CROPID", ""));
        map.put("PlantDateTime", newchekShare.getString("SH_NewCheck2_CropDate", ""));
        map.put("SeedBrand", newchekShare.getString("SH_NewCheck2_CropVariety", ""));
        map.put("IrrigateWaterVol", newchekShare.getString("SH_NewCheck2_Frequency", ""));
        map.put("SpecialProcTypeCode", newchekShare.getString("SH_NewCheck2_SeedTreat", ""));
        map.put("GrowthPeriods", newchekShare.getString("SH_NewCheck2_Stage", ""));
        map.put("Grafting", newchekShare.getString("SH_NewCheck2_Graft", ""));
        map.put("CropSpaceBetween", newchekShare.getString("SH_NewCheck2_Margin", ""));
        map.put("PlantModeTypeCode", newchekShare.getString("SH_NewCheck2_Mode", ""));
        // Sent as the fixed string "true" on every submission.
        map.put("IfPlantinGrowth", "true");
        map.put("IrrigateStageTypeCode", newchekShare.getString("SH_NewCheck2_Irrigation", ""));
        map.put("HerbicideUsed",newchekShare.getString("SH_NewCheck3_Caostate", ""));
        map.put("AffectedArea",newchekShare.getString("SH_NewCheck3_AffectedArea", ""));
        map.put("AffectTypes", newchekShare.getString("SH_NewCheck3_AffectedType", ""));
        map.put("PesticideUsed",newchekShare.getString("SH_NewCheck3_Chongstate", ""));
        // The 0 or 1 extent value from saveNewCheckCropData is sent as a string.
        map.put("AffectDegree", String.valueOf(newchekShare.getInt("SH_NewCheck3_AffectedExtent", 0)));
        map.put("BactericideUsed",newchekShare.getString("SH_NewCheck3_Junstate", ""));
        map.put("IllHistoryThisCycle",newchekShare.getString("SH_NewCheck3_AffectedHis", ""));
        map.put("vegetativeUsed",newchekShare.getString("SH_NewCheck3_Tiaostate", ""));
        map.put("AffectedPartTypeCode",newchekShare.getString("SH_NewCheck3_AffectedPart", ""));
        // The note is not stored in preferences, so it is read straight from the view.
        map.put("ProbDesc", et_leaveNote.getText().toString());
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        map.put("StringFertLog", newchekShare.getString("SH_NewCheck2_Fertlog",""));
        // Log the request without the access token
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("Access_Token");
        Log.i("map", new Gson().toJson(logMap));
        VolleyRequestUtil.jsonObjectRequestPost(getActivity(), "https://api.example/HMApi/CropApi/CreatOrUpdateCropsCaseFirstPart", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String response_str = response.toString();
                Log.i("检测提交后的数据:?", response_str);
                try {
                    Log.i("提交成功", response.getString("code"));
                    // Code "0" means the case was stored; its returned ID is kept for the image
                    // upload that follows.
                    if (response.getString("code").equals("0")) {
                        imgId = response.getString("ID");
                        // Validation has already required at least one photo, so the else branch
                        // is reached only if the list was emptied while the request was in flight.
                        if (listPhoto.size() > 0) {
                            comPressImg();
                        } else {
                            stopDialog();
                            showMyDialog("数据提交成功");
                        }
                    } else {
                        // Any other code goes to the shared return-code handler; the "busy" dialog
                        // that follows finishes the activity when confirmed.
                        ReturnCodeUtil.hanlderReturnCode(getActivity(), response);
                        stopDialog();
                        showMyDialog("系统繁忙");
                    }
                } catch (JSONException e) {
                    // A reply without the expected keys closes the loading dialog and shows
                    // nothing to the user.
                    stopDialog();
                    LogUtil.handleException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure keeps the page open with a toast, so the user can submit
                // again.
                stopDialog();
                Log.i("提交失败", error.toString());
                ToastUtil.showShort(getActivity(), "提交失败，请重试");
            }
        }, map);
    }

    /**
     * Strip adapter: each photo cell has a delete badge, and the cell after the last photo is an
     * add tile.
     */
    private class ListviewAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Below 9 photos one extra cell is the add tile. Example: with 3 photos getCount is 4
            // and position 3 is the tile; at 9 photos the count stays 9 and there is no tile.
            return listPhoto.size() != 9 ? listPhoto.size() + 1 : 9;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Views are always inflated anew; convertView is not reused
            if (holder == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.recycler_picture, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
                holder.badgeview = new BadgeView(getActivity(), holder.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position is stored in each tag so the shared click listeners know which cell was
            // tapped.
            holder.image.setTag(R.id.item_releaseQuestion, position);
            holder.badgeview.setTag(position);
            // The position equal to the photo count is the add tile, which has no delete badge.
            if (position == listPhoto.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_addpicture));
                holder.badgeview.hide();
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // ImageLoaderUtil displays both local paths and restored remote URLs.
                ImageLoaderUtil.displayNormalImg(listPhoto.get(position), holder.image);
                holder.badgeview.setBackgroundResource(R.mipmap.ic_delete);
                holder.badgeview.show();
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the add tile reacts to taps; photo cells ignore them.
                    if ((int) v.getTag(R.id.item_releaseQuestion) == listPhoto.size()) {
                        // The application flag decides whether a runtime storage-permission check
                        // is needed before the selector opens.
                        if (((HMApplication)getActivity().getApplication()).is23SDK){
                            judgementActin();
                        }else {
                            startMultiImageSelector();
                        }

                    }
                }
            });
            holder.badgeview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the tapped photo by the position in the badge tag, then redraws the
                    // strip so the remaining positions shift down.
                    int index = (int) v.getTag();
                    if (listPhoto.size() == 1) {
                        listPhoto.clear();
                    } else {
                        listPhoto.remove(index);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
    /**
     * Holds a cell's image view and the delete badge attached to it.
     */
    private class ViewHolder {

        public ImageView image;
        private BadgeView badgeview;
    }

    /**
     * Created with the fragment on the main thread, so its messages run there; it carries the
     * encoded image JSON from the compression thread to the upload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLERMESSAGE:
                    String listStrPhoto = (String) msg.obj;
                    sendPhotoToService(listStrPhoto);
                    break;
            }
        }
    };
    /**
     * Message code that tells handleMessage the payload is image JSON to upload.
     */
    private static final int HANDLERMESSAGE = 1001;

    /**
     * Can be called more than once; it dismisses the loading dialog only while it is showing.
     */
    private void stopDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    private void startMultiImageSelector() {
        // Hides the keyboard before the full-screen selector opens.
        KeyBoardUtil.closeUsualKeyBord(getActivity());
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", maxNum);
        // 设置模式 (支持 单选 或者 多选)
        intent.putExtra("select_count_mode", selectedMode);
        // Preselects the current photos so the result holds the whole selection, not only new
        // picks.
        if(listPhoto != null && listPhoto.size() > 0) {
                intent.putExtra("default_list", listPhoto);
            }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    private void judgementActin() {
        // When judgeStorage returns true the permission is requested and the selector opens from
        // onRequestPermissionsResult; otherwise it opens right away.
        if (PermissionUtil.judgeStorage(getActivity())) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
        } else {
            startMultiImageSelector();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled; a grant opens the selector and a denial shows
        // a toast.
        switch (requestCode) {
            case EXTERNAL_STORAGE_REQ_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startMultiImageSelector();

                }
                else {
                    ToastUtil.showShort(getActivity(), "请打开存储权限");
                }
        }
    }

    public void comPressImg() {
        if (listPhoto.size() > 0) {
            // The list and activity are captured before the thread starts, so edits to listPhoto
            // during encoding do not affect this run.
            final List<String> photos = new ArrayList<>(listPhoto);
            final Activity activity = getActivity();
            new Thread() {
                @Override
                public void run() {
                    List<String> photoStr = new ArrayList<>();
                    for (int i = 0; i < photos.size(); i++) {
                        String filepath = photos.get(i);
                        Bitmap bitmap;
                        // Remote URLs, such as thumbnails restored on edit, are downloaded; local
                        // paths are decoded at reduced size through BitmapUtil.
                        if (filepath.contains("http://") || filepath.contains("https://")) {
                            bitmap = BitmapUtil.returnBitMap(filepath);
                        } else {
                            bitmap = BitmapUtil.getSmallBitmap(activity, photos.get(i));
                        }
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // JPEG quality 30 keeps the Base64 payload small.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                        byte[] bytes = stream.toByteArray();
                        // Base64.DEFAULT inserts line breaks into the encoded text.
                        String userPhotoByteStr = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
                        photoStr.add(userPhotoByteStr);
                        try {
                            stream.close();
                        } catch (IOException e) {
                            LogUtil.handleException(e);
                        }
                    }
                    // The JSON is built on this thread, and only the upload is passed to the
                    // main-thread handler.
                    String json = setBeenToJson(photoStr);
                    Message message = new Message();
                    message.obj = json;
                    message.what = HANDLERMESSAGE;
                    handler.sendMessage(message);
                }
            }.start();
        } else {
            // With no photos an empty string is sent straight to the handler, so the upload still
            // runs with an empty ImageList.
            Message message = new Message();
            message.obj = "";
            message.what = HANDLERMESSAGE;
            handler.sendMessage(message);
        }
    }

    /**
     * Each encoded image becomes a ValuesModel with a fixed file name. The list is serialized to a
     * JSON string and stored as a string field of PortraitModel, so the values are JSON inside
     * JSON. An empty input returns "".
     */
    public String setBeenToJson(List<String> listStr) {
        String json = "";
        if (listStr.size() > 0) {
            List<ValuesModel> list = new ArrayList<>();
            for (int i = 0; i < listStr.size(); i++) {
                ValuesModel valuesModel = new ValuesModel();
                valuesModel.setFileName("b.JPEG");
                valuesModel.setImageSource(listStr.get(i));
                list.add(valuesModel);
            }
            String listStrs = GsonUtil.GsonString(list);
            PortraitModel portraitModel = new PortraitModel();
            portraitModel.setFrom("Android");
            portraitModel.setNeedThumbnail("1");
            portraitModel.setTypes("android_question");
            portraitModel.setValues(listStrs);
            json = GsonUtil.GsonString(portraitModel);
        }
        return json;
    }

    @Override
    public void onDestroy() {
        // Dismisses any open dialog so none stays attached to the destroyed fragment.
        if (showDialog != null) {
            showDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listPhoto.size() >= 0 || listPhoto != null) {
            listPhoto.clear();
            listPhoto = null;
        }
        super.onDestroy();
    }

    /**
     * The second request sends the image JSON together with the case ID kept in imgId from the
     * first POST.
     */
    public void sendPhotoToService(String listStrPhoto) {
        Log.i("图片Str", listStrPhoto);
        Map<String, String> map = new HashMap<>();
        map.put("ImageList", listStrPhoto);
        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        map.put("AppID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
        map.put("ID", imgId);
        map.put("MemberID",(String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
        RequestParams params = XutilsHttpUtil.requestPostParams("https://api.example/HMApi/CropApi/CreatOrUpdateCaseImg", map);
        XutilsHttpUtil.xUtilsHttpPost(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The loading dialog closes as soon as a reply arrives; a non-zero code goes to
                // the shared return-code handler and no success dialog is shown.
                stopDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        showMyDialog("数据提交成功");
                    } else {
                        ReturnCodeUtil.hanlderReturnCode(getActivity(), object);
                    }
                } catch (JSONException e) {
                    LogUtil.handleException(e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Upload failure shows a toast; onFinished still runs and closes the loading
                // dialog.
                ToastUtil.showShort(getActivity(), "图片上传失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the loading dialog always closes at the
                // end of the upload.
                stopDialog();
            }
        });
    }

    /**
     * The dialog cannot be dismissed by back, and its OK button finishes the host activity, which
     * ends the form flow.
     */
    public void showMyDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
        builder.show();
    }
    /**
     * 选择症状首次出现日期
     */
    @SuppressLint("ValidFragment")
    public static class DataDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, so 1 is added; the parts are not zero-padded, so a
            // one-digit month or day stays one digit.
            String plantTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            NewCheckCropFragment3 fragment = (NewCheckCropFragment3) getTargetFragment();
            fragment.tv_newcheck3_firstdate.setText(plantTime);
            // Written to the shared editor without a commit; it reaches the file on the next
            // commit in showChoose2 or saveNewCheckCropData.
            fragment.editor.putString("SH_NewCheck3_FirstData",plantTime);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog dialog = null;
            try {
                // 使用当前日期作为对话框的默认日期
                final Calendar c = Calendar.getInstance();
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
