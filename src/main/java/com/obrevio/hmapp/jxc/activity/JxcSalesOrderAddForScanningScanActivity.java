/*
 * Camera scanning screen that turns each decoded code into products for a sales order and hands
 * the accumulated result back to the caller. onCreate copies the caller's product list and code
 * lists from the Intent. Each scan goes through onScanResult, then a JSON POST, then
 * showDataToView, which either merges one match directly or lets the user pick one. handlerData
 * then updates the shared lists and counters and restarts the preview. The boolean extra
 * "IsRestrictive" switches every step between a mode with duplicate checks and code validation and
 * a mode that counts repeated scans as quantity. The confirm button returns all three collections
 * under the keys that initData reads.
 */
package com.obrevio.hmapp.jxc.activity;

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
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningBean;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 销售单扫码添加商品,扫码结果返回上一个界面
 */

public class JxcSalesOrderAddForScanningScanActivity extends AbstractCaptureActivity implements View.OnClickListener {

    public static final String RESULT_KEY = "RESULT_KEY";

    private TextView tv_alery_code_number;
    private TextView tv_current_code_number;
    private TextView tv_scanning_ok;
    private SurfaceView surfaceView;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private ImageView scanLine;
    private RelativeLayout scanLightParent;

    /**
     * Set when a code is sent to the server and cleared when the request ends, so results
     * delivered while a request is pending are dropped by onScanResult.
     */
    private boolean isScanning = false;
    private String codeType;

