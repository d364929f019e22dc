/*
 * Scans trace codes, looks each one up on a server, and builds a list of products with their
 * scanned codes, which is handed back to the calling screen when the confirm button is tapped. The
 * three lists start from the launching intent's extras and return under the same keys. The
 * isScanning flag blocks new scans while a lookup runs or a product choice popup is open. The
 * IsRestrictive extra changes several things at once: repeat codes are rejected, each code's
 * format is checked, the request sends a different CodeType, and the on-screen value comes from
 * ScanCodeUtils.getMaxNum instead of the raw code.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obrevio.hmapp.jxc.entity.RetailReturnForScanningBean;
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningScanBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.popular.CustomerPopular;
import com.obrevio.hmapp.sdklibrary.popular.PopularWindowBean;
import com.obrevio.hmapp.sdklibrary.scan.zbar.AbstractCaptureActivity;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies its layout views to the capture base class through the overridden getters and receives
 * decoded codes in onScanResult.
 */
public class JxcScanningOutNoOrderForChooseScanActivity extends AbstractCaptureActivity implements View.OnClickListener {

    /**
     * tv_alery_code_number always shows allCodeList.size(). tv_current_code_number shows the last
     * accepted code, or its getMaxNum value in restrictive mode. tv_scanning_ok is the confirm
     * button.
     */
    private  TextView tv_scanning_ok , tv_alery_code_number , tv_current_code_number;
    public final static String RESULT_KEY = "RESULT_KEY";
    private RelativeLayout scanCropView;
    private RelativeLayout scanContainer;
    private ImageView scanLine;
    private RelativeLayout scanLightParent;
    private SurfaceView surfaceView;

