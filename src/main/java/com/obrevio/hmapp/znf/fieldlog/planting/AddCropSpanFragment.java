/*
 * Runs the grow-cycle step of the add-planting-record flow. When the view is created it shows a
 * blocking loading dialog and posts the stored crop id to the server to fetch the grow-cycle
 * names, which are kept in growCycleOptions. Tapping the selector opens a list dialog over those
 * names, and the choice is written into growCycleText. Next saves that text to preferences and
 * posts "spanNext" on the EventBus. Previous posts "spanBack", and a confirmed back press posts
 * "allBack", so navigation is left to whatever subscribes to those strings.
 */
package com.obrevio.hmapp.znf.fieldlog.planting;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.entity.PlantGrowObject;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.OptionListDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddCropSpanFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private RelativeLayout titleLayout;
    private RelativeLayout backLayout;
    private TextView nextButton,previousButton;
    private LinearLayout cycleSelector;
    private TextView growCycleText;
    /**
     * Stays null until a response with code "0" arrives, and stays null after any failure; the
     * selector click checks for null and for empty before opening the dialog.
     */
    private String[] growCycleOptions;
    /**
     * Created lazily on the first load and reused afterwards; hideLoading tolerates it being null.
     */
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout params are not applied from
        // a container.
        rootView = inflater.inflate(R.layout.fragment_add_cropspan, null);
        initViews();
        // The request starts on every onCreateView, so a view that is recreated fetches the
        // options again and replaces the array.
        loadGrowthOptions();
        return rootView;
    }

    /**
     * Shows a non-cancelable loading dialog, then posts AppID, Access_Token and the crop ID. The
     * dialog is hidden in the success callback's finally block and in the error callback.
     */
    private void loadGrowthOptions() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), "正在加载,请稍后...");
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        // With no "PLANTID" preference stored, the string "-1" is sent as the ID.
        String cropId = (String) PrefsUtil.getPref(getActivity(), "PLANTID", "-1");

        // 传参数
        Map<String, String> map = new HashMap<>();
        map.put("AppID", (String) AppSettings.getInstance().getPreference("HMAPPID", ""));
        map.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        map.put("ID", cropId);

        HttpUtil.postRequest(getActivity(), "https://api.farmapp.example:6006/HMApi/CropApi/FLGetPlantGrowth", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Volley hands the body over as an Object; the cast assumes the request yields a
                // String.
                handleResponse((String)response);
            }

            public void handleResponse(String response) {
                try {
                    // The raw JSONObject is built only so it can be passed to showApiError. A body
                    // that is not JSON throws here and lands in the catch, which shows the
                    // parse-error dialog.
                    JSONObject resObj = new JSONObject(response);
                    PlantGrowObject breedsResponse = GsonUtil.GsonToBean(response, PlantGrowObject.class);
                    // A missing code makes getCode() return null and throw here; that exception is
                    // caught below as well.
                    if (breedsResponse.getCode().equals("0")) {
                        // Copies the list into a right-sized array; for example, a three-name list
                        // gives an array of length 3 that indexes the dialog positions 0 to 2.
                        growCycleOptions = breedsResponse.getPlantGrow().toArray(new String[breedsResponse.getPlantGrow().size()]);
                    } else {
                        ErrorMessageHelper.showApiError(getActivity(), resObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppSettings.getInstance().showSingleButtonDialog(getActivity(), "解析错误，请稍后再试", null);
                } finally {
                    // Running in finally hides the dialog on success, on an API error code and on
                    // a parse failure alike.
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error only hides the dialog and shows no message. growCycleOptions is
                // left as it was, so on the first load a later tap on the selector gives the
                // "check your network" toast.
                hideLoading();
            }
        }, map);
    }

    // 初始化View对象：
    private void initViews() {
        titleLayout = (RelativeLayout)rootView.findViewById(R.id.rl_addcropspan_title);
        backLayout = (RelativeLayout)rootView.findViewById(R.id.rl_titleToLeft1);
        nextButton = (TextView) rootView.findViewById(R.id.tv_addCropSpanNext);
        previousButton =(TextView)rootView.findViewById(R.id.tv_previous);
        growCycleText = (TextView)rootView.findViewById(R.id.tv_newCreateType);
        cycleSelector = (LinearLayout) rootView.findViewById(R.id.rl_qingXuanZe);

        cycleSelector.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        // 设置皮肤：
        String showColor = (String)AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // Color.parseColor throws IllegalArgumentException if the stored skin colour is malformed;
        // the default only applies when no value is stored.
        Drawable shape1 = new ColorDrawable(Color.parseColor(showColor));
        titleLayout.setBackground(shape1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_qingXuanZe:
                // Both the never-loaded case (null) and an empty server list (length 0) end in the
                // same toast instead of an empty dialog.
                if (growCycleOptions == null || growCycleOptions.length <1){
                    ToastUtil2.showToast(getActivity(), "暂时无法选择，请检查您的网络");
                }else {
                    showGrowCycleDialog(growCycleOptions, growCycleText);
                }
                break;
            case R.id.rl_titleToLeft1:
                // Nothing is posted unless the user confirms; the "allBack" event is sent from the
                // positive button only.
                DialogUtil.showConfirmDialog(getActivity(), "你确定要放弃添加种植记录吗?", "提示", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        de.greenrobot.event.EventBus.getDefault().post("allBack");
                        dialogInterface.dismiss();
                    }
                });
                break;
            case R.id.tv_addCropSpanNext:
                String growCycle = growCycleText.getText().toString().trim();
                // The text is trimmed first, so a label made only of spaces counts as no
                // selection.
                if (TextUtils.isEmpty(growCycle)){
                    ToastUtil2.showToast(getActivity(), "请先选择生长周期!");
                } else {
                    // 把生长周期存入sp：
                    PrefsUtil.putPref(getActivity(), "GROWCYCLENAME", growCycleText.getText().toString().trim());

                    de.greenrobot.event.EventBus.getDefault().post("spanNext");
                }
                break;
            case  R.id.tv_previous:
                de.greenrobot.event.EventBus.getDefault().post("spanBack");
                break;
            default:
                break;
        }
    }

    /**
     * Opens an OptionListDialog over the given options; a tap writes the tapped option's text into
     * growCycleText and closes the dialog.
     */
    private void showGrowCycleDialog(final String[] options, final TextView target) {
        final OptionListDialog dialog = new OptionListDialog(getActivity(), options, "请选择生长周期");
        dialog.show();
        dialog.setOnOptionItemClickListener(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                growCycleText.setText(options[position]);
                dialog.dismiss();
            }
        });
    }

    private void hideLoading() {
        // The isShowing check lets this be called from both callbacks, or when no dialog was ever
        // shown, without error.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
