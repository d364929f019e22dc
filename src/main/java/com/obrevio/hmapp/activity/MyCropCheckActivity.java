/*
 * Shows the member's crop checks in a WebView and turns the page's edit links into a native edit
 * screen. When a navigation URL contains "updatecropcheck", the record id is extracted and passed
 * to getCheckContent, which fetches the record while a loading dialog is shown.
 * restoreNewCheckData copies the record's fields into the "SH_NewCheckCropData" preferences, sets
 * ISNEWCHECKCROPTYPE to false and starts NewCheckCropActivity. The dialog field is shared between
 * getCheckContent and stopDialog.
 */
package com.obrevio.hmapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.EditCheckCropObject;
import com.obrevio.hmapp.entity.NewCheckFertilizeBean;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.GetDateFormatUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.LoadingDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ViewInject;

public class MyCropCheckActivity extends BaseFragmentActivity {
    //WebView
    @ViewInject(R.id.wv_mycropcheck)
    private WebView wv_mycropcheck;
    /**
     * Created anew on each fetch and dismissed by stopDialog on both the success and error paths.
     */
    private LoadingDialog2 dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycropcheck;
    }

    @Override
    protected void initData() {
        setTitle("我的检测");
        //显示白色导航返回按钮
        showTitleBarWhiteLeft();
        //方法；加载web
        loadingWeb();

    }

    //加载web
    private void loadingWeb() {
        //获取Webview的配置
        WebSettings webSettings = wv_mycropcheck.getSettings();
        //启用javascript支持
        webSettings.setJavaScriptEnabled(true);
        //允许访问文件系统
        webSettings.setAllowFileAccess(true);
        //关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        //提高渲染优先级
        wv_mycropcheck.getSettings()
                .setRenderPriority(WebSettings.RenderPriority.HIGH);

        //获取memberid
        String memberID = (String) AppIntroUtil
                .getAppIntroUtil().getShareValue("HMMemberId", "");
        //获取密码pwd
        String password = (String) AppIntroUtil
                .getAppIntroUtil().getShareValue("HMPASSWORLDES3", "");

        //获取type
        String type = (String) AppIntroUtil
                .getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", "");
        //设置访问地址
        String url = "https://m.service.example/CheckCrop/MyCheckCrop" + "?memberID=" + memberID + "&pwd=" + password + "&type=" + type;
        // 日志中不输出密码
        Log.i("访问地址：", "https://m.service.example/CheckCrop/MyCheckCrop" + "?memberID=" + memberID + "&type=" + type);
        //WebView加载web资源
        wv_mycropcheck.loadUrl(url);
        //覆盖后打开网页
        wv_mycropcheck.setWebViewClient(new WebViewClient() {

            // Every intercepted URL is loaded into the same view; the method returns false only
            // for edit URLs and true for all others.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // true表示此事件在此处被处理，不需要再广播
                // false表示此事件没有被处理，还会继续广播
                boolean result = false;

                Log.i("url===!", url);
                view.loadUrl(url);
                view.loadUrl(url);
                //处理UpdateCropCheck 就开始提取id
                if (url.toLowerCase().contains("updatecropcheck")) {
                    // Matches "id=" followed by digits, e.g. ".../UpdateCropCheck?id=42" finds
                    // "id=42", which splits into "id" and "42".
                    String match_str = "id=\\d*";
                    //利用正则表达式获取ID
                    Pattern er = Pattern.compile(match_str);
                    Matcher m = er.matcher(url);
                    if (m.find()) {
                        String[] key_arr = m.group(0).split("=");
                        // For a bare "id=" with no digits, split drops the trailing empty string
                        // and leaves one element, so no fetch is made.
                        if (key_arr.length > 1) {
                            String id_str = key_arr[1];
                            Log.i("得到的id为：", id_str);

                            //根据id获取该检测记录的内容，并保存到本地
                            getCheckContent(id_str);

                        }
                    }
                } else {
                    // Any URL that is not an edit link returns true.
                    result = true;
                }
                return result;
            }
        });
    }

    //获取检测记录的编辑数据
    private void getCheckContent(String id_str) {

        //显示对话框
        dialog = new LoadingDialog2(this, getResources().getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        //获取属性
        String token_str = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
        String appid_str = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));

        Map<String, String> map = new HashMap<String, String>();
        // The app id is sent as stored, with any hyphens kept.
        map.put("AppID", appid_str);
        map.put("Access_Token", token_str);
        map.put("ID", id_str);
        VolleyRequestUtil.requestPost(this, "https://api.service.example/HMApi/CropApi/GetCropsCheckCasesByID", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //停止对话框
                stopDialog();
                // The body is parsed without checking a result code, and the parsed object goes
                // straight into restoreNewCheckData.
                Gson gson = new Gson();
                Log.i("获取到的编辑数据:", response);
                EditCheckCropObject editObject = gson.fromJson(response, EditCheckCropObject.class);
                //将对象参数和值保存到本地
                restoreNewCheckData(editObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //停止对话框
                stopDialog();
                Log.i("提交失败", error.toString());

            }
        }, map);

    }

    //取消对话框
    private void stopDialog() {
        // The null check covers a call made before any fetch has created a dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    //写入编辑动作页变量
    private void restoreNewCheckData(EditCheckCropObject object) {
        // Mode 0 is MODE_PRIVATE; the key prefixes NewCheck1, NewCheck2 and NewCheck3 group the
        // values by step of the new-check form.
        SharedPreferences sharedPreferences = getSharedPreferences("SH_NewCheckCropData", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SH_NewCheck1_FieldArea", object.getFieldArea());//田块面积
        // Province, city and county names are joined with no separator, e.g. "A", "B" and "C"
        // become "ABC".
        editor.putString("SH_NewCheck1_LocationName", (object.getProvinceName() + object.getCityName() + object.getCountyName()));//所在地区
        editor.putString("SH_NewCheck1_FieldTypeName", object.getFieldTypeName());//田块类型
        editor.putString("SH_NewCheck1_FieldTextureName", object.getSoilQualityTypeName());//土壤质地
        editor.putString("SH_NewCheck1_FieldPHName", object.getSoilPHTypeName());//土地PH值
        editor.putString("SH_NewCheck1_HistoryCrop", object.getHistoryCrops());//历史作物
        editor.putBoolean("SH_NewCheck1_IsDeep", object.isIfDeepPlough());//是否深翻
        editor.putString("SH_NewCheck1_DealWayName", object.getFieldClearModeTypeName());//深翻或清除田间枯枝败叶等
        editor.putString("SH_NewCheck2_CropName", object.getPlantInfoPlantName());//作物名称(没有ID值)
        // Server date values are converted by GetDateFormatUtil before storing, as is the
        // first-symptom date below.
        editor.putString("SH_NewCheck2_CropDate", GetDateFormatUtil.getDateNumberStr(object.getPlantDateTime()));//播种时间
        editor.putString("SH_NewCheck2_CropVariety", object.getSeedBrand());//品种
        editor.putString("SH_NewCheck2_SeedTreatName", object.getSpecialProcTypeName());//种子处理名称
        editor.putString("SH_NewCheck2_Graft", object.getVegetativeUsed());//是否嫁接（是否无性繁殖）
        editor.putString("SH_NewCheck2_ModeName", object.getPlantModeTypeName());//种植方式（名称）
        editor.putString("SH_NewCheck2_IrrigationName", object.getIrrigateStageTypeName());//灌溉时期名称
        editor.putString("SH_NewCheck2_Margin", object.getCropSpaceBetween());//行间距
        editor.putString("SH_NewCheck2_StageName", object.getGrowthPeriods());//生育期
        editor.putString("SH_NewCheck2_Frequency", object.getIrrigateWaterVol());//灌溉频率
        //施肥记录以JSON保存
        ArrayList<NewCheckFertilizeBean> fertlog_arr = object.getFertLog();
        Gson gson = new Gson();
        // The fertilizer log is stored as a JSON string; Gson writes the text "null" if the list
        // is null.
        editor.putString("SH_NewCheck2_FertlogRestore", gson.toJson(fertlog_arr));

        editor.putString("SH_NewCheck3_AffectedArea", object.getAffectedArea());//受灾面积
        editor.putString("SH_NewCheck3_AffectedTypeName", object.getAffectTypeNames());//受灾类别
        //转换名称
        if (object.getAffectDegree().equals("1")) {
            editor.putString("SH_NewCheck3_AffectedExtentName", "减产");//受灾程度
        } else {
            editor.putString("SH_NewCheck3_AffectedExtentName", "绝产");//受灾程度
        }
        editor.putString("SH_NewCheck3_AffectedHis", object.getIllHistoryThisCycle());//本周期受灾历史
        editor.putString("SH_NewCheck3_AffectedPartName", object.getAffectedPartTypeName());//受灾部位
        editor.putString("SH_NewCheck3_FirstData", GetDateFormatUtil.getDateNumberStr(object.getSymptomFirstDatetime()));//症状首次发生时间
        //获取是否进行了杀菌剂处理
        editor.putString("SH_NewCheck3_Junstate", object.getBactericideUsed());
        //获取是否进行了杀虫剂处理
        editor.putString("SH_NewCheck3_Chongstate", object.getPesticideUsed());
        //获取是否进行了除草剂处理
        editor.putString("SH_NewCheck3_Caostate", object.getHerbicideUsed());
        // The photo list is stored as JSON in the same way as the fertilizer log.
        editor.putString("SH_NewCheck3_PhotoList", gson.toJson(object.getCropsCheckCasesImage()));//PhotoListItems获取；CropsCheckCasesImage
        editor.putString("SH_NewCheck3_Remark", object.getProbDesc());//备注 ProbDesc
        // commit writes synchronously, so all values are saved before NewCheckCropActivity is
        // started below.
        editor.commit();

        //数据已保存，进入编辑模式的新建检测页面
        AppIntroUtil.getAppIntroUtil();
        // The static flag is set to false before the start so that the next screen opens in edit
        // mode with the stored values.
        AppIntroUtil.ISNEWCHECKCROPTYPE = false;

        Intent newcheckCropIntent = new Intent(MyCropCheckActivity.this, NewCheckCropActivity.class);
        startActivity(newcheckCropIntent);


    }
}