    private CustomerPopular customerPopular;
    /**
     * Set true when a lookup starts, and while true every scan result is ignored. It is cleared
     * when the request fails, after a successful response that opened no popup, or when the choice
     * popup is dismissed.
     */
    private boolean isScanning = false;
    /**
     * Seeded from the "item" extra and returned under the same key. Each distinct product ID
     * appears once, and repeat scans of an ID are merged into that entry.
     */
    private ArrayList<SalesOrderAddForScanningScanBean.Product> salesOrderAddForScanningScanBeanList =
            new ArrayList<>();
    /**
     * Every accepted code, seeded from the "list" extra; its size is the total counter shown on
     * screen.
     */
    private ArrayList<String> allCodeList = new ArrayList<>();
    /**
     * Codes accepted in restrictive mode, seeded from the optional "pesticideCodeList" extra. Only
     * this list is checked for repeats, so non-restrictive mode never rejects a repeated code.
     */
    private ArrayList<String> pesticideCodeList = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters: initView must run before initAnimation because
        // scanLine is found there, and before initData because initData writes to
        // tv_alery_code_number.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_sales_order_add_for_scanning);
        initView();
        initAnimation();
        initData();
    }

    private void initView() {
        surfaceView = findViewById(R.id.surface_common_scan);
        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        View scanTop = findViewById(R.id.capture_mask_top);
        scanLine = findViewById(R.id.capture_scan_line);

        tv_current_code_number = findViewById(R.id.tv_current_code_number);
        tv_alery_code_number = findViewById(R.id.tv_alery_code_number);
        tv_scanning_ok = findViewById(R.id.tv_scanning_ok);
        tv_scanning_ok.setOnClickListener(this);

        //闪光灯及其父布局
        scanLightParent = findViewById(R.id.rl_common_scan_light_parent);

        //屏幕的宽高
        int screenWidth = DensityUtil.getScreenSize(this)[0];
        int screenHeight = DensityUtil.getScreenSize(this)[1];

        //扫描区域宽高
        int rectWidth = (int) (0.6 * screenWidth);
        int rectHeight = rectWidth;

        DensityUtil.setViewSize(scanCropView, rectWidth, rectHeight);

        //扫描区域上方区域的高度和底部区域(闪光灯)高度
        int flagHeight = screenHeight - rectHeight
                - DensityUtil.dip2px(this, 48)
                - DensityUtil.getStatusBarHeight(this)
                - 48;

        flagHeight /= 2;
        DensityUtil.setViewSize(scanTop, screenWidth, flagHeight);
        DensityUtil.setViewSize(scanLightParent, screenWidth, flagHeight);
    }

    /**
     * 扫描线动画初始化
     */
    private void initAnimation() {
        // Moves the scan line from the top of its parent down to 90% of the parent's height over 2
        // seconds, then jumps back and repeats forever.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.9f);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(translateAnimation);
    }

    @Override
    public SurfaceView getScanSurfaceView() {
        return surfaceView;
    }

    @Override
    public View getScanCropView() {
        return scanCropView;
    }

    @Override
    public View getScanContainer() {
        return scanContainer;
    }

    @Override
    public void openCameraFail() {
        // Only a toast is shown, asking the user to grant camera permission in settings; the
        // screen stays open.
        ToastUtil.showMessage("相机打开失败,请在设置中打开相机权限");
    }

    @Override
    public void onScanResult(String result) {
        // Results that arrive while a lookup or choice popup is pending are dropped without
        // restarting the preview; whichever path clears isScanning restarts it.
        if (!isScanning){
            // In restrictive mode a code already in pesticideCodeList gets a toast and is skipped,
            // so it is never sent to the server again.
            if (getIntent().getBooleanExtra("IsRestrictive",false) && pesticideCodeList.contains(result)){
                ToastUtil.showMessage("此码已经存在");
                isScanning = false;
                restartPreview();
                return;
            }

            if (getIntent().getBooleanExtra("IsRestrictive",false)){
                // Codes that fail ScanCodeUtils.isCorrectCode are dropped silently and scanning
                // resumes; non-restrictive codes skip this check and go straight to the server.
                if (ScanCodeUtils.isCorrectCode(result)){
                    toScanningToNet(result);
                }else {
                    isScanning = false;
                    restartPreview();
                }
            }else {
                toScanningToNet(result);
            }



        }
    }

    private void initData() {
        Intent intent = getIntent();
        // The caller must supply both "item" and "list", because ArrayList.addAll throws
        // NullPointerException on a null argument. The pesticide list below is optional and may be
        // null or empty.
        final ArrayList<SalesOrderAddForScanningScanBean.Product> serializableArrayList = (ArrayList<SalesOrderAddForScanningScanBean.Product>) intent.getSerializableExtra("item");

        salesOrderAddForScanningScanBeanList.addAll(serializableArrayList);


        final ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("list");
        allCodeList.addAll(stringArrayListExtra);

        tv_alery_code_number.setText(allCodeList.size()+"");

        final ArrayList<String> stringArrayListExtra1 = intent.getStringArrayListExtra("pesticideCodeList");

        if (stringArrayListExtra1!=null && stringArrayListExtra1.size()>0){
            pesticideCodeList.addAll(stringArrayListExtra1);
        }

    }


    private void toScanningToNet(final String result) {
        // The flag is set before the request goes out so that results arriving during the round
        // trip are ignored.
        isScanning = true;
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams params = new RequestParams();
        params.put("TraceCode",result);
        // CodeType depends on the same IsRestrictive extra that controls validation, so the server
        // is told which kind of code was checked.
        params.put("CodeType",getIntent().getBooleanExtra("IsRestrictive",false)? "Pesticides":"NoPesticides");
        params.put("StoreHouseID",getIntent().getStringExtra("StoreHouseID"));


        String url = "https://scan-service.example:6015/api/v2/Product/GetWholesaleScanCode";
        JxcHttp.JsonPost(url, params, new ParseListSpecialBeanHandler() {

            @Override
            public void onResultFailure(MyHttpException e) {
                // On failure the flag is cleared and the preview restarted with no message, so the
                // user can simply scan again.
                isScanning = false;
                LoadDialog.dismiss(JxcScanningOutNoOrderForChooseScanActivity.this);
                restartPreview();
            }

            @Override
            public void onResultSuccess(Object t) {
                final List<RetailReturnForScanningBean> returnForScanningBeanList;
                // The reference held before parsing lets the finally block tell whether
                // showDataToView created a new popup. A popup left over from an earlier scan is
                // still non-null but identical to this one, so it does not stop the reset.
                CustomerPopular previousPopular = customerPopular;
                try {
                    try {
                        final JSONObject result1 = new JSONObject(t.toString());
                        // Reads result.ProductList from the response; a missing key throws
                        // JSONException, which shows a message, so nothing is added and the finally
                        // block still resets the scanner.
                        final JSONArray result2 = result1.getJSONObject("result").getJSONArray("ProductList");

                        // The JSON array is turned into beans through its string form; an empty
                        // array reaches showDataToView and produces the no-match toast.
                        returnForScanningBeanList = GsonUtil.stringToArray(result2.toString(), RetailReturnForScanningBean[].class);

                        showDataToView(returnForScanningBeanList, result);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showMessage("扫码失败,请重新扫码");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("扫码失败,请重新扫码");
                    restartPreview();
                } finally {
                    // The finally block always runs and dismisses the dialog. isScanning is cleared
                    // and the preview restarted unless a product choice popup opened; its
                    // dismissal does that once the choice is made.
                    if (customerPopular == null || customerPopular == previousPopular) {
                        isScanning = false;
                        restartPreview();
                    }
                    LoadDialog.dismiss(JxcScanningOutNoOrderForChooseScanActivity.this);
                }


            }
        });
    }

    /**
     * Null or empty results show a no-match toast. A single match is merged at once, and several
     * matches open a popup so the user picks one.
     */
    private void showDataToView(final List<RetailReturnForScanningBean> returnForScanningBeanList, final String result) {
        if (returnForScanningBeanList!=null && returnForScanningBeanList.size()>0){
            if (returnForScanningBeanList.size() == 1){
                //只有一个商品时直接处理
                handlerData(returnForScanningBeanList.get(0), result);
            }else {
                List<PopularWindowBean> popularBeans = new ArrayList<>();
                for (int i = 0; i < returnForScanningBeanList.size(); i++) {
                    PopularWindowBean popularWindowBean = new PopularWindowBean();
                    // Each popup row is labelled with the customer name and the specification
                    // separated by a space, in the same order as the result list, so the selected
                    // position indexes that list directly.
                    popularWindowBean.setData( returnForScanningBeanList.get(i).getCustomerName() +" "+ returnForScanningBeanList.get(i).getSpecification());
                    popularBeans.add(popularWindowBean);
                }

                // An earlier popup is dismissed and dropped before the new one is built, so only
                // one choice list is ever open.
                if (customerPopular !=null){
                    customerPopular.setDissMiss();
                    customerPopular = null;
                }
                customerPopular = new CustomerPopular(JxcScanningOutNoOrderForChooseScanActivity.this);
                customerPopular.setProductPopularTitle("请选出库商品");
                customerPopular.isHideBootomLayout(true);
                customerPopular.refreshListDatas(popularBeans, findViewById(android.R.id.content), 1,null);
                customerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
                    @Override
                    public void getOnItemPosition(int[] selectListPosition) {
                        // Only the first selected position is used; an empty selection adds
                        // nothing, and scanning still resumes through the dismiss listener.
                        if (selectListPosition.length > 0){
                            //选择好那个商品了
                            handlerData(returnForScanningBeanList.get(selectListPosition[0]), result);
                        }
                    }
                });

                customerPopular.setOnPopularDismiss(new CustomerPopular.onPopularDismiss() {
                    @Override
                    public void onDissmiss() {
                        // Dismissing the popup, whether a product was picked or not, is what
                        // re-enables scanning after a multi-match result.
                        isScanning = false;
                        restartPreview();
                    }
                });

            }

        }else {
            ToastUtil.showMessage("没有相匹配的商品");
        }

    }

    /**
     * Merges one looked-up product and its scanned code into the lists. A result with an empty ID
     * is ignored apart from restarting the preview. An ID already in the list gains the code, and
     * an unseen ID becomes a new entry. In every accepted case the code is appended to allCodeList
     * and the counter is refreshed.
     */
    private void handlerData(RetailReturnForScanningBean retailReturnForScanningBean, String code) {
        String id = retailReturnForScanningBean.getID();
        // This branch handles the first product when the list is empty; the else branch handles
        // the non-empty list.
        if (salesOrderAddForScanningScanBeanList.size() == 0 && !TextUtils.isEmpty(id)) {
            SalesOrderAddForScanningScanBean.Product product = new SalesOrderAddForScanningScanBean.Product();

            product.setName(retailReturnForScanningBean.getCustomerName());
            product.setID(retailReturnForScanningBean.getID());
            product.setSpecification(retailReturnForScanningBean.getSpecification());
            product.setTraceCode(retailReturnForScanningBean.getTraceCode());
            product.setPackingUnit(retailReturnForScanningBean.getPackingUnit());
            product.setSalesPrice(retailReturnForScanningBean.getSalesPrice());
            product.setPurchasePrice(retailReturnForScanningBean.getPurchasePrice());
            // The product records whether it was scanned in restrictive mode.
            product.setReseite(getIntent().getBooleanExtra("IsRestrictive",false));

            ArrayList<String> codeList = new ArrayList<>();
            codeList.add(code);
            product.setCodeList(codeList);

            salesOrderAddForScanningScanBeanList.add(product);
            allCodeList.add(code);

            if (getIntent().getBooleanExtra("IsRestrictive",false)){
                pesticideCodeList.add(code);
                tv_current_code_number.setText(ScanCodeUtils.getMaxNum(code));
            }else {
                tv_current_code_number.setText(code);
            }


            tv_alery_code_number.setText(allCodeList.size() + "");
        } else {
            if (salesOrderAddForScanningScanBeanList.size() > 0 && !TextUtils.isEmpty(id)) {
                //判断ID是否存在
                boolean isExist = false;
                for (int i = 0; i < salesOrderAddForScanningScanBeanList.size(); i++) {
                    // IDs are compared with equals and the loop stops at the first match, which is
                    // why each ID stays unique in the list.
                    if (retailReturnForScanningBean.getID().equals(salesOrderAddForScanningScanBeanList.get(i).getID())) {
                        if (getIntent().getBooleanExtra("IsRestrictive",false)){
                            pesticideCodeList.add(code);
                            tv_current_code_number.setText(ScanCodeUtils.getMaxNum(code));
                        }else {
                            // In non-restrictive mode each repeat scan adds one to the product's
                            // num string, so "2" becomes "3". num must hold a decimal integer or
                            // Integer.parseInt throws NumberFormatException.
                            String num = salesOrderAddForScanningScanBeanList.get(i).getNum();
                            int intNum = Integer.parseInt(num);
                            intNum = intNum + 1;
                            salesOrderAddForScanningScanBeanList.get(i).setNum(String.valueOf(intNum));
                            tv_current_code_number.setText(code);
                        }

                        // Codes are kept per product as well as in the overall list, so the caller
                        // can see which codes belong to which product.
                        salesOrderAddForScanningScanBeanList.get(i).getCodeList().add(code);
                        allCodeList.add(code);
                        isExist = true;

                        tv_alery_code_number.setText(allCodeList.size()+"");

                        break;
                    }
                }


                // An ID not found in the list becomes a new product whose code list starts with
                // this one code.
                if (!isExist) {
                    SalesOrderAddForScanningScanBean.Product product = new SalesOrderAddForScanningScanBean.Product();
                    ArrayList<String> codeList = new ArrayList<>();
                    codeList.add(code);
                    product.setCodeList(codeList);

                    product.setName(retailReturnForScanningBean.getCustomerName());
                    product.setID(retailReturnForScanningBean.getID());
                    product.setSpecification(retailReturnForScanningBean.getSpecification());
                    product.setTraceCode(retailReturnForScanningBean.getTraceCode());
                    product.setPackingUnit(retailReturnForScanningBean.getPackingUnit());
                    product.setSalesPrice(retailReturnForScanningBean.getSalesPrice());
                    product.setPurchasePrice(retailReturnForScanningBean.getPurchasePrice());
                    product.setReseite(getIntent().getBooleanExtra("IsRestrictive",false));


                    salesOrderAddForScanningScanBeanList.add(product);
                    allCodeList.add(code);

                    if (getIntent().getBooleanExtra("IsRestrictive",false)){
                        pesticideCodeList.add(code);
                        tv_current_code_number.setText(ScanCodeUtils.getMaxNum(code));
                    }else {
                        tv_current_code_number.setText(code);
                    }


                    tv_alery_code_number.setText(allCodeList.size()+"");
                }
                // isScanning is not cleared here; the finally block of the response handler or the
                // popup dismiss listener does that.
                LoadDialog.dismiss(JxcScanningOutNoOrderForChooseScanActivity.this);
                restartPreview();
            }else {
                restartPreview();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Returns all three lists under the same keys they came in with, with RESULT_OK, and
        // closes the screen. With no products it shows a toast asking the user to scan and stays
        // open.
        if (v.getId() == R.id.tv_scanning_ok){
                if (salesOrderAddForScanningScanBeanList.size()>0){
                    Intent intent = new Intent();
                    intent.putExtra("item",salesOrderAddForScanningScanBeanList);
                    intent.putStringArrayListExtra("list",allCodeList);
                    intent.putStringArrayListExtra("pesticideCodeList",pesticideCodeList);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }else {
                    ToastUtil.showMessage("请扫码");
                }
        }
    }
}
