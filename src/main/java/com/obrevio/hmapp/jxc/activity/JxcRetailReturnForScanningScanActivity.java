/*
 * Drives a camera scan screen for a retail return: the capture base class delivers each decoded
 * code to onScanResult, and the code is posted to the server and turned into product entries for
 * the return. The isScanning flag and restartPreview gate the flow so that only one code is
 * handled at a time while a request, picker or dialog is open. When the "IsRestrictive" intent
 * extra is true (pesticide mode), duplicate or malformed codes are rejected locally. A reply of
 * 163 leads to an add-product prompt. The OK button sends the collected products and code lists
 * back to the caller as the activity result.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.RetailReturnForProductCodeBean;
import com.obrevio.hmapp.jxc.entity.RetailReturnForScanningBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.popular.CustomerPopular;
import com.obrevio.hmapp.sdklibrary.popular.PopularWindowBean;
import com.obrevio.hmapp.sdklibrary.scan.zbar.AbstractCaptureActivity;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 扫码
 */

public class JxcRetailReturnForScanningScanActivity extends AbstractCaptureActivity implements View.OnClickListener {

    public static final String RESULT_KEY="RESULT_KEY";

    private SurfaceView surfaceView;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private ImageView scanLine;
    private RelativeLayout scanLightParent;
    private TextView tv_current_code_number;
    private TextView tv_alery_code_number;
    private TextView tv_scanning_ok;
    /**
     * 标识是否在扫描
     */
    private boolean isScanning = false;

    /**
     * Products collected for the return, seeded from the "item" extra; each accepted code either
     * adds an entry or is merged into the one with the same product ID.
     */
    private List<RetailReturnForProductCodeBean> salesOrderAddForScanningScanBeanList = new ArrayList<>();
    /**
     * Every accepted code, seeded from the "list" extra; its size is the total shown in
     * tv_alery_code_number.
     */
    private ArrayList<String> allCodeList = new ArrayList<>();
    /**
     * Codes accepted in pesticide mode; onScanResult checks it to reject a repeat scan before any
     * request is made.
     */
    private ArrayList<String> pesticideCodeList = new ArrayList<>();