    /**
     * Order lines owned by this screen. They are seeded from the caller, grown by handlerData and
     * returned whole on confirm.
     */
    private List<SalesOrderAddForScanningBean> salesOrderAddForScanningScanBeanList = new ArrayList<>();
    /**
     * Every accepted code in both modes. Its size is the total count shown on screen.
     */
    private ArrayList<String> allCodeList = new ArrayList<>();
    /**
     * Codes accepted in restrictive mode only, used to reject a repeat scan of the same code.
     */
    private ArrayList<String> pesticideCodeList = new ArrayList<>();
    /**
     * At most one product picker is kept, so a new multi-match result replaces any picker still
     * held here.
     */
    private CustomerPopular customerPopular;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_sales_order_add_for_scanning);
        // Views must be bound before initAnimation starts the scan line and before initData writes
        // the code count.
        initView();
        initAnimation();
        initData();
    }


    private void initView() {
        surfaceView = (SurfaceView) findViewById(R.id.surface_common_scan);
        scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
        scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        View scanTop = findViewById(R.id.capture_mask_top);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);

        tv_current_code_number = findViewById(R.id.tv_current_code_number);
        tv_alery_code_number = findViewById(R.id.tv_alery_code_number);
        tv_scanning_ok = findViewById(R.id.tv_scanning_ok);
        tv_scanning_ok.setOnClickListener(this);

        scanLightParent = (RelativeLayout) findViewById(R.id.rl_common_scan_light_parent);


        int screenRealHeight = DensityUtil.getScreenSize(this)[0];
        int screenRealWidth = DensityUtil.getScreenSize(this)[1];


        // The crop square takes 60% of the first screen-size value, e.g. 1080 gives a 648 x 648
        // crop view.
        int width = (int) (screenRealHeight * 0.6);

        int height = (int) (screenRealHeight * 0.6);
        DensityUtil.setViewSize(scanCropView, width, height);

        // Half of the vertical space left after the crop square, 48dp, the status bar and 48 more
        // pixels. For example, 2160 - 648 - 144 - 72 - 48 = 1248 gives 624, if dip2px and the
        // status bar return 144 and 72. The top mask and the light-button area get this height.
        int distance = (screenRealWidth - height - DensityUtil.dip2px(this, 48) - DensityUtil.getStatusBarHeight(this) - 48) / 2;
        int lightWidth = screenRealHeight;
        int lightHeight = distance;
        DensityUtil.setViewSize(scanTop, lightWidth, lightHeight);
        DensityUtil.setViewSize(scanLightParent, lightWidth, lightHeight);
    }

    private void initAnimation() {

        // The scan line slides from the top of its parent to 90% of the parent's height.
        TranslateAnimation animationTrane = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        animationTrane.setDuration(2000);
        // Runs for 2000 ms per pass and jumps back to the top forever, since RESTART does not
        // reverse.
        animationTrane.setRepeatCount(Animation.INFINITE);
        animationTrane.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animationTrane);
    }

    /**
     * These three views are given to the capture base class as the camera surface, the decode crop
     * and its container.
     */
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
        ToastUtil.showMessage("相机打开失败,请在设置中打开相机权限");
    }

    @Override
    public void onScanResult(final String result) {
        // Ignored while a request is in flight; otherwise the code is checked and then sent.
        if (!isScanning) {
            if (getIntent().getBooleanExtra("IsRestrictive", false)) {
                // Only restrictive mode rejects a code that is already in the list. A repeat shows
                // a toast and the preview restarts without a request.
                if (pesticideCodeList.contains(result)) {
                    ToastUtil.showMessage("此码已经存在");
                    isScanning = false;
                    restartPreview();
                    return;
                }
            }

            if (getIntent().getBooleanExtra("IsRestrictive", false)) {
                // Restrictive codes must also pass ScanCodeUtils.isCorrectCode; a failing code is
                // silently skipped and scanning resumes.
                boolean isCorrect = ScanCodeUtils.isCorrectCode(result);
                if (isCorrect) {
                    toScanningToNet(result);
                } else {
                    isScanning = false;
                    restartPreview();
                    return;
                }
            } else {
                // In the other mode every code goes to the server, repeats included, which is how
                // handlerData raises the quantity.
                toScanningToNet(result);
            }
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // The caller must supply "item" and "list"; both are copied into this screen's own lists.
        ArrayList<SalesOrderAddForScanningBean> return_for_scanning_bean_list = (ArrayList<SalesOrderAddForScanningBean>) intent.getSerializableExtra("item");
        salesOrderAddForScanningScanBeanList.addAll(return_for_scanning_bean_list);

        ArrayList<String> all_code_list = intent.getStringArrayListExtra("list");
        allCodeList.addAll(all_code_list);
        // The count starts at the number of codes already gathered by the caller.
        tv_alery_code_number.setText(allCodeList.size() + "");

        ArrayList<String> pesticide_code_list = intent.getStringArrayListExtra("pesticideCodeList");
        // The pesticide list may be absent or empty, and then the duplicate check starts empty.
        if (pesticide_code_list != null && pesticide_code_list.size() > 0) {
            pesticideCodeList.addAll(pesticide_code_list);
        }
    }
    private void toScanningToNet(final String result) {
        // Raised before the dialog and request so a second decode cannot start another request.
        isScanning = true;
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams params = new RequestParams();

        // Tells the server which kind of code is sent, matching the mode checked in onScanResult.
        codeType = getIntent().getBooleanExtra("IsRestrictive", false) ? "Pesticides" : "NoPesticides";
        params.put("TraceCode", result);
        params.put("CodeType", codeType);
        JxcHttp.JsonPost("https://jxc-api.example:6015/api/v2/Product/RetailScanCode", params, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultSuccess(Object responseObj) {
                try {
                    JSONObject jsonObject = new JSONObject(responseObj.toString());
                    // Success requires "code" to equal the string "0". A missing field throws and
                    // ends in the parse-failure toast.
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject JsonResult = jsonObject.getJSONObject("result");
                        JSONArray productList = JsonResult.getJSONArray("ProductList");
                        // Only result.ProductList is used; it is parsed into beans and handed on
                        // with the scanned code.
                        List<SalesOrderAddForScanningBean> returnForScanningBeanList = GsonUtil.stringToArray(productList.toString(), SalesOrderAddForScanningBean[].class);
                        showDataToView(returnForScanningBeanList, result);
                    } else {
                        // A non-zero code goes to the handler's onFailure with the raw response,
                        // and then the preview restarts.
                        onFailure(responseObj);
                        restartPreview();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("扫码结果解析失败");
                    restartPreview();
                } finally {
                    LoadDialog.dismiss(JxcSalesOrderAddForScanningScanActivity.this);
                    isScanning = false;
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                LoadDialog.dismiss(JxcSalesOrderAddForScanningScanActivity.this);
                isScanning = false;
                restartPreview();
            }
        });
    }

    private void showDataToView(final List<SalesOrderAddForScanningBean> returnForScanningBeanList, final String result) {
        // A null or empty product list only restarts the preview, so scanning goes on.
        // One match is added at once. Several matches open a picker.
        if (returnForScanningBeanList != null && returnForScanningBeanList.size() == 1) {
            handlerData(returnForScanningBeanList.get(0), result);
        } else if (returnForScanningBeanList != null && returnForScanningBeanList.size() > 1) {
            List<PopularWindowBean> popularData = new ArrayList<>();
            for (int i = 0; i < returnForScanningBeanList.size(); i++) {
                PopularWindowBean bean = new PopularWindowBean();
                // Each row shows the product's CustomerName and specification, in the same order
                // as the returned list.
                bean.setData(returnForScanningBeanList.get(i).getProduct().getCustomerName() + " " + returnForScanningBeanList.get(i).getProduct().getSpecification());
                popularData.add(bean);
            }
            if (customerPopular != null) {
                customerPopular.setDissMiss();
                customerPopular = null;
            }
            customerPopular = new CustomerPopular(this);
            customerPopular.setProductPopularTitle("请选零售商品");
            customerPopular.isHideBootomLayout(true);
            customerPopular.refreshListDatas(popularData, findViewById(android.R.id.content), 1, null);
            customerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
                @Override
                public void getOnItemPosition(int[] arr) {
                    // The first selected position indexes straight into the returned list because
                    // the rows were built in that order.
                    if (arr.length > 0) {
                        handlerData(returnForScanningBeanList.get(arr[0]), result);
                    }
                }
            });
            // Closing the picker, with or without a choice, resumes scanning.
            customerPopular.setOnPopularDismiss(new CustomerPopular.onPopularDismiss() {
                @Override
                public void onDissmiss() {
                    restartPreview();
                }
            });
        } else {
            restartPreview();
        }
    }

    /**
     * 已有同一商品时追加追溯码,否则新增一条商品
     */
    private void handlerData(SalesOrderAddForScanningBean salesOrderAddForScanningBean, String result) {
        boolean isAddNewBean = true;
        int beanPos = -1;
        // Finds the first line with the same product ID. An empty list skips the loop, so the
        // product is added as new.
        for (int i = 0; i < salesOrderAddForScanningScanBeanList.size(); i++) {
            String id = salesOrderAddForScanningScanBeanList.get(i).getProduct().getID();
            if (salesOrderAddForScanningBean.getProduct().getID().equals(id)) {
                beanPos = i;
                isAddNewBean = false;
                break;
            } else {
                isAddNewBean = true;
            }
        }
        if (isAddNewBean) {
            SalesOrderAddForScanningBean bean = new SalesOrderAddForScanningBean();

            // A new line copies selected product fields; its name comes from the scanned product's
            // CustomerName.
            SalesOrderAddForScanningBean.Product product = new SalesOrderAddForScanningBean.Product();
            product.setID(salesOrderAddForScanningBean.getProduct().getID());
            product.setName(salesOrderAddForScanningBean.getProduct().getCustomerName());
            product.setTraceCode(salesOrderAddForScanningBean.getProduct().getTraceCode());
            product.setProductCode(salesOrderAddForScanningBean.getProduct().getProductCode());
            product.setPackingUnit(salesOrderAddForScanningBean.getProduct().getPackingUnit());
            product.setIsRestrictive(salesOrderAddForScanningBean.getProduct().getIsRestrictive());
            product.setSpecification(salesOrderAddForScanningBean.getProduct().getSpecification());
            // Both prices start at the sales price, as a new line covers one scanned unit.
            bean.setEachPrice(salesOrderAddForScanningBean.getProduct().getSalesPrice());
            bean.setAllPrice(salesOrderAddForScanningBean.getProduct().getSalesPrice());
            bean.setRestrice(getIntent().getBooleanExtra("IsRestrictive", false));

            // A new line's code list starts with just this scan.
            ArrayList<String> mCodeList = new ArrayList<>();
            mCodeList.add(result);

            product.setCodeList(mCodeList);
            bean.setProduct(product);
            salesOrderAddForScanningScanBeanList.add(bean);
        } else {
            SalesOrderAddForScanningBean bean = salesOrderAddForScanningScanBeanList.get(beanPos);
            // In restrictive mode an existing line only collects the extra code; its quantity is
            // left as it is.
            if (getIntent().getBooleanExtra("IsRestrictive", false)) {
                List<String> codeList = bean.getProduct().getCodeList();
                codeList.add(result);
                bean.getProduct().setCodeList(codeList);
            } else {
                // Otherwise the quantity string is parsed and raised by one, e.g. "2" becomes "3",
                // and the code is also recorded.
                int num = Integer.parseInt(bean.getNum());
                num++;
                bean.setNum(String.valueOf(num));
                List<String> codeList = bean.getProduct().getCodeList();
                codeList.add(result);
                bean.getProduct().setCodeList(codeList);
            }
        }
        // Every accepted code raises the total count in both modes.
        allCodeList.add(result);

        tv_alery_code_number.setText(allCodeList.size() + "");

        if (getIntent().getBooleanExtra("IsRestrictive", false)) {
            pesticideCodeList.add(result);
            // The current-code label shows ScanCodeUtils.getMaxNum of the code in restrictive mode
            // and the raw code otherwise.
            tv_current_code_number.setText(ScanCodeUtils.getMaxNum(result));
        } else {
            tv_current_code_number.setText(result);
        }

        // Scanning resumes after each accepted code, so many codes can be gathered before
        // confirming.
        restartPreview();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_scanning_ok) {
            // With no lines, confirming only shows a toast asking for a scan and the screen stays
            // open.
            if (salesOrderAddForScanningScanBeanList.size() > 0) {
                Intent resultIntent = new Intent();
                // The list object is the ArrayList created with the field and is never reassigned,
                // so the Serializable cast holds. The keys match those read in initData.
                resultIntent.putExtra("item", (Serializable) salesOrderAddForScanningScanBeanList);
                resultIntent.putStringArrayListExtra("list", allCodeList);
                resultIntent.putStringArrayListExtra("pesticideCodeList", pesticideCodeList);
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                ToastUtil.showMessage("请扫码");
            }
        }
    }
}