    private String IsRestrictive = "";
    /**
     * The multi-match picker currently on screen, if any; showDataToView dismisses and replaces it
     * on each new multi-match reply.
     */
    private CustomerPopular customerPopular;
    private CustomDialog customDialog;
    /**
     * Code that the add-product dialog passes on when confirmed; it is overwritten on each
     * showMyDialog call because the dialog instance is reused.
     */
    private String dialogCode;
    private String codeType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_sales_order_add_for_scanning);
        // initView must run first because initAnimation animates scanLine and initData writes to
        // tv_alery_code_number, both found there.
        initView();
        initAnimation();
        initData();
    }


    /**
     * 初始化视图
     */
    private void initView() {
        surfaceView = findViewById(R.id.surface_common_scan);
        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        View mask_top = findViewById(R.id.capture_mask_top);
        scanLine = findViewById(R.id.capture_scan_line);
        tv_current_code_number = findViewById(R.id.tv_current_code_number);
        tv_alery_code_number = findViewById(R.id.tv_alery_code_number);
        tv_scanning_ok = findViewById(R.id.tv_scanning_ok);
        tv_scanning_ok.setOnClickListener(this);

        scanLightParent = findViewById(R.id.rl_common_scan_light_parent);

        int screenWidth = DensityUtil.getScreenSize(this)[0];
        int screenHeight = DensityUtil.getScreenSize(this)[1];
        // The crop frame is a square 60% of the screen width, e.g. 1080 px wide gives a 648 x 648
        // frame.
        int cropWidth = (int) (screenWidth * 0.6);
        DensityUtil.setViewSize(this.scanCropView, cropWidth, cropWidth);

        // The top mask fills half the height left after the frame, a 48 dp bar, the status bar and
        // a further raw 48 px. For example, at 1920 px high, a 648 px frame, 48 dp = 144 px and a
        // 72 px status bar: (1920-648-144-72-48)/2 = 504 px.
        int maskHeight = (screenHeight - cropWidth - DensityUtil.dip2px(this, 48) - DensityUtil.getStatusBarHeight(this) - 48) / 2;
        DensityUtil.setViewSize(mask_top, screenWidth, maskHeight);
        DensityUtil.setViewSize(this.scanLightParent, screenWidth, maskHeight);
    }

    /**
     * 初始化扫描线的动画
     */
    private void initAnimation() {
        // The line moves vertically from the top of its parent to 90% of the parent height, with
        // no horizontal movement.
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        //动画时间
        mAnimation.setDuration(2000);
        //设置循环次数
        mAnimation.setRepeatCount(Animation.INFINITE);
        //动画的反复模式
        mAnimation.setRepeatMode(Animation.RESTART);
        // The animation restarts from the top every 2 seconds and never stops, so it runs for the
        // life of the screen.
        this.scanLine.startAnimation(mAnimation);
    }



    /**
     * These three getters hand the capture base class the preview surface, the crop frame and the
     * container from this layout.
     */
    @Override
    public SurfaceView getScanSurfaceView() {
        return this.surfaceView;
    }

    @Override
    public View getScanCropView() {
        return this.scanCropView;
    }

    @Override
    public View getScanContainer() {
        return this.scanContainer;
    }

    /**
     * Only a toast is shown on camera failure; the screen stays open.
     */
    @Override
    public void openCameraFail() {
        //相机打开失败,提示开启权限
        ToastUtil.showMessage("相机打开失败,请在设置中打开相机权限");
    }


    @Override
    public void onScanResult(String result) {

        // While a request, picker or dialog is pending, isScanning is true and further decoded
        // codes are dropped.
        if (!isScanning) {
            if (getIntent().getBooleanExtra("IsRestrictive",false)){//农药
                // In pesticide mode a code already collected is refused and scanning resumes
                // without a request.
                if (pesticideCodeList.contains(result)){
                    ToastUtil.showMessage("此码已经存在");
                    isScanning=false;
                    restartPreview();
                    return;
                }

                // A pesticide code that fails ScanCodeUtils.isCorrectCode is ignored silently and
                // the preview restarts. In ordinary mode every code goes straight to the server.
                if (ScanCodeUtils.isCorrectCode(result)){
                    toScanningToNet(result);
                }else {
                    isScanning=false;
                    restartPreview();
                }
            }else {
                toScanningToNet(result);
            }
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // The "item" and "list" extras are used without a null check, so the launching screen must
        // supply them. "pesticideCodeList" is optional.
        ArrayList<RetailReturnForProductCodeBean> salesOrderAddForScanningScanBeans =  (ArrayList<RetailReturnForProductCodeBean>) intent.getSerializableExtra("item");
        salesOrderAddForScanningScanBeanList.addAll(salesOrderAddForScanningScanBeans);
        ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("list");
        allCodeList.addAll(stringArrayListExtra);
        tv_alery_code_number.setText(allCodeList.size()+"");
        ArrayList<String> pesticide = intent.getStringArrayListExtra("pesticideCodeList");
        if(pesticide != null && pesticide.size() >0)
            pesticideCodeList.addAll(pesticide);
    }

    /**
     * 请求扫码网络请求
     * @param result
     */
    private void toScanningToNet(final String result) {
        // Set before the request so onScanResult ignores the codes the camera keeps decoding while
        // the reply is awaited.
        isScanning = true;
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams requestParams = new RequestParams();
        boolean restrictive = getIntent().getBooleanExtra("IsRestrictive",false);

         // The server is told which kind of code this is, taken from the same IsRestrictive extra
         // the rest of the screen uses.
         codeType = restrictive ? "Pesticides" : "NoPesticides";
        requestParams.put("TraceCode", result);
        requestParams.put("CodeType", codeType);

        JxcHttp.JsonPost("https://trade-api.example:6015/api/v2/SalesOrderReturn/SalesOrderReturnScanCode", requestParams,new ParseListSpecialAllBeanHandler(){

            @Override
            public void onResultFailure(MyHttpException e) {
                LoadDialog.dismiss(JxcRetailReturnForScanningScanActivity.this);
                isScanning=false;
                restartPreview();
            }

            @Override
            public void onResultSuccess(Object o) {

                try {
                    JSONObject resultJson = new JSONObject(o.toString());
                    String code = resultJson.getString("code");

                    // Reply code "0" carries result.ProductList. Its entries are parsed into
                    // beans, and showDataToView decides whether the user must choose between them.
                    if (code.equals("0")){

                        JSONObject resultJsonObj = resultJson.getJSONObject("result");
                        List<RetailReturnForScanningBean> productList = GsonUtil.stringToArray(resultJsonObj.getJSONArray("ProductList").toString(), RetailReturnForScanningBean[].class);
                        //文本框显示最新扫描到的信息
                        showDataToView(productList,result);

                    }else if (code.equals("163")){
                        // Code 163 leads to the add-product prompt: directly for ordinary codes,
                        // or after the GetProductStandard lookup for pesticide codes.
                        if (!getIntent().getBooleanExtra("IsRestrictive",false)){
                            showMyDialog(result);
                        }else {
                            //农药则判断服务器是否存在该商品
                            getHaveCodeInfo(result);
                        }
                    }else {
                        // Any other reply code goes to the handler's onFailure and scanning
                        // resumes.
                        onFailure(o);
                        restartPreview();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    restartPreview();

                } finally {
                    // This runs on every success path, so the loading dialog is closed and
                    // isScanning cleared even after a picker or dialog has been opened.
                    LoadDialog.dismiss(JxcRetailReturnForScanningScanActivity.this);
                    isScanning = false;
                }
            }
        });

    }

    private void showDataToView(final List<RetailReturnForScanningBean> resultList, final String result) {
        // One match is applied at once. Several matches open a picker, and a null or empty list
        // does nothing here.
        if (resultList != null && resultList.size()==1) {
            handlerData(resultList.get(0), result);
        } else if (resultList!=null&&resultList.size()>1){
            List<PopularWindowBean> popularBeans = new ArrayList<>();
            for (int i = 0; i < resultList.size(); i++) {
                PopularWindowBean popularWindowBean = new PopularWindowBean();
                // Each picker row shows the customer name and specification, and rows keep the
                // order of resultList so a chosen index maps straight back.
                popularWindowBean.setData(resultList.get(i).getCustomerName()+" "+resultList.get(i).getSpecification());
                popularBeans.add(popularWindowBean);
            }
            // Any earlier picker is dismissed first so only one is on screen.
            if (customerPopular != null) {
                customerPopular.setDissMiss();
                customerPopular = null;
            }
            customerPopular = new CustomerPopular(JxcRetailReturnForScanningScanActivity.this);
            customerPopular.setProductPopularTitle("请选退货商品");
            customerPopular.isHideBootomLayout(true);
            customerPopular.refreshListDatas(popularBeans, findViewById(android.R.id.content), 1, null);
            customerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
                @Override
                public void getOnItemPosition(int[] position) {
                    // Only the first selected position is used; an empty selection adds nothing.
                    if (position.length > 0) {
                        handlerData(resultList.get(position[0]), result);
                    }

                }
            });

            // Closing the picker, whether by choice or not, resumes the camera preview.
            customerPopular.setOnPopularDismiss(new CustomerPopular.onPopularDismiss() {
                @Override
                public void onDissmiss() {
                    restartPreview();
                }
            });

        }


    }



    private void handlerData(RetailReturnForScanningBean resultBean, String code){
        // The flag stays true when no collected entry has this product ID (including when the list
        // is empty). It becomes false with index set to the first match.
        boolean isSameProduct = true;
        int index=-1;
        for (int j=0;j<salesOrderAddForScanningScanBeanList.size();j++){
            String productId = salesOrderAddForScanningScanBeanList.get(j).getProductId();
            if (resultBean.getID().equals(productId)){
                isSameProduct=false;
                index=j;
                break;
            }else {
                isSameProduct=true;
            }
        }

        // A new entry gets the reply's price, name, codes, unit and specification, a packing unit
        // ID of "0", the screen's pesticide mode and a code list holding just this code.
        if (isSameProduct){
            RetailReturnForProductCodeBean salesOrderAddForScanningScanBean = new RetailReturnForProductCodeBean();
            salesOrderAddForScanningScanBean.setProductId(resultBean.getID());
            salesOrderAddForScanningScanBean.setEachPrice(resultBean.getSalesPrice());
            salesOrderAddForScanningScanBean.setPruductName(resultBean.getCustomerName());
            salesOrderAddForScanningScanBean.setTraceCode(resultBean.getTraceCode());
            salesOrderAddForScanningScanBean.setProductCode(resultBean.getProductCode());
            salesOrderAddForScanningScanBean.setPackingUnit(resultBean.getPackingUnit());
            salesOrderAddForScanningScanBean.setPackingUnitID("0");
            salesOrderAddForScanningScanBean.setSpecification(resultBean.getSpecification());
            salesOrderAddForScanningScanBean.setIsRestrictive(resultBean.getIsRestrictive());
            salesOrderAddForScanningScanBean.setRestrictives(getIntent().getBooleanExtra("IsRestrictive",false));
            List<String> lists = new ArrayList<>();
            lists.add(code);
            salesOrderAddForScanningScanBean.setListCode(lists);
            salesOrderAddForScanningScanBeanList.add(salesOrderAddForScanningScanBean);

        }else {
            RetailReturnForProductCodeBean salesOrderAddForScanningScanBean =salesOrderAddForScanningScanBeanList.get(index);
            // For an existing entry, pesticide mode only appends the code. Ordinary mode also
            // raises the count, e.g. nums "2" becomes "3", and nums must hold an integer or
            // parseInt throws.
            if (getIntent().getBooleanExtra("IsRestrictive",false)){
                List<String> lists = salesOrderAddForScanningScanBean.getListCode();
                lists.add(code);
                salesOrderAddForScanningScanBean.setListCode(lists);
            }else {
                salesOrderAddForScanningScanBean.setNums((Integer.parseInt(salesOrderAddForScanningScanBean.getNums()) + 1)+"");
                List<String> lists = salesOrderAddForScanningScanBean.getListCode();
                lists.add(code);
                salesOrderAddForScanningScanBean.setListCode(lists);
            }
        }
        // The total counter counts every accepted code, including codes merged into an existing
        // entry.
        allCodeList.add(code);
        tv_alery_code_number.setText(allCodeList.size()+"");
        if (getIntent().getBooleanExtra("IsRestrictive",false)){
            pesticideCodeList.add(code);
            // In pesticide mode the label shows ScanCodeUtils.getMaxNum of the code and the code
            // is recorded for duplicate checks. Otherwise the raw code is shown.
            tv_current_code_number.setText(ScanCodeUtils.getMaxNum(code));
        }
        else
            tv_current_code_number.setText(code);
        restartPreview();
    }




    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The three extras use the same keys initData reads, so the caller can pass them back in
        // to continue the same session. With nothing collected, only a toast is shown.
        if (id == R.id.tv_scanning_ok) {
            if (salesOrderAddForScanningScanBeanList.size()>0) {
                Intent data = new Intent();
                data.putExtra("item", (Serializable)(ArrayList)salesOrderAddForScanningScanBeanList);
                data.putStringArrayListExtra("list",allCodeList);
                data.putStringArrayListExtra("pesticideCodeList", pesticideCodeList);
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                ToastUtil.showMessage("请扫码");
            }
        }

    }

    /**
     * Shows the "product not found, add it?" dialog. The dialog is built once and reused. Each
     * call stores its code, so confirm opens the edit screen with the most recent code.
     */
    private void showMyDialog(final String code){
        isScanning = true;
        dialogCode = code;


        if (customDialog==null){
            customDialog=new CustomDialog(JxcRetailReturnForScanningScanActivity.this, "没有该商品，是否新增该商品", new CustomDialog.Callback() {
                @Override
                public void cancel() {

                }

                @Override
                public boolean confirm() {
                    Intent intent;
                    if (getIntent().getBooleanExtra("IsRestrictive",false)){
                        intent = new Intent(JxcRetailReturnForScanningScanActivity.this, JxcPesticidesCommodityEditActivity.class);
                    }else {
                        intent = new Intent(JxcRetailReturnForScanningScanActivity.this, JxcOtherCommodityEditActivity.class);
                    }

                    intent.putExtra("code",dialogCode);
                    startActivity(intent);
                    return true;
                }
            });

            // The listener is attached once with the dialog; every dismissal, by either button,
            // clears isScanning and resumes the preview.
            customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isScanning = false;
                    restartPreview();
                }
            });
        }
        // With cancel and outside touches disabled, the dialog can only be closed by its two
        // buttons.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.show();
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");


    }


    /**
     * 获取该码是否在服务器被添加
     */
    private void getHaveCodeInfo(final String result) {
        // A second loading dialog covers this follow-up lookup, which is only reached from a 163
        // reply in pesticide mode.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams requestParams = new RequestParams();
        requestParams.put("TraceCode", result);

        JxcHttp.JsonPost("https://trade-api.example:6015/api/v2/Product/GetProductStandard", requestParams, new ParseListSpecialBeanHandler(){
            @Override
            public void onResultFailure(MyHttpException e) {
                // A failed lookup abandons the code and resumes scanning.
                isScanning=false;
                LoadDialog.dismiss(JxcRetailReturnForScanningScanActivity.this);
                restartPreview();
            }

            @Override
            public void onResultSuccess(Object o) {
                boolean dialogShown = false;
                try {
                    JSONObject resultJson = new JSONObject(o.toString());
                    String code = resultJson.getString("code");

                    // The server knowing the code ("0") leads to the add-product dialog. Any other
                    // reply just dismisses loading. Without the dialog, finally resumes scanning;
                    // with it, the dialog's dismiss listener does.
                    if (code.equals("0")){
                        showMyDialog(result);
                        dialogShown = true;
                    }else {
                        LoadDialog.dismiss(JxcRetailReturnForScanningScanActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {

                    LoadDialog.dismiss(JxcRetailReturnForScanningScanActivity.this);
                    if (!dialogShown) {
                        isScanning = false;
                        restartPreview();
                    }
                }
            }
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1001 and RESULT_OK is sent through the same scan request,
        // using the code it carries, as if it had just been scanned.
        if (requestCode==1001&&resultCode== Activity.RESULT_OK){
            final String code = data.getStringExtra("code");
            toScanningToNet(code);
        }
    }
}
